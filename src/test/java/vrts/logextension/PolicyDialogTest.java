/*
 * Drives PolicyDialog directly: values are entered through its setters on the event thread and OK
 * is pressed. For each bad value the test answers the expected warning and requires the dialog to
 * stay open. Valid values must close it with getAction true, while Cancel, or closing the window
 * after a refused OK, must give false.
 */
package vrts.logextension;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.WindowEvent;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The policy dialog on its own, as PolicyDialog.main opens it, and its checks on OK. */
class PolicyDialogTest {
	private PolicyDialog dialog;

	private void open() {
		// Built on the event thread and shown later, since setVisible does not return while a
		// modal dialog is open.
		dialog = Gui.onEdt(() -> new PolicyDialog(null, "Test", true));
		SwingUtilities.invokeLater(() -> dialog.setVisible(true));
		Gui.waitUntil(dialog::isShowing);
	}

	private void enter(int policy, String size, String expiry) {
		Gui.run(() -> {
			dialog.setPolicy(policy);
			dialog.setLogSize(size);
			dialog.setExpiryValue(expiry);
		});
		// The press is posted later, so enter returns before any warning appears; callers answer
		// it with Gui.answer.
		Gui.press(dialog, LogExtensionUtility.getString("LABEL.OK_BUTTON"));
	}

	@Test
	void okKeepsTheDialogOpenOnBadValuesAndClosesOnGoodOnes() {
		open();
		// Each row holds policy, size, expiry and the expected warning title: sizes 9 and 20987905
		// are refused, while 20987904 passes below. File counts 0 and 11 and day counts 0 and 101
		// are refused for policies 2 and 3.
		String[][] refused = { { "1", "9", "", "TITLE.WRONG_FILESIZE" },
				{ "1", "20987905", "", "TITLE.WRONG_FILESIZE" },
				{ "2", "1024", "0", "TITLE.WRONG_NO_FILES" }, { "2", "1024", "11", "TITLE.WRONG_NO_FILES" },
				{ "3", "1024", "0", "TITLE.WRONG_NO_DAYS" }, { "3", "1024", "101", "TITLE.WRONG_NO_DAYS" } };
		for (String[] r : refused) {
			enter(Integer.parseInt(r[0]), r[1], r[2]);
			Gui.answer(LogExtensionUtility.getString(r[3]), "OK");
			assertTrue(Gui.onEdt(dialog::isShowing), String.join(" ", r));
		}
		// Letters in the expiry are expected to keep the dialog open; no warning is answered here.
		enter(2, "10", "1x");
		assertTrue(Gui.onEdt(dialog::isShowing), "letters in a number");
		enter(2, "20987904", "10");
		Gui.waitUntil(() -> !dialog.isShowing());
		assertTrue(dialog.getAction());
		assertTrue(dialog.getPolicy() == PolicyDialog.MULTI_FILE_POLICY && dialog.getExpiryValue().equals("10"));
	}

	@Test
	void cancelOrCloseAfterARefusedOkGivesFalse() {
		open();
		Gui.press(dialog, LogExtensionUtility.getString("LABEL.CANCEL"));
		Gui.waitUntil(() -> !dialog.isShowing());
		assertFalse(dialog.getAction());
		open();
		enter(1, "5", "");
		Gui.answer(LogExtensionUtility.getString("TITLE.WRONG_FILESIZE"), "OK");
		// Closing the window after a refused OK must still report false.
		Gui.run(() -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
		Gui.waitUntil(() -> !dialog.isShowing());
		assertFalse(dialog.getAction());
	}
}
