package jp.co.pelvalix.equios.eqimp.impconv.data;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

/**
 * Groups the pages of one size on a legacy sheet into folds.
 */
public class ImpConvContentSizeGroupTest {

	/** Three 400 x 500 pages side by side, upright, make one fold of three columns. */
	@Test
	public void threePagesInARowMakeOneFold() {
		ImpConvContentSizeGroup group = new ImpConvContentSizeGroup();
		for (int x = 0; x < 3; x++) {
			double[] box = { 400.0 * x, 0.0, 400.0 * x + 400.0, 500.0 };
			ImpConvContentData page = new ImpConvContentData();
			page.setTrimSize(400.0, 500.0);
			page.setCTM(new double[] { 1.0, 0.0, 0.0, 1.0, box[0], 0.0 });
			page.setClipBox(box);
			page.setInnerClipBox(box.clone());
			page.setMillinDepth(new double[4]);
			page.setOrd(x);
			group.addContentData(page);
		}
		group.sort();
		group.setGridLine();

		List<ImpConvFoldData> folds = group.getFoldDataList();

		assertEquals(1, folds.size());
		assertEquals(3, folds.get(0).getFrontContentDataList().size());
	}
}
