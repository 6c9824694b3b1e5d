/*
 * refreshItemsFromContentProvider must drop or rebuild an item's children when the content
 * provider's answer changes under it.
 */
package com.lanronia.talon.epl.nebula.grid.viewer;

import static org.junit.Assert.assertEquals;

import com.lanronia.talon.epl.nebula.grid.GridTestCase;

import java.util.Map;

import org.eclipse.nebula.widgets.grid.GridItem;
import org.junit.Test;

public class CustomGridTreeViewerTest extends GridTestCase {

	@Test
	public void itemsGainAndLoseTheirExpandToggleFromTheContentProvider() {
		Map<String, String[]> tree = fruit();
		CustomGridTreeViewer viewer = tree(shell, tree);
		GridItem veg = viewer.getGrid().getRootItems()[1];
		// Without the Veg key, hasChildren answers false for Veg.
		tree.remove("Veg");
		viewer.refreshItemsFromContentProvider();
		assertEquals(0, veg.getItemCount());
		tree.put("Veg", new String[] {"Leek"});
		viewer.refreshItemsFromContentProvider();
		assertEquals(1, veg.getItemCount());
	}
}
