/*
 * Shows log records in a single-selection JTable. Its model is built from the first data object
 * given and is later repointed to each log object that is set. Construction sets the data, builds
 * the view over the model, sizes and reorders columns from the model reader's base column set, and
 * gives every column one header renderer. Clicks select a row: a right-click offers a details menu
 * and a double-click opens a details dialog. That dialog's Previous and Next buttons route back
 * through actionPerformed to move the selection and refill the dialog. A property listener keeps
 * the row height at least the view font size.
 */
package vrts.logextension;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.gui.core.preferences.PreferenceManager;
import vrts.ob.gui.views.table.ObHeaderRenderer;

public class TableViewer extends JTable implements ActionListener {
    /**
     * Lower bound in pixels for row height; TableRowListener uses a larger font size in its place.
     */
    private int MINIMUM_ROW_HEIGHT = 16;

    TableModel m_model;

    IData m_loggerdata;

    IData m_logdata;

    JButton m_prevBtn;

    JButton m_nextBtn;

    public TableViewer(IData idata) {
        init(idata);
        // The listener runs on every table property change, so the row height is rechecked
        // whenever any property changes, not only when the font changes.
        addPropertyChangeListener(new TableRowListener());
    }

    protected void init(IData idata) {
        // Order matters: createView installs m_model, which setLogObject creates on the first
        // call, and setHeaderRenderer needs the columns that the installed model produces.
        setLogObject(idata);
        createView();
        registerEvents(idata.getParentContainer());
        setHeaderRenderer();
    }

    /**
     * Does nothing here, as does unregisterEvents, which shutdown calls with the logger's parent
     * container.
     */
    protected void registerEvents(IContainer icontainer) {
    }

    protected void unregisterEvents(IContainer icontainer) {
    }

    protected void createView() {
        setModel(m_model);
        adjustAllColumnSize();

        // With auto-resize off, the preferred widths computed by adjustAllColumnSize are kept
        // instead of being stretched to fit the viewport.
        setAutoResizeMode(AUTO_RESIZE_OFF);
        setShowGrid(false);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        addMouseListener(new MouseAdapter() {
            JPopupMenu m_menu;

            public void mouseClicked(MouseEvent e) {
                Point p = e.getPoint();
                int rowIdx = rowAtPoint(p);

                // A click below the last row gives -1 and is ignored.
                if (rowIdx < 0)
                    return;
                // Selecting first makes the popup's Details action and the double-click check act
                // on the clicked row.
                setRowSelectionInterval(rowIdx, rowIdx);
                if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {

                    // The menu is built on the first right-click and reused for later ones.
                    if (m_menu == null) {
                        m_menu = new JPopupMenu();
                        m_menu.add(new DetailAction(TableViewer.this,
                                                    LogExtensionUtility.getString("LABEL.DETAILS")));
                    }
                    m_menu.show(TableViewer.this, e.getX(), e.getY());
                }

                int count = e.getClickCount();

                // The second click of a double-click on the row just selected opens the details.
                if (count == 2 && rowIdx == getSelectedRow()) {

                    showUserDialog(rowIdx);
                }
            }
        });
    }

    /**
     * set the columns width as per their Field Length
     * Adjust the column sequence
     */
    private void adjustAllColumnSize() {
        // Without a view property there is no model reader and no column to size.
        if (m_model.getModelReader() == null)
            return;
        DefaultTableCellRenderer renderer = (DefaultTableCellRenderer) getTableHeader().getDefaultRenderer();
        Font headerFont = renderer.getFont();
        FontMetrics fontMetrics = renderer.getFontMetrics(headerFont);
        ArrayList list = m_model.getModelReader().getBaseColSet();
        TableColumnModel tcm = getColumnModel();
        int listSize = list.size();

        for (int i = 0; i < listSize; i++) {
            FieldSet fieldSet = (FieldSet) list.get(i);
            String propName = fieldSet.getDisplayName();
            int fieldWidth = fieldSet.getBasicLength();
            int fieldPosition = fieldSet.getBasicPosition();
            TableColumn col = getColumn(propName);
            
            // Width is the header font's width of the name's first character times the field's
            // basic length; for example, a 7-pixel character and length 12 give 84 pixels.
            col.setPreferredWidth(fontMetrics.charWidth(propName.charAt(0))
                    * fieldWidth);          
            int modelIndex = col.getModelIndex();

            // A column moves only when both its model index and target position are non-negative
            // and inside the base set; moveColumn takes the current view index, looked up by
            // identifier because earlier moves can shift it.
            if (modelIndex > -1 && fieldPosition > -1) {
                if (modelIndex < listSize && fieldPosition < listSize) {
                    tcm.moveColumn(tcm.getColumnIndex(col.getIdentifier()),
                            fieldPosition);
                }
            }
        }
    }

    public void fireGetNext() {
        m_model.fireGetNext();
    }

    public void fireGetPrevious() {
        m_model.fireGetPrevious();
    }

    public boolean isStartOfEvent() {
        return m_model.isStartOfEvent();
    }

    public boolean isEndOfEvent() {
        return m_model.isEndOfEvent();
    }

    public void refresh() {
        if (m_model != null)
            m_model.refresh();
    }

    public void setLogObject(IData idata) {
        if (idata == null)
            return;

        // The first call gives the logger, whose view builds the model. An existing model is
        // reused and only repointed to the log object, so the table keeps the same model instance.
        if (m_model == null) {
            m_loggerdata = idata;
            m_model = new TableModel(m_loggerdata);
        } else {
            m_logdata = idata;
            m_model.setLogObject(m_logdata);
        }
    }

    public String getID() {
        return "Log View";
    }

    public String getTitle() {
        return LogExtensionUtility.getString("TITLE.LOG");
    }

    public void shutdown() {
        if (m_loggerdata == null)
            return;
        IContainer icontainer = m_loggerdata.getParentContainer();
        unregisterEvents(icontainer);
    }

    public void onChange(ChangeNotification changenotification) {
    }

    public void onEvent(EventNotification eventnotification) {
    }

    public long getId() {
        return 2L;
    }

    public void onConnectionBreak(IContainer icontainer) {
    }

    protected void showUserDialog(int rowIdx) {
        Object obj = m_model.getExtraValue(rowIdx);

        // Only rows whose extra value is an Object array open the dialog; other values are
        // ignored.
        if (obj == null)
            return;
        if (obj instanceof Object[]) {

            // The buttons are created once and reused for each dialog, so this viewer is not added
            // again as their listener.
            if ((m_prevBtn == null) || (m_nextBtn == null)) {
                m_prevBtn = getButton(LogExtensionUtility.getString("LABEL.PREVIOUS"));
                m_nextBtn = getButton(LogExtensionUtility.getString("LABEL.NEXT"));
            }
            // Example: with 5 rows and row 4 selected, Previous is enabled and Next is disabled.
            enableDisableButton();
            // The dialog takes the base and advanced property display-name lists from the model
            // reader, then receives the row's value array.
            LogDetailsDialog dialog = LogDetailsDialog.getInstance(m_model.getModelReader()
                    .getBasePropList(ModelReader.DISPLAY_NAME), m_model
                    .getModelReader().getAdvancePropList(
                            ModelReader.DISPLAY_NAME));

            dialog.addButton(m_prevBtn);
            dialog.addButton(m_nextBtn);
            dialog.setAllValue((Object[]) obj);
            dialog.showData();

        }
    }

    /**
     * getButton Method To get Button With Action Listener
     * @param commandName
     * @return JButton
     */
    protected JButton getButton(String commandName) {
        JButton btn = new JButton(commandName);
        // The action command equals the label, which actionPerformed compares against the same
        // localized strings.
        btn.setActionCommand(commandName);
        btn.addActionListener(this);
        return btn;
    }

    private void enableDisableButton() {
        int selRow = getSelectedRow();
        m_prevBtn.setEnabled(selRow > 0);
        m_nextBtn.setEnabled(selRow < (m_model.getRowCount() - 1));
    }

    public void actionPerformed(ActionEvent ae) {
        String commandName = ae.getActionCommand();
        int selRow = getSelectedRow();
        if (commandName.equals(LogExtensionUtility.getString("LABEL.PREVIOUS"))) {
            int preRow = selRow - 1;
            // At row 0, preRow is -1, so the selection and dialog stay as they are.
            if (preRow < 0) // First Row
                return;
            setRowSelectionInterval(preRow, preRow);
            showUserDialog(preRow);
        }
        if (commandName.equals(LogExtensionUtility.getString("LABEL.NEXT"))) {
            int nextRow = selRow + 1;
            // With 5 rows and row 4 selected, nextRow is 5, which exceeds 4, so nothing changes.
            if (nextRow > (m_model.getRowCount() - 1)) // Last Row
                return;
            setRowSelectionInterval(nextRow, nextRow);
            showUserDialog(nextRow);
        }

    }

    /**
     * To set column Header Renderer
     */
    private void setHeaderRenderer() {
        // A single renderer instance is shared by all columns present at this point.
        ObHeaderRenderer renderer = new ObHeaderRenderer();
        int count = getColumnCount();
        TableColumnModel tcm = getColumnModel();

        for (int i = 0; i < count; i++) {
            TableColumn col = tcm.getColumn(i);

            col.setHeaderRenderer(renderer);
        }
    }

    static class DetailAction extends AbstractAction {
        private final TableViewer viewer;

        public DetailAction(final TableViewer viewer, String label) {
            super(label);
            this.viewer = viewer;
        }

        public void actionPerformed(ActionEvent e) {
            // Uses the current selection, which the mouse handler set to the clicked row before
            // showing the menu.
            viewer.showUserDialog(viewer.getSelectedRow());
        }
    }

    private class TableRowListener implements PropertyChangeListener {
        public void propertyChange(PropertyChangeEvent evt) {

            int finalHeight = MINIMUM_ROW_HEIGHT;
            Font f = PreferenceManager.getPreferenceManager().getViewFont();
            
            int size = f.getSize();

            // Example: a 12-point font keeps the height at 16, while a 20-point font raises it to
            // 20.
            if (size > MINIMUM_ROW_HEIGHT) {
                finalHeight = f.getSize();
            }

            // setRowHeight fires a rowHeight property change back to this listener; the equality
            // check stops that from recursing.
            if (getRowHeight() != finalHeight) {
                setRowHeight(finalHeight);
            }
        }
    }
}
