package vrts.logextension;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import vrts.common.ui.VScrollPane;
import vrts.common.ui.util.DialogUtility;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.isis.ISISUtility;
import vrts.ob.gui.utils.OS;

/**
 * Dialog which displays details of the log.
 */
public class LogDetailsDialog extends JDialog implements ActionListener {

	private JPanel m_actionPanel;

	private JButton m_okbtn;

	private JTable m_table;

	private ArrayList m_basicNameList;

	private ArrayList m_advNameList;

	private ArrayList m_baseValCompList;

	private ArrayList m_advValCompList;

	private static LogDetailsDialog m_dialog;

	private EscapeListener escapeAction = new EscapeListener();

	private PropertySet customProperties;

	/**
	 * Constructor for LogDetailsDialog.
	 * 
	 * @param frame
	 *            Parent of the frame.
	 * @param title
	 *            Title to be displayed.
	 * @param modal
	 *            Modality of the dialog.
	 * @param basicNameList
	 *            Names of the basic values.
	 * @param advNameList
	 *            Names of the advanced values.
	 */
	private LogDetailsDialog(JFrame frame, String title, boolean modal,
			ArrayList basicNameList, ArrayList advNameList) {
		super(frame, title, modal);
		this.m_basicNameList = basicNameList;
		this.m_advNameList = advNameList;
		// The value lists are created before init() because getTopPane and getMiddlePane append
		// one component per name to them; setBaseValue and setAdvValue later index into these
		// lists by position.
		m_baseValCompList = getBaseValueList();
		m_advValCompList = getAdvValueList();
		init();
	}

	/**
	 * Initialises this object. Calls for creating components and setting their
	 * layout constraints.
	 */
	protected void init() {
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(getTopPane(), BorderLayout.NORTH);
		getContentPane().add(getMiddlePane(), BorderLayout.CENTER);
		getContentPane().add(getBottomPane(), BorderLayout.SOUTH);

		pack();
		if (OS.isLinux())
			setResizable(true);
		else
			setResizable(false);
		setLocationRelativeTo(Environment.getParentFrame());
		DialogUtility.ensureFitToScreen(this);

	}

	private JPanel getTopPane() {
		JPanel topPane = new JPanel(new BorderLayout());

		JPanel grid = new JPanel(new GridLayout(1, 2));
		grid.setBorder(BorderFactory.createEmptyBorder(10, 5, 10, 5));
		// get the size of base values
		int size = m_basicNameList.size();
		// Rows for one column of the two-column grid; size 5 gives 3 rows, size 4 also gives 3,
		// leaving one spare row.
		int row = size / 2 + 1;
		// create the panels
		JPanel left = new JPanel(new GridLayout(row, 1, 4, 4));
		JPanel right = new JPanel(new GridLayout(row, 1, 4, 4));
		JPanel left1 = new JPanel(new GridLayout(row, 1, 4, 4));
		JPanel right1 = new JPanel(new GridLayout(row, 1, 4, 4));
		JPanel pleft = new JPanel(new BorderLayout(2, 2));
		JPanel pright = new JPanel(new BorderLayout(2, 2));
		// add to panel
		pleft.add(left, BorderLayout.WEST);
		pleft.add(left1, BorderLayout.CENTER);
		pright.add(right, BorderLayout.WEST);
		pright.add(right1, BorderLayout.CENTER);
		grid.add(pleft);
		grid.add(pright);

		JLabel nameLabel = null;
		JLabel valueLabel = null;
		// Even-indexed names go to the left half and odd ones to the right, so the value labels
		// stay in the same order as the names.
		for (int i = 0; i < size; i++) {
			nameLabel = new JLabel((String) m_basicNameList.get(i) + ":");
			valueLabel = new JLabel("");
			m_baseValCompList.add(valueLabel);
			if ((i % 2) == 0) {
				left.add(nameLabel);
				left1.add(valueLabel);
			} else {
				right.add(nameLabel);
				right1.add(valueLabel);
			}
		}
		topPane.add(grid);
		return topPane;

	}

	private JPanel getMiddlePane() {
		int size = m_advNameList.size();
		// An empty advanced list gives a GridLayout with zero rows, which GridLayout accepts
		// because its column count is one.
		JPanel middlePanel = new JPanel(new GridLayout(size, 1));
		for (int i = 0; i < size; i++) {
			JTextArea ta = new JTextArea();
			ta.setEditable(false);
			ta.setLineWrap(true);
			ta.setWrapStyleWord(true);
			// The text area is disabled so it cannot take focus; the disabled text colour is set
			// to the dialog foreground so the text still reads normally.
			ta.setEnabled(false);
			ta.setDisabledTextColor(this.getForeground());
			// Background color of text area should remain the same as Dialog.
			ta.setBackground(getContentPane().getBackground());

			JComponent compo = new VScrollPane(ta);
			compo
					.setBorder(BorderFactory
							.createCompoundBorder(BorderFactory
									.createTitledBorder((String) m_advNameList
											.get(i)), BorderFactory
									.createLoweredBevelBorder()));
			middlePanel.add(compo);
			m_advValCompList.add(ta);
		}
		return middlePanel;
	}

	private JPanel getBottomPane() {
		m_actionPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 10));
		m_okbtn = new JButton(ISISUtility.getLocalString("LABEL.CLOSE"));
		// Escape is bound on the button with WHEN_IN_FOCUSED_WINDOW so it hides the dialog
		// whichever component has focus.
		m_okbtn.registerKeyboardAction(escapeAction, KeyStroke.getKeyStroke(
				KeyEvent.VK_ESCAPE, 0, true), JComponent.WHEN_IN_FOCUSED_WINDOW);
		m_okbtn.setActionCommand("Close");
		m_okbtn.addActionListener(this);
		m_okbtn.setMnemonic(ISISUtility.getMnemonic("BTN.CLOSE.MNEMONIC"));
		m_actionPanel.add(m_okbtn);
		return m_actionPanel;
	}

	/**
	 * Returns a list of labels where the base policy values are to be
	 * displayed
	 */
	protected ArrayList getBaseValueList() {
		if (m_baseValCompList == null) {
			m_baseValCompList = new ArrayList();
		}
		return m_baseValCompList;
	}

	/**
	 * Returns a list of text areas where the advanced policy values are to be
	 * displayed.
	 */
	protected ArrayList getAdvValueList() {
		if (m_advValCompList == null) {
			m_advValCompList = new ArrayList();
		}
		return m_advValCompList;
	}

	/**
	 * Used by child objects of the dialogs to add a button to the action panel.
	 * 
	 * @param button
	 *            Button to be added to the action panel.
	 */
	public void addButton(JButton button) {
		// Mnemonics are chosen by matching the button's visible text against the localized labels,
		// so a button with other text gets no mnemonic.
		if (button.getText().equalsIgnoreCase(
				ISISUtility.getLocalString("BTN.PREVIOUS"))) {
			button.setMnemonic(ISISUtility.getMnemonic("BTN.PREVIOUS.MNEMONIC"));
		} else if (button.getText().equalsIgnoreCase(
				ISISUtility.getLocalString("BTN.NEXT"))) {
			button.setMnemonic(ISISUtility.getMnemonic("BTN.NEXT.MNEMONIC"));
		}
		button.registerKeyboardAction(escapeAction, KeyStroke.getKeyStroke(
				KeyEvent.VK_ESCAPE, 0, true), JComponent.WHEN_IN_FOCUSED_WINDOW);
		m_actionPanel.add(button);
	}

	/**
	 * Used by child objects of the dialogs to remove the button specified from
	 * the action panel.
	 * 
	 * @param button
	 *            Button to be removed from the action panel.
	 */
	public void removeButton(JButton button) {
		m_actionPanel.remove(button);
	}

	/**
	 * Used by child objects of the dialogs to remove all buttons from the
	 * action panel.
	 */
	public void removeAllButtons() {
		m_actionPanel.removeAll();
	}

	/**
	 * Used by child objects of the dialogs to display the data.
	 */
	public void showData() {
		// reset() removes every button, including Close, so Close is added back here last, after
		// any buttons added by callers.
		m_actionPanel.add(m_okbtn);
		SwingUtilities.updateComponentTreeUI(this);
		pack();
		Dimension d = getSize();
		// The dialog is never smaller than 400 by 450 pixels; a larger packed size is kept.
		d.width = (d.width < 400) ? 400 : d.width;
		d.height = (d.height < 450) ? 450 : d.height;
		setSize(d);
		DialogUtility.ensureFitToScreen(this);
		setVisible(true);
	}

	/**
	 * The array may be shorter than the label list, but a longer one throws
	 * IndexOutOfBoundsException; each element must be a String or null.
	 */
	public void setBaseValue(Object[] baseValue) {
		int size = baseValue.length;
		for (int i = 0; i < size; i++)
			((JLabel) m_baseValCompList.get(i)).setText((String) baseValue[i]);
	}

	public void setAdvValue(Object[] advValue) {
		int size = advValue.length;
		for (int i = 0; i < size; i++) {
			((JTextArea) (m_advValCompList.get(i)))
					.setText((String) advValue[i]);
		}
	}

	public void setAllValue(Object[] baseValue, Object[] advValue) {
		setBaseValue(baseValue);
		setAdvValue(advValue);
	}

	/**
	 * The first entries fill the basic labels and the rest the text areas; with 4 basic labels and
	 * 7 values, values 0 to 3 are basic and 4 to 6 advanced. Fewer values than basic labels gives
	 * a negative array size.
	 */
	public void setAllValue(Object[] value) {
		Object[] bValue = new Object[getBaseValueList().size()];
		Object[] aValue = new Object[value.length - bValue.length];
		int size = value.length, i = 0;
		for (; i < size; i++) {
			if (i < bValue.length)
				bValue[i] = value[i];
			else
				aValue[i - bValue.length] = value[i];
		}
		setAllValue(bValue, aValue);
	}

	public void reset() {
		removeAllButtons();
	}

	/**
	 * Static method provided so that there is only one instance of the dialog.
	 * 
	 * @param basicNameList
	 *            Names of the basic values.
	 * @param advNameList
	 *            Names of the advanced values.
	 * @return An instance of the dialog.
	 */
	public static LogDetailsDialog getInstance(ArrayList basicNameList,
			ArrayList advNameList) {
		// The dialog is built only once, so name lists passed on later calls are ignored and the
		// first layout is kept.
		if (m_dialog == null) {
			m_dialog = new LogDetailsDialog((JFrame) Environment
					.getParentFrame(), ISISUtility
					.getLocalString("LABEL.DETAILS"), true, basicNameList,
					advNameList);
		}
		// Every caller gets an action panel with no buttons and must call showData() to restore
		// Close.
		m_dialog.reset();
		return m_dialog;
	}

	/**
	 * This class will handle the ESCAPE KEY event
	 */
	private class EscapeListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			setVisible(false);
		}
	}

	/**
	 * The method that implements ActionListener. The action performed here is
	 * to close the view.
	 */
	public void actionPerformed(ActionEvent ae) {
		if (ae.getActionCommand().equalsIgnoreCase("Close")) {
			setVisible(false);
		}
	}

}
