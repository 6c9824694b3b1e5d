/*
 * Stand-in for Nebula Grid's tree viewer, written from JFace's abstract methods.
 */
package org.eclipse.nebula.jface.gridviewer;

import java.util.List;

import org.eclipse.jface.viewers.AbstractTreeViewer;
import org.eclipse.jface.viewers.ColumnViewerEditor;
import org.eclipse.jface.viewers.ViewerRow;
import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.TreeEvent;
import org.eclipse.swt.events.TreeListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Widget;

/**
 * A JFace tree viewer on a grid whose rows nest.
 */
public class GridTreeViewer extends AbstractTreeViewer {

	private final Grid grid;

	public GridTreeViewer(Composite parent, int style) {
		this(new Grid(parent, style));
	}

	public GridTreeViewer(Grid grid) {
		this.grid = grid;
		hookControl(grid);
	}

	public Grid getGrid() {
		return grid;
	}

	public Control getControl() {
		return grid;
	}

	protected ColumnViewerEditor createViewerEditor() {
		return new GridViewerEditor(this, grid);
	}

	protected int doGetColumnCount() {
		return grid.getColumnCount();
	}

	protected Widget getColumnViewerOwner(int columnIndex) {
		if (columnIndex < grid.getColumnCount()) {
			return grid.getColumn(columnIndex);
		}
		return columnIndex == 0 ? grid : null;
	}

	protected ViewerRow getViewerRowFromItem(Widget item) {
		return new GridViewerRow((GridItem) item);
	}

	protected Item getItemAt(Point point) {
		return grid.getItem(point);
	}

	/**
	 * The grid's expand and collapse events reach JFace's tree listener.
	 */
	protected void addTreeListener(Control control, final TreeListener listener) {
		Listener expandListener = new Listener() {
			public void handleEvent(Event event) {
				if (event.type == SWT.Expand) {
					listener.treeExpanded(new TreeEvent(event));
				} else {
					listener.treeCollapsed(new TreeEvent(event));
				}
			}
		};
		control.addListener(SWT.Expand, expandListener);
		control.addListener(SWT.Collapse, expandListener);
	}

	protected Item[] getChildren(Widget widget) {
		return widget instanceof GridItem ? ((GridItem) widget).getItems() : grid.getRootItems();
	}

	protected boolean getExpanded(Item item) {
		return ((GridItem) item).isExpanded();
	}

	protected int getItemCount(Control control) {
		return grid.getRootItems().length;
	}

	protected int getItemCount(Item item) {
		return ((GridItem) item).getItemCount();
	}

	protected Item[] getItems(Item item) {
		return ((GridItem) item).getItems();
	}

	protected Item getParentItem(Item item) {
		return ((GridItem) item).getParentItem();
	}

	protected Item[] getSelection(Control control) {
		return grid.getSelection();
	}

	protected Item newItem(Widget parent, int style, int index) {
		if (parent instanceof GridItem) {
			return new GridItem((GridItem) parent, style, index);
		}
		return new GridItem(grid, style, index);
	}

	protected void removeAll(Control control) {
		for (GridItem item : grid.getRootItems()) {
			item.dispose();
		}
	}

	protected void setExpanded(Item item, boolean expanded) {
		((GridItem) item).setExpanded(expanded);
	}

	protected void setSelection(List<Item> items) {
		grid.setSelection(items.toArray(new GridItem[items.size()]));
	}

	/**
	 * No scrolling in the stand-in: every shown row is in view.
	 */
	protected void showItem(Item item) {
	}
}
