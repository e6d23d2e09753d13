package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command;

/**
 * 貼り込み方向レイアウトのコマンド処理等の共通キー定義.
 */
public class ImpositonEditCommandKey {
	
	/**
	 * 位置移動モード.
	 */
	public enum MoveExecMode {
		OFFSET,		// 相対移動
		POSITION	// 絶対位置移動
	}

	/**
	 * 位置移動の基準点モード.
	 */
	public enum MoveBasePointMode {
		BOTTOM_CENTER,	// 下中央基準
		CENTER,			// 中央基準
		BOTTOM_LEFT,	// 左下基準
		TOP_LEFT		// 左上基準
	}
	
	/**
	 * アンドゥーアクションの種別.
	 */
	public enum UndoType {
		Memory,			// メモリ方式
		File,			// ファイル方式
		/**
		 * LayoutModeCommand passes this kind together with the mode it had before the toggle.
		 */
		LayoutMode		// レイアウトモード変更
	}

}
