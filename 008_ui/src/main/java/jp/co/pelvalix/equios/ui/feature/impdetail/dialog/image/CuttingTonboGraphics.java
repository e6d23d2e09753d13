/*
 * Draws a fixed-size diagram of cutting widths: a bleed area on top, a middle band and a bottom
 * band, with string-hole markers, dashed guide lines, arrows and the labels 裁ち幅 and ブリード幅. The
 * constructor derives the diagram's overall width, height and arrow length from the part sizes
 * held in fields, and paint reads only those values, so any size must be changed before
 * construction. Paint centres the diagram in the component by translating the graphics, then draws
 * the solid lines, the dashed lines and filled holes, and finally restores the stroke and paint
 * before drawing the outlines, arrows and text.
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

import javax.swing.JComponent;
import javax.swing.JFrame;

/***
 * 裁ち幅イメージ描画
 *
 */
public class CuttingTonboGraphics extends JComponent {

	/** 縁部分の幅 */
	private int edgeWidth = 10;

    /** 縁内部分の幅*/
	private int insideWidth = 36;

    /** ブリード部分の高さ */
    private int breedHeight = 60;

    /** 中付け部分の高さ */
    private int centerHeight = 20;

    /** 縁下部分の高さ(縁内と同じ)*/
    private int buttomHeight = insideWidth ;

    /** 縁の線の上側の高さ*/
    private int edgeLineTopHeight = 20;

    /** 縁の線の下側(緑下) の高さ*/
    private int edgeLineButtomHeight = 15;

    /** 暦全体の高さ */
    private int height;

    /** 暦全体の幅*/
    private int width;

    /** 描画原点のx座標 */
    private int xOrigin;

    /** 描画原点のy座標 */
    private int yOrigin;

    /** 紐穴の直径 */
    private int diameter = 6;

    /** 矢印の長さ */
    private int arrowLength;

    /** ブリード幅 */
    private String breedWidthLabel = "ブリード幅";

    /** 裁ち幅 */
    private String cuttingWidthLabel = "裁ち幅";

    /** 点線 */
    private static BasicStroke dashed =
		                  new BasicStroke(0.5f,BasicStroke.CAP_BUTT,
		                                  BasicStroke.JOIN_MITER, 1.0f,
		                                  new float[]{1.5f}, 0.0f);


    /**
     * コンストラクタ
     */
	public CuttingTonboGraphics() {
		super();
		// Field initialisers have run by now, so this gives 60 + 20 + 36 = 116.
		this.height = breedHeight + centerHeight + buttomHeight;
		// Two edges and two inner parts: 10*2 + 36*2 = 92.
		this.width = edgeWidth * 2  + insideWidth * 2;
		// Half the width less the 15-pixel gap kept on each side of the centre line: 92 / 2 - 15 =
		// 31.
		this.arrowLength = width / 2 - 15;
	}

	/**
	 * Every coordinate is an offset from xOrigin and yOrigin, which are never assigned and so stay
	 * 0; with the defaults the bleed boundary lies at y = 60, the middle boundary at y = 80 and
	 * the bottom at y = 116.
	 */
	public void paint(Graphics g) {

		// Graphics2D にキャスト
		Graphics2D g2 = (Graphics2D) g;

		//ANTIALIASをかける
		g2.setRenderingHint(
				  RenderingHints.KEY_ANTIALIASING,
				  RenderingHints.VALUE_ANTIALIAS_ON);

		//元の色を取得しておく
		Paint oldPaint = g2.getPaint();

		//元の線種を取得しておく
		Stroke oldStroke = g2.getStroke();

		//フォント情報を取得する
		FontMetrics metric = g2.getFontMetrics();

		//裁ち幅ラベルの文字幅
		int arrowlen =  metric.stringWidth(cuttingWidthLabel);


		//描画を始める
		//全体の幅の半分
		int halfWidth = this.width / 2;
		//全体の高さの半分
		int halfHeight = this.height / 2;

		//枠
		//左上を原点よりもずらすことで、真中に来るようにする
		g2.translate(getSize().width / 2  - halfWidth, getSize().height / 2  - halfHeight);

		int lineAdjust = -1;

		//ブリードと中居の境の線
		int startX = xOrigin;
		// Boundary between the bleed-plus-middle area and the bottom band, across the full width:
		// y = 0 + 60 + 20 = 80.
		int startY = yOrigin + breedHeight + centerHeight;
		int endX = xOrigin + width;
		int endY = yOrigin + breedHeight + centerHeight;
		g2.drawLine(startX, startY, endX, endY);       // 線を引く

		//縁、左右の縦線
		g2.drawLine(xOrigin + edgeWidth,
				    yOrigin + breedHeight,
				    xOrigin + edgeWidth,
				    yOrigin + breedHeight + edgeLineTopHeight + edgeLineButtomHeight);       // 線を引く
		// Edge lines run from the bleed boundary down 20 + 15 pixels, so they stop at y = 95,
		// inside the bottom band.
		g2.drawLine(xOrigin + width - edgeWidth,
			    	yOrigin + breedHeight,
			    	xOrigin + width - edgeWidth,
			    	yOrigin + breedHeight + edgeLineTopHeight + edgeLineButtomHeight);       // 線を引く
		// Centre line at x = 92 / 2 = 46, running from the bleed boundary to the bottom of the
		// diagram.
		g2.drawLine(xOrigin + width / 2,
			    	yOrigin + breedHeight,
			    	xOrigin + width / 2,
			    	yOrigin + height);       // 線を引く


		 //紐線を点線にする
		  g2.setStroke(dashed);
		  //上紐穴と縦線の線
		  g2.drawLine(xOrigin + width / 2,
				      yOrigin,
				      xOrigin + width / 2,
				      yOrigin + breedHeight);       // 線を引く

		  //洋紙の下の線
		  g2.drawLine(xOrigin + edgeWidth,
			    	  yOrigin + breedHeight,
			    	  xOrigin + width - edgeWidth,
			    	  yOrigin + breedHeight);       // 線を引く

		  //紐穴
		  int ovalDraw = diameter /2;
		  // Each hole is offset by half the diameter (3) so that it is centred on its point; the
		  // three yellow holes sit at x = 10, 82 and 46 on y = 60.
		  g2.setPaint(Color.YELLOW);
		  //左(洋紙まで)
		  g2.fillOval(xOrigin + edgeWidth - ovalDraw,
				      yOrigin + breedHeight-ovalDraw,
				      diameter,diameter);        // 黄色丸
		  //右(洋紙右まで)
		  g2.fillOval(xOrigin + width -edgeWidth - ovalDraw,
				      yOrigin + breedHeight-ovalDraw,
				      diameter,diameter);        // 黄色丸
		  //中心(洋紙中心)
		  g2.fillOval(xOrigin + width/2 - ovalDraw,
				      yOrigin + breedHeight-ovalDraw,
				      diameter,diameter);        // 黄色丸
		  //上紐穴
		  g2.setPaint(Color.RED);
		  //中心(洋紙中心)
		  g2.fillOval(xOrigin + width/2 - ovalDraw,
			          yOrigin - ovalDraw,
			          diameter,diameter);      // 赤丸

		  //線種を元に戻す
		  g2.setStroke(oldStroke);
		  //色を元に戻す
		  g2.setPaint(oldPaint);

		  //黒枠
		  //左(洋紙まで)
		  g2.drawOval(xOrigin + edgeWidth - ovalDraw,
				      yOrigin + breedHeight-ovalDraw,
				      diameter,diameter);        // 黄色丸の枠
		  //右(洋紙右まで)
		  g2.drawOval(xOrigin + width -edgeWidth - ovalDraw,
				      yOrigin + breedHeight-ovalDraw,
				      diameter,diameter);        // 黄色丸の枠
		  //中心(洋紙中心)
		  g2.drawOval(xOrigin + width/2 - ovalDraw,
				      yOrigin + breedHeight-ovalDraw,
				      diameter,diameter);        // 黄色丸の枠
		  //上紐穴

		  g2.drawOval(xOrigin + width/2 - ovalDraw,
		          yOrigin - ovalDraw,
		          diameter,diameter);        // 赤丸の枠

		  //裁ち幅の線
		  startX = xOrigin + width/2  + 15;
		  // Right arrow: it starts 15 pixels right of centre (x = 61), rises 10 pixels to y = 50,
		  // then runs arrowLength (31) to x = 92.
		  startY = yOrigin + breedHeight;
		  //縦
		  int[] xPoints = new int[]{startX,startX,startX +arrowLength};
		  // The shared font metrics give stringY as the ascent plus leading; adding half of it to
		  // the arrow's y roughly centres the text on the horizontal stroke.
		  int[] yPoints = new int[]{startY,startY-10,startY-10};
		  g2.drawPolyline(xPoints, yPoints, 3);
		  //説明文
		  int stringY =   metric.getHeight() - metric.getDescent();
		  // With the defaults the label starts at x = 94, 2 pixels past the arrow end.
		  g2.drawString(cuttingWidthLabel, startX +arrowLength + 2, startY-10 + (stringY /2));


		  //矢印部分
		  xPoints = new int[]{startX-3,startX,startX+3};
		  // A chevron whose point is at the arrow's start on the bleed boundary, so the head
		  // points down.
		  yPoints = new int[]{startY-5,startY,startY-5};
		  g2.drawPolyline(xPoints, yPoints, 3);



		  // Mirror of the right arrow: it starts at x = 31 and runs left to x = 0.
		  startX = xOrigin + width/2  - 15;
		  startY = yOrigin + breedHeight;
		  //縦
		  xPoints = new int[]{startX,startX,startX -arrowLength};
		  yPoints = new int[]{startY,startY-10,startY-10};
		  // The x position subtracts the label's pixel width (arrowlen, which holds a text width
		  // and not an arrow length), so the text ends exactly at the arrow's left end, x = 0, and
		  // extends past the origin.
		  g2.drawPolyline(xPoints, yPoints, 3);
		  //説明文
		  g2.drawString(cuttingWidthLabel, startX -arrowLength-arrowlen, startY-10 + (stringY /2));


		  //矢印部分
		  xPoints = new int[]{startX-3,startX,startX+3};
		  // The chevron's x values are the same as on the right side because it is symmetric about
		  // startX.
		  yPoints = new int[]{startY-5,startY,startY-5};
		  g2.drawPolyline(xPoints, yPoints, 3);


		  //ブリード幅の線
		  startX = xOrigin + width/2;
		  // The bleed arrow sits 20 pixels below the red hole, inside the bleed area; it runs 14
		  // pixels right from the centre line, with its head at the centre line pointing left.
		  startY = yOrigin +20;
		  int breedArrowLength = 14;

		  //横
		  g2.drawLine(startX, startY, startX +breedArrowLength, startY);

		  //矢印部分
		  xPoints = new int[]{startX+5,startX,startX+5};
		  yPoints = new int[]{startY-3,startY,startY+3};
		  // Arrow head pointing left, spanning 3 pixels above and below the line.
		  g2.drawPolyline(xPoints, yPoints, 3);

		  //説明文
		  g2.drawString(breedWidthLabel, startX +16, startY + (stringY /2));

	}


	/**
	 * Shows the component alone in a 240 x 200 frame so the drawing can be checked by eye.
	 */
	public static void main(String[] args) {
		// 主画面
	    JFrame window = new JFrame();
	    window.getContentPane().add(new CuttingTonboGraphics());
	    window.setSize(240, 200);
	    window.setVisible(true);

	}

}
