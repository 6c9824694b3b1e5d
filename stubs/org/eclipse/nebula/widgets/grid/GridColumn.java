/*
 * Stand-in for Nebula Grid's column, written from its callers.
 */
package org.eclipse.nebula.widgets.grid;

import org.eclipse.nebula.widgets.grid.internal.DefaultCellRenderer;
import org.eclipse.nebula.widgets.grid.internal.DefaultColumnHeaderRenderer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.TypedListener;

/**
 * A column of a grid: its width, check and tree kinds, and header and cell renderers.
 */
public class GridColumn extends Item {

	final Grid grid;
	GridColumnGroup group;
	int width = 100;
	private boolean tree;
	GridHeaderRenderer headerRenderer = new DefaultColumnHeaderRenderer();
	GridCellRenderer cellRenderer = new DefaultCellRenderer();

	public GridColumn(Grid parent, int style) {
		super(parent, style);
		grid = parent;
		grid.columns.add(this);
		grid.redraw();
	}

	public GridColumn(GridColumnGroup parent, int style) {
		this(parent.grid, style);
		group = parent;
		group.columns.add(this);
	}

	@Override
	protected void checkSubclass() {
	}

	public boolean isCheck() {
		return (getStyle() & SWT.CHECK) != 0;
	}

	public boolean isTree() {
		return tree;
	}

	public void setTree(boolean tree) {
		this.tree = tree;
		grid.redraw();
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
		grid.redraw();
	}

	public void setHeaderRenderer(GridHeaderRenderer renderer) {
		headerRenderer = renderer;
		grid.redraw();
	}

	public GridCellRenderer getCellRenderer() {
		return cellRenderer;
	}

	public void setCellRenderer(GridCellRenderer renderer) {
		cellRenderer = renderer;
		grid.redraw();
	}

	/**
	 * @param listener notified when the column's header is clicked
	 */
	public void addSelectionListener(SelectionListener listener) {
		addListener(SWT.Selection, new TypedListener(listener));
	}

	/**
	 * @param listener no longer notified
	 */
	public void removeSelectionListener(SelectionListener listener) {
		removeListener(SWT.Selection, listener);
	}
}
