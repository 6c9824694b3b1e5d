package com.lanronia.talon.epl.nebula.grid.renderers;

import com.lanronia.talon.epl.nebula.grid.ColorManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.nebula.widgets.grid.internal.DefaultCellRenderer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;

/**
 * Abstract class for managing bar chart cell rendering.
 * Only supports renderers that implement a single color.
 * 
 * <p>
 * Users must subclass this class and implement
 * {@link #getBaseColor(int, int)}, which defines
 * the bar cell color.
 */
public abstract class BarChartCellRenderer extends DefaultCellRenderer {

	/**
	 * How much brigther(or darker both sides until extremes are reached)
	 * must the gradient go.
	 * Applies to both directions
	 */
	private static final int GRADIENT_COLOR_DIFFERENCE = 40;
	
	/**
	 * Minimum width. Values are relative to a 100% wide cell
	 */
	private static final int MIN_LIMIT = 5;
	
	/**
	 * Maximum widht. Values are relative to a 100% wide cell
	 */
	private static final int MAX_LIMIT = 100;
	
	/**
	 * Each color fetched while painting is added here once, so disposeColors balances each
	 * registration in ColorManager.
	 */
	private List<Color> colors = new ArrayList<Color>();

	@Override
	public void paint(GC gc, Object value) {
		super.paint(gc, value);

		if (value instanceof GridItem) {
			
			GridItem item = (GridItem) value;
			
			Rectangle cellBounds = getBounds();
			if (item.getData() == null) {
				return;
			}
			
			// The cell value is stored on the item under the column index as a string key and must
			// be a BigDecimal, interpreted as a percentage of the cell width.
			BigDecimal propertyValue = (BigDecimal)item.getData(String.valueOf(getColumn()));
			
			if (propertyValue != null) {
			
				// For example, a value of 37.5 in a 200 pixel cell gives (int)(7500) / 100 = 75
				// pixels.
				int barWidth = getRelativeWidth(propertyValue.doubleValue(), cellBounds.width);
				
				// establish a minimum width
				if (barWidth < getRelativeWidth(MIN_LIMIT, cellBounds.width)){
					// Tiny or negative values are raised to 5% of the width so the bar stays
					// visible.
					barWidth = getRelativeWidth(MIN_LIMIT, cellBounds.width);
				}
				// establish a maximum width
				if (barWidth >= getRelativeWidth(MAX_LIMIT, cellBounds.width)){
					// Values of 100 or more are clamped to the full cell width.
					barWidth = getRelativeWidth(MAX_LIMIT, cellBounds.width);
				}
				
				GridItem root = getRootItem(item);
				if (root != null) {
					BigDecimal rootPropertyValue = (BigDecimal)root.getData(String.valueOf(getColumn()));
					// full width if the root value is 0 but this one is not; a root without a
					// value leaves the width as it is
					if (rootPropertyValue != null && rootPropertyValue.doubleValue() == 0 && propertyValue.doubleValue() != 0) {
						barWidth = getRelativeWidth(MAX_LIMIT, cellBounds.width);
					}
				}
				
				
				// calculate graphic measures
				Color fgColor = gc.getForeground();
				Color bgColor = gc.getBackground();
				// The bar takes the middle half of the cell height, starting a quarter of the way
				// down.
				int barHeight = cellBounds.height / 2;
				int yPosition = cellBounds.y + cellBounds.height / 4;

				/*
				 * background
				 */
				RGB baseColor = getBaseColor(barWidth, cellBounds.width);
				// The base color is spread 40 units either way for the gradient, clamped to
				// 0..255; for example, red 230 becomes 255 upper and 190 lower.
				RGB intenseColor = new RGB(
						getUpperComponent(baseColor.red),
						getUpperComponent(baseColor.green),
						getUpperComponent(baseColor.blue));
				RGB lessIntenseColor = new RGB(
						getLowerComponent(baseColor.red),
						getLowerComponent(baseColor.green),
						getLowerComponent(baseColor.blue));
				
				gc.setBackground(getColorFromManager(lessIntenseColor));
				gc.setForeground(getColorFromManager(intenseColor));
				gc.fillGradientRectangle(cellBounds.x, yPosition, barWidth, barHeight, true);

				/*
				 * foreground
				 */
				RGB rgb = new RGB(200, 200, 200);
				// The unfilled rest of the cell is drawn as a gradient from light grey to white.
				gc.setBackground(gc.getDevice().getSystemColor(SWT.COLOR_WHITE));
				gc.setForeground(getColorFromManager(rgb));
				gc.fillGradientRectangle(cellBounds.x + barWidth, yPosition,
						cellBounds.width - barWidth, barHeight, true);

				/*
				 * restore colors
				 */
				if (isRowHover()) {
					gc.setBackground(getDisplay().getSystemColor(SWT.COLOR_LIST_SELECTION));
					gc.setForeground(getDisplay().getSystemColor(SWT.COLOR_LIST_SELECTION_TEXT));
				} else {
					gc.setForeground(item.getForeground());
					gc.setBackground(item.getBackground());
				}
			}
		}
	}
	
	/**
	 * @param item The item
	 * @return The item's top-most ancestor, or the item itself when it has no parent
	 */
	private GridItem getRootItem(GridItem item) {
		GridItem root = item;
		while (root.getParentItem() != null) {
			root = root.getParentItem();
		}
		return root;
	}
	
	private int getRelativeWidth(double value, int cellWidth) {
		// The product is truncated before dividing, and the integer division rounds toward zero.
		return (int)(value * cellWidth) / 100; 
	}
	
	private int getLowerComponent(int base) {
		return base - GRADIENT_COLOR_DIFFERENCE > 0 ? base - GRADIENT_COLOR_DIFFERENCE : 0;
	}
	
	private int getUpperComponent(int base) {
		return base + GRADIENT_COLOR_DIFFERENCE < 255 ? base + GRADIENT_COLOR_DIFFERENCE : 255;
	}

	/**
	 * @param rgb
	 * @return The color, registered with its usage in ColorManager the first time this renderer uses it
	 */
	private Color getColorFromManager(RGB rgb) {
		for (Color held : colors) {
			if (!held.isDisposed() && held.getRGB().equals(rgb)) {
				return held;
			}
		}
		Color c = ColorManager.getColor(rgb);
		colors.add(c);
		return c;
	}
	
	/**
	 * Unregister colors in this cell renderer.
	 * This should be called when disposing this renderer.
	 */
	public void disposeColors() {
		// The renderer holds one registration per color it has painted with; this releases them all
		// together, so it should be called when the renderer is disposed.
		ColorManager.unregisterColors(colors);
	}
	
	/**
	 * Get the Color RGB to use in the bar, given the bar width
	 * and the cell width.
	 * 
	 * @param barWidth The width of the bar in the cell
	 * @param cellWidth The cell width
	 * @return The RGB connent
	 */
	protected abstract RGB getBaseColor(int barWidth, int cellWidth);

	
}
