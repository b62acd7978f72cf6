// Stand-in for the console's API (the real one is not to be had): what the console tells its extensions.
package vrts.ob.gui.core;

import java.awt.Frame;
import java.util.Locale;

public class Environment {
	public static boolean debug = Boolean.getBoolean("debug");

	private static Frame parentFrame;

	public static Frame getParentFrame() {
		return parentFrame;
	}

	public static void setParentFrame(Frame frame) {
		parentFrame = frame;
	}

	public static Locale getCurrentLocale() {
		return Locale.getDefault();
	}
}
