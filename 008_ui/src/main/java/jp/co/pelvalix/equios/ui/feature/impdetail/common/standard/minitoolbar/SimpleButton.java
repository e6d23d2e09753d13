/*
 * A transparent, borderless button that paints itself instead of relying on the look-and-feel.
 * paint first draws any border and shrinks the component size by the insets into an inner
 * rectangle. It reads the model state once and passes it to paintBackground, which draws a sunken
 * or raised bevel, and then to paintIcon, which picks the icon for that state and centres it.
 * getPreferredSize sizes the button from the first icon it finds, plus a 6-pixel margin.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.minitoolbar;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.GraphicUtil;

/**
 * ミニツールバーのボタンのレイアウト等の指針を定義するクラスです。<br>
 * 
 * 	考え方としては、AbstractButtonに対するUIクラスのような働きをします。<br>
 * 	背景とアイコンの描画、好みのサイズの算出はボタン自身が行います。<br>
 * 
 */
public class SimpleButton extends JButton {
	
	/**
	 * Dark edge colour of the bevel; paired with white to make the bevel look either sunken or
	 * raised.
	 */
	private static final Color BORDER_COLOR = new Color(113, 111, 100);
	/**
	 * White at alpha 128, so the selected or pressed fill lightens the parent's background rather
	 * than hiding it.
	 */
	private static final Color WHITEY_COLOR = new Color(255, 255, 255, 128);
	
	/**
	 * 透明で枠のないボタンを生成します。
	 */
	public SimpleButton() {
		// With opaque false, Swing paints the parent behind the button, which shows through
		// wherever paintBackground leaves pixels untouched.
		setOpaque(false);
		setBorder(new EmptyBorder(0, 0, 0, 0));
	}
	
	/**
	 * ボタンのイメージだけをペイントします。<br>
	 * 
	 * @param g
	 * 		Graphicsコンテキスト
	 */
	public void paint(Graphics g){
		// Returning early skips all painting while the button is not on screen.
		if(!isShowing()){
			// このコンポーネントが表示されていなければペイント処理を行わない。
			return;
		}
		
		// 枠
		if (getBorder() != null) {
			// The border is painted over the full bounds before the insets are subtracted. With
			// the constructor's zero EmptyBorder it draws nothing and the inner rectangle equals
			// the whole button.
			getBorder().paintBorder(this, g, 0, 0, getWidth(), getHeight());
		}
		
		// インセットを指定し、イメージの範囲を取得。
		Rectangle rc = new Rectangle(GraphicUtil.getValidRect(new Rectangle(new Point(0, 0), 
				getSize()), getInsets()));
		
		// 背景
		paintBackground(g, rc, isSelected(), getModel().isRollover(), getModel().isPressed());
		
		// アイコン
		paintIcon(g, rc, isSelected(), isEnabled(), getModel().isRollover(), getModel().isPressed());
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
			// Each lookup casts to ImageIcon, so icons given to this button are expected to be
			// ImageIcon instances. A disabled button does not fall back to getIcon.
			icon = (ImageIcon)getDisabledIcon();
		}
		// ボタンがEnableの場合
		else{
			// 選択状態の場合
			if(isSelected){
				// Selected wins over pressed, and pressed wins over rollover.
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
			
			// For an enabled button with no icon for its current state, the default icon is used.
			if(icon == null){
				icon = (ImageIcon)getIcon();
			}
		}
		
		// With no icon at all, only the background is painted.
		if(icon == null){
			// アイコンがなければ何も描画しない。
		}
		else{
			// 描画
			int x = rc.x + (rc.width  - icon.getIconWidth()) / 2;
			// Centres the icon in the inner rectangle; for example, a width of 20 and an icon
			// width of 16 give x = rc.x + 2.
			int y = rc.y + (rc.height - icon.getIconHeight()) / 2;
			
			// The 1-pixel shift down and to the right makes the icon look pushed in, matching the
			// sunken bevel.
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
			// Selected or pressed: half-white fill, dark top and left edges, white bottom and
			// right edges, which reads as sunken. The top and left lines stop one pixel short, so
			// the corner pixel belongs to the white edges.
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
				// Rollover only: the same edges with the colours swapped, which reads as raised.
				// In any other state no background is drawn.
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
		// Without any icon the button is 13 by 12. With a 16 by 16 icon it is 22 by 22. Pressed
		// and rollover icons are not consulted for sizing.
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
		
		return new Dimension(w, h);
	}	
}
