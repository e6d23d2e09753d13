/*
 * Handles a screen approve-pages command. runObject resets the per-call fields, and parse copies
 * the job name, the operator and each page's file name, page number and approval flag into three
 * parallel lists. PageApprove.execute applies these lists, and createResponse turns its results
 * into response pages. The fields persist on the instance, so initialize must run at the start of
 * every call.
 */
package jp.co.pelvalix.equios.job.flight.operation;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.jmfrw.common.Message;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandScrApprovePages;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrApprovedPage;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrJobOperationParams;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrApprovePages;
import jp.co.pelvalix.equios.job.body.ctrl.base.PageActionTarget;
import jp.co.pelvalix.equios.job.wing.jci.base.JCIObjectInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class JMFApprovePagesAccessor implements JCIObjectInterface {
	private static final String CLASS_NAME = "JMFApprovePagesAccessor";
	private String mJobName = null;
	private String mOperator = null;
	private List<String> mFileNameList = new ArrayList<String>();
	private List<String> mPageNumberList = new ArrayList<String>();
	private List<Boolean> mApproveList = new ArrayList<Boolean>();

	@Override
	public Response runObject(Message message) {
		initialize();
		CommandScrApprovePages command = (CommandScrApprovePages) message;
		ResponseScrApprovePages response = (ResponseScrApprovePages) command
				.makeResponse();
		// If parse fails, the requested pages are echoed back unchanged with return code -1, and
		// PageApprove is not run.
		if (!parse(command)) {
			response.setReturnCode(-1);
			response.setScrApprovedPages(command.getScrApprovedPages());
			return response;
		}
		List<PageActionTarget> targetList = new PageApprove().execute(
				mJobName, mOperator, mFileNameList, mPageNumberList,
				mApproveList);
		createResponse(response, targetList);
		return response;
	}

	private boolean parse(CommandScrApprovePages command) {
		String METHOD = "parse()";
		boolean result = true;

		ScrJobOperationParams params = command.getScrJobOperationParams();
		if((mJobName = params.getJobName()) == null) {
			result = false;
			LoggerHolder.getLogger().warning(new LogMessage("Illegal Command. (JobName is null)", METHOD, CLASS_NAME));
		}
		mOperator = params.getOperatorName();
		List<ScrApprovedPage> apages = command.getScrApprovedPages();
		// The three lists stay index-aligned: entry i of each list comes from the i-th requested
		// page.
		for (int i = 0; i < apages.size(); i++) {
			ScrApprovedPage approvedPage = apages.get(i);
			mFileNameList.add(approvedPage.getContentsName());
			mPageNumberList.add(approvedPage.getContentsPagenumber());
			mApproveList.add(approvedPage.getIsApproval());
		}
		return result;
	}

	private void createResponse(ResponseScrApprovePages response,
			List<PageActionTarget> targetList) {

		// An empty target list from PageApprove gives code 0. Otherwise every returned page is
		// listed and the code is -1.
		if (targetList.size() == 0){
			response.setReturnCode(0);
			return;
		}

		for (int i = 0; i < targetList.size(); i++) {
			PageActionTarget pat = targetList.get(i);
			String[] pageApprovalInfo = pat.getPageApproveArray();
			for (int j = 0; j < pageApprovalInfo.length; j++) {
				ScrApprovedPage approvedPage = new ScrApprovedPage();
				String[] strs = new String[2];
				// Each entry is read as "<page number> <flag>", so "3 true" gives page "3"
				// approved. Boolean.valueOf gives false for any flag other than "true" (ignoring
				// case), and an entry with no space makes strs[1] throw
				// ArrayIndexOutOfBoundsException.
				strs = pageApprovalInfo[j].split(" ");
				approvedPage.setContentsPagenumber(strs[0]);
				approvedPage.setIsApproval(Boolean.valueOf(strs[1]));
				approvedPage.setContentsName(pat.getContentName());
				response.addScrApprovedPage(approvedPage);
			}
		}
		response.setReturnCode(-1);
	}

	/**
	 * Without this reset, pages left from an earlier command on the same instance would be applied
	 * again, because parse only appends to the lists.
	 */
	private void initialize() {
		mJobName = null;
		mOperator = null;
		mFileNameList = new ArrayList<String>();
		mPageNumberList = new ArrayList<String>();
		mApproveList = new ArrayList<Boolean>();
	}
}
