// Stand-in for the console's API (the real one is not to be had): fills a server message's insertion strings.
package vrts.ob.gui.utils;

import java.text.MessageFormat;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.I18NFormattedString;

public class InsertionStringParser {
	public static String getFormattedString(I18NFormattedString message, IData obj) {
		return MessageFormat.format(I18NUtility.lookup(message.getFormat(), obj.getParentContainer()),
				message.getArguments());
	}
}
