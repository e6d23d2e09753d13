/*
 * Shows a job's page order as a panel that fills its centre with the page order table, which is
 * built on first use from the job repository passed in. The open and close hooks required by Board
 * only log begin and end markers, and saveGUIInfo hands table state off to the list.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.pageorder;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.feature.jobdetail.Board;
import jp.co.pelvalix.equios.ui.feature.jobdetail.jobmodel.JobDetailRepository;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.common.LayoutSelectionModel;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class PageOrderBoard extends JPanel implements Board {

	private PageOrderListList mPageOrderList;

	private LayoutSelectionModel mLayoutSelectionModel;
	

	private JobDetailRepository mJobRepository;
	
	public PageOrderBoard(JobDetailRepository jobRepository) {
		mJobRepository = jobRepository;
		// Runs after the repository is stored, because init builds the list, and the list reads
		// the repository on construction.
		init();
	}


	private void init() {
		setLayout(new BorderLayout());

		add(getPageOrderList(), BorderLayout.CENTER);

        installListener();
	}
	
	private void installListener() {
	}
	
	
	/**
	 * Created once on first call and reused; init calls this first, so the same instance is the
	 * one added to the layout.
	 */
	public PageOrderListList getPageOrderList() {
		if (mPageOrderList == null) {
			mPageOrderList = new PageOrderListList(getJobDetailRepository());
		}
		return mPageOrderList;
	}
	
	public LayoutSelectionModel getLayoutSelectionModel() {
		if (mLayoutSelectionModel == null) {
			mLayoutSelectionModel = new LayoutSelectionModel();
		}
		return mLayoutSelectionModel;
	}
	

	public JobDetailRepository getJobDetailRepository() {
		return mJobRepository;
	}
	
	
	
	@Override
	public void open() {
		LoggerHolder.getLogger().notice(
				new LogMessage("-- begin --", "open()", "LayoutBoard"));

		
		LoggerHolder.getLogger().notice(
				new LogMessage("-- end --", "open()", "LayoutBoard"));
	}

	@Override
	public void close() {
		LoggerHolder.getLogger().notice(
				new LogMessage("-- begin --", "close()", "LayoutBoard"));

		
		LoggerHolder.getLogger().notice(
				new LogMessage("-- end --", "close()", "LayoutBoard"));
	}

	public void saveGUIInfo() {
		getPageOrderList().saveGUIInfo();
	}

	public void restoreGUIInfo() {

	}

	/**
	 * Nothing here vetoes closing, so the board never blocks a close request.
	 */
	@Override
	public boolean canClose() {
		return true;
	}

}
