/*
 * Panel that places itself inside its parent. An anchor code picks one of nine spots (the sides,
 * the corners or the centre), or keeps the current location. A relative offset is then added to
 * that spot. reLayout does the positioning, and validateTree calls it after normal Swing
 * validation, so each validation of the tree re-aligns the panel to the current parent and panel
 * sizes.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.common;

import java.awt.Dimension;

import javax.swing.JPanel;

/**
 *        <pre>
 * 親コンポーネントに対する配置位置（左・右・上・下・四隅・中央）と
 * 相対位置を持ち、検証時に親コンポーネントのサイズに合わせて
 * 自身の位置を計算し直すパネル。
 * </pre>
 */

public class JPanel2 extends JPanel {
    /**
     * Anchor code, one of the constants below. Any value outside 0 to 8, NONE included, falls to
     * the default branch of reLayout.
     */
    private int m_Layout;
    private int m_Relative_X;
    private int m_Relative_Y;
    static public final int LEFT = 0;
    static public final int RIGHT = 1;
    static public final int TOP = 2;
    static public final int BOTTOM = 3;
    static public final int LEFT_TOP = 4;
    static public final int LEFT_BOTTOM = 5;
    static public final int RIGHT_TOP = 6;
    static public final int RIGHT_BOTTOM = 7;
    static public final int CENTER = 8;
    static public final int NONE = 9;

    /**
     * コンストラクタ
     */
    public JPanel2() {
        // This is the int overload declared below, not Container.setLayout(LayoutManager). It only
        // stores the anchor code and leaves the layout manager untouched.
        setLayout(NONE);
        setRelativeLocation(0, 0);
    }

    /**
     *  親コンポーネントの
     *  左・右・上・下・左上・左下・右上・右下・中央
     *  のどこに表示するか
     * @param layout コンポーネントの配置位置
     */
    public void setLayout(int layout) {
        m_Layout = layout;
    }

    /**
     *  レイアウト時の計算
     */
    public void reLayout() {
        int x = 0;
        int y = 0;
        // With no parent there is no size to align against, so the location stays as it is.
        if (getParent() == null)
            return;
        Dimension d1 = getSize();
        Dimension d2 = getParent().getSize();

        // Centred axes use integer division of the free space. For example, a 200x100 parent and a
        // 50x21 panel under CENTER give x=75 and y=(100-21)/2=39. A panel larger than its parent
        // gets negative coordinates.
        switch (m_Layout) {
            case LEFT :
                x = 0;
                y = (d2.height - d1.height) / 2;
                break;
            case RIGHT :
                x = d2.width - d1.width;
                y = (d2.height - d1.height) / 2;
                break;
            case TOP :
                x = (d2.width - d1.width) / 2;
                y = 0;
                break;
            case BOTTOM :
                x = (d2.width - d1.width) / 2;
                y = d2.height - d1.height;
                break;
            case LEFT_TOP :
                x = 0;
                y = 0;
                break;
            case LEFT_BOTTOM :
                x = 0;
                y = d2.height - d1.height;
                break;
            case RIGHT_TOP :
                x = d2.width - d1.width;
                y = 0;
                break;
            case RIGHT_BOTTOM :
                x = d2.width - d1.width;
                y = d2.height - d1.height;
                break;
            case CENTER :
                x = (d2.width - d1.width) / 2;
                y = (d2.height - d1.height) / 2;
                break;
            // NONE and unknown codes use the current location as the base instead of a computed
            // anchor.
            default :
                x = getLocation().x;
                y = getLocation().y;
                break;
        }
        // The offset is added after the anchor, so CENTER with offset (5,-3) in the example above
        // ends at (80,36).
        x += m_Relative_X;
        y += m_Relative_Y;
        setLocation(x, y);
    }

    public void setRelativeLocation(int x, int y) {
        m_Relative_X = x;
        m_Relative_Y = y;
    }
    /**
     * このコンポーネントが妥当とされた場合に呼び出される。
     */
    @Override
    protected void validateTree() {
        // Positioning runs after the superclass has validated the tree, so the panel is moved on
        // every validation pass.
        super.validateTree();
        reLayout();
    }

}
