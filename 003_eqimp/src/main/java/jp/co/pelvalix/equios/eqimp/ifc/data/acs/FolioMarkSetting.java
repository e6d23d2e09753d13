/*
 * Folio setting that owns a single FolioMarkDetailInfo of type FOLIO, which init creates at
 * construction and creates again on clear. Both detail queries return a one-element array holding
 * that detail, whatever type is asked for. setIsSet passes the set flag on to the detail's
 * used-mark flag, and clone copies the detail along with the setting.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.acs;

import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.FolioMarkDetailInfo;

/**
 * ノンブルの設定。<br>
 *
 */
public class FolioMarkSetting extends AMarkSetting{

	/**
	 * シリアルバージョンID。<br>
	 */
	private static final long serialVersionUID = 6888472181536153310L;

	/**
	 * ノンブル情報。<br>
	 */
	private FolioMarkDetailInfo mFolioMarkDetailInfo = null;

	/**
	 * コンストラクタ。<br>
	 */
	public FolioMarkSetting(){
		// The base constructor fixes the set type first; init must then run so the detail exists
		// before setIsSet or a query touches it.
		super(AMarkSetting.MarkSetType.FOLIO_MARK_SET);
		init();
	}

	/**
	 * クローンを生成して戻す
	 * @return クローン
	 */
	@Override
	public FolioMarkSetting clone(){
		FolioMarkSetting dupli = null;
		dupli = (FolioMarkSetting)super.clone();

		//詳細情報も複製する
		if(mFolioMarkDetailInfo != null){
			// Replaces the reference copied by the shallow base clone, so the duplicate gets its
			// own detail.
			dupli.mFolioMarkDetailInfo = mFolioMarkDetailInfo.clone();
		}

		return dupli;
	}


	/**
	 * 初期化処理。<br>
	 */
	private void init(){
		mFolioMarkDetailInfo =
			new FolioMarkDetailInfo(
					AMarkDetailInfo.MarkDetailType.FOLIO);
	}

	/**
	 * ノンブル設定情報を返す。<br>
	 * @return ノンブル情報。
	 */
	public FolioMarkDetailInfo getFolioMarkDetailInfo() {
		return mFolioMarkDetailInfo;
	}

	/**
	 * ノンブル設定を設定する。<br>
	 * @param folioMarkDetailInfo ノンブル設定
	 */
	public void setFolioMarkDetailInfo(FolioMarkDetailInfo folioMarkDetailInfo) {
		mFolioMarkDetailInfo = folioMarkDetailInfo;
	}


	/**
	 * Needs a non-null detail: after setFolioMarkDetailInfo(null) this throws
	 * NullPointerException.
	 */
	@Override
	public void setIsSet(boolean isSet) {
		super.setIsSet(isSet);
		//ノンブルの場合、設定の情報の設定のみではなく
		//フラグ操作まで行う
		mFolioMarkDetailInfo.setIsUsedMark(isSet);
	}


	@Override
	public AMarkDetailInfo[] getMarkDetailInfo(AMarkDetailInfo.MarkDetailType detailType) {
		//ノンブルの場合マーク種類の引数によらず、ノンブルの情報を返す。
		return new AMarkDetailInfo[]{mFolioMarkDetailInfo};
	}

	/**
	 * ノンブル情報をクリアする。<br>
	 */
	public void clear(){
		// Builds a new detail rather than resetting the old one, so references taken earlier stop
		// tracking this setting; the inherited set flag is left unchanged.
		init();
	}

	@Override
	public AMarkDetailInfo[] getMarkDetailInfoAll() {
		// A new array is made on each call, but its element is the live detail, so flag changes
		// made through it, as in clearEditFlg, change this setting.
		return new AMarkDetailInfo[]{mFolioMarkDetailInfo};
	}
}
