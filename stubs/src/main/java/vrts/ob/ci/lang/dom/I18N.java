// Stand-in for the console's API (the real one is not to be had): a server message to be shown in the
// user's language; this stand-in's server speaks English only, so it holds the text.
package vrts.ob.ci.lang.dom;

public class I18N {
	private final String text;

	public I18N(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
