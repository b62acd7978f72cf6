// Stand-in for the console's API (the real one is not to be had): names, icons and tooltips of objects.
package vrts.ob.gui.extension;

import vrts.ob.ci.dom.IData;

public interface ICommon {
	IIcon getIconHandler(IData obj);

	String getName(IData obj);

	String getToolTip(IData obj);

	String getDescription(IData obj);
}
