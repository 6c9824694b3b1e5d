/*
 * Stand-in for Nebula Grid's column group, written from its callers.
 */
package org.eclipse.nebula.widgets.grid;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.nebula.widgets.grid.internal.DefaultColumnGroupHeaderRenderer;
import org.eclipse.swt.widgets.Item;

/**
 * A header over the columns made in it.
 */
public class GridColumnGroup extends Item {

	final Grid grid;
	final List<GridColumn> columns = new ArrayList<GridColumn>();
	GridHeaderRenderer headerRenderer = new DefaultColumnGroupHeaderRenderer();

	public GridColumnGroup(Grid parent, int style) {
		super(parent, style);
		grid = parent;
		grid.groups.add(this);
	}

	@Override
	protected void checkSubclass() {
	}

	public GridColumn[] getColumns() {
		return columns.toArray(new GridColumn[columns.size()]);
	}

	public void setHeaderRenderer(GridHeaderRenderer renderer) {
		headerRenderer = renderer;
		grid.redraw();
	}
}
