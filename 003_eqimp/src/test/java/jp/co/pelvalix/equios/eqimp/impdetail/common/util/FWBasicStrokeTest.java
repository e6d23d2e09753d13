/*
 * Writes an FWBasicStroke through Java object streams into a byte array, then reads it back. The
 * width of 3 and the dash array 3, 2 must both survive the round trip.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

/**
 * A stroke comes back from serialization, as undo and redo store it, with its own attributes.
 */
public class FWBasicStrokeTest {

	@Test
	public void aSerializedStrokeKeepsItsWidthAndDash() throws Exception {
		FWBasicStroke stroke = new FWBasicStroke(3.0f, 0, 0, 10f, new float[] {3f, 2f}, 0.0f);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(stroke);
		// Closing flushes the object stream's buffered data, so the byte array holds the whole
		// stream before it is read.
		out.close();

		FWBasicStroke read = (FWBasicStroke) new ObjectInputStream(
				new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals(3.0f, read.getLineWidth(), 0f);
		assertArrayEquals(new float[] {3f, 2f}, read.getDashArray(), 0f);
	}
}
