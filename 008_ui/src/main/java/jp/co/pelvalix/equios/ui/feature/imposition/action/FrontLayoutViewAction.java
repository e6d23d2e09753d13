/*
 * Switches a WorkAreaPanel to show only the front-side layout, then notifies its listeners that
 * the data changed. The panel is given at construction and used unchanged on every action.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.action;

import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaPanel;

/**-------------------------------------
 * 表面面付レイアウト表示アクションクラス
 * 
 * 【機　能】　ワークエリアのレイアウトを表面表示に切り替えます。
--------------------------------------*/
public class FrontLayoutViewAction extends AbstractAuthorizedAction
{






	/** WorkAreaPanel.*/
	private WorkAreaPanel mWorkAreaPanel;



	/**-------------------------------------
	* コンストラクタ
	* @param workAreaPanel WorkAreaPanel
	--------------------------------------*/
	public FrontLayoutViewAction( WorkAreaPanel workAreaPanel )
	{
		// super
		super(new AuthorizationKey(), "Change View Layout to Front");
		// The name and tooltip are fixed English text, not taken from a language resource.
		putValue( SHORT_DESCRIPTION, "Change View Layout to Front");

		mWorkAreaPanel = workAreaPanel;
	}



	/**-------------------------------------
	 * アクション処理
	 * @param e イベント情報
	--------------------------------------*/
	public void actionPerformed(ActionEvent e)
	{
		System.err.println( "BackLayoutViewAction actionPerformed!" );

		// The layout is set before fireChangedData, so listeners that react to the change see the
		// front layout.
		mWorkAreaPanel.setWorkAreaLayout(WorkAreaPanel.WORKAREA_LAYOUT.FRONT);
		mWorkAreaPanel.fireChangedData();
	}




























}
