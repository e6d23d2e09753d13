/*
 * Switches the imposition editor back to the sheet preview card, enabling the editing buttons,
 * clearing the progress panel and refreshing signature info. Unlike the progress action, its
 * button list leaves out "Progress Print".
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.action;

import java.awt.event.ActionEvent;

import javax.swing.Action;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpositionEditDlg;

/**
 * 面付け結果プレビューに画面を切り替えるアクションクラス。
 *
 */
public class ShowGangingSheetPreviewAction extends AbstractAuthorizedAction {
	
	/** ImpositionDlgのフレーム */
	private ImpositionEditDlg mFrame;
	
	/**
	 * コンストラクタ
	 * 
	 * @param dlg フレームウィンドウ　※VIEW側ではない
	 */
	public ShowGangingSheetPreviewAction(ImpositionEditDlg dlg) {
		super(new AuthorizationKey(), LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.show.SigPreview"));		
		putValue(Action.SHORT_DESCRIPTION, LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.show.SigPreview"));
		mFrame = dlg;
	}
	
	/**
	 * アクションを実行する
	 * 
	 * @param e イベント
	 */
	public void actionPerformed(ActionEvent e) {
		// The action names passed in changeButtonStatus must match the keys the frame registers,
		// or they are not enabled.
		changeButtonStatus();
		
		// シグネチャ情報パネルの面付け結果プレビュー画面に切り替え
		mFrame.getView().showCardPanel("ViewPreview");
		// The progress panel is cleared once the preview card is shown, so its content is not kept
		// while the progress view is hidden.
		mFrame.getView().getSigProgressBoard().getSigProgressPanel().clear();
		// シグネチャ情報を更新
		mFrame.updateSignatureInfo();
	}
	
	/**
	 * ボタンの状態を変更する
	 */
	private void changeButtonStatus() {
		// 基本設定、シグネチャ設定、キャンセル、閉じる、細部設定、ＯＫ
		mFrame.setActionEnabled(true, 
								"Basic Setting",
								"Signature Setting",
								"Cancel",
								"Close",
								"Detail Edit",
								"OK",
								// ページプロパティ
								"Signature PageProperty");
	}
	
}
