package jp.co.pelvalix.equios.ui.feature.jdfreport.collaborator;

import java.awt.Component;

/**
 *  クラスUIMessageDialog: メッセージダイアログの基底クラス
 */
public abstract class UIMessageDialog {

    /**
     * 65535 lies outside the JOptionPane result constants. The field is not final, so it can be
     * reassigned.
     */
    public static int UPDATE_OPTION = 0xFFFF;

    /**
     * コンストラクタ
     */
    public UIMessageDialog() {
        super();
    }

    /** 
     * showDialog:
     * @param parent
     * @param pnlMsg
     * @return int
     */
    public abstract int showDlg(Component parent, Object pnlMsg);
}
