/*
 * Toolbar strip for paging through the operation log, laid out left to right: a newest-page
 * button, a newer-page button, an older-page button and a label for the range shown. Every
 * component is created lazily by its getter, so the owning board attaches listeners and switches
 * enabled state on the same instances that initialize() added. The panel holds no paging state;
 * the owner decides what each button does and when it is usable.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.information.opelog;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.common.design.ToolbarButtonUI;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.resource.icon.feature.jobdetail.IconKeyJobDetail;

/**
 * 前ページへ、次ページへ、最新ページへのボタンパネル.
 *
 */
class ButtonPanel extends JPanel {

	private JButton mBtnToTop;
	private JButton mBtnOlder;
	private JButton mBtnNewer;
	private JLabel mLblPage;

	/**
	 * コンストラクタ.
	 */
	public ButtonPanel() {
		initialize();
	}

	/**
	 * コンポーネント初期化.
	 */
	private void initialize() {
		// レイアウト
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

		// コンポーネント
		this.add(getBtnToTop());
		// Toolbar margins separate the buttons, a fixed 20-pixel gap precedes the label, and the
		// trailing glue takes up leftover width so the controls stay left-aligned.
		this.add(Box.createHorizontalStrut(ComponentUtilities.getHorizonMarginToolbar()));
		this.add(getBtnNewer());
		this.add(Box.createHorizontalStrut(ComponentUtilities.getHorizonMarginToolbar()));
		this.add(getBtnOlder());
		this.add(Box.createHorizontalStrut(20));
		this.add(getLblPage());
		this.add(Box.createHorizontalGlue());
	}

	/**
	 * 最新ボタン取得.
	 *
	 * @return JButton
	 */
	JButton getBtnToTop() {
		// Each button is built once, with its icon and the toolbar button UI, and the same
		// instance is returned afterwards.
		if (mBtnToTop == null) {
			mBtnToTop = new JButton(
					ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_TO_NEWEST_16));
			mBtnToTop.setUI(new ToolbarButtonUI());
		}
		return mBtnToTop;
	}

	/**
	 * 前ページ取得.
	 *
	 * @return JButton
	 */
	JButton getBtnOlder() {
		if (mBtnOlder == null) {
			mBtnOlder = new JButton(
					ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_TO_OLDER_16));
			mBtnOlder.setUI(new ToolbarButtonUI());
		}
		return mBtnOlder;
	}

	/**
	 * 次ページ取得.
	 *
	 * @return JButton
	 */
	JButton getBtnNewer() {
		if (mBtnNewer == null) {
			mBtnNewer = new JButton(
					ImageLoader.getImageIcon(IconKeyJobDetail.JOBDETAIL_TO_NEWER_16));
			mBtnNewer.setUI(new ToolbarButtonUI());
		}
		return mBtnNewer;
	}

	/**
	 * 現在表示中のページラベルを取得.
	 * @return JLabel 表示ラベル
	 */
	public JLabel getLblPage() {
		if (mLblPage == null) {
			mLblPage = new JLabel();
		}
		return mLblPage;
	}

}
