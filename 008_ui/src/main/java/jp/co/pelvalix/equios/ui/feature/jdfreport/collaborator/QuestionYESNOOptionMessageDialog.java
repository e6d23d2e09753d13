/*
 * A yes/no question dialog that shows a modal option pane with the localized Yes and No labels as
 * buttons, and returns the index of the pressed button or JOptionPane.CLOSED_OPTION when the pane
 * is closed.
 */
package jp.co.pelvalix.equios.ui.feature.jdfreport.collaborator;

import java.awt.Component;
import java.awt.HeadlessException;

import javax.swing.JOptionPane;

/**
 *  クラスQuestionYESNOOptionMessageDialog:　
 * 「はい」, 「いいえ」
 */
public class QuestionYESNOOptionMessageDialog extends UIMessageDialog {

    /**
     * コンストラクタ
     */
    public QuestionYESNOOptionMessageDialog() {
        super();
    }

    /** 
     * showDialog:
     * @param parent
     * @param pnlMsg
     * @return int
     */
    @Override
    public int showDlg(Component parent, Object pnlMsg)
            throws HeadlessException {

        UIMessageDialogParameter parameter = new UIMessageDialogParameter();
        try {

            // Arguments are evaluated left to right, so getYESNOOptnOptions sets the parameter's
            // button array before getDeftInitialValue reads its first entry, which makes Yes the
            // default.
            return JOptionPane.showOptionDialog(parent,
                    pnlMsg,
                    parameter.getDeftTitle(),
                    parameter.getYESNOOptnOptnType(),
                    parameter.getQetnMsgType(),
                    parameter.getDeftIcon(),
                    parameter.getYESNOOptnOptions(),
                    parameter.getDeftInitialValue());
        } catch (HeadlessException exp) {

            throw (exp);
        }
    }
}
