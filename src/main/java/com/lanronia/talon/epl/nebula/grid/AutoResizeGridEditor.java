package com.lanronia.talon.epl.nebula.grid;

import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridColumn;
import org.eclipse.nebula.widgets.grid.GridEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Scrollable;

/**
 * A grid editor that allows resizing of the item if required.
 * The item will be resized to the editor height plus the horizontal scrollbar size
 * if the editor is wider than the first column. A resize event listener is applied in
 * the Grid so that we are able to intercept resize events and recompute the
 * item height. The available space is the parent ({@link Grid}) height minus the
 * horizontal scrollbar height (if shown), minus the column header height (if visible)
 * minus one item height.
 * 
 * <p>
 * If the editor height is greater than the available height or the maximum height,
 * then the smaller of the available height and the maximum height will be used.
 * Otherwise the editor height will be used.
 * </p>
 * <p>
 * Height values smaller than 100 pixels will cause the item to resize to 100.
 * The maximum allowed height can be set using the 
 * {@link #setMaximumHeight(int)} method. If not set, the maximum allowed height
 * is {@value #DEFAULT_MAX_EXPANDABLE_AREA_HEIGHT}.
 * </p>
 */
public class AutoResizeGridEditor extends GridEditor {

	/**
	 * If no maximum height is set, this is the value used
	 */
	private final static int DEFAULT_MAX_EXPANDABLE_AREA_HEIGHT = 150;
	
	private Grid grid;
	private Listener resizeGridListener;
	/**
	 * One listener for all columns, so that setColumn and dispose can remove it again
	 */
	private SelectionAdapter columnSelectionListener = new SelectionAdapter() {

		public void widgetSelected(SelectionEvent e) {
			layout();
		}

	};
	private int maximumHeight = DEFAULT_MAX_EXPANDABLE_AREA_HEIGHT;
	
	/**
	 * @param grid The grid containing the editor
	 */
	public AutoResizeGridEditor(final Grid grid) {
		super(grid);
		this.grid = grid;
		maximumHeight = DEFAULT_MAX_EXPANDABLE_AREA_HEIGHT;
		// The listener is kept in a field so dispose() can remove the same instance from the grid.
		resizeGridListener = new Listener() {
			
			@Override
			public void handleEvent(Event event) {
				// Layout runs before the height is recomputed so the editor bounds and the
				// scrolled minimum sizes reflect the new grid size first.
				layout();
				adjustItemHeight();
			}
		};
		grid.addListener(SWT.Resize, resizeGridListener);
		
		
	}
	
	/**
	 * Add selection listener to each grid column to be able to
	 * call the layout method when column selection changes
	 */
	@Override
	public void setColumn(int column) {
		super.setColumn(column);
		// Removed first, so that calling setColumn repeatedly keeps one listener on each column.
		for (GridColumn gridColumn : getGrid().getColumns()) {
			gridColumn.removeSelectionListener(columnSelectionListener);
			gridColumn.addSelectionListener(columnSelectionListener);
		}
	}
	
	@Override
	public void setEditor(Control editor) {
		super.setEditor(editor);
		// The item height depends on the editor's preferred size, so it is recomputed whenever the
		// editor control changes.
		adjustItemHeight();
	}
	
	@Override
	public void layout() {
		super.layout();
		if (getEditor() instanceof ScrolledComposite && !getEditor().isDisposed()){
			ScrolledComposite scrolled = 
				(ScrolledComposite)getEditor();
			// Setting the minimum sizes to the content's preferred size makes the scrolled
			// composite show scrollbars when the cell is smaller than its content.
			scrolled.setMinHeight(computeEditorTrimSize().y);
			scrolled.setMinWidth(computeEditorTrimSize().x);
		}
	}
	
	/**
	 * Specify a maximum height value (relative to the parent)
	 * This value can be scrollable.
	 * 
	 * @param maximumHeight
	 */
	public void setMaximumHeight(int maximumHeight) {
		this.maximumHeight = maximumHeight;
	}

	private Grid getGrid() {
		return grid;
	}
	
	/**
	 * Adjust the item height to the component still assurring 
	 * scrollbars are apropriately shown
	 */
	public void adjustItemHeight() {
		if (getEditor() != null && !getEditor().isDisposed() &&
				getItem() != null && !getItem().isDisposed()){
			getItem().setHeight(computeItemHeight());
		}
	}
	
	private int computeItemHeight() {
		
		// Both sizes get a 5 pixel margin; the preferred size is computed twice.
		int editorWidth = computeEditorTrimSize().x + 5;
		int editorHeight = computeEditorTrimSize().y + 5;
		int itemHeight = editorHeight;
		
		int availableY = getAvailableGridY();
		// The width of column 0 is compared with the editor width, whatever column the editor is
		// in.
		int availableX = getItem().getBounds(0).width;
		
		// if grid is smaller than its contents
		boolean bScrollBarVisibleForEditor = availableX < editorWidth;
		if (getEditor() instanceof Scrollable && bScrollBarVisibleForEditor
				&& ((Scrollable)getEditor()).getHorizontalBar() != null) {
			// Room is added for the editor's own horizontal bar when it will appear, so the bar
			// does not hide content; an editor without one gets none.
			itemHeight += ((Scrollable)getEditor()).getHorizontalBar().getSize().y;
		} 
		
		if (itemHeight > availableY ||
				itemHeight > maximumHeight) { // make it scrollable
			// For example, with 400 pixels available and a maximum of 150, the height becomes 150
			// and the editor scrolls inside it.
			itemHeight = Math.min(availableY - 5, maximumHeight);
		} 
		
		// This floor is applied last, so it wins over both the available height and the maximum
		// height.
		if (itemHeight < 100) { // minimal editor height
			itemHeight = 100;
		}
		
		return itemHeight;
	}
	
	/**
	 * @return The available grid Y taking into account
	 * the grid horizontal scrollbar, grid header and one item height.
	 */
	private int getAvailableGridY() {
		int availableY = getGrid().getBounds().height;
		
		// The grid's horizontal bar, when it has one, is assumed visible when its preferred width
		// exceeds its actual width.
		if (getGrid().getHorizontalBar() != null
				&& getGrid().getBounds().width < getGrid().computeSize(SWT.DEFAULT, SWT.DEFAULT).x) {
			availableY -= getGrid().getHorizontalBar().getSize().y;
		}
		if (getGrid().getHeaderVisible()) {
			availableY -= getGrid().getHeaderHeight();
		}
		// One item height is reserved so at least one other row stays visible alongside the
		// expanded item.
		availableY -= getItem().getParent().getItemHeight();

		return availableY;
	}
	
	/**
	 * The correct size for the editor, be if a scrollable or not
	 * @return The size of the editor control
	 */
	private Point computeEditorTrimSize() {
		Control control = getEditor();
		if (getEditor() instanceof ScrolledComposite) {
			ScrolledComposite scrolled = 
				(ScrolledComposite)getEditor();
			// For a scrolled composite the content is measured, since the composite's own
			// preferred size depends on its current viewport.
			control = scrolled.getContent();
		} 
		return control.computeSize(SWT.DEFAULT, SWT.DEFAULT);
	}
	
	@Override
	public void dispose() {
		// The grid is kept, so its listeners go even when the item was disposed first.
		if (!grid.isDisposed()) {
		grid.removeListener(SWT.Resize, resizeGridListener);
		for (GridColumn gridColumn : grid.getColumns()) {
			gridColumn.removeSelectionListener(columnSelectionListener);
		}
		}
		super.dispose();
	}

}
