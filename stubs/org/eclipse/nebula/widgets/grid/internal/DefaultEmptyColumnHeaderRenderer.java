/*
 * Stand-in for Nebula Grid's default renderer of the header area right of the last column.
 */
package org.eclipse.nebula.widgets.grid.internal;

import org.eclipse.nebula.widgets.grid.AbstractRenderer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;

/**
 * Paints the background of the header area right of the last column.
 */
public class DefaultEmptyColumnHeaderRenderer extends AbstractRenderer {

	public void paint(GC gc, Object value) {
		gc.setBackground(getDisplay().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
		gc.fillRectangle(getBounds());
	}
}
