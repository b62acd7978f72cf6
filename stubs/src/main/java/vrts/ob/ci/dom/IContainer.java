// Stand-in for the console's API (the real one is not to be had): the server's set of objects.
package vrts.ob.ci.dom;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

public interface IContainer {
	Vector getObjects(String type) throws XError;

	Vector getObjects(Vector ids) throws XError;

	String getServerName();
}
