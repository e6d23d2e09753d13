/*
 * Opens a PDF for the current selection in the job detail frame. A single selected page is sent to
 * the job controller as a page PDF request, while a single selected surface has its output file
 * opened through OutputFileViewerUtil. actionPerformed picks between the two from the frame's
 * selection lists and does nothing when neither case fits. The page path builds an ordered
 * parameter list and shows the wait cursor while the controller runs.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.action;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.io.FileNotFoundException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.job.body.ctrl.JobController;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.PageActionTarget;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.FunctionKeys;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailFrame;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.common.SurfaceInfo;
import jp.co.pelvalix.equios.ui.feature.jobdetail.util.OutputFileViewerUtil;
import jp.co.pelvalix.equios.ui.feature.jobdetail.util.PageActionTargetArbiter;
import jp.co.pelvalix.equios.ui.feature.jobdetail.util.PageActionTargetCreator;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * [PDF表示]アクション
 */
public class OpenPagePDFAction extends AbstractAuthorizedAction {

	/**
	 * Frame whose selection lists decide which PDF is opened, and which receives cursor changes
	 * and error dialogs.
	 */
	private JobDetailFrame mFrame;

	/**
	 * コンストラクタ
	 * 
	 * @param frame
	 */
	public OpenPagePDFAction(JobDetailFrame frame) {
		// Authorization is tied to the EditPDF function key; the action label and the tooltip both
		// come from the same word.OpenPDF entry.
		super(FunctionKeys.getFunction_Job_Other_EditPDF(),
				LangResourceHolder.getResource(
				"/feature/jobdetail/jobdetail.res").getProperty("word.OpenPDF"));
		putValue(
				SHORT_DESCRIPTION,
				LangResourceHolder.getResource(
						"/feature/jobdetail/jobdetail.res").getProperty(
						"word.OpenPDF"));
		this.mFrame = frame;
	}

	public void actionPerformed(ActionEvent e) {
		LoggerHolder.getLogger().verbose(
				new LogMessage("-- begin --", "actionPerformed(ActionEvent)",
						"OpenPagePDFAction"));
		// A page PDF needs no document summary selected and exactly one page; otherwise exactly
		// one selected surface opens its output PDF. Any other mix, such as two pages or two
		// surfaces, does nothing.
		if (mFrame.getSelectedDocSummeryList().size() == 0
				&& mFrame.getSelectedPagePropertyList().size() == 1) {
			openPagePDF();
		} else if (mFrame.getSelectedSurfaceInfoList().size() == 1) {
			openOutputPDF();
		}
		LoggerHolder.getLogger().verbose(
				new LogMessage("-- end --", "actionPerformed(ActionEvent)",
						"OpenPagePDFAction"));
	}

	/**
	 * ページPDFを開く
	 */
	private void openPagePDF() {

		// OpenPagePDFを行えるかチェック
		PageActionTargetCreator creator = new PageActionTargetCreator(mFrame,
				new PageActionTargetArbiter() {
					// Every page passes, so the creator's targets follow the frame's selection as
					// it is.
					public boolean isTarget(PageProperty pageProperty) {
						return true;
					}
				});
		creator.fillTargetData();

		PageActionTarget[] targets = creator.getPageActionTaragetArray();
		PageActionTarget target = null;
		// Proceeds only for exactly one target holding exactly one page; for example, one content
		// with two pages returns here with no message.
		if (!(targets.length == 1)
				|| !(targets[0].getActionPageArray().length == 1)) {
			return;
		}
		target = targets[0];

		// The list has no keys, so each value is identified only by its position in the order
		// added below.
		List paramList = new ArrayList();
		paramList.add(ClientRepository.getInstance().getTargetURL()); // PoolDBのアドレス
		paramList.add(mFrame.getJobDetailRepository().getJobProperty()
				.getJobName()); // ジョブ名
		paramList.add(target.getContentName()); // structure構成上の、構成名
		paramList.add(target.getActionPageArray()[0]); // ページ名
		paramList.add(ClientConfigMap.getWorkDirChache()); // WorkDirチャッシュディレクトリ
		paramList.add(ClientRepository.getInstance().getLoginInfo().getUserID()); // ユーザID
		try {
			paramList.add(InetAddress.getLocalHost().getHostAddress()); // IPアドレス
		} catch (UnknownHostException e2) {
			e2.printStackTrace();
			// A null placeholder keeps the following log ID at its position when the local address
			// can't be resolved.
			paramList.add(null);
		}
		paramList.add("eqlog.Job.Other.EditPDF"); // 操作ログID

		// The wait cursor is restored in the finally block, including when the controller call
		// throws.
		mFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		try {
			// Only an ABORTED status shows the error dialog; any other status returns without a
			// message.
			if (JobController.getJobController().executeOpenFileSync(paramList)
					.getStatus() == JobResponseInterface.Status.ABORTED) {
				JOptionPaneEx.showExDialog(mFrame, LangResourceHolder
						.getResource("/feature/jobdetail/jobdetail.res")
						.getProperty("msg.err.FailedTo.OpenPDF"),
						0, -1,
						LangResourceHolder.getResource(
								"/feature/jobdetail/jobdetail.res").getProperty(
								"word.Error"), false, false, null, null);
			}
		} catch (Exception e) {
			return;
		} finally {
			mFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}

	}

	/**
	 * 出力PDFを開く
	 */
	private void openOutputPDF() {
		try {
			// Uses the first selected surface, which actionPerformed has already limited to
			// exactly one.
			OutputFileViewerUtil.open((mFrame
					.getSelectedSurfaceInfoList().get(0)).getSurfaceEntry());
		} catch (FileNotFoundException e) {
			// The dialog text is the not-found message, a blank line, then the exception's
			// message.
			JOptionPaneEx.showExDialog(mFrame, LangResourceHolder.getResource(
					"/feature/jobdetail/jobdetail.res").getProperty(
					"msg.err.NotFound.OutputFile")
					+ System.getProperty("line.separator")
					+ System.getProperty("line.separator") + e.getMessage(),
					0, -1,
					LangResourceHolder.getResource(
							"/feature/jobdetail/jobdetail.res").getProperty(
							"word.Error"), false, false, null, null);
			return;
		}
	}

}
