package jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.layoutmanager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;

/**
 * 
 * 実装機に組み込まれたUIを拡張する場合の抽象レイアウトクラスです。
 */
public abstract class BaseLayout implements LayoutManager2 {

	/**
	 * Stays null until setInsets is called, so getInsets can return null.
	 */
	private Insets m_Insets = null;

	/**
	 * These overloads place a component by column and row or by a single index; each subclass
	 * decides how cells and span are counted.
	 */
	public abstract void add(int cols, int row, Component comp);
	public abstract void add(int cols, int row, Component comp, int span);
	public abstract void add(int index, Component comp);
	public abstract void add(int index, Component comp, int span);


	/**
     * このレイアウトに他のコンポーネントを追加します。<br>
     * このコンポーネントを実行する事はないですが、レイアウトに追加するコンポーネントを取得する時に使用するので、
     * 何らかの方法で保持して下さい。<br>
     * <br>
     * @param comp 第一引数(String)、第二引数(Component)の場合に使用するコンポーネントを指定します。<br>
     */
	public void addLayoutComponent(Component comp, int i) {
		// このコンポーネントは実行されません
	}

	/**
     * このレイアウトに他のコンポーネントを追加します。<br>
     * このコンポーネントを実行する事はないですが、レイアウトに追加するコンポーネントを取得する時に使用するので、
     * 何らかの方法で保持して下さい。<br>
     * <br>
     * @param comp 第一引数(String)、第二引数(Component)の場合に使用するコンポーネントを指定します。<br>
     */
	public void addLayoutComponent(Component comp, Object o) {
		// このコンポーネントは実行されません
	}

	/**
     * このレイアウトに他のコンポーネントを追加します。<br>
     * このコンポーネントを実行する事はないですが、レイアウトに追加するコンポーネントを取得する時に使用するので、
     * 何らかの方法で保持して下さい。<br>
     * <br>
     * @param comp 第一引数(String)、第二引数(Component)の場合に使用するコンポーネントを指定します。<br>
     */
	public void addLayoutComponent(String s, Component comp) {
		// このコンポーネントは実行されません
	}

	/**
     * このレイアウトを使用するコンテナの最大サイズを指定します。<br>
     * <br>
     * @param container このレイアウトを使用するコンテナを指定します。<br>
     */
	public Dimension maximumLayoutSize(Container container) {
		// Defers to the container's own maximum size when one is set, rather than measuring the components.
		if (container.isMaximumSizeSet()) {
			return container.getMaximumSize();
		}
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	/**
     * 配置合わせ X 軸向けの配置軸に沿った、このレイアウトを使用するコンテナの配置合わせを取得します。<br>
     * <br>
     * @param container このレイアウトを使用するコンテナを指定します。<br>
     * @return 配置合わせです。<br>
     */
	public float getLayoutAlignmentX(Container container) {
		// このコンポーネントは実行されません
		return (float)0.5;
	}

	/**
     * 配置合わせ Y 軸向けの配置軸に沿った、このレイアウトを使用するコンテナの配置合わせを取得します。<br>
     * <br>
     * @param container このレイアウトを使用するコンテナを指定します。<br>
     * @return 配置合わせです。<br>
     */
	public float getLayoutAlignmentY(Container container) {
		// このコンポーネントは実行されません
		return (float)0.5;
	}

	/**
     * レイアウトが再レイアウトされる必要があるとき、このコールを使用してレイアウトを無効にします。<br>
     * <br>
     * @param container このレイアウトを使用するコンテナを指定します。<br>
     */
	public void invalidateLayout(Container container) {
		// このコンポーネントは実行されません
	}

	/**
     * このレイアウトから他のコンポーネントを削除します。<br>
     * このコンポーネントを実行する事はないですが、レイアウトから削除するコンポーネントを取得する時に使用するので、
     * 何らかの方法で保持して下さい。<br>
     * <br>
     * @param comp 削除するコンポーネントを指定します。<br>
     */
	public void removeLayoutComponent(Component comp) {
		// このコンポーネントは実行されません
	}

	/**
     * 与えられたコンテナのサイズが与えられた場合に、このレイアウトを使用するコンテナの推奨サイズを指定します。<br>
     * <br>
     * @param container このレイアウトを使用するコンテナを指定します。<br>
     */
	abstract public Dimension preferredLayoutSize(Container container);

	/**
     * 最小サイズを指定します。<br>
     * <br>
     * @param container このレイアウトを使用するコンテナを指定します。<br>
     */
	public Dimension minimumLayoutSize(Container container) {
		// このコンポーネントは実行されません
		return new Dimension(Integer.MIN_VALUE, Integer.MIN_VALUE);
	}

	/**
     * このレイアウトマネージャーを使用し、コンテナにレイアウトします。<br>
     * <br>
     * @param container このレイアウトを使用するコンテナを指定します。<br>
     */
	abstract public void layoutContainer(Container container);

	/**
     * 各コンポーネントとの配置間隔を設定します。<br>
     */
	public void setInsets(Insets insets) {
		// Keeps the caller's object itself, so later changes to that object show through
		// getInsets.
		m_Insets = insets;
	}

	/**
     * 各コンポーネントとの配置間隔を取得します。<br>
     */
	public Insets getInsets() {
		return m_Insets;
	}
}
