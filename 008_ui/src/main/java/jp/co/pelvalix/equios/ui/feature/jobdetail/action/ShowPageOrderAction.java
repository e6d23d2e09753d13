/*
 * Supplies the hooks that the shared board-switching base class needs to select the page-order
 * board.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.action;

import javax.swing.JComponent;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.jobdetail.Board;
import jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailFrame;

/**
 * ページごとの詳細情報を表示ボードに切り替えるアクションクラス.<br>
 */
public class ShowPageOrderAction extends AbstractShowBoardAction {

	/**
	 * コンストラクタ.<br>
	 *
	 * @param frame ジョブ詳細画面
	 */
	public ShowPageOrderAction(final JobDetailFrame frame) {

		// Uses a fresh AuthorizationKey and the ShowPageOrderList label from the job detail
		// resource.
		super(frame, new AuthorizationKey(), LangResourceHolder.getResource(
				"/feature/jobdetail/jobdetail.res").getProperty(
				"word.ShowPageOrderList"));

	}

	/** {@inheritDoc} */
	@Override
	void doAction() {
	}

	/** {@inheritDoc} */
	@Override
	JComponent getCompoent() {
		// The same page-order board object is returned both as the component and as the Board.
		return this.getFrame().getView().getPageOrderBoard();
	}

	/** {@inheritDoc} */
	@Override
	String getCardName() {
		// Card name handed to the base class for this board.
		return "PageOrder";
	}

	/** {@inheritDoc} */
	@Override
	String getClassName() {
		return "ShowPageOrderAction";
	}

	/** {@inheritDoc} */
	@Override
	Board getBoard() {
		return this.getFrame().getView().getPageOrderBoard();
	}

}
