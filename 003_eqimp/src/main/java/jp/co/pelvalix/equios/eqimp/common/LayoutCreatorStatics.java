/*
 * Holds integer codes for layout settings, grouped by prefix: normal versus rubber ink type,
 * stitching and binding side, layout pattern, reference point, sheet and object type, gripper
 * direction, layout status, content state, mark kind, work style, imposition layout type and
 * template type. Codes are plain ints, not enums, so values repeat across groups: 0 means
 * TYPE_NORMAL, TYPE_PLATE, TYPE_PAGE, PERFECT_STITCH and BINDING_LEFT alike. A value therefore
 * only has meaning next to the group it was read for. The TYPE_ prefix is shared by three separate
 * groups, so the rest of the name is needed to tell them apart.
 */
package jp.co.pelvalix.equios.eqimp.common;

/**
 * Its only constructor is private, so other classes cannot create an instance and read the
 * constants as LayoutCreatorStatics.NAME. Numbering is not always sequential or in declaration
 * order: BINDING_TOP is 2 while BINDING_LEFT is 0. MARK_ codes start at 2 and jump to 100 for
 * DOTGAIN and CLIPPATH. TPL_TYPE_NONE is −1, with no code 0. GRIPPER_DIRECTION_NOTHING and
 * WORKSTYLE_NONE take the next value after their group's real choices.
 */
public class LayoutCreatorStatics {
    /////////////////////////////////////////////////////////////////////////
    // Constant specification
    /** 通常 */
    public final static int TYPE_NORMAL = 0;
    /** ゴムいんき */
    public final static int TYPE_RUBBER = 1;

    /** 無線綴じ */
    public final static int PERFECT_STITCH = 0;
    /** 中綴じ */
    public final static int SADDLE_STITCH = 1;

    /** 天とじ */
    public final static int BINDING_TOP = 2;
    /** 地とじ */
    public final static int BINDING_BOTTOM = 3;
    /** 左とじ */
    public final static int BINDING_LEFT = 0;
    /** 右とじ */
    public final static int BINDING_RIGHT = 1;

    /** 通常 */
    public final static int PATTERN_NORMAL = 0;
    /** ステップアンドリピート */
    public final static int PATTERN_STEP_AND_REPEAT = 1;
    /** フリーレイアウト（表面） */
    public final static int PATTERN_FREE = 2;
    /** フリーレイアウト（裏面） */
    public final static int PATTERN_FREE_NORMAL = 3;

    /** 中心 */
    public final static int POINT_CENTER = 0;
    /** 上中央 */
    public final static int POINT_CENTER_TOP = 1;
    /** 下中央 */
    public final static int POINT_CENTER_BOTTOM = 2;
    /** 左中央 */
    public final static int POINT_CENTER_LEFT = 3;
    /** 右中央 */
    public final static int POINT_CENTER_RIGHT = 4;
    /** 左上 */
    public final static int POINT_LEFT_TOP = 5;
    /** 左下 */
    public final static int POINT_LEFT_BOTTOM = 6;
    /** 右上 */
    public final static int POINT_RIGHT_TOP = 7;
    /** 右下 */
    public final static int POINT_RIGHT_BOTTOM = 8;

    /** プレート */
    public final static int TYPE_PLATE = 0;
    /** 用紙 */
    public final static int TYPE_PAPER = 1;
    /** 完成線 */
    public final static int TYPE_FINISHED = 2;
    /** フィルム */
    public final static int TYPE_FILM = 3;

    /** 天 */
    public final static int GRIPPER_DIRECTION_TOP = 0;
    /** 地 */
    public final static int GRIPPER_DIRECTION_BOTTOM = 1;
    /** 左 */
    public final static int GRIPPER_DIRECTION_LEFT = 2;
    /** 右 */
    public final static int GRIPPER_DIRECTION_RIGHT = 3;
    /** なし */
    public final static int GRIPPER_DIRECTION_NOTHING = 4;

    /** 利用不可 */
    public final static int LAYOUT_UNAVAILABLE = 0;
    /** 利用可能 */
    public final static int LAYOUT_AVAILABLE = 1;
    /** ドラフト */
    public final static int LAYOUT_DRAFT = 2;
    /** 未完成 */
    public final static int LAYOUT_INCOMPLETE = 3;

    /** 内容無し・除外 */
    public final static int CONTENTS_NONE = 0;
    /** 内容有り */
    public final static int CONTENTS_EXIST = 1;
    /** 白紙 */
    public final static int CONTENTS_BLANK = 2;

    /** レジストレーションマーク */
    public final static int MARK_REG = 2;
    /** ACSマーク */
    public final static int MARK_ACS = 3;
    /** 情報マーク */
    public final static int MARK_INFO = 4;
    /** 折り印 */
    public final static int MARK_FOLIO = 5;
    /** CLMマーク */
    public final static int MARK_CLM = 6;
    /** カラーバー */
    public final static int MARK_COLORBAR = 7;
    /** 簡易ACSマーク */
    public final static int MARK_SIMPLEACS = 8;
    /** バーコード */
    public final static int MARK_BARCODE = 9;

    /** ドットゲインテスト */
    public final static int MARK_DOTGAIN = 100;
    /** クリッピングパス */
    public final static int MARK_CLIPPATH = 101;

    /** 面付けページ */
    public final static int TYPE_PAGE = 0;
    /** マーク */
    public final static int TYPE_MARK = 1;

    /** 通常 */
    public final static int WORKSTYLE_NORMAL = 0;

    /** ワークアンドターン */
    public final static int WORKSTYLE_WORK_AND_TURN = 1;

    /** リピートシート */
    public final static int WORKSTYLE_REPEATED_SHEET = 2;

    /** 分版 */
    public final static int WORKSTYLE_SEPARATION = 3;

    /** 未定義 */
    public final static int WORKSTYLE_NONE = 4;

    // Impositionレイアウトタイプ
    /** Impositionレイアウトタイプ　Basic */
    public final static int LAYOUT_TYPE_BASIC = 0;
    /** Impositionレイアウトタイプ　Plate */
    public final static int LAYOUT_TYPE_PLATE = 1;
    /** Impositionレイアウトタイプ　Separation */
    public final static int LAYOUT_TYPE_SEPARATION = 2;
    /** Impositionレイアウトタイプ　Pjob */
    public final static int LAYOUT_TYPE_PJOB = 3;

    /** Impositionテンプレートタイプ NONE */
    public final static int TPL_TYPE_NONE = -1;
    /** Impositionテンプレートタイプ 面付けテンプレート */
    public final static int TPL_TYPE_IMPOSITION = 1;
    /** Impositionテンプレートタイプ ページオプションテンプレート */
    public final static int TPL_TYPE_PAGE_OPT = 2;
    /////////////////////////////////////////////////////////////////////////
    // Constructors
    /**
     * 外部から生成することはできません。
     */
    private LayoutCreatorStatics() {
    }
}
