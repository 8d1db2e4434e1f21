/*
 * A Swing frame collects a host, user name and password and, when the SFTP button is pressed,
 * opens and closes an SFTPClient session on a separate thread. main builds the frame on the event
 * dispatch thread and stores it in the static self field, which connectSSH hands to the client as
 * its frame. Component texts are injected from the application framework's resource map by
 * component name after layout. The FTP button's handler is empty.
 */
package de.galnoza.helloWorld.tests;

import de.galnoza.helloWorld.implementation.util.sftp.SFTPClient;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.jdesktop.application.Action;
import org.jdesktop.application.Application;

public class FTPTestFrame extends javax.swing.JFrame {

	private JButton TestFTP;
    private JButton TestSFTP;
    private JTextField Password;
    private JTextField Target;
    private JFileChooser Source;
    private JTextField Username;
    private JTextField URL;
    /**
     * Set only inside main's Runnable; a frame created any other way leaves it null when
     * connectSSH passes it to the client.
     */
    private static JFrame self;

    public static void main(String[] args) {
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                FTPTestFrame inst = new FTPTestFrame();
                inst.setLocationRelativeTo(null);
                inst.setVisible(true);
                self = inst;
            }
        });
    }

    public FTPTestFrame() {
        super();
        initGUI();
    }

    private void initGUI() {
        try {
            FlowLayout thisLayout = new FlowLayout();
            setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
            getContentPane().setLayout(thisLayout);
            this.setPreferredSize(new java.awt.Dimension(705, 440));
            {
                Username = new JTextField();
                this.getContentPane().add(Username);
                Username.setName("Username");
            }
            {
                Password = new JPasswordField();
                this.getContentPane().add(Password);
                Password.setName("Password");
                Password.setPreferredSize(new java.awt.Dimension(100, 22));
            }
            {
                URL = new JTextField();
                this.getContentPane().add(URL);
                // The component name is the lookup key for the resource injection below; it does
                // not set the field's text.
                URL.setName("ssh.sourceforge.net");
                URL.setSize(100, 22);
                URL.setPreferredSize(new java.awt.Dimension(100, 22));
            }
            {
                TestFTP = new JButton();
                this.getContentPane().add(TestFTP);
                TestFTP.setName("TestFTP");
                TestFTP.setPreferredSize(new java.awt.Dimension(108, 25));
            }
            {
                TestSFTP = new JButton();
                this.getContentPane().add(TestSFTP);
                TestSFTP.setName("TestSFTP");
                TestSFTP.setPreferredSize(new java.awt.Dimension(112, 22));
            }
            {

                Target = new JTextField();
                this.getContentPane().add(Target);
                Target.setName("Target");
                Target.setPreferredSize(new java.awt.Dimension(390, 22));
            }
            {
            	Source = new JFileChooser();
                this.getContentPane().add(Source);
            }
            pack();
            this.setSize(705, 440);
            // Must run after every component is added and named, since injection finds components
            // by name; any exception in this block is only printed.
            Application.getInstance().getContext().getResourceMap(getClass()).injectComponents(getContentPane());
        } catch (Exception e) {
            e.printStackTrace();
        }

        
        // Connecting runs on a new thread so network work does not block the event dispatch
        // thread.
        TestSFTP.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                new Thread(new ConnectSSH()).start();
            }
        });
        
        TestFTP.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
            }
        });
    }

    private final class ConnectSSH implements Runnable {
        public void run() {
        	connectSSH();
        }
    }

    @Action
    public void connectSSH() {
    	// Only connect and disconnectSFTP run, with no transfer between them; field text is read
    	// on the worker thread after the click.
    	SFTPClient sftp = new SFTPClient(URL.getText(), 
    			Username.getText(), Password.getText());
    	sftp.setFrame(self);
		sftp.connect();
		sftp.disconnectSFTP();
    }

    /**
     * Forwards to JOptionPane with this frame as parent; the icon argument is dropped and
     * options[2] becomes the default, so options needs at least three entries.
     */
    public int showOptionDialog(Object message, String title, int optionType, int messageType, Object icon, Object[] options, Object extra) {
        return JOptionPane.showOptionDialog(this, message, title, optionType, messageType, null, options, options[2]);
    }

}
