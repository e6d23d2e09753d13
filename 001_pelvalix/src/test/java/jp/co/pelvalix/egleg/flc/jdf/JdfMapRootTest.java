/*
 * Builds a minimal JDF file holding one RunList resource and opens it with JdfMapOpener. It adds a
 * ColorSpaceConversionParams resource linked as input, changes the JobID and saves. Rereading the
 * file through JdfMapRoot checks that the JobID, both resources and the single input link survived
 * the save.
 */
package jp.co.pelvalix.egleg.flc.jdf;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;

import org.junit.Test;

/**
 * A resource added and linked as input is found through the input links, and survives a save.
 */
public class JdfMapRootTest {

	@Test
	public void addedInputResourceIsLinkedAndSaved() throws IOException {
		File jdf = File.createTempFile("recipe", ".jdf");
		jdf.deleteOnExit();
		FileOutputStream out = new FileOutputStream(jdf);
		out.write(("<JDF xmlns=\"http://www.CIP4.org/JDFSchema_1_1\" ID=\"n1\" Type=\"ProcessGroup\" JobID=\"J0\">"
				+ "<ResourcePool><RunList ID=\"r1\" Class=\"Parameter\" Status=\"Available\"/></ResourcePool>"
				+ "</JDF>").getBytes("UTF-8"));
		out.close();

		RecipeRoot root = new JdfMapOpener().openRecipe(jdf);
		RecipeResource added = root.addResourceAndLink("ColorSpaceConversionParams", true, true);
		root.setJobID("J1");
		root.flushTo(jdf);

		RecipeRoot reread = new JdfMapRoot(jdf);
		assertEquals("J1", reread.getAttribute("JobID"));
		// Two resources: the original RunList plus the added one.
		assertEquals(2, reread.getResources().length);
		RecipeResource[] inputs = reread.getInputResource();
		assertEquals(1, inputs.length);
		// The RunList in the pool has no link, so the only input must be the added resource,
		// matched by its ID.
		assertEquals(added.getID(), inputs[0].getID());
		assertEquals("Parameter", inputs[0].getAttribute("Class"));
	}
}
