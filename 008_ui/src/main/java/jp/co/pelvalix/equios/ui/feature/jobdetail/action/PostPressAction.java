/*
 * Starts post-press JDF creation for the current job. It closes any open operation dialogs, then
 * takes the job watcher's imposition lock. While holding the lock it suspends all update watchers
 * and collects one SectionProperty per section link, in link order. It passes that list and the
 * job property to PostPressJDFCreator, then resumes the watchers before releasing the lock.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.action;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.common.util.updatewatcher.UpdateWatcherManager;
import jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailFrame;
import jp.co.pelvalix.equios.ui.feature.postpress.PostPressJDFCreator;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * A class used for starting post-press Process.
 * 
 */
public class PostPressAction extends AbstractAuthorizedAction {
	private JobDetailFrame mFrame;
	/**
	 * Resource bundle loaded once for the class and shared by all instances.
	 */
	private static final LangResource mResource = LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res");
	public PostPressAction(JobDetailFrame frame) {

		// The label and the tooltip use the text with the suffix that getPropertyAdd3Period
		// appends.
		super(new AuthorizationKey(), mResource.getPropertyAdd3Period("word.PostPress"));
		putValue(SHORT_DESCRIPTION, mResource.getPropertyAdd3Period("word.PostPress"));
		mFrame = frame;	

	}

	/** {@inheritDoc} */
	@Override
	public void actionPerformed(ActionEvent e) {
		
		LoggerHolder.getLogger().notice(new LogMessage("-- begin --", "actionPerformed(ActionEvent)", "PostPressAction"));

		// Dialogs are closed before the lock is taken.
		mFrame.closeAllOperationDialog();
		
		// The lock is held while the model is read and the JDF is built, so other code
		// synchronizing on the same object cannot change the imposition data in between.
		synchronized (mFrame.getJobDetailRepository().getJobWatcher().getLockObjImposi()) {
			// Tickerの自動更新を抑止
			UpdateWatcherManager.getInstance().suspendAll();
			// With zero section links, the loop is skipped and an empty list is passed to the
			// creator.
			int sectionNum = mFrame.getJobDetailRepository().getJobModel().getProductProperty().sizeSectionLink();
			
			// Make SectionPropertyList
			ArrayList secPropList = new ArrayList<>();
			for(int i=0; i<sectionNum; i++) {
				// Each entry is looked up by the section name of the i-th link, so list index i
				// matches link index i.
				secPropList.add(mFrame.getJobDetailRepository().getJobModel().getSectionProperty(mFrame.getJobDetailRepository().
					getJobModel().getProductProperty().getSectionLink(i).getSectionName()));
			}
			
			new PostPressJDFCreator(mFrame, mFrame.getJobDetailRepository().getJobProperty(), secPropList).startMakingJDF();
			
			// Watchers resume after startMakingJDF returns, while the lock is still held.
			UpdateWatcherManager.getInstance().resumeAll();
		}
		LoggerHolder.getLogger().notice(new LogMessage("-- end --", "actionPerformed(ActionEvent)", "PostPressAction"));
	}
}
