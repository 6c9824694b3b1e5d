/*
 * Stand-in for Nebula Grid's renderer type, written from its callers.
 */
package org.eclipse.nebula.widgets.grid;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;

/**
 * Paints a value within bounds.
 */
public interface IRenderer {

	void paint(GC gc, Object value);

	void setBounds(Rectangle bounds);
}
