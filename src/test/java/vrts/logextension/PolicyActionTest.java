/*
 * Opens the policy dialog through PolicyAction on a FakeData logger holding ConfigId 3, a size of
 * 64 and an expiry of 176400 seconds (2 days and an hour). It checks the values shown and the
 * input property set that OK sends. Expiry is expected to show as whole days, 2 here, and to go
 * back as days times 86400. Choosing wrap-around is expected to send ConfigId 1 and no expiry.
 */
package vrts.logextension;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static vrts.logextension.FakeData.set;

import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Uint32;

class PolicyActionTest {
	FakeData logger = new FakeData(set("ConfigId", 3, new Uint32(3), "FileSize", 3, new Uint32(64), "TimeOfExpiry", 3,
			new Uint32(2 * 86400 + 3600)));

	PolicyDialog open(PolicyAction action) {
		// Posted later because the action shows a modal dialog.
		SwingUtilities.invokeLater(() -> action.actionPerformed(new ActionEvent(new JButton(), 0, "Open")));
		return (PolicyDialog) Gui.dialog("Log Settings - test");
	}

	void ok(PolicyDialog dialog) {
		Gui.press(dialog, "OK");
		Gui.waitUntil(() -> !dialog.isShowing());
	}

	long sent(String key) {
		// Reads the value from the last operation FakeData recorded.
		return ((Uint32) logger.input(logger.operations.size() - 1).getProperty(key).getValue()).longValue();
	}

	@Test
	void daysAreShownAndSentAsSecondsAndWrapAroundSendsNoExpiry() {
		PolicyAction action = new PolicyAction("Open", logger);
		PolicyDialog dialog = open(action);
		assertEquals("2", dialog.getDateValue());
		assertEquals("64", dialog.getLogSize());
		Gui.run(() -> dialog.setDateValue("3"));
		ok(dialog);
		assertEquals(3 * 86400, sent("TimeOfExpiry"));
		assertEquals(3, sent("ConfigId"));

		PolicyDialog wrap = open(action);
		Gui.run(() -> wrap.setPolicy(PolicyDialog.WRAP_AROUND_POLICY));
		ok(wrap);
		// Operation 1 is the second OK; its input is expected to carry only 2 properties.
		PropertySet input = logger.input(1);
		assertEquals(1, sent("ConfigId"));
		assertEquals(2, input.getPropertyNames().size());
		assertNull(input.getProperty("TimeOfExpiry"));
	}
}
