/*
 * Manages one local XML settings file of UI defaults. The constructor picks or refreshes the file
 * from an initial-data folder, load copies its contents into the held basic setting and
 * per-binding-type signature settings, and save or saveBasicSetting write them back. Subclasses
 * choose the file name, the reader class and where signature settings live, and every item getter
 * and setter reaches through getSignatureSetting(bindingType). Writing first reloads the existing
 * file, so sections not updated in that call keep what was on disk.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.uisetting;

import java.io.File;

import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.ifc.data.BasicSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.CutBlockSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PageSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PrintSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.AccessoryInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.UISettingFile;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.data.SignatureSetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.elm.EQ_RegisterMarkInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.elm.EQ_RegisterMarkSetting;
import jp.co.pelvalix.swc.util.FileUtil;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * UI設定クラスの抽象クラス.
 */
public abstract class DefaultUISettingData {

	/**
	 * These are compared in initFilePath: a 1.04 settings file meeting initial data at 1.05 or
	 * later gets only its fold-center marks updated instead of being replaced.
	 */
	private static double VERSION_104 = 1.04;
	private static double VERSION_105 = 1.05;

	/**
	 * Set once by initFilePath to settingDirectory plus the subclass's default file name. It stays
	 * null when no setting directory is given, and load and save then return false.
	 */
	private File mLocalFile;
	private String mHostAddress;

	/**
	 * load passes this object to the file parser, and save writes it out.
	 */
	private BasicSettingData mBasicSettingData;

	/**
	 * コンストラクタ.
	 * @param settingDirectory データ保存フォルダパス
	 * @param hostAddress ホストアドレス
	 * @param initDirectory 初期設定ファイル格納フォルダ
	 */
	public DefaultUISettingData(File settingDirectory, String hostAddress, File initDirectory) {
		// initFilePath runs before setHostAddress, so the version checks and any fold-center
		// update during construction create readers while the host address is still null.
		initFilePath(settingDirectory, initDirectory);
		setHostAddress(hostAddress);
	}

	/**
	 * getVersion and save treat a null return as failure. This is also called from the
	 * constructor, before any subclass fields exist.
	 */
	protected abstract UISettingFile createUISettingFile(File file, String hostAddress);

	protected abstract String getDefaultSettingFileName();

	/**
	 * When getSignatureSetting returns null, the item setters below silently do nothing and the
	 * getters return null.
	 */
	public abstract void setSignatureSetting(SignatureSetting setting, String bindingType);
	public abstract SignatureSetting getSignatureSetting(String bindingType);

	/**
	 * ローカルファイルから設定内容を読み込む。
	 * @return 読み込みに成功した場合は、true
	 */
	public boolean load() {
		File localFile = getLocalFile();
		if (localFile==null) return false;

		// A missing file leaves every held setting unchanged.
		if (!localFile.exists()) {
			System.out.println("DefaultUISettingData.load() file not found : " + localFile);
			return false;
		}

		// The host address is passed here because the contents are parsed, unlike the write paths.
		UISettingFile file = createUISettingFile(localFile, getHostAddress());
		if (!file.loadFile()) {
			System.err.println("UISettingFile.loadFile() error : " + localFile);
			return false;
		}

		// The held objects are overwritten from the file only after a successful read.
		setSettingData(file);
		return true;
	}

	/**
	 * ローカルファイルに設定内容を保存する。
	 * @return 書き込みに成功した場合は、true
	 */
	public boolean save() {

		//ファイルの作成
		File localFile = getLocalFile();
		if (localFile==null) return false;

		UISettingFile file = createUISettingFile(localFile, null);	//読み込みの必要がないのでホストアドレスはパースさせない
		if (file==null) return false;
		// Reloading the existing file first keeps sections this save does not touch, such as the
		// signature setting of the binding type not currently chosen. Its result is ignored, so a
		// failed read does not stop the save.
		if (localFile.exists()) {
			file.loadFile();	//既存の設定ファイルを読み込む
		}
		// A read-only file is deleted so that saveFile can write a new one in its place.
		if (localFile.exists() && !localFile.canWrite()) {
			localFile.delete();
		}

		// データの設定
		updateSettingData(file);

		if (!file.saveFile()) {
			System.err.println("UISettingFile.saveFile() error : " + localFile);
			return false;
		}

		return true;
	}

	/**
	 * 現在の基本情報（システム非依存データ）のみをローカルファイルに保存
	 * システム依存のデータを保持したまま、システム非依存のデータのみを更新する.
	 * @return 書き込みに成功した場合は、true
	 */
	public boolean saveBasicSetting() {
		//ファイルの作成
		File localFile = getLocalFile();
		if (localFile==null) return false;

		UISettingFile file = createUISettingFile(localFile, null);	//読み込みの必要がないのでホストアドレスはパースさせない
		if (file==null) return false;
		// Uses the same reload-then-write order as save, but replaces only the basic section, so
		// the signature settings of both binding types already on disk are kept.
		if (localFile.exists()) {
			file.loadFile();	//既存の設定ファイルを読み込む
		}
		if (localFile.exists() && !localFile.canWrite()) {
			localFile.delete();
		}

		//データの設定
		file.setupBasicSetting(this.getBasicSettingData());

		if (!file.saveFile()) {
			System.err.println("UISettingFile.saveFile() error : " + localFile);
			return false;
		}

		return true;
	}


	/**
	 * 基本情報を設定する.
	 * @param data 基本情報保持クラス
	 */
	public void setBasicSettingData(BasicSettingData data) {
		// Stores a clone, so later changes to the caller's object do not reach the next save. Null
		// clears the setting.
		if (data != null) mBasicSettingData = data.clone();
		else mBasicSettingData = null;
	}
	/**
	 * 基本情報を返却する.
	 * @return 基本情報保持クラス
	 */
	public BasicSettingData getBasicSettingData() {
		// Returns the held object itself, not a copy, so changes made through it are what the next
		// save writes.
		return mBasicSettingData;
	}

	/**
	 * 設定ファイルを設定する.
	 * @param localFile 設定ファイル
	 */
	public void setLocalFile(File localFile) { mLocalFile = localFile; }
	/**
	 * 設定ファイルを取得する.
	 * @return 設定ファイル
	 */
	public File getLocalFile() { return mLocalFile; }
	/**
	 * ホストアドレスを設定する.
	 * @param hostAddress ホストアドレス
	 */
	public void setHostAddress(String hostAddress) { mHostAddress = hostAddress; }
	/**
	 * ホストアドレスを返却する.
	 * @return ホストアドレス
	 */
	public String getHostAddress() { return mHostAddress; }

	/**
	 * 設定ファイルのパスを構成する.
	 * settingDirにデータが存在しない場合もしくは
	 * initDirのファイルバージョンがsettingDirにあるファイルより
	 * 高い場合は、settingDirにinitDirのファイルをコピーする.
	 * @param settingDir データ保存フォルダ
	 * @param initDir 初期データ保持フォルダ
	 */
	private void initFilePath(File settingDir, File initDir) {
		// With no setting directory the local file is never set.
		if (settingDir == null) return;
		// A missing folder, a missing file or an unreadable version reads as -1, so absent
		// settings count as older than any readable initial file. Example: no saved file (-1) and
		// an initial file at 1.05 gives a full copy; saved 1.05 against initial 1.05 leaves the
		// file alone.
		double settingDirVer = getVersion(settingDir);
		double initDirVer = getVersion(initDir);

		// A 1.04 file is patched in place rather than replaced, which keeps its other settings.
		// Any other file older than the initial one is overwritten by the initial copy.
		if(settingDirVer == VERSION_104 && initDirVer >= VERSION_105){
			updateCenterRegistMark(settingDir, initDir);
		}
		else if (settingDirVer < initDirVer) {
			// データのリカバリ
			copyInitFile(settingDir, initDir);
		}

		// The folder is created even when no copy happened, so a later save can write the file.
		if (!settingDir.exists()) {
			settingDir.mkdirs();
		}

		// The path is set even when the copy or patch failed.
		setLocalFile(new File(settingDir, getDefaultSettingFileName()));

	}

	/**
	 * 初期データ保持フォルダから
	 * データフォルダ中へ初期ファイルをコピーする.
	 * @param settingDir データ保存先
	 * @param initDir 初期データ保持フォルダ
	 * @return 実行結果
	 * true：実行成功
	 * false：実行失敗
	 */
	private boolean copyInitFile(File settingDir, File initDir) {
		// Returns false without touching anything when either folder is null or the initial file
		// is absent. Exceptions are printed and also give false.
		if (settingDir == null || initDir == null) {
			return false;
		}
		try {
			if (!settingDir.exists()) {
				// データフォルダが存在しない場合新規に作成する
				settingDir.mkdirs();
			}

			// The initial file must have the same name as the settings file, because both names
			// come from getDefaultSettingFileName.
			File initFile = new File(initDir, getDefaultSettingFileName());
			if (!initFile.exists()) {
				return false;
			}

			// 初期ファイルを設定フォルダへコピーする
			return FileUtil.copyFile(initFile, settingDir);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 設定ファイルに定義されているバージョン番号を取得する.
	 * @param dir 操作対象フォルダ
	 * @return バージョン番号
	 */
	private double getVersion(File dir) {

		if (dir == null) {
			return -1;
		}
		File file = new File(dir, getDefaultSettingFileName());
		if (!file.exists()) {
			return -1;
		}
		try {
			UISettingFile settingFile = createUISettingFile(file, getHostAddress());
			if (settingFile == null || !settingFile.loadFile()) {
				// 読み込み失敗は-1を返す
				return -1;
			}
			return Double.valueOf(settingFile.getFileVersion());

		} catch (Exception e) {
			// Any exception while creating the reader, reading the file or converting the version
			// text is printed and gives -1.
			e.printStackTrace();
		}
		return -1;
	}

	//****** 以下、設定ファイル読込・保存のためのprotectedメソッド

	protected boolean isBindingTypeSaddle(String bindingType) {
		// Only an exact match with the SADDLE name counts. Null or any other value is treated as
		// not saddle.
		if( (bindingType != null) && (bindingType.equals(ImpConst.BindingType.SADDLE.getName()) ) ){
			return true;
		} else {
			return false;
		}
	}
	/**
	 * 管理クラスで保持しているデータクラスをファイルから読み込んだデータで更新する
	 * @param file
	 */
	protected void setSettingData(UISettingFile file) {
		// Fills the held objects in place from the file: the basic setting first, then the
		// perfect-bound and saddle signature settings, each only when the subclass supplies one
		// for that type.
		if (file != null) {
			file.parseBasicSettingData(getBasicSettingData());
			String bindingType = ImpConst.BindingType.PERFECT_BOUND.getName();
			if (getSignatureSetting(bindingType) != null){
				file.parseSignatureSetting(getSignatureSetting(bindingType), bindingType);
			}
			bindingType = ImpConst.BindingType.SADDLE.getName();
			if (getSignatureSetting(bindingType) != null){
				file.parseSignatureSetting(getSignatureSetting(bindingType), bindingType);
			}
		}
	}

	/**
	 * ファイルに管理クラスで保持しているデータをセットする
	 * @param file
	 */
	protected void updateSettingData(UISettingFile file) {
		file.setupBasicSetting(getBasicSettingData());
		// Only the signature setting of the binding type named in the basic setting is written,
		// and the other type's section keeps what save reloaded from disk. With no basic setting,
		// no signature setting is written.
		if( (getBasicSettingData() != null) && (getSignatureSetting(getBasicSettingData().getBindingType()) != null) ){
			file.setupSignatureSetting(getSignatureSetting(getBasicSettingData().getBindingType()),getBasicSettingData().getBindingType());
		}
	}

	// データインターフェース

	public PrintSettingData getPrintSettingData(String bindingType) {
		// インポジ印刷設定の取得
		if( getSignatureSetting(bindingType) != null){
			// Each getter in this group returns null when no signature setting exists for the
			// binding type.
			return getSignatureSetting(bindingType).getPrintSettingData();
		}else{
			return null;
		}
	}
	/**
	 * Each setter in this group stores a clone of the value, or null to clear it, and does nothing
	 * when the binding type has no signature setting.
	 */
	public void setPrintSettingData(PrintSettingData data,String bindingType) {
		// インポジ印刷設定の設定
		if( getSignatureSetting(bindingType) != null){
			if(data != null){
				getSignatureSetting(bindingType).setPrintSettingData(data.clone());
			} else {
				getSignatureSetting(bindingType).setPrintSettingData(null);
			}
		} else {
			// do nothing
		}
	}

	public PageSettingData getPageSettingData(String bindingType) {
		// ページ設定の取得
		if( getSignatureSetting(bindingType) != null){
			return getSignatureSetting(bindingType).getPageSettingData();
		}else{
			return null;
		}
	}
	public void setPageSettingData(PageSettingData data, String bindingType) {
		// ページ設定の設定
		if( getSignatureSetting(bindingType) != null){
			if(data != null){
				getSignatureSetting(bindingType).setPageSettingData(data.clone());
			} else {
				getSignatureSetting(bindingType).setPageSettingData(null);
			}
		} else {
			// do nothing
		}
	}

	public AccessoryInfo getFoldAccessoryInfo(String bindingType) {
		// 折加工情報の取得
		if( getSignatureSetting(bindingType) != null){
			return getSignatureSetting(bindingType).getFoldAccessoryInfo();
		}else{
			return null;
		}
	}
	public void setFoldAccessoryInfo(AccessoryInfo info,String bindingType) {
		// 折加工情報の設定
		if( getSignatureSetting(bindingType) != null){
			if(info != null){
				getSignatureSetting(bindingType).setFoldAccessoryInfo(info.clone());
			} else {
				getSignatureSetting(bindingType).setFoldAccessoryInfo(null);
			}
		} else {
			// do nothing
		}
	}

	public AccessoryInfo getFinishedAreaAccessoryInfo(String bindingType) {
		// フィニッシングエリア加工情報の取得
		if( getSignatureSetting(bindingType) != null){
			return getSignatureSetting(bindingType).getFinishedAreaAccessoryInfo();
		}else{
			return null;
		}
	}
	public void setFinishedAreaAccessoryInfo(AccessoryInfo info,String bindingType) {
		// フィニッシングエリア加工情報の設定
		if( getSignatureSetting(bindingType) != null){
			if(info != null){
				getSignatureSetting(bindingType).setFinishedAreaAccessoryInfo(info.clone());
			} else {
				getSignatureSetting(bindingType).setFinishedAreaAccessoryInfo(null);
			}
		} else {
			// do nothing
		}
	}

	/**
	 * The sheet item is read from and stored in the signature setting's paper accessory field.
	 */
	public AccessoryInfo getSheetAccessoryInfo(String bindingType) {
		// 用紙加工情報の取得
		if( getSignatureSetting(bindingType) != null){
			return getSignatureSetting(bindingType).getPaperAccessoryInfo();
		}else{
			return null;
		}
	}
	public void setSheetAccessoryInfo(AccessoryInfo info,String bindingType) {
		// 用紙加工情報の設定
		if( getSignatureSetting(bindingType) != null){
			if(info != null){
				getSignatureSetting(bindingType).setPaperAccessoryInfo(info.clone());
			} else {
				getSignatureSetting(bindingType).setPaperAccessoryInfo(null);
			}
		} else {
			// do nothing
		}
	}
	public AccessoryInfo getPlateAccessoryInfo(String bindingType) {
		// 版加工情報の取得
		if( getSignatureSetting(bindingType) != null){
			return getSignatureSetting(bindingType).getPlateAccessoryInfo();
		}else{
			return null;
		}
	}
	public void setPlateAccessoryInfo(AccessoryInfo info,String bindingType) {
		// 版加工情報の設定
		if( getSignatureSetting(bindingType) != null){
			if(info != null){
				getSignatureSetting(bindingType).setPlateAccessoryInfo(info.clone());
			} else {
				getSignatureSetting(bindingType).setPlateAccessoryInfo(null);
			}
		} else {
			// do nothing
		}
	}

	/**
	 * 仕上がり位置加工の折中心トンボ情報を初期データで更新する.
	 * @param settingDir データ保存フォルダ
	 * @param initDir 初期データ保持フォルダ
	 */
	private void updateCenterRegistMark(File settingDir, File initDir){

		// Copies only REG_FOLD_CENTER register marks from the initial file into the saved settings
		// file, for each binding type that has a signature setting, and then saves the settings
		// file once. An exception before saveFile is only logged and leaves the file on disk
		// unchanged.
		try{
			UISettingFile settingFile = getUISettingFile(settingDir);
			settingFile.loadFile();
			UISettingFile initSettingFile = getUISettingFile(initDir);
			initSettingFile.loadFile();
			if(settingFile != null && initSettingFile != null){
				String bindingType = ImpConst.BindingType.PERFECT_BOUND.getName();
				if (getSignatureSetting(bindingType) != null){
					EQ_RegisterMarkSetting initRegMarkSetting = initSettingFile.getParseEQ_SignatureSetting(bindingType).getFinishedAreaAccessorySetting().getRegisterMarkSetting();
					EQ_RegisterMarkSetting registMarkSetting = settingFile.getParseEQ_SignatureSetting(bindingType).getFinishedAreaAccessorySetting().getRegisterMarkSetting();
					if(initRegMarkSetting!=null){
						EQ_RegisterMarkInfo[] initRegMarkInfo = initRegMarkSetting.getRegisterMarkInfo();
						// Each entry in the initial mark list whose type matches REG_FOLD_CENTER
						// gets a new entry from createRegisterMarkInfo in the saved file, and its
						// attributes are copied into it. Other mark types are skipped.
						for(int i=0 ; i< initRegMarkInfo.length ; i++){
							String regMarkType = initRegMarkInfo[i].getAttr_Type();
							if(AMarkDetailInfo.MarkDetailType.REG_FOLD_CENTER.getValue().equals(regMarkType)){
								//REG_FOLD_CENTERのみ更新する
								EQ_RegisterMarkInfo regMarkInfo = registMarkSetting.createRegisterMarkInfo();
								setRegisterMarkDetailInfo(initRegMarkInfo[i],regMarkInfo);
							}
						}
					}
				}
				// The saddle pass repeats the same steps on the saddle section.
				bindingType = ImpConst.BindingType.SADDLE.getName();
				if (getSignatureSetting(bindingType) != null){
					EQ_RegisterMarkSetting initRegMarkSetting = initSettingFile.getParseEQ_SignatureSetting(bindingType).getFinishedAreaAccessorySetting().getRegisterMarkSetting();
					EQ_RegisterMarkSetting registMarkSetting = settingFile.getParseEQ_SignatureSetting(bindingType).getFinishedAreaAccessorySetting().getRegisterMarkSetting();
					if(initRegMarkSetting!=null){
						EQ_RegisterMarkInfo[] initRegMarkInfo = initRegMarkSetting.getRegisterMarkInfo();
						for(int i=0 ; i< initRegMarkInfo.length ; i++){
							String regMarkType = initRegMarkInfo[i].getAttr_Type();
							if(AMarkDetailInfo.MarkDetailType.REG_FOLD_CENTER.getValue().equals(regMarkType)){
								//REG_FOLD_CENTERのみ更新する
								EQ_RegisterMarkInfo regMarkInfo = registMarkSetting.createRegisterMarkInfo();
								setRegisterMarkDetailInfo(initRegMarkInfo[i],regMarkInfo);
							}
						}
					}
				}
				settingFile.saveFile();
			}
		} catch (Exception ex){
			LoggerHolder.getLogger().error(new LogMessage("failed to update Center Register Mark " + ex.getMessage(), "updateCenterRegistMark()", "DefaultUISettingData"));
		}
	}
	/**
	 * Creates, but does not load, a reader for the settings file in dir. Returns null when dir is
	 * null, when the file is missing or when creation throws.
	 */
	private UISettingFile getUISettingFile(File dir){

		if (dir == null) {
			return null;
		}
		File file = new File(dir, getDefaultSettingFileName());
		if (!file.exists()) {
			return null;
		}
		try {
			UISettingFile settingFile = createUISettingFile(file, getHostAddress());
			return settingFile;

		} catch (Exception ex) {
			LoggerHolder.getLogger().error(new LogMessage("failed to get UISettingFile " + ex.getMessage(), "getUISettingFile()", "DefaultUISettingData"));
		}
		return null;
	}
	/**
	 * Copies eight attributes one by one: the set flag, used-mark flag, type, line width, height,
	 * width, mark side and URL. Nothing else on the target entry changes.
	 */
	private void setRegisterMarkDetailInfo(EQ_RegisterMarkInfo fromRegMarkInfo ,EQ_RegisterMarkInfo toRegMarkInfo){

		toRegMarkInfo.setAttr_IsSet(fromRegMarkInfo.getAttr_IsSet());
		toRegMarkInfo.setAttr_IsUsedMark(fromRegMarkInfo.getAttr_IsUsedMark());
		toRegMarkInfo.setAttr_Type(fromRegMarkInfo.getAttr_Type());
		toRegMarkInfo.setAttr_LineWidth(fromRegMarkInfo.getAttr_LineWidth());
		toRegMarkInfo.setAttr_Height(fromRegMarkInfo.getAttr_Height());
		toRegMarkInfo.setAttr_Width(fromRegMarkInfo.getAttr_Width());
		toRegMarkInfo.setAttr_MarkSide(fromRegMarkInfo.getAttr_MarkSide());
		toRegMarkInfo.setAttr_URL(fromRegMarkInfo.getAttr_URL());
	}

	/**
	 * Uses the same clone-or-clear pattern as the other setters, and is ignored when no signature
	 * setting exists for the binding type.
	 */
	public void setCutBlockSettingData(CutBlockSettingData data,String bindingType) {
		// カットブロック設定の設定
		if( getSignatureSetting(bindingType) != null){
			if(data != null){
				getSignatureSetting(bindingType).setCutBlockSettingData(data.clone());
			} else {
				getSignatureSetting(bindingType).setCutBlockSettingData(null);
			}
		} else {
			// do nothing
		}
	}
	public CutBlockSettingData getCutBlockSettingData(String bindingType) {
		// カットブロック設定の取得
		if( getSignatureSetting(bindingType) != null){
			return getSignatureSetting(bindingType).getCutBlockSettingData();
		}else{
			return null;
		}
	}
}
