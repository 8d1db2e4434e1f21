package de.galnoza.helloWorld.implementation.actions;

import de.galnoza.helloWorld.implementation.model.parser.SubProfileParser;
import de.galnoza.helloWorld.implementation.model.security.CryptoAES256;
import de.galnoza.helloWorld.implementation.util.http.Client;
import de.galnoza.helloWorld.interfaces.model.account.profile.EncryptedSubProfile;
import de.galnoza.helloWorld.interfaces.model.account.profile.SubProfile;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

/**
 * Fetches a friend's subprofile over HTTP from its URL and decrypts it with its key. A URL without
 * a scheme is taken as http.
 */
public class ProfileRequester implements Callable<SubProfile> {

	private final EncryptedSubProfile profile;

	public ProfileRequester(EncryptedSubProfile profile) {
		this.profile = profile;
	}

	/**
	 * @throws IOException if nothing readable arrives or it does not decrypt with the key
	 */
	public SubProfile call() throws IOException {
		String url = profile.getUrl();
		if (url.indexOf("://") < 0)
			url = "http://" + url;
		InputStream encrypted = new Client().getRequestAsInputStream(url);
		InputStream plain = new CryptoAES256().decrypt(encrypted, profile.getKeyWrapper()
				.getSecretKey());
		SubProfile subProfile = new SubProfileParser().parseSubProfile(new BufferedInputStream(
				plain));
		if (subProfile == null)
			throw new IOException("no subprofile at " + url);
		return subProfile;
	}
}
