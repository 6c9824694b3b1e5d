package com.lanronia.talon.epl.nebula.grid;

import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridColumn;
import org.eclipse.nebula.widgets.grid.GridEditor;
import org.eclipse.swt.graphics.Rectangle;

/**
 * Used to override the standard Grid Editor. Allows for improved support
 * of check columns.
 */
public class CustomGridEditor extends GridEditor {

	public CustomGridEditor(Grid table) {
		super(table);
	}

	@Override
	protected Rectangle computeBounds() {
		GridColumn column = getItem().getParent().getColumn(getColumn());
		if (!column.isTree() && column.isCheck()) {
			// shift the editor right so it does not cover the check box
			Rectangle rectangle = super.computeBounds();
			// 20 pixels is the horizontal space left for the check box; tree columns are excluded.
			rectangle.x += 20;
			rectangle.width -= 20;
			return rectangle;
		}
		return super.computeBounds();
	}

}
