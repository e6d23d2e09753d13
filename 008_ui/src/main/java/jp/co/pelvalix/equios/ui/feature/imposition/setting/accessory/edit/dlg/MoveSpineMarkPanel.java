/*
 * Panel holding five icon buttons for moving a spine mark, placed in a cross with the flip button
 * at (1,1) and the direction buttons around it. It also adds keyboard shortcuts that press those
 * same buttons. The buttons get their actions from MoveSpineMarkDialog, and the key listener calls
 * doClick, so a key press follows the same path as a mouse click.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.dlg;

import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import jp.co.pelvalix.equios.ui.common.bean.button.JButtonExAction;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.util.GuiUtilities;
import jp.co.pelvalix.equios.ui.resource.icon.feature.imposition.IconKeyImposition;

/**
 * <p>
 * タイトル : 背割りの移動ボタンと操作するパネル。<br>
 * <br>
 * </p>
 */
public class MoveSpineMarkPanel extends SimpleSettingPanel {

	/**
	 * 上へ移動ボタン
	 */
	private JButtonExAction mBtnMoveUp;

	/**
	 * 下へ移動ボタン
	 */
	private JButtonExAction mBtnMoveDown;

	/**
	 * 左へ移動ボタン
	 */
	private JButtonExAction mBtnMoveLeft;

	/**
	 * 右へ移動ボタン
	 */
	private JButtonExAction mBtnMoveRight;

	/**
	 * アザーサイドボタン
	 */
	private JButtonExAction mBtnMoveOtherFace;

	/** 
	 * コンストラクタ。 <br>
	 *
	 * @param aHelp
	 */
	public MoveSpineMarkPanel(LineHelp aHelp) {
		// Insets of 10 at the top and 15 on the left, bottom and right.
		super(aHelp, new Insets(10, 15, 15, 15));

		init();
	}

	/** 
	 * ボタンを配置し、キーリスナーを登録する。<br>
	 */
	private void init() {

		// Lets the panel take keyboard focus; the key listener below gets events only while the
		// panel itself has focus.
		setFocusable(true);

		//上へ移動ボタン
		this.addComponent(1, 0, getBtnMoveUp());

		//左へ移動ボタン
		this.addComponent(0, 1, getBtnMoveLeft());

		//アザーサイドボタン
		this.addComponent(1, 1, getBtnMoveOtherFace());

		//右へ移動ボタン
		this.addComponent(2, 1, getBtnMoveRight());

		//下へ移動ボタン
		this.addComponent(1, 2, getBtnMoveDown());

		// Each call adds another listener, so it must run only once, here; a second listener would
		// make every key press click its button twice.
		installKeyListener();

	}

	/**
	 * 上へ移動ボタンのゲッタ。
	 *
	 * @return 上へ移動ボタン
	 */
	public JButtonExAction getBtnMoveUp() {
		if (mBtnMoveUp == null) {
			mBtnMoveUp = new JButtonExAction(null, false, false, true, false, false, true);

			//アイコンを設定する
			mBtnMoveUp.setIcon(ImageLoader
					.getImageIcon(IconKeyImposition.SPINEMAEK_MOVE_UP_24));

		}
		return mBtnMoveUp;
	}

	/**
	 * 下へ移動ボタンのゲッタ。
	 *
	 * @return 下へ移動ボタン
	 */
	public JButtonExAction getBtnMoveDown() {
		if (mBtnMoveDown == null) {
			mBtnMoveDown = new JButtonExAction(null, false, false, true, false, false, true);

			//アイコンを設定する
			mBtnMoveDown.setIcon(ImageLoader
					.getImageIcon(IconKeyImposition.SPINEMAEK_MOVE_DOWN_24));

		}
		return mBtnMoveDown;
	}

	/**
	 * 左へ移動ボタンのゲッタ。
	 *
	 * @return 左へ移動ボタン
	 */
	public JButtonExAction getBtnMoveLeft() {
		if (mBtnMoveLeft == null) {
			mBtnMoveLeft = new JButtonExAction(null, false, false, true, false, false, true);

			//アイコンを設定する
			mBtnMoveLeft.setIcon(ImageLoader
					.getImageIcon(IconKeyImposition.SPINEMAEK_MOVE_LEFT_24));

		}
		return mBtnMoveLeft;
	}

	/**
	 * 右へ移動ボタンのゲッタ。
	 *
	 * @return 右へ移動ボタン
	 */
	public JButtonExAction getBtnMoveRight() {
		if (mBtnMoveRight == null) {
			mBtnMoveRight = new JButtonExAction(null, false, false, true, false, false, true);

			//アイコンを設定する
			mBtnMoveRight.setIcon(ImageLoader
					.getImageIcon(IconKeyImposition.SPINEMAEK_MOVE_RIGHT_24));

		}
		return mBtnMoveRight;
	}

	/**
	 * アザーサイドボタンのゲッタ。
	 *
	 * @return アザーサイドボタン
	 */
	public JButtonExAction getBtnMoveOtherFace() {
		if (mBtnMoveOtherFace == null) {
			mBtnMoveOtherFace = new JButtonExAction(null, false, false, true, false, false, true);

			//アイコンを設定する
			mBtnMoveOtherFace.setIcon(ImageLoader
					.getImageIcon(IconKeyImposition.SPINEMAEK_FLIP_24));

		}
		return mBtnMoveOtherFace;
	}

	public void installKeyListener() {

		//キーにより、上下左右を移動する
		this.addKeyListener(new KeyAdapter() {

			@Override
			public void keyPressed(KeyEvent e) {

				// Arrow keys click the matching direction button, and doClick does nothing while a
				// button is disabled. F flips only with Control held on other systems or Command
				// (meta) held on macOS, because && binds tighter than ||; for example, Control+F
				// on macOS is ignored. Other keys do nothing.
				if (e.getKeyCode() == KeyEvent.VK_UP) {
					//Ｙ座標の変更
					getBtnMoveUp().doClick();

				} else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
					//Ｙ座標の変更
					getBtnMoveDown().doClick();
				} else if (e.getKeyCode() == KeyEvent.VK_LEFT) {
					//Ｘ座標の変更
					getBtnMoveLeft().doClick();
				} else if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
					//Ｘ座標の変更
					getBtnMoveRight().doClick();
				} else if (e.getKeyCode() == KeyEvent.VK_F
						&& (!GuiUtilities.isMacOS() && e.isControlDown() || GuiUtilities.isMacOS()
								&& e.isMetaDown())) {
					//アザーサイド処理
					getBtnMoveOtherFace().doClick();
				}

			}
		});
	}

}
