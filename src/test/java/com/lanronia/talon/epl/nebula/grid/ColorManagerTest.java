/*
 * Checks that ColorManager hands out one shared color per RGB and counts holders: the color is
 * disposed only when the last holder releases it. Releasing a list releases each entry once and
 * empties the list.
 */
package com.lanronia.talon.epl.nebula.grid;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.junit.Test;

public class ColorManagerTest extends GridTestCase {

	@Test
	public void onlyTheLastReleaseOfASharedColorDisposesIt() {
		// The second getColor returns the same instance and adds a second holder, so one release
		// must leave it alive.
		Color color = ColorManager.getColor(new RGB(1, 2, 3));
		assertSame(color, ColorManager.getColor(new RGB(1, 2, 3)));
		ColorManager.unregisterColor(color);
		assertFalse(color.isDisposed());
		ColorManager.unregisterColor(color);
		assertTrue(color.isDisposed());
	}

	@Test
	public void releasingAListReleasesEachColorAndEmptiesIt() {
		List<Color> colors = new ArrayList<Color>();
		colors.add(ColorManager.getColor(new RGB(4, 5, 6)));
		colors.add(ColorManager.getColor(new RGB(7, 8, 9)));
		Color first = colors.get(0);
		// Each color was obtained once, so this single release disposes it.
		ColorManager.unregisterColors(colors);
		assertTrue(colors.isEmpty());
		assertTrue(first.isDisposed());
	}
}
