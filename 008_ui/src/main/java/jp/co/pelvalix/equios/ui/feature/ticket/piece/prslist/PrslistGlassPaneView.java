package jp.co.pelvalix.equios.ui.feature.ticket.piece.prslist;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;

import javax.swing.JComponent;

/**
 * ドラッグ＆ドロップ操作における、GlassPane表示時のコンポーネントです。
 */
public class PrslistGlassPaneView extends JComponent {

	/**
	 * モデルを取得します。
	 *
	 * @return モデル
	 */
	public ProcessListModel getModel() {
		return m_Model;
	}

	/**
	 * Image を設定します。
	 *
	 * @param image Image
	 */
	public void setImage(Image image) {
		m_Image = image;
	}

	/**
	 * オブジェクトを生成します。
	 *
	 * @param unit モデル
	 */
	public PrslistGlassPaneView(ProcessListModel unit) {
		super();
		m_Model = unit;
	}

	/**
	 * コンポーネントを描画します。
	 *
	 * @param graphics Graphics
	 */
	@Override
	public void paintComponent(Graphics graphics) {
		super.paintComponent(graphics);
		// Returns early only when both the position and the image are null.
		if(m_Point == null && m_Image == null) {
			return;
		}
		graphics.drawImage(m_Image, m_Point.x, m_Point.y, null, m_Comp);
	}
	/**
	 * 移動の開始座標を指定します。
	 *
	 * @param point Point
	 */
	public void setOffset(Point point) {
		m_Offset = point;
	}
	/**
	 * ドラッグ操作に合わせて、コンポーネントの位置を設定します。
	 *
	 * @param point Point
	 */
	public void setPoint(Point point) {
		// The offset is the pointer's position inside the image, so the image keeps its grab point
		// under the pointer. For example, pointer (120, 80) with offset (20, 10) draws at (100,
		// 70). If setOffset is never called, the offset stays (0, 0).
		m_Point = new Point(point.x - m_Offset.x, point.y - m_Offset.y);
	}

	/** 画像の描画位置を保持します。 */
	private Point m_Point = new Point(0, 0);
	/** 処理単位 */
	private ProcessListModel m_Model;
	private Component m_Comp;
	private Image m_Image;
	private Point m_Offset = new Point(0, 0);
}
