// Stand-in for the console's API (the real one is not to be had): an ICommon that knows no object.
package vrts.ob.gui.extension;

import vrts.ob.ci.dom.IData;

public class CommonAdapter implements ICommon {
	public IIcon getIconHandler(IData obj) {
		return null;
	}

	public String getName(IData obj) {
		return null;
	}

	public String getToolTip(IData obj) {
		return null;
	}

	public String getDescription(IData obj) {
		return null;
	}
}
