// Stand-in for the console's API (the real one is not to be had): the columns of a console table view, for an
// extension to change.
package vrts.ob.gui.isis;

import javax.swing.table.TableColumn;

public interface ISISTableViewCustomizer {
	int getColumnCount();

	TableColumn getColumn(int index);

	void removeColumn(TableColumn column);
}
