// Stand-in for the console's API (the real one is not to be had): a signed 32-bit value.
package vrts.ob.ci.lang.dom;

public class Int32 {
	private final int value;

	public Int32(int value) {
		this.value = value;
	}

	public int intValue() {
		return value;
	}

	public String toString() {
		return String.valueOf(value);
	}
}
