// Stand-in for the console's API (the real one is not to be had): an unsigned 32-bit value.
package vrts.ob.ci.lang.dom;

public class Uint32 {
	private final long value;

	public Uint32(long value) {
		this.value = value & 0xFFFFFFFFL;
	}

	public int intValue() {
		return (int) value;
	}

	public long longValue() {
		return value;
	}

	public String toString() {
		return String.valueOf(value);
	}
}
