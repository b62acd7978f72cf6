// Stand-in for the console's API (the real one is not to be had): an operation sent to a server object.
package vrts.ob.ci.compat30.dom;

import java.util.HashMap;

public class ISISOperation {
	private final int major, minor;
	private final HashMap values = new HashMap();

	public ISISOperation(int major, int minor) {
		this.major = major;
		this.minor = minor;
	}

	public int getMajorCode() {
		return major;
	}

	public int getMinorCode() {
		return minor;
	}

	public void setOperationValue(String name, Object value) {
		values.put(name, value);
	}

	public Object getOperationValue(String name) {
		return values.get(name);
	}
}
