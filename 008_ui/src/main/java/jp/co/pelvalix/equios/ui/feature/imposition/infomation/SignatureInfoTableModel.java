/*
 * Supplies the rows of a two-column table describing one signature, where column 0 is a localized
 * label and column 1 a formatted value. getKeyNames builds an ordered list of resource keys from
 * the signature and basic settings, asking isVisibleControl about each optional row, and caches it
 * until either setter clears the cache. getValueAt maps a row to its key and either looks up the
 * label or calls getValue. getValue reads the page, print and fold-layout settings of a
 * NormalSignatureData and formats lengths by converting them from points to the system unit.
 * Empty-string keys act as blank separator rows between the print, page and fold groups.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.infomation;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.data.bean.PressConst;
import jp.co.pelvalix.equios.eqimp.ifc.data.BasicSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldLayoutSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.NormalSignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PageSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PrintSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.UIFoldPositionList;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxObject;
import jp.co.pelvalix.equios.ui.common.resource.ItemResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.PaperSizeUtil;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;

/**
 * 折の情報表示テーブルのモデルクラスです。
 */
public class SignatureInfoTableModel extends AbstractImpositionTableModel {

    /**
     * Signature whose settings are shown; replacing it through the setter also discards the cached
     * key list.
     */
    private SignatureData mSignatureData;

    /**
     * Basic settings; getKeyNames yields no rows while this is null, and getValue reads its stitch
     * type to label the bleed and page-margin sides.
     */
    private BasicSettingData mBasicSettingData;

    /**
     * Item resource created once per model, used to turn the stored wrap position and paper
     * direction into display text.
     */
    private ItemResource mItemResource = new ItemResource("feature/imposition/imposition.res",
            "/feature/imposition/imposition.res");

    /**
     * {@inheritDoc}
     * <p>
     * 0: 項目名<br>
     * 1: 項目値
     * </p>
     */
    public Object getValueAt(int row, int col) {
        // Out-of-range rows and negative columns give null; any column other than 0, for example
        // 5, is treated as the value column.
        if (getKeyNames().length > row && row >= 0 && col >= 0) {
            if (col == 0) {
                return getResource(getKeyNames()[row]);

            } else {
                return getValue(getKeyNames()[row]);
            }
        } else {
            return null;
        }
    }

    /** システム単位で表示用フォーマット文字列を作成するメソッド */
    protected String toSystemUnitValue(double essValue) {

        // Treats the input as points and converts it to the system unit, rounded to the configured
        // number of display decimals.
        double value =
                (double) UnitUtil.convert(UnitUtil.getSystemUnit(), // 変換先の単位
                        UnitUtil.getPOINT(), // 変換元の単位
                        essValue, // 値(ポイント)
                        UnitUtil.getViewDecimalPoint()); // 小数点桁数
        // The default pattern is locale-based with grouping disabled, so 1234.5 prints as 1234.5
        // rather than 1,234.5, and the unit text follows with no space.
        DecimalFormat df = new DecimalFormat();
        df.setGroupingUsed(false); // カンマ区切りなし
        return df.format(value) + UnitUtil.getSystemUnit();
    }

    /** 括弧つきのシステム単位のフォーマットを作成する */
    private String toBracketSystemUnitValue(double[] essValues) {

        // Each element is converted separately, so {a, b} becomes "(a', b')" with every value
        // carrying its own unit suffix.
        String[] values = new String[essValues.length];

        for (int i = 0; i < essValues.length; i++) {
            values[i] = toSystemUnitValue(essValues[i]);
        }

        return toBracketValue(values);
    }

    /** 括弧つきのフォーマットを作成する */
    private String toBracketValue(int[] values) {

        // Integers are printed as plain decimal text, for example {1, 2, 3} gives "(1, 2, 3)".
        String[] bracketValues = new String[values.length];

        for (int i = 0; i < values.length; i++) {
            bracketValues[i] = String.valueOf(values[i]);
        }

        return toBracketValue(bracketValues);
    }

    /** 括弧つきのフォーマットを作成する */
    private String toBracketValue(String[] values) {

        // Elements are joined with a comma and a space inside parentheses; an empty array gives
        // "()".
        StringBuffer sb = new StringBuffer();

        sb.append("(");

        for (int i = 0; i < values.length; i++) {

            if (i > 0) {
                sb.append(", ");
            }
            sb.append(values[i]);
        }
        sb.append(")");

        return sb.toString();
    }

    public String getValue(String key) {

        // Only a NormalSignatureData carries page, print and fold settings, so any other signature
        // type yields an empty value for every key.
        if (getSignatureData() == null) {
            return "";
        }
        if (!(getSignatureData() instanceof NormalSignatureData)) {
            return "";
        }
        // The three settings are read once and may each be null; every branch below tests only the
        // one it dereferences first.
        PageSettingData pageData = ((NormalSignatureData) getSignatureData()).getPageSettingData();
        PrintSettingData printData = ((NormalSignatureData) getSignatureData()).getPrintSettingData();
        FoldLayoutSettingData foldData = ((NormalSignatureData) getSignatureData()).getFoldLayoutSettingData();

        if (key.equals("word.NumberAbbr")) {
            // A signature with no fold positions gets no number shown, even though its row is
            // listed.
            if (pageData == null || foldData.getUIFoldPositionListAry() == null) {
                return "";
            }
            if (foldData.getUIFoldPositionListAry() != null && foldData.getUIFoldPositionListAry().isEmpty()) {
                return "";
            }
            // Cover signatures get the localized cover word, a space and the ID, for example
            // "<Cover> 3"; other signatures show only the ID.
            if (getSignatureData().isCover()) { // 表紙の場合
                LangResource langResource = LangResourceHolder.getResource("/feature/imposition/imposition.res");
                return langResource.getProperty("word.Cover") + " " + getSignatureData().getSignatureID();
            } else {
                return String.valueOf(getSignatureData().getSignatureID());
            }

        } else if (key.equals("word.FoldCatalog")) { // 折カタログ
            if (pageData == null || foldData.getUIFoldPositionListAry() == null) {
                return "";
            }
            if (foldData.getUIFoldPositionListAry() != null && foldData.getUIFoldPositionListAry().isEmpty()) {
                return "";
            }
            // Collects distinct catalog names in first-seen order, joined by commas with no space.
            String values = new String();

            List<UIFoldPositionList> arys = (List) foldData.getUIFoldPositionListAry();
            List<String> worked = new ArrayList<String>();
            for (UIFoldPositionList ary : arys) {
                String name = ary.getFoldCatalogData().getName();
                int separator = 0;

                // Duplicates are detected on the full name before the extension is removed, so
                // "A.fld" and "A.xml" both appear as "A", while a repeated "A.fld" appears once;
                // null names are skipped.
                if (name != null && worked.contains(name) == false) {
                    if (values.length() != 0) {
                        values = values + ",";
                    }
                    // 拡張子を除いた名前を使う
                    separator = name.lastIndexOf('.');
                    // A name with no dot, or whose only dot is the first character, is kept whole:
                    // "A.fld", "B", ".x" produce "A,B,.x".
                    if (separator <= 0) {
                        values = values + name;
                    } else {
                        values = values + name.substring(0, separator);
                    }

                    worked.add(name);
                }
            }

            return values;

        } else if (key.equals("word.AllocatedFoldNum")) { // 割付折数
            if (foldData == null) {
                return "";
            }

            // Sums the position counts of all fold lists; with reverse stripping the total is
            // halved by integer division, so 3 + 4 = 7 shows as 3.
            int basePointNums = 0;

            for (UIFoldPositionList uiListData : (List<UIFoldPositionList>) (List) foldData.getUIFoldPositionListAry()) {
                basePointNums += uiListData.getUIFoldPositionNum();
            }
            if (foldData.isReverseStripping()) {
                basePointNums = basePointNums / 2;
            }
            return String.valueOf(basePointNums);

        } else if (key.equals("word.WorkAndTurn_Tumble")) { // 正刷裏刷 or 表裏
            if (foldData == null) {
                return "";
            }
            // The reverse-stripping flag is shown as the localized Valid or Invalid word.
            if (foldData.isReverseStripping()) {
                return LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.Valid");
            } else {
                return LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.Invalid");
            }
        } else if (key.equals("word.PageLayoutDirection")) { // ページ配置方向
            if (foldData == null) {
                return "";
            }
            if (foldData.isVertical()) {
                return LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.Vertical");
            } else {
                return LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.Horizontal");
            }

        } else if (key.equals("word.Margin")) { // 版余白
            if (pageData == null) {
                return "";
            }

            StringBuffer values = new StringBuffer();

            // The margin box is read as index 0 top, 1 bottom, 2 left, 3 right, but displayed in
            // the order left, right, top, bottom.
            values.append(getResourceWithColon("word.Left") + toSystemUnitValue(printData.getMarginBox()[2]) + " ");
            values.append(getResourceWithColon("word.Right") + toSystemUnitValue(printData.getMarginBox()[3]) + " ");
            values.append(getResourceWithColon("word.Top") + toSystemUnitValue(printData.getMarginBox()[0]) + " ");
            values.append(getResourceWithColon("word.Bottom") + toSystemUnitValue(printData.getMarginBox()[1]));

            return values.toString();

        } else if (key.equals("word.BleedWidth")) { // ブリード幅
            if (pageData == null) {
                return "";
            }

            StringBuffer values = new StringBuffer();

            // Bleed index 0 is spine and 1 is face; indexes 2 and 3 are labelled left and right
            // for top stitching and top and bottom otherwise.
            values.append(getResourceWithColon("word.Spine") + toSystemUnitValue(pageData.getBleed()[0]) + " ");
            values.append(getResourceWithColon("word.Face") + toSystemUnitValue(pageData.getBleed()[1]) + " ");
            if (this.getBasicSettingData().getStichType().equals(ImpConst.StichType.TOP.getName())) {
                values.append(getResourceWithColon("word.Left") + toSystemUnitValue(pageData.getBleed()[2]) + " ");
                values.append(getResourceWithColon("word.Right") + toSystemUnitValue(pageData.getBleed()[3]));
            } else {
                values.append(getResourceWithColon("word.Top") + toSystemUnitValue(pageData.getBleed()[2]) + " ");
                values.append(getResourceWithColon("word.Bottom") + toSystemUnitValue(pageData.getBleed()[3]));
            }

            return values.toString();
        } else if (key.equals("word.PageMargin")) { // ぺージ余白
            if (pageData == null) {
                return "";
            }

            StringBuffer values = new StringBuffer();

            // Trim margins use the same index layout and stitch-dependent labels as the bleed row
            // above.
            values.append(getResourceWithColon("word.Spine") + toSystemUnitValue(pageData.getTrimMargin()[0]) + " ");
            values.append(getResourceWithColon("word.Face") + toSystemUnitValue(pageData.getTrimMargin()[1]) + " ");
            if (this.getBasicSettingData().getStichType().equals(ImpConst.StichType.TOP.getName())) {
                values.append(getResourceWithColon("word.Left") + toSystemUnitValue(pageData.getTrimMargin()[2]) + " ");
                values.append(getResourceWithColon("word.Right") + toSystemUnitValue(pageData.getTrimMargin()[3]));
            } else {
                values.append(getResourceWithColon("word.Top") + toSystemUnitValue(pageData.getTrimMargin()[2]) + " ");
                values.append(getResourceWithColon("word.Bottom") + toSystemUnitValue(pageData.getTrimMargin()[3]));
            }

            return values.toString();
        } else if (key.equals("word.OverFold")) { // 折り返しノド
            if (pageData == null) {
                return "";
            }

            // Shows the item text for the wrap position followed by the wrap width in the system
            // unit.
            return getItemResource().getResource("item.OverFoldPos", pageData.getWrapPos()) + " "
                    + toSystemUnitValue(pageData.getWrapWidth());

        } else if (key.equals("word.MillingWidth")) { // ミーリング幅
            if (pageData == null) {
                return "";
            }

            return toSystemUnitValue(pageData.getMillingWidth());

        } else if (key.equals("word.WorkStyle")) { // 刷版面付タイプ
            if (printData == null) {
                return "";
            }

            // The style is read from different properties depending on whether printing is set; an
            // unrecognised or null style shows as an empty value.
            String printStyle = printData.isPrintSet() ? printData.getPrintStile() : printData.getPrintStile_NoPrint();
            if (printStyle == null) {
                return "";
            }

            if (printStyle.equals(ImpConst.PrintStyle.SIMPLEX.getName())) {
                return getResource("word.SingleSide");
            } else if (printStyle.equals(ImpConst.PrintStyle.WORK_AND_BACK.getName())) {
                return getResource("word.Turn");
            } else if (printStyle.equals(ImpConst.PrintStyle.PERFECTING.getName())) {
                return getResource("word.Tumble");
            } else if (printStyle.equals(ImpConst.PrintStyle.DUPLEX.getName())) {
                return getResource("word.BothSide");
            } else {
                return "";
            }

        } else if (key.equals("word.PlateSize")) { // 版寸
            if (printData == null) {
                return "";
            }

            // Width and height from indexes 0 and 1, joined by " x ".
            return toSystemUnitValue(printData.getPlateSize()[0]) + " x " + toSystemUnitValue(printData.getPlateSize()[1]);

        } else if (key.equals("word.PaperSize")) { // 紙寸
            if (printData == null) {
                return "";
            }

            return toSystemUnitValue(printData.getPaperSize()[0]) + " x " + toSystemUnitValue(printData.getPaperSize()[1]);

        } else if (key.equals("word.GrainDirection")) { // 紙目方向
            if (printData == null) {
                return "";
            }

            return getItemResource().getResource("item.GrainDirection", printData.getPaperDirection());

        } else if (key.equals("word.PunchedHoleArea")) { // パンチ穴領域
            if (printData == null) {
                return "";
            }

            // Without punched holes the area is shown as zero; otherwise the system common
            // resource value is shown, converted like every other point value.
            double holeArea = 0.0;

            if (printData.isPunchedHole()) {
                holeArea = SysResourceHolder.getCommonResource().getPropertyDouble("PunchedHoleArea");
            }

            return toSystemUnitValue(holeArea);

        } else if (key.equals("word.PlatePaperTemplate")) { // 版・紙テンプレート
            if (printData == null) {
                return "";
            }

            if (printData.getPlatePaperTemplate() != null) {
                return printData.getPlatePaperTemplate().getName();
            }
            return "";

        } else if (key.equals("word.PlateGripperWidth")) { // 版クワエ
            if (printData == null) {
                return "";
            }

            return toSystemUnitValue(printData.getPlateGripperWidth());

        } else if (key.equals("word.PaperGripperWidth")) { // 紙クワエ
            if (printData == null) {
                return "";
            }

            return toSystemUnitValue(printData.getPaperGripperWidth());

        } else if (key.equals("word.AllocateRef")) { // 割付参照
            if (printData == null) {
                return "";
            }

            // TRIM and FINISHED base-point types map to their localized words; any other type
            // falls through the chain to the null returned at the end.
            if (printData.getLayoutBasePointType().equals(PressConst.LayoutBasePointType.TRIM.getName())) {
                LangResource langResource = LangResourceHolder.getResource("/feature/imposition/imposition.res");
                return langResource.getProperty("word.FinishedTrim");
            } else if (printData.getLayoutBasePointType().equals(PressConst.LayoutBasePointType.FINISHED.getName())) {
                LangResource langResource = LangResourceHolder.getResource("/feature/imposition/imposition.res");
                return langResource.getProperty("word.Finished");
            }

        } else if (key.equals("word.BasePoint")) { // 基準点
            if (printData == null) {
                return "";
            }

            // Returns the display text of the first base-point combo entry whose value equals the
            // stored base point, or an empty string if none matches.
            for (JComboBoxObject obj : SysResourceHolder.getResource("feature/imposition/imposition.res")
                    .getComboBoxViewsValues("/feature/imposition/imposition.res", "item.BasePoint")) {
                if (obj.getValue().equals(printData.getLayoutBasePoint())) {
                    return (String) obj.getView();
                }
            }
            return "";
        } else if (key.equals("word.Offset")) { // オフセット
            if (printData == null) {
                return "";
            }

            // The two offset values are separated by a single space, with no "x" as in the size
            // rows.
            return toSystemUnitValue(printData.getLayoutOffset()[0]) + " " + toSystemUnitValue(printData.getLayoutOffset()[1]);

        }

        // Keys not handled above, including the empty separator keys of a normal signature, give
        // null.
        return null;
    }

    private String getPaperName(String papertype) {

        return PaperSizeUtil.getResource(papertype);
    }

    /** 折情報を設定する */
    public void setSignatureData(SignatureData data) {
        // Clearing the cache makes the next getKeyNames call rebuild the rows for the new
        // signature.
        mSignatureData = data;
        mKeyNames = null;
    }

    /** 折情報を返す */
    public SignatureData getSignatureData() {
        return mSignatureData;
    }

    public void setBasicSettingData(BasicSettingData basicData) {
        // Cleared for the same reason as in setSignatureData, because row building requires the
        // basic settings.
        mBasicSettingData = basicData;
        mKeyNames = null;
    }

    public BasicSettingData getBasicSettingData() {
        return mBasicSettingData;
    }

    /**
     * キー名をキャッシュするためのバッファ
     */
    protected String[] mKeyNames = null;

    /** 項目名配列を返す */
    protected String[] getKeyNames() {
        // Builds the key list lazily: number row first, then print rows, then a blank row and page
        // rows, then a blank row and fold rows.
        if (mKeyNames == null) {
            List<String> tmp = new ArrayList<String>();

            // Missing either data object yields an empty array, so the table shows zero rows
            // rather than failing.
            if (getBasicSettingData() == null || getSignatureData() == null) {
                mKeyNames = new String[0];
                return mKeyNames;
            }

            if (getSignatureData().getSheetSettingData() != null) {
                tmp.add("word.NumberAbbr");
            }

            if (getSignatureData().getPrintSettingData() != null) {
                // 刷版面付タイプ
                if (isVisibleControl("WorkStyle")) {
                    tmp.add("word.WorkStyle");
                }

                // Plate size and plate gripper rows appear only when both plate dimensions are
                // nonzero; the other print rows need only the print-set flag.
                if (getSignatureData().getPrintSettingData().isPrintSet()) {
                    // 版寸
                    if (getSignatureData().getPrintSettingData().getPlateSize()[0] != 0 && getSignatureData().getPrintSettingData().getPlateSize()[1] != 0) {
                        if (isVisibleControl("PlateSize")) {
                            tmp.add("word.PlateSize");
                        }

                        if (isVisibleControl("PlateGripper")) {
                            tmp.add("word.PlateGripperWidth");
                        }
                    }
                    if (isVisibleControl("SheetSize")) {
                        tmp.add("word.PaperSize");
                    }

                    if (isVisibleControl("SheetGripper")) {
                        tmp.add("word.PaperGripperWidth");
                    }

                    if (isVisibleControl("GrainDirection")) {
                        tmp.add("word.GrainDirection");
                    }

                    // The hole-area row needs both the visibility control and punched holes being
                    // enabled, so a zero area is never listed.
                    if (isVisibleControl("PunchedHole") && getSignatureData().getPrintSettingData().isPunchedHole()) {

                        tmp.add("word.PunchedHoleArea");
                    }

                    if (isVisibleControl("AllocateRef")) {
                        tmp.add("word.AllocateRef");
                    }

                    if (isVisibleControl("BasePoint")) {
                        tmp.add("word.BasePoint");
                    }

                    if (isVisibleControl("Offset")) {
                        tmp.add("word.Offset");
                    }
                }

            }

            SignatureData signatureData = getSignatureData();

            if (signatureData instanceof NormalSignatureData) {

                if (((NormalSignatureData) signatureData).getPageSettingData() != null) {
                    // 空行
                    tmp.add("");

                    // ページ余白
                    if (isVisibleControl("PageMargin")) {
                        tmp.add("word.PageMargin");
                    }

                    // ブリード幅
                    if (isVisibleControl("Bleed")) {
                        tmp.add("word.BleedWidth");
                    }

                    if (isVisibleControl("MillingWidth")) {
                        tmp.add("word.MillingWidth");
                    }

                    if (isVisibleControl("OverFold")) {
                        tmp.add("word.OverFold");
                    }

                    // The plate margin row also depends on both plate dimensions being nonzero,
                    // matching the plate size row.
                    if (getSignatureData().getPrintSettingData().getPlateSize()[0] != 0 && getSignatureData().getPrintSettingData().getPlateSize()[1] != 0) {
                        if (isVisibleControl("Margin")) {
                            tmp.add("word.Margin");
                        }
                    }

                }

                if (((NormalSignatureData) signatureData).getFoldLayoutSettingData() != null) {
                    // 空行
                    tmp.add("");

                    if (isVisibleControl("PageLayoutDirection")) {
                        tmp.add("word.PageLayoutDirection");
                    }

                    // One visibility control adds two rows, the allocated fold count followed by
                    // the catalog names.
                    if (isVisibleControl("FoldCatalog")) {
                        tmp.add("word.AllocatedFoldNum");
                        tmp.add("word.FoldCatalog");
                    }

                    if (isVisibleControl("WorkAndTurnOrTumble")) {
                        tmp.add("word.WorkAndTurn_Tumble");
                    }
                }

            }
            mKeyNames = tmp.toArray(new String[0]);

        }
        return mKeyNames;
    }

    /**
     * {@inheritDoc}
     */
    public int getRowCount() {
        // Reading the row count triggers building the key cache, so it is zero until both data
        // objects are set.
        return getKeyNames().length;
    }

    /**
     * 言語リソースを取得する
     * @return 言語リソース
     */
    protected LangResource getLangResource() {
        // The language resource is fetched on each call rather than stored in a field.
        return LangResourceHolder.getResource("/feature/imposition/imposition.res");
    }

    /**
     * 言語リソースから文字列を取得する
     * @param key キー
     * @return 文字列
     */
    protected String getResource(String key) {
        // Also returns the label for blank separator rows, whose key is the empty string.
        return getLangResource().getProperty(key);
    }

    /**
     * 言語リソースからコロン付きの文字列を取得する
     * @param key キー
     * @return 文字列
     */
    protected String getResourceWithColon(String key) {
        // Used to build the "label value" pairs in the margin, bleed and page-margin rows.
        return getLangResource().getPropertyAddColon(key);
    }

    /**
     * アイテムリソースを返す
     * @return リソース
     */
    protected ItemResource getItemResource() {
        // Returns the single instance created with the model rather than a new one.
        return mItemResource;
    }
}
