/*
 * Mark set edit and view action for the generic edit flow in AbstractEditResourceImageAction.
 * getOpenMode reports EDIT when the target is the global table and VIEW for any other table. The
 * two show methods open the mark set editor from the panel's dialog factory on the temporary
 * folder, passing the name and the panel's selected resource in the matching mode. The edit
 * variant returns the name only when the editor closes with OK, and null otherwise. Unlike create
 * and delete, the action itself may be enabled on any table; the table instead decides the mode.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.markset.action;

import java.io.File;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.AbstractImpManagerPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.markset.collaborator.GlobalTablePanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.markset.dialog.MarkSetManagerPanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.action.AbstractEditResourceImageAction;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.AbstractResourceImageOperationResponse;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.ResourceImageEditResponse;

/**
 * マークセット編集、表示アクション<br>
 *
 */
public class EditResourceMarkSetAction extends AbstractEditResourceImageAction {
    /**
     * コンストラクタ<br>
     * リソース操作統括パネル(AbstractResourceImageOperationPanel)に
     * セットされるので、リソース操作統括パネル(AbstractResourceImageOperationPanel)の
     * コンストラクタが呼び出された後に生成される。<br>
     * よって、リソース操作統括パネル(AbstractResourceImageOperationPanel)で
     * 必要とされるもの以外の情報は保持していないことに気をつける
     * @param imopPanel リソース操作統括パネル
     * @param key 認可用キー
     */
    public EditResourceMarkSetAction(AbstractImpManagerPanel imopPanel, AuthorizationKey key) {
        // The action starts disabled and stays so until setEnabled(true) is called.
        super(imopPanel, key);
        // setEnabledは呼んで良い
        this.setEnabled(false);
    }
    
    /**
     * コンストラクタ<br>
     * <p>リソース操作統括パネル(AbstractResourceImageOperationPanel)にセットされるので、
     * リソース操作統括パネル(AbstractResourceImageOperationPanel)のコンストラクタが
     * 呼び出された後に生成される。<br>
     * よって、リソース操作統括パネル(AbstractResourceImageOperationPanel)で
     * 必要とされるもの以外の情報は保持していないことに気をつける</p>
     * @param contPanel 呼び出し元パネル
     * @param key 認可用キー
     * @param name アクション名
     */
    public EditResourceMarkSetAction(AbstractImpManagerPanel contPanel, AuthorizationKey key, String name) {
        // This constructor behaves like the two-argument one but also passes the action name to
        // the base class.
        super(contPanel, key, name);
        // setEnabledは呼んで良い
        this.setEnabled(false);
    }
    
    //------------
    // for Exception
    //------------
    /**
     * このクラスのクラス名を返す
     * @return クラス名
     */
    protected String getClassName(){
        return EditResourceMarkSetAction.class.getSimpleName();
    }

    /**
     * テンポラリフォルダのパスを返す。<br>
     *
     * @return テンポラリフォルダのパス
     */
    protected String getTemporaryFolderPath() {
        // クライアントコンフィグからテンポラリフォルダ名を取得
        return ClientConfigMap.getCanonicalPath(ClientConfigMap.getWorkDirTemp() + File.separator + 
                getSyeResource().getPropertyString("tempfolder.NewMarkSet") + File.separator);
    }

    /**
     * 対象の表に応じてダイアログの表示モード(編集か閲覧)を返す。<br>
     */
    protected AbstractEditResourceImageAction.DIALOG_MODE getOpenMode(){
        // View is the default, so every table other than the global one opens mark sets in VIEW
        // mode.
        AbstractEditResourceImageAction.DIALOG_MODE mode = AbstractEditResourceImageAction.DIALOG_MODE.VIEW;
        if(getTargetDirectoryPanel() instanceof GlobalTablePanel){
            // Globalマークセットの場合は編集可
            mode = AbstractEditResourceImageAction.DIALOG_MODE.EDIT;
        }
        return mode;
    }
    
    /**
     * 閲覧ダイアログを表示する。<br>
     *
     * @param libName ライブラリ名
     */
    protected void showDialogInViewMode(String libName) {
        // The cast requires the owning panel to be a MarkSetManagerPanel; the dialog receives the
        // panel's currently selected resource image as well as the name.
        MarkSetManagerPanel myPanel = (MarkSetManagerPanel)getPanel();
        IImpEditor submitWindow = null;
        // 閲覧モードのダイアログを生成する
        submitWindow = myPanel.getImpDlgFactory().createDlg(getWindowAncestor(), getTemporaryFolderPath(), libName, IImpEditor.MODE.VIEW, myPanel.getSelectedResourceImage());
        // ダイアログを表示する
        if (submitWindow != null) {
            // The view dialog's return value is ignored, and nothing is returned to the caller.
            submitWindow.showDlg();
        }
    }
    
    /**
     * 編集ダイアログを表示する。<br>
     *
     * @param libName ライブラリ名
     * @return OKで閉じられた場合はライブラリ名、それ以外はnull
     */
    protected String showDialogInEditMode(String libName) {
        MarkSetManagerPanel myPanel = (MarkSetManagerPanel)getPanel();
        IImpEditor submitWindow = null;
        // 編集モードのダイアログを生成する
        submitWindow = myPanel.getImpDlgFactory().createDlg(getWindowAncestor(), getTemporaryFolderPath(), libName, IImpEditor.MODE.EDIT, myPanel.getSelectedResourceImage());
        // ダイアログを表示し、OK以外の場合はnullを返す
        if (submitWindow == null || submitWindow.showDlg() != IImpEditor.RETURN.OK) {
            // A missing dialog and any result other than OK both yield null, which the caller
            // receives as no name.
            return null;
        }
        // On OK the unchanged libName is returned; the editor's name is not read here, unlike in
        // the create action.
        return libName;
    }

    /**
     * ResourceImageOperationResponseの派生クラスを生成する。<br>
     * @see ResourceImageEditResponse
     * @return ResourceImageOperationResponseの派生クラスのインスタンス
     */
    protected AbstractResourceImageOperationResponse createResponse() {
        // The generic edit response is used without any mark-set-specific setup.
        return new ResourceImageEditResponse();
    }
    
    /**
     * ラングリソースを取得する。<br>
     *
     * @return ラングリソース
     */
    protected LangResource getLangResource() {
        return LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res");
    }

    //-------------------------
    // オーバーライド
    //-------------------------
    /**
     * 有効/無効設定
     * @param enabled 有効/無効
     */
    public void setEnabled(boolean enabled){
        // An enable request takes effect only when enabled() also agrees, while a disable request
        // always goes through.
        super.setEnabled(enabled && enabled());
    }
    /**
     * マークセットリソース統括パネルからマークセットリソース編集アクションが呼び出せるかどうかを判別する
     * @return 無効の場合:false
     *         有効の場合:true
     */
    protected boolean enabled(){
        // Enabling has no table restriction here; getOpenMode limits tables other than the global
        // one to VIEW mode instead.
        return true;
    }

}
