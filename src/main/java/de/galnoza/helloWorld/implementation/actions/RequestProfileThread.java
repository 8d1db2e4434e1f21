/*
 * Fetches a contact's sub-profile on a background thread and hands it to a listener. run starts a
 * ProfileRequester for the encrypted profile on a second thread wrapped in a FutureTask and waits
 * up to 30 seconds for its result. It then stores that result into the encrypted profile together
 * with the profile's URL, and notifies the listener with the profile and the contact. Failures,
 * interrupts and timeouts are only logged, and the listener is not called in those cases.
 */
package de.galnoza.helloWorld.implementation.actions;

import de.galnoza.helloWorld.interfaces.actions.IProfileRequestListener;
import de.galnoza.helloWorld.interfaces.model.account.profile.Contact;
import de.galnoza.helloWorld.interfaces.model.account.profile.EncryptedSubProfile;
import de.galnoza.helloWorld.interfaces.model.account.profile.SubProfile;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.log4j.Logger;

public class RequestProfileThread extends Thread{

	
	private static Logger logger = Logger.getLogger(RequestProfileThread.class);
	
	private final EncryptedSubProfile friendProfile;
	private IProfileRequestListener listener;
	private Contact contact;
	
	public RequestProfileThread(EncryptedSubProfile friendProfile, IProfileRequestListener listener, Contact contact) {
		this.friendProfile = friendProfile;
		this.listener = listener;
		this.contact = contact;
	}
	
	@Override
	public void run() {
		Callable<SubProfile> requester = new ProfileRequester(friendProfile);
		FutureTask<SubProfile> ft = new FutureTask<SubProfile>(requester);
		new Thread (ft). start();
		try {
			SubProfile subProfile = ft.get(30, TimeUnit.SECONDS);
			System.out.println(friendProfile.getUrl());
			// The URL is copied onto the fetched sub-profile before it is attached, so the
			// listener sees it set.
			subProfile.setUrl(friendProfile.getUrl());
			friendProfile.setProfile(subProfile);
			this.listener.profileReceived(this.friendProfile, this.contact);
			if(logger.isInfoEnabled()) logger.info(friendProfile.getHCard().getFn());
			if(logger.isInfoEnabled()) logger.info("requestContactProfiles: Thread succesful for URL: " + friendProfile.getUrl());

		} catch(ExecutionException e) {
			// The cause is the exception thrown by the requester itself; its stack is logged one
			// element at a time through log4j.
			Throwable th = e.getCause();
			if(th != null) {
				logger.error("requestContactProfiles: ExecutionException error for URL: " + friendProfile.getUrl());
				logger.error(th);
				StackTraceElement[] trace = th.getStackTrace();
				for(int i = 0; i < trace.length; i++) logger.error(trace[i]);
			} else {
				logger.error("requestContactProfiles: unknown Thread error for URL: " + friendProfile.getUrl());
			}
		} catch (InterruptedException e) {
			logger.error("requestContactProfiles: Thread interrupted for URL: " + friendProfile.getUrl());
			e.printStackTrace();
		} catch (TimeoutException e) {
			logger.error("requestContactProfiles: Thread timed out for URL: " + friendProfile.getUrl());
			e.printStackTrace();
		}		
	}
}
