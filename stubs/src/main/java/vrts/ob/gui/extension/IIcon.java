// Stand-in for the console's API (the real one is not to be had): an object's icon.
package vrts.ob.gui.extension;

import javax.swing.ImageIcon;

public interface IIcon {
	ImageIcon getIcon();
}
