/*
 * Switches the page-cell tool on or off when its toggle button changes, either for one layout
 * scroll pane or for both the front and back work areas of a WorkAreaPanel. Each constructor sets
 * only one of the two target fields, and the other stays null. Starting the tool shows the grid,
 * clears selections and, on the current side when it has no reference-fold objects, adjusts the
 * slide buttons and picks the maximum grid; stopping it hides the grid. Before either, the
 * visibility of the X and Y slide buttons is derived from the layout base point and the panel's
 * work-and-turn and work-and-back flags. Navigation text switching and slide buttons exist only in
 * the work-area form.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.action;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JToggleButton;

import jp.co.pelvalix.equios.eqimp.data.bean.PressConst;
import jp.co.pelvalix.equios.ui.common.bean.button.JToggleButtonExAction;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.FreeLayoutEventPanel;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.LayoutScrollPane;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.navi.NaviManager;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.navi.NaviType;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaPanel;
import jp.co.pelvalix.equios.ui.resource.icon.feature.imposition.IconKeyImposition;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * ページセルツールクラス
 *
 */
public class PageCellToolAction extends AbstractAuthorizedAction {

	/** レイアウトスクロールパネル */
	private LayoutScrollPane mLayoutScrollPane;
	/** ワークエリア*/
	private WorkAreaPanel mWorkAreaPanel;
	
    /** 選択ツールカーソル */
    private static final Cursor CURSOR_SELECTTOOL = Toolkit.getDefaultToolkit()
            .createCustomCursor(ImageLoader.getImageIcon(IconKeyImposition.CURSOR_SELECTTOOL_32).getImage(),
                    new Point(0, 0), "CURSOR_SELECTTOOL");
	
    /**
	 * コンストラクタ。
	 * @param layoutScrollPane レイアウトスクロールパネル
	 */
	public PageCellToolAction(LayoutScrollPane layoutScrollPane) {
		// The same resource key supplies both the label and the tooltip.
		super(new AuthorizationKey(), LangResourceHolder.getResource(
				"/feature/imposition/imposition.res"
				).getProperty("word.PageCellTool"));
		putValue(Action.SHORT_DESCRIPTION, LangResourceHolder.getResource(
				"/feature/imposition/imposition.res"
				).getProperty("word.PageCellTool"));
		// In this form mWorkAreaPanel stays null, so slide buttons and navigation text are
		// skipped.
		mLayoutScrollPane = layoutScrollPane;
	}
	
	/**
	 * コンストラクタ。
	 * @param workAreaPanel ワークエリア
	 */public PageCellToolAction(WorkAreaPanel workAreaPanel) {
		super(new AuthorizationKey(), LangResourceHolder.getResource(
				"/feature/imposition/imposition.res"
				).getProperty("word.PageCellTool"));
		putValue(Action.SHORT_DESCRIPTION, LangResourceHolder.getResource(
				"/feature/imposition/imposition.res"
				).getProperty("word.PageCellTool"));
		mWorkAreaPanel = workAreaPanel;
	}

	/**
	 * ページセルツールの切替を行う。
	 * 
	 * @param e アクションイベント
	 */
	public void actionPerformed(ActionEvent e) {
		LoggerHolder.getLogger().notice(
				new LogMessage("-- begin --", "actionPerformed(ActionEvent)",
						"PageCellToolAction"));
		// ページセルスライドボタンの表示切替
		setPageCellSlideButtonVisible(e);
		
		// The event source must be an AbstractButton; its selected state picks start or end.
		if (((AbstractButton) e.getSource()).isSelected()) {
			// ページセルツール開始
			if (mLayoutScrollPane != null) {
				// A single pane is always treated as the current one.
				startPageCellTool(mLayoutScrollPane, true);
			}
			else {
				//表面のレイアウトエリア
				startPageCellTool(mWorkAreaPanel.getFrontWorkArea()
										.getLayoutScrollPane(), 
										mWorkAreaPanel.getFrontWorkArea().isCurrent());
				//裏面のレイアウトエリア
				startPageCellTool(mWorkAreaPanel.getBackWorkArea()
										.getLayoutScrollPane(), 
										mWorkAreaPanel.getBackWorkArea().isCurrent());
			}
		}
		else {
			// ページセルツール終了
			if(mLayoutScrollPane != null){
				endPageCellTool(mLayoutScrollPane);
			}
			else {
				//表面のレイアウトエリア
				endPageCellTool(mWorkAreaPanel.getFrontWorkArea().getLayoutScrollPane());
				//裏面のレイアウトエリア
				endPageCellTool(mWorkAreaPanel.getBackWorkArea().getLayoutScrollPane());
			}
		}
		
		LoggerHolder.getLogger().notice(
				new LogMessage("-- end --", "actionPerformed(ActionEvent)",
						"PageCellToolAction"));
	}
	
	/**
	 * ページセルツールを終了します。
	 * @param layoutScrollPane レイアウトスクロールパネル
	 */
	private void endPageCellTool(LayoutScrollPane layoutScrollPane) {
        // グリッド非表示
        layoutScrollPane.setGridVisible(false);
        // 再描画
        layoutScrollPane.repaint();
        // The text returns to FOLD_ADD only while it still shows PAGECELL, so other navigation
        // text is left alone.
        if (getNaviManager() != null && getNaviManager().getCurrentNaviType() == NaviType.PAGECELL) {
            getNaviManager().changeNaviText(NaviType.FOLD_ADD);
        }
    }

	/**
	 * ページセルツールを開始します。
	 * @param layoutScrollPane レイアウトスクロールパネル
	 * @param current true:カレントのレイアウトスクロールパネル false:非カレントのレイアウトスクロールパネル
	 */
	private void startPageCellTool(LayoutScrollPane layoutScrollPane, boolean current) {
		// Returning early keeps the grid selection when the tool is started again on a pane that
		// already shows the grid.
		if (layoutScrollPane.isGridVisible()) {
			// 既にグリッド表示状態の場合は何もしない。
			return;
		}
		FreeLayoutEventPanel panel = (FreeLayoutEventPanel)layoutScrollPane.getLayeredPane().getLayoutEventPanel();
		// Reference-fold objects are looked up on the panel's own side, front or back.
		List objects = layoutScrollPane.getFWObjects(panel.isFront(), "RefFold");
		if (objects == null || objects.size() == 0) {
			// RefFoldオブジェクトがない場合
			if (current) {
				// カレントのとき
				// スライド状態を適正化
				slidePageCell(panel);
				// グリッドを最大にセット
				panel.selectMaxGridSize();
            } else {
                // 非カレントのとき
                // グリッド選択解除
                panel.getPageCellSelector().clearSelection(true);
            }
		} else {
			// RefFoldオブジェクトがある場合
			// グリッド選択解除
			panel.getPageCellSelector().clearSelection(true);
		}
		// 選択状態の解除
		layoutScrollPane.clearSelectObject();
		// グリッド表示
		layoutScrollPane.setGridVisible(true);
		// 再描画
		layoutScrollPane.repaint();

		if (getNaviManager() != null) {
			getNaviManager().changeNaviText(NaviType.PAGECELL);
		}
	}
	
	/**
	 * ページセルのスライド状態を適正化する。
	 * 
	 * @param panel		ページセルのスライド状態を適正化のためのパネル
	 */
	private void slidePageCell(FreeLayoutEventPanel panel) {
		// Slide buttons live on the work area panel, so in single-pane form this returns without
		// changes.
		if (mWorkAreaPanel == null) {
			return;
		}
		// オフセットなしの最大グリッド領域
		Rectangle maxGridRect = panel.calcMaxGridAreaInPaper(new double[] { 0, 0 });

		// グリッド1/2を移動した場合の領域
		double[] pageCellGridSize = panel.getGridSize();
		// The offset is half a grid cell, e.g. a 40 x 30 grid gives an offset of 20, 15.
		double[] offset = new double[] { (pageCellGridSize[0] / 2),
				(pageCellGridSize[1] / 2) };
		Rectangle gridRect = panel.calcMaxGridAreaInPaper(offset);

		//　スライドボタンの制御
		JToggleButtonExAction offsetX = mWorkAreaPanel.getOverlapNumberPanel().getTglBtnPageCellOffsetX();
		JToggleButtonExAction offsetY = mWorkAreaPanel.getOverlapNumberPanel().getTglBtnPageCellOffsetY();

		if (offsetX.isVisible()) {
			// If the half-cell offset makes the grid area wider, X slide is turned on, otherwise
			// off; doClick toggles through the button's own action.
			if (gridRect.width > maxGridRect.width) {
				if (!offsetX.isSelected()) {
					offsetX.doClick();
				}
			} else {
				if (offsetX.isSelected()) {
					offsetX.doClick();
				}
			}
		} else {
			// A hidden slide button is always forced off.
			if ( offsetX.isSelected() ) {
				offsetX.doClick();
			}
		}

		if (offsetY.isVisible()) {
			if (gridRect.height > maxGridRect.height) {
				if (!offsetY.isSelected()) {
					offsetY.doClick();
				}
			} else {
				if (offsetY.isSelected()) {
					offsetY.doClick();
				}
			}
		} else {
			if (offsetY.isSelected()) {
				offsetY.doClick();
			}
		}

	}
	
    /**
     * ページセルツールボタンが押されたときに、場合によってはスライドボタンをOFF(非表示)にする。
     * 
     * @param e アクションイベント
     */
    private void setPageCellSlideButtonVisible(ActionEvent e) {
        // With a work area panel the event source must be a JToggleButton.
        if (mWorkAreaPanel == null) {
            return;
        }
        // ボタン状態取得
        boolean tool = ((JToggleButton) e.getSource()).isSelected();
        // レイアウト基準点取得
        PressConst.LayoutBasePoint layoutBasePoint = getLayoutBasePoint();

        /*
         * アクティブなレイアウトエリア(表面、裏面)を取得
         */
        FreeLayoutEventPanel panel = (FreeLayoutEventPanel)mWorkAreaPanel.getCurrentWorkArea().getLayoutScrollPane().getLayeredPane().getLayoutEventPanel();
        // These two flags together exclude some slide directions below.
        boolean isBooklet     = panel.isWorkAndTurnOrTumble();
        boolean isSeparateSet = panel.isWorkAndBack();

        // X軸スライドは中央または咥え中央基準で有効
        boolean tool2 = (layoutBasePoint == PressConst.LayoutBasePoint.CENTER || layoutBasePoint == PressConst.LayoutBasePoint.GRIPPER_CENTER);
        // X slide needs a CENTER or GRIPPER_CENTER base point and is disabled when both flags are
        // set.
        if (isBooklet && isSeparateSet) {
            tool2 = false;
        }
        // With the tool off, both slide buttons are hidden whatever the base point.
        mWorkAreaPanel.getOverlapNumberPanel().getTglBtnPageCellOffsetX().setVisible(tool & tool2);

        // Y軸スライドは中央基準で有効
        tool2 = (layoutBasePoint == PressConst.LayoutBasePoint.CENTER);
        // Y slide needs a CENTER base point and is disabled for work-and-turn without
        // work-and-back.
        if (isBooklet && !isSeparateSet) {
            tool2 = false;
        }
        mWorkAreaPanel.getOverlapNumberPanel().getTglBtnPageCellOffsetY().setVisible(tool & tool2);
    }
	
    /**
     * 現在選択されている工程のレイアウト基準点を取得します。
     * @return レイアウト基準点。取得できない場合はnull
     */
    private PressConst.LayoutBasePoint getLayoutBasePoint() {
        try {
           // The base point comes from the front work area's current paper whichever side is
           // current.
           FreeLayoutEventPanel panel = (FreeLayoutEventPanel)mWorkAreaPanel.getFrontWorkArea()
                    .getLayoutScrollPane().getLayeredPane().getLayoutEventPanel();

            return PressConst.LayoutBasePoint.get(panel.getCurrentPaper().getFoldLayoutBasePtType());
        }
        catch (Exception e) {
            // Any failure gives null, which matches neither base point, so both slide buttons are
            // hidden.
            return null;
        }
    }
	
    /**
     * ナビゲーション情報クラスを返す。<br>
     * 
     * @return ナビゲーション情報クラス
     */
    private NaviManager getNaviManager() {
        // Null in single-pane form, which callers check before changing navigation text.
        if (mWorkAreaPanel == null) {
            return null;
        }

        return mWorkAreaPanel.getNaviManager();
    }
	
	/**
	 * 活性制御する。
	 */
	public void setEnabled(boolean newValue) {
		// Because enabled() is always true, the requested value passes through unchanged.
		super.setEnabled(newValue && enabled());
	}
	/**
	 * 使用可能状態かどうかを返す。
	 * 常にtrueを返す。
	 * @return true:使用できる, false:使用できない。
	 */
	private boolean enabled() {
		return true;
	}

}
