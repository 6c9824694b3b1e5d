/*
 * Stand-in for Nebula Grid's row, written from its callers.
 */
package org.eclipse.nebula.widgets.grid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Item;

/**
 * A row of a grid, at the top or under a parent row, with its own height, check and cells.
 */
public class GridItem extends Item {

	private final Grid grid;
	private final GridItem parentItem;
	final List<GridItem> children = new ArrayList<GridItem>();
	private final Map<Integer, Object[]> cells = new HashMap<Integer, Object[]>();
	private boolean expanded;
	private boolean checked;
	private int height;

	public GridItem(Grid parent, int style) {
		this(parent, style, -1);
	}

	public GridItem(Grid parent, int style, int index) {
		this(parent, null, style, index);
	}

	public GridItem(GridItem parent, int style) {
		this(parent, style, -1);
	}

	public GridItem(GridItem parent, int style, int index) {
		this(parent.grid, parent, style, index);
	}

	private GridItem(Grid grid, GridItem parentItem, int style, int index) {
		super(grid, style);
		this.grid = grid;
		this.parentItem = parentItem;
		height = grid.getItemHeight();
		List<GridItem> siblings = parentItem == null ? grid.rootItems : parentItem.children;
		siblings.add(index < 0 ? siblings.size() : index, this);
		grid.redraw();
	}

	@Override
	protected void checkSubclass() {
	}

	/**
	 * Takes this item and its children out of the grid.
	 */
	@Override
	public void dispose() {
		if (isDisposed()) {
			return;
		}
		for (GridItem child : getItems()) {
			child.dispose();
		}
		(parentItem == null ? grid.rootItems : parentItem.children).remove(this);
		grid.selection.remove(this);
		super.dispose();
		grid.redraw();
	}

	public Grid getParent() {
		return grid;
	}

	public GridItem getParentItem() {
		return parentItem;
	}

	public GridItem[] getItems() {
		return children.toArray(new GridItem[children.size()]);
	}

	public int getItemCount() {
		return children.size();
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
		grid.redraw();
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
		grid.redraw();
	}

	public boolean getChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
		grid.redraw();
	}

	/**
	 * @return the cell on the grid, by the rows shown above it; empty when the row is not shown
	 */
	public Rectangle getBounds(int column) {
		int y = grid.getHeaderHeight();
		for (GridItem item : grid.shownItems()) {
			if (item == this) {
				GridColumn gridColumn = grid.getColumn(column);
				return new Rectangle(grid.columnX(gridColumn), y, gridColumn.width, height);
			}
			y += item.height;
		}
		return new Rectangle(-1000, -1000, 0, 0);
	}

	public Color getForeground() {
		return grid.getForeground();
	}

	public Color getBackground() {
		return grid.getBackground();
	}

	private Object cell(int column, int part) {
		Object[] cell = cells.get(column);
		return cell == null ? null : cell[part];
	}

	private void setCell(int column, int part, Object value) {
		if (!cells.containsKey(column)) {
			cells.put(column, new Object[5]);
		}
		cells.get(column)[part] = value;
		grid.redraw();
	}

	public String getText(int column) {
		return cell(column, 0) == null ? "" : (String) cell(column, 0);
	}

	/**
	 * In this stub, a null text is stored and later read back as an empty string, unlike Nebula
	 * Grid, which rejects a null text.
	 */
	public void setText(int column, String text) {
		setCell(column, 0, text);
	}

	public Image getImage(int column) {
		return (Image) cell(column, 1);
	}

	public void setImage(int column, Image image) {
		setCell(column, 1, image);
	}

	public Font getFont(int column) {
		return cell(column, 2) == null ? grid.getFont() : (Font) cell(column, 2);
	}

	public void setFont(int column, Font font) {
		setCell(column, 2, font);
	}

	public Color getForeground(int column) {
		return cell(column, 3) == null ? getForeground() : (Color) cell(column, 3);
	}

	public void setForeground(int column, Color color) {
		setCell(column, 3, color);
	}

	public Color getBackground(int column) {
		return cell(column, 4) == null ? getBackground() : (Color) cell(column, 4);
	}

	public void setBackground(int column, Color color) {
		setCell(column, 4, color);
	}
}
