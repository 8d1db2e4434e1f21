package de.galnoza.helloWorld.implementation.util.http;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;

import javax.imageio.ImageIO;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.cookie.CookiePolicy;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;

/**
 * We extends HttpClient
 **/
public class Client extends HttpClient {

	/**
	 * A value of 0 means no connection timeout, so a connect attempt can wait indefinitely.
	 */
	public static final int CONTIMEOUT = 0;

	public Client() {

		getHttpConnectionManager().getParams()
		.setConnectionTimeout(CONTIMEOUT);

	}

	/**
	 * The argument is ignored. This constructor behaves like the no-argument one.
	 */
	public Client(String nr) {

		getHttpConnectionManager().getParams()
		.setConnectionTimeout(CONTIMEOUT);
		
	}

	/**
	 * 
	 * @param imageUrl
	 *            URL to the image
	 * @return Image as BufferedImage
	 */
	public BufferedImage getBufferedImage(String imageUrl) {
		// Returns null if the request or decoding fails or the format is unrecognized. Execution
		// errors are only printed, and reading is still attempted.
		BufferedImage img = null;
		GetMethod httpget = new GetMethod(imageUrl);
		try {
			this.executeMethod(httpget);
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			img = ImageIO.read(httpget.getResponseBodyAsStream());
		} catch (Exception e) {
			e.printStackTrace();
		}
		httpget.releaseConnection();

		return img;
	}

	/**
	 * Takes a String and returns the data at the given Url as a inputStream
	 * 
	 * @param URL
	 * @return Data as InputStream
	 */
	public InputStream getRequestAsInputStream(String URL) {

		GetMethod httpget = new GetMethod(URL);

		// Execute HTTP GET Request
		httpget.getParams().setCookiePolicy(CookiePolicy.BROWSER_COMPATIBILITY);

		try {
			this.executeMethod(httpget);
		} catch (HttpException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		// If the body stream is null, the NullPointerException from read is caught below, and an
		// empty stream is returned.
		InputStream inputStream = null;
		try {
			inputStream = httpget.getResponseBodyAsStream();
		} catch (IOException e) {
			System.out.println("USE A STATIC LOGGER FOR LOGGING!!!");
			e.printStackTrace();
		}

		// The whole body is copied into memory before releaseConnection, because the response
		// stream cannot be read once the connection is released.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			int currentByte;
			while ((currentByte = inputStream.read()) != -1) {
				out.write(currentByte);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		httpget.releaseConnection();
		return new ByteArrayInputStream(out.toByteArray());
	}

	/**
	 * Takes a String and returns the data at the given Url as a StringBuffer
	 * 
	 * @param URL
	 * @return Data as StringBuffer
	 */
	public StringBuffer getRequestAsStringBuffer(String URL) {

		GetMethod httpget = new GetMethod(URL);

		// Execute HTTP GET Request

		httpget.getParams().setCookiePolicy(CookiePolicy.BROWSER_COMPATIBILITY);
		try {
			this.executeMethod(httpget);
		} catch (HttpException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		InputStream inputStream = null;
		try {
			inputStream = httpget.getResponseBodyAsStream();
		} catch (IOException e) {
			System.out.println("USE A STATIC LOGGER FOR LOGGING!!!");
			e.printStackTrace();
		}
		String body = "";
		BufferedReader br = null;
		try {
			Reader reader = new InputStreamReader(inputStream, "UTF-8");
			br = new BufferedReader(reader);

			StringBuilder sb = new StringBuilder();

			int c;
			// The body is decoded as UTF-8 whatever charset the response declares.
			while ((c = br.read()) != -1) {
				sb.append((char) c);
			}

			body = sb.toString();
			br.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		httpget.releaseConnection();
		return new StringBuffer(body);
	}

	public StringBuffer sendPostRequest(String url,
			HashMap<String, String> arguments) {
		PostMethod httpPost = new PostMethod(url);

		// The POST carries no stored cookies and an empty Cookie header, so cookies from earlier
		// GETs are not sent.
		httpPost.getParams().setCookiePolicy(CookiePolicy.IGNORE_COOKIES);
		
		httpPost.setRequestHeader("Cookie", "");

		// Set post arguments
		if (arguments != null) {
			// A null map sends no parameters. Entries are added in the HashMap's iteration order,
			// which is unspecified.
			for (String key : arguments.keySet()) {
				httpPost.addParameter(key, arguments.get(key));
			}
		}

		try {
			this.executeMethod(httpPost);
		} catch (HttpException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		String body = "";
		BufferedReader br = null;
		try {
			InputStream inputStream = httpPost.getResponseBodyAsStream();

			Reader reader = new InputStreamReader(inputStream, "UTF-8");
			br = new BufferedReader(reader);

			StringBuilder sb = new StringBuilder();

			int c;
			while ((c = br.read()) != -1) {
				sb.append((char) c);
			}
			br.close();
			body = sb.toString();
		} catch (Exception e) {
			System.out.println("USE A STATIC LOGGER FOR LOGGING!!!");
			e.printStackTrace();
		}
		httpPost.releaseConnection();
		return new StringBuffer(body);
	}
}
