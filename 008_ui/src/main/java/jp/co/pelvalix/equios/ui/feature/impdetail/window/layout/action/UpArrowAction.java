/*
 * Moves the selected document's selection by the fixed offset in mOffset through translate, then
 * refreshes the property window values. Errors are shown under the arrow error title key. Unlike
 * the JFWAction subclasses, it extends AbstractAction directly and takes no numeric ID.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.action;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.geom.Point2D;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;

/**
 * 選択ドキュメントの選択対象を上に移動するアクションクラスです。
 * 
 *
 */
public class UpArrowAction extends AbstractAction {

	/**移動オフセットベクトル*/
	Point2D.Double mOffset = new Point2D.Double( 0, 20);

	/**
	 * コンストラクタです
	 * 
	 * @param name メニューionに設定する文字列
	 */
	public UpArrowAction(String name) {
		super(name);
	}

	/**
	 * コンストラクタです
	 * 
	 * @param name メニューionに設定する文字列
	 * @param icon ツールバーアイコンに設定するアイコンオブジェクト
	 */
	public UpArrowAction(String name, Icon icon) {
		super(name,icon);
	}

	/**
	 * GUIをクリックした時の処理です
	 * <p>選択ドキュメントを上に移動し、<br />
	 * プロパティウィンドウの値を更新します。</p>
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		// Does nothing if actionPerformed is called while the action is disabled.
		if (!isEnabled())   {
			return;
		}

		// Fetched before the try so both error branches have an owner for the message dialog.
		Dialog dialog = SystemManager.window().getDialog();

		try
		{
			SystemManager.window().getSelectDocument().translate(mOffset);

			// プロパティウィンドウの値を更新
			LayoutActionMap.setProviderToRecipient();
		}
		catch (ServiceException e_service) {
			SystemManager.message().showErrorMessageDialog(
					dialog,
					e_service,
					"title.Error.Arrow"
				);
		}
		catch (Exception e) {
			SystemManager.message().showErrorMessageDialog(
					dialog,
					"title.Error.Arrow",
					"msg.err.UnexceptedError"
				);
		}

	}

}
