package zaltevo.v0841api00.sam.eventviewer;

import zaltevo.v0841api00.sam.SamResource;
import zaltevo.v0841api00.sam.util.EventResource;
import zaltevo.v0841api00.symbol.MelEntry;

import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Position;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

/**
 * This class is responsible for managing the detail area for the GUI.
 * It displays the detail of an event in a text pane object
 */
class DetailManager {

  /*-------------------------------------------------------------------*/
  // Constants
  /*-------------------------------------------------------------------*/

    private final static int FONT_SIZE = 12;

    private final static String m_HeaderStyleName = "headers";
    private final static String m_DataStyleName = "data items";
    private final static String m_RawDataStyleName = "raw data";

    /*-------------------------------------------------------------------*/
    // Instance Variables
    /*-------------------------------------------------------------------*/

    // The styles known to this document, so that we can reference them
    // when adding them.
    private StyleContext m_StyleContext;

    // The document shown in the detail area.
    private DefaultStyledDocument m_Doc;

    // The styles that we use for our detail data.
    private Style m_HeaderStyle;
    private Style m_DataItemStyle;
    private Style m_RawDataStyle;

    // The positions that we keep track of in the event detail text display.
    private Position m_StartPos;
    private Position m_EndPos;

    // Our view, and how we display stuff
    private JTextPane m_DetailArea;

    // The event decoder.
    private EventDecoder m_Decoder;

  /*-------------------------------------------------------------------*/
  // Constructors
  /*-------------------------------------------------------------------*/

    /**
     * Builds the DetailManager and sets its details.
     *
     * @param decoder An EventDecoder.
     * @param detailArea the pane we are controlling for detail display
     */
    public DetailManager(EventDecoder decoder, JTextPane detailArea) {
        // Save our decoder.
        m_Decoder = decoder;

        // Make note of the pane that displays our document.
        m_DetailArea = detailArea;

        // Set up the stuff for our display
        m_StyleContext = new StyleContext();
        loadStyles();

        // And make us a new document to use, this takes care of our
        // text display for us.
        m_Doc = new DefaultStyledDocument(m_StyleContext);

        // Set detail area's document to be our document
        m_DetailArea.setStyledDocument(m_Doc);

        // Set up our begin and end positions
        m_StartPos = m_Doc.getStartPosition();
        m_EndPos = m_Doc.getEndPosition();

    } // constructor

    /**
     * Displays an MelEntry event detail in text pane that we maintain.
     * We just need to display the info, styled for short and raw data, in
     * our pane.  A null event shows the "select one" message.
     *
     * @param evt MEL event to display
     */
    public void display(MelEntry evt) {
        String text = null;

        // We clear out the last doc's entries so we can display the next one.
        try {
            // Clear out the current contents
            if (m_StartPos.getOffset() != m_EndPos.getOffset() - 1) {
                m_Doc.remove(m_StartPos.getOffset(), m_EndPos.getOffset() - 1);
            }

            if (evt == null) {
                text = EventResource.getString("EV_DETAIL_DISPLAY_SELECT_ONE");
                m_Doc.insertString(0, text, m_DataItemStyle);
                return;
            } // select an event

            EventDate date = EventDecoder.getDate(evt);

            // Display date at top
            text = EventResource.getString("EV_DETAIL_HEADER_DATE_TIME");
            m_Doc.insertString(0, text, m_HeaderStyle);
            text = date.toString();
            m_Doc.insertString(m_EndPos.getOffset() - 1, text, m_DataItemStyle);

            // Sequence number
            text = "\n" + EventResource.getString("EV_DETAIL_HEADER_SEQ_NUM");
            m_Doc.insertString(m_EndPos.getOffset() - 1, text, m_HeaderStyle);
            text = EventDecoder.getSequenceNumber(evt);
            m_Doc.insertString(m_EndPos.getOffset() - 1, text, m_DataItemStyle);

            //
            // Event type
            //

            text = "\n" + EventResource.getString("EV_DETAIL_HEADER_EVENT_TYPE");
            m_Doc.insertString(m_EndPos.getOffset() - 1, text, m_HeaderStyle);
            text = EventDecoder.getEventType(evt);
            m_Doc.insertString(m_EndPos.getOffset() - 1, text, m_DataItemStyle);


            //
            // Description
            //

            text = "\n" + EventResource.getString("EV_DETAIL_HEADER_DESCRIPTION");
            m_Doc.insertString(m_EndPos.getOffset() - 1, text, m_HeaderStyle);
            text = EventDecoder.getDescription(evt);
            m_Doc.insertString(m_EndPos.getOffset() - 1, text, m_DataItemStyle);

            //
            // ASC-ascq
            //
            text = "\n" + EventResource.getString("EV_DETAIL_HEADER_ASC_ASCQ");
            m_Doc.insertString(m_EndPos.getOffset() - 1, text, m_HeaderStyle);
            text = EventDecoder.getAscAscq(evt);
            m_Doc.insertString(m_EndPos.getOffset() - 1, text, m_DataItemStyle);

            //
            // EVENT category
            //
            text = "\n" + EventResource.getString("EV_DETAIL_HEADER_CATEGORY");
            m_Doc.insertString(m_EndPos.getOffset() - 1, text, m_HeaderStyle);
            text = EventDecoder.getEventCategory(evt);
            m_Doc.insertString(m_EndPos.getOffset() - 1, text, m_DataItemStyle);

            //
            // Component Type
            //
            text = "\n" + EventResource.getString("EV_DETAIL_HEADER_COMP_TYPE");
            m_Doc.insertString(m_EndPos.getOffset() - 1, text, m_HeaderStyle);
            text = EventDecoder.getComponentType(evt);
            m_Doc.insertString(m_EndPos.getOffset() - 1, text, m_DataItemStyle);

            //
            // Component Location
            //
            text = "\n" + EventResource.getString("EV_DETAIL_HEADER_COMP_LOCATION");
            m_Doc.insertString(m_EndPos.getOffset() - 1, text, m_HeaderStyle);
            text = EventDecoder.getComponentLocation(evt);
            m_Doc.insertString(m_EndPos.getOffset() - 1, text, m_DataItemStyle);

            //
            // Event Source Controller
            //
            text = "\n" + EventResource.getString("EV_DETAIL_HEADER_CONTROLLER");
            m_Doc.insertString(m_EndPos.getOffset() - 1, text, m_HeaderStyle);
            text = EventDecoder.getEventSourceController(evt);
            m_Doc.insertString(m_EndPos.getOffset() - 1, text, m_DataItemStyle);

            //
            // Raw data
            //
            text = "\n\n" + EventResource.getString("EV_DETAIL_HEADER_RAW_DATA") + "\n";
            m_Doc.insertString(m_EndPos.getOffset() - 1, text, m_HeaderStyle);
            text = EventDecoder.getRawData(evt);
            m_Doc.insertString(m_EndPos.getOffset() - 1, text, m_RawDataStyle);

            // Be certain to wrap back to the top for the input cursor!
            m_DetailArea.setCaretPosition(0);

        } // try
        catch (BadLocationException e) {} // ignored
    } // display



    /*-------------------------------------------------------------------*/
    // Class Methods
    /*-------------------------------------------------------------------*/

    /**
     * Loads the styles that we use in our text view
     */
    public void loadStyles() {
        // Build our header style
        m_HeaderStyle = m_StyleContext.addStyle(m_HeaderStyleName, null);
        StyleConstants.setFontFamily(m_HeaderStyle, SamResource.getGlobalString("FONT_FAMILY_NAME_DIALOG"));
        StyleConstants.setFontSize(m_HeaderStyle, FONT_SIZE);
        StyleConstants.setBold(m_HeaderStyle, true);

        // Build our short data style
        m_DataItemStyle=m_StyleContext.addStyle(m_DataStyleName, m_HeaderStyle);
        StyleConstants.setBold(m_DataItemStyle, false);

        // Build our raw data style
        m_RawDataStyle = m_StyleContext.addStyle(m_RawDataStyleName, null);
        StyleConstants.setFontSize(m_RawDataStyle, FONT_SIZE);
    } // loadStyles
} // class DetailManager
