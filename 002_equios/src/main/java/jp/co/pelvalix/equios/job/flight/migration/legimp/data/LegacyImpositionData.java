package jp.co.pelvalix.equios.job.flight.migration.legimp.data;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.job.flight.migration.legimp.LegacyImposition;
import jp.co.pelvalix.equios.job.flight.migration.legimp.SectionInfo;

/**
 * 置き換え先レイアウト定義。<BR>
 */
public class LegacyImpositionData implements LegacyImposition {

	/** 取得した綴じ情報 */
	private String mBindingType = null;
	
	/** LCP3{LayoutInfo} セクション情報リスト */
	private List<SectionInfo> mSectionInfoList = new ArrayList<SectionInfo>(); 
	
	/**
	 * 取得した綴じ情報を設定します。<BR>
	 * @param	bindingType		綴じ情報
	 */
	public void setBindingType(String bindingType) {
		mBindingType = bindingType;
	}

	/**
	 * 取得した LCP3{LayoutInfo} セクション情報を追加します。<BR>
	 * @param	sectionInfo		セクション情報オブジェクト
	 */
	public void addSectionInfo(SectionInfo sectionInfo) {
		mSectionInfoList.add(sectionInfo);
	}
	
	/**
	 * 配置データの紙とじ情報を取得します。<BR>
	 * @return	紙とじ情報
	 */
	public String getBindingType() {
		// Returns null until setBindingType has been called.
		return mBindingType;
	}

	/**
	 * LCP3{LayoutInfo} セクション配置情報一覧を取得します。<BR>
	 * @return	セクション配置情報一覧
	 */
	public List<SectionInfo> getSectionInfoList() {
		// Returns the held list itself, so changes made through it show up here; it starts empty
		// and is never null.
		return mSectionInfoList;
	}
}
