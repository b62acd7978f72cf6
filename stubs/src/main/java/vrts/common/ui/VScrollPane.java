// Stand-in for the console's API (the real one is not to be had): a scroll pane that scrolls up and down only.
package vrts.common.ui;

import java.awt.Component;

import javax.swing.JScrollPane;

public class VScrollPane extends JScrollPane {
	public VScrollPane(Component view) {
		super(view, VERTICAL_SCROLLBAR_AS_NEEDED, HORIZONTAL_SCROLLBAR_NEVER);
	}
}
