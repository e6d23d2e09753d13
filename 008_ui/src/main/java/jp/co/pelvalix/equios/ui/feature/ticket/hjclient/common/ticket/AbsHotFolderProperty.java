package jp.co.pelvalix.equios.ui.feature.ticket.hjclient.common.ticket;

import java.awt.Window;

import javax.swing.JComponent;

import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.parameter.IPluginParamMng;

/**
 * ホットフォルダのプロパティを表示、編集するための抽象クラスです。
 * これを拡張し、 Model及びViewのオーバライドと、画面を構成するコンポーネントのgetterを実装してください。
 *
 *
 */
public abstract class AbsHotFolderProperty {
    // Model
    protected HotFolderPropertyModel mModel;

    // View
    protected AbsHotFolderPropertyView mView;

    /**
     * コンストラクタです。
     *
     * @param parent　親Windowオブジェクトを受け取ります。
     * @param accessor プラグインのアクセサを取得します。
     */
    public AbsHotFolderProperty(Window parent, IPluginParamMng accessor) {
        // The model is built first because createView receives it; the view's constructor then
        // registers itself with this model.
        mModel = new HotFolderPropertyModel(parent);
        // createView runs inside this constructor, so an override still sees its own subclass
        // fields unset and should rely only on its parameters.
        mView  = createView(mModel, accessor);
    }

    /**
     * プロパティ名を設定します。
     *
     * @param propName 　プロパティ名。
     */
    public void setPropName(String propName) {
        mModel.setPropName(propName);
    }

    /**
     * コメントを設定します。
     *
     * @param comments 　コメント。
     */
    public void setComments(String comments) {
        mModel.setComments(comments);
    }

    /**
     * 作成日を設定します。
     *
     * @param created 　作成日。
     */
    public void setCreated(String created) {
        mModel.setCreated(created);
    }

    /**
     * 更新日を設定します。
     *
     * @param modified 　更新日。
     */
    public void setModified(String modified) {
        mModel.setModified(modified);
    }

    /**
     * チケット種別を設定します。
     *
     * @param type 　チケット種別。
     */
    public void setType(int type) {
        mModel.setType(type);
    }

    /**
     * このオブジェクトを構成しているViewのコンポーネントを取得します。
     *
     * @return Viewのコンポーネントを返します。
     */
    public JComponent getComponent() {
        // The view panel is itself the component, so every call returns the same instance.
        return mView;
    }

    /**
     * 編集可能かどうかを設定します。
     *
     * @param isEdit 　true：編集可能。
     *                false：編集不可。
     */
    public void setEditable(boolean isEdit) {
        // Only the view records the edit flag; the model is left unchanged.
        mView.setEditable(isEdit);
    }
    /**
     * Viewのインスタンスを返すメソッドです。
     * このメソッドをオーバライドして下さい。
     *
     * @param model 関連づけるModelオブジェクトを指定します。
     * @param accessor プラグインのアクセサを指定します。
     */
    abstract protected AbsHotFolderPropertyView createView(HotFolderPropertyModel model,
                                                           IPluginParamMng accessor);

}
