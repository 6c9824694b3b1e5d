package com.lanronia.talon.epl.nebula.grid.actions;

import org.eclipse.osgi.util.NLS;

/**
 * Messages for the grid tree viewer actions
 */
public final class ETMessages extends NLS {

	/**
	 * The bundle name equals the class name, so the properties file must sit beside this class
	 * with the same base name.
	 */
	private static final String BUNDLE_NAME = ETMessages.class.getName();
	
	/**
	 * These field names must match the keys in the properties file, or NLS leaves them unset.
	 */
	public static String ExpandAllAction_0;
	public static String CollapseAllAction_0;
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, ETMessages.class);
	}
	
	private ETMessages() {}

}
