package jp.co.pelvalix.equios.eqimp.data.rlx;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * A clone of an element that leaves its optional attributes out writes the same text as the
 * element itself: no attribute absent in the source turns up in the copy.
 */
public class CopyKeepsAbsentAttributesTest {

	@Test
	public void cloneOfAnElementWithoutOptionalAttributesWritesNoExtraAttribute() throws Exception {
		ScrAssignedInformation assigned = new ScrAssignedInformation();
		assigned.setScrDoubleSpread(new ScrDoubleSpread());
		Object[] sources = { new AreaInfoForFolio(), new AssemblySection(), new FileSpec(), new Media(),
				new PageElement(), new Position(), new ScrAccessories(), assigned,
				new ScrColorBar(), new ScrDoubleSpread(), new ScrPosition(), new ScrSpineMark(), new ScrUnit(),
				new SignatureCell(), new StripCellParams(), new StripMark(), new StrippingParams(), new Surface() };

		List<String> differing = new ArrayList<String>();
		for (Object source : sources) {
			Object copy = source.getClass().getMethod("clone").invoke(source);
			String copyText = text(copy);
			if (!text(source).equals(copyText)) {
				differing.add(copyText);
			}
		}
		assertEquals(Collections.emptyList(), differing);
	}

	private static String text(Object node) throws Exception {
		return (String) node.getClass().getMethod("makeTextDocument").invoke(node);
	}
}
