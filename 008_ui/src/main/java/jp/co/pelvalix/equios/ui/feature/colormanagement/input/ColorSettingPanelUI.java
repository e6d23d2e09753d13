/*
 * Paints the background of a ColorSettingPanel: a gray rounded box behind the input color-space
 * controls, two pink rounded boxes behind the image and text conversion-method controls, and teal
 * arrows linking them. Each box is measured from the current bounds of the panel's child
 * components, so it follows whatever layout the panel has when painted. paint first computes the
 * three rectangles, then fills and outlines them. It then chooses, per row, whether the arrow runs
 * straight to the panel's right edge or stops at the conversion box and restarts after it.
 */
package jp.co.pelvalix.equios.ui.feature.colormanagement.input;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.RoundRectangle2D;

import javax.swing.JComponent;
import javax.swing.plaf.PanelUI;

import jp.co.pelvalix.equios.ui.common.util.GuiUtilities;

/**
 * RGB, CMYK, GRAY, LAB毎の入力部分設定パネルUIクラス
 * 
 * <p>
 * ColorSettingPanel専用のUI。
 * </p>
 */
public class ColorSettingPanelUI extends PanelUI {

	@Override
	public void paint(Graphics g, JComponent c) {
		// The component is cast to ColorSettingPanel without a check, so installing this UI on any
		// other JComponent fails with a ClassCastException at the first paint.
		ColorSettingPanel panel = (ColorSettingPanel) c;
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);

		// 色空間設定領域
		// 色変換制御部分
		// テキスト色変換制御部分
		Rectangle space = calcColorSpaceBounds(c);
		Rectangle mtd = calcImageConvMethodBounds(c);
		Rectangle method = calcTextConvMethodBounds(c);

		// 色空間設定部分
		g2.setColor(new Color(200, 200, 200));
		// All three boxes use a 9-pixel corner arc; each is filled first and outlined afterwards,
		// so the border is drawn over the fill.
		g2
				.fill(new RoundRectangle2D.Double(space.x, space.y, space.width,
						space.height, 9, 9));
		g2.setColor(new Color(0x88, 0x88, 0x88));
		g2
				.draw(new RoundRectangle2D.Double(space.x, space.y, space.width,
						space.height, 9, 9));

		// 色変換部分
		g2.setColor(new Color(0xef, 0xdc, 0xd8));
		g2
				.fill(new RoundRectangle2D.Double(mtd.x, mtd.y, mtd.width,
						mtd.height, 9, 9));
		g2.setColor(new Color(0xa8, 0x84, 0x86));
		g2
				.draw(new RoundRectangle2D.Double(mtd.x, mtd.y, mtd.width,
						mtd.height, 9, 9));

		// テキスト色変換部分
		g2.setColor(new Color(0xef, 0xdc, 0xd8));
		g2.fill(new RoundRectangle2D.Double(method.x, method.y, method.width,
				method.height, 9, 9));
		g2.setColor(new Color(0xa8, 0x84, 0x86));
		g2.draw(new RoundRectangle2D.Double(method.x, method.y, method.width,
				method.height, 9, 9));

		// 色空間入力部分から各色変換部分へのコネクタを描画
		if (!panel.getCmbImageDeviceLink().isVisible()
				&& !panel.getImageICCConvertPanel().isVisible()) {
			// 入力部分から右側パネルまでの矢印を描画
			int from = (int) space.getMaxX() + 1;
			// The image-row arrow is centred 2 pixels above the top of the image priority
			// checkbox; when neither the device-link combo nor the ICC panel is visible, a single
			// arrow spans from one pixel right of the color-space box to the panel's right edge.
			drawArrow(g2, from, panel.getChkImagePriority().getY() - 2,
					panel.getWidth() - from);
		} else {
			// 入力部分から色変換部分への矢印を描画
			int from = (int) space.getMaxX() + 1;
			// When either image conversion control is visible, the first arrow ends exactly at the
			// left edge of the image conversion box, and a second arrow resumes one pixel past its
			// right edge and runs to the panel's right edge.
			drawArrow(g2, from, panel.getChkImagePriority().getY() - 2,
					mtd.x - from);

			// 色変換領域から右側パネルまでの矢印を描画
			from = (int) mtd.getMaxX() + 1;
			drawArrow(g2, from, panel.getChkImagePriority().getY() - 2, panel
					.getWidth()
					- from);
		}

		// The text row repeats the same choice, using the text device-link combo and the text ICC
		// panel, and taking its height from the text priority checkbox.
		if (!panel.getCmbTextDeviceLink().isVisible()
				&& !panel.getTextICCConvertPanel().isVisible()) {
			// 入力部分から右側パネルまでの矢印を描画
			int from = (int) space.getMaxX() + 1;
			drawArrow(g2, from, panel.getChkTextPriority().getY() - 2, panel
					.getWidth()
					- from);
		} else {
			// 入力部分からテキスト色変換部分への矢印を描画
			int from = (int) space.getMaxX() + 1;
			drawArrow(g2, from, panel.getChkTextPriority().getY() - 2,
					method.x - from);

			// テキスト変換領域から右側パネルまでの矢印を描画
			from = (int) method.getMaxX() + 1;
			drawArrow(g2, from, panel.getChkTextPriority().getY() - 2, panel
					.getWidth()
					- from);
		}
	}

	/**
	 * The input box starts 5 pixels left of the image label and 5 above the image color-space
	 * combo. It reaches 4 pixels past the farther right edge of that combo or the image priority
	 * checkbox, and 4 below the text priority checkbox, so it covers both the image and the text
	 * input rows.
	 */
	private Rectangle calcColorSpaceBounds(JComponent c) {
		ColorSettingPanel panel = (ColorSettingPanel) c;

		int sx = panel.getLblImage().getX() - 5;
		int sy = panel.getCmbImageColorSpace().getY() - 5;
		int ex = Math.max(GuiUtilities.getRight(panel.getCmbImageColorSpace()),
				GuiUtilities.getRight(panel.getChkImagePriority())) + 4;
		int ey = GuiUtilities.getBottom(panel.getChkTextPriority()) + 4;
		return new Rectangle(sx, sy, ex - sx, ey - sy);
	}

	/**
	 * The image conversion box starts 5 pixels left of and above the image conversion-method combo
	 * and ends 4 pixels past the setting button's right; its bottom follows whichever of the
	 * device-link combo and the ICC panel ends lower, plus 2.
	 */
	private Rectangle calcImageConvMethodBounds(JComponent c) {
		ColorSettingPanel panel = (ColorSettingPanel) c;

		int sx = panel.getCmbImageConvMethod().getX() - 5;
		int sy = panel.getCmbImageConvMethod().getY() - 5;
		int ex = GuiUtilities.getRight(panel.getSettingButton()) + 4;
		int ey = Math.max(GuiUtilities.getBottom(panel.getCmbImageDeviceLink()),
				GuiUtilities.getBottom(panel.getImageICCConvertPanel())) + 2;
		return new Rectangle(sx, sy, ex - sx, ey - sy);
	}

	/**
	 * Uses the same scheme for the text row, but with a 3-pixel top margin and a 4-pixel bottom
	 * margin instead of 5 and 2.
	 */
	private Rectangle calcTextConvMethodBounds(JComponent c) {
		ColorSettingPanel panel = (ColorSettingPanel) c;

		int sx = panel.getCmbTextConvMethod().getX() - 5;
		int sy = panel.getCmbTextConvMethod().getY() - 3;
		int ex = GuiUtilities.getRight(panel.getSettingButton()) + 4;
		int ey = Math.max(GuiUtilities.getBottom(panel.getCmbTextDeviceLink()),
				GuiUtilities.getBottom(panel.getTextICCConvertPanel())) + 4;
		return new Rectangle(sx, sy, ex - sx, ey - sy);
	}

	/**
	 * 矢印を描画します。
	 * 
	 * @param x
	 *            矢印の左側座標X
	 * @param y
	 *            矢印の中心のY座標
	 * @param length
	 *            矢印全体の長さ
	 */
	private void drawArrow(Graphics2D g2, int x, int y, int length) {
		// 矢印の色
		g2.setColor(new Color(25, 156, 157));

		// 矢印の水平の線部分
		Rectangle rect = new Rectangle();
		rect.x = x;
		rect.y = y - 5;
		// The last 18 pixels of length are reserved for the head; e.g. x=100, y=50, length=60
		// gives a shaft covering x 100 to 142 and y 45 to 55, and a head from x 142 to the tip at
		// 160, spanning y 40 to 60.
		rect.width = length - 18;
		rect.height = 10;
		// The shaft is filled with antialiasing off; the hint is switched back on before the head
		// is filled, so the sloped edges are smoothed and paint continues with antialiasing on.
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_OFF);
		g2.fill(rect);

		// 矢印の右側部分
		Polygon polygon = new Polygon();
		polygon.addPoint(x + length - 18, y - 10);
		polygon.addPoint(x + length, y);
		polygon.addPoint(x + length - 18, y + 10);
		polygon.addPoint(x + length - 18, y - 10);

		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		g2.fill(polygon);
	}

}
