/*
 * Builds fold progress lists (lists of SheetArray) and runs the fold process on them through
 * FoldProgressMain. The input is a fold catalog file, the catalog map held in a FoldCatalogData,
 * or a BinderySignature. initFoldCatalogData must run before updateFoldCatalogData: the first
 * loads the catalog map into the FoldCatalogData, and the second rebuilds arrays from that stored
 * map. Every route passes binding direction, fold position, first page side, a come-and-go flag, a
 * pre-fold flag and a no-back-surface flag. Most entry points catch exceptions and return false or
 * null; the signature-based makeSheetArrayList(BinderySignature) and setProcessSheetArrayList let
 * exceptions propagate.
 */
package jp.co.pelvalix.equios.eqimp.make;

import java.io.File;
import java.util.EnumMap;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.data.SheetArray;
import jp.co.pelvalix.equios.eqimp.data.rlx.BinderySignature;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldCatalogData;
import jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader;

/**
 * 折工程の生成クラスの外側ラッパクラス
 */
public class EQImpSignatureProgressMaker {

	/**
	 * 折り工程のカタログバージョン
	 */
	private static final String CATALOG_VERSION = "1.00";

	/**
	 * 折り工程のカタログをインタープリタクラスにて読み込んだ結果をセットする領域をリロードするかどうか。
	 * より厳しくリードするかどうかで、読み込んだカタログの内容を保持させるかをセットする
	 */
	private static final boolean CHECK_MINOR = true;

	/**
	 * 折の方向
	 * 左折り
	 */
	private static final int BIND_DIRECTION = FoldCatalogLoader.FoldDirection.LEFT.getValue();

	/**
	 * 折位置
	 * 折り上がり
	 */
	private static final int FOLD_POSITION = FoldCatalogLoader.FoldDirection.TOP.getValue();

	/**
	 * 開始ページ位置
	 */
	private static final FoldProgressMain.FirstPage FIRST_PAGE_SIDE = FoldProgressMain.FirstPage.BACK_PAGE;

	/**
	 * 読み込み時に実行されるリターンを返す工程の実行
	 * これによりリターンォ単体管理の工程の実行が行われる
	 * 個別に動作チェックなどをしたい場合はFalse設定での動作確認が必要かもしれません。。
	 */
	private static final boolean RETURN_PROGRESS = true;


	/*
	 * レイアウトの変更により裏の短辺側への原点移動を
	 * 初期パラメータに設定する場合は、この値をtrueに設定
	 * EQ-LayOutはtrueを設定してください。本設定は共通モジュールです
	 */
	private static final boolean PROGRESS_FROM_LAY = true;


	/**
	 * 面指定
	 * 片面指定で裏の工程を生成しないかどうかの指定。(裏面生成する場合はこの値をfalseにセットします)
	 */
	private static final boolean IS_NO_BACK_SURFACE =  false;



	/**
	 * 折のみを行う工程の生成情報をセットする
	 * @param foldCatalogData 工程作成に必要なパラメータ情報をセットしたインスタンス
	 */
	public static boolean initFoldCatalogData(FoldCatalogData foldCatalogData)  {
		//
		//折り工程のカタログの読み込み(折工程生成IFの専用情報の読み込み)
		//繰り返し生成するのであれば処理を実行するカタログ情報が異なる時だけ
		//カタログ情報をロードする様にすると良い。(この辺りはユーザのさじ加減で)
		//
		FoldCatalogLoader foldCatalogLoader = new FoldCatalogLoader();

		// If loadFoldCatalog throws, the catalog map is never set. If initFoldArrays throws after
		// that, the map is already stored but the original arrays are not. Either way the method
		// prints the stack trace and returns false.
		try {
			//カタログ解析クラスの実行
			foldCatalogData.setCatalogMap(foldCatalogLoader.loadFoldCatalog(new File(foldCatalogData.getFoldCatalogFilePath())
																				, FoldCatalogLoader.FoldCatalog.NECESSARY_VERSION.getValue(), false));
			// The original arrays are built from the map just stored, so the map and the original
			// list in the sheet array map describe the same catalog.
			List<SheetArray> foldArrays = FoldProgressMain.initFoldArrays(foldCatalogData.getCatalogMap());
			foldCatalogData.getSheetArrayMap().setOriginal(foldArrays);

		} catch (Exception e) {
			// できてないのでカタログに支障あり。
			e.printStackTrace();
			return false;
		}
		return true;
	}


	/**
	 * 折のみの工程を生成する工程
	 * 読み込みを変更することができる
	 * 既に読み込んでいる内容を元に折パラメータを変更して折り工程の生成を行うインタ
	 * @param foldCatalogData 工程生成に必要なパラメータ
	 * @param bindDirect 製本方向
	 * @param FoldPosition 折りの位置
	 * @param backSurface 裏面生成判定
	 * @throws Exception 折工程エラー
	 */
	public static void updateFoldCatalogData(FoldCatalogData foldCatalogData, int bindDirect, int FoldPosition,boolean backSurface) throws Exception {

		// A fresh list is built from the stored catalog map on each call rather than reusing the
		// stored original. This needs a map set by initFoldCatalogData.
		List<SheetArray> sourceArray  = FoldProgressMain.initFoldArrays(foldCatalogData.getCatalogMap());
		/*
		 * 折り工程のcomeandgoがあるとき、現状表も処理開始する
		 */
		boolean bComeAndGo = isComeandGo(sourceArray);

		// backSurface is negated because the last parameter means no back surface, so backSurface
		// true generates the back side. The first page is fixed to BACK_PAGE and the pre-fold flag
		// is false. Exceptions reach the caller.
		FoldProgressMain.execFoldCatalogProcess(sourceArray, bindDirect, FoldPosition, FoldProgressMain.FirstPage.BACK_PAGE, bComeAndGo, false, !backSurface);
		// The processed list is stored together with the parameters used, whatever boolean the
		// process call returned.
		foldCatalogData.getSheetArrayMap().put(sourceArray, bindDirect, FoldPosition, false, bComeAndGo, false, !backSurface);
	}

	/**
	 * 折り工程を実行する工程
	 * 複数の折工程を実行する為、乗算して実行する場合は循環的に採用すると良い
	 * @param sourceArray
	 * @param bindDirection
	 * @param foldingPosition
	 * @param backPage
	 * @param isComeAndGo
	 * @param isUsePreFoldProgress
	 * @return
	 */
	public static boolean execFoldCatalogProcess(List<SheetArray> sourceArray, int bindDirection, int foldingPosition, FoldProgressMain.FirstPage backPage, boolean isComeAndGo, boolean isUsePreFoldProgress, boolean isNoBackSurface)  {
		// This overload forwards every argument unchanged and turns any exception into a printed
		// stack trace and false.
		try {
			return FoldProgressMain.execFoldCatalogProcess(sourceArray, bindDirection, foldingPosition, backPage, isComeAndGo, isUsePreFoldProgress, isNoBackSurface);
		} catch (Exception e) {
			e.printStackTrace();
		return false;
		}
	}

	/**
	 * The defaults are left binding, fold position TOP, back page first, come-and-go true,
	 * pre-fold true and back surface generated, because IS_NO_BACK_SURFACE is false.
	 */
	public static boolean execFoldCatalogProcess(List<SheetArray> sourceArray)  {
		try {
			return FoldProgressMain.execFoldCatalogProcess(sourceArray, BIND_DIRECTION, FOLD_POSITION, FIRST_PAGE_SIDE, true, RETURN_PROGRESS, IS_NO_BACK_SURFACE);
		} catch (Exception e) {
			e.printStackTrace();
		return false;
		}
	}

	/**
	 * 折り工程を指定して制御するIF
	 * インタ固有部分のカタログパラメータと既に生成されている折パラメータ情報をCatalogParamData,FoldProgParaData
	 * 情報に変換して折り工程の生成をおこなうIFを呼び出す
	 * @param foldProcRecord
	 * @return
	 * @throws Exception
	 */
	public static List<SheetArray> makeSheetArrayList(BinderySignature foldProcRecord)  throws Exception {
		List <SheetArray> sourceArray = null;
		// The boolean from setProcessSheetArrayList is not checked, so the list comes back even
		// when the parameters were null and no fold process ran.
		sourceArray = FoldProgressMain.initFoldArrays(foldProcRecord);
		setProcessSheetArrayList(foldProcRecord, sourceArray);
		return sourceArray;
	}

	/**
	 * 折り工程を設定して実行するIFを実行する工程
	 * 工程条件を入れたリストフォルダレコードから変換されたリストを基に
	 * 折り処理工程を実行するモジュールを呼び出す
	 * @param foldProcRecord
	 * @return
	 * @throws Exception
	 */
	public static boolean setProcessSheetArrayList(BinderySignature foldProcRecord, List<SheetArray> sourceArray) throws Exception {
		// A null list gives false before any parameters are read.
		if (sourceArray == null){
			return false;
		}

		// The parameters are read by index: 0 is binding direction, 1 is fold position, 2 is first
		// page side and 3 is back surface. A null result returns false without processing.
		List<Integer> params = FoldCatalogLoader.getSignatureProgressParams(foldProcRecord);

		if (params == null){
			return false;
		}

		int bindDirect = params.get(0);
		int FoldPosition = params.get(1);
		FoldProgressMain.FirstPage backPage = FoldProgressMain.FirstPage.BACK_PAGE;

		// Only the value 1 selects FRONT_PAGE, and any other value keeps BACK_PAGE. For example,
		// params [d, p, 1, 0] give FRONT_PAGE with backSurface false.
		if (params.get(2) == 1){
			backPage = FoldProgressMain.FirstPage.FRONT_PAGE;
		}
		boolean backSurface = false;
		// Unlike the other entry points, this flag is passed as the last argument without
		// negation. A value of 1 therefore reaches FoldProgressMain as isNoBackSurface true.
		if (params.get(3) == 1){
			backSurface = true;
		}

		/*
		 * 折り工程処理のIFを切り替える
		 * 本来は部品展開なしの折りIFを使用したほうがよい。
		 * ここではLongLenghtやTextFitIFと基本的に同じインタの折り処理IFを使用する
		 * 部分的に切換えるIFを設定できる為、違う折り処理の実行においてもなんとかなるようにする
		 */
		return FoldProgressMain.execFoldCatalogProcess(sourceArray, bindDirect, FoldPosition, backPage, true,true, backSurface);
	}


	/**
	 * 製本までの工程がない場合に、進行工程を生成する為のIF
	 * 折のみの生成の為のIF
	 * @param sourceData 折り工程のソースとなる工程データ
	 * @return 生成した工程リスト
	 */
	public static List<SheetArray> makeSheetArrayList(BinderySignature sourceData, int bindDirect, int FoldPosition, boolean backSurface)  {
		List <SheetArray> sourceArray = null;

		try {

			// Any exception from building or processing returns null with no stack trace. The
			// come-and-go flag is taken from the built arrays themselves.
			sourceArray = FoldProgressMain.initFoldArrays(sourceData);
			boolean bComeAndGo = isComeandGo(sourceArray);
			//折り工程実行
			FoldProgressMain.execFoldCatalogProcess(sourceArray, bindDirect, FoldPosition, FoldProgressMain.FirstPage.BACK_PAGE, bComeAndGo, false, !backSurface);

		} catch (Exception e) {
			return null;
		}
		return sourceArray;
	}



	/**
	 * 折りカタログファイルから折パラメータを設定して工程の生成をおこなう工程
	 * @param catalogFile 工程の生成元となる折カタログファイル
	 * @return 生成した工程リスト
	 */
	public static List<SheetArray> makeSheetArrayList(File catalogFile, int bindDirect, int FoldPosition, boolean backSurface) {
		List <SheetArray> sourceArray = null;
		try {

			// The fold process below goes through the local wrapper, which already turns its
			// exceptions into false. A process failure therefore still returns the list, and only
			// a failure while loading or in isComeandGo gives null.
			sourceArray = FoldProgressMain.initFoldArrays(catalogFile,FoldCatalogLoader.FoldCatalog.NECESSARY_VERSION.getValue(), false);
			boolean bComeAndGo = isComeandGo(sourceArray);
			//折り工程実行
			execFoldCatalogProcess(sourceArray, bindDirect, FoldPosition, FoldProgressMain.FirstPage.BACK_PAGE, bComeAndGo, false, !backSurface);

		} catch (Exception e) {
			return null;
		}
		return sourceArray;
	}



	/**
	 * 折工程が一部再折を含む試し折の工程であるか否かを判断する工程
	 * 健全で設定された工程リストからリストの1ページ目の折り種別のパラメータ名からの取得により
	 * 判断を行うオペレータ
	 * @param foldProcArray 判定対象の折り工程
	 * @return 試し折りの工程（折り戻しを含む工程）である場合true
	 */
	public static boolean isComeandGo(List<SheetArray> foldProcArray){

		// The result is false for a null list or when the first entry has no IS_COME_AND_GO key.
		boolean bReturn = false;

		// Only null is checked here. The list must hold at least one SheetArray whose proc list
		// starts with an EnumMap, or get(0) or the cast throws.
		if (foldProcArray != null){
			//健全な折工程について						//試し折情報はリターンならば1ページ目に入っている(ハズ)
			SheetArray procProg = foldProcArray.get(0);
			//1ページ目のから折カタログ上の折り種別の情報の取得
			if (procProg != null && ((EnumMap) procProg.getProcList().get(0)).get(FoldCatalogLoader.Mapkey.IS_COME_AND_GO) != null){
				//試し折の場合自動試し折であろうとなかろうと対応する
				bReturn = ((String) ((EnumMap) procProg.getProcList().get(0)).get(FoldCatalogLoader.Mapkey.IS_COME_AND_GO)).equals(FoldCatalogLoader.FoldCatalog.COME_AND_GO_TRUE.getValue());
			}
		}
		return bReturn;
	}



}
