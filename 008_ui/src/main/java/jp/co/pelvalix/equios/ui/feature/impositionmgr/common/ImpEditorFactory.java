/*
 * Builds an imposition editor for a target file URL, property key and mode. Overloads accept a
 * Dialog, Frame or general Window as owner, and extra settings pass as varargs.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.common;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

public interface ImpEditorFactory {
    /**
     * 各ローカル有のダイアログ取得()
     * @param owner
     * @param targetFileUrl
     * @param propKey
     * @param mode
     * @param objs
     */
    public IImpEditor createDlg(Dialog owner, String targetFileUrl, String propKey, IImpEditor.MODE mode, Object... objs);

    public IImpEditor createDlg(Frame owner, String targetFileUrl, String propKey, IImpEditor.MODE mode, Object... objs);

    public IImpEditor createDlg(Window owner, String targetFileUrl, String propKey, IImpEditor.MODE mode, Object... objs);
}
