/*
 * Stand-in for the Nebula Grid viewers' row, written from JFace's abstract methods.
 */
package org.eclipse.nebula.jface.gridviewer;

import java.util.LinkedList;

import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.ViewerRow;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Widget;

/**
 * A JFace row over a grid item, shared by both viewers.
 */
class GridViewerRow extends ViewerRow {

	private final GridItem item;

	GridViewerRow(GridItem item) {
		this.item = item;
	}

	public Rectangle getBounds(int columnIndex) {
		return item.getBounds(columnIndex);
	}

	public Rectangle getBounds() {
		Rectangle bounds = item.getBounds(0);
		return new Rectangle(0, bounds.y, item.getParent().computeSize(SWT.DEFAULT, SWT.DEFAULT).x, bounds.height);
	}

	public Widget getItem() {
		return item;
	}

	public int getColumnCount() {
		return item.getParent().getColumnCount();
	}

	public Image getImage(int columnIndex) {
		return item.getImage(columnIndex);
	}

	public void setImage(int columnIndex, Image image) {
		item.setImage(columnIndex, image);
	}

	public String getText(int columnIndex) {
		return item.getText(columnIndex);
	}

	public void setText(int columnIndex, String text) {
		item.setText(columnIndex, text == null ? "" : text);
	}

	public Color getBackground(int columnIndex) {
		return item.getBackground(columnIndex);
	}

	public void setBackground(int columnIndex, Color color) {
		item.setBackground(columnIndex, color);
	}

	public Color getForeground(int columnIndex) {
		return item.getForeground(columnIndex);
	}

	public void setForeground(int columnIndex, Color color) {
		item.setForeground(columnIndex, color);
	}

	public Font getFont(int columnIndex) {
		return item.getFont(columnIndex);
	}

	public void setFont(int columnIndex, Font font) {
		item.setFont(columnIndex, font);
	}

	public Control getControl() {
		return item.getParent();
	}

	/**
	 * No keyboard navigation in the stand-in: there is no neighbour.
	 */
	public ViewerRow getNeighbor(int direction, boolean sameLevel) {
		return null;
	}

	public TreePath getTreePath() {
		LinkedList<Object> segments = new LinkedList<Object>();
		for (GridItem row = item; row != null; row = row.getParentItem()) {
			segments.addFirst(row.getData());
		}
		return new TreePath(segments.toArray());
	}

	public Object clone() {
		return new GridViewerRow(item);
	}

	public Object getElement() {
		return item.getData();
	}
}
