// Stand-in for the console's API (the real one is not to be had): a GUID written {8-4-4-4-12} in hex.
package vrts.ob.ci.lang.dom;

import java.util.UUID;

public class GUID {
	private final UUID value;

	public GUID(String text) {
		if (!text.matches("\\{\\p{XDigit}{8}(-\\p{XDigit}{4}){3}-\\p{XDigit}{12}\\}"))
			throw new IllegalArgumentException("not a GUID: " + text);
		value = UUID.fromString(text.substring(1, text.length() - 1));
	}

	public boolean equals(Object o) {
		return o instanceof GUID && ((GUID) o).value.equals(value);
	}

	public int hashCode() {
		return value.hashCode();
	}

	public String toString() {
		return "{" + value + "}";
	}
}
