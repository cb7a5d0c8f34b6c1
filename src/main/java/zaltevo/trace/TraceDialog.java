/*
 * Shows a modal dialog with one checkbox per trace channel and a field for the trace file. On OK
 * it builds a fresh TraceConfiguration from these and hands it to Trace; Cancel closes the dialog
 * without changes.
 */
package zaltevo.trace;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Lets the user switch trace channels on and off and name the trace file.
 */
public class TraceDialog extends JDialog implements ActionListener {
    private JCheckBox[] m_Channels = new JCheckBox[TraceConstants.TRACE_COMPONENTS.length];
    private JTextField m_File = new JTextField(30);
    private JButton m_OK = new JButton("OK");
    private JButton m_Cancel = new JButton("Cancel");

    public TraceDialog(Dialog owner) {
        super(owner, "Trace", true);
        TraceConfiguration config = Trace.getTrace().getCurrentSettings();
        JPanel channels = new JPanel(new GridLayout(0, 2));
        for (int i = 0; i < m_Channels.length; i++) {
            TraceComponent tc = TraceConstants.TRACE_COMPONENTS[i];
            // A box is checked only when global tracing is on and that channel is enabled. With
            // tracing off, all boxes start clear.
            m_Channels[i] = new JCheckBox(tc.getComponentID() + " - " + tc.getComponentTag() + " - "
                                          + tc.getComponentName(), config.isGlobalTracing() && config.isEnabled(i));
            channels.add(m_Channels[i]);
        }
        JPanel file = new JPanel(new FlowLayout(FlowLayout.LEFT));
        file.add(new JLabel("Trace file:"));
        m_File.setText(config.getTraceFile() == null ? "" : config.getTraceFile());
        file.add(m_File);
        JPanel buttons = new JPanel();
        buttons.add(m_OK);
        buttons.add(m_Cancel);
        m_OK.addActionListener(this);
        m_Cancel.addActionListener(this);
        JPanel south = new JPanel(new BorderLayout());
        south.add(file, BorderLayout.NORTH);
        south.add(buttons, BorderLayout.SOUTH);
        getContentPane().add(new JScrollPane(channels), BorderLayout.CENTER);
        getContentPane().add(south, BorderLayout.SOUTH);
        setSize(600, 500);
        setLocationRelativeTo(owner);
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == m_OK) {
            TraceConfiguration config = new TraceConfiguration();
            boolean any = false;
            for (int i = 0; i < m_Channels.length; i++) {
                config.setEnabled(i, m_Channels[i].isSelected());
                // Global tracing is on exactly when at least one box is checked.
                any |= m_Channels[i].isSelected();
            }
            config.setGlobalTracing(any);
            String file = m_File.getText().trim();
            // An empty field means null, so the output goes to standard error.
            config.setTraceFile(file.length() == 0 ? null : file);
            try {
                Trace.getTrace().setTraceConfiguration(config);
            } catch (IOException ex) {
                JOptionPane.showMessageDialog(this, ex.getMessage(), "Trace", JOptionPane.ERROR_MESSAGE);
                // Returning before dispose keeps the dialog open after a file that cannot be
                // opened, and the previous settings stay in force.
                return;
            }
        }
        // Cancel reaches only this line, so it closes the dialog without touching the settings.
        dispose();
    }
}
