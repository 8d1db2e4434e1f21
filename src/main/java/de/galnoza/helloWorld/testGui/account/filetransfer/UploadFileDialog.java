/*
 * Lets the user pick one of the account's file-transfer connections and enter a path, then
 * notifies a FileUploadChoosenListener when OK is pressed. The listener receives the dialog and
 * reads the choice back through getFileTransferConnection and getPath. The connection is null
 * until OK has been pressed with a host selected. The constructor builds and shows the dialog
 * itself, and Cancel only hides it.
 */
package de.galnoza.helloWorld.testGui.account.filetransfer;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.FormLayout;

import de.galnoza.helloWorld.interfaces.model.account.configuration.FileTransferConnection;
import de.galnoza.helloWorld.testGui.account.AccountEditorHandler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.apache.log4j.Logger;

public class UploadFileDialog extends JDialog{
	
	private static final long serialVersionUID = 1L;

	private static Logger logger = Logger.getLogger(UploadFileDialog.class);
	
	private JTextField path;
	private JComboBox hosts;
	private JButton ok;
	private JButton cancel;
	private DefaultFormBuilder builder;
	/**
	 * Set only by the OK handler, from the selected combo index.
	 */
	private FileTransferConnection connection;
	private AccountEditorHandler handler;
	private FileUploadChoosenListener listener;
	
	public UploadFileDialog(JFrame frame,final AccountEditorHandler handler, final FileUploadChoosenListener listener)
	{
		super(frame);
		this.listener = listener;
		this.handler = handler;
		FormLayout layout = new FormLayout(" 10px,right:pref:grow, " //labels
				+ "10px,right:pref:grow"); //fields
		builder = new DefaultFormBuilder(layout);
		builder.setLeadingColumnOffset(1);
		builder.appendSeparator("upload file to server");
		
		hosts = new JComboBox();
		path = new JTextField();
		path.setColumns(20);
		// Entries are added in list order as "host - username", so a combo index equals the
		// connection's position in this list.
		Iterator<FileTransferConnection> iterator = handler.getAccount().getConfiguration().getFileTransferConncetions().iterator();
		while (iterator.hasNext())
		{
			FileTransferConnection f = iterator.next();
			hosts.addItem(f.getHost().getValue() + " - " + f.getUsername().getValue());
		}
		builder.append(new JLabel("host"), hosts);
		builder.append(new JLabel("path"), path);
		ok = new JButton("OK");
		
		final UploadFileDialog self = this;
		ok.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent evt) {
				// The connection is looked up again at click time by the selected index. This
				// relies on the list keeping the order it had when the combo was filled. Without a
				// connection there is nothing to upload to.
				if (hosts.getSelectedIndex() < 0)
					return;
				connection = handler.getAccount().getConfiguration().getFileTransferConncetions().get(hosts.getSelectedIndex());
				listener.uploadFileChoosen(self);
				}
			});
		cancel = new JButton("Cancel");
		cancel.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent evt) {
			_hide();
			}
		});
		builder.append(ok,cancel);
		setContentPane(builder.getPanel());
		setResizable(false);
		setSize(450, 300);
		pack();
		setLocationRelativeTo(null);
		setVisible(true);
	
	}public void _hide(){
		setVisible(false);
	}
	public FileTransferConnection getFileTransferConnection(){
		return connection;
	}
	public String getPath(){
		// Read from the text field at call time, so it returns whatever is typed at that moment.
		return path.getText();
	}
	
}
