/*
 * Builds a fixed-size horizontal bar holding three icon toggle buttons that switch the layout pane
 * between list, icon and thumbnail views. The constructor runs init, which lays the buttons out
 * left to right with glue between them, pins the bar's size, draws a rounded outline and puts all
 * three buttons in one ButtonGroup. Each button is created lazily by its getter, so init and
 * outside callers get the same instance. The bar attaches no listeners itself; callers fetch the
 * buttons through the getters to react to them.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.layout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.border.Border;

import jp.co.pelvalix.equios.ui.common.bean.button.JToggleButtonExAction;
import jp.co.pelvalix.equios.ui.common.design.LineBorderEx;
import jp.co.pelvalix.equios.ui.common.design.ToolbarToggleButtonUI;
import jp.co.pelvalix.equios.ui.common.design.TowTonePanelUI;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.resource.icon.feature.jobdetail.IconKeyJobDetail;

/**
 * レイアウトペインのビュー切替ボタンバー
 */
public class ViewChangeBar extends JPanel {

    /**
     * リストビューに切替え
     */
    private JToggleButtonExAction mTglList;

    /**
     * アイコンビューに切替え
     */
    private JToggleButtonExAction mTglIcon;

    /**
     * サムネイルビューに切替え
     */
    private JToggleButtonExAction mTglThumbnail;

    /**
     * 線の色
     */
    private static final Color COLOR_LINE = new Color(129, 129, 129);

    /**
     * ビューバーの背景
     */
    private static final Color COLOR_BACKGROUND_TOP = new Color(236, 236, 236);
    /**
     * Lower colour of the two-tone background; the constructor passes it to TowTonePanelUI
     * together with COLOR_BACKGROUND_TOP.
     */
    private static final Color COLOR_BACKGROUND_BOTTOM = new Color(214, 214, 214);

    /**
     * 線の太さ
     */
    private static final int LINE_STROKE = 1;

    /**
     * 角の丸み
     */
    private static final int TOOLBAR_ARC = 5;

    /**
     * ビューバー全体の大きさ
     */
    private static final Dimension TOOLBAR_SIZE = new Dimension(80, 24);
    /**
     * Corner rounding for each button's ToolbarToggleButtonUI, one step tighter than the bar's own
     * TOOLBAR_ARC of 5.
     */
    private static final int BUTTON_ARC = 4;

    /**
     * ボタンの大きさ
     */
    private static final Dimension BUTTON_SIZE = new Dimension(22, 22);

    /**
     * コンストラクタ
     */
    public ViewChangeBar() {
        // Children, sizes and border are set up first; the custom panel UI is installed afterwards
        // and replaces the one the JPanel constructor installed.
        init();

        // UI設定
        setUI(new TowTonePanelUI(true, 0.5f, COLOR_BACKGROUND_TOP, COLOR_BACKGROUND_BOTTOM, TOOLBAR_ARC));
    }

    /**
     * 初期化
     */
    private void init() {
        // コンポーネント
        setAlignmentX(Component.RIGHT_ALIGNMENT);
        // Three 22-px buttons use 66 of the bar's 80 px width, and the two glue components share
        // what remains after the border insets.
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        add(getTglList());
        add(Box.createHorizontalGlue());

        add(getTglIcon());
        add(Box.createHorizontalGlue());

        add(getTglThumbnail());

        // ビューバーの大きさ
        setPreferredSize(TOOLBAR_SIZE);
        // Pinning the maximum and minimum to the preferred size keeps a BoxLayout parent from
        // stretching or squeezing the bar, since a JPanel's default maximum is far larger.
        setMaximumSize(TOOLBAR_SIZE);
        setMinimumSize(TOOLBAR_SIZE);

        // 線タイプ
        final Border border = new LineBorderEx(COLOR_LINE, LINE_STROKE, TOOLBAR_ARC, true);
        // The outline uses TOOLBAR_ARC, the same rounding as the background, so the border and the
        // fill share their corners.
        setBorder(border);

        // 背景透明
        setOpaque(false);

        // Toggle設定
        final ButtonGroup group = new ButtonGroup();
        // The group lets at most one button stay selected, so choosing one view button deselects
        // the other two.
        group.add(getTglList());
        group.add(getTglIcon());
        group.add(getTglThumbnail());
    }

    /**
     * リストビューに切替えボタン取得
     *
     * @return リストビューの切替えボタン
     */
    public JToggleButtonExAction getTglList() {
        // init calls each getter twice, once for add and once for group.add, and the null check
        // makes both calls return the same button.
        if (mTglList == null) {
            // All three buttons are built with identical arguments and differ only in their icon.
            mTglList = new JToggleButtonExAction(null, false, false, true, false, false, true);
            mTglList.setIcon(ImageLoader.getImageIcon(IconKeyJobDetail.VIEW_LIST_20));
            mTglList.setUI(new ToolbarToggleButtonUI(BUTTON_ARC));

            // サイズ設定
            mTglList.setPreferredSize(BUTTON_SIZE);
            mTglList.setMaximumSize(BUTTON_SIZE);
            mTglList.setMinimumSize(BUTTON_SIZE);
        }
        return mTglList;
    }

    /**
     * アイコンビューに切替えボタン取得
     *
     * @return アイコンビューに切替えボタン
     */
    public JToggleButtonExAction getTglIcon() {
        if (mTglIcon == null) {
            // Built the same way as the list button in getTglList, but with the icon-view icon.
            mTglIcon = new JToggleButtonExAction(null, false, false, true, false, false, true);
            mTglIcon.setIcon(ImageLoader.getImageIcon(IconKeyJobDetail.VIEW_ICON_20));
            mTglIcon.setUI(new ToolbarToggleButtonUI(BUTTON_ARC));

            // サイズ設定
            mTglIcon.setPreferredSize(BUTTON_SIZE);
            mTglIcon.setMaximumSize(BUTTON_SIZE);
            mTglIcon.setMinimumSize(BUTTON_SIZE);
        }
        return mTglIcon;
    }

    /**
     * サムネイルビューに切替えボタン取得
     *
     * @return サムネイルビューに切替えボタン
     */
    public JToggleButtonExAction getTglThumbnail() {
        if (mTglThumbnail == null) {
            // Built the same way as the list button in getTglList, but with the thumbnail-view
            // icon.
            mTglThumbnail = new JToggleButtonExAction(null, false, false, true, false, false, true);
            mTglThumbnail.setIcon(ImageLoader.getImageIcon(IconKeyJobDetail.VIEW_THUMBNAIL_20));
            mTglThumbnail.setUI(new ToolbarToggleButtonUI(BUTTON_ARC));

            // サイズ設定
            mTglThumbnail.setPreferredSize(BUTTON_SIZE);
            mTglThumbnail.setMaximumSize(BUTTON_SIZE);
            mTglThumbnail.setMinimumSize(BUTTON_SIZE);
        }
        return mTglThumbnail;
    }
}
