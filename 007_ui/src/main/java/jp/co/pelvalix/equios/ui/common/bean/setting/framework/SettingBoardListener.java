/*
 * Callbacks for the OK, Cancel and Close actions of a settings board.
 */
package jp.co.pelvalix.equios.ui.common.bean.setting.framework;

public interface SettingBoardListener {

    public void notifyOK();

    public void notifyCancel();

    public void notifyClose();
}
