package de.galnoza.helloWorld.implementation.util;

import java.io.FileOutputStream;
import java.io.InputStream;

public class FileHelper {
	
	/**
	 * Writes an inputstream to a file.
	 * 
	 * @param pfad
	 *            Where should the file be stored?
	 * @param in
	 *            The input stream that should be copied to the file.
	 * @return true if writing to the file successfully completed.
	 */
	public static boolean writeFile(String pfad, InputStream in) {
		// Any exception is printed and reported as false. The file is closed either way; the input
		// stream is not closed here, so the caller keeps ownership of it.
		try (FileOutputStream fos = new FileOutputStream(pfad)) {

			byte b[] = new byte[1024];

			// read returns -1 only at end of stream. Each pass writes just the i bytes actually
			// read, so the last partial chunk is not padded to 1024.
			int i = in.read(b);

			while (i != -1) {
				fos.write(b, 0, i);
				i = in.read(b);
			}

			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

}
