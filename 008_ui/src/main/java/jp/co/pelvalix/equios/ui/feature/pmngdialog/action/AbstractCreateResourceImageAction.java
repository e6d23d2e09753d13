/*
 * Creates a new resource image after asking the user for a name. actionPerformed holds the update
 * manager's lock, recreates the temporary folder and suspends polling around createResourceImage.
 * That flow proposes a name, then loops through showDialog, the duplicate check and createCommand
 * until creation completes or the user cancels. createCommand passes the target managers, URL,
 * names and temporary folder to a response run on its own thread under a progress watcher. The
 * inner ReInputResourceNameDialog lets the user retype a name that clashes with an existing
 * resource, limiting its byte length and rejecting prohibited characters.
 */
package jp.co.pelvalix.equios.ui.feature.pmngdialog.action;

import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.bean.dialog.OptionDialog;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResource;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.NameUtilities;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.common.util.responsewatcher.DefaultJobResponseWatcher;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.dialog.AbstractDirectoryManagerPanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.AbstractResourceImageOperationResponse;
import jp.co.pelvalix.swc.util.ConverterCreater;
import jp.co.pelvalix.swc.util.FileOperation;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 
 * <p>リソースを作る処理を行うActionの基底クラスです。<br>
 * 各リソースによって処理が異なる部分を抽象メソッドとして実装しています。</p>
 *
 */
public abstract class AbstractCreateResourceImageAction extends AbstractResourceImageAction {

	/**
	 * コンストラクタ
	 * 
	 * @param inPanel このActionが登録されるパネル
	 * @param inKey 权限区分设定キー
	 */
	public AbstractCreateResourceImageAction(AbstractDirectoryManagerPanel inPanel, AuthorizationKey inKey){
		super(inPanel, inKey);
		
		setEnabled(false);
	}
	
	/**
	 * コンストラクタ
	 * 
	 * @param inPanel このActionが登録されるパネル
	 * @param inKey 权限区分设定キー
	 * @param inLangKey メッセージ用接頭辞
	 */
	public AbstractCreateResourceImageAction(AbstractDirectoryManagerPanel inPanel, AuthorizationKey inKey, String inLangKey){
		super(inPanel, inKey, inLangKey);
		
		setEnabled(false);
	}
	
	@Override
	public void actionPerformed(ActionEvent ev) {
		// The lock is held for the whole flow, including every dialog, so it is only released once
		// createResourceImage returns.
		synchronized(getTargetDirectoryPanel().getUpdateManager().getLockObj()) {
			LoggerHolder.getLogger().notice(
					new LogMessage("-- begin --", "actionPerformed(ActionEvent)", getClassName()));

			// 一時作業用フォルダを作成する
			FileOperation.DeleteDirectory(getTemporaryFolderPath());
			// Deleting and then recreating the folder gives each run an empty temporary folder.
			FileOperation.MakeDirs(getTemporaryFolderPath());

			getDirectoryBasePanel().suspendPolling();

			createResourceImage();

			getDirectoryBasePanel().resumePolling();
			
			
			LoggerHolder.getLogger().notice(
					new LogMessage("-- end --", "actionPerformed(ActionEvent)", getClassName()));
		}
	}
	
	/**
	 * <p>関連ファイルをひと括りにしたリソース名の取得
	 * 関連ファイルをひと括りにして、新規のリソース名を作成する。
	 * 
	 * @return 新規のリソース名
	 */
	abstract protected String getNewName();
	
	/**
	 * <p>一時作業用フォルダパスを取得する。</p>
	 * 
	 * @return 一時作業用フォルダパス
	 */
	abstract protected String getTemporaryFolderPath();
	
	/**
	 * <p>ダイアログを表示し、リソース名を決定する。</p>
	 * 
	 * @param candidateFolderName 推奨時対象名
	 * @param inIsSecondModal 2度目のModalかどうか
	 * @return 入力した新規リソース名、キャンセルの場合null
	 */
	abstract protected String showDialog(String candidateFolderName, boolean inIsSecondModal);
	/**
	 * 作成完了後にダイアログを破棄する。
	 */
	protected void disposeDialog(){
		// 何もしない
	};
	
	/**
	 * 新規リソースを作成するフロー制御。
	 * 
	 */
	protected void createResourceImage() {
		// Stays false for the first dialog and becomes true after a failed create, so showDialog
		// knows the dialog is a repeat.
		boolean inIsSecondModal = false;
		
		// リソースイメージ影像の作成。
		ArrayList<String> lstAllData = getResourceImageNames();
		// createNewName receives getNewName() and the current names to build the first suggested
		// name.
		String candidateFolderName = NameUtilities.createNewName(getNewName(), lstAllData);
		
		// ユーザに見せるダイアログの表示に必要な文字列
		String inputName;
		// The loop ends only on a successful create (break) or a cancel (return). The cancel paths
		// return without deleting the temporary folder or calling disposeDialog.
		while (true) {
			inputName = showDialog(candidateFolderName, inIsSecondModal);
			
			// 入力された名前が無い場合ダイアログを終える
			if (inputName == null) {
				LoggerHolder.getLogger().notice(
						new LogMessage("Canceled to create a ResourceImage.", "createResourceImage()", getClassName()));
				
				return;
			}
			else {
				// 既に同じ名前のデータがあるかを調べる。
				String confirmedName = checkSameResourceName(inputName);
				
				// 処理を抜ける
				if (null == confirmedName) {
					LoggerHolder.getLogger().notice(
							new LogMessage("Canceled to create a ResourceImage.", "createResourceImage()", getClassName()));
					return;
				}
				
				// confirmedName is the unique name after any re-entry, while inputName is what the
				// user first typed. Both are passed to the response.
				boolean isSucess = createCommand(confirmedName,inputName);
				if (isSucess){
					break;
				}
				
				// On failure the dialog is shown again as a second modal, prefilled with the last
				// confirmed name.
				inIsSecondModal = true;
				candidateFolderName = confirmedName;
			}
		}
		
		// 一時作業用フォルダを削除する
		FileOperation.DeleteDirectory(getTemporaryFolderPath());
		
		disposeDialog();
	}

	/**
	 * <p>メニュー操作に対応したコントローラの起動</p>
	 * <p>動かしているクラスの中で{@link AbstractCreateResourceImageAction#createResourceImage()}から呼び出されている。</p>
	 * @param confirmedName 確定したリソース名
	 * @param inputName ユーザーが入力したリソース名
	 * @return 作成が完了した場合true
	 */
	protected boolean createCommand(String confirmedName, String inputName) {
		URL distURL = getTargetDirectoryPanel().getTargetURL();

		final DefaultJobResponseWatcher theWatcher = new DefaultJobResponseWatcher(getWindowAncestor(), 
				getLangResource().getProperty("word.Add"));
		// キャンセルボタン消す
		theWatcher.getProgressDialog().getBtnCancel().setVisible(false);
		// ターゲットを表示
		theWatcher.getProgressDialog().getLblTarget().setText(confirmedName);
		// 初めから０～１００のプログレスバーを出す？
		theWatcher.getProgressDialog().getProgressBar().setIndeterminate(false);
		
		//	---------------------- 以下コマンド実行です。
		// コマンドのコントローラ
		List<Object> argumentList = new ArrayList<Object>();
		// These six entries reach the response in this order through setArgumentList, so the order
		// must match what the response expects.
		argumentList.add(getTargetDirectoryPanel().getDirectoryImageManager());
		argumentList.add(getTargetDirectoryPanel().getUpdateManager());
		argumentList.add(distURL);
		argumentList.add(confirmedName);
		argumentList.add(getTemporaryFolderPath());
		argumentList.add(inputName);

		
		AbstractResourceImageOperationResponse response = createResponse();
		response.setArgumentList(argumentList);

		// The response runs on its own thread while the watcher tracks it. The status is read
		// after theWatcher.start() returns.
		new Thread(response).start();

		theWatcher.setResponse(response);

		// watcher 開始
		theWatcher.start();
		
		// Only COMPLETED counts as success. Any other status, a cancel included, returns false and
		// makes createResourceImage ask again.
		if(JobResponseInterface.Status.COMPLETED.equals(response.getStatus())) {
			// 更新後、新規追加された一覧項目を選択状態にする
			getTargetDirectoryPanel().getTable().clearSelection();
			setSelectedResourceImage(confirmedName, true);

			LoggerHolder.getLogger().notice(
					new LogMessage(response.getStatus().toString(), "createResourceImage()", getClassName()));
			
			return true;
		}else {
			LoggerHolder.getLogger().notice(
					new LogMessage(response.getStatus().toString(), "createResourceImage()", getClassName()));
			return false;
		}
	}
	
	/**
	 * <p>STEP2:同じリソースが無いかを確認する。</p>
	 * <p>動かしているクラスの中で{@link AbstractCreateResourceImageAction#createResourceImage()}から呼び出されている。</p>
	 * @param inUserWriteName ユーザーが入力したリソース名
	 * @return 確定したリソース名、キャンセルされた場合null
	 */
	protected String checkSameResourceName(String inUserWriteName){
		String inputName = inUserWriteName;
		
		// Each clash shows an error, then a re-entry dialog. OK loops back to check the new text,
		// and any other answer returns null. For example, typing an existing name and then
		// entering a free one with OK ends the loop with the free name.
		while ( isExistSameResourceName( inputName ) ){
			// 入力された名前に既に同じ名前のデータが存在した場合、ダイアログ表示(イベントの繰り返し)
			ReInputResourceNameDialog reInputDlg = createReInputResourceNameDialog( inputName );
			OptionDialog.RETURN option = reInputDlg.showDlg();
			if( !OptionDialog.RETURN.OK_YES.equals( option ) ) {
				// キャンセルのときには抜ける
				inputName = null;
				break;
			}
			inputName = reInputDlg.getTxtFileName().getText(); // 再代入
		}
		return inputName;
	}
	
	/**
	 * <p>渡された名前に対する同じ名前のリソースの存在確認をする。</p>
	 * <p>同じ名前のリソースが存在する場合、エラーダイアログを表示しtrueを返す。</p>
	 * <p>同じ名前のリソースが存在しない場合、falseを返す。</p>
	 * @param inUserWriteName ユーザーが入力したリソース名
	 * @return true または false
	 */
	protected boolean isExistSameResourceName( String inUserWriteName ){
		ArrayList<String> list = getResourceImageNames();
		for (String sourceName : list) {
			// Case is ignored, so "Abc" clashes with an existing "abc". The error dialog is shown
			// here, before true is returned.
			if( inUserWriteName.equalsIgnoreCase(sourceName) ){
				JOptionPaneEx.showExDialog(
						getPanel(), getLangResource().getProperty("msg.err.SameDataExisits"),
						JOptionPane.ERROR_MESSAGE,JOptionPane.DEFAULT_OPTION,
						getLangResource().getProperty("word.Error"),false,false,
						"",null);
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * <p>リソース名再入力ダイアログを生成する。</p>
	 * @param inUserWriteName 初期表示するリソース名
	 * @return リソース名再入力ダイアログ
	 */
	private ReInputResourceNameDialog createReInputResourceNameDialog( String inUserWriteName ){
		// in the launcher's frame the dialog has no owner
		ReInputResourceNameDialog reInputDlg = new ReInputResourceNameDialog( getWindowAncestor() instanceof Dialog ? (Dialog)getWindowAncestor() : null );
		// Setting the text fires the document listener, so the OK button starts enabled for a
		// non-empty name.
		reInputDlg.getTxtFileName().setText( inUserWriteName );
		return reInputDlg;
	}
	
	
	/**
	 * <p>リソース名称の再入力（リソースの生成・リネーム時）の為のダイアログ</p>
	 */
	private class ReInputResourceNameDialog extends OptionDialog {

//		メインパネル表示部品
		public JPanel mMainPanel = null;
		public JLabel mLblFileName;
		public JTextField mTxtFileName = null;

		/**
		 * コンストラクタ<br>
		 * リソース名再入力ダイアログを作成します。
		 * 
		 * @param owner
		 *            親ダイアログ
		 */
		public ReInputResourceNameDialog(Dialog owner) {
			super(owner, OptionDialog.OPTION.OK_CANCEL);
			init();
		}
		
		/**
		 * リソース(LangResource)の実体を取得する。
		 */
		private LangResource getResource() {
			// Labels and messages for this dialog come from the pmngdialog resource bundle.
			return LangResourceHolder.getResource("/feature/pmngdialog/pmngdialog.res");
		}
		/**
		 * システムのリソース(SysResource)の実体を取得する
		 * @return システムのリソース
		 */
		private SysResource getSysResource() {
			return SysResourceHolder.getCommonResource();
		}
		
		/**
		 * 初期化する。
		 */
		private void init() {
			// The main panel is set before pack() so the dialog is sized to fit the label and
			// field.
			setMain(getMainPanel());
			pack();
			setLocationRelativeTo(getOwner());
			setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
			setResizable(false);
			setTitle(getResource().getProperty("word.Rename"));
		}
	
	
		/**
		 * メインパネルを構築して返却する。
		 * @return メインパネル
		 */
		public JPanel getMainPanel() {
			// The panel is built on first call and reused afterwards.
			if (mMainPanel == null) {
				mMainPanel = new JPanel();
				mMainPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
				mMainPanel.add(getLblFileName());
				mMainPanel.add(getTxtFileName());
				mMainPanel.setOpaque(true);
			}
			return mMainPanel;
		}
	
		
		/**
		 * リソース名称のラベルを設定する。
		 * @return ラベル
		 */
		public JLabel getLblFileName() {
			if( mLblFileName == null ){
				mLblFileName = new JLabel();
				mLblFileName.setText(getResource().getPropertyAddColon("word.Name"));
			}
			return mLblFileName;
		}
	
		/**
		 * リソース名称の入力フィールドを設定する。
		 * @return 入力フィールド
		 */
		public JTextField getTxtFileName() {
			if( mTxtFileName == null ){
				// Typing and pasting both pass through replaceSelection. The byte limit counts the
				// current text plus the insert, less any selection being replaced. An
				// insert over the limit is dropped entirely, not truncated. Example: with limit
				// 10, text of 8 bytes plus a 3-byte paste gives 11, so nothing is inserted.
				mTxtFileName = new JTextField(45){
					@Override
					public void replaceSelection(String inText) {
						// 貼り付け入力制限
						String tmpText = inText;
						// The limit is the system resource value max.byte.length.job.JobName, read
						// on every insert.
						Integer allow_digit = (getSysResource().getPropertyInt("max.byte.length.job.JobName"));
						String allCharVal = getText().substring(0, getSelectionStart()) + inText
								+ getText().substring(getSelectionEnd());
						// 貼り付けを行った際に入力最大文字数を超えている場合
						if (allow_digit < allCharVal.getBytes().length){
							// クリア
							tmpText = "";
						}
						super.replaceSelection(tmpText);
					}
				};
				// Typing, deleting and setText all go through the document, so OK is disabled
				// exactly while the field is empty.
				mTxtFileName.getDocument().addDocumentListener(new DocumentListener() {
					public void insertUpdate(DocumentEvent e) {check(e);}
					public void removeUpdate(DocumentEvent e) {check(e);}
					public void changedUpdate(DocumentEvent e) {check(e);}
					private void check(DocumentEvent e) {
						if (getTxtFileName().getText().length() == 0) {
							getButtonPanel().getOKYesButton().setEnabled(false);
						}
						else {
							getButtonPanel().getOKYesButton().setEnabled(true);
						}
					}
				});
			}
			return mTxtFileName;
		}
		
	     @Override
		protected boolean canClose(OptionDialog.RETURN ret) {
			// OK closes the dialog only when existsError finds nothing. Any other button closes it
			// only if the user answers Yes (0) in a confirmation that defaults to No.
			if(ret == RETURN.OK_YES){
				if( existsError() ){
					return false;
				}
			}
			else{
				if( 0 != JOptionPaneEx.showExDialog(this, getResource().getProperty("msg.inf.ConfirmRenameCancel"),
						JOptionPane.INFORMATION_MESSAGE, JOptionPane.YES_NO_OPTION,
						getResource().getProperty("word.Confirmation"), false, false, JOptionPaneEx.TEXT_NO, null)){
					return false;
				}
			}
			return true;
		}
	
	     
		/**
		 * エラー処理を担う。<br>
		 * テキストから禁止文字が含まれないかのチェックのみ行う。
		 * <p>１．禁止文字入力チェック<br>
		 * ２．空白・ピリオド入力文字のチェック</p>
		 * @return エラーがあればtrue
		 */
		private boolean existsError(){
			// Prohibited characters are checked first and listed in the message. A leading or
			// trailing space or period is checked second, so at most one error dialog appears per
			// attempt.
			String createText = getTxtFileName().getText();
			// 禁止文字が含まれていないかを判定
			if( ConverterCreater.getConverter().contain( createText ) ){
				// 入力文字が禁止文字の場合
				String[] tmpStrList = ConverterCreater.getConverter().getProhibitStrList();
				StringBuffer prohibitStrCodeBuff = new StringBuffer();
				for(int i = 0 ; i < tmpStrList.length; i++){
					prohibitStrCodeBuff.append(tmpStrList[i]);
				}
				// 禁止文字が含まれている為、どの禁止文字があるかを表示
				showError(getResource().getProperty("msg.err.Name.ContainsProhibitedChar") + "( " + prohibitStrCodeBuff.toString() + " )");
				return true;
				
			}
			// Equiosのルールで、リソース名の前後にスペース、ピリオドは禁止。
			// 前後関係で禁止文字かどうかチェック
			if( ConverterCreater.getConverter().checkSpaceOrPeriod( createText ) ){
				showError(getResource().getProperty("msg.err.Name.StartEnd.PriodOrSpace"));
				return true;
			}
			return false;
		}
		
		/**
		 * エラーが発生した場合、ダイアログで告知を担う。
		 */
		private void showError(String inMsg){
	        // The error dialog is owned by this re-entry dialog, so it appears over it.
	        JOptionPaneEx.showExDialog(this,inMsg,
					JOptionPane.ERROR_MESSAGE,JOptionPane.DEFAULT_OPTION,
					getResource().getProperty("word.Error"),false,false,
					null, null);
		}
		
	}
}
