package vrts.logextension;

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

public class EventFetch
{

    /**
     * key for the count property
     */
    static final String COUNT_KEY = "Count";

    /**
     * key for the cookie property
     */
    static final String COOKIE_KEY = "Cookie";

    /**
     * logInterface name used to get the Interface
     */
    static final String GET_LOG_INTERFACE = "{c926adb1-0f5f-4720-bc4d-86fe1a076924}";

    /**
     * MajorCode for this Operation
     */
    static final int MAJOR_CODE = 0;
    /**
     * MINOR_OP_CODe for getting the Next data
     */
    static final int MINOR_CODE_NEXT = 2;
    /**
     * MINOR_OP_CODE for getting the Latest data
     */
    static final int MINOR_CODE_LATEST = 1;
    /**
     * MINOR_OP_CODE for getting the Oldest data
     */
    static final int MINOR_CODE_OLDEST = 3;

    /**
     * no of records to be fetched initially
     */
    static final int INIT_RECORDS = 25;
    /**
     * no of max.records to be fetched
     */
    static final int MAX_RECORDS = 100;

    /**
     * error code of invalid cookie
     */
    static final int INVALID_COOKIE_ERROR = -989790197;


    /**
     * current cookie retrieved
     */
    PropertySet m_cookie = null;

    /**
     * GUID that identifies the interface
     */
    GUID m_interface;

    /**
     * dispatch to the object to perform the operation
     */
    IData m_data;

    public EventFetch(IData dat)
    {
        // setLogObject runs before the GUID is built, so a null argument leaves m_data null and
        // any later fetch fails when it reads the object id.
        setLogObject(dat);
        try
        {
            // If the GUID string cannot be parsed, m_interface stays null and every operation is
            // still dispatched, carrying a null InterfaceId.
            m_interface = new GUID(GET_LOG_INTERFACE);
        } catch (Exception e)
        {
            Debug.write("new guid creation failed in log view action " + e);
        }
    }

    public void setLogObject(IData dat)
    {
        // A null argument is ignored, so the current object and its cookie stay in use rather than
        // being cleared.
        if (dat == null) return;
        m_data = dat;
        // invalidate the cookie
        m_cookie = null;
    }

    /**
     * fetch the latest data refer MAJOR & MINOR op code constants
     *
     * @return PropertySet containing the LogRecords
     */
    public PropertySet getLatestData()
    {
        PropertySet request = new PropertySet();
        Property pro = new Property();
        pro.setKey(COUNT_KEY);
        // Property type 2 is the type the count is sent with; it must match the Int32 value set on
        // the next line.
        pro.setPropertyType(2);
        pro.setValue(new Int32(INIT_RECORDS));
        try
        {
            request.insert(pro);
        } catch (XError e)
        {
            XErrorHelper.processXError(
                LogExtensionUtility.getString("MESSAGE.PROPERTY_INSERT_FAILED"), e);
            Debug.write("get Latest data insert property failed === " + e);
            // Null tells callers the fetch failed and has already been reported, so they should
            // not report it again.
            return null;
        }
        // The latest fetch sends no cookie; the reply's cookie, if any, becomes the position for
        // later next and previous fetches.
        return performOperation(MINOR_CODE_LATEST, request);
    }

    /**
     * fetch the Next data from the current position refer MAJOR & MINOR op code
     * constants
     *
     * @return PropertySet containing the LogRecords
     */
    public PropertySet getNextData()
    {
        return getPrevNextData(INIT_RECORDS);
    }

    /**
     * fetch the Prev data from the current position by setting the count
     * -ve
     *
     * @return PropertySet
     */
    public PropertySet getPreviousData()
    {
        return getPrevNextData(-INIT_RECORDS);
    }

    /**
     * fetch the Prev or Next data from the current position; a -ve count
     * fetches the previous records
     *
     * @return PropertySet
     */
    protected PropertySet getPrevNextData(int increment)
    {
        // For Next and Prev the cookie must be set.
        if (m_cookie == null)
        {
            // Cookie is null need to resync and get latest
            return getLatestData();
        }

        // Both next and previous use MINOR_CODE_NEXT; only the sign of the count decides the
        // direction, e.g. 25 reads forward and -25 reads back.
        PropertySet request = new PropertySet();
        Property pro = new Property();
        try
        {
            pro.setKey(COUNT_KEY);
            pro.setPropertyType(2);
            pro.setValue(new Int32(increment));
            request.insert(pro);
            pro = new Property();
            pro.setKey(COOKIE_KEY);
            // Type 10 carries the cookie PropertySet exactly as the last reply returned it.
            pro.setPropertyType(10);
            pro.setValue(m_cookie);
            request.insert(pro);
        } catch (XError e)
        {
            XErrorHelper.processXError(
                LogExtensionUtility.getString("MESSAGE.PROPERTY_INSERT_FAILED"), e);
            Debug.write("get Next insert property failed === " + e);
            return null;
        }
        return performOperation(MINOR_CODE_NEXT, request);
    }

    /**
     * method the performs the actual I/0 operation.
     */
    protected PropertySet performOperation(int minorCode, PropertySet input)
    {
        PropertySet output = null;
        ISISOperation operation;
        try
        {
            // Every fetch goes through this dispatch, and any cookie in the reply replaces the
            // stored one, so position follows the last successful call.
            operation = new ISISOperation(MAJOR_CODE, minorCode);
            operation.setOperationValue("ObjectId", m_data.getId());
            operation.setOperationValue("InterfaceId", m_interface);
            operation.setOperationValue("InputPropertySet", input);
            output = m_data.callDispatch(operation).getPropertySet();
            if (output != null)
            {
                Property pro = output.getProperty(COOKIE_KEY);
                if (pro != null)
                {
                    // A reply without a cookie keeps the previous cookie rather than clearing it.
                    m_cookie = (PropertySet) pro.getValue();
                }
            }
        } catch (XError ee)
        {
            // Check the Error code to see whether the cookie is valid
            if (ee.getErrorCode() == INVALID_COOKIE_ERROR)
            {
                // Invalid Cookie - Resync with the object
                PropertySet newPro = getLatestData();
                // Recovery calls getLatestData, which dispatches again; if that also fails with an
                // invalid cookie it recurses again, so repeated stale-cookie errors nest calls.
                // The dialog is only shown when the resync returned data.
                if (newPro != null)
                {
                    EventFetch.showDialog(
                        LogExtensionUtility.getString("MESSAGE.COOKIE_RESYNCH"), null,
                        LogExtensionUtility.getString("TITLE.COOKIE_RESYNCH"),
                        JOptionPane.INFORMATION_MESSAGE);
                }

                // The caller receives the latest records instead of the next or previous page it
                // asked for.
                return newPro;
            } else
            {
                // something wrong do not try to regain
                m_cookie = null;
                // The cookie was cleared above, so the next next or previous request falls back to
                // a latest fetch.
                XErrorHelper.processXError(
                    LogExtensionUtility.getString("MESSAGE.GET_LOG_FAILED"), ee);
                Debug.write("get Latest data operation failed === " + ee);
            }
            // The error has already been taken care
            // no need to report it again.
            return null;
        }
        return output;
    }

    /**
     * Returns the log Interface
     *
     * @return interface GUID
     */
    public GUID getInterface()
    {
        return m_interface;
    }

    /**
     * Display a message dialog.
     */
    private static void showDialog(String msg, String optional_msg,
        String title, int msg_type)
    {
        // Draw a dialog with a title and a message associated
        // with it.  The optional_msg field, if present (i.e. is not
        // null), is shown visually distinct above the parent message.

        JPanel content = new JPanel(new java.awt.BorderLayout());
        // Both text areas are disabled and take the preference colours, so the text reads as a
        // plain label that the user cannot edit or select.
        PreferenceManager pm = PreferenceManager.getPreferenceManager();
        JTextArea info = new JTextArea(msg);
         info.setEnabled(false);
         info.setEditable(false);
         info.setOpaque(false);
         info.setFont(pm.getSystemFont());
         info.setDisabledTextColor(pm.getForegroundColor());
         info.setBackground(pm.getBackgroundColor());
        // The main message goes in SOUTH, so the optional message in NORTH sits above it.
        content.add(info, java.awt.BorderLayout.SOUTH);
        if (optional_msg != null)
        {
            JTextArea error = new JTextArea(optional_msg);
           error.setEnabled(false);
           error.setEditable(false);
           error.setOpaque(false);
           error.setFont(pm.getSystemFont());
           error.setDisabledTextColor(pm.getForegroundColor());
           error.setBackground(pm.getBackgroundColor());
          content.add(error, java.awt.BorderLayout.NORTH);
        }
       JOptionPane.showMessageDialog(Environment.getParentFrame(),
               content, title, msg_type);
    }
}
