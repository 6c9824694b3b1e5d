/*
 * Extends the Nebula grid table viewer with header styling, check-state helpers and a guard that
 * keeps clicks on a check column's checkbox from opening a cell editor. configure reads colors
 * from a GridViewerConfiguration, installs new renderers on the empty header area and on the
 * current columns and groups, and ties the configuration's dispose to the grid's disposal. The
 * check helpers work on the grid's item array rather than on model elements, so positions follow
 * the grid's item order.
 */
package com.lanronia.talon.epl.nebula.grid.viewer;

import com.lanronia.talon.epl.nebula.grid.renderers.CustomColumnGroupHeaderRenderer;
import com.lanronia.talon.epl.nebula.grid.renderers.CustomEmptyColumnHeaderRenderer;
import com.lanronia.talon.epl.nebula.grid.renderers.CustomGridHeaderRenderer;

import java.util.ArrayList;

import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationEvent;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.jface.viewers.ViewerRow;
import org.eclipse.nebula.jface.gridviewer.GridTableViewer;
import org.eclipse.nebula.widgets.grid.GridColumn;
import org.eclipse.nebula.widgets.grid.GridColumnGroup;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Widget;

public class CustomGridTableViewer extends GridTableViewer {
	
	public CustomGridTableViewer(Composite parent, int style) {
		super(parent, style);		
	}	
	
	/**
	 * Only columns and groups that exist at call time get renderers, so call this after they are
	 * created; each call also adds another dispose listener.
	 */
	public void configure(final GridViewerConfiguration viewerConfiguration) {
		Color background = viewerConfiguration.getHeaderBackgroundColor();
		CustomEmptyColumnHeaderRenderer emptyColumnRenderer = new CustomEmptyColumnHeaderRenderer();
		emptyColumnRenderer.setBackgroundColor(background);
		getGrid().setEmptyColumnHeaderRenderer(emptyColumnRenderer);
		
		for (GridColumn column : getGrid().getColumns()) {
			CustomGridHeaderRenderer renderer = new CustomGridHeaderRenderer();
			renderer.setBackgroundColor(background);
			renderer.setHoverColor(viewerConfiguration.getHeaderHoverColor());
			renderer.setMouseDownColor(viewerConfiguration.getHeaderMouseDownColor());
			renderer.setTextAlignment(SWT.CENTER);
			column.setHeaderRenderer(renderer);
		}
		
		for (GridColumnGroup columnGroup : getGrid().getColumnGroups()) {
			CustomColumnGroupHeaderRenderer renderer = new CustomColumnGroupHeaderRenderer();
			renderer.setBackgroundColor(background);
			columnGroup.setHeaderRenderer(renderer);
		}
		
		// The configuration's colors stay registered for as long as the grid lives and are
		// released when it is disposed.
		getGrid().addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
				viewerConfiguration.dispose();
			}
		});
	}
	
	public void setAllChecked(final boolean state) {
		GridItem[] children = getGrid().getItems();
		for (int i = 0; i < children.length; i++) {
			GridItem item = children[i];
			item.setChecked(state);
		}
	}

	/**
	 * Positions index the grid's item array; a negative or too-large position, such as 5 in a grid
	 * of 5 items, is ignored without error.
	 */
	public void setChecked(int position, boolean state) {
		GridItem[] children = getGrid().getItems();
		if (position < 0 || position >= children.length) {
			return;
		}

		GridItem item = children[position];
		item.setChecked(state);
	}

	/**
	 * Collects each checked item's data in grid order; with no checked items the result is an
	 * empty array, never null.
	 */
	public Object[] getCheckedElements() {
		GridItem[] children = getGrid().getItems();
		ArrayList checked = new ArrayList(children.length);
		for (int i = 0; i < children.length; i++) {
			GridItem item = children[i];
			if (item.getChecked()) {
				checked.add(item.getData());
			}
		}
		return checked.toArray();
	}
	
	@Override
	protected ViewerRow getViewerRowFromItem(Widget item) {		
		return super.getViewerRowFromItem(item);
	}
	
	/**
	 * Suppresses editor activation for mouse clicks on the checkbox area of a
	 * check column that has no checkbox cell editor.
	 *
	 * @param event the event
	 */
	@Override
	protected void triggerEditorActivationEvent(ColumnViewerEditorActivationEvent event) {
		// Only mouse-triggered activation with cell editors set is filtered; keyboard and
		// programmatic activation go straight to the superclass.
		if (event.sourceEvent instanceof MouseEvent && getCellEditors()!=null) {
			ViewerCell cell = (ViewerCell)event.getSource();
			MouseEvent mouseEvent = (MouseEvent)event.sourceEvent;
			Point pt = new Point(mouseEvent.x, mouseEvent.y);			
			int cIndex = cell.getColumnIndex();
			boolean isCheckColumn = getGrid().getColumn(cIndex).isCheck();
			boolean isCheckEditor = getCellEditors()[cIndex] instanceof CheckboxCellEditor;
			Rectangle cb = cell.getBounds();
			// A click passes unless it lands within 17 pixels of the cell's left edge in a check
			// column without a checkbox editor: with bounds x=40, a click at x=50 gives 10 and is
			// dropped, while one at x=60 gives 20 and activates.
			if (!isCheckColumn || isCheckEditor || pt.x-cb.x>17) {
				super.triggerEditorActivationEvent(event);
			}
			
			// Returning here keeps a suppressed mouse event from reaching the superclass call
			// below.
			return;
		}

		super.triggerEditorActivationEvent(event);		
	}
	

}
