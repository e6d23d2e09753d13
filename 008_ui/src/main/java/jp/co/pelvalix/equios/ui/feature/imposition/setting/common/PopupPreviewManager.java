/*
 * Owns one image preview popup and one mouse-motion listener, both created on first use. It
 * attaches that listener to components, so moving the mouse hides the preview and a pause shows it
 * again. The listener is also registered on the popup itself. hidePopupPreview hides the popup and
 * cancels any pending re-show.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.common;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

/**
 * 画像のポップアッププレビュー処理を管理するクラス
 *
 *
 */
public class PopupPreviewManager {

	/** ポップアッププレビューの幅 */
	public static final int POPUP_PREVIEW_WIDTH = 160;

	/** ポップアッププレビューの高さ */
	public static final int POPUP_PREVIEW_HIGHT = 160;

	/** ポップアッププレビュー */
	private PreviewPopup mPopupPreview;

	/** ポップアッププレビューのMouseMotionListener */
	private PopupPreviewMouseMoveListener mPopupPreviewMouseMoveListener;

	/**
	 * コンストラクタ
	 */
	public PopupPreviewManager() {
		// プレビュー用ポップアップのリスナを登録
		getPopupPreview().addMouseMotionListener(getPopupPreviewMouseMoveListener());
	}

	/**
	 * ポップアッププレビューのマウス移動リスナを取得する
	 *
	 * @return ポップアッププレビューのマウス移動リスナ
	 */
	private PopupPreviewMouseMoveListener getPopupPreviewMouseMoveListener() {
		if (mPopupPreviewMouseMoveListener == null) {
			// The listener holds this same popup instance, so its re-show acts on the preview that
			// getPopupPreview returns.
			mPopupPreviewMouseMoveListener = new PopupPreviewMouseMoveListener(getPopupPreview());
		}
		return mPopupPreviewMouseMoveListener;
	}

	/**
	 * 引数のコンテナ配下の全コンポーネントにマウス移動リスナを登録する
	 *
	 * @param container コンテナ
	 */
	public void addChildrenMouseMoveListener(Container container) {
		// Every descendant gets the listener, but the container itself does not.
		for (Component component : getComponentList(container)) {
			addMouseMoveListener(component);
		}
	}

	/**
	 * マウス移動リスナの追加
	 *
	 * @param component コンポーネント
	 */
	public void addMouseMoveListener(Component component) {
		component.addMouseMotionListener(getPopupPreviewMouseMoveListener());
	}

	/**
	 * 引数のコンテナに対するコンポーネント一覧を取得する
	 *
	 * @param container コンテナ
	 * @return コンポーネント一覧
	 */
	private List<Component> getComponentList(Container container) {
		List<Component> list = new ArrayList<Component>();
		for (Component component : container.getComponents()) {
			list.add(component);
			if (component instanceof Container) {
				// The walk is depth-first with parents before children; a container holding a
				// panel that holds a button yields [panel, button].
				for (Component c : getComponentList((Container) component)) {
					list.add(c);
				}
			}
		}
		return list;
	}

	/**
	 * ポップアッププレビューを取得する
	 *
	 * @return ポップアッププレビュー
	 */
	public PreviewPopup getPopupPreview() {
		if (mPopupPreview == null) {
			mPopupPreview = new PreviewPopup();
			mPopupPreview.setMinimumSize(new Dimension(POPUP_PREVIEW_WIDTH, POPUP_PREVIEW_HIGHT));
		}
		return mPopupPreview;
	}

	/**
	 * プレビューを非表示にする
	 */
	public void hidePopupPreview() {
		getPopupPreview().hidePopup();
		// The reset stops the timer, so a hide here is not undone by a pending re-show.
		getPopupPreviewMouseMoveListener().reset();
	}
}
