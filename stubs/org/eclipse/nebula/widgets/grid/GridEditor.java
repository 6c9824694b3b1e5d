/*
 * Stand-in for Nebula Grid's cell editor placement, written from its callers.
 */
package org.eclipse.nebula.widgets.grid;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ControlEditor;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Keeps a control over a cell of a grid, laid out again whenever the grid paints.
 */
public class GridEditor extends ControlEditor {

	private GridItem item;
	private int column;

	public GridEditor(Grid grid) {
		super(grid);
		grid.addListener(SWT.Paint, new Listener() {
			public void handleEvent(Event event) {
				layout();
			}
		});
	}

	public void setEditor(Control editor, GridItem item, int column) {
		setItem(item);
		setColumn(column);
		setEditor(editor);
	}

	public GridItem getItem() {
		return item;
	}

	public void setItem(GridItem item) {
		this.item = item;
	}

	public int getColumn() {
		return column;
	}

	public void setColumn(int column) {
		this.column = column;
	}

	@Override
	public void layout() {
		if (getEditor() != null && !getEditor().isDisposed() && item != null && !item.isDisposed()) {
			getEditor().setBounds(computeBounds());
		}
	}

	protected Rectangle computeBounds() {
		return getItem().getBounds(getColumn());
	}
}
