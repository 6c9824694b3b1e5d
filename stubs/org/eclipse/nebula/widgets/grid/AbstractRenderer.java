/*
 * Stand-in for Nebula Grid's renderer base, written from its callers.
 */
package org.eclipse.nebula.widgets.grid;

import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;

/**
 * A renderer's bounds and the hover, mouse-down and selected states the grid sets before painting.
 */
public abstract class AbstractRenderer implements IRenderer {

	private Rectangle bounds = new Rectangle(0, 0, 0, 0);
	private boolean hover;
	private boolean mouseDown;
	private boolean selected;

	public Rectangle getBounds() {
		return bounds;
	}

	public void setBounds(Rectangle bounds) {
		this.bounds = bounds;
	}

	public boolean isHover() {
		return hover;
	}

	public void setHover(boolean hover) {
		this.hover = hover;
	}

	public boolean isMouseDown() {
		return mouseDown;
	}

	public void setMouseDown(boolean mouseDown) {
		this.mouseDown = mouseDown;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public Display getDisplay() {
		return Display.getCurrent();
	}
}
