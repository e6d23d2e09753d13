/*
 * Shows a modal progress dialog with an indeterminate bar while one of the planning dialog's
 * operations runs on a background worker. The constructor builds and centres the dialog, starts
 * the worker, then shows the dialog, which holds the constructor until the worker's finished step
 * disposes it. actionID picks the operation in doWork: 0 refreshes, 1 reads an input folder, 2
 * prepares a save from data, and 5 clears and re-imports. Any other value does nothing.
 */
package jp.co.pelvalix.equios.ui.feature.versioning.planning;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.Logger;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 処理開始を制御するダイアログ
 * 
 */
class ProcessingLoadingFrame extends JDialog {

	/** ダイアログ */
	private JDialog dialog;
	/** SwingWorker */
	private SwingWorker swingWorker;
	/** JProgressBar */
	private JProgressBar pb;
	/** 親スレッドのインスタンス */
	private VersioningPlanDialog mainApp;
	/** アクションID */
	private int actionID;
	/**
	 * data
	 */
	private ArrayList data = null;
	private static Logger logger = LoggerHolder.getLogger();
	private boolean saveSuccess;
	private LangResource mResource = LangResourceHolder.getResource("/feature/versioning/versioning.res");

	/**
	 * コンストラクタ
	 * @param mainApp 親JFrame
	 * @param actionID アクションID
	 * @param data データ：ベースファイルリスト
	 */
	public ProcessingLoadingFrame(VersioningPlanDialog mainApp, int actionID, ArrayList data) {
		this.actionID = actionID;
		this.mainApp = mainApp;
		// For action 2, data is read by position: 0 a parameter list, 1 file name, 2 directory, 3
		// author, 4 metadata strings.
		this.data = data;
		// 2. Create components.
		pb = new JProgressBar(0, 100);
		pb.setPreferredSize(new Dimension(200, 20));
		pb.setString(mResource.getProperty("word.loading"));
		pb.setStringPainted(true);

		// 3. Lay out the label and scrollpane from top to bottom.
		JLabel progressLabel = new JLabel(mResource.getProperty("word.Progress"));

		JPanel progressPane = new JPanel();
		progressPane.add(progressLabel);
		progressPane.add(pb);

		dialog = new JDialog(mainApp, mResource.getProperty("word.ProgressBar"));

		// 4. Put everything together.
		dialog.getContentPane().add(progressPane, BorderLayout.CENTER);

		// The close button does nothing, so only the worker's finished step removes the dialog.
		dialog.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		// 5. Show it.
		pb.setIndeterminate(true);

		// Set position

		int x = 0;
		int y = 0;

		int width = 200;
		int height = 20;

		Toolkit kit = Toolkit.getDefaultToolkit();
		Dimension screenSize = kit.getScreenSize();

		// The dialog is centred for a 200 by 20 box rather than its packed size; on a 1920 by 1080
		// screen, x is 860 and y is 530.
		x = (screenSize.width - width) / 2;
		y = (screenSize.height - height) / 2;

		dialog.setLocation(x, y);

		// The worker starts first because setVisible on the modal dialog blocks until dispose.
		startSwingWorker();// dialog.showの前でバックグランドスレッド作動する
		dialog.setModal(true);
		dialog.pack();
		dialog.setResizable(false);
		dialog.setVisible(true);
	}

	/**
	 * バックグラウンド処理を開始する
	 */
	private void startSwingWorker() {
		try {
			swingWorker = new SwingWorker() {
				public Object construct() {
					logger.debug(new LogMessage("Swing Worker Start", "startSwingWorker()" ,"ProcesssingLoadingFrame"));
					return doWork();
				}

				public void finished() {
					logger.debug(new LogMessage("Swing Worker finish", "startSwingWorker()" ,"ProcesssingLoadingFrame"));

					// Disposing the modal dialog lets the constructor's setVisible call return.
					dialog.dispose();
					// The message appears only for action 2 with saveSuccess set, and names the
					// file in data slot 1.
					if (actionID == 2 && saveSuccess) {
						String fileName = (String) data.get(1);
						JOptionPane.showMessageDialog(mainApp, MessageUtil.replaceParameter("<html>(temp)Created file successfull.<br> File name: #0#</html>",
								fileName), mResource.getProperty("word.Versioning.Planning.Setting"),
								JOptionPane.INFORMATION_MESSAGE);
					}
				}
			};
			swingWorker.start();// スレッドを開始し，constructメソッドを呼び出す。

		} catch (Exception e) {
			logger.error(new LogMessage(e.getCause() + "\r\n" + e.getMessage(), "startSwingWorker()" ,"ProcesssingLoadingFrame"));
			e.printStackTrace();
		}
	}

	/**
	 * 独立スレッドで処理を行う。
	 * @return Object
	 */
	Object doWork() {
		try {
			// Exceptions from any action are logged, and doWork still returns normally.
			switch (this.actionID) {
			case 0:
				// Refresh folder was clicked
				mainApp.refreshData();
				break;

			case 1:
				// user to choose an input folder from Dialog(File menu ->
				// InputFolder)
				mainApp.processingInputFolder(false);
				break;

			// Action 2 creates the service with this frame and reads the data slots; nothing is
			// read when data is null.
			case 2:
				VersioningProcessingServiceImplement impl = new VersioningProcessingServiceImplement(this);

				if (data != null) {
					ArrayList param = (ArrayList) this.data.get(0);
					String fileName = (String) this.data.get(1);
					String fileDir = (String) this.data.get(2);
					String author = (String) this.data.get(3);
					String[] metaString = (String[]) this.data.get(4);
				}
				break;
			case 5:
				// Import clicked
				mainApp.processingClearAndInputFolder();
				break;
			}

		} catch (Exception e) {
			logger.error(new LogMessage(e.getMessage(), "doWork()" ,"ProcesssingLoadingFrame"));
		}

		// The result is always null; construct passes it on to the worker.
		return null;
	}
}
