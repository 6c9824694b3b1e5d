/*
 * Stand-in for Nebula Grid's default column header renderer, written from its callers.
 */
package org.eclipse.nebula.widgets.grid.internal;

import org.eclipse.nebula.widgets.grid.GridHeaderRenderer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Item;

/**
 * Paints the header's background and its item's text.
 */
public class DefaultColumnHeaderRenderer extends GridHeaderRenderer {

	/**
	 * Unlike Nebula, draws no image or sort arrow.
	 */
	public void paint(GC gc, Object value) {
		Rectangle bounds = getBounds();
		gc.setBackground(getDisplay().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
		gc.fillRectangle(bounds);
		gc.setForeground(getDisplay().getSystemColor(SWT.COLOR_WIDGET_FOREGROUND));
		gc.drawString(((Item) value).getText(), bounds.x + 5, bounds.y + 3, true);
	}
}
