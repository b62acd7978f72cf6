// Stand-in for the console program (the real one is not to be had): the views the console collects for
// the selected object.
package stub.console;

import java.util.Enumeration;
import java.util.Vector;

import vrts.ob.gui.core.IView;
import vrts.ob.gui.extension.IViewStore;

public class ViewStore implements IViewStore {
	private final Vector views = new Vector();

	/** A copy, so views can be removed while it is walked. */
	public Enumeration getViews() {
		return new Vector(views).elements();
	}

	public void add(IView view) {
		views.add(view);
	}

	public void remove(IView view) {
		views.remove(view);
	}
}
