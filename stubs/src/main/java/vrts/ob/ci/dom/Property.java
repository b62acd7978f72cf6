// Stand-in for the console's API (the real one is not to be had): a typed, keyed value.
package vrts.ob.ci.dom;

public class Property {
	private String key;
	private int type;
	private Object value;

	public Property() {
	}

	public Property(String key, int type, Object value) {
		this.key = key;
		this.type = type;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public int getPropertyType() {
		return type;
	}

	public void setPropertyType(int type) {
		this.type = type;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
