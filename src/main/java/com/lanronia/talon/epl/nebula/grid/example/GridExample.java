/*
 * Builds one demo window out of the library's parts and runs it until it is closed. A preference
 * store is installed through PrefUtil before anything else, because FilteredGridTree reads from it
 * whether to show a filter text. The filtered tree lays out a fixed Name tree beside an Item/Share
 * tree. Both trees are fed the same COSTS nodes. The label provider stores each node's share on
 * its item, where a bar chart renderer on the Share column reads it. The toolbar actions expand
 * and collapse both trees together. Below the trees sits a task table with a text cell editor and
 * two embedded editors. When the window closes, the renderer's colors are released, then the
 * display.
 */
package com.lanronia.talon.epl.nebula.grid.example;

import com.lanronia.talon.epl.nebula.grid.AutoResizeGridEditor;
import com.lanronia.talon.epl.nebula.grid.CustomGridEditor;
import com.lanronia.talon.epl.nebula.grid.actions.CollapseAllAction;
import com.lanronia.talon.epl.nebula.grid.actions.ExpandAllAction;
import com.lanronia.talon.epl.nebula.grid.renderers.BarChartCellRenderer;
import com.lanronia.talon.epl.nebula.grid.viewer.CustomGridTableViewer;
import com.lanronia.talon.epl.nebula.grid.viewer.CustomGridTreeViewer;
import com.lanronia.talon.epl.nebula.grid.viewer.FilteredGridTree;
import com.lanronia.talon.epl.nebula.grid.viewer.GridViewerConfiguration;

import java.math.BigDecimal;

import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridColumn;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPreferenceConstants;
import org.eclipse.ui.dialogs.PatternFilter;
import org.eclipse.ui.internal.util.PrefUtil;

/**
 * One window trying each piece of the library: a filtered pair of trees with a bar chart column,
 * configured header colors and expand/collapse actions, and a checked, editable table holding an
 * auto-resizing editor and a check-aware editor.
 */
@SuppressWarnings("restriction")
public final class GridExample {

	/**
	 * A named share, in percent, with its parts.
	 */
	static final class Node {
		/**
		 * The label shown in the tree column and matched by the filter text.
		 */
		final String name;
		/**
		 * Parsed once in the constructor, so every cell of the node shows and charts the same
		 * value.
		 */
		final BigDecimal share;
		/**
		 * A leaf gets an empty array rather than null from the varargs, which hasChildren relies
		 * on when it reads length.
		 */
		final Node[] children;

		/**
		 * A share string that BigDecimal cannot parse throws NumberFormatException while COSTS is
		 * initialised.
		 */
		Node(String name, String share, Node... children) {
			this.name = name;
			this.share = new BigDecimal(share);
			this.children = children;
		}
	}

	/**
	 * Children's shares need not add up to their parent's: Services holds 0 while its one child
	 * holds 20.
	 */
	private static final Node[] COSTS = {
		new Node("Hardware", "60", new Node("Servers", "45"), new Node("Laptops", "15")),
		new Node("Services", "0", new Node("Support", "20")),
		new Node("Licences", "3")};

	/**
	 * Holds no instances; main and the static builders do all the work.
	 */
	private GridExample() {}

	/**
	 * Opens the window and runs until it is closed.
	 * @param args Unused
	 */
	public static void main(String[] args) {
		// The workbench's part: it hands in the preference store that FilteredGridTree reads.
		final IPreferenceStore store = new PreferenceStore();
		// With this preference off, FilteredGridTree creates no filter text at all.
		store.setValue(IWorkbenchPreferenceConstants.SHOW_FILTERED_TEXTS, true);
		// Must be installed before the FilteredGridTree below is constructed, since the store is
		// read during construction; savePreferences does nothing, so nothing is persisted.
		PrefUtil.setUICallback(new PrefUtil.ICallback() {
			public IPreferenceStore getPreferenceStore() {
				return store;
			}

			public void savePreferences() {
			}
		});

		Display display = new Display();
		Shell shell = new Shell(display);
		shell.setText("Nebula Grid extensions");
		shell.setLayout(new GridLayout());
		// Created before the trees so that it sits above them in the shell's one-column layout;
		// its actions are added further down.
		ToolBarManager toolBar = new ToolBarManager(SWT.FLAT);
		toolBar.createControl(shell);
		// The anonymous subclass supplies two hooks: the clear control and the tree controls.
		FilteredGridTree trees = new FilteredGridTree(shell, SWT.BORDER, new PatternFilter()) {
			// The clear control is a push button; setting the filter text to empty brings back
			// every node.
			protected void createClearText(Composite parent) {
				Button clear = new Button(parent, SWT.PUSH);
				clear.setText("Clear");
				clear.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						setFilterText("");
					}
				});
			}

			// Two columns make the fixed tree and the main tree sit side by side. The fixed tree's
			// width of 140 becomes one 140-pixel Name column. The main tree's 220 is split into
			// two 110-pixel columns. The main grid is returned as the tree control.
			protected Control createTreeControl(Composite parent, int style) {
				parent.setLayout(new GridLayout(2, false));
				fixedViewer = createTree(parent, style, 140, "Name");
				treeViewer = createTree(parent, style, 220, "Item", "Share");
				return treeViewer.getGrid();
			}
		};

		final Grid costGrid = trees.getGridViewer().getGrid();
		// Gets a bar longer than half its cell one color and any other bar a second color. For a
		// 110-pixel cell, a 60-pixel bar gives 120 > 110 and takes the first color, while a
		// 55-pixel bar gives 110, which is not greater, and takes the second.
		final BarChartCellRenderer bars = new BarChartCellRenderer() {
			protected RGB getBaseColor(int barWidth, int cellWidth) {
				return barWidth * 2 > cellWidth ? new RGB(220, 90, 60) : new RGB(80, 160, 90);
			}
		};
		// Column 1 is Share; the renderer finds each row's value under the key "1" that the label
		// provider in createTree sets.
		costGrid.getColumn(1).setCellRenderer(bars);

		// Applied to the main viewer only, so the fixed Name tree keeps its own header look.
		GridViewerConfiguration configuration = new GridViewerConfiguration();
		configuration.setHeaderBackgroundColor(new Color(display, new RGB(170, 200, 235)));
		configuration.setHeaderHoverColor(new Color(display, new RGB(210, 230, 250)));
		configuration.setHeaderMouseDownColor(new Color(display, new RGB(120, 160, 210)));
		trees.getGridViewer().configure(configuration);

		// Each action's text is taken from its tooltip so the flat toolbar shows words. Both
		// viewers are added to each action so the two trees expand and collapse together.
		ExpandAllAction expandAll = new ExpandAllAction();
		expandAll.setText(expandAll.getToolTipText());
		expandAll.addGridViewer(trees.getGridViewer());
		expandAll.addGridViewer(trees.getFixedViewer());
		CollapseAllAction collapseAll = new CollapseAllAction();
		collapseAll.setText(collapseAll.getToolTipText());
		collapseAll.addGridViewer(trees.getGridViewer());
		collapseAll.addGridViewer(trees.getFixedViewer());
		toolBar.add(expandAll);
		toolBar.add(collapseAll);
		// Forcing the update makes the toolbar build items for the actions added since
		// createControl.
		toolBar.update(true);

		// The task table goes below the trees and takes the remaining space.
		createTasks(shell);

		shell.setSize(620, 640);
		shell.open();
		// Standard SWT loop: dispatch pending events, sleep when there are none, until the shell
		// is disposed.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		// Released while the display is still alive, before it is disposed on the next line.
		bars.disposeColors();
		display.dispose();
	}

	/**
	 * A tree of {@link #COSTS} whose first column is the tree column; each cell also keeps the share
	 * on the item under its column index, where the bar chart renderer reads it.
	 */
	static CustomGridTreeViewer createTree(Composite parent, int style, int width, String... columns) {
		// Used for both trees; its height is fixed at 170 and its width is split evenly, e.g. 220
		// over two columns gives 110 each.
		CustomGridTreeViewer viewer = new CustomGridTreeViewer(parent, style);
		viewer.getGrid().setHeaderVisible(true);
		viewer.getGrid().setLayoutData(new GridData(width, 170));
		for (String name : columns) {
			GridColumn column = new GridColumn(viewer.getGrid(), SWT.NONE);
			column.setText(name);
			column.setWidth(width / columns.length);
		}
		// Only column 0 draws the expand toggles and indentation.
		viewer.getGrid().getColumn(0).setTree(true);
		// The input is the Node[] itself; getParent answers null, so the viewer can only walk down
		// from the roots.
		viewer.setContentProvider(new ITreeContentProvider() {
			public Object[] getElements(Object input) {
				return (Object[]) input;
			}

			public Object[] getChildren(Object element) {
				return ((Node) element).children;
			}

			public Object getParent(Object element) {
				return null;
			}

			public boolean hasChildren(Object element) {
				return ((Node) element).children.length > 0;
			}
		});
		// getText gives the name to callers that ask the provider for plain text, such as the
		// pattern filter.
		viewer.setLabelProvider(new ColumnLabelProvider() {
			public String getText(Object element) {
				return ((Node) element).name;
			}

			// Column 0 shows the name and other columns show the share with " %", e.g. "45 %". The
			// share is also stored under the column index as a string key ("0", "1"), which is how
			// the bar renderer on column 1 gets a number.
			public void update(ViewerCell cell) {
				Node node = (Node) cell.getElement();
				cell.setText(cell.getColumnIndex() == 0 ? node.name : node.share + " %");
				cell.getItem().setData(String.valueOf(cell.getColumnIndex()), node.share);
			}
		});
		// Both trees get the same Node objects, so their rows stay in step.
		viewer.setInput(COSTS);
		return viewer;
	}

	/**
	 * A table of tasks: a check column whose text is edited, a notes cell holding an auto-resizing
	 * editor and a check cell holding a combo beside its check box.
	 */
	static void createTasks(Composite parent) {
		// Built on the same parent as the trees; its layout data fills the rest of the shell.
		final CustomGridTableViewer tasks = new CustomGridTableViewer(parent, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		Grid grid = tasks.getGrid();
		grid.setHeaderVisible(true);
		grid.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		// A check column: each row shows a check box together with its task text.
		new GridColumn(grid, SWT.CHECK).setText("Task");
		new GridColumn(grid, SWT.NONE).setText("Notes");
		grid.getColumn(0).setWidth(200);
		grid.getColumn(1).setWidth(300);
		// Each element of the String[][] input is one row's String[], indexed by column.
		tasks.setContentProvider(ArrayContentProvider.getInstance());
		tasks.setLabelProvider(new ColumnLabelProvider() {
			public void update(ViewerCell cell) {
				// A row's text per column is its array entry, so {"Order servers", ""} shows an
				// empty notes cell.
				cell.setText(((String[]) cell.getElement())[cell.getColumnIndex()]);
			}
		});
		// The properties name the columns for the modifier. Notes has no cell editor, because it
		// is edited through the embedded Text instead.
		tasks.setColumnProperties(new String[] {"task", "notes"});
		tasks.setCellEditors(new CellEditor[] {new TextCellEditor(grid), null});
		tasks.setCellModifier(new ICellModifier() {
			// Only the task column can be edited; a click in notes opens nothing.
			public boolean canModify(Object element, String property) {
				return "task".equals(property);
			}

			// Always returns the task text, which is correct because only "task" passes canModify.
			public Object getValue(Object element, String property) {
				return ((String[]) element)[0];
			}

			// The element passed here is the grid item, not the row, so the row array is taken
			// from its data and its task entry is overwritten.
			public void modify(Object element, String property, Object value) {
				((String[]) ((Item) element).getData())[0] = (String) value;
				// A null property list refreshes every column of that row from the changed array.
				tasks.update(((Item) element).getData(), null);
			}
		});
		tasks.setInput(new String[][] {{"Order servers", ""}, {"Renew licences", "Due in May"}, {"Call support", "About the rails"}});
		// Checks by position, so the second row is checked; the viewer ignores positions outside
		// the rows.
		tasks.setChecked(1, true);

		// Taken after setInput, so the rows are in input order.
		GridItem[] rows = grid.getItems();
		// Sizes the first row to the editor's preferred height plus 5, kept between a floor of 100
		// and a maximum of 150 by default, and within the room left in the grid.
		AutoResizeGridEditor notesEditor = new AutoResizeGridEditor(grid);
		Text notes = new Text(grid, SWT.MULTI | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		notes.setText("Two racks before March.\nAsk for the rail kits.\nCheck the power budget.");
		notesEditor.setEditor(notes, rows[0], 1);

		// Placed in the check column of the third row; the editor leaves room so the row's check
		// box stays visible and clickable.
		CustomGridEditor priorityEditor = new CustomGridEditor(grid);
		Combo priority = new Combo(grid, SWT.READ_ONLY);
		priority.setItems(new String[] {"High", "Normal", "Low"});
		// Index 1 preselects the middle priority.
		priority.select(1);
		priorityEditor.setEditor(priority, rows[2], 0);
	}
}
