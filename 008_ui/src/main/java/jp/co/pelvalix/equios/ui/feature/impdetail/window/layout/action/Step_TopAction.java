/*
 * Vertical counterpart of the horizontal step action: the stored vertical step value seeds a modal
 * AllignDialog. On OK, the entered value is written back with setVStepAlign and applied through
 * intervalObject_Center on the selected document. Service errors and other errors each get their
 * own message dialog under the step-spacing title key.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.action;

import java.awt.Dialog;
import java.awt.event.ActionEvent;

import javax.swing.Icon;

import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.action.JFWAction;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;
import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.allign.AllignDialog;

/**
 * 上詰め配置の縦方向の間隔調整ダイアログを開くアクションクラスです。
 * 
 *
 */
public class Step_TopAction extends JFWAction {

	/**ダイアログタイトル文字列*/
	private String mTitle = ImpDetailResource.getValue("title.VerticalStep");
	/**キャプション文字列*/
	private String mCaption = ImpDetailResource.getValue("word.VerticalStep");

	/**
	 * コンストラクタです
	 * 
	 * @param name メニューionに設定する文字列
	 */
	public Step_TopAction(String name) {
		super(name, 4044);
	}

	/**
	 * コンストラクタです
	 * 
	 * @param name メニューionに設定する文字列
	 * @param icon ツールバーアイコンに設定するアイコンオブジェクト
	 */
	public Step_TopAction(String name, Icon icon) {
		super(name, icon, 4044);
	}


	/**
	 * GUIをクリックした時の処理です
	 * <p>上詰め配置の縦方向の間隔調整ダイアログを開きます。</p>
	 */
	@Override
	public void actionPerformed(ActionEvent event)    {

		// A second call while the flag is set is dropped, so only one spacing dialog can be open
		// for this action at a time.
		if (m_SynchroFlag) {
			return;
		}

		m_SynchroFlag = true;

		// ステップEPSを取得
		double stepEps
			= SystemManager.setup().getEnvironmentConfig().getVStepAlign()
			;

		Dialog dialog = SystemManager.window().getDialog();

		AllignDialog actionDialog
			= new AllignDialog(
				dialog,
				mTitle,
				mCaption,
				0,
				stepEps
			);

		try
		{
			actionDialog.setModal(true);
			actionDialog.setVisible(true);
		}
		catch (Exception e) {
			// キャッチしたエラーは無視
		} finally {
			// Reset in finally once the modal dialog has closed, whatever the outcome, so the
			// action is never left permanently disabled.
			m_SynchroFlag = false;
		}

		// Cancelling or closing the dialog without OK leaves both the stored value and the
		// document untouched.
		if (!actionDialog.isOK()) {
			return;
		}

		try
		{
			// ステップEPSを保存
			SystemManager.setup().getEnvironmentConfig().setVStepAlign(
					actionDialog.getInputValue()
				);

			SystemManager.window().getSelectDocument().intervalObject_Center(
				// 縦方向の間隔調整
				7,
				actionDialog.getInputValue()
			);

			// プロパティウィンドウの値を更新
			LayoutActionMap.setProviderToRecipient();
		}
		catch (ServiceException e_service) {
			// The ServiceException itself goes to the message dialog; any other exception falls to
			// the generic unexpected-error key below.
			SystemManager.message().showErrorMessageDialog(
					dialog,
					e_service,
					"title.Error.StepSpacing"
				);
		}
		catch (Exception e) {
			SystemManager.message().showErrorMessageDialog(
					dialog,
					"title.Error.StepSpacing",
					"msg.err.UnexceptedError"
				);
		}
	}
}
