/*
 * Shows a modal, borderless About box sized exactly to a background image, with the product name,
 * version and server host name drawn right-aligned over it. The inner panel gathers all three
 * strings and measures their pixel widths once, in its constructor. Painting then only reuses
 * those stored strings and widths. A mouse press anywhere on the panel hides the dialog.
 */
package jp.co.pelvalix.equios.ui.common.bean.dialog;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.InetAddress;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import jp.co.pelvalix.equios.client.sysinfo.SystemInfo;
import jp.co.pelvalix.equios.client.sysinfo.VersionInfo;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.resource.icon.common.IconKeyCommon;

/**
 * Aboutダイアログ
 */
public class AboutDialog extends JDialog{


	/** 背景イメージ */
	private ImageIcon mImage = ImageLoader.getImageIcon(IconKeyCommon.ABOUT_BASE);

	/**
	 * Aboutダイアログ作成
	 * 
	 * @param frame 親フレーム
	 */
	public AboutDialog(JFrame frame){
		super(frame,true);
		init();
	}
	
	/**
	 * Aboutダイアログ作成
	 * 
	 * @param dialog 親ダイアログ
	 */
	public AboutDialog(JDialog dialog){
		super(dialog,true);
		init();
	}
	
	/**
	 * 初期化処理
	 */
	private void init(){
		// With no title bar, the panel's mouse-press listener is the way this class itself
		// provides to close the box.
		setUndecorated(true);
		add(new AboutPanel());
		// The window takes the image's own size, so the image drawn at 0,0 in paintComponent fills
		// it exactly and the right-edge text offsets line up with the picture.
		setSize(mImage.getIconWidth(),mImage.getIconHeight());
		setLocationRelativeTo(getOwner());
	}
	
	/**
	 * Aboutパネル
	 */
	private class AboutPanel extends JPanel{
		/** プロダクト文字*/
		private String mProduct;
		
		/** バーションテキスト*/
		private String mVersion;
		
		/** サーバテキスト*/
		private String mServer;

		/** プロダクト部分の文字列幅*/
		private int mProductWidth;
		
		/** バージョン部分の文字列幅*/
		private int mVersionWidth;
		
		
		/** サーバ名部分の文字列幅*/
		private int mServerWidth;
		
		/**
		 * コンストラクタ
		 */
		public AboutPanel(){
			
			addMouseListener(new MouseAdapter() {

				@Override
				public void mousePressed(MouseEvent e) {
					// Only hides the dialog; it is not disposed here, so the caller that made it
					// can show it again.
					AboutDialog.this.setVisible(false);
				}
			});
			
			// バージョン情報の取得
			try {
				// The version data comes from the server whose address is stored in the login
				// info; any failure here or in the host lookup falls through to the catch block.
				VersionInfo versionInfo = SystemInfo.getSystemInfo(
						ClientRepository.getInstance().getLoginInfo().getHostAddress()).getVersionInfo();
				mProduct = versionInfo.getProductTypeName();
				StringBuilder buff = new StringBuilder();
				// Base and patch versions are joined with two spaces, for example "5.2" and "P03"
				// give "5.2  P03"; a missing base leaves only "  P03".
				if (versionInfo.getLatestBaseVersion() != null) {
					buff.append(versionInfo.getLatestBaseVersion());
				}
				if (versionInfo.getLatestPatchVersion() != null) {
					buff.append("  ");
					buff.append(versionInfo.getLatestPatchVersion());
				}

				mVersion = buff.toString();
				// Turns the stored host address into a host name for display; a name that cannot
				// be resolved throws here and the catch block takes over.
				mServer = InetAddress.
						 getByName(ClientRepository.getInstance().getLoginInfo().getHostAddress()).
						 getHostName();
				// Each text is reduced to "" when null or empty, and a non-empty version gets the
				// "Ver. " prefix, so "5.2" becomes "Ver. 5.2".
				mProduct = mProduct != null && mProduct.length() != 0 ? mProduct : "";
				mVersion = mVersion != null && mVersion.length() != 0 ? "Ver. " + mVersion : "";
				mServer = mServer != null && mServer.length() != 0 ? mServer : "";
			}
			catch(Exception e){
				e.printStackTrace();
				// Values set before the exception keep their text and the rest become "", so
				// paintComponent never receives a null string.
				mProduct = mProduct != null && mProduct.length() != 0 ? mProduct : "";
				mVersion = mVersion != null && mVersion.length() != 0 ? "Ver. " + mVersion : "";
				mServer = mServer != null && mServer.length() != 0 ? mServer : "";
			}
			
			setFont(new Font("dialog",Font.PLAIN,18));
			// The widths are measured with the 18-point font set just above; if the font is
			// changed later they must be measured again or the right alignment drifts.
			mProductWidth = SwingUtilities.computeStringWidth(getFontMetrics(getFont()), mProduct);
			mVersionWidth = SwingUtilities.computeStringWidth(getFontMetrics(getFont()), mVersion);
			mServerWidth = SwingUtilities.computeStringWidth(getFontMetrics(getFont()), mServer);
		}

		/* (非 Javadoc)
		 * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
		 */
		@Override
		protected void paintComponent(Graphics g) {
			g.drawImage(mImage.getImage(), 0, 0, null);
			Graphics2D g2  = (Graphics2D)g;
			g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			// Each line ends 30 px from the right edge, for example a 400 px panel and a 120 px
			// text give x = 250; baselines sit at 150, 170 and 190.
			g2.drawString(mProduct, getSize().width - 30 - mProductWidth, 150);
			g2.drawString(mVersion, getSize().width - 30 - mVersionWidth, 170);
			g2.drawString(mServer, getSize().width - 30 - mServerWidth, 190);
		}
	}
}
