package vrts.logextension;

import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import vrts.ob.gui.utils.I18NUtility;

public class LogExtensionUtility {
	
	/**
	 * The bundle is loaded when the class is loaded; a missing LogResource bundle makes class
	 * initialization fail.
	 */
	static PropertyResourceBundle m_prb = (PropertyResourceBundle) ResourceBundle.getBundle("LogResource");
	
	
    /**
     * Property names used to read attributes from log data objects.
     */
    public static String  VIEW_PROP             = "View";
    public static String  FLAG_PROP             = "PropertyFlag";
    public static String  DISPLAY_NAME_PROP     = "DisplayName";
    public static String  NAME_PROP             = "Name";
    public static String  STATE_PROP            = "State";
    public static String  BASIC_POS_PROP        = "ColumnNo";
    public static String  BASIC_LEN_PROP        = "ColumnLength";
    public static String  DETAIL_POS_PROP       = "DetailPositionNo";
   
    /**
     * This method looks up a key from the resource bundle
     * @param key, the key string
     * @return the corresponding value string
     */
    public static String getString(String key) {
		return I18NUtility.getLocalString(key, m_prb);
    }
    
    /**
     * This method looks up a key for mnemonic from the resource bundle
     * @param key, the key string
     * @return the corresponding mnemonic 
     */
    public static char getMnemonic(String key) {
		return I18NUtility.getMnemonic(key, m_prb);
    }
    
	public static PropertyResourceBundle getResourceBundle()
	{
		return m_prb;
	}
	
	
}
