/*
 * Abstract Swing panel that observes a HotFolderPropertyModel: the constructor stores the model
 * and the plugin parameter accessor and registers itself with the model, so the model's change
 * notifications arrive in update(). Subclasses build the property, option and comment panels and
 * copy plugin edits back through updateCommonPlateParam. The editable flag is only stored here,
 * for subclasses to read.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.hjclient.common.ticket;

import javax.swing.JComponent;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.feature.ticket.hjclient.util.Observer;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.parameter.IPluginParamMng;

/**
 * ホットフォルダのプロパティを表示、編集するためのMVCパターンに基づきViewの役割をする抽象クラスです。
 * これを拡張しModel及びViewのオーバライド、画面を構成するコンポーネントのgetterを実装してください。
 *
 */
public abstract class AbsHotFolderPropertyView extends JPanel implements Observer {

    // プロパティ表示パネル
    protected JComponent mCmpProperty;
    // チケットタイプ表示パネル
    protected JComponent mtCmpOption = null;
    // コメント表示パネル
    protected JComponent mCmpComment;
    // 編集可能？ (true:編集可能、false:読み取り専用)
    protected boolean mIsEditable = false;

    /**
     * Plugin parameter accessor handed in by the owning property object, kept for subclasses that
     * build the plugin option panel.
     */
    protected IPluginParamMng mPluginParamMng;

    // モデル
    protected HotFolderPropertyModel mModel;

    /**
     * コンストラクタです。
     *
     * @param model モデルオブジェクト
     */
    public AbsHotFolderPropertyView(HotFolderPropertyModel model, IPluginParamMng accessor) {
        mModel = model;
        mPluginParamMng = accessor;
        // Registering here means every subclass instance receives the model's notifications
        // through update() without registering itself.
        mModel.addObserver(this);
    }

    /**
     * 編集可能かどうかを設定します。
     *
     * @param isEdit true:編集可能
     * false:読み取り専用
     */
    public void setEditable(boolean isEdit) {
        // Only records the flag; each subclass decides how it affects its own components.
        mIsEditable = isEdit;
    }

    /**
     * このオブジェクトが持つModelオブジェクトを取得します。
     *
     * @return このオブジェクトに関連づいているModelを取得します。
     */
    public HotFolderPropertyModel getModel() {
        return mModel;
    }

    /**
     * Modelの変更に伴う変更処理です。
     * Viewの画面を変更する処理を実装してください。
     */
    public boolean update() {
        // The default ignores the notification and reports success; subclasses override it to
        // refresh their panels.
        return true;
    }

    /**
     * コンポーネントです。ホットフォルダのプロパティが表示されます。
     *
     * @return プロパティ表示パネルを返します。
     */
    abstract protected JComponent getPropPanel();

    /**
     * コンポーネントです。プラグインのパラメータ編集画面が表示されます。
     *
     * @return プラグインのパラメータ編集画面を返します。
     */
    abstract protected JComponent getOptionPanel();

    /**
     * コンポーネントです。コメント表示パネルが表示されます。
     *
     * @return コメント表示パネルを返します。
     */
    abstract protected JComponent getCommentsPanel();

    /**
     * プラグインパラメータ編集画面から編集情報を取得し、チケットに反映します。
     */
    abstract protected void updateCommonPlateParam();
}
