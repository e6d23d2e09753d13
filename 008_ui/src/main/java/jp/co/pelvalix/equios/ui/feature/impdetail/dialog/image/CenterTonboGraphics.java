/*
 * Paints a fixed diagram centred in the component: a horizontal line, a solid vertical line under
 * a dashed segment, a red-filled and a yellow-filled circle at the dashed segment's ends, and an
 * arrow with the label beside it. Sizes are fixed in the constructor; paint recomputes only the
 * label width and the centring offsets.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.dialog.image;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Stroke;

import javax.swing.JComponent;
import javax.swing.JFrame;

public class CenterTonboGraphics extends JComponent {

	private int xOrigin;
	private int yOrigin;
	private int cx;
	private int cy;
	private int height;	//全体の高さ
	private int topHeight;	//トンボ上部の高さ
	private int buttomHeight;	//トンボ下部の高さ(矢印部分込み）
	private int width;	//全体の幅
	private int arrowLength;	//矢印の長さ
	private int breedLength;	//ブリード線を含む長さ
	private int diameter;	//×の大きさ
	private String breedWidthLabel;		//埋め込み文字
	private static BasicStroke dashed = new BasicStroke(.5F, BasicStroke.CAP_BUTT,	 BasicStroke.JOIN_MITER, 1F, new float[] { 1.5F},	0.0F);

	/**
	 * コンストラクタ
	 */
	public CenterTonboGraphics(){
		xOrigin = 0;
		yOrigin = 0;

		topHeight = 50;
		buttomHeight = 70;
		height = topHeight + buttomHeight;

		width = 90;
		arrowLength = 16;
		breedLength = 30;
		diameter = 6;

		breedWidthLabel="ブリード幅";

		// Only the preferred height of 180 matters here; the width is left to the layout.
		this.setPreferredSize(new Dimension(1, 180));
	}

	@Override
	public void paint(Graphics g) {

		Graphics2D g2 = (Graphics2D) g;

		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		Paint oldPaint = g2.getPaint();
		Stroke oldStroke = g2.getStroke();

		FontMetrics fm = g2.getFontMetrics();
		int strLen = fm.stringWidth(breedWidthLabel);
		// Width used for centring: half the line, the arrow, 2 pixels and the label. Example: a
		// label 60 wide gives 45+16+2+60 = 123, so a 240-wide component gets cx = 120-61 = 59. A
		// height of 120 in a 180-high component gives cy = 30.
		int totalWidth = (this.width / 2) + this.arrowLength + 2 + strLen;
		int half_width = totalWidth / 2;
		int half_height = this.height / 2;

		cx = getSize().width / 2 - half_width;
		cy = getSize().height / 2 - half_height;

		g2.translate(cx,cy);

		//横線・縦線
		g2.drawLine(xOrigin, yOrigin + topHeight, xOrigin + width, yOrigin	+ topHeight);
		g2.drawLine(xOrigin + width / 2, yOrigin + breedLength, xOrigin	+ width / 2, yOrigin + height);
		//点線
		g2.setStroke(dashed);
		g2.drawLine(xOrigin + width / 2, yOrigin, xOrigin + width / 2, yOrigin + breedLength);

		//×１
		int radius = this.diameter / 2;
		g2.setPaint(Color.RED);
		g2.fillOval(xOrigin + width/2 - radius, yOrigin - radius, diameter, diameter);
		// Fills in red, then restores the stroke and paint so the outline is solid and in the
		// original colour.
		g2.setStroke(oldStroke);
		g2.setPaint(oldPaint);
		g2.drawOval(xOrigin + width/2 - radius, yOrigin - radius, diameter, diameter);
		//×２
		g2.setColor(Color.YELLOW);
		g2.fillOval(xOrigin + width/2 - radius, yOrigin + breedLength - radius, diameter, diameter);
		g2.setStroke(oldStroke);
		g2.setPaint(oldPaint);
		g2.drawOval(xOrigin + width/2 - radius, yOrigin + breedLength - radius, diameter, diameter);
		//矢印とキャプション
		int sx = xOrigin + width / 2;
		// With yOrigin at 0 this is 15, midway between the circles at 0 and 30. The chevron tip
		// sits at sx, so the arrow points at the dashed line.
		int sy = (yOrigin + breedLength) / 2;
		g2.drawLine(sx, sy, sx + this.arrowLength,sy);
		g2.drawPolyline(new int[] { sx + 5, sx, sx + 5 },new int[] { sy - 3, sy, sy + 3 }, 3);

		int ascent = fm.getHeight() - fm.getDescent();
		// Lowers the baseline by half the ascent to centre the text on the arrow.
		g2.drawString(this.breedWidthLabel, sx + this.arrowLength, sy + (ascent / 2));
	}

	/**
	 * 動作確認
	 * @param args 不要
	 */
	public static void main(String[] args) {

		javax.swing.JFrame fr = new javax.swing.JFrame();
		fr.getContentPane().add(new CenterTonboGraphics());
		fr.setSize(240, 200);
		fr.setVisible(true);
	}

	/**
	 * ブリード幅ラベルのセットゲッター
	 * @return String ブリード幅ラベル
	 */
	public String getBreedWidthLabel() {
		return breedWidthLabel;
	}

	/**
	 * ブリード幅ラベルのセットゲッター
	 * @param breedWidthLabel ブリード幅ラベル
	 */
	public void setBreedWidthLabel(String breedWidthLabel) {
		// Used from the next paint on; the setter does not call repaint.
		this.breedWidthLabel = breedWidthLabel;
	}
}
