package de.galnoza.helloWorld.implementation.application.osx;

import java.awt.Desktop;
import java.awt.desktop.AboutEvent;
import java.awt.desktop.AboutHandler;
import java.awt.desktop.OpenFilesEvent;
import java.awt.desktop.OpenFilesHandler;
import java.awt.desktop.PreferencesEvent;
import java.awt.desktop.PreferencesHandler;
import java.awt.desktop.QuitEvent;
import java.awt.desktop.QuitHandler;
import java.awt.desktop.QuitResponse;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.log4j.Logger;

/**
 * Routes the Mac OS X application menu events (quit, about, preferences, opening files) to methods
 * of a target object, through java.awt.Desktop. Each setter does nothing but log a warning where
 * the platform does not support that event.
 */
public class OSXAdapter {

	private static Logger logger = Logger.getLogger(OSXAdapter.class);

	/**
	 * method takes no arguments and returns whether the application may quit. The quit goes ahead
	 * only if it returns Boolean.TRUE; any other result or a failed call cancels it.
	 */
	public static void setQuitHandler(final Object target, final Method method) {
		Desktop desktop = getDesktop(Desktop.Action.APP_QUIT_HANDLER);
		if (desktop != null) {
			desktop.setQuitHandler(new QuitHandler() {

				public void handleQuitRequestWith(QuitEvent e, QuitResponse response) {
					if (Boolean.TRUE.equals(invoke(target, method))) {
						response.performQuit();
					} else {
						response.cancelQuit();
					}
				}
			});
		}
	}

	/**
	 * method takes no arguments; it is called when About is chosen in the application menu.
	 */
	public static void setAboutHandler(final Object target, final Method method) {
		Desktop desktop = getDesktop(Desktop.Action.APP_ABOUT);
		if (desktop != null) {
			desktop.setAboutHandler(new AboutHandler() {

				public void handleAbout(AboutEvent e) {
					invoke(target, method);
				}
			});
		}
	}

	/**
	 * method takes no arguments; it is called when Preferences is chosen in the application menu.
	 */
	public static void setPreferencesHandler(final Object target, final Method method) {
		Desktop desktop = getDesktop(Desktop.Action.APP_PREFERENCES);
		if (desktop != null) {
			desktop.setPreferencesHandler(new PreferencesHandler() {

				public void handlePreferences(PreferencesEvent e) {
					invoke(target, method);
				}
			});
		}
	}

	/**
	 * method takes one String, the absolute path of a file the system asks the application to
	 * open; it is called once per file.
	 */
	public static void setFileHandler(final Object target, final Method method) {
		Desktop desktop = getDesktop(Desktop.Action.APP_OPEN_FILE);
		if (desktop != null) {
			desktop.setOpenFileHandler(new OpenFilesHandler() {

				public void openFiles(OpenFilesEvent e) {
					for (File file : e.getFiles()) {
						invoke(target, method, file.getAbsolutePath());
					}
				}
			});
		}
	}

	/**
	 * Returns the desktop if it supports action, otherwise null.
	 */
	private static Desktop getDesktop(Desktop.Action action) {
		if (Desktop.isDesktopSupported()) {
			Desktop desktop = Desktop.getDesktop();
			if (desktop.isSupported(action)) {
				return desktop;
			}
		}
		logger.warn("desktop action not supported: " + action);
		return null;
	}

	/**
	 * Returns what the method returned, or null if the call failed; failures are logged.
	 */
	private static Object invoke(Object target, Method method, Object... args) {
		try {
			return method.invoke(target, args);
		} catch (InvocationTargetException e) {
			logger.error("OSXAdapter: " + method.getName() + " failed", e.getCause());
		} catch (Exception e) {
			logger.error("OSXAdapter: could not call " + method.getName(), e);
		}
		return null;
	}
}
