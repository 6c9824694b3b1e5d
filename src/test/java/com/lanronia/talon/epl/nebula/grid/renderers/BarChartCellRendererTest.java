/*
 * Paints a grid whose second column uses BarChartCellRenderer. It measures each bar in pixels and
 * checks the length rules and the renderer's holding of shared colors.
 */
package com.lanronia.talon.epl.nebula.grid.renderers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanronia.talon.epl.nebula.grid.ColorManager;
import com.lanronia.talon.epl.nebula.grid.GridTestCase;

import java.math.BigDecimal;

import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridColumn;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.junit.Test;

public class BarChartCellRendererTest extends GridTestCase {

	/**
	 * Stores the share as BigDecimal under the key "1", the column index the renderer reads for
	 * column 1.
	 */
	private GridItem row(Grid grid, GridItem parent, String value) {
		GridItem item = parent == null ? new GridItem(grid, SWT.NONE) : new GridItem(parent, SWT.NONE);
		item.setData(value);
		item.setData("1", new BigDecimal(value));
		return item;
	}

	/**
	 * @return the width of the blue bar across the middle of the row's cell in column 1
	 */
	private static int barWidth(ImageData image, GridItem item) {
		// Counts pixels across the middle of the cell whose blue exceeds red by more than 60,
		// which matches the blue base color forced below.
		Rectangle cell = item.getBounds(1);
		int width = 0;
		for (int x = cell.x; x < cell.x + cell.width; x++) {
			RGB rgb = pixel(image, x, cell.y + cell.height / 2);
			if (rgb.blue > rgb.red + 60) {
				width++;
			}
		}
		return width;
	}

	@Test
	public void barsSpanTheirShareOfTheCellWithinFiveAndHundredPercent() {
		Grid grid = new Grid(shell, SWT.NONE);
		grid.setBounds(0, 0, 300, 200);
		new GridColumn(grid, SWT.NONE);
		BarChartCellRenderer renderer = new BarChartCellRenderer() {
			protected RGB getBaseColor(int barWidth, int cellWidth) {
				return new RGB(0, 0, 200);
			}
		};
		new GridColumn(grid, SWT.NONE).setCellRenderer(renderer);
		// A 200-pixel cell makes each percent worth 2 pixels.
		grid.getColumn(1).setWidth(200);
		GridItem share = row(grid, null, "37.5");
		GridItem tiny = row(grid, null, "1");
		GridItem over = row(grid, null, "150");
		GridItem zeroRoot = row(grid, null, "0");
		GridItem underZeroRoot = row(grid, row(grid, zeroRoot, "50"), "20");
		zeroRoot.setExpanded(true);
		zeroRoot.getItems()[0].setExpanded(true);
		GridItem group = new GridItem(grid, SWT.NONE);
		group.setData("no share");
		GridItem underGroup = row(grid, group, "50");
		group.setExpanded(true);

		ImageData image = snapshot(grid);
		// 37.5% of 200 gives 75.
		assertEquals(75, barWidth(image, share));
		// 1% is raised to the 5% floor, giving 10.
		assertEquals("5 % floor", 10, barWidth(image, tiny));
		// 150% is capped at the full 200.
		assertEquals("100 % ceiling", 200, barWidth(image, over));
		// A share of 0 also gets the 10-pixel floor.
		assertEquals("root holding 0", 10, barWidth(image, zeroRoot));
		assertEquals("under a root holding 0", 200, barWidth(image, underZeroRoot));
		// Under a parent with no share, 50 is taken as 50% of 200, giving 100.
		assertEquals("under a root holding none", 100, barWidth(image, underGroup));

		// A second paint must not make the renderer take the grey a second time.
		snapshot(grid);
		Color grey = ColorManager.getColor(new RGB(200, 200, 200));
		ColorManager.unregisterColor(grey);
		ColorManager.unregisterColor(grey);
		assertTrue("held once however often painted", grey.isDisposed());
		// One getColor and one release balance out, so the renderer's own hold is the last;
		// disposeColors then disposes the color.
		Color bar = ColorManager.getColor(new RGB(40, 40, 240));
		ColorManager.unregisterColor(bar);
		renderer.disposeColors();
		assertTrue(bar.isDisposed());
	}
}
