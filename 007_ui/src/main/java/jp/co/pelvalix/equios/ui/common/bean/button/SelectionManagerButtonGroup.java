/*
 * A ButtonGroup that remembers the button last accepted as selected and the one before it.
 * ButtonGroupActionListener reads this value to detect a change and writes it once the change is
 * allowed.
 */
package jp.co.pelvalix.equios.ui.common.bean.button;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;

/**
* 選択中のButtonを保存するButtonGroup.
*
*/

public class SelectionManagerButtonGroup extends ButtonGroup {

    /** 選択中のButton. */
    private AbstractButton mSelectionButton;

    /** 直前に選択されていたButton. */
    private AbstractButton mOldSelectionButton;

    /**
    * 選択Buttonを更新.
    *
    * @param source Source
    */

    public void setSelectionButton(final AbstractButton source) {

        //直前値の更新.

        mOldSelectionButton = mSelectionButton;

        // The current value moves into the old slot first, which keeps exactly one step of
        // history. Both slots start as null.
        mSelectionButton = source;
    }

    /**
    * 選択中のButton取得.
    *
    * @return 選択中のButton
    */

    public AbstractButton getSelectionButton() {
        return mSelectionButton;
    }

    /**
    * 直前の選択Button取得.
    *
    * @return 直前の選択Button
    */

    public AbstractButton getOldSelectionButton() {
        return mOldSelectionButton;
    }
}
