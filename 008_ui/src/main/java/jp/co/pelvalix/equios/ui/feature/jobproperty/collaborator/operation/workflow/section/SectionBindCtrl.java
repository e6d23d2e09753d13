/*
 * Controller for the section tab of the workflow settings. It gives the BindCtrl framework a
 * single SectionCtrl child, a SectionBindView as its own view, and a connector icon panel. getView
 * narrows the view's type, and the connector panel is built once and reused.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.section;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropertyDialog;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.AbstJobPropertyView;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.BindCtrl;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.ElementCtrl;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.WorkflowSettingCtrl;

/**
 * セクションタブを表すバインドコントローラー.<br>
 *
 */
public class SectionBindCtrl extends BindCtrl {

	/** コネクター表示用コンポーネント */
	private SectionConnectorView mConnectorView;

	/**
	 * コンストラクター.
	 */
	public SectionBindCtrl(JobPropertyDialog dialog,
			WorkflowSettingCtrl parentCtrl) {
		super(dialog, parentCtrl);
	}

	/**
	 * 子のエレメントコントローラーとしてセクションを表すコントローラーのみを設定する.<br>
	 */
	@Override
	protected List<ElementCtrl> createCtrlList() {
		List<ElementCtrl> list = new ArrayList<ElementCtrl>();
		// The section tab holds exactly one element controller, which receives this controller as
		// its parent.
		list.add(new SectionCtrl(getJobPropertyDialog(), this));
		return list;
	}

	/**
	 *セクション用のビューを返す.
	 */
	@Override
	protected AbstJobPropertyView createView() {
		return new SectionBindView(getJobPropertyDialog(), this);
	}
	
	/**
	 * ビューを取得する.<br>
	 * 返り値の型付けが変更されている.
	 * 
	 * @return ビュー
	 */
	@Override
	public SectionBindView getView() {
		// The cast relies on the view being the SectionBindView produced by createView.
		return (SectionBindView) super.getView();
	}
	

	/**
	 * コネクター表示用ビューを持っているかを返す.<br>
	 * セクションタブは持っている.
	 */
	@Override
	public boolean hasConnectorView() {
		return true;
	}

	/**
	 * コネクター表示用コンポーネントを返す.<br>
	 */
	@Override
	public JComponent getConnectorView() {
		// Built on first request and cached, so every call returns the same panel.
		if (mConnectorView == null) {
			mConnectorView = new SectionConnectorView();
		}
		return mConnectorView;
	}

}
