/*
 * Copies the resource images selected in a directory panel, asking for a destination name for each
 * one through a copy-name dialog. actionPerformed holds the update manager's lock and suspends
 * polling around copyResourceImage, which walks the selection. For each item it copies it, skips
 * it, cancels, or on copy all hands the remaining items to copyAll, which generates their names
 * without asking. Each batch goes to copyCommand, which hands an argument list to a response run
 * on its own thread while a watcher shows progress, then deletes the temporary folder. The names
 * that were copied are collected in mListForSelection and selected at the end.
 */
package jp.co.pelvalix.equios.ui.feature.pmngdialog.action;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.ui.common.bean.dialog.CopyNameInputDialog;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.bean.dialog.ResponseResultDialog;
import jp.co.pelvalix.equios.ui.common.util.NameUtilities;
import jp.co.pelvalix.equios.ui.common.util.ResourceNameCheckUtil;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.common.util.responsewatcher.DefaultJobResponseWatcher;
import jp.co.pelvalix.equios.ui.common.util.responsewatcher.FinalAction;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.AbstractDirectoryPanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.dialog.AbstractDirectoryManagerPanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.AbstractResourceImageOperationResponse;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;
import jp.co.pelvalix.swc.util.FileOperation;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * <p>ResourceImageをコピーするAction基底クラスです。</p>
 *
 */
public abstract class AbstractCopyResourceImageAction extends AbstractResourceImageAction {

	/**
	 * Holds the destination names produced during one copy run. It is reset at the start of
	 * copyResourceImage, filled by both the single-copy and copy-all paths, and used to select the
	 * new rows afterwards.
	 */
	private ArrayList<String> mListForSelection = new ArrayList<String>();

	/**
	 * <p>インスタンスを構築します。</p>
	 * 
	 * @param inPanel このActionが登録されるパネル
	 * @param inKey 权限区分设定Key
	 */
	public AbstractCopyResourceImageAction(AbstractDirectoryManagerPanel inPanel, AuthorizationKey inKey) {
		super(inPanel, inKey);
		
		setEnabled(false);
	}
	
	/**
	 * <p>インスタンスを構築します。</p>
	 * 
	 * @param inPanel このActionが登録されるパネル
	 * @param inKey 权限区分设定Key
	 * @param inLangKey メッセージ用接頭辞
	 */
	public AbstractCopyResourceImageAction(AbstractDirectoryManagerPanel inPanel, AuthorizationKey inKey, String inLangKey) {
		super(inPanel, inKey, inLangKey);
		
		setEnabled(false);
	}
	
	
	@Override
	public void actionPerformed(ActionEvent ev) {
		// The whole copy flow runs under the target panel's update-manager lock, with polling
		// suspended until copyResourceImage returns.
		synchronized(getTargetDirectoryPanel().getUpdateManager().getLockObj()) {
			LoggerHolder.getLogger().notice(
					new LogMessage("-- begin --", "actionPerformed(ActionEvent)", getClassName()));

			getDirectoryBasePanel().suspendPolling();

			copyResourceImage();

			getDirectoryBasePanel().resumePolling();
			
			LoggerHolder.getLogger().notice(
					new LogMessage("-- end --", "actionPerformed(ActionEvent)", getClassName()));
		}
	}
	
	/**
	 * <p>名前の最大バイト数を取得する</p>
	 * 
	 * @return 名前の最大バイト数 
	 */
	abstract protected int getMaxByteLengthOfName();

	/**
	 * <p>一時フォルダのパスを取得する</p>
	 * 
	 * @return 一時フォルダのパス
	 */
	abstract protected String getTempFolderPath();
	
	/**
	 * <p>ResourceImageをコピーするフロー制御のメソッドです。</p>
	 * 
	 */
	protected void copyResourceImage() {
		mListForSelection = new ArrayList<String>();
		
		ArrayList<String> listSrc = new ArrayList<String>();

		// Source and destination are the same panel's URL unless a subclass overrides
		// getCopyTargetPanel.
		String srcURL = getTargetDirectoryPanel().getTargetURL().toString();
		String distURL = getCopyTargetPanel().getTargetURL().toString();

		ArrayList<ResourceImage> listDpris = getSelectedResourceImage();

		// リソース名を取得
		for (ResourceImage rsrc : listDpris) {
			listSrc.add(rsrc.getName());
		}

		// ダイアログで使うデータ
		String retName = null;
		// retCode holds the last dialog answer: -1 before any, 0 copy this item, 1 copy all, 2
		// skip, 3 cancel. checkCode is 1 after a rejected name, so the same item is shown again.
		int retCode = -1;
		int checkCode = 0;
		
		for( int index = 0 ; index < listSrc.size() ; index++ ){
			// The third argument is true only when several images are selected and this is not the
			// last one. With 3 selected it is true for indexes 0 and 1 and false for 2.
			CopyNameInputDialog dlg = new CopyNameInputDialog(
					getPanel(), getLangResource().getProperty("word.Copy"),
					listDpris.size() > 1 && index != listDpris.size() - 1,getMaxByteLengthOfName());
			String strCopyName = null;
			
			ArrayList<String> listMaster = getResourceImageNames();
			
			if( checkCode == 0 ){
				// 名前チェックでエラーになっていない場合
				strCopyName = NameUtilities.createCopyName(listSrc.get(index), listMaster);

				// create copy　の場合、登録できないリソース名になってしまうケースがある。
				// strCopyNameをgetMaxByteLengthOfNameByteで取得した桁数にする。
				//（文字列分割時、文字単位になっているため、この文字列の長さがgetMaxByteLengthOfNameByteを満たしていればよい。）
				int iLen = strCopyName.length();
				// Cuts the proposed name to the longest prefix whose default-charset bytes fit
				// getMaxByteLengthOfName(). With a limit of 10 and an ASCII name of 12 characters,
				// cLen 11 gives 11 bytes, so the name becomes its first 10 characters. With 3-byte
				// characters it becomes the first 3 characters, because 4 characters would take 12
				// bytes. A name already within the limit is left whole.
				for( int cLen = 0; cLen <= iLen ; cLen ++){
					if(strCopyName.substring(0, cLen).getBytes().length > getMaxByteLengthOfName()){
						strCopyName = strCopyName.substring(0, cLen-1);
						break;
					}
				}
			}
			else{
				// After a rejected name, the text the user typed is offered again for editing
				// instead of a fresh copy name.
				strCopyName = retName;
			}
			
			dlg.getTxtSourceName().setText(listSrc.get(index));
			dlg.getTxtName().setText(strCopyName);

			// retCode can only be 1 here after a rejected copy-all name, and then checkCode is 1.
			// So in practice the dialog is shown on every pass.
			boolean tmpContFlg = (1 == retCode && checkCode == 0);
			if( 1 == retCode ){
				if(!tmpContFlg ){
					retCode = dlg.show();
					retName = dlg.getTxtName().getText();
				}
			} else {
				retCode = dlg.show();
				retName = dlg.getTxtName().getText();
			}
			
			// Skip clears the error state and moves to the next image. Cancel leaves the loop, and
			// copies already run stay done.
			if( 2 == retCode){
				// Skip.
				checkCode = 0;
				LoggerHolder.getLogger().notice(
						new LogMessage("SKIP " + retName, "copy()", getClassName()));
				continue;
			}
			else if( 3 == retCode ){
				// Cancel.
				break;
			}
			
			ArrayList<String> listAllData = getResourceImageNames();
			
			// A rejected name shows an error dialog and steps index back so the same image comes
			// up again with the rejected text.
			if((0 == retCode || (1 == retCode && retName != null)) && !checkName(retName,listAllData,true) ){
				index--;
				checkCode = 1;
				continue;
			}

			// Copy all.
			if( 1 == retCode ){
				// The current image with the typed name starts the batch. Adding retName to
				// listAllData keeps the generated names in copyAll from reusing it.
				ArrayList<String> lstSrc_All = new ArrayList<String>();
				ArrayList<String> lstDis_All = new ArrayList<String>();
				listAllData.add(retName);
				lstSrc_All.add(listSrc.get(index));
				lstDis_All.add(retName);
				
				copyAll(index + 1, listSrc, listAllData, lstSrc_All, lstDis_All, srcURL, distURL);
				mListForSelection.add(retName);
				LoggerHolder.getLogger().notice(
						new LogMessage("Copy all from " + retName, "copy()", getClassName()));
				break;
			}
			else if( 0 == retCode ) {
				// A single copy gets an empty exclusion list, so no warning about unprocessed data
				// follows.
				ArrayList<String> lstSrc = new ArrayList<String>();
				ArrayList<String> lstDis = new ArrayList<String>();
				ArrayList<String> lstUnus = new ArrayList<String>();

				lstSrc.add(listSrc.get(index));
				lstDis.add(retName);
				copyCommand(srcURL, distURL, lstSrc, lstDis, lstUnus);
				
				mListForSelection.add(retName);
				checkCode = 0;
			}
			else{
				//何もしない
			}
		}
		

		// The table selection is replaced only when at least one name was queued. A cancel on the
		// first item leaves the selection unchanged.
		if( mListForSelection.size() > 0) {
			getTargetDirectoryPanel().getTable().clearSelection();
			setSelectedResourceImage(mListForSelection, true);
		}
	}

	/**
	 * <p>ResourceImageをコピーするコントローラを指定して実行します。</p>
	 * 
	 * @param inListAllData 一覧
	 * @param lstSrc コピー元
	 * @param lstDis コピー先
	 */

	private void copyAll(int index,
			ArrayList<String> inListSrc, ArrayList<String> inListAllData,
			ArrayList<String> lstSrc,ArrayList<String> lstDis,String srcURL,
			String distURL) {

		ArrayList<String> lstUnus = new ArrayList<String>();
		// Each remaining image gets a generated name checked silently against inListAllData. A
		// failing one is recorded as "source >>> name" for the warning and left out. Accepted
		// names are added to inListAllData so later generated names avoid them.
		for( int i = index ; i < inListSrc.size(); i++ ) {

			String tmpDName = NameUtilities.createCopyName(inListSrc.get(i), inListAllData);
			
			if( !checkName( tmpDName, inListAllData,false ) ){
				lstUnus.add(inListSrc.get(i) + " >>> " + tmpDName);
				continue;
			}
			
			lstSrc.add(inListSrc.get(i));
			lstDis.add(tmpDName);
			inListAllData.add(tmpDName);
			// コピー時に選択状態にしておく
			mListForSelection.add(tmpDName);
		}
		
		// The whole batch, including the first pair added by the caller, goes to a single
		// copyCommand call.
		copyCommand(srcURL, distURL, lstSrc, lstDis, lstUnus);
	}
	

	/**
	 * <p>ResourceImageをコピーするコントローラを指定して実行します。</p>
	 * 
	 * @param inSrcURL コピー元パス
	 * @param inDestURL コピー先パス
	 * @param inSrcFilename コピー元ファイルパス
	 * @param inDestFilename コピー先ファイルパス
	 * @param inExcludedNameList 警告対象とするパス
	 */
	protected void copyCommand(String inSrcURL, String inDestURL, 
			ArrayList<String> inSrcFilename, ArrayList<String> inDestFilename, ArrayList<String> inExcludedNameList) {

		/** 処理名(ウィンドウタイトル用) */
		final String progressName = getLangResource().getProperty("word.Copy");

//		操作中ダイアログを表示する。
		final DefaultJobResponseWatcher theWatcher = new DefaultJobResponseWatcher(getWindowAncestor(), progressName);
		// 状態取得完了時のアクション登録
		theWatcher.setFinalAction(new FinalAction(){
			@Override
			public void actionFinal() {
				theWatcher.getProgressDialog().getDialog().setSize(0, 0);
				// Excluded items are listed one per line in a warning dialog. Because the list is
				// non-empty there, at least one trailing newline exists for the delete to remove.
				if(inExcludedNameList.size() > 0){
					// 処理されないデータが存在します
				    StringBuilder strNot = new StringBuilder();
				    for (String name : inExcludedNameList){
				        strNot.append(name);
				        strNot.append("\n");
				    }
				    //一番後ろの改行の削除
				    strNot.delete(strNot.length()-1, strNot.length());
				    
				    ResponseResultDialog detailDlg = new ResponseResultDialog(getPanel(), progressName, 2);
					detailDlg.getLblMessage().setText(getLangResource().getProperty("msg.war.NotProcessedDataExists"));
					detailDlg.getTxtDetail().setText(strNot.toString());
					detailDlg.show();
				}
			};
		});
		// The cancel button is set visible only when more than one image is being copied.
		theWatcher.getProgressDialog().getProgressBar().setIndeterminate(false);
		// 完了時にダイアログを出力しない
		theWatcher.setShowDialogInCompletedAndHasDetail(false);
		// キャンセルボタンの描画
		theWatcher.getProgressDialog().getBtnCancel().setVisible(inSrcFilename.size() > 1);

		String temporaryFolderPath = getTempFolderPath();

		//監視対象情報の作成
		List<Object> argumentList = new ArrayList<Object>();
		// The entries go into the list in this fixed order and reach the response through
		// setArgumentList, so inserting or moving one changes what the response receives.
		argumentList.add(getCopyTargetPanel().getDirectoryImageManager());
		argumentList.add(getCopyTargetPanel().getUpdateManager());
		argumentList.add(inSrcURL);
		argumentList.add(inDestURL);
		argumentList.add(inSrcFilename);
		argumentList.add(inDestFilename);
		argumentList.add(inExcludedNameList);
		argumentList.add(temporaryFolderPath);

		AbstractResourceImageOperationResponse response = createResponse();
		response.setArgumentList(argumentList);
		
		// Logs one source and destination pair per copied image before the copy thread starts.
		writeOperationLog(inSrcFilename,inDestFilename);

		// The response runs on its own thread. After theWatcher.start() returns, the temporary
		// folder is deleted and the response status decides the log messages.
		new Thread(response).start();

		//watcher 処理項目を設定
		theWatcher.setResponse(response);

		//watcher 開始
		theWatcher.start();

		// 一時作業用フォルダを削除する
		FileOperation.DeleteDirectory(temporaryFolderPath);

		// A cancel or any excluded name is logged as a partial copy, and the final status is
		// logged in every case.
		if(JobResponseInterface.Status.CANCELED.equals(response.getStatus()) || inExcludedNameList.size() > 0) {
			// Not all the selected Objects. is copied. 
			LoggerHolder.getLogger().notice(
					new LogMessage("Not all the selected ResourceImage copied.", 
					"copyCommand(String,String.ArrayList,ArrayList,ArrayList)", getClassName()));
		}
		LoggerHolder.getLogger().notice(
				new LogMessage(response.getStatus().toString(), 
						"copyCommand(String,String,ArrayList,ArrayList,ArrayList)", getClassName()));
	}
	
	
	/**
	 * <p>名前をチェックします。</p>
	 * 
	 * @param inTxtName チェックする名前
	 * @param inListAllData 既存の名前の一覧
	 * @param flg エラー時にダイアログを表示するかどうか
	 * @return 問題が無ければtrue
	 */
	private boolean checkName(String inTxtName, ArrayList<String> inListAllData, boolean flg){
		// A null message means the name passed the check. flg shows the error dialog for names the
		// user typed and stays silent for names generated in copyAll.
		String message = ResourceNameCheckUtil.checkResourceName(inTxtName, inListAllData, getMaxByteLengthOfName());
		
		if( message != null ) {
			if(flg) {
				JOptionPaneEx.showExDialog(
						getPanel(),message,
						JOptionPane.ERROR_MESSAGE,JOptionPane.DEFAULT_OPTION,
						getLangResource().getProperty("word.Error"),false,false,
						JOptionPaneEx.TEXT_OK,null);
			}

			return false;
		}
		
		return true;
	}
	
	
	/**
	 * <p>コピー先ディレクトリパネルを返します。</p>
	 * 
	 * @return コピー先ディレクトリパネル
	 */
	protected AbstractDirectoryPanel getCopyTargetPanel() {
		// Subclasses can override this to copy into another panel. Its URL, image manager and
		// update manager all feed the copy.
		return getTargetDirectoryPanel();
	}
	
	
	/**
	 * <p>操作ログを出力します。</p>
	 * 
	 * @param inConditionNames コピー元とコピー先の名前のリスト。
	 */
	protected void writeOperationLog(ArrayList<String> inConditionNames) {
		// do nothing.
	}

	/**
	 * <p>コピーの操作ログを出力します。</p>
	 * 
	 * @param inDeploySrcNames コピー元の名前のリスト
	 * @param inDeployDestNames コピー先の名前のリスト
	 */
	private void writeOperationLog(ArrayList<String> inDeploySrcNames, ArrayList<String> inDeployDestNames) {
		// Turns the two parallel lists into one call per copy with a [source, destination] list
		// for the overridable hook. Both lists must have the same length.
		for(int i = 0; i < inDeploySrcNames.size() ; i++){
			ArrayList<String> selectedNames = new ArrayList<String>();
			selectedNames.add(inDeploySrcNames.get(i));
			selectedNames.add(inDeployDestNames.get(i));
			writeOperationLog(selectedNames);
		}
	}

}
