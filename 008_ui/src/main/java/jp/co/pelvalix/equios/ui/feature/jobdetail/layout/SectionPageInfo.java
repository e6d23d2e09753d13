/*
 * Bundles one section's property, one of its pages, and the surface entry that the page is imposed
 * on. The signature number, sheet number and side are all read from the surface entry. equals
 * matches on section name, signature ID, sheet ID and page order against either another
 * SectionPageInfo or a LayoutPageInfo, so a page from one model can be found in a collection of
 * the other.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.layout;

import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceEntry;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.common.LayoutPageInfo;

/**
 * セクションのページ情報
 * SectionProperty, SectionPageと1ページに割り当てられているSurfaceEntryの情報を保持する。
 */
public class SectionPageInfo {
	/** セクションプロパティ */
	private SectionProperty mSectionProp;

	/** セクションページ */
	private SectionPage mSectionPage;

	/** 面付 */
	private SurfaceEntry mSurfaceEntry;

	/**
	 * コンストラクタ
	 * @param sectionProp セクションプロパティ
	 * @param sectionPage セクションページ
	 * @param surfaceEntry 面付
	 */
	public SectionPageInfo(SectionProperty sectionProp, SectionPage sectionPage, SurfaceEntry surfaceEntry) {
		this.mSectionProp = sectionProp;
		this.mSectionPage = sectionPage;
		this.mSurfaceEntry = surfaceEntry;
	}

	public SectionProperty getSectionProperty() {
		return mSectionProp;
	}

	public SectionPage getSectionPage() {
		return mSectionPage;
	}

	/**
	 * Taken from the surface entry's signature ID; getSheetNumber below likewise uses its sheet
	 * ID.
	 */
	public int getSigNumber() {
		return mSurfaceEntry.getSignatureID();
	}

	public int getSheetNumber() {
		return mSurfaceEntry.getSheetID();
	}

	/**
	 * 表面であるかを返す
	 * @return 表面ならtrue
	 */
	public boolean isFront() {
		// The side string must equal "Front" exactly; "Back" or any other value gives false.
		return mSurfaceEntry.getSide().equals("Front");
	}

	/**
	 * 保持しているデータが同じかどうかを判断する
	 * @param obj 比較対象のオブジェクト。SectionPageInfoまたはLayoutPageInfoのインスタンスで内容を比較する
	 */
	@Override
	public boolean equals(Object obj) {
		// Both branches compare by the four values through the overload below, passing the other
		// object's values as arguments.
		if (obj instanceof SectionPageInfo) {
			SectionPageInfo src = (SectionPageInfo)obj;
			return equals(src.getSectionProperty().getSectionName(),
					src.getSigNumber(),
					src.getSheetNumber(),
					src.getSectionPage().getOrder());
		}

		if (obj instanceof LayoutPageInfo) {
			LayoutPageInfo src = (LayoutPageInfo)obj;
			return equals(src.getSectionName(),
					src.getSigNumber(),
					src.getSheetNumber(),
					src.getPageOrder());
		}
		// Any other type falls back to Object's identity comparison, because this class has no
		// other superclass.
		return super.equals(obj);
	}

	/**
	 * セクション名、シグネチャ番号、シート番号、ページ順番による比較
	 * @param sectionName セクション名
	 * @param sigNumber シグネチャ番号
	 * @param sheetNunber シート番号
	 * @param pageOrder ページ順番
	 * @return 全く同じならtrue, そうでなければfalse
	 */
	public boolean equals(String sectionName, int sigNumber, int sheetNunber, int pageOrder) {
		// The caller's section name is dereferenced first, so it must be non-null; for example,
		// ("S1", 2, 1, 4) matches only section S1, signature 2, sheet 1, page order 4.
		return sectionName.equals(getSectionProperty().getSectionName()) &&
				sigNumber == getSigNumber() &&
				sheetNunber == getSheetNumber() &&
				pageOrder == getSectionPage().getOrder();
	}
}
