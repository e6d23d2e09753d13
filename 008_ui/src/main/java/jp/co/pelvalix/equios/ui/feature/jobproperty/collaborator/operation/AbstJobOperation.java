/*
 * Base class for one step of the operation bar. It ties a toggle button to a controller that
 * loads, shows and saves one property page. Subclasses supply the action, icons, name, controller
 * and validity. This class builds and caches the button and routes error checks, saving and
 * update-target queries to getCtrl(). initSetting returns a Callable that runs the load sequence
 * in a fixed order and turns any collected loading errors into a single exception.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation;

import java.awt.Color;
import java.awt.Component;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JToggleButton;

import jp.co.pelvalix.equios.ui.common.bean.button.JToggleButtonExAction;
import jp.co.pelvalix.equios.ui.common.bean.dialog.ErrorMessage;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPresetModel;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropertyDialog;

/**
 * Operationバーの各ボタンが持つべき情報の抽象クラス<br/>
 */
public abstract class AbstJobOperation {

	/**
	 * Operationバーの各ボタン
	 */
	protected JToggleButton mButton;
	/**
	 * Operationバーの各ボタンが保持するパネル
	 */
	protected AbstJobPropertyView mPanel;
	/**
	 * Operationバーの各ボタンが属するパネルの親ダイアログ
	 */
	private JobPropertyDialog mDialog;
	/**
	 * Operationバーの各ボタンが属するパネルのコントローラ
	 */
	protected AbstJobPropertyCtrl mCtrl;

	/**
	 * 言語リソース
	 */
	protected LangResource mResource =
		LangResourceHolder.getResource("/feature/jobproperty/jobproperty.res");

	/**
	 * コンストラクタ<br/>
	 *
	 * @param dialog 親ダイアログ
	 */
	public AbstJobOperation(JobPropertyDialog dialog){
		mDialog = dialog;
	}

	/**
	 * Operationバーの各ボタンを取得
	 * @return Operationバーの各ボタン
	 */
	public JToggleButton getButton(){
		// The button is created once; the operation bar adds this same instance to its panel and
		// to its button group.
		if( mButton == null ){
			mButton = new JToggleButtonExAction(
								createAction(),
								false,
								true,
								true,
								false,
								false,
								true);
			mButton.setIcon(getButtonIcon());
			mButton.setSelectedIcon(getSelectedButtonIcon());
			// The filled content area, the focus ring and the default border are all switched off,
			// so the look comes from the two icons, with white text and a 5 px empty margin on
			// every side.
			mButton.setContentAreaFilled(false);
			mButton.setForeground(Color.white);
			mButton.setFocusPainted(false);
			mButton.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		}

		return mButton;
	}

	/**
	 * OperationバーのJobPropertyパネル表示用アクションボタンを取得<br/>
	 *
	 */
	public abstract AbstractAuthorizedAction createAction();

	/**
	 * ボタンへ張り付ける画像の生成
	 * @return ボタンへ張り付ける画像
	 */
	public abstract Icon getButtonIcon();

	/**
	 * ボタンへ張り付ける画像の生成（選択時）
	 * @return ボタンへ張り付ける画像（選択時）
	 */
	public abstract Icon getSelectedButtonIcon();

	/**
	 * JobOperationに対応するパネルの名前(タイトル)取得<br/>
	 *
	 * @return JobOperationに対応するパネルの名前(タイトル)
	 */
	public abstract String getPanelName();

	/**
	 * JobOperationのコントローラ取得<br/>
	 *
	 * @return JobOperationのコントローラ
	 */
	public abstract AbstJobPropertyCtrl getCtrl();

	/**
	 * JobOperationを有効化<br/>
	 *
	 * @return  JobOperationを有効か否か
	 */
	public abstract boolean isValid();

	/**
	 * パネルのGUI座標情報の保存<br/>
	 *
	 */
	public abstract void saveGUIInfo(String guiKey);

	/**
	 * パネルのGUI座標情報の復元<br/>
	 *
	 */
	public abstract void restoreGUIInfo(String guiKey);

	/**
	 * 更新チェック対象コンポーネントのリストをかえす
	 *
	 * @return　更新チェック対象コンポーネントのリスト
	 */
	public abstract List<Component> getUpdateCheckComponentList();

	/**
	 *JobOperationの親ダイアログ取得<br/>
	 *
	 * @return JobOperationの親ダイアログ
	 */
	protected JobPropertyDialog getJobPropertyDialog(){
		return mDialog;
	}

	/**
	 * JobProperty用ErrorMessage一貫チェック<br/>
	 *
	 * @param err JobProperty用ErrorMessage情報
	 */
	public void checkError(ErrorMessage err){
		// Passes the check to the controller, which forwards it to its view; the base view does
		// nothing with it.
		getCtrl().checkError(err);
	}

	/**
	 *オペレーションバーにおける当JobOperationに対応する
	 *アクションキーを取得する
	 */
	public abstract String getActionKey();

	/**
	 * ファイルの読み込みと各GUIコンポーネントへのセットを行う
	 * @return Callbackオブジェクト
	 */
	public Callable<Boolean> initSetting(JobPresetModel model) {
		// Copied into a final local so the anonymous Callable below can read it.
		final JobPresetModel fmodel = model;

		// Nothing runs until the caller invokes call(), so the caller decides when and on which
		// thread loading happens.
		return new Callable<Boolean>(){

			@Override
			public Boolean call() throws Exception{

				//はじめにプロパティ情報の保持オブジェクトにプリセット情報を設定
				getCtrl().setPresetModel(fmodel);
				// Editing is switched off before loadData and setDataToUI run, and it is switched
				// back on only after both succeed.
				getCtrl().setEditableAllItems(false);

				//画面情報設定
		        if (getCtrl().loadData()) {
		            if(getCtrl().setDataToUI()){
		            	// The restored state follows the dialog's isEditable() rather than always
		            	// being true.
		            	getCtrl().setEditableAllItems(
		            			getCtrl().getJobPropertyDialog().isEditable());

		            	getCtrl().getView().getViewComponent().repaint();
		            	// Outcomes: true only when both loadData and setDataToUI succeed. The
		            	// method returns false if setDataToUI fails, or if loadData fails with no
		            	// stored messages. It throws if loadData fails and messages exist. In each
		            	// failure case editing stays off.
		            	return true;
		            }
		        }
		        else {
		        	//ファイルの取得失敗の理由をユーザに通知する
		        	List<String> errMsgList = getCtrl().getErrorMessagesOnLoading();
		        	if (errMsgList != null && !errMsgList.isEmpty()) {
		        		// Example: the messages "a" and "b" give the exception text "a\nb\n",
		        		// since every message, including the last, is followed by a newline.
		        		StringBuilder errMsg = new StringBuilder();
		        		for (String msg : errMsgList) {
		        			errMsg.append(msg);
		        			errMsg.append("\n");
		        		}
		        		throw new Exception(errMsg.toString());
		        	}
		        }
		        return false;

		    }
		};
	}

	/**
	  * 「OK」ボタンクリック時のファイル保存処理
	  * @return file 成功:true/失敗:false
	  */
	  public boolean execOK(){
	      // Returns the controller's saveData result unchanged.
	      return getCtrl().saveData();
	  }

	/**
	 * 更新対象のファイルの絶対パスをリストで返す
	 * @return リスト
	 */
	public List<String> getUpdateTargetFile(){
		return getCtrl().getUpdateTargetFile();
	}

	/**
	 * 更新対象のフォルダの絶対パスをリストで返す
	 * @return リスト
	 */
	public List<String> getUpdateTargetFolder(){
		return getCtrl().getUpdateTargetFolder();
	}
}
