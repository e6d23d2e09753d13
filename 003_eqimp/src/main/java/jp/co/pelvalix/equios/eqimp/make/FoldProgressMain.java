/*
 * Builds sheet layouts from a fold catalog and then runs the catalog's fold, cut and overlap steps
 * on them to assign page numbers and binding edges. The catalog arrives as a map from catalog name
 * to a step list, loaded from a CSV file or a BinderySignature. initFoldArrays turns each entry
 * into a SheetArray grid of PageBlockData cells, with fold edges worked out by setFoldPointList
 * and createFoldInfoList. execFoldCatalogProcess must run after that on the same list: it
 * processes every sheet, treats the first as the base sheet, merges final blocks back into each
 * sheet, and then renumbers pages and sets edges. Failures print to stderr and return null or
 * false rather than throwing.
 */
package jp.co.pelvalix.equios.eqimp.make;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.equios.eqimp.common.IntXyPair;
import jp.co.pelvalix.equios.eqimp.data.GutterGroupInfo;
import jp.co.pelvalix.equios.eqimp.data.PageBlockData;
import jp.co.pelvalix.equios.eqimp.data.SheetArray;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst.BagDirection;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst.StichType;
import jp.co.pelvalix.equios.eqimp.data.rlx.BinderySignature;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.StrTo;
import jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader;
import jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader.DefaultBindingEdge;
import jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader.DefineType;
import jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader.FoldCatalog;
import jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader.FoldCatalogType;
import jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader.FoldDirection;
import jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader.FoldType;
import jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader.Mapkey;
import jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader.OrderType;
import jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader.PageDirection;

/**
 * 折りカタログ展開クラス。
 */
public class FoldProgressMain {

	/** シートの組方向。*/
	public enum SheetLay {
		/** 左から組む場合。*/
		LEFT,
		/** 右から組む場合。*/
		RIGHT
	}

	/** オーバレイタイプ。*/
	public enum OverlapType {
		/** オーバラップタイプ：シート */
		SHEET,
		/** オーバラップタイプ：ブロック */
		BLOCK
	}

	/** 折り方向。*/
	public enum ReverseDirection {
		/** X方向を折る（縦に折る）。*/
		DIRECTION_X,
		/** Y方向を折る（横に折る）。*/
		DIRECTION_Y,
		/** 無し。*/
		NONE
	}

	/** カットタイプ。*/
	public enum CutDirection {
		/** 左からカット。*/
		LEFT,
		/** 下からカット。*/
		BOTTOM
	}

	/** 先頭ページ。*/
	public enum FirstPage {
		/** 表の先頭ページId。*/
		FRONT_PAGE,
		/** 裏の先頭ページId。*/
		BACK_PAGE
	}

	/**
	 * インスタンス化できないようにする。
	 */
	private FoldProgressMain() {

	}
	/**
	 * 組オフセット設定（折り順番でリスト作成）
	 *
	 * @param foldMap 折カタログのマップ
	 * @return 折り順に従ったシートリスト
	 */
	public static List<SheetArray> initFoldArrays(Map<String, List<EnumMap<Mapkey, Object>>> foldMap) {

		// A null map yields null, which every caller here treats as failure.
		if (foldMap == null) {
			System.err.println("ERROR: initFoldArrays() foldMap is none");
			return null;
		}

		// The sheet order, and each sheet's respect id (index + 1, so 1-based), follow the
		// iteration order of the map's key set.
		List<SheetArray> sheetArrays = new ArrayList<SheetArray>();
		List<String> foldDataName = new ArrayList<String>();
		foldDataName.addAll(foldMap.keySet());

		for (int index = 0; index < foldDataName.size(); index++) {
			SheetArray sheetArray = null;

			List<EnumMap<Mapkey, Object>> procList = foldMap.get(foldDataName.get(index));

			// Element 0 of each step list is the catalog header holding layout-wide settings; the
			// later elements are processing steps.
			EnumMap<Mapkey, Object> catalog = procList.get(0);

			int pageArrayX = ((Integer) catalog.get(Mapkey.PAGE_ARRAY_X)).intValue();
			int pageArrayY = ((Integer) catalog.get(Mapkey.PAGE_ARRAY_Y)).intValue();
			// A zero-sized grid aborts the whole call, so sheets already built for earlier
			// catalogs are discarded along with it.
			if (pageArrayX == 0 || pageArrayY == 0) {
				System.err.println("ERROR: initFoldArrays() pageArray error");
				return null;
			}

			String sheetLay = (String) catalog.get(Mapkey.SHEET_LAY);	// シートの組方向
			String defineType = (String) catalog.get(Mapkey.DEFINE_TYPE);
			String foldCatalogType = (String) catalog.get(Mapkey.FOLD_CATALOG_TYPE);
			String defaultBindingEdge = (String) catalog.get(Mapkey.DEFAULT_BINDING_EDGE);
			// Each of the four flags becomes true only when its header string equals the
			// COME_AND_GO_TRUE value; an absent key leaves it false.
			boolean isComeAndGo = false;
			String comeAndGo = (String) catalog.get(Mapkey.IS_COME_AND_GO);
			if (comeAndGo != null && comeAndGo.equals(FoldCatalog.COME_AND_GO_TRUE.getValue())) {
				isComeAndGo = true;
			}

			boolean isGoAndGo = false;
			String goAndGo = (String) catalog.get(Mapkey.IS_GO_AND_GO);
			if (goAndGo != null && goAndGo.equals(FoldCatalog.COME_AND_GO_TRUE.getValue())) {
				isGoAndGo = true;
			}

			boolean comeAndGoTwoFolds = false;
			String folds = (String) catalog.get(Mapkey.COME_AND_GO_TWOFOLDS);
			if (folds != null && folds.equals(FoldCatalog.COME_AND_GO_TRUE.getValue())) {
				comeAndGoTwoFolds = true;
			}

			boolean comeAndGoIdenticalPageNumber = false;
			String identical = (String) catalog.get(Mapkey.COME_AND_GO_IDENTICAL_PAGENUMBER);
			if (identical != null && identical.equals(FoldCatalog.COME_AND_GO_TRUE.getValue())) {
				comeAndGoIdenticalPageNumber = true;
			}

			// 折り情報取得
			List<int[]> foldXInfo = new ArrayList<int[]>();		// [折り順序][折り位置][オリエンテーション]
			List<int[]> foldYInfo = new ArrayList<int[]>();		// [折り順序][折り位置][オリエンテーション]
			// Fills foldXInfo and foldYInfo with {fold order, position, fold type} entries; a
			// rejected fold line fails the whole call.
			if (setFoldPointList(procList, pageArrayX, pageArrayY, foldXInfo, foldYInfo) == false) {
				return null;
			}

			String dividStr = (String) catalog.get(Mapkey.DIVIDE_LINE);
			IntXyPair divideLine = null;
			// With no divide line in the header, the sheet gets (0, 0).
			if (dividStr == null) {
				divideLine = new IntXyPair(0, 0);
			} else {
				divideLine = new IntXyPair(StrTo.StrToIntArray(dividStr));
			}

			// ブロックデータ作成
			LinkedList<PageBlockData>[][] hookList = new LinkedList[pageArrayY][pageArrayX];

			for (int y = 0; y < pageArrayY; y++) {
				for (int x = 0; x < pageArrayX; x++) {

					int ax = x;
					int ay = y;

					// ブロック用折り情報リスト作成
					List<int[]> foldInfo = createFoldInfoList(foldXInfo, foldYInfo, ay, ax);

					// For a right-to-left lay the block goes into the mirrored column: with
					// pageArrayX = 4, x = 0 lands in column 3. The block keeps its unmirrored x
					// and y and is reversed in X. The header must carry SHEET_LAY, since equals is
					// called on it.
					if (sheetLay.equals(FoldCatalog.SHEETLAY_RIGHT.getValue())) {
						hookList[ay][pageArrayX - 1 - x] = new LinkedList<PageBlockData>();
						PageBlockData pageblock = new PageBlockData(index + 1, x, y, foldInfo);
						pageblock.directionReverseX();
						hookList[ay][pageArrayX - 1 - x].add(pageblock);

						// Each cell wraps the same hookList in a new SheetArray. Only the one
						// built on the last cell, with all settings applied, reaches the result
						// list.
						sheetArray = new SheetArray(hookList, index + 1, SheetLay.RIGHT);
						sheetArray.setProcList(procList);

					} else {
						hookList[ay][ax] = new LinkedList<PageBlockData>();
						hookList[ay][ax].add(new PageBlockData(index + 1, x, y, foldInfo));

						sheetArray = new SheetArray(hookList, index + 1, SheetLay.LEFT);
						sheetArray.setProcList(procList);
					}
					sheetArray.setDefineType(DefineType.get(defineType));
					sheetArray.setFoldCatalogType(FoldCatalogType.get(foldCatalogType));
					sheetArray.setDefaultBindingEdge(DefaultBindingEdge.get(defaultBindingEdge));
					sheetArray.setIsComeAndGo(isComeAndGo);
					sheetArray.setIsGoAndGo(isGoAndGo);
					sheetArray.setComeAndGoTwoFolds(comeAndGoTwoFolds);
					sheetArray.setComeAndGoIdenticalPageNumber(comeAndGoIdenticalPageNumber);
					sheetArray.setDivideLine(divideLine);
				}
			}

			// One SheetArray is added per catalog entry.
			sheetArrays.add(sheetArray);
		}

		return sheetArrays;
	}

	/**
	 * 折り位置のリストを作成。
	 *
	 * @param procList 折カタログのProc情報
	 * @param pageArrayX 折りブロックの横エリア数
	 * @param pageArrayY 折りブロックの縦エリア数
	 * @param foldXInfo 横折り位置を入れるべきリスト
	 * @param foldYInfo 縦折り位置を入れるべきリスト
	 * @return true:成功, false:失敗
	 */
	private static boolean setFoldPointList(List<EnumMap<Mapkey, Object>> procList, int pageArrayX, int pageArrayY, List<int[]> foldXInfo, List<int[]> foldYInfo) {

		// These per-column and per-row marks ensure each position is recorded only once, by the
		// earliest fold step that reaches it.
		boolean[] foldInfoX = new boolean[pageArrayX];
		int lastFoldPointX = 0;
		int startFoldPointX = 0;
		int endFoldPointX = 0;
		boolean[] foldInfoY = new boolean[pageArrayY];
		int lastFoldPointY = 0;
		int startFoldPointY = 0;
		int endFoldPointY = 0;
		// foldIndex counts fold steps only, so cuts and other step types do not advance the fold
		// order.
		int foldIndex = 0;

		// 折り位置決定
		for (int index = 1; index < procList.size(); index++) {
			EnumMap<Mapkey, Object> catalog = procList.get(index);
			if (catalog.get(Mapkey.PROC_TYPE) == null) {
				System.err.println("ERROR: initFoldArrays() process type is none");
				return false;
			}

			if (catalog.get(Mapkey.PROC_TYPE).equals(FoldCatalog.PROC_TYPE_FOLD.getValue())) {

				int foldingLineX = ((Integer) catalog.get(Mapkey.FOLD_LINE_X)).intValue();
				int foldingLineY = ((Integer) catalog.get(Mapkey.FOLD_LINE_Y)).intValue();
				String foldType = (String) catalog.get(Mapkey.FOLD_TYPE);

				// 横方向の折り位置取得
				if (foldingLineX != 0) {
					int foldOrient = 0;

					int lastPosX = lastFoldPointX;

					// Refolding on the previous line is rejected, because the pitch below would be
					// 0 and the loop could never advance.
					if (lastPosX == foldingLineX) {
						System.err.println("ERROR: initFoldArrays() foldinglineX is Injustice");
						return false;
					}
					// The pitch is the distance from the previous line, capped at the line itself.
					// From 0 to 2 it is min(2, 2) = 2; from 2 to 1 it is min(1, 1) = 1.
					int foldPitchX = Math.min(Math.abs(lastFoldPointX - foldingLineX), foldingLineX);

					lastFoldPointX = foldingLineX;

					// The fold moved back toward the origin, so recording starts at the new line,
					// and the old line is remembered as the end for later steps.
					if (lastPosX > foldingLineX) {
						startFoldPointX = foldingLineX;
						endFoldPointX = lastPosX;
					} else if (endFoldPointX != 0 && lastPosX < foldingLineX) {
						foldPitchX = endFoldPointX - foldingLineX;
						startFoldPointX = 0;
					}

					// Steps through the positions, skipping ones already marked. In the example,
					// the second fold starts at 1 with pitch 1, finds 2 taken, and adds 1 and 3.
					for (int x = startFoldPointX; x < foldInfoX.length; x += foldPitchX) {
						if (foldInfoX[x] == false) {
							foldXInfo.add(new int[] {foldIndex, x, FoldCatalogLoader.toIntFoldType(foldType)});
							foldInfoX[x] = true;
							// On an outward fold with no remembered end, recording stops once the
							// fold line itself is marked. For the first fold at 2, that means
							// positions 0 and 2 only.
							if (endFoldPointX == 0 && foldingLineX > lastPosX && x == foldingLineX) {
								break;
							}
						}
					}
				}

				// 縦方向の折り位置取得
				if (foldingLineY != 0) {
					int foldOrient = 0;

					int lastPosY = lastFoldPointY;

					if (lastPosY == foldingLineY) {
						System.err.println("ERROR: initFoldArrays() foldinglineY is Injustice");
						return false;
					}
					int foldPitchY = Math.min(Math.abs(lastFoldPointY - foldingLineY), foldingLineY);

					lastFoldPointY = foldingLineY;

					if (lastPosY > foldingLineY) {
						startFoldPointY = foldingLineY;
						endFoldPointY = lastPosY;
					} else if (endFoldPointY != 0 && lastPosY < foldingLineY) {
						foldPitchY = endFoldPointY - foldingLineY;
						startFoldPointY = 0;
					}

					for (int y = startFoldPointY; y < foldInfoY.length; y += foldPitchY) {
						if (foldInfoY[y] == false) {
							foldYInfo.add(new int[] {foldIndex, y, FoldCatalogLoader.toIntFoldType(foldType)});
							foldInfoY[y] = true;
							if (endFoldPointY == 0 && foldingLineY > lastPosY && y == foldingLineY) {
								break;
							}
						}
					}
				}
				// The order advances once per fold step, whether it folded in X, in Y or both.
				foldIndex++;
			}
		}
		return true;
	}

	/**
	 * 折り情報リスト作成。
	 *
	 * @param foldXInfo 横折り位置リスト
	 * @param foldYInfo 縦折り位置リスト
	 * @param y 開始位置Y
	 * @param x 開始位置X
	 * @return 折り情報リスト
	 */
	public static List<int[]> createFoldInfoList(List<int[]> foldXInfo, List<int[]> foldYInfo, int y, int x) {
		// A fold at position p lies between cells p-1 and p. Cell p gets {LEFT/BOTTOM, order + 1,
		// NONE, 0}, and cell p-1 gets {RIGHT/TOP, order + 1, actual fold type, 0}. Example: order
		// 0 at column 2 gives column 2 {LEFT, 1, NONE, 0} and column 1 {RIGHT, 1, type, 0}.
		List<int[]> foldInfo =  new ArrayList<int[]>();
		for (int index = 0; index < foldXInfo.size(); index++) {
			int[] foldData = foldXInfo.get(index);
			// Entries at position 0 add nothing to any cell: column 0 is excluded here, and p - 1
			// = -1 never matches.
			if (x == foldData[1] && foldData[1] != 0) {
				foldInfo.add(new int[] {FoldDirection.LEFT.getValue(), foldData[0] + 1, FoldType.NONE.getValue(), 0});
			} else if (x == foldData[1] - 1) {
				foldInfo.add(new int[] {FoldDirection.RIGHT.getValue(), foldData[0] + 1, foldData[2], 0});
			}
		}
		for (int index = 0; index < foldYInfo.size(); index++) {
			int[] foldData = foldYInfo.get(index);
			if (y == foldData[1] && foldData[1] != 0) {
				foldInfo.add(new int[] {FoldDirection.BOTTOM.getValue(), foldData[0] + 1, FoldType.NONE.getValue(), 0});
			} else if (y == foldData[1] - 1) {
				foldInfo.add(new int[] {FoldDirection.TOP.getValue(), foldData[0] + 1, foldData[2], 0});
			}
		}
		return foldInfo;
	}

	/**
	 * 折りカタログのcsvをロードし、組オフセット設定（折り順番でリスト作成）する。
	 *
	 * @param foldCatalog 折りカタログcsv
	 * @param cumcDtripping DS-Dtrippingの面付けカタログファイル名
	 * @param isUnicode ユニコード判断
	 * @return 折り順に従った盛オフセットデータリスト
	 * @throws Exception 例外発生
	 */
	public static List<SheetArray> initFoldArrays(File foldCatalog, String cumcDtripping, boolean isUnicode) throws Exception {
		// Loads the CSV into the name-to-step-list map, then builds sheets exactly as the map
		// overload does.
		FoldCatalogLoader foldCatalogLoader = new FoldCatalogLoader();
		Map<String, List<EnumMap<Mapkey, Object>>> foldMap = foldCatalogLoader.loadFoldCatalog(foldCatalog, cumcDtripping, isUnicode);
		if (foldMap == null) {
			System.err.println("ERROR: initFoldArrays() failed loading foldCatalog");
			return null;
		}

		return initFoldArrays(foldMap);
	}

	/**
	 * BinderySignatureの情報をEnumMapにし、組オフセット設定（折り順番でリスト作成）する。
	 *
	 * @param dTripBinderySignature BinderySignature
	 * @return 折り順に従った盛オフセットデータリスト
	 * @throws Exception 例外発生
	 */
	public static List<SheetArray> initFoldArrays(BinderySignature dTripBinderySignature) throws Exception {
		// Converts the BinderySignature into the same map shape, so both load paths share one
		// sheet builder.
		FoldCatalogLoader foldCatalogLoader = new FoldCatalogLoader();
		Map<String, List<EnumMap<Mapkey, Object>>> foldMap = foldCatalogLoader.loadBinderySignature(dTripBinderySignature);
		if (foldMap == null) {
			System.err.println("ERROR: initFoldArrays() failed loading DS-Dtripping's BinderySignature");
			return null;
		}

		return initFoldArrays(foldMap);
	}

	/**
	 * 折加工処理を行う。<br/>
	 *
	 * @param sheetArrays 折順に従った盛オフセットデータ
	 * @param bindingType 綴じタイプ
	 * @param bagDirection ジョグ方向
	 * @param firstPage 最初に出力されるページ
	 * @param isFirstPageFront 先頭ページが表面かどうか
	 * @param isFirstPageBack 先頭ページが裏面かどうか
	 * @param splitFlg 裏面なしかどうか
	 * @return 処理の成否
	 * @throws Exception 例外発生時
	 */
	public static boolean execFoldCatalogProcess(List<SheetArray> sheetArrays, int bindingType, int bagDirection,
			FirstPage firstPage, boolean isFirstPageFront, boolean isFirstPageBack, boolean splitFlg) throws Exception {
		// sheetArrays must be non-empty and already built by initFoldArrays; with no sheets,
		// baseSheet stays null when the final-block step runs.
		SheetArray baseSheet = null;
		boolean flg = false;

		// Sheets are processed from last to first, so sheet 0, the base sheet, goes last. Its
		// overlap steps can then take the finished layouts of the other sheets.
		for (int s = sheetArrays.size() - 1; 0 <= s; s--) {
			SheetArray sheetArray = sheetArrays.get(s);
			sheetArray.initForeEdge();
			List<EnumMap<Mapkey, Object>> procList = sheetArray.getProcList();

			// 各ページのサイズ拡縮率を更新
			setSheetPageRatio(sheetArray, procList);

			// Steps run in PROC_INDEX order, not list order: loop pass n fetches the step whose
			// PROC_INDEX is n - 1, so indexes 0 to size - 2 are expected.
			for (int procIndex = 1; procIndex < procList.size(); procIndex++) {
				EnumMap<Mapkey, Object> procMap = getProcMap(procList, procIndex-1);
				if (procMap == null) {
					System.err.println("ERROR: execFoldCatalogProcess() not found procIndex --> " + (procIndex-1));
					return false;
				}

				String type = (String) procMap.get(Mapkey.PROC_TYPE);

				if (type.equals(FoldCatalog.PROC_TYPE_FOLD.getValue())) {
					// 折加工処理
					int foldType = FoldCatalogLoader.toIntFoldType((String) procMap.get(Mapkey.FOLD_TYPE));
					flg = sheetArray.foldingProcess(((Integer) procMap.get(Mapkey.FOLD_LINE_X)).intValue(),
							((Integer) procMap.get(Mapkey.FOLD_LINE_Y)).intValue(), foldType);
				} else if (type.equals(FoldCatalog.PROC_TYPE_CUT.getValue())) {
					// The come-and-go and go-and-go cut variants apply only to the final step; any
					// earlier cut uses the plain cut with its direction.
					if (sheetArray.isComeAndGo() && (procIndex == procList.size() - 1) ) {

						// 行ったり戻ったり加工処理
						flg = sheetArray.cuttingProcessComeAndGo(((Integer) procMap.get(Mapkey.CUT_LINE_X)).intValue(),
								((Integer) procMap.get(Mapkey.CUT_LINE_Y)).intValue());
					} else if (sheetArray.isGoAndGo() && (procIndex == procList.size() - 1) ) {

						// 行きコピー折加工処理
						flg = sheetArray.cuttingProcessGoAndGo(((Integer) procMap.get(Mapkey.CUT_LINE_X)).intValue(),
								((Integer) procMap.get(Mapkey.CUT_LINE_Y)).intValue());
					} else {

						// カット加工処理
						flg = sheetArray.cuttingProcess(((Integer) procMap.get(Mapkey.CUT_LINE_X)).intValue(),
								((Integer) procMap.get(Mapkey.CUT_LINE_Y)).intValue(), (String) procMap.get(Mapkey.CUT_DIRECTION));
					}
				} else if (type.equals(FoldCatalog.PROC_TYPE_BS_SHEET.getValue())) {

					// シートオーバラップ処理
					flg = overLappingSheetProcess(sheetArrays, sheetArray, procMap);
				} else if (type.equals(FoldCatalog.PROC_TYPE_BS_BLOCK.getValue())) {

					// ブロックオーバラップ処理
					flg = overLappingBlockProcess(sheetArrays, sheetArray, procMap);
				}

				// Any failed step stops all processing, leaving the sheets partly processed.
				if (flg == false) {
					System.err.println("ERROR: failed execFoldCatalogProcess()");
					return false;
				}
			}

			// The first sheet in the list becomes the base sheet for every later step.
			if (s == 0) {
				baseSheet = sheetArray;
			}
		}

		// 表裏見開きブロック結合リスト、トリムマーク情報リストを作成
		baseSheet.searchAndSetFinalBlocks();

		// The order type is read here, before binding conversion, and is later used to decide the
		// order for the no-back renumbering.
		OrderType orderType = baseSheet.getOrderType();

		// Ds-Tripping 連携 製本方向変換 *************************************************
		int isResult = BindingConverter.ConvertResult.NOT_REVERSE.getValue();
		// These four-element arrays are filled by BindingConverter.convert and later applied to
		// every sheet as page and converted edges.
		int pageMove[] = new int[]{0, 0, 0, 0};
		int baseEdge[] = new int[]{0, 0, 0, 0};

		isResult = BindingConverter.convert(baseSheet, bindingType, bagDirection, pageMove, baseEdge);
		// An unknown binding type stops the call before any page numbers are set.
		if (isResult == BindingConverter.ConvertResult.CONVERT_ERROR.getValue()) {
			System.err
					.println("ERROR: BindingConverter.convert() failed unknown bindingType");
			return false;
		}

		// The returned FirstPage tells which face page 1 ended up on, and it drives the front-page
		// renumbering below.
		FirstPage result = baseSheet.setPageNumber(isResult, isFirstPageFront, isFirstPageBack);
		System.out.println("result first page = " + result);

		// 行ったり戻ったりでかつ、表裏連番の場合、行きまでの枚数を差し引く。
		setPageNumForComeAndGo(baseSheet);


		// 全面付シート情報に各単面付シート上のページブロック情報を割り振る
		assignPageBlock(baseSheet, sheetArrays);

		// Diagnostic output for go-and-go sheets: the cut-edge grid is printed from the top row
		// down. setCutLineList must run before the X and Y cut line lists are read.
		if (baseSheet.isGoAndGo()) {
			String temp;
			for (int y = baseSheet.getMaxHeight() - 1; y >= 0; y--) {
				temp = "";
				for (int x = 0; x < baseSheet.getMaxWidth(); x++) {
					if (baseSheet.getSheet()[y][x].get(0).mCutEdge != null) {
						temp += baseSheet.getSheet()[y][x].get(0).mCutEdge.toString();
					} else {
						temp += "NULL";
					}
					temp += " ";
				}
				System.out.println(temp);
			}
			baseSheet.setCutLineList();
			temp = "";
			for (Integer i: baseSheet.getCutLineListX()) {
				temp += i.intValue();
				temp += " ";
			}
			System.out.println("CutLineListX = " + temp);
			temp = "";
			for (Integer i: baseSheet.getCutLineListY()) {
				temp += i.intValue();
				temp += " ";
			}
			System.out.println("CutLineListY = " + temp);
		}

		// Sheets are renumbered only when page 1 did not land on the front but the caller asked
		// for the front face first.
		if (result != FirstPage.FRONT_PAGE) {
			if (firstPage == FirstPage.FRONT_PAGE) {
				for (SheetArray sheetArrayInString : sheetArrays) {
					sheetArrayInString.setPageNumberForFirstPageFront();
				}
				System.out.println("setPageNumberForFirstPageFront() is succeeded.");
			}
		} else {
			System.out.println("setPageNumberForFirstPageFront() is skipped. because page 1 : from the beginning.");
		}

		// Ds-Tripping 連携 製本方向変換処理 *************************************************************

		boolean fixedPage = isFixedPageNumber(sheetArrays);
		// Fixed-page catalogs override the computed numbers with the cell object list's pages.
		if (fixedPage) {
			// ページ番号固定フォルダのページ番号設定
			setFixedPageNumber(sheetArrays, splitFlg);
		}

		// setNoBackSurface passes a running page offset from sheet to sheet, so it must see sheets
		// in ascending page order. A descending list is reversed for the pass and then restored.
		if (splitFlg) {
			if (orderType != null
					&& orderType.equals(OrderType.DESCENDING)) {
				Collections.reverse(sheetArrays);
			}
			int minusPage = 1;
			for (SheetArray sheetArrayInString : sheetArrays) {
				minusPage = sheetArrayInString.setNoBackSurface(minusPage);
			}
			if (orderType != null
					&& orderType.equals(OrderType.DESCENDING)) {
				Collections.reverse(sheetArrays);
			}

			System.out.println("setNoBackSurface() is succeeded.");
		}

		// For a 1x1 base sheet, the up count becomes the total page count. Example: two 2x2 sheets
		// with backs give 2 × (4 × 2) = 16, and the down count is 0.
		if (baseSheet.getMaxWidth() == 1 && baseSheet.getMaxHeight() == 1) {
			// 基準面付シートの乗数が1x1の場合表裏枚数を決めなおす
			int totalPageCnt = 0;
			for (SheetArray sheetArrayInString : sheetArrays) {
				if (splitFlg) {
					totalPageCnt += sheetArrayInString.getMaxWidth() * sheetArrayInString.getMaxHeight();
				} else {
					totalPageCnt += sheetArrayInString.getMaxWidth() * sheetArrayInString.getMaxHeight() * 2;
				}
			}
			baseSheet.setUpSheetCnt(totalPageCnt);
			baseSheet.setDownSheetCnt(0);
		}

		// 各面付に綴じ情報を設定する
		for (SheetArray sheetArrayInString : sheetArrays) {
			// Every sheet receives the same converted edges, the binding and jog names, and
			// whether backs exist.
			sheetArrayInString.setGutterGroupInfo(baseSheet.isLastFoldDirectionY());

			// 変換後の綴じ方向にする
			sheetArrayInString.setPageEdgeType(pageMove);
			sheetArrayInString.setConvertedPageEdgeType(baseEdge);
			sheetArrayInString.setBindingEdge(StichType.get(bindingType).getName());
			sheetArrayInString.setJogEdge(BagDirection.get(bagDirection).getName());
			sheetArrayInString.setHasBack(!splitFlg);
		}

		// Bind direction conversion is skipped for fixed-page catalogs, whose numbers and
		// orientations are set explicitly.
		if (!isFixedPageNumber(sheetArrays)) {
			// 綴じ方向を変換する
			BindingConverter.convertBindDirection(sheetArrays, bindingType);
		}

		return true;
	}

	/**
	 * GUTTER連鎖処理を行う。<br/>
	 *
	 * @param foldArrays 折り順に従ったシートリスト
	 * @param baseSheet 基準面付シート
	 * @param procMap 加工処理Map
	 * @return 処理の成否
	 */
	@SuppressWarnings("unchecked")
	private static boolean overLappingSheetProcess(List<SheetArray> foldArrays,
			SheetArray baseSheet, EnumMap<Mapkey, Object> procMap) {

		List<EnumMap<Mapkey, Object>> bsObjectList = null;		// GUTTER連携されている全面付リスト
		SheetArray nextSheet = null;
		SheetArray nowSheet = null;
		boolean successOverlap = false;

		// 処理途中での加工の各面付をcopyProcCompleteSheet()で取り出す
		for (SheetArray sheet : foldArrays) {
			// Snapshots each sheet's layout as completed so far, so chained links can read other
			// sheets mid-processing.
			sheet.copyProcCompleteSheet();
		}

		// The list entries name the sheets joined in the chain. An entry without FOLD_CATALOG
		// means the sheet that owns this step.
		bsObjectList = (List<EnumMap<Mapkey, Object>>) procMap.get(Mapkey.BS_OBJECT_LIST);

		// The chain is walked from the last entry down, pairing entry index (upper) with index - 1
		// (lower). With fewer than two entries the loop never runs, and nowSheet is still null
		// when the base layout is replaced.
		for (int index = bsObjectList.size() - 1; 1 <= index; index--) {

			List<PageBlockData>[][] lowerSheet = null;
			List<PageBlockData>[][] upperSheet = null;

			EnumMap<Mapkey, Object> lowerMap = null;
			EnumMap<Mapkey, Object> upperMap = null;

			// On the first link the upper sheet comes from the entry itself, and its alignment is
			// taken from that entry.
			if (nowSheet == null) {

				// 一枚目
				upperMap = bsObjectList.get(index);

				if (upperMap.containsKey(Mapkey.FOLD_CATALOG)) {

					// upper nowSheet
					nowSheet = searchSheetArray((String) upperMap.get(Mapkey.FOLD_CATALOG), foldArrays);
				} else {
					nowSheet = baseSheet;
				}

				GutterGroupInfo gutterGroup = nowSheet.getGutterGroupInfo();

				gutterGroup.setSheetAlignmentX( (Integer) upperMap.get(Mapkey.ALIGNMENT_X) );
				gutterGroup.setSheetAlignmentY( (Integer) upperMap.get(Mapkey.ALIGNMENT_Y) );

			} else {

				// On later links the upper map is the one the previous link left on the current
				// sheet; if none was left, it stays null.
				if (nowSheet.getTempNextOverlapMap() != null) {
					upperMap = nowSheet.getTempNextOverlapMap();
				}
			}

			// A layout produced by the previous link takes priority. Otherwise, another sheet
			// supplies its current-width layout and the owning sheet supplies its own grid.
			if (nowSheet.getTempOverlapSheet() != null) {
				// 一つ上の工程でオーバーラップシートが作成されている
				upperSheet = nowSheet.getTempOverlapSheet();

			} else {

				if (nowSheet != baseSheet) {
					// 他面付の場合、最終工程の面付を取り出す
					upperSheet = nowSheet.getCurrentWidthSheet();

				} else {
					upperSheet = nowSheet.getSheet();
				}
			}

			// next nextSheet
			lowerMap = bsObjectList.get(index - 1);

			// A named sheet that is not in the list yields null from searchSheetArray, which the
			// calls below do not handle.
			if (lowerMap.containsKey(Mapkey.FOLD_CATALOG)) {

				// lower nextSheet
				nextSheet = searchSheetArray((String) lowerMap.get(Mapkey.FOLD_CATALOG), foldArrays);
			} else {
				nextSheet = baseSheet;
			}

			GutterGroupInfo gutterGroup = nextSheet.getGutterGroupInfo();

			gutterGroup.setSheetAlignmentX( (Integer) lowerMap.get(Mapkey.ALIGNMENT_X) );
			gutterGroup.setSheetAlignmentY( (Integer) lowerMap.get(Mapkey.ALIGNMENT_Y) );

			if (nextSheet != baseSheet) {
				// 他面付の場合、最終工程の面付を取り出す
				lowerSheet = nextSheet.getCurrentWidthSheet();

			} else {
				lowerSheet = nextSheet.getSheet();
			}

			// Only the last link's result is returned, so a failure on an earlier link is
			// overwritten.
			successOverlap = nextSheet.overLappingSheetProcess(lowerMap, upperMap, lowerSheet, upperSheet);

			// 各連鎖ごとにgutter-x/yのgutterGroupDataの基準点情報を更新する
			GutterGroupInfo gutterGroupNowSheet = nextSheet.getGutterGroupInfo().getBaseGutter();
			GutterGroupInfo gutterGroupNextSheet = nowSheet.getGutterGroupInfo().getBaseGutter();

			// Links the base gutters of the two sheets: when the lower layout is larger, the lower
			// sheet's base gutter points at the upper's; otherwise the upper's points at the
			// lower's.
			if (nextSheet.isLowerLarge()) {
				gutterGroupNowSheet.setBaseGutter(gutterGroupNextSheet);
			} else {
				gutterGroupNextSheet.setBaseGutter(gutterGroupNowSheet);
			}

			// The lower sheet becomes the upper side of the next link, carrying forward its
			// temporary overlap sheet and map.
			nowSheet = nextSheet;
		}

		// GUTTER連鎖の最終工程面付
		baseSheet.setSheet(nowSheet.getTempOverlapSheet());

		// By this point the chain's final temporary overlap sheet has replaced the owning sheet's
		// layout.
		return successOverlap;
	}

	/**
	 * ブロックオーバーラップ処理を行う。
	 *
	 * @param sheetList 連鎖するシートリスト
	 * @param baseSheet 基準面付シート
	 * @param procMap 加工情報MAP
	 * @return 処理の成否
	 */
	@SuppressWarnings("unchecked")
	private static boolean overLappingBlockProcess(List<SheetArray> sheetList, SheetArray baseSheet,
			EnumMap<Mapkey, Object> procMap) {

		List<EnumMap<Mapkey, Object>> bsObjectList = null;		// GUTTER連携されている全面付リスト
		SheetArray targetSheet = null;			// ブロックを合成される面付

		SheetArray nextSheet = null;	// 合成するシート

		boolean successOverlap = false;

		bsObjectList = (List<EnumMap<Mapkey, Object>>) procMap.get(Mapkey.BS_OBJECT_LIST);

		// Blocks are merged into the parent catalog's sheet when one is named, and otherwise into
		// the sheet that owns this step.
		if (procMap.containsKey(Mapkey.PARENT_CATALOG_NAME)) {

			// 親カタログ
			targetSheet = searchSheetArray((String) procMap.get(Mapkey.PARENT_CATALOG_NAME), sheetList);
		} else {
			targetSheet = baseSheet;
		}

		List<PageBlockData>[][] lowerSheet = null;
		List<PageBlockData>[][] upperSheet = null;
		EnumMap<Mapkey, Object> lowerMap = null;
		EnumMap<Mapkey, Object> upperMap = null;

		// Pairs entry index - 1 (upper) with entry index. Once the target sheet holds a pending
		// next-overlap map, that map replaces the list entry as the lower side.
		for (int index = bsObjectList.size() - 1; 1 <= index; index--) {

			upperMap = bsObjectList.get(index - 1);

			if (targetSheet.getTempNextOverlapMap() != null) {
				lowerMap = targetSheet.getTempNextOverlapMap();
			} else {
				lowerMap = bsObjectList.get(index);
			}

			successOverlap = targetSheet.overLappingBlockProcess(upperMap, lowerMap);

		}


		// Only the last pair's result is returned.
		return successOverlap;
	}

	/**
	 * 同じカタログ名のSheetArrayを取り出す。
	 *
	 * @param catalogName カタログ名
	 * @param foldArrays 折順に並んでいるシートリスト
	 * @return 同じ名前を持っているSheetArray
	 */
	@SuppressWarnings("unchecked")
	public static SheetArray searchSheetArray(String catalogName, List<SheetArray> foldArrays) {
		// Returns the first sheet whose header CATALOG_NAME equals the name, or null; each header
		// must carry CATALOG_NAME.
		for (SheetArray s : foldArrays) {
			List<EnumMap<Mapkey, Object>> procList = s.getProcList();

			EnumMap<Mapkey, Object> proc = procList.get(0);

			if (proc.get(Mapkey.CATALOG_NAME).equals(catalogName)) {
				return s;
			}
		}
		return null;
	}

	/*
	 * 全面付の最終ブロックにある各ページ情報を各単面付に格納する。
	 *
	 * @param sheet 全面付
	 * @param sheetList 各単面付リスト
	 */
	@SuppressWarnings("unchecked")
	public static void assignPageBlock(SheetArray sheet, List<SheetArray> sheetList) {
		// Collects every block from the base sheet's final block groups and empties those groups,
		// so the blocks move rather than being shared.
		sheet.setFinalFoldDirection();

		// 最終ブロックからページブロックを取り出す
		List<List<PageBlockData>> sheetBlocks = sheet.getFinalBlocks();
		List<PageBlockData> foldingArray = new LinkedList<PageBlockData>();

		for (List<PageBlockData> blocks : sheetBlocks) {
			for (PageBlockData b : blocks) {
				foldingArray.add(b);
			}
			blocks.clear();
		}

		// ソートリストに入れなおす
		for (PageBlockData data : foldingArray) {
			// Each block goes to the sheet with the same respect id and is appended to the cell
			// list at its page position.
			int respectId = data.getRespectId();

			// 各単面付にブロックを格納
			for (SheetArray s : sheetList) {
				if (respectId == s.getRespectId()) {
					List<PageBlockData>[][] block = s.getSheet();

					// Right-laid sheets mirror the column: maxWidth 4 with pageX 0 gives column 3,
					// matching the mirroring in initFoldArrays.
					if (s.getSheetLay() == SheetLay.RIGHT) {
						int x = s.getMaxWidth() - data.getPageX() - 1;

						block[data.getPageY()][x].add(data);

					} else {
						block[data.getPageY()][data.getPageX()].add(data);
					}
				}

				// 全面付以外の面付のアップ面付
				if (sheet != s) {
					// Every other sheet copies the base sheet's up and down counts; this repeats
					// for each block but always copies the same values.
					s.setUpSheetCnt(sheet.getUpSheetCnt());
					s.setDownSheetCnt(sheet.getDownSheetCnt());
				}
			}
		}
	}

	/**
	 * 該当する番号のmapを取り出す。
	 *
	 * @param catalog 処理情報リスト
	 * @param procIndex 処理番号
	 * @return 折り情報
	 */
	private static EnumMap<Mapkey, Object> getProcMap(List<EnumMap<Mapkey, Object>> catalog, int procIndex) {
		// Finds the step whose PROC_INDEX string parses to procIndex, searching from element 1 and
		// skipping null entries.
		if (catalog == null || procIndex < 0) {
			return null;
		}

		EnumMap<Mapkey, Object> procMap = null;
		String index = null;
		for (int i = 1; i < catalog.size(); i++) {
			procMap = catalog.get(i);
			if (procMap != null) {
				index = (String) procMap.get(Mapkey.PROC_INDEX);
				// A step missing PROC_INDEX before the match ends the search with null, which the
				// caller reports as a missing step.
				if (index == null) {
					procMap = null;
					return null;
				} else if (Integer.valueOf(index) == procIndex) {
					return procMap;
				}

				procMap = null;
			}
		}

		// No matching step yields null.
		return procMap;
	}

	/**
	 * 面付上の各ブロックに拡縮率を設定する。
	 *
	 * @param sheet 面付
	 * @param procList 処理リスト
	 */
	@SuppressWarnings("unchecked")
	private static void setSheetPageRatio(SheetArray sheet, List<EnumMap<Mapkey, Object>> procList) {
		// Reads the ratio list from the header; each entry targets one column or one row of the
		// unprocessed grid.
		if (sheet == null || procList == null) { return; }

		List<PageBlockData>[][] blocks = sheet.getSheet();

		EnumMap<Mapkey, Object> proc = procList.get(0);
		List<EnumMap<Mapkey, Object>> pageRatioList = (List<EnumMap<Mapkey, Object>>) proc.get(Mapkey.PAGE_RATIO_LIST);

		if (pageRatioList != null) {
			EnumMap<Mapkey, Object> pageRatio = null;
			for (int i = 0; i < pageRatioList.size(); i++) {
				pageRatio = pageRatioList.get(i);

				if (pageRatio == null || pageRatio.get(Mapkey.RATIO_LINE_POS) == null) {
					continue;
				}

				// Scale and adjust default to 0.0, which means "not set", so a zero value is never
				// applied.
				int num = ((Integer) pageRatio.get(Mapkey.RATIO_LINE_POS)).intValue();
				double scale = 0.0;
				if (pageRatio.get(Mapkey.RATIO_SCALE) != null) {
					scale = ((Double) pageRatio.get(Mapkey.RATIO_SCALE)).doubleValue();
				}
				double adjust = 0.0;
				if (pageRatio.get(Mapkey.RATIO_ADJUST_SIZE) != null) {
					adjust = ((Double) pageRatio.get(Mapkey.RATIO_ADJUST_SIZE)).doubleValue();
				}
				String direction = null;
				if (pageRatio.get(Mapkey.RATIO_DIRECTION) != null) {
					direction = (String) pageRatio.get(Mapkey.RATIO_DIRECTION);
				}

				// Entries without a direction are ignored.
				if (direction == null) { continue; }

				// 表面からの場合
				if (direction.equals(FoldCatalog.FROM_FRONT.getValue())) {

					// From the front, num is a column index, and the X ratio or adjustment goes to
					// the first block of that column in every row; out-of-range columns are
					// skipped.
					if (num < 0 || num >= blocks[0].length) { continue; }

					for (int y = 0; y < blocks.length; y++) {
						if (scale != 0.0) {
							blocks[y][num].get(0).setPageSizeRatioX(scale);
						}
						if (adjust != 0.0) {
							blocks[y][num].get(0).setPageSizeAdjustmentX(adjust);
						}
					}

				// 裏面からの場合
				} else {

					// Any other direction treats num as a row index and sets the Y ratio or
					// adjustment across that row.
					if (num < 0 || num >= blocks.length) { continue; }

					for (int x = 0; x < blocks[0].length; x++) {
						if (scale != 0.0) {
							blocks[num][x].get(0).setPageSizeRatioY(scale);
						}
						if (adjust != 0.0) {
							blocks[num][x].get(0).setPageSizeAdjustmentY(adjust);
						}
					}
				}
			}
		}
	}

	/**
	 * 行ったり戻ったりでかつ、表裏連番の場合、行きまでの枚数を差し引く。
	 *
	 * @param base 基準面付
	 */
	private static void setPageNumForComeAndGo(final SheetArray base) {
		// Applies only to come-and-go or go-and-go sheets that also number both passes
		// identically.
		if (!base.isComeAndGo() && !base.isGoAndGo()) { return; }

		if (!base.isComeAndGoIdenticalPageNumber()) { return; }

		for (int w = 0; w < base.getMaxWidth(); w++) {
			for (int h = 0; h < base.getMaxHeight(); h++) {
				PageBlockData data = base.getPageBlockData(w, h);

				// Pages past the up-sheet count are shifted back by it. With 8 up sheets, front
				// page 11 becomes 3, while page 8 stays 8.
				if (data.getPageNumFront() > base.getUpSheetCnt()) {
					data.setPageNumFront(data.getPageNumFront() - base.getUpSheetCnt());
				}

				if (data.getPageNumBack() > base.getUpSheetCnt()) {
					data.setPageNumBack(data.getPageNumBack() - base.getUpSheetCnt());
				}
			}
		}
	}

	/**
	 * ページ固定フォルダか否かを返す。
	 *
	 * @param foldArrays 折り順に従ったシートリスト
	 * @return ページ固定フォルダの場合true、それ以外の場合falseを返す
	 */
	@SuppressWarnings("unchecked")
	public static boolean isFixedPageNumber(List<SheetArray> foldArrays) {
		// True as soon as any sheet's header carries a cell object list; a null or empty sheet
		// list gives false.
		if (foldArrays != null) {
			List<EnumMap<Mapkey, Object>> procList;
			EnumMap<Mapkey, Object> catalog;
			for (SheetArray foldData : foldArrays) {
				procList = foldData.getProcList();
				if (procList != null) {
					catalog = procList.get(0);
					if (catalog != null && catalog.get(Mapkey.CELL_OBJECT_LIST) != null) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * ページ固定フォルダのページ番号を設定する。
	 *
	 * @param foldArrays 折り順に従ったシートリスト
	 * @param helpMsg 裏面なしの場合true
	 */
	@SuppressWarnings("unchecked")
	private static void setFixedPageNumber(List<SheetArray> foldArrays, boolean helpMsg) {
		// helpMsg true means no back surface, so only front pages are set.
		if (foldArrays != null) {
			List<PageBlockData>[][] blocksArray;
			List<EnumMap<Mapkey, Object>> procList;
			EnumMap<Mapkey, Object> catalog;
			List<EnumMap<Mapkey, Object>> cellObjectList;
			PageBlockData block;

			for (SheetArray foldData : foldArrays) {
				blocksArray = foldData.getSheet();
				procList = foldData.getProcList();

				if (procList == null) {
					continue;
				}

				catalog = procList.get(0);

				if (catalog == null || catalog.get(Mapkey.CELL_OBJECT_LIST) == null) {
					continue;
				}

				// ページオブジェクト取得
				cellObjectList = (List<EnumMap<Mapkey, Object>>) catalog.get(Mapkey.CELL_OBJECT_LIST);

				if (cellObjectList == null) {
					continue;
				}

				// ページ固定フラグを設定する
				foldData.setIsFixedPageNumber(true);

				// Each cell object fixes the pages of one cell; NUMBER_OF_ROWS indexes the outer
				// (row) dimension and NUMBER_OF_COLUMN the inner one.
				for (EnumMap<Mapkey, Object> objectData : cellObjectList) {
					// 該当ページのブロックを取得
					int x = (Integer) objectData.get(Mapkey.NUMBER_OF_ROWS);
					int y = (Integer) objectData.get(Mapkey.NUMBER_OF_COLUMN);

					// ブロック外だった場合このオブジェクトデータを無視する。
					if (blocksArray.length <= x
							|| blocksArray[x] == null
							|| blocksArray[x].length <= y
							|| blocksArray[x][y] == null
							|| blocksArray[x][y].size() <= 0) {
						// Objects that point outside the grid, or at an empty cell, are skipped
						// silently.
						continue;
					}

					// Only the first block in the cell receives the fixed numbers.
					block = blocksArray[x][y].get(0);

					if (block == null) {
						continue;
					}

					// Front
					// ページ登録
					block.setPageNumFront(((Integer) objectData.get(Mapkey.FRONT_PAGES)).intValue() + 1);
					// カタログオリエンテーションに対してページの向きを加算する
					block.setPageDataDirectionFront(
							getPageDataDirection(
									block.getPageDirectionFront(),
									(Integer) objectData.get(Mapkey.FRONT_ORIENTATION)
									)
							);

					// Back
					// ページ登録
					if (!helpMsg) {
						// Catalog page numbers are 0-based, so 1 is added: BACK_PAGES 0 becomes
						// page 1, the same as for the front.
						block.setPageNumBack(((Integer) objectData.get(Mapkey.BACK_PAGES)).intValue() + 1);
						// カタログオリエンテーションに対してページの向きを加算する
						block.setPageDataDirectionBack(
								getPageDataDirection(
										block.getPageDirectionBack(),
										(Integer) objectData.get(Mapkey.BACK_ORIENTATION)
										)
								);
					}
				}
			}
		}
	}

	/**
	 * ページ固定フォルダ用カタログの折加算後のリピートで変換されるページの向きを算出する
	 *
	 * @param baseOrientation ページ向き(カタログの定義情報)
	 * @param orientation リピート情報中に保持しているオーバレイデータのページの向き
	 * @return リピートにより変換後のページの向きを返す
     */
	private static int getPageDataDirection(int baseOrientation, int orientation) {
		// 初期値：0
		int pageDataDirection = 0;

		// baseOrientation : TOP | orientation : BOTTOM => 1/2回転
		// baseOrientation : BOTTOM | orientation : TOP => 1/2回転
		if ((baseOrientation == PageDirection.TOP.getValue() && orientation == PageDirection.BOTTOM.getValue())
				|| (baseOrientation == PageDirection.BOTTOM.getValue() && orientation == PageDirection.TOP.getValue())
				// baseOrientation : LEFT | orientation : RIGHT => 1/2回転
				// baseOrientation : RIGHT | orientation : LEFT => 1/2回転
				|| (baseOrientation == PageDirection.LEFT.getValue() && orientation == PageDirection.RIGHT.getValue())
				|| (baseOrientation == PageDirection.RIGHT.getValue() && orientation == PageDirection.LEFT.getValue())
				) {
			// 1/2回転
			pageDataDirection = 180;
		}

		// Opposite directions give 180, and any other pair gives 0. TOP with BOTTOM gives 180,
		// while TOP with LEFT or TOP with TOP gives 0.
		return pageDataDirection;
	}
}
