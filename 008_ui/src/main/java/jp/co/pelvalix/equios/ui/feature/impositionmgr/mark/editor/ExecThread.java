package jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.editor;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;

/**
 * Runs the mark editor's command line (arguments each in double quotes) and waits for it to end,
 * then hides the dialog that blocks the caller. Success means the program ended with exit code 0.
 */
class ExecThread extends Thread {

	/** one quoted argument */
	private static final Pattern ARGUMENT = Pattern.compile("\"([^\"]*)\"");

	private String mCommandLine = null;

	private ExecDummyDlg mExecDummyDlg = null;

	private volatile boolean mSucess = false;

	public void setCommandLine(String commandLine) {
		mCommandLine = commandLine;
	}

	public void setExecDummyDlg(ExecDummyDlg dlg) {
		mExecDummyDlg = dlg;
	}

	public boolean isSucess() {
		return mSucess;
	}

	@Override
	public void run() {
		try {
			List<String> command = new ArrayList<String>();
			Matcher m = ARGUMENT.matcher(mCommandLine);
			while (m.find()) {
				command.add(m.group(1));
			}
			Process process = new ProcessBuilder(command).inheritIO().start();
			mSucess = (process.waitFor() == 0);
		} catch (Exception e) {
			e.printStackTrace();
			mSucess = false;
		} finally {
			// The dialog may not be showing yet; hiding it on the event thread runs after it is shown.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					mExecDummyDlg.setVisible(false);
				}
			});
		}
	}
}
