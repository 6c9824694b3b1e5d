/*
 * Extends the Nebula grid tree viewer with the same header styling as the table variant and a way
 * to refresh expand indicators without a full refresh. configure installs renderers colored from a
 * GridViewerConfiguration and disposes that configuration when the grid goes away;
 * refreshItemsFromContentProvider asks the content provider again whether each item has children.
 */
package com.lanronia.talon.epl.nebula.grid.viewer;

import com.lanronia.talon.epl.nebula.grid.renderers.CustomColumnGroupHeaderRenderer;
import com.lanronia.talon.epl.nebula.grid.renderers.CustomEmptyColumnHeaderRenderer;
import com.lanronia.talon.epl.nebula.grid.renderers.CustomGridHeaderRenderer;

import org.eclipse.nebula.jface.gridviewer.GridTreeViewer;
import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridColumn;
import org.eclipse.nebula.widgets.grid.GridColumnGroup;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;

public class CustomGridTreeViewer extends GridTreeViewer {	
	
	public CustomGridTreeViewer(Composite parent, int style) {
		super(parent, style);		
	}
	
	/**
	 * Wraps an already created Grid instead of building a new one.
	 */
	public CustomGridTreeViewer(Grid grid) {
		super(grid);
	}
	
	/**
	 * updatePlus re-queries hasChildren for each item's data and shows or hides its expand
	 * control; disposed items are skipped because updatePlus needs a live widget.
	 */
	public void refreshItemsFromContentProvider() {
		for (GridItem item : getGrid().getItems()) {
			if (!item.isDisposed()) {
				updatePlus(item, item.getData());
			}
		}
	}

	/**
	 * Renderers go only to columns and groups that exist now; columns added later keep their
	 * default renderer.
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
		
		getGrid().addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
				viewerConfiguration.dispose();
			}
		});
	}

}
