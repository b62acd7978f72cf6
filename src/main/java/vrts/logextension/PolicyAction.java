/*
 * Swing action that lets the user edit the log file policy of a data object and sends the result
 * to the server. Each time it fires, showDialog builds a new PolicyDialog and fills it from the
 * object's ConfigId, FileSize, and MaxFiles or TimeOfExpiry properties. If the dialog reports a
 * confirming action, performOperation reads the dialog's values into a property set and dispatches
 * it with the policy interface identifier. m_dlg is the state shared between the two steps, so
 * performOperation depends on showDialog having run first.
 */
package vrts.logextension;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JFrame;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.XErrorHelper;

public class PolicyAction extends  AbstractAction
{

       static final int    		MAJOR_CODE    = 0;
       static final int    		MINOR_CODE    = 1;
       static final String 		POLICY_INTERFACE = "{62e7499d-9bc1-4c5e-8a70-098cb6547086}";

       static final   String    MAXFILES          = "MaxFiles";
       static final   String    EXPIRY_TIME		=  "TimeOfExpiryOfLogFile";
       static final   String    POLICY_KEY        =  "ConfigId";
       static final   String    FILE_SIZE_KEY     =  "FileSize";
       static final   String    NO_OF_FILES_KEY   =  "MaxFiles";
       static final   String    DATE_OF_FILE_KEY  =  "TimeOfExpiry";

       /**
        * The tooltip text is looked up once, when the class is loaded.
        */
       static final   String    TOOLTIP	          = LogExtensionUtility.getString("TOOLTIP.POLICY_ACTION");

       /**
        * Replaced by a new dialog on each showDialog call; null until the action first fires.
        */
       PolicyDialog        	m_dlg =  null;
       
       IData              	    m_dataObj = null;
       	  GUID				m_interface;

       public PolicyAction( String text, Icon  icon, IData obj )
       {
               super( text, icon);
               init( obj );
       }

       public PolicyAction( String text, IData obj )
       {
               super( text);
               init( obj );
       }

       /**
        * Sets the tooltip and the data object, and parses the interface GUID; a parse failure is
        * only logged and leaves m_interface null.
        */
       protected void init( IData obj )
       {
			   putValue(SHORT_DESCRIPTION, TOOLTIP );

               setDataObject(obj);

			   try{
                   m_interface   =  new GUID(POLICY_INTERFACE);
                   }catch ( Exception e)
    	            {Debug.write ("new guid creation failed in log view action " + e);}
        }

       /**
        * A null argument is ignored, so the previous object is kept, or the field stays null when
        * the action is constructed with null.
        */
       public void setDataObject( IData obj )
       {
              if ( obj != null )
                      m_dataObj = obj;
       }

       /**
        * Settings are sent only when the dialog's getAction returns true.
        */
       public void actionPerformed( ActionEvent e )
       {
         	   if ( showDialog((Component) e.getSource() ))
               		performOperation();
       }

			/**
			 * Dispatches the policy settings; an XError from building or dispatching the set is
			 * reported to the user, and nothing is returned.
			 */
			private void performOperation ()
             {

						try
               		    {

           		     		 ISISOperation op   =  new ISISOperation(MAJOR_CODE, MINOR_CODE);

         	  	    	     op.setOperationValue("ObjectId", m_dataObj.getId());
	  			    		 op.setOperationValue("InterfaceId", m_interface );
               				 // A null set means a property insert failed and has already been
               				 // reported, so no operation is sent.
               				 PropertySet ps = getFilledPropertySet( m_dlg.getPolicy() );
               			     if(ps == null)
               				 	return;

							 op.setOperationValue("InputPropertySet", ps);
                			// The dispatch result is not read; only a thrown XError signals
                			// failure.
                			m_dataObj.callDispatch(op);

               			}
             			  catch(XError xerror)
             				{
                 				XErrorHelper.processXError(LogExtensionUtility.getString("MESSAGE.SETTING_POLICY_FAILED"), xerror);
               				 }
             }

			 /**
			  * Always sends the policy id and file size. For wrap-around, nothing more is added.
			  * Otherwise MaxFiles is added for the multi-file policy, and for any other policy an
			  * expiry time in seconds is added.
			  */
			 private PropertySet getFilledPropertySet ( int policy )
			 {

			 	   PropertySet 	  	inputPropertySet = new PropertySet();
               	   Property        	policyProp = new Property();
			  	   try
               	   {
                         policyProp.setKey(POLICY_KEY);
                         policyProp.setPropertyType(3);
                		 policyProp.setValue(new Uint32(policy));
   		                 inputPropertySet.insert(policyProp);

               			 Property        sizeProp = new Property();
               			 // Integer.parseInt throws NumberFormatException on text that is not a
               			 // number. XError is not caught here, so that exception leaves this
               			 // method.
               			 int fileSize = Integer.parseInt(m_dlg.getLogSize());
               			 sizeProp.setKey(FILE_SIZE_KEY);
                         sizeProp.setPropertyType(3);
                		 sizeProp.setValue(new Uint32(fileSize));
   		                 inputPropertySet.insert(sizeProp);

			   	    	// the wrap-around policy carries no expiry setting
			   	    	if( policy ==  PolicyDialog.WRAP_AROUND_POLICY )
               	    		return inputPropertySet;

               		    int expire = Integer.parseInt(m_dlg.getExpiryValue());
                        Property        expiryProp = new Property();

               			 // limit by number of files, otherwise by days
               			 if ( m_dlg.getPolicy() ==  PolicyDialog.MULTI_FILE_POLICY)
               			{

               				expiryProp.setKey(MAXFILES);
                         	expiryProp.setPropertyType(3);
                		 	expiryProp.setValue(new Uint32(expire));
   		                 	inputPropertySet.insert(expiryProp);

               			}
               			else
               			{
    		           		// Days become seconds: an entry of 7 gives 7 * 86400 = 604800.
    		           		long exp =  (expire * 24 * 60 * 60);
               		      	expiryProp.setKey(DATE_OF_FILE_KEY);
                         	expiryProp.setPropertyType(3);
                		 	expiryProp.setValue(new Uint32(exp));
   		                 	inputPropertySet.insert(expiryProp);
               			}

             		}
             		catch(XError xerror)
             		{
                        XErrorHelper.processXError(LogExtensionUtility.getString("MESSAGE.SETTING_POLICY_FAILED"), xerror);
						return null;
             		}
			        
			 return inputPropertySet;
			 }
			
        /**
         * Builds a new dialog titled with the server name, fills it from the data object, and
         * returns the dialog's getAction result after setVisible(true).
         */
        protected boolean  showDialog ( Component me )
        {
              JFrame      fr = (JFrame)Environment.getParentFrame();

			 String servName = m_dataObj.getParentContainer().getServerName();
              String    title = LogExtensionUtility.getString("TITLE.SETTINGS_FMT");
              title = MessageFormat.format(title, servName);

                       m_dlg = new PolicyDialog( fr, title, true );

                       // setPolicy must run before setExpiry, because setExpiry chooses which
                       // field to fill from the policy that is already in the dialog.
                       setPolicy( m_dataObj.getProperty(POLICY_KEY));
                       setLogSize( m_dataObj.getProperty( FILE_SIZE_KEY));
                       setExpiry();

                       m_dlg.setLocationRelativeTo(fr);
                       m_dlg.setVisible(true);

              return  m_dlg.getAction();
        }

		/**
		 * The dialog's policy is set only when the property has type 3, whose value is read as a
		 * Uint32.
		 */
		private void setPolicy( Property p)
        {
			if ( p == null)
					return;

			Object obj = p.getValue();  //Uint32

        	if ( obj == null)
               return;

       		int ptype	= p.getPropertyType();

      		if ( ptype== 3)
             	m_dlg.setPolicy( ((Uint32)obj).intValue());
        }

        /**
         * The value is shown through its toString whatever its type; getFilledPropertySet later
         * parses that text back with Integer.parseInt.
         */
        private void setLogSize( Property p)
        {
              if ( p == null)
                     return;

              Object obj = p.getValue();

              	if ( obj == null)
                    return;

             	m_dlg.setLogSize( obj.toString());

        }

        /**
         * Fills the file count for the multi-file policy or the expiry days for the multi-date
         * policy; any other policy, or a missing property or value, leaves both fields unchanged.
         */
        private void setExpiry()
        {
             // number of files
             if ( m_dlg.getPolicy() ==  PolicyDialog.MULTI_FILE_POLICY)
               {
               		   Property max = m_dataObj.getProperty( MAXFILES);
                       if ( max == null)
                                    return;

                       Object obj = max.getValue();

                       if ( obj == null)
                                      return;

                      	m_dlg.setFileValue ( obj.toString());
               }


                // expiry time, shown in days
                if ( m_dlg.getPolicy() ==  PolicyDialog.MULTI_DATE_POLICY)
                {
                        Property expiry = m_dataObj.getProperty( DATE_OF_FILE_KEY);
                        if ( expiry == null)
                                         return;

                        Object obj = expiry.getValue();

                        if ( obj == null)
                                           return;

                        int ptype       = expiry.getPropertyType();

                        if ( ptype == 3)
                        {
                                   // Seconds become whole days by integer division: 604800 shows
                                   // as 7, and 100000 shows as 1 because the remainder is dropped.
                                   int  expires =  (int) ((Uint32)obj).longValue();
                                   int  days = expires/(24*60*60);
                                   m_dlg.setDateValue (  String.valueOf(days));
                          }
                }

         }

		/**
		 * Returns the dialog from the most recent showDialog call, or null if the action has not
		 * fired yet.
		 */
		public PolicyDialog getPolicyDialog()
		{
		      return m_dlg;
		}

   }
