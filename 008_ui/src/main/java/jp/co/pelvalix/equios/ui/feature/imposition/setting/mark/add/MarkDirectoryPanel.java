/*
 * Wraps a MarkManagerPanel built from a per-mark-type editor factory map. It forwards mark-type
 * selection, category tree settings and selection queries to that panel. When previews are turned
 * on, every table in the directory base panel gets a MarkSelectionListener that shares this
 * panel's single PopupPreviewManager and single AccessoryPreviewPanel, both created lazily on
 * first request. Visibility changes are pushed down to the manager panel and its directory base
 * panel as well as this wrapper.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.add;

import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.feature.imposition.component.preview.AccessoryPreviewPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.PopupPreviewManager;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.ImpEditorFactory;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.listener.MarkSelectionListener;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.Mark;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.dialog.MarkManagerPanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.AbstractDirectoryBasePanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.AbstractDirectoryPanel;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;

/**
 * マークディレクトリ用のディレクトリコンポーネント（Markを扱う）
 */
public class MarkDirectoryPanel extends JPanel {

    /** マーク用ディレクトリの親パネル */
    protected MarkManagerPanel mPanel;

    /** 付属品プレビューパネル */
    private AccessoryPreviewPanel mPnlAccessoryPreview;

    /**
     * Created on first getPopupPreviewManager call. All selection listeners made by
     * createSelectionListener share this one instance.
     */
    private PopupPreviewManager mPopupPreviewManager;

    /**
     * コンストラクタ<br>
     * 当コンストラクタより、MarkDirectoryPanelのインスタンスを生成した場合は、下記のメソッドを直接呼び出すことにより個々の設定が可能となる。<br>
     * setCategoryTreeVisible<br>
     * setSubCategoryVisible<br>
     * setSelectableLeafOnly
     * @param editorFactoryMap マークタイプ別のImpEditorFactory
     */
    public MarkDirectoryPanel(Map<Mark.TYPE, ImpEditorFactory> editorFactoryMap) {
        // The manager panel is created before init, because init adds it as this JPanel's child
        // through getPanel().
        mPanel = new MarkManagerPanel(editorFactoryMap);
        init();
    }

    private void init() {
        // 親パネルをコンポーネントとして追加
        add(getPanel());
    }

    /* (非 Javadoc)
     * @see javax.swing.JComponent#setVisible(boolean)
     */
    @Override
    public void setVisible(boolean b) {
        // The flag is passed to the manager panel and its directory base panel before this
        // wrapper. This matters because the base panel can be shown in another container, as
        // MarkAddPanel does with its card panel.
        getPanel().setVisible(b);
        getDirectoryBasePanel().setVisible(b);

        super.setVisible(b);
    }

    /**
     * マーク用ディレクトリの親パネル取得<br>
     * 当メソッド取得後、カテゴリツリー（ディレクトリ）の設定を変更可能<br>
     * @return パネル
     * @see MarkManagerPanel
     */
    public MarkManagerPanel getPanel() {
        return mPanel;
    }

    /**
     * マーク用ディレクトリのベースタブパネルを取得
     * @return パネル
     * @see #getPanel()
     */
    public AbstractDirectoryBasePanel getDirectoryBasePanel() {
        return getPanel().getDirectoryBasePanel();
    }

    /**
     * 選択されたマークイメージを取得
     * @return 選択されたマークイメージ
     */
    public ResourceImage getSelectedResourceImage() {
        return getPanel().getSelectedResourceImage();
    }

    /**
     * ポップアッププレビューのマネージャーを取得
     * @return ポップアッププレビューのマネージャー
     */
    public PopupPreviewManager getPopupPreviewManager() {
        if (mPopupPreviewManager == null) {
            mPopupPreviewManager = new PopupPreviewManager();
        }
        return mPopupPreviewManager;
    }

    /**
     * プレビュー表示可否設定。
     * @param visible 表示可否
     */
    public void setPreviewVisible(boolean visible) {
        // １）マーク選択リスナの追加
        if (visible) {
            // Listeners are attached only to directory panels that exist when this runs. Passing
            // false removes nothing, and calling with true again adds a second set of listeners to
            // each table.
            for(AbstractDirectoryPanel att : getDirectoryBasePanel().getDirectoryPanelList()) {
                MarkSelectionListener sl = createSelectionListener(att.getTable());
                if (sl != null) {
                    // One listener object serves both roles: it reacts to row selection changes
                    // and to the table gaining or losing focus.
                    att.getTable().getSelectionModel().addListSelectionListener(sl);
                    att.getTable().addFocusListener(sl);
                }
            }

            // ２）ポップアッププレビューマネージャーへリスナを登録
            getPopupPreviewManager().addChildrenMouseMoveListener(this);
        }
    }

    /**
     * 引数のマークタイプに応じたパネルを表示
     * @param type マークタイプ
     * @param label ディレクトリラベル
     */
    public void selectMarkType(Mark.TYPE type, String label) {
        getPanel().selectMarkType(type, label);
    }

    /**
     * 選択中のMarkTypeを取得
     * @return 選択中のMarkType
     */
    public Mark.TYPE getSelectedMarkType() {
        return getPanel().getSelectedMarkType();
    }

    /**
     * 選択中のMarkSubTypeを取得
     * @return 選択中のMarkSubType
     */
    public String getSelectedMarkSubType() {
        return getPanel().getSelectedMarkSubType();
    }

    /**
     * カテゴリ選択ツリーの表示制御<br>
     * @param visible 表示制御
     */
    public void setCategoryTreeVisible(boolean visible) {
        getPanel().setCategoryTreeVisible(visible);
    }

    /**
     * カテゴリ/サブカテゴリの表示可否設定<br>
     * @param category カテゴリ
     * @param visible 表示可否
     * @param subCategories サブカテゴリ
     */
    public void setSubCategoryVisible(String category, boolean visible, String... subCategories) {
        getPanel().setSubCategoryVisible(category, visible, subCategories);
    }

    /**
     * サブカテゴリ(リーフ)のみ選択可能に設定。
     */
    public void setSelectableLeafOnly() {
        getPanel().setSelectableLeafOnly();
    }

    /**
     * 各ディレクトリテーブル用の選択リスナ作成
     * @param component ディレクトリパネルのテーブル
     * @return 作成されたmarkSelectionListener（テーブルでない場合はnull）
     */
    protected MarkSelectionListener createSelectionListener(JComponent component) {

        // Returns null for a null component or any component that is not a JXTableEx.
        // setPreviewVisible skips such tables, so only JXTableEx tables get preview handling.
        if (component != null && component instanceof JXTableEx) {
            return new MarkSelectionListener((JXTableEx) component, getPopupPreviewManager(), getPnlAccessoryPreview());
        }

        return null;
    }

    /**
     * 付属品のプレビューパネルを取得
     * @return 付属品のプレビューパネル
     */
    public AccessoryPreviewPanel getPnlAccessoryPreview() {
        // Created once and shared by every selection listener of this panel, so all tables drive
        // the same accessory preview.
        if (mPnlAccessoryPreview == null) {
            mPnlAccessoryPreview = new AccessoryPreviewPanel();
        }
        return mPnlAccessoryPreview;
    }
}
