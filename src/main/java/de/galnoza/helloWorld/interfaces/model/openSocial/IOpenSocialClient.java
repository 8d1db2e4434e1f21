package de.galnoza.helloWorld.interfaces.model.openSocial;

import de.galnoza.helloWorld.interfaces.model.account.profile.SubProfile;

public interface IOpenSocialClient {

	/**
	 * Network ids accepted as social_network by getData. Each constant must keep a distinct value
	 * so getData can tell the networks apart.
	 */
	public static final int STUDIVZ = 1;

	public static final int XING = 2;

	public static final int MYSPACE = 3;

	public static final int MEINVZ = 4;

	public static final int ORKUT = 5;

	public static final int FRIENDSTER = 6;

	public static final int LOKALISTEN = 7;

	/**
	 * communication with the specified social network
	 * 
	 * @param social_network
	 *            social network id
	 * @param username
	 * @param password
	 * @return container with new hcard data to override existing data
	 */
	public SubProfile getData(	int social_network,
								String username,
								String password);
}
