/*
 * Stand-in for Nebula Grid's cell renderer type, written from its callers.
 */
package org.eclipse.nebula.widgets.grid;

/**
 * Paints a cell of a row; the grid sets the column index and the row hover first.
 */
public abstract class GridCellRenderer extends AbstractRenderer {

	private int column;
	private boolean rowHover;

	public int getColumn() {
		return column;
	}

	public void setColumn(int column) {
		this.column = column;
	}

	public boolean isRowHover() {
		return rowHover;
	}

	public void setRowHover(boolean rowHover) {
		this.rowHover = rowHover;
	}
}
