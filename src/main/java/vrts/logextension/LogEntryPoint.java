/*
 * Hooks the log feature into the host GUI's extension points. For a Logger object it empties the
 * child vector, so the node shows no children, and it swaps every view that prefers location 1 for
 * one cached LogView. For an object that LogCommon reports as a configlet, a lazily built
 * ConfigletMenu adds an open action aimed at the first Logger in that object's container. For
 * table views, TableCustomizer strips every column except ObjectColumn when the object is a
 * LoggerContainer. The common handler, the menu customizer and the table customizer are each
 * created on first request and reused afterwards.
 */
package vrts.logextension;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPopupMenu;
import javax.swing.table.TableColumn;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.extension.ClientExtensionAdapter;
import vrts.ob.gui.extension.CustomizeAdapter;
import vrts.ob.gui.extension.ICommon;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.extension.IMenuCustomizer;
import vrts.ob.gui.extension.IViewStore;
import vrts.ob.gui.extension.MenuCustomizerAdapter;
import vrts.ob.gui.isis.ISISTableView;
import vrts.ob.gui.isis.ISISTableViewCustomizer;
import vrts.ob.gui.utils.XErrorHelper;
import vrts.ob.gui.views.table.ObjectColumn;

public class LogEntryPoint extends ClientExtensionAdapter {

	/**
	 * LOGGER_CONT is tested with isA, LOGGER_OBJ is looked up in the parent container, and LOG_OBJ
	 * is the child type LogView reads from a Logger.
	 */
	public static final String LOGGER_CONT = "LoggerContainer";
	public static final String LOGGER_OBJ = "Logger";
	public static final String LOG_OBJ = "LogFile";

	LogView m_currentLogView;

	LogCommon m_logCommon;

	TableCustomizer m_logTableCustomizer;

	/**
	 * Stays null until the first configlet popup is requested; after that one instance serves
	 * every configlet.
	 */
	IMenuCustomizer m_configletMenu = null;
	/**
	 * Replaced each time a configlet popup menu is built; shutdown reads it to dispose a visible
	 * policy dialog.
	 */
	public PolicyAction action;

	/**
	 * We don't need environment object
	 */
	public void init(Environment env) {
	}

	public IMenuCustomizer getMenuHandler(IData currentObject) {
		// A configlet object gets the shared ConfigletMenu, created here on first use; any other
		// object gets null, so no popup customization applies.
		return ((LogCommon) getCommonHandler()).isConfiglet(currentObject) ? (m_configletMenu != null ? m_configletMenu
				: (m_configletMenu = new ConfigletMenu(this)))
				: null;
	}

	public void updateChildVector(IData obj, Vector v) {
		if (obj.getType().equalsIgnoreCase("Logger")) {
			// Clearing the vector in place leaves every Logger node without visible children.
			v.clear();
		}
	}

	public void updateViews(IData cobj, IViewStore vs) {
		if (cobj.getType().equalsIgnoreCase("Logger")) {
			processLogger(cobj, vs);
		}
	}

	/**
	 * Removes all the views with location preference 1 from the view store
	 * and adds the current log view.
	 * @param cobj
	 * @param vs
	 */
	private void processLogger(IData cobj, IViewStore vs) {
		// Each view preferring location 1 is removed, so the log view added next is the only one
		// there; LogView itself reports preference 1 by default.
		Enumeration enumViews = vs.getViews();
		IView largeView = null;
		while (enumViews.hasMoreElements()) {
			largeView = (IView) enumViews.nextElement();
			if (largeView.getLocationPreference() == 1) {
				vs.remove(largeView);
			}
		}
		currentLogUpdateViews(cobj, vs);
	}

	/**
	 * Shows the error and returns null when the container lookup raises XError.
	 */
	private Vector getCurrentData(IData currentObject, String type) {
		Vector data = null;
		try {
			// The lookup runs in the parent container of the current object, not among its
			// children.
			data = currentObject.getParentContainer().getObjects(type);
		} catch (XError xe) {
			XErrorHelper.processXError(LogExtensionUtility.getString("MESSAGE.GET_LOG_FAILED"), xe);
		}
		return data;
	}

	public ICommon getCommonHandler() {
		if (m_logCommon == null) {
			m_logCommon = new LogCommon();
		}
		return m_logCommon;
	}

	public ICustomize getViewCustomizerHandler(IView view) {
		if (view instanceof ISISTableView) {
			if (m_logTableCustomizer == null) {
				m_logTableCustomizer = new TableCustomizer(this);
			}
			return m_logTableCustomizer;
		}
		return null;
	}

	public String getId() {
		return "Log Extension";
	}

	public void shutdown() {
		if (m_currentLogView != null) {
			m_currentLogView.shutdown();
			m_currentLogView = null;
		}

		// The dialog is disposed only when an action exists, has a dialog, and that dialog is
		// currently showing.
		if (action != null && action.getPolicyDialog() != null && action.getPolicyDialog().isVisible())
			action.getPolicyDialog().dispose();
	}

	private IData getLoggerObject(IData currentObject) {

		// Takes the first Logger object in the container, or null when the lookup failed; an empty
		// result throws here.
		Vector data = getCurrentData(currentObject, LOGGER_OBJ);
		return (data == null) ? null : (IData) data.elementAt(0);
	}

	private void currentLogUpdateViews(IData cobj, IViewStore vs) {
		// The view is built for the first Logger seen; later calls add the same instance to the
		// store without passing the new object to it.
		if (m_currentLogView == null) {
			m_currentLogView = new LogView(cobj);
			m_currentLogView.setPersistent(true);
		}
		vs.add(m_currentLogView);
	}

	protected static class ConfigletMenu extends MenuCustomizerAdapter {
		private final LogEntryPoint owner;

		protected ConfigletMenu(LogEntryPoint owner) {
			this.owner = owner;
		}

		public void updatePopupMenu(IData cObj, JPopupMenu jm) {
			// Returning early when the lookup failed leaves the popup menu unchanged.
			IData currentObject = owner.getLoggerObject(cObj);
			if (currentObject == null)
				return;
			// A new PolicyAction is made for every popup and overwrites the previous one in
			// owner.action.
			owner.action = new PolicyAction(LogExtensionUtility.getString("LABEL.OPEN"),
					currentObject);
			jm.add(owner.action);
		}

	}

	protected static class TableCustomizer extends CustomizeAdapter {
		private final LogEntryPoint owner;

		protected TableCustomizer(LogEntryPoint owner) {
			this.owner = owner;
		}

		public void update(IData cObj, Object tview) {
			// To remove all the columns other than the Object Column only
			// for the logger container
			if (cObj.isA(LOGGER_CONT)
					&& tview instanceof ISISTableViewCustomizer) {
				TableColumn col = null;
				ISISTableViewCustomizer customizer = (ISISTableViewCustomizer) tview;
				// Walking from the last index down keeps the indexes still to be visited valid
				// after a removal; with four columns the loop checks indexes 3, 2, 1 and 0.
				int size = customizer.getColumnCount() - 1;
				for (int i = size; i >= 0; i--) {
					col = customizer.getColumn(i);
					if ( !(col instanceof ObjectColumn)) {
						customizer.removeColumn(col);
					}
				}
			}
		}
	}

	public static void main(String[] args) {

	}
}
