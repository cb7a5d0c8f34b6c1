package zaltevo.v0841api00.sam.mapping;

import zaltevo.v0841api00.sam.util.TextAreaNoFocus;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * Creates a popup window to display information at startup.
 */
public class MappingStartUpHelp extends JFrame implements ActionListener
{	
	private JCheckBox m_DoNotDisplayAgainCheckBox;
	
	/**
	 * Create a popup window to display information at startup.
	 * 
	 * @param icon is the icon of the window.
	 * @param title is the text to appear in the title of the window.
	 * @param message is the text to appear in the window.
	 */
	public MappingStartUpHelp( ImageIcon icon, String title, String message )
	{
		/* Constant variable declarations */
		final int TEXTAREA_BORDER_SIZE = 10;
		final int DESCRIPTION_LABEL_WIDTH = 350;
		final int DESCRIPTION_LABEL_HEIGHT = 410;
		final int TOP_INSET = 25;
		final int LEFT_INSET = 25;
		final int BOTTOM_INSET = 5;
		final int RIGHT_INSET = 25;
		final int STRUT_SIZE = 10;
		final int PREF_WIDTH = 400;
		final int PREF_HEIGHT = 455;
		final int LSTRUT_SIZE = 25;
		
		/* Variable declarations */
		JPanel mainPanel;
		GridBagLayout gbl;
		GridBagConstraints gbc;
		Insets panelInsets;
		Border etchedBorder;
		Border textAreaBorder;
		JComponent descriptionArea;
		Container descriptionBox;
		AbstractButton closeButton;
		Container lowerBox;
		
		/* Insets used around the description area */
		panelInsets = new Insets( TOP_INSET, LEFT_INSET, BOTTOM_INSET, RIGHT_INSET );
		
		/* Grid bag layout used for sizing the description area */
		gbl = new GridBagLayout();
		
		/* Setup this frame */
		getContentPane().setLayout( new BorderLayout() );
		setResizable( true );
		setVisible( false );
		setIconImage( icon.getImage() );
		setSize( PREF_WIDTH, PREF_HEIGHT );
		
		/* Create the main panel container that holds all GUI components */
		mainPanel = new JPanel();
		mainPanel.setLayout( gbl );
		getContentPane().add( mainPanel, BorderLayout.CENTER );

		/* 
		 * Create the description box container for the description label.
		 */
		textAreaBorder = BorderFactory.createEmptyBorder( TEXTAREA_BORDER_SIZE, TEXTAREA_BORDER_SIZE,
									TEXTAREA_BORDER_SIZE, TEXTAREA_BORDER_SIZE );
		etchedBorder = BorderFactory.createEtchedBorder();		
		descriptionArea = new TextAreaNoFocus( message );
		descriptionArea.setPreferredSize( new Dimension( DESCRIPTION_LABEL_WIDTH, DESCRIPTION_LABEL_HEIGHT ) );
		descriptionArea.setBorder( BorderFactory.createCompoundBorder( etchedBorder, textAreaBorder ) );
		gbc = new GridBagConstraints();
		gbc.gridx = GridBagConstraints.RELATIVE;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.insets = panelInsets;
		gbl.setConstraints( descriptionArea, gbc );
		mainPanel.add( descriptionArea );

		/* 
		 * A box is created.
		 * A checkbox, strut and glue are added to the box.
		 * The box is added to the lower box.
		 */
		descriptionBox = Box.createHorizontalBox();
		m_DoNotDisplayAgainCheckBox = 
				new JCheckBox( Resource.getString( "MAPPING_STARTUP_HELP_CHECKBOX" ) );
		m_DoNotDisplayAgainCheckBox.setMnemonic( Resource.getChar( "MAPPING_STARTUP_HELP_CHECKBOX_MNEMONIC" ) );
		m_DoNotDisplayAgainCheckBox.setSelected( false );
		descriptionBox.add( Box.createHorizontalStrut( LSTRUT_SIZE ) );
		descriptionBox.add( m_DoNotDisplayAgainCheckBox );
		descriptionBox.add( Box.createHorizontalGlue() );
		
		/*
		 * Create a vertical box for holding the checkbox
		 * and the close button.
		 */
		lowerBox = Box.createVerticalBox();
		lowerBox.add( descriptionBox );

		/* 
		 * A strut is put between them.
		 */
		lowerBox.add( Box.createVerticalStrut( STRUT_SIZE ) );
		
		/* 
		 * Create a box for holding the close button.
		 */
		descriptionBox = Box.createHorizontalBox();
		closeButton = new JButton( Resource.getString( "CLOSE" ) );
		closeButton.setMnemonic( Resource.getChar( "CLOSE_MNEMONIC" ) );
		closeButton.addActionListener( this );
		descriptionBox.add( Box.createHorizontalGlue() );
		descriptionBox.add( closeButton );
		descriptionBox.add( Box.createHorizontalGlue() );
		lowerBox.add( descriptionBox );

		/* 
		 * A strut is put between them.
		 */
		lowerBox.add( Box.createVerticalStrut( STRUT_SIZE ) );
		
		/* 
		 * Show all the components in the main panel.
		 */
		getContentPane().add( mainPanel, BorderLayout.CENTER );
		getContentPane().add( lowerBox, BorderLayout.SOUTH );

		setBackground( mainPanel.getBackground() );
		setTitle( title );
	}
	
    /**
     * Responds to a button press event.
     *
     * @param e identifies which button was pressed and what to do.
     */
    public void actionPerformed( ActionEvent e )
    {
    	/* Quit. */
    	dispose();
    }
	
	/**
	 * Centers this window over the input window object.
	 *
	 * @param win the given window to center this window over
	 */
	public void centerOverWindow( Window win )
	{
	  /* Get the location parameters. */
	  Dimension winSize = win.getSize();
	  Point winLoc = win.getLocationOnScreen();
	  Rectangle bounds = getBounds();
	  int xCoor = winLoc.x + ((winSize.width - bounds.width) >> 1);
	  int yCoor = winLoc.y + ((winSize.height - bounds.height) >> 1);

	  /* Adjust the position if the default geometry intersects the screen bounds */
	  Dimension screenSize = win.getToolkit().getScreenSize();
	  if( yCoor + bounds.height > screenSize.height )
	  {
	    yCoor = screenSize.height - bounds.height;

	    /* If there is more room to the right of the parent window place
	     * this window to the right of the parent.
	     */
	    if( winLoc.x < ( screenSize.width >> 1 ) )
	    {
	      xCoor = winLoc.x + winSize.width;
	    }
	    else
	    {
	      xCoor = winLoc.x - bounds.width;
	    }
	  }

	  if( xCoor + bounds.width > screenSize.width )
	  {
	    xCoor = screenSize.width - bounds.width;
	  }

	  if( xCoor < 0 )
	  {
	    xCoor = 0;
	  }

	  if( yCoor < 0 )
	  {
	    yCoor = 0;
	  }

	  /* The component is now ready for display at the specified location. */
	  setLocation( xCoor, yCoor );
	}
	
	 /**
	  * Release this window's resources before destroying it.
	  */
	 public void dispose()
	 {
	   Container con = getContentPane();
	   
	   if( con != null )
	   {
	     removeComponents( con );
	   }
	   super.dispose();
	 }	
	 
	 public boolean isCheckBoxSelected()
	 {
		 return m_DoNotDisplayAgainCheckBox.isSelected();
	 }
	 
	 	 /**
	   * Recursive method to remove all components from this frame
	   */
	  private void removeComponents( Container container )
	  {
	    Component[] comps = container.getComponents();

	    for ( int i = 0; i < comps.length; i++ )
	    {
	      Component component = comps[i];
	      if ( component != null )
	      {
	        container.remove( component );
	        if ( component instanceof Container )
	        {
	          removeComponents( (Container)component );
	        }
	      }
	    }
	  }	 	 
}
