/*
 * Holds the mark and accessory settings of one format file: one setting object for each of the
 * seven MarkSetType values, each created when the object is built, plus a file name, an all-fold
 * flag and a version number. A detail type is turned into a set type by
 * convMarkDetailTypetoMarkSetType, and getMarkSetting then picks the matching field. isEditAnyOne
 * and clearEditFlg walk every set type that way and read each setting's detail array from
 * getMarkDetailInfoAll. clone and clear both work field by field over the same seven settings.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.acs;

import java.io.Serializable;

import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;

/**
 * フォーマットファイルに
 * マークや付属タグの設定を保持するクラス。<br>
 * 編集された付属タグは副作品また表紙シートと同じような考えとする。<br>
 */
public class AccessoryInfo implements Cloneable, Serializable{

	/**
	 * シリアルバージョン
	 */
	private static final long serialVersionUID = 2114852039670434145L;

	/**
	 * フォーマットファイル名。
	 */
	private String mFoldName = null;

	/**
	 * <p>全折同時設定フラグ<br>
	 *<ul>
	 * 	<li>true :全折同時に同じタイプのマーク情報を設定する。</li>
	 *  <li>false:折り選択ごとにマーク情報を設定する。</li>
	 *</ul>
	 */
	private boolean mIsAllFold = false;

	//----------------//
	//マークセッティング情報。
	//----------------//
	/**
	 * レジマーク設定内容。
	 */
	private RegisterMarkSetting mRegisterMarkSetting = new RegisterMarkSetting();

	/**
	 * スパイン設定内容。
	 */
	private SpineMarkSetting mSpineMarkSetting = new SpineMarkSetting();

	/**
	 * ノンブル設定内容。
	 */
	private FolioMarkSetting mFolioMarkSetting = new FolioMarkSetting();

	/**
	 * カラーバー設定内容。
	 */
	private OtherAccessorySetting mColorBarSetting =
		new OtherAccessorySetting(
				AMarkSetting.MarkSetType.COLORBAR_SET);

	/**
	 * 情報設定内容。
	 */
	private OtherAccessorySetting mInformationSetting =
		new OtherAccessorySetting(
				AMarkSetting.MarkSetType.INFORMATION_SET);

	/**
	 * 付属情報設定内容。
	 */
	private OtherAccessorySetting mOtherAccessorySetting =
		new OtherAccessorySetting(
				AMarkSetting.MarkSetType.OTHER_ACCESSORY_SET);

	/**
	 * バーコード設定内容。
	 */
	private OtherAccessorySetting mBarCodeSetting =
		new OtherAccessorySetting(
				AMarkSetting.MarkSetType.BARCODE_SET);

	/**
	 * 対応するバージョン
	 **/
	private double mOldVersion = 0;


	/**
	 * マーク設定情報を返す
	 * @return マーク設定情報
	 */
	@Override
	public AccessoryInfo clone(){
		AccessoryInfo dupli;
		try{
			// Object.clone makes a shallow copy, so at this point the duplicate still points at
			// the same seven setting objects; each non-null one is replaced below by its own
			// clone, so editing one copy's settings does not change the other's.
			dupli = (AccessoryInfo)super.clone();
			//各種マークのクローンを作ってセットしなおす
			if(mRegisterMarkSetting != null){
				dupli.setRegisterMarkInfo(mRegisterMarkSetting.clone());
			}
			if(mSpineMarkSetting != null){
				dupli.setSpineMarkSetting(mSpineMarkSetting.clone());
			}
			if(mFolioMarkSetting != null){
				dupli.setFolioMarkSetting(mFolioMarkSetting.clone());
			}
			if(mColorBarSetting != null){
				dupli.setColorBarSetting(mColorBarSetting.clone());
			}
			if(mInformationSetting != null){
				dupli.setInformationSetting(mInformationSetting.clone());
			}
			if(mOtherAccessorySetting != null){
				dupli.setOtherAccessorySetting(mOtherAccessorySetting.clone());
			}
			if(mBarCodeSetting != null){
				dupli.setBarCodeSetting(mBarCodeSetting.clone());
			}
		}catch(CloneNotSupportedException e){
			// The class implements Cloneable, so Object.clone does not throw here; the catch is
			// required only because the checked exception must be handled, and it would return
			// null.
			dupli = null;
		}
		return dupli;
	}

	/**
	 * フォーマットファイル名を取得する。
	 * @return フォーマットファイル名
	 */
	public String getFoldName() {
		return mFoldName;
	}

	/**
	 * フォーマットファイル名を設定する。
	 * @param foldName フォーマットファイル名
	 */
	public void setFoldName(String foldName) {
		mFoldName = foldName;
	}

	/**
	 * <p>全折同時設定フラグを取得する。<br>
	 *<ul>
	 * 	<li>true :全折同時に同じタイプのマーク情報を設定する。</li>
	 *  <li>false:折り選択ごとにマーク情報を設定する。</li>
	 *</ul>
	 * @return true:全折同時設定する　false:しない
	 */
	public boolean isAllFold() {
		return mIsAllFold;
	}

	/**
	 * <p>全折同時設定フラグを設定する。<br>
	 * @param isAllFold true:全折同時設定する false:しない
	 * @see {@link #isAllFold()}
	 */
	public void setIsAllFold(boolean isAllFold) {
		mIsAllFold = isAllFold;
	}

	/**
	 * レジストレーションマーク設定内容を取得する。
	 * @return レジストレーションマーク設定内容
	 */
	public RegisterMarkSetting getRegisterMarkSetting() {
		return mRegisterMarkSetting;
	}

	/**
	 * レジストレーションマーク設定内容を設定する。
	 * @param registerMarkInfo マーク情報保持クラス
	 */
	public void setRegisterMarkInfo(RegisterMarkSetting registerMarkInfo) {
		mRegisterMarkSetting = registerMarkInfo;
	}

	/**
	 * 背マーク設定内容を取得する。
	 * @return	背マーク設定内容
	 */
	public SpineMarkSetting getSpineMarkSetting() {
		return mSpineMarkSetting;
	}

	/**
	 * 背マーク設定内容を設定する。
	 * @param spineMarkSetting 背マーク設定内容
	 */
	public void setSpineMarkSetting(SpineMarkSetting spineMarkSetting) {
		mSpineMarkSetting = spineMarkSetting;
	}

	/**
	 * ノンブル設定内容を取得する。
	 * @return ノンブル設定内容
	 */
	public FolioMarkSetting getFolioMarkSetting() {
		return mFolioMarkSetting;
	}

	/**
	 * ノンブル設定内容を設定する。
	 * @param foliomarkSetting ノンブル設定内容
	 */
	public void setFolioMarkSetting(FolioMarkSetting foliomarkSetting) {
		mFolioMarkSetting = foliomarkSetting;
	}

	/**
	 * カラーバー設定内容を取得する。
	 * @return カラーバー設定内容
	 */
	public OtherAccessorySetting getColorBarSetting() {
		return mColorBarSetting;
	}

	/**
	 * カラーバー設定内容を設定する。
	 * @param colorBarSetting カラーバー設定内容
	 */
	public void setColorBarSetting(OtherAccessorySetting colorBarSetting) {
		mColorBarSetting = colorBarSetting;
	}

	/**
	 * 情報設定を取得する。
	 * @return 情報設定
	 */
	public OtherAccessorySetting getInformationSetting() {
		return mInformationSetting;
	}

	/**
	 * 情報設定を設定する。
	 * @param informationSetting 情報設定
	 */
	public void setInformationSetting(
			OtherAccessorySetting informationSetting) {
		mInformationSetting = informationSetting;
	}

	/**
	 * 付属情報設定を取得する。
	 * @return 付属情報設定
	 */
	public OtherAccessorySetting getOtherAccessorySetting() {
		return mOtherAccessorySetting;
	}

	/**
	 * 付属情報設定を設定する。
	 * @param otherAccessorySetting 付属情報設定
	 */
	public void setOtherAccessorySetting(
			OtherAccessorySetting otherAccessorySetting) {
		mOtherAccessorySetting = otherAccessorySetting;
	}

	/**
	 * バーコード設定を取得する。
	 * @return バーコード設定
	 */
	public OtherAccessorySetting getBarCodeSetting() {
		return mBarCodeSetting;
	}

	/**
	 * バーコード設定を設定する。
	 * @param barCodeSetting バーコード設定
	 */
	public void setBarCodeSetting(OtherAccessorySetting barCodeSetting) {
		mBarCodeSetting = barCodeSetting;
	}

	/**
	 * 対応バージョンを設定する.
	 * @param oldVersion 対応バージョン
	 * **/
	public void setOldVersion(double oldVersion) {
		mOldVersion = oldVersion;
	}

	/**
	 * 対応バージョンを取得する.
	 * @return 対応バージョン
	 **/
	public double getOldVersion() {
		return mOldVersion;
	}

	/**
	 * マーク詳細種類からマーク種類のタイプ型に変換する。<br>
	 * @param markDetailType マーク詳細種類型
	 * @return マーク種類型
	 */
	public AMarkSetting.MarkSetType convMarkDetailTypetoMarkSetType(AMarkDetailInfo.MarkDetailType markDetailType){
		AMarkSetting.MarkSetType markSetType = null;
		// Switching on a null detail type throws NullPointerException. Several detail types fold
		// into one set type: for example REG_CORNER and REG_CLOSS both give REGISTER_MARK_SET, and
		// ACCESSORY, SIMPLE_ACCESSORY and COMMENT all give OTHER_ACCESSORY_SET.
		switch (markDetailType) {
		case REG_CORNER:
		case REG_FOLD_CENTER:
		case REG_FACE_SPREAD:
		case REG_SPREAD:
		case REG_PAGE_CENTER:
		case REG_CLOSS:
			markSetType = AMarkSetting.MarkSetType.REGISTER_MARK_SET;
			break;
		case FOLIO:
			markSetType = AMarkSetting.MarkSetType.FOLIO_MARK_SET;
			break;
		case SPINE_SPINE:
		case SPINE_COLLATION:
		case SPINE_ORIENTAION:
			markSetType = AMarkSetting.MarkSetType.SPINE_MARK_SET;
			break;
		case COLORBAR:
			markSetType = AMarkSetting.MarkSetType.COLORBAR_SET;
			break;
		case INFORMATION:
			markSetType = AMarkSetting.MarkSetType.INFORMATION_SET;
			break;
		case ACCESSORY:
		case SIMPLE_ACCESSORY:
		case COMMENT:
			markSetType = AMarkSetting.MarkSetType.OTHER_ACCESSORY_SET;
			break;
		case BARCODE:
			markSetType = AMarkSetting.MarkSetType.BARCODE_SET;
			break;
		// Any detail type not listed above leaves markSetType null, and null is returned.
		default:
			break;
		}
		return markSetType;
	}


	/**
	 * マーク設定種類型に対応する、マーク設定情報を取得する。<br>
	 * @param markSetType マーク設定種類型
	 * @return マーク設定情報
	 */
	public AMarkSetting getMarkSetting(AMarkSetting.MarkSetType markSetType){
		AMarkSetting markSetting = null;
		// A null set type throws NullPointerException here. All seven MarkSetType constants have a
		// case, so the default branch is reached only if the enum gains a constant, and then null
		// is returned.
		switch (markSetType) {
		case REGISTER_MARK_SET:
			markSetting = getRegisterMarkSetting();
			break;
		case FOLIO_MARK_SET:
			markSetting = getFolioMarkSetting();
			break;
		case SPINE_MARK_SET:
			markSetting = getSpineMarkSetting();
			break;
		case COLORBAR_SET:
			markSetting = getColorBarSetting();
			break;
		case INFORMATION_SET:
			markSetting = getInformationSetting();
			break;
		case OTHER_ACCESSORY_SET:
			markSetting = getOtherAccessorySetting();
			break;
		case BARCODE_SET:
			markSetting = getBarCodeSetting();
			break;
		default:
			break;
		}

		return markSetting;
	}

	/**
	 * マーク詳細種類型からマーク設定種類型を経由して、マーク設定情報を取得する。<br>
	 * @param markDetailType マーク詳細種類型
	 * @return マーク設定情報
	 */
	public AMarkSetting getMarkSetting(AMarkDetailInfo.MarkDetailType markDetailType){
		// If the detail type maps to no set type, the null result is passed on and the inner
		// switch throws NullPointerException instead of returning null.
		return getMarkSetting(convMarkDetailTypetoMarkSetType(markDetailType));
	}

	/**
	 * 各種マーク設定情報を初期化します。<br>
	 */
	public void clear(){
		// Unlike clone, this does no null checks, so it throws NullPointerException if a setter
		// has put null into any of the seven fields.
		mRegisterMarkSetting.clear();
		mSpineMarkSetting.clear();
		mFolioMarkSetting.clear();
		mColorBarSetting.clear();
		mInformationSetting.clear();
		mOtherAccessorySetting.clear();
		mBarCodeSetting.clear();
	}

	/**
	 * 何か編集した詳細情報があるかを取得する。<br>
	 * @return true=編集した詳細情報がある
	 */
	public boolean isEditAnyOne(){
		// Checks the set types in enum order and returns true at the first detail whose edit flag
		// is set; a setting whose getMarkDetailInfoAll returns null counts as unedited. Each
		// setting field must be non-null, or the chained call throws.
		for(AMarkSetting.MarkSetType setType : AMarkSetting.MarkSetType.values()){
			AMarkDetailInfo markDetailInfos[] =
				this.getMarkSetting(setType).getMarkDetailInfoAll();
			if(markDetailInfos != null){
				for(AMarkDetailInfo detailInfo : markDetailInfos){
					if(detailInfo.isEdit()){
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * <p>マーク編集フラグをクリアする。<br>
	 *
	 */
	public void clearEditFlg(){
		// Resets the edit flag on every detail of every setting, so a following isEditAnyOne
		// returns false as long as each setting's array holds its live detail objects, as
		// FolioMarkSetting's does.
		for(AMarkSetting.MarkSetType markSetType : AMarkSetting.MarkSetType.values()){
			AMarkDetailInfo markDetailInfos[] = this.getMarkSetting(markSetType).getMarkDetailInfoAll();
			if(markDetailInfos != null){
				for(AMarkDetailInfo info : markDetailInfos){
					info.setIsEdit(false);
				}
			}
		}
	}
}
