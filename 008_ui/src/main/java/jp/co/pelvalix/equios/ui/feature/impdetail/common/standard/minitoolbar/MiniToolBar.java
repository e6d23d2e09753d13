/*
 * Provides a toolbar strip: a fixed light background, a one-pixel black line along the top edge
 * only, and a left-aligned flow layout with no gaps, so the children sit edge to edge.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.minitoolbar;

import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * ツールバークラス
 * 
 *
 */
public class MiniToolBar extends JPanel {

	private FlowLayout mFlowLayout;

	public MiniToolBar() {
		super();
		this.setOpaque(true);
		this.setBackground(new Color(0xEC, 0xE9, 0xD8));
		this.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.BLACK));
		this.setLayout(getFlowLayout());
	}


	/**
	 * FlowLayoutの取得
	 * @return 左寄せ、間隔なしのFlowLayout
	 */
	public FlowLayout getFlowLayout() {
		if (mFlowLayout == null) {
			mFlowLayout = new FlowLayout(FlowLayout.LEFT);
			mFlowLayout.setHgap(0);
			mFlowLayout.setVgap(0);
		}
		return mFlowLayout;
	}


}
