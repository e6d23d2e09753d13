/*
 * Shows a column of print controls on the panel's east side and, when the panel is shown for
 * system product code 201, puts a variable page range panel in the center if the job's first
 * section uses the simple variable method. The proof and output buttons check that panel for page
 * range errors, look up the job's AutoPilotConfig, build a ticket path from the job root, the job
 * name and the configured ticket, and pass it to the executor given through setExector.
 * afterExecution either hides the panel or refreshes the variable list, depending on the
 * continuous-execution checkbox. Hiding the panel saves the variable panel's GUI properties first.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.layout.printprocess;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.form.jmfrw.part.ScrPageRange;
import jp.co.pelvalix.equios.job.body.ctrl.JobController;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderInterface;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.AutoPilotConfig;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.ui.common.design.LineBorderEx;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.feature.jobdetail.jobmodel.JobDetailRepository;
import jp.co.pelvalix.equios.ui.feature.jobdetail.operation.PrintProcessOperation;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.action.execute.TicketExecutorCommand;
import jp.co.pelvalix.equios.unit.env.SystemProductInfoHolder;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * ジョブ詳細-出力タブ-出力ボタン配置位置のパネル<br>
 * Panel for the Output button in the Output tab of Job Manager.
 */
public class PrintProcessPanel extends JPanel {

	/**
	 * Null unless prepare built it for a simple-variable section; its nullity decides whether
	 * error checks run, what getScrPageRanges returns and isVariablePageRangeSettingVisible.
	 */
	private VariablePageRangePanel mPnlVariable;

	/**
	 * ボタンの配置のみのパネルです。
	 */
	private JPanel mPnlButtons;
	private JButton	mBtnOutput;
	/**
	 * Read by afterExecution to decide between closing the panel and staying open for another run.
	 */
	private JCheckBox mChkExecContinuously;
	
	private JButton mBtnProof;
	private JButton mBtnClose;
	
	/**
	 * Both action buttons call this without a null check, so setExector must be called before
	 * either is clicked.
	 */
	private TicketExecutorCommand mExector;
	
	private LangResource mResource = LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res");
	private JobDetailRepository mRepository;
	
	/**
	 * Holds at most one section, because each assignment below creates a fresh set before adding.
	 */
	private Set<SectionProperty> mSelectedSection;
	
	/**
	 * コンストラクタ<br>
	 * Constructor
	 * @param repository JobDetailRepository
	 */
	public PrintProcessPanel(JobDetailRepository repository) {
		super();
		mRepository = repository;
		// Builds only the button column here; the center content is added later by prepare.
		initialize();
	}
	
	private void initialize() {
		setLayout(new BorderLayout());

		add(getPnlButtons(), BorderLayout.EAST);
		
		// componentShown fires on each show, so prepare rebuilds the center content every time the
		// panel becomes visible.
		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentShown(ComponentEvent e) {
				prepare();
			}
		});
	}
	
	
	
	/**
	 * Built lazily and kept, so prepare can re-add the same instance after removeAll.
	 */
	private JPanel getPnlButtons() {
		if (mPnlButtons == null) {
			mPnlButtons = new JPanel();
			mPnlButtons.setLayout(new BoxLayout(mPnlButtons, BoxLayout.Y_AXIS));
			mPnlButtons.add(getChkExecContinuously());
			mPnlButtons.add(Box.createVerticalStrut(10));
			mPnlButtons.add(getBtnProof());
			mPnlButtons.add(Box.createVerticalStrut(10));
			mPnlButtons.add(getBtnOutput());
			mPnlButtons.add(Box.createVerticalGlue());
			mPnlButtons.add(getBtnClose());
			// mBtnClose is read straight from the field because getBtnClose has already created it
			// on the line above.
			ComponentUtilities.setAllCompWidthMaxSize(new JComponent[]{getBtnProof(), getBtnOutput(), this.mBtnClose});
			
			// The inner EmptyBorder adds 10 pixels of padding on each side inside the line border.
			CompoundBorder cb = new CompoundBorder(
					new LineBorderEx(Color.gray, 1, false, true, false, false),
					new EmptyBorder(10, 10, 10, 10));
			
			mPnlButtons.setBorder(cb);
		}
		return mPnlButtons;
	}
	private JCheckBox getChkExecContinuously() {
		if (mChkExecContinuously == null) {
			mChkExecContinuously = new JCheckBox(mResource.getProperty("word.Exec.Continuously"));
		}
		return mChkExecContinuously;
	}
	private JButton getBtnOutput() {
		if (mBtnOutput == null) {
			mBtnOutput = new JButton(mResource.getProperty("word.Print"));
			mBtnOutput.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent arg0) {
					
					//バリアブルページセレクターにエラーがあるならば処理中断
					//If there is an error in the variable page selector, cancel the process 
					if (mPnlVariable != null && mPnlVariable.hasErrorPageRange()) {
						// Stops before logging or ticket lookup, so nothing is executed while a
						// page range is invalid.
						return;
					}
					LoggerHolder.getLogger().notice(
							new LogMessage("-- begin --", "actionPerformed(ActionEvent)",
																	"PrintProcessPanel#OutputActionListener"));
					
					AutoPilotConfig autoPilotConfig = getAutoPilotConfig();
					// A null config means the lookup failed (see getAutoPilotConfig), so the click
					// does nothing.
					if (autoPilotConfig == null) {
						return;
					}
					String ticketName = autoPilotConfig.getAutoMainFlow().getFinalOutputTicket().getTicketPath();
					String workFolder = getRepository().getJobProperty().getJobRoot()+"/"+getRepository().getJobProperty().getJobName();
					// For example, job root "/jobs", job name "A" and ticket "t.xml" give
					// "/jobs/A/t.xml".
					final String ticketPath = workFolder+"/"+ticketName;
					
					((PrintProcessOperation.PrintTicketExecutor)mExector).setTargetNeedsBothSides(true);
					// The line above casts the executor to
					// PrintProcessOperation.PrintTicketExecutor and flags it to need both sides,
					// so an executor of any other type throws ClassCastException there.
					mExector.execute(ticketPath);
					
					LoggerHolder.getLogger().notice(
							new LogMessage("-- end --", "actionPerformed(ActionEvent)",
																	"PrintProcessPanel#OutputActionListener"));
				}
			});
		}
		return mBtnOutput;
	}	
	private JButton getBtnProof() {
		if (mBtnProof == null) {
			mBtnProof = new JButton(mResource.getProperty("word.ProofPDF"));
			mBtnProof.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent arg0) {
					
					//バリアブルページセレクターにエラーがあるならば処理中断
					//If there is an error in the variable page selector, cancel the process 
					if (mPnlVariable != null && mPnlVariable.hasErrorPageRange()) {
						return;
					}

					LoggerHolder.getLogger().notice(
							new LogMessage("-- begin --", "actionPerformed(ActionEvent)",
																	"PrintProcessPanel#ProofPDFOutputActionListener"));
					
					AutoPilotConfig autoPilotConfig = getAutoPilotConfig();
					if (autoPilotConfig == null) {
						return;
					}
					// Uses the imposed proof ticket instead of the final output ticket, and unlike
					// the output button sets no both-sides flag.
					String ticketName = autoPilotConfig.getAutoMainFlow().getImposedProofTicket().getTicketPath();
					String workFolder = getRepository().getJobProperty().getJobRoot()+"/"+getRepository().getJobProperty().getJobName();
					final String ticketPath = workFolder+"/"+ticketName;
					
					mExector.execute(ticketPath);
					
					LoggerHolder.getLogger().notice(
							new LogMessage("-- end --", "actionPerformed(ActionEvent)",
																	"PrintProcessPanel#ProofPDFOutputActionListener"));
				}
			});
		}
		return mBtnProof;
	}	
	private JButton getBtnClose() {
		if (mBtnClose == null) {
			mBtnClose = new JButton(mResource.getProperty("word.End"));
			mBtnClose.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent arg0) {
					// Goes through the overridden setVisible, so GUI properties are saved on
					// close.
					setVisible(false);
				}
			});
		}
		return mBtnClose;
	}	

	
	
	/**
	 * 出力処理を行うExectorを設定する<br>
	 * Set the executor that processes the result
	 * @param exector Ticket
	 */
	public void setExector(TicketExecutorCommand exector) {
		mExector = exector;
	}
	
	/**
	 * Returns null when findAutoPilotConfig throws JobModelFinderException; the stack trace is
	 * printed and callers return silently.
	 */
	private AutoPilotConfig getAutoPilotConfig() {
		JobController jobCtrl = JobController.getJobController();
		JobModelFinderInterface jobModelFinder = jobCtrl.getJobModelFinder(ClientRepository.getInstance().getServerInfoList());
		AutoPilotConfig autoPilotconfig = null;
		try {
			autoPilotconfig = jobModelFinder.findAutoPilotConfig(getRepository().getJobProperty());
		} catch (JobModelFinderException e) {
			e.printStackTrace();
		}
		return autoPilotconfig;
	}

	/**
	 * リポジトリを取得します<br>
	 * Get repository
	 * @return JobDetailRepository
	 */
	private JobDetailRepository getRepository() {
		return this.mRepository;
	}

	/**
	 * ジョブ詳細-ProcessStatusTableModelで選択されたセクション名を設定します<br>
	 * Set the selected section names in ProcessStatusTableModel of Job Details
	 * @param sectionNames セクション名
	 */
	public void setSelectedSectionName(Set<String> sectionNames) {
		// For product code 201 the section comes from prepare instead, so any names passed in are
		// ignored.
		if (SystemProductInfoHolder.getSystemProductInfo().getSystemProductCode() == 201) {
			return;
		}
		
		if (sectionNames == null || sectionNames.size() <= 0) {
			return;
		}
		
		//セレクションセクションは一つ。
		//There is only one selection section. 
    	ProductProperty pp = getRepository().getJobModel().getProductProperty();

    	// Walks sections in product link order; each match replaces the set, so only the last
    	// matching section is kept.
    	for (int i = 0; i < pp.sizeSectionLink(); i++) {
    		final String secName = pp.getSectionLink(i).getSectionName();
    		if (sectionNames.contains(secName) == false) {
    			continue;
    		}
    		mSelectedSection = new LinkedHashSet<SectionProperty>();
    		mSelectedSection.add(getRepository().getJobModel().getSectionProperty(secName));
    	}
	}
	
	/**
	 * 印刷・プルーフボタンの有効/無効を設定します<br>
	 * Enable or disable the print and proof buttons
	 * @param flg boolean
	 */
	public void setTargetSectionSelected(boolean flg) {
		// Both buttons share one flag, so proof and output are always enabled or disabled
		// together.
		getBtnProof().setEnabled(flg);
		getBtnOutput().setEnabled(flg);
	}
	
	private void prepare() {
        // For other product codes prepare changes nothing and the panel keeps only its buttons.
        if (SystemProductInfoHolder.getSystemProductInfo().getSystemProductCode() == 201) {
        	// One section is held; SectionProperty is not Comparable, so no TreeSet.
        	mSelectedSection = new LinkedHashSet<SectionProperty>();
        	ProductProperty productProperty = mRepository.getJobModel().getProductProperty();
        	// Always takes section link 0, so the product must have at least one section link.
        	mSelectedSection.add(mRepository.getJobModel().getSectionProperty(productProperty.getSectionLink(0).getSectionName()));

        	SectionProperty selecrionSection = mSelectedSection.iterator().next();
        	// Clears the old variable panel before rebuilding; the button column is re-added at
        	// the end to restore the east side.
        	this.removeAll();
        	if (selecrionSection.isSimpleVariableMethod())  {
        		mPnlVariable = new VariablePageRangePanel(getRepository(), selecrionSection);
        		this.add(mPnlVariable, BorderLayout.CENTER);
        		// Filled after being added so its list reflects the current section.
        		mPnlVariable.prepare();
        	}
        	else {
        		// Cleared so that a non-variable section drops any page ranges from an earlier
        		// show.
        		mPnlVariable = null;
        	}
        	this.add(getPnlButtons(), BorderLayout.EAST);
        }
	}
	
	
    /**
     * アクション実行時の出力設定ページレンジをに渡す<br>
     * Transmit the output configuration page range at the action execute to the variable page selector
     * @return List ScrPageRangeリスト
     */
    public List<ScrPageRange> getScrPageRanges() {
    	if (mPnlVariable != null) {
    		return mPnlVariable.getScrPageRanges();
    	}
    	// Null tells callers no variable page selection is shown.
    	return null;
    }
	
    /**
     * バリアブルページセレクター<br>
     * Variable page selector
     * @return boolean フラッグ
     */
    public boolean isVariablePageRangeSettingVisible() {
    	return mPnlVariable != null;
    }
    
    /**
     * 出力後、バリアブルページセレクター内のリストを再構築します。<br>
     * After the output, rebuild the list in the variable page selector.
     */
    public void afterExecution() {
    	// Unchecked: hide, which also saves GUI properties. Checked: stay open and rebuild the
    	// variable list for the next run.
    	if (getChkExecContinuously().isSelected() == false) {
    		setVisible(false);
    	}
    	else {
    		if (mPnlVariable != null) {
    			mPnlVariable.prepare();
    		}
    	}
    }
    
    /**
     * 選択されたバランシンググループを取得します<br>
     * Get Selected Balancing Group
     * @return String グループ名
     */
    public String getSelectedLoadBalanceGroup() {
    	// Always returns an empty string.
    	return "";
    }
    

    
    /**
     * GUIのプロパティを保持します<br>
     * Keep the property of GUI
     */
    public void saveGUIProperties() {
    	if (mPnlVariable != null) {
    		mPnlVariable.saveGUIProperties();
    	}
    }
    

    /**
     * 画面の可視性を設定します<br>
     * Set visibility of the screen
     * @see java.awt.Component#setVisible(boolean)
     */
    @Override
    public void setVisible(boolean b) {
    	// Saves only on hiding; showing the panel just triggers prepare through the component
    	// listener.
    	if (b == false) {
    		saveGUIProperties();
    	}
    	super.setVisible(b);
    }
}
