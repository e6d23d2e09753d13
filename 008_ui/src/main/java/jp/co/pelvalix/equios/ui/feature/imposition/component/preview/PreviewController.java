package jp.co.pelvalix.equios.ui.feature.imposition.component.preview;

import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;

import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.PopupPreviewManager;

/**
 * Preview 処理クラス
 *
 */
public abstract class PreviewController implements FocusListener {

	/** プレビューマネージャ */
	private PopupPreviewManager mPopupManager;

	/**
	 * 初期化
	 * @param popupManager ポップアップマネージャ
	 */
	public PreviewController(PopupPreviewManager popupManager) {
		mPopupManager = popupManager;
	}

	/**
	 * ポップアッププレビューマネージャの取得
	 * @return ポップアッププレビューマネージャ
	 */
	public PopupPreviewManager getPopupPreviewManager() {
		return mPopupManager;
	}

	/**
	 * プレビュー表示
	 * @param r プレビュー表示位置と重ならない領域
	 * @param force 強制的に表示・非表示にするかのフラグ
	 */
	public void showPreview(Rectangle r, boolean force) {
		// The position is computed from the panel's preferred size at the time of this call.
		showPreview(calcPreviewPosition(r, getPreviewPanel().getPreferredSize()), force);
	}

	/**
	 * プレビューを表示する座標の計算
	 * calcPreviewLocationの候補順に、スクリーン内に表示される位置を探す。
	 * 全ての候補でスクリーン内に表示されない場合は、スクリーンの左上の位置を返す。
	 * @param r プレビュー表示位置と重ならない領域
	 * @param d プレビュー表示サイズ
	 * @return プレビュー表示座標
	 */
	public static Point calcPreviewPosition(Rectangle r, Dimension d) {
		Rectangle screen = getScreenSize();
		// Tries candidates 0 to 5 in order; type 6 returns null, which ends the loop at the
		// screen's top-left.
		for (int i = 0; ; i++) {
			Point p = calcPreviewLocation(i, r, d, screen);
			if (p == null) {
				return screen.getLocation();
			}
			if (!isScreenOut(screen, p, d)) {
				return p;
			}
		}
	}

	/**
	 * スクリーンサイズを取得
	 * マルチディスプレイ対応
	 * @return スクリーンサイズ
	 */
	static Rectangle getScreenSize() {
		Rectangle r = null;
		GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
		// The result bounds all configurations of all devices, so it can include gaps that no
		// monitor covers.
		GraphicsDevice[] list = env.getScreenDevices();
		for (int i = 0; i < list.length; i++) {
			GraphicsConfiguration[] list2 = list[i].getConfigurations();
			for (int j = 0; j < list2.length; j++) {
				 r = union(r, list2[j].getBounds());
			}
		}
		// The bottom 32px of the combined area is never used for placement.
		r.height -= 32; // 下端32ピクセルを除く
		return r;
	}

	/**
	 * 矩形領域のUnionを計算
	 * @param r1 領域1
	 * @param r2 領域2
	 * @return 矩形領域のUnion
	 */
	static Rectangle union(Rectangle r1, Rectangle r2) {
		if (r1 == null) return r2;
		if (r2 == null) return r1;
		return r1.union(r2);
	}

	/**
	 * 指定の座標からのプレビュー表示にはみ出しが発生するかを判定
	 * @param screen スクリーンサイズ
	 * @param p プレビュー表示開始座標
	 * @param d プレビュー表示サイズ
	 * @return true はみ出し発生 false 発生せず
	 */
	static boolean isScreenOut(Rectangle screen, Point p, Dimension d) {
		// 左、上にはみ出し
		if (p.x < screen.x || p.y < screen.y) {
			return true;
		}
		// 右、下にはみ出し
		if (p.x + d.width > screen.x + screen.width) {
			return true;
		}
		if (p.y + d.height > screen.y + screen.height) {
			return true;
		}
		return false;
	}

	/**
	 * プレビューを表示する座標の計算
	 * 以下の6つ順に選択(type = 0 - 5)
	 * 下（右揃え）、下（左揃え）、上（右揃え）、上（左揃え）、右（画面上端）、左（画面上端）
	 * @param type タイプ
	 * @param r プレビュー表示位置と重ならない領域
	 * @param d プレビューサイズ
	 * @param screen スクリーンサイズ
	 * @return プレビューの表示座標
	 */
	static Point calcPreviewLocation(int type, Rectangle r, Dimension d, Rectangle screen) {
		// getLocation returns a new Point, so r itself is not changed.
		Point p = r.getLocation(); 
		switch (type) {
		case 0: // 下（右揃え）
			// Aligns right edges, e.g. r.x=100, r.width=300, d.width=200 gives p.x=200.
			p.x += r.width - d.width; 
			p.y += r.height;
			break;
		case 1: // 下（左揃え）
			p.y += r.height;
			break;
		case 2: // 上（右揃え）
			p.x += r.width - d.width;
			p.y -= d.height;
			break;
		case 3: // 上（左揃え）
			p.y -= d.height;
			break;
		case 4: // 右（画面上端）
			p.x += r.width; 
			p.y = screen.y;
			break;
		case 5: // 左（画面上端）
			p.x -= d.width; 
			p.y = screen.y;
			break;
		default:
			return null;
		}
		return p;
	}

	/**
	 * プレビュー表示
	 * 指定位置にプレビューを表示する。
	 * @param p プレビューを表示する基準座標
	 * @param force 強制的に表示・非表示にするかのフラグ
	 */
	public void showPreview(Point p, boolean force){
		// Without a manager or popup, nothing is shown or hidden.
		if(getPopupPreviewManager() == null || getPopupPreviewManager().getPopupPreview() == null){
			return;
		}
		getPreviewPanel().setViewData(getPreviewData());
		// The panel is sized and validated before the visibility check, so the popup receives a
		// laid-out panel.
		getPreviewPanel().setSize(getPreviewPanel().getPreferredSize());
		getPreviewPanel().validate();
		if(getPreviewPanel().isVisiblePreview()){
			getPopupPreviewManager().getPopupPreview().showPopup(getTarget(), getPreviewPanel(), p.x, p.y, force);
		}else{
			getPopupPreviewManager().hidePopupPreview();
		}
	}
	
	@Override
	public void focusGained(FocusEvent e) {
	}

	/**
	 * オーバーライド:フォーカスを失った場合の処理を行う
	 */
	public void focusLost(FocusEvent e) {
		// Losing focus always hides the popup.
		hidePreview();
	}

	/**
	 * ポップアッププレビューを非表示にする
	 */
	public void hidePreview() {
		getPopupPreviewManager().hidePopupPreview();
	}

	/**
	 * プレビューパネルの取得
	 * 処理毎にオーバライドすること
	 * @return サムネイルプレビュー用パネル
	 */
	public abstract PopupPreviewPanel getPreviewPanel();

	/**
	 * プレビューパネルに表示するコンポーネントの取得
	 * 処理毎にオーバライドすること
	 * @return プレビュー用コンポーネント
	 */
	public abstract JComponent getTarget();
	
	/**
	 * プレビューパネルに表示するデータの取得
	 * 処理毎にオーバライドすること
	 * @return プレビュー用データ
	 */
	public abstract Object getPreviewData();
}
