/*
 * Turns the drawing of dimensions on layout drawers on or off. An instance is built either for a
 * work area panel holding front and back work areas, or for a single layout scroll pane.
 * actionPerformed picks the branch by whether the work area panel is set. In both branches, the
 * selected state of the source toggle button is copied to the front and back LayoutDrawer where
 * each exists, and then the owning component is repainted.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.action;

import java.awt.event.ActionEvent;

import javax.swing.JToggleButton;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.LayoutDrawPanel;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.LayoutScrollPane;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.LayoutDrawer;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaPanel;

/**
 * 寸法表示アクション
 */
public class DimensionsAction extends AbstractAuthorizedAction {
	
	/** ワークエリア */
	private WorkAreaPanel mWorkAreaPanel;
	
	/**
	 * 割付編集デザイン画面（LayoutScrollPane）
	 */
	private LayoutScrollPane mLayoutScrollPane;
	
	/**
	 * コンストラクタ
	 *
	 * @param workAreaPanel ワークエリア
	 */
	public DimensionsAction(WorkAreaPanel workAreaPanel) {
		super(new AuthorizationKey(), LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.Dimension"));
		putValue(SHORT_DESCRIPTION, LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.Dimension"));
		
		// Each constructor sets only one of mWorkAreaPanel and mLayoutScrollPane, and the other
		// stays null; which one is null decides the branch taken in actionPerformed.
		mWorkAreaPanel = workAreaPanel;
    }
	
	/**
	 * コンストラクタ
	 *
	 * @param layoutScrollPane 割付編集デザイン画面
	 */
	public DimensionsAction(LayoutScrollPane layoutScrollPane) {
		super(new AuthorizationKey(), LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.Dimension"));
		putValue(SHORT_DESCRIPTION, LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.Dimension"));
		
		mLayoutScrollPane = layoutScrollPane;
    }

	/**
	 * ActionPerformed
	 *
	 * @param e
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// A set work area panel takes priority; otherwise the layout scroll pane given to the
		// other constructor is used.
		if (mWorkAreaPanel != null) {
			// The event source is cast to JToggleButton, and its selected state after the click
			// decides whether dimensions are drawn: selected turns them on and unselected turns
			// them off.
			boolean isDrawMeasure = ((JToggleButton)e.getSource()).isSelected();
			// In the work area case, front and back come from two different scroll panes, each
			// asked for the draw panel of its own side.
			LayoutDrawer front = this.getLayoutDrawer(mWorkAreaPanel.getFrontWorkArea().getLayoutScrollPane(), true);
			if(front != null) front.setMIsDrawMeasure(isDrawMeasure);
			
			LayoutDrawer back = this.getLayoutDrawer(mWorkAreaPanel.getBackWorkArea().getLayoutScrollPane(), false);
			if(back != null) back.setMIsDrawMeasure(isDrawMeasure);
			mWorkAreaPanel.repaint();
		
		} else {
			boolean isDrawMeasure = ((JToggleButton)e.getSource()).isSelected();
			// In the single-pane case, the same pane is asked for both its front and its back
			// drawer, and a side with no drawer is skipped by the null check.
			LayoutDrawer front = this.getLayoutDrawer(mLayoutScrollPane, true);
			if(front != null) front.setMIsDrawMeasure(isDrawMeasure);
			System.err.println("Front drawer =" + front);
	
			LayoutDrawer back = this.getLayoutDrawer(mLayoutScrollPane, false);
			if(back != null) back.setMIsDrawMeasure(isDrawMeasure);
			System.err.println("Back drawer =" + back);
			// Only this one pane is repainted, because it holds both drawers changed above.
			mLayoutScrollPane.repaint();
		}
	}
	
	/**
	 * レイアウトドロワーの取得
	 * @param layoutScrollPane
	 * @param isFront 表面の場合true
	 * @return LayoutDrawer
	 */
	private LayoutDrawer getLayoutDrawer(LayoutScrollPane layoutScrollPane, boolean isFront){
		// isFront picks the draw panel by name: true gives "front", false gives "back". A pane
		// without a panel for that side, such as the one-sided zoom pane, gives null.
		LayoutDrawPanel panel = layoutScrollPane.getLayeredPane().getDrawPanel(isFront ? "front" : "back");
		// A missing draw panel yields a null drawer rather than an exception, which is why both
		// branches of actionPerformed check the drawer for null before setting the flag.
		return panel == null ? null : panel.getLayoutDrawer();
	}

	/**
	 * 状態設定
	 * @param enabled 実行フラグ
	 */
	@Override
	public void setEnabled(boolean enabled) {
		// Because enabled() returns true, the caller's requested state is passed through
		// unchanged.
		super.setEnabled(enabled && this.enabled());
	}

	/**
	 * 実行可否判定
	 *
	 * @return 実行可否
	 */
	private boolean enabled() {
		return true;
	}
}
