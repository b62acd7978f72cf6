/*
 * Turns a property set that describes log columns into ordered column lists. Each entry whose
 * value is a nested property set becomes a FieldSet holding the entry's name, a display name and
 * several integer settings. The detail position decides where the column lands in the ordered
 * array. The non-empty slots become the total list, which is then filtered by flag bits into a
 * basic list and a multi-line list. All of this happens in the constructor; the getters and the
 * name-list methods only read the finished lists.
 */
package vrts.logextension;

import java.util.ArrayList;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.ci.lang.dom.I18NFormattedString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.InsertionStringParser;

/*
 * This class is used to read the property sets required for columns 
 * and build the column models from them.
*/
public class ModelReader
{
    public static int		    LATEST_FLAG   			=  0;
    public static int			PREV_FLAG     			=  1;
    public static int			NEXT_FLAG    			=  2;
    public static int 			DISPLAY_NAME			=  0;
    public static int 			PROPERTY_NAME			=  1;
    /**
     * Bit masks tested against each column's flag in createSubsets: BASIC_FLAG selects the base
     * list and MULTI_LINE the advanced list.
     */
    public final long 			BASIC_FLAG				=  0x1;		//00000000000000000000000000000001	
    public final long 			SINGLE_LINE				=  0x10000; //00000000000000010000000000000000
    public final long 			MULTI_LINE				=  0x20000;  //00000000000000100000000000000000       
    
    ArrayList 					m_baseColSet			=  null;
    ArrayList 					m_advanceColSet         =  null;
	ArrayList 					m_totalColSet           =  null;

	/**
	 * Data object used to resolve localised display names, both for I18N lookups and for formatted
	 * strings.
	 */
	IData                       m_loggerdata			=  null;
    
    
    
    /**
     * Everything is built here, so the three lists are complete once the constructor returns.
     */
    public ModelReader( IData dataObj, PropertySet inputPs)
    {
        init( dataObj, inputPs);
    }
    
   

    

    private void init ( IData dataObj, PropertySet inputPs )
    {
              m_loggerdata = dataObj;
              // The getters create empty lists that later steps add into; m_totalColSet in
              // particular must exist before createSubsets fills it.
              m_baseColSet = getBaseColSet();
              m_advanceColSet= getAdvanceColSet();
              m_totalColSet= getTotalColSet();
    
              Vector 				objectNames = inputPs.getPropertyNames();
        	  int				length = objectNames.size();
        	  
        	  
              String 				name = null;
        	  Property 				property = null;
        	  Object 				value    = null;
        	  PropertySet 			colPS;   
              // The array has one slot per entry, so every detail position from 0 to length-1 can
              // address its own slot.
              Object[] 				columns  = new Object[length];
              
        	  for ( int i = 0 ;  i < length ; i++ )
              {
                      name = (String)objectNames.elementAt(i);
                      property = inputPs.getProperty ( name );
                             
                      if ( property != null)
                      {
                              value = property.getValue();
                      
                              // Entries whose value is not a property set produce no column; their
                              // slot stays null unless a column with that detail position is
                              // placed there.
                              if ( value != null && value instanceof PropertySet )
                              {
                                      colPS = (PropertySet) value;
                                      createColumnSet( name, colPS, columns, i);    
                              }
                      }
                      
              }
              
              createSubsets( columns );
    }

        
        /**
         * Builds one FieldSet from a column's properties. Missing or non-Uint32 integer settings
         * become -1, and a missing display name becomes the unknown label.
         */
        private void createColumnSet(      String                     colName
                                       ,PropertySet        columnPS
                                       ,Object[]          columns
                                       ,int               index )
        {
                FieldSet            fieldSet = new FieldSet();
                fieldSet.setPropertyName(colName);
                fieldSet.setDisplayName(
                                getDisplayProperty 
                                        (
                                                columnPS.getProperty
                                                (
                                                    LogExtensionUtility.DISPLAY_NAME_PROP))
                                        );
                
                
                fieldSet.setColumnFlag(
                                getIntProperty
                                (                       columnPS.getProperty(LogExtensionUtility.FLAG_PROP))
                                        );
                        
                fieldSet.setBasicLength(
                                getIntProperty
                                (                       
                                               columnPS.getProperty(LogExtensionUtility.BASIC_LEN_PROP))
                                        );
                        
                fieldSet.setBasicPosition(
                                getIntProperty 
                                (                       columnPS.getProperty(LogExtensionUtility.BASIC_POS_PROP))                                        );
                
                fieldSet.setDetailPosition(
                                    getIntProperty
                                    (                       columnPS.getProperty(LogExtensionUtility.DETAIL_POS_PROP))
                                    );
                        
                    // Example with entries [a, b, c, d]: a has detail position 3, b has 0, c is
                    // not a property set, and d has 1. The array becomes [b, d, null, a]. A column
                    // whose position is -1 or at least columns.length goes to the slot of its own
                    // entry index instead.
                    int detailColPos = fieldSet.getDetailPosition(); 
                    if ( detailColPos > -1 && detailColPos < columns.length )
                            columns [ detailColPos ] =  fieldSet;
                    else
                            columns[ index ] = fieldSet;
        
        }
        
        /*
         *  This function is used to create the set of columns.
         */
        
        private void createSubsets( Object[] columns )
        {       
                                // The lists already exist from init, so these calls return the
                                // same objects rather than new ones.
                                m_baseColSet = getBaseColSet();
                                m_advanceColSet= getAdvanceColSet();

                // Null slots are dropped while the order by detail position is kept, so [b, d,
                // null, a] gives a total list of [b, d, a].
                for (int i=0; i < columns.length; i++)
                {
                 if ( columns[i] != null)
                     m_totalColSet.add ( columns[i] );
                }

                 /* Create the correct subsets */
                        int tColsLen = m_totalColSet.size();
                FieldSet tcolumn = null;    
                for ( int i =0; i < tColsLen; i ++ )
                {
                        tcolumn = (FieldSet)m_totalColSet.get(i);
                        if ( tcolumn != null )
                        {

                                // A column is added to every list whose bit is set. A flag of
                                // 0x10001 puts it only in the base list, and 0x20001 puts it in
                                // both. A missing flag reads as -1, which has every bit set, so it
                                // also puts the column in both lists.
                                if ( ( tcolumn.getColumnFlag()  & BASIC_FLAG )  == BASIC_FLAG)
                                        m_baseColSet.add (tcolumn);

                                if ( ( tcolumn.getColumnFlag()  & MULTI_LINE )  == MULTI_LINE)
                                        m_advanceColSet.add( tcolumn);
                        }
                
                
                }
        
        
        }
        
        

        /**
         * Returns the value as an int only when the property and its value exist and the value is
         * a Uint32; in every other case it returns -1.
         */
        private int	getIntProperty( Property p )
        {
             int result = -1;
             if ( p == null)
             { 
              	return result;
             }
             
             Object value = p.getValue();
           
             if ( value == null )
             { 
              	return result;
             }
             
             if ( !(value instanceof Uint32) )
             {  
              	return result;
             }    

             return ((Uint32)value).intValue();
         	
        
        }
        
        
        /**
         * A missing property or value gives the localised unknown label. Type 16 is looked up as
         * I18N in the logger's parent container, type 17 is expanded as a formatted string for the
         * logger object, and any other type uses the value's toString.
         */
        private String getDisplayProperty( Property p )
        {
        
             if ( p == null)
             { 
              	return LogExtensionUtility.getString("LABEL.UNKNOWN");
             }
             
             Object value = p.getValue();
             if ( value == null )
             { 
              	return LogExtensionUtility.getString("LABEL.UNKNOWN");
             }	
             
             int ptype = p.getPropertyType();
             
             // 16: I18N value, 17: I18N formatted string
             if ( ptype == 16 )
              	return I18NUtility.lookup ( (I18N)value, m_loggerdata.getParentContainer());
              	
             else if ( ptype == 17 )
              	return 
              	InsertionStringParser.getFormattedString 
              	( (I18NFormattedString)value, m_loggerdata); 
             
             else return value.toString();
        
        }
        
        /**
         * The list is created on first use, so the getter never returns null.
         */
        public ArrayList getBaseColSet()
        {
            if ( m_baseColSet == null )
                m_baseColSet = new ArrayList();
                    
            return m_baseColSet;
        }
        
        public ArrayList getAdvanceColSet()
        {
            if ( m_advanceColSet == null )
                m_advanceColSet = new ArrayList();
                    
            return m_advanceColSet;
        }
        
        public ArrayList getTotalColSet()
        {
            if ( m_totalColSet == null )
                m_totalColSet = new ArrayList();
                    
            return m_totalColSet;
        }
        
        public ArrayList getBasePropList( int type )
        {
        	return getPropList( type, getBaseColSet());
        	
        }          	
        	  
        public ArrayList getAdvancePropList( int type )
        {
        	return getPropList( type, getAdvanceColSet());
        }          	
        public ArrayList getTotalPropList( int type )
        {
        	return getPropList( type, getTotalColSet());
        }
        
        /**
         * Maps each FieldSet in the given list, in order, to its display name when type is
         * DISPLAY_NAME (0) or to its property name when type is PROPERTY_NAME (1); any other type
         * yields an empty list.
         */
        protected ArrayList getPropList( int type, ArrayList baseSet)
        {
        	int len = baseSet.size();
        	
        	ArrayList result = new ArrayList(len);
        	
        	if( type == DISPLAY_NAME )
        	{
        		for ( int i = 0 ; i < len; i++)
        			result.add(((FieldSet) baseSet.get(i)).getDisplayName() );
        	
        		return result;
        	}
        	
        	if( type == PROPERTY_NAME )
        	{
        		for ( int i = 0 ; i < len; i++)
        			result.add(((FieldSet) baseSet.get(i)).getPropertyName() );
        	
        		return result;
        	}
        	
        	return result;
        }
        
        
        
        
       
}
