/*
 * Runs an external command line while the caller waits behind an invisible modal dialog.
 * setCommandLine must be called first, then setVisible(true) starts the worker thread and blocks,
 * and isSucess waits for that thread and reports its result.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.editor;

import java.awt.Frame;

import javax.swing.JDialog;

class ExecDummyDlg extends JDialog {

    private String commandLine = null;

    private boolean bSucess = false;

    private ExecThread execThread = null;

    public ExecDummyDlg(Frame owner) {
        super(owner, true);
        this.setSize(0,0);
        this.setUndecorated(true);
    }

    @Override
    public void setVisible(boolean isVisible) {
        if (isVisible) {
            // The thread is started before super.setVisible(true), because a modal show blocks
            // this thread until the dialog is hidden.
            execThread = new ExecThread();
            execThread.setCommandLine(commandLine);
            execThread.setExecDummyDlg(this);
            execThread.start();
        }
        super.setVisible(isVisible);
    }

    public void setCommandLine(String commandLine) {
        this.commandLine = commandLine;
    }

    /**
     * Joins the worker, so this waits for it to finish; if setVisible(true) never ran it returns
     * false.
     */
    public boolean isSucess() {
        if (execThread != null) {
            try {
                execThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            bSucess = execThread.isSucess();
        }
        return bSucess;
    }

}
