// Stand-in for the console's API (the real one is not to be had): an error from the server, with its code.
package vrts.ob.ci.utils;

public class XError extends Exception {
	private final int code;

	public XError(int code, String message) {
		super(message);
		this.code = code;
	}

	public int getErrorCode() {
		return code;
	}
}
