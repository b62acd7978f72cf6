// Stand-in for the server (the real one is not to be had): the server's objects, in memory. It holds
// a LoggerContainer with the Logger TaskLog, one LogFile under it for each log file given, and the
// configlet taskconfig.
package stub.server;

import java.io.File;
import java.net.InetAddress;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.XError;

public class Server implements IContainer {
	/** The server's error codes. */
	static final int INVALID = 0xC5010001, NOT_FOUND = 0xC5010002, UNREADABLE = 0xC5010003,
			STALE_COOKIE = 0xC501000B;
	/** Property types. */
	static final int INT32 = 2, UINT32 = 3, STRING = 8, SET = 10, VECTOR = 12, TIME = 65541;

	private final Vector objects = new Vector();
	private final String name;
	public final ServerObject root;

	public Server(File[] logFiles) {
		name = hostName();
		root = add(null, "Server", name);
		ServerObject logger = add(add(root, "LoggerContainer", "Logs"), "Logger", "TaskLog");
		PropertySet view = new PropertySet();
		column(view, "Time", 0x1, 0, 24);
		column(view, "Severity", 0x1, 1, 10);
		column(view, "Source", 0x1, 2, 14);
		column(view, "Message", 0x1, 3, 40);
		column(view, "Details", 0x20000, 4, 40);
		logger.set("View", SET, view);
		logger.set("ConfigId", UINT32, new Uint32(1));
		logger.set("FileSize", UINT32, new Uint32(1024));
		logger.set("MaxFiles", UINT32, new Uint32(5));
		logger.set("TimeOfExpiry", UINT32, new Uint32(7 * 24 * 60 * 60));
		for (File f : logFiles)
			add(logger, "LogFile", f.getName()).file = f;
		add(root, "VRTS_Configlet", "taskconfig");
	}

	private static String hostName() {
		try {
			return InetAddress.getLocalHost().getHostName();
		} catch (Exception e) {
			return "localhost";
		}
	}

	/** A column of the Logger's View; its position in the table and in the details dialog is no. */
	private static void column(PropertySet view, String name, long flag, long no, long length) {
		PropertySet c = new PropertySet();
		ServerObject.put(c, "DisplayName", STRING, name);
		ServerObject.put(c, "PropertyFlag", UINT32, new Uint32(flag));
		ServerObject.put(c, "ColumnNo", UINT32, new Uint32(no));
		ServerObject.put(c, "ColumnLength", UINT32, new Uint32(length));
		ServerObject.put(c, "DetailPositionNo", UINT32, new Uint32(no));
		ServerObject.put(view, name, SET, c);
	}

	private ServerObject add(ServerObject parent, String type, String name) {
		ServerObject o = new ServerObject(this, type, String.valueOf(objects.size()), name);
		objects.add(o);
		if (parent != null)
			parent.children.add(o);
		return o;
	}

	public Vector getObjects(String type) throws XError {
		Vector v = new Vector();
		for (Object o : objects)
			if (((ServerObject) o).isA(type))
				v.add(o);
		return v;
	}

	public Vector getObjects(Vector ids) throws XError {
		Vector v = new Vector();
		for (Object id : ids) {
			int i = Integer.parseInt((String) id);
			if (i < 0 || i >= objects.size())
				throw new XError(NOT_FOUND, "no object " + id);
			v.add(objects.get(i));
		}
		return v;
	}

	public String getServerName() {
		return name;
	}
}
