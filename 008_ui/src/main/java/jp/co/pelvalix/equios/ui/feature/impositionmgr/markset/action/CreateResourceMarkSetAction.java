/*
 * Mark set creation action for the generic create flow in AbstractCreateResourceImageAction. It
 * supplies the default new name, the temporary folder and the language resource. showDialog opens
 * the mark set editor from the panel's dialog factory in CREATE mode and hands back the editor's
 * chosen name only when the editor closes with OK. The response is a plain
 * ResourceImageCreateResponse given a MarkSetResourceImageRenamer. Creation is possible only while
 * the target table is the global table.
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
import jp.co.pelvalix.equios.ui.feature.pmngdialog.action.AbstractCreateResourceImageAction;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.AbstractResourceImageOperationResponse;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.ResourceImageCreateResponse;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.detail.MarkSetResourceImageRenamer;

/**
 * マークセット作成アクション<br>
 *
 */
public class CreateResourceMarkSetAction extends AbstractCreateResourceImageAction {
    
    /**
     * マークセットエディタ
     */
	private IImpEditor mMarkSetEditDlg;
    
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
    public CreateResourceMarkSetAction(AbstractImpManagerPanel imopPanel, AuthorizationKey key) {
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
    public CreateResourceMarkSetAction(AbstractImpManagerPanel imopPanel, AuthorizationKey key, String name) {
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
        return CreateResourceMarkSetAction.class.getSimpleName();
    }
	
    /**
     * 新規リソース名を返す。<br>
     *
     * @return 新規リソース名
     */
    protected String getNewName() {
        // The default name for a new mark set comes from the word.NewMarkSet entry of the
        // imposition manager language resource.
        LangResource resource = LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res");
        return resource.getProperty("word.NewMarkSet");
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
     * 作成ダイアログを表示する。<br>
     *
     * @param libName ライブラリ名
     * @param autoGenName ライブラリ名が自動連番の場合のみ、自動的に true が渡される
     * @return ライブラリ名
     */
    protected String showDialog(String libName, boolean autoGenName) {
        // The result is null when the name is auto-numbered, when the factory returns no dialog,
        // or when the dialog closes with anything but OK.
        String newLibName = null;
		// 操作用パネル取得
		MarkSetManagerPanel myPanel = (MarkSetManagerPanel)getPanel();
		IImpEditor editDlg = null;
        
		// 自動連番でない場合のみダイアログを生成する
		if(!autoGenName){
			// The editor works inside the temporary mark set folder, and the cast requires the
			// owning panel to be a MarkSetManagerPanel.
			editDlg = myPanel.getImpDlgFactory().createDlg(getWindowAncestor(),
					getTemporaryFolderPath(),
					libName,
					IImpEditor.MODE.CREATE);
		}

		// ダイアログがOKで閉じられた場合のみ新しい名前を取得する
		if (editDlg != null && editDlg.showDlg().equals(IImpEditor.RETURN.OK)) {
			// The name is taken from the editor, so the user may return a name other than libName.
			newLibName = editDlg.getNewName();
		}

        return newLibName;
    }
    
    /**
     * ResourceImageOperationResponseの派生クラスを生成する。<br>
     * @see ResourceImageCreateResponse
     * @return ResourceImageOperationResponseの派生クラスのインスタンス
     */
    protected AbstractResourceImageOperationResponse createResponse() {
        ResourceImageCreateResponse response = new ResourceImageCreateResponse();
        // Unlike copy, which uses its own response subclass, creation reuses the generic create
        // response and only adds the mark set renamer.
        response.setRenamer(new MarkSetResourceImageRenamer());
        
        return response;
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
     * マークセットリソース統括パネルからマークセットリソース作成アクション
     * が呼び出せるかどうかを判別する<br>
     * @return 無効の場合:false<br>
     *         有効の場合:true<br>
     */
    protected boolean enabled(){
        // Creation is allowed only while the target directory panel is the global table; any other
        // panel, or none, disables the action.
        if(getTargetDirectoryPanel() instanceof GlobalTablePanel){
            return true;
        }
        return false;
    }

}
