// Stand-in for the console's API (the real one is not to be had): the column of a console table that shows
// the object itself.
package vrts.ob.gui.views.table;

import javax.swing.table.TableColumn;

public class ObjectColumn extends TableColumn {
	public ObjectColumn(int modelIndex) {
		super(modelIndex);
	}
}
