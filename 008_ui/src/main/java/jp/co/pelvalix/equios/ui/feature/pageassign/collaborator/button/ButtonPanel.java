/*
 * Builds the vertical button column of the page assignment board: assign, settings, a separator,
 * the config info panel and close. Each component is created lazily by its getter, added in that
 * order with fixed vertical struts, and registered in mComps. The shared sizing utility and the
 * visibility listener both use that list. The settings button copies the current PageAssignIntent
 * into a modal dialog and, only when the dialog closes with OK, copies the edited intent back into
 * the config info panel. Whenever a registered component is shown or hidden, all of them are
 * resized to the width of the widest visible one.
 */
package jp.co.pelvalix.equios.ui.feature.pageassign.collaborator.button;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import jp.co.pelvalix.equios.ui.common.bean.button.JButtonExAction;
import jp.co.pelvalix.equios.ui.common.resource.ItemResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.feature.pageassign.collaborator.config.ConfigInfoPanel;
import jp.co.pelvalix.equios.ui.feature.pageassign.collaborator.dialog.PageAssignConfigDlg;

/**
 * PageAssignBoard用 ボタン郡パネル<br>
 *
 */
public class ButtonPanel extends JPanel {

    /** 閉じる */
    private JButtonExAction mBtnClose;
    /** ページ配置 */
    private JButtonExAction mBtnAssign;
    /** 設定 */
    private JButtonExAction mBtnConfig;
    /** 設定情報 */
    protected ConfigInfoPanel mConfigInfoPanel;
    /** セパレータ */
    protected JLabel mLblSeparator;

    /** リソース */
    private LangResource mResource =
              LangResourceHolder.getResource("/feature/pageassign/pageassign.res");

    /** 関連するコンポーネントの集合 */
    private ArrayList<JComponent> mComps = new ArrayList<JComponent>();

    /** UI定義ファイルのハンドラー */
    private ItemResource mItemResource;

    /** ページ配置設定ダイアログ */
    private PageAssignConfigDlg mPageAssignConfigDlg;

    /**
     * The item resource is created before init, so it exists before any component is built.
     */
    public ButtonPanel() {
        super();

        mItemResource = new ItemResource("feature/pageassign/pageassign.res", "/feature/pageassign/pageassign.res");

        init();
    }

    /**
     * 初期化(コンポーネント設定等)メソッドです。<br>
     */
    protected void init() {
        // Y_AXIS stacks the components top to bottom in the order they are added below.
        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        this.setBorder(ComponentUtilities.getButtonPanelBorder());

        // ページ配置
        add(getBtnAssign());
        // The getters return the same cached instance, so the added component and the registered
        // one are the same object.
        mComps.add(getBtnAssign());
        add(Box.createVerticalStrut(ComponentUtilities.getVerticalMarginButtonPanel()));
        
        // 設定
        add(getBtnConfig());
        mComps.add(getBtnConfig());
        add(Box.createVerticalStrut(ComponentUtilities.getVerticalMarginButtonPanel()));

        // セパレータ
        mLblSeparator = ComponentUtilities.getLabelSeparatorHorizon();
        add(mLblSeparator);
        mComps.add(mLblSeparator);
        add(Box.createVerticalStrut(ComponentUtilities.getVerticalMarginButtonPanel()));

        // 設定情報
        add(getConfigInfoPanel());
        mComps.add(getConfigInfoPanel());
        add(Box.createVerticalStrut(ComponentUtilities.getVerticalMarginButtonPanel()));

        // 閉じる
        this.add(getBtnClose());
        // Close is added last with no strut after it, so nothing follows it in the column.
        this.mComps.add(getBtnClose());

        // 可視変化リスナー
        VisibleChangeListener listener = new VisibleChangeListener();
        // 各コンポーネントにリスナーを設定します。
        for (JComponent c : mComps) {
            // One listener instance is shared; a show or hide on any registered component
            // re-equalizes all of them.
            c.addComponentListener(listener);
        }

        // イベントリスナーの配置
        installListeners();

        // (大きさに関連する)共通プロパティ設定
        ComponentUtilities.setButtonPanelComponentsProperties(mComps);
    }

    /**
     * リスナーを配置します。<br>
     */
    private void installListeners() {
        // Only the settings button gets an action listener in this class.
        getBtnConfig().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                // The current intent is pushed and fireChangedData is called before showing, so
                // the dialog opens with the panel's settings.
                getPageAssignConfigDlg().setPageAssignIntent(getConfigInfoPanel().getPageAssignIntent());
                getPageAssignConfigDlg().fireChangedData();

                // 入力後
                // ダイアログ表示。モーダルなので表示後はユーザ入力を待ち受ける状態になる
                getPageAssignConfigDlg().setVisible(true);
                // setVisible blocks because the dialog is modal, so the return code is read after
                // the user closes it; any result other than OK leaves the config panel unchanged.
                if (getPageAssignConfigDlg().getReturnCode() == PageAssignConfigDlg.RETURN.OK) {
                    // OKボタンで閉じられた
                    getPageAssignConfigDlg().updateData();
                    // updateData runs first, so getPageAssignIntent returns the values the user
                    // entered.
                    getConfigInfoPanel().setPageAssignIntent(getPageAssignConfigDlg().getPageAssignIntent());
                    getConfigInfoPanel().fireChangedData();                }
            }
        });
    }

    /**
     * 閉じるボタンを取得します。<br>
     * @return 閉じるボタン
     */
    public JButton getBtnClose() {
        // Created on first call and reused afterwards; init and other callers share this instance.
        if (mBtnClose == null) {
            mBtnClose = new JButtonExAction();
            mBtnClose.setText(mResource.getProperty("word.End"));
            mBtnClose.setAlignmentY(Component.BOTTOM_ALIGNMENT);
        }
        return mBtnClose;
    }

    /**
     * ページ配置ボタンを取得します。<br>
     * @return ページ配置ボタン
     */
    public JButtonExAction getBtnAssign() {
        if (mBtnAssign == null) {
            mBtnAssign = new JButtonExAction();
            mBtnAssign.setText(mResource.getProperty("word.PageAssign"));
            mBtnAssign.setAlignmentY(Component.BOTTOM_ALIGNMENT);
        }
        return mBtnAssign;
    }

    /**
     * 設定ボタンを取得します。<br>
     * @return 設定ボタン
     */
    public JButton getBtnConfig() {
        if (mBtnConfig == null) {
            mBtnConfig = new JButtonExAction();
            mBtnConfig.setText(mResource.getProperty("word.Setting"));
            mBtnConfig.setAlignmentY(Component.BOTTOM_ALIGNMENT);
        }
        return mBtnConfig;
    }

    /**
     * 設定情報パネルを取得します。<br>
     * @return 設定情報パネル
     */
    public ConfigInfoPanel getConfigInfoPanel() {
        if (mConfigInfoPanel == null) {
            mConfigInfoPanel = new ConfigInfoPanel();
            mConfigInfoPanel.setBorder(new CompoundBorder(new LineBorder(new Color(200, 200, 200)), new EmptyBorder(5, 5, 5, 5)));
            // Pins the preferred size to the size computed at creation, which fixes the panel's
            // height.
            mConfigInfoPanel.setPreferredSize(mConfigInfoPanel.getPreferredSize()); // 大きさ(高さ)固定
        }
        return mConfigInfoPanel;
    }

    /**
     * ページ配置設定ダイアログを取得します。<br>
     * 
     */
    public PageAssignConfigDlg getPageAssignConfigDlg() {
        if (mPageAssignConfigDlg == null) {
            // Built on first use with the panel's window ancestor, cast to JFrame, as its owner,
            // so the owner is whatever window holds the panel at that moment.
            mPageAssignConfigDlg =
                new PageAssignConfigDlg( (JFrame) SwingUtilities.getWindowAncestor(this) );
            // Modal, so the setVisible(true) call in the settings action blocks until the dialog
            // closes.
            mPageAssignConfigDlg.setModal(true);
        }
        return mPageAssignConfigDlg;
    }

    /**
     * 可視状態の変化時にコンポーネントの幅を揃えるリスナーです。<br>
     * 
     */
    public class VisibleChangeListener extends ComponentAdapter {

        /**
         * Hiding a component can shrink the widest visible width, so sizes are recomputed.
         */
        @Override
        public void componentHidden(ComponentEvent e) {
            // 可視変化リスナーではリサイズ
            resetSize();
        }

        /**
         * Showing a component can widen the column, so sizes are recomputed.
         */
        @Override
        public void componentShown(ComponentEvent e) {
            // 可視変化リスナーではリサイズ
            resetSize();
        }

        /**
         * リサイズリセット
         *
         */
        private void resetSize() {

            // 一旦全コンポーネントのsetPreferredSizeをnullに設定
            for (JComponent c : mComps) {
                // Clearing the preferred sizes first makes getPreferredSize return each
                // component's natural size, not the width set by the last pass.
                c.setPreferredSize(null);
            }
            // 可視じかつ最大のサイズを取得
            int maxWidth = 0;

            for (JComponent c : mComps) {
                if (c.isVisible()) {
                    // Only visible components count; with widths 80, 120 (hidden) and 100,
                    // maxWidth becomes 100.
                    maxWidth = maxWidth < c.getPreferredSize().width ? c.getPreferredSize().width : maxWidth;
                }
            }

            for (JComponent c : mComps) {
                // Each component keeps its own natural height. Hidden ones get the common width
                // too, so they already match when shown.
                Dimension newDimension =
                    new Dimension(maxWidth, c.getPreferredSize().height);

                c.setPreferredSize(null);
                // Setting the maximum size as well as the preferred size stops BoxLayout from
                // stretching a component beyond the common width.
                c.setMaximumSize(newDimension);
                c.setPreferredSize(newDimension);

            }

            // 再レイアウト
            doLayout();
        }
    }
}
