/*
 * Extends the shared page-setting dialog so that it edits a page-setting command's data. In
 * free-layout mode it also places a page-size panel at the top of the page panel and preselects it
 * from the data's width and height. The constructor hands the data to the superclass and, only for
 * FREELAY, builds that panel and repacks. Showing the dialog restores its saved location from the
 * GUI properties stored under KEY_GUI_PROP and turns red the labels whose data flags report that
 * values differ. Hiding it stores the location back. The page-size panel and the help line are
 * created lazily and then reused.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.dialog;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelpTextArea;
import jp.co.pelvalix.equios.ui.common.util.PageSizeUtil;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.sub.PageSettingDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.sub.PageSizePanel;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command.ImpositionEditCommandManager;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command.PageSettingCmdData;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.page.sub.UnitingForPreviewPanel;

/**
 * page setting dialog (including page size, bleed, page margin, other for command)
 */
public class PageSettingCmdDlg extends PageSettingDlg {

    /**
     * Dialog type.
     */
    public static enum DlgMode {
        /** Ganging mode. */
        GANGING,
        /** Free layout mode (the page size panel is added). */
        FREELAY;
    }

    // define member


    /** GUIProperty("PageSettingCmdDlg") */
    public static final String KEY_GUI_PROP = "PageSettingCmdDlg";

    /** Dialog Type. */
    private DlgMode mMode = DlgMode.GANGING;

    /** help */
    private LineHelp mLineHelp = null;

    /** panel of page size */
    private PageSizePanel mPageSizePanel = null;

    /** page setting command data */
    private PageSettingCmdData mPageSetCmdData = null;

    // define method

    /**
     * constructor
     *
     * @param pOwner owner
     * @param pPageSetCmdData page setting command data
     * @param pMode Dialog Type.
     */
    public PageSettingCmdDlg(final Dialog pOwner, final PageSettingCmdData pPageSetCmdData, final DlgMode pMode) {
        // The superclass receives the same data object and an empty title; mMode and
        // mPageSetCmdData are assigned only after it returns, so the superclass constructor runs
        // before they are set.
        super(pOwner, "", pPageSetCmdData);
        mPageSetCmdData = pPageSetCmdData;
        mMode = pMode;

        // Only free-layout adds the page-size panel. In GANGING mode the panel is still created on
        // first call to setPageSizeEnabled or getPageSize, but it is never placed in the dialog.
        if (mMode == DlgMode.FREELAY) {
            addInit();
        }
    }

    /**
     * add uncommon components.
     */
    private void addInit() {
        // page size panel
        getPageBoard().getPagePanel().addComponent(0, 0, getPageSizePanel());
        // With null data the combo is left as created; otherwise it is matched to the data's size.
        if (mPageSetCmdData != null) {
            this.setPageSizeCombo();
        }
        // Resizes the dialog to fit the panel that was just inserted.
        this.pack();
    }

    /**
     * get help
     * @return help
     */
    private LineHelp getLineHelp() {
        // Created on first call and reused, so every caller of getLineHelp shares one help line.
        if (mLineHelp == null) {
            LineHelpTextArea area = new LineHelpTextArea();
            if (area != null) {
                mLineHelp = new LineHelp(area);
            }
        }
        return mLineHelp;
    }

    /**
     * パネルに配置するPageSizePanelを取得します（未作成の場合は作成します）
     * @return パネルを返す
     */
    private PageSizePanel getPageSizePanel() {
        if (mPageSizePanel == null) {
            // Built once with the dialog's help line; later calls return the same panel with its
            // hidden detail button and listener.
            mPageSizePanel = new PageSizePanel(getLineHelp());

            if (mPageSizePanel != null) {
                // "Page Detail" is invisibled.
                mPageSizePanel.getBtnPageDetail().setVisible(false);
                // Each combo action repacks the dialog, so its size follows the panel as the
                // selection changes.
                mPageSizePanel.getCmbPageSize().addActionListener(new PageComboActionListener());
            }
        }
        return mPageSizePanel;
    }

    /**
     * set page size combo
     */
    private void setPageSizeCombo() {
        if (mPageSetCmdData != null) {
            // Index 0 is the width and 1 is the height, compared against each named size converted
            // to points, so the data is expected in points.
            double[] size = mPageSetCmdData.getPageSize();

            // get page size name
            String name = null;
            String[] names = PageSizeUtil.getPageSizeNames();
            // Names are scanned in array order, and CUSTOMIZE is skipped; the first name whose
            // width and height both pass isSameDoubleVale is chosen, so of two equal sizes the
            // earlier one wins.
            for (String n : names) {
                if (!n.equals(PageSizeUtil.CUSTOMIZE)) {
                    double[] nsz = PageSizeUtil.getValue(n, UnitUtil.getPOINT());

                    if (ImpositionEditCommandManager.isSameDoubleVale(size[0], nsz[0])
                         && ImpositionEditCommandManager.isSameDoubleVale(size[1], nsz[1])) {
                        name = n;
                        break;
                    }

                }
            }
            // No named size matched, so CUSTOMIZE is selected; in either case the custom size
            // panel below is given the data's size.
            if (name == null) {
                name = PageSizeUtil.CUSTOMIZE;
            }

            // set combo
            getPageSizePanel().getCmbPageSize().selectItemInValue(name);

            // set custom page size
            getPageSizePanel().getCustomPageSizePanel().setPageSize(size);
        }
    }

    /**
     * ページサイズが編集できるかの状態を設定します。
     * @param pIsEnabled true:入力可能  false:入力不可
     */
    public void setPageSizeEnabled(final boolean pIsEnabled) {
        // Acts on the page-size panel, creating it if needed even in GANGING mode.
        getPageSizePanel().setEditable(pIsEnabled);
    }

    @Override
    public void setVisible(boolean pIsVisible) {
        // The current location is passed to getWindowLocation and the result becomes the new
        // location. Labels are then coloured before super.setVisible shows the dialog.
        if (pIsVisible) {
            // Get Location
            Point local = this.getLocation();

            // Set Location
            setLocation(GUIPropHolder.getGUIProp(KEY_GUI_PROP).getWindowLocation(local));

            // update ui
            this.updateDiffUI();
        } else {
            // Saving on hide lets the next show of any dialog using KEY_GUI_PROP reopen at this
            // spot.
            GUIPropHolder.getGUIProp(KEY_GUI_PROP).setWindowLocation(this.getLocation());
        }
        // Called last in both branches, after location and colours are handled.
        super.setVisible(pIsVisible);
    }


    /**
     * ページサイズを取得します。
     * @return  ページサイズ<br/>
     * ページサイズ指定の場合、配列の要素は0:幅、1:高さとなります。<br/>
     */
    public double[] getPageSize() {
        // Reads the value from the panel, not from the command data, so it reflects the user's
        // edits.
        return getPageSizePanel().getPageSize();
    }

    /**
     * 値が一致しない項目のラベルを赤色で表示します。
     */
    private void updateDiffUI() {
        // Without data there are no comparison flags, so no label is coloured.
        if (mPageSetCmdData == null) {
            return;
        }

        // foreground color
        Color color = Color.RED;

        // Set page size label on color
        if (mMode == DlgMode.FREELAY) {
            // The page-size label exists in the dialog only in FREELAY; it turns red if either
            // width or height differs.
            if (!mPageSetCmdData.isSamePageSizeX() || !mPageSetCmdData.isSamePageSizeY()) {
                getPageSizePanel().getLblPageSize().setForeground(color);
            }
        }

        // uniting preview panel
        UnitingForPreviewPanel previewPnl = getPageBoard().getPagePanel().getPnlUnitingForPreview();

        // set color of label : bleed
        if (!mPageSetCmdData.isSameBleed_0()) {
            // Colours are only set here, never cleared, so a label that turned red stays red on
            // later shows. Bleed flags 0 to 3 map to spine, face, top and bottom in that order.
            previewPnl.getPnlBleed().getLblBleedSpine().setForeground(color);
        }
        if (!mPageSetCmdData.isSameBleed_1()) {
            previewPnl.getPnlBleed().getLblBleedFace().setForeground(color);
        }
        if (!mPageSetCmdData.isSameBleed_2()) {
            previewPnl.getPnlBleed().getLblBleedTop().setForeground(color);
        }
        if (!mPageSetCmdData.isSameBleed_3()) {
            previewPnl.getPnlBleed().getLblBleedBottom().setForeground(color);
        }

        // set color of label  : trim margin
        if (!mPageSetCmdData.isSameTrimMargin_0()) {
            // Trim margin flags 0 to 3 use the same order as bleed: spine, face, top, bottom.
            previewPnl.getPnlPageMargin().getLblPageMarginSpine().setForeground(color);
        }
        if (!mPageSetCmdData.isSameTrimMargin_1()) {
            previewPnl.getPnlPageMargin().getLblPageMarginFace().setForeground(color);
        }
        if (!mPageSetCmdData.isSameTrimMargin_2()) {
            previewPnl.getPnlPageMargin().getLblPageMarginTop().setForeground(color);
        }
        if (!mPageSetCmdData.isSameTrimMargin_3()) {
            previewPnl.getPnlPageMargin().getLblPageMarginBottom().setForeground(color);
        }

        // set color of label  : other
        if (!mPageSetCmdData.isSameMillingWidth()) {
            // The wrap position and width flags drive the over-fold position and width labels.
            previewPnl.getPnlOther().getLblMillingWidth().setForeground(color);
        }
        if (!mPageSetCmdData.isSameWrapPos()) {
            previewPnl.getPnlOther().getLblOverFoldPos().setForeground(color);
        }
        if (!mPageSetCmdData.isSameWrapWidth()) {
            previewPnl.getPnlOther().getLblOverFoldWidth().setForeground(color);
        }

    }


    //######## type ########

    /**
     * ページサイズコンボボックスのアクションリスナクラス
     */
    private class PageComboActionListener implements ActionListener {

        /**
         * Ignores the event's details; any action on the combo simply repacks the outer dialog.
         */
        @Override
        public void actionPerformed(final ActionEvent pEvent) {

            // pack
            PageSettingCmdDlg.this.pack();
        }

    }

}
