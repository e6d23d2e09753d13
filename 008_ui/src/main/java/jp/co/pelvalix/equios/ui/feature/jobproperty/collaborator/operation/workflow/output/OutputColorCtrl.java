/*
 * Controls the output color settings of a section. updateDataFromUI gathers the combo and checkbox
 * values of the view's OutputColorSettionBoard into a keyed parameter map and writes it into the
 * output color board model. checkError collects three kinds of message into one group: an invalid
 * ICC selection, a device-link conversion stored for a non-offset device, and the board's own
 * errors. ICC, temporary-file and offset queries are answered by the controller two levels up.
 * Input-color-type and nickname events are passed on to the view.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output;

import com.heidelberg.JDFLib.node.JDFRoot;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import jp.co.pelvalix.equios.form.ticket.piece.RipColorSpaceConversionParams;
import jp.co.pelvalix.equios.ui.common.bean.dialog.ErrorMessage;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.feature.colormanagement.output.OutputColorSettionBoard;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropertyDialog;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.AbstJobPropertyView;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.BindCtrl;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.ElementCtrl;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.OutputColorModel;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.WorkflowEvent;

/**
 * 出力色コントローラ
 *
 */
class OutputColorCtrl extends ElementCtrl {


	public OutputColorCtrl(JobPropertyDialog jobPropDlg, BindCtrl ctrl) {
		super(jobPropDlg, ctrl);
	}

	/**
	 * モデルのデータをUIへセット
	 *
	 * @return セット出来た場合true
	 */
	public boolean setDataToUI() {
		return getView().setDataToUI();
	}

	/**
	 * UIのデータをモデルへセット
	 *
	 * @return セット出来た場合true
	 */
	public boolean updateDataFromUI() {
		// The keys are fixed parameter names. The map is handed whole to writeParameter below.
		Map<String, String> paramMap = new HashMap<String, String>();

		// The board exists only after the view's setDataToUI has run, so this method must not be
		// called earlier.
		OutputColorSettionBoard board = getView().getPnlColorSettionBoard();
		paramMap.put("AdjustRange", board.getCmbAdjustRange().getValue());

		paramMap.put("OpProfileType", board.getCmbConvertType().getValue());
		// Profile and ProfilePath are filled only when the conversion type equals item.ConvType_1
		// from the common resource. For any other type both are written as empty strings, which
		// clears an earlier profile.
		if (board.getCmbConvertType().getValue().equals(SysResourceHolder.getResource("common/common.res").getPropertyString("item.ConvType_1"))) {
			// Profile takes the combo's displayed object cast to String, while ProfilePath takes
			// its value.
			paramMap.put("Profile", (String) board.getCmbDevicelink().getView());
			paramMap.put("ProfilePath", board.getCmbDevicelink().getValue());
		} else {
			paramMap.put("Profile", "");
			paramMap.put("ProfilePath", "");
		}
		paramMap.put("ChangeWay", board.getCmbConvertTypeICC().getValue());

		// Boolean switches are stored as the strings "true" or "false".
		paramMap.put("PaperWhiteSW", Boolean.toString(board.getPrioritySelector().isWhiteSave()));
		paramMap.put("EdgeSaveSW", Boolean.toString(board.getPrioritySelector().isInkBetaSave()));
		paramMap.put("PreservePureColorSW", Boolean.toString(board.getPrioritySelector().isPureColorSave()));
		paramMap.put("PreserveBlackSW", Boolean.toString(board.getPrioritySelector().isInkPlateSave()));
		paramMap.put("PreserveBlackOnlySW", Boolean.toString(board.getPrioritySelector().isOnlyInkPlateSave()));
		paramMap.put("HighQualitySW", Boolean.toString(board.getChkHighQuality().isSelected()));
		getModel().getSectionModel().getOutputTargetModel().getOutputColorModel().getBoardModel().writeParameter(paramMap);

		// This method has no failure path; it returns true once the map has been written.
		return true;
	}

	protected AbstJobPropertyView createView() {
		return new OutputColorView(getJobPropertyDialog(), this);
	}

	/**
	 * ICCプリセット設定が使用不能な設定になっているか調べます。
	 * @return 使用不能な設定の場合true
	 */
	boolean isSelectedErrorICCItem() {
		return getParentCtrl().getParentCtrl().isSelectedErrorICCItem();
	}

	/**
	 * 出力作業棚のICCファイルを取得する
	 * @return File
	 */
	File getICCFile() {
		return getParentCtrl().getParentCtrl().getICCFile();
	}

	/**
	 * TEMPディレクトリ内にコピーしたジョブプロパティ用のテンポラリファイルリストを取得する
	 * @return テンポラリファイルリスト
	 */
	@Override
	public List<String> getTemporaryList() {
		return getParentCtrl().getParentCtrl().getTemporaryList();
	}

	/**
	 * オフセットか判断する
	 * @return boolean
	 */
	boolean isOffset() {
		return getParentCtrl().getParentCtrl().isOffset();
	}

	public OutputColorView getView() {
		return (OutputColorView) super.getView();
	}

	/**
	 * 入力エラーチェックを行います。
	 * @param errorMessage エラーメッセージ
	 */
	public void checkError(ErrorMessage errorMessage) {
		ArrayList<String> list = new ArrayList<String>();
		// All messages go into one list so that they appear under a single output-color heading.
		if (getParentCtrl().getParentCtrl().isSelectedErrorICCItem()) {
			list.add(mResource.getPropertyAddBracket("word.TargetICC")
					+ mResource.getProperty("msg.err.Invalid.Value"));
		}

		OutputColorModel model = getModel().getSectionModel().getOutputTargetModel().getOutputColorModel();
		// For non-offset devices the stored parameters are expanded from the model's JDF root. A
		// saved ConvType_1 conversion is reported there, because the view removes that choice for
		// non-offset devices.
		if (!getParentCtrl().getParentCtrl().isOffset()) {
			JDFRoot pcRoot = model.getBoardModel().getJDFRoot().GetJDFRoot();
			RipColorSpaceConversionParams ripColor = new RipColorSpaceConversionParams();
			TreeMap<String, String> paramMap = new TreeMap<String, String>();
			ripColor.spreadJDF(pcRoot, paramMap);
			// The expanded map must contain OpProfileType; equals is called on the value directly.
			String cmbConverType = paramMap.get("OpProfileType");
			if (cmbConverType.equals(SysResourceHolder.getResource("common/common.res").getPropertyString("item.ConvType_1"))) {
				list.add(mResource.getProperty("word.ColorSetting.Output")
						+ mResource.getProperty("msg.err.DeviveListCannotSpecified"));
			}
		}
		{
			// Errors reported by the board are appended. A null or empty list adds nothing.
			ArrayList<String> errorList = getView().getPnlColorSettionBoard().getErrors();
			if (errorList != null && !errorList.isEmpty()) {
				list.addAll(errorList);
			}
		}

		// The group is added to errorMessage only if at least one message was collected.
		if (list.size() > 0) {
			errorMessage.add(mResource.getProperty("word.outputcolorsetting"), list);
		}
	}

	/**
	 * イベントを受け取ります。
	 * @param event イベント内容
	 */
	public void receiveEvent(WorkflowEvent.EVENT event) {
		// Any other event is ignored.
		if (event == WorkflowEvent.EVENT.INPUTCOLOR_TYPE_CHANGED) {
			getView().inputColorSettingTypeChanged();
		} else if (event == WorkflowEvent.EVENT.NICKNAME_CHANGED) {
			getView().nickNameChanged();
		}
	}

}
