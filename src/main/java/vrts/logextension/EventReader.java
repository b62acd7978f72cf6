package vrts.logextension;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.ci.lang.dom.I18NFormattedString;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.TimeTicks;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.InsertionStringParser;

/**
 * The EventReader provides the basic services to fetch the Events.
 *
 */
public class EventReader
{

    /**
     * flag to get the latest data
     */
    public static final int LATEST_FLAG = 0;

    /**
     * flag to get the previous data
     */
    public static final int PREV_FLAG = 1;
    /**
     * flag to get the next data
     */
    public static final int NEXT_FLAG = 2;



    /**
     * The start of the event
     */
    static final int START_OF_EVENT = 1;

    /**
     * The end of the event
     */
    static final int END_OF_EVENT = 2;

    /**
     * key of the number of records fetched
     */
    static final String COUNT = "Count";
    /**
     * key of the end of alerts flag
     */
    static final String END_ALERTS = "EndOfAlerts";

    /**
     * key of the Vector of LogRecords
     */
    static final String LOG_RECORDS = "LogRecords";

    /**
     * key of the start/end of event flags
     */
    static final String END_RECORDS = "EndOfRecords";


    /**
     * IData will be used to dispatch call to the object
     */
    IData m_logdata;

    /**
     * Fetches the log records
     */
    EventFetch m_eventFetch;

    /**
     * Attribute Set which contains the attrib names to be retrieved
     */
    ArrayList m_attribSet;

    /**
     * The PropertySet containing the log records
     */
    PropertySet m_valueTable;

    /**
     * Represents the Table implementation
     */
    LinkedList m_table;



    public EventReader(IData dat, ArrayList attribs)
    {
            // initialize the variables
            init(attribs);
            // initialize the log object
            setLogObject(dat);
       }

    /**
     * intializes the reader parameters
     */
    private void init(ArrayList list)
    {
        // initialize the attribs
        m_attribSet = list;
        // create a ref. to the event fetch
        m_eventFetch = new EventFetch(m_logdata);
        // initialize the table
        m_table = getTable();
    }

    /**
     * Must be set before starting to read the logs
     */
    public void setLogObject(IData dat)
    {
        // Ignoring null keeps the current log object and avoids a refetch.
        if (dat == null) return;
        m_logdata = dat;
        // Resetting the fetcher drops its cookie, so the fetch below must be a latest fetch.
        m_eventFetch.setLogObject(m_logdata);
        // start fetching the logs
        fireOperation(LATEST_FLAG);
    }

    /**
     * make the call to the log fetch loop
     */
    public void fireOperation(int flag)
    {
        int numRows = 0;
        PropertySet values = null;
        switch (flag)
        {
           case LATEST_FLAG :
             // For a latest fetch the table is cleared even when the reply is null or holds no
             // rows, so the old log's rows never stay on screen.
             values = m_eventFetch.getLatestData();
             // Latest log fetched so clear the table
             clearTable();
             break;
           case PREV_FLAG :
             values = m_eventFetch.getPreviousData();
             break;
           case NEXT_FLAG :
             values = m_eventFetch.getNextData();
             break;
        }
        // the fetch failed and has already been reported
        if (values == null) return;
        // Assumes every reply carries a Count property holding an Int32; a missing Count throws
        // here.
        Int32 count = (Int32) values.getProperty(COUNT).getValue();
        numRows = count.intValue();
        // For next and previous, a zero or negative count leaves the current rows in place, so
        // paging past either end keeps the last page shown.
        if (numRows > 0)
        {
          // first clear the table
          clearTable();
          // Cool now the values are available
          // fill them into the table
          fillTable(values);
        }
    }

    /**
     * returns the table used
     * @return the table
     */
    public LinkedList getTable()
    {
        if (m_table == null)
        {
            m_table = new LinkedList();
        }
        return m_table;
    }

    /**
     * Method returns true if the record is the start of an Event
     */
    public boolean isStartOfEvent()
    {
        int value = getEndEventValue();
        // Both flags are bits of one value, so a record can be both start and end of an event,
        // e.g. 3 sets both. The -1 returned when no value is present has every bit set and so
        // reads as both start and end.
        int flag = (value & START_OF_EVENT);
        return (flag == START_OF_EVENT);
    }

    /**
     * The method retrieves the END_EVENT_VALUE from the log data
     */
    private int getEndEventValue()
    {
        int returnValue = -1;
        if (m_valueTable == null) return returnValue;
        Property property = m_valueTable.getProperty(END_RECORDS);
        if (property == null) return returnValue;
        Object value = property.getValue();
        if (value == null) return returnValue;
        int proType = property.getPropertyType();
        // Only type 3 (Uint32) is read; any other type yields -1.
        if (proType == 3)
        {
            Uint32 endVal = (Uint32)value;
            returnValue = endVal.intValue();
        }
        return returnValue;
    }

    /**
     * Method returns true if the record is the end of an Event
     */
    public boolean isEndOfEvent()
    {
        int value = getEndEventValue();
        int flag = (value & END_OF_EVENT);
        return (flag == END_OF_EVENT);
    }

    /**
     * The table will be cleared in case of the new log fetched
     */
    protected void clearTable()
    {
        m_table = getTable();
        m_table.clear();
    }

    /**
     * adds a row to the table
     * @param rowData the data to be added
     */
    protected void addRow(Object rowData)
    {
        // Rows are appended, so their order is the order fillTable walks the records.
        m_table.add(rowData);
    }

    /**
     * Fill the table by looking at the PropertySet return by the
     * EventFetch
     */
    private void  fillTable(PropertySet valueTable)
    {
        // store the valueTable
        m_valueTable = valueTable;
        // get the records from the PropertySet log records Property
        Property property = valueTable.getProperty(LOG_RECORDS);
        if (property == null) return;
        Object value = property.getValue();
        if (value == null) return;
        // Currently records are Vector
        // The records are in reverse order, so do it oppos.
        if (value instanceof Vector)
        {
            // The server lists records in reverse, so walking from the last index to 0 adds them
            // to the table in display order.
            Vector recVec = (Vector)value;
            // the Vector of properties
            for (int index = recVec.size()-1; index >= 0; index--)
            {
                PropertySet record = (PropertySet)recVec.elementAt(index);
                addRow(getRow(record));
            }
        }
        // Only Vector values are read; any other value adds no rows but m_valueTable still holds
        // this reply.
    }

    /**
     * fill the rows
     */
    private Object[] getRow(PropertySet valueTable)
    {
        int totalCols = m_attribSet.size();
        // Columns follow the order of m_attribSet; a key missing from the record shows the unknown
        // label.
        Object[] rowSet = new Object[totalCols];
        for (int index = 0; index < totalCols; index++)
        {
            String key = (String)m_attribSet.get(index);
            rowSet[index] = getPropertyValue(valueTable.getProperty(key));
        }
        return rowSet;
    }

    /**
    * Method returns the string value for the property.
    */
    private String getPropertyValue(Property property)
    {
        if (property == null) return LogExtensionUtility.getString("LABEL.UNKNOWN");
        Object value = property.getValue();
        if (value == null) return LogExtensionUtility.getString("LABEL.UNKNOWN");
        String strValue = null;
        int proType = property.getPropertyType();
        /**
         * Check the type of property.
         */
        if (proType == 65541)
        {
           strValue = getLocalDateTime(((TimeTicks)value).getTime());
        }
        else if (proType == 16)
        {
            // get the i18n string using api
            strValue = I18NUtility.lookup((I18N)value,
                                          m_logdata.getParentContainer());
        }
        else if (proType == 17)
        {
            // get the i18n string using inserter.
            strValue = InsertionStringParser.getFormattedString(
                (I18NFormattedString)value, m_logdata);
        }
        else
        {
            strValue = value.toString();
        }
        return strValue;
    }

    /**
     * Method localizes all the given properties in the given
     * PropertySet using the getPropertyValue method.
     *
     * @param   propertyTable   the PropertySet to localize
     **/
    private void processLocalization(PropertySet propertyTable)
    {
        if (propertyTable == null) return;

        Vector lprop = propertyTable.getProperties();
        int dis = 0;
        int size = lprop.size();

        while (dis < size)
        {
            Property pro = (Property)lprop.elementAt(dis++);
            // Each value is replaced in place by its display string, so running this twice would
            // format strings that are already formatted.
            pro.setValue(getPropertyValue(pro));
        }
    }

    /**
     * Method to format the log date and time according to the locale of
     * client.
     * @param time time of log creation.
     * @return the formatted date and time
     */
    private String getLocalDateTime(Date time)
    {
        // The plain toString form is kept if locale formatting throws, so a date is always
        // returned.
        String returnValue = time.toString();
        try
        {
            // format the time value to string
            DateFormat dfInstance = DateFormat.getDateTimeInstance(
                DateFormat.SHORT, DateFormat.LONG, Environment.getCurrentLocale());
            returnValue = dfInstance.format(time);
        }
        catch (Exception e)
        {
          if (Environment.debug)
          {
              Debug.write("Time Exception ");
          }
          Debug.write(e);
        }
        return returnValue;
    }


}
