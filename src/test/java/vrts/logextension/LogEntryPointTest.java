/*
 * Exercises LogEntryPoint end to end against a Server built from log files that Logs writes into a
 * temporary folder: first holds 60 records and second holds 5. Each test gets a fresh extension
 * from start. The tests open views or dialogs on the Swing event thread via Gui and read results
 * back from the table model and the dialogs. stop shuts the extension down and disposes the frame.
 * Expected messages follow the numbering in Logs, so a newest-first page of 25 rows from the
 * 60-record file runs from Message 60 down to Message 36.
 */
package vrts.logextension;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dialog;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stub.console.ViewStore;
import stub.server.Server;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.event.EventInfrastructure;
import vrts.ob.gui.extension.ICommon;
import vrts.ob.gui.isis.ISISTableView;
import vrts.ob.gui.isis.ISISUtility;
import vrts.ob.gui.views.table.ObjectColumn;

/** The log extension as the console joins it: LogEntryPoint over the stand-in server. */
class LogEntryPointTest {
	/**
	 * JUnit gives each test a new folder, so log files never carry over between tests.
	 */
	@TempDir
	File dir;
	File first, second;
	Server server;
	LogEntryPoint extension;
	JFrame frame;

	@BeforeEach
	void start() {
		first = Logs.write(dir, "tasks.log", 60);
		second = Logs.write(dir, "old.log", 5);
		// The file order matters: the tests expect the view to open on the first file given.
		start(first, second);
	}

	/**
	 * Builds a new Server and a new extension; theSelectorIsDisabledWithOneFileAndEmptyWithNone
	 * calls it again in mid-test after calling stop by hand.
	 */
	void start(File... files) {
		server = new Server(files);
		extension = new LogEntryPoint();
		extension.init(new Environment());
	}

	@AfterEach
	void stop() {
		// Runs on the event thread because shutdown and dispose touch Swing components; frame
		// stays null in tests that open no view.
		Gui.run(() -> {
			extension.shutdown();
			if (frame != null)
				frame.dispose();
		});
	}

	IData object(String type) {
		try {
			// The first object of the type is taken; the checked exception is wrapped so the call
			// also works inside lambdas such as Gui.run.
			return (IData) server.getObjects(type).get(0);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Selects TaskLog as the console does, and shows its one large view. */
	LogView open() {
		return open(object("Logger"));
	}

	LogView open(IData logger) {
		// Does what the console does: a store holding the default ISISTableView goes to
		// updateViews, which is expected to leave exactly one view, the LogView. That view is then
		// shown in a 900 by 600 frame so it is laid out and painted.
		return Gui.onEdt(() -> {
			ViewStore store = new ViewStore();
			store.add(new ISISTableView(logger));
			extension.updateViews(logger, store);
			List views = Collections.list(store.getViews());
			assertEquals(1, views.size());
			LogView view = (LogView) views.get(0);
			frame = new JFrame();
			frame.add(view.getViewComponent());
			frame.setSize(900, 600);
			frame.setVisible(true);
			return view;
		});
	}

	static String message(LogView view, int row) {
		// Column 3 is Message in the expected column order Time, Severity, Source, Message.
		return Gui.onEdt(() -> (String) view.m_mainViewer.getModel().getValueAt(row, 3));
	}

	static int rows(LogView view) {
		return Gui.onEdt(view.m_mainViewer::getRowCount);
	}

	static void press(AbstractButton b) {
		Gui.run(b::doClick);
	}

	/** Opens taskconfig > Open and gives the policy dialog. */
	PolicyDialog openPolicy() {
		IData config = object("VRTS_Configlet");
		JPopupMenu popup = new JPopupMenu();
		Gui.run(() -> extension.getMenuHandler(config).updatePopupMenu(config, popup));
		JMenuItem open = (JMenuItem) popup.getComponent(0);
		assertEquals(LogExtensionUtility.getString("LABEL.OPEN"), open.getText());
		// Clicked later because the dialog is modal; a click through Gui.run would not return
		// until the dialog closed.
		SwingUtilities.invokeLater(open::doClick);
		// The title is TITLE.SETTINGS_FMT with the server name filled in.
		return (PolicyDialog) Gui.dialog(MessageFormat.format(LogExtensionUtility.getString("TITLE.SETTINGS_FMT"),
				server.getServerName()));
	}

	@Test
	void logViewShowsTheNewestRecordsOfTheFirstFile() {
		LogView view = open();
		assertEquals(25, rows(view));
		List names = new ArrayList();
		for (int c = 0; c < view.m_mainViewer.getColumnCount(); c++)
			names.add(view.m_mainViewer.getColumnName(c));
		assertEquals(List.of("Time", "Severity", "Source", "Message"), names);
		assertEquals("Message 60", message(view, 0));
		assertEquals("Message 36", message(view, 24));
	}

	@Test
	void anotherLogFileReloadsTheTable() {
		LogView view = open();
		assertTrue(view.m_logSel.isEnabled());
		// old.log has 5 records, so the whole file fits on one page.
		Gui.run(() -> view.m_logSel.setSelectedItem("old.log"));
		assertEquals(5, rows(view));
		assertEquals("Message 5", message(view, 0));
	}

	@Test
	void theSelectorIsDisabledWithOneFileAndEmptyWithNone() {
		// With a single file the selector is disabled; stop runs by hand before restarting so that
		// the first extension is shut down and its frame disposed.
		start(second);
		assertFalse(open().m_logSel.isEnabled());
		stop();
		// With no files at all, the selector has no items and the table has no rows.
		start(new File[0]);
		LogView view = open();
		assertEquals(0, view.m_logSel.getItemCount());
		assertEquals(0, rows(view));
	}

	@Test
	void aLoggerWithoutAViewShowsAnEmptyTable() {
		// The logger here is a FakeData with an empty property set; after a LogFile object is set,
		// the test expects no columns and no rows.
		LogView view = open(new FakeData(new PropertySet()));
		Gui.run(() -> view.m_mainViewer.setLogObject(object("LogFile")));
		assertEquals(0, Gui.onEdt(view.m_mainViewer::getColumnCount));
		assertEquals(0, rows(view));
	}

	@Test
	void pageDownAndUpMoveByAPageAndStopAtTheEnds() {
		// Trace over 60 records at 25 per page: the first page is 60 to 36 and Page Down gives 35
		// to 11. Page Down again gives the last 10 rows, 10 to 1, and disables Page Down. Two Page
		// Ups return to 60 to 36 and disable Page Up.
		LogView view = open();
		assertFalse(view.m_pageUpBtn.isEnabled());
		press(view.m_pageDownBtn);
		assertEquals("Message 35", message(view, 0));
		assertTrue(view.m_pageUpBtn.isEnabled() && view.m_pageDownBtn.isEnabled());
		press(view.m_pageDownBtn);
		assertEquals(10, rows(view));
		assertEquals("Message 10", message(view, 0));
		assertFalse(view.m_pageDownBtn.isEnabled());
		press(view.m_pageUpBtn);
		press(view.m_pageUpBtn);
		assertEquals("Message 60", message(view, 0));
		assertFalse(view.m_pageUpBtn.isEnabled());
	}

	@Test
	void refreshShowsNewRecords() {
		LogView view = open();
		// Records 61 and 62 are appended to the file; the refresh is expected to reload the newest
		// page.
		Logs.append(first, 61, 62);
		Gui.run(EventInfrastructure.getEventInfrastructure()::refresh);
		assertEquals("Message 62", message(view, 0));
	}

	@Test
	void recordDetailsOpenOnDoubleClickAndFromThePopup() {
		LogView view = open();
		TableViewer table = view.m_mainViewer;
		Rectangle cell = Gui.onEdt(() -> table.getCellRect(1, 0, true));
		// A left-button double click (click count 2) on row 1, which shows Message 59; it is
		// posted later since it opens a modal dialog.
		SwingUtilities.invokeLater(() -> table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0,
				cell.x + 2, cell.y + 2, 2, false, MouseEvent.BUTTON1)));
		Dialog details = Gui.dialog(ISISUtility.getLocalString("LABEL.DETAILS"));
		// The first advanced value is the Details text area and the fourth base value is the
		// Message label.
		JTextArea text = Gui.onEdt(() -> (JTextArea) ((LogDetailsDialog) details).getAdvValueList().get(0));
		JLabel message = Gui.onEdt(() -> (JLabel) ((LogDetailsDialog) details).getBaseValueList().get(3));
		assertEquals("Details 59", text.getText());
		assertEquals("Message 59", message.getText());
		// Next moves to the older record 58; two Previous go back to 59 and then 60, the newest,
		// where Previous is disabled.
		Gui.press(details, "Next");
		Gui.waitUntil(() -> text.getText().equals("Details 58"));
		Gui.press(details, "Previous");
		Gui.press(details, "Previous");
		Gui.waitUntil(() -> text.getText().equals("Details 60"));
		assertFalse(Gui.button(details, "Previous").isEnabled());
		Gui.press(details, ISISUtility.getLocalString("LABEL.CLOSE"));
		Gui.waitUntil(() -> !details.isShowing());

		// A right-button click flagged as a popup trigger; the popup it shows is then found as the
		// first element of the MenuSelectionManager's selected path.
		SwingUtilities.invokeLater(() -> table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0,
				InputEvent.BUTTON3_MASK, cell.x + 2, cell.y + 2, 1, true, MouseEvent.BUTTON3)));
		Gui.waitUntil(() -> MenuSelectionManager.defaultManager().getSelectedPath().length > 0);
		JPopupMenu popup = Gui.onEdt(() -> (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0]);
		Gui.press(popup, LogExtensionUtility.getString("LABEL.DETAILS"));
		Gui.waitUntil(() -> details.isShowing() && text.getText().equals("Details 59"));
		// Fires the Escape key binding of the Close button to check that Escape also closes the
		// dialog.
		Gui.run(() -> Gui.button(details, ISISUtility.getLocalString("LABEL.CLOSE"))
				.getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true)).actionPerformed(null));
		Gui.waitUntil(() -> !details.isShowing());
	}

	@Test
	void theLogTablePrints() throws Exception {
		LogView view = open();
		// Prints into an off-screen image, so no printer is needed; the 25 rows fit on one page,
		// so page index 1 must give NO_SUCH_PAGE.
		assertTrue(view.enablePrint() && view.enablePageSetup());
		Pageable document = view.getPrintDocument();
		assertEquals(1, document.getNumberOfPages());
		BufferedImage page = new BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB);
		Printable printable = document.getPrintable(0);
		assertEquals(Printable.PAGE_EXISTS, printable.print(page.getGraphics(), document.getPageFormat(0), 0));
		assertEquals(Printable.NO_SUCH_PAGE, printable.print(page.getGraphics(), document.getPageFormat(1), 1));
	}

	@Test
	void aChangedLogBringsTheNewestRecordsBackAndOtherErrorsAreShown() {
		LogView view = open();
		// Appending one record makes the kept cookie stale: Page Down is expected to raise the
		// resynch dialog and then show the newest page, with Message 61 on top.
		Logs.append(first, 61, 61);
		// Posted later because the modal dialog it raises would block Gui.run.
		SwingUtilities.invokeLater(view.m_pageDownBtn::doClick);
		Gui.answer(LogExtensionUtility.getString("TITLE.COOKIE_RESYNCH"), "OK");
		Gui.waitUntil(() -> "Message 61".equals(view.m_mainViewer.getModel().getValueAt(0, 3)));
		// Once the file is deleted, the next request is expected to fail another way and raise the
		// GET_LOG_FAILED dialog.
		assertTrue(first.delete());
		SwingUtilities.invokeLater(view.m_pageDownBtn::doClick);
		Gui.answer(LogExtensionUtility.getString("MESSAGE.GET_LOG_FAILED"), "OK");
	}

	@Test
	void thePolicyDialogShowsTheLoggersPolicyAndSendsTheChosenOne() {
		IData logger = object("Logger");
		PolicyDialog dialog = openPolicy();
		// The server's logger starts with the wrap-around policy and a log size of 1024.
		assertEquals(PolicyDialog.WRAP_AROUND_POLICY, dialog.getPolicy());
		assertEquals("1024", dialog.getLogSize());
		Gui.run(() -> {
			dialog.setPolicy(PolicyDialog.MULTI_FILE_POLICY);
			dialog.setFileValue("4");
		});
		Gui.press(dialog, "OK");
		Gui.waitUntil(() -> !dialog.isShowing());
		// Choosing the multi-file policy with 4 files is expected to write ConfigId 2 and MaxFiles
		// 4 onto the logger; the reopened dialog must read both back.
		assertEquals(2, ((Uint32) logger.getProperty("ConfigId").getValue()).intValue());
		assertEquals(4, ((Uint32) logger.getProperty("MaxFiles").getValue()).intValue());
		PolicyDialog again = openPolicy();
		assertEquals(PolicyDialog.MULTI_FILE_POLICY, again.getPolicy());
		assertEquals("4", again.getFileValue());
		Gui.press(again, LogExtensionUtility.getString("LABEL.CANCEL"));
		Gui.waitUntil(() -> !again.isShowing());
	}

	@Test
	void namesIconsTooltipsAndDescriptions() {
		ICommon common = extension.getCommonHandler();
		IData config = object("VRTS_Configlet"), logger = object("Logger"), logs = object("LoggerContainer");
		String policy = LogExtensionUtility.getString("TOOLTIP.POLICY_ACTION");
		// For the configlet, the tooltip and the description are the same TOOLTIP.POLICY_ACTION
		// text.
		assertEquals(List.of("Task Log", policy, policy), List.of(common.getName(config), common.getToolTip(config),
				common.getDescription(config)));
		assertEquals("Task Log", common.getName(logger));
		assertNull(common.getToolTip(logger));
		assertEquals("Logs", common.getName(logs));
		assertNull(common.getDescription(logs));
		assertTrue(common.getIconHandler(config).getIcon().getDescription().endsWith("logcfg32.gif"));
		assertTrue(common.getIconHandler(logger).getIcon().getDescription().endsWith("currentlog.gif"));
		assertTrue(common.getIconHandler(logs).getIcon().getDescription().endsWith("historylog16.gif"));
		// The server root is not handled by the extension, so its name and icon are null.
		assertNull(common.getName(server.root));
		assertNull(common.getIconHandler(server.root));
	}

	@Test
	void theLoggersChildrenAreHidden() throws Exception {
		IData logger = object("Logger"), logs = object("LoggerContainer");
		Vector files = server.getObjects(logger.getChildren(null));
		// updateChildVector changes the vector in place: every child of the logger is removed,
		// while the container keeps its logger.
		extension.updateChildVector(logger, files);
		assertTrue(files.isEmpty());
		Vector loggers = server.getObjects(logs.getChildren(null));
		extension.updateChildVector(logs, loggers);
		assertEquals(List.of(logger), loggers);
	}

	@Test
	void theLoggerContainersTableKeepsOnlyTheObjectColumn() throws Exception {
		ISISTableView logs = new ISISTableView(object("LoggerContainer"));
		// The extension trims the LoggerContainer's table to its object column but leaves the 2
		// columns of the root's table.
		extension.getViewCustomizerHandler(logs).update(object("LoggerContainer"), logs);
		assertEquals(1, logs.getColumnCount());
		assertTrue(logs.getColumn(0) instanceof ObjectColumn);
		ISISTableView root = new ISISTableView(server.root);
		extension.getViewCustomizerHandler(root).update(server.root, root);
		assertEquals(2, root.getColumnCount());
	}

	@Test
	void shutdownUnregistersTheLogViewAndClosesThePolicyDialog() {
		assertEquals("Log Extension", extension.getId());
		LogView view = open();
		PolicyDialog dialog = openPolicy();
		// After shutdown the policy dialog must close and the log view must ignore refreshes, so
		// Message 60 stays on top although record 61 was appended.
		Gui.run(extension::shutdown);
		Gui.waitUntil(() -> !dialog.isShowing());
		Logs.append(first, 61, 61);
		Gui.run(EventInfrastructure.getEventInfrastructure()::refresh);
		assertEquals("Message 60", message(view, 0));
	}

	@Test
	void shutdownAfterAPopupWithoutOpen() {
		IData config = object("VRTS_Configlet");
		// Shutdown must cope with a menu handler that filled a popup but never opened the dialog.
		Gui.run(() -> extension.getMenuHandler(config).updatePopupMenu(config, new JPopupMenu()));
		assertDoesNotThrow(() -> Gui.run(extension::shutdown));
	}

	@Test
	void logViewActionReadsTheLatestThenTheNextRecords() {
		IData log = object("LogFile");
		LogViewAction action = LogViewAction.getInstance();
		assertSame(action, LogViewAction.getInstance());
		PropertySet latest = action.getLatestData(log);
		assertEquals(25, ((Int32) latest.getProperty("Count").getValue()).intValue());
		PropertySet next = action.getNextData(log, 25);
		Vector records = (Vector) next.getProperty("LogRecords").getValue();
		// Records come oldest first within a page, so the next page after 60 to 36 ends with
		// Message 35.
		assertEquals("Message 35", ((PropertySet) records.lastElement()).getProperty("Message").getValue());
	}
}
