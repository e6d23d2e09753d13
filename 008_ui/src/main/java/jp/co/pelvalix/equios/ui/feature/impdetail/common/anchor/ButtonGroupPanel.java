/*
 * Groups radio buttons so that only one is selected at a time, and republishes their item and
 * action events with this panel as the event source. addButton puts each button into the inner
 * ButtonGroup and registers the panel as its listener. itemStateChanged and actionPerformed then
 * wrap each button event and pass it to the listeners kept in listenerList. Buttons are indexed in
 * the order they were added, and the lookup methods walk the group in that order. setSelectedItem
 * selects by index and records the model in selectedItemReminder, which selectedItemChanged uses
 * to send a deselect/select pair.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.anchor;

import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * ItemListener, ActionListener を拡張した ButtonGroup 代替クラス。
 * 
 */
public class ButtonGroupPanel extends JPanel implements ItemSelectable, ItemListener, ActionListener {

    /** ボタングループ。 */
    protected ButtonGroup buttonGroup;

    /** 選択項目の記録。 */
    protected ButtonModel selectedItemReminder;

    /**
     * コンストラクタ。<br>
     */
    public ButtonGroupPanel() {
        super();

        this.buttonGroup = new ButtonGroup();

        this.initComponents();
    }

    /**
     * コンポーネント初期化
     */
    private void initComponents() {
        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    }

    /**
     * ボタンの追加。
     *
     * @param button
     *            追加するボタン
     */
    public void addButton(JRadioButton button) {
        // Removing first means that adding the same button twice leaves it in the group once, with
        // a single copy of each listener.
        this.removeButton(button);
        button.addItemListener(this);
        button.addActionListener(this);
        this.buttonGroup.add(button);
    }

    /**
     * ボタンの解除。<br>
     * 追加されていない場合は無処理
     *
     * @param button
     *            解除するボタン
     */
    public void removeButton(JRadioButton button) {
        button.removeItemListener(this);
        button.removeActionListener(this);
        this.buttonGroup.remove(button);
    }

    /**
     * ボタンリストの取得。
     *
     * @return JRadioButton[]
     */
    public JRadioButton[] getButtons() {
        // With no buttons the result is null, not an empty array.
        if (this.buttonGroup.getButtonCount() == 0){
            return null;
        }

        List<JRadioButton> list = new ArrayList<JRadioButton>();

        for (Enumeration<AbstractButton> enm = this.buttonGroup.getElements(); enm.hasMoreElements();) {
            list.add((JRadioButton) enm.nextElement());
        }

        return list.toArray(new JRadioButton[list.size()]);
    }

    /**
     * インデックスから、ボタンを取得。
     *
     * @param index
     *            インデックス
     * @return JRadioButton
     */
    protected JRadioButton getButton(int index) {
        if (this.buttonGroup.getButtonCount() == 0){
            return null;
        }

        // Counts positions in the order the buttons were added; an index past the end falls
        // through to null.
        int idx = 0;
        for (Enumeration<AbstractButton> enm = this.buttonGroup.getElements(); enm.hasMoreElements();) {
            JRadioButton model = (JRadioButton) enm.nextElement();
            if (idx == index){
                return model;
            }
            idx++;
        }

        return null;
    }

    /**
     * インデックスから、ボタンモデルを取得。
     *
     * @param index
     *            インデックス
     * @return ButtonModel
     */
    protected ButtonModel getButtonModel(int index) {
        JRadioButton button = this.getButton(index);

        if (button == null) {
            return null;
        }

        return button.getModel();
    }

    /**
     * インデックスから選択。
     *
     * @param index
     *            インデックス
     */
    public void setSelectedItem(int index) {
        // Out-of-range indexes, including any index when the group is empty, are ignored.
        if (index < 0 || index >= this.buttonGroup.getButtonCount()){
            return;
        }

        ButtonModel oldModel = this.buttonGroup.getSelection();
        ButtonModel newModel = this.getButtonModel(index);

        // The old model is the group's current selection, including one made by clicking a button.
        if ((oldModel == null) || (!oldModel.equals(newModel))) {
            // setSelected on the model goes through the ButtonGroup, which deselects the button
            // selected before.
            newModel.setSelected(true);

            // 選択項目の記録 (選択状態変更はボタンの ItemEvent 経由で通知済み)
            this.selectedItemReminder = newModel;
        }
    }

    /**
     * 選択されたボタンの配列を取得。
     *
     * @return Object[] 選択ボタン。
     */
    public Object[] getSelectedObjects() {
        if (this.buttonGroup.getButtonCount() == 0){
            return null;
        }

        // The group's selected model, or null, is wrapped in a one-element array, so with buttons
        // present but none selected the array holds a single null.
        return new Object[] { this.buttonGroup.getSelection() };
    }

    /**
     * 選択されているボタンを取得。
     *
     * @return JRadioButton
     */
    public JRadioButton getSelectedButton() {

        // Returns the first selected button in add order; returns null when none is selected or
        // the group is empty.
        for (Enumeration<AbstractButton> enm = this.buttonGroup.getElements(); enm.hasMoreElements();) {
            JRadioButton button = (JRadioButton) enm.nextElement();

            if (button.isSelected()){
                return button;
            }
        }

        return null;
    }

    /**
     * 選択されているボタンのインデックスを取得。
     *
     * @return int
     */
    public int getSelectedIndex() {

        // Starts at -1 and increments before each check, so the first button is index 0; with
        // three buttons and the second one selected, the result is 1.
        int idx = -1;

        for (Enumeration<AbstractButton> enm = this.buttonGroup.getElements(); enm.hasMoreElements();) {
            idx++;
            JRadioButton button = (JRadioButton) enm.nextElement();

            if (button.isSelected()){
                return idx;
            }
        }

        return -1;
    }

    /**
     * ItemListener追加。
     *
     * @param l ItemListener
     */
    public void addItemListener(ItemListener l) {
        // Removing first keeps a listener from being registered twice, so it receives each event
        // once.
        this.removeItemListener(l);
        this.listenerList.add(ItemListener.class, l);
    }

    /**
     * ItemListener解除。
     *
     * @param l ItemListener
     */
    public void removeItemListener(ItemListener l) {
        this.listenerList.remove(ItemListener.class, l);
    }

    /**
     * 選択変更。
     */
    protected void selectedItemChanged() {
        // 以前の選択項目の選択を解除したことを通知
        if (this.selectedItemReminder != null) {
            // Fires DESELECTED for the recorded model, then re-reads the group's current selection
            // and fires SELECTED for it; the item in both events is a ButtonModel, not a button.
            this.fireItemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED,
                this.selectedItemReminder, ItemEvent.DESELECTED));
        }

        // 新しい項目が選択されたことを通知
        this.selectedItemReminder = this.buttonGroup.getSelection();
        if (this.selectedItemReminder != null) {
            this.fireItemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED,
                this.selectedItemReminder, ItemEvent.SELECTED));
        }
    }

    /**
     * ItemListener 実装。
     *
     * @param e
     *            ItemEvent
     */
    public void itemStateChanged(ItemEvent e) {
        // Each button event is re-fired with this panel as source and the button's model as item,
        // with the state read from the model at that moment; a change of selection inside the
        // group therefore reaches listeners for both the old and the new button.
        JRadioButton selectedButton = (JRadioButton) e.getSource();

        ButtonModel model = selectedButton.getModel();

        int id = (model.isSelected()) ? ItemEvent.SELECTED : ItemEvent.DESELECTED;

        this.fireItemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, model, id));
    }

    /**
     * ItemEvent を発火。
     *
     * @param e
     *            ItemEvent
     */
    protected void fireItemStateChanged(ItemEvent e) {
        Object[] listeners = listenerList.getListeners(ItemListener.class);

        // Listeners are called from the last registered to the first.
        for (int i = listeners.length - 1; i >= 0; i--) {
            ((ItemListener) listeners[i]).itemStateChanged(e);
        }
    }

    /**
     * ActionListener追加。
     *
     * @param l
     *            ActionListener
     */
    public void addActionListener(ActionListener l) {
        this.removeActionListener(l);
        this.listenerList.add(ActionListener.class, l);
    }

    /**
     * ActionListener解除。
     *
     * @param l
     *            ActionListener
     */
    public void removeActionListener(ActionListener l) {
        this.listenerList.remove(ActionListener.class, l);
    }

    /**
     * ActionListener 実装。
     *
     * @param e
     *            ActionEvent
     */
    public void actionPerformed(ActionEvent e) {
        // Keeps the button's action command, which for BasePointPanel's radios is the parent type
        // name.
        this
            .fireActionPerformd(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, e.getActionCommand()));
    }

    /**
     * ActionEvent を発火。
     *
     * @param e
     *            ActionEvent
     */
    protected void fireActionPerformd(ActionEvent e) {
        Object[] listeners = this.listenerList.getListeners(ActionListener.class);

        for (int i = listeners.length - 1; i >= 0; i--) {
            ((ActionListener) listeners[i]).actionPerformed(e);
        }
    }

}
