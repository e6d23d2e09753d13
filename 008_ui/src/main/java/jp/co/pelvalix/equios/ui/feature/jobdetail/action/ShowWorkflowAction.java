/*
 * Supplies the hooks that the shared board-switching base class needs to select the workflow
 * board. Unlike the page-order action, it also overrides the information-area and toolbar
 * visibility hooks.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.action;

import javax.swing.JComponent;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.jobdetail.Board;
import jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailFrame;

/**
 * ワークフローボードに切り替えるアクションクラス.<br>
 */
public class ShowWorkflowAction extends AbstractShowBoardAction {

	/**
	 * コンストラクタ.<br>
	 *
	 * @param frame ジョブ詳細画面
	 */
	public ShowWorkflowAction(final JobDetailFrame frame) {

		// Uses a fresh AuthorizationKey and the ShowWorkFlow label from the job detail resource.
		super(frame, new AuthorizationKey(), LangResourceHolder.getResource(
				"/feature/jobdetail/jobdetail.res").getProperty(
				"word.ShowWorkFlow"));

	}

	/** {@inheritDoc} */
	@Override
	void doAction() {
	}

	/** {@inheritDoc} */
	@Override
	JComponent getCompoent() {
		// The same workflow board object is returned both as the component and as the Board.
		return this.getFrame().getView().getWorkflowBoard();
	}

	/** {@inheritDoc} */
	@Override
	String getCardName() {
		return "Workflow";
	}

	/** {@inheritDoc} */
	@Override
	String getClassName() {
		return "ShowWorkflowAction";
	}

	/** {@inheritDoc} */
	@Override
	Board getBoard() {
		return this.getFrame().getView().getWorkflowBoard();
	}

	/** {@inheritDoc} */
	@Override
	boolean isInformationAreaVisible() {
		// Reports false to the base class for the information area, and the next hook does the
		// same for the toolbar.
		return false;
	}

	/** {@inheritDoc} */
	@Override
	boolean isToolbarVisible() {
		return false;
	}

}
