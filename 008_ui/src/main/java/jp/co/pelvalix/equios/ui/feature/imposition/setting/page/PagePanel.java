/*
 * Hosts the page-settings sub-panel and wires its fields to a shared preview popup. When a bleed,
 * trim-margin or other field gains focus, its image is set and the popup opens beside it; when it
 * loses focus, the popup is hidden and its image cleared. The bleed and margin listeners keep each
 * side's trim margin at least as large as its bleed. A history combo box copies a saved
 * margin/bleed pair into both sub-panels. One mouse-motion listener on every nested component
 * closes the popup when the pointer moves and reopens it after a pause.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.page;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.Timer;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelpTextArea;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.PreviewPopup;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.page.sub.BleedPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.page.sub.PageMarginPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.page.sub.UnitingForPreviewPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.page.sub.param.TrimMarginAndBleedParam;
import jp.co.pelvalix.equios.ui.resource.icon.feature.imposition.IconKeyImposition;

/**
 * 裁ち落とし／裁ち余分・ノド／小口の詳細設定を行うパネルクラスです。
 */
public class PagePanel extends SimpleSettingPanel {

    /** 選択項目プレビュー画像サイズ（幅） */
    public static final int SELECTED_SETTING_PREVIEW_MAX_WIDTH = 160;

    /** 選択項目プレビュー画像サイズ（高） */
    public static final int SELECTED_SETTING_PREVIEW_MAX_HIGHT = 160;

    /**
     * メインパネルに配置したパネル
     */
    private UnitingForPreviewPanel mPnlUnitingForPreview;

    /**
     * 選択項目プレビュー用ポップアップ
     */
    private PreviewPopup mSelectPartsPreview;

    /**
     * コンストラクタ
     */
    public PagePanel() {
        // The insets are top 20, left 10, bottom 20, right 10. init runs only after super returns,
        // so getLineHelp is ready when the lazy sub-panel is built from it.
        super(new LineHelp(new LineHelpTextArea()), new Insets(20, 10, 20, 10));
        init();
    }

    /**
     * 初期化を行います。
     */
    private void init() {
        // メインパネルにパネルを追加
        addComponent(0, 1, getPnlUnitingForPreview());

        // リスナの設定
        installListeners();
    }

    /**
     * リスナの設定を行います。
     */
    private void installListeners() {
        // 裁たち落とし
        final PageMarginPanel pageMarginPanel = getPnlUnitingForPreview().getPnlPageMargin();
        // Bleed fields raise the margin: with margin 3 pt and bleed typed as 5 pt, leaving the
        // spine bleed field sets the spine margin to 5 pt. Both values are read in points, so
        // fields shown in other units still compare correctly.
        final BleedPanel bleedPanel = getPnlUnitingForPreview().getPnlBleed();
        bleedPanel.getTxtBleedSpine().addFocusListener(new PartsFocusListener(ImageLoader.getImageIcon(IconKeyImposition.BLEED_SPINE_160)) {
            @Override
            protected void onFocusLost() {
                // The margin is read with Double.MAX_VALUE and the bleed with -Double.MAX_VALUE as
                // second argument, so whenever those extremes come back the test fails and nothing
                // is changed. The test is strict, so equal values are left alone.
                if (pageMarginPanel.getTxtPageMarginSpine().getPrecisionDouble(UnitUtil.getPOINT(), Double.MAX_VALUE)
                        < bleedPanel.getTxtBleedSpine().getPrecisionDouble(UnitUtil.getPOINT(), -Double.MAX_VALUE)) {
                    // 裁ち余分より裁ち落としが大きい場合は自動で裁ち余分をそのぶん上げます。
                    pageMarginPanel.getTxtPageMarginSpine().setText(bleedPanel.getTxtBleedSpine().getPrecisionDouble(UnitUtil.getPOINT()), UnitUtil.getPOINT());
                }
            }
        });
        // Same rule as the spine pair, applied to the face side.
        bleedPanel.getTxtBleedFace().addFocusListener(new PartsFocusListener(ImageLoader.getImageIcon(IconKeyImposition.BLEED_FACE_160)) {
            @Override
            protected void onFocusLost() {
                if (pageMarginPanel.getTxtPageMarginFace().getPrecisionDouble(UnitUtil.getPOINT(), Double.MAX_VALUE)
                        < bleedPanel.getTxtBleedFace().getPrecisionDouble(UnitUtil.getPOINT(), -Double.MAX_VALUE)) {
                    // 裁ち余分より裁ち落としが大きい場合は自動で裁ち余分をそのぶん上げます。
                    pageMarginPanel.getTxtPageMarginFace().setText(bleedPanel.getTxtBleedFace().getPrecisionDouble(UnitUtil.getPOINT()), UnitUtil.getPOINT());
                }
            }
        });
        bleedPanel.getTxtBleedTop().addFocusListener(new PartsFocusListener(ImageLoader.getImageIcon(IconKeyImposition.BLEED_TOP_160)) {
            @Override
            protected void onFocusLost() {
                if (pageMarginPanel.getTxtPageMarginTop().getPrecisionDouble(UnitUtil.getPOINT(), Double.MAX_VALUE)
                        < bleedPanel.getTxtBleedTop().getPrecisionDouble(UnitUtil.getPOINT(), -Double.MAX_VALUE)) {
                    // 裁ち余分より裁ち落としが大きい場合は自動で裁ち余分をそのぶん上げます。
                    pageMarginPanel.getTxtPageMarginTop().setText(bleedPanel.getTxtBleedTop().getPrecisionDouble(UnitUtil.getPOINT()), UnitUtil.getPOINT());
                }
            }
        });
        // Same rule for the bottom side; each side is checked only against its own margin field.
        bleedPanel.getTxtBleedBottom().addFocusListener(new PartsFocusListener(ImageLoader.getImageIcon(IconKeyImposition.BLEED_BOTTOM_160)) {
            @Override
            protected void onFocusLost() {
                if (pageMarginPanel.getTxtPageMarginBottom().getPrecisionDouble(UnitUtil.getPOINT(), Double.MAX_VALUE)
                        < bleedPanel.getTxtBleedBottom().getPrecisionDouble(UnitUtil.getPOINT(), -Double.MAX_VALUE)) {
                    // 裁ち余分より裁ち落としが大きい場合は自動で裁ち余分をそのぶん上げます。
                    pageMarginPanel.getTxtPageMarginBottom().setText(bleedPanel.getTxtBleedBottom().getPrecisionDouble(UnitUtil.getPOINT()), UnitUtil.getPOINT());
                }
            }
        });
        // Margin fields work the other way and lower the bleed instead: with bleed 3 pt and margin
        // typed as 2 pt, the bleed becomes 2 pt. The field left last therefore wins.
        pageMarginPanel.getTxtPageMarginSpine().addFocusListener(new PartsFocusListener(ImageLoader.getImageIcon(IconKeyImposition.PAGE_MARGIN_SPINE_160)) {
            @Override
            protected void onFocusLost() {
                if (pageMarginPanel.getTxtPageMarginSpine().getPrecisionDouble(UnitUtil.getPOINT(), Double.MAX_VALUE)
                        < bleedPanel.getTxtBleedSpine().getPrecisionDouble(UnitUtil.getPOINT(), -Double.MAX_VALUE)) {
                    // 裁ち余分より裁ち落としが大きい場合は自動で裁ち落としをそのぶん下げます。
                    bleedPanel.getTxtBleedSpine().setText(pageMarginPanel.getTxtPageMarginSpine().getPrecisionDouble(UnitUtil.getPOINT()), UnitUtil.getPOINT());
                }
            }
        });
        pageMarginPanel.getTxtPageMarginFace().addFocusListener(new PartsFocusListener(ImageLoader.getImageIcon(IconKeyImposition.PAGE_MARGIN_FACE_160)) {
            @Override
            protected void onFocusLost() {
                if (pageMarginPanel.getTxtPageMarginFace().getPrecisionDouble(UnitUtil.getPOINT(), Double.MAX_VALUE)
                        < bleedPanel.getTxtBleedFace().getPrecisionDouble(UnitUtil.getPOINT(), -Double.MAX_VALUE)) {
                    // 裁ち余分より裁ち落としが大きい場合は自動で裁ち落としをそのぶん下げます。
                    bleedPanel.getTxtBleedFace().setText(pageMarginPanel.getTxtPageMarginFace().getPrecisionDouble(UnitUtil.getPOINT()), UnitUtil.getPOINT());
                }
            }
        });
        // Same lowering rule for the top side.
        pageMarginPanel.getTxtPageMarginTop().addFocusListener(new PartsFocusListener(ImageLoader.getImageIcon(IconKeyImposition.PAGE_MARGIN_TOP_160)) {
            @Override
            protected void onFocusLost() {
                if (pageMarginPanel.getTxtPageMarginTop().getPrecisionDouble(UnitUtil.getPOINT(), Double.MAX_VALUE)
                        < bleedPanel.getTxtBleedTop().getPrecisionDouble(UnitUtil.getPOINT(), -Double.MAX_VALUE)) {
                    // 裁ち余分より裁ち落としが大きい場合は自動で裁ち落としをそのぶん下げます。
                    bleedPanel.getTxtBleedTop().setText(pageMarginPanel.getTxtPageMarginTop().getPrecisionDouble(UnitUtil.getPOINT()), UnitUtil.getPOINT());
                }
            }
        });
        pageMarginPanel.getTxtPageMarginBottom().addFocusListener(new PartsFocusListener(ImageLoader.getImageIcon(IconKeyImposition.PAGE_MARGIN_BOTTOM_160)) {
            @Override
            protected void onFocusLost() {
                if (pageMarginPanel.getTxtPageMarginBottom().getPrecisionDouble(UnitUtil.getPOINT(), Double.MAX_VALUE)
                        < bleedPanel.getTxtBleedBottom().getPrecisionDouble(UnitUtil.getPOINT(), -Double.MAX_VALUE)) {
                    // 裁ち余分より裁ち落としが大きい場合は自動で裁ち落としをそのぶん下げます。
                    bleedPanel.getTxtBleedBottom().setText(pageMarginPanel.getTxtPageMarginBottom().getPrecisionDouble(UnitUtil.getPOINT()), UnitUtil.getPOINT());
                }
            }
        });

        // その他
        getPnlUnitingForPreview().getPnlOther().getTxtMillingWidth().addFocusListener(new PartsFocusListener(ImageLoader.getImageIcon(IconKeyImposition.MILLING_160)));
        // The null image means the base onFocusGained would set no icon, so this override picks
        // one from the over-fold position combo: index 0 gives the top image and index 1 the
        // bottom image. Any other index sets nothing, and the popup is still shown with whatever
        // icon it holds.
        getPnlUnitingForPreview().getPnlOther().getTxtOverFoldWidth().addFocusListener(new PartsFocusListener(null) {
            @Override
            protected void onFocusGained() {
                // 袋折り部の位置に応じてプレビューイメージの出し分けを行います。
                if (getPnlUnitingForPreview().getPnlOther().getCmbOverFoldPos().getSelectedIndex() == 0) {
                    setSelectPatrsPreview(ImageLoader.getImageIcon(IconKeyImposition.OVER_FOLD_TOP_160));
                } else if (getPnlUnitingForPreview().getPnlOther().getCmbOverFoldPos().getSelectedIndex() == 1) {
                    setSelectPatrsPreview(ImageLoader.getImageIcon(IconKeyImposition.OVER_FOLD_BOTTOM_160));
                }
            }
        });

        // コンボボックスのリスナ
        getPnlUnitingForPreview().getCmbPageMarginAndBleedHistory().addItemListener(new ItemListener() {
            // Values written here go straight into both sub-panels and do not pass through the
            // focus-lost margin/bleed rule.
            @Override
            public void itemStateChanged(ItemEvent e) {
                // コンボボックスからアイテムを選択した場合、セットとなっているパラメータを全項目に設定します。
                TrimMarginAndBleedParam param = (TrimMarginAndBleedParam) getPnlUnitingForPreview().getCmbPageMarginAndBleedHistory().getSubValue();
                // A null sub-value means the selected entry carries no parameter set, and the
                // fields are left unchanged.
                if (param != null) {
                    pageMarginPanel.setPageMargins(param.getTrimMargin());
                    bleedPanel.setBleeds(param.getBleed());
                }
            }
        });

        // マウス移動時のプレビュー制御用リスナを全コンポーネントに設定
        MouseMoveListener movingListener = new MouseMoveListener();
        // A single listener instance is shared so that one last-pointer position is tracked across
        // all components. The component list is taken now, after init has added the sub-panel, so
        // components added later do not get the listener.
        addMouseMotionListener(movingListener);
        for (Component component : getComponentList(this)) {
            component.addMouseMotionListener(movingListener);
        }
        // The popup is a separate component, so it needs the listener too; otherwise moving over
        // the popup itself would never close it.
        getSelectPartsPreview().addMouseMotionListener(movingListener);
    }

    /**
     * プレビューを含むパネルの取得を行います。
     * @return the pnlUnitingForPreview
     */
    public UnitingForPreviewPanel getPnlUnitingForPreview() {
        // The first call comes from init during construction; every later call returns that same
        // instance.
        if (mPnlUnitingForPreview == null) {
            mPnlUnitingForPreview = new UnitingForPreviewPanel(getLineHelp());
        }
        return mPnlUnitingForPreview;
    }

    /**
     * 選択項目プレビュー用ポップアップの取得を行います
     * @return the selectPartsPreview
     */
    public PreviewPopup getSelectPartsPreview() {
        if (mSelectPartsPreview == null) {
            mSelectPartsPreview = new PreviewPopup();
            // Fixed minimum of 160 by 160.
            mSelectPartsPreview.setMinimumSize(new Dimension(SELECTED_SETTING_PREVIEW_MAX_WIDTH, SELECTED_SETTING_PREVIEW_MAX_HIGHT));
        }
        return mSelectPartsPreview;
    }

    /**
     * プレビューイメージをセットします
     * @param image
     */
    public void setSelectPatrsPreview(ImageIcon image) {
        // The repaint makes a popup that is already visible show the new or cleared icon at once.
        getSelectPartsPreview().setIcon(image);
        getSelectPartsPreview().repaint();
    }

    /**
     * プレビューイメージを表示します
     * @param component
     */
    public void showSelectPatrsPreview(Component component) {
        getSelectPartsPreview().showPopup(component, true);
    }

    /**
     * プレビューイメージを閉じます
     */
    public void hideSelectPatrsPreview() {
        // Also called from the mouse-motion listener, so hiding here does not change the popup's
        // icon.
        getSelectPartsPreview().hidePopup();
    }

    /**
     * 再帰的にコンテナからコンポーネントを取得します
     * @param container
     * @return
     */
    private List<Component> getComponentList(Container container) {
        // Depth-first pre-order: each child is added before its own descendants, and the container
        // passed in is not included. For a panel holding A, which holds B, the result is [A, B].
        // Every Swing component is a Container, so the walk reaches all nested components.
        List<Component> components = new ArrayList<Component>();
        for (Component component : container.getComponents()) {
            components.add(component);
            if (component instanceof Container) {
                for (Component _component : getComponentList((Container) component)) {
                    components.add(_component);
                }
            }
        }
        return components;
    }

    /**
     * マウスムーブ時に一定時間対象にとどまっているか判別するためのリスナクラス
     */
    private class MouseMoveListener extends MouseMotionAdapter {

        /** ポップアップを再表示するまでの時間（ミリ秒） */
        private static final int TIME = 1500;

        /** 移動とみなさない距離 */
        private static final int TOLERANCE = 2;

        /**
         * Created on first use by getTimer and reused afterwards.
         */
        private Timer mTimer;

        /**
         * Set when a pointer move closed a visible popup. The timer reopens the popup only while
         * this is set, then clears it.
         */
        private boolean mIsPopup = false;

        /**
         * Screen coordinates of the last pointer event; starts at the origin.
         */
        private Point mLastPoint = new Point(0, 0);

        /**
         * {@inheritDoc}
         */
        @Override
        public void mouseMoved(MouseEvent e) {
            // getLocationOnScreen throws IllegalComponentStateException for a component that is
            // not showing, so such events are skipped.
            if (((Component) e.getSource()).isShowing()) {
                Point componentPoint = ((Component) e.getSource()).getLocationOnScreen();
                // The event point is relative to its source, so it is shifted to screen
                // coordinates; moves across different components can then be compared.
                Point mousePoint = new Point(componentPoint.x + e.getPoint().x, componentPoint.y + e.getPoint().y);
                // While no popup is showing, the position is only recorded.
                if (isMoved(mousePoint) && getSelectPartsPreview().isPopup()) {
                    // マウスが大きく移動した場合、一度ポップアップを閉じ、タイマーをスタートします。
                    mIsPopup = true;
                    hideSelectPatrsPreview();
                    // restart starts the 1500 ms countdown afresh and drops any pending one.
                    getTimer().restart();
                }
                // Updated on every event, not only on large moves, so the tolerance applies
                // between consecutive events. A slow drag of two pixels or less per event never
                // counts as a move.
                mLastPoint.setLocation(mousePoint);
            }
            super.mouseMoved(e);
        }

        /**
         * @return mTimer
         */
        private Timer getTimer() {
            if (mTimer == null) {
                mTimer = new Timer(TIME, new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // Focus loss clears the icon, so if the field lost focus during the wait,
                        // nothing reopens and the flag stays set.
                        if (mIsPopup && getSelectPartsPreview().getIcon() != null) {
                            getSelectPartsPreview().rePopup();
                            mIsPopup = false;
                        }
                    }
                });
                // One shot per restart; without this the popup would keep reopening every 1500 ms.
                mTimer.setRepeats(false);
            }
            return mTimer;
        }

        /**
         * 前回位置から許容範囲を超えて移動したかを判定します
         * @param mousePoint
         * @return
         */
        private boolean isMoved(Point mousePoint) {
            // Each axis is checked on its own: from (100,100), a move to (103,100) counts because
            // dx is 3, while (102,102) does not.
            return Math.abs(mLastPoint.x - mousePoint.x) > TOLERANCE || Math.abs(mLastPoint.y - mousePoint.y) > TOLERANCE;
        }
    }

    /**
     * コンポーネントにフォーカスが当たったときに選択項目のプレビューを出力するためのリスナクラス
     */
    private class PartsFocusListener extends FocusAdapter {

        /**
         * May be null, as for the over-fold field, which chooses its image in its own
         * onFocusGained.
         */
        ImageIcon mImageIcon;

        /**
         * コンストラクタ
         * @param image 出力する画像
         */
        PartsFocusListener(ImageIcon image) {
            this.mImageIcon = image;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void focusGained(FocusEvent e) {
            // The icon is set before the popup opens, so it never opens with the previous field's
            // image.
            onFocusGained();
            showSelectPatrsPreview(e.getComponent());
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void focusLost(FocusEvent e) {
            // The subclass correction runs first, so a field adjusted by the margin/bleed rule is
            // updated before the popup goes away.
            onFocusLost();
            hideSelectPatrsPreview();
            // フォーカスが失われた段階で画像をクリア（これをしないとフォーカスがポップアップウィンドウに移った時など
            // 画像表示のないコンポーネントでもプレビュー画像が表示されたままになる）
            setSelectPatrsPreview(null);
        }

        /**
         * フォーカスを獲得したときに呼ばれます
         */
        protected void onFocusGained() {
            // Default behaviour for all fields except the over-fold field: show the image given to
            // the constructor.
            setSelectPatrsPreview(mImageIcon);
        }

        /**
         * フォーカスを失ったときに呼ばれます
         */
        protected void onFocusLost() {
            // サブクラスで定義
        }
    }
}
