/*
 * Holds the header and bar chart colors that grid viewers apply, registering each set color with
 * ColorManager and unregistering them again in dispose. The header background starts as the system
 * widget background, while the hover, mouse-down and bar chart colors stay null until set. Viewers
 * read these colors once in configure and call dispose when their grid is disposed.
 */
package com.lanronia.talon.epl.nebula.grid.viewer;

import com.lanronia.talon.epl.nebula.grid.ColorManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;

public class GridViewerConfiguration {
	protected Color headerBgColor;
	protected Color headerHoverColor;
	protected Color headerMouseDownColor;
	protected Color barChartColor; 	
	/**
	 * Kept so dispose can recognize the unchanged default background by identity.
	 */
	private final Color defaultHeaderBgColor;
	
	
	public GridViewerConfiguration() {
		// The default background is a system color: it is not registered, and dispose leaves it.
		headerBgColor = defaultHeaderBgColor = Display.getDefault().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND);
	}

	
	public void setHeaderBackgroundColor(Color headerBgColor) {
		this.headerBgColor = headerBgColor;
		registerColor(headerBgColor);
	}


	public Color getHeaderBackgroundColor() {
		return headerBgColor;
	}


	public Color getHeaderHoverColor() {
		return headerHoverColor;
	}


	public void setHeaderHoverColor(Color headerHoverColor) {
		this.headerHoverColor = headerHoverColor;
		registerColor(headerHoverColor);
	}


	public Color getHeaderMouseDownColor() {
		return headerMouseDownColor;
	}


	public void setHeaderMouseDownColor(Color headerMouseDownColor) {
		this.headerMouseDownColor = headerMouseDownColor;
		registerColor(headerMouseDownColor);
	}

	
	/**
	 * Every setter goes through here, so a subclass can override it to change how colors are
	 * tracked.
	 */
	protected void registerColor(Color color) {
		ColorManager.registerColor(color);
	}
	
	public Color getBarChartColor() {
		return barChartColor;
	}


	public void setBarChartColor(Color barChartColor) {
		this.barChartColor = barChartColor;
		registerColor(barChartColor);
	}


	/**
	 * Null colors and the default background are skipped. Each other color is unregistered once per
	 * call.
	 */
	public void dispose() {
		// The test is by reference: a separately created Color equal to the system one is still
		// unregistered.
		if (headerBgColor!=null && headerBgColor!=defaultHeaderBgColor) ColorManager.unregisterColor(headerBgColor);
		if (headerHoverColor!=null) ColorManager.unregisterColor(headerHoverColor);
		if (headerMouseDownColor!=null) ColorManager.unregisterColor(headerMouseDownColor);
		if (barChartColor!=null) ColorManager.unregisterColor(barChartColor);
	}
	
	
}
