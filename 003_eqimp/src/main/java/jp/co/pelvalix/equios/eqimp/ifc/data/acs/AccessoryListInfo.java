package jp.co.pelvalix.equios.eqimp.ifc.data.acs;

import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;

/**
 * 付属名情報。<br>
 * 付属タグなどの挿入処理に使用するツリー型の表示項目を表すクラス。<br>
 */
public class AccessoryListInfo {

	/**
	 * シート設定情報ID。
	 */
	private int mSheetSettingNo = -1;

	/**
	 * 折データ番号。
	 */
	private int mFoldNo = 0;

	/**
	 * 折ID。
	 */
	private long mFoldID = 0;

	/**
	 * アクセサリーID。
	 */
	private long mAccessoryID = 0;

	/**
	 * アソシエーション接続用アクセサリID。
	 */
	private long mConnectAccessoryID = 0;

	/**
	 * マーク詳細種類。<br>
	 */
	private AMarkDetailInfo.MarkDetailType mMarkDetailType = null;

	/**
	 * ファイル名。<br>
	 */
	private String mFileName = null;

	/**
	 * レイヤID。<br>
	 */
	private int mLayerID = 0;

	/**
	 * アンカー。
	 */
	private int mAnchor = 0;

	/**
	 * ターゲット。
	 */
	private String mTarget = null;

	/**
	 * 該当したセクションの元ノード番号。
	 */
	private int mOrgSectionNumber = -1;

	/**
	 * 選択できない項目状態フラグ。<br>
	 */
	private boolean mIsDisabled = false;

	/**
	 * 親ノード名。<br>
	 * <br>
	 * <b>nullは設定しないこと！！</b>
	 */
	private String mParentNodeName;

	/**
	 * 折データ番号を取得する。
	 * @return 折データ番号
	 */
	public int getFoldNo() {
		// Returns 0 until set. Fold number, fold ID and both accessory IDs all start at 0, so an
		// unset value cannot be told from a set 0.
		return mFoldNo;
	}

	/**
	 * 折データ番号を設定する。<br>
	 * @param foldNo 折データ番号
	 */
	public void setFoldNo(int foldNo) {
		mFoldNo = foldNo;
	}

	/**
	 * 折IDを取得する。
	 * @return the 折ID
	 */
	public long getFoldID() {
		return mFoldID;
	}

	/**
	 * 折IDを設定する。
	 * @param foldID 折ID
	 */
	public void setFoldID(long foldID) {
		mFoldID = foldID;
	}

	/**
	 * アクセサリーIDを取得する。
	 * @return アクセサリーID
	 */
	public long getAccessoryID() {
		return mAccessoryID;
	}

	/**
	 * アクセサリーIDを設定する。
	 * @param accessoryID アクセサリーID
	 */
	public void setAccessoryID(long accessoryID) {
		mAccessoryID = accessoryID;
	}

	/**
	 * アソシエーション接続用アクセサリIDを取得する。<br>
	 * @return アソシエーション接続用アクセサリID
	 */
	public long getConnectAccessoryID() {
		return mConnectAccessoryID;
	}

	/**
	 * アソシエーション接続用アクセサリIDを設定する。
	 * @param connectAccessoryID アソシエーション接続用アクセサリID
	 */
	public void setConnectAccessoryID(long connectAccessoryID) {
		mConnectAccessoryID = connectAccessoryID;
	}

	/**
	 * マーク詳細種類を取得する。
	 * @return the マーク種類
	 */
	public AMarkDetailInfo.MarkDetailType getMarkDetailType() {
		// Returns null until set; the mark detail type, the file name and the target all start as
		// null.
		return mMarkDetailType;
	}

	/**
	 * マーク詳細種類を設定する。
	 * @param markType マーク種類
	 */
	public void setMarkDetailType(AMarkDetailInfo.MarkDetailType markType) {
		mMarkDetailType = markType;
	}

	/**
	 * ファイル名を取得する。<br>
	 * @return ファイル名
	 */
	public String getFileName() {
		return mFileName;
	}

	/**
	 * ファイル名を設定する。
	 * @param fileName ファイル名
	 */
	public void setFileName(String fileName) {
		mFileName = fileName;
	}

	/**
	 * レイヤIDを取得する。<br>
	 * @return レイヤID
	 */
	public int getLayerID() {
		return mLayerID;
	}

	/**
	 * レイヤIDを設定する。
	 * @param layerID レイヤID
	 */
	public void setLayerID(int layerID) {
		mLayerID = layerID;
	}

	/**
	 * アンカーを取得する。<br>
	 * @return アンカー
	 */
	public int getAnchor() {
		// Returns 0 until set, as does the layer ID.
		return mAnchor;
	}

	/**
	 * アンカーを設定する。
	 * @param anchor アンカー
	 */
	public void setAnchor(int anchor) {
		mAnchor = anchor;
	}

	/**
	 * ターゲットを取得する。
	 * @return the target
	 */
	public String getTarget() {
		return mTarget;
	}

	/**
	 * ターゲットを設定する。
	 * @param target ターゲット
	 */
	public void setTarget(String target) {
		mTarget = target;
	}


	/**
	 * 折りレイヤかを取得する。<br>
	 * @return true=折りレイヤ(レイヤIDが4)
	 */
	public boolean isFoldLayer(){
		// Only a layer ID of exactly 4 counts; the default of 0 gives false.
		return mLayerID == 4;
	}

	/**
	 * 該当したセクションの元ノード番号を取得する。<br>
	 * @return 該当したセクションの元ノード番号
	 */
	public int getOrgSectionNumber() {
		// Returns -1 until set.
		return mOrgSectionNumber;
	}

	/**
	 * 該当したセクションの元ノード番号を設定する。<br>
	 * @param orgSectionNumber 該当したセクションの元ノード番号
	 */
	public void setOrgSectionNumber(int orgSectionNumber) {
		mOrgSectionNumber = orgSectionNumber;
	}

	/**
	 * 選択できない項目状態フラグを取得する。<br>
	 * @return 選択できない項目状態フラグ
	 */
	public boolean isDisabled() {
		// False until set, so new items start out selectable.
		return mIsDisabled;
	}

	/**
	 * 選択できない項目状態フラグを設定する。<br>
	 * @param isDisabled 選択できない項目状態フラグ
	 */
	public void setIsDisabled(boolean isDisabled) {
		mIsDisabled = isDisabled;
	}

	/**
	 * 親ノード名を取得する。<br>
	 * @return 親ノード名
	 */
	public String getParentNodeName() {
		// Returns null until setParentNodeName is first called, because the field has no initial
		// value. Callers must not pass null to the setter.
		return mParentNodeName;
	}

	/**
	 * 親ノード名を設定する。
	 * @param parentNode 親ノード名
	 */
	public void setParentNodeName(String parentNode) {
		mParentNodeName = parentNode;
	}

	/**
	 * シート設定情報IDを取得する。<br>
	 * @return シート設定情報ID
	 */
	public int getMSheetSettingNo() {
		// Returns -1 until setMSheetSettingNo is called.
		return mSheetSettingNo;
	}

	/**
	 * シート設定情報IDを設定する。
	 * @param sheetSettingNo シート設定情報ID
	 */
	public void setMSheetSettingNo(int sheetSettingNo) {
		mSheetSettingNo = sheetSettingNo;
	}
}
