/*
 * Opens a window showing an image fetched through the project's http Client beside an editor pane
 * that loads a fixed web page.
 */
package de.galnoza.helloWorld.tests;

import de.galnoza.helloWorld.implementation.util.http.Client;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class HTTPClient {

	public static void main(String[] args) {
		HTTPClient cl = new HTTPClient();

		cl.createAndShowGui();
	}

	public void createAndShowGui() {
		JFrame frame = new JFrame("ImageRequest");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		Container c = frame.getContentPane();
		c.setLayout(new FlowLayout());
		// The image is fetched on the calling thread before the frame is shown, so a slow download
		// delays the window.
		ImageIcon i = getImage();
		JLabel label = new JLabel("", i, SwingConstants.CENTER);
		c.add(label);
		try {
			// If loading the page throws IOException, the pane is left out and the frame still
			// opens with the image alone.
			JEditorPane htmlPane = new JEditorPane("http://www.google.com");
			c.add(htmlPane);
		} catch (IOException e) {
			e.printStackTrace();
		}
		frame.pack();
		frame.setVisible(true);

	}

	/**
	 * Wraps whatever BufferedImage the Client returns in a new ImageIcon.
	 */
	public ImageIcon getImage() {
		Client client = new Client();

		BufferedImage image = client
				.getBufferedImage("http://images.example/profile/photo.jpg");

		System.out.println("USE A STATIC LOGGER FOR LOGGING!!!");

		System.out.println("USE A STATIC LOGGER FOR LOGGING!!!");

		ImageIcon i = new ImageIcon();
		i.setImage(image);
		return i;
	}
}
