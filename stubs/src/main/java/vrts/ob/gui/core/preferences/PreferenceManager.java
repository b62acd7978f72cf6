// Stand-in for the console's API (the real one is not to be had): the user's fonts and colours, here
// those of the look and feel.
package vrts.ob.gui.core.preferences;

import java.awt.Color;
import java.awt.Font;

import javax.swing.UIManager;

public class PreferenceManager {
	private static final PreferenceManager instance = new PreferenceManager();

	public static PreferenceManager getPreferenceManager() {
		return instance;
	}

	public Font getViewFont() {
		return UIManager.getFont("Table.font");
	}

	public Font getSystemFont() {
		return UIManager.getFont("Label.font");
	}

	public Color getForegroundColor() {
		return UIManager.getColor("Label.foreground");
	}

	public Color getBackgroundColor() {
		return UIManager.getColor("Panel.background");
	}
}
