// Stand-in for the console's API (the real one is not to be had): changes an extension makes to a console view.
package vrts.ob.gui.extension;

import vrts.ob.ci.dom.IData;

public interface ICustomize {
	/** view is the console's view of obj, shown once this returns. */
	void update(IData obj, Object view);
}
