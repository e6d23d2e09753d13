/*
 * Defines a loupe action that only prints a line to standard error when run. Its setEnabled
 * override keeps it disabled whatever the caller passes.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.action;

import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;

/**-------------------------------------
 * 【機　能】　[Loupe] ボタンを押した時のアクション処理を実装します。
--------------------------------------*/
public class LoupeAction extends AbstractAuthorizedAction
{

	/**-------------------------------------
	 * コンストラクタ
	--------------------------------------*/
	public LoupeAction()
	{
		super(new AuthorizationKey(), LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.Loupe"));
		// The tooltip is the same localized "word.Loupe" text as the name.
		putValue( SHORT_DESCRIPTION, LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.Loupe"));
	}



	/**-------------------------------------
	 * アクション処理
	 * @param e イベント情報
	--------------------------------------*/
	public void actionPerformed(ActionEvent e)
	{
		System.err.println(  "call LoupeAction" );

		return;
	}


	@Override
	public void setEnabled(boolean enabled
	)
	{
		// enabled() returns false, so enabled && false is always false, and setEnabled(true) still
		// leaves the action disabled.
		super.setEnabled(enabled && this.enabled());
	}


	/** 常に無効. */
	private boolean enabled()
	{
		boolean enabled = false;


		return enabled;
	}


}
