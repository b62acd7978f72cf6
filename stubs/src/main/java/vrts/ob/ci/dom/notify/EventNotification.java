// Stand-in for the console's API (the real one is not to be had): an event sent by the server.
package vrts.ob.ci.dom.notify;

public class EventNotification {
}
