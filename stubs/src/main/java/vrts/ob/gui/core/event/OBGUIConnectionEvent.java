// Stand-in for the console's API (the real one is not to be had): the console's event of a connection to a server, made or lost.
package vrts.ob.gui.core.event;

public class OBGUIConnectionEvent {
}
