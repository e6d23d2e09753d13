/*
 * A single shared entry point that runs imposition conversion through a new engine object per call
 * and packs the outcome into output data. ImpositionConvert calls the engine's common data
 * conversion, fold catalog search and layout conversion in that order and stops at the first
 * failure. A failure sets status 1, the raw error number and one info entry carrying the mapped
 * number. A success stores the document and adds info entries for engine warnings, the folding
 * pattern format, F->2 folds, step and repeat folds, and simplex sheets with a first page
 * allocated on the back. The folding table and the client mode flag live in the singleton, so
 * whatever the setters leave in them is used by every later conversion from any caller.
 */
package jp.co.pelvalix.equios.eqimp.impconv.main;

import java.util.List;

import jp.co.pelvalix.equios.eqimp.data.rlx.ScrDocument;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldCatalogData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvCommonData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvFoldData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvFoldingTable;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvOutputData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvOutputInfoData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvSheetData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvSignatureData;

public class ImpConvLayoutCore {
	
	/** 唯一のインスタンス **/
	private static ImpConvLayoutCore sImpConvLayoutCore = new ImpConvLayoutCore();
	
	/**
	 * Passed only to the engine's fold catalog search.
	 */
	private boolean	mIsClientMode = false;

	/** フォールディング関連固有情報を読み込むパス **/
	private String[]	mFoldingPaths = null;
	
	/** フォールディング関連固有情報テーブル **/
	private ImpConvFoldingTable	mFoldingTable = new ImpConvFoldingTable();
	
	/** 唯一のインスタンスを取得する。
	 * @return	唯一のインスタンス
	 */
	public static ImpConvLayoutCore getInstance() {
		// The instance is created when the class loads and the constructor is private, so every
		// caller shares it and its folding table.
		return(sImpConvLayoutCore);
	}
	
	/** コンストラクタ **/
	private ImpConvLayoutCore() {
	}
	
	public void setIsClientMode(boolean isClientMode) {
		mIsClientMode = isClientMode;
	}

	/** フォールディング関連クラスの読み込むパスを設定して、フォールディングテーブルを作成する。
	 * @param pFoldingPaths フォールディング関連クラスの読み込むパス
	 */
	public void setFoldingPath(String[] pFoldingPaths) {
		// Unlike setFoldingList, this clears the table before building it from the new paths.
		mFoldingPaths = pFoldingPaths;
		// テーブルをクリアする。
		clearFoldingTable();
		
		// Foldingテーブル作成する。
		mFoldingTable.createFoldingTable(mFoldingPaths);
	}

	/** フォールディング関連HFファイルのCONFIGファイルへのパスを設定する。
	 * @param pHFConfigPath CONFIGファイルへのパス
	 */
	public void setHFConfigPath(String pHFConfigPath) {
		mFoldingTable.setHFConfigPath(pHFConfigPath);
	}

	/** フォールディングデータを設定する
	 * @param pFoldList フォールディングデータ
	 */
	public void setFoldingList(List<FoldCatalogData> pFoldList) {
		// Builds from catalog data objects without calling clearFoldingTable first.
		mFoldingTable.createFoldingTable(pFoldList);
	}
	
	/** フォールディング関連固有情報テーブルをクリアする。 **/
	public void	clearFoldingTable () {
		mFoldingTable.clearFoldingTable();
	}
	
	/** レイアウト処理
	 * @param pCommonData	共通データ
	 * @return		出力データ。ScrDocumentがnullの場合はエラー番号を参照すること。
	 */
	public ImpConvOutputData ImpositionConvert(ImpConvCommonData pCommonData) {
		// A fresh engine per call means no engine state carries over between conversions.
		ImpConvLayoutCoreEngine	laLayoutCoreEngine = new ImpConvLayoutCoreEngine();
		
		ImpConvOutputData	laOutputData = new ImpConvOutputData();
		
		ImpConvOutputInfoData laConvOutputData = null;
		
		boolean lbisF2Mode = false;				// F->2モードが含まれているかのフラグ
		boolean lbisStepAndRepeat = false;	// Step & Repeatのフラグ
		// Any of these three flags being true gives status 1 on a successful layout.
		boolean lbisOtherWarning = false;				// 他の警告が含まれているかのフラグ
		
		// ------------------------------------------------------------
		//   エンジン開始
		// ------------------------------------------------------------
		if (laLayoutCoreEngine.CommonDataConvert(pCommonData, mFoldingTable)) {
			// 警告情報を追加する。
			if(laLayoutCoreEngine.getWarningNumberList().size() > 0) {
				// Engine warnings are added as info entries without a signature number, and their
				// presence alone marks the result as warned.
				for(Integer ward : laLayoutCoreEngine.getWarningNumberList()) {
					laConvOutputData = new ImpConvOutputInfoData();
					laConvOutputData.setInformationNo(ward.intValue());
					laOutputData.addInfoData(laConvOutputData);
				}
				lbisOtherWarning = true;
			}
			
			// ------------------------------------------------------------
			//   フォルドカタログ検索
			// ------------------------------------------------------------
			if (laLayoutCoreEngine.FoldCatalogSearch(mIsClientMode, pCommonData, mFoldingTable)) {
				// ------------------------------------------------------------
				//   レイアウト
				// ------------------------------------------------------------
				ScrDocument	lbDocument = null;
				lbDocument = laLayoutCoreEngine.LayoutConvert(pCommonData);
				
				if (lbDocument != null) {
					// ------------------------------------------------------------
					//   正常終了
					// ------------------------------------------------------------
					laOutputData.setScrDocument(lbDocument);
					
					
					// ---------------------------------------------------
					// フォールディング変換パターンが設定されている場合、
					// パターン形式に応じた情報を追加する。
					// ---------------------------------------------------
					if (pCommonData.isSetFreeType()) {
						// Pattern format 1 maps to 120020, formats 2 and 3 to 120019, and format 4
						// to 120021; any other format adds nothing.
						switch (pCommonData.getPatternFormat()) {
						case 1:
							laConvOutputData = new ImpConvOutputInfoData();
							laConvOutputData.setInformationNo(120020);
							laOutputData.addInfoData(laConvOutputData);
							break;
						
						case 2:
						case 3:
							laConvOutputData = new ImpConvOutputInfoData();
							laConvOutputData.setInformationNo(120019);
							laOutputData.addInfoData(laConvOutputData);
							break;
							
						case 4:
							laConvOutputData = new ImpConvOutputInfoData();
							laConvOutputData.setInformationNo(120021);
							laOutputData.addInfoData(laConvOutputData);
							break;
							
						default:
							break;
						}
					}
					
	
					// ここで、Step And Repeatがあるかのフラグをセットする(エラーとはしない)
					// すべてのシート・折り方をみる。
					for (ImpConvSignatureData laSDData : pCommonData.getLayoutData().getSignatureDataList()) {
						for(ImpConvSheetData laSTData : laSDData.getSheetDataList()) {
							// Set when any fold of this sheet has catalog data that allocates the
							// first page on the back. A simplex sheet with such a fold then gets
							// one 310014 entry.
							boolean lbisBackAllocate = false;
							for(ImpConvFoldData laFData : laSTData.getRepeatData().getFoldDataList()) {
								// Because of the else-if, an F->2 fold is never also reported as
								// step and repeat.
								if (laFData.isF2Mode()) {
									lbisF2Mode = true;
	
									// The output's F->2 flag limits this to one 310005 entry per
									// output, carrying the signature number of the first F->2 fold
									// found.
									if (laOutputData.isWarningF2Mode() == false) {
										laConvOutputData = new ImpConvOutputInfoData();
										laConvOutputData.setSignatureNo(laSDData.getSignatureNo());
										laConvOutputData.setInformationNo(310005);
										laOutputData.addInfoData(laConvOutputData);
										laOutputData.setIsWarningF2Mode(true);		// F->2フラグセット。
									}
								} else if(laFData.isStepAndRepeat()) {
									// Adds one 410004 entry for each step and repeat fold, so a
									// signature can get several.
									lbisStepAndRepeat = true;
									laConvOutputData = new ImpConvOutputInfoData();
									laConvOutputData.setSignatureNo(laSDData.getSignatureNo());
									laConvOutputData.setInformationNo(410004);
									laOutputData.addInfoData(laConvOutputData);
								}
								
								// 裏面1Page目割付けの台紙であるか
								if(laFData.getCatalogData() != null && laFData.getCatalogData().isAllocateFirstPageOnBack()) {
									lbisBackAllocate = true;
								}
							}
							// シートが片面で、裏面1Page割付けならば警告
							if(laSTData.getWorkStyle().equals(DSStrippingEnum.enumWorkStyle.SIMPLEX.getValue())) {
								if(lbisBackAllocate) {
									lbisOtherWarning = true;
									laConvOutputData = new ImpConvOutputInfoData();
									laConvOutputData.setSignatureNo(laSDData.getSignatureNo());
									laConvOutputData.setInformationNo(310014);
									laOutputData.addInfoData(laConvOutputData);
								}
							}
						}
					}
					
					// Status 1 is used both for warnings here and for errors below; per the
					// javadoc, callers tell them apart by whether a ScrDocument was set.
					if (lbisF2Mode == true || lbisStepAndRepeat == true || lbisOtherWarning == true) {
						laOutputData.setStatus(1);	// 警告あり
					} else {
						laOutputData.setStatus(0);	// 正常終了フラグセット。
						laOutputData.setErrorNumber(0);
					}
				} else {
					// ------------------------------------------------------------
					//   異常終了２（レイアウトエラー）
					// ------------------------------------------------------------
					int	liErrNo = laLayoutCoreEngine.getErrorNumber();
					
					// The output keeps the raw engine error number while the info entry gets the
					// mapped one. For example, 1002 gives error number 1002 and info number
					// 510003, and any number other than 1001 to 1003 is used unchanged for both.
					laOutputData.setStatus(1);				// 処理終了ステータス：エラー
					laOutputData.setErrorNumber(liErrNo);			// エラー番号を設定する。
					
					laConvOutputData = new ImpConvOutputInfoData();
					
					// エラーコード変換
					switch(laLayoutCoreEngine.getErrorNumber()) {
					case 1001:
					case 1002:
					case 1003:
						liErrNo = 510003;
						break;
					}
					laConvOutputData.setInformationNo(liErrNo);
					laOutputData.addInfoData(laConvOutputData);
				}
			} else {
				// ------------------------------------------------------------
				//   異常終了１（フォルドカタログエラー）
				// ------------------------------------------------------------
				int	liErrNo = laLayoutCoreEngine.getErrorNumber();
				
				// Same mapping as in the layout failure branch, applied to the fold catalog
				// search's error number.
				laOutputData.setStatus(1);				// 処理終了ステータス ： エラー（1）
				laOutputData.setErrorNumber(liErrNo);					// エラー番号を設定する。
				
				laConvOutputData = new ImpConvOutputInfoData();
				// エラーコード変換
				switch(laLayoutCoreEngine.getErrorNumber()) {
				case 1001:
				case 1002:
				case 1003:
					liErrNo = 510003;
					break;
				}
				laConvOutputData.setInformationNo(liErrNo);
				laOutputData.addInfoData(laConvOutputData);
			}
		} else {
			// ------------------------------------------------------------
			//   異常終了３（共通データ変換エラー）
			// ------------------------------------------------------------
			int	liErrNo = laLayoutCoreEngine.getErrorNumber();
			
			// Same mapping again, applied to the common data conversion's error number.
			laOutputData.setStatus(1);				// 処理終了ステータス：エラー
			laOutputData.setErrorNumber(liErrNo);
			
			laConvOutputData = new ImpConvOutputInfoData();
			// エラーコード変換
			switch(laLayoutCoreEngine.getErrorNumber()) {
			case 1001:
			case 1002:
			case 1003:
				liErrNo = 510003;
				break;
			}
			laConvOutputData.setInformationNo(liErrNo);
			laOutputData.addInfoData(laConvOutputData);
		}
		
		return(laOutputData);
	}
	
	/** ダミートンボ生成
	 * @param pCommonData	共通データ
	 * @param pOutputData 出力データ
	 */
	public void createDummyStripMark(ImpConvCommonData pCommonData, ImpConvOutputData pOutputData) {
		ImpConvOutputInfoData laConvOutputData = null;

		ImpConvLayoutCoreEngine	laLayoutCoreEngine = new ImpConvLayoutCoreEngine();

		// Works on the document already stored in pOutputData and changes pOutputData only on
		// failure, setting status 1 and adding one info entry mapped as in ImpositionConvert.
		if(laLayoutCoreEngine.createDummyStripMark(pCommonData, pOutputData.getScrDocument()) == false) {
			int	liErrNo = laLayoutCoreEngine.getErrorNumber();

			pOutputData.setStatus(1);				// 処理終了ステータス：エラー
			pOutputData.setErrorNumber(liErrNo);

			laConvOutputData = new ImpConvOutputInfoData();

			// エラーコード変換
			switch(laLayoutCoreEngine.getErrorNumber()) {
			case 1001:
			case 1002:
			case 1003:
				liErrNo = 510003;
				break;
			}
			laConvOutputData.setInformationNo(liErrNo);
			pOutputData.addInfoData(laConvOutputData);
		}
	}
	
	public static void main(String[] args) {
		// Builds the singleton's folding table from a single fixed directory path.
		String[]	loFoldParh = new String[1];
		loFoldParh[0] = "E:\\EquiosWork\\templates\\imposition\\folding\\CIP4";
		ImpConvLayoutCore.getInstance().setFoldingPath(loFoldParh);
	}
}
