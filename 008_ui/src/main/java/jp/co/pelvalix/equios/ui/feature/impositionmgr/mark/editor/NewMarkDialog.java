/*
 * Modal OK/Cancel dialog that asks for a new mark's file name. The text field caps input by byte
 * length and enables the Create button only while it holds text. Pressing Create runs the
 * prohibited-character and space/period checks, and if one fails the dialog shows an error and
 * stays open.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.editor;

import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.ui.common.bean.dialog.OptionDialog;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;
import jp.co.pelvalix.swc.util.ConverterCreater;

public class NewMarkDialog extends OptionDialog {

    private JPanel mMainPanel = null;


    private JTextField mFileNameTextField = null;

    public NewMarkDialog(JDialog parent) {
        super(parent, OPTION.OK_CANCEL);

        init();
    }

    /**
     * pack must come before setLocationRelativeTo so the dialog has its final size when it is
     * centred on its owner.
     */
    private void init() {
        setTitle(ImpDetailResource.getValue("title.CreateNew"));
        getButtonPanel().getOKYesButton().setText(ImpDetailResource.getValue("word.Create"));

        setMain(getMainPanel());

        pack();

        setLocationRelativeTo(getOwner());

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setResizable(false);

    }

    /**
     * Create closes the dialog only when existsError finds no problem; Cancel or any other return
     * always closes it.
     */
    @Override
    protected boolean canClose(RETURN value) {
        if (value == RETURN.OK_YES) {
            return !existsError();
        }
        return true;
    }



    private JPanel getMainPanel() {
        if (mMainPanel == null) {
            mMainPanel = new JPanel();
            mMainPanel.setBorder(BorderFactory.createEmptyBorder(3, 5, 5, 0));
            mMainPanel.setLayout(new BoxLayout(mMainPanel, BoxLayout.Y_AXIS));

            mMainPanel.add(createFileNamePanel());

            mMainPanel.add(Box.createVerticalStrut(5));
            mMainPanel.add(Box.createGlue());
        }
        return mMainPanel;
    }

    private JPanel createFileNamePanel() {

        JPanel l_filePanel = new JPanel();
        l_filePanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        JLabel l_fileNameVErrorLabel = new JLabel();
        l_fileNameVErrorLabel.setText(getLangResource().getPropertyAddColon("word.FileName"));

        l_filePanel.add(l_fileNameVErrorLabel);

        l_filePanel.add(getFileNameTextField());

        return l_filePanel;
    }

    public JTextField getFileNameTextField() {
        if (mFileNameTextField == null) {
            // Typing and pasting go through replaceSelection, so this override is where the byte
            // limit is enforced.
            mFileNameTextField = new JTextField(30) {

                @Override
                public void replaceSelection(String str) {

                    boolean isTarget = false;
                    Integer val = SysResourceHolder.getCommonResource().getPropertyInt("max.byte.length.imp.name");

                    // Byte length of the text as it would be after the edit, in the platform
                    // default charset, so a multibyte character counts as more than one. Example:
                    // with a limit of 10 and ten single-byte characters already entered, typing
                    // one more gives 11 > 10 and the insertion is dropped.
                    int nCombineSize = (getText().substring(0, getSelectionStart()) + str
                            + getText().substring(getSelectionEnd())).getBytes().length;
                    if (val<nCombineSize) {
                        isTarget = true;
                    }

                    // Replacing with an empty string still removes any selected text, so an
                    // oversized paste over a selection deletes the selection but inserts nothing.
                    if (isTarget) {
                            str = "";
                    }
                    super.replaceSelection(str);
                }

            };
            mFileNameTextField.getDocument().addDocumentListener(new DocumentListener() {
                public void changedUpdate(DocumentEvent e) {
                    check(e);
                }
                public void insertUpdate(DocumentEvent e) {
                    check(e);
                }
                public void removeUpdate(DocumentEvent e) {
                    check(e);
                }
                private void check(DocumentEvent e) {
                    // Runs on every insert, remove or attribute change; an empty field disables
                    // Create.
                    getButtonPanel().getOKYesButton().setEnabled(mFileNameTextField.getText().length() != 0);
                }
            });
        }
        return mFileNameTextField;
    }



    private boolean existsError() {
        return checkFileName();
    }

    /**
     * Returns true when there is an error. The prohibited-character check runs first and returns
     * at once, so each attempt shows at most one error dialog.
     */
    private boolean checkFileName() {

        String name = getFileNameTextField().getText();

        if (ConverterCreater.getConverter().contain(name)) {
            String[] prohibitList = ConverterCreater.getConverter().getProhibitStrList();

            StringBuffer buff = new StringBuffer();
            // The prohibited strings are concatenated with no separator inside the parentheses of
            // the message.
            for (int i = 0; i < prohibitList.length; ++i)
                buff.append(prohibitList[i]);
            String message = ImpDetailResource.getValue("msg.err.Name.ContainsProhibitedChar") + "( "
                    + buff.toString() + " )";
            SystemManager.message().showErrorMessageDialog(this, "title.Error.Input", message);
            return true;
        }
        // Second check, reported with the message for names that start or end with a period or
        // space.
        if (ConverterCreater.getConverter().checkSpaceOrPeriod(name)) {
            SystemManager.message().showErrorMessageDialog(this, "title.Error.Input",
                    "msg.err.Name.StartEnd.PriodOrSpace");
            return true;
        }
        return false;
    }



    protected static LangResource getLangResource() {
        return LangResourceHolder.getResource("/feature/impdetail/impdetail.res");
    }
}
