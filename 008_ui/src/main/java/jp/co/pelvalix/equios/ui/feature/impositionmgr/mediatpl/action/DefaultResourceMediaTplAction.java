/*
 * Makes the selected media template the default for its work style. actionPerformed holds the
 * update manager's lock, pauses directory polling, runs setDefaultCommand and then resumes
 * polling. setDefaultCommand packs the directory image manager, update manager, target URL, the
 * selected image, the current same-work-style defaults plus that image, and the shared
 * mExcludedNameList into an argument list. It runs a ResourceImageSetDefaultResponse on its own
 * thread under a progress watcher and shows any excluded names when the watcher's final action
 * runs. Enabling combines the flag, the panel's edit state and enabled(), which inspects the
 * Default option of the single selected row.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mediatpl.action;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

import jp.co.pelvalix.equios.ui.common.bean.dialog.ResponseResultDialog;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.common.util.responsewatcher.DefaultJobResponseWatcher;
import jp.co.pelvalix.equios.ui.common.util.responsewatcher.FinalAction;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.AbstractImpManagerPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mediatpl.collaborator.MediaTplTableModel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mediatpl.dialog.MediaTplManagerPanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.action.AbstractResourceImageAction;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.AbstractDirectoryPanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.model.AbstractResourceImageTableModel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.AbstractResourceImageOperationResponse;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * メディアテンプレートをデフォルトにするアクションクラスです
 * 
 */
public class DefaultResourceMediaTplAction extends AbstractResourceImageAction {

    /** 処理から除外された名前のリスト */
    ArrayList<String> mExcludedNameList = new ArrayList<String>();
	
	/**
	 * コンストラクタ
	 * 
	 * @param aPanel
	 * @param aAuthKey
	 */
	public DefaultResourceMediaTplAction(AbstractImpManagerPanel aPanel, AuthorizationKey aAuthKey) {
		super(aPanel, aAuthKey);
        // Starts disabled; with the overridden setEnabled, false stays false whatever the
        // selection.
        setEnabled(false);
	}

	/**
	 * コンストラクタ
	 * 
	 * @param aPanel
	 * @param aAuthKey
	 * @param aTestId
	 */
	public DefaultResourceMediaTplAction(AbstractImpManagerPanel aPanel, AuthorizationKey aAuthKey, String aTestId) {
		super(aPanel, aAuthKey, aTestId);
        setEnabled(false);
	}
	
    /**
     * {@inheritDoc}
     */
    public void actionPerformed(ActionEvent e) {
        // Holds the update manager's lock object for the whole run, so other code synchronizing on
        // that object waits until polling has been resumed and the end has been logged.
        synchronized (getTargetDirectoryPanel().getUpdateManager().getLockObj()) {
            LoggerHolder.getLogger().notice(new LogMessage(
                    "-- begin --","actionPerformed(ActionEvent)",getClassName()));
            // ディレクトリパネルのポーリングを一時停止
            getDirectoryBasePanel().suspendPolling();
            // Runs while polling is suspended; setDefaultCommand builds the arguments, starts the
            // response thread and the watcher, and may write the operation log before returning.
            setDefaultCommand();
            // ディレクトリパネルのポーリングを再開
            getDirectoryBasePanel().resumePolling();
            LoggerHolder.getLogger().notice(new LogMessage(
                    "-- end --","actionPerformed(ActionEvent)",getClassName()));
        }
    }
	
    /**
     * コマンド設定
     */
    protected void setDefaultCommand() {
        // ラベル設定
        final String theProcessName = 
        	 getLangResource().getProperty("word.MediaTplDefaultSetting");
        // ウォッチャー作成
        final DefaultJobResponseWatcher theWatcher = 
        	new DefaultJobResponseWatcher(getWindowAncestor(), theProcessName);
        // 終了時の処理を設定
        theWatcher.setFinalAction(new FinalAction() {
            // Set as the watcher's final action; it reads mExcludedNameList, the same list object
            // placed last in the argument list handed to the response.
            public void actionFinal() {
                // 終了時の処理
                theWatcher.getProgressDialog().getDialog().setSize(0, 0);
                // 終了時、処理が抑制されたデータが存在した場合は画面表示
                if (mExcludedNameList.size() > 0) {
                    // Builds the detail text with one excluded name per line.
                    StringBuilder theBuff = new StringBuilder();
                    for (String theName : mExcludedNameList) {
                        theBuff.append(theName);
                        theBuff.append("\n");
                    }
                    
                    // Drops the trailing newline; the size check guarantees at least one, so for
                    // names A and B the text A\nB\n becomes A\nB.
                    theBuff.delete(theBuff.length() - 1, theBuff.length());

                    // 処理結果ダイアログ作成            
                    ResponseResultDialog dlg = new ResponseResultDialog(
                            getPanel(),
                            theProcessName,
                            2);
                    // The message comes from msg.war.NotProcessedDataExists, and the joined names
                    // fill the detail area.
                    dlg.getLblMessage().setText(
                    		getLangResource().getProperty("msg.war.NotProcessedDataExists"));
                    dlg.getTxtDetail().setText(theBuff.toString());
                    dlg.show();
                }
            }
        });
        // The progress bar is switched to determinate mode, the completion dialog is suppressed
        // and no cancel button is offered for this run.
        theWatcher.getProgressDialog().getProgressBar().setIndeterminate(false);
        
        // 完了ダイアログを非表示に設定
        theWatcher.setShowDialogInCompletedAndHasDetail(false);
        // キャンセルボタンを非表示に設定
        theWatcher.getProgressDialog().getBtnCancel().setVisible(false);
        // 引数のリスト作成
        List<Object> theArgumentList = new ArrayList<Object>();
        // Arguments go in at fixed positions: 0 directory image manager, 1 update manager, 2
        // target URL as a string, 3 target image, 4 default list, 5 excluded-name list. Reordering
        // them changes what the response receives at each index.
        theArgumentList.add(getTargetDirectoryPanel().getDirectoryImageManager());
        theArgumentList.add(getTargetDirectoryPanel().getUpdateManager());
        theArgumentList.add(getTargetDirectoryPanel().getTargetURL().toString());
        
        // 対象のリソースイメージ作成
        ResourceImage theTarget = getTargetResourceImage();
        // The target comes from getTargetResourceImage, which yields null unless exactly one valid
        // row is selected.
        theArgumentList.add(theTarget);
        
        // 同じ作業形態のデフォルトのリストの取得
        ArrayList<ResourceImage> theDefaultResourceImageList = getTragetDefaultResourceImage();

        // In both branches the target is appended after the existing same-work-style defaults, so
        // the last element of the list is the image to make default.
        if (theDefaultResourceImageList != null) {
            theDefaultResourceImageList.add(theTarget);
            theArgumentList.add(theDefaultResourceImageList);
        } else {
            ArrayList<ResourceImage> theNewDefaultResourceImageList = new ArrayList<ResourceImage>();
            theNewDefaultResourceImageList.add(theTarget);
            theArgumentList.add(theNewDefaultResourceImageList);
        }

        // Cleared before each run so names excluded by an earlier run are not shown again; the
        // same list instance is then given to the response.
        mExcludedNameList.clear();
        theArgumentList.add(mExcludedNameList);
        
        // レスポンス作成
        AbstractResourceImageOperationResponse theResponse = createResponse();
        // createResponse builds a new ResourceImageSetDefaultResponse on each call, so each run
        // has its own response object.
        theResponse.setArgumentList(theArgumentList);
        
        // レスポンススレッド開始
        new Thread(theResponse).start();

        // ウォッチャのレスポンス設定
        theWatcher.setResponse(theResponse);
        
        // ウォッチャー開始
        theWatcher.start();
        
        // 除外されたデータがなければオペレーションログの出力
        if (mExcludedNameList.size() == 0) {
            // The log entry is written only if mExcludedNameList is empty when this line runs, and
            // it records just the target's name.
            writeOperationLog("Plate/Sheet Template", "eqlog.MediaTemplate.DefaultSetting", new String[]{theTarget.getName()}, "set default plate/sheet template");
        }
    }
    
	/**
	 * {@inheritDoc}
	 */
    @Override
    protected AbstractResourceImageOperationResponse createResponse() {
        return new ResourceImageSetDefaultResponse();
    }
    
	/**
	 * {@inheritDoc}
	 */
    @Override
    protected LangResource getLangResource() {
        return LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getClassName() {
        return DefaultResourceMediaTplAction.class.getSimpleName();
    }
    
    /**
     * コンポーネントの使用可能／使用不可を設定します
     * @param enabled
     */
    public void setEnabled(boolean enabled) {
        // Enabled only when the flag is true, the panel is not editing an imposition, and
        // enabled() accepts the current selection.
        super.setEnabled(enabled && !isEditImposition() && enabled());
    }
    
    /**
     * 処理の実行の可否
     * @return true であれば有効
     */
    protected boolean enabled() {
    	// Starts false and stays false when there is no directory panel or no single selected
    	// target.
    	boolean result = false;
    	
        // 選択されたディレクトリを取得(画像一覧画像が選択されていない場合、nullを返す)
        final AbstractDirectoryPanel thePanel = getTargetDirectoryPanel();
        
        if (thePanel != null) {
            // 対象のリソースイメージを取得
            ResourceImage theTarget = getTargetResourceImage();
                
            if (theTarget != null) {
                // 対象のデフォルトを取得
                String theTargetDefaultValue = (String) theTarget.getOptionData().get("Default");
                
                // A target whose Default option is missing or is exactly the string false can be
                // made default.
                if ((theTargetDefaultValue == null) || theTargetDefaultValue.equals(Boolean.toString(false))) { 
                	result = true;
                } else {
                    // 同じ作業形態のデフォルトを取得
                    ArrayList<ResourceImage> theDefaultResourceImageList = getTragetDefaultResourceImage();
                    // Otherwise, for example when Default is true, the action stays enabled only
                    // if another image of the same WorkStyle is also default. A target marked true
                    // beside one other true template of its work style gives a list of one and
                    // enables the action, while a lone default gives an empty list and disables
                    // it.
                    if ((theDefaultResourceImageList != null) && (theDefaultResourceImageList.size() != 0)) {
                    	result = true;
                    }
                }
            }
        }
        
        return result;
    }

    /**
     * 対象のリソースイメージを取得します 
     * @return 対象のリソースイメージ
     */
    protected ResourceImage getTargetResourceImage() {
        // デフォルトになる対象を取得
        ResourceImage theResourceImage = null;
        
        // ディレクトリパネルの取得
        final AbstractDirectoryPanel thePanel = getTargetDirectoryPanel();
        // Each nested check leaves the result null when the panel, table, model or model list is
        // missing.
        if (thePanel != null) {

            // テーブルの取得
            final JXTableEx theTable = thePanel.getTable();
            
            if (theTable != null) {
                // モデルの取得
                AbstractResourceImageTableModel theModel = 
                        (AbstractResourceImageTableModel)theTable.getModel();
                
                if (theModel != null) {
                    // リソースイメージのリストを取得
                    final ArrayList<ResourceImage> theResourceImageList = theModel.getResourceImage();
                    
                    if (theResourceImageList != null) {
                        // テーブル上の選択された行を取得
                        int[] theRows = theTable.getSelectedRows();
                        
                        // Only a single selected row yields a target. The view index is
                        // bounds-checked, converted to a model index because the table may be
                        // sorted, and checked again, so view row 2 that maps to model row 0
                        // returns list element 0.
                        if (theRows.length == 1) {
                            // ソートされている可能性もあるので、TableModelでの正しい位置を取得しなおす
                            if (theResourceImageList.size() > theRows[0]) {
                                
                                // ModelでのIndexを取得
                                int modelIndex = theTable.convertRowIndexToModel(theRows[0]);
    
                                // サイズの確認
                                if (theResourceImageList.size() > modelIndex) {
                                    
                                    // 指定されたリソースイメージを取得する
                                    theResourceImage = theResourceImageList.get(modelIndex);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Returns null whenever any of the checks fails.
        return theResourceImage;
    }
    
    /**
     * 同じ作業形態の、デフォルトのリソースリスト取得します
     * @return 同じ作業形態の、デフォルトのリソースリスト
     */
    protected ArrayList<ResourceImage> getTragetDefaultResourceImage() {
        
        // デフォルトの取得
        ArrayList<ResourceImage> theResourceImageList = new ArrayList<ResourceImage>();
        if (theResourceImageList != null) {

            // 対象のリソースイメージを取得
            ResourceImage theTarget = getTargetResourceImage();
            // The returned list is never null; it stays empty when there is no target, the target
            // has no name, or the target lacks WorkStyle or MediaUnit.
            if (theTarget !=null) {
                // 対象の名前を取得
                String theTargetName = theTarget.getName();
                
                if (theTargetName != null) {
                    
                    // 対象の作業形態を取得
                    String theTargetWorkStyle = (String) theTarget.getOptionData().get("WorkStyle");
            
                    // 対象のメディア単位を取得
                    String theTargetMediaUnit = (String) theTarget.getOptionData().get("MediaUnit");
            
                    // Both WorkStyle and MediaUnit must be present on the target, but only
                    // WorkStyle is compared with the other images below.
                    if ((theTargetWorkStyle != null) && (theTargetMediaUnit != null)) {
            
                        // ディレクトリパネルの取得
                        final AbstractDirectoryPanel thePanel = getTargetDirectoryPanel();
                        if (thePanel != null) {
                
                            // テーブルの取得
                            final JTable theTable = thePanel.getTable();
                            
                            if (theTable != null) {
                                // モデルの取得
                                MediaTplTableModel theModel = (MediaTplTableModel) theTable.getModel();
                                
                                if (theModel != null) {
                                    // リソースイメージ一覧の取得
                                    ArrayList<ResourceImage> theResourceImages = theModel.getResourceImage();
                                    // Scans every model row, skipping null images, null names and
                                    // the target itself, matched by name equality.
                                    if (theResourceImages != null) {
                                        
                                        // サイズの取得
                                        final int theSize = theResourceImages.size();
                                        // リストに登録
                                        for (int i = 0; i < theSize; i++) {
                                            
                                            // リソースイメージを取得
                                            ResourceImage theResourceImage = theResourceImages.get(i);
                                            
                                            // nullチェック
                                            if (theResourceImage != null) {
                                                // 対象以外の名前を取得
                                                String theName = theResourceImage.getName();
                                                
                                                // nullチェック
                                                if (theName != null) {
                                                    // 自分自身にはデフォルトは設定できないので除外
                                                    if (!theName.equals(theTargetName)) {
                                
                                                        // 現在のリソースイメージの作業形態を取得
                                                        String theWorkStyle = (String) theResourceImage.getOptionData().get("WorkStyle");

                                                        // 現在のリソースイメージのメディア単位を取得
                                                        String theMediaUnit = (String) theResourceImage.getOptionData().get("MediaUnit");

                                                        // nullチェック
                                                        if ((theWorkStyle != null) && (theMediaUnit != null)) {
                                                            // 作業形態が同じの場合のみ対象リストに登録
                                                            if (theTargetWorkStyle.equals(theWorkStyle)) {
                                                                // デフォルトのチェック
                                                                String theDefaultValue = (String) theResourceImage.getOptionData().get("Default");
                                                                // An image is added only when its WorkStyle equals
                                                                // the target's and its Default option is exactly the
                                                                // string true; its MediaUnit only has to be
                                                                // non-null.
                                                                if ((theDefaultValue != null) && theDefaultValue.equals(Boolean.toString(true))) {
                                                                    // リストに登録
                                                                    theResourceImageList.add(theResourceImage);
                                                                 }
                                                             }
                                                        }                                                        
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Entries follow the model list order; the list is empty when no other default shares the
        // target's work style.
        return theResourceImageList;
    }
    
    /**
     * リソースの見本が編集中のとき、trueを返す。
     * 
     * @return　リソースの見本が編集中のとき、trueを返す。
     */
    protected boolean isEditImposition() {
        boolean result = false;
        
        // The cast requires the panel to be a MediaTplManagerPanel; a null panel leaves the result
        // false.
        MediaTplManagerPanel iPanel = (MediaTplManagerPanel) getPanel();
        if (iPanel != null) {
            result = iPanel.isEditImposition();
        }
        
        return result;
    }
}
