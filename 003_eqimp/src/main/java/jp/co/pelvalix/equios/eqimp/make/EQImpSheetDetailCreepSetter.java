/*
 * Computes per-page creep offsets and corner creep points for a tree that runs from sorted
 * signatures through sheet settings, duplicate signatures, sheets, sides and folds down to 2D
 * arrays of page data. The constructor or setCreepInfo first stores the settings in fields.
 * calcSheetDetailCreepOffset then fills offsets through the saddle-stitch or perfect-bound path
 * and may assign jog-edge offsets on one axis. Last, it resets the corner points and recomputes
 * them for size magnification. Both main paths take their values from calcPageCreep, which reads
 * the widening, base-point and total fields; the automatic perfect-bound path rewrites those
 * fields before each call.
 */
package jp.co.pelvalix.equios.eqimp.make;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.SortSignatureList;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailDuplicateSignature;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailPageData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailSheet;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailSheetSetting;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailSheetSide;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailSignature;

/**
 * シート詳細のクリープ補正値を計算する
 */
public class EQImpSheetDetailCreepSetter {

	/**
	 * Binding type; it selects the saddle or perfect-bound path and whether the cover duplicate is
	 * skipped. The no-arg constructor leaves this and the other enum fields null, and
	 * calcSheetDetailCreepOffset calls equals on it, so setCreepInfo must run first.
	 */
	private ImpConst.BindingType mBindType = null;

	/**
	 * Paper thickness used by the jog-edge offsets and the automatic perfect-bound widening; the
	 * eight-argument constructor sets it to 0, which makes all of those offsets 0.
	 */
	private double mPaperThickness = 0;
	/**
	 * GUTTER selects one parity rule in calcPageCreep and bleed value 2 in the matrix point
	 * search; any other direction uses the opposite parity and bleed value 3.
	 */
	private ImpConst.CreepDirection mCreepDirection = null;
	/**
	 * Only BINDINGSIDE_AND_JOGEDGE changes behaviour here: it enables the jog-edge pass and makes
	 * matrix points corners instead of edges.
	 */
	private ImpConst.CreepType mCreepType = null;
	/**
	 * Read only on the perfect-bound path, where PAPERTHICKNESS_AUTOMATICALLY replaces the stored
	 * widening, base point and total with values derived from paper thickness.
	 */
	private ImpConst.CreepAmount mCreepAmount = null;
	/**
	 * Only SIZE_MAGNIFICATION triggers the matrix point calculation; with any other method every
	 * point on the first two sides stays null after the reset.
	 */
	private ImpConst.CreepMethod mCreepMethod = null;
	/**
	 * Together with mCreepBasePoint and mCreepTotal, the input to calcPageCreep; after an
	 * automatic perfect-bound run all three hold the values of the last fold processed.
	 */
	private double mClipAreaWidening = 0;
	private double mCreepBasePoint = 0;
	private double mCreepTotal = 0;
	/**
	 * LEFT or RIGHT writes calcPageCreep values into the X slot, anything else into Y; LEFT and
	 * BOTTOM share one parity rule. In the jog-edge pass TOP or BOTTOM writes X instead.
	 */
	private ImpConst.StichType mStichType = null;
	/**
	 * FOOT or LEFT mirrors each jog-edge offset around its base value.
	 */
	private ImpConst.BagDirection mBagDirection = null;
	/**
	 * Page total entered by the user; when it exceeds the counted pages, the saddle path moves
	 * second-half page numbers down by the difference.
	 */
	private int mUserSetAllPageCnt = 0;

	/**
	 * コンストラクタ
	 */
	public EQImpSheetDetailCreepSetter() {

	}

	/**
	 * コンストラクタ
	 * @param stichType ImpConst.StichType ステープルの種類
	 * @param bindType ImpConst.BindingType 製本の種類
	 * @param bagDirection ImpConst.BagDirection 袋とじの方向
	 * @param creepDirection ImpConst.CreepDirection クリープの方向
	 * @param clipAreaWideninge double クリープエリアの広がり
	 * @param creepBasePoint double クリープの基準点
	 * @param creepTotal double クリープの総計
	 * @param userSetAllPageCnt int ページ設定画面で指定された総ページ数
	 */
	public EQImpSheetDetailCreepSetter(ImpConst.StichType stichType, ImpConst.BindingType bindType,
			ImpConst.BagDirection bagDirection, ImpConst.CreepDirection creepDirection,
			double clipAreaWideninge, double creepBasePoint, double creepTotal, int userSetAllPageCnt) {

		// Fixes creep type to binding side only, amount to a specified value, method to position
		// shift and paper thickness to 0. An object built here therefore gets no jog-edge offsets,
		// automatic amounts or matrix points until setCreepInfo is called again.
		setCreepInfo(stichType, bindType, bagDirection,
				ImpConst.CreepType.BINDINGSIDE,
				ImpConst.CreepAmount.SPECIFY_VALUE, // デフォルトは値指定
				creepDirection,
				ImpConst.CreepMethod.SHIFT_POSITION,
				clipAreaWideninge, creepBasePoint, creepTotal,
				0, userSetAllPageCnt);
	}

	/**
	 * クリープ情報をセット
	 * @param stichType ImpConst.StichType ステープルの種類
	 * @param bindType ImpConst.BindingType 製本の種類
	 * @param bagDirection ImpConst.BagDirection 袋とじの方向
	 * @param creepType ImpConst.CreepType クリープの種類
	 * @param creepAmount ImpConst.CreepAmount クリープ量の指定方法
	 * @param creepDirection ImpConst.CreepDirection クリープの方向
	 * @param creepMethod ImpConst.CreepMethod クリープの方法
	 * @param clipAreaWideninge double クリープエリアの広がり
	 * @param creepBasePoint double クリープの基準点
	 * @param creepTotal double クリープの総計
	 * @param paperTickness double 用紙の厚さ
	 * @param userSetAllPageCnt int ページ設定画面で指定された総ページ数
	 */
	public void setCreepInfo(ImpConst.StichType stichType, ImpConst.BindingType bindType,
			ImpConst.BagDirection bagDirection, ImpConst.CreepType creepType,
			ImpConst.CreepAmount creepAmount, ImpConst.CreepDirection creepDirection,
			ImpConst.CreepMethod creepMethod,
			double clipAreaWideninge, double creepBasePoint, double creepTotal,
			double paperTickness, int userSetAllPageCnt) {
		
		// Plain stores with no checks; every calculation reads these fields, so a later call
		// replaces the configuration for all subsequent runs.
		this.mStichType = stichType;
		this.mBindType = bindType;
		this.mBagDirection = bagDirection;
		mCreepType = creepType;
		mCreepAmount = creepAmount;
		mCreepDirection = creepDirection;
		mCreepMethod = creepMethod;
		mClipAreaWidening = clipAreaWideninge;
		mCreepBasePoint = creepBasePoint;
		mCreepTotal = creepTotal;
		mPaperThickness = paperTickness;
		mUserSetAllPageCnt = userSetAllPageCnt;
	}

	/**
	 * クリープのオフセットを計算する
	 * @param pageCnt int 総ページ数
	 * @param sortSignatureList SortSignatureList ソート済みの折丁詳細情報
	 * @throws Exception
	 */
	public void calcSheetDetailCreepOffset(int pageCnt, SortSignatureList sortSignatureList) throws Exception {

		// クリープのオフセット計算
		if (mBindType.equals(ImpConst.BindingType.SADDLE)) {
			// This path returns without touching any page when pageCnt is 2 or less.
			calcSheetDetailCreepOffset_SaddleStitch(pageCnt, sortSignatureList);

		} else {
			// Every other binding type, PERFECT_BOUND_WITH_COVER included, takes the perfect-bound
			// path.
			calcSheetDetailCreepOffset_PerfectBound(pageCnt, sortSignatureList);
		}

		// ジョグエッジのオフセット計算
		if (mCreepType == ImpConst.CreepType.BINDINGSIDE_AND_JOGEDGE) {
			// Runs after the main pass and assigns a single element of the array returned by
			// getCreepOffset, only on folds large enough to qualify.
			calcSheetDetailCreepOffset_JogEdge(sortSignatureList);
		}

		// ポイントの初期化
		clearSheetDetailCreepMatrixPoint(sortSignatureList);
		// 拡大縮小の場合のみ
		if (mCreepMethod == ImpConst.CreepMethod.SIZE_MAGNIFICATION) {
			// 四隅のクリープ補正ポイントの計算
			calcSheetDetailCreepMatrixPoint(sortSignatureList);
		}

	}
	/**
	 * 折丁詳細情報を元に、四隅のクリープ補正ポイントを消す
	 *  @param sortSignatureList SortSignatureList ソート済みの折丁詳細情報
	 * @throws Exception
	 */
	private void clearSheetDetailCreepMatrixPoint(SortSignatureList sortSignatureList) throws Exception {

		// Resets matrix points before any recalculation, so a method other than size magnification
		// leaves no point from an earlier run on the first two sides.
		List signatureList = sortSignatureList.list();
		for (int i = 0; i < signatureList.size(); i++) {

			SheetDetailSignature signature = (SheetDetailSignature) signatureList.get(i);

			List sheetSettingList = signature.getSheetSettingList();

			for (Object element : sheetSettingList) {

				SheetDetailSheetSetting sheetSetting = (SheetDetailSheetSetting) element;

				List duplicateList = sheetSetting.getDuplicateList();

				for (Object element2 : duplicateList) {

					SheetDetailDuplicateSignature duplicate = (SheetDetailDuplicateSignature) element2;

					List sheetList = duplicate.getSheetList();
					for (Object element3 : sheetList) {

						SheetDetailSheet sheet = (SheetDetailSheet) element3;

						// 表面はshiftFlg:0, 裏面はshiftFlg:1
						for (int shiftFlg = 0; shiftFlg < 2; shiftFlg++) {

							// サイドに着目
							if (shiftFlg < sheet.getSideList().size()) {

								// Only sides 0 and 1 are visited; a sheet with a single side skips
								// index 1 through the size check above.
								List foldList = sheet.getSideList().get(shiftFlg).getFoldList();

								for (Object element4 : foldList) {

									SheetDetailFold fold = (SheetDetailFold) element4;

									SheetDetailPageData[][] pageDataArray = fold.getPageArray();

									for (int y = 0; y < pageDataArray.length; y++) {
										for (int x = 0; x < pageDataArray[y].length; x++) {

											// Null means the page has no creep matrix point.
											pageDataArray[y][x].setCreepMatrixPoint(null);
										}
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
	 * 折丁詳細情報を元に、四隅のクリープ補正ポイントを計算する
	 *  @param sortSignatureList SortSignatureList ソート済みの折丁詳細情報
	 * @throws Exception
	 */
	private void calcSheetDetailCreepMatrixPoint(SortSignatureList sortSignatureList) throws Exception {

		// Same traversal as the reset. For each page the sides are tested in the order top,
		// bottom, left, right for the bleed type that matches the creep direction, and the first
		// match decides the point.
		List signatureList = sortSignatureList.list();
		for (int i = 0; i < signatureList.size(); i++) {

			SheetDetailSignature signature = (SheetDetailSignature) signatureList.get(i);

			List sheetSettingList = signature.getSheetSettingList();

			for (Object element : sheetSettingList) {

				SheetDetailSheetSetting sheetSetting = (SheetDetailSheetSetting) element;

				List duplicateList = sheetSetting.getDuplicateList();

				for (Object element2 : duplicateList) {

					SheetDetailDuplicateSignature duplicate = (SheetDetailDuplicateSignature) element2;

					List sheetList = duplicate.getSheetList();
					for (Object element3 : sheetList) {

						// シートを1枚単位で処理
						SheetDetailSheet sheet = (SheetDetailSheet) element3;

						// 表面はshiftFlg:0, 裏面はshiftFlg:1
						for (int shiftFlg = 0; shiftFlg < 2; shiftFlg++) {

							// サイドに着目
							if (shiftFlg < sheet.getSideList().size()) {

								List foldList = sheet.getSideList().get(shiftFlg).getFoldList();

								for (Object element4 : foldList) {

									SheetDetailFold fold = (SheetDetailFold) element4;

									SheetDetailPageData[][] pageDataArray = fold.getPageArray();

									for (int y = 0; y < pageDataArray.length; y++) {
										for (int x = 0; x < pageDataArray[y].length; x++) {

											SheetDetailPageData pageData = pageDataArray[y][x];

											// 背移動の場合
											if (mCreepDirection.equals(ImpConst.CreepDirection.GUTTER)) {

												// Gutter shift looks for bleed type 2. Example: top
												// 2 with left 0 gives TOP_LEFT when the jog edge is
												// also corrected and TOP otherwise; top 2 with a
												// nonzero left gives TOP_RIGHT.
												if (pageData.getBleedTypeTop() == 2) {
													if (mCreepType == ImpConst.CreepType.BINDINGSIDE_AND_JOGEDGE) {
														if (pageData.getBleedTypeLeft() == 0) {
															pageData.setCreepMatrixPoint(
																	ImpConst.CreepMatrixPoint.TOP_LEFT.getName());
														} else {
															pageData.setCreepMatrixPoint(
																	ImpConst.CreepMatrixPoint.TOP_RIGHT.getName());
														}
													} else {
														pageData.setCreepMatrixPoint(
																ImpConst.CreepMatrixPoint.TOP.getName());
													}
												} else if (pageData.getBleedTypeBottom() == 2) {
													if (mCreepType == ImpConst.CreepType.BINDINGSIDE_AND_JOGEDGE) {
														if (pageData.getBleedTypeLeft() == 0) {
															pageData.setCreepMatrixPoint(
																	ImpConst.CreepMatrixPoint.BOTTOM_LEFT.getName());
														} else {
															pageData.setCreepMatrixPoint(
																	ImpConst.CreepMatrixPoint.BOTTOM_RIGHT.getName());
														}
													} else {
														pageData.setCreepMatrixPoint(
																ImpConst.CreepMatrixPoint.BOTTOM.getName());
													}
												} else if (pageData.getBleedTypeLeft() == 2) {
													// Reached only when neither top nor bottom matched;
													// the corner is then chosen by whether the top bleed
													// type is 0.
													if (mCreepType == ImpConst.CreepType.BINDINGSIDE_AND_JOGEDGE) {
														if (pageData.getBleedTypeTop() == 0) {
															pageData.setCreepMatrixPoint(
																	ImpConst.CreepMatrixPoint.TOP_LEFT.getName());
														} else {
															pageData.setCreepMatrixPoint(
																	ImpConst.CreepMatrixPoint.BOTTOM_LEFT.getName());
														}
													} else {
														pageData.setCreepMatrixPoint(
																ImpConst.CreepMatrixPoint.LEFT.getName());
													}
												} else if (pageData.getBleedTypeRight() == 2) {
													if (mCreepType == ImpConst.CreepType.BINDINGSIDE_AND_JOGEDGE) {
														if (pageData.getBleedTypeTop() == 0) {
															pageData.setCreepMatrixPoint(
																	ImpConst.CreepMatrixPoint.TOP_RIGHT.getName());
														} else {
															pageData.setCreepMatrixPoint(
																	ImpConst.CreepMatrixPoint.BOTTOM_RIGHT.getName());
														}
													} else {
														pageData.setCreepMatrixPoint(
																ImpConst.CreepMatrixPoint.RIGHT.getName());
													}
												}

											// 小口移動の場合
											} else {

												// Fore-edge shift uses bleed type 3 with the same
												// side order and corner rules as the gutter branch;
												// a page with no matching side keeps the null set by
												// the reset.
												if (pageData.getBleedTypeTop() == 3) {
													if (mCreepType == ImpConst.CreepType.BINDINGSIDE_AND_JOGEDGE) {
														if (pageData.getBleedTypeLeft() == 0) {
															pageData.setCreepMatrixPoint(
																	ImpConst.CreepMatrixPoint.TOP_LEFT.getName());
														} else {
															pageData.setCreepMatrixPoint(
																	ImpConst.CreepMatrixPoint.TOP_RIGHT.getName());
														}
													} else {
														pageData.setCreepMatrixPoint(
																ImpConst.CreepMatrixPoint.TOP.getName());
													}
												} else if (pageData.getBleedTypeBottom() == 3) {
													if (mCreepType == ImpConst.CreepType.BINDINGSIDE_AND_JOGEDGE) {
														if (pageData.getBleedTypeLeft() == 0) {
															pageData.setCreepMatrixPoint(
																	ImpConst.CreepMatrixPoint.BOTTOM_LEFT.getName());
														} else {
															pageData.setCreepMatrixPoint(
																	ImpConst.CreepMatrixPoint.BOTTOM_RIGHT.getName());
														}
													} else {
														pageData.setCreepMatrixPoint(
																ImpConst.CreepMatrixPoint.BOTTOM.getName());
													}
												} else if (pageData.getBleedTypeLeft() == 3) {
													if (mCreepType == ImpConst.CreepType.BINDINGSIDE_AND_JOGEDGE) {
														if (pageData.getBleedTypeTop() == 0) {
															pageData.setCreepMatrixPoint(
																	ImpConst.CreepMatrixPoint.TOP_LEFT.getName());
														} else {
															pageData.setCreepMatrixPoint(
																	ImpConst.CreepMatrixPoint.BOTTOM_LEFT.getName());
														}
													} else {
														pageData.setCreepMatrixPoint(
																ImpConst.CreepMatrixPoint.LEFT.getName());
													}
												} else if (pageData.getBleedTypeRight() == 3) {
													if (mCreepType == ImpConst.CreepType.BINDINGSIDE_AND_JOGEDGE) {
														if (pageData.getBleedTypeTop() == 0) {
															pageData.setCreepMatrixPoint(
																	ImpConst.CreepMatrixPoint.TOP_RIGHT.getName());
														} else {
															pageData.setCreepMatrixPoint(
																	ImpConst.CreepMatrixPoint.BOTTOM_RIGHT.getName());
														}
													} else {
														pageData.setCreepMatrixPoint(
																ImpConst.CreepMatrixPoint.RIGHT.getName());
													}
												}
											}
										}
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
	 * ジョグエッジを考慮したクリープオフセットの計算
	 * @param sortSignatureList ソート済みの折丁詳細情報
	 * @throws Exception
	 */
	private void calcSheetDetailCreepOffset_JogEdge(SortSignatureList sortSignatureList) throws Exception {

		// Works per duplicate signature. It first totals the page cells for each fold index over
		// all sheets, then shifts the pages of qualifying folds in paper-thickness steps.
		List signatureList = sortSignatureList.list();
		for (int i = 0; i < signatureList.size(); i++) {

			SheetDetailSignature signature = (SheetDetailSignature) signatureList.get(i);

			List sheetSettingList = signature.getSheetSettingList();

			for (Object element : sheetSettingList) {

				SheetDetailSheetSetting sheetSetting = (SheetDetailSheetSetting) element;

				List duplicateList = sheetSetting.getDuplicateList();

				for (Object element2 : duplicateList) {

					SheetDetailDuplicateSignature duplicate = (SheetDetailDuplicateSignature) element2;

					// Sized from the first sheet's fold count; later sheets add into the same
					// indices, so they are expected to have no more folds than the first.
					int[] foldPageCount = null;
					// Becomes false as soon as any sheet lacks a back surface, and then applies to
					// the whole duplicate.
					boolean isTwoSide = true;

					// 折数毎の最大ページ数を取得
					List sheetList = duplicate.getSheetList();
					for (Object element3 : sheetList) {

						// シートを1枚単位で処理
						SheetDetailSheet sheet = (SheetDetailSheet) element3;

						SheetDetailSheetSide sideTop = sheet.getSideList().get(0);
						SheetDetailSheetSide sideBack = null;

						if (!sheet.isNoBackSurface()) {
							sideBack = sheet.getSideList().get(1);
						} else {
							isTwoSide = false;
						}

						int foldCnt = sideTop.getFoldList().size();

						if (foldPageCount == null) {
							foldPageCount = new int[foldCnt];
						}

						// 折数毎の最大ページ数を取得
						for (int iFold = 0; iFold < foldCnt; iFold++) {

							SheetDetailFold fold = sideTop.getFoldList().get(iFold);
							// Adds maxWidth × maxHeight of the front fold, and the same amount
							// again when a back side exists; the back fold's own size is not read.
							// A 4×2 fold on a two-sided sheet adds 16.
							foldPageCount[iFold] += fold.getMaxWidth() * fold.getMaxHeight();

							if (sideBack != null) {
								foldPageCount[iFold] += fold.getMaxWidth() * fold.getMaxHeight();
							}
						}
					}

					// 有効なページ数のみ、中折したページをずらしていく
					for (int iFold = 0; iFold < foldPageCount.length; iFold++) {

						// A fold must exceed 8 cells (two-sided) or 4 (one-sided), and half its
						// count must be even; for example, 10 two-sided cells pass the size test
						// but give half 5, so nothing shifts.
						if (isTwoSide ? (foldPageCount[iFold] > 8) : (foldPageCount[iFold] > 4)) {

							int midPages = foldPageCount[iFold] / 2;

							// ページ数が偶数の場合
							if (midPages % 2 == 0) {

								// シートを1枚単位で処理
								for (Object element3 : sheetList) {

									SheetDetailSheet sheet = (SheetDetailSheet) element3;

									SheetDetailSheetSide sideTop = sheet.getSideList().get(0);
									SheetDetailSheetSide sideBack = null;
									SheetDetailPageData pageData = null;
									int offsetOrder = 0;
									double offset = 0;

									SheetDetailFold fold = sideTop.getFoldList().get(iFold);

									// 両面印刷の場合
									if (isTwoSide) {

										sideBack = sheet.getSideList().get(1);
										// midPages is reused here as a quarter of the count, and
										// an odd quarter skips this sheet; 36 cells pass the outer
										// test (half 18) but give a quarter of 9 and are skipped.
										midPages = foldPageCount[iFold] / 2 / 2;

										// 中折りのページ数が奇数の場合は処理しない
										if (midPages % 2 != 0) {
											continue;
										}

										// 中折りのページ数/2*紙厚分を基本のオフセット値とする
										int midPagecount = midPages / 2;
										// Largest offset is thickness × (quarter/2 − 1); with 16
										// cells and thickness 0.1 the quarter is 4, midPagecount
										// 2, and the base 0.1.
										double baseOffset =  mPaperThickness * (midPagecount - 1);

										SheetDetailPageData[][] pageDataArray = null;

										// 表裏のループ
										for (int iFR = 0; iFR < 2; iFR++) {

											if (iFR == 0) {
												pageDataArray = fold.getPageArray();

											} else {

												// The second round swaps in the back side's fold at
												// the same index; fold is local to each sheet, so
												// the next sheet starts again from its front fold.
												fold = sideBack.getFoldList().get(iFold);
												pageDataArray = fold.getPageArray();
											}

											for (int iRow = 0; iRow < pageDataArray.length; iRow++) {
												for (int iCol = 0; iCol < pageDataArray[iRow].length; iCol++) {

													pageData = pageDataArray[iRow][iCol];
													offsetOrder = pageData.getOrder();

													// 折られた前後で、どちら側に位置するかで計算が変わる
													if (offsetOrder > foldPageCount[iFold] / 2) {

														// Orders in the second half are folded onto the
														// first half so both halves get the same profile;
														// with 16 cells, order 9 becomes 1.
														offsetOrder = pageData.getOrder() - foldPageCount[iFold] / 2;
													}

													midPages = foldPageCount[iFold] / 2 / 2;

													if (offsetOrder <= midPages) {
														// The offset drops by one thickness for every two
														// pages away from the middle. With 16 cells and
														// thickness 0.1, orders 1, 4, 5 and 8 give
														// midPagecount 2, 1, 1, 2 and offsets 0, 0.1, 0.1,
														// 0.
														midPagecount = (midPages - (offsetOrder - 1) + 1) / 2;
														offset = baseOffset - mPaperThickness * (midPagecount - 1);

													} else {
														midPagecount = (offsetOrder - midPages + 1) / 2;
														offset = baseOffset - mPaperThickness * (midPagecount - 1);
													}

													// 袋とじの方向が下または左の場合
													if (mBagDirection == ImpConst.BagDirection.FOOT
															|| mBagDirection == ImpConst.BagDirection.LEFT) {

														// Mirrors the profile around the base: with base 0.1
														// the outer pages become 0.1 and the middle pages 0.
														offset = baseOffset - offset;
													}

													// ステープルが上または下の場合
													if (mStichType == ImpConst.StichType.TOP
															|| mStichType == ImpConst.StichType.BOTTOM) {

														// TOP or BOTTOM stitching writes X (index 0), any
														// other writes Y (index 1); the other element is not
														// assigned here.
														pageData.getCreepOffset()[0] = offset;

													} else {
														pageData.getCreepOffset()[1] = offset;
													}
												}
											}
										}

									} else {
										// 表面だけの場合

										// 中折りのページ数/2*紙厚分を基本のオフセット値とする
										int midPagecount = foldPageCount[iFold] / 2 / 2;
										// One-sided variant uses the quarter directly, so the base
										// is thickness × (count/4 − 1); 8 cells at thickness 0.1
										// give 0.1.
										double baseOffset =  mPaperThickness * (midPagecount - 1);

										SheetDetailPageData[][] pageDataArray = fold.getPageArray();

										for (int iRow = 0; iRow < pageDataArray.length; iRow++) {
											for (int iCol = 0; iCol < pageDataArray[iRow].length; iCol++) {

												pageData = pageDataArray[iRow][iCol];
												offsetOrder = pageData.getOrder();

												// 折られた前後で、どちら側に位置するかで計算が変わる
												if (offsetOrder > foldPageCount[iFold] / 2) {

													offsetOrder = pageData.getOrder() - foldPageCount[iFold] / 2;
												}

												midPages = foldPageCount[iFold] / 2 / 2;

												if (offsetOrder <= midPages) {
													// Steps by one thickness per page rather than per
													// two pages; with 8 cells, orders 1, 2, 3 and 4 give
													// 0, 0.1, 0.1, 0.
													offset = baseOffset - mPaperThickness * (midPages - offsetOrder + 1 - 1);

												} else {
													offset = baseOffset - mPaperThickness * (offsetOrder - midPages - 1);
												}

												// 袋とじの方向が下または左の場合
												if (mBagDirection == ImpConst.BagDirection.FOOT
														|| mBagDirection == ImpConst.BagDirection.LEFT) {

													offset = baseOffset - offset;
												}
												// ステープルが上または下の場合
												if (mStichType == ImpConst.StichType.TOP
														|| mStichType == ImpConst.StichType.BOTTOM) {

													pageData.getCreepOffset()[0] = offset;

												} else {
													pageData.getCreepOffset()[1] = offset;
												}
											}
										}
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
	 * 折丁詳細情報のクリープオフセット値を0に戻す
	 * @param sortSignatureList ソート済みの折丁詳細情報
	 * @throws Exception
	 */
	public void clearSheetDetailCreepOffset(SortSignatureList sortSignatureList) throws Exception {

			// Sets both offset components of every page on every side to 0; unlike the matrix
			// point reset, calcSheetDetailCreepOffset does not call it.
			List signatureList = sortSignatureList.list();
			for (int i = 0; i < signatureList.size(); i++) {

				SheetDetailSignature signature = (SheetDetailSignature) signatureList.get(i);

				List sheetSettingList = signature.getSheetSettingList();

				for (Object element : sheetSettingList) {

					SheetDetailSheetSetting sheetSetting = (SheetDetailSheetSetting) element;

					List duplicateList = sheetSetting.getDuplicateList();

					for (Object element2 : duplicateList) {

						SheetDetailDuplicateSignature duplicate = (SheetDetailDuplicateSignature) element2;

						List sheetList = duplicate.getSheetList();
						for (Object element3 : sheetList) {

							SheetDetailSheet sheet = (SheetDetailSheet) element3;

							List sideList = sheet.getSideList();
							for (Object element4 : sideList) {

								SheetDetailSheetSide side = (SheetDetailSheetSide) element4;

								List foldList = side.getFoldList();
								for (Object element5 : foldList) {

									SheetDetailFold fold = (SheetDetailFold) element5;

									SheetDetailPageData[][] pageDataArray = fold.getPageArray();

									for (int y = 0; y < pageDataArray.length; y++) {
										for (int x = 0; x < pageDataArray[y].length; x++) {

											pageDataArray[y][x].setCreepOffset(0, 0);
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
	 * 中綴じの場合のクリープ修正
	 * @param pageCnt 総ページ数
	 * @param sortSignatureList ソート済みの折丁詳細情報
	 * @throws Exception
	 */
	private void calcSheetDetailCreepOffset_SaddleStitch(int pageCnt, SortSignatureList sortSignatureList)
			throws Exception {

		// Makes two passes in the same sheet order. The first records one insert-position entry
		// per sheet plus the gathered page total. The second maps each page to a position in the
		// whole gathered set and copies that position's entry from calcPageCreep.
		List signatureList = sortSignatureList.list();

		List<double[]> pageCreepList = null;

		SheetDetailDuplicateSignature signatureSet = null;

		SheetDetailDuplicateSignature singleSidePage = null;

		// 丁合全体のページ数
		int sigPageCnt = 0;

		// シート毎の {挿入位置, 後半側の位置, 片面フラグ} のリスト
		List<int[]> shitagomiList = new ArrayList<int[]>();

		// Advances only for one-sided sheets, by half their per-side page count; two-sided sheets
		// record the current value without moving it.
		int insertPos = 0;

		int shitagomiBackCnt = 0;

		// 片面ページの開始位置
		int singleSideStart = 0;

		// 片面ページの終了位置
		int singleSideEnd = 0;

		// 総ページ数が2以下の場合はクリープなし
		if (pageCnt <= 2) {
			return;
		}

		// シート毎の挿入位置を計算
		for (int i = 0; i < signatureList.size(); i++) {

			SheetDetailSignature signature = (SheetDetailSignature) signatureList.get(i);

			List sheetSettingList = signature.getSheetSettingList();

			for (Object element : sheetSettingList) {

				SheetDetailSheetSetting sheetSetting = (SheetDetailSheetSetting) element;

				List duplicateList = sheetSetting.getDuplicateList();

				for (Object element2 : duplicateList) {

					SheetDetailDuplicateSignature duplicate = (SheetDetailDuplicateSignature) element2;

					int totalPageCntPerSheetSingleSide = 0;

					// シートを1枚単位で処理
					List sheetList = duplicate.getSheetList();
					for (Object element3 : sheetList) {
						SheetDetailSheet sheet = (SheetDetailSheet) element3;

						// 1面あたりのページ数
						totalPageCntPerSheetSingleSide = (sheet.getSideList().get(0))
								.getAllPageCnt();

						// 丁合全体ページ数
						sigPageCnt += totalPageCntPerSheetSingleSide * 2;

						// A sheet with one side counts as one-sided, and when there are several,
						// only the last one's start and end are kept. Example: a one-sided sheet
						// with 4 pages per side at insertPos 0 records {0,0,1}, moves insertPos to
						// 2 and sets the end to 2.
						if (sheet.getSideList().size() == 1) {
							// 片面のみのシートのページ範囲を設定
							singleSideStart = insertPos;
							shitagomiList.add(new int[] { insertPos, 0, 1 });
							insertPos = insertPos + totalPageCntPerSheetSingleSide / 2;
							singleSideEnd = insertPos;

						} else {
							// 両面のシートは現在の挿入位置を使う
							shitagomiList.add(new int[] { insertPos, 0, 0 });
						}
					}
				}
			}
		}

		// 片面シートの開始位置を基準にした後半側の位置
		shitagomiBackCnt = (singleSideStart * 2);

		// 片面シートの終了位置を基準にした後半側の位置
		singleSideEnd = (singleSideEnd * 2);

		// Back-half positions are the doubled end minus the front position for two-sided sheets,
		// and the doubled start minus it for one-sided sheets. Continuing the example, a following
		// two-sided sheet recorded at 2 gets 4 − 2 = 2 and the one-sided sheet gets 0. With no
		// one-sided sheet every entry stays {0, 0}.
		for (int i = 0; i < shitagomiList.size(); i++) {

			int[] offsetInfo = shitagomiList.get(i);
			if (offsetInfo[2] == 0) {
				offsetInfo[1] = singleSideEnd - offsetInfo[0];

			} else {
				offsetInfo[1] = shitagomiBackCnt - offsetInfo[0];
			}
		}

		// クリープ情報をあらかじめ計算
		pageCreepList = calcPageCreep(sigPageCnt);

		// ページごとのクリープ補正値を計算
		int shift = 0;
		// shitagomiNo walks shitagomiList in the same nesting order as the first pass, so both
		// loops must visit sheets identically.
		int orderNo = 0;
		int shitagomiNo = 0;

		for (int i = 0; i < signatureList.size(); i++) {

			SheetDetailSignature signature = (SheetDetailSignature) signatureList.get(i);

			List sheetSettingList = signature.getSheetSettingList();

			for (Object element : sheetSettingList) {

				SheetDetailSheetSetting sheetSetting = (SheetDetailSheetSetting) element;

				List duplicateList = sheetSetting.getDuplicateList();

				for (Object element2 : duplicateList) {

					SheetDetailDuplicateSignature duplicate = (SheetDetailDuplicateSignature) element2;

					// シートを1枚単位で処理
					List sheetList = duplicate.getSheetList();
					for (Object element3 : sheetList) {
						SheetDetailSheet sheet = (SheetDetailSheet) element3;

						// One entry per sheet, consumed in the order the first pass added them.
						int[] offsetInfo = shitagomiList.get(shitagomiNo++);
						boolean isTwoSide = sheet.getSideList().size() == 1 ? false : true;

						List sideList = sheet.getSideList();
						for (Object element4 : sideList) {

							SheetDetailSheetSide sheetSide = (SheetDetailSheetSide) element4;
							List foldList = sheetSide.getFoldList();
							for (Object element5 : foldList) {

								SheetDetailFold fold = (SheetDetailFold) element5;
								SheetDetailPageData[][] pageDataArray = fold.getPageArray();

								for (int y = 0; y < pageDataArray.length; y++) {
									for (int x = 0; x < pageDataArray[y].length; x++) {

										SheetDetailPageData pageData = pageDataArray[y][x];
										double[] creepOffset = null;

										// ユーザーがページ数を予め指定している場合
										if (mUserSetAllPageCnt > pageCnt) {

											// Example: a user total of 16 and a counted 12 turn
											// order 10 (above 6) into shift 6, while order 5 stays
											// 5.
											if (pageData.getSignatureOrderNumber() <= pageCnt / 2) {
												shift = pageData.getSignatureOrderNumber();

											} else {
												shift = pageData.getSignatureOrderNumber()
														- (mUserSetAllPageCnt - pageCnt);
											}

										} else {
											shift = pageData.getSignatureOrderNumber();
										}

										// 丁合全体での順番を計算
										if (isTwoSide) {
											// 両面のシート
											if (shift <= pageCnt / 2) {
												// Pages in the first half of pageCnt add the front
												// insert position, later pages the back one.
												orderNo = shift + offsetInfo[0];

											} else {
												orderNo = shift + offsetInfo[1];
											}

										} else {
											// 片面のシート
											if (shift <= pageCnt / 2) {
												// One-sided sheets also add getBackupOrder minus
												// getNombre before the insert position.
												orderNo = shift + pageData.getBackupOrder() - pageData.getNombre()
														+ offsetInfo[0];

											} else {
												orderNo = shift + pageData.getBackupOrder() - pageData.getNombre()
														+ offsetInfo[1];
											}
										}

										// Converts the 1-based position to an index into
										// pageCreepList; a position outside 1..sigPageCnt makes
										// get throw IndexOutOfBoundsException.
										orderNo = orderNo - 1;

										creepOffset = pageCreepList.get(orderNo);

										pageData.setCreepOffset(creepOffset[0], creepOffset[1]);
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
	 * 無線とじのクリープ値を指定
	 *
	 * @param pageCnt
	 * @param sortSignatureList
	 * @throws Exception
	 */
	private void calcSheetDetailCreepOffset_PerfectBound(int pageCnt, SortSignatureList sortSignatureList)
			throws Exception {


		// Treats each duplicate signature as its own unit with its own calcPageCreep list; pageSum
		// holds the signature order of that unit's first page.
		List<double[]> pageCreepList = null;

		// After each duplicate it advances by that duplicate's page count, and by half the count
		// for a skipped cover.
		int pageSum = 1;
		boolean isTwoSide = false;

		List signatureList = sortSignatureList.list();

		for (int i = 0; i < signatureList.size(); i++) {

			SheetDetailSignature signature = (SheetDetailSignature) signatureList.get(i);

			List sheetSettingList = signature.getSheetSettingList();

			for (Object element : sheetSettingList) {

				SheetDetailSheetSetting sheetSetting = (SheetDetailSheetSetting) element;

				List duplicateList = sheetSetting.getDuplicateList();

				for (Object element2 : duplicateList) {

					SheetDetailDuplicateSignature sds = (SheetDetailDuplicateSignature) element2;

					// 表紙(duplicateID==1)の場合は計算しない
					if (mBindType.equals(ImpConst.BindingType.PERFECT_BOUND_WITH_COVER)
							&& sds.getDuplicateID() == 1) {

						// The cover only advances pageSum by half its page count and gets no
						// offset in this pass.
						pageSum = pageSum + sds.getAllPageCnt() / 2;
						continue;
					}

					if (mCreepAmount == ImpConst.CreepAmount.PAPERTHICKNESS_AUTOMATICALLY) {
						// The automatic branch works per fold from paper thickness and does not
						// advance pageSum.
						calcSheetDetailCreepOffset_PerfectBound_Auto(sds);
						continue;
					}


					// 両面かどうか
					isTwoSide = sds.getSheetList().get(0).getSideList().size() == 1 ? false : true;

					// Two-sidedness is judged from the first sheet only; a one-sided duplicate
					// gets a list twice its page count, from which its pages take selected entries
					// below.
					if (isTwoSide) {
						pageCreepList = calcPageCreep(sds.getAllPageCnt());

					} else {
						pageCreepList = calcPageCreep(sds.getAllPageCnt() * 2);
					}

					List sheetList = sds.getSheetList();
					for (Object element3 : sheetList) {

						SheetDetailSheet sheet = (SheetDetailSheet) element3;

						List sideList = sheet.getSideList();
						for (Object element4  : sideList) {

							SheetDetailSheetSide side = (SheetDetailSheetSide) element4;

							List foldList = side.getFoldList();
							for (Object element5  : foldList) {

								SheetDetailFold fold = (SheetDetailFold) element5;

								SheetDetailPageData[][] pageDataArray = fold.getPageArray();
								for (int y = 0; y < pageDataArray.length; y++) {
									for (int x = 0; x < pageDataArray[y].length; x++) {

										SheetDetailPageData pageData = pageDataArray[y][x];

										double[] creepInfo = null;

										// クリープ補正値の計算(両面の場合)
										if (isTwoSide) {
											// The duplicate's first page, whose order equals
											// pageSum, reads index 0.
											creepInfo = pageCreepList.get(
													pageData.getSignatureOrderNumber() - pageSum);

										// クリープ補正値の計算(表面だけの場合)
										} else {

											// 1-based position inside the duplicate; positions 1,
											// 2, 3 and 4 map to indices 1, 2, 5 and 6 of the
											// doubled list.
											int tmpPageCnt = pageData.getSignatureOrderNumber() - pageSum + 1;

											if (tmpPageCnt % 2 == 0) {

												creepInfo = pageCreepList.get((tmpPageCnt * 2 - 2));

											} else {
												creepInfo = pageCreepList.get((tmpPageCnt * 2 - 1));
											}
										}

										pageData.setCreepOffset(creepInfo[0], creepInfo[1]);
									}
								}
							}
						}
					}

					// Moves past this duplicate, so the next one's first page reads index 0 of its
					// own list.
					pageSum += sds.getAllPageCnt();
				}
			}
		}
	}

	/**
	 * 無線とじのクリープ値を紙厚から自動計算
	 *
	 * @param signature
	 * @throws Exception
	 */
	private void calcSheetDetailCreepOffset_PerfectBound_Auto(SheetDetailDuplicateSignature signature)
			throws Exception {


		// Tallies cells per fold index the same way as the jog-edge pass. Then, for each fold
		// index, it derives the widening from thickness and applies calcPageCreep to the pages at
		// that index on every sheet and side.
		int[] foldPageCount = null;
		boolean isTwoSide = true;

		// 折数毎の最大ページ数を取得
		List sheetList = signature.getSheetList();
		for (Object element3 : sheetList) {

			// シートを1枚単位で処理
			SheetDetailSheet sheet = (SheetDetailSheet) element3;

			SheetDetailSheetSide sideTop = sheet.getSideList().get(0);
			SheetDetailSheetSide sideBack = null;

			if (!sheet.isNoBackSurface()) {
				sideBack = sheet.getSideList().get(1);

			} else {
				isTwoSide = false;
			}

			int foldCnt = sideTop.getFoldList().size();

			if (foldPageCount == null) {
				foldPageCount = new int[foldCnt];
			}

			// 折数毎の最大ページ数を取得
			for (int iFold = 0; iFold < foldCnt; iFold++) {

				SheetDetailFold fold = sideTop.getFoldList().get(iFold);
				foldPageCount[iFold] += fold.getMaxWidth() * fold.getMaxHeight();

				if (sideBack != null) {
					foldPageCount[iFold] += fold.getMaxWidth() * fold.getMaxHeight();
				}
			}
		}

		List<double[]> pageCreepList = null;

		for (int iFold = 0; iFold < foldPageCount.length; iFold++) {
			if (isTwoSide) {
				// Example: 16 two-sided cells at thickness 0.1 give (4 − 1) × 0.1 = 0.3; one-sided
				// divides by 2, so 8 cells also give 0.3.
				mClipAreaWidening = ((foldPageCount[iFold] / 4) - 1) * mPaperThickness;
			} else {
				mClipAreaWidening = ((foldPageCount[iFold] / 2) - 1) * mPaperThickness;
			}

			// Base point 0 and total equal to the widening; these writes replace the configured
			// fields and stay after the method returns.
			mCreepBasePoint = 0;
			mCreepTotal = mClipAreaWidening;

			// The list has one entry per cell of this fold index and is read below by getOrder() −
			// 1.
			pageCreepList = calcPageCreep(foldPageCount[iFold]);
			double[] creepInfo = null;

			// 各ページにクリープオフセット値を設定
			for (Object element3 : sheetList) {

				SheetDetailSheet sheet = (SheetDetailSheet) element3;

				List sideList = sheet.getSideList();
				for (Object element4  : sideList) {

					SheetDetailSheetSide side = (SheetDetailSheetSide) element4;

					List foldList = side.getFoldList();
					int foldIdx = 0;
					for (Object element5  : foldList) {

						// Processes only the fold at index iFold in this round; the counter
						// restarts for each side.
						if (foldIdx++ != iFold) {
							continue;
						}

						SheetDetailFold fold = (SheetDetailFold) element5;

						SheetDetailPageData[][] pageDataArray = fold.getPageArray();
						for (int y = 0; y < pageDataArray.length; y++) {
							for (int x = 0; x < pageDataArray[y].length; x++) {

								SheetDetailPageData pageData = pageDataArray[y][x];

								// Uses the page's order within the fold rather than its signature
								// order, so each fold index gets its own profile.
								creepInfo = pageCreepList.get(pageData.getOrder() - 1);

								pageData.setCreepOffset(creepInfo[0], creepInfo[1]);
							}
						}
					}
				}
			}

		}
	}

	/**
	 * ページクリープの計算
	 *
	 * @param pageCnt
	 * @return ページ毎の X方向とY方向のクリープ値からなる配列のリスト
	 */
	private List<double[]> calcPageCreep(int pageCnt) {

		// Builds one {X, Y} entry for each page 1..pageCnt; a pageCnt of 0 or less yields an empty
		// list. The first half grows by mCreepTotal per unit of page pairs, with parity
		// alternating between the base side and the widening-minus-base side; the second half
		// mirrors it.
		List<double[]> creepList = new ArrayList<double[]>();
		double addVal = 0;

		// 中心のページ数
		int halfPage = pageCnt / 2;

		// 移動幅の計算
		int unit = (pageCnt - 1) / 4;

		// unit is (pageCnt − 1)/4 in integer division; a pageCnt of 4 or less gives 0, which makes
		// the first-half step 0 and the second-half widening the stored value.
		for (int no = 1; no <= pageCnt; no++) {
			// 1つのページごとに X,Y の補正値
			double[] creepInfo = {
				0, 0
			};

			creepList.add(creepInfo);

			// Pages up to pageCnt/2 form the first half; with pageCnt 7, halfPage is 3 and page 4
			// falls in the second half.
			if (no <= halfPage) {

				if (unit == 0) {
					addVal = 0;

				} else {
					// (no − 1)/2 is integer division, so pages 1–2 share step 0 and 3–4 step 1; in
					// main (pageCnt 8, total 25, unit 1), page 3 gets 25.
					addVal = (mCreepTotal * (((no - 1) / 2) / (double) unit));
				}

				// 左とじ、下とじの場合
				if (mStichType.equals(ImpConst.StichType.LEFT) || mStichType.equals(ImpConst.StichType.BOTTOM)) {

					// 背移動
					if (mCreepDirection.equals(ImpConst.CreepDirection.GUTTER)) {

						if (no % 2 != 0) {
							// With main's values (widening 10, base 0, LEFT, GUTTER), pages 1, 2,
							// 3 and 4 give 10, 0, −15 and 25.
							addVal = ((this.mClipAreaWidening - mCreepBasePoint) - addVal);

						} else {
							addVal = mCreepBasePoint + addVal;
						}

						// 小口移動
					} else {

						if (no % 2 == 0) {
							addVal = ((this.mClipAreaWidening - mCreepBasePoint) - addVal);

						} else {
							addVal = mCreepBasePoint + addVal;
						}
					}

				// 上とじ、右とじの場合
				} else {

					// Top and right stitching invert the parity test used for left and bottom, so
					// the page that got base plus step there gets widening minus base minus step
					// here.
					if (mCreepDirection.equals(ImpConst.CreepDirection.GUTTER)) {

						if (no % 2 != 0) {
							addVal = mCreepBasePoint + addVal;

						} else {
							addVal = ((this.mClipAreaWidening - mCreepBasePoint) - addVal);
						}

					} else {

						if (no % 2 == 0) {
							addVal = mCreepBasePoint + addVal;

						} else {
							addVal = ((this.mClipAreaWidening - mCreepBasePoint) - addVal);
						}
					}
				}

			} else {

				double clipAreaWidening;
				if (unit == 0) {
					clipAreaWidening = this.mClipAreaWidening;

				} else {
					// Multiplies the total by a non-positive integer before dividing by unit; in
					// main, page 5 gives 10 + 25 × (2 − 3) / 1 = −15 and page 7 gives 10.
					clipAreaWidening = this.mClipAreaWidening + (mCreepTotal * (((no - 1) / 2) - ((pageCnt - 1) / 2)) / unit);
				}

				// 左とじ、下とじの場合
				if (mStichType.equals(ImpConst.StichType.LEFT) || mStichType.equals(ImpConst.StichType.BOTTOM)) {

					// 背移動
					if (mCreepDirection.equals(ImpConst.CreepDirection.GUTTER)) {

						if (no % 2 == 0) {
							// With those values pages 5, 6, 7 and 8 give −15, 25, 10 and 0,
							// mirroring pages 3, 4, 1 and 2.
							addVal = this.mClipAreaWidening + mCreepBasePoint - clipAreaWidening;

						} else {
							addVal = clipAreaWidening - mCreepBasePoint;
						}

						// 小口移動
					} else {

						if (no % 2 != 0) {
							addVal = this.mClipAreaWidening + mCreepBasePoint - clipAreaWidening;

						} else {
							addVal = clipAreaWidening - mCreepBasePoint;
						}
					}


				// 上とじ、右とじの場合
				} else {

					// Same inverted parity as the first-half branch for top and right stitching.
					if (mCreepDirection.equals(ImpConst.CreepDirection.GUTTER)) {

						if (no % 2 != 0) {
							addVal = this.mClipAreaWidening + mCreepBasePoint - clipAreaWidening;

						} else {
							addVal = clipAreaWidening - mCreepBasePoint;
						}

					} else {

						if (no % 2 == 0) {
							addVal = this.mClipAreaWidening + mCreepBasePoint - clipAreaWidening;

						} else {
							addVal = clipAreaWidening - mCreepBasePoint;
						}
					}
				}
			}

			// LEFT or RIGHT writes X; TOP, BOTTOM or any other stitch writes Y; the unused element
			// stays 0.
			if (mStichType.equals(ImpConst.StichType.LEFT) || mStichType.equals(ImpConst.StichType.RIGHT)) {

				creepInfo[0] = addVal;
			} else {

				creepInfo[1] = addVal;
			}
		}

		return (creepList);
	}

	/**
	 * main関数（デバック用）
	 * @param args コマンドライン引数
	 */
	public static void main(String[] args) {

		// 8ページの無線とじのテスト
		List<double[]> vList = new EQImpSheetDetailCreepSetter(
				ImpConst.StichType.LEFT,
				ImpConst.BindingType.PERFECT_BOUND,
				ImpConst.BagDirection.HEAD,
				ImpConst.CreepDirection.GUTTER,
				10, 0, 25, 8).calcPageCreep(8);

		// Prints the 1-based index and both components; for the values above, X runs 10, 0, −15,
		// 25, −15, 25, 10, 0 and Y stays 0.
		int no = 1;
		for (double[] fvals : vList) {
			System.out.print(no++);
			System.out.println("[X:" + fvals[0] + " " + "Y:" + fvals[1] + "]");
		}
	}
}
