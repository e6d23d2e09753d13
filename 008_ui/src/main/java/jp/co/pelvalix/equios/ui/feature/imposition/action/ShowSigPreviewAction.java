/*
 * Switches the imposition edit dialog to its preview card and re-enables the top-menu actions. It
 * then clears the signature progress panel and refreshes the dialog's signature information. The
 * button label and its tooltip both come from the same localized "word.show.SigPreview" entry.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.action;

import java.awt.event.ActionEvent;

import javax.swing.Action;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpositionEditDlg;

/**
 * ツールバーの折標表示ボタンのアクションクラスです。
 */
public class ShowSigPreviewAction extends AbstractAuthorizedAction {

	/** ダイアログ */
	private ImpositionEditDlg mFrame;

	/**
	 * コンストラクタ
	 *
	 * @param frame
	 */
	public ShowSigPreviewAction(ImpositionEditDlg frame) {
		super(new AuthorizationKey(),
				LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.show.SigPreview"));

		// Swing shows SHORT_DESCRIPTION as the tooltip, so the tooltip repeats the button label.
		putValue(Action.SHORT_DESCRIPTION, LangResourceHolder
				.getResource("/feature/imposition/imposition.res").getProperty("word.show.SigPreview"));
		this.mFrame = frame;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		mFrame.getView().showCardPanel("ViewPreview");
		changeButtonStatus();
		// The progress panel is emptied only after the card switch; ShowSigProgressAction reloads
		// its model from the service when that view is shown again.
		mFrame.getView().getSigProgressBoard().getSigProgressPanel().clear();

		mFrame.updateSignatureInfo();
	}

    /**
     * とっぷメニュー間のボタン状態切り替え
     */
    private void changeButtonStatus() {
    	// Enables the named actions by their string keys; ShowSigProgressAction passes the same
    	// eight names, so both views leave the same buttons enabled.
    	mFrame.setActionEnabled(true
    			, "Basic Setting"
    			, "Signature Setting"
    			, "Cancel"
    			, "Close"
    			, "Detail Edit"
    			, "OK"
                , "Progress Print"
                , "Signature PageProperty"
    			);
	}

}
