/*
 * Carries the imposition element's part of the workflow dialog: it routes workflow events and
 * paper-setting checks to its ImpositionView. It also fetches the selected paper from the
 * controller two levels up. Nearly every method hands off to the view returned by getView, so
 * moving data between model and UI happens inside the view. When the paper setting changes, the
 * imposition model's isPossibleMediaChangeCall decides whether the view only changes its media or
 * the whole element is reloaded from the model.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output;

import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropertyDialog;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.AbstJobPropertyView;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.BindCtrl;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.ElementCtrl;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.PaperSettingChangeCheckable;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.WorkflowEvent;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.rec.MediaInformation;

/**
 * 面付けコントローラ
 *
 */
public class ImpositionCtrl extends ElementCtrl implements PaperSettingChangeCheckable {

	/**
	 * コンストラクタ
	 *
	 * @param jobPropDlg ジョブプロパティ
	 * @param bindCtrl コントローラ
	 */
	public ImpositionCtrl(JobPropertyDialog jobPropDlg, BindCtrl bindCtrl) {
		super(jobPropDlg, bindCtrl);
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
		return getView().updateDataFromUI();
	}

	protected AbstJobPropertyView createView() {
		return new ImpositionView(getJobPropertyDialog(), this);
	}

	public ImpositionView getView() {
		// The cast only holds while the base class returns the view built by createView, which is
		// an ImpositionView.
		return (ImpositionView) super.getView();
	}

	/**
	 * イベントを受け取ります。
	 * @param event イベント内容
	 */
	public void receiveEvent(WorkflowEvent.EVENT event) {
		// Section-type and paper-setting changes are handled in one if/else chain. The print-style
		// check below sits in its own if, so adding a branch to the chain does not affect it.
		if (event == WorkflowEvent.EVENT.SECTION_TYPE_CHANGED) {
			getView().sectionTypeChanged();
		} else if (event == WorkflowEvent.EVENT.PAPER_SETTING_CHANGED) {
			// If the model allows a media-change call, only the media is updated in the view.
			// Otherwise the element is refilled from the model through setDataToUI.
			if (getModel().getSectionModel().getOutputTargetModel().getImpositionModel().isPossibleMediaChangeCall()) {
				getView().changeImpositionMedia();
			} else {
				setDataToUI();
			}
		}

		if (event == WorkflowEvent.EVENT.PRINTSTYLEG_CHANGED) {
			getView().changePrintStyle();
		}
	}

	/**
	 * 面付けのMedia選択保存が可能か判定します。
	 * @return 判定結果
	 */
	public RETURN_TYPE canChangePaperSetting() {
		// When no media change is possible there is nothing to check, so OK is returned without
		// asking the view. Otherwise the view decides, called with false.
		if (getModel().getSectionModel().getOutputTargetModel().getImpositionModel().isPossibleMediaChangeCall()) {
			return getView().canChangePaperSetting(false);
		}
		return RETURN_TYPE.OK;
	}

	/**
	 * UIで選択された用紙情報を取得します。
	 * @return 用紙情報
	 */
	MediaInformation getUIPaperSetting() {
		// The paper selection is not held by this element; it is read from the grandparent
		// controller.
		return getParentCtrl().getParentCtrl().getUIPaperSetting();
	}

	/**
	 * UIで設定されたページフィード量を取得します。
	 * @return ページフィード量
	 */
	public double getPageFeed() {
		return getView().getPageFeed();
	}

	/**
	 * UIで設定された仕上がりとマージンが範囲外かを判定します。
	 * @return 判定結果
	 */
	public boolean isFinishAndMarginOutSideRange() {
		return getView().isFinishAndMarginOutSideRange();
	}

	/**
	 * UIにページフィード量を反映します。
	 * @param pageFeed ページフィード量
	 */
	public void setUIPageFeed(double pageFeed) {
		getView().setUIPageFeed(pageFeed);
	}

	/**
	 * UI上でページフィード量が編集可能かを判定します。
	 * @return 判定結果
	 */
	public boolean isPageFeedEditable() {
		return getView().isPageFeedEditable();
	}

	/**
	 * 閉じることができるか否かを判定します。
	 * @return 判定結果
	 */
	public boolean canClose() {
		return getView().canClose();
	}

}
