/*
 * Finds fold catalogs that match the page grids of an imposition layout and records them on the
 * layout data. foldSearch walks each signature, sheet and fold of the common data's layout. In F2
 * mode each fold is given the shared F2-1 catalog; otherwise searchFold tries every candidate
 * catalog and falls back to a configured catalog, a zero-rotation candidate or F2-1.
 * foldGroupSearch splits each size group's contents into rectangular groups that some catalog
 * accepts, recursing through createGridFoldGroup. The error number, the chosen binding side and
 * the saddle flag live on the instance, so one object carries them from one search to the next.
 */
package jp.co.pelvalix.equios.eqimp.impconv.main;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvCatalogData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvCommonData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvCommonUtil;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvContentData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvContentSizeGroup;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvFoldData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvFoldPositionData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvFoldingData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvFoldingTable;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvGridData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvLayoutData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvRepeatData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvSheetData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvSignatureData;

/**
 * 折カタログを検索するクラス
 */
public class ImpConvFoldCatalogSearch extends ImpConvCommonUtil {

	/** 折カタログ検索正常終了(定数) */
	public static final int CATALOG_SEARCH_SUCCESS = 0;
	/** 該当折りカタログなしエラー(定数) */
	public static final int NOT_AGREEING_CATALOG_ERROR = 1000;
	/** 折カタログロードエラー(定数) */
	public static final int CATALOG_LOAD_ERROR = 1001;
	/** F2モード強制Free2Dはあり得ない(定数) */
	public static final int F2MODE_FREE2_ERROR = 1002;
	/** F2モードかつ中綴じ強制は存在しない */
	public static final int F2MODE_SADDLESTITCH_ERROR = 1003;
	/** 全ての折カタログに該当なくF2強制 */
	public static final int NOT_CATALOG_F2_WARNING = 2000;
	/** フリー面付けコンバートでテンプレートから面付け特徴にマッチング失敗 */
	public static final int MATCH_CATALOG_NUMBER_CONVERT = 2001;
	/** フリーモード時、該当カタログなし */
	public static final int FREEMODE_NOCATALOG_ERROR = 2001;

	/** クライアント or サーバーフラグ */
	private boolean mIsClientMode = false;
	/** 共通データクラス */
	private ImpConvCommonData mCommonData = null;
	/** 折カタログ情報を保持するデータクラス */
	private ImpConvFoldingTable mFoldingTable = null;
	/** エラー発生時の番号 */
	private int mErrorNumber = CATALOG_SEARCH_SUCCESS;
	/** 綴じ方向 左綴じ or 右綴じ */
	private String mBindingSide = null;
	/** 同一割付＆ストリッピング情報毎にグリッド登録情報を保持する変数 */
	private List<List<ImpConvContentData>> mContentListArray = null;
	/** 折りカタログでない場合の判定 */
	private boolean mIsNotFoldCatalog = false;
	/** 中綴じ判定フラグ */
	private boolean mIsSaddle = false;

	/**
	 * コンストラクタ
	 * @param isClientMode trueの場合クライアントモード
	 * @param commonData データクラスインスタンス
	 * @param foldingTable 折りカタログ情報一覧
	 */
	public ImpConvFoldCatalogSearch(boolean isClientMode, ImpConvCommonData commonData, ImpConvFoldingTable foldingTable) {
		// References are stored as given; the folding table is queried on every search, so it must
		// already hold the catalog list before foldSearch or foldGroupSearch runs.
		mIsClientMode = isClientMode;
		mCommonData = commonData;
		mFoldingTable = foldingTable;
	}


	// ****************************************************************************************************
	// ***************************************** FUNCTION *****************************************
	// ****************************************************************************************************


	/**
	 * F2ﾓｰﾄﾞ用に新規に折カタログ設定をする
	 * @param catalogNo カタログNo
	 * @return 折カタログ設定を含むImpConvCatalogData
	 */
	private ImpConvCatalogData getF2CatalogData(int catalogNo) {
		/* 折カタログ情報 */
		List<ImpConvFoldingData> foldingData = null;
		/* 折カタログ設定 */
		ImpConvCatalogData catalogData = null;
		/* 折カタログのデータ */
		ImpConvFoldingData f2Data = null;

		// 1x1で検索
		int[] foldSize = new int[2];
		// A 1x1 number-up is the only size searched here, because the F2-1 catalog is looked up
		// among single-page catalogs.
		foldSize[0] = 1;
		foldSize[1] = 1;
		// The second argument is the page-direction flag that searchFold takes from
		// fold.isPageDirection(); false selects the non-page-direction entries.
		foldingData = mFoldingTable.getFoldingData(foldSize, false);

		// An empty candidate list and a missing F2-1 entry both end as NOT_AGREEING_CATALOG_ERROR
		// with a null result, so callers only need to test for null.
		if (foldingData.size() <= 0) {
			mErrorNumber = NOT_AGREEING_CATALOG_ERROR;
			return catalogData;
		}
		// Only the first entry named F2-1 is taken; any later duplicate name in the list is
		// ignored.
		for (ImpConvFoldingData data : foldingData) {
			if (data.getFoldCatalogName().equals("F2-1")) {
				f2Data = data;
				break;
			}
		}

		// 該当カタログ無しエラー
		if (f2Data == null) {
			// catalogData is still null here, so this returns null just like the empty-list case
			// above.
			mErrorNumber = NOT_AGREEING_CATALOG_ERROR;
			return catalogData;
		} else {
			// カタログ設定生成
			catalogData = new ImpConvCatalogData();
			// The number comes from the caller, which passes the current catalog count plus one,
			// e.g. 3 when two catalogs are already registered, so numbers run 1, 2, 3 in
			// registration order.
			catalogData.setCatalogNo(catalogNo);
			catalogData.setCatalogName("F2-1");
			catalogData.setCatalogPath(f2Data.getFoldCatalogPath());
			catalogData.setBindingSide(DSStrippingEnum.enumBindingEdge.LEFT.getValue());
			catalogData.setJogSide(DSStrippingEnum.enumJogEdge.TOP.getValue());
			catalogData.setIsBack(true);
			catalogData.setRotateAngle(f2Data.getRotate());

			// 折カタログ設定をロード
			if (catalogData.loadCatalog() == false) {
				// On a load failure the built object is dropped and null is returned, so nothing
				// half-loaded is ever registered on the layout.
				mErrorNumber = CATALOG_LOAD_ERROR;
				return null;
			}
		}

		// カタログ設定を返却
		return catalogData;
	}

	/**
	 * F2ﾓｰﾄﾞで折ありページの折データ設定をF2用で設定する
	 * @param layoutData 折データ設定対象の割付情報
	 * @return 折ありページに対し正常に折りデータが設定されたならtrue
	 */
	private boolean searchF2Mode(ImpConvLayoutData layoutData) {
		/* 折カタログ */
		ImpConvCatalogData f2CatalogData = null;

		// 折りカタログ取り出し
		f2CatalogData = getF2CatalogData(layoutData.getCatalogDataList().size() + 1);
		// mErrorNumber was already set inside getF2CatalogData, so the false result needs no
		// further error code.
		if (f2CatalogData == null) {
			return false;
		} else {
			// 折カタログ追加
			layoutData.addCatalogData(f2CatalogData);
		}

		// Every fold on every sheet of every signature is switched to F2, sharing the one catalog
		// object registered above.
		for (ImpConvSignatureData signature : layoutData.getSignatureDataList()) {
			for (ImpConvSheetData sheet : signature.getSheetDataList()) {
				ImpConvRepeatData repeat = sheet.getRepeatData();
				// 折ごとに設定
				for (ImpConvFoldData fold : repeat.getFoldDataList()) {
					// F2折データを取得し、折データに登録
					for (ImpConvFoldData f2Fold : fold.getF2FoldDataList(repeat.isReverseStripping())) {
						f2Fold.setCatalogData(f2CatalogData);
						fold.addF2FoldData(f2Fold);
					}
					// The F2 flag is set even when getF2FoldDataList yields nothing, so the fold
					// is still treated as F2 afterwards.
					fold.setIsF2Mode(true);
				}
			}
			// 折ごとの順序をセット
			signature.setFoldNo();
		}

		return true;
	}

	/**
	 * 折りページ毎に、折データ設定をする
	 * @param layoutData 折データ設定対象の割付情報
	 * @return 折ありページに対し正常に折りデータが設定されたならtrue
	 */
	private boolean searchFold(ImpConvLayoutData layoutData) {
		// Processing stops at the first fold that falls back to F2-1 or fails; folds after it are
		// left untouched and setFoldNo is not called for that signature.
		for (ImpConvSignatureData signature : layoutData.getSignatureDataList()) {
			for (ImpConvSheetData sheet : signature.getSheetDataList()) {
				ImpConvRepeatData repeat = sheet.getRepeatData();
				// 折ごとに設定
				for (ImpConvFoldData fold : repeat.getFoldDataList()) {
					// 該当の折カタログを取り出す
					List<ImpConvFoldingData> foldingData = mFoldingTable.getFoldingData(fold.getNumberUp(), fold.isPageDirection());

					// Candidates exist for this number-up and page direction, so matching is
					// tried; the else path below handles folds for which the table holds nothing.
					if (foldingData.size() > 0) {
						// The fold order must be computed before getOrder and getPageDirection,
						// whose arrays are what matchCatalog compares against each candidate.
						fold.setFoldOrd();
						int[][] order = fold.getOrder();
						int[][] pageDirection = fold.getPageDirection();
						/** 一致した折カタログ設定 */
						ImpConvCatalogData catalogData = null;
						// ==========================================================================
						// すべての折カタログに対して、当該折りグリッドの一致確認
						// ==========================================================================
						for (ImpConvFoldingData data : foldingData) {
							// In client mode a catalog file missing on disk is downloaded before
							// matching, so matchCatalog can read it; in server mode the file is
							// used as it stands.
							if (mIsClientMode) {
								File checkFile = new File(data.getFoldCatalogFullPath());
								// 折カタログのファイルが存在しない場合にはDL
								if (checkFile.exists() == false) {
									data.getFoldCatalogData().downloadFoldCatalog();
								}
							}
							ImpConvCatalogData matchData = new ImpConvCatalogData();
							// A fresh catalog object is built per candidate, numbered as if it
							// would be the next registered one; only the first one that matches is
							// actually added to the layout.
							matchData.setCatalogNo(layoutData.getCatalogDataList().size() + 1);
							matchData.setCatalogName(data.getFoldCatalogName());
							matchData.setCatalogPath(data.getFoldCatalogPath());
							matchData.setBindingSide(mCommonData.getBasicData().getBindingSide());
							matchData.setJogSide(mCommonData.getBasicData().getJogSide());
							matchData.setIsBack(fold.isBack());
							// 上綴じかどうか
							boolean isTopBinding = false;
							if (mCommonData.getBasicData().getBindingSide().equals(DSStrippingEnum.enumBindingEdge.TOP.getValue())) {
								isTopBinding = true;
							}
							/** 回転角度, 鏡映かどうか */
							int[] rotateInfo = matchData.matchCatalog(order, pageDirection, data.getRotate(), isTopBinding);
							// matchCatalog returns null when the candidate does not fit, otherwise
							// a pair of rotation angle and flip flag, where a second value of 1
							// means mirrored.
							if (rotateInfo == null) {
								continue;
							}
							// From here the first matching candidate is registered, and the break
							// below ends the candidate loop, so later candidates are never tried.
							catalogData = matchData;
							catalogData.setRotateAngle(rotateInfo[0]);
							if (rotateInfo[1] == 1) {
								catalogData.setIsFlip(true);
							}
							layoutData.addCatalogData(catalogData);
							fold.setCatalogData(catalogData);
							// 折りグリッドの角度・鏡映を設定
							int frontNum = fold.getFrontFoldPositionDataNum();
							// With reverse stripping the front position list alternates front and
							// back entries: for four entries, indexes 0 and 2 get the angle
							// directly while 1 and 3 go through adjustBackFoldPosition, hence the
							// extra ++front.
							for (int front = 0; front < frontNum; ++front) {
								ImpConvFoldPositionData frontPos = fold.getFrontFoldPositionData(front);
								frontPos.setRotate(rotateInfo[0]);
								if (rotateInfo[1] == 0) {
									frontPos.setIsFlip(false);
								} else {
									frontPos.setIsFlip(true);
								}
								// 両面ストリッピングの場合、裏面の折データの回転・鏡映も調整が必要
								if (repeat.isReverseStripping()) {
									++front;
									adjustBackFoldPosition(rotateInfo, fold.getFrontFoldPositionData(front));
								}
							}
							// Separate back positions are adjusted only when the fold has a back
							// and the back side is not already interleaved into the front list by
							// reverse stripping.
							if (fold.isBack() && !repeat.isReverseStripping()) {
								for (ImpConvFoldPositionData backPos : fold.getBackFoldPositionDataList()) {
									adjustBackFoldPosition(rotateInfo, backPos);
								}
							}
							// マークデータの角度・鏡映設定
							fold.rotateMarkData(rotateInfo[0], rotateInfo[1] != 0, sheet);
							// 折りグリッドのページ配置用データのmPageDirectionを設定
							fold.setIsMappingPageDirection(true);
							break;
						}

						// ==========================================================================
						// Free面付けへコンバートする場合で一致する折カタログがないときは、
						// 設定ファイルで指定された折カタログ(なければ回転なしの折カタログ)を使用する
						// ==========================================================================
						if (mCommonData.convertFreeImposition() && catalogData == null) {
							// The fallback is used only when converting to free imposition; a
							// catalog chosen in the settings file wins over the candidate list.
							ImpConvFoldingData catalog = mFoldingTable.getFoldingDataFromSelectFoldCatalogSetting(fold.getNumberUp(), fold.isPageDirection());
							if (catalog == null) {
								// Without a configured catalog, the first candidate whose rotation
								// is 0 is used; if none has rotation 0, catalog stays null and the
								// F2 error handling below runs.
								for (int index = 0; index < foldingData.size(); ++index) {
									ImpConvFoldingData candidate = foldingData.get(index);
									if (candidate != null && candidate.getRotate() == 0) {
										catalog = candidate;
										break;
									}
								}
							}
							if (catalog != null) {
								ImpConvCatalogData freeCatalogData = new ImpConvCatalogData();
								freeCatalogData.setCatalogNo(layoutData.getCatalogDataList().size() + 1);
								freeCatalogData.setCatalogName(catalog.getFoldCatalogName());
								freeCatalogData.setCatalogPath(catalog.getFoldCatalogPath());
								freeCatalogData.setBindingSide(mCommonData.getBasicData().getBindingSide());
								freeCatalogData.setJogSide(mCommonData.getBasicData().getJogSide());
								freeCatalogData.setIsBack(fold.isBack());
								freeCatalogData.setRotateAngle(catalog.getRotate());
								catalogData = freeCatalogData;
								fold.setCatalogData(catalogData);
								// The fold is marked as having its catalog fixed by configuration
								// rather than by a layout match.
								fold.setIsFixedFoldCatalogByConfigFile(true);
								layoutData.addCatalogData(catalogData);
								// Unlike a matched catalog, this one is registered first and then
								// loaded through loadSignature.
								freeCatalogData.loadSignature(); // 折りカタログ読み込み
								// フリー面付けとする
								mCommonData.setFreeType(true);
								// No flip is applied to a fallback catalog, only the catalog's own
								// rotation, so the same position and mark adjustment as for a
								// match is reused with a flip flag of 0.
								int[] rotateInfo = { catalog.getRotate(), 0 };
								// 折りグリッドの角度・鏡映を設定
								int frontNum = fold.getFrontFoldPositionDataNum();
								for (int front = 0; front < frontNum; ++front) {
									ImpConvFoldPositionData frontPos = fold.getFrontFoldPositionData(front);
									frontPos.setRotate(rotateInfo[0]);
									if (rotateInfo[1] == 0) {
										frontPos.setIsFlip(false);
									} else {
										frontPos.setIsFlip(true);
									}
									// 両面ストリッピングの場合、裏面の折データの回転・鏡映も調整が必要
									if (repeat.isReverseStripping()) {
										++front;
										adjustBackFoldPosition(rotateInfo, fold.getFrontFoldPositionData(front));
									}
								}
								if (fold.isBack() && !repeat.isReverseStripping()) {
									for (ImpConvFoldPositionData backPos : fold.getBackFoldPositionDataList()) {
										adjustBackFoldPosition(rotateInfo, backPos);
									}
								}
								// マークデータの角度・鏡映設定
								fold.rotateMarkData(rotateInfo[0], rotateInfo[1] != 0, sheet);
							}
						} else if (!mCommonData.isPatternNormalImposition() && catalogData != null) {
							// A real match still switches to free type when the common data is not
							// a pattern-normal imposition.
							mCommonData.setFreeType(true);
						}

						// 折カタログに一致するものなし
						if (catalogData == null) {
							// Without free conversion an unmatched fold falls back to F2-1; with
							// free conversion there is no fallback left, so F2MODE_FREE2_ERROR is
							// reported.
							if (!mCommonData.convertFreeImposition()) {
								// 中綴じの場合、F2-1折りカタログは利用不可
								if (mIsSaddle) {
									// Saddle stitching cannot use F2-1, so this is an error rather
									// than a warning.
									mErrorNumber = F2MODE_SADDLESTITCH_ERROR;
									return false;
								}
								// 既に登録されているかチェックする
								for (ImpConvCatalogData data : layoutData.getCatalogDataList()) {
									// The loop does not stop early, so if several registered
									// catalogs are named F2-1 the last one is reused.
									if (data.getCatalogName().equals("F2-1")) {
										catalogData = data;
									}
								}
								// The F2-1 catalog is created and registered once per layout;
								// later unmatched folds reuse it via the loop above.
								if (catalogData == null) {
									// 折りカタログが未登録
									catalogData = getF2CatalogData(layoutData.getCatalogDataList().size() + 1);
									if (catalogData == null) {
										return (false);
									}
									// 折カタログ追加
									layoutData.addCatalogData(catalogData);
								}
								// F2折データを取得し、折データに登録
								for (ImpConvFoldData f2Fold : fold.getF2FoldDataList(repeat.isReverseStripping())) {
									f2Fold.setCatalogData(catalogData);
									fold.addF2FoldData(f2Fold);
								}
								fold.setIsF2Mode(true);
								// The F2 data is attached but the method still returns false with
								// a warning code, so callers must check getErrorNumber to tell
								// this from a hard error.
								mErrorNumber = NOT_CATALOG_F2_WARNING;
								return (false);
							}
							mErrorNumber = F2MODE_FREE2_ERROR;
							return (false);
						}
						// A matched or free-fallback fold is complete; move on to the next fold.
						continue;
					}

					// 該当する折カタログなしの場合、Free面付けへコンバートするなら設定ファイルの折カタログを使用する
					ImpConvFoldingData selectData = null;
					// With free conversion and no candidates, a catalog from the settings file is
					// mandatory; without one the search ends with FREEMODE_NOCATALOG_ERROR.
					if (mCommonData.convertFreeImposition()) {
						selectData = mFoldingTable.getFoldingDataFromSelectFoldCatalogSetting(fold.getNumberUp(), fold.isPageDirection());
						if (selectData == null) {
							mErrorNumber = FREEMODE_NOCATALOG_ERROR;
							return false;
						}
					}
					// selectData is non-null only on the free-conversion path, so this block
					// registers the configured catalog the same way as the fallback above.
					if (selectData != null) {
						ImpConvCatalogData catalogData = new ImpConvCatalogData();
						catalogData.setCatalogNo(layoutData.getCatalogDataList().size() + 1);
						catalogData.setCatalogName(selectData.getFoldCatalogName());
						catalogData.setCatalogPath(selectData.getFoldCatalogPath());
						catalogData.setBindingSide(mCommonData.getBasicData().getBindingSide());
						catalogData.setJogSide(mCommonData.getBasicData().getJogSide());
						catalogData.setIsBack(fold.isBack());
						catalogData.setRotateAngle(selectData.getRotate());
						fold.setCatalogData(catalogData);
						layoutData.addCatalogData(catalogData); // データ登録
						// Registration on the fold and layout happens before loadSignature reads
						// the catalog.
						catalogData.loadSignature(); // 折りカタログ読み込み
						// フリー面付けとする
						mCommonData.setFreeType(true);
						// As in the fallback above, only the catalog's rotation is applied and no
						// flip.
						int[] rotateInfo = { selectData.getRotate(), 0 };
						// 折りグリッドの角度・鏡映を設定
						int frontNum = fold.getFrontFoldPositionDataNum();
						for (int front = 0; front < frontNum; ++front) {
							ImpConvFoldPositionData frontPos = fold.getFrontFoldPositionData(front);
							frontPos.setRotate(rotateInfo[0]);
							if (rotateInfo[1] == 0) {
								frontPos.setIsFlip(false);
							} else {
								frontPos.setIsFlip(true);
							}
							// 両面ストリッピングの場合、裏面の折データの回転・鏡映も調整が必要
							if (repeat.isReverseStripping()) {
								++front;
								adjustBackFoldPosition(rotateInfo, fold.getFrontFoldPositionData(front));
							}
						}
						if (fold.isBack() && !repeat.isReverseStripping()) {
							for (ImpConvFoldPositionData backPos : fold.getBackFoldPositionDataList()) {
								adjustBackFoldPosition(rotateInfo, backPos);
							}
						}
						// マークデータの角度・鏡映設定
						fold.rotateMarkData(rotateInfo[0], rotateInfo[1] != 0, sheet);
						continue;
					}
					// Without free conversion, a fold with no candidates takes the same F2-1 path
					// as a fold whose candidates all failed.
					if (!mCommonData.convertFreeImposition()) {
						// 中綴じの場合、F2-1折りカタログは利用不可
						if (mIsSaddle) {
							mErrorNumber = F2MODE_SADDLESTITCH_ERROR;
							return (false);
						}
						ImpConvCatalogData catalogData1 = null;
						// 既に登録されているかチェックする
						for (ImpConvCatalogData data : layoutData.getCatalogDataList()) {
							// As above, the last registered catalog named F2-1 is reused if
							// several exist.
							if (data.getCatalogName().equals("F2-1")) {
								catalogData1 = data;
							}
						}
						if (catalogData1 == null) {
							// 折りカタログが未登録
							catalogData1 = getF2CatalogData(layoutData.getCatalogDataList().size() + 1);
							if (catalogData1 == null) {
								return (false);
							}
							// 折カタログ追加
							layoutData.addCatalogData(catalogData1);
						}
						// F2折データを取得し、折データに登録
						for (ImpConvFoldData f2Fold : fold.getF2FoldDataList(repeat.isReverseStripping())) {
							f2Fold.setCatalogData(catalogData1);
							fold.addF2FoldData(f2Fold);
						}
						fold.setIsF2Mode(true);
						// The warning is set and false returned, so the rest of the layout is not
						// searched after the first F2 fallback.
						mErrorNumber = NOT_CATALOG_F2_WARNING;
						return (false);
					}
					mErrorNumber = F2MODE_FREE2_ERROR;
					return (false);
				}
			}
			// 折ごとの順序をセット
			signature.setFoldNo();
		}

		// Reached only when every fold of every signature got a catalog by match or free fallback.
		return true;
	}

	/**
	 * Computes the back side of a front rotation: the angle is mirrored as (360 - angle) % 360, so
	 * 90 becomes 270 and 0 stays 0 instead of 360, and the flip is the opposite of the front's.
	 * The same object is changed in place and returned.
	 */
	static ImpConvFoldPositionData adjustBackFoldPosition(int[] rotateInfo, ImpConvFoldPositionData backPos) {
		// 裏面の折データの回転・鏡映調整
		backPos.setRotate((360 - rotateInfo[0]) % 360);
		// 鏡映は表面と逆にする
		if (rotateInfo[1] == 0) {
			// A front that is not flipped gives a flipped back, and the reverse.
			backPos.setIsFlip(true);
		} else {
			backPos.setIsFlip(false);
		}
		return backPos;
	}

	/**
	 * Builds the per-cell fold order matrix for matchCatalog; callers pass a trimmed grid in which
	 * every cell is filled, since a null cell or an empty first row would fail here.
	 */
	private int[][] getOrder(ImpConvGridData[][] gridData) {
		// グリッドデータのサイズ取得
		int[] gridSize = new int[2];
		gridSize[0] = gridData.length;
		gridSize[1] = gridData[0].length;
		// Each stored fold order is shifted by one because the catalog side counts from 1, e.g. a
		// content with fold order 0 gives 1.
		int[][] order = new int[gridSize[0]][gridSize[1]];
		for (int x = 0; x < gridSize[0]; ++x) {
			for (int y = 0; y < gridSize[1]; ++y) {
				// 折順は1オリジン
				order[x][y] = gridData[x][y].getContentData().getFoldOrd() + 1;
			}
		}
		return order;
	}

	/**
	 * Same shape as getOrder, but each cell holds the content's rotation, which matchCatalog
	 * compares as the page direction.
	 */
	private int[][] getPageDirection(ImpConvGridData[][] gridData) {
		// グリッドデータのサイズ取得
		int[] gridSize = new int[2];
		gridSize[0] = gridData.length;
		gridSize[1] = gridData[0].length;
		int[][] pageDir = new int[gridSize[0]][gridSize[1]];
		for (int x = 0; x < gridSize[0]; ++x) {
			for (int y = 0; y < gridSize[1]; ++y) {
				pageDir[x][y] = gridData[x][y].getContentData().getRotate();
			}
		}
		return pageDir;
	}

	/**
	 * Tests whether the used cells of a grid match any catalog. It is called only after
	 * checkGridFoldGroup has confirmed that the used cells fill their bounding rectangle, so the
	 * trimmed grid has no gaps.
	 */
	private boolean checkFoldCatalog(ImpConvGridData[][] originalGridData, int[] foldSize) {
		// 余分なグリッドは除去
		ImpConvGridData[][] gridData = getGridData(originalGridData, foldSize);
		// 対象のグリッドの方向を求める
		boolean isVertical = false;
		// The top-left cell decides the whole group's orientation: a rotation of 90 or 270 selects
		// vertical catalogs, any other value horizontal ones.
		int rotate = gridData[0][0].getContentData().getRotate();
		if (rotate == 90 || rotate == 270) {
			isVertical = true;
		}
		// 連結コンテンツがあれば裏面あり
		boolean isBack = false;
		// Likewise the top-left cell's connected content decides whether the group is treated as
		// having a back side.
		if (gridData[0][0].getContentData().getConnectContentData() != null) {
			isBack = true;
		}
		/** サイズ */
		int[] useFoldSize = new int[2];
		useFoldSize[0] = gridData.length;
		useFoldSize[1] = gridData[0].length;
		// 折カタログ情報を取得
		List<ImpConvFoldingData> foldingData = mFoldingTable.getFoldingData(useFoldSize, isVertical);
		if (foldingData.size() == 0) {
			return false;
		}

		// 各ページの折順、ページの位相(向き)の取得
		int[][] order = getOrder(gridData);
		int[][] pageDirection = getPageDirection(gridData);

		// 該当する折カタログを探索
		for (ImpConvFoldingData fData : foldingData) {
			if (mIsClientMode) {
				File checkFile = new File(fData.getFoldCatalogFullPath());
				// 折カタログのファイルが存在しない場合にはDL
				if (checkFile.exists() == false) {
					fData.getFoldCatalogData().downloadFoldCatalog();
				}
			}
			ImpConvCatalogData catalogData = new ImpConvCatalogData();
			// The first successful match decides left or right binding for this instance; every
			// later check, across all size groups, then tests only that side.
			if (mBindingSide == null) {
				// 左綴じ
				catalogData.setCatalogNo(1);
				catalogData.setCatalogName(fData.getFoldCatalogName());
				catalogData.setCatalogPath(fData.getFoldCatalogPath());
				catalogData.setBindingSide(DSStrippingEnum.enumBindingEdge.LEFT.getValue());
				catalogData.setJogSide(DSStrippingEnum.enumJogEdge.TOP.getValue());
				catalogData.setIsBack(isBack);
				// Left binding is tried with the jog at the top, then right binding with the jog
				// at the bottom; isTopBinding is always false here.
				if (catalogData.matchCatalog(order, pageDirection, fData.getRotate(), false) != null) {
					// 左綴じにする
					mBindingSide = DSStrippingEnum.enumBindingEdge.LEFT.getValue();
					return true;
				}
				// 左綴じについて一致しない場合、右綴じで一致するかを確認
				catalogData.setBindingSide(DSStrippingEnum.enumBindingEdge.RIGHT.getValue());
				catalogData.setJogSide(DSStrippingEnum.enumJogEdge.BOTTOM.getValue());
				if (catalogData.matchCatalog(order, pageDirection, fData.getRotate(), false) != null) {
					// 右綴じにする
					mBindingSide = DSStrippingEnum.enumBindingEdge.RIGHT.getValue();
					return true;
				}
				continue;
			}
			// 左綴じ・右綴じのどちらにするかは、既に決まっている
			catalogData.setCatalogNo(1);
			catalogData.setCatalogName(fData.getFoldCatalogName());
			catalogData.setCatalogPath(fData.getFoldCatalogPath());
			// The jog side is derived from the already chosen binding side: top for left, bottom
			// for right.
			catalogData.setBindingSide(mBindingSide);
			// The catalog object only serves as the matcher; it is never registered, which is why
			// its number is fixed at 1.
			if (mBindingSide.equals(DSStrippingEnum.enumBindingEdge.LEFT.getValue())) {
				catalogData.setJogSide(DSStrippingEnum.enumJogEdge.TOP.getValue());
			} else {
				catalogData.setJogSide(DSStrippingEnum.enumJogEdge.BOTTOM.getValue());
			}
			catalogData.setIsBack(isBack);
			if (catalogData.matchCatalog(order, pageDirection, fData.getRotate(), false) != null) {
				// 対応した折りカタログが見つかった
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the bounds of the used cells as minimum x, minimum y, maximum x, maximum y, e.g.
	 * used cells at (1,0) and (2,1) give {1, 0, 2, 1}. If no cell is used, all four stay -1. Null
	 * cells are skipped and foldSize must not exceed the array.
	 */
	private int[] minmaxGrid(ImpConvGridData[][] gridData, int[] foldSize) {
		// The value -1 marks a bound not found; as soon as one used cell exists all four bounds
		// are set.
		int[] ret = { -1, -1, -1, -1 };

		// x-direction minimum
		for (int x = 0; x < foldSize[0]; ++x) {
			for (int y = 0; y < foldSize[1]; ++y) {
				if (gridData[x][y] == null) {
					continue;
				}
				if (gridData[x][y].isUseFlag()) {
					ret[0] = x;
					break;
				}
			}
			// The inner break only leaves the row scan, so the outer loop must stop once a bound
			// has been found.
			if (ret[0] > -1) {
				break;
			}
		}
		// y-direction minimum
		for (int y = 0; y < foldSize[1]; ++y) {
			for (int x = 0; x < foldSize[0]; ++x) {
				if (gridData[x][y] == null) {
					continue;
				}
				if (gridData[x][y].isUseFlag()) {
					ret[1] = y;
					break;
				}
			}
			if (ret[1] > -1) {
				break;
			}
		}
		// x-direction maximum
		for (int x = foldSize[0] - 1; x >= 0; --x) {
			for (int y = foldSize[1] - 1; y >= 0; --y) {
				if (gridData[x][y] == null) {
					continue;
				}
				if (gridData[x][y].isUseFlag()) {
					ret[2] = x;
					break;
				}
			}
			if (ret[2] > -1) {
				break;
			}
		}
		// y-direction maximum
		for (int y = foldSize[1] - 1; y >= 0; --y) {
			for (int x = foldSize[0] - 1; x >= 0; --x) {
				if (gridData[x][y] == null) {
					continue;
				}
				if (gridData[x][y].isUseFlag()) {
					ret[3] = y;
					break;
				}
			}
			if (ret[3] > -1) {
				break;
			}
		}

		return ret;
	}

	/**
	 * Copies the cells inside the used-cell rectangle into a new array starting at index 0; only
	 * references are copied, so flag changes on the copy affect the original grid.
	 */
	private ImpConvGridData[][] getGridData(ImpConvGridData[][] gridData, int[] foldSize) {
		// 各方向における最小値・最大値を持つグリッドの位置取得
		int[] ret = minmaxGrid(gridData, foldSize);

		// マトリクス数取得
		int[] newFoldSize = new int[2];
		// The size is the inclusive span, e.g. bounds {1, 0, 2, 1} give a 2x2 array.
		newFoldSize[0] = ret[2] - ret[0] + 1;
		newFoldSize[1] = ret[3] - ret[1] + 1;

		// データコピー
		ImpConvGridData[][] newGridData = new ImpConvGridData[newFoldSize[0]][newFoldSize[1]];
		for (int y = ret[1]; y <= ret[3]; ++y) {
			for (int x = ret[0]; x <= ret[2]; ++x) {
				newGridData[x - ret[0]][y - ret[1]] = gridData[x][y];
			}
		}

		return newGridData;
	}

	/**
	 * Returns the contents of the used-cell rectangle only when it has no gaps: for used cells
	 * (0,0), (1,0) and (0,1) with (1,1) empty or unused, the result is null. It is also null when
	 * no cell is used.
	 */
	private List<ImpConvContentData> checkGridFoldGroup(ImpConvGridData[][] gridData, int[] foldSize) {
		// グリッド全体の矩形内に未使用のグリッドがないかチェック
		int[] foldMinMax = minmaxGrid(gridData, foldSize);
		// Checking all four bounds rejects an all-unused grid before the rectangle loops run.
		if (foldMinMax[0] == -1 || foldMinMax[1] == -1 || foldMinMax[2] == -1 || foldMinMax[3] == -1) {
			return null;
		}
		List<ImpConvContentData> foldContentList = new ArrayList<ImpConvContentData>();
		for (int y = foldMinMax[1]; y <= foldMinMax[3]; ++y) {
			for (int x = foldMinMax[0]; x <= foldMinMax[2]; ++x) {
				// Any null or unused cell inside the rectangle means the used cells are not a
				// rectangle, so the group cannot be a fold grid.
				if (gridData[x][y] == null) {
					return null;
				} else if (gridData[x][y].isUseFlag() == false) {
					return null;
				} else {
					foldContentList.add(gridData[x][y].getContentData());
				}
			}
		}

		return foldContentList;
	}

	/**
	 * Resets the flag on every filled cell; the second pass of createGridFoldGroup uses it to
	 * start again with all contents in play.
	 */
	private void setGridDataUseFlag(ImpConvGridData[][] gridData, boolean useFlag) {
		/** サイズ */
		int[] foldSize = new int[2];
		foldSize[0] = gridData.length;
		foldSize[1] = gridData[0].length;
		for (int x = 0; x < foldSize[0]; ++x) {
			for (int y = 0; y < foldSize[1]; ++y) {
				if (gridData[x][y] != null) {
					gridData[x][y].setIsUseFlag(useFlag);
				}
			}
		}
	}

	/**
	 * Collects the contents of filled but unused cells, x-major; these are what the recursion in
	 * createGridFoldGroup tries to group next.
	 */
	private List<ImpConvContentData> getRemainderGridData(ImpConvGridData[][] gridData) {
		/** サイズ */
		int[] foldSize = new int[2];
		foldSize[0] = gridData.length;
		foldSize[1] = gridData[0].length;
		// 未使用のグリッド情報のみを集める
		List<ImpConvContentData> remainderGroupList = new ArrayList<ImpConvContentData>();
		for (int x = 0; x < foldSize[0]; ++x) {
			for (int y = 0; y < foldSize[1]; ++y) {
				if (gridData[x][y] == null) {
					continue;
				} else if (gridData[x][y].isUseFlag() == false) {
					remainderGroupList.add(gridData[x][y].getContentData());
				}
			}
		}

		return remainderGroupList;
	}

	/**
	 * The counterpart of getRemainderGridData: the contents of used cells, which form one finished
	 * fold group.
	 */
	private List<ImpConvContentData> getUseGridData(ImpConvGridData[][] gridData) {
		/** サイズ */
		int[] foldSize = new int[2];
		foldSize[0] = gridData.length;
		foldSize[1] = gridData[0].length;
		List<ImpConvContentData> useGroupList = new ArrayList<ImpConvContentData>();
		for (int x = 0; x < foldSize[0]; ++x) {
			for (int y = 0; y < foldSize[1]; ++y) {
				if (gridData[x][y] == null) {
					continue;
				} else if (gridData[x][y].isUseFlag()) {
					useGroupList.add(gridData[x][y].getContentData());
				}
			}
		}

		return useGroupList;
	}

	/**
	 * Splits contentList into rectangular groups that each match a catalog. It first takes the
	 * largest prefix that works, dropping contents from the list's end, and recurses on the rest;
	 * results go into mContentListArray only when the whole chain succeeds. Returns false if no
	 * split is found.
	 */
	private boolean createGridFoldGroup(List<ImpConvContentData> contentList, int[] NumberUp, boolean isFirstExec) {
		int size = contentList.size();
		// 未使用にしていく末尾側のコンテンツ位置
		int maxOrd = size - 1;
		// 中綴じの場合に未使用にしていく先頭側のコンテンツ位置
		int minOrd = 0;
		// Only the outermost call clears the not-a-catalog flag, so a catalog mismatch seen in any
		// recursion level stays visible to getGridFoldGroup.
		if (isFirstExec) {
			mIsNotFoldCatalog = false;
		}
		// グリッド配列データを作成
		ImpConvGridData[][] gridData = new ImpConvGridData[NumberUp[0]][NumberUp[1]];
		// Each content's search location indexes the grid, so locations must lie inside NumberUp;
		// two contents at the same location would leave only the later one in the grid.
		for (ImpConvContentData data : contentList) {
			int[] searchLocate = data.getSearchLocation();
			ImpConvGridData gridDat = new ImpConvGridData();
			gridDat.setContentData(data);
			gridDat.setLocation(searchLocate[0], searchLocate[1]);
			gridDat.setIsUseFlag(true);
			gridData[searchLocate[0]][searchLocate[1]] = gridDat;
		}

		List<ImpConvContentData> foldContentList = null;
		// Each round either accepts the current used cells or marks one more content unused and
		// retries, e.g. with four contents in a 2x2, index 3 is dropped, then index 2, leaving
		// indexes 0 and 1.
		do {
			// グリッド全体の矩形内に未使用のグリッドがないかチェック
			foldContentList = checkGridFoldGroup(gridData, NumberUp);
			// The used cells do not form a rectangle, so the content at the current tail index is
			// dropped.
			if (foldContentList == null) {
				// 折グリッドの形にならないので末尾のコンテンツを未使用にする
				int[] searchLocate = contentList.get(maxOrd).getSearchLocation();
				gridData[searchLocate[0]][searchLocate[1]].setIsUseFlag(false);
				// For saddle stitching the head content is dropped together with the tail,
				// shrinking the group from both ends.
				if (mIsSaddle) {
					// 中綴じの場合は先頭のコンテンツも未使用にする
					int[] searchLocate2 = contentList.get(minOrd).getSearchLocation();
					gridData[searchLocate2[0]][searchLocate2[1]].setIsUseFlag(false);
					++minOrd;
				}
				// The loop gives up when only the first content would remain.
				if (--maxOrd == 0) {
					break;
				}
			} else {
				// グリッドごとの折順をセット
				setFoldOrd(foldContentList);

				// 折グリッドの配置が折りカタログと一致するかチェック
				if (checkFoldCatalog(gridData, NumberUp) == false) {
					// A rectangle that no catalog accepts is recorded, which later makes
					// getGridFoldGroup mark the size group as F2 mode.
					mIsNotFoldCatalog = true;
					int[] searchLocate = contentList.get(maxOrd).getSearchLocation();
					gridData[searchLocate[0]][searchLocate[1]].setIsUseFlag(false);
					foldContentList = null;
					if (--maxOrd <= 0) {
						break;
					}
				} else {
					// 処理の対象となっていないコンテンツ情報を取得
					List<ImpConvContentData> remainderContentList = getRemainderGridData(gridData);
					// Nothing left over means this group closes the split.
					if (remainderContentList.size() <= 0) {
						// すべてのコンテンツが折グリッドに含まれた
						List<ImpConvContentData> useContentList = getUseGridData(gridData);
						// Groups are appended innermost first, so mContentListArray ends up with
						// the last group at index 0; getGridFoldGroup reads it in reverse.
						mContentListArray.add(useContentList);
						return true;
					}
					// 残りのコンテンツで折グループを作成
					if (createGridFoldGroup(remainderContentList, NumberUp, false)) {
						// The remainder was grouped successfully, so this level's group is added
						// after the deeper ones and success passes up the recursion.
						List<ImpConvContentData> useContentList = getUseGridData(gridData);
						mContentListArray.add(useContentList);
						return true;
					}
					// The remainder could not be grouped, so this group is shrunk by one more tail
					// content and tried again.
					int[] searchLocate = contentList.get(maxOrd).getSearchLocation();
					gridData[searchLocate[0]][searchLocate[1]].setIsUseFlag(false);
					foldContentList = null;
					if (--maxOrd == 0) {
						break;
					}
				}
			}
		} while (foldContentList == null);

		// Only the outermost call makes a second pass; it keeps the last content in play and drops
		// contents from the one before it instead.
		if (isFirstExec) {
			// 末尾のコンテンツを残して再度チェック
			mIsNotFoldCatalog = false;
			// Starting at size - 2 leaves the final content in every candidate group, e.g. for
			// four contents index 2 is dropped first.
			int iMaxOrd = size - 2;
			// The first pass left flags cleared, so every cell is marked used again before
			// retrying.
			setGridDataUseFlag(gridData, true);
			List<ImpConvContentData> foldContentList2 = null;
			do {
				// グリッド全体の矩形内に未使用のグリッドがないかチェック
				foldContentList2 = checkGridFoldGroup(gridData, NumberUp);
				if (foldContentList2 == null) {
					// Unlike the first pass, the saddle rule is not applied here and the pass
					// stops as soon as the drop index reaches 0.
					if (iMaxOrd == 0) {
						return false;
					}
					int[] searchLocate = contentList.get(iMaxOrd).getSearchLocation();
					gridData[searchLocate[0]][searchLocate[1]].setIsUseFlag(false);
					--iMaxOrd;
				} else {
					// グリッドごとの折順をセット
					setFoldOrd(foldContentList2);
					// 折グリッドの配置が折りカタログと一致するかチェック
					if (checkFoldCatalog(gridData, NumberUp) == false) {
						// As in the first pass, a catalog mismatch is recorded for the caller.
						mIsNotFoldCatalog = true;
						if (iMaxOrd <= 0) {
							return false;
						}
						int[] searchLocate = contentList.get(iMaxOrd).getSearchLocation();
						gridData[searchLocate[0]][searchLocate[1]].setIsUseFlag(false);
						foldContentList2 = null;
						--iMaxOrd;
					} else {
						List<ImpConvContentData> remainderContentList = getRemainderGridData(gridData);
						if (remainderContentList.size() <= 0) {
							List<ImpConvContentData> useContentList = getUseGridData(gridData);
							mContentListArray.add(useContentList);
							return true;
						}
						// The remainder is grouped recursively without a second pass of its own.
						if (createGridFoldGroup(remainderContentList, NumberUp, false)) {
							List<ImpConvContentData> useContentList = getUseGridData(gridData);
							mContentListArray.add(useContentList);
							return true;
						}
						if (iMaxOrd == 0) {
							return false;
						}
						int[] searchLocate = contentList.get(iMaxOrd).getSearchLocation();
						gridData[searchLocate[0]][searchLocate[1]].setIsUseFlag(false);
						foldContentList2 = null;
						--iMaxOrd;
					}
				}
			} while (foldContentList2 == null);
		}
		// Both passes found no split, so nothing was added to mContentListArray.
		return (false);
	}

	/**
	 * Builds the fold group list of one size group: it tries to split all contents, and on failure
	 * peels off the first content as a single-cell group and retries on the rest, e.g. three
	 * contents that fail become one singleton plus a retry on two.
	 */
	private boolean getGridFoldGroup(ImpConvContentSizeGroup sizeGroup) {
		// An empty size group is the only case that makes this method, and so foldGroupSearch,
		// return false.
		if (sizeGroup.getContentDataList().size() == 0) {
			return (false);
		}
		/** 同一折順ごとのコンテンツリストグループ */
		mContentListArray = new ArrayList<List<ImpConvContentData>>();
		/** サイズグリッド内の折りグループ */
		List<List<int[]>> foldGroupList = new ArrayList<List<int[]>>();
		// 作業用のコンテンツリスト
		List<ImpConvContentData> contentWork = new ArrayList<ImpConvContentData>();
		// The working copy is shrunk as singletons are split off, leaving the size group's own
		// list unchanged.
		for (ImpConvContentData data : sizeGroup.getContentDataList()) {
			contentWork.add(data);
		}
		boolean bF2Mode = false;
		// mContentListArray is not reset inside the loop; a failed createGridFoldGroup adds
		// nothing, so it holds entries only after the successful attempt.
		do {
			if (createGridFoldGroup(contentWork, sizeGroup.getNumberUp(), true) == true) {
				// リストを逆順に読み出し
				for (int fNo = mContentListArray.size() - 1; fNo >= 0; --fNo) {
					// Reading from the end restores the order in which groups were carved out,
					// first group first, and each location is copied into a fresh array.
					List<ImpConvContentData> list = mContentListArray.get(fNo);
					List<int[]> foldGroup = new ArrayList<int[]>();
					for (ImpConvContentData data : list) {
						int[] location = new int[2];
						location[0] = data.getSearchLocation()[0];
						location[1] = data.getSearchLocation()[1];
						foldGroup.add(location);
					}
					foldGroupList.add(foldGroup);
				}
				break;
			}
			// 先頭のコンテンツを単独の折グループにする
			ImpConvContentData content = contentWork.get(0);
			// A content that cannot start a valid split is kept as its own one-cell group.
			List<int[]> foldGroup = new ArrayList<int[]>();
			int[] location = new int[2];
			location[0] = content.getSearchLocation()[0];
			location[1] = content.getSearchLocation()[1];
			foldGroup.add(location);
			foldGroupList.add(foldGroup);
			contentWork.remove(0);
			// If the failed attempt saw a rectangle that no catalog accepted, the size group is
			// switched to F2 mode.
			if (mIsNotFoldCatalog) {
				bF2Mode = true;
			}
			// A single leftover content also becomes its own group without being matched against a
			// catalog.
			if (contentWork.size() == 1) {
				// 残り一つのコンテンツも単独の折グループにする
				ImpConvContentData lastContent = contentWork.get(0);
				List<int[]> lastFoldGroup = new ArrayList<int[]>();
				int[] lastLocation = new int[2];
				lastLocation[0] = lastContent.getSearchLocation()[0];
				lastLocation[1] = lastContent.getSearchLocation()[1];
				lastFoldGroup.add(lastLocation);
				foldGroupList.add(lastFoldGroup);
				contentWork.remove(0);
			}
		} while (contentWork.size() > 0);

		// The F2 flag is only ever set here, never cleared, so a size group already in F2 mode
		// stays so.
		if (bF2Mode) {
			sizeGroup.setIsF2Mode(true);
		}
		// The list is stored even when every content ended up in its own single-cell group.
		sizeGroup.setFoldGroupList(foldGroupList);

		return true;
	}

	/**
	 * 中綴じかを設定する
	 * @param isSaddle 中綴じ印
	 */
	public void setIsSaddle(boolean isSaddle) {
		// Once set to true this flag is never cleared by foldSearch, which can also set it from
		// the binding type.
		mIsSaddle = isSaddle;
	}

	/**
	 * 折カタログ検索を行う
	 * @return 成功したならtrue
	 * @throws Exception 例外
	 */
	public boolean foldSearch() throws Exception {
		// The binding type string SaddleStitch turns on saddle handling; it is checked only when
		// basic data exists.
		if (mCommonData.getBasicData() != null && mCommonData.getBasicData().getBindingType().equals("SaddleStitch")) {
			// 中綴じの場合、フラグをセット
			mIsSaddle = true;
		}
		// F2 mode with saddle stitching is rejected before any catalog is added to the layout.
		if (mCommonData.isF2Mode()) {
			if (mIsSaddle) {
				// 中綴じの場合、F2モードでは処理しない
				mErrorNumber = F2MODE_SADDLESTITCH_ERROR;
				return (false);
			}
			// A false result leaves the error or warning code set by the search, which
			// getErrorNumber reports.
			if (searchF2Mode(mCommonData.getLayoutData()) == false) {
				return (false);
			}
		} else {
			if (searchFold(mCommonData.getLayoutData()) == false) {
				return (false);
			}
		}
		// The code is reset to success only after a full search, clearing any value left by an
		// earlier call.
		mErrorNumber = CATALOG_SEARCH_SUCCESS;
		return true;
	}

	/**
	 * サイズグループ毎に、折りカタログに一致する折りグループ分けを行う。<br/>
	 * 折りカタログに一致しないページがある場合にはF2モードフラグをセットする。
	 * @param sizeGroup サイズグループ
	 * @return 成功したならtrue
	 */
	public boolean foldGroupSearch(List<ImpConvContentSizeGroup> sizeGroup) {
		// Size groups are handled in list order and the loop stops at the first empty one;
		// mBindingSide chosen in one group carries over to the next.
		for (ImpConvContentSizeGroup sizeItem : sizeGroup) {
			if (getGridFoldGroup(sizeItem) == false) {
				return false;
			}
		}

		return true;
	}

	/**
	 * エラー番号を返す
	 * @return エラー番号
	 */
	public int getErrorNumber() {
		// Returns the last code set; it is 0 before any search, and foldGroupSearch never changes
		// it.
		return mErrorNumber;
	}

	/**
	 * 綴じ方向を返す
	 * @return 綴じ方向(left or right)
	 */
	public String getBindingSide() {
		// Null until checkFoldCatalog has matched a catalog, then the left or right binding value
		// from DSStrippingEnum.
		return mBindingSide;
	}

}
