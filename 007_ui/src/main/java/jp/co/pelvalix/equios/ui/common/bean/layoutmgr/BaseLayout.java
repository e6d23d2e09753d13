package jp.co.pelvalix.equios.ui.common.bean.layoutmgr;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;

/**
 * 全てのレイアウトクラスはこのクラスを継承して下さい。
 * レイアウト情報を追加するメソッドを宣言し、子クラスで実装します。
 * また機能としてInsetsのGetter/Setterを実装しています。
 */

public abstract class BaseLayout implements LayoutManager2 {

	/**
	 * 拡張用パディング
	 */
	private Insets m_Insets = null;

	/**
	 * デフォルトコンストラクタ
	 */
	public BaseLayout() {
	}

	/**
	 * コンポーネント追加
	 *
	 * @param iPriority
	 * @param comp
	 */
	public abstract void add(int iPriority, Component comp);

	/**
	 * コンポーネント追加
	 *
	 * @param iPriority
	 * @param comp
	 * @param id
	 */
	public abstract void add(int iPriority, Component comp, int id);

	/**
	 * コンポーネント追加
	 *
	 * @param iRow
	 * @param iCol
	 * @param comp
	 */
	public abstract void add(int iRow, int iCol, Component comp);

	/**
	 * コンポーネント追加
	 *
	 * @param iRow
	 * @param iCol
	 * @param comp
	 * @param id
	 */
	public abstract void add(int iRow, int iCol, Component comp, int id);

	/**
	 * コンポーネント追加
	 *
	 * @param comp
	 * @param o
	 */
	@Override
	public void addLayoutComponent(Component comp, Object o) {
	}

	/**
	 * コンポーネント追加
	 *
	 * @param str
	 * @param comp
	 */
	@Override
	public void addLayoutComponent(String str, Component comp) {
	}

	/**
	 * コンポーネント追加
	 *
	 * @param comp
	 * @param i
	 */
	public void addLayoutComponent(Component comp, int i) {
	}

	/**
	 * コンテナの最大サイズの取得
	 *
	 * @param container
	 * @return
	 */
	@Override
	public Dimension maximumLayoutSize(Container container) {
		// Places no upper limit on the container's size.
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	/**
	 * レイアウトX方向配置
	 *
	 * @param container
	 * @return
	 */
	@Override
	public float getLayoutAlignmentX(Container container) {
		// Reports centre alignment on the horizontal axis for every container.
		return 0.5F;
	}

	/**
	 * レイアウトY方向配置
	 *
	 * @param container
	 * @return
	 */
	@Override
	public float getLayoutAlignmentY(Container container) {
		// Reports centre alignment on the vertical axis for every container.
		return 0.5F;
	}

	/**
	 * レイアウト無効化
	 *
	 * @param container
	 */
	@Override
	public void invalidateLayout(Container container) {
	}

	/**
	 * コンポーネントの削除
	 *
	 * @param comp
	 */
	@Override
	public void removeLayoutComponent(Component comp) {
	}

	/**
	 * 親コンテナ内コンポーネント配置
	 */
	@Override
	public abstract void layoutContainer(Container parent);

	/**
	 * 推奨コンテナサイズの算出
	 */
	@Override
	public abstract Dimension preferredLayoutSize(Container parent);

	/**
	 * コンテナの最小サイズの算出
	 */
	@Override
	public Dimension minimumLayoutSize(Container container) {
		// Reports Integer.MIN_VALUE for both dimensions instead of a size computed from the
		// children.
		return  new Dimension( Integer.MIN_VALUE, Integer.MIN_VALUE);
	}

	// Setter/Getter

	/**
	 * Insetsのセッター
	 */
	public void setInsets(Insets insets) {
		// Stored as given; null is accepted and is the value until this setter is called.
		m_Insets = insets;
	}

	/**
	 * Insetsのゲッター
	 */
	public Insets getInsets() {
		// Returns null if setInsets has never been called or was last called with null.
		return m_Insets;
	}
}
