// Stand-in for the console's API (the real one is not to be had): which system the console runs on.
package vrts.ob.gui.utils;

public class OS {
	private static final String name = System.getProperty("os.name");

	public static boolean isLinux() {
		return name.startsWith("Linux");
	}

	public static boolean isWindows() {
		return name.startsWith("Windows");
	}
}
