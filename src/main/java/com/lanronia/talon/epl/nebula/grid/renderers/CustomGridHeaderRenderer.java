package com.lanronia.talon.epl.nebula.grid.renderers;

import org.eclipse.nebula.widgets.grid.internal.DefaultColumnHeaderRenderer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Item;

/**
 * Column header renderer painting a configurable background, with other colors while the mouse
 * is over the header or presses it, and the column text with a configurable alignment.
 */
public class CustomGridHeaderRenderer extends DefaultColumnHeaderRenderer {

	private Color backgroundColor;
	private Color hoverColor;
	private Color mouseDownColor;
	/**
	 * Any value other than CENTER or RIGHT is drawn as LEFT.
	 */
	private int textAlignment = SWT.LEFT;

	/**
	 * @param backgroundColor The header background
	 */
	public void setBackgroundColor(Color backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	/**
	 * @param hoverColor The background while the mouse is over the header, or null for none
	 */
	public void setHoverColor(Color hoverColor) {
		this.hoverColor = hoverColor;
	}

	/**
	 * @param mouseDownColor The background while the header is pressed, or null for none
	 */
	public void setMouseDownColor(Color mouseDownColor) {
		this.mouseDownColor = mouseDownColor;
	}

	/**
	 * @param textAlignment {@link SWT#LEFT}, {@link SWT#CENTER} or {@link SWT#RIGHT}
	 */
	public void setTextAlignment(int textAlignment) {
		this.textAlignment = textAlignment;
	}

	@Override
	public void paint(GC gc, Object value) {
		Color background = backgroundColor;
		// Pressed wins over hover. A null color for either state falls back to backgroundColor,
		// which must itself be set.
		if (isMouseDown() && mouseDownColor != null) {
			background = mouseDownColor;
		} else if (isHover() && hoverColor != null) {
			background = hoverColor;
		}
		paintHeader(gc, getBounds(), background, ((Item) value).getText(), textAlignment);
	}

	/**
	 * Fills the bounds with the background, outlines them and draws the text with the alignment.
	 */
	static void paintHeader(GC gc, Rectangle bounds, Color background, String text, int alignment) {
		gc.setBackground(background);
		gc.fillRectangle(bounds);
		gc.setForeground(gc.getDevice().getSystemColor(SWT.COLOR_WIDGET_NORMAL_SHADOW));
		// drawRectangle covers width + 1 by height + 1 pixels, so the -1 keeps the outline inside
		// the bounds.
		gc.drawRectangle(bounds.x, bounds.y, bounds.width - 1, bounds.height - 1);
		Point extent = gc.textExtent(text);
		// A 5 px inset on both the left and right sides.
		int x = bounds.x + 5;
		if (alignment == SWT.CENTER) {
			// For example, a 100 px header with 40 px of text starts it at x + 30. Text wider than
			// the header starts left of it and is clipped on both sides.
			x = bounds.x + (bounds.width - extent.x) / 2;
		} else if (alignment == SWT.RIGHT) {
			x = bounds.x + bounds.width - extent.x - 5;
		}
		gc.setForeground(gc.getDevice().getSystemColor(SWT.COLOR_WIDGET_FOREGROUND));
		// Centered vertically and drawn transparently, so the filled background shows behind the
		// glyphs.
		gc.drawString(text, x, bounds.y + (bounds.height - extent.y) / 2, true);
	}
}
