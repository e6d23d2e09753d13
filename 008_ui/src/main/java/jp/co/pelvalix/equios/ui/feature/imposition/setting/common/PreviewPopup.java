/*
 * A label that shows itself, or other content, in a Swing Popup placed at screen coordinates
 * relative to a target component. Each successful show records the target, the content and the
 * offset from the target's screen origin, so rePopup can show the same thing where the target is
 * now. The target must be on screen, and for a JTable or JList its selected cell must overlap the
 * visible area; with the focus check, the target must also hold focus. Every show first hides the
 * previous popup.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.common;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.Popup;
import javax.swing.PopupFactory;

/**
 * プレビューポップアップ
 *
 */
public class PreviewPopup extends JLabel {

	/** ポップアップ */
	private Popup mPopup;

	/** 前回のtargetComp */
	private Component mLastTargetComp;

	/** 前回のcontents */
	private Component mLastContents;

	/** 前回のPoint */
	private Point mLastPoint = new Point(0, 0);

	/** フォーカスを必要とするかどうか */
	private boolean mIsFocusCheck;

	/**
	 * コンストラクタ
	 */
	public PreviewPopup() {
		super();
	}

	/**
	 * コンストラクタ
	 *
	 * @param image イメージ
	 */
	public PreviewPopup(ImageIcon image) {
		super(image);
	}

	/**
	 * targetCompの左下を基準としてcontentsを表示する
	 *
	 * @param targetComp 対象要素
	 * @param isFocusCheck フォーカスを必要とするか
	 */
	public void showPopup(Component targetComp, boolean isFocusCheck) {
		if (targetComp != null) {
			// The popup goes at the target's bottom-left corner; for a 24-pixel-high target the
			// offset is (0, 24).
			showPopup(targetComp, new Point(0, targetComp.getSize().height), isFocusCheck);
		}
	}

	/**
	 * 座標も指定してpopupする
	 *
	 * @param targetComp 対象要素
	 * @param point 表示座標(対象要素の左上を基準とする)
	 * @param isFocusCheck フォーカスを必要とするか
	 */
	public void showPopup(Component targetComp, Point point, boolean isFocusCheck) {
		// A hidden label, a null target or a null point closes any open popup instead of showing
		// one.
		if (!isVisible() || targetComp == null || point == null) {
			hidePopup();
			return;
		}

		// スクリーン座標を取得
		Point scpoint = getPointOnScreen(targetComp, point);

		// 表示
		showPopup(targetComp, this, scpoint.x, scpoint.y, isFocusCheck);
	}

	/**
	 * ポップアップを表示する
	 *
	 * @param targetComp 表示対象となるコンポーネント
	 * @param contents	表示コンポーネント
	 * @param screenX X座標
	 * @param screenY Y座標
	 * @param isFocusCheck フォーカスを必要とするかどうか(true:必要、false:不要)
	 */
	public void showPopup(Component targetComp, Component contents, int screenX, int screenY, boolean isFocusCheck) {

		// The focus flag is stored even when the show is refused, and rePopup reuses it.
		mIsFocusCheck = isFocusCheck;
		// Hiding first means a refused show still closes the old popup.
		hidePopup();
		// hidePopupで、mPopupはnullになっている
		// 対象コンポーネントが表示中の場合
		if (targetComp != null && isShowingComponent(targetComp) && contents != null){
			// フォーカスが必要なのにフォーカスがない場合
			if (isFocusCheck && !targetComp.hasFocus()) {
				return;
			}

			// パラメータを記憶
			mLastTargetComp = targetComp;
			// This is reached only for a showing target, so it has a screen location. The stored
			// offset is relative to that location; a target at (200,300) and screen point
			// (200,324) store (0,24).
			Point point = targetComp.getLocationOnScreen();
			if (point != null) {
				mLastPoint.x = screenX - point.x;
				mLastPoint.y = screenY - point.y;
			} else {
				mLastPoint.x = screenX;
				mLastPoint.y = screenY;
			}
			mLastContents = contents;

			// ポップアップを表示する
			mPopup = PopupFactory.getSharedInstance().getPopup(targetComp, contents, screenX, screenY);
			// The popup stays null if the factory returns none, and isPopup then reports false.
			if (mPopup != null) {
				mPopup.show();
			}
		}
	}

	/**
	 * ポップアップを非表示にする
	 */
	public void hidePopup() {
		if (mPopup != null) {
			mPopup.hide();
		}
		mPopup = null;
	}

	/**
	 * 前回のtargetCompを取得する
	 *
	 * @return 前回のtargetComp
	 */
	public Component getLastTargetComp() {
		return mLastTargetComp;
	}

	/**
	 * 前回のcontentsを取得する
	 *
	 * @return 前回のcontents
	 */
	public Component getLastContents() {
		return mLastContents;
	}

	/**
	 * 前回のPointを取得する
	 *
	 * @return 前回のPoint
	 */
	public Point getLastPoint() {
		// This returns the field itself, so a caller that changes it alters the offset that
		// rePopup uses.
		return mLastPoint;
	}

	/**
	 * ポップアップ座標より、スクリーン上の座標を取得する
	 *
	 * @param targetComp ポップアップ基準コンポーネント
	 * @param point 座標
	 * @return スクリーン上の座標
	 */
	private Point getPointOnScreen(Component targetComp, Point point) {
		Point result = new Point(0, 0);
		if (targetComp != null && point != null) {
			try {
				// getLocationOnScreen throws when the target is not showing. The exception is
				// swallowed and (0,0) is returned, and the visibility check in showPopup then
				// refuses to show.
				Point lp = targetComp.getLocationOnScreen();
				if (lp != null) {
					result.x = point.x + lp.x;
					result.y = point.y + lp.y;
				}
			} catch (Exception e) {
			}
		}
		return result;
	}

	/**
	 * ポップアップを再表示する
	 */
	public void rePopup() {
		// The screen point is rebuilt from the stored offset and the target's current location; if
		// the target moved to (250,300), an offset of (0,24) shows at (250,324).
		Point scpoint = getPointOnScreen(getLastTargetComp(), getLastPoint());
		showPopup(getLastTargetComp(), getLastContents(), scpoint.x, scpoint.y, mIsFocusCheck);
	}

	/**
	 * ポップアップが表示されているかどうかを返す
	 * @return ポップアップが表示されているかどうか
	 */
	public boolean isPopup() {
		return mPopup != null;
	}

	/**
	 * 対象コンポーネントが表示されているかチェックする
	 *
	 * @param targetComp 対象コンポーネント
	 * @return 表示状態ならtrue
	 */
	public boolean isShowingComponent(Component targetComp) {
		// 対象コンポーネントが表示中の場合
		if (targetComp != null && targetComp.isShowing()) {
			// A table or list that is showing still counts as hidden when its selected cell is
			// scrolled out of view.
			if (targetComp instanceof JTable) {
				if (!isShowingSelection((JTable)targetComp)) {
					return false;
				}
			}
			if (targetComp instanceof JList) {
				if (!isShowingSelection((JList)targetComp)) {
					return false;
				}

			}
			return true;
		}
		return false;
	}

	/**
	 * JTableで選択項目が表示されているかどうか判定する
	 *
	 * @param table 判定対象JTable
	 * @return 選択項目が交差しているならtrue
	 */
	private boolean isShowingSelection(JTable table) {
		// The selected row's first-column cell is used, and an overlap of zero width or height
		// counts as not shown.
		Rectangle rect = table.getCellRect(table.getSelectedRow(), 0, false);
		Rectangle2D irect = table.getVisibleRect().createIntersection(rect);
		if (irect.getWidth() <= 0 || irect.getHeight() <= 0) {
			return false;
		}
		return true;
	}

	/**
	 * JListで選択項目が表示されているかどうか判定する
	 *
	 * @param list 判定対象JList
	 * @return 選択項目が交差しているならtrue
	 */
	private boolean isShowingSelection(JList list) {
		Rectangle rect = list.getCellBounds(list.getSelectedIndex(), 0);
		// 選択項目がない場合は表示されていないものとする
		if (rect == null) {
			return false;
		}
		Rectangle2D irect = list.getVisibleRect().createIntersection(rect);
		if (irect.getWidth() <= 0 || irect.getHeight() <= 0) {
			return false;
		}
		return true;
	}
}
