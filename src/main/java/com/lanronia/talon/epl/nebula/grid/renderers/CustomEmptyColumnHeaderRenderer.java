package com.lanronia.talon.epl.nebula.grid.renderers;

import org.eclipse.nebula.widgets.grid.internal.DefaultEmptyColumnHeaderRenderer;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;

/**
 * Renderer of the header area right of the last column, painting a configurable background.
 */
public class CustomEmptyColumnHeaderRenderer extends DefaultEmptyColumnHeaderRenderer {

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
		// Right of the last column there is no text, so only the background is filled, with no
		// outline.
		gc.setBackground(backgroundColor);
		gc.fillRectangle(getBounds());
	}
}
