/*
 * Lays out indicator children in a single row from the right edge, with the first child rightmost,
 * and uses no layout manager. Both validate and validateTree first move hidden children to the end
 * of the child list and then place the visible ones. Each visible child gets its preferred size,
 * is centred vertically, and is separated from the next by a 5-pixel margin. The preferred size is
 * computed from the same visible children and the same margin, plus the insets.
 */
package jp.co.pelvalix.equios.ui.feature.indicator.view;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

/**
 * インジケータ用JComponent部品
 * 子コンポーネントを右端から一列にレイアウトします。
 *
 */
@SuppressWarnings("serial")
public class IndicateContainer extends JComponent {

    /**
     * コンストラクタ
     */
    public IndicateContainer() {
        super();
        // The null layout leaves all positioning to layoutContainer; the empty border adds 5
        // pixels of inset on the left and right, which the size and layout code read through
        // getInsets.
        setLayout(null);
        setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
    }

    /**
     * 適切なサイズを取得する。
     * @return 適切なサイズ
     */
    @Override
    public Dimension getPreferredSize() {

        Dimension dimension = null;
        Insets insets = null;
        Component[]  components = null;
        int width = 0;
        int height = 0;

        // A size set explicitly with setPreferredSize takes precedence over the computed one.
        if (isPreferredSizeSet()) {
            return super.getPreferredSize();
        }

        insets = getInsets();
        components = getComponents();
        // Example: visible children 20 and 30 wide and 16 and 24 high give 20+30+5 = 55 by 24, and
        // the 5-pixel side insets make it 65 by 24.
        width = getPreferredWidth(components);
        height = getPreferredHeight(components);
        width += (insets.left + insets.right);
        height += (insets.top + insets.bottom);
        dimension = new Dimension(width, height);
        return dimension;
    }

    /**
     * 非表示のコンポーネントを末尾に並べ替える。
     */
    public void validateIndicator() {

        Component[] components = null;
        List removeList = null;

        // The loop walks the array fetched before any removal, so removing children inside it does
        // not skip any.
        components = getComponents();
        removeList = new ArrayList();
        for (int index = 0, length = components.length; index < length; index++) {
            if (!components[index].isVisible()) {
                removeList.add(components[index]);
                remove(components[index]);
            }
        }

        // Hidden children are re-added in their original order after all visible ones, so the
        // visible ones stay at the front and take the rightmost places.
        for (int index = 0, length = removeList.size(); index < length; index++) {
            add((Component)removeList.get(index));
        }
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    public void validate() {
        // The superclass is not called; reordering and then laying out is all that validation does
        // here.
        validateIndicator();
        layoutContainer();
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    protected void validateTree() {
        validateIndicator();
        layoutContainer();
    }

    /**
     * コンテナをレイアウトする。
     *
     */
    private void layoutContainer() {

        Component[] components = null;
        Dimension containerSize = null;
        Insets insets = null;
        int x = 0;
        int y = 0;

        components = getComponents();
        containerSize = getSize();
        insets = getInsets();
        // The right edge used is the width minus both insets: for a width of 100 and insets of 5
        // on each side, the rightmost child ends at 90.
        x = containerSize.width - (insets.left + insets.right);
        // With integer division a height of 40 gives 20, so children are centred on the
        // line at half the height.
        y = containerSize.height / 2;
        layoutLine(components, x, y);
    }

    /**
     * コンポーネントを一列に並べたときの適切な幅を返す。
     *
     * @param components コンポーネント
     * @return 適切な幅
     */
    private int getPreferredWidth(Component[] components) {

        Component compo = null;
        Dimension componentSize = null;
        int width = 0;
        int visibleCount = 0;

        // visibleのコンポーネントを対象とする。
        for (int index = 0, length = components.length; index < length; index++) {
            compo = components[index];
            if (!compo.isVisible()) {
                continue;
            }
            componentSize = compo.getPreferredSize();
            width += componentSize.width;
            visibleCount++;
        }

        // With no visible children no margin is added; n visible children get n-1 gaps.
        int marginRegion = ((visibleCount != 0) ? (visibleCount - 1) : 0);
        width += marginRegion * getMargin();
        return width;
    }

    /**
     * コンポーネントの高さを返す。<br>
     * もっとも高いコンポーネントの高さが適切な高さとする。
     *
     * @param components コンポーネント
     * @return 適切な高さ
     */
    private int getPreferredHeight(Component[] components) {

        Component compo = null;
        Dimension componentSize = null;
        int height = 0;
        int preferredHeight = 0;

        // Only visible children count; with none the preferred height is 0.
        for (int index = 0, length = components.length; index < length; index++) {
            compo = components[index];
            if (!compo.isVisible()) {
                continue;
            }
            componentSize = compo.getPreferredSize();
            if (height < componentSize.height) {
                height = componentSize.height;
            }
        }
        preferredHeight = height;
        return preferredHeight;
    }

    /**
     * マージンを返す。
     *
     * @return マージン
     */
    private int getMargin() {
        // The same gap is used for the preferred width and for the spacing in layoutLine, which
        // keeps the two in step.
        return 5;
    }

    /**
     * コンポーネントを一列にレイアウトする。<br />
     * 右端基調
     *
     * @param components
     *            コンポーネントの配列
     * @param width
     *            コンポーネントを配置する幅
     * @param height
     *            コンポーネントを配置する位置のy
     */
    private void layoutLine(Component[] components, int width, int height) {

        Component component = null;
        Dimension componentSize = null;
        int x = 0;
        int y = 0;
        int endX = 0;
        int margin = 0;

        endX = width;
        margin = getMargin();
        // visibleなコンポーネントを対象とする。
        for (int index = 0, length = components.length; index < length; index++) {

            component = components[index];
            if (!component.isVisible()) {
                continue;
            }

            // Each child is resized to its preferred size, so a size set elsewhere is overwritten
            // on every layout.
            component.setSize(component.getPreferredSize());
            componentSize = component.getSize();

            // Example: an end of 90 and children 20 and 30 wide put the first at x = 70 and, after
            // the 5-pixel gap, the second at x = 35.
            x = (endX - componentSize.width);
            y = height - componentSize.height / 2;
            component.setLocation(x, y);
            component.validate();
            endX = x - margin;
        }
    }

}
