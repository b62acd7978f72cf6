// Stand-in for the console's API (the real one is not to be had): the console's own strings.
package vrts.ob.gui.isis;

import java.util.ResourceBundle;

import vrts.ob.gui.utils.I18NUtility;

public class ISISUtility {
	private static final ResourceBundle bundle = ResourceBundle.getBundle("ISISResource");

	public static String getLocalString(String key) {
		return I18NUtility.getLocalString(key, bundle);
	}

	public static char getMnemonic(String key) {
		return I18NUtility.getMnemonic(key, bundle);
	}
}
