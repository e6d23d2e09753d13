/*
 * Contract for imposition editor dialogs: show one and get a result, report a new name, clear.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.common;

public interface IImpEditor {

    public enum RETURN {
        OK, CANCEL, CLOSE
    }

    public enum MODE {
        CREATE, EDIT, VIEW
    }

    public RETURN showDlg();

    public String getNewName();

    public void clear();

}
