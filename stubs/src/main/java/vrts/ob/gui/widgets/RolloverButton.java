// Stand-in for the console's API (the real one is not to be had): a flat button whose border shows while
// the mouse is over it.
package vrts.ob.gui.widgets;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JButton;

public class RolloverButton extends JButton {
	public RolloverButton(Icon icon) {
		super(icon);
		init();
	}

	public RolloverButton(String text) {
		super(text);
		init();
	}

	private void init() {
		setBorderPainted(false);
		setFocusPainted(false);
		addMouseListener(new MouseAdapter() {
			public void mouseEntered(MouseEvent e) {
				setBorderPainted(isEnabled());
			}

			public void mouseExited(MouseEvent e) {
				setBorderPainted(false);
			}
		});
	}
}
