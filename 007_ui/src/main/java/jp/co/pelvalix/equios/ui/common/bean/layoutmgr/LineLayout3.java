/*
 * Lays out components on two axes at once by keeping two LineLayout2 instances, one vertical and
 * one horizontal, and registering each component with both through the add methods, which turn
 * ALIGNMENT values into LineLayout2 integers. The getters create each instance lazily with MARGIN
 * as its leading, and the horizontal getter also creates the vertical one and hands it over.
 * Layout, size queries, getComponents and the invisible-component switch go only to the horizontal
 * instance, while removal and setMargin reach both. The constraint-based addLayoutComponent
 * methods are empty, so components must be registered through add(...).
 */
package jp.co.pelvalix.equios.ui.common.bean.layoutmgr;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;

/**
 *	垂直と水平の両方向で整列できるタイプ。
 *	メインとして動作させる部品は水平のLineLayout2。
 */
public class LineLayout3 implements LayoutManager2 {
	
	/**
	 * Leading given to both lines when they are first created; setMargin replaces it afterwards.
	 */
	final static int MARGIN = 10;

		/**
		 *	縦方向のレイアウト
		 */
		private LineLayout2 mLineLayoutV;
		
		/**
		 *	横方向のレイアウト
		 */
		private LineLayout2 mLineLayoutH;


		public static enum ALIGNMENT {
			UNDER,
			CENTER,
			OVER,
			LEFT,
			RIGHT;
		}
		
		/**
		 *	コンポーネントを追加します。
		 *	@param comp
		 *	@param vLineIndex	垂直方向のラインインデックス
		 *	@param hLineIndex	水平方向のラインインデックス
		 */
		public void add(Component comp, int vLineIndex, int hLineIndex) {
			// The same component goes into both lines, so it takes an index on each axis; the two
			// indices are independent of each other.
			getHorizontalLineLayout2().add(hLineIndex, comp);
			getVerticalLineLayout2().add(vLineIndex, comp);
		}
		
		/**
		 * 	コンポーネントと配置位置を指定してレイアウトに追加します。
		 *	@param comp
		 *	@param vLineIndex	垂直方向のラインインデックス
		 *	@param vPosision		垂直方向の配置位置
		 *	@param hLineIndex	水平方向のラインインデックス
		 *	@param hPosision		水平方向の配置位置
		 */
		public void add(Component comp, int vLineIndex, int vPosision, int hLineIndex, int hPosision) {
			getHorizontalLineLayout2().add(hLineIndex, hPosision, comp);
			getVerticalLineLayout2().add(vLineIndex, vPosision, comp);
		}
		
		/**
		 *	レイアウト位置と、水平と垂直で異なっても良い寄せ方を指定してコンポーネントを追加します。
		 *	@param comp
		 *	@param vLineIndex	垂直方向のラインインデックス
		 *	@param valign			垂直方向の寄せ方
		 *	@param hLineIndex	水平方向のラインインデックス
		 *	@param halign			水平方向の寄せ方
		 */
		public void add(Component comp, int vLineIndex, ALIGNMENT valign, int hLineIndex, ALIGNMENT halign) {
			getHorizontalLineLayout2().add(hLineIndex, comp, convLineLayoutAlignment(halign));
			getVerticalLineLayout2().add(vLineIndex, comp, convLineLayoutAlignment(valign));
		}
		
		/**
		 * 	レイアウト位置と、水平と垂直で異なっても良い寄せ方を指定してコンポーネントを追加します。
		 *	@param comp
		 *	@param vLineIndex	垂直方向のラインインデックス
		 *	@param vPosision		垂直方向の配置位置
		 *	@param valign			垂直方向の寄せ方
		 *	@param hLineIndex	水平方向のラインインデックス
		 *	@param hPosision		水平方向の配置位置
		 *	@param halign			水平方向の寄せ方
		 */
		public void add(Component comp, int vLineIndex, int vPosision, ALIGNMENT valign, int hLineIndex, int hPosision, ALIGNMENT halign) {
			getHorizontalLineLayout2().add(hLineIndex, hPosision, comp, convLineLayoutAlignment(halign));
			getVerticalLineLayout2().add(vLineIndex, vPosision, comp, convLineLayoutAlignment(valign));
		}
	
	
	/**
	 *	水平インスタンスのgetter
	 *	@return
	 */
	public LineLayout2 getHorizontalLineLayout2() {
		if (mLineLayoutH == null) {
			mLineLayoutH = new LineLayout2();
			mLineLayoutH.setNextLineLeading(MARGIN);
			// The horizontal instance starts at alignment value 1, the value
			// convLineLayoutAlignment gives for CENTER; the vertical instance keeps whatever
			// LineLayout2 starts with.
			mLineLayoutH.setAlignment(1);
			// layoutContainer and the size methods call only the horizontal instance, so the
			// vertical one takes part in layout only through what LineLayout2 does with this
			// reference.
			mLineLayoutH.setVerticalLineLayout2(getVerticalLineLayout2());
		}
		return mLineLayoutH;
	}
	
	/**
	 *	垂直インスタンスのgetter
	 *	@return
	 */
	public LineLayout2 getVerticalLineLayout2() {
		if (mLineLayoutV == null) {
			mLineLayoutV = new LineLayout2();
			mLineLayoutV.setNextLineLeading(MARGIN);
		}
		return mLineLayoutV;
	}


	/**
	 *	ALIGNMENTをLineLayout2のアライメント値に変換する
	 */
	private int convLineLayoutAlignment(ALIGNMENT align) {
		int alignment;
		// Mapping traced from the cases: CENTER gives 1, UNDER and RIGHT give 0, OVER and LEFT
		// give 2; a null align throws NullPointerException at this switch.
		switch (align){
			case CENTER:
				alignment = 1;
				break;
				
			case UNDER:
			case RIGHT:
				alignment = 0;
				break;
				
			case OVER:
			case LEFT:
			default:
				alignment = 2;
				break;
		}
		return alignment;
	}


	/**
	 * Empty, so a component added only through Container.add with constraints is not recorded in
	 * either line.
	 */
	@Override
	public void addLayoutComponent(Component comp, Object constraints) {
	}

	@Override
	public float getLayoutAlignmentX(Container target) {
		return 0.5f;
	}

	@Override
	public float getLayoutAlignmentY(Container target) {
		return 0.5f;
	}

	@Override
	public void invalidateLayout(Container target) {
	}

	@Override
	public Dimension maximumLayoutSize(Container target) {
		return null;
	}

	@Override
	public void addLayoutComponent(String name, Component comp) {
	}

	@Override
	public void layoutContainer(Container parent) {
		// Only the horizontal instance places the components.
		getHorizontalLineLayout2().layoutContainer(parent);
	}

	@Override
	public Dimension minimumLayoutSize(Container parent) {
		return getHorizontalLineLayout2().minimumLayoutSize(parent);
	}

	@Override
	public Dimension preferredLayoutSize(Container parent) {
		return getHorizontalLineLayout2().preferredLayoutSize(parent);
	}

	@Override
	public void removeLayoutComponent(Component comp) {
		// Removing from both lines keeps the two registrations in step.
		getHorizontalLineLayout2().removeLayoutComponent(comp);
		getVerticalLineLayout2().removeLayoutComponent(comp);
	}
	
	public Component[] getComponents() {
		// Taken from the horizontal line only.
		return getHorizontalLineLayout2().getComponents();
	}

	/**
	 *	不可視コンポーネントもレイアウトに含める場合はtrue
	 *	@param layoutUnvisible
	 */
	public void setLayoutUnvisibleComponent(boolean layoutUnvisible) {
		// Set on the horizontal instance only; the vertical one is not changed.
		getHorizontalLineLayout2().setLayoutUnvisibleComponent(layoutUnvisible);
	}
	
	/**
	 *	コンポーネント間のマージン設定
	 *	@param vertical		垂直レイアウトの行間
	 *	@param horizontal	水平レイアウトの行間
	 */
	public void setMargin(int vertical, int horizontal) {
		// Each value goes to the line of its own axis, even though the parameters come vertical
		// first.
		getHorizontalLineLayout2().setNextLineLeading(horizontal);
		getVerticalLineLayout2().setNextLineLeading(vertical);
	}

}
