// Stand-in for the console's API (the real one is not to be had): an IIcon without an image.
package vrts.ob.gui.extension;

import javax.swing.ImageIcon;

public class IconAdapter implements IIcon {
	public ImageIcon getIcon() {
		return null;
	}
}
