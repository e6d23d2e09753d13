/*
 * Keeps one block's components in insertion order, each as a LayoutData, and computes and applies
 * their horizontal placement. PluginRowLayout asks each block for its column widths through
 * getWidthList and merges them into one maximum width per column index across all blocks. It then
 * passes that merged list back to getPreferredLayoutSize and setLayout, so the same column lines
 * up in every block. An exception-flagged component does not count toward column width and is
 * placed right after the previous component. When isLayout is false, setLayout packs components
 * left to right instead.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.common.layout;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;

/*
 * 各ブロック(Aブロック,Bブロック…）内のコンポーネントの制御クラス
 * ブロック内の各カラムの幅が同じになるようレイアウトする。
 */
public class PluginColumnLayout {
    private Vector<LayoutData> m_Data = null;
    private boolean m_IsLayout = true;

    public PluginColumnLayout() {
        m_Data = new Vector<LayoutData>();
    }

    /**
     * Null components are skipped, so the array can be shorter than size().
     */
    public Component[] getComponents() {
        Vector v = new Vector();
        Component[] components = null;
        Component component = null;

        for (int i = 0; i < m_Data.size(); i++) {
            component = m_Data.elementAt(i).getComponent();
            if (component != null) {
                v.addElement(component);
            }
        }
        components = new Component[v.size()];
        v.copyInto(components);

        return components;
    }

    /**
     * Only the first matching entry is flagged. If the component was never added, nothing changes.
     */
    public void setExceptionComponent(Component exceptionComponent) {
        Enumeration eles = null;
        LayoutData exceptionData = null;

        if (exceptionComponent == null) {
            return;
        }

        eles = m_Data.elements();
        exceptionData = null;
        while (eles.hasMoreElements() == true) {
            exceptionData = (LayoutData)eles.nextElement();
            if (exceptionData.getComponent() != null) {
                if (exceptionComponent.equals(exceptionData.getComponent()) == true) {
                    exceptionData.setExcepption(true);
                    break;
                }
            }
        }
        return;
    }

    public void setIsLayout(boolean isLayout) {
        m_IsLayout = isLayout;
        return;
    }

    public boolean isLayout() {
        return m_IsLayout;
    }

    // 「componentの」幅が「領域」の幅より小さければ余白を！大きければデフォルトで表示。
    public void add(Component component) {
        m_Data.addElement(new LayoutData(component));
        return;
    }

    public void add(Component component, Insets insets) {
        m_Data.addElement(new LayoutData(component, insets));
        return;
    }

    // 各コンポーネントの最大領域の幅を返す
    public int[] getWidthList(int size, boolean isColumnCountIgnored) {
        int[] widthList = null;
        int dataSize = 0;

        dataSize = m_Data.size();
        widthList = new int[size];

        if (isColumnCountIgnored == true) {
            // 例外指定されたコンポーネントの幅を除外する
            for (int i = 0; i < widthList.length; i++) {
                if (dataSize <= i) {
                    widthList[i] = 0;
                    continue;
                }
                if (m_Data.elementAt(i).isException() == true) {
                    // 　例外指定されたコンポーネントは、ここでの幅(横幅グリッド列)に数えない
                    widthList[i] = 0;
                } else {
                    widthList[i] = m_Data.elementAt(i).getMaxSize().width;
                }
            }
        } else {
            for (int i = 0; i < widthList.length; i++) {
                if (dataSize <= i) {
                    widthList[i] = 0;
                    continue;
                }
                widthList[i] = m_Data.elementAt(i).getMaxSize().width;
            }
        }

        return widthList;
    }

    // コンポーネント数を返す
    public int size() {
        return m_Data.size();
    }

    // 最大の高さを返す
    public int getMaxHeight() {
        int maxHeight = 0;
        int maxHeightConv = 0;
        Enumeration eles = null;

        eles = m_Data.elements();
        while (eles.hasMoreElements() == true) {
            // 自身の高さを取得して、比較
            maxHeightConv = ((LayoutData)eles.nextElement()).getMaxSize().height;
            if (maxHeightConv > maxHeight) {
                maxHeight = maxHeightConv;
            }
        }
        return maxHeight;
    }

    // isLayout() が true の場合は列幅(widthList)に揃えて配置し、
    // false の場合は各コンポーネントを左から詰めて配置する。
    public void setLayout(Point startPoint, Insets insets, int[] widthList) {
        int startX = 0;
        int startY = 0;
        int stepX = 0;
        LayoutData conv = null;
        int olpftTopX = 0;
        int olaftBottomX = 0;
        Component prevComponent = null;

        // 開始位置は初期状態のy座標にインセットのサイズを加えたもの
        startX = startPoint.x;
        // Only the top inset moves y; the caller adds top and bottom when it steps down to the
        // next block.
        startY = startPoint.y + insets.top;

        stepX = insets.left;
        olpftTopX = insets.right;
        Enumeration eles = null;

        prevComponent = null;

        eles = m_Data.elements();

        if (isLayout() == true) {
            int count = 0;

            while (eles.hasMoreElements() == true) {
                conv = (LayoutData)eles.nextElement();
                // default座標(startX, startY)と列の幅(widthList)の差分を加えて、コンポーネントを移動させる
                int posX = startX + stepX;
                if (conv.getComponent() != null) {
                    Insets componentInset = null;

                    componentInset = conv.getInset();

                    if (conv.isException() == true) {
                        int prevWidth = 0;

                        if (prevComponent != null) {
                            // 先頭に来ることはないはず。必ず例外コンポーネントは先行コンポーネントをもつ。
                            prevWidth = olpftTopX + olaftBottomX + prevComponent.getSize().width;
                            // Placed after the previous component's actual width plus the block
                            // right inset and that component's own right inset. For example, with
                            // the previous component at x=10, width 50, block right 4, previous
                            // right inset 2 and own left inset 1, x becomes 67.
                            conv.setLocation((prevComponent.getLocation().x + prevWidth + componentInset.left), (startY + componentInset.top));
                        } else {
                            conv.setLocation(posX + componentInset.left, (startY + componentInset.top));
                        }
                    } else {
                        conv.setLocation(posX + componentInset.left, (startY + componentInset.top));
                    }
                    prevComponent = conv.getComponent();
                    olaftBottomX = componentInset.right;
                }

                // The cursor advances by the merged column width even for a null or exception
                // entry, so later components keep their column index. For example, startX 0 with
                // left 5, right 5 and width 100 starts the next column at 110.
                startX = (posX + olpftTopX + widthList[count]);
                count++;
            }
        } else {
            while (eles.hasMoreElements() == true) {
                conv = (LayoutData)eles.nextElement();
                int posX = startX + stepX;
                if (conv.getComponent() != null) {
                    Insets componentInset = null;

                    componentInset = conv.getInset();
                    // Packed mode ignores widthList and the component's left inset. It advances by
                    // the component's outer width plus the block right inset, and the next step
                    // adds the block left inset.
                    conv.setLocation(posX, (startY + componentInset.top));
                    posX += conv.getMaxSize().width;
                }
                startX = (posX + olpftTopX);
            }

        }
        return;
    }

    // コンポーネントの大きさを返す
    public Dimension getPreferredLayoutSize(int startX, Insets insets, int[] widthList) {
        int tempX = 0;
        int stepX = 0;
        int olpftTopX = 0;
        int refertX = startX;
        int maxHeight = 0;
        LayoutData[] datas = null;

        stepX = insets.left;
        olpftTopX = insets.right;
        tempX = 0;
        maxHeight = 0;

        datas = new LayoutData[m_Data.size()];
        m_Data.copyInto(datas);

        for (int i = 0; i < datas.length; i++) {
            if (datas[i].getComponent() != null) {
                tempX = refertX + stepX;

                // For an exception component, the width added is its own outer width minus the
                // previous column's merged width, not its own column's merged width.
                if (datas[i].isException() == true) {
                    int componetConv = tempX + datas[i].getMaxSize().width;
                    int before = 0;

                    if (i != 0) {
                        before = widthList[i - 1];
                        componetConv = componetConv - before;
                    }
                    tempX = componetConv;

                } else {
                    tempX = tempX + widthList[i];
                }
                if (maxHeight < datas[i].getMaxSize().height) {
                    maxHeight = datas[i].getMaxSize().height;
                }
                refertX = tempX + olpftTopX;
            }
        }
        return new Dimension(refertX, (maxHeight + (insets.top + insets.bottom)));
    }
}
