/*
 * Lays out the output group's task pane. It adds one row panel per element controller, in list
 * order, and puts the proof connector right after the proof row. The connector is created lazily,
 * and the same instance is shared with OutputBindCtrl. Its editability needs both the requested
 * state and the auto-workflow permission.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output;

import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizerProxy;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.FunctionKeys;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropertyDialog;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.BindCtrl;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.BindView;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.ElementCtrl;

class OutputBindView extends BindView {

	/** プルーフコネクタのビュー */
	private ProofConnectorView mProofConnectorView;

	/**
	 * コンストラクタ
	 *
	 * @param jobPropDlg ジョブプロパティ
	 * @param ctrl コントローラ
	 */
	public OutputBindView(JobPropertyDialog jobPropDlg, BindCtrl ctrl) {
		super(jobPropDlg, ctrl);
	}

	/**
	 * 設定内容カテゴリを取得します。
	 *
	 * @return 設定内容カテゴリ
	 */
	protected String getCategory() {
		// This view reports an empty category.
		return "";
	}

	/**
	 * 初期化を行います。
	 */
	protected void initialize() {
		// The connector is inserted after each ProofCtrl row. Because getProofConnector always
		// returns the same instance, it is the same component each time.
		for (ElementCtrl ctrl : getCtrl().getCtrlList()) {
			getTaskPane().add(ctrl.getView().getPnlRowElement());
			if (ctrl instanceof ProofCtrl) {
				getTaskPane().add(getProofConnector());
			}
		}
		getTaskPane().setCollapsed(false);
	}

	/**
	 * プルーフコネクタのビューを取得します。未作成の場合は作成します。
	 * @return プルーフコネクタのビュー
	 */
	ProofConnectorView getProofConnector() {
		// The instance is created on first call and reused afterwards, so the layout and the
		// controller work on one connector.
		if (mProofConnectorView == null) {
			mProofConnectorView = new ProofConnectorView();
		}
		return mProofConnectorView;
	}


	/**
	 * 全アイテム活性化、非活性化設定
	 * @param enable 活性化する場合true
	 */
	protected void setEditableAllItems(boolean enable) {
		// プルーフ・出力の権限
		boolean autoFuncEnable = AuthorizerProxy.getInstance().isUsable(FunctionKeys.getFunction_Job_Auto_Workflow());
		// Only the connector's editability is set here. For example, enable true without the
		// auto-workflow permission still leaves it read-only.
		getProofConnector().setEditableAllItems(enable && autoFuncEnable);
	}

}
