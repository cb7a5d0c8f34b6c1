package zaltevo.v0841api00.sam.util;

import zaltevo.v0841api00.sam.MessageBox;
import zaltevo.v0841api00.sam.ParentModalDialog;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.text.MessageFormat;

import javax.swing.JFileChooser;

/**
 * A parent modal dialog holding a JFileChooser. The mode is 28 for a save
 * dialog and 29 for a load dialog. When it closes, getResponse() is 14 if a
 * file was approved and 16 otherwise.
 */
public class PMJFileChooser extends ParentModalDialog implements ActionListener
{
	/** mode of a save dialog; approving an existing file asks before overwriting it */
	static final int SAVE_DIALOG = 28;

	private JFileChooser m_Chooser;
	private int m_Mode;
	private int m_Response = MessageBox.ID_NO;

	/**
	 * Builds the dialog; the caller listens to the chooser itself.
	 *
	 * @param parent - owner window
	 * @param mode   - 28 save, 29 load
	 */
	public PMJFileChooser(Window parent, int mode)
	{
		super(parent);
		m_Mode = mode;

		m_Chooser = new JFileChooser();
		m_Chooser.setDialogType(mode == SAVE_DIALOG ? JFileChooser.SAVE_DIALOG : JFileChooser.OPEN_DIALOG);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add("Center", m_Chooser);
		setSize(m_Chooser.getPreferredSize());
	}

	/**
	 * Builds the dialog, starts it in the given directory and reports the
	 * closing of the dialog to the listener.
	 *
	 * @param parent    - owner window
	 * @param listener  - told when the dialog closes
	 * @param directory - start directory (or a file in it), may be null
	 * @param mode      - 28 save, 29 load
	 */
	public PMJFileChooser(Window parent, WindowListener listener, File directory, int mode)
	{
		this(parent, mode);

		if (directory != null)
		{
			m_Chooser.setCurrentDirectory(directory);
		}
		m_Chooser.addActionListener(this);
		addWindowListener(listener);
	}

	/**
	 * Approve closes the dialog with response 14 (in a save dialog an existing
	 * file is only taken after the user agrees to overwrite it); cancel closes
	 * it with response 16.
	 */
	public void actionPerformed(ActionEvent event)
	{
		if (JFileChooser.APPROVE_SELECTION.equals(event.getActionCommand()))
		{
			File file = m_Chooser.getSelectedFile();

			if (file == null)
			{
				return;
			}

			if (m_Mode == SAVE_DIALOG && file.exists())
			{
				if (file.canWrite())
				{
					displayOverwriteMessageBox(this, file, new WindowAdapter()
					{
						public void windowClosed(WindowEvent e)
						{
							if (((MessageBox)e.getSource()).getResponse() == MessageBox.ID_YES)
							{
								close(MessageBox.ID_YES);
							}
						}
					});
				}
				else
				{
					displayNoPermissionsMessageBox(this, file);
				}
				return;
			}

			close(MessageBox.ID_YES);
		}
		else if (JFileChooser.CANCEL_SELECTION.equals(event.getActionCommand()))
		{
			close(MessageBox.ID_NO);
		}
	}

	private void close(int response)
	{
		m_Response = response;
		dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
	}

	/**
	 * Asks whether an existing file may be overwritten (yes 14, no 16).
	 */
	public static void displayOverwriteMessageBox(Window parent, File file, WindowListener listener)
	{
		Object[] args = { file.getAbsolutePath() };
		MessageBox box = new MessageBox(parent,
		                                Resource.getString("FILE_OVERWRITE_TITLE"),
		                                MessageFormat.format(Resource.getString("FILE_OVERWRITE_MESSAGE"), args),
		                                MessageBox.ICON_WARNING,
		                                MessageBox.MB_YESNO,
		                                MessageBox.DEF_BUTTON2);
		box.addWindowListener(listener);
		box.setVisible(true);
	}

	/**
	 * Tells the user that the file cannot be written.
	 */
	public static void displayNoPermissionsMessageBox(Window parent, File file)
	{
		Object[] args = { file.getAbsolutePath() };
		MessageBox box = new MessageBox(parent,
		                                Resource.getString("FILE_NO_PERMISSION_TITLE"),
		                                MessageFormat.format(Resource.getString("FILE_NO_PERMISSION_MESSAGE"), args),
		                                MessageBox.ICON_ERROR,
		                                MessageBox.MB_OK,
		                                MessageBox.DEF_BUTTON1);
		box.setVisible(true);
	}

	public File getDirectory()
	{
		return m_Chooser.getCurrentDirectory();
	}

	public File getFile()
	{
		return m_Chooser.getSelectedFile();
	}

	public String getFilePath()
	{
		File file = m_Chooser.getSelectedFile();

		return file == null ? null : file.getAbsolutePath();
	}

	public JFileChooser getPMJFileChooser()
	{
		return m_Chooser;
	}

	public int getResponse()
	{
		return m_Response;
	}
} // PMJFileChooser
