/*
 * Base for actions that switch the job detail view to one board of its card layout.
 * actionPerformed does nothing if the subclass component is already visible, or if any other board
 * refuses to close. Otherwise it closes the operation dialogs and saves both divider locations. It
 * then sets the information area and toolbar visibility, shows the subclass card, closes every
 * other board, opens this one and finally runs the subclass doAction. Subclasses supply the class
 * name used in logs, the component, the card name and the board.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.action;

import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.Action;
import javax.swing.JComponent;

import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.feature.jobdetail.Board;
import jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailFrame;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * ボードを表示するアクションの基底クラス
 */
abstract class AbstractShowBoardAction extends AbstractAuthorizedAction {

	/**
	 * 親フレーム
	 */
	private JobDetailFrame mFrame;

	/**
	 * コンストラクタ
	 * @param frame 親フレーム
	 * @param key 権限キー
	 * @param name アクション名
	 */
	public AbstractShowBoardAction(JobDetailFrame frame, AuthorizationKey key, String name) {
		super(key, name);
		// The action name doubles as the tooltip text.
		putValue(Action.SHORT_DESCRIPTION, name);
		mFrame = frame;
	}

	/**
	 * 親フレームを返す
	 * @return 親フレーム
	 */
	public JobDetailFrame getFrame() {
		return mFrame;
	}

	/**
	 * アクションイベント処理
	 * @param e アクションイベント
	 * @see javax.swing.Action#actionPerformed(ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {

		LoggerHolder.getLogger().verbose(
				new LogMessage("-- begin --",
							"actionPerformed(ActionEvent)",
							getClassName()));

		// コンポーネント表示中であれば何もしない
		if(getCompoent().isVisible()){
			// The end of the method is logged on each of its three return paths.
			LoggerHolder.getLogger().verbose(
					new LogMessage("-- end --",
								"actionPerformed(ActionEvent)",
								getClassName()));

			return;
		}

		// 他のボードを閉じてよい状態であるか判定
		List<Board> boardList = getFrame().getView().getBoardList();
		// Every other board is checked before anything changes, so a single refusal leaves the
		// view and the dividers untouched.
		boolean otherBoardShowable = true;
		for(Board board: boardList){
			if(board!=getBoard() && !board.canClose()){
				otherBoardShowable = false;
				break;
			}
		}

		// 他のボードを閉じてよい状態でなければ処理終了
		if(!otherBoardShowable){
			LoggerHolder.getLogger().verbose(
					new LogMessage("-- end --",
								"actionPerformed(ActionEvent)",
								getClassName()));

			return;
		}

		// 操作ダイアログを閉じる
		getFrame().closeAllOperationDialog();

		// 区切り位置を記憶する
		GUIPropHolder.getGUIProp("JobDetailFrame").setSeparatorLocation(
				"horizontal",
				mFrame.getView().getSplitPane().getDividerLocation());
		// Divider positions are stored under "JobDetailFrame" before the areas are hidden or
		// shown, which would otherwise move them.
		GUIPropHolder.getGUIProp("JobDetailFrame").setSeparatorLocation(
				"vertical",
				mFrame.getView().getInfomationBoard().getInfoSplitPane().getDividerLocation());

		// 情報エリア/ツールバーの表示/非表示切替
		mFrame.getView().setInformationAreaVisible(isInformationAreaVisible());
		mFrame.getView().getToolBar().setVisible(isToolbarVisible());

		// ボードを表示
		((CardLayout)mFrame.getView().getCardPanel().getLayout()).show(mFrame.getView().getCardPanel(), getCardName());

		// その他のボードを閉じる
		for(Board board: boardList){
			// Boards are closed only after the new card is shown, and this board is opened last,
			// just before doAction.
			if(board!=getBoard()){
				board.close();
			}
		}
		getBoard().open();

		// 追加処理の実行
		doAction();

		LoggerHolder.getLogger().verbose(
				new LogMessage("-- end --",
							"actionPerformed(ActionEvent)",
							getClassName()));
	}

	/**
	 * クラス名を返す
	 * @return クラス名
	 */
	abstract String getClassName();

	/**
	 * コンポーネントを返す
	 * @return コンポーネント
	 */
	abstract JComponent getCompoent();

	/**
	 * カード名を返す
	 * @return カード名
	 */
	abstract String getCardName();

	/**
	 * 処理を実行する
	 */
	abstract void doAction();

	/**
	 * ボードを返す
	 * @return ボード
	 */
	abstract Board getBoard();

	/**
	 * 情報エリアの表示を返す
	 * @return 情報エリアの表示(true:表示 / false:非表示)
	 */
	boolean isInformationAreaVisible(){
		// Subclasses override these to hide areas for their board; the defaults keep everything
		// visible.
		return true;
	}

	/**
	 * ツールバーの表示を返す
	 * @return ツールバーの表示(true:表示 / false:非表示)
	 */
	boolean isToolbarVisible(){
		return true;
	}

	/**
	 * ランチャーバーの表示を返す
	 * @return ランチャーバーの表示(true:表示 / false:非表示)
	 */
	boolean isLauncherbarVisible(){
		return true;
	}
}
