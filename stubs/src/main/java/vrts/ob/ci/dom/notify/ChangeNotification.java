// Stand-in for the console's API (the real one is not to be had): a change of a server object.
package vrts.ob.ci.dom.notify;

public class ChangeNotification {
}
