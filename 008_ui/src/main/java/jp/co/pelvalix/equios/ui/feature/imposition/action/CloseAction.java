/*
 * Closes the imposition editor. When fired, it records CLOSE as the editor's return code and
 * closes the editor window; its label and tooltip are the word.Close entry of the imposition
 * language resource.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.action;

import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpositionEditDlg;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor;

/**
 * クローズアクション
 */
public class CloseAction extends AbstractAuthorizedAction {

	/**
	 * 割付編集画面
	 */
	private ImpositionEditDlg mFrame;

	/**
	 * コンストラクタ
	 *
	 * @param frame 割付編集画面
	 */
	public CloseAction(ImpositionEditDlg frame){
		super(new AuthorizationKey(), LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.Close"));
		putValue(SHORT_DESCRIPTION, LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.Close"));

		mFrame = frame;
	}

	/**
	 * ActionPerformed
	 *
	 * @param e
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		System.err.println("call CloseAction");
		// The return code is set before close(), so the CLOSE result is already in place when the
		// editor closes.
		mFrame.setReturnCode(IImpEditor.RETURN.CLOSE);
		mFrame.close();
	}
}
