// Stand-in for the console's API (the real one is not to be had): the console's event of a change of an object.
package vrts.ob.gui.core.event;

public class OBGUIChangeEvent {
}
