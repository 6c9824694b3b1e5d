/*
 * Stand-in for Nebula Grid's default cell renderer, written from its callers.
 */
package org.eclipse.nebula.widgets.grid.internal;

import org.eclipse.nebula.widgets.grid.GridCellRenderer;
import org.eclipse.nebula.widgets.grid.GridColumn;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;

/**
 * Paints the row's background or selection, in the tree column the indent and expand toggle, in a
 * check column a check box in the first 17 pixels, then the image and the text.
 */
public class DefaultCellRenderer extends GridCellRenderer {

	public void paint(GC gc, Object value) {
		GridItem item = (GridItem) value;
		GridColumn column = item.getParent().getColumn(getColumn());
		Rectangle bounds = getBounds();
		int x = bounds.x, middle = bounds.y + bounds.height / 2;
		gc.setBackground(isSelected() ? getDisplay().getSystemColor(SWT.COLOR_LIST_SELECTION) : item.getBackground(getColumn()));
		gc.setForeground(isSelected() ? getDisplay().getSystemColor(SWT.COLOR_LIST_SELECTION_TEXT) : item.getForeground(getColumn()));
		gc.fillRectangle(bounds);
		if (column.isTree()) {
			for (GridItem parent = item.getParentItem(); parent != null; parent = parent.getParentItem()) {
				x += 16;
			}
			if (item.getItemCount() > 0) {
				gc.drawRectangle(x + 3, middle - 5, 10, 10);
				gc.drawLine(x + 5, middle, x + 11, middle);
				if (!item.isExpanded()) {
					gc.drawLine(x + 8, middle - 3, x + 8, middle + 3);
				}
			}
			x += 16;
		}
		if (column.isCheck()) {
			gc.drawRectangle(x + 2, middle - 6, 12, 12);
			if (item.getChecked()) {
				gc.drawPolyline(new int[] {x + 4, middle, x + 7, middle + 3, x + 12, middle - 3});
			}
			x += 17;
		}
		Image image = item.getImage(getColumn());
		if (image != null) {
			gc.drawImage(image, x + 2, middle - image.getBounds().height / 2);
			x += image.getBounds().width + 2;
		}
		gc.setFont(item.getFont(getColumn()));
		// Unlike Nebula, this stub ignores column alignment and never shortens overlong text with
		// an ellipsis.
		gc.drawString(item.getText(getColumn()), x + 3, middle - gc.getFontMetrics().getHeight() / 2, true);
	}
}
