/*
 * Shows a borderless window holding one image, centred on the screen, and can keep repainting it
 * on its own thread. The constructor builds and sizes the window but does not show it. show makes
 * it visible, start runs the repaint loop, and interrupting the thread ends the loop, after which
 * the window is hidden and disposed.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;

/**
 * スプラッシュ表示するコンポーネントです。
 * 
 *
 */
public class SplashWindow extends Thread {

	public static final String THREAD_NAME = "jp.co.pelvalix.pia.ui.splashwindow.SplashWindow";

	private JWindow m_SplashWindow = null;

	public SplashWindow(String filePath) {
		this(new ImageIcon(filePath));
	}

	public SplashWindow(ImageIcon imageIcon) {
		super();

		initialize(imageIcon);
	}

	public void hide() {
		JWindow window = null;

		window = getWindow();
		window.hide();
		window.dispose();
	}

	/**
	 * Repaints once a second until interrupted. An interrupt during painting is caught by the
	 * second check and one during sleep by the catch; either way the loop ends and the window is
	 * hidden and disposed.
	 */
	public void run() {
		JWindow window = null;

		window = getWindow();
		try {
			while (!Thread.interrupted()) {
				window.paintComponents(window.getGraphics());
				if (Thread.interrupted()) break;
				Thread.sleep(1000);
			}
		} catch (InterruptedException ie) {
			//ignore
		}
		hide();
	}

	public void show() {
		JWindow window = null;

		window = getWindow();
		window.show();
		window.paintComponents(window.getGraphics());
	}

	public void toFront() {
		JWindow window = null;

		window = getWindow();
		window.toFront();
	}

	private void initialize(ImageIcon imageIcon) {
		JLabel splashLabel = null;
		JWindow window = null;
		Dimension dim = null;
		int imageHeight = 0;
		int imageWidth = 0;
		int dimHeight = 0;
		int dimWidth = 0;
		int posX = 0;
		int posY = 0;

		//ウィンドウの座標と大きさの設定
		window = new JWindow();
		splashLabel = createLabel(imageIcon);
		splashLabel.setDoubleBuffered(true);
		window.getContentPane().add(splashLabel);
		window.getRootPane().setDoubleBuffered(true);

		imageHeight = imageIcon.getIconHeight();
		imageWidth = imageIcon.getIconWidth();
		dim = getScreenSize();
		dimHeight = dim.height;
		dimWidth = dim.width;
		// Centres the window: a 600-pixel-wide image on a 1920-pixel-wide screen gives posX =
		// (1920 - 600) / 2 = 660, and an image larger than the screen gives a negative offset.
		posX = (dimWidth - imageWidth) / 2;
		posY = (dimHeight - imageHeight) / 2;
		window.setLocation(posX, posY);
		window.setSize(imageWidth, imageHeight);
		window.doLayout();
		setWindow(window);
	}

	private JWindow getWindow() {
		return m_SplashWindow;
	}

	private void setWindow(JWindow window) {
		m_SplashWindow = window;
	}

	private JLabel createLabel(ImageIcon imageIcon) {
		JLabel splashLabel = null;

		splashLabel = new JLabel(imageIcon);
		splashLabel.setBorder(BorderFactory.createEmptyBorder());
		return splashLabel;
	}

	/**
	 * 画面サイズの取得
	 *
	 * @return 画面サイズ
	 */
	private Dimension getScreenSize() {
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Dimension dim = toolkit.getScreenSize();
		return dim;
	}

}
