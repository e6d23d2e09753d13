/*
 * Shows the output color settings as an OutputColorSettionBoard inside a BorderLayout base panel,
 * and builds the board anew when the data changes. setDataToUI builds a board from the section's
 * output color model and adds it. Methods that use the board, such as inputColorSettingTypeChanged
 * and prepareDisplayDetail, need it to exist first. nickNameChanged reloads the model when the
 * device nickname differs from the model's current device. If the reloaded ICC settings are
 * invalid it shows an error and keeps the old board; otherwise it swaps in a new one. createBoard
 * sets editability from the dialog's edit mode and the color permission, and drops the device-link
 * conversion for non-offset devices.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizerProxy;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.FunctionKeys;
import jp.co.pelvalix.equios.ui.feature.colormanagement.output.OutputColorSettionBoard;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropertyDialog;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.ElementView;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.OutputColorModel;
import jp.co.pelvalix.equios.ui.resource.icon.feature.jobproperty.IconKeyJobProperty;
import jp.co.pelvalix.equios.unit.ofa.remote.ServerFileAccessorHolder;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 出力色ビュー
 *
 */
class OutputColorView extends ElementView {

	/** ベースパネル */
	private JPanel mPnlBase;

	/** 色設定基準面 */
	private OutputColorSettionBoard mPnlColorSettionBoard;

	public OutputColorView(JobPropertyDialog jobPropDlg, OutputColorCtrl ctrl) {
		super(jobPropDlg, ctrl);
	}

	/**
	 * ビューコンポーネントを取得します。
	 *
	 * @return ビューコンポーネント
	 */
	public JComponent getViewComponent() {
		return getPnlBase();
	}

	/**
	 * コントローラを取得します。
	 *
	 * @return コントローラ
	 */
	protected OutputColorCtrl getCtrl() {
		return (OutputColorCtrl) super.getCtrl();
	}

	@Override
	protected RowElementPanel createRowElementPanel() {
		return new ElementView.RowElementPanel(ImageLoader.getImageIcon(IconKeyJobProperty.COLORSETTING_OUTPUT_20),
				RESOURCE.getProperty("word.outputcolorsetting"));
	}

	/**
	 * モデルのデータをUIへセット
	 *
	 * @return セット出来た場合true
	 */
	boolean setDataToUI() {

		// A new board is built and added on every call; existing children are not removed here.
		// nickNameChanged is the path that replaces the board.
		mPnlColorSettionBoard = createBoard(getCtrl().getModel().getSectionModel().getOutputTargetModel().getOutputColorModel());
		getPnlBase().add(mPnlColorSettionBoard);

		return true;
	}

	/**
	 * 出力設定基準面を取得します。
	 * @return 出力設定基準面
	 */
	OutputColorSettionBoard getPnlColorSettionBoard() {
		return mPnlColorSettionBoard;
	}

	/**
	 * データの再読み込みを行います。
	 */
	void nickNameChanged() {

		String nickName = getCtrl().getModel().getSectionModel().getOutputTargetModel().getRecCommonParam().getNickName();
		OutputColorModel model = getCtrl().getModel().getSectionModel().getOutputTargetModel().getOutputColorModel();
		// A reload is skipped only when a board already exists and the device is unchanged. For
		// example, with current "A" and nickname "A" it returns; with "B" it reloads. Before the
		// first board exists it always reloads.
		if (mPnlColorSettionBoard != null) {
			String current = model.getCurrentDevice();
			// getCurrentDevice must not return null, since equals is called on it.
			if (current.equals(nickName)) {
				return;
			}
		}
		// The model is reloaded first so that the ICC check below sees the new data.
		model.reloadOutputColorData();

		// On an invalid ICC setting the error dialog is shown and the method returns. The old
		// board stays on screen even though the model has been reloaded.
		if (getCtrl().isSelectedErrorICCItem()) {
			// ICCプロファイル設定の中で実行環境に合わないものが存在する場合
			String msg;
			msg = "[" + RESOURCE.getProperty("word.TargetICC") + "]" + RESOURCE.getProperty("msg.err.Invalid.Value");

        JOptionPaneEx.showExDialog(
        		getParentDialog(), msg,
        		JOptionPane.OK_OPTION, JOptionPane.PLAIN_MESSAGE,
        		RESOURCE.getProperty("word.Error"),
        		false,
        		false,
        		null, null);

        	LoggerHolder.getLogger().notice(
        			new LogMessage("-- end --",
        					"actionPerformed(ActionEvent)", "EditOutputSetting"));
			return;
		}

		mPnlColorSettionBoard = createBoard(model);

		// The old board is removed before the new one is added. revalidate and repaint are needed
		// for Swing to lay out and draw the swapped component.
		getPnlBase().removeAll();
		getPnlBase().add(mPnlColorSettionBoard);
		getPnlBase().revalidate();
		getPnlBase().repaint();
	}

	/**
	 * ベースパネルを返します。
	 *
	 */
	private JPanel getPnlBase() {
		if (mPnlBase == null) {
			// The panel is created on first use. With BorderLayout, a component added without a
			// constraint goes to the center and fills the panel.
			mPnlBase = new JPanel(new BorderLayout());

		}
		return mPnlBase;
	}

	/**
	 * 出力色設定基準面を構築します。
	 */
	private OutputColorSettionBoard createBoard(OutputColorModel model) {
		// The board is editable unless the dialog is in DISPLAY mode and the job color function is
		// allowed. The third argument is true only in CREATE mode.
		OutputColorSettionBoard board = new OutputColorSettionBoard(
				model.getBoardModel(),
				getParentDialog().getEditMode() != JobPropertyDialog.EDITMODE.DISPLAY
				&& AuthorizerProxy.getInstance().isUsable(FunctionKeys.getFunction_Job_Color()),
				getParentDialog().getEditMode() == JobPropertyDialog.EDITMODE.CREATE,
				model.getOutputXML(),
				model.getSptbColorPath(),
				model.getCurrentSettingFilePath(),
				model.getProfileEditorExecParams(),
				getCtrl().getTemporaryList(),
				getCtrl().getModel().isExistsDocumentInJob(),
				getParentDialog().isJobTemplate(),
				getPlugType(model.getCurrentDevice())
		);
		// Non-offset devices cannot use the ConvType_1 conversion, so that item is removed from
		// the combo.
		if (!getCtrl().isOffset()) {
			board.getCmbConvertType().removeItemInValue(SysResourceHolder
					.getResource("common/common.res").getPropertyString("item.ConvType_1"));
		}
		return board;
	}

	/**
	 * 入力色設定タイプが変更されたときに変換タイプのリストを変更します
	 */
	void inputColorSettingTypeChanged() {
		// For offset devices the combo is emptied and refilled from the item.ConvType resource
		// entries. For other devices only the ConvType_1 entry is removed again.
		if (getCtrl().isOffset()) {
			getPnlColorSettionBoard().getCmbConvertType().removeAllItems();
			SysResourceHolder.getCommonResource().setCobmoBoxObject(
					getPnlColorSettionBoard().getCmbConvertType(), "/common/common.res", "item.ConvType");
		} else {
			getPnlColorSettionBoard().getCmbConvertType().removeItemInValue(SysResourceHolder
					.getCommonResource().getPropertyString("item.ConvType_1"));
		}
	}

	@Override
	protected void prepareDisplayDetail() {
		// The board must already have been built by setDataToUI.
		getPnlColorSettionBoard().fillCustomizedMediaSettingbyTicketList();
	}

	/**
	 * プリンタのプラグタイプを取得します。
	 * @param pDeviceName ニックネーム
	 * @return プラグタイプ。取得できない場合null
	 */
	private String getPlugType(String pDeviceName) {
		// Any exception while looking up printer info is logged and null is returned. The board is
		// then built with a null plug type.
		try {
			return ServerFileAccessorHolder.getPrinterInfo(pDeviceName).getPlugType();
		} catch (Exception e) {
			LoggerHolder.getLogger().notice(new LogMessage(
					"PrinterInfoRemoteAccessor not found: " + pDeviceName, "getPrinterInfo()",
					"OutputColorView"));
			return null;
		}
	}

}
