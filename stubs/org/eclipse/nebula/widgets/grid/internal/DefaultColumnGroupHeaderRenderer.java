/*
 * Stand-in for Nebula Grid's default column group header renderer, written from its callers.
 */
package org.eclipse.nebula.widgets.grid.internal;

/**
 * Paints the group header's background and the group's text.
 */
public class DefaultColumnGroupHeaderRenderer extends DefaultColumnHeaderRenderer {
}
