/*
 * Shows a logger's log files as a paged table, with a combo box to pick the file and buttons to
 * page up and down. init builds the action bar first, then setLogger creates the TableViewer, its
 * scroll pane and the combo contents, and only then is the pane added and the printer bound to the
 * same viewer. Combo and button actions all pass through one ActionPerform, which drives the
 * viewer and then calls enableDisable to set the buttons from the viewer's start and end flags. An
 * OBGUIAction registered with the event infrastructure refreshes the viewer on global refreshes,
 * and shutdown unregisters both that listener and the viewer's own events.
 */
package vrts.logextension;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.Pageable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.core.event.EventInfrastructure;
import vrts.ob.gui.core.event.OBGUIChangeEvent;
import vrts.ob.gui.core.event.OBGUIConnectionEvent;
import vrts.ob.gui.core.event.OBGUIEventListener;
import vrts.ob.gui.core.event.OBGUIViewEvent;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.TableViewUtility;
import vrts.ob.gui.utils.XErrorHelper;
import vrts.ob.gui.widgets.RolloverButton;
import vrts.obguiPrint.extension.IPrintable;
import vrts.obguiPrint.extension.table.TablePrinter;

public class LogView extends JPanel implements IView, IPrintable {
	IData m_data;

	TableViewer m_mainViewer;

	JScrollPane m_pane;

	Vector m_dataVt;

	boolean m_isPersistent = false;

	/**
	 * Starts at 1, the preference LogEntryPoint clears from the view store before adding this
	 * view.
	 */
	int m_pref = 1;

	JComboBox m_logSel;

	RolloverButton m_pageUpBtn, m_pageDownBtn;

	ActionPerform m_action;

	OBGUIAction m_obguiAction;
	TablePrinter mTablePrinter;

	public LogView(IData obj) {
		init(obj);
	}

	protected void init(IData obj) {
		m_data = obj;
		setLayout(new BorderLayout());
		// The action pane must exist before setLogger runs, because updateLogList fills the
		// m_logSel combo created there.
		add(getActionPane(), BorderLayout.SOUTH);
		setLogger(obj);
		// m_pane is only assigned inside setLogger, so it can be added to the panel only after
		// that call.
		add(m_pane);
		registerEvents();
		mTablePrinter = new TablePrinter();
		mTablePrinter.setTable(m_mainViewer);
		String title = LogExtensionUtility.getString("TITLE.PRINT_MSGFORMAT");
		// The print title becomes the localized title, a space, then the server name of the
		// logger's container.
		String machineName = m_data.getParentContainer().getServerName();
        mTablePrinter.setTitle(title + " " + machineName);
	}

	protected void registerEvents() {
		m_obguiAction = new OBGUIAction();
		EventInfrastructure.getEventInfrastructure().addOBGUIEventListener(m_obguiAction);
	}

	protected void unregisterEvents() {
		EventInfrastructure.getEventInfrastructure().removeOBGUIEventListener(m_obguiAction);
	}

	private JPanel getActionPane() {
		JPanel p = new JPanel(new BorderLayout(5, 5));
		JPanel p1 = new JPanel(new FlowLayout(FlowLayout.RIGHT, 10, 3));

		// create the page up, page down buttons
		ImageIcon upIcon = new ImageIcon(getClass().getResource("/images/arrow_up.gif"));
		if (upIcon != null) { // use icon if available.
			m_pageUpBtn = new RolloverButton(upIcon);
		} else {
			// labeled button
			m_pageUpBtn = new RolloverButton(LogExtensionUtility.getString("LABEL.PAGE_UP"));
		}
		m_pageUpBtn.setToolTipText(LogExtensionUtility.getString("TOOLTIP.PAGE_UP"));
		m_pageUpBtn.setActionCommand("PageUpButton");
		// Both buttons and the combo share the single ActionPerform from getActionObj and are told
		// apart by their action commands.
		m_pageUpBtn.addActionListener(getActionObj());

		ImageIcon downIcon = new ImageIcon(getClass().getResource("/images/arrow_do.gif"));

		if (downIcon != null) { // use icon if available.
			m_pageDownBtn = new RolloverButton(downIcon);
		} else {
			// labeled button
			m_pageDownBtn = new RolloverButton(LogExtensionUtility.getString("LABEL.PAGE_DOWN"));
		}
		m_pageDownBtn.setToolTipText(LogExtensionUtility.getString("TOOLTIP.PAGE_DOWN"));
		m_pageDownBtn.setActionCommand("PageDownButton");
		m_pageDownBtn.addActionListener(getActionObj());

		p1.add(m_pageUpBtn);
		p1.add(m_pageDownBtn);

		JPanel p2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 5));
		JLabel l = new JLabel(LogExtensionUtility.getString("LABEL.LOG_FILE"));
		m_logSel = new JComboBox();
		m_logSel.setEditable(false);
		m_logSel.setActionCommand("LogSelection");
		m_logSel.addActionListener(getActionObj());
		p2.add(l);
		p2.add(m_logSel);
		p.add(p2, BorderLayout.WEST);
		p.add(p1, BorderLayout.EAST);
		return p;
	}

	public void setLogger(IData logger) {
		m_data = logger;
		// Each call replaces the viewer and scroll pane; within init the pane is added to the
		// panel and bound to the printer afterwards, not here.
		m_mainViewer = new TableViewer(logger);
		m_pane = TableViewUtility.getViewScrollPane(m_mainViewer);
		updateLogList(logger);
	}

	private void updateLogList(IData logger) {
		// m_dataVt is assigned before any item is added, because adding to the combo can fire a
		// LogSelection action whose handler looks the name up in m_dataVt.
		m_logSel.removeAllItems();
		m_dataVt = getLogObjects(logger);
		if (m_dataVt == null)
			return;
		int size = m_dataVt.size();
		IData obj = null;
		for (int i = 0; i < size; i++) {
			obj = (IData) m_dataVt.elementAt(i);
			m_logSel.addItem(getIDataName(obj));
		}
		// The combo is enabled only when there is a choice; with one file it is disabled but still
		// shows that file.
		m_logSel.setEnabled(size > 1);
		// With an empty list nothing is selected, because index 0 is not a valid selection.
		if (size > 0)
			m_logSel.setSelectedIndex(0);
	}

	private Vector getLogObjects(IData logger) {
		String type = LogEntryPoint.LOG_OBJ;
		Vector data = null;
		try {
			Vector v = logger.getChildren(type);
			// The Logger's LogFile child references are resolved to objects through the parent
			// container; on XError the error is shown and null is returned, which leaves the combo
			// empty.
			data = logger.getParentContainer().getObjects(v);
		} catch (XError xe) {
			XErrorHelper.processXError(LogExtensionUtility.getString("MESSAGE.GET_LOG_FAILED"), xe);
		}
		return data;
	}

	/** Returns the name of the specified IData.
	 * @param obj the data for which the name is needed
	 * @return the value of the name field of the specified IData object
	*/
	protected String getIDataName(IData obj) {
        // The localized unknown label is returned whenever the object, its Name property or that
        // property's value is null.
        String val = LogExtensionUtility.getString("LABEL.UNKNOWN");
        if  (obj == null)
            return val;

        // check property
        Property prop = obj.getProperty(LogExtensionUtility.NAME_PROP);
        if (prop == null)
            return val;

        // check value
        Object value = prop.getValue();
        if  (value == null)
            return val;

        return value.toString();
    }
    protected ActionPerform getActionObj()  {
        if  (m_action == null)  {
            m_action = new ActionPerform();
        }
        return  m_action;
    }
    
	public String getID() {
		return "Log View";
	}
	
	public String getTitle() {
		return LogExtensionUtility.getString("TITLE.LOG");
	}

	public javax.swing.JComponent getViewComponent() {
		return this;
	}

	/**
	 * Sets the persistence of this view, i.e the visibility of this view
	 */
	public void setPersistent(boolean persistent) {
		m_isPersistent = persistent;
	}

	/**
	 * Returns the current persistence value of this view.
	 */
	public boolean isPersistent() {
		return m_isPersistent;
	}

	public Image getIcon() {
		return new ImageIcon(getClass().getResource("/images/currentlog.gif")).getImage();
	}

	/**
	 * This method will be called when the view component is being removed from
	 * the view store. Here, we're supposed to clean up all the stuff acquired
	 * by this object.
	 */
	public void shutdown() {
		unregisterEvents();
		if (m_data == null)
			return;
		// The viewer's events are unregistered against the same container they were bound to,
		// found through the current logger.
		m_mainViewer.unregisterEvents(m_data.getParentContainer());
	}

	/**
	 * The views space will have only one large view. This method sets various
	 * preferences available to the view.
	 */
	public void setLocationPreference(int preference) {
		m_pref = preference;
	}

	/**
	 * The views space will have only one large view. This method gets the
	 * location preference of the view.
	 */
	public int getLocationPreference() {
		return m_pref;
	}

	private IData getCurrentData(String logfile) {
		// removeAllItems leaves the combo with no selection, so a LogSelection event fired then
		// ends here with null.
		if (logfile == null)
			return null;
		int size = m_dataVt.size();
		for (int i = 0; i < size; i++) {
			// Files are matched by display name and the first match wins, so two files with the
			// same name always resolve to the earlier one.
			if (logfile.equals(getIDataName((IData) m_dataVt.elementAt(i))))
				return (IData) m_dataVt.elementAt(i);
		}
		return null;
	}

	class  ActionPerform implements ActionListener  {

        public  void    actionPerformed( ActionEvent    e   )   {
            String  val =   e.getActionCommand();
            if  (val.equals("LogSelection"))    {
				String selected = (String) m_logSel.getSelectedItem();
				IData data = getCurrentData(selected);
				if (data != null) {
					// After the viewer's content changes, the buttons are updated and the panel is
					// revalidated so the table is laid out again.
					m_mainViewer.setLogObject(data);
					enableDisable();
					LogView.this.invalidate();
					LogView.this.revalidate();
				}
				return;
			} else if (val.equals("PageUpButton")) {
				// Paging asks the viewer for the previous or next block; enableDisable then
				// reflects whether the start or end has been reached.
				m_mainViewer.fireGetPrevious();
				enableDisable();
				LogView.this.invalidate();
				LogView.this.revalidate();
				return;
			} else if (val.equals("PageDownButton")) {
				m_mainViewer.fireGetNext();
				enableDisable();
				LogView.this.invalidate();
				LogView.this.revalidate();
				return;
			}
        }
	}
	/**
	 * This handle refreshes so that the panels get updated
	 *
	 */
	class OBGUIAction implements OBGUIEventListener {
		public void refresh() {
			Debug
					.write("===========doing refresh from task log view");
			// Refresh can arrive from the event infrastructure at any time, so the viewer is
			// checked before use.
			if (m_mainViewer != null) {
				m_mainViewer.refresh();
				enableDisable();
			}
		}

		public void objectSelected(OBGUIViewEvent e) {
		};

		public void objectDoubleClicked(OBGUIViewEvent e) {
		};

		public void objectChanged(OBGUIChangeEvent e) {
		}

		public void onConnect(OBGUIConnectionEvent e) {
		}

		public void onDisconnect(OBGUIConnectionEvent e) {
		}
	}

	protected void enableDisable() {
		// Page up is disabled at the start of the events and page down at the end; both are
		// enabled in between.
		m_pageUpBtn.setEnabled(!m_mainViewer.isStartOfEvent());
		m_pageDownBtn.setEnabled(!m_mainViewer.isEndOfEvent());
	}
	
		public long getId() {	
			return 2L;
		}

		public Pageable getPrintDocument() {
			// Printing and page setup are delegated to the TablePrinter that init bound to the
			// table viewer.
			return mTablePrinter.getPrintDocument();
		}

		public ActionListener getPageSetupActionListener() {
			return mTablePrinter.getPageSetupActionListener();
		}

		public boolean enablePageSetup() {
			return true;
		}

		public boolean enablePrint() {
			return true;
		}
	
}
