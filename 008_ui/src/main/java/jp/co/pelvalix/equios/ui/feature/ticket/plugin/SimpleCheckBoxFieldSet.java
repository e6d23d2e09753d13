/*
 * Field set whose title is a checkbox that controls the components added to it. Each component
 * added through the inherited addComponent is handed to the checkbox through the
 * notifyAddedComponent hook. Turning editing on while the box is unchecked keeps the inner
 * components disabled, and SimpleBasicPanel.getErrors skips this set while it is unchecked.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin;

import java.awt.Component;
import java.awt.event.ItemListener;

import javax.swing.JComponent;

import jp.co.pelvalix.equios.ui.common.bean.setting.coalition.JCheckBoxCoalition;

/**
 * タイトルにチェックボックスを持つフィールドセットです．<br/>
 * 追加されたコンポーネントはタイトルのチェックボックスに連結されます．
 * 
 * @see SimpleFieldSet
 */
public abstract class SimpleCheckBoxFieldSet extends SimpleFieldSet {
    /**
     * 構成するチェックボックスです．
     */
    protected JCheckBoxCoalition mCheckBoxCoalition;

    /**
     * <t>SimpleFieldSet</t>オブジェクトを構築します．
     * @param title 表題です．
     */
    public SimpleCheckBoxFieldSet(String title) {
        // The checkbox starts unselected with this constructor.
        this(new JCheckBoxCoalition(title), false);
    }

    /**
     * <t>SimpleFieldSet</t>オブジェクトを構築します．
     * @param title 表題です．
     * @param boo 初期選択値です.
     */
    public SimpleCheckBoxFieldSet(String title, boolean boo) {
        this(new JCheckBoxCoalition(title), boo);
    }

    /**
     * <t>checkBox</t>のコンストラクタです．
     * @param checkBox タイトルです．
     * @param boo 初期選択値です.
     */
    protected SimpleCheckBoxFieldSet(JCheckBoxCoalition checkBox, boolean boo) {
        super(checkBox);
        mCheckBoxCoalition = checkBox;
        // The initial selection is applied after the superclass has taken the checkbox as its
        // title.
        mCheckBoxCoalition.setSelected(boo);
    }

    @Override
    protected void notifyAddedComponent(JComponent comp) {
        // Called by SimpleBasicPanel.addComponent after each add; components placed through a
        // SimpleDevolvePanel reach the hook of the panel they are finally added to.
        mCheckBoxCoalition.addCoalition(comp);
    }

    /**
     * 選択状態を変更します．
     * @param boo 選択状態true:選択; false:非選択
     */
    public void setSelected(boolean boo) {
        mCheckBoxCoalition.setSelected(boo);
    }

    /**
     * 選択状態を返します．
     * @return <t>boolean</t>
     *          true:選択状態; false:非選択状態
     */
    public boolean isSelected() {
        return mCheckBoxCoalition.isSelected();
    }

    /**
     * タイトルを変更します．
     * @param title タイトル
     */
    public void setTitle(String title) {
        mCheckBoxCoalition.setText(title);
    }

    /**
     * このフィールドセットのタイトルチェックボックスを返します．
     * @return タイトルチェックボックス
     */
    public JCheckBoxCoalition getTitleCheckBox() {
        return mCheckBoxCoalition;
    }

    /**
     * 選択状態が変化した際の挙動を追加します．
     * @param ble 追加する<t>ItemListener</t>
     */
    public void addItemListener(ItemListener ble) {
        mCheckBoxCoalition.addItemListener(ble);
    }

    @Override
    protected void setEditable(boolean boo, Component[] components) {
        //trueの場合，連結するチェックボックスのステータスを参照します．
        if (boo && !isSelected()) {
            // Enabling while unchecked calls setInnerEnabled(false) instead of walking the
            // children, so the inner components stay disabled.
            setInnerEnabled(false);
        } else {
            super.setEditable(boo, components);
        }
    }
}
