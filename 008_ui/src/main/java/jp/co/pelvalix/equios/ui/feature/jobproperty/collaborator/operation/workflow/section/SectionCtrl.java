/*
 * Element controller for a workflow section, owned by a SectionBindCtrl. It hands data
 * synchronisation in both directions to its SectionView and passes the ICC settings of that view's
 * colour-management panel to callers. When the section type changes, it adjusts the
 * page-assignment panel.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.section;

import java.io.File;

import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropertyDialog;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.AbstJobPropertyView;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.BindCtrl;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.ElementCtrl;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.WorkflowEvent;

/**
 * セクションを表すエレメントコントローラー
 * <p>
 * 
 *
 *
 */
public class SectionCtrl extends ElementCtrl {
	
	/**
	 * コンストラクター
	 */
	public SectionCtrl(JobPropertyDialog dialog, BindCtrl parentCtrl) {
		super(dialog, parentCtrl);
	}

	/**
	 * モデルからユーザーインターフェースへの同期を行う.<br>
	 */
	@Override
	public boolean setDataToUI() {
		return getView().setDataToUI();
	}

	/**
	 * ユーザーインターフェースからモデルへの同期を行う.<br>
	 */
	@Override
	public boolean updateDataFromUI() {
		return getView().updateDataFromUI();
	}
	
	/**
	 * セクション用ビューを返す.
	 * 
	 * @return SectionView ビュー
	 */
	@Override
	protected AbstJobPropertyView createView() {
		return new SectionView(getJobPropertyDialog(), this);
	}

	/**
	 * ビューを返す.<br>
	 * 返り値がSectionViewであることを保証する.
	 * 
	 * @return SectionView ビュー
	 */
	@Override
	public SectionView getView() {
		// The cast relies on createView producing a SectionView.
		return (SectionView) super.getView();
	}
	
	public boolean isSelectedErrorICCItem(){
		// Asks the combo whether its current selection is flagged as an error item.
		return getView().getPnlICCSwitch().getCmbICC().isSelectedErrorItem();
	}
	
	public File getICCFile(){
		
		// For example, a value of dir\sub\a.icc yields a File for dir/sub/a.icc.
		return new File(getView().getPnlICCSwitch().getCmbICC().getValue().replace("\\", "/"));//パス区切りをスラッシュに統一する
	}
	
	public boolean isOffset(){
		// True when the leading checkbox of the colour-management panel is ticked.
		return getView().getPnlICCSwitch().getChkTargetProfile().isSelected();
	}
	
	/**
	 * 登録したWorkflowEventに対する対処をする
	 * @param event イベント
	 */
	@Override
	public void receiveEvent(WorkflowEvent.EVENT event){
		// Every other event is ignored.
		if(event == WorkflowEvent.EVENT.SECTION_TYPE_CHANGED){
			String sectionType = getModel()
					.getSectionModel().getSectionProperty().getPageAssignMethod();
			//SimpleVariable の場合は自動見開きを解除して保存する
			if(sectionType.equals("SimpleVariable")){
				// The auto-spreading box is cleared before saving, so the saved page-assignment
				// data records it as off.
				getView().getAssignPanel().getPageAssignDlg().getChkAutoSpreading().setSelected(false);
				getView().savePageAssignData();
			}
			// The option is hidden for SimpleVariable and shown for every other type; the label is
			// rebuilt afterwards so its text matches the current settings.
			getView().getAssignPanel().setVisibleAutoSpreading(!sectionType.equals("SimpleVariable"));
			getView().getAssignPanel().getLblPageAssign().setText(getView().getAssignPanel().createPageAssignString());
			getView().getAssignPanel().repaint();
		}
	}


}
