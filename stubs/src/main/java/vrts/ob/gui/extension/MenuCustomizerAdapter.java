// Stand-in for the console's API (the real one is not to be had): an IMenuCustomizer that adds nothing.
package vrts.ob.gui.extension;

import javax.swing.JPopupMenu;

import vrts.ob.ci.dom.IData;

public class MenuCustomizerAdapter implements IMenuCustomizer {
	public void updatePopupMenu(IData obj, JPopupMenu menu) {
	}
}
