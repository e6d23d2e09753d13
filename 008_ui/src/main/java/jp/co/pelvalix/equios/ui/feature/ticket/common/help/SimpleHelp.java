/*
 * Attaches help text to components and relays their mouse enter and exit events to every
 * registered SimpleHelpListener. Calling add puts one HelpMouseListener on a component, removing
 * any earlier one first so the text can be replaced. That listener keeps its component and text,
 * and on each event it walks the shared listener vector in registration order. The vector is read
 * when the event fires, so add and addSimpleHelpListener may be called in either order. On macOS,
 * a JComboBox also gets the same listener on its direct child components.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.common.help;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComboBox;

import jp.co.pelvalix.equios.ui.common.util.GuiUtilities;

/*
 * コンポーネントで発生するヘルプテキスト表示・入力要求イベント(MouseEntered,MouseExited)を受けるリスナ
 *
 */
public class SimpleHelp {
    private Vector<SimpleHelpListener> m_SimpleHelpListerList = new Vector<SimpleHelpListener>();

    // Help用の文字列を設定する
    // Mouse_Enterd, Exit イベント
    public void add(Component component, String helpText) {

        // A null component or null text is ignored, and any help already on the component stays as
        // it was.
        if ((component == null) || (helpText == null)) {
            return;
        }
        // Removing first means a second add with new text leaves one HelpMouseListener on the
        // component, not two that would each fire an enter event.
        unInstallHelpMouseListener(component);
        installHelpMouseListener(component, new HelpMouseListener(component, helpText));

        return;
    }

    // Help フレーム
    public void addSimpleHelpListener(SimpleHelpListener simpleHelpLister) {
        if (simpleHelpLister == null) {
            return;
        }
        // Duplicates are skipped, so each listener is notified once per event.
        if (m_SimpleHelpListerList.contains(simpleHelpLister) == false) {
            m_SimpleHelpListerList.addElement(simpleHelpLister);
        }
        return;
    }

    public void remove(Component component) {
        // 未実装　UnInstall すべきか？
        return;
    }

    public void removeSimpleHelpListener(SimpleHelpListener simpleHelpLister) {
        if (simpleHelpLister == null) {
            return;
        }
        if (m_SimpleHelpListerList.contains(simpleHelpLister) == true) {
            m_SimpleHelpListerList.remove(simpleHelpLister);
        }
        return;
    }

    // MouseListenerをコンポーネントに登録
    // JComboBoxに対しては、Editor、ArrowButtonにインストールされてるコンポーネントに対しても登録すること
    // 特にMac OS XのJComboBoxは、ArrowButtonイベントまでEditorがとってしまうらしい。このため、追加で登録
    // HelpMouseListener は、Component間での共有可能
    private void installHelpMouseListener(Component component, HelpMouseListener helpMouseListener) {
        Component[] components = null;

        // The component itself always gets the listener; the extra child registration below
        // applies only to a JComboBox on macOS.
        component.addMouseListener(helpMouseListener);
        // JComboBoxの場合は、コンポーネントそのものにはアドオンリスナが機能しない場合がある。
        // ここでは、JComboBoxのEditor()が、そのリスナを取得してしまうと考える。
        if ((component instanceof JComboBox) == false) {
            return;
        }
        if (GuiUtilities.isMacOS() == false) {
            return;
        }
        // Only direct children are covered here, while removal walks the whole subtree. Because
        // the same instance is shared, entering any child still reports the combo box as the
        // target.
        components = ((JComboBox)component).getComponents();
        for (int i = 0; i < components.length; i++) {
            components[i].addMouseListener(helpMouseListener);
        }
        return;
    }

    // MouseListenerをコンポーネントから削除
    // JComboBoxに対しては、Editor、ArrowButtonにインストールされているコンポーネントに対しても削除すること
    // 特にMac OS XのJComboBoxは、ArrowButtonイベントまでEditorがとってしまうらしい。このため、追加で削除
    private void unInstallHelpMouseListener(Component component) {
        MouseListener[] mouseListeners = null;

        // Removal checks by type, so it also drops HelpMouseListeners that another SimpleHelp
        // instance installed on the same component.
        mouseListeners = component.getMouseListeners();

        if (mouseListeners != null) {
            for (int i = 0; i < mouseListeners.length; i++) {
                if (mouseListeners[i] instanceof HelpMouseListener) {
                    component.removeMouseListener(mouseListeners[i]);
                }
            }
        }
        // Mac OS X
        // JComboBoxの場合は、コンポーネントそのものにはアドオンリスナが機能しない場合がある。
        // ここでは、JComboBoxのEditor()が、そのリスナを取得してしまうと考える。
        if ((component instanceof JComboBox) == true) {
            // For combo boxes the child subtree is cleared on every platform, not only on macOS.
            unInstallAllHelpMouseListener(component);
        }
        return;
    }

    // Mac OS X
    // JComboBoxのRenderer, EditorなどのTreeをスキャンしてHelpMouseLister を１つも
    // 登録できない場合に対応できるように、Component以下のリスナを全部外す。
    private void unInstallAllHelpMouseListener(Component component) {
        Component[] components = null;

        // Recursion stops at non-containers. Each child is cleaned and then descended into, so
        // help listeners are removed at any depth.
        if ((component instanceof Container) == false) {
            return;
        }
        components = ((Container)component).getComponents();
        for (int i = 0; i < components.length; i++) {
            MouseListener[] mouseListeners = components[i].getMouseListeners();
            for (int j = 0; j < mouseListeners.length; j++) {
                if (mouseListeners[j] instanceof HelpMouseListener) {
                    components[i].removeMouseListener(mouseListeners[j]);
                }
            }
            unInstallAllHelpMouseListener(components[i]);
        }
        return;
    }

    // コンポーネントのMouseEnterd, MouseExited の両イベントを受け取る

    // 指定コンポーネントに HelpText を設定する
    private class HelpMouseListener extends MouseAdapter {
        private Component m_TargetPanel = null;
        private String m_HelpText = null;

        // コンストラクタ
        public HelpMouseListener(Component targetPanel, String helpText) {
            m_TargetPanel = targetPanel;
            m_HelpText = helpText;
            return;
        }

        public void mouseEntered(MouseEvent e) {
            Component targetPanel = null;
            String helpText = null;
            SimpleHelpListener simpleHelpLister = null;
            Enumeration eles = null;

            targetPanel = getTargetPanel();
            helpText = getHelpText();
            // Every registered listener gets the same target and text, in the order the listeners
            // were added.
            eles = m_SimpleHelpListerList.elements();

            while (eles.hasMoreElements() == true) {
                simpleHelpLister = (SimpleHelpListener)eles.nextElement();
                simpleHelpLister.mouseEntered(targetPanel, helpText);
            }
            return;
        }

        public void mouseExited(MouseEvent e) {
            Component targetPanel = null;
            SimpleHelpListener simpleHelpLister = null;
            Enumeration eles = null;

            // Exit passes only the component, without the help text.
            targetPanel = getTargetPanel();
            eles = m_SimpleHelpListerList.elements();
            while (eles.hasMoreElements() == true) {
                simpleHelpLister = (SimpleHelpListener)eles.nextElement();
                simpleHelpLister.mouseExited(targetPanel);
            }
            return;
        }

        private Component getTargetPanel() {
            return m_TargetPanel;
        }

        private String getHelpText() {
            return m_HelpText;
        }
    }
}
