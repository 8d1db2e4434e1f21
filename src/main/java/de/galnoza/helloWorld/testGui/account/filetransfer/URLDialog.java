/*
 * Shows a small dialog that asks for a URL, filled in with a proposed path. When save is pressed
 * it hands the entered text and the dialog itself to a FileUploadChoosenListener. The constructor
 * builds and shows the dialog at once. The dialog never hides itself, so closing it is left to the
 * listener.
 */
package de.galnoza.helloWorld.testGui.account.filetransfer;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class URLDialog extends JDialog{

	private static final long serialVersionUID = -2549277401905355343L;
	private FileUploadChoosenListener  listener;
	private JTextField path;
	
	
	public URLDialog (final FileUploadChoosenListener listener,String proposedPath)
	{
		this.listener=listener;
		FormLayout layout = new FormLayout("10px,right:pref:grow, " //labels
		+ "10px,right:pref:grow"); //fields
		DefaultFormBuilder builder = new DefaultFormBuilder(layout);
		builder.setLeadingColumnOffset(1);
		builder.appendSeparator("set URL for uploadedFile");
		path = new JTextField();
		path.setText(proposedPath);
		path.setColumns(20);
		final URLDialog self =this;
		JButton ok = new JButton("save");
				ok.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent evt) {
			listener.URLPathChoosen(path.getText(),self);
				
			}});
			
			builder.append(new JLabel("URL"),path);
			builder.append(new JLabel(""),ok);
			
			 setContentPane(builder.getPanel());
			setResizable(false);
			setSize(450, 300);
			// pack() replaces the 450x300 size set just above with the layout's preferred size.
			pack();
			setLocationRelativeTo(null);
			setVisible(true);
	}
	
}
