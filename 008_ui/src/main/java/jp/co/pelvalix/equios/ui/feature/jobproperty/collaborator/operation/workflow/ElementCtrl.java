/*
 * Base controller for one row element of a workflow setting. It keeps a selection flag that is
 * mirrored onto the view's row panel, and it hands selection, model lookup, event firing and the
 * saving-status query to the parent BindCtrl given to the constructor. Selecting runs select(),
 * then the parent's select(this); setSelected, which is package-private, updates both the flag and
 * the panel. loadData and saveData are final and always throw, so subclasses cannot use the base
 * load/save path. receiveEvent, canClose, close and prepareDisplayDetail are hooks with default
 * behaviour.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow;

import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropertyDialog;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.AbstJobPropertyCtrl;

/**
 * ジョブ編集｜要素画面 コントロール
 */
public abstract class ElementCtrl extends AbstJobPropertyCtrl implements WorkflowEventSupported {
	/** Control （Book Step) */
	private BindCtrl mParentCtrl;
	/** 選択状態 */
	private boolean mSelected;
	
	/**
	 * 選択状態取得
	 * 
	 * @return 選択状態
	 */
	public boolean isSelected() {
		return mSelected;
	}

	/**
	 * 選択状態設定
	 * 
	 * @param selected 選択状態
	 */
	void setSelected(boolean selected) {
		// The flag is stored before the panel is restyled because RowElementPanel.paintComponent
		// reads isSelected() when it draws the separator and focus colours.
		mSelected = selected;
		getView().getPnlRowElement().setSelected(selected);
	}

	/**
	 * Constructor
	 * @param dialog Dialog
	 * @param parent 親コントローラ（例：Book Stepコントローラ）
	 */
	public ElementCtrl(JobPropertyDialog dialog, BindCtrl parent) {
		super(dialog);
		
		mParentCtrl = parent;
	}

	@Override
	public ElementView getView() {
		// The cast assumes the attached view is an ElementView; any other view type throws
		// ClassCastException here.
		return (ElementView) super.getView();
	}
	
	/**
	 * 親コントローラ取得
	 * 
	 * @return 親コントローラ
	 */
	protected BindCtrl getParentCtrl() {
		return mParentCtrl;
	}

	/**
	 * 選択状態に変更する
	 */
	void select() {
		// The element does not change its own flag here; it passes itself to the parent's select.
		getParentCtrl().select(this);
	}
	
	/**
	 * Book Stepモデル取得
	 * 
	 * @return Book Stepモデル
	 */
	public WorkflowModel getModel() {
		return getParentCtrl().getModel();
	}
	
	@Override
	public final boolean loadData() {
		// Always throws IllegalAccessError with an empty message, and final stops subclasses from
		// replacing it.
		throw new IllegalAccessError("");
	}
	
	@Override
	public final boolean saveData() {
		throw new IllegalAccessError("");
	}
	
	
	/**
	 * ダイアログ取得
	 * @return ダイアログ
	 */
	@Override
	public JobPropertyDialog getJobPropertyDialog() {
		return super.getJobPropertyDialog();
	}
	
	/* 以下、WorkflowEventSupportedインターフェース 実装　*/
	
	@Override
	public void fireEvent(WorkflowEvent.EVENT event) {
		// Events are not handled locally; each one is forwarded unchanged to the parent
		// controller.
		getParentCtrl().fireEvent(event);
	}
	
	@Override
	public void receiveEvent(WorkflowEvent.EVENT event) {
		// Template実装
	}
	
	public boolean canClose() {
		return true;
	}
	
	public void close() {
	}
	
	/**
	 * 保存中処理か
	 * @return trueは保存中。falseは保存中ではない
	 */
	@Override
	public boolean isSavingProcess() {
		return getParentCtrl().isSavingProcess();
	}
	

	/**
	 * 詳細表示の詳細に移行する前に、描画するもの。<br>
	 * モードレスの非同期処理に時間がかかるものはこれを継承。<br>
	 * 要素毎に処理がある場合は、これを継承。<br>
	 */
	public void prepareDisplayDetail() {
		getView().prepareDisplayDetail();
	}
}
