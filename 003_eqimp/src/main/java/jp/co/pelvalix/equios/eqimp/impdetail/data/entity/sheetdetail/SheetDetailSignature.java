/*
 * Extends the sortable signature data with a list of sheet settings and adds up page and nombre
 * counts over them. The signature ID is pushed into every setting, both when it is set and when a
 * setting is added, because each setting uses it to turn duplicate IDs into list indexes.
 * updateDuplicateSignatureAll updates the inherited duplicate count and resizes every setting's
 * duplicate list to match it. Copying builds new settings through their copy constructor.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail;

import java.util.LinkedList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.SortSignatureData;

/**
 * 詳細シート構成情報を表す.
 */
public class SheetDetailSignature extends SortSignatureData {
	/** SheetDetailSheetSettingリスト */
	private List<SheetDetailSheetSetting> mSheetSettingList;
	/** コンストラクタ */
	public SheetDetailSignature(){
		super();
		mSheetSettingList = new LinkedList<SheetDetailSheetSetting>();
	}
	/**
	 * コピーコンストラクタ.
	 * @param diff コピー元のSheetDetailSignature
	 */
	public SheetDetailSignature(SheetDetailSignature diff){
		// The list must exist before setSignatureID runs, because the overridden method walks it;
		// it is still empty here, and the copied settings below keep their ID from their own copy.
		mSheetSettingList = new LinkedList<SheetDetailSheetSetting>();
		this.setSignatureID(diff.getSignatureID());
		this.setDuplicationNum(diff.getDuplicationNum());
		this.setListIndex(diff.getListIndex());
		// SheetDetailSheetSettingのコピーコンストラクタの呼び出し
		for(SheetDetailSheetSetting sheetSetting : diff.getSheetSettingList()){
			mSheetSettingList.add(new SheetDetailSheetSetting(sheetSetting));
		}
	}

	/**
	 * クローン.<br>
	 * 要素である SheetDetailSheetSetting のコピーも行う.
	 * @return クローン結果オブジェクト
	 */
	@Override
	public SheetDetailSignature clone(){
		// The parent clone copies fields shallowly, so the settings list is replaced with copies
		// to keep the clone from sharing settings with this object.
		SheetDetailSignature clone = (SheetDetailSignature)super.clone();
		// mSheetSettingListの複写
		List<SheetDetailSheetSetting> newList = new LinkedList<SheetDetailSheetSetting>();
		for(SheetDetailSheetSetting sheetSetting : mSheetSettingList){
			newList.add(new SheetDetailSheetSetting(sheetSetting));
		}
		clone.mSheetSettingList = newList;
		return clone;
	}
	/**
	 * シグネチャIDを設定し、各SheetDetailSheetSettingにも設定する
	 */
	@Override
	public void setSignatureID(int sigID){
		super.setSignatureID(sigID);
		for(int i = 0; i < mSheetSettingList.size(); i++){
			mSheetSettingList.get(i).setSignatureID(sigID);
		}
	}
	/** getter */
	public List<SheetDetailSheetSetting> getSheetSettingList() {
		return mSheetSettingList;
	}
	/** sheetSettingList数取得 */
	public int getSheetSettingListNum(){
		return mSheetSettingList.size();
	}
	/**
	 * SheetDetailSheetSetting 取得
	 * @param settingNo リストのインデックス
	 */
	public SheetDetailSheetSetting getSheetDetailSheetSetting(int settingNo){
		// Looks up by list position and throws for an index outside the list; getSheetSetting
		// looks up by setting number instead.
		return mSheetSettingList.get(settingNo);
	}
	/** 全クリア */
	public void clear(){
		// The settings stay in the list, and only their duplicate entries are cleared along with
		// the count.
		setDuplicationNum(0);
		// SheetDetailSheetSettingのクリア
		for(int i=0; i<mSheetSettingList.size(); i++){
			mSheetSettingList.get(i).clear();
		}
	}
	/** 全ページ数取得 */
	public int getAllPageCnt(){
		int count = 0;
		for(int i=0; i<mSheetSettingList.size(); i++){
			count += mSheetSettingList.get(i).getAllPageCnt();
		}
		return count;
	}
	/** 全ページ数取得 */
	public int calcAllPageCnt(){
		int count = 0;
		for(int i=0; i<mSheetSettingList.size(); i++){
			count += mSheetSettingList.get(i).calcAllPageCnt();
		}
		return count;
	}
	/** 全丁数取得 */
	public int getAllNombleCnt(){
		int count = 0;
		for(int i=0; i<mSheetSettingList.size(); i++){
			count += mSheetSettingList.get(i).getAllNombleCnt();
		}
		return count;
	}
	/** 総丁数取得 */
	public int calcAllNombleCnt(){
		int count = 0;
		for(int i=0; i<mSheetSettingList.size(); i++){
			count += mSheetSettingList.get(i).calcAllNombleCnt();
		}
		return count;
	}
	/** シートセッティングの追加 */
	public void addSheetSetting(SheetDetailSheetSetting setting){
		// SignatureIDをセット
		setting.setSignatureID(getSignatureID());
		// リストに追加
		mSheetSettingList.add(setting);
	}
	/** シートセッティングの取得 */
	public SheetDetailSheetSetting getSheetSetting(int sheetSettingNo){
		for(SheetDetailSheetSetting setting : mSheetSettingList){
			// Returns the first setting with that number, or null if there is none.
			if(setting.getSheetSettingNo() == sheetSettingNo){
				return setting;
			}
		}
		return null;
	}
	/** 重複SignatureID指定で呼び出す*/
	public SheetDetailDuplicateSignature getDupSignature(int duplicateSignatureID)
	{
		// Only the first setting is consulted, so the list must not be empty.
		return mSheetSettingList.get(0).getDuplicateSignature(duplicateSignatureID);
	}
	/**
	 * Signature側での重複数の変更(各SheetSettingのupdateDuplicateSignatureをコール)
	 * @param duplicate
	 */
	public void updateDuplicateSignatureAll(int duplicate){
		// Every setting is resized to the same count, and each one copies its own first duplicate
		// when it grows.
		setDuplicationNum(duplicate);
		for(SheetDetailSheetSetting s : mSheetSettingList){
			s.updateDuplicateSignature(duplicate);
		}
	}
	/** 丁番号リセット */
	public void resetNombre(){
		for(int i = 0; i < mSheetSettingList.size(); i++){
			mSheetSettingList.get(i).resetNombre();
		}
	}
	public void clearPageNumber(){
		for(int i = 0; i < mSheetSettingList.size(); i++){
			mSheetSettingList.get(i).clearPageNumber();
		}
	}
}
