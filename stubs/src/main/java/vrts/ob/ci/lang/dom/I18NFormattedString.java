// Stand-in for the console's API (the real one is not to be had): a server message with {0}-style
// insertion strings and their values.
package vrts.ob.ci.lang.dom;

public class I18NFormattedString {
	private final I18N format;
	private final Object[] args;

	public I18NFormattedString(I18N format, Object[] args) {
		this.format = format;
		this.args = args;
	}

	public I18N getFormat() {
		return format;
	}

	public Object[] getArguments() {
		return args;
	}
}
