/*
 * Hides a showing preview when the pointer moves, and brings it back when a one-shot timer of TIME
 * milliseconds fires. Positions are compared in screen coordinates against the previous event. The
 * mIsPopup flag links a hide to the later re-show, so the timer does nothing unless movement hid
 * the preview.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.common;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.Timer;

/**
 * ポップアッププレビュー表示処理のマウス移動リスナ
 *
 */
class PopupPreviewMouseMoveListener extends MouseMotionAdapter {

	/** ポップアップ再表示までの待ち時間(ミリ秒) */
	private static final int TIME = 1500;

	/** ポップアッププレビューを表示するかどうか判断する移動許容量 */
	private static final int TOLERANCE = 2;

	/** ポップアッププレビュータイマー */
	private Timer mTimer;

	/** ポップアッププレビューを表示するかどうか判断するためのポップアップ表示済みフラグ */
	private boolean mIsPopup = false;

	/** マウスの移動量による判定を行うために使用する、マウスが最後に指していた場所の座標 */
	private Point mLastPoint = new Point(0, 0);

	/** 再表示に必要な情報を保持するポップアッププレビュー */
	private PreviewPopup mPopupPreview;

	/**
	 * コンストラクタ
	 *
	 * @param popupPreviewPopup ポップアッププレビュー用のポップアップ
	 */
	public PopupPreviewMouseMoveListener(PreviewPopup popupPreviewPopup) {
		mPopupPreview = popupPreviewPopup;
	}

	/**
	 * マウスムーブ時の処理
	 *
	 * @param event マウス移動イベント
	 */
	@Override
	public void mouseMoved(MouseEvent event) {
		// 表示できるコンポーネントだったかのチェック
		if (event.getSource() == null ||
				! (event.getSource() instanceof Component) ||
				! ((Component) event.getSource()).isShowing()) {
			return;
		}

		// マウスの画面上の位置を取得
		Point componentp = ((Component) event.getSource()).getLocationOnScreen();
		Point eventp = event.getPoint();
		// The screen position is the source's screen origin plus the event point, so moves across
		// different registered components compare on one scale.
		Point cpoint = new Point(
				componentp.x + eventp.x,
				componentp.y + eventp.y);

		// 画像の拡大表示ポップアップが描画されている時にマウスが動いたら、一旦非表示にする
		if (isMoved(cpoint) && mPopupPreview.isPopup()) {
			mIsPopup = true;
			mPopupPreview.hidePopup();

			// マウスが動き続けている間は一旦止める
			getTimer().restart();
		}

		// The last point is updated on every event, so movement is measured step by step and not
		// from where the preview was hidden.
		mLastPoint.setLocation(cpoint);
		super.mouseMoved(event);
	}

	/**
	 * ポップアッププレビュータイマーを取得する
	 *
	 * @return ポップアッププレビュータイマー
	 */
	private Timer getTimer() {
		if (mTimer == null) {
			// マウスが停止すると、TIME期間後にタイマーが動作する
			// TIME期間中にマウスが動かなければ、再び画像の拡大表示を行う
			mTimer = new Timer(TIME, new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					if (mIsPopup) {
						mPopupPreview.rePopup();
						mIsPopup = false;
					}
				}
			});
			// The timer is one-shot, so each hide leads to at most one re-show.
			mTimer.setRepeats(false);
		}
		return mTimer;
	}

	/**
	 * マウスが動いたかどうかを判定する
	 *
	 * @param cp 現在のマウスカーソル位置
	 * @return マウスが移動したかどうか
	 */
	private boolean isMoved(Point cp) {
		// A change within TOLERANCE on both axes counts as still; from (100,100), (102,101) is not
		// a move but (103,100) is.
		if (Math.abs(mLastPoint.x - cp.x) <= TOLERANCE &&
				Math.abs(mLastPoint.y - cp.y) <= TOLERANCE) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 情報をリセットする
	 */
	public void reset() {
		mIsPopup = false;
		if (getTimer().isRunning()) {
			getTimer().stop();
		}
	}

}
