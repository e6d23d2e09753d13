/*
 * LayoutManager2 that stacks PluginColumnLayout blocks from top to bottom in the order they were
 * added, and aligns their columns. It takes no components through the add and remove callbacks;
 * blocks are supplied only through addColumnLayout. preferredLayoutSize and layoutContainer both
 * first merge every block's getWidthList into one array of maximum widths per column index. They
 * then pass that array to each block, so column i has the same width in every block, and every
 * block gets the same insets and starting x.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.common.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;

/*
 * 各ブロック(Aブロック,Bブロック…）に対応する各クラス(Aブロック,Bブロック…）間のコンポーネントをまとめ
 * [L→R]のレイアウト。ただし、チケットのスクリーンごとのプラグイン制御を実現するために、フレームごとに
 * LayoutManager が存在することが前提。
 *
 */
public class PluginRowLayout implements LayoutManager2 {
    private static final Insets DEF_INSET = new Insets(0, 0, 0, 0);
    private Vector<PluginColumnLayout> m_Element = null;
    private Insets m_Insets = DEF_INSET;
    private int m_StartPosition = 0;

    public PluginRowLayout() {
        m_Element = new Vector<PluginColumnLayout>();
    }

    /**
     * Joins each block's non-null components in block order, making a new array once per block.
     */
    public Component[] getComponents() {
        Component[] components = new Component[0];
        Component[] xcomponents = null;
        Component[] merge = null;

        for (int i = 0; i < m_Element.size(); i++) {
            xcomponents = m_Element.elementAt(i).getComponents();
            merge = new Component[(components.length + xcomponents.length)];
            System.arraycopy(components, 0, merge, 0, components.length);
            System.arraycopy(xcomponents, 0, merge, components.length, xcomponents.length);
            components = merge;
        }
        return components;
    }

    /**
     * These insets go to every block: left and right pad each column, and top and bottom pad each
     * block.
     */
    public void setInset(Insets insets) {
        m_Insets = insets;
        return;
    }

    public void setInset(int top, int left, int bottom, int right) {
        setInset(new Insets(top, left, bottom, right));
        return;
    }

    public void setStartPosition(int startPosition) {
        m_StartPosition = startPosition;
        return;
    }

    public void addColumnLayout(PluginColumnLayout pluginColumnLayout) {
        m_Element.addElement(pluginColumnLayout);
        return;
    }

    /**
     * The constraint callbacks do nothing; only addColumnLayout adds blocks.
     */
    public void addLayoutComponent(Component component, int constraints) {
        return;
    }

    public void addLayoutComponent(Component component, Object constraints) {
        return;
    }

    public void addLayoutComponent(String name, Component component) {
        return;
    }

    public Dimension maximumLayoutSize(Container target) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public float getLayoutAlignmentX(Container target) {
        return 0.5f;
    }

    public float getLayoutAlignmentY(Container target) {
        return 0.5f;
    }

    public void invalidateLayout(Container target) {
        return;
    }

    public void removeLayoutComponent(Component component) {
        return;
    }

    /**
     * Width is the widest block's preferred width, and height is the sum of the block heights,
     * each already including top and bottom insets. For example, blocks of 300x30 and 250x40 give
     * 300x70.
     */
    public Dimension preferredLayoutSize(Container target) {
        Dimension dim = null;
        Dimension prefered = null;
        PluginColumnLayout pluginColumnLayout = null;
        int refer = 0;
        int maxHeight = 0;
        Enumeration eles = null;
        PluginColumnLayout plugincolumnLayout = null;
        int[] widthList = null;
        int[] merge = null;

        eles = m_Element.elements();
        plugincolumnLayout = null;
        refer = 0;
        // The array is sized to the largest block's component count, so every block's width list
        // fits.
        merge = new int[getMaxColumnSize()];
        widthList = null;
        eles = m_Element.elements();
        while (eles.hasMoreElements() == true) {

            plugincolumnLayout = (PluginColumnLayout)eles.nextElement();

            // Passing true leaves exception components out of the merged widths, the same as in
            // the layout pass.
            widthList = plugincolumnLayout.getWidthList(plugincolumnLayout.size(), true);
            for (int i = 0; i < widthList.length; i++) {
                if (merge[i] < widthList[i]) {
                    merge[i] = widthList[i];
                }
            }
        }

        refer = 0;
        maxHeight = 0;

        eles = null;

        eles = m_Element.elements();
        while (eles.hasMoreElements() == true) {
            pluginColumnLayout = (PluginColumnLayout)eles.nextElement();

            prefered = pluginColumnLayout.getPreferredLayoutSize(m_StartPosition, m_Insets, merge);

            if (refer < prefered.width) {
                refer = prefered.width;
            }
            maxHeight = maxHeight + prefered.height;
        }
        dim = new Dimension(refer, maxHeight);
        return dim;

    }

    public Dimension minimumLayoutSize(Container target) {
        return new Dimension(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    // 上下左右の境界の余白をつくる
    // 各ブロ―クごとに左寄せ表示が有効であることが前提。
    // 左寄せだけの処理なので、各ブロックに割り当てられる領域が
    // 大きすぎたとしても余白のことはかんがえない。
    // 縦方向は上下の余白の分だけ縮む。
    public void layoutContainer(Container parent) {
        int count = 0;
        int refer = 0;
        Enumeration eles = null;
        PluginColumnLayout plugincolumnLayout = null;
        int[] widthList = null;
        int conv = 0;
        int height = 0;
        int top = 0;
        int bottom = 0;
        int[] merge = null;

        count = m_Element.size();
        top = m_Insets.top;
        bottom = m_Insets.bottom;

        conv = 0;
        height = 0;
        eles = m_Element.elements();
        conv = 0;
        while (eles.hasMoreElements() == true) {
            conv = ((PluginColumnLayout)eles.nextElement()).size();
            if (conv > height) {
                height = conv;
            }
        }

        // The same merge as in preferredLayoutSize; here height means the largest component count,
        // not a pixel height.
        merge = new int[height];
        widthList = null;

        eles = m_Element.elements();
        plugincolumnLayout = null;
        while (eles.hasMoreElements() == true) {
            plugincolumnLayout = (PluginColumnLayout)eles.nextElement();

            widthList = plugincolumnLayout.getWidthList(plugincolumnLayout.size(), true);
            for (int i = 0; i < widthList.length; i++) {
                if (merge[i] < widthList[i]) {
                    merge[i] = widthList[i];
                }
            }
        }

        plugincolumnLayout = null;

        refer = 0;
        // Each block starts at m_StartPosition, below the previous block by that block's tallest
        // outer height plus the top and bottom insets. For example, with top 2, bottom 2 and a
        // first block 20 high, the second block's y is 24 and its components sit at y 26.
        for (int i = 0; i < count; i++) {
            int startPoint = m_StartPosition;

            plugincolumnLayout = m_Element.elementAt(i);
            plugincolumnLayout.setLayout(new Point(startPoint, refer), m_Insets, merge);
            refer = refer + plugincolumnLayout.getMaxHeight() + (top + bottom);
        }
        return;
    }

    // 最大カラム数を取得する
    private int getMaxColumnSize() {
        Enumeration eles = null;
        int height = 0;
        int conv = 0;

        eles = m_Element.elements();
        conv = 0;
        while (eles.hasMoreElements() == true) {
            conv = ((PluginColumnLayout)eles.nextElement()).size();
            if (height < conv) {
                height = conv;
            }
        }
        return height;
    }
}
