/*
 * Base dialog that hosts one manager panel and ties the window's lifecycle to it. Both
 * constructors store the panel and call init. init adds the panel, restores its saved size, falls
 * back to a default size from the common resource, and takes the title from the subclass. Showing
 * the dialog first shows the panel, which starts its table refresh, then centres the dialog on its
 * owner. dispose stops the refresh and saves sizes before the window is released.
 */
package jp.co.pelvalix.equios.ui.feature.pmngdialog.dialog;

import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.JFrame;

import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;

/**
 * ユニット・プロセス等の管理ダイアログの
 * 基本クラスです。
 *
 */
public abstract class AbstractDirectoryManagerDialog extends JDialog {

    /**
     * メインのパネルです。
     */
    protected AbstractDirectoryManagerPanel mPanel;

    /**
     * コンストラクタです。
     *
     * @param owner
     * @param aPanel {@link AbstractDirectoryManagerPanel}インスタンス
     */
    public AbstractDirectoryManagerDialog(JFrame owner,
            AbstractDirectoryManagerPanel aPanel) {
        super(owner);

        mPanel = aPanel;

        init();
    }

    /**
     * コンストラクタです。
     *
     * @param owner
     * @param aPanel {@link AbstractDirectoryManagerPanel}インスタンス
     */
    public AbstractDirectoryManagerDialog(JDialog owner,
            AbstractDirectoryManagerPanel aPanel) {
        super(owner);

        mPanel = aPanel;

        init();
    }

    /**
     * マネージャダイアログ用のパネルです。
     * @return {@link AbstractDirectoryManagerPanel}インスタンス
     */
    public AbstractDirectoryManagerPanel getPanel() {
        return mPanel;
    }

    private void init() {
        // GUIの組み立て
        add(getPanel());

        getPanel().restoreGUIPorperties();

        // The fallback applies only when both sides are non-positive; the default comes from the
        // common resource key, and pack then sizes the window from that preferred size.
        if ((getSize() == null) ||
                ((getSize().width <= 0) && (getSize().height <= 0))) {

            Dimension sizes = SysResourceHolder.getCommonResource().
                getPropertyDimension("gui.DirectoryManagerWindowSize.Default");
            setPreferredSize(sizes);

            pack();
        }

        // getDialogTitle is called while the constructor runs, so a subclass implementation cannot
        // rely on its own fields being set yet.
        setTitle(getDialogTitle());

        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    }

    /**
     * マネージャダイアログのタイトルです。
     * @return タイトル文字列
     */
    protected abstract String getDialogTitle();

    @Override
    public void setVisible(boolean visible) {

        // The panel is switched first, so its save and suspend, or its openDialog, runs before the
        // window itself hides or appears.
        getPanel().setVisible(visible);

        if (visible) {
            // 親ウインドウを基準に配置する
            this.setLocationRelativeTo(getOwner());
        }

        super.setVisible(visible);
    }

    /**
     * 破棄する際の処理をオーバーライドしています。
     */
    @Override
    public void dispose() {

        // 自動updateを終了する
        getPanel().getDirectoryBasePanel().closeDialog();

        // ダイアログサイズなど関連情報保存
        getPanel().saveGUIProperties();

        // Refresh is stopped and sizes are saved before super.dispose releases the window.
        super.dispose();
    }
}
