/*
 * Opens a non-modal dialog that shows a profile as HTML. ProfileWriter turns the profile into
 * markup, and a lobobrowser HtmlPanel displays it using the given user-agent context. The
 * constructor builds, sizes, centres and shows the dialog in one step.
 */
package de.galnoza.helloWorld.testGui.account.profile;

import de.galnoza.helloWorld.interfaces.model.account.profile.Profile;
import de.galnoza.helloWorld.testGui.template.ProfileWriter;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.HeadlessException;

import javax.swing.JDialog;

import org.lobobrowser.html.gui.HtmlPanel;
import org.lobobrowser.html.test.SimpleHtmlRendererContext;
import org.lobobrowser.html.test.SimpleUserAgentContext;

public class ProfilePreview extends JDialog{

	
	public ProfilePreview(Frame owner,Profile p,SimpleUserAgentContext ucontext)throws HeadlessException{
		super(owner);
		HtmlPanel panel = new HtmlPanel();
		
		this.setPreferredSize(new Dimension(500,768));
		this.setContentPane(panel);
		this.setModal(false);
		
		ProfileWriter pwriter = new ProfileWriter();
		String html = pwriter.writeProfile(p);
		SimpleHtmlRendererContext rcontext = new SimpleHtmlRendererContext(panel,ucontext);
		
		// The second argument is the base URI against which relative references in the generated
		// HTML are resolved.
		panel.setHtml(html, "http://localhost", rcontext);
		this.pack();
		this.setLocationRelativeTo(null);
		this.setVisible(true);
	}

}
