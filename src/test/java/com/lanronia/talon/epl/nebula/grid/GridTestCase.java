package com.lanronia.talon.epl.nebula.grid;

import com.lanronia.talon.epl.nebula.grid.viewer.CustomGridTreeViewer;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridColumn;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Before;

/**
 * A shell for each test on the one display, and the mouse and pixels of a control.
 */
public abstract class GridTestCase {

	/**
	 * There is one display per thread, so all tests share it, along with static state such as
	 * ColorManager's holds.
	 */
	protected final Display display = Display.getDefault();
	protected Shell shell;

	@Before
	public void openShell() {
		shell = new Shell(display);
	}

	@After
	public void disposeShell() {
		// Disposing the shell disposes every widget a test built on it.
		shell.dispose();
	}

	/**
	 * Sends a mouse event of the given type, with button 1, at a point of the control.
	 */
	protected static void mouse(Control control, int type, int x, int y) {
		Event event = new Event();
		event.button = 1;
		event.x = x;
		event.y = y;
		control.notifyListeners(type, event);
	}

	/**
	 * @return what the control paints for a paint event over all of it
	 */
	protected static ImageData snapshot(Control control) {
		// The control needs a nonzero size first, because SWT will not make an empty image.
		Image image = new Image(control.getDisplay(), control.getSize().x, control.getSize().y);
		Event event = new Event();
		event.gc = new GC(image);
		control.notifyListeners(SWT.Paint, event);
		event.gc.dispose();
		ImageData data = image.getImageData();
		image.dispose();
		return data;
	}

	protected static RGB pixel(ImageData data, int x, int y) {
		// Going through the palette works for both direct and indexed image data.
		return data.palette.getRGB(data.getPixel(x, y));
	}

	/**
	 * @return Fruit (Apple, Pear) and Veg (Leek), each name mapped to its children, the roots to ""
	 */
	protected static Map<String, String[]> fruit() {
		Map<String, String[]> tree = new HashMap<String, String[]>();
		// "" holds the roots. Leaves have no key, so they have no children.
		tree.put("", new String[] {"Fruit", "Veg"});
		tree.put("Fruit", new String[] {"Apple", "Pear"});
		tree.put("Veg", new String[] {"Leek"});
		return tree;
	}

	/**
	 * @return a viewer with a tree column over the tree, read anew from the map at each call
	 */
	protected static CustomGridTreeViewer tree(Composite parent, final Map<String, String[]> tree) {
		CustomGridTreeViewer viewer = new CustomGridTreeViewer(parent, SWT.NONE);
		new GridColumn(viewer.getGrid(), SWT.NONE).setTree(true);
		viewer.setContentProvider(new ITreeContentProvider() {
			public Object[] getElements(Object input) {
				return tree.get("");
			}

			public Object[] getChildren(Object element) {
				// Returns null for a leaf; hasChildren keeps the viewer from asking.
				return tree.get(element);
			}

			public Object getParent(Object element) {
				return null;
			}

			public boolean hasChildren(Object element) {
				// Removing a key makes that node a leaf at the next refresh.
				return tree.containsKey(element);
			}
		});
		// Shows each element's toString, which is its name.
		viewer.setLabelProvider(new LabelProvider());
		viewer.setInput(tree);
		return viewer;
	}

	/**
	 * @return the texts of the grid's items in grid order, with a + after each expanded one
	 */
	protected static String names(Grid grid) {
		StringBuilder names = new StringBuilder();
		for (GridItem item : grid.getItems()) {
			names.append(item.getText(0)).append(item.isExpanded() ? "+ " : " ");
		}
		// trim drops the space after the last name, as in "Fruit+ Apple".
		return names.toString().trim();
	}
}
