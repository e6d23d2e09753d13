/*
 * Records whether the user has changed any input in a Swing component tree by attaching this one
 * object as action, document, change or table-model listener to each supported component found by
 * a recursive walk from the target. Every callback sets the same boolean flag to true, and only
 * setChange(false) clears it, so a value set after installation also counts as a change.
 * Exclusions come from two sources: a per-call list of component instances and a class list built
 * through addExclusionClass. That list has to be filled before installListeners runs, since it is
 * read only during the walk.
 */
package jp.co.pelvalix.equios.ui.common.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.text.JTextComponent;

import jp.co.pelvalix.equios.ui.common.bean.ChangeEventDispatcher;
import jp.co.pelvalix.equios.ui.common.bean.checkbox.ClosingCheckBox;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelpTextArea;

/**
 * ダイアログ入力項目の値変更チェック
 * 各リスナーを取り付けることでユーザーの入力項目が変更されたかを判別できる
 */
public class DialogItemUpdateChecker
    implements  ActionListener, DocumentListener, ChangeListener, TableModelListener {

    /** 値の変更有無 */
    private boolean mChange = false;
    /** リスナーを取り付けないクラスのリスト */
    private List<Class<? extends Container>> mExclusionClassList =
        new ArrayList<Class<? extends Container>>();

    /**
     * リスナー取り付け対象コンポーネントにリスナーを取り付けます。
     *
     * @param target リスナーをインストールする画面
     * @param exceptions リスナーを追加しないコンポーネント
     */
    public void installListeners(Component target, List<Component> exceptions) {
        // Returning here also skips the walk into this component's children, so excluding a panel
        // excludes everything inside it.
        if (exceptions != null && exceptions.contains(target)) {
            return;
        }

        if (target != null) {
            for (Class<?> clazz : mExclusionClassList) {
                // Classes are matched by exact name, so a subclass of an excluded class still gets
                // listeners; a match also skips the children.
                if (clazz.getName().equals(target.getClass().getName())) {
                    return;
                }
            }
        }

        // Branch order matters: a component that is a ChangeEventDispatcher gets only the change
        // listener, even if it is also a button or text component.
        if (target instanceof ChangeEventDispatcher) {
            ((ChangeEventDispatcher) target).addChangeListener(this);

        } else if (target instanceof AbstractButton) {
            // Returning rather than falling through means these buttons' children are not visited
            // either.
            if (target instanceof BasicArrowButton
                || target instanceof ClosingCheckBox) {
                return;
            }
            ((AbstractButton) target).addActionListener(this);

        } else if (target instanceof JComboBox) {
            ((JComboBox) target).addActionListener(this);

        } else if (target instanceof JTextComponent) {
            // This text area gets no document listener and its children are not visited.
            if (target instanceof LineHelpTextArea) {
                return;
            }
            ((JTextComponent) target).getDocument().addDocumentListener(this);

        } else if (target instanceof JSlider) {
            ((JSlider) target).addChangeListener(this);

        } else if (target instanceof JSpinner) {
            ((JSpinner) target).addChangeListener(this);

        } else if (target instanceof JTable) {
            ((JTable) target).getModel().addTableModelListener(this);
        }

        // Components handled above are also walked, so a spinner's editor text field gets a
        // document listener too and one edit can fire several callbacks; all of them set the same
        // flag.
        if (target instanceof Container) {
            Container cont = (Container) target;
            /* TODO 対象にしないクラスを追加 */
            if (cont instanceof BasicSplitPaneDivider) {
                // The divider's child components are left without listeners.
                return;
            }

            //子コンポーネントを処理
            if (0 < cont.getComponentCount()) {
                Component[] comps = cont.getComponents();
                for (Component comp : comps) {
                    // The same exception list is passed down, so an excluded component is skipped
                    // at any depth.
                    installListeners(comp, exceptions);
                }
            }
        }
    }

    /**
     * リスナー取り付け対象コンポーネントにリスナーを取り付けます。
     *
     * @param target リスナーをインストールする画面
     */
    public void installListeners(Component target) {
        // With no exception list, only the class exclusions apply.
        installListeners(target, null);
    }

    /**
     * リスナーを取り付けないコンポーネントを指定します。
     *
     * @param cla リスナーを追加しないクラス
     */
    public void addExclusionClass(Class<? extends Container> cla) {
        // Takes effect only for installListeners calls made after this one.
        mExclusionClassList.add(cla);
    }

    /**
     * All six callbacks ignore the event and only raise the flag; none of them clears it.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        setChange(true);
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        setChange(true);
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        setChange(true);
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        setChange(true);
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        setChange(true);
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        setChange(true);
    }

    /**
     * 登録されたリスナーが通知されており、値変更が行われた場合にtrueを返します。
     * @return trueの場合は値が変更された
     */
    public boolean isCanged() {
        // Stays true from the first notification until setChange(false) is called.
        return mChange;
    }

    /**
     * @param change セットする change
     */
    public void setChange(boolean change) {
        mChange = change;
    }
}
