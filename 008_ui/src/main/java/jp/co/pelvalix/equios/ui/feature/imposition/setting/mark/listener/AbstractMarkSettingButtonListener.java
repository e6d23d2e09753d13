/*
 * Opens the mark manager dialog for a fixed mark type given at construction and, when the user
 * confirms, passes the chosen resource image, type and subtype to subclass hooks. The owner window
 * is looked up lazily from the target component's window ancestor and cached. An optional
 * SubDialogManager is given the manager dialog before it is shown. After an OK return the steps
 * run in this order: updateModel, then the subclass's getMarkInfo, then updateInfo, then
 * updateComponent. The subclass supplies all three of those last hooks.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.listener;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.impdetail.factory.MarkEditorFactoryHolder;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.SettingModel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.sub.SubDialogManager;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.AbstractImpManagerDlg;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.Mark;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.dialog.MarkManagerDlg;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;

/**
 * マークセッティングボタンリスナースーパークラス。<br>
 * マークマネージャーからの取得処理のみ担当する。
 */
public abstract class AbstractMarkSettingButtonListener implements ActionListener {
	/**
	 * Used to find the owner window, and handed to subclasses through getTagert.
	 */
	private JComponent mComponent;
	/**
	 * Cached after the first successful lookup.
	 */
	private Window mWindow = null;
	private Mark.TYPE mMarkType;
	private SettingModel mModel;
	/**
	 * This is package-visible and null until setManager is called. While it is null, no dialog is
	 * registered.
	 */
	SubDialogManager mManager = null;

	public AbstractMarkSettingButtonListener(JComponent component, Mark.TYPE type, SettingModel model) {
		mComponent = component;
		mMarkType = type;
		mModel = model;
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {
		MarkManagerDlg dlg = this.getMarkManagerDlg(getSelectSubType());
		if (dlg != null) {
			dlg.setPreviewVisible(true);
			// The dialog is registered before setVisible, so the manager already holds it while it
			// is shown.
			if (getManager() != null) {
				getManager().setCurrentDlg(dlg);
			}
			dlg.setVisible(true);
			// Any non-OK return ends the handling with no updates.
			if (dlg.getReturn() != AbstractImpManagerDlg.RETURN.OK)
				return;
			ResourceImage image = dlg.getSelectedResourceImage();
			updateModel(image);
			AMarkDetailInfo info = getMarkInfo();
			updateInfo(info, image, dlg.getSelectedMarkType(), dlg.getSelectedMarkSubType());

			updateComponent(info);
		}
	}

	/**
	 * @return JComponent
	 */
	public JComponent getTagert() {
		return mComponent;
	}

	/**
	 * @return mWindow 自分にの持つウィンドウ
	 */
	public Window getWindow() {
		// The lookup is cached only once it succeeds. A component that is not yet inside a window
		// yields null and is looked up again on the next call.
		if (mWindow == null && getTagert() != null) {
			mWindow = SwingUtilities.getWindowAncestor(getTagert());
		}
		return mWindow;
	}

	/**
	 * @return mMarkType マークタイプ
	 */
	public Mark.TYPE getMarkType() {
		return mMarkType;
	}

	/**
	 * @return Model 本クラスが持っているModel
	 */
	public SettingModel getModel() {
		return mModel;
	}

	/**
	 * @return mManager
	 */
	public SubDialogManager getManager() {
		return mManager;
	}

	/**
	 * @param manager セットする mManager
	 */
	public void setManager(SubDialogManager manager) {
		mManager = manager;
	}

	/**
	 * マークマネージャーダイアログを返す。
	 *
	 * @param subType サブタイプ
	 * @return　マネージャーダイアログ
	 */
	protected MarkManagerDlg getMarkManagerDlg(String subType) {
		MarkManagerDlg dlg = null;
		Window wnd = getWindow();
		if (wnd == null) {
			return null;
		}

		// Only JFrame and JDialog ancestors get a manager. Any other Window returns null and the
		// click is ignored.
		if (wnd instanceof JFrame) {
			dlg = new MarkManagerDlg((JFrame) wnd, MarkEditorFactoryHolder
					.createMarkEditorFactoryMap(getMarkType()));
		} else if (wnd instanceof JDialog) {
			dlg = new MarkManagerDlg((JDialog) wnd, MarkEditorFactoryHolder
					.createMarkEditorFactoryMap(getMarkType()));
		}
		if (dlg == null) {
			return null;
		}
		// カテゴリール可視状態の保持
		dlg.setCategoryTreeVisible(isCategoryTreeVisible());
		// 選択予定のマークタイプ（サブタイプ）の選択
		dlg.selectMarkType(getMarkType(), subType);
		return dlg;
	}

	/**
	 * マークの情報を取得するサブクラスのメソッド
	 *
	 * @return　マークの情報
	 */
	protected abstract AMarkDetailInfo getMarkInfo();

	/**
	 * 選択予定のマークサブタイプ
	 *
	 * @return　マークサブタイプ
	 */
	protected String getSelectSubType() {
		// The default of null preselects only the mark type.
		return null;
	}

	/**
	 * @return　マネージャーダイアログにカテゴリー可視状態。デフォルトは非可視状態
	 */
	protected boolean isCategoryTreeVisible() {
		return false;
	}

	/**
	 * 選択されたマークの情報を設定するサブクラスのメソッド
	 *
	 * @param markInfo マーク情報
	 * @param image リソースイメージ
	 * @param markType マークタイプ
	 * @param markSubType マークサフタイプ
	 */
	protected abstract void updateInfo(AMarkDetailInfo markInfo, ResourceImage image,
			Mark.TYPE markType, String markSubType);

	/**
	 * Componentへの設定用のメソッド
	 *
	 * @param info マーク詳細情報
	 */
	protected abstract void updateComponent(AMarkDetailInfo info);

	/**
	 * サブクラス用更新メソッドのModel部
	 *
	 * @param image リソースイメージ
	 * @return boolean true 成功
	 */
	public boolean updateModel(ResourceImage image) {
		// The default hook changes no model and reports success.
		return true;
	}

	/**
	 * 言語リソースを返却する。<br>
	 * サブクラスヘ公開。
	 *
	 * @return　言語リソース
	 */
	protected LangResource getLangResource() {
		return LangResourceHolder.getResource("/feature/imposition/imposition.res");
	}
}
