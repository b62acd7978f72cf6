/*
 * Fetches log records for a data object by dispatching an operation to the server and keeps a
 * cookie between calls, so each request for more records continues from the result before it.
 * getLatestData asks for INIT_RECORDS records without a cookie, getNextData sends the requested
 * count plus the stored cookie, and both hand their property set to performOperation, which
 * dispatches it and stores any Cookie found in the result. The object is a lazily created single
 * instance, so m_cookie is shared by every caller. A rejected-cookie error makes performOperation
 * refetch the latest records and show a notice. Any other error clears the cookie and returns
 * null.
 */
package vrts.logextension;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.preferences.PreferenceManager;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.XErrorHelper;

public class LogViewAction
{
  static final   String   LATEST_ALERT_KEY  =  "Count";
  static final   String   NEXT_ALERT_KEY    =  "Count";
  static final   String   ALERT_COOKIE_KEY  =  "Cookie";
  static final   String   ALERT_COUNT_KEY   =  "Count";
  /**
   * Interface identifier sent with every operation; the constructor parses it once into
   * m_interface.
   */
  static final   String   GET_LOG_INTERFACE =  "{c926adb1-0f5f-4720-bc4d-86fe1a076924}";

  static final   int      MAJOR_CODE        =  0;
  static final   int      MINOR_CODE_NEXT   =  2;
  static final   int      MINOR_CODE_LATEST =  1;
  static final   int 	  MINOR_CODE_OLDEST =  3;
  /**
   * Record count sent by every getLatestData request, including the refetch after a rejected
   * cookie.
   */
  static final   int      INIT_RECORDS      =  25;
  static final   int      MAX_RECORDS       =  100;         //max log records
  /**
   * Error code that performOperation answers by refetching the latest records instead of reporting
   * the error.
   */
  static final   int      INVALID_COOKIE_ERROR =  -989790197; //(0xC501000B)
  
  /**
   * The single shared instance handed out by getInstance.
   */
  static  LogViewAction  m_action = null;
  /**
   * Position marker taken from the last result; null until a result carries one, and reset to null
   * after a failed operation.
   */
  PropertySet            m_cookie  = null;
  GUID                   m_interface;
  /**
   * If the GUID cannot be parsed, the failure is only logged, m_interface stays null, and that
   * null is still sent as InterfaceId.
   */
  private LogViewAction()
  {
  	try{
      m_interface   =  new GUID(GET_LOG_INTERFACE);
  	} catch ( Exception e){
  		Debug.write ("new guid creation failed in log view action " + e);
  	}
  }
  /**
   * The instance is created on the first call, and every later call returns that same object, so
   * all callers share one cookie.
   */
  public static LogViewAction getInstance( )
  {
  	if( m_action == null )
  	   m_action = new LogViewAction();
  		
  	return m_action;
  }
    
  /** Function used to get the latest set of data objects.
   * Calling this function with default parameters  returns  the
   * top 25  log records. So for the first time we make a call
   * this function will be called.*/
  public PropertySet getLatestData( IData objectData )
  {
  
              // The request carries only a count of 25 and no cookie, so its answer does not
              // depend on any earlier call.
              PropertySet       inputPropertySet = new PropertySet();
              Property          top = new Property();
              top.setKey(LATEST_ALERT_KEY);
              top.setPropertyType(2);
              top.setValue(new Int32(INIT_RECORDS));
              try
              {
                  inputPropertySet.insert(top);
              }
              catch (XError e)
              {
                  XErrorHelper.processXError(LogExtensionUtility.getString("MESSAGE.PROPERTY_INSERT_FAILED"), e);
                  Debug.write ("get Latest data insert property failed === " + e);
                  // No operation is dispatched once the insert has failed; the error has already
                  // been shown to the user.
                  return null;
              }
              
      return performOperation( objectData, MINOR_CODE_LATEST, inputPropertySet);
  }
  /**
   * Gets the next set of log records, passing the cookie returned by the
   * previous call. Without a cookie it falls back to getLatestData().
   */
   public PropertySet getNextData( IData objectData, int count )
   {
      // With no cookie, either before the first result or after a failure cleared it, there is
      // nothing to continue from, so the latest records are fetched instead.
      if( m_cookie == null )
          return getLatestData( objectData )  ;
              
      PropertySet       inputPropertySet = new PropertySet();
      Property          top = new Property();
      Property          cookieprop  = new Property();
      try
      {
          top.setKey(ALERT_COUNT_KEY);
          top.setPropertyType(2);
          // The count argument is sent as is. The INIT_RECORDS default is not applied here.
          top.setValue(new Int32(count));
          inputPropertySet.insert(top);

          // The cookie goes back exactly as the previous result delivered it, as a nested property
          // set.
          cookieprop.setKey(ALERT_COOKIE_KEY);
          cookieprop.setPropertyType(10) ;
          cookieprop.setValue(m_cookie);
          inputPropertySet.insert(cookieprop);
      }
      catch (XError e)
      {
          XErrorHelper.processXError(LogExtensionUtility.getString("MESSAGE.PROPERTY_INSERT_FAILED"), e);
          Debug.write ("get Next insert property failed === " + e);
          return null;
      }
              
	  return performOperation( objectData, MINOR_CODE_NEXT, inputPropertySet);
   }
   /**
    * Sends the operation for the given minor code and returns the result's property set, or null
    * on failure; a successful result also refreshes m_cookie as a side effect.
    */
   protected PropertySet performOperation (IData objectData, int minorcode, PropertySet inputps ) {

             try
           	 {
           	     ISISOperation op   =  new ISISOperation(MAJOR_CODE, minorcode);
	   	  	     op.setOperationValue("ObjectId", objectData.getId());
	     	  	 op.setOperationValue("InterfaceId", m_interface );

                 op.setOperationValue("InputPropertySet", inputps);
	        	 IData              data = objectData.callDispatch(op);
			 	 PropertySet        propertyset = data.getPropertySet();
  			 	    // The cookie is replaced only when the result has a Cookie entry; otherwise
  			 	    // the previous cookie stays in place for the next call.
  			 	    if(  propertyset  !=  null )
  			 	    {
 			 	   		 Property p = propertyset.getProperty(ALERT_COOKIE_KEY);
  	 					  if( p != null )
  			 	         m_cookie =  (PropertySet)p.getValue();
 			 	  	}
   				return propertyset;
             }
             catch(XError xerror)
             {

            	 // For a rejected cookie, getLatestData sends a fresh request with no cookie, and
            	 // that result replaces m_cookie if it carries one. The resynchronisation notice
            	 // appears only when the refetch returned data.
            	 if( xerror.getErrorCode() == INVALID_COOKIE_ERROR ) {
            	 	 PropertySet props  = getLatestData(objectData);
            	 	 if (props != null )
                                showDialog(LogExtensionUtility.getString("MESSAGE.COOKIE_RESYNCH"), 
                                                             null, LogExtensionUtility.getString("TITLE.COOKIE_RESYNCH"),
                                                             JOptionPane.INFORMATION_MESSAGE );

            	 	return props;
            	 }
                 // Clearing the cookie makes the next getNextData start over with getLatestData.
                 m_cookie = null;
                 XErrorHelper.processXError(LogExtensionUtility.getString("MESSAGE.GET_LOG_FAILED"), xerror);
                 Debug.write ("get Latest data operation failed === " + xerror);
			}
             return null;
   }
  public GUID    getInterface()
  {
  	return m_interface;
  }

    /**
     * Shows a message dialog whose text areas use the preference font and colours; the secondary
     * text goes above the main text and is left out when null, as in the one call here.
     */
    private static void showDialog (String message, String secondary,
                                            String title, int type)  {

        JPanel     panel = new JPanel(new BorderLayout());
        PreferenceManager prefs =
                                PreferenceManager.getPreferenceManager();

        JTextArea messageLabel = new JTextArea(message);
        // The area is disabled and not editable, so its text is drawn in the disabled text colour;
        // setting that colour to the preference foreground keeps the text readable.
        messageLabel.setEnabled(false);
        messageLabel.setEditable(false);
        messageLabel.setOpaque(false);

        messageLabel.setFont(prefs.getSystemFont());
        messageLabel.setDisabledTextColor(prefs.getForegroundColor());
        messageLabel.setBackground(prefs.getBackgroundColor());
        panel.add(messageLabel, BorderLayout.SOUTH);

        if (secondary != null)  {
            JTextArea messageLabel2 = new JTextArea(secondary);
            messageLabel2.setEnabled(false);
            messageLabel2.setEditable(false);
            messageLabel2.setOpaque(false);

            messageLabel2.setFont(prefs.getSystemFont());
            messageLabel2.setDisabledTextColor(prefs.getForegroundColor());
            messageLabel2.setBackground(prefs.getBackgroundColor());
            panel.add(messageLabel2, BorderLayout.NORTH);
        }

        JOptionPane.showMessageDialog(Environment.getParentFrame(), panel, 
                                                                title, type);
    }

    
}
