/*
 * Holds one signature's sheets, device data and media data, and derives fold numbers and content
 * orders from those sheets. Sheets are appended with addSheetData, and once their repeat data
 * exists setFoldNo numbers the folds in sheet order, while getContentOrdList gathers orders by
 * handing the caller's list to each sheet. The list getters hand out the live lists, so a caller's
 * changes show up here.
 */
package jp.co.pelvalix.equios.eqimp.impconv.data;

import java.util.ArrayList;
import java.util.List;

public class ImpConvSignatureData {
	
	private int	 			mSignatureNo		= 0;		// シグネチャ番号
	private String 			mSignatureName 		= null;		// シグネチャ名称
	/**
	 * Starts at 1 unless setDuplicationNum overrides it.
	 */
	private int	 			mDuplicationNum 	= 1;		// 繰り返し
	
	/** 天・地上トリムサイズ内部ボックス座標入り分割シートデータリスト */
	private List<ImpConvSheetData> 	mSheetDataList 	= new ArrayList<ImpConvSheetData>();
	
	List<ImpConvDeviceData> mDeviceDataList = new ArrayList<ImpConvDeviceData>();
	List<ImpConvMediaData> 	mMediaDataList 	= new ArrayList<ImpConvMediaData>();
	
	
	/**
	 * フォルド番号を設定する。
	 */
	public void	setFoldNo() {
		
		// One counter spans every sheet, so numbers keep rising from sheet to sheet rather than
		// restarting at 0.
		int	foldNo	= 0;	// フォルド番号
		for (ImpConvSheetData sheetData : mSheetDataList) {
			// getRepeatData() is dereferenced without a null check, so this must run only after
			// each sheet's repeat data has been built.
			for (ImpConvFoldData laFoldData : sheetData.getRepeatData().getFoldDataList()) {
				// An F->2 parent fold gets -1, and only its child folds take numbers. Example:
				// folds A, B (F->2 with children B1, B2) and C give A=0, B=-1, B1=1, B2=2, C=3.
				if (laFoldData.isF2Mode()) {
					laFoldData.setFoldNo(-1);
					
					// F->2モードの場合、通紙順にフォルド番号を設定する。
					for (ImpConvFoldData liFoldData : laFoldData.getF2FoldDataList()) {
						liFoldData.setFoldNo(foldNo++);	// フォルド番号++
					}
				} else {
					laFoldData.setFoldNo(foldNo++);	// フォルド番号++
				}
			}
		}
	}
	
	
	/**
	 * シグネチャ番号を設定する。
	 * @param pSignatureNo シグネチャ番号
	 */
	public void	setSignatureNo(int pSignatureNo) {
		mSignatureNo = pSignatureNo;
	}

	/**
	 * シグネチャ名称を設定する。
	 * @param pSignatureName シグネチャ名称
	 */
	public void setSignatureName(String pSignatureName) {
		mSignatureName = pSignatureName;
	}

	/**
	 * 繰り返しを設定する。
	 * @param pDuplicationNum 繰り返し
	 */
	public void setDuplicationNum(int pDuplicationNum) {
		mDuplicationNum = pDuplicationNum;
	}

	/**
	 * 分割シートデータを設定する。
	 * @param pSheetData 分割シートデータ
	 */
	public void addSheetData(ImpConvSheetData pSheetData) {
		mSheetDataList.add(pSheetData);
	}
	
	public void addDeviceData(ImpConvDeviceData pDeviceData) {
		mDeviceDataList.add(pDeviceData);
	}

	public void addMediaData(ImpConvMediaData mediaData) {
		mMediaDataList.add(mediaData);
	}

	/**
	 * シグネチャ番号を返す。
	 * @return シグネチャ番号
	 */
	public int getSignatureNo() {
		return mSignatureNo;
	}
	
	/**
	 * シグネチャ名称を返す。
	 * @return シグネチャ名称
	 */
	public String getSignatureName() {
		return mSignatureName;
	}
	
	/**
	 * 繰り返しを返す。
	 * @return 繰り返し
	 */
	public int getDuplicationNum() {
		return mDuplicationNum;
		
	}
	
	/**
	 * 分割シートデータ数を返す。
	 * @return 分割シートデータ数
	 */
	public int getSheetDataNum() {
		return mSheetDataList.size();
	}
	
	/**
	 * 天・地上トリムサイズ内部ボックス座標入り分割シートデータリストを返す。
	 * @return 天・地上トリムサイズ内部ボックス座標入り分割シートデータリスト
	 */
	public List<ImpConvSheetData> getSheetDataList() {
		return mSheetDataList;
	}
	
	/** 天・地上トリムサイズ内部ボックス座標入り分割シートデータを返す。 **/
	public ImpConvSheetData getSheetData(int pIndex) {
		
		// Any index outside 0..size-1 gives null instead of an exception.
		if (pIndex < mSheetDataList.size() && pIndex >= 0) {
			return (mSheetDataList.get(pIndex));
		}
		return(null);
	}
	
	public List<ImpConvDeviceData> getDeviceDataList() {
		return mDeviceDataList;
	}

	public List<ImpConvMediaData> getMediaDataList() {
		return mMediaDataList;
	}

	/**
	 * ＜オーダチェック用＞<br>このシグネチャ配下のオーダーリストを取得する。
	 * @param pOrdList オーダーリスト（シグネチャ配下のオーダーがセットされる）
	 */
	public void	getContentOrdList (List<Integer> pOrdList) {
		// シグネチャ配下のシートのオーダーリストを取得する。
		for (ImpConvSheetData laData : this.mSheetDataList) {
			// Every sheet appends into the same caller-owned list, so orders build up across
			// sheets.
			laData.getContentOrdList(pOrdList); 
		}
	}

	
}
