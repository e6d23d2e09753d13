/*
 * Assembles the content area of the mark set editor: a north strip with the header form and the
 * button panel side by side, and a horizontal split below it. The split's left side stacks the
 * simulate panel above a scrollable MarkSettingBoard, and its right side holds a WorkAreaPanel.
 * Child components are created once by their getters and cached, so callers get the same instances
 * that sit in the layout. The GUIProperties passed in is shared with the work area and also stores
 * the split divider position through restoreGUIInfo and saveGUIInfo, under KEY_SEPARATOR_H with
 * 495 as the default.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.markset.editor.sub;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

import jp.co.pelvalix.equios.ui.common.design.LineBorderEx;
import jp.co.pelvalix.equios.ui.common.util.GuiUtilities;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIProperties;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.setting.MarkSettingBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaPanel;

/**
 * マークセット編集画面のコンテンツ部分の
 * ペインクラスです。<br>
 *
 */
public class MarkSetEditContentPane extends JPanel {

    /**
     * 分割バーの位置を保存する時に使用するキーです。<br>
     */
    public static final String KEY_SEPARATOR_H = "WizardPrev.Horizontal";

    /**
     * 分割バーの初期位置です。<br>
     */
    public static final int SEPARATOR_H_DEFAULT_LOCATION = 495;

    /**
     * スプリットバーの線のサイズです。<br>
     */
    public static final int SPLITPANE_DIVIDER_SIZE = 14;

    /**
     * ヘッダ部分のパネル<br>
     */
    private MarkSetHeaderPanel mHeaderPanel;

    /**
     * スプリットペイン<br>
     */
    private JSplitPane mHSplitPane;

    /**
     * シミュレート部分<br>
     */
    private MarkSetSimulatePanel mSimulatePanel;

    /**
     * マークセット一覧<br>
     */
    private MarkSettingBoard mMarkSettingBoard;

    /**
     * 面付のワークエリアパネル
     */
    private WorkAreaPanel mWorkAreaPanel;

    /**
     * ボタンパネル
     */
    private ButtonPanel mButtonPanel;

    /**
     * GUI情報保持クラスです。<br>
     */
    private GUIProperties mGUIProps;

    /**
     * コンストラクタです。<br>
     *
     * @param props GUI情報クラスです。<br>
     */
    public MarkSetEditContentPane(GUIProperties props) {

        // GUI情報
        mGUIProps = props;

        // init must run after mGUIProps is set, because building the split pane creates the
        // WorkAreaPanel from mGUIProps; in the reverse order it would receive null.
        init();
    }

    /**
     * 初期化処理を行います。<br>
     */
    private void init() {

        this.setLayout(new BorderLayout());
        this.setOpaque(true);

        // ヘッダ部分<br>
        add(getMainPanel(), BorderLayout.NORTH);

        // シミュレート部分＋マークセット一覧＋ワークエリア<br>
        add(getHSplitPane(), BorderLayout.CENTER);

        // Setting the preferred size to the value computed from the children at this moment fixes
        // it, so later changes in the children's sizes no longer change this pane's preferred
        // size.
        setPreferredSize(this.getPreferredSize());

    }

    /**
     * スプリットペインを返します。
     * @return スプリットペイン
     */
    public JSplitPane getHSplitPane() {
        // With no constraint given, JSplitPane fills its left side first and its right side next,
        // so the order of the two add calls decides which panel appears on which side.
        if (mHSplitPane == null) {
            mHSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
            mHSplitPane.setDividerSize(SPLITPANE_DIVIDER_SIZE);
            // The divider is 14 pixels wide and has no one-touch expand arrows.
            mHSplitPane.setOneTouchExpandable(false);
            mHSplitPane.setBorder(BorderFactory.createEmptyBorder());

            // 左ペイン作成
            mHSplitPane.add(getSettingPanel());

            // 右ペイン作成
            mHSplitPane.add(getWorkAreaPanel());
        }
        return mHSplitPane;
    }

    /**
     * シミュレート部分＋マークセット一覧作成して返します。
     * @return シミュレート部分＋マークセット一覧
     */
    private JPanel getSettingPanel() {
        // Unlike the getters, this method builds a new panel on every call; it is reached only
        // inside getHSplitPane's null check, so it runs once.
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());

        panel.add(this.getSimulatePanel(), BorderLayout.NORTH);
        // The simulate panel takes its preferred height at the top, and the scrolled mark setting
        // board fills the remaining space.
        panel.add(this.getInnerPanel(this.getMarkSettingBoard()), BorderLayout.CENTER);

        return panel;
    }

    /**
     * 指定パネルをスクロールペインに入れて囲むパネルを作成します。
     */
    private JPanel getInnerPanel(JPanel workArea) {

        // The border is removed from the scroll pane, and GuiUtilities sets its scroll increments.
        JScrollPane scrollPane = new JScrollPane(workArea);
        scrollPane.setBorder(BorderFactory.createEmptyBorder());
        // 移動単位を設定
        GuiUtilities.installDefaultIncrement(scrollPane);

        // The returned panel only wraps the scroll pane so that it fills the center of a
        // BorderLayout.
        JPanel borderPanel = new JPanel(new BorderLayout());
        borderPanel.setOpaque(true);
        borderPanel.add(scrollPane, BorderLayout.CENTER);

        return borderPanel;
    }

    /**
     * マークセット一覧を返します。
     * @return マークセット一覧
     */
    public MarkSettingBoard getMarkSettingBoard() {
        if (mMarkSettingBoard == null) {
            mMarkSettingBoard = new MarkSettingBoard(null);
        }
        return mMarkSettingBoard;
    }


    /**
     * シミュレート部分を返します。
     * @return シミュレート部分
     */
    public MarkSetSimulatePanel getSimulatePanel() {
        if (mSimulatePanel == null) {
            mSimulatePanel = new MarkSetSimulatePanel(null);
        }
        return mSimulatePanel;
    }

    /**
     * ワークエリアを返します。<br>
     *
     * @return ワークエリア
     */
    public WorkAreaPanel getWorkAreaPanel() {
        if (mWorkAreaPanel == null) {
            // The work area shares this pane's GUIProperties, and its overlap number panel is
            // hidden right after creation so it never shows in this screen.
            mWorkAreaPanel = new WorkAreaPanel(mGUIProps);
            // 重なり数パネルは非表示にする
            mWorkAreaPanel.getOverlapNumberPanel().setVisible(false);
        }
        return mWorkAreaPanel;
    }

    /**
     * メインパネルを返します。<br>
     *
     * @return メインパネル
     */
    private JPanel getMainPanel() {
        // A new panel is built on each call; init calls this once.
        final JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BorderLayout());

        mainPanel.add(getHeaderPanel(), BorderLayout.CENTER);
        mainPanel.add(getButtonPanel(), BorderLayout.EAST);

        // The header strip is framed by a 1-pixel gray line border with RGB 135, 135, 135.
        mainPanel.setBorder(new LineBorderEx(new Color(135, 135, 135), 1, false, 2));
        return mainPanel;
    }

    /**
     * ヘッダパネルを返します。<br>
     *
     * @return ヘッダパネル
     */
    public MarkSetHeaderPanel getHeaderPanel() {
        if (mHeaderPanel == null) {
            mHeaderPanel = new MarkSetHeaderPanel(null);
        }
        return mHeaderPanel;
    }


    /**
     * ボタン部分を返します。<br>
     *
     * @return ボタン部分
     */
    public ButtonPanel getButtonPanel() {
        if (mButtonPanel == null) {
            mButtonPanel = new ButtonPanel();
            // The button panel is switched to edit mode as soon as it is created, so this screen
            // shows OK and Cancel and hides Close.
            mButtonPanel.setEditable(true);
        }
        return mButtonPanel;
    }


    /**
     * GUI情報を復元する。<br>
     */
    public void restoreGUIInfo() {
        // The saved divider location is read under KEY_SEPARATOR_H, with
        // SEPARATOR_H_DEFAULT_LOCATION (495) passed as the fallback argument.
        getHSplitPane().setDividerLocation(
                mGUIProps.getSeparatorLocation(KEY_SEPARATOR_H, SEPARATOR_H_DEFAULT_LOCATION));
    }

    /**
     * GUI情報を保存する。<br>
     */
    public void saveGUIInfo() {
        // The location is stored under the same key that restoreGUIInfo reads, so the next restore
        // puts the divider back where the user left it.
        mGUIProps.setSeparatorLocation(KEY_SEPARATOR_H, getHSplitPane().getDividerLocation());
    }

}
