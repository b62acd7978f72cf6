// Stand-in for the console's API (the real one is not to be had): properties by key, in insertion order.
package vrts.ob.ci.dom;

import java.util.LinkedHashMap;
import java.util.Vector;

import vrts.ob.ci.utils.XError;

public class PropertySet {
	private final LinkedHashMap map = new LinkedHashMap();

	/** Adds the property, or replaces the one of the same key; a property without a key is refused. */
	public void insert(Property p) throws XError {
		if (p == null || p.getKey() == null)
			throw new XError(0xC5010001, "a property needs a key");
		map.put(p.getKey(), p);
	}

	public Property getProperty(String key) {
		return (Property) map.get(key);
	}

	public Vector getPropertyNames() {
		return new Vector(map.keySet());
	}

	public Vector getProperties() {
		return new Vector(map.values());
	}
}
