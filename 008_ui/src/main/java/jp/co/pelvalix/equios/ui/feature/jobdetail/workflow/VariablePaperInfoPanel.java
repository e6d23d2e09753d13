/*
 * Shows paper information for one printer type at a time by holding five paper info panels and
 * toggling their visibility. The constructor loads the job detail language resource, then creates
 * and adds all five panels through lazy getters, each under a plug type key. channge maps a type
 * string to one of those keys by its prefix up to the first underscore and shows only the matching
 * panel. getCurrentPanel reports which panel is shown. Each nested panel subclass lays out its own
 * set of title/value labels in initComponent.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.workflow;

import javax.swing.Box;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.piece.PaperInfoPanel;

/**
 * 選択した機種に合わせて表示パネルを変えるコンポジットパネルです。
 */
public class VariablePaperInfoPanel extends JPanel {

    /**
     * Created lazily by the getters below; once the constructor has run, all five exist and are
     * children of this panel.
     */
    private PaperInfoPanel mPnlSX, mPnlZZ, mPnl520, mPnlPOD, mPnlPTR;
    /**
     * Type keys for the panels: channge matches the two JD_ keys and UNKNOWN as whole strings, and
     * SV_ and TONER_ as prefixes.
     */
    public static final String PLUG_TYPE_SX = "JD_SX";
    public static final String PLUG_TYPE_ZZ = "JD_ZZ";
    public static final String PLUG_TYPE_520 = "SV_";
    public static final String PLUG_TYPE_POD = "TONER_";
    public static final String PLUG_TYPE_PTR = "UNKNOWN";

    private LangResource mResource;

    /**
     * コンストラクタです。
     */
    public VariablePaperInfoPanel(){
       // The resource must be set before the getters run, because each panel is built with it.
       mResource = LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res");
       // Each panel is added with its type key as the constraint, and all stay visible until
       // channge is first called.
       add(getPnlSX(), PLUG_TYPE_SX);
       add(getPnlZZ(), PLUG_TYPE_ZZ);
       add(getPnl520(), PLUG_TYPE_520);
       add(getPnlPOD(), PLUG_TYPE_POD);
       add(getPnlPTR(), PLUG_TYPE_PTR);
    }

    /**
     * type must not be null. The prefix through the first underscore picks the panel, unless that
     * prefix starts with JD_ or the type is UNKNOWN; then the whole string must match. For
     * example, "SV_ABC" gives the prefix "SV_" and shows the 520 panel, "TONER_X" shows the POD
     * panel, and "JD_SX" stays whole and shows the SX panel.
     */
    void channge(String type) {
        // プラグキーを見てどうぞ
        // JD_xxー、SV_ー、TONER_ー
        String plugKey = type.substring(0, type.indexOf("_")+1);
        if (!plugKey.startsWith("JD_")
                && !type.equals(PLUG_TYPE_PTR)) {
            type = plugKey;
        }
        // Every flag starts false, so a type matching no key, such as "JD_ABC", hides all five
        // panels.
        boolean isSX = false, isZZ = false, is520 = false, isPOD = false, isPTR = false;
        if (type.equals(PLUG_TYPE_SX)) {
            isSX = true;
        } else if (type.equals(PLUG_TYPE_ZZ)) {
            isZZ = true;
        } else if (type.equals(PLUG_TYPE_520)) {
            is520 = true;
        } else if (type.equals(PLUG_TYPE_POD)) {
            isPOD = true;
        } else if (type.equals(PLUG_TYPE_PTR)) {
            isPTR = true;
        }
        // All five are set on every call, so the panel shown before is hidden.
        getPnlSX().setVisible(isSX);
        getPnlZZ().setVisible(isZZ);
        getPnl520().setVisible(is520);
        getPnlPOD().setVisible(isPOD);
        getPnlPTR().setVisible(isPTR);
    }

    /**
     * 現在のパネルを返します。
     * @return 表示中のパネル
     */
    PaperInfoPanel getCurrentPanel() {
        // Checks in the order SX, 520, POD, PTR and otherwise returns ZZ, so ZZ is returned both
        // when it is shown and when no panel is. Before the first channge call every panel is
        // visible, and SX is returned.
        if (getPnlSX().isVisible()) {
            return getPnlSX();
        } else if (getPnl520().isVisible()) {
            return getPnl520();
        } else if (getPnlPOD().isVisible()) {
            return getPnlPOD();
        } else if (getPnlPTR().isVisible()) {
            return getPnlPTR();
        }
        return getPnlZZ();
    }

    /**
     * SXパネル
     *
     * @return SXパネル
     */
    private PaperInfoPanel getPnlSX() {
        // Creates the panel on first use; later calls return the same instance, and the other
        // getters follow the same pattern.
        if (mPnlSX == null) {
            mPnlSX = new PaperInfoSXPanel(mResource);
        }
        return mPnlSX;
    }

    /**
     * ZZパネル
     *
     * @return ZZパネル
     */
    private PaperInfoPanel getPnlZZ() {
        if (mPnlZZ == null) {
            mPnlZZ = new PaperInfoZZPanel(mResource);
        }
        return mPnlZZ;
    }

    /**
     * 520パネル
     *
     * @return 520パネル
     */
    private PaperInfoPanel getPnl520() {
        if (mPnl520 == null) {
            mPnl520 = new PaperInfo520Panel(mResource);
        }
        return mPnl520;
    }

    /**
     * PODパネル
     *
     * @return PODパネル
     */
    private PaperInfoPanel getPnlPOD() {
        if (mPnlPOD == null) {
            mPnlPOD = new PaperInfoPODPanel(mResource);
        }
        return mPnlPOD;
    }

    /**
     * PTRパネル
     *
     * @return PTRパネル
     */
    private PaperInfoPanel getPnlPTR() {
        if (mPnlPTR == null) {
            mPnlPTR = new PaperInfoPTRPanel(mResource);
        }
        return mPnlPTR;
    }

    /**
     * 製版　インフォ表示パネル
     *
     *
     */
    private class PaperInfoPTRPanel extends PaperInfoPanel {

        /**
         * Passes the language resource up to PaperInfoPanel, as every nested panel here does.
         */
        public PaperInfoPTRPanel(LangResource resource) {
            super(resource);
        }

        /**
         * Lays out seven title/value pairs in a row, each followed by a MARGIN_H horizontal strut:
         * media weight, thickness, the four invalid areas and grain direction.
         */
        @Override
        public void initComponent() {

            // ラベル
            add(createPanel(
                    MARGIN_INFOSET,
                    getLblMediaWeightTitle(),
                    getLblMediaWeightValue())); // 用紙重量
            add(Box.createHorizontalStrut(MARGIN_H));

            add(createPanel(
                    MARGIN_INFOSET,
                    getLblThicknessTitle(),
                    getLblThicknessValue())); // 用紙厚み
            add(Box.createHorizontalStrut(MARGIN_H));

            add(createPanel(
                    MARGIN_INFOSET,
                    getLblInvalidAreaLeftTitle(),
                    getLblInvalidAreaLeftValue())); // 無効領域左
            add(Box.createHorizontalStrut(MARGIN_H));

            add(createPanel(
                    MARGIN_INFOSET,
                    getLblInvalidAreaRightTitle(),
                    getLblInvalidAreaRightValue())); // 無効領域右
            add(Box.createHorizontalStrut(MARGIN_H));

            add(createPanel(
                    MARGIN_INFOSET,
                    getLblInvalidAreaUpTitle(),
                    getLblInvalidAreaUpValue())); // 無効領域上
            add(Box.createHorizontalStrut(MARGIN_H));

            add(createPanel(
                    MARGIN_INFOSET,
                    getLblInvalidAreaDownTitle(),
                    getLblInvalidAreaDownValue())); // 無効領域下
            add(Box.createHorizontalStrut(MARGIN_H));

            add(createPanel(
                    MARGIN_INFOSET,
                    getLblGrainDirecitonTitle(),
                    getLblGrainDirecitonValue())); // 繊維方向
            add(Box.createHorizontalStrut(MARGIN_H));
        }
    }

    /**
     * POD　インフォ表示パネル
     *
     *
     */
    private class PaperInfoPODPanel extends PaperInfoPanel {

        public PaperInfoPODPanel(LangResource resource) {
            super(resource);
        }

        /**
         * Two groups, each followed by a strut: media weight and ream weight combined in one
         * MARGIN_COMPONENT panel built from createInfoSetPanel sets, then the size set alone in
         * its own panel.
         */
        @Override
        public void initComponent() {

            // ラベル
            add(createPanel(
                    MARGIN_COMPONENT,
                    createInfoSetPanel(
                            MARGIN_INFOSET,
                            getLblMediaWeightTitle(),
                            getLblMediaWeightValue()), // 用紙重量
                    createInfoSetPanel(
                            MARGIN_INFOSET,
                            getLblReamWeightTitle(),
                            getLblReamWeightValue()))); // 連量
            add(Box.createHorizontalStrut(MARGIN_H));

            add(createPanel(
                    MARGIN_COMPONENT,
                    createInfoSetPanel(
                            MARGIN_INFOSET,
                            getLblSizeTitle(),
                            getLblSizeValue()))); // サイズ
            add(Box.createHorizontalStrut(MARGIN_H));
        }
    }

    /**
     * 520　インフォ表示パネル
     *
     *
     */
    private class PaperInfo520Panel extends PaperInfoPanel {

        public PaperInfo520Panel(LangResource resource) {
            super(resource);
        }

        /**
         * X and Y dimensions share one panel, followed by the pre-punched and perforated pairs.
         * The marked and mark offset panel is followed directly by the pre-printed pair with no
         * strut between them, and a strut ends the row.
         */
        @Override
        public void initComponent() {

            // ラベル
            add(createPanel(
                    MARGIN_COMPONENT,
                    createInfoSetPanel(
                            MARGIN_INFOSET,
                            getLblDimensionXTitle(),
                            getLblDimensionXValue()), // X
                    createInfoSetPanel(
                            MARGIN_INFOSET,
                            getLblDimensionYTitle(),
                            getLblDimensionYValue()))); // Y
            add(Box.createHorizontalStrut(MARGIN_H));

            add(createPanel(
                    MARGIN_INFOSET,
                    getLblPrePunchedTitle(),
                    getLblPrePunchedValue())); // プリパンチ有無
            add(Box.createHorizontalStrut(MARGIN_H));

            add(createPanel(
                    MARGIN_INFOSET,
                    getLblPerforratedTitle(),
                    getLblPerforratedValue())); // 針位置
            add(Box.createHorizontalStrut(MARGIN_H));

            add(createPanel(
                    MARGIN_COMPONENT,
                    createInfoSetPanel(
                            MARGIN_INFOSET,
                            getLblMarkedTitle(),
                            getLblMarkedValue()), // マーク有無
                    createInfoSetPanel(
                            MARGIN_INFOSET,
                            getLblMarkOffsetTitle(),
                            getLblMarkOffsetValue()))); // マークオフセット
            add(createPanel(
                    MARGIN_INFOSET,
                    getLblPrePrintedTitle(),
                    getLblPrePrintedValue())); // 地紙有無
            add(Box.createHorizontalStrut(MARGIN_H));
        }
    }

    /**
     * ZZ　インフォ表示パネル
     *
     *
     */
    private class PaperInfoZZPanel extends PaperInfoPanel {

        public PaperInfoZZPanel(LangResource resource) {
            super(resource);
        }

        /**
         * Follows the 520 layout with additions: media kind first, then a media weight and ream
         * weight group, and roll length added to the X and Y dimension group. As in 520, no strut
         * separates the mark group from the pre-printed pair.
         */
        @Override
        public void initComponent() {

            add(createPanel(
                    MARGIN_INFOSET,
                    getLblMediaKindTitle(),
                    getLblMediaKindValue())); // 用紙種別

            add(Box.createHorizontalStrut(MARGIN_H));

            add(createPanel(
                    MARGIN_COMPONENT,
                    createInfoSetPanel(
                            MARGIN_INFOSET,
                            getLblMediaWeightTitle(),
                            getLblMediaWeightValue()), // 用紙重量
                    createInfoSetPanel(
                            MARGIN_INFOSET,
                            getLblReamWeightTitle(),
                            getLblReamWeightValue()))); // 連量

            add(Box.createHorizontalStrut(MARGIN_H));

            add(createPanel(
                    MARGIN_COMPONENT,
                    createInfoSetPanel(
                            MARGIN_INFOSET,
                            getLblDimensionXTitle(),
                            getLblDimensionXValue()), // X
                    createInfoSetPanel(
                            MARGIN_INFOSET,
                            getLblDimensionYTitle(),
                            getLblDimensionYValue()), // Y
                    createInfoSetPanel(
                            MARGIN_INFOSET,
                            getLblRollLengthTitle(),
                            getLblRollLengthValue())));

            add(Box.createHorizontalStrut(MARGIN_H));

            add(createPanel(
                    MARGIN_INFOSET,
                    getLblPrePunchedTitle(),
                    getLblPrePunchedValue())); // プリパンチ有無
            add(Box.createHorizontalStrut(MARGIN_H));

            add(createPanel(
                    MARGIN_INFOSET,
                    getLblPerforratedTitle(),
                    getLblPerforratedValue())); // 針位置
            add(Box.createHorizontalStrut(MARGIN_H));

            add(createPanel(
                    MARGIN_COMPONENT,
                    createInfoSetPanel(
                            MARGIN_INFOSET,
                            getLblMarkedTitle(),
                            getLblMarkedValue()), // マーク有無
                    createInfoSetPanel(
                            MARGIN_INFOSET,
                            getLblMarkOffsetTitle(),
                            getLblMarkOffsetValue()))); // マークオフセット

            add(createPanel(
                    MARGIN_INFOSET,
                    getLblPrePrintedTitle(),
                    getLblPrePrintedValue())); // 地紙有無
            add(Box.createHorizontalStrut(MARGIN_H));
        }
    }

    /**
     * SX　インフォ表示パネル
     *
     *
     */
    private class PaperInfoSXPanel extends PaperInfoPanel {

        public PaperInfoSXPanel(LangResource resource) {
            super(resource);
        }

        /**
         * Shows only the media weight and ream weight group, and unlike the other layouts adds no
         * trailing strut.
         */
        @Override
        public void initComponent() {

            add(createPanel(
                    MARGIN_COMPONENT,
                    createInfoSetPanel(
                            MARGIN_INFOSET,
                            getLblMediaWeightTitle(),
                            getLblMediaWeightValue()), // 用紙重量
                    createInfoSetPanel(
                            MARGIN_INFOSET,
                            getLblReamWeightTitle(),
                            getLblReamWeightValue()))); // 連量
        }
    }
}
