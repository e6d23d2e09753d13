package jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.layoutmanager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.ArrayList;
import java.util.List;

/**
 * 各コンポーネントを中心に配置します。<br>
 */
public class CenterLayout implements LayoutManager2 {

	/**
	 * Holds the children in the order they were added; a component added twice appears twice and
	 * is laid out twice.
	 */
	private List mComponentList = new ArrayList();

	/**
     * このレイアウトに他のコンポーネントを追加します。<br>
     * <br>
     * @param comp 第一引数(String)、第二引数(Component)の場合に使用するコンポーネントを指定します。<br>
     */
	public void addLayoutComponent(Component comp, Object o) {
		// The constraints object is ignored; every component is centred the same way.
		mComponentList.add(comp);
	}

	/**
     * このレイアウトを使用するコンテナの最大サイズを指定します。<br>
     * <br>
     * @param container このレイアウトを使用するコンテナを指定します。<br>
     */
	public Dimension maximumLayoutSize(Container container) {
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	/**
     * 配置合わせ X 軸向けの配置軸に沿った、このレイアウトを使用するコンテナの配置合わせを取得します。<br>
     * <br>
     * @param container このレイアウトを使用するコンテナを指定します。<br>
     * @return 配置合わせです。<br>
     */
	public float getLayoutAlignmentX(Container container) {
		return 1;
	}

	/**
     * 配置合わせ Y 軸向けの配置軸に沿った、このレイアウトを使用するコンテナの配置合わせを取得します。<br>
     * <br>
     * @param container このレイアウトを使用するコンテナを指定します。<br>
     * @return 配置合わせです。<br>
     */
	public float getLayoutAlignmentY(Container container) {
		return 1;
	}

	/**
     * レイアウトが再レイアウトされる必要があるとき、このコールを使用してレイアウトを無効にします。<br>
     * <br>
     * @param container このレイアウトを使用するコンテナを指定します。<br>
     */
	public void invalidateLayout(Container container) {
	}

	/**
     * このレイアウトに他のコンポーネントを追加します。<br>
     * <br>
     * @param comp 第一引数(String)、第二引数(Component)の場合に使用するコンポーネントを指定します。<br>
     */
	public void addLayoutComponent(String s, Component comp) {
		mComponentList.add(comp);
	}

	/**
     * このレイアウトから他のコンポーネントを削除します。<br>
     * <br>
     * @param comp 削除するコンポーネントを指定します。<br>
     */
	public void removeLayoutComponent(Component comp) {
		// Removes only the first matching entry, so a component added twice stays listed once.
		mComponentList.remove(comp);
	}

	/**
     * 与えられたコンテナのサイズが与えられた場合に、このレイアウトを使用するコンテナの推奨サイズを指定します。<br>
     * <br>
     * @param container このレイアウトを使用するコンテナを指定します。<br>
     */
	public Dimension preferredLayoutSize(Container container) {

		// 縦横のサイズを取得
		int overAllWidth = 0;
		int overAllHeight = 0;

		// 最大幅と最大高さを取得する
		for ( int i = 0; i < mComponentList.size(); i++) {

			// 位置サイズ設定
			Component comp = (Component)mComponentList.get(i);

			// 設定されたコンポーネントの横幅、縦幅を取得する
			Dimension unit = comp.getPreferredSize();

			// 現在の最大値と比較
			overAllWidth = Math.max( overAllWidth, unit.width );
			// Width and height may come from different children: sizes of 40x10 and 20x30 give
			// 40x30. With no children, only the insets remain.
			overAllHeight = Math.max( overAllHeight, unit.height );

		}

		Insets insets = container.getInsets();

		// 余裕分を含める
		if ( insets != null ) {
			overAllWidth += insets.left + insets.right;
			overAllHeight += insets.top + insets.bottom;
		}

		return new Dimension(overAllWidth, overAllHeight);
	}

	/**
     * 最小サイズを指定します。<br>
     * <br>
     * @param container このレイアウトを使用するコンテナを指定します。<br>
     */
	public Dimension minimumLayoutSize(Container container) {
		return null;
	}

	/**
     * このレイアウトマネージャーを使用し、コンテナにレイアウトします。<br>
     * <br>
     * @param container このレイアウトを使用するコンテナを指定します。<br>
     */
	public void layoutContainer(Container container) {


		// 表示領域を取得する
		int width = container.getWidth();
		int height = container.getHeight();

		Insets insets = container.getInsets();

		// 余白分を除く
		if ( insets != null ) {
			width -= ( insets.left + insets.right );
			height -= ( insets.top + insets.bottom );
		}

		// 配置を行う
		for ( int i = 0; i < mComponentList.size(); i++) {

			Component comp = (Component)mComponentList.get(i);

			// 推奨サイズに合わせる
			comp.setSize(comp.getPreferredSize());

			// 残りの幅と高さを求める(はみ出す場合は負になる)
			int restWidth = width - comp.getWidth();
			int restHeight = height - comp.getHeight();

			// 残りを左右・上下に等分して中央に配置する
			int leftPos = restWidth / 2;
			// Integer division rounds toward zero. A rest of 61 gives 30 on the left and 31 on the
			// right. A rest of -21 gives -10, so the child hangs 10 pixels past the left edge and
			// 11 past the right.
			int topPos = restHeight / 2;

			// マージンを設定
			if ( insets != null ) {
				// The insets are added after halving, so the child is centred within the area
				// inside the insets.
				leftPos += insets.left;
				topPos += insets.top;
			}

			// レイアウトに設定する
			comp.setLocation( leftPos, topPos );

		}

	}
}
