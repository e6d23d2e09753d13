/*
 * Paints a filled square with a white bold monospaced letter centred on it and a black border. The
 * font size is found by trial during paint and cached in mFont, along with mWidth and mHeight,
 * which are used for centring. mComponentSize, captured on the first paint, decides whether that
 * search runs again.
 */
package jp.co.pelvalix.equios.ui.common.bean.icon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

import javax.swing.Icon;

public class SpotColorIcon implements Icon {
	
	private static final String WORD = "S";
	private static final int ICON_SIZE = 16;
	private int mIconSize;
	
	private static final Color BACKGROUND = new Color(101, 97, 191);
	
	private int mHeight;
	private int mWidth;
	private Font mFont;
	private Dimension mComponentSize;
	
	public SpotColorIcon() {
		mIconSize = ICON_SIZE;
	}
	
	public SpotColorIcon(int iconSize) {
		mIconSize = iconSize;
	}

	/* (非 Javadoc)
	 * @see javax.swing.Icon#getIconHeight()
	 */
	public int getIconHeight() {
		return mIconSize;
	}

	/* (非 Javadoc)
	 * @see javax.swing.Icon#getIconWidth()
	 */
	public int getIconWidth() {
		return mIconSize;
	}
	
	/* (非 Javadoc)
	 * @see javax.swing.Icon#paintIcon(java.awt.Component, java.awt.Graphics, int, int)
	 */
	public void paintIcon(Component c, Graphics g, int x, int y) {

		// Drawing goes to a copy of the Graphics, so changes to hints, font and colour do not
		// reach the caller.
		Graphics2D g2d = (Graphics2D )g.create();  // ｸﾞﾗﾌｨｯｸｽ・ｵﾌﾞｼﾞｪｸﾄを複製
		g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		
		// The search runs when no size is stored yet or when the component's size string equals
		// the stored one. Otherwise the cached font is reused.
		if(mComponentSize == null || mComponentSize.toString().equals(c.getSize().toString())) {
			
			Font fnt = null;
			int j = 0;
			
			while(true) {
				fnt = new java.awt.Font("monospaced", Font.BOLD, j);  // ﾓﾉﾌｫﾝﾄで太字
				j++;
				
				// 大きさを算出しOKなら設定、ダメならbreak;
				FontMetrics fm = g2d.getFontMetrics(fnt); // ﾌｫﾝﾄのﾒﾄﾘｯｸｽを取得
				int lineHeight = fm.getHeight(); // 行幅
				int wordWidth = fm.stringWidth(WORD); // 文字列の幅
				
				// Sizes grow from 0 while both the line height and the letter width fit within
				// mIconSize. mHeight and mWidth keep the last measurements that fit, and the loop
				// ends at the first size that does not.
				if(!(lineHeight > mIconSize || wordWidth > mIconSize)) {
					mHeight = lineHeight;
					mWidth = wordWidth;
					continue; // 次のフォントサイズを試す
				}
				else {
					// NGなのでループを中断
					// 一つ前のサイズが適性サイズ
					break;
				}
			}
			g2d.setFont(fnt);
			// AWTでの文字の位置、アウトラインを作り、その大きさを頼りに、中央に位置するようにする
			FontRenderContext frc = g2d.getFontRenderContext(); // AWTﾚﾝﾀﾞﾘﾝｸﾞｺﾝﾃｷｽﾄ
			// mHeight is replaced by the height of the glyph outline, which is tighter than the
			// line height, so the letter is centred on its visible shape.
			mHeight = fnt.createGlyphVector(frc, WORD).getOutline(x, y).getBounds().height;
			
			mFont = fnt;
		}
		else {
			g2d.setFont(mFont);
		}
		if(mComponentSize == null) {
			mComponentSize = c.getSize();
		}
		
		// 背景を描く
		g2d.setColor(BACKGROUND);
		g2d.fill(new Rectangle(x, y, mIconSize, mIconSize));
		// 文字列を描く
		g2d.setColor(Color.white);
		// The baseline sits half the glyph height below the centre: size 16, width 10 and glyph
		// height 12 give x + 3 and y + 14.
		g2d.drawString(WORD, x + mIconSize / 2 - mWidth / 2, y  + mIconSize / 2 + mHeight / 2); // 描画ﾒｿｯﾄﾞを実行

		g2d.setColor(Color.black);
		g2d.draw(new Rectangle2D.Double(x, y, mIconSize - 1, mIconSize - 1));
		
	}

}
