/*
 * Groups several element controllers into one workflow section and passes each lifecycle call to
 * them in list order, stopping at the first child that reports failure. The child list is built
 * lazily by the subclass's createCtrlList. Selection, the workflow model, the saving flag and
 * outgoing events are delegated to the parent WorkflowSettingCtrl, while incoming events are
 * passed down to each child.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow;

import java.util.List;

import javax.swing.JComponent;

import jp.co.pelvalix.equios.ui.common.bean.dialog.ErrorMessage;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPresetModel;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropertyDialog;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.AbstJobPropertyCtrl;

/**
 * ワークフロー設定で利用するCtrlのスーパークラス。<br>
 * このクラスを継承するCtrlはEventSupported。
 */
public abstract class BindCtrl extends AbstJobPropertyCtrl
		implements WorkflowEventSupported {

	/** 親CTRL */
	protected WorkflowSettingCtrl mParentCtrl;
	
	/** 依存するCtrlのリスト */
	protected List<ElementCtrl> mCtrlList;

	/**
	 * コンストラクタ
	 * @param jobPropertyDialog
	 * @param parentCtrl
	 */
	public BindCtrl(JobPropertyDialog jobPropertyDialog, WorkflowSettingCtrl parentCtrl) {
		super(jobPropertyDialog);
		mParentCtrl = parentCtrl;
	}

	/**
	 * 依存するCtrlのリストを生成する
	 * @return 依存するCtrlのリスト
	 */
	protected abstract List<ElementCtrl> createCtrlList();
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final boolean loadData() {
		// Final and always throwing, so subclasses cannot provide their own loading at this level
		// and any call raises IllegalAccessError.
		throw new IllegalAccessError("");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final boolean saveData() {
		throw new IllegalAccessError("");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean setDataToUI() {
		// A null child list counts as success; otherwise the first child returning false ends the
		// loop and later children are not populated.
		if (getCtrlList() == null) {
			return true;
		};
		for (ElementCtrl ctrl : getCtrlList()) {
			if (!ctrl.setDataToUI()) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean updateDataFromUI() {
		if (getCtrlList() == null) {
			return true;
		};
		for (ElementCtrl ctrl : getCtrlList()) {
			// Each child must agree to close before it is closed and its values are read back. A
			// refusal or a failed update returns false, and earlier children stay updated.
			if (!ctrl.canClose()) {// 閉じられない場合
				return false;
			}
			ctrl.close();
			if (!ctrl.updateDataFromUI()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setPresetModel(JobPresetModel presetModel) {
		if (getCtrlList() == null) {
			return;
		};
		for (ElementCtrl ctrl : getCtrlList()) {
			ctrl.setPresetModel(presetModel);
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setEditableAllItems(boolean isEdit) {
		if (getCtrlList() == null) {
			return;
		};
		for (ElementCtrl ctrl : getCtrlList()) {
			ctrl.setEditableAllItems(isEdit);
		}
		// Children are switched first, then the inherited handling runs for this controller.
		super.setEditableAllItems(isEdit);
	}

	/**
	 * 親Ctrlを返す
	 * @return 親Ctrl
	 */
	public WorkflowSettingCtrl getParentCtrl() {
		return mParentCtrl;
	}
	
	/**
	 * 依存するCtrlリストを返す。
	 * @return 依存するCtrlリスト
	 */
	public List<ElementCtrl> getCtrlList() {
		// Built once on first access; if createCtrlList returns null, the field stays null and it
		// is called again on the next access.
		if (mCtrlList == null) {
			mCtrlList = createCtrlList();
		}
		return mCtrlList;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public BindView getView() {
		return (BindView) super.getView();
	}

	/**
	 * 指定したCtrlを選択状態にする。
	 * @param ctrl 選択状態にするCtrl
	 */
	void select(ElementCtrl ctrl) {
		getParentCtrl().select(ctrl);
	}
	
	/**
	 * ワークフローのモデルを取得。
	 * @return ワークフローのモデル
	 */
	public WorkflowModel getModel() {
		return getParentCtrl().getModel();
	}
	
	/**
	 * エレメントとエレメント間のコネクタが存在するかどうか。
	 * @return エレメントとエレメント間のコネクタが存在する場合、true
	 */
	public boolean hasConnectorView() {
		// The default is no connector; a subclass that draws one overrides this together with
		// getConnectorView.
		return false;
	}
	
	/**
	 * エレメントとエレメント間のコネクタのViewを返す。
	 * @return hasConnectorViewがfalseの場合はnull、 trueの場合はコネクタのViewを返す。
	 */
	public JComponent getConnectorView() {
		return null;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void checkError(ErrorMessage errorMessage) {
		if (getCtrlList() == null) {
			return;
		}
		for (ElementCtrl staff : getCtrlList()) {
			staff.checkError(errorMessage);
		}
	}

	public void fireEvent(WorkflowEvent.EVENT eventtype) {
		// Events raised here are not handled locally but forwarded to the parent controller.
		mParentCtrl.fireEvent(eventtype);
	}

	public void receiveEvent(WorkflowEvent.EVENT eventType) {
		for (ElementCtrl staff : getCtrlList()) {
			staff.receiveEvent(eventType);
		}
	}

	@Override
	public boolean isSavingProcess() {
		return getParentCtrl().isSavingProcess();
	}
	
}
