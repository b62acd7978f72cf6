// Stand-in for the console's API (the real one is not to be had): the console's events to its views.
package vrts.ob.gui.core.event;

import java.util.Vector;

public class EventInfrastructure {
	private static final EventInfrastructure instance = new EventInfrastructure();

	private final Vector listeners = new Vector();

	public static EventInfrastructure getEventInfrastructure() {
		return instance;
	}

	public void addOBGUIEventListener(OBGUIEventListener l) {
		listeners.add(l);
	}

	public void removeOBGUIEventListener(OBGUIEventListener l) {
		listeners.remove(l);
	}

	/** The console's refresh, sent to every listener. */
	public void refresh() {
		for (Object l : new Vector(listeners))
			((OBGUIEventListener) l).refresh();
	}
}
