package vrts.logextension;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Vector;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.utils.XError;

/**
 * A server object for the tests of one class: it answers each operation with the next reply given
 * (a PropertySet, or an XError to throw) and keeps the operations it was sent. It is its own container.
 */
class FakeData implements IData, IContainer {
	final PropertySet properties;
	/**
	 * An empty queue gives null, which is answered with an empty set, so extra calls succeed with
	 * no properties.
	 */
	final Deque<Object> replies = new ArrayDeque<>();
	/**
	 * Indexed in the order the operations were sent, starting at 0.
	 */
	final List<ISISOperation> operations = new ArrayList<>();

	FakeData(PropertySet properties) {
		this.properties = properties;
	}

	/** A property set of key, type, value triples. */
	static PropertySet set(Object... keyTypeValue) {
		PropertySet s = new PropertySet();
		// Arguments must come in threes with an int type; any other length ends in an index error.
		for (int i = 0; i < keyTypeValue.length; i += 3)
			put(s, (String) keyTypeValue[i], (Integer) keyTypeValue[i + 1], keyTypeValue[i + 2]);
		return s;
	}

	static void put(PropertySet s, String key, int type, Object value) {
		try {
			s.insert(new Property(key, type, value));
		} catch (XError e) {
			// Unchecked so that set can be used in field initializers and lambdas.
			throw new RuntimeException(e);
		}
	}

	PropertySet input(int operation) {
		return (PropertySet) operations.get(operation).getOperationValue("InputPropertySet");
	}

	public IData callDispatch(ISISOperation op) throws XError {
		// Kept before the reply is taken, so an operation that throws still counts in the indices.
		operations.add(op);
		Object reply = replies.poll();
		if (reply instanceof XError)
			throw (XError) reply;
		// The reply comes back as a new object whose properties are that set.
		return new FakeData(reply == null ? new PropertySet() : (PropertySet) reply);
	}

	public String getType() {
		return "Logger";
	}

	public boolean isA(String type) {
		return getType().equals(type);
	}

	public String getId() {
		return "1";
	}

	public PropertySet getProperties() {
		return properties;
	}

	public PropertySet getPropertySet() {
		return properties;
	}

	public Property getProperty(String key) {
		return properties.getProperty(key);
	}

	public IContainer getParentContainer() {
		// Its own parent, so getObjects on it gives no objects at all.
		return this;
	}

	public Vector getChildren(String type) {
		return new Vector();
	}

	public Vector getObjects(String type) {
		return new Vector();
	}

	public Vector getObjects(Vector ids) {
		return new Vector();
	}

	public String getServerName() {
		return "test";
	}
}
