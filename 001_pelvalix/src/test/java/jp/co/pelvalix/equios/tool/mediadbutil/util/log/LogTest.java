/*
 * Sets Log to level ERROR, swaps System.err for a buffer, logs one fatal record and checks that
 * the formatted text reached it. The finally block puts System.err and the DEBUG level back, so
 * later tests log to the console as before.
 */
package jp.co.pelvalix.equios.tool.mediadbutil.util.log;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * A log made at level ERROR, writing to the console.
 */
public class LogTest {

	@Test
	public void levelErrorKeepsFatalRecords() throws Exception {
		PrintStream err = System.err;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Log.setLevel(LogLevel.ERROR);
		// UTF-8 with autoflush, so the buffer holds the record as soon as it is written and
		// decodes the same way below.
		System.setErr(new PrintStream(out, true, "UTF-8"));
		try {
			Log.getLog(LogTest.class.getName()).fatal("the media DB cannot be read");
		} finally {
			System.setErr(err);
			Log.setLevel(LogLevel.DEBUG);
		}
		String text = out.toString("UTF-8");
		// The record shows its level closed by "]" right before the message.
		assertTrue(text, text.contains("FATAL] the media DB cannot be read"));
	}
}
