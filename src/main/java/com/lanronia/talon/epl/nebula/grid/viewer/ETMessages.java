/*
 * Holds localized strings that NLS fills at class load from the properties bundle named after this
 * class.
 */
package com.lanronia.talon.epl.nebula.grid.viewer;

import org.eclipse.osgi.util.NLS;

public final class ETMessages extends NLS {
	private static final String BUNDLE_NAME = ETMessages.class.getName();

	private ETMessages() {
		// Do not instantiate
	}

	public static String FilteredGridTree_0;
	

	static {
		NLS.initializeMessages(BUNDLE_NAME, ETMessages.class);
	}
}
