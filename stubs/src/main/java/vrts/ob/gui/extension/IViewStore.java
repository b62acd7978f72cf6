// Stand-in for the console's API (the real one is not to be had): the views the console will show for an object.
package vrts.ob.gui.extension;

import java.util.Enumeration;

import vrts.ob.gui.core.IView;

public interface IViewStore {
	Enumeration getViews();

	void add(IView view);

	void remove(IView view);
}
