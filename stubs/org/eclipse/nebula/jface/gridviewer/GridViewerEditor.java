/*
 * Stand-in for the Nebula Grid viewers' cell editor support, written from JFace's abstract methods.
 */
package org.eclipse.nebula.jface.gridviewer;

import org.eclipse.jface.viewers.CellEditor.LayoutData;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ColumnViewerEditor;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationEvent;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationStrategy;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridEditor;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Item;

/**
 * Places JFace's cell editors over their cell with a grid editor, shared by both viewers.
 */
class GridViewerEditor extends ColumnViewerEditor {

	private final GridEditor gridEditor;

	GridViewerEditor(ColumnViewer viewer, Grid grid) {
		super(viewer, new ColumnViewerEditorActivationStrategy(viewer), DEFAULT);
		gridEditor = new GridEditor(grid);
	}

	protected void setEditor(Control control, Item item, int column) {
		gridEditor.setEditor(control, (GridItem) item, column);
	}

	/**
	 * The editor always covers its cell.
	 */
	protected void setLayoutData(LayoutData layoutData) {
	}

	protected void updateFocusCell(ViewerCell focusCell, ColumnViewerEditorActivationEvent event) {
	}
}
