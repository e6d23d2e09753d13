/*
 * Side panel holding a "continuous execution" checkbox, an input button and a close button,
 * stacked vertically on the east edge. The input button looks up the job's AutoPilotConfig through
 * JobController's finder and builds the path jobRoot/jobName/inputTicketPath. It then passes that
 * path to the executor given through setExector, so setExector must be called before the button is
 * pressed. afterExecution hides the panel unless the checkbox is ticked, and setTargetFileSelected
 * enables or disables the input button.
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
 * ページ単位の処理を行う機能を提供するパネル
 */
public class PageProcessPanel extends JPanel {
	/**
	 * Components are created lazily by their getters, and each getter creates its component only
	 * once.
	 */
	private JPanel mPnlButtons;
	private JCheckBox mChkExecContinuously;
	private JButton mBtnInput;
	private JButton mBtnClose;

	/**
	 * Set through setExector and null until then; the input button dereferences it.
	 */
	private TicketExecutorCommand mExector;

	/**
	 * Resource holding the labels looked up by key for the checkbox and buttons.
	 */
	private LangResource mResource = LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res"); //$NON-NLS-1$

	/** ジョブデータ情報記録用のインスタンス　*/
    private JobDetailRepository mRepository;

    /**
     * コンストラクタ
     *
     * @param repository
     *            ジョブデータ情報保持クラス
     */
	public PageProcessPanel(JobDetailRepository repository) {
		super();
		this.mRepository = repository;
		initialize();
	}

	private void initialize() {
		setLayout(new BorderLayout());
		add(getPnlButtons(), BorderLayout.EAST);

		// Each time the panel is shown, componentShown calls prepare.
		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentShown(ComponentEvent e) {
				prepare();
			}

		});

	}

	/**
	 * ボタン類のパネルのインスタンス化
	 *
	 * @return ボタン類のパネル
	 */
	private JPanel getPnlButtons() {
		if(mPnlButtons == null) {
			mPnlButtons = new JPanel();
			mPnlButtons.setLayout(new BoxLayout(mPnlButtons, BoxLayout.Y_AXIS));
			mPnlButtons.add(getChkExecContinuously());
			// A 10-pixel strut separates the checkbox from the input button, and the glue pushes
			// the close button to the bottom.
			mPnlButtons.add(Box.createVerticalStrut(10));
			mPnlButtons.add(getBtnInput());
			mPnlButtons.add(Box.createVerticalGlue());
			mPnlButtons.add(getBtnClose());

			// Both buttons get the same maximum width.
			ComponentUtilities.setAllCompWidthMaxSize(new JComponent[] { getBtnInput(), getBtnClose() });

			// A 1-pixel gray line on the side selected by LineBorderEx's flags, plus 10 pixels of
			// padding on all sides.
			CompoundBorder border = new CompoundBorder(
				new LineBorderEx(Color.gray, 1, false, true, false, false),
                new EmptyBorder(10, 10, 10, 10));
			mPnlButtons.setBorder(border);
		}
		return mPnlButtons;
	}

	/**
	 * 「連続実行」のチェックBoxのインスタンス化
	 *
	 * @return 「連続実行」のチェックBox
	 */
	private JCheckBox getChkExecContinuously() {
		if(mChkExecContinuously == null) {
			mChkExecContinuously = new JCheckBox(mResource.getProperty("word.Exec.Continuously")); //$NON-NLS-1$
		}
		return mChkExecContinuously;
	}

	/**
	 * 「入力」ボタンのインスタンス化とボタンのアクションリスナーを実装
	 *
	 * @return 「入力」ボタン
	 */
	private JButton getBtnInput() {
		if(mBtnInput == null) {
			mBtnInput = new JButton(mResource.getProperty("word.Input")); //$NON-NLS-1$
			mBtnInput.addActionListener(new ActionListener()	{
                public void actionPerformed(ActionEvent e) {

                	// 実行前ログ
                    LoggerHolder.getLogger().notice(new LogMessage("-- begin --", "actionPerformed(ActionEvent)", "FileReinputProcessPanel#InputActionListener")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

                    // Without a config the handler returns early, so the end log is not written.
                    AutoPilotConfig config = getAutoPilotConfig();
                    if (config == null) {
                        return;
                    }
                    String filename = config.getAutoMainFlow().getInputTicket().getTicketPath();
                    // E.g. job root "/jobs", job name "J1" and ticket path "t.xml" give
                    // "/jobs/J1/t.xml".
                    String jobpath = getRepository().getJobProperty().getJobRoot() + "/" + getRepository().getJobProperty().getJobName() + "/" + filename; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                    mExector.execute(jobpath);

                    // 実行後ログ
                    LoggerHolder.getLogger().notice(new LogMessage("-- end --", "actionPerformed(ActionEvent)", "FileReinputProcessPanel#InputActionListener")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				}
			});
		}
		return mBtnInput;
	}

	/**
	 *「終了」ボタンのインスタンス化とアクションリスナーを実装
	 *
	 * @return 「終了」ボタン
	 */
	private JButton getBtnClose() {
		if (mBtnClose == null) {
			mBtnClose = new JButton(mResource.getProperty("word.End")); //$NON-NLS-1$
			mBtnClose.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Closing only hides the panel; its state and executor remain.
					setVisible(false);
				}
			});
		}
		return mBtnClose;
	}


	public void setExector(TicketExecutorCommand executor) {
		this.mExector = executor;
	}


	/**
     * AutoPilot設定情報の取得
     *
     * @return AutoPilot設定情報
     */
	private AutoPilotConfig getAutoPilotConfig() {
		JobController ctrl = JobController.getJobController();
		// The finder is obtained for the server info list held by ClientRepository.
		JobModelFinderInterface fi = ctrl.getJobModelFinder(ClientRepository.getInstance()
						.getServerInfoList());
		AutoPilotConfig result = null;
		try {
			result = fi.findAutoPilotConfig(getRepository().getJobProperty());
		} catch (JobModelFinderException e) {
			e.printStackTrace();
		}
		return result;
	}

	private JobDetailRepository getRepository() {
        return mRepository;
    }


	public void setTargetFileSelected(boolean selected) {
		// The input button is enabled only while a target file is selected.
		getBtnInput().setEnabled(selected);
	}

	private void prepare() {
	}

	public void afterExecution() {
		// A ticked continuous-execution box keeps the panel open after each run.
		if (!getChkExecContinuously().isSelected()) {
			setVisible(false);
		}
	}

	public String getSelectedLoadBalanceGroup() {
		// Always returns an empty string.
		return ""; //$NON-NLS-1$
	}

}
