/*
 * Switches layout panes into hand-scroll mode with a custom hand cursor. It acts on one given
 * LayoutScrollPane, or on both the front and back panes of a WorkAreaPanel. Each constructor fills
 * only one of the two targets, and actionPerformed checks which one is set. Before scroll mode is
 * entered, hand turns off barcode highlighting, applies the page-number draw mode and stops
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
 * 【機　能】　指定面に"スクロールツール"を設定します。
--------------------------------------*/
public class HandAction extends AbstractAuthorizedAction
{
	/** LayoutScrollPane.*/
	private LayoutScrollPane mLayoutScrollPane;

	/** WorkArea.*/
	private WorkAreaPanel mWorkAreaPanel;

	/** 面付番号の描写モード.*/
	private PageBoxDrawParam.PageNoDrawType mPageNoDrawType = PageBoxDrawParam.PageNoDrawType.Sheet;

	/** スクロールカーソル<b>[クラス定数]</b>.*/
	private static final Cursor CURSOR_HAND = Toolkit.getDefaultToolkit().createCustomCursor(ImageLoader.getImageIcon(IconKeyImposition.CURSOR_HAND_32).getImage(),
		new Point(0, 0), "CURSOR_HAND");

	/** オブジェクトの選択を解除するか否か.*/
	private boolean mIsClearObjectSelection = false;


	/**-------------------------------------
	* コンストラクタ
	* @param workAreaPanel WorkAreaPanel
	--------------------------------------*/
	public HandAction(WorkAreaPanel workAreaPanel
				)
	{
		// Delegates with clearObjectSelection false, so the current selection is left in place.
		this(workAreaPanel, false);
	}



	/**-------------------------------------
	 * コンストラクタ
	 * @param layoutScrollPane LayoutScrollPane
	--------------------------------------*/
	public HandAction( LayoutScrollPane layoutScrollPane )
	{
		// Same as the WorkAreaPanel form: the selection is kept by default.
		this(layoutScrollPane, false);
	}



	/**-------------------------------------
	* コンストラクタ
	* @param workAreaPanel WorkAreaPanel
	* @param clearObjectSelection オブジェクトの選択を解除するか否か.
	--------------------------------------*/
	public HandAction( WorkAreaPanel workAreaPanel, boolean clearObjectSelection )
	{
		//super
		super(new AuthorizationKey(), LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.Hand"));
		// The tooltip reuses the localized "word.Hand" text, fetched a second time from the same
		// resource.
		putValue( SHORT_DESCRIPTION, LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.Hand"));

		// mLayoutScrollPane stays null here, so actionPerformed applies the tool to both work-area
		// sides.
		mWorkAreaPanel = workAreaPanel;
		mIsClearObjectSelection = clearObjectSelection;

		return;
	}



	/**-------------------------------------
	 * コンストラクタ
	 * @param layoutScrollPane LayoutScrollPane
	 * @param clearObjectSelection オブジェクトの選択を解除するか否か.
	--------------------------------------*/
	public HandAction( LayoutScrollPane layoutScrollPane, boolean clearObjectSelection )
	{
		// super
		super(new AuthorizationKey(), LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.Hand"));
		putValue( SHORT_DESCRIPTION, LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.Hand"));

		// With a pane given, only that pane is changed, and mWorkAreaPanel is never read.
		mLayoutScrollPane = layoutScrollPane;
		mIsClearObjectSelection = clearObjectSelection;

		return;
	}


	/**-------------------------------------
	 * アクション処理
	 * @param e イベント情報
	--------------------------------------*/
	public void actionPerformed( ActionEvent e )
	{
		LoggerHolder.getLogger().notice( new LogMessage("-- begin --", "actionPerformed(ActionEvent)", HandAction.class.getSimpleName()) );

		// A directly given pane takes priority. Otherwise the front and back panes are both
		// switched, which needs mWorkAreaPanel to be non-null.
		if(mLayoutScrollPane!=null){
			hand(mLayoutScrollPane);
		}else{
			hand(mWorkAreaPanel.getFrontWorkArea().getLayoutScrollPane());
			hand(mWorkAreaPanel.getBackWorkArea().getLayoutScrollPane());
		}

		LoggerHolder.getLogger().notice( new LogMessage("-- end --", "actionPerformed(ActionEvent)", HandAction.class.getSimpleName()) );

		return;
	}



	/**-------------------------------------
	 * 設定
	 * @param layoutScrollPane LayoutScrollPane
	--------------------------------------*/
	private void hand(LayoutScrollPane layoutScrollPane){
		// Uses the same order as the zoom tool. Display settings come first, then the optional
		// selection clear, then the select listener is detached before the cursor and scroll mode
		// change.
		layoutScrollPane.setBarcodeHighLight(false);
		layoutScrollPane.setPageNumberDrawMode(mPageNoDrawType);
		if( mIsClearObjectSelection ){
			// The selection is cleared before the selection listener is turned off.
			layoutScrollPane.clearSelectObject();
		}
		layoutScrollPane.disableObjectSelectEventListener();
		// The cursor is set on the viewport, the visible content area of the scroll pane, not on
		// the pane's borders or scrollbars.
		layoutScrollPane.getViewport().setCursor(CURSOR_HAND);
		// Hand-scroll mode is set last, once the pane no longer reacts to selection events.
		layoutScrollPane.setHandScroll();
	}




	@Override
	public void setEnabled(boolean enabled
	)
	{
		// enabled() always returns true here, so the action ends up in exactly the state the
		// caller asks for.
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
		// Takes effect on the next actionPerformed call only. Panes already switched keep their
		// earlier mode.
		this.mPageNoDrawType = pageNoDrawType;
	}



















}
