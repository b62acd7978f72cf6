// Stand-in for the console's API (the real one is not to be had): an object of the server.
package vrts.ob.ci.dom;

import java.util.Vector;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.utils.XError;

public interface IData {
	String getType();

	boolean isA(String type);

	String getId();

	PropertySet getProperties();

	/** The property set an operation's reply carries. */
	PropertySet getPropertySet();

	Property getProperty(String key);

	IContainer getParentContainer();

	/** Ids of the children of the given type; a null type gives all children. */
	Vector getChildren(String type);

	IData callDispatch(ISISOperation operation) throws XError;
}
