/*
 * A transparent, borderless toggle button that paints a bevel, an icon and text side by side in
 * its default font. paint computes the inner rectangle and passes the model state to
 * paintBackground, paintIcon and paintText in that order, so text is drawn over the icon and the
 * background. paintIcon and paintText both call getTextSize so that together they centre the icon,
 * a 2-pixel gap and the text as one group. getPreferredSize adds the same pieces up.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.minitoolbar;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JToggleButton;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.GraphicUtil;

/**
 * ミニツールバーのモードトグルボタンのレイアウト等の指針を定義するクラスです。<br>
 * 
 * 	考え方としては、AbstractButtonに対するUIクラスのような働きをします。<br>
 * 	背景、アイコン、テキストの描画と好みのサイズの算出はボタン自身が行います。<br>
 * 
 */
public class SimpleToggleButton extends JToggleButton {
	
	/**
	 * Dark edge colour of the bevel.
	 */
	private static final Color BORDER_COLOR = new Color(113, 111, 100);
	/**
	 * White at alpha 128, so the selected fill lightens rather than hides what lies behind the
	 * button.
	 */
	private static final Color WHITEY_COLOR = new Color(255, 255, 255, 128);
	
	/**
	 * 透明で枠のない、デフォルトフォントのトグルボタンを生成します。
	 */
	public SimpleToggleButton() {
		setOpaque(false);
		// The text font comes from SystemManager; getFontMetrics below measures with whatever font
		// the button holds when it paints.
		setFont(SystemManager.font().getDefaultFont());
		setBorder(new EmptyBorder(0, 0, 0, 0));
	}
	
	/**
	 * ボタンのイメージだけをペイントします。<br>
	 * 
	 * @param g
	 * 		Graphicsコンテキスト
	 */
	public void paint(Graphics g){
		// Painting is skipped while the button is not on screen.
		if(!isShowing()){
			// このコンポーネントが表示されていなければペイント処理を行わない。
			return;
		}
		
		// 枠
		if (getBorder() != null) {
			// Painted over the full bounds; the zero EmptyBorder contributes no insets.
			getBorder().paintBorder(this, g, 0, 0, getWidth(), getHeight());
		}
		
		// インセットを指定し、イメージの範囲を取得。
		Rectangle rc = new Rectangle(GraphicUtil.getValidRect(new Rectangle(new Point(0, 0), 
				getSize()), getInsets()));
		
		// 背景
		paintBackground(g, rc, isSelected(), getModel().isRollover(), getModel().isPressed());
		
		// アイコン
		paintIcon(g, rc, isSelected(), isEnabled(), getModel().isRollover(), getModel().isPressed());
		
		// テキスト
		paintText(g, rc, isSelected(), isEnabled(), getModel().isRollover(), getModel().isPressed());
	}
	
	/**
	 * テキストをペイントします。
	 * 
	 * @param g
	 * 		Graphicsコンテキスト
	 * @param rc
	 * 		ボタンのイメージの範囲を示す矩形
	 * @param isSelected
	 * 		true for	selected
	 * @param isEnable
	 * 		true for	enable
	 * @param isRollover
	 * 		true for	rollover
	 * @param isPressed
	 * 		true for	pressed
	 */
	private void paintText(Graphics g, Rectangle rc, boolean isSelected, boolean isEnable, boolean isRollover, boolean isPressed){
		// A null text draws nothing; an empty string still goes through the centring with a width
		// of 0.
		String text = getText();
		
		if(text == null){
			return;
		}
		
		FontMetrics fm = getFontMetrics();
		Dimension size = getTextSize(fm, text);
		
		int width = rc.width;
		int height = rc.height;
		
		// Only the default icon is used to reserve room, even when paintIcon draws a state icon;
		// icons of different widths would misalign the text.
		ImageIcon icon = (ImageIcon)getIcon();
		int iconWidth = 0;
		if(icon != null){
			iconWidth = icon.getIconWidth();
			// Text is centred in what remains after the icon and its 2-pixel gap.
			width = width - iconWidth - 2;
		}
		
		// Worked example: rc width 60, icon 16, text 30 give width 42 and x = rc.x + 6, then add
		// 18 to get rc.x + 24. This matches paintIcon, which places the icon at rc.x + 6, ending
		// at 22, plus the 2-pixel gap.
		int x = rc.x + (width - size.width) / 2;
		if(icon != null){
			x = x + iconWidth + 2;
		}
		
		int y = rc.y + (height - size.height) / 2;
		// drawString takes a baseline, so the ascent is added to the top of the centred text box.
		y = y + fm.getAscent();

		// Text uses the foreground colour in every state, and unlike the icon it is not shifted by
		// a pixel when pressed.
		g.setColor(getForeground());
		g.drawString(text, x, y);
	}
	
	/**
	 * フォント情報を取得します。
	 * 
	 * @return
	 * 		フォント情報
	 */
	private FontMetrics getFontMetrics(){
		// A private no-argument overload that measures with the button's current font.
		return getFontMetrics(getFont());
	}
	
	/**
	 * 渡された文字列を、渡されたフォント情報で示すフォントで描画するのに、必要なサイズを取得します。
	 * 
	 * @param fm
	 * 		サイズの算出に使用する、フォント情報、<br>
	 * 		空不可。
	 * @param text
	 * 		サイズを算出したい文字列、<br>
	 * 
	 * @return
	 * 		サイズ。
	 */
	private Dimension getTextSize(FontMetrics fm, String text) {
		int w = 0;
    	int h = 0;
    	
    	if (text != null) {
    		w = fm.stringWidth(text);
    		// Height is ascent plus descent; the leading is dropped so that vertical centring
    		// ignores inter-line spacing.
    		h = fm.getHeight() - fm.getLeading();
    	}
    	
    	return new Dimension(w, h);
    }
	
	/**
	 * ボタンのイメージをペイントします。
	 * 
	 * @param g
	 * 		Graphicsコンテキスト
	 * @param rc
	 * 		ボタンのイメージの範囲を示す矩形
	 * @param isSelected
	 * 		true for	selected
	 * @param isEnable
	 * 		true for	enable
	 * @param isRollover
	 * 		true for	rollover
	 * @param isPressed
	 * 		true for	pressed
	 */
	private void paintIcon(Graphics g, Rectangle rc, boolean isSelected, boolean isEnable, boolean isRollover, boolean isPressed){
		// Icon
		ImageIcon icon = null;
		
		// ボタンがDisableの場合、Disableアイコンを使用
		if(!isEnable){
			// Same icon choice as the plain button: disabled takes the disabled icon with no
			// fallback, and selected beats pressed, which beats rollover.
			icon = (ImageIcon)getDisabledIcon();
		}
		// ボタンがEnableの場合
		else{
			// 選択状態の場合
			if(isSelected){
				icon = (ImageIcon)getSelectedIcon();
			}
			else{
				// ボタン押下時の場合
				if(isPressed){
					icon = (ImageIcon)getPressedIcon();
				}
				// マウスオーバーなどの場合
				else if(isRollover){
					icon = (ImageIcon)getRolloverIcon();
				}
			}
			
			if(icon == null){
				icon = (ImageIcon)getIcon();
			}
		}
		
		if(icon == null){
			// アイコンがなければ何も描画しない。
		}
		else{
			// 描画
			Dimension size = getTextSize(getFontMetrics(), getText());
			// The 2-pixel gap between the icon and the text is only reserved when there is text.
			if(getText() != null){
				size.width = size.width + 2;
			}
			// Centres the icon plus gap plus text as one group, with the icon at the left end.
			int x = rc.x + (rc.width  - icon.getIconWidth() - size.width) / 2;
			int y = rc.y + (rc.height - icon.getIconHeight()) / 2;
			
			// Pushed-in effect for the icon only.
			if(isSelected || isPressed){
				x = x + 1;
				y = y + 1;
			}
			
			g.drawImage(icon.getImage(), x, y, this);
		}
	}
	
	/**
	 * 背景をペイントします。
	 * 
	 * @param g
	 * 		Graphicsコンテキスト
	 * @param rc
	 * 		背景をペイントする領域を示す矩形
	 * @param isSelected
	 * 		true for	selected
	 * @param isRollover
	 * 		true for	rollover
	 * @param isPressed
	 * 		true for	pressed
	 */
	private void paintBackground(Graphics g, Rectangle rc, boolean isSelected, boolean isRollover, boolean isPressed){
		// 背景
		if(isSelected || isPressed){
			// Selected or pressed: sunken bevel with a half-white fill.
			g.setColor(WHITEY_COLOR);
			g.fillRect(rc.x, rc.y, rc.width, rc.height);

			// 内枠
			g.setColor(BORDER_COLOR);
			GraphicUtil.drawHorizontalLine(g, rc.x, rc.y, rc.width - 1);
			GraphicUtil.drawVerticalLine(g, rc.x, rc.y, rc.height - 1);

			g.setColor(Color.WHITE);
			GraphicUtil.drawHorizontalLine(g, rc.x, rc.y + rc.height - 1, rc.width);
			GraphicUtil.drawVerticalLine(g, rc.x + rc.width - 1, rc.y, rc.height);
		}
		else{
			// マウスオーバーなどの場合
			if(isRollover){
				// Rollover only: raised bevel with no fill.
				g.setColor(Color.WHITE);
				GraphicUtil.drawHorizontalLine(g, rc.x, rc.y, rc.width - 1);
				GraphicUtil.drawVerticalLine(g, rc.x, rc.y, rc.height - 1);

				g.setColor(BORDER_COLOR);
				GraphicUtil.drawHorizontalLine(g, rc.x, rc.y + rc.height - 1, rc.width);
				GraphicUtil.drawVerticalLine(g, rc.x + rc.width - 1, rc.y, rc.height);
			}
		}
	}
	
	/**
	 * 好みのサイズを取得します。
	 * 
	 * @return
	 * 		好みのサイズ
	 */
	public Dimension getPreferredSize() {
		// 狭いボタン
		int w = 7 + 6;
		// Without an icon or text the button is 13 by 12. Worked example: icon 16 by 16 and text
		// 30 wide by 13 high give w = 22 + 30 + 2 = 54 and h = max(22, 19) = 22.
		int h = 6 + 6;
		
		// アイコン
		Icon icon = getIcon();
		if(icon == null){
			icon = getSelectedIcon();
		}
		if(icon == null){
			icon = getDisabledIcon();
		}
		
		if(icon != null){
			w = icon.getIconWidth() + 6;
			h = icon.getIconHeight() + 6;
		}
		
		String text = getText();
		if(text != null){
			Dimension size = getTextSize(getFontMetrics(), text);
			w = w + size.width;
			// Text gets the same 6-pixel vertical margin as the icon; the taller of the two
			// decides the height.
			h = Math.max(h, size.height + 6);
			
			if(icon != null){
				w = w + 2;
			}
		}
		
		return new Dimension(w, h);
	}	
}
