/*
 * Sets a child split pane's divider to half of the length its parent gives it. The constructor
 * requires the child to sit directly in the parent, and records both orientations and the side the
 * child holds. apply then picks the base length and halves it. MovableTabbedPane calls it after
 * placing a new split pane in a parent split pane.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.movabletabbedpane;

import java.awt.Rectangle;

import javax.swing.JSplitPane;

import jp.co.pelvalix.equios.eqimp.impdetail.common.log.Logger;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;

/**
 * JSplitPaneの分割ルール。
 * <p>
 * 分割場所などの問題で、レイアウト時に既存のJSplitPaneとの位置関係を考慮したい場合は
 * このクラスを利用することができます。
 * </p>
 */
public class SplitRule {
    /** ロガー。 */
    private static Logger logger = SystemManager.log();

    /** 左又は上を意味する定数。 */
    private static final int LEFT_OR_TOP = 1;
    /** 右又は下を意味する定数。 */
    private static final int RIGHT_OR_BOTTOM = 2;

    /** 親JSplitPane。 */
    private JSplitPane mParentSplitPane;

    /** 子JSplitPane。 */
    private JSplitPane mChildSplitPane;

    /** 親JSplitPaneの分割方向。 */
    private int mParentOrientation;

    /** 子JSplitPaneの分割方向。 */
    private int mChildOrientation;

    /** 親JSplitPaneの右子/左子どちらに配置されているかを示す定数。 */
    private int mChildPosition;

    /**
     * コンストラクタ。
     *
     * @param parentSplitPane 親JSplitPane。
     * @param childSplitPane 子JSplitPane。
     */
    public SplitRule(JSplitPane parentSplitPane, JSplitPane childSplitPane) {
	super();
	setParentAndChild(parentSplitPane, childSplitPane);
    }

    /**
     * 子JSplitPaneの分割位置を補正する。
     * <p>
     * 子JSplitPaneに割り当てられる領域が半分ずつになる位置に、<br>
     * 子JSplitPaneのデバイダを設定する。
     * </p>
     */
    public void apply() {
	//親の幅
	Rectangle bounds = mParentSplitPane.getBounds();
	logger.debug(bounds);
	logger.debug("" + mParentSplitPane.getDividerLocation());

	//親のデバイダ位置、親の幅、親の分割方向をもとに、子の新しいデバイダ位置を算出する。
	//子に割り当てられる幅を「基準幅」と呼ぶことにする。
	//親と子の分割方向が異なれば、「基準幅」は現在の親ペインの幅そのものである。
	//同じであれば、親のデバイダ位置、または親(の幅 - デバイダ位置)となる。
	//子の新しいデバイダ位置は「基準幅」の半分の位置とする。
	double baseWidth = -1;
	if (mChildOrientation == javax.swing.JSplitPane.HORIZONTAL_SPLIT) {
	    //子は左右分割
	    logger.debug("横割り");
	    if (mParentOrientation == javax.swing.JSplitPane.VERTICAL_SPLIT) {
		//######　親は上下分割
		logger.debug("A");
		// When the two orientations differ, the child spans the parent's full width. For example,
		// a parent 800 wide gives a child divider at 400.
		baseWidth = bounds.width;
	    } else {
		//######　親は左右分割

		if (mChildPosition == LEFT_OR_TOP) {
		    //左側
		    logger.debug("B");
		    // For a left child the base is the parent's divider location; a divider at 400 gives
		    // 200.
		    baseWidth = mParentSplitPane.getDividerLocation();
		} else {
		    //右側
		    logger.debug("C");
		    // For a right child the base is the width past the divider; width 1000 with the
		    // divider at 400 gives 600, so the child divider is at 300.
		    baseWidth = bounds.width - mParentSplitPane.getDividerLocation();
		}
	    }
	} else {
	    //子は上下分割
	    logger.debug("縦割り");
	    // The same choice is made for heights when the child is split top to bottom, here reading
	    // the parent's orientation directly.
	    if (mParentSplitPane.getOrientation() ==
		javax.swing.JSplitPane.HORIZONTAL_SPLIT) {
		//######　親は左右分割
		logger.debug("D");
		baseWidth = bounds.height;
	    } else {
		//######　親は上下分割
		if (mChildPosition == LEFT_OR_TOP) {
		    //上
		    logger.debug("E");
		    baseWidth = mParentSplitPane.getDividerLocation();
		} else {
		    //下
		    logger.debug("F");
		    baseWidth = bounds.height - mParentSplitPane.getDividerLocation();
		}
	    }
	}

	//デバイダ位置の算出
	logger.debug("分割地点：" + (int) (baseWidth * 0.5));
	//基準幅の半分を子のデバイダ位置とする
	mChildSplitPane.setDividerLocation((int) (baseWidth * 0.5));
    }

    /**
     * 親JSplitPaneと子JSplitPaneを設定する。<br>
     * 子の親が指定された親JSplitPaneでない場合は例外を投げる。
     * @param parentSplitPane 親JSplitPane。
     * @param childSplitPane 子JSplitPane。
     */
    public void setParentAndChild(JSplitPane parentSplitPane, JSplitPane childSplitPane) {
	// Throws IllegalArgumentException unless the child's direct parent is the given split pane.
	if (parentSplitPane != childSplitPane.getParent()) {
	    throw new IllegalArgumentException();
	}

	mParentSplitPane = parentSplitPane;
	mChildSplitPane = childSplitPane;

	mParentOrientation = mParentSplitPane.getOrientation();
	mChildOrientation = mChildSplitPane.getOrientation();

	// getLeftComponent is also the top slot, so this covers vertical parents too.
	if (mChildSplitPane == mParentSplitPane.getLeftComponent()) {
	    mChildPosition = LEFT_OR_TOP;
	} else {
	    mChildPosition = RIGHT_OR_BOTTOM;
	}
    }
}
