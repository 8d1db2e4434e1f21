package de.galnoza.helloWorld.interfaces.model.account.profile;

/**
 * The OpenID of a profile: its URL and password.
 */
public class OpenID {

	private String url;

	private String password;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
