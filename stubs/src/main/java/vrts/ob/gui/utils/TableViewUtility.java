// Stand-in for the console's API (the real one is not to be had): the scroll pane the console puts its tables in.
package vrts.ob.gui.utils;

import javax.swing.JScrollPane;
import javax.swing.JTable;

public class TableViewUtility {
	public static JScrollPane getViewScrollPane(JTable table) {
		JScrollPane pane = new JScrollPane(table);
		pane.getViewport().setBackground(table.getBackground());
		return pane;
	}
}
