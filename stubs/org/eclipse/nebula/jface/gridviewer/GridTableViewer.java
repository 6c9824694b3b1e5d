/*
 * Stand-in for Nebula Grid's table viewer, written from JFace's abstract methods.
 */
package org.eclipse.nebula.jface.gridviewer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.viewers.AbstractTableViewer;
import org.eclipse.jface.viewers.ColumnViewerEditor;
import org.eclipse.jface.viewers.ViewerRow;
import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Widget;

/**
 * A JFace table viewer on a grid of top-level rows.
 */
public class GridTableViewer extends AbstractTableViewer {

	private final Grid grid;

	public GridTableViewer(Composite parent, int style) {
		grid = new Grid(parent, style);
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

	protected Widget doGetColumn(int index) {
		return grid.getColumn(index);
	}

	protected ViewerRow getViewerRowFromItem(Widget item) {
		return new GridViewerRow((GridItem) item);
	}

	protected Item getItemAt(Point point) {
		return grid.getItem(point);
	}

	protected ViewerRow internalCreateNewRowPart(int style, int rowIndex) {
		return getViewerRowFromItem(new GridItem(grid, style, rowIndex));
	}

	protected int doIndexOf(Item item) {
		return Arrays.asList(grid.getItems()).indexOf(item);
	}

	protected int doGetItemCount() {
		return grid.getItemCount();
	}

	protected void doSetItemCount(int count) {
		while (grid.getItemCount() < count) {
			new GridItem(grid, SWT.NONE);
		}
		doRemove(count, grid.getItemCount() - 1);
	}

	protected Item[] doGetItems() {
		return grid.getItems();
	}

	protected Item doGetItem(int index) {
		return grid.getItems()[index];
	}

	protected Item[] doGetSelection() {
		return grid.getSelection();
	}

	protected int[] doGetSelectionIndices() {
		GridItem[] selection = grid.getSelection();
		int[] indices = new int[selection.length];
		for (int i = 0; i < selection.length; i++) {
			indices[i] = doIndexOf(selection[i]);
		}
		return indices;
	}

	/**
	 * No virtual mode in the stand-in: rows are never cleared.
	 */
	protected void doClearAll() {
	}

	/**
	 * Does nothing in this stub, whereas Nebula's table viewer clears the row in the grid.
	 */
	protected void doClear(int index) {
	}

	protected void doResetItem(Item item) {
	}

	protected void doRemove(int start, int end) {
		GridItem[] items = grid.getItems();
		for (int i = start; i <= end; i++) {
			items[i].dispose();
		}
	}

	protected void doRemove(int[] indices) {
		GridItem[] items = grid.getItems();
		for (int index : indices) {
			items[index].dispose();
		}
	}

	protected void doRemoveAll() {
		doRemove(0, grid.getItemCount() - 1);
	}

	/**
	 * No scrolling in the stand-in: every row is in view.
	 */
	protected void doShowItem(Item item) {
	}

	/**
	 * Does nothing in this stub, whereas Nebula's table viewer asks the grid to scroll the
	 * selection into view.
	 */
	protected void doShowSelection() {
	}

	protected void doDeselectAll() {
		grid.setSelection(new GridItem[0]);
	}

	protected void doSetSelection(Item[] items) {
		grid.setSelection(Arrays.copyOf(items, items.length, GridItem[].class));
	}

	protected void doSetSelection(int[] indices) {
		doDeselectAll();
		doSelect(indices);
	}

	protected void doSelect(int[] indices) {
		List<GridItem> selection = new ArrayList<GridItem>(Arrays.asList(grid.getSelection()));
		for (int index : indices) {
			selection.add(grid.getItems()[index]);
		}
		grid.setSelection(selection.toArray(new GridItem[selection.size()]));
	}
}
