/*
 * Static helpers that build and refresh the strip cell parameter lists held by a SheetSettingData
 * from its page settings and its sheet arrays, which come from a fold catalog.
 * initSheetSettingData and updateSheetSettingData_Progress first resolve the sheet arrays through
 * updateFoldCatalogInfo and return false without touching the strips if that fails.
 * updateSheetSettingData_Cell rebuilds the strips while carrying each cell's page data over from
 * the old list by matching index. updateStripCellParams pushes page data from a signature's first
 * duplicate into the strips of its sheet settings. The creep helpers compute initial creep, and
 * updateTrimSize and updateCreepSize push page settings into each existing strip.
 */
package jp.co.pelvalix.equios.eqimp.flatting.main;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.common.IntXyPair;
import jp.co.pelvalix.equios.eqimp.conv.EQDSSUtil;
import jp.co.pelvalix.equios.eqimp.conv.FoldCatarogSheetArrayMapper;
import jp.co.pelvalix.equios.eqimp.data.SheetArray;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.ifc.data.BasicSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldCatalogData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PageSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PrintSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SheetArrayMap;
import jp.co.pelvalix.equios.eqimp.ifc.data.SheetSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripCellParams;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailDuplicateSignature;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailPageData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailSheet;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailSheetSide;
import jp.co.pelvalix.equios.eqimp.make.EQImpSignatureProgressMaker;
import jp.co.pelvalix.equios.eqimp.make.FoldProgressMain;

/**
 * EQFlattigからのユーティリティメソッド集
 * 
 *
 */
public class EQImpFlattingUtil {

	/**
	 * 面付けのプレビューを更新する。
	 * 認証なし
	 * 
	 * @param stripIndex strip番号
	 * @param setting 面付け設定
	 * 
	 */
	public static void updateSheetSettingData_Cell(int stripIndex, SheetSettingData setting) {
		
		// The old list is indexed below with the same strip and cell positions as the new list, so
		// it must have at least as many strips, and each old strip at least as many cells in X and
		// Y, as its new counterpart.
		List<DS_StripCellParams> oldStripCellParamsList = setting.getDS_StripCellParamsList();
		// 新しい台割を生成
		List<DS_StripCellParams> newStripCellParamsList = createCellParams(
						stripIndex, setting.getPageSettingData(), 
						setting.getSheetAry() );
		
		// 新しい台割を更新して、SDキャッシュの内容を維持
		for (int i=0; i<newStripCellParamsList.size(); i++) {
			DS_StripCellParams newStrip = newStripCellParamsList.get(i);
			DS_StripCellParams oldStrip = oldStripCellParamsList.get(i);
			for (int y=0; y<newStrip.getCellNumY(); y++) {
				for (int x=0; x<newStrip.getCellNumX(); x++) {
					// Only the front and back page data is copied per cell; every other cell value
					// comes from the freshly built strip, so new page settings take effect while
					// the cached page data is kept.
					newStrip.setSheetDetailPageData(x, y, 
									oldStrip.getCellParams(x, y).getSheetDetailPageData_F(), 
									oldStrip.getCellParams(x, y).getSheetDetailPageData_B());
				}
			}
		}
		
		// The setting still holds the old list until this point.
		setting.setDS_StripCellParamsList(newStripCellParamsList);
	}
	
	/**
	 * 面付け情報の変更を含む更新を行う。
	 * 認証なし
	 * 
	 * @param setting 面付け設定
	 * @param isDoubleSided 両面かどうか
	 * 
	 */
	public static boolean updateSheetSettingData_Progress(SheetSettingData setting, boolean isDoubleSided) {
		
		// 折カタ情報を更新
		if (!EQImpFlattingUtil.updateFoldCatalogInfo(setting, isDoubleSided)) return false;
		
		// 既存ストリップから各ストリップへの元データを流し込む。
		List<DS_StripCellParams> stripCellParamsList = setting.getDS_StripCellParamsList();
		// Index i also selects setting.getSheetAry().get(i), which updateFoldCatalogInfo may have
		// just replaced, so there must be at least as many sheet arrays as strips.
		for (int i=0; i<stripCellParamsList.size(); i++) {
			DS_StripCellParams oldStripCellParams = stripCellParamsList.get(i);

			// 折カタの調整情報拡張用のSheetDetailのインスタンスを生成する。
			SheetArray sheetArray = setting.getSheetAry().get(i);
			// The arrays are indexed [y][x], height first. For single-sided work back stays null
			// and is passed as null to newInstance.
			SheetDetailPageData[][] front = new SheetDetailPageData[sheetArray.getMaxHeight()][sheetArray.getMaxWidth()];
			SheetDetailPageData[][] back = null;
			if (isDoubleSided) {
				back = new SheetDetailPageData[sheetArray.getMaxHeight()][sheetArray.getMaxWidth()];
			}

			// 上記で生成した配列に折カタからの各種元情報を格納していく
			for (int y=0; y<sheetArray.getMaxHeight(); y++) {
				for (int x=0; x<sheetArray.getMaxWidth(); x++) {
					// The boolean tells the page data whether it describes the front (true) or
					// back (false) of cell (x, y).
					front[y][x] = new SheetDetailPageData(sheetArray, x, y, true);
					if (isDoubleSided) {
						back[y][x] = new SheetDetailPageData(sheetArray, x, y, false);
					}
				}
			}

			// 各ストリップの変数を更新する。
			DS_StripCellParams newStripCellParams = DS_StripCellParams.newInstance(
					sheetArray, 
					oldStripCellParams.getStripCellParams(), 
					front, 
					back, 
					oldStripCellParams.getSheetNo(), 
					oldStripCellParams.getFoldNo());
			// The rebuilt strip replaces the old one in the list obtained from the setting; no
			// setDS_StripCellParamsList call follows.
			stripCellParamsList.set(i, newStripCellParams);
		}
		// Runs once on the complete list, after every strip has been replaced.
		DS_StripCellParams.setLinkedLineNumbers(stripCellParamsList, setting.getSheetAry());
		
		return true;
	}
	
	/**
	 * 台割のTrimSizeを更新する。
	 * 認証なし
	 * 
	 * @param setting　面付け設定
	 * 
	 */
	public static boolean updateTrimSize(SheetSettingData setting) {
		
		// The same page size goes to every strip, with strip i paired to sheet array i; the method
		// always returns true.
		double[] pageSize = setting.getPageSettingData().getPageSize();
		for (int i = 0; i < setting.getSheetAry().size(); i++) {
			setting.getDS_StripCellParams(i).updateTrimSize(setting.getSheetAry().get(i), pageSize);
		}
		
		return true;
	}
	
	/**
	 * 台割配列を受け取り各台割を生成する。
	 * 認証なし
	 * @param stripIndex strip番号
	 * @param setting 面付け設定
	 * @param isDoubleSided 両面かどうか
	 * 
	 */
	public static boolean initSheetSettingData(int stripIndex, SheetSettingData setting, boolean isDoubleSided ) {
		// 折カタ情報を更新
		if (!EQImpFlattingUtil.updateFoldCatalogInfo(setting, isDoubleSided)) return false;

		// 台割を生成して設定
		List<DS_StripCellParams> stripCellParamList = 
							EQImpFlattingUtil.createCellParams(
							stripIndex, 
							setting.getPageSettingData(), 
							setting.getSheetAry() );
		
		// Replaces the whole list, so unlike updateSheetSettingData_Cell no earlier per-cell page
		// data is kept.
		setting.setDS_StripCellParamsList(stripCellParamList);
		
		return true;
	}

	/**
	 * 設定ダイアログから台割を生成する
	 * getSheetArrayは値をセットしている前提なので、空のSheetArrayListをセットして、適宜作成してください。
	 * @param stripIndex strip番号
	 * @param pageSetting 面指定設定
	 * @param sheetAry シート情報
	 * @return 台割配列
	 */
	public static List<DS_StripCellParams> createCellParams(int stripIndex, PageSettingData pageSetting, List<SheetArray> sheetAry) {
		double[] printSize = pageSetting.getPageSize();
		// Bleed values are reordered, indices 2 and 3 first and 0 and 1 last: bleed {a, b, c, d}
		// becomes {c, d, a, b}. Trim margin below uses the same reordering.
		double[] bleedSize = new double[]{pageSetting.getBleed()[2], pageSetting.getBleed()[3], pageSetting.getBleed()[0], pageSetting.getBleed()[1]};
		double[] trimMargin = new double[] {pageSetting.getTrimMargin()[2], pageSetting.getTrimMargin()[3], pageSetting.getTrimMargin()[0], pageSetting.getTrimMargin()[1]};
		double wrapWidth = pageSetting.getWrapWidth();
		// Only the FRONT_OVER_FOLD name clears wrapBack; any other wrap position leaves it true.
		boolean wrapBack = true;
		if(pageSetting.getWrapPos().equals(ImpConst.WrapPos.FRONT_OVER_FOLD.getName())){
			wrapBack = false;
		}
		// Only the first two creep values are passed on.
		return DS_StripCellParams.newInstance(
				sheetAry, 
				printSize, 
				bleedSize, 
				trimMargin, 
				wrapWidth, 
				wrapBack, 
				pageSetting.getMillingWidth(), 
				new double[]{pageSetting.getCreep()[0], pageSetting.getCreep()[1]}, 
				stripIndex, 
				pageSetting.getNombrePrefix(), 
				pageSetting.isUseGlueMargin(), 
				pageSetting.getGlueSide(), 
				pageSetting.getGlueWidth());
	}

	/**
	 * シグネチャ情報のDuplicateListとStripCellListの対応関係から、
	 * シートの両面に対し、SideInfoのインスタンスを生成する
	 * @param signature シグネチャ情報
	 */
	public static void updateStripCellParams(SignatureData signature) {
		
		// シートの最大数を取得する
		int sheetNum = signature.getDuplicateList().get(0).getSheetDetailSheetNum();
		
		// 各シートごとに処理を行う
		for (int i=0; i<sheetNum; i++) {
			// Sheet count and sheets come only from the first duplicate, so the duplicate list
			// must be non-empty; sheet index i is also used as the strip index below.
			SheetDetailSheet sheet = signature.getDuplicateList().get(0).getSheetDetailSheet(i);
			// 両面を取得する
			SheetDetailSheetSide front = sheet.getSheetDetailSheetSide(true);
			SheetDetailSheetSide back = sheet.getSheetDetailSheetSide(false);

			// 折フローの場合は
			if (EQDSSUtil.isReverseStrippingWorkStyle(signature.toWorkStyle())) {
				
				// 選択されている折カタを取得する。
				List<int[]> foldList = new ArrayList<int[]>();
				// Collects distinct fold numbers from the front fold list, each paired with the
				// sheet setting number of its first occurrence; null entries are skipped. Folds
				// numbered 1, 1, 2 give two entries, for 1 and 2.
				for (int j=0; j<front.getFoldList().size(); j++) {
					SheetDetailFold fold = front.getFoldList().get(j);
					if (fold == null) continue;
					boolean duplicated = false;
					for (int[] dupFold : foldList) {
						if (dupFold[0] == fold.getImpFoldNo()) {
							duplicated = true;
							break;
						}
					}
					if (!duplicated) {
						int[] newAry = new int[2];
						newAry[0] = fold.getImpFoldNo();
						newAry[1] = fold.getSheetSettingNo();
						foldList.add(newAry);
					}
				}

				// すべての折カタについて繰り返す
				for (int f = 0; f<foldList.size(); f++) {
					SheetDetailPageData[][] dataF = null;
					SheetDetailPageData[][] dataB = null;
					// Scans the front fold list for entries with this fold number: realSheetSide 0
					// fills dataF, any other value fills dataB. The scan stops once both are set;
					// a side never found stays null.
					for (int j=0; j<front.getFoldList().size(); j++) {
						if (front.getFoldList().get(j) != null && front.getFoldList().get(j).getImpFoldNo() == foldList.get(f)[0]) {
							// 表を見つけたらセットする
							if (front.getFoldList().get(j).getRealSheetSide() == 0) {
								dataF = front.getFoldList().get(j).getPageArray();
							} else {
								dataB = front.getFoldList().get(j).getPageArray();
							}
							// データがそろったら抜ける
							if (dataF != null && dataB != null) break;
						}
					}
					// 各From番号に対し各DuplicateListをセットする。
					DS_StripCellParams strip = signature.getSheetSettingData(foldList.get(f)[1]).getDS_StripCellParams(i);
					strip.setSheetDetailPageData(dataF, dataB);
				}
			} else {
				// Front and back fold lists are paired by position j. realSheetSide 0 takes front
				// as the front data; otherwise the roles swap. A missing back side leaves its half
				// null.
				for (int j=0; j<front.getFoldCnt(); j++) {
					SheetDetailPageData[][] dataF = null;
					SheetDetailPageData[][] dataB = null;
					if (front.getFoldList().get(j).getRealSheetSide() == 0) {
						dataF = front.getFoldList().get(j).getPageArray();
						dataB = back != null ? back.getFoldList().get(j).getPageArray() : null;
					} else {
						dataF = back != null ? back.getFoldList().get(j).getPageArray() : null;
						dataB = front.getFoldList().get(j).getPageArray();
					}
					DS_StripCellParams strip = signature.getSheetSettingData(front.getFoldList().get(j).getSheetSettingNo()).getDS_StripCellParams(i);
					strip.setSheetDetailPageData(dataF, dataB);
				}
			}
		}
	}

	/**
	 * 折カタ情報を更新する。認証なし
	 * 
	 * @param setting 面付け設定
	 * @param isDoubleSided 両面かどうか
	 */
	private static boolean updateFoldCatalogInfo(SheetSettingData setting, boolean isDoubleSided) {
		
		// With a local file, catalog data or original arrays are built lazily, then arrays for the
		// current key are generated if missing; without one, arrays are looked up by catalog name
		// and a null result leaves the setting unchanged.
		FoldCatalogData foldCatalog = setting.getFoldCatalog();
		try {
			if (foldCatalog.getLocalFile() != null) {
				if (foldCatalog.getCatalogMap() == null) {
					EQImpSignatureProgressMaker.initFoldCatalogData(foldCatalog);
				} else {
					if (foldCatalog.getSheetArrayMap().getOriginal() == null) {
						foldCatalog.getSheetArrayMap().setOriginal(FoldProgressMain.initFoldArrays(foldCatalog.getCatalogMap()));
					}
				}
				
				// Needs the original arrays, which is why the lazy initialization above must run
				// first.
				boolean isComeandGo = EQImpSignatureProgressMaker.isComeandGo(foldCatalog.getSheetArrayMap().getOriginal());
				// The key combines binding and jog edge IDs, the come-and-go flag and
				// single-sidedness; the other two flags are fixed false.
				String key = SheetArrayMap.key(
								ImpConst.StichType.get(setting.getBindingEdge()).getID(), 
								ImpConst.BagDirection.get(setting.getJogEdge()).getID(), 
								false, isComeandGo, false, !isDoubleSided);
				// Arrays are generated only when no entry exists for this key, so earlier results
				// are reused.
				if (foldCatalog.getSheetArrayMap().get(key) == null) {
					EQImpSignatureProgressMaker.updateFoldCatalogData(
									foldCatalog, 
									ImpConst.StichType.get(setting.getBindingEdge()).getID(), 
									ImpConst.BagDirection.get(setting.getJogEdge()).getID(), 
									isDoubleSided);
				}
				setting.setSheetAry(foldCatalog.getSheetArrayMap().get(key));
			} else {
				List<SheetArray> sheetArray = FoldCatarogSheetArrayMapper.getFoldCatarogSheetArray(foldCatalog.getName());
				if (sheetArray != null) {
					setting.setSheetAry(sheetArray);
				}
			}
		} catch(Exception e) {
			// Any exception is printed and turned into false, which makes callers skip rebuilding
			// strips.
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * 初期クリープを算出する
	 * 
	 * @param basicSetting 基本設定データ
	 * @param printSetting システム設定データ
	 * @param isDoubleSided 両面判定
	 * @param alignNum 縦と横の面付け数
	 * @return 横と縦のクリープ量
	 */
	public static double[] calcInitialCreep(BasicSettingData basicSetting, PrintSettingData printSetting, boolean isDoubleSided, IntXyPair alignNum) {
		
		// Index 0 is horizontal creep, index 1 vertical; both stay 0 when the creep flag is off.
		double[] creep = new double[]{0f, 0f}; 
		
		// クリープフラグがfalseの場合は0を返す。
		if (!basicSetting.getCreepFlg()) return creep;

		// クリープを設定
		if (basicSetting.getCreepAmount().equals(ImpConst.CreepAmount.PAPERTHICKNESS_AUTOMATICALLY.getName())) {
			// Automatic creep is derived from the page count; otherwise the clip area widening
			// value is used as is.
			creep[0] = printSetting.calcInitTotalCreep(basicSetting.getPageNum());
		} else {
			creep[0] = basicSetting.getClipAreaWidening();
		}
		// Computed separately; it checks the creep flag again and returns 0 unless there are more
		// than one vertical positions.
		creep[1] = calcVerticalInitialCreep(basicSetting, printSetting, isDoubleSided, alignNum);
		
		return creep;
	}

	/**
	 * 縦方向の初期クリープを算出する。
	 * 
	 * @param basicSetting 基本設定データ
	 * @param printSetting システム設定データ
	 * @param isDoubleSided 両面判定
	 * @param alignNum 縦と横の面付け数
	 * @return 縦のクリープ量
	 */
	public static double calcVerticalInitialCreep(BasicSettingData basicSetting, PrintSettingData printSetting, boolean isDoubleSided, IntXyPair alignNum) {

		// クリープフラグがfalse又は縦の面付け数が1以下の場合は0を返す。
		if (!basicSetting.getCreepFlg() || alignNum.getY() <= 1) return 0d;

		// CreepTypeで綴じ・ジョグの縦横を選択している場合
		if (basicSetting.getCreepType().equals(ImpConst.CreepType.BINDINGSIDE_AND_JOGEDGE.getName())) {
			// Vertical creep is non-zero only for the binding-and-jog-edge creep type. With n =
			// X*Y*2, it needs n > 8 and n/2 and n/4 even, giving (n/8 - 1) * thickness in integer
			// division: X=4, Y=2 gives n=16 and 1 thickness; X=2, Y=2 gives n=8 and 0.
			if (isDoubleSided) {

				// 表裏合わせた面付け数が8を超える場合
				if (alignNum.getX() * alignNum.getY() * 2 > 8) {
					// 面付け数を半分ずつにして偶数が続く時
					if ((alignNum.getX() * alignNum.getY() * 2 / 2) % 2 == 0) {
						if ((alignNum.getX() * alignNum.getY() * 2 / 2 / 2) % 2 == 0) {
							return (alignNum.getX() * alignNum.getY() * 2 / 2 / 2 / 2 - 1) * printSetting.getPaperThickness();
						}
					}
				}
			} else {
				// 面付け数が4を超える場合
				if (alignNum.getX() * alignNum.getY() > 4) {
					// 面付け数の半分が偶数の時
					if ((alignNum.getX() * alignNum.getY() / 2) % 2 == 0) {
						// Single-sided, with n = X*Y > 4 and n/2 even: X=4, Y=2 gives n=8, 8/4 - 1
						// = 1, so one paper thickness; X=3, Y=2 gives 3 odd, so 0.
						return (alignNum.getX() * alignNum.getY() / 2 / 2 - 1) * printSetting.getPaperThickness();
					}
				}
			}
		}
		// Every case not matched above yields no vertical creep.
		return 0;
	}

	/**
	 * シート上の台割セルのクリープ量を更新する。
	 * @param strip ストリップセルのデータ
	 */
	public static boolean updateCreepSize(SheetSettingData strip) {
		// The same creep array from the page settings is handed to every strip, paired by sheet
		// array index; always returns true.
		double[] creepSize = strip.getPageSettingData().getCreep();
		for (int i = 0; i < strip.getSheetAry().size(); i++) {
			strip.getDS_StripCellParams(i).setCreep(creepSize);
		}
		return true;
	}
	
}
