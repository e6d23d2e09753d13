/*
 * Places AWT components along numbered lines. An instance either sets y for rows or, when attached
 * to another through setVerticalLineLayout2, sets x for columns. add records each component and
 * its alignment in one or more consecutive line slots. layoutContainer first runs the attached
 * column layout, which assigns x. It then walks the rows, keeps that x, sets y, and moves a
 * running line coordinate forward by measured extents or by a fixed space. Insets and the two
 * hidden-component flags are pushed to the attached layout, and preferredLayoutSize reruns the
 * layout before measuring the placed components.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.layoutmanager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * <p> 例） <br>
 * イメージ 表 <br>
 * ┌───┬─────┐ <br>
 * │ラベル 1│テキスト1│ <br>
 * ├───┼─────┤ <br>
 * │ラベル 2│テキスト2│ <br>
 * ├───┼─────┤ <br>
 * │ラベル 3│テキスト3│ <br>
 * └───┴─────┘ <br>
 * 
 * <p> このレイアウトを実現させたいには、まず以下のようにコンポーネントを生成します。 <br>
 * <code> <br>
 * // このコンポーネントが表示されるようにします。 <br>
 * this.setLayout(new LineLayout2()); <br>
 * 
 * // 表第1列を表すレイアウトを生成します。 <br>
 * LineLayout2 first = new LineLayout2(); <br>
 * first.setAlignment(LEFT); // 表の列の揃え位置を設定します。 <br>
 * <br>
 * // 表の行を追加します。 <br>
 * first.add(0, id1); <br>
 * first.add(1, id2); <br>
 * first.add(2, id3); <br>
 * <br>
 * // 表第2列を表すレイアウトを生成します。 <br>
 * LineLayout2 second = new LineLayout2(); <br>
 * second.setAlignment(RIGHT); // 表の列の揃え位置を設定します。 <br>
 * <br>
 * // 表の行を追加します。 <br>
 * second.add(0, name1); <br>
 * second.add(1, name2); <br>
 * second.add(2, name3); <br>
 * </code> <br>
 * 
 * <p> レイアウトを行同士で比較します。 <br>
 * <code> <br>
 * // 行方向に第1列と第2列を結びつけます。 <br>
 * first.setVerticalLineLayout2(second); <br>
 * this.add(first); <br>
 * </code> <br>
 */
public class LineLayout2 extends BaseLayout {
    /**
     * Fixed advance between placed lines, used instead of measured extents when m_isSameSpace is
     * true; 30 unless changed.
     */
    private int m_LineSpace;

    /**
     * Extra spacing added on top of the measured extents; it is ignored when m_isSameSpace is
     * true.
     */
    private int m_NextLineLeading;

    /**
     * Chooses fixed spacing (m_LineSpace) over measured spacing between consecutive lines.
     */
    private boolean m_isSameSpace;

    /** 列の配置. */
    private int m_Alignment;

    /**
     * Optional per-line coordinates from setLine. A positive entry replaces the running line
     * coordinate when layout reaches that line, and zero leaves it running. The array stays null
     * until the first setLine.
     */
    private int m_Line[];

    /**
     * Extra advance after each line, indexed like m_LineComponents and grown together with it in
     * add so both keep the same length.
     */
    private int m_LineGap[];

    /**
     * Row slots holding LineComponent entries; a null slot is an unused line and is skipped
     * everywhere. A component added with n greater than 1 shares one entry across n consecutive
     * slots.
     */
    private Vector[] m_LineComponents;

    /**
     * Column layout run at the start of layoutContainer to set x coordinates; null when this
     * layout handles only one axis.
     */
    private LineLayout2 m_VerticalLineLayout2;

    /**
     * True positions along y as rows; false positions along x, so the constants act as LEFT and
     * RIGHT. Only setVerticalLineLayout2 clears it, on the attached layout.
     */
    private boolean m_HorizontalLine;

    /**
     * When true, preferredLayoutSize counts hidden components in the height;
     * setLayoutUnvisibleComponent(false) forces it to false.
     */
    private boolean m_isCalcSizeOfUnvisibleComponent;

    /** 表示されていないコンポーネントのレイアウトを有効にするか. */
    private boolean m_isLayoutUnvisibleComponent;

    /** 揃え位置. */
    /** コンポーネントの下揃え. */
    public static final int UNDER = 0;

    /** コンポーネントの中央揃え. */
    public static final int CENTER = 1;

    /** コンポーネントの上揃え. */
    public static final int OVER = 2;

    /** コンポーネントの左寄せ. */
    public static final int LEFT = OVER;

    /** コンポーネントの右寄せ. */
    public static final int RIGHT = UNDER;

    /**
     * Creates a new LineLayout2 object.
     */
    public LineLayout2() {
        // Starts with 20 line slots; add grows them when a higher line number is used.
        m_LineComponents = new Vector[20];
        // The gap array shares the slot count so m_LineGap[i] exists for every row index.
        m_LineGap = new int[m_LineComponents.length];
        m_Alignment = UNDER; // デフォルトではコンポーネントの下揃え

        m_isSameSpace = false;
        m_LineSpace = 30;
        // New instances lay out rows; only becoming another layout's column layout switches this
        // off.
        m_HorizontalLine = true;
            // m_isLayoutUnvisibleComponent is not set and stays false, so by default hidden
            // components are skipped in layout but still counted in the preferred height.
            m_NextLineLeading = 0; m_isCalcSizeOfUnvisibleComponent = true;
    }

    /**
     * 行向き列の LineLayout を設定します。
     * 
     * @param aLineLayout
     */
    public void setVerticalLineLayout2(LineLayout2 aLineLayout) {
        m_VerticalLineLayout2 = aLineLayout;
        if (m_VerticalLineLayout2 != null) {
            // The attached layout positions along x from here on; nothing sets the flag back, even
            // if null is passed later.
            m_VerticalLineLayout2.m_HorizontalLine = false;
            // Copies this layout's current insets; later setInsets calls on this layout forward
            // them too, so either call order gives the same insets.
            m_VerticalLineLayout2.setInsets(super.getInsets());
        }
    }

    /**
     * 各行は上寄せ(OVER)、下揃え(UNDER)、中央揃え(CENTER)のいずれかで設定する。
     * 
     * @param alignment
     */
    public void setAlignment(int alignment) {
        // The value is copied into each LineComponent when add runs, so a change affects only
        // components added afterwards without an explicit alignment.
        m_Alignment = alignment;
    }

    public int getNextLineLeading() {
        return m_NextLineLeading;
    }

    public int getLineSpace() {
        return m_LineSpace;
    }

    public boolean isSameSpace() {
        return m_isSameSpace;
    }

    public void setLineSpace(int lineSpace) {
        m_LineSpace = lineSpace;
    }

    public void setNextLineLeading(int nextLineLeading) {
        m_NextLineLeading = nextLineLeading;
    }

    public void setSameSpace(boolean isSameSpace) {
        m_isSameSpace = isSameSpace;
    }

    public void setGap(int startLine, int endLine, int gap) {
        // Sets the extra advance for rows startLine through endLine - 1. The array is not grown
        // here, so endLine must not exceed the slot count (20 until add grows it) or an
        // ArrayIndexOutOfBoundsException follows. A gap only applies after a row that placed
        // something.
        for (int i = startLine; i < endLine; i++) {
            m_LineGap[i] = gap;
        }
    }

    /**
     * @param insets
     */
    public void setInsets(Insets insets) {
        super.setInsets(insets);
        // Forwarding makes the column layout's first x offset match this layout's left inset.
        if (m_VerticalLineLayout2 != null) {
            m_VerticalLineLayout2.setInsets(insets);
        }
    }

    /**
     * 
     * @param lineNo
     * @param aComponent
     */
    public void add(int lineNo, Component aComponent) {
        // Reads the default alignment at this moment; later setAlignment calls do not change this
        // entry.
        add(lineNo, aComponent, m_Alignment);
    }

    /**
     * 
     * @param lineNo
     * @param aComponent
     * @param alignment 揃え位置
     */
    public void add(int lineNo, Component aComponent, int alignment) {
        add(lineNo, 1, aComponent, alignment);
    }

    /**
     * 
     * @param lineNo
     * @param n
     * @param aComponent
     */
    public void add(int lineNo, int n, Component aComponent) {
        add(lineNo, n, aComponent, m_Alignment);
    }

    /**
     * 
     * @param lineNo
     * @param n
     * @param aComponent
     * @param alignment 揃え位置
     */
    public void add(int lineNo, int n, Component aComponent, int alignment) {
        int i = lineNo;
        // One entry is created and shared by all n lines; layoutContainer and the extent helpers
        // recognise a spanning component by finding this same instance in a neighbouring line.
        LineComponent lineComp = new LineComponent(aComponent, alignment);
        // An n of zero or less adds nothing.
        for (int j = 0; j < n; j++, i++) {
            if (m_LineComponents.length - 1 < i) {
                /** 追加先の行が終わってれば、行の領域を拡張します。 */
                m_LineComponents = copyArray(m_LineComponents, i + 1 + 20);
                m_LineGap = copyArray(m_LineGap, i + 1 + 20);
            }

            if (m_LineComponents[i] == null) {
                // Rows are created lazily, so untouched lines stay null.
                m_LineComponents[i] = new Vector();
            }
            // Duplicates are not checked; adding the same component twice to a line gives two
            // entries.
            m_LineComponents[i].addElement(lineComp);
        }
    }

    /**
     * 各コンポーネントをレイアウトする際の下端を示します。
     * 
     * @param lineNo
     * @param componentYG
     */
    protected void setLine(int lineNo, int componentYG) {
        // Grows to lineNo + 10 slots with new entries at zero; for example, setLine(3, 120) on a
        // null array allocates 13 slots.
        if (m_Line == null || m_Line.length <= lineNo) {
            m_Line = copyArray(m_Line, lineNo + 10);
        }
        // Only values greater than zero take effect in layoutContainer.
        m_Line[lineNo] = componentYG;
    }

    /**
     * setLine と、getLine でコンポーネントのY座標を、直接設定・取得することはありません。
     * 組合せLayoutに適用するためのものです。
     * 
     * @param lineNo
     * @return getLine(int lineNo)
     */
    protected int getLine(int lineNo) {
        // Unset or out-of-range lines read as 0, which layoutContainer treats as no override.
        if (m_Line == null || m_Line.length <= lineNo) {
            return 0;
        } else {
            return m_Line[lineNo];
        }
    }

    /**
     * Returns a new array of the requested length holding the first min(src.length, length)
     * elements; a null source gives an all-null array.
     */
    private Vector[] copyArray(Vector[] src, int length) {
        Vector[] array = new Vector[length];
        if (src == null) {
            return array;
        }

        for (int i = 0; i < src.length && i < length; i++) {
            array[i] = src[i];
        }

        return array;
    }

    /**
     * The same copy for int arrays; unfilled positions are zero, so newly grown gap entries add no
     * extra advance.
     */
    private int[] copyArray(int[] src, int length) {
        int[] array = new int[length];
        
        if (src == null) {
            return array;
        }

        for (int i = 0; i < src.length && i < length; i++) {
            array[i] = src[i];
        }

        return array;
    }

    /**
     * 
     * @param lineNumber
     * @return 指定された行に配置されているコンポーネント
     */
    public Component[] getComponents(int lineNumber) {
        Vector list = getLineComponents(lineNumber);
        // Returns null rather than an empty array for missing or empty lines; a spanning component
        // appears in each line it covers.
        if (list == null || list.size() == 0) {
            return null;
        }
        
        Component[] array = new Component[list.size()];
        for (int i = 0; i < list.size(); i++) {
            array[i] = ((LineComponent) list.elementAt(i)).getComponent();
        }
        return array;
    }

    /**
     * Returns null both for unused slots and for line numbers beyond the slot array.
     */
    private Vector getLineComponents(int lineNo) {
        if (m_LineComponents == null) {
            return null;
        }
        if (m_LineComponents.length <= lineNo) {
            return null;
        }

        return m_LineComponents[lineNo];
    }

    /**
     * The container's own add calls register nothing here. Components reach this layout only
     * through add(lineNo, ...) and must also be added to the container separately, as main does.
     */
    public void addLayoutComponent(Component arg0, int arg1) {
    }

    public void addLayoutComponent(Component arg0, Object arg1) {
    }

    public void addLayoutComponent(String arg0, Component arg1) {
    }

    public Dimension maximumLayoutSize(Container arg0) {
        return null;
    }

    public float getLayoutAlignmentX(Container arg0) {
        return (float) 0.5;
    }

    public float getLayoutAlignmentY(Container arg0) {
        return (float) 0.5;
    }

    /**
     * No sizes are cached, so there is nothing to clear; each layoutContainer call recomputes
     * every position.
     */
    public void invalidateLayout(Container arg0) {
    }

    public void removeLayoutComponent(Component aComponent) {
        if (aComponent == null) {
            return;
        }
        
        // Scans every row and removes entries whose component equals the argument; emptied rows
        // remain as empty vectors rather than null.
        for (int i = 0; i < m_LineComponents.length; i++) {
            if (m_LineComponents[i] == null) {
                continue;
            }
            
            Enumeration ite = m_LineComponents[i].elements();
            while (ite.hasMoreElements()) {
                LineComponent lineComp = (LineComponent) ite.nextElement();
                if (lineComp.getComponent().equals(aComponent)) {
                    m_LineComponents[i].removeElement(lineComp);
                }
            }
        }
    }

    /**
     * 指定したコンテナの、推奨サイズを算出します。
     * 
     * @param container 指定したコンテナ
     * @return 推奨サイズ
     */
    public Dimension preferredLayoutSize(Container container) {
        // A full layout runs first because the size is read from the locations and sizes that
        // layoutContainer has just assigned.
        layoutContainer(container);

        int width = 0;
        int height = 0;

        for (int i = 0; i < m_LineComponents.length; i++) {
            if (m_LineComponents[i] == null) {
                continue;
            }
            Enumeration ite = m_LineComponents[i].elements();
            while (ite.hasMoreElements()) {
                Component component = ((LineComponent) ite.nextElement()).getComponent();

                // Hidden components count toward the height only when
                // m_isCalcSizeOfUnvisibleComponent is set.
                if (m_isCalcSizeOfUnvisibleComponent
                    || component.isVisible()) {
                    height = Math.max(height, getBottom(component));
                }

                // Width follows the column layout's flag instead, because that layout decides x;
                // with no column layout every component counts.
                if ((getVerticalLineLayout2() == null)
                    || getVerticalLineLayout2().isCalcSizeOfUnvisibleComponent()
                    || component.isVisible() == true) {
                    width = Math.max(width, getRight(component));
                }
            }
        }

        // Only the right and bottom insets are added here; the top inset is already the start of
        // the first line's y.
        Insets insets = super.getInsets();
        if (insets != null) {
            width += insets.right;
            height += insets.bottom;
        }
        
        return new Dimension(width, height);
    }

    public Dimension minimumLayoutSize(Container arg0) {
        return new Dimension(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    /**
     * 現在の行から、下方向へ表示されているコンポーネントを、持つ行の位置を取得します。
     * 
     * @param lineComponents 行単位のコンポーネントの群
     * @param currentLine 現在の行の位置
     * @return 現在の行から、下方向の表示されているコンポーネントを、持つ行の位置
     */
    private Vector getNextVisibleLineComponentList(Vector[] lineComponents, int currentLine) {
        if (lineComponents == null) {
            return null;
        }

        // With m_isLayoutUnvisibleComponent set, any non-null row qualifies, even one emptied by
        // removeAll; otherwise a row needs at least one visible component. Returns null when no
        // row at or after currentLine qualifies.
        for (int i = currentLine; i < lineComponents.length; i++) {
            if (m_isLayoutUnvisibleComponent == true && lineComponents[i] != null) {
                return lineComponents[i];
            } else if (isVisible(lineComponents[i]) == true) {
                return lineComponents[i];
            }
        }
        return null;
    }

    /**
     * 
     * @param lineComponents 行単位のコンポーネントの群
     * @param currentLine 現在の行の位置
     * @return 現在の行から、上方向の表示されているコンポーネントを、持つ行の位置
     */
    private Vector getPrevVisibleLineComponentList(Vector[] lineComponents, int currentLine) {
        if (lineComponents == null) {
            return null;
        }

        // Starts at currentLine, clamped to the last slot, and walks upward; a negative
        // currentLine, as passed for row 0, returns null. Unlike the forward search, it always
        // requires a visible component.
        for (int i = Math.min(lineComponents.length - 1, currentLine); i >= 0; i--) {
            if (isVisible(lineComponents[i]) == true) {
                return lineComponents[i];
            }
        }
        return null;
    }

    /**
     * 
     * @param lineComponent
     * @return 引数の行のコンポーネント群が表示されているコンポーネントを含むか否か
     */
    private boolean isVisible(Vector lineComponent) {
        // Null entries are skipped; a row counts as visible as soon as one entry's component is
        // visible, whatever the layout flags say.
        if (lineComponent == null) {
            return false;
        }

        for (int i = 0; i < lineComponent.size(); i++) {
            LineComponent lineComp = (LineComponent) lineComponent.elementAt(i);
            if (lineComp == null) {
                continue;
            }
            if (lineComp.getComponent().isVisible() == true) {
                return true;
            }
        }
        return false;
    }

    /**
     * 指定したコンテナ内のコンポーネントのレイアウトを行います。
     * 
     * @param container レイアウトを行う対象の container コンテナ
     */
    public void layoutContainer(Container container) {
        // The column layout runs first so that the x values it sets are in place when
        // component.getLocation().x is read below.
        if (m_VerticalLineLayout2 != null) {
            m_VerticalLineLayout2.layoutContainer(container);
        }

        // With no slot array there is nothing to place; an array whose rows are all null simply
        // passes through the loop.
        if (isEmpty(m_LineComponents) == true) {
            return;
        }

        PrevLine : 
        {
            int prevLine = 0;
            Insets insets = super.getInsets();            

            if (m_HorizontalLine) {
                // Puts the first placed row's line so that its largest extent above the line sits
                // on the top inset. For example, an OVER entry 20 high and a CENTER entry 30 high
                // give getTop = -20; with a top inset of 20 the line is at 40, the OVER component
                // at y = 20 and the CENTER one at y = 25.
                prevLine = -getTop(getNextVisibleLineComponentList(m_LineComponents, 0), null);
                                                                                                                                                                     
                if (insets != null) {
                    prevLine += insets.top;
                }
            } else {
                // The same start along x for a column layout, using the widest extent left of the
                // first column; with only RIGHT entries the line starts at the left inset.
                prevLine = -getLeft(getNextVisibleLineComponentList(m_LineComponents, 0), null);
                                                                                                                                                                     
                if (insets != null) {
                    prevLine += insets.left;
                }
            }

            // prevLine advances only after a row that placed at least one component, so null,
            // hidden or skipped rows take no space.
            for (int i = 0; i < m_LineComponents.length; i++) {
                if (m_LineComponents[i] == null) {
                    continue;
                }
                // A positive coordinate stored by setLine replaces the accumulated one for this
                // row.
                if (getLine(i) > 0) {
                    prevLine = getLine(i);
                }

                boolean isLayout = false;
                Enumeration ite = m_LineComponents[i].elements();
                while (ite.hasMoreElements()) {
                    LineComponent lineComp = (LineComponent) ite.nextElement();
                                                                                                                                                                     
                    // Entries shared with the row above belong to a spanning component already
                    // positioned there, so they keep that position.
                    if (i > 0
                        && isContain(m_LineComponents[i - 1], lineComp) == true) {
                        continue; // 上で既に取得済みのコンポーネントです。
                    }
                    Component component = lineComp.getComponent();

                    if (m_isLayoutUnvisibleComponent == false && component.isVisible() == false) { // 非表示のコンポーネントは無視します。
                        continue;
                    }

                    // The component is resized to its preferred size first, because the alignment
                    // offsets below use that height or width.
                    component.setSize(getPreferredSize(component));

                    int x = 0;
                    int y = 0;
                    // Rows keep x as set by the column layout or earlier code. UNDER puts the top
                    // edge on the line, CENTER straddles it and OVER puts the bottom edge on it.
                    // Any other value leaves the top edge on the line.
                    if (m_HorizontalLine) {
                        x = component.getLocation().x;
                        y = prevLine;
                        switch (lineComp.getAlignment()) {
                        case UNDER:
                            break;

                        case CENTER:
                            y = y - (component.getSize().height / 2);
                            break;

                        case OVER:
                            y = y - component.getSize().height;
                            break;
                        }
                    } else {
                        // Columns keep y. RIGHT starts the component at the line, CENTER straddles
                        // it and LEFT ends it at the line.
                        x = prevLine;
                        y = component.getLocation().y;
                        switch (lineComp.getAlignment()) {
                        case RIGHT:
                            break;

                        case CENTER:
                            x = x - (component.getSize().width / 2);
                            break;

                        case LEFT:
                            x = x - component.getSize().width;
                            break;
                        }
                    }

                    component.setLocation(x, y);
                    isLayout = true;
                }

                // No advance happens after the last slot or after a row that placed nothing.
                if (isLayout == true && i < m_LineComponents.length - 1) {
                    if (m_isSameSpace) {
                        // With fixed spacing each placed row moves the line by m_LineSpace; main
                        // uses 100, so its second column starts 100 pixels right of the first.
                        prevLine += m_LineSpace;
                    } else {
                        // The previous visible row shows which entries of this row span from
                        // above, and the next row shows which span onward, so no spanning entry is
                        // counted twice.
                        Vector currentLinecomp = getPrevVisibleLineComponentList(m_LineComponents,i - 1);
                        Vector nextLinecomp = getNextVisibleLineComponentList(m_LineComponents,i + 1);

                        if (m_HorizontalLine) {
                            // The advance is this row's extent below its line, plus the next row's
                            // extent above its line, plus m_NextLineLeading. For example, CENTER
                            // entries 30 and 20 high reach 15 below; a next row with a CENTER
                            // entry 20 high gives getTop = -10; with leading 10 the line moves 15
                            // + 10 + 10 = 35.
                            prevLine = prevLine +
                                       (getBottom(
                                            m_LineComponents[i],
                                            currentLinecomp,
                                            nextLinecomp,
                                            prevLine)
                                                - getTop(nextLinecomp, m_LineComponents[i])
                                                        + m_NextLineLeading);
                        } else {
                            // The column form adds the width right of this column's line and the
                            // width left of the next column's line.
                            prevLine = prevLine +
                                       (getRight(
                                            m_LineComponents[i],
                                            currentLinecomp,
                                            nextLinecomp,
                                            prevLine)
                                                - getLeft(nextLinecomp, m_LineComponents[i])
                                                        + m_NextLineLeading);
                        }
                    }

                    // The per-row gap is added under either spacing mode.
                    prevLine += m_LineGap[i];
                }
            }
        }
    }

    public Component[] getComponents() {
        // Collects each distinct component across the rows in first-seen order, so a spanning
        // component appears once; returns null instead of an empty array when nothing is
        // registered.
        Vector comps = new Vector();
        for (int currentLine = 0; currentLine < m_LineComponents.length; currentLine++) {
            if (m_LineComponents[currentLine] == null) {
                continue;
            }
            Enumeration ite = m_LineComponents[currentLine].elements();
            while (ite.hasMoreElements()) {
                Component component = ((LineComponent) ite.nextElement()).getComponent();
                if (comps.contains(component) == false) {
                    comps.addElement(component);
                }
            }
        }
        if (comps.size() == 0) {
            return null;
        }
        Component[] array = new Component[comps.size()];
        comps.toArray(array);
        return array;
    }

    /**
     * 行向き列のLineLayout2 を取得します。
     * 
     * @return LineLayout2
     */
    public LineLayout2 getVerticalLineLayout2()
    {
        return m_VerticalLineLayout2;
    }

    /**
     * 表示されていないコンポーネントも、サイズを算出するか否か
     * 
     * @param bool true の場合、表示されていないコンポーネントも、サイズを算出します。
     */
    public void setCalcSizeOfUnvisibleComponent(boolean bool) {
        m_isCalcSizeOfUnvisibleComponent = bool;
        // Passes the flag down the column-layout chain so both axes agree on whether hidden
        // components count in the preferred size.
        if (m_VerticalLineLayout2 != null) {
            m_VerticalLineLayout2.setCalcSizeOfUnvisibleComponent(bool);
        }
    }

    /**
     * 表示されていないコンポーネントも、サイズを算出するか否か
     * 
     * @return true の場合、表示されていないコンポーネントも、サイズを算出します。
     */
    public boolean isCalcSizeOfUnvisibleComponent() {
        return m_isCalcSizeOfUnvisibleComponent;
    }

    /**
     * 表示されていないコンポーネントのレイアウトを有効にするか
     * 
     * @param bool true の場合、表示されていないコンポーネントのレイアウトも有効です。
     */
    public void setLayoutUnvisibleComponent(boolean bool) {
        m_isLayoutUnvisibleComponent = bool;
        if (m_VerticalLineLayout2 != null) {
            m_VerticalLineLayout2.setLayoutUnvisibleComponent(bool);
        }
        // Turning off layout of hidden components also stops counting them in the size, here and
        // in the column layout; turning it on leaves the size flag unchanged.
        if (bool == false) {
            setCalcSizeOfUnvisibleComponent(bool);
        }
    }

    /**
     * 表示されていないコンポーネントのレイアウトを有効にするか
     * 
     * @return true の場合、表示されていないコンポーネントのレイアウトも有効です。
     */
    public boolean isLayoutUnvisibleComponent() {
        return m_isLayoutUnvisibleComponent;
    }

    /**
     * すべてのコンポーネントを削除します。
     */
    public void removeAll() {
        if (m_LineComponents == null) {
            return;
        }
        for (int i = 0; i < m_LineComponents.length; i++) {
            if (m_LineComponents[i] == null) {
                continue;
            }
            // Rows are emptied, not set to null, and gaps and setLine values are kept; with
            // m_isLayoutUnvisibleComponent on, an empty row still counts as the next row when
            // spacing is measured.
            m_LineComponents[i].removeAllElements();
        }
    }

    /**
     * 指定されたコンポーネントの推奨サイズを算出します。<br>
     * これをオーバーライドすれば、個別にサイズを設定できます。
     * 
     * @param component 指定されたコンポーネント
     * @return 指定されたコンポーネントの推奨サイズ
     */
    protected Dimension getPreferredSize(Component component) {
        // Used both to size each component and to measure row extents, so an override changes
        // placement and spacing together; a null component gives null.
        if (component == null) {
            return null;
        }
        return component.getPreferredSize();
    }

    /**
     * 指定された配列が空か否かをチェックします。
     * 
     * @param array 配列
     * @return true 配列が空の場合 配列が空か否か
     */
    protected boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    /**
     * 
     * @param list
     * @param comp
     * @return listがcompを含むか否か
     */
    private boolean isContain(Vector list, Object comp) {
        // Vector.contains compares with equals, which LineComponent does not override, so this
        // matches the same entry shared by a spanning add.
        if (list == null || comp == null) {
            return false;
        }
        return list.contains(comp);
    }

    private int getBottom(Vector lineCompoents,
                          Vector currentLineComp,
                          Vector nextLineComp,
                          int prevLine) {
        // Returns how far this row reaches below the line at prevLine, never less than 0. Entries
        // that continue into the next row are left to that row. Entries spanning from the previous
        // visible row use their actual bottom edge minus prevLine. Others use the preferred height
        // for UNDER, half of it for CENTER and nothing for OVER.
        if (lineCompoents == null) {
            return 0;
        }
        int offset = 0;
        Enumeration ite = lineCompoents.elements();
        while (ite.hasMoreElements()) {
            LineComponent lineComp = (LineComponent) ite.nextElement();
            if (isContain(nextLineComp, lineComp) == true) { // 既に下の行のコンポーネントとして処理されたコンポーネントです。
                continue;
            }
            Component component = lineComp.getComponent();
            if (component == null) {
                continue;
            }
            if (m_isLayoutUnvisibleComponent == false && component.isVisible() == false) {
                continue;
            }
            if (isContain(currentLineComp, lineComp) == true) { // 現在の行のコンポーネントと同じ段に配置されたコンポーネントです。
                offset = Math.max(offset, getBottom(component) - prevLine);
            } else {
                switch (lineComp.getAlignment()) {
                case UNDER:
                    offset = Math.max(offset, getPreferredSize(component).height);
                    break;

                case CENTER:
                    offset = Math.max(offset, getPreferredSize(component).height / 2);
                    break;

                case OVER:
                    break;
                }
            }
        }
        return offset;
    }

    private int getRight(Vector lineCompoents,
                         Vector currentLineComp,
                         Vector nextLineComp,
                         int prevLine) {
        // Column counterpart of getBottom: the full width right of the line for RIGHT, half for
        // CENTER, none for LEFT, and the actual right edge minus prevLine for entries spanning
        // from the previous column.
        if (lineCompoents == null) {
            return 0;
        }
        int offset = 0;
        Enumeration ite = lineCompoents.elements();
        while (ite.hasMoreElements()) {
            LineComponent lineComp = (LineComponent) ite.nextElement();
            if (isContain(nextLineComp, lineComp) == true) { // 既に下の行のコンポーネントとして処理されたコンポーネントです。
                continue;
            }
            Component component = lineComp.getComponent();
            if (component == null) {
                continue;
            }
            if (m_isLayoutUnvisibleComponent == false && component.isVisible() == false) {
                continue;
            }
            if (isContain(currentLineComp, lineComp) == true) { // 現在の行のコンポーネントと同じ列に配置されたコンポーネントです。
                offset = Math.max(offset, getRight(component) - prevLine);
            } else {
                switch (lineComp.getAlignment()) {
                case RIGHT:
                    offset = Math.max(offset, getPreferredSize(component).width);
                    break;

                case CENTER:
                    offset = Math.max(offset, getPreferredSize(component).width / 2);
                    break;

                case LEFT:
                    break;
                }
            }
        }
        return offset;
    }

    private int getLeft(Vector lineCompoents, Vector currentLineComp) {
        // Returns the extent left of a column's line as a value of 0 or less: minus the full width
        // for LEFT, minus half for CENTER, 0 for RIGHT. Entries shared with currentLineComp are
        // skipped because that column already placed them.
        if (lineCompoents == null) {
            return 0;
        }
        int offset = 0;
        Enumeration ite = lineCompoents.elements();
        while (ite.hasMoreElements()) {
            LineComponent lineComp = (LineComponent) ite.nextElement();
            if (isContain(currentLineComp, lineComp) == true) { // 現在の行のコンポーネントと同じ列に配置されたコンポーネントです。
                continue;
            }
            Component component = lineComp.getComponent();
            if (component == null) {
                continue;
            }
            if (m_isLayoutUnvisibleComponent == false && component.isVisible() == false) {
                continue;
            }
            switch (lineComp.getAlignment()) {
            case RIGHT:
                break;

            case CENTER:
                offset = Math.min(offset, -getPreferredSize(component).width / 2);
                break;

            case LEFT:
                offset = Math.min(offset, -getPreferredSize(component).width);
                break;
            }
        }
        return offset;
    }

    private int getTop(Vector lineCompoents, Vector currentLineComp) {
        // Returns the extent above a row's line as a value of 0 or less: -height for OVER, -height
        // / 2 for CENTER, 0 for UNDER. Entries shared with currentLineComp are ignored; a null row
        // gives 0. Division truncates, so an odd height of 21 gives -10.
        if (lineCompoents == null) {
            return 0;
        }
        int offset = 0;
        Enumeration ite = lineCompoents.elements();
        while (ite.hasMoreElements()) {
            LineComponent lineComp = (LineComponent) ite.nextElement();
            if (isContain(currentLineComp, lineComp) == true) { // 現在の行のコンポーネントと同じ行に配置されたコンポーネントです。
                continue;
            }
            Component component = lineComp.getComponent();
            if (component == null) {
                continue;
            }
            if (m_isLayoutUnvisibleComponent == false && component.isVisible() == false) {
                continue;
            }
            switch (lineComp.getAlignment()) {
            case UNDER:
                break;

            case CENTER:
                offset = Math.min(offset, -getPreferredSize(component).height / 2);
                break;

            case OVER:
                offset = Math.min(offset, -getPreferredSize(component).height);
                break;
            }
        }
        return offset;
    }

    /**
     * 
     * @param component
     * @return コンポーネントの同一容器中の右端点の座標
     */
    protected static int getRight(Component component) {
        // Uses the current location and size, so the value reflects the last layout or whatever
        // was set before it.
        return component.getLocation().x + component.getSize().width;
    }

    /**
     * 
     * @param component
     * @return コンポーネントの同一容器中の下端点の座標
     */
    protected static int getBottom(Component component) {
        return component.getLocation().y + component.getSize().height;
    }

    /**
     * Pairs a component with the alignment captured at add time; one instance is shared by every
     * row a spanning add covers, which isContain relies on.
     */
    class LineComponent {
        private Component m_Component;

        private int m_Alignment;

        public LineComponent(Component component, int alignment) {
            m_Component = component;
            m_Alignment = alignment;
        }

        /**
         * @return Returns m_Component を戻します。
         */
        public Component getComponent() {
            return this.m_Component;
        }

        /**
         * @return Returns m_Alignment を戻します。
         */
        public int getAlignment() {
            return this.m_Alignment;
        }
    }

    /**
     * テスト実装
     * 
     * @param args
     */
    public static void main(String[] args) {
        // Demo: each row pairs a label with a field, and the first pair is hidden; the column
        // layout puts labels in column 0 and fields in column 1, 100 pixels apart.
        JFrame frame = new JFrame();

        final JLabel haveSexLabel = new JLabel("ラベル 1");
        final JLabel noSexLabel = new JLabel("ラベル 2");
        final JLabel mediumLabel = new JLabel("ラベル 3");
        final JTextField haveSex = new JTextField("テキスト 1");
        final JTextField noSex = new JTextField("テキスト 2");
        final JTextField medium = new JTextField("テキスト 3");

        // コンポーネントの表示非表示
        haveSexLabel.setVisible(false);
        haveSex.setVisible(false);

        // LineLayout に部品を登録
        LineLayout2 frameLayout = new LineLayout2();
        // Called before the column layout is attached, so only this layout's flags change. Its
        // size flag becomes false, so the hidden row adds no height; the column layout's size flag
        // stays true, so that row still counts toward the width.
        frameLayout.setLayoutUnvisibleComponent(false);
        frameLayout.add(0, haveSexLabel);
        frameLayout.add(0, haveSex);
        frameLayout.add(1, noSexLabel);
        frameLayout.add(1, noSex);
        frameLayout.add(2, mediumLabel);
        frameLayout.add(2, medium);

        // LineLayout に行向き LineLayout を登録
        LineLayout2 verticalAttentionLayout = new LineLayout2();
        // Row 0 of the column layout is the label column and row 1 the field column; the same
        // components are registered in both layouts, one layout per axis.
        verticalAttentionLayout.add(0, haveSexLabel);
        verticalAttentionLayout.add(0, noSexLabel);
        verticalAttentionLayout.add(0, mediumLabel);
        verticalAttentionLayout.add(1, haveSex);
        verticalAttentionLayout.add(1, noSex);
        verticalAttentionLayout.add(1, medium);

        // Forwarded to the column layout when it is attached below; all entries are UNDER/RIGHT,
        // so the first visible row starts at y = 20 and the first column at x = 20.
        frameLayout.setInsets(new Insets(20, 20, 20, 20));

        // 周辺ラベルの設定
        frameLayout.setAlignment(LineLayout2.CENTER);

        // Adds 10 pixels between measured row extents.
        frameLayout.setNextLineLeading(10);

        // 行向き LineLayout の設定と登録
        verticalAttentionLayout.setSameSpace(true);
        // With fixed spacing in the column layout, labels sit at x = 20 and fields at x = 20 + 100
        // = 120.
        verticalAttentionLayout.setLineSpace(100);
        frameLayout.setVerticalLineLayout2(verticalAttentionLayout);

        // コンポーネントを追加します。
        Component[] components = frameLayout.getComponents();
        // The layout never adds components to the container itself, so each registered component
        // is added here before the layout is installed.
        for (int i = 0; i < components.length; i++) {
            frame.getContentPane().add(components[i]);
        }

        // レイアウトマネージャを設定します。
        frame.getContentPane().setLayout(frameLayout);

        // pack asks the content pane for its preferred size, which calls preferredLayoutSize and
        // so runs the layout.
        frame.pack();
        frame.setVisible(true);
    }
}
