// Stand-in for the console's API (the real one is not to be had): look-up of strings in a bundle and of
// server messages.
package vrts.ob.gui.utils;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.lang.dom.I18N;

public class I18NUtility {
	/** The bundle's text for the key, or the key itself when the bundle lacks it. */
	public static String getLocalString(String key, ResourceBundle bundle) {
		try {
			return bundle.getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}

	public static char getMnemonic(String key, ResourceBundle bundle) {
		return getLocalString(key, bundle).charAt(0);
	}

	/** The message in the user's language; the stand-in server sends English only. */
	public static String lookup(I18N message, IContainer container) {
		return message.getText();
	}
}
