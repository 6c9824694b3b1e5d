package com.lanronia.talon.epl.nebula.grid.renderers;

import org.eclipse.nebula.widgets.grid.internal.DefaultColumnGroupHeaderRenderer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Item;

/**
 * Column group header renderer painting a configurable background and the group text, centered.
 */
public class CustomColumnGroupHeaderRenderer extends DefaultColumnGroupHeaderRenderer {

	/**
	 * This must be set before the first paint, since GC rejects a null color.
	 */
	private Color backgroundColor;

	/**
	 * @param backgroundColor The header background
	 */
	public void setBackgroundColor(Color backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	@Override
	public void paint(GC gc, Object value) {
		// value is the column group Item. Group headers get no hover or pressed colors, only the
		// background.
		CustomGridHeaderRenderer.paintHeader(gc, getBounds(), backgroundColor, ((Item) value).getText(), SWT.CENTER);
	}
}
