/*
 * Runs both actions over two fruit trees with a null added between them. Expand All must open
 * every node in each tree, and Collapse All must close them all again.
 */
package com.lanronia.talon.epl.nebula.grid.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.lanronia.talon.epl.nebula.grid.GridTestCase;
import com.lanronia.talon.epl.nebula.grid.viewer.CustomGridTreeViewer;

import org.junit.Test;

public class ExpandCollapseAllActionTest extends GridTestCase {

	@Test
	public void actionsExpandAndCollapseEveryNodeOfEveryAddedViewer() {
		ExpandAllAction expand = new ExpandAllAction();
		CollapseAllAction collapse = new CollapseAllAction();
		assertEquals("Expand All", expand.getToolTipText());
		assertEquals("Collapse All", collapse.getToolTipText());
		// The null entry is added to both actions and must not stop them from reaching the third
		// viewer.
		CustomGridTreeViewer[] viewers = {tree(shell, fruit()), null, tree(shell, fruit())};
		for (CustomGridTreeViewer viewer : viewers) {
			expand.addGridViewer(viewer);
			collapse.addGridViewer(viewer);
		}
		expand.run();
		// A "+" marks an expanded item: both parents are open and every leaf is listed.
		assertEquals("Fruit+ Apple Pear Veg+ Leek", names(viewers[0].getGrid()));
		assertEquals("Fruit+ Apple Pear Veg+ Leek", names(viewers[2].getGrid()));
		collapse.run();
		assertFalse(names(viewers[0].getGrid()).contains("+"));
		assertFalse(names(viewers[2].getGrid()).contains("+"));
	}
}
