/*
 * Declares the string keys under which gutter attribute values are stored and looked up. Every
 * value is a "Val."-prefixed string. The keys fall into groups: identity and type keys, gap width
 * and overfold keys, the same gap keys under a Custom prefix, and property keys for the step value
 * and initial property information. GutterPlgInfo implements this interface. It reads VAL_TYPE,
 * VAL_SYNCHRONIZATION and VAL_LINK_TO for its attribute configs, and 18 of the Prop keys for its
 * width configs and layout tree.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.gutter;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObjectValueKey;

/**
 * Extends IFWObjectValueKey, so an implementing class sees both the shared object keys and these
 * gutter keys unqualified. The stored strings do not follow a single pattern. Page-top keys put
 * the fold digit after "Gap" ("Val.PropGap1PageTopWidth"). Bottom, left and right keys put it
 * after "Prop" ("Val.Prop1GapPageBottomWidth"). VAL_PROP_GAP_BLEED_WIDTH holds "Bleed" although
 * its Javadoc names BlankGapWidth. Keys should therefore always be referenced through these
 * constants rather than composed from parts.
 */
public interface IGutterValueKey extends IFWObjectValueKey {

    /** Val.GutterIDを設定 */
    public static final String VAL_GUTTER_ID = "Val.GutterID";

    /** Val.Typeを設定 */
    public static final String VAL_TYPE = "Val.Type";

    /** Val.FBTypeを設定 */
    public static final String VAL_FBTYPE = "Val.FBType";

    /** Val.GutterTypeを設定 */
    public static final String VAL_GUTTERTYPE = "Val.GutterType";

    /** Val.HVTypeを設定 */
    public static final String VAL_HVTYPE = "Val.HVType";

    /** Val.Indexを設定 */
    public static final String VAL_INDEX = "Val.Index";

    /** Val.Synchronizationを設定 */
    public static final String VAL_SYNCHRONIZATION = "Val.Synchronization";

    /** Val.LinkToを設定 */
    public static final String VAL_LINK_TO = "Val.LinkTo";


    /** 規格ブランク幅：BlankGapWidth */
    public static final String VAL_GAP_BLANK_WIDTH = "Val.GapBlankWidth";

    /** 規格ブランク版余裕幅：BlankGapMarginWidth */
    public static final String VAL_GAP_BLANK_MARGIN_WIDTH = "Val.GapBlankMarginWidth";

    /** 規格ブランク：UsedBlankGapMilling */
    public static final String VAL_USED_GAP_BLANK_MILLING = "Val.UsedGapBlankMilling";

    /** 規格ブランク：UsedBlankGapOverFold */
    public static final String VAL_USED_GAP_BLANK_OVERFOLD = "Val.UsedGapBlankOverFold";

    /** 第1折ブランク幅：Gap1SpineWidth */
    public static final String VAL_GAP1_SPINE_WIDTH = "Val.Gap1SpineWidth";

    /** 第1折ブランク版余裕幅：Gap1MarginWidth */
    public static final String VAL_GAP1_MARGIN_WIDTH = "Val.Gap1MarginWidth";

    /** 第1折ブランク：Gap1MillingWidth */
    public static final String VAL_GAP1_MILLING_WIDTH = "Val.Gap1MillingWidth";

    /** 第1折ブランク：UsedGap1OverFold */
    public static final String VAL_USED_GAP1_OVERFOLD = "Val.UsedGap1OverFold";

    /** 第2折ブランク幅：Gap2SpineWidth */
    public static final String VAL_GAP2_SPINE_WIDTH = "Val.Gap2SpineWidth";

    /** 第2折ブランク版余裕幅：Gap2MarginWidth */
    public static final String VAL_GAP2_MARGIN_WIDTH = "Val.Gap2MarginWidth";

    /** 第2折ブランク：Gap2MillingWidth */
    public static final String VAL_GAP2_MILLING_WIDTH = "Val.Gap2MillingWidth";

    /** 第2折ブランク：UsedGap2OverFold */
    public static final String VAL_USED_GAP2_OVERFOLD = "Val.UsedGap2OverFold";

    /** 規格ブランク幅：BlankGapWidth(伝達先) */
    public static final String VAL_CUSTOM_GAP_BLANK_WIDTH = "Val.CustomGapBlankWidth";

    /** 規格ブランク版余裕幅：BlankGapMarginWidth(伝達先) */
    public static final String VAL_CUSTOM_GAP_BLANK_MARGIN_WIDTH = "Val.CustomGapBlankMarginWidth";

    /** 規格ブランク：UsedBlankGapOverFold(伝達先) */
    public static final String VAL_USED_CUSTOM_GAP_BLANK_OVERFOLD = "Val.UsedCustomGapBlankOverFold";

    /** 第1折ブランク幅：Gap1SpineWidth(伝達先) */
    public static final String VAL_CUSTOM_GAP1_SPINE_WIDTH = "Val.CustomGap1SpineWidth";

    /** 第1折ブランク版余裕幅：Gap1MarginWidth(伝達先) */
    public static final String VAL_CUSTOM_GAP1_MARGIN_WIDTH = "Val.CustomGap1MarginWidth";

    /** 第1折ブランク：Gap1MillingWidth(伝達先) */
    public static final String VAL_CUSTOM_GAP1_MILLING_WIDTH = "Val.CustomGap1MillingWidth";

    /** 第1折ブランク：UsedGap1OverFold(伝達先) */
    public static final String VAL_USED_CUSTOM_GAP1_OVERFOLD = "Val.UsedCustomGap1OverFold";

    /** 第2折ブランク幅：Gap2SpineWidth(伝達先) */
    public static final String VAL_CUSTOM_GAP2_SPINE_WIDTH = "Val.CustomGap2SpineWidth";

    /** 第2折ブランク版余裕幅：Gap2MarginWidth(伝達先) */
    public static final String VAL_CUSTOM_GAP2_MARGIN_WIDTH = "Val.CustomGap2MarginWidth";

    /** 第2折ブランク：Gap2MillingWidth(伝達先) */
    public static final String VAL_CUSTOM_GAP2_MILLING_WIDTH = "Val.CustomGap2MillingWidth";

    /** 第2折ブランク：UsedGap2OverFold(伝達先) */
    public static final String VAL_USED_CUSTOM_GAP2_OVERFOLD = "Val.UsedCustomGap2OverFold";


    /***** プロパティ属性(ステップ値・初期プロパティ情報)定数 *****/
    /** 規格ブランク幅：BlankGapWidth */
    public static final String VAL_PROP_GAP_BLEED_WIDTH = "Val.PropGapBleedWidth";

    /** 規格ブランク版余裕幅：BlankGapMarginWidth */
    public static final String VAL_PROP_GAP_BLEED_MARGIN_WIDTH = "Val.PropGapBleedMarginWidth";

    /** 第1折ブランク幅：Gap1SpineWidth */
    public static final String VAL_PROP_GAP1_SPINE_WIDTH = "Val.PropGap1SpineWidth";

    /** 第2折ブランク幅：Gap2SpineWidth */
    public static final String VAL_PROP_GAP2_SPINE_WIDTH = "Val.PropGap2SpineWidth";

    /** 第1折ブランク版余裕幅：Gap1MarginWidth */
    public static final String VAL_PROP_GAP1_MARGIN_WIDTH = "Val.PropGap1MarginWidth";

    /** 第2折ブランク版余裕幅：Gap2MarginWidth */
    public static final String VAL_PROP_GAP2_MARGIN_WIDTH = "Val.PropGap2MarginWidth";

    /** 第1折ブランク：Gap1MillingWidth */
    public static final String VAL_PROP_GAP1_MILLING_WIDTH = "Val.PropGap1MillingWidth";

    /** 第2折ブランク：Gap2MillingWidth */
    public static final String VAL_PROP_GAP2_MILLING_WIDTH = "Val.PropGap2MillingWidth";

    /** 面付余白幅:DispLot TrimmingGapFaceWidth*/
    public static final String VAL_PROP_GAP_FACE_WIDTH = "Val.PropGapFaceWidth";

    /** 1TOPテキスト余白幅(第1折)：DispLot 1Trimming Gap1PageTopWidth*/
    public static final String VAL_PROP_GAP1_PAGE_TOP_WIDTH = "Val.PropGap1PageTopWidth";

    /** 1TOPテキスト余白幅(第2折)：DispLot 1Trimming Gap2PageTopWidth*/
    public static final String VAL_PROP_GAP2_PAGE_TOP_WIDTH = "Val.PropGap2PageTopWidth";

    /** 1BOTTOMテキスト余白幅(第1折)：DispLot 1Trimming Gap1PageBottomWidth*/
    public static final String VAL_PROP_GAP1_PAGE_BOTTOM_WIDTH = "Val.Prop1GapPageBottomWidth";

    /** 1BOTTOMテキスト余白幅(第2折)：DispLot 1Trimming Gap2PageBottomWidth*/
    public static final String VAL_PROP_GAP2_PAGE_BOTTOM_WIDTH = "Val.Prop2GapPageBottomWidth";

    /** 1LEFTテキスト余白幅(第1折)：DispLot 1Trimming Gap1PageLeftWidth*/
    public static final String VAL_PROP_GAP1_PAGE_LEFT_WIDTH = "Val.Prop1GapPageLeftWidth";

    /** 1LEFTテキスト余白幅(第2折)：DispLot 1Trimming Gap2PageLeftWidth*/
    public static final String VAL_PROP_GAP2_PAGE_LEFT_WIDTH = "Val.Prop2GapPageLeftWidth";

    /** 1RIGHTテキスト余白幅(第1折)：DispLot 1Trimming Gap1PageRightWidth*/
    public static final String VAL_PROP_GAP1_PAGE_RIGHT_WIDTH = "Val.Prop1GapPageRightWidth";

    /** 1RIGHTテキスト余白幅(第2折)：DispLot 1Trimming Gap2PageRightWidth*/
    public static final String VAL_PROP_GAP2_PAGE_RIGHT_WIDTH = "Val.Prop2GapPageRightWidth";

    /** 天側トリミング幅：DispLot 1Trimming CutTopWidth*/
    public static final String VAL_PROP_CUT_TOP_WIDTH = "Val.PropCutTopWidth";

    /** 地側トリミング幅：DispLot 1Trimming CutBottomWidth*/
    public static final String VAL_PROP_CUT_BOTTOM_WIDTH = "Val.PropCutBottomWidth";

    /** 小口トリミング幅：DispLot 1Trimming CutLeftWidth*/
    public static final String VAL_PROP_CUT_LEFT_WIDTH = "Val.PropCutLeftWidth";

    /** 袋側トリミング幅：DispLot 1Trimming CutRightWidth*/
    public static final String VAL_PROP_CUT_RIGHT_WIDTH = "Val.PropCutRightWidth";


}
