// Stand-in for the console's API (the real one is not to be had): the console's debug log, written to
// standard error when the console runs with -Ddebug=true.
package vrts.ob.gui.utils;

import vrts.ob.gui.core.Environment;

public class Debug {
	public static void write(Object message) {
		if (Environment.debug)
			System.err.println(message);
	}
}
