package jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity;

/**
 * エンティティクラスで共通で利用するKey値を保持するクラスです。
 */
public class EntityKeys {

	/** 単位。ミリメートル */
	public static final int UNIT_MM = 0;
	/** 単位。インチ */
	public static final int UNIT_INCH = 1;
	/** 単位。ポイント */
	public static final int UNIT_POINT = 2;

	/** 方向キー。上 */
	public static final int DIRECTION_TOP = 0;
	/** 方向キー。下 */
	public static final int DIRECTION_BOTTOM = 1;
	/** 方向キー。左 */
	public static final int DIRECTION_LEFT = 2;
	/** 方向キー。右 */
	public static final int DIRECTION_RIGHT = 3;

	/** X座標系のキー。X */
	public static final int X = 0;
	/** X座標系のキー。Y */
	public static final int Y = 1;

	/** 幅高さキー。幅 */
	public static final int WIDTH = 0;
	/** 幅高さキー。高さ */
	public static final int HEIGHT = 1;

	/** 紙タイプ。平版オブジェクト */
	public static final int TYPE_PROP_OBJECT = 0;
	/** 紙タイプ。部品オブジェクト */
	public static final int TYPE_PROP_PARTS = 1;

	/** グリッバー。上 */
	public static final int GRIPPER_TOP = 0;
	/** グリッバー。下 */
	public static final int GRIPPER_BOTTOM = 1;
	/** グリッバー。左 */
	public static final int GRIPPER_LEFT = 2;
	/** グリッバー。右 */
	public static final int GRIPPER_RIGHT = 3;

	/** 基準点。中心 */
	public static final int ORIGIN_CENTER = 0;
	/** 基準点。上中央 */
	public static final int ORIGIN_TOP_CENTER = 1;
	/** 基準点。下中央 */
	public static final int ORIGIN_BOTTOM_CENTER = 2;
	/** 基準点。左中央 */
	public static final int ORIGIN_LEFT_CENTER = 3;
	/** 基準点。右中央 */
	public static final int ORIGIN_RIGHT_CENTER = 4;
	/** 基準点。左上 */
	public static final int ORIGIN_LEFT_TOP = 5;
	/** 基準点。右上 */
	public static final int ORIGIN_RIGHT_TOP = 6;
	/** 基準点。左下 */
	public static final int ORIGIN_LEFT_BOTTOM = 7;
	/** 基準点。右下 */
	public static final int ORIGIN_RIGHT_BOTTOM = 8;

	/** 親オブジェクトタイプ。版 */
	public static final int PLATE_OBJECT = 0;
	/** 親オブジェクトタイプ。紙 */
	public static final int PAPER_OBJECT = 1;
	/** 親オブジェクトタイプ。折領域 */
	public static final int FOLDLAYOUTAREA_OBJECT = 2;
	/** 親オブジェクトタイプ。面付結果 */
	public static final int OBJECT = 3;

	/** 紙種入力タイプ。巻取紙 */
	public static final int ROLE = 0;
	/** 紙種入力タイプ。枚葉紙 */
	public static final int SHEET = 1;
	/** 紙種入力タイプ。連続紙 */
	public static final int CONTINUOUS = 2;
	/** 紙種入力文字列。巻取紙 */
	public static final String ROLE_STR = "Roll";
	/** 紙種入力文字列。枚葉紙 */
	public static final String SHEET_STR = "Sheet";
	/** 紙種入力文字列。連続紙 */
	public static final String CONTINUOUS_STR = "Continuous";

	/** 紙方向。縦 */
	public static final int PAPER_VERTICAL = 0;
	/** 紙方向。横 */
	public static final int PAPER_HORIZONTAL = 1;

	/** 度。0度 */
	public static final int DEGREE_0 = 0;
	/** 度。90度 */
	public static final int DEGREE_90 = 1;
	/** 度。180度 */
	public static final int DEGREE_180 = 2;
	/** 度。270度 */
	public static final int DEGREE_270 = 3;

	/** グリッバーを考慮する */
	public static final int NOT_EXCLUDE_GRIPPER = 0;
	/** グリッバーを考慮しない */
	public static final int EXCLUDE_GRIPPER = 1;

	/** 上書き有り */
	public static final int OVER_PRINT = 0;

	/** 上書き無し */
	public static final int NOT_OVER_PRINT = 1;

	/** リンクあり */
	public static final int LINK_DO = 0;

	/** リンクなし */
	public static final int LINK_DONT = 1;

	/** 移動あり */
	public static final int MOVE_DO = 0;

	/** 移動なし */
	public static final int MOVE_DONT = 1;

	/** クリップなし */
	public static final int NOT_CLIP = 0;
	/** 紙にクリップ */
	public static final int PAPER = 1;

	/** ON */
	public static final int ON = 0;
	/** OFF */
	public static final int OFF = 1;

	/** X軸 */
	public static final int X_AXIS = 0;
	/** Y軸 */
	public static final int Y_AXIS = 1;

	/** YES */
	public static final int YES = 0;
	/** NO */
	public static final int NO = 1;

	/** 有効 */
	public static final int VALID = 0;

	/** 無効 */
	public static final int INVALID = 1;

	/** レジマークタイプ　角付け */
	public static final int REGISTER_MARK_TYPE_CORNER = 1;
	/** レジマークタイプ　センター付け */
	public static final int REGISTER_MARK_TYPE_CENTER = 2;
	/** レジマークタイプ　切断付け */
	public static final int REGISTER_MARK_TYPE_CUT = 3;
	/** レジマークタイプ　十字 */
	public static final int REGISTER_MARK_TYPE_CROSS = 4;
	/** レジマークタイプ　その他 */
	public static final int REGISTER_MARK_TYPE_OTHER = 5;

	/** 単位のKey配列 */
	public static final int[] UNITS = { UNIT_MM, UNIT_INCH, UNIT_POINT };

	/** 方向キーの配列 */
	public static final int[] DIRECTION_KEYS = {
			DIRECTION_TOP, DIRECTION_BOTTOM, DIRECTION_LEFT, DIRECTION_RIGHT
	};

	/** X座標系の配列 */
	public static final int[] X_Y_KEYS = {
			X, Y
	};

	/** 幅高さの配列 */
	public static final int[] WIDTH_HEIGHT_KEYS = {
			WIDTH, HEIGHT
	};

	/** グリッバーの配列 */
	public static final int[] GRIPPERS = {
			GRIPPER_TOP, GRIPPER_BOTTOM, GRIPPER_LEFT, GRIPPER_RIGHT
	};

	/** 基準点の配列 */
	public static final int[] ORIGINS = {
			ORIGIN_CENTER, ORIGIN_TOP_CENTER, ORIGIN_BOTTOM_CENTER, ORIGIN_LEFT_CENTER, ORIGIN_RIGHT_CENTER, ORIGIN_LEFT_TOP, ORIGIN_RIGHT_TOP, ORIGIN_LEFT_BOTTOM, ORIGIN_RIGHT_BOTTOM
	};

	/** 親オブジェクトタイプ配列 */
	public static final int[] PARENT_OBJECT_TYPE_KEYS = {
			PLATE_OBJECT, PAPER_OBJECT, FOLDLAYOUTAREA_OBJECT, OBJECT
	};

	/** 紙種入力タイプ配列 */
	public static final int[] PAPAR_TYPE_KEYS = {
			ROLE, SHEET, CONTINUOUS
	};
	/** 紙種入力文字列配列 */
	public static final String[] PAPAR_TYPE_STR_KEYS = {
			ROLE_STR, SHEET_STR, CONTINUOUS_STR
	};

	/** 紙方向の配列 */
	public static final int[] PAPER_DIRECTION_KEYS = {
			PAPER_VERTICAL, PAPER_HORIZONTAL
	};

	/** グリッバーを考慮する/しない */
	public static final int[] EXCLUDE_GRIPPER_KEYS = {
			NOT_EXCLUDE_GRIPPER, EXCLUDE_GRIPPER
	};

	/** 上書き */
	public static final int[] OVER_PRINT_KEYS = {
			OVER_PRINT, NOT_OVER_PRINT
	};

	/** リンクの有り/無し */
	public static final int[] LINK_KEYS = {
			LINK_DO, LINK_DONT
	};

	/** 移動の有り/なし */
	public static final int[] MOVE_KEYS = {
			MOVE_DO, MOVE_DONT
	};

	/** 自動クリップ */
	public static final int[] AUTO_CLIP_KEYS = {
			NOT_CLIP, PAPER
	};

	/** 度の配列 */
	public static final int[] DEGREE_KEYS = {
			DEGREE_0, DEGREE_90, DEGREE_180, DEGREE_270
	};

	/** 鏡の配列 */
	public static final int[] MIRROR_KEYS = {
			ON, OFF
	};

	/** 鏡軸の配列 */
	public static final int[] MIRROR_AXIS_KEYS = {
			X_AXIS, Y_AXIS
	};

	/** スポットカラー */
	public static final int[] SPOT_COLOR_KEYS = {
			YES, NO
	};

	/** 変動設定 */
	public static final int[] DOTGAIN_KEYS = {
			ON, OFF
	};

	/** レジマークタイプ配列 */
	public static final int[] REGISTER_MARK_TYPE_KEYS = {
			REGISTER_MARK_TYPE_CORNER, REGISTER_MARK_TYPE_CENTER, REGISTER_MARK_TYPE_CUT, REGISTER_MARK_TYPE_CROSS, REGISTER_MARK_TYPE_OTHER
	};

	/** 禁止領域を考慮する */
	public static final int NOT_EXCLUDE_INVALIDAREA = 0;
	/** 禁止領域を考慮しない */
	public static final int EXCLUDE_INVALIDAREA = 1;

	/** 禁止領域の配列 */
	public static final int[] EXCLUDE_INVALIDAREA_KEYS = {
			NOT_EXCLUDE_INVALIDAREA, EXCLUDE_INVALIDAREA
	};

	/** 紙種運用（Work and Back） */
	public static final int WORKSTYLE_WORK_AND_BACK = 1;
	/** 紙種運用（perfecting） */
	public static final int WORKSTYLE_PERFECTING = 2;
	/** 紙種運用（Work and Turn） */
	public static final int WORKSTYLE_WORK_AND_TURN = 3;
	/** 紙種運用（Work and Tumble） */
	public static final int WORKSTYLE_WORK_AND_TUMBLE = 4;
	/** 紙種運用（明示的にはSimplex） */
	public static final int WORKSTYLE_SIMPLEX = 5;
	/** 紙種運用（Simplex） */
	public static final String WORKSTYLE_SIMPLEX_STR = "Simplex";
	/** 紙種運用（perfecting） */
	public static final String WORKSTYLE_PERFECTING_STR = "Perfecting";
	/** 紙種運用（Work and Back） */
	public static final String WORKSTYLE_WORK_AND_BACK_STR = "WorkAndBack";
	/** 紙種運用（Work and Turn） */
	public static final String WORKSTYLE_WORK_AND_TURN_STR = "WorkAndTurn";
	/** 紙種運用（Work and Tumble） */
	public static final String WORKSTYLE_WORK_AND_TUMBLE_STR = "WorkAndTumble";

	/** ワークタイプ（CTP） */
	public static final String WORK_TYPE_CTP = "CTP"; //$NON-NLS-1$
	/** ワークタイプ（InkJet） */
	public static final String WORK_TYPE_INKJET = "InkJet"; //$NON-NLS-1$

	/** 表面 */
	public static final String SIDE_FRONT = "Front";
	/** 裏面 */
	public static final String SIDE_BACK = "Back";

	/** 面のタイプ */
	public static final String[] SIDE_TYPE_KEYS = {
			SIDE_FRONT, SIDE_BACK
	};

	/** 上下 */
	public static final String DIRECTION_VERTICAL = "Vertical";

	/** 左右 */
	public static final String DIRECTION_HORIZONTAL = "Horizontal";

	/** 折型種類(normal) */
	public static final String FOLD_TYPE_NORMAL = "Normal"; //$NON-NLS-1$
	/** 折型種類(special) */
	public static final String FOLD_TYPE_SPECIAL = "Special"; //$NON-NLS-1$

	/** 選択（単一） */
	public static final String SINGLE_SELECTION = Boolean.toString(Boolean.TRUE);
	/** 選択（両面） */
	public static final String ALL_SELECTION = Boolean.toString(Boolean.FALSE);

	/** 綴じ方向=左開き */
	public static final String BINDING_DIRECTION_LEFT = "Left"; //$NON-NLS-1$
	/** 綴じ方向=右開き */
	public static final String BINDING_DIRECTION_RIGHT = "Right"; //$NON-NLS-1$
	/** 綴じ方向=上開き */
	public static final String BINDING_DIRECTION_TOP = "Top"; //$NON-NLS-1$
	/** 綴じ方向=下開き */
	public static final String BINDING_DIRECTION_BOTTOM = "Bottom"; //$NON-NLS-1$

	/** 丁ズレ設定方向=左 */
	public static final String JOGSIDE_LEFT = "Left"; //$NON-NLS-1$
	/** 丁ズレ設定方向=右 */
	public static final String JOGSIDE_RIGHT = "Right"; //$NON-NLS-1$
	/** 丁ズレ設定方向=上 */
	public static final String JOGSIDE_TOP = "Top"; //$NON-NLS-1$
	/** 丁ズレ設定方向=下 */
	public static final String JOGSIDE_BOTTOM = "Bottom"; //$NON-NLS-1$

	/** 折後端方向=上 */
	public static final String OVERFOLDPOS_TOP = "Top"; //$NON-NLS-1$
	/** 折後端方向=下 */
	public static final String OVERFOLDPOS_BOTTOM = "Bottom"; //$NON-NLS-1$

	/** 折型種類 */
	public static final String[] FOLD_TYPE_KEYS = {
			FOLD_TYPE_NORMAL, FOLD_TYPE_SPECIAL
	};

	/** 折余白選択 */
	public static final String[] FOLD_MARGIN_FLAG_KEYS = {
			SINGLE_SELECTION, ALL_SELECTION
	};

	/** 折ブリード選択 */
	public static final String[] FOLD_BLEED_FLAG_KEYS = {
			SINGLE_SELECTION, ALL_SELECTION
	};

	/** 綴じ方向 */
	public static final String[] BINDING_DIRECTION_KEYS = {
			BINDING_DIRECTION_LEFT, BINDING_DIRECTION_RIGHT, BINDING_DIRECTION_TOP, BINDING_DIRECTION_BOTTOM
	};

	/** 丁ズレ設定方向 */
	public static final String[] JOG_SIDE_KEYS = {
			JOGSIDE_LEFT, JOGSIDE_RIGHT, JOGSIDE_TOP, JOGSIDE_BOTTOM
	};

	/** 上書き */
	public static final String[] OVER_PRINT_STR_KEYS = {
			Boolean.toString(Boolean.FALSE),
			Boolean.toString(Boolean.TRUE)
	};

	/** 変動設定 */
	public static final String[] FOLD_DOTGAIN_KEYS = {
			Boolean.toString(Boolean.FALSE), Boolean.toString(Boolean.TRUE)
	};

	/** 折後端方向 */
	public static final String[] OVERFOLD_POS_KEYS = {
			OVERFOLDPOS_TOP, OVERFOLDPOS_BOTTOM
	};

	/** GutterDataTypeキー:余白 */
	public static final String GUTTER_TYPE_BLANK = "Blank"; //$NON-NLS-1$

	/** GutterDataTypeキー:折 */
	public static final String GUTTER_TYPE_FOLD = "Fold"; //$NON-NLS-1$

	/** GutterDataTypeキー:切 */
	public static final String GUTTER_TYPE_CUT = "Cut"; //$NON-NLS-1$

	/** 同期 */
	public static final String SYNCHRONOUS = Boolean.toString(Boolean.TRUE);

	/** 非同期 */
	public static final String ASYNCHRONOUS = Boolean.toString(Boolean.FALSE);

	/** 背接続 */
	public static final String LINKTO_SPINE = "Spine"; //$NON-NLS-1$
	/** 小口接続 */
	public static final String LINKTO_FACE = "Face"; //$NON-NLS-1$
	/** 天接続 */
	public static final String LINKTO_HEAD = "Head"; //$NON-NLS-1$
	/** 地接続 */
	public static final String LINKTO_FOOT = "Foot"; //$NON-NLS-1$
	/** ブランクxブランク接続 */
	public static final String LINKTO_BLANK_BLANK = "BlankBlank"; //$NON-NLS-1$
	/** ブランクx折接続 */
	public static final String LINKTO_BLANK_FOLD = "BlankFold"; //$NON-NLS-1$
	/** 折xブランク接続 */
	public static final String LINKTO_FOLD_BLANK = "FoldBlank"; //$NON-NLS-1$
	/** 折x折接続 */
	public static final String LINKTO_FOLD_FOLD = "FoldFold"; //$NON-NLS-1$

	/** GutterDataTypeキー */
	public static final String[] GUTTER_TYPE_KEYS = {
			GUTTER_TYPE_BLANK, GUTTER_TYPE_FOLD, GUTTER_TYPE_CUT
	};
	/** 同期設定キー */
	public static final String[] SYNCHRONIZATION_KEYS = {
			SYNCHRONOUS, ASYNCHRONOUS
	};
	/** 隣接ガターとの紐付け有無キー */
	public static final String[] LINKTO_KEYS = {
			LINKTO_SPINE, LINKTO_FACE, LINKTO_HEAD, LINKTO_FOOT,
			LINKTO_BLANK_BLANK, LINKTO_BLANK_FOLD, LINKTO_FOLD_BLANK, LINKTO_FOLD_FOLD
	};

	/** 折領域基準点の配列 */
	public static final int[] FOLDLAYOUTAREA_ORIGINS = {
			ORIGIN_TOP_CENTER, ORIGIN_CENTER, ORIGIN_BOTTOM_CENTER
	};

	/** レイアウト種別キー(PrePress) */
	public static final int LAYOUT_TYPE_PREPRESS = 0;
	/** レイアウト種別キー(Press) */
	public static final int LAYOUT_TYPE_PRESS = 1;

	/** レイアウト種別の配列 */
	public static final int[] LAYOUT_TYPE_KEYS = {
			LAYOUT_TYPE_PREPRESS, LAYOUT_TYPE_PRESS
	};
}
