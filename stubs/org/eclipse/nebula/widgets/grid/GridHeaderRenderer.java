/*
 * Stand-in for Nebula Grid's header renderer type, written from its callers.
 */
package org.eclipse.nebula.widgets.grid;

/**
 * Paints a column's or a column group's header.
 */
public abstract class GridHeaderRenderer extends AbstractRenderer {
}
