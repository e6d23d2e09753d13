/*
 * Places a decoration panel over the right end of a tabbed pane's tab strip, inside a panel that
 * has no layout manager. The decorator is added before the pane, which puts it on top in paint
 * order. validateTree then positions both children by hand.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.information;

import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import jp.co.pelvalix.equios.ui.common.design.BasicTabbedPaneUIEx;

/**
 * TabbedPaneに装飾パネルを追加するためのクラス.<br>
 * <br>
 * 主な拡張は、以下の通り.<br>
 * <ul>
 * <li>TabbedPaneに装飾されるパネルの追加</li>
 * </ul>
 *
 */
public class DecoratorPanelforTabbedPane extends JPanel {

	/** タブペイン */
	private JTabbedPane mPane;

	/** 装飾パネル */
	private JPanel mDecorator;

	/** タブの上のマージン */
	private static final int TOP_MARGIN = BasicTabbedPaneUIEx.TABAREA_INSETS.top;

	/**
	 * TabbedPaneと装飾パネルを受け取るコンストラクタ. <br>
	 * <br>
	 * 
	 * @param pane タブペイン
	 * @param decorator 装飾パネル
	 */
	public DecoratorPanelforTabbedPane(JTabbedPane pane, JPanel decorator) {
		mDecorator = decorator;
		mPane = pane;
		add(mDecorator);
		add(pane);
		init();
	}

	/**
	 * 初期化.<br>
	 * <br>
	 */
	private void init() {
		// This call and the one made by the JPanel constructor both reach the empty setLayout
		// override, so no layout manager ever moves the children.
		setLayout(null);
	}

	/**
	 * レイアウト設定の処理をなくします.<br>
	 * <br>
	 * 
	 * @param mgr 無視されます
	 */
	@Override
	public void setLayout(LayoutManager mgr) {
	}

	/**
	 * 自分自身の再配置を行います.<br>
	 * <br>
	 */
	@Override
	protected void validateTree() {
		Dimension size = getSize();
		mPane.setLocation(new Point(0, 0));
		mPane.setSize(size);

		// 装飾パネルの位置・サイズを決定する.
		int x = size.width - mDecorator.getPreferredSize().width;
		int y = 1;
		int width = mDecorator.getPreferredSize().width;

		// (1) 最後のタブの位置を取得 (2) 重なったときは右に配置
		// (1)
		Rectangle rect = mPane.getBoundsAt(mPane.getComponentCount() - 1); // 最後のタブ

		// (2)
		if (x < rect.x + rect.width) {
			// Example: a width of 500 and a preferred width of 120 give x = 380; if the last tab
			// ends at 400, x becomes 401 and width 99, and the panel is placed at 400. getBoundsAt
			// needs at least one tab.
			x = rect.x + rect.width + 1;
			width = size.width - x;
		}

		mDecorator.setLocation(new Point(x - 1, y));
		mDecorator.setSize(width, mPane.getBoundsAt(0).height + TOP_MARGIN);

		super.validateTree();
	}

}
