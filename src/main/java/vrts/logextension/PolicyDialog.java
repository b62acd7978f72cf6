package vrts.logextension;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.utils.OS;

/**
 * Dialog for providing different policy for the log file.
 */

public class PolicyDialog extends JDialog
{
    public static final int WRAP_AROUND_POLICY = 1;
    public static final int MULTI_FILE_POLICY = 2;
    /**
     * Policy codes returned by getPolicy() and accepted by setPolicy(); any other value passed to
     * setPolicy() leaves the selection unchanged.
     */
    public static final int MULTI_DATE_POLICY = 3;
    public static final int MAX_NO_OF_DAYS = 100;
    public static final int MIN_NO_OF_DAYS = 1;
    public static final int MAX_NO_OF_FILES = 10;
    public static final int MIN_NO_OF_FILES = 1;
    public static final int MIN_FILE_SIZE = 10;
    /**
     * Inclusive upper bound for the log size field, checked by isFileSizeValid() against the value
     * parsed as a long.
     */
    public static final long MAX_FILE_SIZE = 20987904L;
    
    public static final String WRAP_AROUND_NAME = LogExtensionUtility.getString("LABEL.WRAP_AROUND");
    public static final String MULTI_FILE_NAME = LogExtensionUtility.getString("LABEL.MULTI_FILE");
    public static final String MULTI_DATE_NAME = LogExtensionUtility.getString("LABEL.MULTI_DATE");
	
    /**
     * Action command of the wrap button. It is compared against MULTI_FILE and MULTI_DATE in
     * RadioListener, so it must differ from both for wrap to disable both fields.
     */
    static final String WRAP_FILE = "";
    /**
     * Also the action command of the multi-file button; RadioListener enables the file field only
     * when the command equals this string.
     */
    static final String MULTI_FILE = LogExtensionUtility.getString("LABEL.FILES");
    static final String MULTI_DATE = LogExtensionUtility.getString("LABEL.DAYS");
    
    JRadioButton m_wrapButton,m_multiFilesButton,m_multiDateButton;
    JTextField m_fileField,m_dateField,m_sizeField;
    JTabbedPane m_tabPane;
    
    /**
     * True only after OK was pressed and every entered value passed validation; cancel or a
     * rejected OK leaves it false or resets it.
     */
    boolean m_actionFlag = false;
	/**
	 * Created in getPolicyGroup() before any text field is built, because each field registers
	 * this instance as its key listener.
	 */
	NumberListener m_numlist;
    /**
     * Constructor
     *
     * @param parent, parent frame.
     * @param title, title for the dialog.
     * @param modal, modality for the dialog.
     */
    public PolicyDialog(JFrame parent,String title,boolean modal)
    {
       super(parent, title, modal);
       // The panels must exist before pack(), which sizes the dialog from their preferred sizes.
       create();
       pack();
	   setResizable(false);
    }
	
    /**
     * create all panels
     */
    protected void create()
    {
        getContentPane().setLayout(new BorderLayout(5,5));        
        m_tabPane = new JTabbedPane();
		
		// getResource() returns null when the image is missing, and the ImageIcon constructor then
		// throws, so the null check below never sees a null icon.
		ImageIcon icon = new ImageIcon(getClass().getResource("/images/logconfigure.gif"));
		
		if(icon != null)
		{
			addTab(LogExtensionUtility.getString("LABEL.LOG_FILE"), icon, getMiddlePanel());
		}
		else
		{
			addTab(LogExtensionUtility.getString("LABEL.LOG_FILE"), getMiddlePanel());
		}
		
        getContentPane().add(m_tabPane ,BorderLayout.CENTER);
		getContentPane().add(getBottomPanel(),BorderLayout.SOUTH);
    }
	
	/**
	* Add a tab with the given name and component.
	*/
	public void addTab(String name,JComponent comp)
	{
		m_tabPane.addTab(name,comp);
	}
	
	/**
	* Add a tab with the given name, icon and component.
	*/
	public void addTab(String name,Icon img,JComponent comp)
	{
		m_tabPane.addTab(name,img,comp);
	}
    /**
     * Get the panel which has middle part of the dialog.
     *
     * @return JPanel, created panel.
     */
    private JPanel getMiddlePanel()
    {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets =new Insets(15,15,15,15);
        c.gridwidth = GridBagConstraints.REMAINDER;
        
        // Building the policy group here also creates every text field and radio button, so all
        // accessors depend on create() having run.
        panel.add(getPolicyGroup(),c);
 
        return panel;
    }

    /**
     * Bottom panel for policy group 
     *
     * @return JPanel, generated panel for layout
     */
    private JPanel getSubBottomPolicyGroup()
    {
       
        m_wrapButton = new JRadioButton(WRAP_AROUND_NAME);
        
        m_wrapButton.setMnemonic('W');
        m_wrapButton.setActionCommand(WRAP_FILE);
        // Wrap is the default; RadioListener is not fired by setSelected(), so both count fields
        // stay enabled until a button is clicked or setPolicy() is called.
        m_wrapButton.setSelected(true);
        
        m_multiFilesButton = new JRadioButton(MULTI_FILE_NAME);
        m_multiFilesButton.setMnemonic('A');
        m_multiFilesButton.setActionCommand(MULTI_FILE);

        m_multiDateButton = new JRadioButton(MULTI_DATE_NAME);
        m_multiDateButton.setMnemonic('O');
        m_multiDateButton.setActionCommand(MULTI_DATE);

       
        ButtonGroup group = new ButtonGroup();
        group.add(m_wrapButton);
        group.add(m_multiFilesButton);
        group.add(m_multiDateButton);
        RadioListener pcontrol = new RadioListener();
        m_wrapButton.addActionListener(pcontrol);
        m_multiFilesButton.addActionListener(pcontrol);
        m_multiDateButton.addActionListener(pcontrol);

        //create label 
        JLabel logsizeLabel = new JLabel(LogExtensionUtility.getString("LABEL.SIZE_REACHED"));

        // create panel for the policy
        JPanel panel = new JPanel(new GridBagLayout());
        // textfields
        m_fileField = new JTextField(LogExtensionUtility.getString("LABEL.DEFAULT_FILESIZE"),3);
        m_fileField.setHorizontalAlignment(JTextField.TRAILING);
        // Rejects letters as they are typed; digits, punctuation and pasted text still reach the
        // field and are caught by parsing on OK.
        m_fileField.addKeyListener(m_numlist);
        
        m_dateField = new JTextField(LogExtensionUtility.getString("LABEL.DEFAULT_DAYSIZE"),3);
        m_dateField.setHorizontalAlignment(JTextField.TRAILING);
        m_dateField.addKeyListener(m_numlist);

        JLabel daysLabel = new JLabel(LogExtensionUtility.getString("LABEL.DAYS"));
        JLabel filesLabel = new JLabel(LogExtensionUtility.getString("LABEL.FILES"));

        GridBagConstraints gbc = new GridBagConstraints();
        
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.insets = new Insets(10,5,0,5);

        panel.add(logsizeLabel,gbc);
        
        gbc.insets =new Insets(0,15,0,0);
        panel.add(m_wrapButton,gbc);

        gbc.gridwidth = 1;        
        gbc.insets =new Insets(0,15,0,0);
        panel.add(m_multiFilesButton,gbc);

        // RELATIVE makes the text field the next-to-last cell of the row, so the following
        // REMAINDER label ends it.
        gbc.gridwidth = GridBagConstraints.RELATIVE;    
        gbc.insets = new Insets(0,0,0,0);	
	
        panel.add(m_fileField,gbc);
        
        gbc.gridwidth = GridBagConstraints.REMAINDER;        
        gbc.insets = new Insets(0,3,0,5);
        panel.add(filesLabel,gbc);

        gbc.gridwidth = 1;        
        gbc.insets =new Insets(0,15,0,0);        
        panel.add(m_multiDateButton,gbc);
        
        gbc.gridwidth = GridBagConstraints.RELATIVE;    
        gbc.insets =new Insets(0,0,0,0);
        panel.add(m_dateField,gbc);
        
        gbc.gridwidth = GridBagConstraints.REMAINDER;        
        gbc.insets = new Insets(0,3,0,5);
        panel.add(daysLabel,gbc);
  return panel;      
    }
    /**
     * Policy group panel , add all the componets required for the policy selection
     */
    private JPanel getPolicyGroup()
    {
		// Must be set before getSubTopPolicyGroup() and getSubBottomPolicyGroup() run; otherwise
		// the fields would register a null listener.
		m_numlist = new NumberListener(this);
        // create panel with a titled border
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " "+LogExtensionUtility.getString("LABEL.POLICIES")+" "));
        
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets =new Insets(5,5,0,5);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        
        panel.add(getSubTopPolicyGroup(),gbc);
        
        gbc.insets =new Insets(5,5,5,5);
        
        panel.add(getSubBottomPolicyGroup(),gbc);

        return panel;
    }

    /**
     * Top panel for policy group 
     *
     * @return JPanel, generated panel for layout
     */
    private JPanel getSubTopPolicyGroup()
    {
         // create panel for the policy
         JPanel panel = new JPanel( new FlowLayout(FlowLayout.LEFT,2,2));        
         JLabel label = new JLabel(LogExtensionUtility.getString("LABEL.LOG_FILE_SIZE"));        
         m_sizeField = new JTextField(LogExtensionUtility.getString("LABEL.DEFAULT_LOGSIZE") , 7);
		m_sizeField.addKeyListener(m_numlist);
        
        m_sizeField.setHorizontalAlignment(JTextField.TRAILING);
        JLabel unitlabel = new JLabel (LogExtensionUtility.getString("LABEL.UNIT"));
         
         panel.add(label) ;
         panel.add(m_sizeField );
         panel.add(unitlabel );
         
         return panel;
    }	

    /**
     * Get the panel which has ok,cancel button of the dialog.
     *
     * @return JPanel, created panel.
     */
    private JPanel getBottomPanel()
    {
	JPanel panel = new JPanel( new FlowLayout(FlowLayout.RIGHT,5,5));
	PolicyAction action = new PolicyAction();
	
	String labelKey ;
	if(OS.isWindows())
	{
		// The first lookup yields a resource key, which is looked up again below to get the button
		// text.
		labelKey = LogExtensionUtility.getString("LABEL.OK.WINDOWS");
	}
	else
	{
		labelKey = LogExtensionUtility.getString("LABEL.OK");
	}

	JButton ok = new JButton(LogExtensionUtility.getString(labelKey));
	ok.setActionCommand("Ok");
	ok.setMnemonic(LogExtensionUtility.getMnemonic("MNEMONIC.OK"));
	ok.addActionListener(action);
			
	JButton cancel = new JButton(LogExtensionUtility.getString("LABEL.CANCEL"));
	cancel.setActionCommand("Cancel");
	cancel.setMnemonic(LogExtensionUtility.getMnemonic("MNEMONIC.CANCEL"));
	cancel.addActionListener(action);
	
	panel.add(ok);
	panel.add(cancel);
	return panel;
    }
    	
    /**
     * Get the status of the dialog.
     *
     * @return boolean true, button pressed action.
     * @return boolean false, closed action.
     */
    public boolean getAction() 
    {
        return m_actionFlag;
    }

    /**
     * Get the log file size as string 
     *
     * @return log file size as a string
     */
    public String getLogSize()
    { 
        return m_sizeField.getText();
    }

    /**
     *  Get the value of expiry in string format which is selected by user
     *
     *  @return number of files of days in the expiry policy based on selection as a string
     */
    public String getExpiryValue()
    {
        // Returns an empty string for the wrap policy, which has no expiry value.
        if( m_multiFilesButton.isSelected())
            return getFileValue();
        else if( m_multiDateButton.isSelected())
            return getDateValue();
	else
	    return "";
    }
    /**
     *  Get the date value for date policy in String format 
     *
     *  @return no of days as a string.
     */
    public String getDateValue()
    {
        return m_dateField.getText();
    }
    /**
     *  Get the file value for file policy in String format 
     *
     *  @return no of file as a string.
     */
    public String getFileValue()
    {
        return m_fileField.getText();
    }
    /**
     * Get Expiry policy selected by user
     *
     * @return one of the policy constants as a integer.
     */
     public int getPolicy()
     { 
         // Wrap is the fallback when no button is selected; if several were selected the later
         // checks win, but the button group allows only one.
         int policy = WRAP_AROUND_POLICY;
         
         if(m_wrapButton.isSelected()) 
            policy = WRAP_AROUND_POLICY;
            
         if( m_multiFilesButton.isSelected())
            policy = MULTI_FILE_POLICY;
            
         if( m_multiDateButton.isSelected())
            policy = MULTI_DATE_POLICY;
	
        return policy;
    }
    /**
     *  Set the log file size value.
     */
    public void setLogSize(String size)
    { 
        m_sizeField.setText(size);
    }
    /**
     *  Set the expiry value for date and file policy , based on user selection.
     */
    public void setExpiryValue(String days)
    {
        // Only writes to the field of the currently selected policy, so setPolicy() must be called
        // first for the value to land in the right field.
        if( m_multiFilesButton.isSelected())
            m_fileField.setText(days);
        else if( m_multiDateButton.isSelected())
            m_dateField.setText(days);
    }
    /**
     *  Set the date value for the date policy
     */
    public void setDateValue(String days)
    {
        m_dateField.setText(days);
    }
    /**
     *  Set the file value for the multi-file policy.
     */
    public void setFileValue(String filesize)
    {
        m_fileField.setText(filesize);
    }
    /**
     * Set the policy for logging , based on passed constants.
     */
    public void setPolicy( int policy)
    {
        if( policy == WRAP_AROUND_POLICY)
        {
        	 m_wrapButton.setSelected(true);
        	 // doClick() is needed in addition to setSelected() because only the action event
        	 // makes RadioListener enable the matching count field.
        	 m_wrapButton.doClick();
        }
        else if( policy == MULTI_FILE_POLICY)
        {
            m_multiFilesButton.setSelected(true);
            m_multiFilesButton.doClick();
        }          
        else if( policy == MULTI_DATE_POLICY)
        {
            m_multiDateButton.setSelected(true);
            m_multiDateButton.doClick();
        }
    }

	/**
	 * Range check on the count for the selected policy: 1 to 10 files or 1 to 100 days, inclusive.
	 * With wrap selected every value passes. A warning is shown for out-of-range values.
	 */
	protected boolean isExpiryValid(int value)
	{
		if(m_multiFilesButton.isSelected())
		{
			if(value > MAX_NO_OF_FILES ||  value < MIN_NO_OF_FILES)
			{
				JOptionPane.showMessageDialog(Environment.getParentFrame(), LogExtensionUtility.getString("MESSAGE.WRONG_NO_FILES"), LogExtensionUtility.getString("TITLE.WRONG_NO_FILES"), JOptionPane.WARNING_MESSAGE);
				return false;
			}
		}
		else if(m_multiDateButton.isSelected())
		{
			if(value > MAX_NO_OF_DAYS || value < MIN_NO_OF_DAYS)
			{
				JOptionPane.showMessageDialog(Environment.getParentFrame(), LogExtensionUtility.getString("MESSAGE.WRONG_NO_DAYS"), LogExtensionUtility.getString("TITLE.WRONG_NO_DAYS"), JOptionPane.WARNING_MESSAGE);
				return false;	
			}
		}
		return true;
	}

	/**
	 * Inclusive range MIN_FILE_SIZE to MAX_FILE_SIZE; for example 9 is rejected and 10 is
	 * accepted.
	 */
	protected boolean isFileSizeValid(long filesize)
	{
		if(filesize >= MIN_FILE_SIZE && filesize <= MAX_FILE_SIZE)
		{
			return true;
		}
		JOptionPane.showMessageDialog(Environment.getParentFrame(), LogExtensionUtility.getString("MESSAGE.WRONG_FILESIZE"), LogExtensionUtility.getString("TITLE.WRONG_FILESIZE"), JOptionPane.WARNING_MESSAGE);
		return false;
	}
    /**
     * Action listener for the ok and cancel buttons.
     *
     */
    class PolicyAction implements ActionListener
    {
        /**
         * Framework calls this function when user press a button
         * @param evt ActionEvent contains the action information.
         */
		 public void actionPerformed(ActionEvent evt)
		 {
			 // Any command other than "Ok" counts as cancel and closes the dialog with the flag
			 // false; a rejected OK leaves it false too.
			 boolean ok = evt.getActionCommand().equals("Ok");
			 m_actionFlag = false;
			 
			 if(ok)
			 {
					try
					{
						// The size is parsed first, so an empty or non-numeric size beeps without
						// showing a message, even before the expiry is checked.
						long filesize = Long.parseLong(getLogSize());
						if(!m_wrapButton.isSelected())
						{
							// Only the field of the selected policy is parsed, so invalid text in
							// the disabled field is ignored.
							int value = Integer.parseInt(getExpiryValue());
							if(!isExpiryValid(value))
							{
								((Component) evt.getSource()).getToolkit().beep();
								// Returning without dispose() keeps the dialog open for
								// correction.
								return;
							}
						}
						
						if(!isFileSizeValid(filesize))
						{
							((Component) evt.getSource()).getToolkit().beep();
							return;
						}
					}
					catch(NumberFormatException nfe)
					{
						((Component)evt.getSource()).getToolkit().beep();
						return;
					}
			 }
			 
			 m_actionFlag = ok;
			 dispose();
		 }
     }
     
    /**
     * Action listener for the individual radio buttons.
     *
     */
    class RadioListener implements ActionListener
    {
        /**
         * Framework calls this function when user press a button
         * @param evt ActionEvent contains the action information.
         */
        public void actionPerformed(ActionEvent evt)
        { 
            String command = evt.getActionCommand();
            // Exactly one of the two count fields is enabled for a multi policy, and neither for
            // wrap.
            m_fileField.setEnabled(command.equals(MULTI_FILE));
            m_dateField.setEnabled(command.equals(MULTI_DATE));	
	 }
    }
	
	static class NumberListener extends KeyAdapter
	{
		private final PolicyDialog owner;
		
		NumberListener(PolicyDialog p)
		{
			owner = p;
		}
		
		public void keyTyped(KeyEvent e)
		{
			char c = e.getKeyChar();
			// Only letters are blocked; other characters such as '-' or '.' pass and are rejected
			// later by parsing.
			if(Character.isLetter(c))
			{
				e.consume();
				((Component) e.getSource()).getToolkit().beep();
			}
		}
	}
    /*
     *  Entry point for running only this dialog.
     */
    public static void main(String args[])
    {
        try
        {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }								
        catch (Exception e)
        {
        }
        JDialog dlg = new PolicyDialog(new JFrame(),"Test",true);
        dlg.setVisible(true);
        // Reached after the modal dialog closes, because setVisible(true) blocks while it is
        // shown.
        System.exit(0);
    }
}
