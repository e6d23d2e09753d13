package jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

import jp.co.pelvalix.equios.ui.feature.ticket.util.GraphicUtilities;

/**
 * ワークフロービューのボーダークラスです。<BR>
 * 
 */
public final class PluginWorkFlowViewBorder implements Border {

	/** ボーダーインセット */
	protected Insets				 m_BorderInsets = new Insets(0, 2, 0, 0);
	/** 外枠の色1 */
	protected static final Color	 BORDER_COLOR1 = new Color(63, 63, 63);
	/** 外枠の色2 */
	protected static final Color	 BORDER_COLOR2 = new Color(192, 192, 192);

	/**
	 * コンストラクタ
	 */
	public PluginWorkFlowViewBorder() {
		super();
	}

	/**
	 * ボーダー描画処理
	 * 
	 * @param c コンポーネント
	 * @param g グラフィック
	 * @param x 描画 origin X
	 * @param y 描画 origin Y
	 * @param w 描画幅
	 * @param h 描画高さ
	 */
	public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
		// Fills the 2-pixel left inset: light line at column 1, dark line at column 0. The fixed
		// coordinates ignore x and y.
		g.setColor(BORDER_COLOR2);
		GraphicUtilities.drawVerticalLine(g, 1, 0, h);
		g.setColor(BORDER_COLOR1);
		GraphicUtilities.drawVerticalLine(g, 0, 0, h);
	}

	/**
	 * ボーダーインセット取得処理
	 * 
	 * @param c コンポーネント
	 */
	public Insets getBorderInsets(Component c) {
		return m_BorderInsets;
	}

	/**
	 * ボーダーが不透明かどうかを返します
	 */
	public boolean isBorderOpaque() {
		// Opaque because the only nonzero inset, the left one, is fully painted.
		return true;
	}
}
