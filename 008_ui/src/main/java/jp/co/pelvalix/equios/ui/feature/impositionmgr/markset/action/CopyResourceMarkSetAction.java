/*
 * Mark set copy action for the generic copy flow in AbstractCopyResourceImageAction. It supplies
 * the name length limit, the temporary folder, the language resource, the copy target table and
 * the log entry. It also creates a ResourceMarkSetCopyResponse bound to the manager panel. Both
 * constructors start disabled, and every later setEnabled call is combined with enabled(), which
 * here always permits copying.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.markset.action;

import java.io.File;
import java.util.ArrayList;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.AbstractImpManagerPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.markset.collaborator.MarkSetBasePanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.markset.dialog.MarkSetManagerPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.markset.response.ResourceMarkSetCopyResponse;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.action.AbstractCopyResourceImageAction;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.AbstractDirectoryPanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.AbstractResourceImageOperationResponse;

/**
 * マークセットコピーアクション<br>
 *
 */
public class CopyResourceMarkSetAction extends AbstractCopyResourceImageAction {
    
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
    public CopyResourceMarkSetAction(AbstractImpManagerPanel imopPanel, AuthorizationKey key) {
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
    public CopyResourceMarkSetAction(AbstractImpManagerPanel imopPanel, AuthorizationKey key, String name) {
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
        return CopyResourceMarkSetAction.class.getSimpleName();
    }
	
    //------------
    // 定数系
    //------------
    /**
     * 名前の最大バイト長を取得する
     *	＜使用上の制約＞
     *      なし
     * @return 名前の最大バイト長
     */
    protected int getMaxByteLengthOfName() {
        // The byte limit for new names is read from the common system resource under
        // max.byte.length.imp.name.
        return SysResourceHolder.getCommonResource().getPropertyInt("max.byte.length.imp.name");
    }

	
    /**
     * テンポラリフォルダのパスを返す。<br>
     *
     * @return テンポラリフォルダのパス
     */
    protected String getTempFolderPath() {
        // クライアントコンフィグからテンポラリフォルダ名を取得
        return ClientConfigMap.getCanonicalPath(ClientConfigMap.getWorkDirTemp() + File.separator + 
                getSyeResource().getPropertyString("tempfolder.NewMarkSet") + File.separator);
    }
    
    
    /**
     * ラングリソースを取得する。<br>
     *
     * @return ラングリソース
     */
    protected LangResource getLangResource() {
        return LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res");
    }

    /**
     * ResourceImageOperationResponseの派生クラスを生成する。<br>
     * @see ResourceMarkSetCopyResponse
     * @return ResourceImageOperationResponseの派生クラスのインスタンス
     */
    protected AbstractResourceImageOperationResponse createResponse() {
        // false is passed as the uniqueness flag, and the cast requires the owning panel to be a
        // MarkSetManagerPanel.
        ResourceMarkSetCopyResponse response = new ResourceMarkSetCopyResponse(false);
        response.setPanel((MarkSetManagerPanel)this.getPanel());
        return response;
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
     * マークセットリソース統括パネルからマークセットリソースコピーアクション
     * が呼び出せるかどうかを判別する<br>
     * @return 無効の場合:false<br>
     *         有効の場合:true<br>
     */
    protected boolean enabled(){
        // Copying has no table restriction, unlike the create and delete actions, which require
        // the global table.
        return true;
    }
    
    /**
     * コピー先のテーブルを取得する。<br>
     * @return リソース表ディレクトリ
     */
    protected AbstractDirectoryPanel getCopyTargetPanel() {
        // Copies always go to the global table, whichever table the source came from; the base
        // panel must be a MarkSetBasePanel.
        return ((MarkSetBasePanel)this.getDirectoryBasePanel()).getGlobaTablePanel();
    }
            
    /**
	 * 操作ログ記録依頼
	 * <br>＜使用上の制約＞
	 * 以下を記録。
     * <ul>
     * <li>コピーしたマークセットの情報
     * </ul>
	 * @param messages 成功メッセージ群
     */
    protected void writeOperationLog(ArrayList<String> messages) {
        // The array is sized to the list so toArray fills it in place; messages must be non-null.
        String[] args = new String[messages.size()];
        writeOperationLog("Mark Set", "eqlog.MarkSet.Copy", 
                messages.toArray(args), "copy mark set");
    }

}
