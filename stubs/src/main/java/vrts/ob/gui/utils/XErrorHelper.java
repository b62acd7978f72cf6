// Stand-in for the console's API (the real one is not to be had): shows a server error to the user.
package vrts.ob.gui.utils;

import javax.swing.JOptionPane;

import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;

public class XErrorHelper {
	public static void processXError(String message, XError error) {
		JOptionPane.showMessageDialog(Environment.getParentFrame(), message + "\n" + error.getMessage()
				+ " (0x" + Integer.toHexString(error.getErrorCode()).toUpperCase() + ")", message,
				JOptionPane.ERROR_MESSAGE);
	}
}
