/*
 * Shows a column of controls on the right edge that reruns a job's input ticket. The input button
 * looks up the job's auto-pilot configuration, builds the ticket's full path and hands it to the
 * executor given through setExector, which must be set before the button is pressed. After a run
 * the caller invokes afterExecution, which hides the panel unless the continuous checkbox is
 * ticked. The close button always hides it, and setTargetFileSelected enables or disables the
 * input button.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.filelist;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.job.body.ctrl.JobController;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderInterface;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.AutoPilotConfig;
import jp.co.pelvalix.equios.ui.common.design.LineBorderEx;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.feature.jobdetail.jobmodel.JobDetailRepository;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.action.execute.TicketExecutorCommand;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * ジョブ内文書再入力処理Panel
 */
public class FileReinputProcessPanel extends JPanel {

	/** リソース */
	private LangResource mResource = LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res");

	private JPanel mPnlButtons; // ボタンパネル
	private JCheckBox mChkExecContinuously; // 連続再処理
	private JButton mBtnInput; // 入力ボタン
	private JButton mBtnClose; // 閉じる

	/** チケット実行 */
	private TicketExecutorCommand mExector;

	/** ジョブモデル */
	private JobDetailRepository mRepository;

	/**
	 * コンストラクタ
	 * @param repo リポジトリ
	 */
	public FileReinputProcessPanel(JobDetailRepository repo) {
		super();
		mRepository = repo;
		initialize();
	}

	/**
	 * 初期化
	 */
	private void initialize() {
		setLayout(new BorderLayout());
		// Only the button column is added, in the EAST region; the center is left empty.
		add(getPnlButtons(), BorderLayout.EAST);

		// 表示時に実行
		addComponentListener(new ComponentAdapter() {
			public void componentShown(ComponentEvent e) {
				// Runs each time the panel becomes shown; prepare currently has no body.
				prepare();
			}
		});
	}

	/**
	 * ボタンパネルの構築
	 * @return ボタンパネル
	 */
	private JPanel getPnlButtons() {
		// These lazy null checks matter because getBtnInput is called from several places; they
		// keep a single button with a single action listener.
		if (mPnlButtons == null) {
			mPnlButtons = new JPanel();
			mPnlButtons.setLayout(new BoxLayout(mPnlButtons, BoxLayout.Y_AXIS));
			mPnlButtons.add(getChkExecContinuously());
			mPnlButtons.add(Box.createVerticalStrut(10));
			mPnlButtons.add(getBtnInput());
			// Vertical glue pushes the close button to the bottom while the checkbox and input
			// button stay at the top.
			mPnlButtons.add(Box.createVerticalGlue());
			mPnlButtons.add(getBtnClose());

			// ボタンの横幅を最大にする
			ComponentUtilities.setAllCompWidthMaxSize(new JComponent[]{getBtnInput(), getBtnClose()});

			// A one-pixel gray LineBorderEx outside, with 10-pixel padding on each side inside.
			CompoundBorder border = new CompoundBorder(new LineBorderEx(Color.gray, 1, false, true, false, false),
					new EmptyBorder(10, 10, 10, 10));
			mPnlButtons.setBorder(border);
		}
		return mPnlButtons;
	}

	/**
	 * 連続再処理
	 * @return 連続再処理
	 */
	private JCheckBox getChkExecContinuously() {
		if (mChkExecContinuously == null) {
			mChkExecContinuously = new JCheckBox(mResource.getProperty("word.Exec.Continuously"));
		}
		return mChkExecContinuously;
	}

	/**
	 * 入力ボタン
	 * @return 入力ボタン
	 */
	private JButton getBtnInput() {
		if (mBtnInput == null) {
			mBtnInput = new JButton(mResource.getProperty("word.Input"));
			mBtnInput.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					LoggerHolder.getLogger().notice(
							new LogMessage("-- begin --", "actionPerformed(ActionEvent)",
									"FileReinputProcessPanel#InputActionListener"));

					// チケットパス(相対パス)
					AutoPilotConfig autoPilot = getAutoPilotConfig();
					// A null config covers both a missing config and a finder exception caught in
					// getAutoPilotConfig; either way nothing is executed.
					if (autoPilot == null) {
						LoggerHolder.getLogger().notice(
								new LogMessage("-- end -- AutoPilotConfig not found", "actionPerformed(ActionEvent)",
										"FileReinputProcessPanel#InputActionListener"));
						return;
					}
					String scriptPath = autoPilot.getAutoMainFlow().getInputTicket().getTicketPath();
					// 相対パス → フルパス
					String path = getRepository().getJobProperty().getJobRoot() + "/"
							+ getRepository().getJobProperty().getJobName() + "/" + scriptPath;

					// The ticket path is relative to the job folder; e.g. job root /r, job name J
					// and ticket t/in.xml give /r/J/t/in.xml. mExector is used directly, so it
					// must have been set.
					mExector.execute(path);
					LoggerHolder.getLogger().notice(
							new LogMessage("-- end --", "actionPerformed(ActionEvent)",
									"FileReinputProcessPanel#InputActionListener"));
				}
			});
		}
		return mBtnInput;
	}

	/**
	 * 閉じるボタン
	 * @return 閉じるボタン
	 */
	private JButton getBtnClose() {
		if (mBtnClose == null) {
			mBtnClose = new JButton(mResource.getProperty("word.End"));
			mBtnClose.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Closing only hides the panel; the checkbox state and executor are kept for
					// the next time it is shown.
					setVisible(false);
				}
			});
		}
		return mBtnClose;
	}

	/**
	 * チケット実行コマンドをセット
	 * @param exec チケット実行コマンド
	 */
	public void setExector(TicketExecutorCommand exec) {
		mExector = exec;
	}

	/**
	 * 自動処理情報を取得
	 * @return 自動処理情報
	 */
	private AutoPilotConfig getAutoPilotConfig() {
		JobModelFinderInterface finder;
		// The finder is chosen from the client's current server list on every call, so the config
		// is looked up again each time input is pressed.
		finder = JobController.getJobController().getJobModelFinder(ClientRepository.getInstance().getServerInfoList());

		AutoPilotConfig autoPilot = null;
		try {
			autoPilot = finder.findAutoPilotConfig(getRepository().getJobProperty());
		} catch (JobModelFinderException e) {
			// The exception is printed and null is returned, which the input listener treats as
			// not found.
			e.printStackTrace();
		}
		return autoPilot;
	}

	/**
	 * ジョブモデルを取得
	 * @return ジョブモデル
	 */
	private JobDetailRepository getRepository() {
		return mRepository;
	}

	/**
	 * 対象文書が選択されているかを設定する
	 * @param selected true:選択されている false:選択されていない
	 */
	public void setTargetFileSelected(boolean selected) {
		// 入力ボタン
		getBtnInput().setEnabled(selected);
	}

	/**
	 * UI表示時に呼び出されるメソッド
	 */
	private void prepare() {
		// 処理なし
	}

	/**
	 * 再入力実施後に呼ばれる。
	 */
	public void afterExecution() {
		// 連続チェックされていなければ閉じる
		if (!getChkExecContinuously().isSelected()) {
			// With the continuous checkbox ticked, the panel stays open for another run.
			setVisible(false);
		}
	}

	/**
	 * 処理装置グループを取得する
	 * @return 選択されている処理装置グループ(現時点では空文字固定で返す)
	 */
	public String getSelectedLoadBalanceGroup() {
		// Always returns an empty string, whatever is selected.
		return "";
	}
}
