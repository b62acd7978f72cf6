package vrts.logextension;

import javax.swing.ImageIcon;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.CommonAdapter;
import vrts.ob.gui.extension.IIcon;
import vrts.ob.gui.extension.IconAdapter;

/**
 * This class provides the names, tooltips and icons for
 * Logs.
 */
public class LogCommon extends CommonAdapter
{
    /**
     * A string memeber used to hold the name of the congilet icon file.
     */
    private static final String CFG_LOG_FILENAME        = "logcfg32.gif";


    /**
     * A string memeber used to hold the name of the history log icon file.
     */
    private static final String HISTORY_LOG_FILENAME    = "historylog16.gif";


    /**
     * A string memeber used to hold the name of the current log icon file.
     */
    private static final String LOG16_FILENAME          = "currentlog.gif";


    /**
     * This methods returns an object of appropriate icon depending on the
     * passed IData object.
     *
     * @param   element
     * @return  IIcon implementation
     */
    public IIcon getIconHandler(IData element)
    {
       IIcon mIcon = null;

       // Configlet is tested first, then task log, then container; an object that is none of these
       // gets a null icon.
       if( isConfiglet( element ) )
       {
           mIcon = getConfigIcon();
       }
       else if( isLog( element ) )
       {
           mIcon = getLogIcon();
       }
       else if( isHistoryLog( element ) )
       {
           mIcon = getHistoryIcon();
       }

       return( mIcon );
    }


    /**
     * <p>This method returns appropriate name of the node
     *
     */
    public String getName(IData cmpt)
    {
       String desc = null;

       // Configlets and the task log share one title; containers use the plural title.
       if( isConfiglet( cmpt ) || isLog( cmpt ) )
       {
          desc = LogExtensionUtility.getString("TITLE.LOG");
       }
       else if( isHistoryLog( cmpt ) )
       {
          desc = LogExtensionUtility.getString("TITLE.LOGS");
       }

       return( desc );
    }


    /**
     * <p>This method returns tooltip for the log
     *
     */
    public String getToolTip(IData cmpt)
    {
        String desc = null;

        if( isConfiglet( cmpt ) )
        {
              desc = LogExtensionUtility.getString("TOOLTIP.POLICY_ACTION");
        }

        return( desc );
    }



    /**
     * <p>This method returns tooltip description for log
     *
     */
    public String getDescription(IData cmpt)
    {
        String desc = null;

        if( isConfiglet( cmpt ) )
        {
            desc = LogExtensionUtility.getString("TOOLTIP.POLICY_ACTION");
        }

        return( desc );
    }


    /**
     * <p>This method checks whether the object is a policy action.
     *    Returns true if it is
     *
     */
    public boolean isConfiglet( IData iData )
    {
        // Throws if the object has no name property or that property's value is null; the isA
        // check short-circuits so only VRTS_Configlet objects reach it.
        return( iData.isA( "VRTS_Configlet" )
                &&
                iData.getProperties().getProperty( LogExtensionUtility.NAME_PROP ).getValue().toString().equals("taskconfig") );
    }


    /**
     * <p>This method checks whether the object is the task log.
     *    Returns true if it is
     *
     */
    public boolean isLog( IData iData )
    {
        // Only the Logger named TaskLog counts; other Logger objects match none of the checks.
        return( iData.isA( "Logger" )
                &&
                iData.getProperties().getProperty( LogExtensionUtility.NAME_PROP ).getValue().toString().equals("TaskLog") );
    }



    /**
     * <p>This method returns true if the log contains the history log objects.
     *
     */
    public boolean isHistoryLog( IData iData )
    {
       return( iData.isA( "LoggerContainer" ) );
    }


    protected IIcon getHistoryIcon()
    {
        // Icons are created lazily once per LogCommon and then shared.
        if( m_historyLogIcon == null )
        {
            m_historyLogIcon = new LogIcon( this, HISTORY_LOG_FILENAME );
        }

        return( m_historyLogIcon );
    }


    protected IIcon getLogIcon()
    {
        if( m_logIcon == null )
        {
            m_logIcon = new LogIcon( this, LOG16_FILENAME );
        }

        return( m_logIcon );
    }


    protected IIcon getConfigIcon()
    {
        if( m_cfgLogIcon == null )
        {
             m_cfgLogIcon = new ConfigIcon( this );
        }

        return( m_cfgLogIcon );
    }


    IIcon m_cfgLogIcon;
    IIcon m_logIcon;
    IIcon m_historyLogIcon;


    public static class ConfigIcon extends IconAdapter
    {
        public ConfigIcon( LogCommon owner )
        {
            this.owner = owner;
            // getResource returns null when the image is missing from the classpath.
            mConfigletIcon = new ImageIcon(LogCommon.class.getResource("/images/" + CFG_LOG_FILENAME));
        }


        public ImageIcon getIcon()
        {
            return( mConfigletIcon );
        }

        /**
         *
         * <p>This method return integer which is an overlay of the primary icon
         *
         * @return  0 for no overlay.
         *
         */
        public int getOverlay()
        {
            return( 0 );
        }


        /**
         * <p>This method tells whether the primary icon can be overriten or not.
         *
         */
        public boolean isOverrideable()
        {
            return( true );
        }


        private final LogCommon owner;
        ImageIcon mConfigletIcon;
    }


    public static class LogIcon extends IconAdapter
    {
        public LogIcon( LogCommon owner, String fileName )
        {
            this.owner = owner;
            // File names are looked up under /images on the classpath, relative to LogCommon's
            // loader.
            String path = "/images/" + fileName;

            mLogIcon = new ImageIcon(LogCommon.class.getResource( path ));
        }


        public ImageIcon getIcon()
        {
            return( mLogIcon );
        }


        public int getOverlay()
        {
            return( 0 );
        }


        /**
         * <p>This method tells whether the primary icon can be overriten or not.
         *
         */
        public boolean isOverrideable()
        {
            return( true );
        }


        private final LogCommon owner;
        ImageIcon mLogIcon;
    }
}
