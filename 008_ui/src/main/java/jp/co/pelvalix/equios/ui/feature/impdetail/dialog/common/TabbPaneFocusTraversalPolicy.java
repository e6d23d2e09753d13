/*
 * Moves keyboard focus only among the components registered for the currently selected tab of a
 * JTabbedPane. Each addTabbedComponents call appends one list, and list i serves tab i by
 * position, so lists must be added in tab order. Next, previous and initial lookups throw
 * IllegalStateException unless the pane is set, by constructor or setTabbedPane, and the list
 * count equals the tab count. Next and previous wrap within the list and pass over disabled
 * components and non-editable text components. Default, first and last components are null.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.dialog.common;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTabbedPane;
import javax.swing.text.JTextComponent;

/*==============================================================*
 * プロパティパネル（部材リスト）に関するフォーカストラバーサルポリシ
 * 選択中のタブに登録されたコンポーネント間でTAB移動させる
 *==============================================================*/
public class TabbPaneFocusTraversalPolicy extends FocusTraversalPolicy
{
    /**
     * The selected index of this pane picks which registered list is used.
     */
    private JTabbedPane tabbedPane;
    /**
     * Raw list of Lists, one per tab by index; each inner list holds Components in traversal
     * order.
     */
    private List tabbedPanes;
    public void addTabbedComponents(List tabbedComponents)
    {
        tabbedPanes.add(tabbedComponents);
    }
    public TabbPaneFocusTraversalPolicy()
    {
        super();
        tabbedPanes = new ArrayList();
    }
        public TabbPaneFocusTraversalPolicy(JTabbedPane tabbedPane)
        {
            super();
            this.tabbedPane = tabbedPane;
            tabbedPanes = new ArrayList();
        }
        public void setTabbedPane(JTabbedPane tabbedPane)
    {
        this.tabbedPane = tabbedPane;
    }

    public Component getComponentAfter(Container root, Component component)
    {
        if (tabbedPane != null && tabbedPane.getTabCount() == tabbedPanes.size())
        {
            // コンポーネントのインデックスを取得する
            int tab = tabbedPane.getSelectedIndex();
            List priavateRoot = (List) tabbedPanes.get(tab);
            if (priavateRoot.isEmpty())
            {
                return null;
            }
            // indexOf gives -1 for a component not in this tab's list, which sends the search to
            // the first entry.
            int idx = priavateRoot.indexOf(component);
            // 指定されたコンポーネントの次を取得
            Component next = null;
            // Cycles only within the selected tab's list; an unknown component or the last entry
            // wraps to the first, and skipped entries are passed over; null if every entry is skipped.
            if (idx >= 0 && idx + 1 != priavateRoot.size())
            {
                // 指定されたコンポーネントの次を返す
                next = (Component)priavateRoot.get(idx + 1);
            }
            else
            {
                // 戻す場合は先頭を返す
                next = (Component)priavateRoot.get(0);
            }
            // 無効か、編集不可の場合
            for (int n = 1; isSkipped(next); n++)
            {
                // n counts the entries tried. Example with [a, b, c] where b is disabled: from a,
                // b is skipped, so n=1 < 3 and the search moves to index (1+1)%3, giving c.
                if (n >= priavateRoot.size())
                {
                    return null;
                }
                // スキップする
                next = (Component) priavateRoot.get((priavateRoot.indexOf(next) + 1) % priavateRoot.size());
            }

            return next;

        }
        else
        {
            throw new IllegalStateException();
        }
    }

    /*
     * (非 Javadoc)
     *
     * @see
     * java.awt.FocusTraversalPolicy#getComponentBefore(java.awt.Container,
     * java.awt.Component)
     */
    public Component getComponentBefore(Container root, Component component)
    {
        if (tabbedPane != null && tabbedPane.getTabCount() == tabbedPanes.size())
        {
            int tab = tabbedPane.getSelectedIndex();
            List priavateRoot = (List) tabbedPanes.get(tab);

            if (priavateRoot.isEmpty())
            {
                return null;
            }

            int idx = priavateRoot.indexOf(component);

            // 指定されたコンポーネントの前を取得する
            Component previous = null;
            // Backwards within the selected tab: the first entry or an unknown component wraps to
            // the last, and skipped entries are passed over; null if every entry is skipped.
            if (idx >= 0 && idx != 0)
            {
                // 指定されたコンポーネントの前を返す
                previous = (Component)priavateRoot.get(idx - 1);
            }
            else
            {
                // 巻き戻す場合最終を取得し返す
                previous = (Component)priavateRoot.get(priavateRoot.size() - 1);
            }
            // 無効か、編集不可の場合
            for (int n = 1; isSkipped(previous); n++)
            {
                if (n >= priavateRoot.size())
                {
                    return null;
                }
                // Adding the size before the modulo keeps the index non-negative when stepping
                // back from entry 0: with size 3, (0-1+3)%3 = 2.
                previous = (Component) priavateRoot.get((priavateRoot.indexOf(previous) - 1 + priavateRoot.size()) % priavateRoot.size());
            }
            return previous;

        }
        else
        {
            throw new IllegalStateException();
        }
    }

    /**
     * フォーカス移動でスキップするコンポーネントかを判定する
     * @param component 判断コンポーネント
     * @return true:無効または編集不可のテキストコンポーネント
     */
    protected boolean isSkipped(Component component)
    {
        // Components that are not text components count as editable, so only isEnabled decides for
        // them.
        boolean editable = true;
        if (component instanceof JTextComponent)
        {
            editable = ((JTextComponent) component).isEditable();
        }
        // スキップする
        return (!component.isEnabled() || !editable);
    }

    /*
     * (非 Javadoc)
     *
     * @see java.awt.FocusTraversalPolicy#getDefaultComponent(java.awt.Container)
     */
    public Component getDefaultComponent(Container root)
    {
        // Always null, as are getFirstComponent and getLastComponent; only the next, previous and
        // initial lookups pick components.
        return null;
    }

    /*
     * (非 Javadoc)
     *
     * @see java.awt.FocusTraversalPolicy#getFirstComponent(java.awt.Container)
     */
    public Component getFirstComponent(Container root)
    {

        return null;
    }

    /*
     * (非 Javadoc)
     *
     * @see java.awt.FocusTraversalPolicy#getInitialComponent(java.awt.Window)
     */
    public Component getInitialComponent(Window window)
    {
        // The initial component is the first entry of the selected tab's list that is not skipped,
        // under the same pane and count requirement.
        if (tabbedPane != null && tabbedPane.getTabCount() == tabbedPanes.size())
        {
            int tab = tabbedPane.getSelectedIndex();
            List priavateRoot = (List) tabbedPanes.get(tab);

            if (priavateRoot.isEmpty())
            {
                return null;
            }
            for (int i = 0; i < priavateRoot.size(); i++)
            {
                Component c = (Component) priavateRoot.get(i);
                // The tabbed pane itself, if registered in a list, is never returned as the
                // initial component.
                if (c != tabbedPane)
                {
                    if (isSkipped(c))
                    {
                        continue;
                    }
                    return c;
                }
            }
            return null;
        }
        else
        {
            throw new IllegalStateException();
        }
    }

    /*
     * (非 Javadoc)
     *
     * @see java.awt.FocusTraversalPolicy#getLastComponent(java.awt.Container)
     */
    public Component getLastComponent(Container root)
    {
        return null;
    }
}
