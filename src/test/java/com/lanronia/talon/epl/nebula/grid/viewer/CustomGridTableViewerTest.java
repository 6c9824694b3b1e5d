/*
 * Checks the table viewer's positional check API and that clicking a check box opens no cell
 * editor.
 */
package com.lanronia.talon.epl.nebula.grid.viewer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanronia.talon.epl.nebula.grid.GridTestCase;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridColumn;
import org.eclipse.swt.SWT;
import org.junit.Before;
import org.junit.Test;

public class CustomGridTableViewerTest extends GridTestCase {

	private CustomGridTableViewer viewer;

	@Before
	public void createViewer() {
		// Column 0 is a check column, followed by a plain column, over the three elements "a", "b"
		// and "c".
		viewer = new CustomGridTableViewer(shell, SWT.NONE);
		viewer.getGrid().setBounds(0, 0, 300, 200);
		new GridColumn(viewer.getGrid(), SWT.CHECK);
		new GridColumn(viewer.getGrid(), SWT.NONE);
		viewer.setContentProvider(ArrayContentProvider.getInstance());
		viewer.setLabelProvider(new LabelProvider());
		viewer.setInput(new String[] {"a", "b", "c"});
	}

	@Test
	public void checksAreSetByPositionOrAllAndReadInGridOrder() {
		viewer.setChecked(2, true);
		viewer.setChecked(0, true);
		// Checks were set at 2, then 0, but come back in grid order.
		assertArrayEquals(new Object[] {"a", "c"}, viewer.getCheckedElements());
		// Positions past the end or below zero are ignored without error.
		viewer.setChecked(3, false);
		viewer.setChecked(-1, false);
		assertArrayEquals(new Object[] {"a", "c"}, viewer.getCheckedElements());
		viewer.setAllChecked(true);
		assertArrayEquals(new Object[] {"a", "b", "c"}, viewer.getCheckedElements());
	}

	@Test
	public void aClickOnTheCheckBoxOfACheckColumnOpensNoEditor() {
		Grid grid = viewer.getGrid();
		// Both columns have text editors and a modifier that allows every edit, so only the click
		// position decides whether an editor opens.
		viewer.setColumnProperties(new String[] {"check", "text"});
		viewer.setCellEditors(new CellEditor[] {new TextCellEditor(grid), new TextCellEditor(grid)});
		viewer.setCellModifier(new ICellModifier() {
			public boolean canModify(Object element, String property) {
				return true;
			}

			public Object getValue(Object element, String property) {
				return element;
			}

			public void modify(Object element, String property, Object value) {
			}
		});
		// The row is selected before the clicks.
		viewer.setSelection(new StructuredSelection("a"));
		int y = grid.getItems()[0].getBounds(0).y + 5;
		// Ten pixels into the first column lands on the check box, so no editor opens.
		mouse(grid, SWT.MouseDown, 10, y);
		assertFalse("10 px into the check column", viewer.isCellEditorActive());
		// Twenty pixels in is past the check box, so the text editor opens.
		mouse(grid, SWT.MouseDown, 20, y);
		assertTrue("20 px into the check column", viewer.isCellEditorActive());
		viewer.cancelEditing();
		// A click in the second column opens its editor.
		mouse(grid, SWT.MouseDown, 110, y);
		assertTrue("another column", viewer.isCellEditorActive());
	}
}
