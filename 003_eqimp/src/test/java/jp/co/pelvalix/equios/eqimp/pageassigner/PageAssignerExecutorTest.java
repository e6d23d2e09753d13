package jp.co.pelvalix.equios.eqimp.pageassigner;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

/**
 * Assigns three content files to a four-page section of 400 x 500 pages, spreads permitted.
 */
public class PageAssignerExecutorTest {

	/** Four pages of 400 x 500, bound on the left, no cover. */
	private static final LayoutList FOUR_PAGES = new LayoutList() {
		public Double getPageSizeX(int pageNo) { return pageNo >= 1 && pageNo <= 4 ? 400.0 : null; }
		public Double getPageSizeY(int pageNo) { return pageNo >= 1 && pageNo <= 4 ? 500.0 : null; }
		public int getMaxPageNo() { return 4; }
		public boolean isSequential() { return true; }
		public int getBindingDirection() { return 0; }
		public boolean isTopPage(int pageNo) { return false; }
		public int getLastOrder(int pageNo) { return 4; }
	};

	@Test
	public void wideFileIsSpreadOverTwoFacingPages() throws Exception {
		AssignCondition condition = new AssignCondition(null, null, 0, 1, 0, 0, 1.5);
		condition.addInputFile(1, "single.pdf", 400.0, 500.0, 0);
		condition.addInputFile(2, "spread.pdf", 800.0, 500.0, 0);
		condition.addInputFile(3, "last.pdf", 400.0, 500.0, 0);
		PageAssignerExecutor executor = new PageAssignerExecutor();
		executor.setLayoutList(FOUR_PAGES);
		executor.setCondition(condition);

		AssignTable table = executor.execute();

		List<String> assigned = new ArrayList<String>();
		for (Iterator it = table.iterator(); it.hasNext();) {
			AssignRecord r = (AssignRecord) it.next();
			assigned.add("page " + r.getPageNo() + " file " + r.getFileID() + " spread " + r.getSpreadPosition()
					+ " x " + r.getFileOffsetX());
		}
		// The wide file takes pages 2 (left half) and 3 (right half, moved left by one page).
		assertEquals("[page 1 file 1 spread 0 x 0.0, page 2 file 2 spread 1 x 0.0, page 3 file 2 spread 2 x -400.0,"
				+ " page 4 file 3 spread 0 x 0.0]", assigned.toString());
		assertEquals(4, table.getEndOfAssignedPageNo());
	}
}
