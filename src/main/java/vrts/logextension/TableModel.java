/*
 * Presents log event rows from an EventReader as a Swing table. The constructor builds a
 * ModelReader from the logger data's view property set, and that reader supplies the column names
 * and count. Rows arrive only after setLogObject creates the EventReader or rebinds it to a new
 * log. Next, previous and refresh send a flag to the reader, then re-read its table and fire a
 * data change. Row count and cell values come from the cached last read.
 */
package vrts.logextension;

import java.util.ArrayList;
import java.util.LinkedList;

import javax.swing.table.AbstractTableModel;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;

public class TableModel extends AbstractTableModel 
{
        /**
         * m_loggerdata supplies the column layout, while m_logdata is the log bound to
         * m_eventReader and is compared in setLogObject to skip repeat binds.
         */
        IData  m_loggerdata, m_logdata;
	LinkedList m_table;
	/**
	 * Both stay 0 until rows are loaded, so the table shows no rows before then.
	 */
	int m_tableSize = 0, m_colcount = 0;
	ArrayList m_nameList;
 
	ModelReader m_modelReader;
        EventReader m_eventReader;

	public TableModel(IData data) 
        {
           init(data);
        }
	
	private void init(IData data)
        {
		m_loggerdata = data;
		Property view_prop = m_loggerdata.getProperties().getProperty(LogExtensionUtility.VIEW_PROP);
		// Without a view property m_modelReader stays null, and a later setLogObject() call is
		// ignored.
		if(view_prop == null)
			return;
		PropertySet view_propset = (PropertySet)view_prop.getValue();
		m_modelReader = new ModelReader(m_loggerdata,view_propset);
		m_nameList = m_modelReader.getBasePropList(ModelReader.DISPLAY_NAME);
		m_colcount = m_nameList.size();
        }
		
	protected void updateTable()
        {
	        // Needs m_eventReader set; setLogObject creates it first and updateModel checks it.
	        m_table = m_eventReader.getTable();
		m_tableSize = m_table.size();
		fireTableDataChanged();
	}        

	public void setLogObject(IData data)
        {
            if( data == null || m_modelReader == null)
              return;
	    // Passing the same log again keeps the current rows without re-reading.
	    if(data.equals(m_logdata))
              return;
            m_logdata = data;
	    
            if( m_eventReader == null )
	    {
		// Built once with every property name, not only the displayed ones; later logs reuse this
		// reader.
		m_eventReader = new EventReader(m_logdata,m_modelReader.getTotalPropList(ModelReader.PROPERTY_NAME));
	    }
	    else
	    {
		  m_eventReader.setLogObject(m_logdata);  
	    }
            
            updateTable();
        }
 
	public int getRowCount() { return m_tableSize; }
	
	public int getColumnCount() { return m_colcount; }
        
	public String getColumnName(int col) { return (String)m_nameList.get(col); }
	
	public Class getColumnClass(int col)
        {
		return super.getColumnClass(col);
        }
	

	public Object getValueAt(int row, int col)
        {
		// Each cached row is an Object array indexed by column position.
		Object rowvalue[] = (Object[])m_table.get(row);
		return rowvalue[col];
        }
	
	public void fireGetNext()
        {
		updateModel(ModelReader.NEXT_FLAG);
	}
	
        public void fireGetPrevious()
        {
		updateModel(ModelReader.PREV_FLAG);
        }

        public void updateModel(int operation)
        {
          if(m_eventReader == null)
            return;
	  m_eventReader.fireOperation(operation);
		
	  updateTable();
		
        }
		
        public boolean isStartOfEvent()
        {
           // With no reader, both this and isEndOfEvent report true.
           if(m_eventReader == null)
              return true;
           return (m_eventReader.isStartOfEvent());
        }
		
	public boolean isEndOfEvent()
        {
          if( m_eventReader == null)
		return true;
	  return (m_eventReader.isEndOfEvent());
	}
	
        public void refresh()
        {
		updateModel(ModelReader.LATEST_FLAG);
        }
	
	public Object getExtraValue(int row)
        {
		// Returns the whole row array rather than a single cell.
		return m_table.get(row);
        }
	
        public ModelReader getModelReader()
        {
		return m_modelReader;
	}
}
