/*
 * Renders a profile as HTML through a Velocity template loaded from the classpath. Before merging,
 * the profile's name and each hCard field that is not null are put into the context, along with
 * the profile's attribute list. Every value the template inserts first passes through escapeHtml.
 * A failure inside the try block is logged and printed, and the method then returns whatever was
 * written so far.
 */
package de.galnoza.helloWorld.testGui.template;

import de.galnoza.helloWorld.interfaces.model.account.hCard.HCard;
import de.galnoza.helloWorld.interfaces.model.account.profile.Profile;

import java.io.StringWriter;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.Velocity;
import org.apache.velocity.app.event.EventCartridge;
import org.apache.velocity.app.event.ReferenceInsertionEventHandler;

public class ProfileWriter {

	private static Logger logger = Logger.getLogger(ProfileWriter.class);

	public String writeProfile(Profile profile) {
		// This call sits outside the try block, so a null profile throws to the caller instead of
		// yielding empty output.
		HCard hcard = profile.getHCard();
		StringWriter writer = new StringWriter();
		try {
			Properties props = new Properties();
			// Templates are loaded through the class loader, so the template path is looked up on
			// the classpath. Velocity is initialised on every call.
			props.setProperty("resource.loader", "class");
			props
					.setProperty(
							"class.resource.loader.class",
							"org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader");
			Velocity.init(props);
			Template t = Velocity
					.getTemplate("/ressources/template/ProfileTemplate.html");

			VelocityContext context = new VelocityContext();
			EventCartridge cartridge = new EventCartridge();
			// Every reference value the template inserts is escaped. Null values are passed back
			// unchanged.
			cartridge.addEventHandler(new ReferenceInsertionEventHandler() {
				public Object referenceInsert(String reference, Object value) {
					if (value == null) {
						return null;
					}
					return escapeHtml(value.toString());
				}
			});
			cartridge.attachToContext(context);
			// The name is always put. Other fields are put only when present, so the template can
			// test whether they exist. For several fields, their attributes are put rather than
			// the object itself.
			context.put("name", hcard.getN());
			if (hcard.getPhoto() != null) {
				context.put("photo", hcard.getPhoto().getAttributes());
			}
			if (hcard.getFn() != null) {
				context.put("fn", hcard.getFn());
			}
			if (hcard.getAdr() != null) {
				context.put("adr", hcard.getAdr().getAttributes());
			}
			if (hcard.getBday() != null) {
				context.put("bday", hcard.getBday());
			}
			if (hcard.getEmail() != null) {
				context.put("email", hcard.getEmail().getAttributes());
			}
			if (hcard.getNickname() != null) {
				context.put("nickname", hcard.getNickname().getAttributes());
			}
			if (hcard.getTel() != null) {
				context.put("tel", hcard.getTel().getAttributes());
			}
			if (hcard.getLogo() != null) {
				context.put("logo", hcard.getLogo().getAttributes());
			}
			if (hcard.getOrg() != null) {
				context.put("org", hcard.getOrg());
			}
			if (hcard.getUrl() != null) {
				context.put("url", hcard.getUrl().getAttributes());
			}
			if (profile.getAttributes() != null) {
				context.put("attributelist", profile.getAttributes());
			}

			t.merge(context, writer);
		} catch (Exception e) {
			if (logger.isInfoEnabled()) {
				logger.info("error in template");
			}
			e.printStackTrace();
		}
		return writer.getBuffer().toString();
	}

	/**
	 * Single pass over the input, so an inserted entity is never escaped again. Example: a<b & "c"
	 * becomes a&lt;b &amp; &quot;c&quot;.
	 */
	private static String escapeHtml(String text) {
		// The capacity is only a starting size. Each escaped character adds several characters,
		// and the builder grows as needed.
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '<' :
					sb.append("&lt;");
					break;
				case '>' :
					sb.append("&gt;");
					break;
				case '&' :
					sb.append("&amp;");
					break;
				case '"' :
					sb.append("&quot;");
					break;
				case '\'' :
					// Apostrophes use a numeric character reference.
					sb.append("&#39;");
					break;
				default :
					sb.append(c);
			}
		}
		return sb.toString();
	}

}
