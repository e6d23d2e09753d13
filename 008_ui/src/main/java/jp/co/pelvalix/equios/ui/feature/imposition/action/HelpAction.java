/*
 * Opens an online manual by passing a stored path to ExternalApplicationSelector.viewHtml when the
 * action fires. The path and the parent dialog are fixed at construction. Each run logs the path
 * it opens between begin and end log entries.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.action;

import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpositionEditDlg;
import jp.co.pelvalix.equios.unit.external.ExternalApplicationSelector;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/*-------------------------------------
【機　能】　[help] ボタンを押した時、オンラインマニュアルを表示します。
--------------------------------------*/
public class HelpAction extends AbstractAuthorizedAction
{





	/** リソース.*/
	private LangResource mResource = LangResourceHolder.getResource("/feature/imposition/imposition.res");

	/** オンラインマニュアル.*/
	private String mOnlineManualPath;

	/** 親フレーム.*/
	private ImpositionEditDlg mFrame;


	/**-------------------------------------
	 * コンストラクタ
	 * @param frame       親フレーム
	 * @param onlineManualPath オンラインマニュアルパス
	--------------------------------------*/
	public HelpAction(ImpositionEditDlg frame, String onlineManualPath)
	{
		super(new AuthorizationKey(), LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.Help"));
		// mResource can be used here because field initializers run right after super() returns.
		// The super call above cannot read it yet, so it loads the resource directly.
		putValue( SHORT_DESCRIPTION, mResource.getProperty("word.Help"));

		mFrame = frame;
		// The path is stored as given and only read in actionPerformed.
		mOnlineManualPath = onlineManualPath;

		return;
	}



	/**-------------------------------------
	 * アクション処理
	 * @param e イベント情報
	--------------------------------------*/
	public void actionPerformed( ActionEvent e )
	{
		LoggerHolder.getLogger().notice( new LogMessage("-- begin --", "actionPerformed(ActionEvent)", HelpAction.class.getSimpleName()) );

		// The path is logged before viewHtml is called, so the log still shows what was requested
		// if opening it fails.
		LoggerHolder.getLogger().notice( new LogMessage("show Online Manual. : " + mOnlineManualPath, "actionPerformed(ActionEvent)", this.getClass().getName()) );

		ExternalApplicationSelector.viewHtml(mOnlineManualPath);

		LoggerHolder.getLogger().notice( new LogMessage("-- end --", "actionPerformed(ActionEvent)", HelpAction.class.getSimpleName()) );

		return;
	}



	@Override
	public void setEnabled(boolean enabled
	)
	{
		// enabled() always returns true here, so the requested enabled state passes through
		// unchanged.
		super.setEnabled(enabled && this.enabled());
	}

	private boolean enabled()
	{
		boolean enabled = true;


		return enabled;
	}

}
