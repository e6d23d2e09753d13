/*
 * Builds the list of PageData for a job's output from its page order list, optionally limited to a
 * range expression. Each page order is filtered by range and then by assignment status. Assigned
 * pages are resolved to a document summary and page property through the base class's per-document
 * caches, and blank slots become placeholder entries. A missing lookup, or a page still processing
 * or running, aborts the whole build with an exception, so either every selected page is usable or
 * no list is returned.
 */
package jp.co.pelvalix.equios.job.flight.nticket.publish.parts;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.job.body.logic.RangeCraetor;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.AssignedInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.PageOrder;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.PageOrderList;
import jp.co.pelvalix.equios.job.body.nmodel.PageOrderListXMLAccessor;
import jp.co.pelvalix.equios.job.flight.nticket.LogOut;
import jp.co.pelvalix.equios.job.flight.nticket.TicketMergeException;
import jp.co.pelvalix.equios.job.flight.nticket.model.PageData;

public class NOutputPageDataCollector extends BasePageDataCollector {
	private static final String CLASS_NAME = NOutputPageDataCollector.class.getSimpleName();

	/**
	 * コンストラクタ
	 */
	public NOutputPageDataCollector(final String jobName) {
		super(jobName);
	}

	/** 指定したレンジ文字列を考慮して、ページデータリストを作成する */
	public List<PageData> exec_PageDataList(final String rangeExp) throws TicketMergeException {
		RangeCraetor rangeCreator = null;
		// "-1" は全ページ指定
		if (!"-1".equals(rangeExp)) {
			rangeCreator = new RangeCraetor(rangeExp);
		}

		final List<PageData> pageDataList = new ArrayList<PageData>();
		final PageOrderList pol = PageOrderListXMLAccessor.readFromJOB(mJobName);
		for (int i = 0, size = pol.sizePageOrder(); i < size; i++) {
			final PageOrder po = pol.getPageOrder(i);
			// The order number is parsed as an int, so a non-numeric value throws
			// NumberFormatException before any range test.
			final int pageOrder = Integer.parseInt(po.getOrderNumber());

			// レンジ文字列の指定ありの時は、
			if (rangeCreator != null) {
				// ページがレンジ範囲外の場合はスキップ
				if (!rangeCreator.contains(pageOrder)) {
					continue;
				}
			}


			final AssignedInfo ai = po.getAssignedInfo();
			if (ai == null) {
				continue;
			}

			final String assignStatus = ai.getAssignStatus();

			// Only the four listed statuses are handled; any other status adds nothing, the same
			// as NotAssigned and Reserved.
			if ("NotAssigned".equals(assignStatus) || "Reserved".equals(assignStatus)) {
				continue;

			} else if ("Assigned".equals(assignStatus)) {
				final String documentName = ai.getDocumentName();
				final int pageNumber = ai.getPageNumber();

				final DocSummary ds = getDocSummaryFromTmpDocListMap(KEY_MY_JOB, documentName);
				// A missing summary or page property is logged and thrown as NullPointerException,
				// not as TicketMergeException.
				if (ds == null) {
					final String msg = String.format("PageOrder[%d] --> DocSummary[documentName:%s] is null.", pageOrder, documentName);
					LogOut.ERROR(msg, "exec_Dummy(String)", CLASS_NAME);
					throw new NullPointerException(msg);
				}

				final PageProperty pp = getPagePropertyFromTmpDocPagesMap(KEY_MY_JOB + URL_SEPARATOR + documentName, pageNumber);

				if (pp == null) {
					final String msg = String.format("PageOrder[%d] -->  PageProperty[documentName:%s, PageNo:%s] is null.", pageOrder, documentName, pageNumber + "");
					LogOut.ERROR(msg, "exec_Dummy(String)", CLASS_NAME);
					throw new NullPointerException(msg);
				}

				// Pages flagged as processing or running fail the merge with FAILED_TICKET_MERGE;
				// processing is tested first, so a page flagged both ways reports processing.
				if (pp.getIsProcessing()) {
					final String msg = String.format(" PageProperty[documentName:%s, PageNo:%s] is Processing.", documentName, pageNumber + "");
					LogOut.ERROR(msg, "exec_Dummy(String)", CLASS_NAME);
					throw new TicketMergeException(TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE, msg);
				}
				if (pp.getIsRunning()) {
					final String msg = String.format(" PageProperty[documentName:%s, PageNo:%s] is Running.", documentName, pageNumber + "");
					LogOut.ERROR(msg, "exec_Dummy(String)", CLASS_NAME);
					throw new TicketMergeException(TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE, msg);
				}

                pageDataList
						.add(new PageData(mJobName, documentName, pageOrder,
								 pageOrder, pp, ds, pageNumber,
								ai.getBaseOffset(), ai.getCoordinatedOffset(),
								po.getNomble(), po.getPageSize(),ai.getCustomRotate(),ai.getScaling()));

			} else if ("Blank".equals(assignStatus)) {
				// A blank slot has an empty document name, no page property or summary, page
				// number -1, rotation 0 and null scaling, but keeps its offsets, nomble and page
				// size.
				pageDataList.add(new PageData(mJobName, "", pageOrder,
						 pageOrder, null, null, -1,
						ai.getBaseOffset(), ai.getCoordinatedOffset(),
						po.getNomble(), po.getPageSize(),0,null));
			}
		}

		return pageDataList;
	}
}
