/*
 * Builds a FilteredGridTree holding two fruit trees to check three things: filtering both trees
 * with the initial text ignored, keyboard handling in the filter text, and the preference that
 * removes the filter text. The preference store is installed once for the class; each test sets
 * its value just before the trees are built.
 */
package com.lanronia.talon.epl.nebula.grid.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.lanronia.talon.epl.nebula.grid.GridTestCase;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.ui.IWorkbenchPreferenceConstants;
import org.eclipse.ui.dialogs.PatternFilter;
import org.eclipse.ui.internal.util.PrefUtil;
import org.junit.Test;

@SuppressWarnings("restriction")
public class FilteredGridTreeTest extends GridTestCase {

	/**
	 * The workbench's part: the preference store it hands in.
	 */
	private static final IPreferenceStore PREFERENCES = new PreferenceStore();

	static {
		// Installed in a static block so that it is in place before any Trees reads the store.
		PrefUtil.setUICallback(new PrefUtil.ICallback() {
			public IPreferenceStore getPreferenceStore() {
				return PREFERENCES;
			}

			public void savePreferences() {
			}
		});
	}

	/**
	 * Both hooks are filled in: an empty clear control, and a fixed tree plus a main tree each
	 * over its own fruit map.
	 */
	private class Trees extends FilteredGridTree {
		Trees(boolean showFilter) {
			// Calling preferring inside the super arguments sets the preference before the
			// superclass constructor reads it.
			super(preferring(showFilter), SWT.NONE, new PatternFilter());
		}

		protected void createClearText(Composite parent) {
		}

		protected Control createTreeControl(Composite parent, int style) {
			fixedViewer = tree(parent, fruit());
			treeViewer = tree(parent, fruit());
			return treeViewer.getGrid();
		}
	}

	private Composite preferring(boolean showFilter) {
		PREFERENCES.setValue(IWorkbenchPreferenceConstants.SHOW_FILTERED_TEXTS, showFilter);
		return shell;
	}

	/**
	 * Sends a key-down with the key code and modifier state straight to the control's listeners.
	 */
	private static void key(Control control, int keyCode, int stateMask) {
		Event event = new Event();
		event.keyCode = keyCode;
		event.stateMask = stateMask;
		control.notifyListeners(SWT.KeyDown, event);
	}

	@Test
	public void typingFiltersAndExpandsBothTreesAndTheInitialTextLeavesThePattern() {
		Trees trees = new Trees(true);
		assertEquals("type filter text", trees.filterText.getText());
		trees.filterText.setText("Apple");
		// Only the match and its ancestor survive, with the ancestor expanded, in both trees.
		assertEquals("Fruit+ Apple", names(trees.getGridViewer().getGrid()));
		assertEquals("Fruit+ Apple", names(trees.getFixedViewer().getGrid()));
		// Typing the initial text back leaves the previous filter in place.
		trees.filterText.setText("type filter text");
		assertEquals("Fruit+ Apple", names(trees.getGridViewer().getGrid()));
	}

	@Test
	public void keysSelectTheTextAndMoveIntoTheTreeAndTextCanBeSet() {
		Trees trees = new Trees(true);
		shell.open();
		trees.filterText.setText("Pear");
		trees.filterText.setSelection(0);
		// Ctrl+A selects all of the filter text.
		key(trees.filterText, 'a', SWT.CTRL);
		assertEquals("Pear", trees.filterText.getSelectionText());
		// Down arrow moves focus into the main grid.
		key(trees.filterText, SWT.ARROW_DOWN, 0);
		assertSame(trees.getGridViewer().getGrid(), display.getFocusControl());
		// setFilterText both selects the new text and filters the trees by it.
		trees.setFilterText("Leek");
		assertEquals("Leek", trees.filterText.getSelectionText());
		assertEquals("Veg+ Leek", names(trees.getFixedViewer().getGrid()));
	}

	@Test
	public void withTheFilterPreferenceOffTheTreesComeUpWithoutAFilterText() {
		Trees trees = new Trees(false);
		// With the preference off, no filter text is created and both root items stay shown.
		assertNull(trees.filterText);
		assertEquals(2, trees.getGridViewer().getGrid().getRootItems().length);
	}
}
