/*
 * Saves the dialog's current values as the stored defaults and reports success or failure in a
 * message box. actionPerformed chooses a path by edit type. The basic path updates only the basic
 * board and saves the basic defaults. The other path updates every board, copies the service's
 * basic settings into the defaults and saves them all. Both paths stop without a message if
 * updating the board values fails. Both reload the defaults after saving, whether or not the save
 * succeeded.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.settingedit.action;

import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.ifc.data.uisetting.DefaultUISettingData;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.ImpSettingEditDlg;

/**
 * 現在の設定をデフォルトとして保存する。
 */
public class SaveDefaultAction
		extends AbstractAuthorizedAction {

	private ImpSettingEditDlg mFrame;
 
	/**
	 * コンストラクタ
	 */
	public SaveDefaultAction(ImpSettingEditDlg frame) {
		super(new AuthorizationKey(), "word.SaveAsDefault");
		putValue(SHORT_DESCRIPTION, "word.SaveAsDefault");
		
		mFrame = frame;
	}

	public void actionPerformed(ActionEvent e) {

		// Nothing is saved when the dialog has no imposition edit dialog to supply the defaults
		// object.
		if (getFrame().getImpEditDlg() != null) {
			DefaultUISettingData uiSetting = getFrame().getImpEditDlg().getDefaultUISettingData();

			// Any edit type other than BASIC takes the full imposition path.
			if (getFrame().getEditType() == ImpSettingEditDlg.EDIT_TYPE.BASIC) {
				saveBasicSetting(uiSetting);

			} else {
				saveImpositionSetting(uiSetting);
			}
		}
	}

	@Override
	public void setEnabled(boolean flag) {
		// enabled() returns true unless a subclass overrides it, so by default the flag passes
		// through.
		super.setEnabled(flag && enabled());
	}

	protected boolean enabled() {
		return true;
	}

	/**
	 * 言語リソースを取得
	 * 
	 * @return 言語リソース
	 */
	private static LangResource getResource() {
		return LangResourceHolder.getResource("/feature/imposition/imposition.res");
	}

	/**
	 * 
	 * 基本設定のデフォルトを保存する
	 * 
	 * @param uiSetting
	 */
	private void saveBasicSetting(DefaultUISettingData uiSetting) {
		// Takes parameters from the basic board only. A false result means the values could not be
		// taken, and nothing is saved or shown.
		boolean updateParam = getFrame().getView().getSettingBoardManager().updateParam(getFrame().getView().getBasicBoard());

		if (updateParam) {
			// DefaultUISettingData更新
			getFrame().updateDefaultBasicSetting(uiSetting);

			// 基本設定をDefaultsとして保存
			boolean saved = uiSetting.saveBasicSetting();

			// 保存が成功したのか失敗したのかで メッセージを変化させる。
			if (saved) {
				
				// Success and failure differ in the message key and in the third argument (1 or
				// 0). Either way, the defaults are reloaded afterwards.
				JOptionPaneEx.showExDialog(
						getFrame(),
						getResource().getProperty("msg.inf.SavedAsDefaultsForBasicSetting"),
						1,
						-1,
						getFrame().getTitle(),
						false,
						false,
						JOptionPaneEx.TEXT_OK,
						null);
				
			} else {
				
				JOptionPaneEx.showExDialog(
						getFrame(),
						getResource().getProperty("msg.err.FailedToSaveAsDefault"),
						0,
						-1,
						getFrame().getTitle(),
						false,
						false,
						JOptionPaneEx.TEXT_OK,
						null);
			}

			// 設定の再読込
			uiSetting.load();
		}
	}

	/**
	 * 
	 * 印刷用設定のデフォルトを保存する
	 * 
	 * @param uiSetting
	 */
	private void saveImpositionSetting(DefaultUISettingData uiSetting) {
		// 設定値を更新
		boolean updateParam = getFrame().getView().getSettingBoardManager().updateParams();

		// 更新できなかった場合は保存しない
		if (updateParam) {
			
			// 基本設定情報を保持する
			uiSetting.setBasicSettingData(getFrame().getModel().getEQImpositionService().getBasicSetting());
			
			// DefaultUISettingData更新
			getFrame().updateDefaultUISetting(uiSetting);

			//Defaultsとして保存
			boolean saved = uiSetting.save();

			// 保存が成功したのか失敗したのかで メッセージを変化させる。
			if (saved) {
				String msg;
				// The success text depends on the binding type now set in the service, as chosen
				// in getSucceededMessage.
				String bindingType = getFrame().getModel().getEQImpositionService().getBasicSetting().getBindingType();
				msg = getSucceededMessage(bindingType);
				JOptionPaneEx.showExDialog(
						getFrame(),
						msg,
						1,
						-1,
						getFrame().getTitle(),
						false,
						false,
						JOptionPaneEx.TEXT_OK,
						null);
			} else {
				JOptionPaneEx.showExDialog(
						getFrame(),
						getResource().getProperty("msg.err.FailedToSaveAsDefault"),
						0,
						-1,
						getFrame().getTitle(),
						false,
						false,
						JOptionPaneEx.TEXT_OK,
						null);
			}

			// 設定の再読込
			uiSetting.load();
		}

	}

	/**
	 * 成功メッセージを取得する
	 * 
	 * @return 製本方法に応じた成功メッセージ
	 */
	protected String getSucceededMessage(String bindingType) {
		String msg;
		// A null type gives the generic message and the saddle binding name gives the
		// saddle-stitching message. Any other non-null name, including an unknown one, gives the
		// perfect-bound message.
		if (bindingType != null) {
			if (bindingType.equals(ImpConst.BindingType.SADDLE.getName())) {
				msg = getResource().getProperty("msg.inf.SavedAsDefaultsForSaddleStitching");
			} else {
				msg = getResource().getProperty("msg.inf.SavedAsDefaultsForPerfectBound");
			}
		} else {
			msg = getResource().getProperty("msg.inf.SavedAsDefaults");
		}
		return msg;
	}

	/**
	 * 画面を取得
	 * 
	 * @return　画面返す
	 */
	protected ImpSettingEditDlg getFrame() {
		// Returns the dialog passed to the constructor; because the method is protected,
		// subclasses can reach the dialog through it.
		return mFrame;
	}
}
