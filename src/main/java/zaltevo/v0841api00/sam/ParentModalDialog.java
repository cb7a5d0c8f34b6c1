/*
 * A Swing dialog that handles modality itself, relative to a chosen parent window. Unless it is
 * system modal, it disables the parent instead of blocking, and it stays above the parent by
 * watching the parent's activations. setVisible(true) attaches select-all listeners to text fields
 * and forces a peer. It then calls checkIfModal, deferred through the event queue when the dialog
 * is not system modal; checkIfModal centres the dialog, disables the parent or turns on real
 * modality, and shows it. Escape on the root pane or on a registered component raises
 * WINDOW_CLOSING, which SymWindow turns into closeWindow, while dispose detaches the window, key
 * and escape listeners and re-enables the parent.
 */
package zaltevo.v0841api00.sam;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class ParentModalDialog extends JDialog implements SamSourceProvider {
  /**
   * Window whose activation and closing this dialog follows; it is not the Swing owner, and it is
   * cleared when the parent closes.
   */
  java.awt.Window m_ParentToDialog;
  /**
   * When true, checkIfModal uses real Swing modality and setVisible runs it at once; when false
   * and a parent exists, the parent is disabled instead.
   */
  boolean m_IsSystemModal = false;

  EscapeListener m_EscapeListener = null;
	/**
	 * Root-pane Escape action that posts WINDOW_CLOSING to this dialog, so SymWindow runs
	 * closeWindow just as the window close button does.
	 */
	class EscapeListener implements java.awt.event.ActionListener 
	{
		public void actionPerformed(java.awt.event.ActionEvent event) 
		{
      java.awt.Window window = ParentModalDialog.this;
			window.dispatchEvent(new java.awt.event.WindowEvent(window,java.awt.event.WindowEvent.WINDOW_CLOSING));
		}
	}
    /**
     * Set after the first addNotify so the insets are added to the size and to child positions
     * only once, even if the peer is created again.
     */
    boolean m_ComponentsAdjusted = false;

    private ParentWindowListener m_ParentListener;

    static class ParentWindowListener extends java.awt.event.WindowAdapter
    {
        private final ParentModalDialog dialog;
       ParentWindowListener(ParentModalDialog dialog) {
            this.dialog = dialog;
        }
        /**
         * Whenever the parent is activated while the dialog is showing, the dialog is raised and
         * activated again. On Windows this also happens for system-modal dialogs; elsewhere it
         * happens only for parent-disabling ones. m_IsWindows is set only by checkIfModal(true).
         */
        public void windowActivated(java.awt.event.WindowEvent event) {
            java.awt.Window window = dialog;
            if (dialog.isVisible() && (dialog.m_IsWindows || !dialog.m_IsSystemModal)) {
            window.toFront();
            window.requestFocus();
            window.dispatchEvent(new java.awt.event.WindowEvent(window,java.awt.event.WindowEvent.WINDOW_ACTIVATED));
            }
        }

        /**
         * Closing the parent takes the dialog down with it; dispose runs before the reference is
         * cleared, so it can still detach this listener and re-enable the parent.
         */
        public void windowClosing(java.awt.event.WindowEvent event) 
    {
        dialog.setVisible(false);
        dialog.dispose();

              dialog.m_ParentToDialog = null;
          }
    }

    private JComponent m_FocusComponent = null;

    private boolean m_IsWindows = false;

    public ParentModalDialog(java.awt.Window parent) 
    {
        java.awt.Image icon = null;
        // The implicit no-argument JDialog constructor gives the dialog Swing's shared hidden
        // owner frame, so this cast holds; the parent's icon is copied onto that frame.
        Frame dialog = (Frame)getParent();
        if (parent instanceof Frame) 
        {      
            icon = ((Frame)parent).getIconImage();
        }
        if (icon != null)
            dialog.setIconImage(icon);
    
        // The parent is watched rather than made the owner, so its window events drive the raising
        // and closing of the dialog.
        m_ParentToDialog = parent;
        if (parent != null) {
            m_ParentListener = new ParentWindowListener(this);
            parent.addWindowListener(m_ParentListener);
        }
    
    m_WindowListener = new SymWindow(this);
    addWindowListener(m_WindowListener);
    m_EscapeListener = new EscapeListener();
    
        
  // setting the escape key for the whole dialog
    m_RootPane = getRootPane();
    // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child has focus.
    m_RootPane.registerKeyboardAction(m_EscapeListener,
                          KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0, false),
                          JComponent.WHEN_IN_FOCUSED_WINDOW);
  }

    /**
     * Constructs a new <B>ParentModalDialog</B> with modality specified relative
     * to a parent window.
     *
     * @param  parent    the parent
     * @param  isSystemModal  false will cause the parent to be disabled
     *                        while the dialog is visible.
     */
    public ParentModalDialog(java.awt.Window parent, boolean isSystemModal) {
        this(parent);
        m_IsSystemModal = isSystemModal;
    }

        private KeyAdapter m_KeyListener = null;

  /**
   * This method allows the user to pass in a component on which pressing the 
   * escape key must invoke closing of the dialog.
   */
  public void addEscapeListener(JComponent component)
  {
    // One KeyAdapter is shared by every registered component, and each component is remembered in
    // m_EscapeComponents so dispose can remove the listener again.
    if (m_KeyListener == null)
    {
      m_KeyListener = new KeyAdapter()
      {
                public void keyPressed(KeyEvent event)
                {
                  if (event.getKeyCode() == KeyEvent.VK_ESCAPE)
                  {
                    ParentModalDialog.this.dispatchEvent(new java.awt.event.WindowEvent(ParentModalDialog.this,
                                                         java.awt.event.WindowEvent.WINDOW_CLOSING));
                  }
                }
      };
    }
    
    component.addKeyListener(m_KeyListener);

    if (m_EscapeComponents == null)
      m_EscapeComponents = new Vector();
    m_EscapeComponents.addElement(component);
  }
    
    
    public void addNotify() {
        // The size is read before the peer exists, so it is the content size that was set; after
        // super.addNotify the insets are known. Example: 300x200 with insets top 30 and left,
        // right and bottom 4 becomes 308x234, and a child at (10,10) moves to (14,40).
        java.awt.Dimension dimesion = getSize();
        super.addNotify();
        if (m_ComponentsAdjusted) {
            return;
        }
        
        // Adjust the width & height of the dialog with the insets
        setSize((getInsets().left + getInsets().right + dimesion.width), getInsets().top + getInsets().bottom + dimesion.height);
    
        Component components[] = getContentPane().getComponents();
        for (int i = 0; i < components.length; i++) {
        
            java.awt.Point point = components[i].getLocation();
            point.translate(getInsets().left, getInsets().top);
            components[i].setLocation(point);
        }
        m_ComponentsAdjusted = true;
    }

    /**
     * Does the actual show or hide. Showing centres the dialog on the parent, then disables the
     * parent when one exists and the dialog is not system modal. Otherwise, including when there
     * is no parent, it uses real modality through super.setModal, because this class's setModal
     * ignores calls. Hiding only hides; the parent is re-enabled by closeWindow or dispose.
     */
    public void checkIfModal(boolean isModal)  {
        String os = System.getProperty("os.name");
        if (isModal == true) {
            if (os.indexOf("Windows") != -1) 
                m_IsWindows = true;
            setLocationRelativeTo(m_ParentToDialog);
            if (m_ParentToDialog != null && !m_IsSystemModal) 
                m_ParentToDialog.setEnabled(false);
            else 
                super.setModal(true);
        }
        
        super.setVisible(isModal);
    }
    
    /**
     * The parent is re-enabled and brought to front before dispose runs.
     */
    protected void closeWindow()
    {
		    setVisible(false);
        if (m_ParentToDialog != null) {
            m_ParentToDialog.setEnabled(true);
            m_ParentToDialog.toFront();
        }
        dispose();
    }
    

    /**
     * Breadth-first walk of the content pane tree that gives every JTextField the select-all focus
     * listener; text fields are tested first, so their own children are not searched.
     */
    private void connectTextFieldManagers()
    {
      Component component = null;
      List searchList = new ArrayList(Arrays.asList(getContentPane().getComponents()));
    
        while (!searchList.isEmpty()) 
        {
            component = (Component)searchList.remove(0);

            if (component instanceof JTextField) 
                ((JTextField)component).addFocusListener(m_TextFieldFocusManager);
            else if (component instanceof Container) 
                searchList.addAll(Arrays.asList( ((Container)component).getComponents() ));
        }
    }
    /**
     * Cleans up the dialog 
     */
    public void dispose() {
        removeWindowListener(m_WindowListener);
        m_WindowListener = null;
    
        if ( m_EscapeComponents != null)
        {
          for(int i = 0; i < m_EscapeComponents.size(); i++)
          {
            ( (JComponent) m_EscapeComponents.elementAt(i)).removeKeyListener(m_KeyListener);
          }
          m_EscapeComponents = null;
        }
    
        m_KeyListener = null;
    
        if ( m_RootPane != null)
        {
          m_RootPane.unregisterKeyboardAction(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0, false));
          m_RootPane = null;
        }
        m_EscapeListener = null;
    
        // Re-enabling the parent here covers dialogs closed without closeWindow, such as when the
        // parent itself closes.
        if (m_ParentToDialog != null)
        {
            m_ParentToDialog.removeWindowListener(m_ParentListener);
            m_ParentListener = null;
            if (!m_IsSystemModal)
                m_ParentToDialog.setEnabled(true);
        }
        // With the manager cleared, a later setVisible(true) creates a new one and walks the
        // components again.
        m_TextFieldFocusManager = null;
        super.dispose();
    }
    
    public String getStorageArrayName() {
        // The name comes from the parent window when it implements SamSourceProvider; null means
        // setTitle adds no prefix.
        if (m_ParentToDialog instanceof SamSourceProvider) {
            return ((SamSourceProvider)m_ParentToDialog).getStorageArrayName();
        }
        return null;
    }

    /**
     * Sets the initial focus of the dialog to this component.
     */
    public void setInitialFocusTo(JComponent component)
    {
        m_FocusComponent = component;
    }

    public void setModal(boolean m)
    {
        /*
         * Do nothing. Modality is handled in checkIfModal.
         */
    }

    public void setResizable(boolean f)
{
    // Do not let subclasses bring up the resize border
    }
    /**
     * Every SAM window/dialog will be prefixed with the storage array
     * that triggered the invocation of the window/dialog if the parent
     * window provides a storage array name.
     */
    public void setTitle(String title) 
  {
        // Arguments for the resource pattern: index 0 is the array name and index 1 the given
        // title. An empty name is replaced by the unnamed-array resource string, and a null name
        // leaves the title unchanged.
        Object[] messageArguments = new Object[2];
        messageArguments[0] = getStorageArrayName();
        messageArguments[1] = title;
        if (messageArguments[0] != null) 
  {
      if (((String)messageArguments[0]).length() < 1) 
      {
                messageArguments[0] = SamResource.getString("UNNAMED_ARRAY_NAME");
            }
      super.setTitle(java.text.MessageFormat.format(SamResource.getString("ARRAYNAME_TITLESTRING"), messageArguments)); 
        }
    else {
            super.setTitle(title);
        }
    }
    /**
     * This bean's visibility property.
     * This property is checked to see if the window is a system modal type of
     * window or just a plain modal type (becomes modal if parent window is passed in).
     */
    public void setVisible(final boolean b)
  {
    // Listeners are attached before the dialog appears, so fields that gain focus on opening
    // already select their text.
    if (b && m_TextFieldFocusManager == null)
    {
      m_TextFieldFocusManager = new TextFieldFocusManager(this);
      connectTextFieldManagers();
    }
    if (b && !isDisplayable())
      addNotify(); // displayable now, so the shared owner frame keeps it until the deferred show
    
        // Non-system-modal dialogs are shown later on the event thread, after pending events;
        // system-modal ones are shown directly, and a modal show blocks the caller until the
        // dialog is hidden.
        if (m_IsSystemModal == false) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    Thread.yield();
                    checkIfModal(b);
                }
            });
        }
        else 
            checkIfModal(b);

    }
    /**
     * Closes the dialog when the window is closing and focuses the
     * initial component when it is opened.
     */
    static class SymWindow extends java.awt.event.WindowAdapter
  {
        private final ParentModalDialog dialog;
        SymWindow(ParentModalDialog dialog) {
            this.dialog = dialog;
        }
        public void windowClosing(java.awt.event.WindowEvent event) {
            dialog.closeWindow();
        }
        
    /**
     * Initial focus set through setInitialFocusTo is applied only once the window has opened.
     */
    public void windowOpened(java.awt.event.WindowEvent event) 
    {
      if (dialog.m_FocusComponent != null)
        dialog.m_FocusComponent.requestFocus();  
    }
    
    }

    private SymWindow m_WindowListener = null;
  private JRootPane m_RootPane = null;

  private TextFieldFocusManager m_TextFieldFocusManager = null;

  /**
   * Components given to addEscapeListener; null until the first call and again after dispose.
   */
  private java.util.Vector m_EscapeComponents = null;


/**
 * Selects all the text of a JTextField when it gains focus, so typing replaces the old value.
 */
private static class TextFieldFocusManager extends java.awt.event.FocusAdapter
{
  private final ParentModalDialog dialog;

  TextFieldFocusManager(ParentModalDialog dialog)
  {
    this.dialog = dialog;
  }
  
    public void focusGained(java.awt.event.FocusEvent event)
    {
      ((JTextField) event.getComponent()).selectAll();
    }
}
}
