/*
 * Checks that a viewer given a GridViewerConfiguration paints each kind of header cell in the
 * configured background, switches a column header to the hover and pressed colors on mouse events,
 * and disposes those colors along with the grid. A second case checks that the default background
 * is a system color that outlives another configured grid, so a later viewer still paints it. Both
 * cases build their header through withHeader and read pixels from a snapshot of the grid.
 */
package com.lanronia.talon.epl.nebula.grid.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanronia.talon.epl.nebula.grid.GridTestCase;

import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridColumn;
import org.eclipse.nebula.widgets.grid.GridColumnGroup;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.ImageData;
import org.junit.Test;

public class GridViewerConfigurationTest extends GridTestCase {

	@Test
	public void tableHeadersPaintTheConfiguredColorsAndReleaseThemWithTheGrid() {
		CustomGridTableViewer viewer = new CustomGridTableViewer(shell, SWT.NONE);
		Grid grid = withHeader(viewer.getGrid());
		Color background = new Color(display, 10, 20, 30);
		Color hover = new Color(display, 40, 50, 60);
		Color pressed = new Color(display, 70, 80, 90);
		GridViewerConfiguration configuration = new GridViewerConfiguration();
		configuration.setHeaderBackgroundColor(background);
		configuration.setHeaderHoverColor(hover);
		configuration.setHeaderMouseDownColor(pressed);
		viewer.configure(configuration);

		// With a column group the header is two bands high, so y 3 falls in the group band and
		// height - 3 in column A's band below it. At the default width of 100, x 103 lies in
		// column B (100 to 199), and x 300 lies past both columns.
		int height = grid.getHeaderHeight();
		ImageData image = snapshot(grid);
		assertEquals("group", background.getRGB(), pixel(image, 3, 3));
		assertEquals("column in the group", background.getRGB(), pixel(image, 3, height - 3));
		assertEquals("column", background.getRGB(), pixel(image, 103, 3));
		assertEquals("right of the last column", background.getRGB(), pixel(image, 300, 3));
		// left and right narrow to the leftmost and rightmost non-background pixels inside column
		// B. The scan skips two pixels at each edge. Their midpoint must be within 2 of 150, the
		// middle of column B.
		int left = 200, right = 100;
		for (int x = 102; x < 198; x++) {
			for (int y = 2; y < height - 2; y++) {
				if (!pixel(image, x, y).equals(background.getRGB())) {
					left = Math.min(left, x);
					right = Math.max(right, x);
				}
			}
		}
		assertEquals("centred text", 150, (left + right) / 2, 2);

		mouse(grid, SWT.MouseMove, 103, 3);
		assertEquals(hover.getRGB(), pixel(snapshot(grid), 103, 3));
		mouse(grid, SWT.MouseDown, 103, 3);
		assertEquals(pressed.getRGB(), pixel(snapshot(grid), 103, 3));
		// Disposing the grid must also dispose the three colors handed to the configuration.
		grid.dispose();
		assertTrue(background.isDisposed() && hover.isDisposed() && pressed.isDisposed());
	}

	@Test
	public void treeHeadersPaintTheDefaultBackgroundAfterAnotherConfiguredGridIsDisposed() {
		CustomGridTreeViewer first = new CustomGridTreeViewer(shell, SWT.NONE);
		withHeader(first.getGrid());
		GridViewerConfiguration defaults = new GridViewerConfiguration();
		first.configure(defaults);
		first.getGrid().dispose();
		// The default header background is a system color, which belongs to the display and must
		// stay usable after the first grid is gone.
		assertFalse("system color", defaults.getHeaderBackgroundColor().isDisposed());

		CustomGridTreeViewer second = new CustomGridTreeViewer(shell, SWT.NONE);
		Grid grid = withHeader(second.getGrid());
		GridViewerConfiguration configuration = new GridViewerConfiguration();
		Color hover = new Color(display, 40, 50, 60);
		configuration.setHeaderHoverColor(hover);
		second.configure(configuration);
		// Only the hover color was set, so the header must fall back to the widget background
		// system color.
		assertEquals(display.getSystemColor(SWT.COLOR_WIDGET_BACKGROUND).getRGB(), pixel(snapshot(grid), 103, 3));
		mouse(grid, SWT.MouseMove, 103, 3);
		assertEquals(hover.getRGB(), pixel(snapshot(grid), 103, 3));
	}

	/**
	 * Puts column A in a group and column B outside one, so the header has a group cell, a grouped
	 * column, a plain column and an empty area to their right; the 400-pixel width leaves room for
	 * that empty area.
	 */
	private static Grid withHeader(Grid grid) {
		grid.setHeaderVisible(true);
		new GridColumn(new GridColumnGroup(grid, SWT.NONE), SWT.NONE).setText("A");
		new GridColumn(grid, SWT.NONE).setText("B");
		grid.setBounds(0, 0, 400, 100);
		return grid;
	}
}
