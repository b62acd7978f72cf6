// Stand-in for the console's API (the real one is not to be had): a view the console's File menu can print.
package vrts.obguiPrint.extension;

import java.awt.event.ActionListener;
import java.awt.print.Pageable;

public interface IPrintable {
	Pageable getPrintDocument();

	ActionListener getPageSetupActionListener();

	boolean enablePageSetup();

	boolean enablePrint();
}
