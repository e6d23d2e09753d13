package jp.co.pelvalix.equios.ui.resource.system.feature.imposition;

/**
 * フォルダカタログ関連 :キー種別の定数
 */
public interface SysKeyImposition {

	/** リソースパス */
	static final String RESOURCE_PATH = "feature/imposition/imposition.res";

	// ****************************************************************
	// フォルダカタログ共通
	// ****************************************************************

	/** ItemType : 連刷フォルダカタログ倍率 */
	static final String ITEM_MAGNIFICATION = "item.magnification";
	/** ItemType : 連刷フォルダカタログ倍率0 */
	static final String ITEM_MAGNIFICATION_0 = "item.magnification_0";
	/** ItemType : 連刷フォルダカタログ倍率1 */
	static final String ITEM_MAGNIFICATION_1 = "item.magnification_1";
	/** ItemType : 連刷フォルダカタログ倍率2 */
	static final String ITEM_MAGNIFICATION_2 = "item.magnification_2";
	/** ItemType : 連刷フォルダカタログ倍率3 */
	static final String ITEM_MAGNIFICATION_3 = "item.magnification_3";
	/** ItemType : 連刷フォルダカタログ倍率4 */
	static final String ITEM_MAGNIFICATION_4 = "item.magnification_4";
	/** ItemType : 連刷フォルダカタログ倍率5 */
	static final String ITEM_MAGNIFICATION_5 = "item.magnification_5";
	/** ItemType : 連刷フォルダカタログ倍率6 */
	static final String ITEM_MAGNIFICATION_6 = "item.magnification_6";
	/** ItemType : 連刷フォルダカタログ倍率7 */
	static final String ITEM_MAGNIFICATION_7 = "item.magnification_7";
	/** ItemType : 連刷フォルダカタログ倍率8 */
	static final String ITEM_MAGNIFICATION_8 = "item.magnification_8";
	/** ItemType : 連刷フォルダカタログ倍率9 */
	static final String ITEM_MAGNIFICATION_9 = "item.magnification_9";
	/** ItemType : 連刷フォルダカタログ倍率10 */
	static final String ITEM_MAGNIFICATION_10 = "item.magnification_10";
	/** ItemType : 連刷フォルダカタログ倍率11 */
	static final String ITEM_MAGNIFICATION_11 = "item.magnification_11";
	/** ItemType : 連刷フォルダカタログ倍率12 */
	static final String ITEM_MAGNIFICATION_12 = "item.magnification_12";
	/** ItemType : 連刷フォルダカタログ倍率13 */
	static final String ITEM_MAGNIFICATION_13 = "item.magnification_13";
	/** ItemType : 連刷フォルダカタログ倍率14 */
	static final String ITEM_MAGNIFICATION_14 = "item.magnification_14";
	/** ItemType : 連刷フォルダカタログ倍率15 */
	static final String ITEM_MAGNIFICATION_15 = "item.magnification_15";

	/** ItemType : 連刷フォルダカタログ左右ジョグエッジ */
	static final String ITEM_JOGEDGELR = "item.JogEdgeLR";
	/** ItemType : 連刷フォルダカタログ左右ジョグエッジOn */
	static final String ITEM_JOGEDGELR_0 = "item.JogEdgeLR_0";
	/** ItemType : 連刷フォルダカタログ左右ジョグエッジOff */
	static final String ITEM_JOGEDGELR_1 = "item.JogEdgeLR_1";
	/** ItemType : 連刷フォルダカタログ天地ジョグエッジ */
	static final String ITEM_JOGEDGETB = "item.JogEdgeTB";
	/** ItemType : 連刷フォルダカタログ天地ジョグエッジOn */
	static final String ITEM_JOGEDGETB_0 = "item.JogEdgeTB_0";
	/** ItemType : 連刷フォルダカタログ天地ジョグエッジOff */
	static final String ITEM_JOGEDGETB_1 = "item.JogEdgeTB_1";

	/** ItemType : 連刷フォルダカタログクリープ向き */
	static final String ITEM_CREEPDIRECTION = "item.CreepDirection";
	/** ItemType : 連刷フォルダカタログクリープ向き左右向き */
	static final String ITEM_CREEPDIRECTION_0 = "item.CreepDirection_0";
	/** ItemType : 連刷フォルダカタログクリープ向き天地向き */
	static final String ITEM_CREEPDIRECTION_1 = "item.CreepDirection_1";

	/** ImpPropRange : 連刷仕上りサイズの幅の範囲の最小値(mm) */
	static final String RANGE_MIN_IMP_PAGESIZE_WIDTH = "range.min.imp.pagesize.width";
	/** ImpPropRange : 連刷仕上りサイズの幅の範囲の最大値(mm) */
	static final String RANGE_MAX_IMP_PAGESIZE_WIDTH = "range.max.imp.pagesize.width";
	/** ImpPropRange : 連刷仕上りサイズの高さの範囲の最小値(mm) */
	static final String RANGE_MIN_IMP_PAGESIZE_HEIGHT = "range.min.imp.pagesize.height";
	/** ImpPropRange : 連刷仕上りサイズの高さの範囲の最大値(mm) */
	static final String RANGE_MAX_IMP_PAGESIZE_HEIGHT = "range.max.imp.pagesize.height";

	/** ImpPropRange : 連刷クリープの切り出し幅広げ幅の範囲の最小値(mm) */
	static final String RANGE_MIN_IMP_CREEP_CLIPAREAWIDENING = "range.min.imp.creep.clipareawidening";
	/** ImpPropRange : 連刷クリープの切り出し幅広げ幅の範囲の最大値(mm) */
	static final String RANGE_MAX_IMP_CREEP_CLIPAREAWIDENING = "range.max.imp.creep.clipareawidening";

	/** ImpPropRange : 連刷クリープの開始位置の範囲の最小値(mm) */
	static final String RANGE_MIN_IMP_CREEP_INITPOS = "range.min.imp.creep.initpos";
	/** ImpPropRange : 連刷クリープの開始位置の範囲の最大値(mm) */
	static final String RANGE_MAX_IMP_CREEP_INITPOS = "range.max.imp.creep.initpos";

	/** ImpPropRange : 連刷クリープの総ズレ量の範囲の最小値(mm) */
	static final String RANGE_MIN_IMP_CREEP_TOTALDISTANCE = "range.min.imp.creep.totaldistance";
	/** ImpPropRange : 連刷クリープの総ズレ量の範囲の最大値(mm) */
	static final String RANGE_MAX_IMP_CREEP_TOTALDISTANCE = "range.max.imp.creep.totaldistance";

	/** ImpPropRange : 連刷基本マージンの範囲の最小値(mm) */
	static final String RANGE_MIN_IMP_MARGIN = "range.min.imp.margin";
	/** ImpPropRange : 連刷基本マージンの範囲の最大値(mm) */
	static final String RANGE_MAX_IMP_MARGIN = "range.max.imp.margin";

	/** ImpPropRange : 連刷マージンの左の範囲の最小値(mm) */
	static final String RANGE_MIN_IMP_MARGIN_LEFT = "range.min.imp.margin.left";
	/** ImpPropRange : 連刷マージンの左の範囲の最大値(mm) */
	static final String RANGE_MAX_IMP_MARGIN_LEFT = "range.max.imp.margin.left";
	/** ImpPropRange : 連刷マージンの右の範囲の最小値(mm) */
	static final String RANGE_MIN_IMP_MARGIN_RIGHT = "range.min.imp.margin.right";
	/** ImpPropRange : 連刷マージンの右の範囲の最大値(mm) */
	static final String RANGE_MAX_IMP_MARGIN_RIGHT = "range.max.imp.margin.right";
	/** ImpPropRange : 連刷マージンの上の範囲の最小値(mm) */
	static final String RANGE_MIN_IMP_MARGIN_TOP = "range.min.imp.margin.top";
	/** ImpPropRange : 連刷マージンの上の範囲の最大値(mm) */
	static final String RANGE_MAX_IMP_MARGIN_TOP = "range.max.imp.margin.top";
	/** ImpPropRange : 連刷マージンの下の範囲の最小値(mm) */
	static final String RANGE_MIN_IMP_MARGIN_BOTTOM = "range.min.imp.margin.bottom";
	/** ImpPropRange : 連刷マージンの下の範囲の最大値(mm) */
	static final String RANGE_MAX_IMP_MARGIN_BOTTOM = "range.max.imp.margin.bottom";

	/** ImpPropRange : 連刷アビッド設定の範囲の最小値(mm) */
	static final String RANGE_MIN_IMP_BLEED = "range.min.imp.bleed";
	/** ImpPropRange : 連刷アビッド設定の範囲の最大値(mm) */
	static final String RANGE_MAX_IMP_BLEED = "range.max.imp.bleed";

	/** ImpPropRange : 連刷アビド設定綴じ側の範囲の最小値(mm) */
	static final String RANGE_MIN_IMP_BLEED_SPINE = "range.min.imp.bleed.spine";
	/** ImpPropRange : 連刷アビド設定綴じ側の範囲の最大値(mm) */
	static final String RANGE_MAX_IMP_BLEED_SPINE = "range.max.imp.bleed.spine";
	/** ImpPropRange : 連刷アビド設定表面小口側の範囲の最小値(mm) */
	static final String RANGE_MIN_IMP_BLEED_FACE = "range.min.imp.bleed.face";
	/** ImpPropRange : 連刷アビド設定表面小口側の範囲の最大値(mm) */
	static final String RANGE_MAX_IMP_BLEED_FACE = "range.max.imp.bleed.face";
	/** ImpPropRange : 連刷アビド設定天の範囲の最小値(mm) */
	static final String RANGE_MIN_IMP_BLEED_TOP = "range.min.imp.bleed.top";
	/** ImpPropRange : 連刷アビド設定天の範囲の最大値(mm) */
	static final String RANGE_MAX_IMP_BLEED_TOP = "range.max.imp.bleed.top";
	/** ImpPropRange : 連刷アビド設定地の範囲の最小値(mm) */
	static final String RANGE_MIN_IMP_BLEED_BOTTOM = "range.min.imp.bleed.bottom";
	/** ImpPropRange : 連刷アビド設定地の範囲の最大値(mm) */
	static final String RANGE_MAX_IMP_BLEED_BOTTOM = "range.max.imp.bleed.bottom";

	/** ImpPropRange : 連刷裁ち落とし設定の範囲の最小値(mm) */
	static final String RANGE_MIN_IMP_PAGEMARGIN = "range.min.imp.pagemargin";
	/** ImpPropRange : 連刷裁ち落とし設定の範囲の最大値(mm) */
	static final String RANGE_MAX_IMP_PAGEMARGIN = "range.max.imp.pagemargin";

	/** ImpPropRange : 連刷裁ち落とし設定綴じ側の範囲の最小値(mm) */
	static final String RANGE_MIN_IMP_PAGEMARGIN_SPINE = "range.min.imp.pagemargin.spine";
	/** ImpPropRange : 連刷裁ち落とし設定綴じ側の範囲の最大値(mm) */
	static final String RANGE_MAX_IMP_PAGEMARGIN_SPINE = "range.max.imp.pagemargin.spine";
	/** ImpPropRange : 連刷裁ち落とし設定表面小口側の範囲の最小値(mm) */
	static final String RANGE_MIN_IMP_PAGEMARGIN_FACE = "range.min.imp.pagemargin.face";
	/** ImpPropRange : 連刷裁ち落とし設定表面小口側の範囲の最大値(mm) */
	static final String RANGE_MAX_IMP_PAGEMARGIN_FACE = "range.max.imp.pagemargin.face";
	/** ImpPropRange : 連刷裁ち落とし設定天の範囲の最小値(mm) */
	static final String RANGE_MIN_IMP_PAGEMARGIN_TOP = "range.min.imp.pagemargin.top";
	/** ImpPropRange : 連刷裁ち落とし設定天の範囲の最大値(mm) */
	static final String RANGE_MAX_IMP_PAGEMARGIN_TOP = "range.max.imp.pagemargin.top";
	/** ImpPropRange : 連刷裁ち落とし設定地の範囲の最小値(mm) */
	static final String RANGE_MIN_IMP_PAGEMARGIN_BOTTOM = "range.min.imp.pagemargin.bottom";
	/** ImpPropRange : 連刷裁ち落とし設定地の範囲の最大値(mm) */
	static final String RANGE_MAX_IMP_PAGEMARGIN_BOTTOM = "range.max.imp.pagemargin.bottom";

	/** ImpPropRange : 連刷その他ミリング幅の範囲の最小値(mm) */
	static final String RANGE_MIN_IMP_OTHER_MILLINGWIDTH = "range.min.imp.other.millingwidth";
	/** ImpPropRange : 連刷その他ミリング幅の範囲の最大値(mm) */
	static final String RANGE_MAX_IMP_OTHER_MILLINGWIDTH = "range.max.imp.other.millingwidth";

	/** ImpPropRange : 連刷その他オーバーフォルド幅の範囲の最小値(mm) */
	static final String RANGE_MIN_IMP_OTHER_OVERFOLDWIDTH = "range.min.imp.other.overfoldwidth";
	/** ImpPropRange : 連刷その他オーバーフォルド幅の範囲の最大値(mm) */
	static final String RANGE_MAX_IMP_OTHER_OVERFOLDWIDTH = "range.max.imp.other.overfoldwidth";

	/** ImpPropRange : 連刷シグネチャー内を折りセットごとに分ける折りセット最大数 */
	static final String RANGE_MAX_IMP_FOLDSET = "range.max.imp.foldset";
	/** ImpPropRange : 連刷シグネチャー内を折りセットごとに分ける折りセット最小数 */
	static final String RANGE_MIN_IMP_FOLDSET = "range.min.imp.foldset";

	/** ItemType : 連刷仕上り位置の全幅のオーバーフォルド位置 */
	static final String ITEM_OVERFOLDPOS = "item.OverFoldPos";
	/** ItemType : 連刷仕上り位置の全幅のオーバーフォルド位置Off */
	static final String ITEM_OVERFOLDPOS_0 = "item.OverFoldPos_0";
	/** ItemType : 連刷仕上り位置の全幅のオーバーフォルド位置On */
	static final String ITEM_OVERFOLDPOS_1 = "item.OverFoldPos_1";

	/** ItemType : 連刷配置単位の仕上り向き */
	static final String ITEM_PLACEDDIRECITIONOFFINISH = "item.PlacedDirecitionOfFinish";
	/** ItemType : 連刷配置単位の仕上り向き左向き */
	static final String ITEM_PLACEDDIRECITIONOFFINISH_0 = "item.PlacedDirecitionOfFinish_0";
	/** ItemType : 連刷配置単位の仕上り向き右向き */
	static final String ITEM_PLACEDDIRECITIONOFFINISH_1 = "item.PlacedDirecitionOfFinish_1";
	/** ItemType : 連刷配置単位の仕上り向き地向き */
	static final String ITEM_PLACEDDIRECITIONOFFINISH_2 = "item.PlacedDirecitionOfFinish_2";

	/** ItemType : 連刷抜き型種類 */
	static final String ITEM_STRIPPINGTYPE = "item.StrippingType";
	/** ItemType : 連刷抜き型種類グリッパーのみ・綴じ側 */
	static final String ITEM_STRIPPINGTYPE_0 = "item.StrippingType_0";
	/** ItemType : 連刷抜き型種類斜めカット */
	static final String ITEM_STRIPPINGTYPE_1 = "item.StrippingType_1";
	/** ItemType : 連刷抜き型種類グリッパーのみ・上側 */
	static final String ITEM_STRIPPINGTYPE_2 = "item.StrippingType_2";
	/** ItemType : 連刷抜き型種類グリッパーのみ・下側 */
	static final String ITEM_STRIPPINGTYPE_3 = "item.StrippingType_3";
	/** ItemType : 連刷抜き型種類長方形 */
	static final String ITEM_STRIPPINGTYPE_4 = "item.StrippingType_4";

	/** ItemType : 連刷抜き型抜き型種類の余白処理 */
	static final String ITEM_STRIPPINGCLEARANCEMETHOD = "item.StrippingClearanceMethod";
	/** ItemType : 連刷抜き型抜き型種類の余白処理抜き型だけが通過 */
	static final String ITEM_STRIPPINGCLEARANCEMETHOD_0 = "item.StrippingClearanceMethod_0";
	/** ItemType : 連刷抜き型抜き型種類の余白処理余白とデータの単位で余白処理 */
	static final String ITEM_STRIPPINGCLEARANCEMETHOD_1 = "item.StrippingClearanceMethod_1";

	/** ImpPropRange : 連刷リピート回数の範囲の最小値 */
	static final String RANGE_MIN_IMP_REPEATNUMBER_WIDTH = "range.min.imp.repeatnumber.width";
	/** ImpPropRange : 連刷リピート回数の範囲の最大値 */
	static final String RANGE_MAX_IMP_REPEATNUMBER_WIDTH = "range.max.imp.repeatnumber.width";
	/** ImpPropRange : 連刷リピート回数の範囲の最小値 */
	static final String RANGE_MIN_IMP_REPEATNUMBER_HEIGHT = "range.min.imp.repeatnumber.height";
	/** ImpPropRange : 連刷リピート回数の範囲の最大値 */
	static final String RANGE_MAX_IMP_REPEATNUMBER_HEIGHT = "range.max.imp.repeatnumber.height";

	/** ImpPropRange : 連刷配置単位間の範囲の最小値 */
	static final String RANGE_MIN_GANGING_GAP_WIDTH = "range.min.ganging.gap.width";
	/** ImpPropRange : 連刷配置単位間の範囲の最大値 */
	static final String RANGE_MAX_GANGING_GAP_WIDTH = "range.max.ganging.gap.width";
	/** ImpPropRange : 連刷配置単位間の範囲の最小値 */
	static final String RANGE_MIN_GANGING_GAP_HEIGHT = "range.min.ganging.gap.height";
	/** ImpPropRange : 連刷配置単位間の範囲の最大値 */
	static final String RANGE_MAX_GANGING_GAP_HEIGHT = "range.max.ganging.gap.height";

	/** ImpPropRange : 連刷貼付けスキャン断裁位置の線幅の範囲の最小値 */
	static final String RANGE_MIN_IMP_REGISTERMARK_LINEWIDTH = "range.min.imp.registermark.linewidth";
	/** ImpPropRange : 連刷貼付けスキャン断裁位置の線幅の範囲の最大値 */
	static final String RANGE_MAX_IMP_REGISTERMARK_LINEWIDTH = "range.max.imp.registermark.linewidth";

	/** ImpPropRange : 連刷貼付けスキャン断裁位置の全長の範囲の最小値 */
	static final String RANGE_MIN_IMP_REGISTERMARK_WIDTH = "range.min.imp.registermark.width";
	/** ImpPropRange : 連刷貼付けスキャン断裁位置の全長の範囲の最大値 */
	static final String RANGE_MAX_IMP_REGISTERMARK_WIDTH = "range.max.imp.registermark.width";

	/** ItemType : 連刷貼付けスキャン断裁位置の色 */
	static final String ITEM_COLOR = "item.Color";
	/** ItemType : 連刷貼付けスキャン断裁位置の色 */
	static final String ITEM_COLOR_0 = "item.Color_0";
	/** ItemType : 連刷貼付けスキャン断裁位置の色 */
	static final String ITEM_COLOR_1 = "item.Color_1";
	/** ItemType : 連刷貼付けスキャン断裁位置の色 */
	static final String ITEM_COLOR_2 = "item.Color_2";

	/** ItemType : 連刷回転設定 レイアウトステップ */
	static final String ITEM_ROTATE = "item.Rotate";
	/** ItemType : 連刷回転設定 回転させない */
	static final String ITEM_ROTATE_0 = "item.Rotate_0";
	/** ItemType : 連刷回転設定 綴じ側上 */
	static final String ITEM_ROTATE_1 = "item.Rotate_1";
	/** ItemType : 連刷回転設定 綴じ側下 */
	static final String ITEM_ROTATE_2 = "item.Rotate_2";
	/** ItemType : 連刷回転設定 1つおきに個別回転 */
	static final String ITEM_ROTATE_3 = "item.Rotate_3";

	/** ItemType : 連刷プレート配置設定 */
	static final String ITEM_PLACESETTING = "item.PlaceSetting";
	/** ItemType : 連刷プレート配置設定 イメージサーチ */
	static final String ITEM_PLACESETTING_0 = "item.PlaceSetting_0";
	/** ItemType : 連刷プレート配置設定 カラーマスク */
	static final String ITEM_PLACESETTING_1 = "item.PlaceSetting_1";
	/** ItemType : 連刷プレート配置設定 イメージサーチとカラーマスク */
	static final String ITEM_PLACESETTING_2 = "item.PlaceSetting_2";
	/** ItemType : 連刷プレート配置設定 自動配置しない */
	static final String ITEM_PLACESETTING_3 = "item.PlaceSetting_3";

	/** ItemType : 連刷同じレイアウトの間をIF参照するフォントサイズの範囲 */
	static final String ITEM_FONTSIZE = "item.FontSize";
	/** ItemType : 連刷同じレイアウトの間をIF参照するフォントサイズの範囲0 */
	static final String ITEM_FONTSIZE_0 = "item.FontSize_0";
	/** ItemType : 連刷同じレイアウトの間をIF参照するフォントサイズの範囲1 */
	static final String ITEM_FONTSIZE_1 = "item.FontSize_1";
	/** ItemType : 連刷同じレイアウトの間をIF参照するフォントサイズの範囲2 */
	static final String ITEM_FONTSIZE_2 = "item.FontSize_2";
	/** ItemType : 連刷同じレイアウトの間をIF参照するフォントサイズの範囲3 */
	static final String ITEM_FONTSIZE_3 = "item.FontSize_3";
	/** ItemType : 連刷同じレイアウトの間をIF参照するフォントサイズの範囲4 */
	static final String ITEM_FONTSIZE_4 = "item.FontSize_4";
	/** ItemType : 連刷同じレイアウトの間をIF参照するフォントサイズの範囲5 */
	static final String ITEM_FONTSIZE_5 = "item.FontSize_5";
	/** ItemType : 連刷同じレイアウトの間をIF参照するフォントサイズの範囲6 */
	static final String ITEM_FONTSIZE_6 = "item.FontSize_6";
	/** ItemType : 連刷同じレイアウトの間をIF参照するフォントサイズの範囲7 */
	static final String ITEM_FONTSIZE_7 = "item.FontSize_7";
	/** ItemType : 連刷同じレイアウトの間をIF参照するフォントサイズの範囲8 */
	static final String ITEM_FONTSIZE_8 = "item.FontSize_8";
	/** ItemType : 連刷同じレイアウトの間をIF参照するフォントサイズの範囲9 */
	static final String ITEM_FONTSIZE_9 = "item.FontSize_9";
	/** ItemType : 連刷同じレイアウトの間をIF参照するフォントサイズの範囲10 */
	static final String ITEM_FONTSIZE_10 = "item.FontSize_10";
	/** ItemType : 連刷同じレイアウトの間をIF参照するフォントサイズの範囲11 */
	static final String ITEM_FONTSIZE_11 = "item.FontSize_11";
	/** ItemType : 連刷同じレイアウトの間をIF参照するフォントサイズの範囲12 */
	static final String ITEM_FONTSIZE_12 = "item.FontSize_12";
	/** ItemType : 連刷同じレイアウトの間をIF参照するフォントサイズの範囲13 */
	static final String ITEM_FONTSIZE_13 = "item.FontSize_13";
	/** ItemType : 連刷同じレイアウトの間をIF参照するフォントサイズの範囲14 */
	static final String ITEM_FONTSIZE_14 = "item.FontSize_14";
	/** ItemType : 連刷同じレイアウトの間をIF参照するフォントサイズの範囲15 */
	static final String ITEM_FONTSIZE_15 = "item.FontSize_15";

	/** ItemType : 連刷制作スタイル */
	static final String ITEM_WORKSTYLE = "item.WorkStyle";
	/** ItemType : 連刷制作スタイル0 */
	static final String ITEM_WORKSTYLE_0 = "item.WorkStyle_0";
	/** ItemType : 連刷制作スタイル1 */
	static final String ITEM_WORKSTYLE_1 = "item.WorkStyle_1";
	/** ItemType : 連刷制作スタイル2 */
	static final String ITEM_WORKSTYLE_2 = "item.WorkStyle_2";
	/** ItemType : 連刷制作スタイル3 */
	static final String ITEM_WORKSTYLE_3 = "item.WorkStyle_3";
	/** ItemType : 連刷制作スタイル4 */
	static final String ITEM_WORKSTYLE_4 = "item.WorkStyle_4";
	/** ItemType : 連刷制作スタイル5 */
	static final String ITEM_WORKSTYLE_5 = "item.WorkStyle_5";
	/** ItemType : 連刷制作スタイル6 */
	static final String ITEM_WORKSTYLE_6 = "item.WorkStyle_6";
	/** ItemType : 連刷制作スタイル7 */
	static final String ITEM_WORKSTYLE_7 = "item.WorkStyle_7";

	/** ItemType : 連刷裁断方法 */
	static final String ITEM_GRAINDIRECTION = "item.GrainDirection";
	/** ItemType : 連刷裁断方法0 */
	static final String ITEM_GRAINDIRECTION_0 = "item.GrainDirection_0";
	/** ItemType : 連刷裁断方法1 */
	static final String ITEM_GRAINDIRECTION_1 = "item.GrainDirection_1";
	/** ImpPropRange : 連刷加工設定位置のズレの範囲の最小値(mm) */
	static final String RANGE_MIN_IMP_ACC_OFFSET = "range.min.imp.acc.offset";
	/** ImpPropRange : 連刷加工設定位置のズレの範囲の最大値(mm) */
	static final String RANGE_MAX_IMP_ACC_OFFSET = "range.max.imp.acc.offset";
	/** ImpPropRange : 連刷加工設定の幅の範囲の最小値(mm) */
	static final String RANGE_MIN_IMP_ACC_WIDTH = "range.min.imp.acc.width";
	/** ImpPropRange : 連刷加工設定の幅の範囲の最大値(mm) */
	static final String RANGE_MAX_IMP_ACC_WIDTH = "range.max.imp.acc.width";
	/** ImpPropRange : 連刷加工設定の高さの範囲の最小値(mm) */
	static final String RANGE_MIN_IMP_ACC_HEIGHT = "range.min.imp.acc.height";
	/** ImpPropRange : 連刷加工設定の高さの範囲の最大値(mm) */
	static final String RANGE_MAX_IMP_ACC_HEIGHT = "range.max.imp.acc.height";

	/** ImpPropRange : 連刷シグネチャープレビュー画面の解像度 */
	static final String PREVIEWSIGPROGRESS_DPI = "PreviewSigProgress.dpi";
	/** ImpPropRange : 連刷シグネチャープレビュー画面フォントサイズ */
	static final String PREVIEWSIGPROGRESS_FONTSIZE = "PreviewSigProgress.fontsize";

	/** ImpPropRange : フォルドカタログmatch履歴保持最大数 */
	static final String RANGE_MAX_FOLDCATALOG_HISTORY = "range.max.foldcatalog.history";

	/** ItemType : 連刷仕上り位置向き */
	static final String ITEM_SIGNATUREORIENTATION = "item.SignatureOrientation";
	/** ItemType : 連刷仕上り位置向き表面上向き */
	static final String ITEM_SIGNATUREORIENTATION_0 = "item.SignatureOrientation_0";
	/** ItemType : 連刷仕上り位置向き表面下向き */
	static final String ITEM_SIGNATUREORIENTATION_1 = "item.SignatureOrientation_1";
	/** ItemType : 連刷仕上り位置向き表面左向き */
	static final String ITEM_SIGNATUREORIENTATION_2 = "item.SignatureOrientation_2";
	/** ItemType : 連刷仕上り位置向き表面右向き */
	static final String ITEM_SIGNATUREORIENTATION_3 = "item.SignatureOrientation_3";

	/** ItemType : 連刷表示条件 */
	static final String ITEM_INDICATIONCONDITION = "item.IndicationCondition";
	/** ItemType : 連刷表示条件0 */
	static final String ITEM_INDICATIONCONDITION_0 = "item.IndicationCondition_0";
	/** ItemType : 連刷表示条件1 */
	static final String ITEM_INDICATIONCONDITION_1 = "item.IndicationCondition_1";
	/** ItemType : 連刷表示条件2 */
	static final String ITEM_INDICATIONCONDITION_2 = "item.IndicationCondition_2";

	/** ItemType : 連刷基準点 */
	static final String ITEM_BASEPOINT = "item.BasePoint";
	/** ItemType : 連刷基準点0 */
	static final String ITEM_BASEPOINT_0 = "item.BasePoint_0";
	/** ItemType : 連刷基準点1 */
	static final String ITEM_BASEPOINT_1 = "item.BasePoint_1";
	/** ItemType : 連刷基準点2 */
	static final String ITEM_BASEPOINT_2 = "item.BasePoint_2";
	/** ItemType : 連刷基準点3 */
	static final String ITEM_BASEPOINT_3 = "item.BasePoint_3";

	/** ItemType : 連刷配置自由設定基準点 */
	static final String ITEM_FREE_BASEPOINT = "item.Free.BasePoint";
	/** ItemType : 連刷配置自由設定基準点0 */
	static final String ITEM_FREE_BASEPOINT_0 = "item.Free.BasePoint_0";
	/** ItemType : 連刷配置自由設定基準点1 */
	static final String ITEM_FREE_BASEPOINT_1 = "item.Free.BasePoint_1";
	/** ItemType : 連刷配置自由設定基準点2 */
	static final String ITEM_FREE_BASEPOINT_2 = "item.Free.BasePoint_2";
	/** ItemType : 連刷配置自由設定基準点3 */
	static final String ITEM_FREE_BASEPOINT_3 = "item.Free.BasePoint_3";

	/** ItemType : 連刷ページ回転設定 */
	static final String ITEM_PAGEROTATION = "item.PageRotation";
	/** ItemType : 連刷ページ回転設定0 */
	static final String ITEM_PAGEROTATION_0 = "item.PageRotation_0";
	/** ItemType : 連刷ページ回転設定1 */
	static final String ITEM_PAGEROTATION_1 = "item.PageRotation_1";

	/** ImpPropRange : 連刷プレート基準点位置のズレの範囲の最小値(mm) */
	static final String RANGE_MIN_IMP_BASEPOINT_OFFSET = "range.min.imp.basepoint.offset";
	/** ImpPropRange : 連刷プレート基準点位置のズレの範囲の最大値(mm) */
	static final String RANGE_MAX_IMP_BASEPOINT_OFFSET = "range.max.imp.basepoint.offset";

	/** ImpPropRange : 連刷プレートシートの名前バイト数 */
	static final String MAX_BYTE_LENGTH_IMP_PLATESHEETINFO_NAME = "max.byte.length.imp.PlateSheetInfo.name";

	/** ItemType : 連刷階段偶数ページ（小口）の左右端空き */
	static final String ITEM_GAPTYPE = "item.GapType";
	/** ItemType : 連刷階段偶数ページ（小口）の左右端空きつける */
	static final String ITEM_GAPTYPE_0 = "item.GapType_0";
	/** ItemType : 連刷階段偶数ページ（小口）の左右端空き付けない */
	static final String ITEM_GAPTYPE_1 = "item.GapType_1";

	/** ImpPropRange : 連刷折りプレビュー画面自動消去設定 */
	static final String DISMISS_DELAY_FOLDPREVIEW = "dismiss.delay.FoldPreview";

	/** ImpPropRange : 連刷ページセル範囲の最大値 */
	static final String RANGE_MAX_PAGECELL_X = "range.max.pagecell.x";
	/** ImpPropRange : 連刷ページセル範囲の最大値 */
	static final String RANGE_MAX_PAGECELL_Y = "range.max.pagecell.y";

	/** ImpPropRange : 断ち切り利用時のメモリサイズの最大値（Mbyte単位） */
	static final String MAX_FLATTING_MEMORY_SIZE = "max.flatting.memory.size";

	/** ImpPropRange : ダミーカタログ名 */
	static final String DUMMYFOLDCATALOGNAME = "DummyFoldCatalogName";
	/** ImpPropRange : 情報表示エリアー左表示可能数 */
	static final String INFOAREA_ITEMNAMEMAXCOLUMNS = "InfoArea.ItemNameMaxColumns";

	/** ItemType : 連刷折り数順フィルタリング */
	static final String ITEM_SECTIONFOLDFILTERING = "item.SectionFoldFiltering";
	/** ItemType : 連刷折り数順フィルタリング製本折り数少順 */
	static final String ITEM_SECTIONFOLDFILTERING_0 = "item.SectionFoldFiltering_0";
	/** ItemType : 連刷折り数順フィルタリング製本折り数多順 */
	static final String ITEM_SECTIONFOLDFILTERING_1 = "item.SectionFoldFiltering_1";
	/** ItemType : 連刷折り数順フィルタリングフィルター使用しない */
	static final String ITEM_SECTIONFOLDFILTERING_2 = "item.SectionFoldFiltering_2";

	/** ShortCutKey : 連刷スクリプト適用ショートカットキー */
	static final String SHORTCUTKEY_APPLY = "ShortCutKey.Apply";

	/** ItemType : 連刷ページ方向 */
	static final String ITEM_PAGEDIRECTION = "item.PageDirection";
	/** ItemType : 連刷ページ方向奇数 */
	static final String ITEM_PAGEDIRECTION_0 = "item.PageDirection_0";
	/** ItemType : 連刷ページ方向偶数 */
	static final String ITEM_PAGEDIRECTION_1 = "item.PageDirection_1";

	/** ShortCutKey : 折りプレビュー反転処理ショートカットキー */
	static final String SHORTCUTKEY_REVERSEPREVIEW = "ShortCutKey.ReversePreview";

	/** ItemType : 連刷印刷方式 */
	static final String ITEM_PRINTINGMETHOD = "item.PrintingMethod";
	/** ItemType : 連刷印刷方式断ち切り */
	static final String ITEM_PRINTINGMETHOD_0 = "item.PrintingMethod_0";
	/** ItemType : 連刷印刷方式連結印刷 */
	static final String ITEM_PRINTINGMETHOD_1 = "item.PrintingMethod_1";
	/** ItemType : 連刷印刷方式通常印刷 */
	static final String ITEM_PRINTINGMETHOD_2 = "item.PrintingMethod_2";

	/** ItemType : 連刷抜き型など異なる場合などの配置基準点 */
	static final String ITEM_SHEETBASEPOINT = "item.SheetBasePoint";
	/** ItemType : 連刷抜き型など異なる場合などの配置基準点左上 */
	static final String ITEM_SHEETBASEPOINT_0 = "item.SheetBasePoint_0";
	/** ItemType : 連刷抜き型など異なる場合などの配置基準点左中 */
	static final String ITEM_SHEETBASEPOINT_1 = "item.SheetBasePoint_1";
	/** ItemType : 連刷抜き型など異なる場合などの配置基準点左下 */
	static final String ITEM_SHEETBASEPOINT_2 = "item.SheetBasePoint_2";
	/** ItemType : 連刷抜き型など異なる場合などの配置基準点中上 */
	static final String ITEM_SHEETBASEPOINT_3 = "item.SheetBasePoint_3";
	/** ItemType : 連刷抜き型など異なる場合などの配置基準点中中 */
	static final String ITEM_SHEETBASEPOINT_4 = "item.SheetBasePoint_4";
	/** ItemType : 連刷抜き型など異なる場合などの配置基準点中下 */
	static final String ITEM_SHEETBASEPOINT_5 = "item.SheetBasePoint_5";
	/** ItemType : 連刷抜き型など異なる場合などの配置基準点右上 */
	static final String ITEM_SHEETBASEPOINT_6 = "item.SheetBasePoint_6";
	/** ItemType : 連刷抜き型など異なる場合などの配置基準点右中 */
	static final String ITEM_SHEETBASEPOINT_7 = "item.SheetBasePoint_7";
	/** ItemType : 連刷抜き型など異なる場合などの配置基準点右下 */
	static final String ITEM_SHEETBASEPOINT_8 = "item.SheetBasePoint_8";

	/** ItemType : 連刷階段ステップ向き */
	static final String ITEM_GAPDIRECTION = "item.GapDirection";
	/** ItemType : 連刷階段ステップ向き右下 */
	static final String ITEM_GAPDIRECTION_0 = "item.GapDirection_0";
	/** ItemType : 連刷階段ステップ向き左下 */
	static final String ITEM_GAPDIRECTION_1 = "item.GapDirection_1";

}
