package vrts.logextension;

/**
 * Wrapper class to hold the properties of column fileds
 * that will be displayed in Record View.
 */



public class FieldSet
{

    /**
     * Property name of the column or detail field
     */
    protected String m_propertyName = null;

    /**
     * Display name of the column or detail field
     */
    protected String m_displayName = null;

    /**
     * Flag that indicates whether the field belongs to basic record view
     * or detail record view
     */
    protected int m_columnFlag = -1;

    /**
     * Position of column field in the basic view
     */
    protected int m_basicPosition = -1;

    /**
     * Length of column in the basic view
     */
    protected int m_basicLength = -1;

    /**
     * Position of detail field in the detail view
     */
    protected int m_detailPosition = -1;


    /**
     * Default constructor
     */
    public FieldSet()
    {
       super();
    }


    /**
     * Method to set the display name of col or filed.
     * @param m_displayName
     */

    public void setDisplayName(String m_displayName)
    {
        // Null is ignored, so an earlier name stays in place.
        if (m_displayName != null)
        {
            this.m_displayName = m_displayName;
        }
    }

    /**
     * Method to retrieve the display name of the col/field
     * @return display name
     */

    public String getDisplayName()
    {
        return m_displayName;
    }

    /**
     * Method to set the property name of the column or fileds
     * @param m_propertyName
     */

    public void setPropertyName(String m_propertyName)
    {
        if (m_propertyName != null)
        {
            this.m_propertyName = m_propertyName;
        }
    }

    /**
     * Method to get the property name of column or field
     * @return property name
     */

    public String getPropertyName()
    {
        return m_propertyName;
    }

    /**
     * Method to set the column flag
     * Column flag indicates whether a filed is present in the
     * basic record view or detail record view
     * @param  nColumnPosition column flag
     */
    public void setColumnFlag(int nColumnPosition)
    {
        // Negative values are ignored, so -1 keeps meaning the flag was never set.
        if (nColumnPosition > -1)
        {
            m_columnFlag = nColumnPosition;
        }
    }

    /**
     * Method to get the column flag
     * Column flag indicates whether it is a filed present in the
     * basic record view or detail record view
     * @return column flag
     */
    public int getColumnFlag()
    {
        return m_columnFlag;
    }

    /**
     * Method to set the column position in record view
     * @param nColumnPosition   column position
     */
    public void setBasicPosition(int nColumnPosition)
    {
        // Positions start at 0; -1 means the field has no basic-view column.
        if (nColumnPosition > -1)
        {
            m_basicPosition = nColumnPosition;
        }
    }

    /**
     * Method to get the column position in the record view.
     * @return column position.
     */
    public int getBasicPosition()
    {
        return m_basicPosition;
    }


    /**
     * Method to set the column length in record view
     * @param nColumnLength   column length
     */
    public void setBasicLength(int nColumnLength)
    {
        // A length of 0 is accepted; only negatives are rejected.
        if (nColumnLength > -1)
        {
            m_basicLength = nColumnLength;
        }
    }

    /**
     * Method to get the lenght of a column
     * @return  column length.
     */
    public int getBasicLength()
    {
        return m_basicLength;
    }


    /**
     * Method to set the field position in detail record view
     * @param nColumnPosition   column position
     */
    public void setDetailPosition(int nColumnPosition)
    {
        // -1 stays the marker for a field with no detail-view position.
        if (nColumnPosition > -1)
        {
            m_detailPosition = nColumnPosition;
        }
    }

    /**
     * Method to get the field position in the detail record view.
     * @return column position.
     */
    public int getDetailPosition()
    {
        return m_detailPosition;
    }



}
