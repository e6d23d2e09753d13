/*
 * Lets a subclass veto a change of selection among buttons grouped by a
 * SelectionManagerButtonGroup. When a button fires, the listener finds its group and compares it
 * with the group's recorded selection. If it is a new button, the two-argument actionPerformed
 * decides: on true the group records the new button, and on false the previously recorded button
 * is selected again. Buttons in any other kind of group, or in no group, are ignored.
 */
package jp.co.pelvalix.equios.ui.common.bean.button;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.DefaultButtonModel;
import javax.swing.JToggleButton;

/**
* ButtonGroupを用いている場合に使用するActionListener.
*
*/

public abstract class ButtonGroupActionListener implements ActionListener {

    /**
    * アクションイベント.
    *
    * @param e ActionEvent
    */

    public void actionPerformed(final ActionEvent e) {

        //ButtonGroupによるグルーピングを行っている場合にのみ動作.

        if (!(e.getSource() instanceof AbstractButton)) {
            return;
        }

        AbstractButton source = (AbstractButton) e.getSource();

        // This requires the button's model to be a DefaultButtonModel, because that is where the
        // group is read from.
        ButtonGroup group = ((DefaultButtonModel) (source.getModel())).getGroup();

        if (group instanceof SelectionManagerButtonGroup) {
            SelectionManagerButtonGroup manager = (SelectionManagerButtonGroup) group;

            //選択されたButtonが以前と同じ場合は抜ける.

            AbstractButton old = manager.getSelectionButton();
            // Clicking the button that is already selected does not reach the subclass at all.
            if (old == source) {
                return;
            }

            // The old value is null until the group has recorded its first selection.
            if (actionPerformed(source, old)) {

                //選択ボタンの更新を行う.

                manager.setSelectionButton(source);

            } else {

                //選択許可されない場合には復旧.

                old.setSelected(true);
            }

        }
    }
    /**
    * アクションイベント.
    *
    * @param now 変更後
    * @param old 変更前
    * @return ボタン選択を許可する場合<code>true</code>
    */

    public abstract boolean actionPerformed(final AbstractButton now, final AbstractButton old);

}
