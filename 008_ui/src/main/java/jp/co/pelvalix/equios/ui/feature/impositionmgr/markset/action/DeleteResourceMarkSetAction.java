/*
 * Mark set delete action for the generic delete flow in AbstractDeleteResourceImageAction. It
 * supplies a plain ResourceImageDeleteResponse, the language resource and the log entry. Every
 * mark set passes canDelete, so the only limit is enabled(), which allows deletion only while the
 * target table is the global table.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.markset.action;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.AbstractImpManagerPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.markset.collaborator.GlobalTablePanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.action.AbstractDeleteResourceImageAction;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.AbstractResourceImageOperationResponse;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.ResourceImageDeleteResponse;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;

/**
 * マークセット削除アクション<br>
 *
 */
public class DeleteResourceMarkSetAction extends AbstractDeleteResourceImageAction {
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
    public DeleteResourceMarkSetAction(AbstractImpManagerPanel imopPanel, AuthorizationKey key) {
        // The action starts disabled and stays so until setEnabled(true) is called.
        super(imopPanel, key);
        // setEnabledは呼んで良い
        this.setEnabled(false);
    }
    
    /**
     * コンストラクタ
     * <br>
     * @param imopPanel リソース操作統括パネル
     * @param key 認可用キー
     * @param name アクション名
     */
    public DeleteResourceMarkSetAction(AbstractImpManagerPanel imopPanel, AuthorizationKey key, String name) {
        super(imopPanel, key, name);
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
        return DeleteResourceMarkSetAction.class.getSimpleName();
    }    
    
    /**
     * リソースの削除が可能であるかチェックする。<br>
     * @param resource リソース
     * @return 削除可否
     */
    protected boolean canDelete(ResourceImage resource) {
        // Every mark set passes this check; the global-table rule in enabled() is the only
        // restriction.
        return true;
    }

    /**
     * ResourceImageOperationResponseの派生クラスを生成する。<br>
     * @see ResourceImageDeleteResponse
     * @return ResourceImageOperationResponseの派生クラスのインスタンス
     */
    protected AbstractResourceImageOperationResponse createResponse() {
        // No mark-set-specific response is needed for deletion; the generic delete response is
        // used as is.
        return new ResourceImageDeleteResponse();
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
     * マークセットリソース統括パネルからマークセットリソース削除アクションが呼び出せるかどうかを判別する
     * @return 無効の場合:false
     *         有効の場合:true
     */
    protected boolean enabled(){
        // Deletion is allowed only while the target directory panel is the global table; any other
        // panel, or none, disables the action.
        if(getTargetDirectoryPanel() instanceof GlobalTablePanel){
            return true;
        }
        return false;
    }
    
	/**
	 * 操作ログ記録依頼
	 * <br>＜使用上の制約＞
	 * 以下を記録。
     * <ul>
     * <li>削除したマークセットの情報
     * </ul>
	 * @param messages 成功メッセージ群
     */
    protected void writeOperationLog(String[] messages) {
        // The entry is logged under the Mark Set category with key eqlog.MarkSet.Delete, and the
        // message array is passed through as it is, unlike the copy action, which converts a list
        // first.
        writeOperationLog("Mark Set", "eqlog.MarkSet.Delete", messages, "delete mark set");
    }

}
