package jp.co.pelvalix.equios.ui.feature.impdetail.dialog.image;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;

/**
 * クリップ領域表示<br>
 *
 */
public class ClipArea extends JComponent {

	/**
	 * The image loads asynchronously; until then getWidth and getHeight return -1. Passing this as
	 * the observer triggers a repaint once the image is loaded.
	 */
	private Image image;
	private int width;
	private int height;
	private int x;
	private int y;
	private int cx;
	private int cy;
	private int degree;

	/**
	 * コンストラクタ
	 *
	 */
	public ClipArea(){
		//イメージ読み込み
		image = Toolkit.getDefaultToolkit().getImage(new File(SystemManager.getResourceDirectory().getAbsolutePath(),"com/other/standard/dialog/clip_area.png").getAbsolutePath());
	}

	@Override
	public void paint(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;

		width = image.getWidth(this);
		height = image.getHeight(this);
		setPreferredSize(new Dimension(width, height));
		x = (degree == 180 || degree == 270) ? -width : 0;
		y = (degree == 90 || degree == 180) ? -height : 0;

		Dimension d = getSize();

		// At 90 and 270 the on-screen box is rotated, so width and height are swapped to centre
		// it.
		if (degree == 90 || degree == 270) {
			int tmp;
			tmp = width;
			width = height;
			height = tmp;
		}

		cx = (d.width - width) / 2;
		cy = (d.height - height) / 2;

		g2.translate(cx, cy);
		g2.rotate(Math.toRadians(degree));

		g2.drawImage(image,x,y,this);
	}

	/**
	 * 表示イメージを回転させる
	 * @param deg 0,90,180,270のいずれか
	 *
	 */
	public void rotate(int deg){

		//補正
		degree = deg;
		// These offsets move the image so that, after rotating about the centred origin, it lands
		// in positive space. For example, a 100x50 image at 180 is drawn at (-100, -50) and covers
		// 0..100 by 0..50. paint sets them again from the image size before it draws.
		switch(degree){
			case 0:
				x = 0;
				y = 0;
				break;
			case 90:
				x = 0;
				y = -height;
				break;
			case 180:
				x = -width;
				y = -height;
				break;
			case 270:
				x = -width;
				y = 0;
				break;
			default:
				throw new IllegalArgumentException();
		}
		repaint();
	}


	/**
	 * 動作確認
	 * @param args 不要
	 */
	public static void main(String[] args) {

		JFrame frame = new JFrame();

		JPanel panel = new JPanel();
		ClipArea clipArea = new ClipArea();
		panel.add(clipArea);

		frame.getContentPane().add(new ClipArea());

		frame.setSize(300, 300);
		frame.setDefaultCloseOperation(frame.EXIT_ON_CLOSE);
		frame.setVisible(true);

	}

}
