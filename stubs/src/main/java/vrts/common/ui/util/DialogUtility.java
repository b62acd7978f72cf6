// Stand-in for the console's API (the real one is not to be had): keeps a window on the screen.
package vrts.common.ui.util;

import java.awt.Rectangle;
import java.awt.Window;

public class DialogUtility {
	/** Shrinks the window to the screen and moves it inside. */
	public static void ensureFitToScreen(Window w) {
		Rectangle screen = w.getGraphicsConfiguration().getBounds();
		Rectangle r = w.getBounds();
		r.width = Math.min(r.width, screen.width);
		r.height = Math.min(r.height, screen.height);
		r.x = Math.max(screen.x, Math.min(r.x, screen.x + screen.width - r.width));
		r.y = Math.max(screen.y, Math.min(r.y, screen.y + screen.height - r.height));
		w.setBounds(r);
	}
}
