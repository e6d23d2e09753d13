/*
 * Assigns page numbers, print order numbers, sheet numbers and fold numbers to every page cell of
 * a SheetDetailData. It walks signatures, then each duplicate and sheet setting, then sheets,
 * sides, folds and each fold's 2-D page array. setSheetDetailProgress numbers the pages for
 * perfect, saddle or perfect-with-cover binding, carrying running offsets across duplicates so
 * that each block continues where the previous one stopped, and then renumbers folds by sheet.
 * setTumbleBookSetting can afterwards renumber and rotate the pages from a given page onward. Two
 * flags, set before either call, choose which editable-number setter is used and when a job page
 * number is filled in.
 */
package jp.co.pelvalix.equios.eqimp.make;

import java.util.List;

import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst.BindingType;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailDuplicateSignature;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailPageData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailSheet;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailSheetSetting;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailSheetSide;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailSignature;

/**
 * 面付け位置計算をするクラス
 *
 * @hide
 */
public class EQImpSheetDetailProgressSetter {
	/**
	 * Negative results of setSheetDetailProgress; they start at -2 so they stay distinct from the
	 * -1 the maker returns when an exception is caught.
	 */
	public static final int ERROR_1 = -2;	/** 面付け順序 Cover            */
	public static final int ERROR_2 = -3;	/** 面付け順序 重複項目エラー    */
	public static final int ERROR_3 = -4;	/** 面付け順序 サドルステッチ偶数エラー */
	public static final int ERROR_4 = -5;	/** 面付け順序 面付けの指定ページ総数異なる場合   */
	public static final int ERROR_5 = -6;   /** 面付け順序 面付け不備場合    */

	/**
	 * mIsFreeProgressed makes numbering write the free-progress editable number and fill job page
	 * numbers that are still 0; mIsRemake blocks that fill, for perfect-bound pages only.
	 */
	private boolean mIsFreeProgressed	= false;
	private boolean mIsRemake			= false;

	/**
	 * 面付けを行う。
	 * @param fixedAllPageCounts 指定ページ数or封筒枚数
	 * @param bindingType 綴じ方
	 * @param data 面付けを行う対象データ（ページ面）
	 * @return 0:正常終了 負数:エラー
	 */
	public int setSheetDetailProgress(int fixedAllPageCounts, BindingType bindingType, SheetDetailData data) throws Exception {
		// Running offsets, index 0 for print order and index 1 for nombre, added to each
		// duplicate's local numbers; used by perfect binding and by the body after a cover.
		int[] insOffset = new int[2];
		insOffset[0] = 0;
		insOffset[1] = 0;
		// Saddle binding's own front-half offset, which grows only by each duplicate's front
		// count.
		int[] saddleStitchInsOffset = new int[2];
		saddleStitchInsOffset[0] = 0;
		saddleStitchInsOffset[1] = 0;
		// Remaining total pages and nombres. The saddle back half counts down from these totals,
		// and they shrink as nested duplicates are placed.
		int[] sec = new int[2];
		sec[0] = data.getAllPageCnt();
		sec[1] = data.getAllNombleCnt();
		// Saddle binding needs even values for the requested total, the page total and the nombre
		// total; if any of them is odd, all page numbers are cleared and ERROR_3 is returned.
		if (bindingType == BindingType.SADDLE && fixedAllPageCounts % 2 != 0) {
			System.err.println("ERROR: setSheetDetailProgress() inAllPageCnt is Odd number");
			data.clearPageNumber();
			return ERROR_3;
		} else if (bindingType == BindingType.SADDLE && sec[0] % 2 != 0) {
			System.err.println("ERROR: setSheetDetailProgress() sectionAllPageCnt is Odd number");
			data.clearPageNumber();
			return ERROR_3;
		} else if (bindingType == BindingType.SADDLE && sec[1] % 2 != 0) {
			System.err.println("ERROR: setSheetDetailProgress() sectionAllPageNumCnt is Odd number");
			data.clearPageNumber();
			return ERROR_3;
		}

		// The requested total is never below the data's nombre count. A larger request raises the
		// top of the saddle back half: with 10 nombres, 5 of them front, requested as 12, the back
		// nombres 6 to 10 become 8 to 12.
		if (fixedAllPageCounts < sec[1]) {
			fixedAllPageCounts = sec[1];
		}

		int[] allSignatureFinishCnt = new int[2];
		// Sheet numbers run from 1 across every sheet of the whole data, not per signature.
		int cnt = 1;
		int[] preAllSignatureFinishCnt = new int[2];
		int[] duplicationCnt = new int[2];
		int[] saddleStitchFrontCnt = new int[2];
		boolean isCover = false;
		sec[1] = fixedAllPageCounts;

		List<SheetDetailSignature> list = data.getSignatureList().list();
		for (int i = 0; i < list.size(); i++) {
			// These are the totals before this signature, so perfect-bound job page numbers can be
			// counted from the signature's own start.
			preAllSignatureFinishCnt[0] = allSignatureFinishCnt[0];
			preAllSignatureFinishCnt[1] = allSignatureFinishCnt[1];
			SheetDetailSignature signature = list.get(i);
			int dupNum = signature.getDuplicationNum();
			int settingNum = signature.getSheetSettingListNum();

			for (int dup = 0; dup < dupNum; dup++) {
				for (int setting = 0; setting < settingNum; setting++) {
					// Each duplicate is looked up by signature ID plus duplicate index, so
					// duplicate IDs must follow on from the signature's own ID.
					SheetDetailDuplicateSignature duplicateSignature =
							signature.getSheetDetailSheetSetting(setting).getDuplicateSignature(signature.getSignatureID() + dup);

					duplicationCnt[0] = duplicateSignature.getAllPageCnt();
					duplicationCnt[1] = duplicateSignature.getAllNombleCnt();
					saddleStitchFrontCnt[0] = duplicateSignature.getSaddleFrontNum();
					List<SheetDetailSheet> sheetlist = duplicateSignature.getSheetList();

					// These running totals become the next signature's starting totals.
					allSignatureFinishCnt[0] += duplicateSignature.calcAllPageCnt();
					allSignatureFinishCnt[1] += duplicateSignature.getAllNombleCnt();
					for (SheetDetailSheet sheet : sheetlist) {
						sheet.setImpSheetNo(cnt);
						cnt++;
						// For a sheet with no back surface, only the first fold of each side is
						// numbered, because the break below leaves the fold loop after one pass.
						boolean back = sheet.isNoBackSurface();
						List<SheetDetailSheetSide> sheetSideList = sheet.getSideList();
						for (SheetDetailSheetSide side : sheetSideList) {
							List<SheetDetailFold> foldList = side.getFoldList();
							for (SheetDetailFold fold : foldList) {
								if (bindingType == BindingType.PERFECT_BOUND) {
									setPerfectStitchingPageNumber(fold, insOffset, preAllSignatureFinishCnt);
								} else if (bindingType == BindingType.SADDLE) {
									// When the fold's page and nombre counts match, the
									// duplicate's saddle front number splits front from back;
									// otherwise the front is half the duplicate's nombres.
									if (fold.getAllPageCnt() == fold.getAllNombleCnt(null, 0)) {
										saddleStitchFrontCnt[1] = saddleStitchFrontCnt[0];
									} else {
										saddleStitchFrontCnt[1] = duplicationCnt[1]/2;
									}
									setSaddleStitchingPageNumber(sec, fold, saddleStitchInsOffset, duplicationCnt, saddleStitchFrontCnt);
								} else if (bindingType == BindingType.PERFECT_BOUND_WITH_COVER) {
									// 表紙は必ず先頭ページ
									if (i == 0) {
										isCover = true;
										// Only the first signature is the cover; a duplicated
										// cover clears all page numbers and fails with ERROR_1.
										if (dupNum > 1) {
											// カバーの重ね面付け
											System.err.println("ERROR: setImpositionPageProgress() The cover overlaps. ");
											data.clearPageNumber();
											return ERROR_1;
										}
									} else {
										isCover = false;
									}
									setCasingInPageNumber(sec, fold, insOffset, isCover, duplicationCnt, preAllSignatureFinishCnt);
								}
								if (back == true) {
									break;
								}
							}
						}
					}
					// After the cover, the body offsets are set, not added, to half the cover
					// counts. For example, a 4-nombre cover takes 1 and 2 at the front and the
					// last two numbers at the back, and the body then starts at 3.
					if (isCover == true) {
						insOffset[0] = duplicationCnt[0] / 2;
						insOffset[1] = duplicationCnt[1] / 2;
					} else {
						if (bindingType == ImpConst.BindingType.SADDLE) {
							// Example: 16 pages requested and two nested 8-nombre duplicates with
							// 4 front nombres each. The first duplicate maps 1-4 to 1-4 and 5-8 to
							// 13-16; sec[1] then becomes 12 and the front offset 4, so the second
							// maps 1-4 to 5-8 and 5-8 to 9-12.
							sec[0] = sec[0] - (duplicationCnt[0] - saddleStitchFrontCnt[0]);	// 中綴じ時のノンブル
							saddleStitchInsOffset[0] += saddleStitchFrontCnt[0];
							sec[1] = sec[1] - (duplicationCnt[1] - saddleStitchFrontCnt[1]);	// 中綴じ時のノンブル
							saddleStitchInsOffset[1] += saddleStitchFrontCnt[1];
						}
						// Every non-cover duplicate advances the plain offsets, so the next
						// duplicate's nombre 1 follows the last number used here.
						insOffset[0] += duplicationCnt[0];
						insOffset[1] += duplicationCnt[1];
					}

				}
			}

			// Runs once per signature, after all of that signature's duplicates have been
			// numbered.
			setSheetPageNumber(signature);
		}

		// 面の付け替え
		updateImpFoldNo(data);

		return 0;
	}

	/**
	 * Gives every page cell a sheet page number that continues across the signature's duplicates
	 * and settings: its nombre plus the nombres of the duplicates visited before it. With two
	 * 8-nombre duplicates, nombre 3 of the second becomes 11. Unlike the main walk, this visits
	 * every fold, including those on sheets without a back surface.
	 */
	private boolean setSheetPageNumber(SheetDetailSignature signature){
		int counter = 0;
		for (int dup = 0; dup < signature.getDuplicationNum(); dup++) {
			for (int setting = 0; setting < signature.getSheetSettingListNum(); setting++) {
				SheetDetailDuplicateSignature duplicateSignature =
						signature.getSheetDetailSheetSetting(setting).getDuplicateSignature(signature.getSignatureID() + dup);
				List<SheetDetailSheet> sheetlist = duplicateSignature.getSheetList();
				for (SheetDetailSheet sheet : sheetlist) {
					List<SheetDetailSheetSide> sheetSideList = sheet.getSideList();
					for (SheetDetailSheetSide side : sheetSideList) {
						List<SheetDetailFold> foldList = side.getFoldList();
						for(SheetDetailFold fold : foldList){
							SheetDetailPageData[][] pageDataArray = fold.getPageArray();
							for(int dataY = 0; dataY < pageDataArray.length; dataY++){
								for(int dataX = 0; dataX < pageDataArray[dataY].length; dataX++){
									SheetDetailPageData pageData = pageDataArray[dataY][dataX];
									pageData.setSheetPageNumber(pageData.getNombre() + counter);
								}
							}
						}
					}
				}
				counter += duplicateSignature.getAllNombleCnt();
			}
		}
		return true;
	}

	/**
	 * 綴じ方が無線綴じの場合の面付けを行う。
	 * @param page 面付けを行う対象データ（ページ面）
	 * @param insOffset 計算に用いるオフセット値
	 * @param preAllSignatureFinishCnt 前のシグネチャまでの累計数
	 * @return 成功したらtrue
	 */
	private boolean setPerfectStitchingPageNumber(SheetDetailFold page, int[] insOffset, int[] preAllSignatureFinishCnt) throws Exception {
		SheetDetailPageData[][] pageDataArray = page.getPageArray();
		for(int dataY = 0; dataY < pageDataArray.length; dataY++){
			for(int dataX = 0; dataX < pageDataArray[dataY].length; dataX++){
				SheetDetailPageData pageData = pageDataArray[dataY][dataX];
				int printPageNumber = pageData.getOrder();
				int printNombleNumber = pageData.getNombre();
				// The page number is the nombre plus the nombres of all earlier duplicates; with
				// 16 earlier nombres, nombre 3 becomes 19. Print order is shifted the same way by
				// the page offset.
				pageData.setPageNumber(printNombleNumber + insOffset[1]);
				if (mIsFreeProgressed == true) {
					pageData.setEditableNumber4PageProgressFree(printNombleNumber + insOffset[1]);
					if (mIsRemake == false && pageData.getJobPageNumber() == 0) { // リメイク時以外設定されていなかったら設定
						// Counted from this signature's start by subtracting the pages before it;
						// set only while still 0.
						pageData.setJobPageNumber(printNombleNumber + insOffset[1] - preAllSignatureFinishCnt[0]);
					}
				} else {
					pageData.setEditableNumber(printNombleNumber + insOffset[1]);
				}
				pageData.setSignatureOrderNumber(printPageNumber + insOffset[0]);
			}
		}

		return true;
	}

	/**
	 * 綴じ方が中綴じの場合の面付けを行う。
	 * @param pAryPageNombrePlus
	 * @param page 面付けを行う対象データ（ページ面）
	 * @param insOffset 計算に用いるオフセット値
	 * @param duplicationCnt 重複枚数
	 * @param saddleStitchFrontCnt 中綴じの場合に用いる表の面
	 * @return 成功したらtrue
	 */
	private boolean setSaddleStitchingPageNumber(int[] pAryPageNombrePlus, SheetDetailFold page, int[] insOffset, int[] duplicationCnt, int[] saddleStitchFrontCnt) throws Exception {
		int nombleCounter = 0;
		SheetDetailPageData[][] pageDataArray = page.getPageArray();
		for(int dataY = 0; dataY < pageDataArray.length; dataY++){
			for(int dataX = 0; dataX < pageDataArray[dataY].length; dataX++){
				SheetDetailPageData pageData = pageDataArray[dataY][dataX];
				int printPageNumber = pageData.getOrder();
				int printNombleNumber = pageData.getNombre();
				// Nombres up to the front count form the front half and count up from the front
				// offset. The rest count down from the remaining total, so the duplicate's last
				// nombre lands on that total.
				if(printNombleNumber <= saddleStitchFrontCnt[1] ){
					// 表表紙面
					nombleCounter = insOffset[1] + printNombleNumber;
					pageData.setPageNumber(nombleCounter);
					if (mIsFreeProgressed == true) {
						pageData.setEditableNumber4PageProgressFree(nombleCounter);
						// In saddle binding the job page number is the raw nombre, and it is
						// filled whatever the remake flag says.
						if (pageData.getJobPageNumber() == 0) {
							pageData.setJobPageNumber(printNombleNumber);
						}
					} else {
						pageData.setEditableNumber(nombleCounter);
					}
				}else {
					// 左ＳＳインサートの場合は中に払い出されるページなので裏表紙面はない
					// 裏表紙面
					nombleCounter = printNombleNumber - duplicationCnt[1] + pAryPageNombrePlus[1];
					pageData.setPageNumber(nombleCounter);
					if (mIsFreeProgressed == true) {
						pageData.setEditableNumber4PageProgressFree(nombleCounter);
						if (pageData.getJobPageNumber() == 0) {
							pageData.setJobPageNumber(printNombleNumber);
						}
					} else {
						pageData.setEditableNumber(nombleCounter);
					}
				}

				// Print order is split the same way by the front page count; the back half is
				// placed from the larger of the two remaining totals.
				if(printPageNumber <= saddleStitchFrontCnt[0]){
					pageData.setSignatureOrderNumber(insOffset[0] + printPageNumber);
				}else {
					if( pAryPageNombrePlus[1] > pAryPageNombrePlus[0] ){
						pageData.setSignatureOrderNumber(printPageNumber - duplicationCnt[0] + pAryPageNombrePlus[1]);
					}else {
						pageData.setSignatureOrderNumber(printPageNumber - duplicationCnt[0] + pAryPageNombrePlus[0]);
					}
				}
			}
		}

		return true;
	}

	/**
	 * 綴じ方が表紙付き無線綴じの場合の面付けを行う。
	 * @param pAryPageNombrePlus
	 * @param page 面付けを行う対象データ（ページ面）
	 * @param insOffset 計算に用いるオフセット値
	 * @param isCover 表紙か否か
	 * @param duplicationCnt 重複部数の全ページ数・全ノンブル数
	 * @param preAllSignatureFinishCnt 前のシグネチャまでの累計数
	 * @return 成功したらtrue
	 */
	private boolean setCasingInPageNumber(int[] pAryPageNombrePlus, SheetDetailFold page, int[] insOffset, boolean isCover, int[] duplicationCnt, int[] preAllSignatureFinishCnt) throws Exception {
		// The cover is numbered as a saddle wrap split exactly in half, using the running offsets
		// as passed in; body signatures use perfect-bound numbering.
		if (isCover == true) {
			int[] saddleStitchFrontCnt = new int[2];
			saddleStitchFrontCnt[0] = duplicationCnt[0] / 2;
			saddleStitchFrontCnt[1] = duplicationCnt[1] / 2;
			return setSaddleStitchingPageNumber(pAryPageNombrePlus, page, insOffset, duplicationCnt, saddleStitchFrontCnt);
		}
		return setPerfectStitchingPageNumber(page, insOffset, preAllSignatureFinishCnt);
	}

	/**
	 * 面付け製本設定
	 * @param sheetDetailData 製本設定による面付け変更で参照する面付け計算情報
	 * @param isBookFlag 製本設定
	 * @param isTumblingFlag タンブリング設定
	 * @param isTumblingTwo タンブリング位置
	 * @param tumblingPageNumber タンブリングノンブル
	 * @param isRightTumbling タンブリング回転
	 * @param isAllTumbling 全面タンブリング
	 * @param isHalfTumbling 半ページタンブリング
	 * @param isOneSideTumbling 指定ページ以降を180度回転するか
	 * @return 成功したらtrue
	 */
	public boolean setTumbleBookSetting(SheetDetailData sheetDetailData ,boolean isBookFlag, boolean isTumblingFlag, boolean isTumblingTwo, int tumblingPageNumber, boolean isRightTumbling,
			boolean isAllTumbling , boolean isHalfTumbling, boolean isOneSideTumbling){

		List<SheetDetailSignature> list = sheetDetailData.getSignatureList().list();
		// The total nombre count is the top number that all-page tumbling counts back from.
		int pageNumberIndex = sheetDetailData.getAllNombleCnt();
		for (int i = 0; i < list.size(); i++) {
			SheetDetailSignature signature = list.get(i);
			int dupNum = signature.getDuplicationNum();
			int settingNum = signature.getSheetSettingListNum();

			for (int dup = 0; dup < dupNum; dup++) {
				for (int setting = 0; setting < settingNum; setting++) {
					SheetDetailSheetSetting spn = signature.getSheetDetailSheetSetting(setting);
					SheetDetailDuplicateSignature duplicateSignature =
							spn.getDuplicateSignature(signature.getSignatureID() + dup);

					List<SheetDetailSheet> sheetlist = duplicateSignature.getSheetList();
					for (SheetDetailSheet sheet : sheetlist) {
						boolean back = sheet.isNoBackSurface();
						List<SheetDetailSheetSide> sheetSideList = sheet.getSideList();
						for (SheetDetailSheetSide side : sheetSideList) {
							List<SheetDetailFold> foldList = side.getFoldList();
							for (SheetDetailFold fold : foldList) {
								SheetDetailPageData[][] pageDataArray = fold.getPageArray();
								for(int dataY = 0; dataY < pageDataArray.length; dataY++){
									for(int dataX = 0; dataX < pageDataArray[dataY].length; dataX++){
										SheetDetailPageData pageData = pageDataArray[dataY][dataX];
										// With tumbling off, the walk changes nothing.
										if(isTumblingFlag == true){
											// 全て0クリア(タンブルがないものは180回転していることがあるため一旦0度にする)
											pageData.setTumblingRotate(0);

											int finishedNumber = pageData.getPageNumber();
											// 現在の割付ページ数が指定値(tumblingPageNumber)以上
											if (finishedNumber >= tumblingPageNumber) {
												// 全面ずらし
												if(isAllTumbling == true ){
													// Pages from the threshold onward are reversed
													// against the total: with 16 nombres and threshold
													// 9, page 9 becomes 16 and page 16 becomes 9.
													// Earlier pages keep their numbers.
													int count = pageNumberIndex -(finishedNumber - tumblingPageNumber);
													pageData.setPageNumber(count);
													if(mIsFreeProgressed == true){
														pageData.setEditableNumber4PageProgressFree(count);
													}else{
														pageData.setEditableNumber(count);
													}
												}

												// 180度回転
												if(isOneSideTumbling == true ){
													// Rotation applies to every page at or past the
													// threshold, independent of renumbering; pages
													// before it stay at 0 after the reset above.
													pageData.setTumblingRotate(180);
												}
											}
										}
									}
								}

								// Same rule as the numbering walk: for sheets without a back
								// surface, only the first fold per side is touched.
								if(back == true){
									break;
								}
							}
						}
					}
				}
			}
		}

		return true;
	}

	/**
	 * デバッグ用出力
	 * @param sheetDetailData
	 */
	@SuppressWarnings("unused")
	private void debugPrint(SheetDetailData sheetDetailData){
		// Prints each page cell as fold number, row and column. Rows and columns are bounded by
		// the fold's max height and width, not by the array lengths.
		if(sheetDetailData == null){
			return;
		}
		List<SheetDetailSignature> list = sheetDetailData.getSignatureList().list();
		SheetDetailSignature signature = null;
		SheetDetailSheetSetting holdingSettting = null;
		SheetDetailDuplicateSignature duplicateSignature = null;
		SheetDetailFold fold = null;
		SheetDetailPageData[][] pageDataArray = null;

		for(int signatureIndex = 0; signatureIndex < list.size(); signatureIndex++){
			signature = list.get(signatureIndex);

			for(int signaturesIndex = 0; signaturesIndex < signature.getDuplicationNum(); signaturesIndex++){

				for(int sheetSettingListIndex = 0; sheetSettingListIndex < signature.getSheetSettingListNum(); sheetSettingListIndex++){
					holdingSettting = signature.getSheetSettingList().get(sheetSettingListIndex);
					duplicateSignature = holdingSettting.getDuplicateList().get(signaturesIndex);

					for(int sheetIndex = 0; sheetIndex < duplicateSignature.getSheetDetailSheetNum(); sheetIndex++){
						for(int sheetsIndex = 0; sheetsIndex < duplicateSignature.getSheetDetailSheet(sheetIndex).getSideList().size(); sheetsIndex++){
							for(int sideIndex = 0; sideIndex < duplicateSignature.getSheetDetailSheet(sheetIndex).getSideList().get(sheetsIndex).getFoldList().size(); sideIndex++){
								fold = duplicateSignature.getSheetDetailSheet(sheetIndex).getSideList().get(sheetsIndex).getFoldList().get(sideIndex);

								pageDataArray = fold.getPageArray();

								for(int dataY = 0; dataY < fold.getMaxHeight(); dataY++){
									for(int dataX = 0; dataX < fold.getMaxWidth(); dataX++){
										System.out.println("[" + fold.getImpFoldNo() + "][" + dataY + "][" + dataX + "]:" + pageDataArray[dataY][dataX].getPrintString());
									}
								}
							}
						}
					}
				}
			}
		}

	}

	/**
	 * Read by perfect and saddle numbering and by all-page tumbling to pick the editable-number
	 * setter.
	 */
	public void setIsFreeProgressed(boolean isFreeProgressed){
		mIsFreeProgressed = isFreeProgressed;
	}

	/**
	 * When true, perfect-bound numbering leaves job page numbers unset even if they are 0.
	 */
	public void setIsRemake(boolean isRemake){
		mIsRemake = isRemake;
	}

	/**
	 * 面番号の振りかえ
	 * @param sheetDetailData
	 */
	private void updateImpFoldNo(SheetDetailData sheetDetailData){
		// Every fold on every side of a sheet gets that sheet's number. Numbers start at 1 and
		// rise once per sheet, in signature, duplicate and setting order; null data does nothing.
		// Duplicates are taken here by list position, not by ID.
		if(sheetDetailData == null){
			return;
		}
		List<SheetDetailSignature> list = sheetDetailData.getSignatureList().list();
		SheetDetailSignature signature = null;
		SheetDetailSheetSetting holdingSettting = null;
		SheetDetailDuplicateSignature duplicateSignature = null;
		int count = 1;
		for(int signatureIndex = 0; signatureIndex < list.size(); signatureIndex++){
			signature = list.get(signatureIndex);

			for(int signaturesIndex = 0; signaturesIndex < signature.getDuplicationNum(); signaturesIndex++){

				for(int sheetSettingListIndex = 0; sheetSettingListIndex < signature.getSheetSettingListNum(); sheetSettingListIndex++){
					holdingSettting = signature.getSheetSettingList().get(sheetSettingListIndex);
					duplicateSignature = holdingSettting.getDuplicateList().get(signaturesIndex);

					for(int sheetIndex = 0; sheetIndex < duplicateSignature.getSheetDetailSheetNum(); sheetIndex++){

						for(int sheetSideListIndex = 0; sheetSideListIndex < duplicateSignature.getSheetDetailSheet(sheetIndex).getSideList().size(); sheetSideListIndex++){

							for(int sheetsIndex = 0; sheetsIndex < duplicateSignature.getSheetDetailSheet(sheetIndex).getSideList().get(sheetSideListIndex).getFoldList().size(); sheetsIndex++){
								duplicateSignature.getSheetDetailSheet(sheetIndex).getSideList().get(sheetSideListIndex).getFoldList().get(sheetsIndex).setImpFoldNo(count);
							}
						}
						count++;
					}
				}
			}
		}
	}
}
