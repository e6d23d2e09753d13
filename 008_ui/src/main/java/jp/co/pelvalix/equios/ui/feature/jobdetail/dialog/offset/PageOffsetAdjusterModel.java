/*
 * Holds the offset dialog's state (section name, selected pages, start/end range, an all/odd/even
 * target key and X/Y adjustment values) and derives page facts from a SectionPageSetting.
 * getAllPagesInSection gives the section's distinct page orders in ascending order. getTargetPages
 * picks either the selected pages or the range filtered by target. getLayoutOrigin and getOffset
 * scan the section pages whose total order is targeted and return a value only when all of those
 * with an assigned page agree. The page setting must be set before the target-based getters run.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.dialog.offset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.common.DoubleXyPair;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPageSetting;

/**
 * ページ毎の指肝付きと、調整値付与のモデルです。
 */
public class PageOffsetAdjusterModel {

	/**
	 * セクション
	 */
	private String mSectionName;

	/**
	 * 選択している頁
	 */
	private Integer[] mSelectedPages;

	/**
	 * セクション
	 */
	private SectionPageSetting mSectionPageSetting;

	/**
	 * 開始頁
	 */
	private int mStartPageNo = -1;

	/**
	 * 終了頁
	 */
	private int mEndPageNo = -1;

	/**
	 * True targets the caller's selected pages; false targets the start/end range.
	 */
	private boolean mIsSelectedPage = true;

	/**
	 * 対象（全頁・奇数・偶数）のリソースキーを持ちます。
	 */
	private String mTarget = WORD_ALL;

	/**
	 * 指肝調整のX値
	 */
	private double mOffsetAdjustmentX;

	/**
	 * 指肝調整のY値
	 */
	private double mOffsetAdjustmentY;

	/**
	 * 既定値
	 */
	private static final String WORD_ALL = "word.All";

	/**
	 * 頁のレイアウト原点を取得します。
	 * 
	 * @return 頁のレイアウト原点
	 */
	public String getLayoutOrigin() {
		// Only the first assigned page of each section page is read, and section pages with no
		// assigned page are skipped. It returns null when there are no targets, when no targeted
		// page has an assigned page, or when two origins differ. For example, targets {2,3} with
		// "UpperLeft" and "LowerLeft" give null.
		Integer[] targetPages = this.getTargetPages();
		if (targetPages != null && targetPages.length != 0) {

			List<Integer> targetPageOrders = Arrays.asList(targetPages);
			String result = null;
			for (int i = 0; i < this.getSectionPageSetting().sizeSectionPage(); i++) {
				SectionPage sectionPage = this.getSectionPageSetting().getSectionPage(i);
				if (sectionPage.sizeAssignedPage() > 0
						&& targetPageOrders.contains(sectionPage.getTotalOrder())) {
					if (result == null) {
						result = sectionPage.getAssignedPage(0).getLayoutOrigin();
					} else {
						if (!result.equals(sectionPage.getAssignedPage(0).getLayoutOrigin())) {
							return null;
						}
					}
				}
			}

			return result;
		} else {
			return null;
		}
	}

	/**
	 * 対象頁を取得します。
	 * 
	 * @return 対象頁
	 */
	public Integer[] getTargetPages() {
		// In range mode, both bounds must fall within the section's first..last page, otherwise
		// null is returned. The bounds may be given in either order because min and max are taken.
		// For example, section pages 1..8 with start 6, end 2 and "word.Odd" give [3,5].
		if (this.isSelectedPage()) {
			return getSelectedPages();
		} else {
			Integer[] allPagesInSection = this.getAllPagesInSection();
			if (allPagesInSection != null &&
					allPagesInSection.length != 0) {
				int firstPage = allPagesInSection != null ? allPagesInSection[0] : 0;
				int lastPage = allPagesInSection != null ? allPagesInSection[allPagesInSection.length - 1] : 0;

				if (this.getStartPageNo() >= firstPage
						&& this.getEndPageNo() >= firstPage
						&& this.getStartPageNo() <= lastPage
						&& this.getEndPageNo() <= lastPage) {
					List<Integer> tmpPages = new ArrayList<Integer>();

					// Any key other than the all, odd or even keys leaves both flags false, so the
					// result is an empty array.
					boolean isOdd = getTarget().equals(WORD_ALL) || getTarget().equals(
							"word.Odd") ? true : false;
					boolean isEven = getTarget().equals(WORD_ALL) || getTarget().equals(
							"word.Even") ? true : false;
					int start = Math.min(getStartPageNo(), getEndPageNo());
					int end = Math.max(getStartPageNo(), getEndPageNo());

					// Only pages that actually exist in the section are collected, so gaps in
					// numbering stay gaps. Parity is taken from the page number itself.
					for (Integer page : allPagesInSection) {
						if (page >= start && page <= end) {
							if (isOdd && (page % 2 == 1)) {
								tmpPages.add(page);
							} else if (isEven && (page % 2 == 0)) {
								tmpPages.add(page);
							}
						}
					}

					return tmpPages.toArray(new Integer[0]);
				}
			}
			return null;
		}

	}

	/**
	 * セクション名を設定します。
	 * 
	 * @param name
	 *            セクション名
	 */
	public void setSectionName(String name) {
		this.mSectionName = name;
	}

	/**
	 * セクション名を取得します。
	 * 
	 * @return セクション名
	 */
	public String getSectionName() {
		return this.mSectionName;
	}

	/**
	 * 終了頁を取得します。
	 * 
	 * @return 終了頁
	 */
	public int getEndPageNo() {
		return mEndPageNo;
	}

	/**
	 * 終了頁を設定します。
	 * 
	 * @param endPageNo
	 *            終了頁
	 */
	public void setEndPageNo(int endPageNo) {
		this.mEndPageNo = endPageNo;
	}

	/**
	 * セクション配下の範囲選択ではない場合は、TRUEを取得します。
	 * 
	 * @return セクション配下の範囲選択ではない場合は、TRUE
	 */
	public boolean isSelectedPage() {
		return mIsSelectedPage;
	}

	/**
	 * セクション配下の範囲選択ではない場合は、TRUEを設定します。
	 * 
	 * @param isSelectedPage
	 *            セクション配下の範囲選択ではない場合は、TRUE
	 */
	public void setSelectedPage(boolean isSelectedPage) {
		this.mIsSelectedPage = isSelectedPage;
	}

	/**
	 * 開始頁を取得します。
	 * 
	 * @return 開始頁
	 */
	public int getStartPageNo() {
		return mStartPageNo;
	}

	/**
	 * 開始頁を設定します。
	 *
	 * @param startPageNo
	 *            開始頁
	 */
	public void setStartPageNo(int startPageNo) {
		this.mStartPageNo = startPageNo;
	}

	/**
	 * 指肝調整のX値を取得します。
	 * 
	 * @return 指肝調整のX値
	 */
	public double getOffsetAdjustmentX() {
		return mOffsetAdjustmentX;
	}

	/**
	 * 指肝調整のX値を設定します。
	 * 
	 * @param offsetAdjustmentX
	 *            指肝調整のX値
	 */
	public void setOffsetAdjustmentX(double offsetAdjustmentX) {
		this.mOffsetAdjustmentX = offsetAdjustmentX;
	}

	/**
	 * 指肝調整のY値を取得します。
	 * 
	 * @return 指肝調整のY値
	 */
	public double getOffsetAdjustmentY() {
		return mOffsetAdjustmentY;
	}

	/**
	 * 指肝調整のY値を設定します。
	 * 
	 * @param offsetAdjustmentY
	 *            指肝調整のY値
	 */
	public void setOffsetAdjustmentY(double offsetAdjustmentY) {
		this.mOffsetAdjustmentY = offsetAdjustmentY;
	}

	/**
	 * 指肝
	 * 
	 * @return 指肝
	 */
	public DoubleXyPair getOffset() {
		// Each targeted page's offset is its automatic offset plus its manual offset, taken from
		// its first assigned page. A result is returned only when every such sum is equal under
		// DoubleXyPair.equals; for example, auto (10,0) plus manual (2,-1) gives (12,-1).
		Integer[] targetPages = this.getTargetPages();
		if (targetPages != null && targetPages.length != 0) {
			// 適用頁列
			List<Integer> tmpList = Arrays.asList(targetPages);
			DoubleXyPair result = null;
			for (int i = 0; i < this.getSectionPageSetting().sizeSectionPage(); i++) {
				SectionPage sectionPage = this.getSectionPageSetting().getSectionPage(i);
				if (sectionPage.sizeAssignedPage() > 0
						&& tmpList.contains(sectionPage.getTotalOrder())) {

					DoubleXyPair postOffset =
							plus(
									sectionPage.getAssignedPage(0).getAutoCalcOffset(),
									sectionPage.getAssignedPage(0).getOffset());

					if (result == null) {
						result = postOffset;
					} else {
						if (!postOffset.equals(result)) {
							return null;
						}
					}
				}
			}
			return result;
		} else {
			return null;
		}
	}

	/**
	 * 自動計算指肝と手動指肝を加算します。
	 * 
	 * @param autoCalcOffset
	 *            自動計算指肝
	 * @param offset
	 *            手動指肝
	 * @return 自動計算指肝と手動指肝を加算
	 */
	private DoubleXyPair plus(XYPair autoCalcOffset, XYPair offset) {
		// A missing part counts as zero, so a page with neither offset contributes (0,0).
		double x = 0;
		double y = 0;

		if (autoCalcOffset != null) {
			x += autoCalcOffset.getXpoint();
			y += autoCalcOffset.getYpoint();
		}

		if (offset != null) {
			x += offset.getXpoint();
			y += offset.getYpoint();
		}

		return new DoubleXyPair(x, y);
	}

	/**
	 * 対象（全頁・奇数・偶数）のリソースキーを取得します。
	 * 
	 * @return 対象のリソースキー
	 */
	public String getTarget() {
		return mTarget;
	}

	/**
	 * 対象（全頁・奇数・偶数）のリソースキーを設定します。
	 * 
	 * @param target
	 *            対象のリソースキー
	 */
	public void setTarget(String target) {
		this.mTarget = target;
	}

	/**
	 * SectionPageSettingを戻します
	 * 
	 * @return SectionPageSetting
	 */
	public SectionPageSetting getSectionPageSetting() {
		return mSectionPageSetting;
	}

	/**
	 * SectionPageSettingを設定する
	 * 
	 * @param sectionPageSetting
	 *            SectionPageSetting
	 */
	public void setSectionPageSetting(SectionPageSetting sectionPageSetting) {
		this.mSectionPageSetting = sectionPageSetting;
	}

	/**
	 * 選択している頁を取得します。
	 * 
	 * @return 選択している頁
	 */
	public Integer[] getSelectedPages() {
		return mSelectedPages;
	}

	/**
	 * 選択している頁を設定します。
	 * 
	 * @param selectedPages
	 *            選択している頁
	 */
	public void setSelectedPages(Integer[] selectedPages) {
		this.mSelectedPages = selectedPages;
	}

	/**
	 * セクション配下の頁範囲を取得します。
	 * 
	 * @return セクション配下の頁範囲
	 */
	public Integer[] getAllPagesInSection() {
		// Returns null without a setting. Total orders are kept once each and sorted, so index 0
		// and the last index are the section's lowest and highest page, which getTargetPages and
		// the dialog rely on.
		if (getSectionPageSetting() == null) {
			return null;
		}

		List<Integer> pageOrders = new ArrayList<Integer>();
		for (int i = 0; i < getSectionPageSetting().sizeSectionPage(); i++) {
			SectionPage sectionPage =
					this.getSectionPageSetting().getSectionPage(i);
			if (!pageOrders.contains(sectionPage.getTotalOrder())) {
				pageOrders.add(sectionPage.getTotalOrder());
			}
		}

		Collections.sort(pageOrders);

		return pageOrders.toArray(new Integer[0]);
	}

}
