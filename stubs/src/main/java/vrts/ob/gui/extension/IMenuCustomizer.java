// Stand-in for the console's API (the real one is not to be had): the items an extension adds to an object's popup menu.
package vrts.ob.gui.extension;

import javax.swing.JPopupMenu;

import vrts.ob.ci.dom.IData;

public interface IMenuCustomizer {
	void updatePopupMenu(IData obj, JPopupMenu menu);
}
