// Stand-in for the console's API (the real one is not to be had): the base of an extension the console
// loads; each method is the console's call, and does nothing until the extension overrides it.
package vrts.ob.gui.extension;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.IView;

public abstract class ClientExtensionAdapter {
	public void init(Environment env) {
	}

	public ICommon getCommonHandler() {
		return null;
	}

	public IMenuCustomizer getMenuHandler(IData obj) {
		return null;
	}

	/** v holds the IData children the console will show under obj. */
	public void updateChildVector(IData obj, Vector v) {
	}

	public void updateViews(IData obj, IViewStore vs) {
	}

	public ICustomize getViewCustomizerHandler(IView view) {
		return null;
	}

	public String getId() {
		return null;
	}

	public void shutdown() {
	}
}
