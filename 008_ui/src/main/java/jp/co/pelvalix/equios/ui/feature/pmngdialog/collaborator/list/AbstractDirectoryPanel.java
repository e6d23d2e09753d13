/*
 * A directory view made of a title bar above a scrollable table, whose selected state sets the
 * title background and the table's active flag. Subclasses supply the table, the title text and
 * icon, and the key column; the title bar and scroll pane are created on first request and cached.
 * setTargetURL binds the panel to a directory: it finishes any existing poller under that poller's
 * lock, builds a directory image manager for the logged-in user's ID, and installs a new update
 * manager for the target. Both managers stay null until setTargetURL is first called.
 */
package jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list;

import java.awt.BorderLayout;
import java.awt.Color;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.bean.table.TableViewport;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIProperties;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.UpdateManager;
import jp.co.pelvalix.equios.unit.pmgr.DirectoryImageManager;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImageFactory;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImageUtilityCreator;

/**
 * Selection is changed only through the package-private setSelected, which
 * AbstractDirectoryBasePanel calls for all its registered panels together.
 */
@SuppressWarnings("serial")
public abstract class AbstractDirectoryPanel extends JPanel {

    /** タイトルバー */
    protected TitleBar mTitleBar;

    /** テーブル */
    protected JXTableEx mTable;

    /** スクロールペイン */
    protected JScrollPane mTableScrollPane;

    /**
     * 選択状態
     */
    protected boolean mIsSelected;

    /**
     * タイトルアイコン
     */
    protected Icon mTitleIcon;

    /**
     * タイトル
     */
    protected String mTitle;

    /**
     * ディレクトリイメージマネージャ
     */
    protected DirectoryImageManager mDirectoryImageManager;

    /**
     * アップデートマネージャ
     */
    protected UpdateManager mUpdateManager;

    private GUIProperties mGuiProp;

    /**
     * ターゲットディレクトリURL
     */
    private URL mTargetURL;

    /**
     * Title bar background while the panel is not selected.
     */
    private final static Color TITLE_DEFAULT_BACK = new Color(236, 236, 236);

    /**
     * Title bar background while the panel is selected.
     */
    private final static Color TITLE_SELECTED_BACK = new Color(196, 222, 248);

    /**
     * コンストラクタ
     */
    public AbstractDirectoryPanel(String propKey, JPopupMenu popupMenu) {
        mGuiProp = GUIPropHolder.getGUIProp(propKey);

        // The popup menu is attached to the table, so it opens on right-click within the table
        // area.
        getTable().setComponentPopupMenu(popupMenu);
        initialize();
    }

    /**
     * 初期化メソッド
     */
    private void initialize() {
        setLayout(new BorderLayout());
        // The title bar sits in the north slot and the table's scroll pane fills the rest.
        add(getTitleBar(), BorderLayout.NORTH);
        add(getTableScrollPane(), BorderLayout.CENTER);
    }

    /**
     * ディレクトリイメージマネージャを返す。
     * @return ディレクトリイメージマネージャ
     */
    public DirectoryImageManager getDirectoryImageManager() {
        return mDirectoryImageManager;
    }

    /**
     * アップデートマネージャを返す。
     * @return アップデートマネージャ
     */
    public UpdateManager getUpdateManager() {
        return mUpdateManager;
    }

    /**
     * JXTableEx を返します。
     * 
     * @return JXTableEx
     */
    public abstract JXTableEx getTable();

    /**
     * ターゲットURLを返す。
     * @return URL
     */
    public URL getTargetURL() {
        return mTargetURL;
    }

    /**
     * JScrollPane を返します。
     * 
     * @return JScrollPane
     */
    public JScrollPane getTableScrollPane() {
        // Built once. The table is placed in a TableViewport, which is then set as the scroll
        // pane's viewport.
        if (mTableScrollPane == null) {
            mTableScrollPane = new JScrollPane();
            TableViewport viewport = new TableViewport();
            viewport.setView(getTable());
            mTableScrollPane.setViewport(viewport);
            mTableScrollPane.setBorder(BorderFactory.createEmptyBorder());
        }
        return mTableScrollPane;
    }

    /**
     * TitleBar を返します。
     * 
     * @return TitleBar
     */
    public TitleBar getTitleBar() {
        if (mTitleBar == null) {
            mTitleBar = new TitleBar();
            mTitleBar.setBorder(new EmptyBorder(0, 0, 0, 0));
            mTitleBar.setOpaque(true);

            // Icon and text are read only when the title bar is first built. Later changes to
            // getTitle or getTitleIcon do not update the label.
            mTitleBar.getLblTitle().setIcon(getTitleIcon());
            mTitleBar.getLblTitle().setText(getTitle());
        }
        return mTitleBar;
    }

    /**
     * 選択状態を設定します。
     * @param selected 選択状態
     */
    void setSelected(boolean selected) {
        mIsSelected = selected;
        // Updating only the title bar's background is enough, because the inner panel of TitleBar
        // is transparent.
        getTitleBar().setBackground(mIsSelected ? TITLE_SELECTED_BACK : TITLE_DEFAULT_BACK);
        getTable().setActive(mIsSelected);
    }

    /**
     * 選択状態を返します。
     * @return 選択状態が選択されている場合はtrue
     */
    public boolean isSelected() {
        return mIsSelected;
    }

    /**
     * GUIプロパティを返す。
     * @return GUIプロパティ
     */
    protected GUIProperties getGUIProp() {
        return mGuiProp;
    }

    /**
     * 各テーブルのGuiPropertiesの保存
     */
    public void saveGUIProperties() {
        // Stores the table's settings; AbstractDirectoryBasePanel calls this for each registered
        // panel.
        getTable().store();
    }

    /**
     * ターゲットURLを設定する。
     * @param target ターゲットURL
     * @param factory ファクトリ
     */
    public void setTargetURL(URL target, ResourceImageFactory factory) {
        // Set before the old poller is stopped, so getTargetURL already returns the new target
        // while the switch is in progress.
        mTargetURL = target;

        if (mUpdateManager != null) {

            // finishPolling runs while holding the poller's lock object, so it cannot overlap
            // other code synchronized on that same object.
            synchronized (mUpdateManager.getLockObj()) {
                // ポーリングが動作中であれば、停止する
                mUpdateManager.finishPolling();
            }
        }

        // ディレクトリイメージマネージャを生成
        mDirectoryImageManager = ResourceImageUtilityCreator.createDirectoryImageManager(factory,
            ClientRepository.getInstance().getLoginInfo().getUserID());

        // A new manager replaces the finished one on every call. It is bound to this panel, the
        // new image manager and the new target.
        mUpdateManager = new UpdateManager(this, mDirectoryImageManager, target);
    }

    /**
     * タイトルアイコンを返す。
     * @return mTitleIcon タイトルアイコン
     */
    public abstract Icon getTitleIcon();

    /**
     * タイトルを返す。
     * @return mTitle タイトル
     */
    public abstract String getTitle();

    /**
     * 選択のキーカラムを取得する処理。
     * 
     * @return キーカラム名 
     */
    public abstract String getKeyColumnForSelection();
}
