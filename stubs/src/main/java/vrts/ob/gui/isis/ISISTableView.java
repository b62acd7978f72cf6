// Stand-in for the console's API (the real one is not to be had): the console's default large view, a table
// of an object's children: the object column (the child's name) and its type.
package vrts.ob.gui.isis;

import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.views.table.ObjectColumn;

public class ISISTableView implements IView, ISISTableViewCustomizer {
	private final JTable table = new JTable();
	private final JScrollPane pane = new JScrollPane(table);

	public ISISTableView(IData obj) throws XError {
		Vector rows = new Vector();
		for (Object o : obj.getParentContainer().getObjects(obj.getChildren(null))) {
			IData child = (IData) o;
			Vector row = new Vector();
			row.add(child.getProperty("Name").getValue());
			row.add(child.getType());
			rows.add(row);
		}
		Vector names = new Vector();
		names.add(ISISUtility.getLocalString("LABEL.OBJECT"));
		names.add(ISISUtility.getLocalString("LABEL.TYPE"));
		table.setAutoCreateColumnsFromModel(false);
		table.setModel(new DefaultTableModel(rows, names));
		TableColumn name = new ObjectColumn(0);
		name.setHeaderValue(names.get(0));
		table.addColumn(name);
		TableColumn type = new TableColumn(1);
		type.setHeaderValue(names.get(1));
		table.addColumn(type);
	}

	public JComponent getViewComponent() {
		return pane;
	}

	public int getLocationPreference() {
		return 1;
	}

	public int getColumnCount() {
		return table.getColumnCount();
	}

	public TableColumn getColumn(int index) {
		return table.getColumnModel().getColumn(index);
	}

	public void removeColumn(TableColumn column) {
		table.removeColumn(column);
	}
}
