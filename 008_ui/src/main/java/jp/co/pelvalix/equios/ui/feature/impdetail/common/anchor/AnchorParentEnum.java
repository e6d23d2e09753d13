/*
 * Defines the four kinds of anchor parent and the fixed display data each one carries: a type
 * value, a type name, localized text, nine icon keys, two object colors, two gripper colors and
 * two checkbox flags. Each constant passes its data to the private constructor once, when the enum
 * is initialized, and the getters only read it back. PLATE and PAPER get gripper colors and
 * enabled checkboxes. OBJECT and FOLD_LAYOUT_AREA get null gripper colors and disabled checkboxes.
 * The static values(int) method picks which kinds a caller is offered.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.anchor;

import java.awt.Color;

import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;
import jp.co.pelvalix.equios.ui.resource.icon.feature.impdetail.IconKeyImpDetail;

/**
 * アンカーの親種別を表すクラスです。
 */
public enum AnchorParentEnum {
    /** プレート */
    PLATE(0,
          "Plate",
          ImpDetailResource.getValue("word.Parts.Plate"),
          new String[] {IconKeyImpDetail.IMPDETAIL_LT_PLATE,
                        IconKeyImpDetail.IMPDETAIL_MT_PLATE,
                        IconKeyImpDetail.IMPDETAIL_RT_PLATE,
                        IconKeyImpDetail.IMPDETAIL_LC_PLATE,
                        IconKeyImpDetail.IMPDETAIL_MC_PLATE,
                        IconKeyImpDetail.IMPDETAIL_RC_PLATE,
                        IconKeyImpDetail.IMPDETAIL_LB_PLATE,
                        IconKeyImpDetail.IMPDETAIL_MB_PLATE,
                        IconKeyImpDetail.IMPDETAIL_RB_PLATE},
          new Color(192, 192, 192),
          Color.RED,
          new Color(0, 128, 128),
          Color.BLACK,
          true,
          true),
    /** 用紙 */
    PAPER(1,
          "Paper",
          ImpDetailResource.getValue("word.Paper"),
          new String[] {IconKeyImpDetail.IMPDETAIL_LT_PAPER,
                        IconKeyImpDetail.IMPDETAIL_MT_PAPER,
                        IconKeyImpDetail.IMPDETAIL_RT_PAPER,
                        IconKeyImpDetail.IMPDETAIL_LC_PAPER,
                        IconKeyImpDetail.IMPDETAIL_MC_PAPER,
                        IconKeyImpDetail.IMPDETAIL_RC_PAPER,
                        IconKeyImpDetail.IMPDETAIL_LB_PAPER,
                        IconKeyImpDetail.IMPDETAIL_MB_PAPER,
                        IconKeyImpDetail.IMPDETAIL_RB_PAPER},
          Color.WHITE,
          Color.BLACK,
          new Color(140, 0, 0),
          Color.BLACK,
          true,
          true),
    /** 付加オブジェクト */
    OBJECT(3,
           "FWObject",
           ImpDetailResource.getValue("word.Object"),
           new String[] {IconKeyImpDetail.IMPDETAIL_LT_OBJECT,
                         IconKeyImpDetail.IMPDETAIL_MT_OBJECT,
                         IconKeyImpDetail.IMPDETAIL_RT_OBJECT,
                         IconKeyImpDetail.IMPDETAIL_LC_OBJECT,
                         IconKeyImpDetail.IMPDETAIL_MC_OBJECT,
                         IconKeyImpDetail.IMPDETAIL_RC_OBJECT,
                         IconKeyImpDetail.IMPDETAIL_LB_OBJECT,
                         IconKeyImpDetail.IMPDETAIL_MB_OBJECT,
                         IconKeyImpDetail.IMPDETAIL_RB_OBJECT},
           Color.YELLOW,
           Color.BLACK,
           null,
           null,
           false,
           false),
    /** 折丁レイアウトエリア */
    FOLD_LAYOUT_AREA(2,
                     "FoldLayoutArea",
                     ImpDetailResource.getValue("word.FoldLayoutArea"),
                     new String[] {IconKeyImpDetail.IMPDETAIL_LT_FOLDLAYOUTAREA,
                                   IconKeyImpDetail.IMPDETAIL_MT_FOLDLAYOUTAREA,
                                   IconKeyImpDetail.IMPDETAIL_RT_FOLDLAYOUTAREA,
                                   IconKeyImpDetail.IMPDETAIL_LC_FOLDLAYOUTAREA,
                                   IconKeyImpDetail.IMPDETAIL_MC_FOLDLAYOUTAREA,
                                   IconKeyImpDetail.IMPDETAIL_RC_FOLDLAYOUTAREA,
                                   IconKeyImpDetail.IMPDETAIL_LB_FOLDLAYOUTAREA,
                                   IconKeyImpDetail.IMPDETAIL_MB_FOLDLAYOUTAREA,
                                   IconKeyImpDetail.IMPDETAIL_RB_FOLDLAYOUTAREA},
                     new Color(0, 128, 255),
                     Color.BLACK,
                     null,
                     null,
                     false,
                     false);

    /** 種別値 */
    private final int type;
    /** 種別名 */
    private final String typeName;
    /** 種別表示テキスト */
    private final String text;
    /** 種別表示アイコン */
    private final String[] icons;
    /** オブジェクト背景色 */
    private final Color anchorObjBackground;
    /** オブジェクト枠線色 */
    private final Color anchorObjLineColor;
    /** グリッパー背景色 */
    private final Color gripperBackground;
    /** グリッパー枠線色 */
    private final Color gripperLineColor;
    /** グリッパー外のチェックボックス有効か */
    private final boolean excludeGripperCheckBoxEnabled;
    /** 無効エリア外のチェックボックス有効か */
    private final boolean excludeInvalidAreaCheckBoxEnabled;

    /**
     * コンストラクタ。
     *
     * @param type 種別値
     * @param typeName 種別名
     * @param text 種別表示テキスト
     * @param icons 種別表示アイコン
     * @param anchorObjBackground オブジェクト背景色
     * @param anchorObjLineColor オブジェクト枠線色
     * @param gripperBackground グリッパー背景色
     * @param gripperLineColor グリッパー枠線色
     * @param excludeGripperCheckBoxEnabled グリッパー外のチェックボックス有効か
     * @param excludeInvalidAreaCheckBoxEnabled 無効エリア外のチェックボックス有効か
     */
    private AnchorParentEnum(
        int type,
        String typeName,
        String text,
        String[] icons,
        Color anchorObjBackground,
        Color anchorObjLineColor,
        Color gripperBackground,
        Color gripperLineColor,
        boolean excludeGripperCheckBoxEnabled,
        boolean excludeInvalidAreaCheckBoxEnabled) {

        // The stored fields are final and set only here, so every constant's data stays fixed for
        // the life of the program.
        this.type = type;
        this.typeName = typeName;
        this.text = text;
        // The array is kept as passed, with no copy. Every constant lists its nine keys in the
        // same position order, so an index means the same position for each kind.
        this.icons = icons;
        this.anchorObjBackground = anchorObjBackground;
        this.anchorObjLineColor = anchorObjLineColor;
        this.gripperBackground = gripperBackground;
        this.gripperLineColor = gripperLineColor;
        this.excludeGripperCheckBoxEnabled = excludeGripperCheckBoxEnabled;
        this.excludeInvalidAreaCheckBoxEnabled = excludeInvalidAreaCheckBoxEnabled;
    }

    /**
     * 種別値を取得します。
     *
     * @return 種別値
     */
    public int getType() {
        // The type value is not the ordinal, because the constants are declared out of type order.
        // OBJECT has type 3 but ordinal 2, and FOLD_LAYOUT_AREA has type 2 but ordinal 3. Code
        // that maps numbers to constants must compare getType(), not ordinal().
        return type;
    }

    /**
     * 種別名を取得します。
     *
     * @return 種別名
     */
    public String getTypeName() {
        // The type name is not always the constant name. OBJECT returns "FWObject", while name()
        // returns "OBJECT".
        return typeName;
    }

    /**
     * 種別表示テキストを取得します。
     *
     * @return 種別表示テキスト
     */
    public String getText() {
        // The text was looked up from ImpDetailResource when the enum was initialized. Later calls
        // return that same string and do not read the resource again.
        return text;
    }

    /**
     * 種別表示アイコンを取得します。
     *
     * @return 種別表示アイコン
     */
    public String[] getIcons() {
        // This returns the same array instance the constant holds, so any change to its elements
        // is seen by every later caller.
        return icons;
    }

    /**
     * オブジェクト背景色を取得します。
     *
     * @return オブジェクト背景色
     */
    public Color getAnchorObjBackground() {
        return anchorObjBackground;
    }

    /**
     * オブジェクト枠線色を取得します。
     *
     * @return オブジェクト枠線色
     */
    public Color getAnchorObjLineColor() {
        return anchorObjLineColor;
    }


    /**
     * グリッパー背景色を取得します。
     *
     * @return グリッパー背景色
     */
    public Color getGripperBackground() {
        // For OBJECT and FOLD_LAYOUT_AREA the gripper background is null, so callers that draw
        // grippers must handle null for those kinds.
        return gripperBackground;
    }

    /**
     * グリッパー枠線色を取得します。
     *
     * @return グリッパー枠線色
     */
    public Color getGripperLineColor() {
        // For OBJECT and FOLD_LAYOUT_AREA the gripper line color is null as well, matching the
        // null background.
        return gripperLineColor;
    }

    /**
     * グリッパー外のチェックボックス有効かを取得します。
     *
     * @return グリッパー外のチェックボックス有効か
     */
    public boolean isExcludeGripperCheckBoxEnabled() {
        // This is true only for PLATE and PAPER, and false for OBJECT and FOLD_LAYOUT_AREA.
        return excludeGripperCheckBoxEnabled;
    }

    /**
     * 無効エリア外のチェックボックス有効かを取得します。
     *
     * @return 無効エリア外のチェックボックス有効か
     */
    public boolean isExcludeInvalidAreaCheckBoxEnabled() {
        // This flag has the same value as the gripper flag for each of the four constants: true
        // for PLATE and PAPER, false for the other two.
        return excludeInvalidAreaCheckBoxEnabled;
    }

    /**
     * タイプ値に対応するアンカー親種別一覧を返します。
     *
     * @param type タイプ値
     * @return タイプ値に対応するアンカー親種別一覧
     */
    public static AnchorParentEnum[] values(int type) {
        // The argument is a selector, not one of the constants' type values. Only 1 gives the full
        // list, and any other number, including 0 or a negative, takes the else branch.
        if (type == 1) {
            // This returns all four constants in declaration order: PLATE, PAPER, OBJECT,
            // FOLD_LAYOUT_AREA. For example, values(1).length is 4.
            return AnchorParentEnum.values();
        } else {
            // The result leaves out OBJECT and keeps the other three in declaration order. For
            // example, values(0) gives three elements, with FOLD_LAYOUT_AREA at index 2. Each call
            // builds a new array.
            return new AnchorParentEnum[] {PLATE,
                                           PAPER,
                                           FOLD_LAYOUT_AREA};
        }
    }
}
