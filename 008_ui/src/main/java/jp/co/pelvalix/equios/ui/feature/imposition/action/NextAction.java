/*
 * Moves an overlap index one step forward and redraws layout panes at the new position. The
 * NextAction(WorkAreaPanel) form takes the overlap panel and both the front and back panes from
 * the work area. The other form uses the given OverlapNumberPanel and a single pane. The index is
 * capped at the overlap count. setEnabled allows the action only while the index is below that
 * count.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.action;

import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.LayoutScrollPane;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.OverlapNumberModel;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.OverlapNumberPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaPanel;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**-------------------------------------
 * 【機　能】　[Next] ボタンを押した時のアクション処理を実装します。 
--------------------------------------*/
public class NextAction extends AbstractAuthorizedAction
{





	/** WorkAreaPanel.*/
	private WorkAreaPanel mWorkAreaPanel;

	/** OverlapNumberPanel.*/
	private OverlapNumberPanel mOverlapNumberPanel;

	/** LayoutScrollPane.*/
	private LayoutScrollPane mLayoutScrollPane;


	/**-------------------------------------
	* コンストラクタ
	 * @param overlapNumberPanel overlapNumberPanel
	 * @param layoutScrollPane layoutScrollPane
	--------------------------------------*/
	public NextAction(OverlapNumberPanel overlapNumberPanel, LayoutScrollPane layoutScrollPane)
	{
		super(new AuthorizationKey(), LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.Next"));
		putValue( SHORT_DESCRIPTION, LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.Next"));

		// mWorkAreaPanel stays null, which sends actionPerformed down the single-pane branch.
		mOverlapNumberPanel = overlapNumberPanel;
		mLayoutScrollPane = layoutScrollPane;

		return;
	}



	/**-------------------------------------
	* コンストラクタ
	 * @param workAreaPanel WorkAreaPanel
	--------------------------------------*/
	public NextAction(WorkAreaPanel workAreaPanel)
	{
		super(new AuthorizationKey(), LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.Next"));
		putValue( SHORT_DESCRIPTION, LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.Next"));

		// Only the work area is kept here. Its overlap panel and both panes are looked up again on
		// each action.
		mWorkAreaPanel = workAreaPanel;

		return;
	}



	/**-------------------------------------
	 * アクション処理
	 * @param e イベント情報
	--------------------------------------*/
	public void actionPerformed(ActionEvent e)
	{
		LoggerHolder.getLogger().notice( new LogMessage("-- begin --", "actionPerformed(ActionEvent)", NextAction.class.getSimpleName()) );

		// The work area takes priority. Otherwise mLayoutScrollPane is passed as the front pane
		// with no back pane.
		if(mWorkAreaPanel != null){
			next(mWorkAreaPanel);
		}else{
			next(mLayoutScrollPane, null, mOverlapNumberPanel);
		}

		LoggerHolder.getLogger().notice( new LogMessage("-- end --", "actionPerformed(ActionEvent)", NextAction.class.getSimpleName()) );

		return;
	}



	/**-------------------------------------
	 * 次へ
	 * @param frontPane 表面pane
	 * @param backPane  裏面pane
	 * @param panel 面付Panel
	--------------------------------------*/
	public void next(LayoutScrollPane frontPane, LayoutScrollPane backPane, OverlapNumberPanel panel){
		// panel must be non-null, because its model is read straight away.
		OverlapNumberModel model = panel.getModel();

		// The index goes up by one but never past the count. For example, index 3 of 5 becomes 4,
		// while index 5 of 5 stays at 5 because min(6, 5) is 5.
		model.setOverlapIndex(Math.min(model.getOverlapIndex()+1, model.getOverlapCount()));

		// Listeners are told about the change before the panes are redrawn.
		panel.fireChangedData();

		if(frontPane != null){
			// The model index is passed minus one, so index 4 draws layout 3 and the first index,
			// 1, would draw layout 0.
			frontPane.setDrawLayout(model.getOverlapIndex()-1);
		}
		if(backPane != null){
			backPane.setDrawLayout(model.getOverlapIndex()-1);
		}
	}



	/**-------------------------------------
	 * 次へ
	 * @param panel WorkAreaPanel
	--------------------------------------*/
	public void next(WorkAreaPanel panel){
		// The panes and overlap panel are fetched from the work area each time, so the current
		// components are used.
		next(panel.getFrontWorkArea().getLayoutScrollPane(),
				panel.getBackWorkArea().getLayoutScrollPane(),
				panel.getOverlapNumberPanel());
	}




	@Override
	public void setEnabled(boolean enabled
	)
	{
		// The limit is checked only when setEnabled is called. next() does not call it, so the
		// enabled state is not refreshed after stepping forward.
		super.setEnabled(enabled && this.enabled());
	}


	/** 次の面付がある場合のみ有効. */
	private boolean enabled()
	{
		boolean enabled = true;

		// With neither source set, there is no model to read, so the action is disabled.
		if(mOverlapNumberPanel == null && mWorkAreaPanel == null){
			return false;
		}

		OverlapNumberPanel o = mOverlapNumberPanel!=null ? mOverlapNumberPanel : mWorkAreaPanel.getOverlapNumberPanel();

		if(o==null){
			return false;
		}

		OverlapNumberModel model = o.getModel();

		// Next is allowed only while the index is below the count. For example, index 4 of 5 gives
		// true and index 5 of 5 gives false.
		enabled = model.getOverlapCount() > model.getOverlapIndex();

		return enabled;
	}





}
