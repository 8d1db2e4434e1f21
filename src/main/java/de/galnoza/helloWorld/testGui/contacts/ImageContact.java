/*
 * Wraps a contact for the contact tree. Its title comes from the first profile's hCard full name,
 * and when that hCard lists a photo, the icon is that photo scaled to 32 pixels high.
 */
package de.galnoza.helloWorld.testGui.contacts;

import de.galnoza.helloWorld.implementation.util.http.Client;
import de.galnoza.helloWorld.interfaces.model.account.profile.Contact;

import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

class ImageContact {
	  String title;
	  ImageIcon icon;
	  Contact contact;
	  public ImageContact(Contact c) {
		  contact=c;
		  title=c.getProfiles().get(0).getHCard().getFn().getValue();
		  if(c.getProfiles().get(0).getHCard().getPhoto().size()>0){	    
				  String url=c.getProfiles().get(0).getHCard().getPhoto().get(0).getValue();
				  if(url!=null){
					  BufferedImage image=new Client().getBufferedImage(url);
					  // a photo that cannot be fetched or read leaves the contact without icon
					  if(image!=null){
						  // A width of -1 keeps the aspect ratio, so a 64x128 photo becomes 16x32.
						  Image scaled=image.getScaledInstance(-1,32,Image.SCALE_FAST);
						  icon = new ImageIcon(scaled);
					  }
				  }
			  }
	  }
}
