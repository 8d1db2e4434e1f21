/*
 * Checks two things in the mimedir utilities: escapes that follow each other in a text value are
 * each decoded, and RFC 1123 dates print the same text when four threads print at once.
 */
package org.ietf.mimedir.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.jupiter.api.Test;

class MimeDirUtilTest {

	@Test
	void escapesInARowAreAllDecoded() {
		assertEquals("a\n\nb", MimeDirUtil.unescapeTextValue("a\\n\\nb", false));
		// The source string x\,\,\;y\\ decodes to x,,;y\.
		assertEquals("x,,;y\\", MimeDirUtil.unescapeTextValue("x\\,\\,\\;y\\\\", true));
	}

	@Test
	void rfc1123DatesPrintedOnSeveralThreadsAtOnceStayWhole() throws Exception {
		ExecutorService pool = Executors.newFixedThreadPool(4);
		try {
			List<Callable<Void>> printers = new ArrayList<Callable<Void>>();
			for (int t = 0; t < 4; t++) {
				Calendar date = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
				// Each thread gets its own instant, 7·(t+1) years of 365 days after the epoch.
				date.setTimeInMillis(86400000L * 365 * (t + 1) * 7);
				// The expected text is printed once on the test thread, before any thread runs.
				String expected = DateUtil.printDateTimeRFC1123(date);
				printers.add(() -> {
					for (int i = 0; i < 20000; i++)
						assertEquals(expected, DateUtil.printDateTimeRFC1123(date));
					return null;
				});
			}
			for (Future<Void> f : pool.invokeAll(printers))
				f.get();
		} finally {
			pool.shutdown();
		}
	}
}
