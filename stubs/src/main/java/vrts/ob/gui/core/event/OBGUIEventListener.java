// Stand-in for the console's API (the real one is not to be had): a listener to the console's events.
package vrts.ob.gui.core.event;

public interface OBGUIEventListener {
	void refresh();

	void objectSelected(OBGUIViewEvent e);

	void objectDoubleClicked(OBGUIViewEvent e);

	void objectChanged(OBGUIChangeEvent e);

	void onConnect(OBGUIConnectionEvent e);

	void onDisconnect(OBGUIConnectionEvent e);
}
