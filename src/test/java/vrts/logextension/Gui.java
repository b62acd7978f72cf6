package vrts.logextension;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/** Drives Swing from a test: runs code on the event thread and answers modal dialogs. */
final class Gui {
	/**
	 * Must not be called on the event thread, where invokeAndWait throws an Error that is not
	 * caught here.
	 */
	static <T> T onEdt(Callable<T> c) {
		AtomicReference<T> result = new AtomicReference<>();
		try {
			SwingUtilities.invokeAndWait(() -> {
				try {
					result.set(c.call());
				} catch (Exception e) {
					// invokeAndWait wraps this again in an InvocationTargetException, which the
					// outer catch wraps once more.
					throw new RuntimeException(e);
				}
			});
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return result.get();
	}

	static void run(Runnable r) {
		onEdt(() -> {
			r.run();
			return null;
		});
	}

	static void waitUntil(BooleanSupplier condition) {
		// 200 tries 50 ms apart give about 10 seconds before the timeout.
		for (int i = 0; i < 200; i++) {
			// The condition is read on the event thread, so it may look at Swing state.
			if (onEdt(condition::getAsBoolean))
				return;
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		throw new AssertionError("timed out");
	}

	/** The showing dialog with the given title. */
	static Dialog dialog(String title) {
		AtomicReference<Dialog> found = new AtomicReference<>();
		waitUntil(() -> {
			// Where several dialogs match, the last one listed is kept.
			for (Window w : Window.getWindows())
				if (w instanceof Dialog && w.isShowing() && title.equals(((Dialog) w).getTitle()))
					found.set((Dialog) w);
			return found.get() != null;
		});
		return found.get();
	}

	/** Presses the button with the text later on the event thread, since it may open a modal dialog. */
	static void press(Container c, String text) {
		AbstractButton b = onEdt(() -> button(c, text));
		if (b == null)
			throw new AssertionError("no button " + text);
		// Returns before the click is handled.
		SwingUtilities.invokeLater(b::doClick);
	}

	static AbstractButton button(Container c, String text) {
		// Depth first in component order; the first button with that text wins.
		for (Component child : c.getComponents()) {
			if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText()))
				return (AbstractButton) child;
			if (child instanceof Container) {
				AbstractButton b = button((Container) child, text);
				if (b != null)
					return b;
			}
		}
		return null;
	}

	/** Answers the modal dialog of that title with the button of that text. */
	static void answer(String title, String button) {
		Dialog d = dialog(title);
		press(d, button);
		// Waiting for the dialog to close keeps the next lookup from finding this same dialog
		// again.
		waitUntil(() -> !d.isShowing());
	}
}
