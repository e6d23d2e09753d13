/*
 * Supplies the standard imposition edit screen: it builds the operation bar, main board and
 * signature progress board on demand, and switches their controls between normal, preview and
 * property-edit use. Preview and property-edit modes press the preview toggle in code and lock the
 * signature list. A UI state setting hides buttons and menu items, and the same setting goes to
 * the table models of the signature list and of both info panels. clear empties the work area
 * document and the progress panel.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.normal;

import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIProperties;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpUIStateSetting;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpositionEditContentPane;
import jp.co.pelvalix.equios.ui.feature.imposition.OperationBar;
import jp.co.pelvalix.equios.ui.feature.imposition.view.progress.SigProgressBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.MainBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.siglist.SigListOperationPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaPanel;

/**
 * 頒布用レイアウト定義書を編集する画面を表示するコンテントペインです。
 */
public class NormalImpEditContentPane extends ImpositionEditContentPane {

	/** 定義書「OperationBar」。 */
	private OperationBar mOperationBar;

	/** 定義書「MainBoard」。 */
	private MainBoard mMainBoard;

	/** 定義書「SigProgressBoard」。 */
	private SigProgressBoard mSigProgressBorad;

	/**
	 * インスタンスを生成します。
	 * @param guiProp GUIプロパティ
	 */
	public NormalImpEditContentPane(GUIProperties guiProp) {
		super(guiProp);
	}

	/**
	 * {@inheritDoc}
	 */
	public JPanel getOperationBar() {
		// Each board is created on its first request and then reused, so every caller gets the
		// same instance.
		if (mOperationBar == null) {
			mOperationBar = new OperationBar();
		}
		return mOperationBar;
	}

	/**
	 * {@inheritDoc}
	 */
	public MainBoard getMainBoard() {
		if (mMainBoard == null) {
			mMainBoard = new MainBoard(getGUIProp());
		}
		return mMainBoard;
	}

	/**
	 * {@inheritDoc}
	 */
	public SigProgressBoard getSigProgressBoard() {
		if (mSigProgressBorad == null) {
			mSigProgressBorad = new SigProgressBoard();
		}
		return mSigProgressBorad;
	}

	/**
	 * {@inheritDoc}
	 */
	public void setPreviewMode(boolean previewMode) {

		WorkAreaPanel workAreaPanel = getMainBoard().getWorkAreaPanel();

		// Entering preview presses the preview toggle through doClick, which runs its listeners as
		// a user click does; leaving preview presses nothing and only re-enables the controls
		// below.
		if (previewMode) {

			((OperationBar)getOperationBar()).getTglBtnShowSigPreview().doClick();

			// If the select tool is active when preview starts, the hand tool is clicked so that
			// the work area switches to it.
			if (workAreaPanel.getWorkAreaOperationPanel().getToggleBtnSelectTool().isSelected()) {
				workAreaPanel.getWorkAreaOperationPanel().getToggleBtnHand().doClick();
			}
		}

		// Both the signature table and the select-tool action are disabled during preview and
		// enabled again when previewMode is false.
		getMainBoard().getSigListPanel().getTable().setEnabled(!previewMode);
		workAreaPanel.getWorkAreaOperationPanel()
			.getToggleBtnSelectTool().getAction().setEnabled(!previewMode);
	}

	/**
	 * {@inheritDoc}
	 * 本クラスでは、プロパティ編集モード時にプレビュー表示ボタンを押下し、
	 * シグネチャーリストのセル編集を不可とします。
	 */
	public void setPropertyEditMode(boolean propertyEditMode) {
		// Unlike preview mode, property-edit mode leaves the table enabled and only stops cell
		// editing through the table model.
		if (propertyEditMode) {
			((OperationBar)getOperationBar()).getTglBtnShowSigPreview().doClick();
		}
		getMainBoard().getSigListPanel().getTableModel().setCellEditable(!propertyEditMode);
	}

	/**
	 * {@inheritDoc}
	 */
	public void setImpUIStateSetting(ImpUIStateSetting impUIStateSetting) {

		// A null setting, or one whose isSetting is false, leaves every control as it is.
		if ((impUIStateSetting == null) || (!impUIStateSetting.isSetting())) {
			return;
		}

		// 基本設定ボタンと詳細設定ボタンの表示・非表示
		OperationBar opeBar = (OperationBar)getOperationBar();
		if (opeBar != null) {
			// 基本設定
			opeBar.getTglBtnBasicSet().setVisible(
				impUIStateSetting.isVisibleControl("BasicSetting"));

			// ***** 詳細設定 *****
			boolean printVisible = impUIStateSetting.isVisibleControl("PrintSetting");
			boolean pageVisible = impUIStateSetting.isVisibleControl("PageSetting");
			boolean foldLayoutVisible = impUIStateSetting.isVisibleControl("FoldLayoutSetting");
			boolean accessoryVisible = impUIStateSetting.isVisibleControl("AccessorySetting");
			// The signature-set button is shown when at least one of its four menu items is
			// visible; for example, with only PageSetting visible, the button stays and only the
			// page menu item shows.
			boolean isVisible = (printVisible || pageVisible || foldLayoutVisible || accessoryVisible);

			opeBar.getTglBtnSignatureSet().setVisible(isVisible);
			opeBar.getMenuItemPrintSetting().setVisible(printVisible);
			opeBar.getMenuItemPageSetting().setVisible(pageVisible);
			opeBar.getMenuItemFoldBasicSetting().setVisible(foldLayoutVisible);
			opeBar.getMenuItemAccessorySetting().setVisible(accessoryVisible);

			// ***** レイアウト情報 *****
			opeBar.getBtnShowSigProperty().setVisible(
				impUIStateSetting.isVisibleControl("PageProperty"));
		}

		// シグネチャーエリアの各ボタン表示・非表示
		SigListOperationPanel buttonPanel =
			getMainBoard().getSigListPanel().getSigListOperationPanel();
		// Each signature-list button is handed to setControlState together with its control ID in
		// the setting.
		if (buttonPanel != null) {
			setControlState(
				impUIStateSetting,
				buttonPanel.getBtnAdd(),
				"SignatureCreate");

			setControlState(
				impUIStateSetting,
				buttonPanel.getBtnDelete(),
				"SignatureDelete");

			setControlState(
				impUIStateSetting,
				buttonPanel.getBtnCopy(),
				"SignatureCopy");

			setControlState(
				impUIStateSetting,
				buttonPanel.getBtnDown(),
				"SignatureDown");

			setControlState(
				impUIStateSetting,
				buttonPanel.getBtnUp(),
				"SignatureUp");

			setControlState(
				impUIStateSetting,
				buttonPanel.getBtnSetIncreaseAndDecreaseTarget(),
				"SignatureSetNumVariable");

			setControlState(
				impUIStateSetting,
				buttonPanel.getBtnReleaseIncreaseAndDecreaseTarget(),
				"SignatureSetNumFixed");

		}

		// シグネチャーリスト表示・非表示
		getMainBoard().getSigListPanel().getTableModel().setImpUIStateSetting(impUIStateSetting);

		// 基本情報・シグネチャー情報のテーブルセルの編集可否
		getMainBoard().getSettingInfoBoard()
			.getImpBasicInfoBoard().getImpBasicInfoPanel()
			.getTableModel().setImpUIStateSetting(impUIStateSetting);

		getMainBoard().getSettingInfoBoard()
			.getSignatureInfoBoard().getSignatureInfoPanel()
			.getTableModel().setImpUIStateSetting(impUIStateSetting);

	}

	/**
	 * {@inheritDoc}
	 */
	public void clear() {
		// ワークエリアから文書情報をクリアします。
		getMainBoard().getWorkAreaPanel().setImpositionDocument(null);

		// 面付中の表示をクリアします。
		getSigProgressBoard().getSigProgressPanel().clear();
	}
}
