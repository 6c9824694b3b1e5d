/*
 * Exercises the two grid editors on a 400×400 grid with one 300-pixel column and one row. For
 * AutoResizeGridEditor, it checks that the row height follows the editor's preferred height plus
 * 5, with a floor, a maximum and the room left in the grid. It also checks that listeners are
 * added once and removed on dispose, and that a scrolled editor gets its minimum size from its
 * content. For CustomGridEditor, only a non-tree check column shifts the editor 20 pixels right.
 */
package com.lanronia.talon.epl.nebula.grid;

import static org.junit.Assert.assertEquals;

import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridColumn;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.junit.Before;
import org.junit.Test;

public class GridEditorsTest extends GridTestCase {

	private Grid grid;
	private GridItem item;

	@Before
	public void createGrid() {
		grid = new Grid(shell, SWT.V_SCROLL | SWT.H_SCROLL);
		grid.setBounds(0, 0, 400, 400);
		new GridColumn(grid, SWT.NONE).setWidth(300);
		item = new GridItem(grid, SWT.NONE);
	}

	/**
	 * A count of 1 gives the single word "line"; each further line adds a newline and "line".
	 */
	private Text lines(int count) {
		Text text = new Text(grid, SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL);
		StringBuilder content = new StringBuilder("line");
		for (int i = 1; i < count; i++) {
			content.append("\nline");
		}
		text.setText(content.toString());
		return text;
	}

	@Test
	public void autoResizeRowFollowsTheEditorsPreferredHeight() {
		Text editor = lines(6);
		new AutoResizeGridEditor(grid).setEditor(editor, item, 0);
		// Six lines are taller than the floor, so the row takes the preferred height plus 5.
		assertEquals(editor.computeSize(SWT.DEFAULT, SWT.DEFAULT).y + 5, item.getHeight());

		// On a grid without scroll styles, a one-line editor still gets the 100-pixel floor.
		Grid bare = new Grid(shell, SWT.NONE);
		bare.setBounds(0, 0, 100, 400);
		new GridColumn(bare, SWT.NONE).setWidth(300);
		GridItem wide = new GridItem(bare, SWT.NONE);
		new AutoResizeGridEditor(bare).setEditor(new Text(bare, SWT.NONE), wide, 0);
		assertEquals("grid without bars", 100, wide.getHeight());
	}

	@Test
	public void autoResizeRowKeepsItsFloorMaximumAndTheRoomLeftInTheGrid() {
		AutoResizeGridEditor editor = new AutoResizeGridEditor(grid);
		editor.setEditor(lines(1), item, 0);
		assertEquals("floor", 100, item.getHeight());
		Text wide = new Text(grid, SWT.MULTI);
		wide.setText("A single line much wider than the first column, on an editor that has no bars at all");
		editor.setEditor(wide, item, 0);
		// Text wider than the column does not raise the row, because an editor without scroll bars
		// has no horizontal bar to make room for.
		assertEquals("no bar to make room for", 100, item.getHeight());
		editor.setEditor(lines(30), item, 0);
		// Thirty lines exceed the default maximum, so the row is capped at 150.
		assertEquals("default maximum", 150, item.getHeight());
		editor.setMaximumHeight(120);
		// Changing the maximum alone leaves the row as it is; adjustItemHeight applies the new
		// limit.
		editor.adjustItemHeight();
		assertEquals("set maximum", 120, item.getHeight());

		grid.setSize(400, 130);
		// Shrinking the grid to 130 high limits the row to 130 minus the grid's item height minus
		// 5.
		assertEquals("room left", 130 - grid.getItemHeight() - 5, item.getHeight());
		grid.setSize(400, 400);
		// Growing the grid back restores the set maximum, so the grid's resize listener recomputes
		// the height.
		assertEquals(120, item.getHeight());
		// Three setEditor calls on the same column still leave only one selection listener on it.
		assertEquals("one listener a column", 1, grid.getColumn(0).getListeners(SWT.Selection).length);
		editor.dispose();
		grid.setSize(400, 130);
		// After dispose, the resize listener is gone, so the row keeps 120.
		assertEquals("no longer resized", 120, item.getHeight());

		// Disposing the item before the editor must still remove every resize and selection
		// listener.
		AutoResizeGridEditor removed = new AutoResizeGridEditor(grid);
		removed.setEditor(lines(1), item, 0);
		item.dispose();
		removed.dispose();
		assertEquals(0, grid.getListeners(SWT.Resize).length + grid.getColumn(0).getListeners(SWT.Selection).length);
	}

	@Test
	public void autoResizeScrolledEditorTakesItsMinimumSizeFromItsContent() {
		ScrolledComposite scrolled = new ScrolledComposite(grid, SWT.V_SCROLL | SWT.H_SCROLL);
		Label content = new Label(scrolled, SWT.NONE);
		content.setText("A label wider than it is tall");
		scrolled.setContent(content);
		// The content's preferred size becomes the scrolled composite's minimum width and height.
		new AutoResizeGridEditor(grid).setEditor(scrolled, item, 0);
		Point size = content.computeSize(SWT.DEFAULT, SWT.DEFAULT);
		assertEquals(size.x, scrolled.getMinWidth());
		assertEquals(size.y, scrolled.getMinHeight());
	}

	@Test
	public void customEditorLeavesTheCheckBoxOfANonTreeCheckColumnVisible() {
		// Columns are 0 plain, 1 check and 2 check plus tree. Only column 1 expects the editor
		// shifted 20 pixels past its check box; the tree check column gets the full cell.
		new GridColumn(grid, SWT.CHECK);
		GridColumn treeCheck = new GridColumn(grid, SWT.CHECK);
		treeCheck.setTree(true);
		for (int column = 0; column < 3; column++) {
			Text text = new Text(grid, SWT.NONE);
			new CustomGridEditor(grid).setEditor(text, item, column);
			Rectangle cell = item.getBounds(column);
			int shift = column == 1 ? 20 : 0;
			assertEquals(new Rectangle(cell.x + shift, cell.y, cell.width - shift, cell.height), text.getBounds());
		}
	}
}
