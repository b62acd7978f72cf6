// Stand-in for the server (the real one is not to be had): one object of the server. A LogFile answers
// the log interface from its file, read at each request; the Logger answers the policy interface by
// keeping the properties it is sent.
package stub.server;

import java.io.File;
import java.util.Vector;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.utils.XError;

public class ServerObject implements IData {
	static final GUID LOG_INTERFACE = new GUID("{c926adb1-0f5f-4720-bc4d-86fe1a076924}");
	static final GUID POLICY_INTERFACE = new GUID("{62e7499d-9bc1-4c5e-8a70-098cb6547086}");

	private final Server server;
	private final String type, id;
	private final PropertySet properties = new PropertySet();
	final Vector children = new Vector();
	File file;

	ServerObject(Server server, String type, String id, String name) {
		this.server = server;
		this.type = type;
		this.id = id;
		if (name != null)
			set("Name", Server.STRING, name);
	}

	static void put(PropertySet set, String key, int type, Object value) {
		try {
			set.insert(new Property(key, type, value));
		} catch (XError e) {
			throw new IllegalArgumentException(e);
		}
	}

	void set(String key, int type, Object value) {
		put(properties, key, type, value);
	}

	public String getType() {
		return type;
	}

	public boolean isA(String t) {
		return type.equals(t);
	}

	public String getId() {
		return id;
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
		return server;
	}

	public Vector getChildren(String t) {
		Vector ids = new Vector();
		for (Object o : children)
			if (t == null || ((ServerObject) o).isA(t))
				ids.add(((ServerObject) o).id);
		return ids;
	}

	public IData callDispatch(ISISOperation op) throws XError {
		Object iface = op.getOperationValue("InterfaceId");
		PropertySet input = (PropertySet) op.getOperationValue("InputPropertySet");
		ServerObject reply = new ServerObject(server, "Reply", id, null);
		if (!id.equals(op.getOperationValue("ObjectId")) || op.getMajorCode() != 0)
			throw new XError(Server.INVALID, "no such operation on " + id);
		if (LOG_INTERFACE.equals(iface) && file != null) {
			LogFileReader.read(file, op.getMinorCode(), input, reply.properties);
		} else if (POLICY_INTERFACE.equals(iface) && isA("Logger") && op.getMinorCode() == 1) {
			for (Object p : input.getProperties())
				properties.insert((Property) p);
		} else {
			throw new XError(Server.INVALID, "object " + id + " has no such interface");
		}
		return reply;
	}
}
