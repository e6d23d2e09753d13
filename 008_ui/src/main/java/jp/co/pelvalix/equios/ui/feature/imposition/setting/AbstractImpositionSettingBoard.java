package jp.co.pelvalix.equios.ui.feature.imposition.setting;

import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import jp.co.pelvalix.equios.ui.common.bean.divider.AnimationSplitPane;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SettingBoard;

/**
 * 折り設定設定パネル.<br>
 */
public class AbstractImpositionSettingBoard extends SettingBoard {

    /**
     * The constructor.<br>
     * タイトル名で初期化します<br>
     * @param title - タイトル名
     */
    public AbstractImpositionSettingBoard(String title) {
        super(title);
    }

    /**
     * The constructor.<br>
     * タイトル名, ツールバーボタンで初期化します<br>
     * @param title - タイトル名
     * @param button - ボタン
     */
    public AbstractImpositionSettingBoard(String title,
            AbstractButton button) {
        super(title, button);
    }

    /**
     * The constructor.<br>
     * タイトル名, ツールバーボタン, ヘルプ用ラインヘルプで初期化します<br>
     *
     * @param title - タイトル名
     * @param button - ボタン
     * @param parentLineHelp - ヘルプボタンを表示するためのLineHelp
     */
    public AbstractImpositionSettingBoard(String title,
            AbstractButton button,
            LineHelp parentLineHelp) {
        // The line help goes to SettingBoard, but addHelpBox below is overridden with an empty
        // body, so no help box is added to the base panel.
        super(title, button, parentLineHelp);
    }

    /**
     * ヘルプラインをつける時このボックスにつける.<br>
     *
     * <br>
     * @param base JPanel
     */
    @Override
    protected void addHelpBox(JPanel base) {
    }

    /**
     * CloseButtonが押された.<br>
     * <br>
     * <b>処理内容</b>
     * <ol>
     * <li>MainSplitPaneの左を不可視にする</li>
     * </ol>
     */
    @Override
    protected void processCloseButtonClicked() {
        // Closing only hides the left side of the enclosing split pane; this board is neither
        // removed nor disposed.
        AnimationSplitPane mainSplitPane = getMainSplitPane();
        // A board that is not inside an AnimationSplitPane has nothing to hide, so the close click
        // does nothing.
        if (mainSplitPane != null) {
            mainSplitPane.setVisibleLeft(false);
        }
    }

    /**
     * メインウィンドウのSplitPaneを取得.<br>
     * <br>
     * <b>処理内容</b>
     * <ol>
     * <li>自身の上位にあるAnimationSplitPaneを検索し返す</li>
     * </ol>
     * @return AnimationSplitPane
     */
    protected AnimationSplitPane getMainSplitPane() {
        // This walks up the parent chain and returns null when no AnimationSplitPane encloses this
        // board, for example before it is added to one.
        return (AnimationSplitPane) SwingUtilities.getAncestorOfClass(
                AnimationSplitPane.class, this);
    }

}
