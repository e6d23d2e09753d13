package jp.co.pelvalix.equios.form.jmfEx.part;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.cip4.jdflib.core.JDFDoc;
import org.cip4.jdflib.core.KElement;
import org.junit.Test;

/**
 * A Media element that carries no Weight is read, and its weight reads as unset.
 */
public class PodMediaTest {

	@Test
	public void mediaWithoutWeightReadsAsUnset() {
		KElement media = new JDFDoc("Media").getRoot();
		media.setAttribute("ID", "M1");

		PodMedia podMedia = new PodMedia();
		assertTrue(podMedia.parse(media));
		assertEquals(-1, podMedia.getWeight(), 0);
	}
}
