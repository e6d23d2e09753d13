/*
 * Keeps one sheet setting's list of duplicate signatures and adds up page and nombre counts over
 * them. A duplicate signature is looked up by an absolute duplicate ID, which becomes a list index
 * once the signature ID from setSignatureID is subtracted. updateDuplicateSignature grows or
 * shrinks the list to a requested size, and new entries are copies of the first one. The copy
 * constructor and clone both copy each duplicate, so a copy shares no entries with its source.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
 * 詳細シートのIMP情報設定用クラス
 */
public class SheetDetailSheetSetting implements Serializable, Cloneable{
	/** 重複シグネチャリスト */
	private List<SheetDetailDuplicateSignature> mDuplicateList;
	/** 設定ナンバー */
	private int mSheetSettingNo;
	/** シグネチャID */
	private int mSignatureID;
	/** コンストラクタ */
	public SheetDetailSheetSetting(){
		mDuplicateList = new LinkedList<SheetDetailDuplicateSignature>();
		// -1 marks a setting whose number has not been assigned yet.
		mSheetSettingNo = -1;
		mSignatureID = 0;
	}

	/**
	 * コピーコンストラクタ.
	 * @param diff コピー元のSheetDetailSheetSetting
	 */
	public SheetDetailSheetSetting(SheetDetailSheetSetting diff){
		mDuplicateList = new LinkedList<SheetDetailDuplicateSignature>();
		for(SheetDetailDuplicateSignature duplicateSignature : diff.getDuplicateList()){
			mDuplicateList.add(new SheetDetailDuplicateSignature(duplicateSignature));
		}
		mSheetSettingNo = diff.mSheetSettingNo;
		mSignatureID = diff.mSignatureID;
	}

	/**
	 * クローン.<br>
	 * 要素のSheetDetailDuplicateSignatureのクローンを行う.
	 * @return クローン結果オブジェクト
	 */
	@Override
	public SheetDetailSheetSetting clone(){
		SheetDetailSheetSetting clone = null;
		try {
			// Object#clone() の実行
			clone = (SheetDetailSheetSetting)super.clone();
			List<SheetDetailDuplicateSignature> newList = new LinkedList<SheetDetailDuplicateSignature>();
			for(SheetDetailDuplicateSignature duplicateSignature : mDuplicateList){
				newList.add(new SheetDetailDuplicateSignature(duplicateSignature));
			}
			clone.mDuplicateList = newList;
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return clone;
	}
	/**
	 * シグネチャID設定.<br>
	 * ここで実際の重複情報のシグネチャIDを設定する.
	 * @param id シグネチャID
	 */
	public void setSignatureID(int id){
		mSignatureID = id;
	}
	/**
	 * 引数: duplicateID(重複シグネチャID)
	 * 重複シグネチャIDから情報を引き出す</br>
	 * @param duplicateID
	 * @return SheetDetailDuplicateSignature
	 */
	public SheetDetailDuplicateSignature getDuplicateSignature(int duplicateID){
		// Example: with signature ID 100, duplicate ID 102 maps to index 2; an ID below 100, or at
		// 100 plus the list size or above, gives null.
		int tmpDupID = duplicateID - mSignatureID;
		if( tmpDupID < 0 || mDuplicateList.size() <= tmpDupID){
			return null;
		}
		SheetDetailDuplicateSignature dupSig = mDuplicateList.get(tmpDupID);
		// The stored entry itself is returned after its duplicate ID is overwritten, so callers
		// see and change the live element.
		dupSig.setDuplicateID(duplicateID);
		return dupSig;
	}
	/**
	 * 引数のSheetDetailDuplicateSignatureを追加
	 * @param sig
	 */
	public void addDuplicateSignature(SheetDetailDuplicateSignature sig){
		mDuplicateList.add(sig);
	}
	/** getter */
	public List<SheetDetailDuplicateSignature> getDuplicateList() {
		return mDuplicateList;
	}
	/**
	 *  引数: 変更後の重複数
	 * 重複数変更時に必要な変更をSheetDetailDuplicateSignatureに加える<br>
	 * 追加も削除も対応しています。
	 * @param dupNum
	 */
	public void updateDuplicateSignature(int dupNum){
		// 追加時のコピー元としてリストの先頭にあるオブジェクトを取得
		SheetDetailDuplicateSignature dp = mDuplicateList.get(0);
		// 変更後の重複数が現在の重複数より大きければ追加
		if(dupNum > mDuplicateList.size()){
			// 追加枚数を算出
			int addCnt = dupNum - mDuplicateList.size();
			// The list must hold at least one entry, because get(0) above throws on an empty list
			// even when the size would not change. Example: with size 2 and dupNum 5, three copies
			// of the first entry are appended.
			for(int i = 0; i < addCnt; i++){
				mDuplicateList.add(new SheetDetailDuplicateSignature(dp));
			}

		// 逆なら削除
		}else if(dupNum < mDuplicateList.size()) {
			// Removing from the tail keeps lower indices in place; with size 5 and dupNum 2,
			// indices 4, 3 and 2 are removed.
			for(int i=mDuplicateList.size()-1; i>=dupNum; i--){
				mDuplicateList.remove(i);
			}
		}
	}
	/** 全クリア */
	public void clear(){
		// SheetDetailDuplicateSignatureのクリア
		mDuplicateList.clear();
	}
	/** 全ページ数取得 */
	public int getAllPageCnt(){
		int cnt = 0;
		for(int i = 0; i < mDuplicateList.size(); i++){
			cnt += mDuplicateList.get(i).getAllPageCnt();
		}
		return cnt;
	}
	/** 全ページ数取得 */
	public int calcAllPageCnt(){
		int cnt = 0;
		for(int i = 0; i < mDuplicateList.size(); i++){
			cnt += mDuplicateList.get(i).calcAllPageCnt();
		}
		return cnt;
	}
	/** 総丁数取得 */
	public int getAllNombleCnt(){
		int cnt = 0;
		for(int i = 0; i < mDuplicateList.size(); i++){
			cnt += mDuplicateList.get(i).getAllNombleCnt();
		}
		return cnt;
	}
	/** 総丁数取得 */
	public int calcAllNombleCnt(){
		int cnt = 0;
		for(int i = 0; i < mDuplicateList.size(); i++){
			cnt += mDuplicateList.get(i).calcAllNombleCnt();
		}
		return cnt;
	}
	/** 設定ナンバーセット */
	public void setSheetSettingNo(int no){
		mSheetSettingNo = no;
	}
	/** 設定ナンバー取得 */
	public int getSheetSettingNo() {
		return mSheetSettingNo;
	}
	/** 丁番号リセット */
	public void resetNombre(){
		for(int dupCnt = 0; dupCnt < mDuplicateList.size(); dupCnt++){
			mDuplicateList.get(dupCnt).resetNombre();
		}
	}
	public void clearPageNumber(){
		for(int dupCnt = 0; dupCnt < mDuplicateList.size(); dupCnt++){
			mDuplicateList.get(dupCnt).clearPageNumber();
		}
	}
}
