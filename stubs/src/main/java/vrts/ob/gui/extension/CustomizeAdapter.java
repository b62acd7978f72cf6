// Stand-in for the console's API (the real one is not to be had): an ICustomize that changes nothing.
package vrts.ob.gui.extension;

import vrts.ob.ci.dom.IData;

public class CustomizeAdapter implements ICustomize {
	public void update(IData obj, Object view) {
	}
}
