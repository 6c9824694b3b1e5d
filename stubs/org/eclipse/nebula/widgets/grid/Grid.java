/*
 * Stand-in for Nebula Grid, which no registry here serves: a plain grid written from its callers,
 * without scrolling, keyboard navigation, column resizing or moving, sorting or themes.
 */
package org.eclipse.nebula.widgets.grid;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.nebula.widgets.grid.internal.DefaultEmptyColumnHeaderRenderer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * A canvas that paints a header and rows of items, each cell through its column's renderer.
 */
public class Grid extends Canvas {

	final List<GridColumn> columns = new ArrayList<GridColumn>();
	final List<GridColumnGroup> groups = new ArrayList<GridColumnGroup>();
	final List<GridItem> rootItems = new ArrayList<GridItem>();
	final List<GridItem> selection = new ArrayList<GridItem>();
	private IRenderer emptyColumnHeaderRenderer = new DefaultEmptyColumnHeaderRenderer();
	private boolean headerVisible;
	private final int itemHeight;
	private GridItem hoverItem;
	private GridColumn hoverColumn;
	private GridColumn pressedColumn;

	public Grid(Composite parent, int style) {
		super(parent, style);
		GC gc = new GC(this);
		itemHeight = gc.getFontMetrics().getHeight() + 6;
		gc.dispose();
		Listener listener = new Listener() {
			public void handleEvent(Event e) {
				if (e.type == SWT.Paint) {
					paint(e.gc);
				} else if (e.type == SWT.MouseDown && e.button == 1) {
					mouseDown(e);
				} else if (e.type == SWT.MouseUp) {
					if (pressedColumn != null && e.y < getHeaderHeight() && columnAt(e.x) == pressedColumn) {
						pressedColumn.notifyListeners(SWT.Selection, new Event());
					}
					pressedColumn = null;
					redraw();
				} else if (e.type == SWT.MouseMove || e.type == SWT.MouseExit) {
					boolean over = e.type == SWT.MouseMove, inHeader = e.y < getHeaderHeight();
					GridColumn column = over && inHeader ? columnAt(e.x) : null;
					GridItem item = over && !inHeader ? getItem(new Point(e.x, e.y)) : null;
					if (column != hoverColumn || item != hoverItem) {
						hoverColumn = column;
						hoverItem = item;
						redraw();
					}
				}
			}
		};
		for (int type : new int[] {SWT.Paint, SWT.MouseDown, SWT.MouseUp, SWT.MouseMove, SWT.MouseExit}) {
			addListener(type, listener);
		}
	}

	private void paint(GC gc) {
		int headerHeight = getHeaderHeight();
		int groupHeight = groups.isEmpty() ? 0 : headerHeight / 2;
		int x = 0;
		if (headerVisible) {
			for (GridColumnGroup group : groups) {
				int width = 0;
				for (GridColumn column : group.columns) {
					width += column.width;
				}
				paint(gc, group.headerRenderer, new Rectangle(columnX(group.columns.get(0)), 0, width, groupHeight), group);
			}
			for (GridColumn column : columns) {
				int top = column.group == null ? 0 : groupHeight;
				column.headerRenderer.setHover(column == hoverColumn);
				column.headerRenderer.setMouseDown(column == pressedColumn);
				paint(gc, column.headerRenderer, new Rectangle(x, top, column.width, headerHeight - top), column);
				x += column.width;
			}
			paint(gc, emptyColumnHeaderRenderer, new Rectangle(x, 0, Math.max(0, getClientArea().width - x), headerHeight), null);
		}
		for (GridItem item : shownItems()) {
			for (int i = 0; i < columns.size(); i++) {
				GridCellRenderer renderer = columns.get(i).cellRenderer;
				renderer.setColumn(i);
				renderer.setRowHover(item == hoverItem);
				renderer.setSelected(selection.contains(item));
				paint(gc, renderer, item.getBounds(i), item);
			}
		}
	}

	private void paint(GC gc, IRenderer renderer, Rectangle bounds, Object value) {
		renderer.setBounds(bounds);
		renderer.paint(gc, value);
	}

	/**
	 * A click on a tree toggle expands or collapses, in a check column's box toggles the check,
	 * elsewhere selects the row; on a header it presses the column.
	 */
	private void mouseDown(Event e) {
		GridColumn column = columnAt(e.x);
		if (e.y < getHeaderHeight()) {
			pressedColumn = column;
			redraw();
			return;
		}
		GridItem item = getItem(new Point(e.x, e.y));
		if (item == null || column == null) {
			return;
		}
		int x = e.x - columnX(column);
		Event event = new Event();
		event.item = item;
		if (column.isTree()) {
			for (GridItem parent = item.getParentItem(); parent != null; parent = parent.getParentItem()) {
				x -= 16;
			}
			if (x >= 0 && x < 16 && item.getItemCount() > 0) {
				notifyListeners(item.isExpanded() ? SWT.Collapse : SWT.Expand, event);
				item.setExpanded(!item.isExpanded());
				return;
			}
			x -= 16;
		}
		if (column.isCheck() && x >= 0 && x < 17) {
			item.setChecked(!item.getChecked());
			event.detail = SWT.CHECK;
		} else {
			// This stub always selects just the clicked row, whatever the modifier keys. In
			// Nebula's grid with SWT.MULTI, Ctrl and Shift clicks extend the selection.
			setSelection(new GridItem[] {item});
		}
		notifyListeners(SWT.Selection, event);
	}

	private GridColumn columnAt(int x) {
		for (GridColumn column : columns) {
			if (x >= columnX(column) && x < columnX(column) + column.width) {
				return column;
			}
		}
		return null;
	}

	int columnX(GridColumn column) {
		int x = 0;
		for (int i = 0; columns.get(i) != column; i++) {
			x += columns.get(i).width;
		}
		return x;
	}

	List<GridItem> shownItems() {
		return collect(rootItems, new ArrayList<GridItem>(), true);
	}

	private List<GridItem> collect(List<GridItem> items, List<GridItem> into, boolean shownOnly) {
		for (GridItem item : items) {
			into.add(item);
			if (item.isExpanded() || !shownOnly) {
				collect(item.children, into, shownOnly);
			}
		}
		return into;
	}

	/**
	 * @return every item, children included, in display order
	 */
	public GridItem[] getItems() {
		List<GridItem> items = collect(rootItems, new ArrayList<GridItem>(), false);
		return items.toArray(new GridItem[items.size()]);
	}

	public int getItemCount() {
		return getItems().length;
	}

	public GridItem[] getRootItems() {
		return rootItems.toArray(new GridItem[rootItems.size()]);
	}

	/**
	 * @return the shown row at the point's height, or null
	 */
	public GridItem getItem(Point point) {
		int y = getHeaderHeight();
		for (GridItem item : shownItems()) {
			if (point.y >= y && point.y < (y += item.getHeight())) {
				return item;
			}
		}
		return null;
	}

	public GridItem[] getSelection() {
		return selection.toArray(new GridItem[selection.size()]);
	}

	public void setSelection(GridItem[] items) {
		selection.clear();
		for (GridItem item : items) {
			selection.add(item);
		}
		redraw();
	}

	public GridColumn[] getColumns() {
		return columns.toArray(new GridColumn[columns.size()]);
	}

	public GridColumn getColumn(int index) {
		return columns.get(index);
	}

	public int getColumnCount() {
		return columns.size();
	}

	public GridColumnGroup[] getColumnGroups() {
		return groups.toArray(new GridColumnGroup[groups.size()]);
	}

	public int getItemHeight() {
		return itemHeight;
	}

	public boolean getHeaderVisible() {
		return headerVisible;
	}

	public void setHeaderVisible(boolean headerVisible) {
		this.headerVisible = headerVisible;
		redraw();
	}

	/**
	 * @return 0 when hidden, else one row, or two when there are column groups
	 */
	public int getHeaderHeight() {
		// This stub derives the header height from the row height alone: a row height of 21 gives
		// 25, or 50 with groups. Nebula's grid measures its header renderers instead.
		return headerVisible ? (itemHeight + 4) * (groups.isEmpty() ? 1 : 2) : 0;
	}

	public void setEmptyColumnHeaderRenderer(IRenderer renderer) {
		emptyColumnHeaderRenderer = renderer;
		redraw();
	}

	/**
	 * @return the columns' total width and the header plus every shown row's height
	 */
	@Override
	public Point computeSize(int wHint, int hHint, boolean changed) {
		int width = 0;
		for (GridColumn column : columns) {
			width += column.width;
		}
		int height = getHeaderHeight();
		for (GridItem item : shownItems()) {
			height += item.getHeight();
		}
		return new Point(wHint == SWT.DEFAULT ? width : wHint, hHint == SWT.DEFAULT ? height : hHint);
	}
}
