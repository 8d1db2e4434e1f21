package de.galnoza.helloWorld;

import de.galnoza.helloWorld.implementation.application.HelloWorldApp;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import org.jdesktop.application.Application;

/**
 * Starts the application once per test JVM, as its main method does, with user.home in a fresh
 * folder, and runs test steps on the event dispatch thread.
 */
public final class TestApp {

	private static HelloWorldApp app;

	private static Path home;

	private TestApp() {
	}

	public static synchronized HelloWorldApp start() throws Exception {
		if (app == null) {
			home = Files.createTempDirectory("helloworld-home");
			System.setProperty("user.home", home.toString());
			Application.launch(HelloWorldApp.class, new String[0]);
			// launch creates and starts the application in one event; waiting for the queue
			// waits for it
			onEdt(() -> null);
			app = Application.getInstance(HelloWorldApp.class);
		}
		return app;
	}

	public static Path home() {
		return home;
	}

	/**
	 * Runs the step on the event dispatch thread and returns its result, rethrowing its failure.
	 */
	public static <T> T onEdt(Callable<T> step) throws Exception {
		AtomicReference<T> result = new AtomicReference<T>();
		try {
			SwingUtilities.invokeAndWait(() -> {
				try {
					result.set(step.call());
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException && cause.getCause() instanceof Exception)
				throw (Exception) cause.getCause();
			throw e;
		}
		return result.get();
	}

	/** The first component of the type in the container, searched depth first, or null. */
	public static <T> T find(Container container, Class<T> type) {
		for (Component c : container.getComponents()) {
			if (type.isInstance(c))
				return type.cast(c);
			if (c instanceof Container) {
				T inner = find((Container) c, type);
				if (inner != null)
					return inner;
			}
		}
		return null;
	}
}
