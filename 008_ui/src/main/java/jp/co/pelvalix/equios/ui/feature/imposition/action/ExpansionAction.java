/*
 * Switches layout panes into zoom-in mode with a custom plus cursor. It acts on one given
 * LayoutScrollPane, or on both the front and back panes of a WorkAreaPanel. Each constructor fills
 * only one of the two targets, and actionPerformed checks which one is set. Before zoom mode is
 * entered, expansion turns off barcode highlighting, applies the page-number draw mode and stops
 * object-selection events. It can also clear the current selection first if asked to.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.action;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.LayoutScrollPane;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.param.PageBoxDrawParam;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaPanel;
import jp.co.pelvalix.equios.ui.resource.icon.feature.imposition.IconKeyImposition;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**-------------------------------------
 * 【機　能】　指定面に"拡大(ズーム)ツール"を設定します。
--------------------------------------*/
public class ExpansionAction extends AbstractAuthorizedAction
{

	/** WorkArea.*/
	private WorkAreaPanel mWorkAreaPanel;

	/** LayoutScrollPane.*/
	private LayoutScrollPane mLayoutScrollPane;

	/** 面付番号の描写モード.*/
	PageBoxDrawParam.PageNoDrawType mPageNoDrawType = PageBoxDrawParam.PageNoDrawType.Sheet;

	/** 拡大(ズーム)カーソル<b>[クラス定数]</b>.*/
	private static final Cursor CURSOR_PLUS = Toolkit.getDefaultToolkit().createCustomCursor(ImageLoader.getImageIcon(IconKeyImposition.CURSOR_PLUS_32).getImage(),
			new Point(0, 0), "CURSOR_PLUS");

	/** オブジェクトの選択を解除するか否か.*/
	private boolean mIsClearObjectSelection = false;



	/**-------------------------------------
	* コンストラクタ
	* @param workAreaPanel WorkAreaPanel
	--------------------------------------*/
	public ExpansionAction( WorkAreaPanel workAreaPanel )
	{
		// Delegates with clearObjectSelection false, so any selected object stays selected when
		// the zoom tool is applied.
		this(workAreaPanel, false);
	}



	/**-------------------------------------
	 * コンストラクタ
	 * @param layoutScrollPane LayoutScrollPane
	--------------------------------------*/
	public ExpansionAction( LayoutScrollPane layoutScrollPane )
	{
		// Same as the WorkAreaPanel form: the selection is kept by default.
		this(layoutScrollPane, false);
	}



	/**-------------------------------------
	* コンストラクタ
	* @param workAreaPanel WorkAreaPanel
	* @param clearObjectSelection オブジェクトの選択を解除するか否か.
	--------------------------------------*/
	public ExpansionAction( WorkAreaPanel workAreaPanel, boolean clearObjectSelection )
	{
		// super
		super(new AuthorizationKey(), LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.Expansion"));
		// The tooltip reuses the same localized word as the action name, looked up a second time
		// from the same resource.
		putValue( SHORT_DESCRIPTION, LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.Expansion"));

		// Only mWorkAreaPanel is set here and mLayoutScrollPane stays null, which makes
		// actionPerformed take the front-and-back branch.
		mWorkAreaPanel = workAreaPanel;
		mIsClearObjectSelection = clearObjectSelection;

		return;
	}



	/**-------------------------------------
	* コンストラクタ
	* @param layoutScrollPane LayoutScrollPane
	* @param clearObjectSelection オブジェクトの選択を解除するか否か.
	--------------------------------------*/
	public ExpansionAction( LayoutScrollPane layoutScrollPane, boolean clearObjectSelection )
	{
		// super
		super(new AuthorizationKey(), LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.Expansion"));
		putValue( SHORT_DESCRIPTION, LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.Expansion"));

		// Setting mLayoutScrollPane makes this single pane the only target, so actionPerformed
		// never reads the null mWorkAreaPanel.
		mLayoutScrollPane = layoutScrollPane;
		mIsClearObjectSelection = clearObjectSelection;

		return;
	}


	/**-------------------------------------
	 * アクション処理
	 * @param e イベント情報
	--------------------------------------*/
	public void actionPerformed(ActionEvent e)
	{
		LoggerHolder.getLogger().notice( new LogMessage("-- begin --", "actionPerformed(ActionEvent)", ExpansionAction.class.getSimpleName()) );

		// A directly given pane takes priority. Otherwise both sides of the work area get the
		// tool, so front and back switch together, and mWorkAreaPanel must then be non-null.
		if(mLayoutScrollPane!=null){
			expansion(mLayoutScrollPane);
		}else{
			expansion(mWorkAreaPanel.getFrontWorkArea().getLayoutScrollPane());
			expansion(mWorkAreaPanel.getBackWorkArea().getLayoutScrollPane());
		}

		LoggerHolder.getLogger().notice( new LogMessage("-- end --", "actionPerformed(ActionEvent)", ExpansionAction.class.getSimpleName()) );

		return;
	}



	/**-------------------------------------
	 * 設定
	 * @param layoutScrollPane LayoutScrollPane
	--------------------------------------*/
	private void expansion(LayoutScrollPane layoutScrollPane){
		// Applies the mode in a fixed sequence. It clears barcode highlighting, sets the
		// page-number draw mode, optionally clears the selection, then turns off the selection
		// listener before changing the cursor and mode.
		layoutScrollPane.setBarcodeHighLight(false);
		layoutScrollPane.setPageNumberDrawMode(mPageNoDrawType);
		if( mIsClearObjectSelection ){
			// The selection is cleared while the select listener is still attached, before
			// disableObjectSelectEventListener runs.
			layoutScrollPane.clearSelectObject();
		}
		layoutScrollPane.disableObjectSelectEventListener();
		// The cursor goes on the viewport, the JScrollPane child that shows the content, so it
		// appears over the drawn layout.
		layoutScrollPane.getViewport().setCursor(CURSOR_PLUS);
		// Zoom-in mode is set last, after every display and selection setting above is in place.
		layoutScrollPane.setZoomInMode();
	}



	@Override
	public void setEnabled(boolean enabled
	)
	{
		// The action is enabled only if the caller asks for it and enabled() agrees. enabled()
		// always returns true here, so the requested state passes straight through.
		super.setEnabled(enabled && this.enabled());
	}



	private boolean enabled()
	{
		boolean enabled = true;

		return enabled;
	}



	/**-------------------------------------
	 * 面付番号の描写モードを設定します。
	 * @param pageNoDrawType 面付番号の描写モード.
	--------------------------------------*/
	public void setMPageNoDrawType(PageBoxDrawParam.PageNoDrawType pageNoDrawType) {
		// The new mode is used only on the next actionPerformed call. Panes that were already
		// switched keep the mode they received.
		this.mPageNoDrawType = pageNoDrawType;
	}

}
