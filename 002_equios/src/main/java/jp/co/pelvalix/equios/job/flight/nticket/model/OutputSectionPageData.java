package jp.co.pelvalix.equios.job.flight.nticket.model;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;

/**
 * Output SectionPage with its signature number, side, optional source page and the page data
 * assigned to it.
 */
public class OutputSectionPageData {

	/** 出力 SectionPage */
	private final SectionPage mSectionPage;

	/** ソースとなった SectionPage */
	private SectionPage mRefSectionPage;

	/** 割りあてられた PageData を格納 */
	private final List<PageData> mAsssignedPageDataList;

	/** シグメント番号 */
	private final int mSigNo;

	/** 面種 */
	private final String mSide;

	/**
	 * コンストラクタ
	 * @param inSigNo
	 * @param inSide
	 * @param inSectionPage
	 */
	public OutputSectionPageData(int inSigNo, String inSide, SectionPage inSectionPage) {
		// The page list starts empty and the source page starts unset.
		mAsssignedPageDataList = new ArrayList<PageData>();
		mSigNo = inSigNo;
		mSide = inSide;
		mSectionPage = inSectionPage;
		mRefSectionPage = null;
	}

	/**
	 * @return ソースからの SectionPage の有無
	 */
	public boolean isExistsRefSectionPage() {
		return mRefSectionPage != null;
	}

	/**
	 * @return このインスタンスに設定されている SectionPage を返却する。
	 */
	public SectionPage getSectionPage() {
		return mSectionPage;
	}

	/**
	 * @return このインスタンスに設定されている ソース SectionPage を返却する
	 */
	public SectionPage getRefSectionPage() {
		return mRefSectionPage;
	}

	/**
	 * @param inSectionPage 出力用 SectionPage のソースになっている SectionPage を設定する。
	 */
	public void setRefSectionPage(SectionPage inSectionPage) {
		// Passing null makes isExistsRefSectionPage return false again.
		mRefSectionPage = inSectionPage;
	}

	/**
	 * 割り当て済みの PageData を追加する
	 * @param inPageData
	 */
	public void addPageData(PageData inPageData) {
		mAsssignedPageDataList.add(inPageData);
	}

	/**
	 * 割り当て済みの PageData 配列を取得する
	 * @return
	 */
	public PageData[] getPageDataArray() {
		// Returns a new array on each call, so changing it does not affect the stored list.
		return mAsssignedPageDataList.toArray(new PageData[0]);
	}

	/**
	 * @return プロセス No を取得
	 */
	public int getSigNo() {
		// Returns the signature number given to the constructor.
		return mSigNo;
	}

	/**
	 * @return 面種を取得
	 */
	public String getSide() {
		return mSide;
	}
}
