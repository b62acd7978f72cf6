// Stand-in for the console's API (the real one is not to be had): a view the console shows for an object.
package vrts.ob.gui.core;

import javax.swing.JComponent;

public interface IView {
	JComponent getViewComponent();

	/** 1 is the console's one large view. */
	int getLocationPreference();
}
