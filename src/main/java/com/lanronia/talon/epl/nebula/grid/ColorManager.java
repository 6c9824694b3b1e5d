package com.lanronia.talon.epl.nebula.grid;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

/**
 * Singleton color creation/disposal manager.
 */
public final class ColorManager {
	
	/**
	 * Both maps are shared by the whole class and guarded by the class lock of the synchronized
	 * methods.
	 */
	private static Map<RGB, Color> colorMap = 
		new HashMap<RGB, Color>(); 
	
	private static Map<Color, Integer> colorConsumers = 
		new HashMap<Color, Integer>();
	
	private ColorManager() {}
	
	/**
	 * Get Color from a {@link RGB} color, managing creation
	 * and disposal.
	 * @param rgb
	 * @return The color
	 */
	public synchronized static Color getColor(RGB rgb) {
		Color color = colorMap.get(rgb);
		if (color == null || color.isDisposed()) {
			// A disposed cached color is replaced, so callers never get a disposed instance from
			// this method; Display.getCurrent requires the UI thread.
			color = new Color(Display.getCurrent(), rgb);
			colorMap.put(rgb, color);
		}
		// Every getColor call counts as one usage that must be matched by one unregisterColor.
		registerColor(color);
		return color;
	}

	
	/**
	 * Registers the color usage. This wil allow to know how many times
	 * the color is being used. 
	 * (avoid registering/unregistering the same in a single client)
	 * @param color The color to register
	 */
	public synchronized static void registerColor(Color color) {
		if (color == null) {
			return;
		}
		Integer clients = colorConsumers.get(color);
		colorConsumers.put(color, clients == null ? 1 : clients.intValue() + 1);
	}
	
	/**
	 * This will unregister a color issued from {@link #getColor(RGB)}.
	 * @param color
	 */
	public synchronized static void unregisterColor(Color color) {
		
		int i = (colorConsumers.get(color) == null ? 
				0 : colorConsumers.get(color).intValue());
		// A count of 0 or 1 disposes the color, so unregistering a color that was never registered
		// also disposes it.
		if (i <= 1 ) {
			if (!color.isDisposed()) {
				colorMap.remove(color.getRGB());
				color.dispose();
			}
			colorConsumers.remove(color);
		} else {
			colorConsumers.put(color, i -1);
		}
	}
	
	/**
	 * Unregisters each color and clears the list.
	 * @param colors
	 */
	public synchronized static void unregisterColors(List<Color> colors) {
		for (Color col : colors) {
			unregisterColor(col);
		}
		// The caller's list is emptied so the same colors are not unregistered twice.
		colors.clear();
	}
	
}
