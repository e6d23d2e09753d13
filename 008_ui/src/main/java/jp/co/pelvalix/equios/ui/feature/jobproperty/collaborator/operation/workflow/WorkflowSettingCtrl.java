/*
 * Coordinates the workflow settings page of the job property dialog. It owns a lazily created
 * WorkflowModel, a fixed list of three bind controllers (section, input, output) and the element
 * controller whose detail is currently shown. Loading and saving go to the model. Filling the
 * screen, reading it back, presets, error checks, events and editability are passed to each bind
 * controller in list order. Most getters search that list for the first element controller of a
 * given type, ask it for a value, and return a default when none exists. Row elements start
 * disabled at construction and are enabled only after setDataToUI has filled every bind
 * controller.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow;

import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.base.ImpositionStatusUpdateData;
import jp.co.pelvalix.equios.ui.common.bean.dialog.ErrorMessage;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPresetModel;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropertyDialog;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.AbstJobPropertyCtrl;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.AbstJobPropertyView;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.input.InputBindCtrl;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.input.InputCtrl;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output.ImpositionCtrl;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output.OutputBindCtrl;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output.PaperCtrl;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.section.SectionBindCtrl;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.section.SectionCtrl;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.rec.MediaInformation;

/**
 * ワークフローのビジネスロジックを司るクラス。
 */
public class WorkflowSettingCtrl extends AbstJobPropertyCtrl implements WorkflowEventSupported {

    /**
     * Built lazily by getCtrlList. Several methods iterate this field directly, so it must be
     * built first; building the view's panel does this.
     */
    private List<BindCtrl> mCtrlList;

    /**
     * Element controller whose detail view is shown in the right pane; null until select is first
     * called.
     */
    private ElementCtrl mSelectedElementCtrl;

    private WorkflowModel mModel;

    public WorkflowSettingCtrl(JobPropertyDialog jobPropertyDialog){
        super(jobPropertyDialog);

        // Rows stay disabled and the busy label spins until setDataToUI succeeds. Building the
        // panel here also builds the controller list.
        getView().setEnableRowElements(false);
    }

    @Override
    public boolean loadData() {
        return getModel().loadData();
    }

    @Override
    public boolean saveData() {
        return getModel().saveData();
    }

    @Override
    public boolean setDataToUI() {
        try {
            // Stops at the first bind controller that reports failure, which leaves later ones
            // unfilled and the rows still disabled.
            for (BindCtrl bindCtrl : mCtrlList){
                if (!bindCtrl.setDataToUI()){
                    return false;
                }
            }
        } catch (RuntimeException e) {
            // Runtime failures are printed and then rethrown, so the caller still sees them.
            e.printStackTrace();
            throw e;
        }

        // Reached only when every bind controller filled its UI; this enables the rows and stops
        // the busy label.
        getView().setEnableRowElements(true);

        try {
            // By default the row to select is the first element of the first bind controller,
            // which is the section controller.
            ElementCtrl ctrl
                    = mCtrlList.get(0).getCtrlList()
                    .get(0);
            JComponent cmp = ctrl.getView().getPnlRowElement();
            // When the output target reports a revised media or printer, the paper row is chosen
            // instead. The loops do not break, so the last PaperCtrl found wins.
            if (getModel().getSectionModel().getOutputTargetModel().isMediaRevised()
                    || getModel().getSectionModel().getOutputTargetModel().isPrinterRevised()) {
                int nSize = mCtrlList.size();
                for (BindCtrl bind : mCtrlList) {
                    List<ElementCtrl> elementCtrlList = bind.getCtrlList();
                    for (ElementCtrl element : elementCtrlList) {
                        if (element instanceof PaperCtrl) {
                            cmp = element.getView().getPnlRowElement();
                        }
                    }
                }
            }
            // A synthetic mouse release at (0,0) on the chosen row panel reaches that component's
            // mouse listeners just as a user click would, which opens the initial detail view.
            MouseEvent event
                    = new MouseEvent(
                    cmp, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 0, 0, 0, false);
            cmp.dispatchEvent(event);
        } catch (Exception e) {
            // A failure while picking or clicking the row is only printed; the method still
            // returns true because the data was already filled.
            e.printStackTrace();
        }

        return true;
    }

    @Override
    public boolean updateDataFromUI() {
        // Stops at the first failure, so later bind controllers are not read back.
        for (BindCtrl bindCtrl : mCtrlList){
            if (!bindCtrl.updateDataFromUI()){
                return false;
            }
        }

        return true;
    }

    @Override
    public void setPresetModel(JobPresetModel jobPresetModel) {
        // The preset is stored at this level first and then handed to each bind controller.
        super.setPresetModel(jobPresetModel);

        for (BindCtrl ctrl : mCtrlList){
            ctrl.setPresetModel(jobPresetModel);
        }
    }

    @Override
    public WorkflowSettingView getView() {
        // The cast holds because createView returns a WorkflowSettingView.
        return (WorkflowSettingView) super.getView();
    }

    @Override
    protected AbstJobPropertyView createView() {
        return new WorkflowSettingView(getJobPropertyDialog(), this);
    }

    /**
     * 下記コントローラのリストを返す。
     * <ul>
     * <li>セクション</li>
     * <li>入力</li>
     * <li>出力</li>
     * </ul>
     */
    /*package*/ List<BindCtrl> getCtrlList(){
        // Created once. The order section, input, output sets the order of the panes in the view
        // and makes index 0 the section controller used by setDataToUI.
        if (mCtrlList == null){
            mCtrlList = new ArrayList<BindCtrl>();

            mCtrlList.add(new SectionBindCtrl(getJobPropertyDialog(), this));
            mCtrlList.add(new InputBindCtrl(getJobPropertyDialog(), this));
            mCtrlList.add(new OutputBindCtrl(getJobPropertyDialog(), this));
        }

        return mCtrlList;
    }

    /*package*/ void select(ElementCtrl elementCtrl){
        // If the current element refuses to close, the call returns and the old selection stays in
        // place.
        if (mSelectedElementCtrl != null){
            if (!mSelectedElementCtrl.canClose()){
                return;
            }
            mSelectedElementCtrl.close();
            mSelectedElementCtrl.setSelected(false);
        }

        // elementCtrl must not be null because it is used immediately. Selecting the current
        // element again closes it and reopens it.
        mSelectedElementCtrl = elementCtrl;
        mSelectedElementCtrl.prepareDisplayDetail();
        mSelectedElementCtrl.setSelected(true);

        // Replaces the right side of the split pane with the new element's view.
        getView().displayDetailView(elementCtrl.getView());
    }

    @Override
    public List<String> getUpdateTargetFile() {
        return getModel().getUpdateTargetFile();

    }

    @Override
    public List<String> getUpdateTargetFolder() {
        return getModel().getUpdateTargetFolder();
    }

    @Override
    public JobPropertyDialog getJobPropertyDialog() {
        return super.getJobPropertyDialog();
    }

    public WorkflowModel getModel(){
        // Created on first use and kept for the life of this controller.
        if (mModel == null){
        	mModel = new WorkflowModel(this);
        }
        return mModel;
    }

    public ImpositionStatusUpdateData[] getImpositionStatusUpdateData() {

    	// The array has one slot per section model, and a section without a section property
    	// leaves its slot null. For example, three sections where the second lacks a property give
    	// [data, null, data].
    	int sizeSectionModel = getModel().sizeSectionModel();
    	ImpositionStatusUpdateData[] impData = new ImpositionStatusUpdateData[sizeSectionModel];
    	for (int i = 0; i < sizeSectionModel; i++) {
    		// sectionPropertyがnullの場合はimpDataにもnullがセットされる
    		if (getModel().getSectionList(i).getSectionProperty() != null) {

    			impData[i] = new ImpositionStatusUpdateData();
    			impData[i].setProductName(getModel().getProductProperty().getProductName());
    			impData[i].setSectionName(getModel().getSectionList(i).getSectionProperty().getSectionName());

    	        // ジョブフォルダ配下の面付時設定情報ファイルを調べ、フラグを算出
    	        File impFile = new File(getJobRootPath()
    	                + File.separator
    	                + JobFolderStructure.getProductSectionImpPath(getJobName(),
    	                        impData[i].getProductName(),
    	                        impData[i].getSectionName()));
    	        // The flag is true only when the imposition settings file, whose path is built
    	        // from the job root, job name, product name and section name, already exists.
    	        impData[i].setImpositionSettingFlag(impFile.exists());
    		}
    	}
        return impData;
    }

    public List<String> getUpdateRecordTargetFolderList(){
        return getModel().getUpdateRecordTargetFolderList();
    }

    public boolean isSelectedErrorICCItem() {
        // Answered by the first SectionCtrl inside the section bind controller; false when there
        // is none.
        List<BindCtrl> ctrlList = getCtrlList();
        for (BindCtrl ctrl : ctrlList) {
            if(ctrl instanceof SectionBindCtrl){
                List<ElementCtrl> elementList = ((SectionBindCtrl)ctrl).getCtrlList();
                for (ElementCtrl element : elementList) {
                    if (element instanceof SectionCtrl) {
                        return ((SectionCtrl)element).isSelectedErrorICCItem();
                    }
                }
            }
        }
        return false;
    }

    public File getICCFile() {
        // Answered by the first SectionCtrl inside the section bind controller; null when there is
        // none.
        List<BindCtrl> ctrlList = getCtrlList();
        for (BindCtrl ctrl : ctrlList) {
            if(ctrl instanceof SectionBindCtrl){
                List<ElementCtrl> elementList = ((SectionBindCtrl)ctrl).getCtrlList();
                for (ElementCtrl element : elementList) {
                    if (element instanceof SectionCtrl) {
                        return ((SectionCtrl)element).getICCFile();
                    }
                }
            }
        }
        return null;
    }

    public boolean isOffset() {
        // Answered by the first SectionCtrl inside the section bind controller; false when there
        // is none.
        List<BindCtrl> ctrlList = getCtrlList();
        for (BindCtrl ctrl : ctrlList) {
            if(ctrl instanceof SectionBindCtrl){
                List<ElementCtrl> elementList = ((SectionBindCtrl)ctrl).getCtrlList();
                for (ElementCtrl element : elementList) {
                    if (element instanceof SectionCtrl) {
                        return ((SectionCtrl)element).isOffset();
                    }
                }
            }
        }
        return false;
    }

    public boolean isInputFastMode(){
    	// Answered by the first InputCtrl inside the input bind controller; false when there is
    	// none.
    	List<BindCtrl> ctrlList = getCtrlList();
        for (BindCtrl ctrl : ctrlList) {
            if(ctrl instanceof InputBindCtrl){
                List<ElementCtrl> elementList = ((InputBindCtrl)ctrl).getCtrlList();
                for (ElementCtrl element : elementList) {
                    if (element instanceof InputCtrl) {
                        return((InputCtrl)element).isFastMode();
                    }
                }
            }
        }
        return false;
    }

    /**
     * 出力パタンの用紙の設定を取得します。
     * @return 用紙の設定のデータ
     */
    public MediaInformation getUIPaperSetting() {
        // Only the output bind controller is searched, and its first PaperCtrl answers; null when
        // there is none.
        List<BindCtrl> ctrlList = getCtrlList();
        for (BindCtrl ctrl : ctrlList) {
            if(ctrl instanceof OutputBindCtrl){
                List<ElementCtrl> elementList = ((OutputBindCtrl)ctrl).getCtrlList();
                for (ElementCtrl element : elementList) {
                    if (element instanceof PaperCtrl) {
                        return ((PaperCtrl)element).getUIPaperSetting();
                    }
                }
            }
        }
        return null;
    }

    /**
     * 出力パタンの用紙の設定を変更可能かを返します。
     * 最初に見つかった PaperSettingChangeCheckable のコントローラに問い合わせます。
     * @return 判定結果。該当するコントローラがない場合 ERROR
     */
    public PaperSettingChangeCheckable.RETURN_TYPE canChangePaperSetting() {
        // Unlike the typed getters, this searches every bind controller, not just one.
        for (BindCtrl bindCtrl : getCtrlList()) {
            for (ElementCtrl elementCtrl : bindCtrl.getCtrlList()) {
                if (elementCtrl instanceof PaperSettingChangeCheckable) {
                    return ((PaperSettingChangeCheckable)elementCtrl).canChangePaperSetting();
                }
            }
        }
        return PaperSettingChangeCheckable.RETURN_TYPE.ERROR;
    }

    public void setUIPageFeed(double myPageFeed) {
        // Applies the value to every ImpositionCtrl in the output bind controller, not just the
        // first.
        List<BindCtrl> ctrlList = getCtrlList();
        for (BindCtrl ctrl : ctrlList) {
            if(ctrl instanceof OutputBindCtrl){
                List<ElementCtrl> elementList = ((OutputBindCtrl)ctrl).getCtrlList();
                for (ElementCtrl element : elementList) {
                    if (element instanceof ImpositionCtrl) {
                        ((ImpositionCtrl)element).setUIPageFeed(myPageFeed);
                    }
                }
            }
        }
    }

    public double getPageFeed() {
        // The first ImpositionCtrl answers; -1.0 means none exists.
        List<BindCtrl> ctrlList = getCtrlList();
        for (BindCtrl ctrl : ctrlList) {
            if(ctrl instanceof OutputBindCtrl){
                List<ElementCtrl> elementList = ((OutputBindCtrl)ctrl).getCtrlList();
                for (ElementCtrl element : elementList) {
                    if (element instanceof ImpositionCtrl) {
                        return ((ImpositionCtrl)element).getPageFeed();
                    }
                }
            }
        }
        return -1.0d;
    }

    public boolean isPageFeedEditable() {
    	// The first ImpositionCtrl answers; false when none exists.
    	List<BindCtrl> ctrlList = getCtrlList();
        for (BindCtrl ctrl : ctrlList) {
            if(ctrl instanceof OutputBindCtrl){
                List<ElementCtrl> elementList = ((OutputBindCtrl)ctrl).getCtrlList();
                for (ElementCtrl element : elementList) {
                    if (element instanceof ImpositionCtrl) {
                        return ((ImpositionCtrl)element).isPageFeedEditable();
                    }
                }
            }
        }
        return false;
    }

    public boolean isFinishAndMarginOutSideRange() {
    	// The first ImpositionCtrl answers; false when none exists.
    	List<BindCtrl> ctrlList = getCtrlList();
        for (BindCtrl ctrl : ctrlList) {
            if(ctrl instanceof OutputBindCtrl){
                List<ElementCtrl> elementList = ((OutputBindCtrl)ctrl).getCtrlList();
                for (ElementCtrl element : elementList) {
                    if (element instanceof ImpositionCtrl) {
                        return ((ImpositionCtrl)element).isFinishAndMarginOutSideRange();
                    }
                }
            }
        }
        return false;
    }

    /**
     * エラーチェックを行う
     */
	@Override
	public void checkError(ErrorMessage errorMessage){
		// Each bind controller adds its own findings to the shared errorMessage.
		for(BindCtrl bindCtrl : mCtrlList){
			bindCtrl.checkError(errorMessage);
		}
	}

	/*package*/ void restoreGUIInfo(String location){
		// The GUI state kept here is the split pane divider, which the view stores and restores.
		getView().restoreGUIInfo(location);
    }

	/*package*/ void saveGUIInfo(String location){
		getView().saveGUIInfo(location);
	}

	/**
	 * Events are not queued. They go straight to receiveEvent and on to every bind controller in
	 * list order.
	 */
	public void fireEvent(WorkflowEvent.EVENT event){

		receiveEvent(event);
	}

    public void receiveEvent(WorkflowEvent.EVENT event) {

        for (BindCtrl bindCtrl : mCtrlList){
            bindCtrl.receiveEvent( event);
        }
    }

	@Override
	public void setEditableAllItems(boolean enableAllItems){
		// Bind controllers are updated first, and then the base class applies the setting.
		for(BindCtrl bind : getCtrlList()){
			bind.setEditableAllItems(enableAllItems);
		}

		super.setEditableAllItems(enableAllItems);

	}

    /**
     * 異なるプリンタを適用した行うかのダイアログを表示する。
     *
     * @param reason 表示するメッセージの詳細部分
     *
     * @return true if user press [OK], false if otherwise
     */
    boolean changeToProperPrinter(String reason){
        // Shows the missing-printer warning with reason on the next line. Returns true only when
        // the dialog returns 0.
        return JOptionPaneEx.showExDialog(getJobPropertyDialog(),
                mResource.getProperty("msg.war.Printer.Missing") + "\n" + reason,
                2, 0,
                LangResourceHolder.getResource("/feature/jobproperty/jobproperty.res")
                .getProperty("word.Warning"),
                false, false, "", null) == 0;
    }

    /**
     * 異なる用紙を適用した行うかのダイアログを表示する。
     *
     * @param reason 表示するメッセージの詳細部分
     *
     * @return true if user press [OK], false if otherwise
     */
    boolean changeToProperMedia(String reason){
        // Shows the missing-media warning with reason on the next line. Returns true only when the
        // dialog returns 0.
        return JOptionPaneEx.showExDialog(getJobPropertyDialog(),
                mResource.getProperty("msg.war.Media.Missing") + "\n" + reason,
                2, 0,
                LangResourceHolder.getResource("/feature/jobproperty/jobproperty.res")
                .getProperty("word.Warning"),
                false, false, "", null) == 0;
    }
}
