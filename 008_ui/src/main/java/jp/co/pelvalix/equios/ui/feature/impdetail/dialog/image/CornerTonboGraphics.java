/*
 * Paints a fixed corner diagram centred in the component. It draws solid outline lines, a dashed
 * path bending from the horizontal line's end down to the vertical line, yellow circles at that
 * path's ends and a red one at its bend, an arrow at each dashed leg, and the two labels. All
 * sizes are local constants in paint; only the Y label's width and the font ascent change the
 * centring.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.dialog.image;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.Line2D;

import javax.swing.JComponent;
import javax.swing.JFrame;

public class CornerTonboGraphics extends JComponent {

	private String xBreedWidthLabel;		//X軸埋め込み文字
	private String yBreedWidthLabel;		//Y軸文字

	public CornerTonboGraphics() {
		xBreedWidthLabel="X軸ブリード幅";
		yBreedWidthLabel="Y軸ブリード幅";
	}

	@Override
	public void paint(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;

		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);

		//描画用ペイントの保持
		Paint oldPaint = g2.getPaint();
		//描画用ストロークの保持
		Stroke oldStroke = g2.getStroke();
		//描画センター位置の補正
		FontMetrics fm = g2.getFontMetrics();
		//実測
		int strlen=fm.stringWidth(this.yBreedWidthLabel);
		int ascent = fm.getHeight() - fm.getDescent();

		int yTopHeight=30;
		int yButtomHeight=80;

		int xLeftWidth=80;
		int xRightWidth=35;
		int indicator=16;

		//角部からトンボ下端までの高さ
		int xHeight=yButtomHeight+xRightWidth;

		// Total width: the left run, the right run, the arrow and the Y label to its right.
		// Example: a label 70 wide gives 80+16+35+70 = 201, so in a 240-wide component the shift
		// is 120-100 = 20.
		int yWidth=xLeftWidth+indicator+xRightWidth+strlen;

		int halfWidth=yWidth/2;
		// Example: an ascent of 13 gives (115+16+13)/2 = 72, so a 200-high component shifts down
		// by 100-72 = 28.
		int halfHeight=(xHeight+indicator+ascent)/2;
		g2.translate(getSize().width/2-halfWidth,getSize().height/2-halfHeight);

		//描画原点(Y軸の項点X座標,X軸の項点Y座標
		int xOrigin=0;
		int yOrigin=0;

		//X軸
		g2.drawLine(xOrigin, yOrigin+yTopHeight, xOrigin+xLeftWidth, yOrigin+yTopHeight);
		//角部
		g2.drawPolyline(new int[] { xOrigin,  xOrigin+xLeftWidth, xOrigin+xLeftWidth },new int[] { yOrigin+yTopHeight+xRightWidth, yOrigin+yTopHeight+xRightWidth, yOrigin+yTopHeight+xHeight }, 3);
		//Y軸
		g2.drawLine(xOrigin+xLeftWidth+xRightWidth, yOrigin+yTopHeight+xRightWidth, xOrigin+xLeftWidth+xRightWidth, yOrigin+yTopHeight+xHeight);
		//Xﾌﾞﾘｰﾄﾞ線　描画前に描画用ストロークを一時保持、描画後に保持した値で再生
		g2.setStroke(new BasicStroke(.5F, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1F, new float[] { 1.5F}, 0.0F));
		// Dashed path from (80,30) right to (115,30), then down to (115,65), the top of the
		// vertical line.
		g2.drawPolyline(new int[] { xOrigin+xLeftWidth, xOrigin+xLeftWidth+xRightWidth, xOrigin+xLeftWidth+xRightWidth },new int[] { yOrigin+yTopHeight, yOrigin+yTopHeight, yOrigin+yTopHeight+xRightWidth }, 3);

		//印の大きさ定義
		int oSize=6;
		int oRadius=oSize/2;

		//ページXブリード幅　×印
		g2.setPaint(Color.YELLOW);
		// Yellow at the two ends of the dashed path and red at its bend; the outlines follow in
		// the restored paint and stroke.
		g2.fillOval(xOrigin+xLeftWidth-oRadius,yOrigin+yTopHeight-oRadius, oSize, oSize);
		g2.fillOval(xOrigin+xLeftWidth+xRightWidth-oRadius, yOrigin+yTopHeight+xRightWidth-oRadius, oSize, oSize);
		g2.setPaint(Color.RED);
		g2.fillOval(xOrigin+xLeftWidth+xRightWidth-oRadius, yOrigin+yTopHeight-oRadius, oSize, oSize);
		//×印の線　前処理と後処理実行時に描画ペイントを戻す
		g2.setPaint(oldPaint);
		g2.setStroke(oldStroke);
		g2.drawOval(xOrigin+xLeftWidth-oRadius, yOrigin+yTopHeight-oRadius, oSize, oSize);
		g2.drawOval(xOrigin+xLeftWidth+xRightWidth-oRadius, yOrigin+yTopHeight+xRightWidth-oRadius, oSize, oSize);
		g2.drawOval(xOrigin+xLeftWidth+xRightWidth-oRadius, yOrigin+yTopHeight-oRadius, oSize, oSize);

		//X軸ブリード幅表示
		//矢印線
		g2.draw(new Line2D.Double(xOrigin+ xLeftWidth+(double)xRightWidth/2, yOrigin + yTopHeight, xOrigin+xLeftWidth+(double)xRightWidth/2, yOrigin + yTopHeight-indicator));
		//矢印方向上面右線
		g2.draw(new Line2D.Double(xOrigin+xLeftWidth+(double)xRightWidth/2, yOrigin + yTopHeight, xOrigin+xLeftWidth+(double)xRightWidth/2-3, yOrigin + yTopHeight-5));
		//矢印方向上面左線
		g2.draw(new Line2D.Double(xOrigin+xLeftWidth+(double)xRightWidth/2, yOrigin + yTopHeight, xOrigin+xLeftWidth+(double)xRightWidth/2+3, yOrigin + yTopHeight-5));
		//Y軸ブリード幅表示
		//矢印線
		g2.draw(new Line2D.Double(xOrigin + xLeftWidth+xRightWidth, yOrigin+yTopHeight+(double)xRightWidth/2, xOrigin + xLeftWidth+xRightWidth+indicator, yOrigin+yTopHeight+(double)xRightWidth/2));
		//矢印方向上面右線
		g2.draw(new Line2D.Double(xOrigin + xLeftWidth+xRightWidth, yOrigin+yTopHeight+(double)xRightWidth/2, xOrigin + xLeftWidth+xRightWidth+5, yOrigin+yTopHeight+(double)xRightWidth/2-3));
		//矢印方向上面左線
		g2.draw(new Line2D.Double(xOrigin + xLeftWidth+xRightWidth, yOrigin+yTopHeight+(double)xRightWidth/2, xOrigin + xLeftWidth+xRightWidth+5, yOrigin+yTopHeight+(double)xRightWidth/2+3));

		// The arrows above end in their heads at the dashed legs: a vertical one at x 97.5 running
		// from y 30 up to 14, and a horizontal one at y 47.5 running from x 115 out to 131. The X
		// label's x subtracts half of strlen, the Y label's measured width, from 97.5, and its
		// baseline is 30/2-4 = 11, above the arrow's top. The Y label starts 4 pixels past 131.
		int captionPad=4;
		//X軸癖ブリードキャプション
		g2.drawString(xBreedWidthLabel, xOrigin + xLeftWidth+(float)xRightWidth/2-strlen/2, yOrigin + yTopHeight/2-captionPad);
		//Y軸癖ブリードキャプション
		g2.drawString(yBreedWidthLabel, xOrigin+xLeftWidth+xRightWidth+indicator+captionPad, yOrigin+yTopHeight+(float)xRightWidth/2+(ascent/2));
	}

	/**
	 * @return String xBreedWidth を戻します。
	 */
	public String getXBreedWidth() {
		return xBreedWidthLabel;
	}

	/**
	 * @param breedWidth xBreedWidthLabel を設定。
	 */
	public void setXBreedWidth(String breedWidth) {
		// Takes effect on the next paint; the setter requests no repaint.
		xBreedWidthLabel = breedWidth;
	}

	/**
	 * @return yBreedWidthLabel を戻します。
	 */
	public String getYBreedWidth() {
		return yBreedWidthLabel;
	}

	/**
	 * @param breedWidth yBreedWidthLabel を設定。
	 */
	public void setYBreedWidth(String breedWidth) {
		yBreedWidthLabel = breedWidth;
	}

	/**
	 * 動作確認
	 * @param args 不要
	 */
	public static void main(String[] args) {

		// Opens a 240x200 frame holding one instance so the drawing can be viewed.
		javax.swing.JFrame fr = new javax.swing.JFrame();
		fr.getContentPane().add(new CornerTonboGraphics());
		fr.setSize(240, 200);
		fr.setVisible(true);
	}
}
