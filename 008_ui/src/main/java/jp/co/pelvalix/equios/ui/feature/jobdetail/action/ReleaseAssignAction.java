/*
 * Releases page assignments for the pages picked on the layout board and reports the outcome.
 * actionPerformed turns the selection into de-duplicated total orders within the section of the
 * first selected page. execReleaseAssign then asks the server, through executeReleaseAssignInfo,
 * which pages are affected, lists those with a non-zero status in a confirmation dialog, and sends
 * the resulting table through executeReleaseAssignProc. A DefaultJobResponseWatcher follows the
 * returned response and shows the progress and result dialogs; only when the user confirmed does
 * it force a product refresh at the end. Update watchers stay suspended from the start of
 * actionPerformed until execReleaseAssign returns.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.action;

import java.awt.event.ActionEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.pageassigner.PageAssignRecord;
import jp.co.pelvalix.equios.eqimp.pageassigner.PageAssignTable;
import jp.co.pelvalix.equios.job.body.ctrl.JobController;
import jp.co.pelvalix.equios.job.body.ctrl.base.PageActionTarget;
import jp.co.pelvalix.equios.job.body.ctrl.base.ResponseDetail;
import jp.co.pelvalix.equios.job.body.ctrl.impl.BlankAssignInfoResponse;
import jp.co.pelvalix.equios.job.body.ctrl.impl.PageAssignProcResponse;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPageSetting;
import jp.co.pelvalix.equios.ui.common.bean.dialog.ProcessingDataDialog;
import jp.co.pelvalix.equios.ui.common.bean.dialog.ResponseResultDialog;
import jp.co.pelvalix.equios.ui.common.jobmodel.util.JobModelUtil;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.FunctionKeys;
import jp.co.pelvalix.equios.ui.common.util.responsewatcher.DefaultJobResponseWatcher;
import jp.co.pelvalix.equios.ui.common.util.responsewatcher.FinalAction;
import jp.co.pelvalix.equios.ui.common.util.updatewatcher.UpdateWatcherManager;
import jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailFrame;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.common.LayoutPageInfo;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class ReleaseAssignAction extends AbstractAuthorizedAction {

    /**
     * Owning job detail frame; it supplies the layout selection, the job model and job property,
     * and the job watcher used for the final refresh.
     */
    private JobDetailFrame mFrame;

    /**
     * Resource bundle for every dialog title and message shown by this action. The constructor
     * loads the same file again because instance fields cannot be used inside the super call.
     */
    private LangResource mResource = LangResourceHolder.getResource(
            "/feature/jobdetail/jobdetail.res");

    public ReleaseAssignAction(JobDetailFrame frame) {
        // Registers under the release-assign function key; the action name and the tooltip both
        // come from word.ResetAssignment through getPropertyAdd3Period.
        super(FunctionKeys.getFunction_Job_Other_Release_Assign(),
                LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res").getPropertyAdd3Period(
                        "word.ResetAssignment"));

        this.putValue(SHORT_DESCRIPTION, LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res").getPropertyAdd3Period(
                "word.ResetAssignment"));
        this.mFrame = frame;
    }

    public void actionPerformed(ActionEvent arg0) {
        LoggerHolder.getLogger().verbose(
                new LogMessage("-- begin --", "actionPerformed(ActionEvent)",
                        "ReleaseAssignAction"));
        // Closes open operation dialogs and suspends all update watchers; resumeAll is reached
        // only after execReleaseAssign returns, so the dialogs and server calls below run with
        // watchers paused.
        mFrame.closeAllOperationDialog();
        UpdateWatcherManager.getInstance().suspendAll();

        List<Integer> orderList = new ArrayList<Integer>();
        String sectionName = null;

        List<LayoutPageInfo> list = mFrame.getView().getLayoutBoard()
                .getLayoutSelectionModel().getSelectionPages();

        // Only the first selected page decides the section, and every selected page is then
        // converted against that section's page setting. With no selection, sectionName stays null
        // and execReleaseAssign still runs, with a null section and an empty order list.
        if (list != null && list.size() > 0) {
            LayoutPageInfo info = list.get(0);
            sectionName = info.getSectionName();
        }

        if (sectionName != null) {
            SectionPageSetting setting = this.mFrame.getJobDetailRepository()
                    .getJobModel().getSectionProperty(sectionName)
                    .getSectionPageSetting();

            for (Iterator it = list.iterator(); it.hasNext();) {
                LayoutPageInfo temp = (LayoutPageInfo) it.next();
                // Each section-local page order becomes a total order, and repeats are skipped.
                // Selecting orders 2, 2 and 5 in a section whose pages 2 and 5 have total orders 7
                // and 10 gives [7, 10]. An order with no matching page maps to -1, which is also
                // added at most once.
                Integer paramInt = Integer.valueOf(convertOrderToTotalOrder(
                        setting, temp.getPageOrder()));
                if (orderList.contains(paramInt))
                    continue;

                orderList.add(paramInt);
            }
        }

        execReleaseAssign(sectionName, orderList);
        UpdateWatcherManager.getInstance().resumeAll();
        LoggerHolder.getLogger().verbose(
                new LogMessage("-- end --", "actionPerformed(ActionEvent)",
                        "ReleaseAssignAction"));
    }

    /**
     * セクション内の順序に対応する通し順序を返します。
     * 該当するページがない場合は-1を返します。
     * @param setting
     * @param index
     * @return
     */
    private int convertOrderToTotalOrder(SectionPageSetting setting, int index) {
        // Linear scan of the section's pages; the first page whose order equals index wins, and
        // the loop stops there.
        int pageCount = setting.sizeSectionPage();
        int result = -1;
        for (int i = 0; i < pageCount; i++) {
            SectionPage page = setting.getSectionPage(i);
            if (page.getOrder() == index) {
                result = page.getTotalOrder();
                break;
            }
        }

        return result;
    }

    private void execReleaseAssign(String sectionName,
            List<Integer> page_order_list) {

        // The info call runs synchronously and returns the affected page table together with the
        // section XML URLs that the process call needs later.
        BlankAssignInfoResponse blankinfo = executeReleaseAssignInfo(
                sectionName, page_order_list);

        // A missing table ends the action here. An error dialog is shown with the reset-assignment
        // title and the failure message, its detail and reason areas are hidden, and no process
        // call is made.
        if (blankinfo.getPageAssignTable() == null) {
            ResponseResultDialog dialog = new ResponseResultDialog(mFrame,
                    mResource.getProperty("word.ResetAssignment"),
                    3);
            dialog.getLblMessage().setText(
                    mResource.getProperty("msg.err.HasFailedReleaseAssign"));
            dialog.getScrDetail().setVisible(false);
            dialog.getTxtReason().setVisible(false);
            dialog.show();
            return;
        }

        // The sorted table is edited in place. Records with a non-zero status are kept, reset to
        // status 0 and their page numbers collected for display, while status-0 records are
        // removed. For statuses 0, 2 and 1 on pages 1, 2 and 3, pages 2 and 3 remain, and the
        // dialog lists "[sec]-[2]" and "[sec]-[3]".
        PageAssignTable table = blankinfo.getPageAssignTable().sortByPageNo();
        Iterator it = table.iterator();
        ArrayList<Integer> notDeliverPageNo = new ArrayList<Integer>();

        while (it.hasNext()) {
            PageAssignRecord record = (PageAssignRecord) it.next();

            if (record.getStatus() != 0) {
                notDeliverPageNo.add(Integer.valueOf(record.getPageNo()));
                record.setStatus(0);
            } else {
                it.remove();
            }
        }

        ProcessingDataDialog dialog = new ProcessingDataDialog(mFrame);
        dialog.setTitle(mResource.getProperty("word.ResetAssignment"));
        dialog.setTargetVisible(true);
        dialog.setNotTargetVisible(false);
        dialog.getLblTarget().setText(
                mResource.getProperty("msg.inf.ticket.Page.Processed"));

        for (Integer pageNo : notDeliverPageNo) {
            dialog.getListModelTarget().addElement(
                    "[" + sectionName + "]-[" + pageNo + "]");
        }

        dialog.getDialog().setVisible(true);
        boolean notExecuteProcess = false;

        // The confirmation counts as accepted only when the option pane value is the Integer 0; a
        // null value or any other value cancels. On cancel, an empty table that keeps the original
        // end-of-assigned page number is sent instead, so the process call is still made but
        // carries no records.
        if (dialog.getOptionPane().getValue() == null
                || ((Integer) dialog.getOptionPane().getValue()).intValue() != 0) {
            notExecuteProcess = true;

            PageAssignTable emptyTable = new PageAssignTable();
            emptyTable.setEndOfAssignedPageNo(table.getEndOfAssignedPageNo());
            table = emptyTable;
        }

        // The response is held in a final local because the anonymous watcher subclass below reads
        // it.
        final PageAssignProcResponse pageAssignProcResponse = executeReleaseAssignProc(
                table, blankinfo.getSectionXmlUrlList(),
                blankinfo.getSec0SectionXmlUrl());

        DefaultJobResponseWatcher watcher = new DefaultJobResponseWatcher(
                mFrame, mResource.getProperty("word.ResetAssignment")) {

            @Override
            protected void showResponsResultDialog_ComplatedAndHasDetail() {
                // Builds one line for each PageActionTarget in every response detail: the content
                // name, then its action pages in parentheses. Content "A" with pages "3" and "5"
                // yields "A(3,5)\n". A comma is written before every page that differs from the
                // first entry of the array. If a detail has a null or empty extension list, the
                // method returns at once, without setting the detail text or calling the base
                // dialog.
                String msg = new String();

                for (ResponseDetail d : (List<ResponseDetail>) (List) pageAssignProcResponse
                        .getResponseDetailList()) {
                    if (d.getExtensionList() == null
                            || (d.getExtensionList() != null && d
                                    .getExtensionList().size() == 0))
                        return;

                    for (PageActionTarget r : (List<PageActionTarget>) d.getExtensionList()) {
                        msg += r.getContentName();
                        msg += "(";

                        for (String s : r.getActionPageArray()) {
                            if (!s.equals(r.getActionPageArray()[0])) {
                                msg += ",";
                            }
                            msg += s;
                        }

                        msg += ")\n";
                    }
                }

                setDetailInCompletedAndHasDetail(msg);
                super.showResponsResultDialog_ComplatedAndHasDetail();
            }

        };

        // Progress is shown as a determinate bar. Aborted responses and responses completed with
        // detail both show dialogs, with messages taken from mResource.
        watcher.getProgressDialog().getProgressBar().setIndeterminate(false);
        watcher.setReasonInAborted(mResource.getProperty("msg.err.FailedToReleaseAssign"));
        watcher.setShowDialogInAborted(true);
        watcher.setInfoInCompletedAndHasDetail(mResource.getProperty("msg.war.NotProcessedDataExists"));
        watcher.setReasonInCompletedAndHasDetail(mResource.getProperty("msg.err.HasFailedReleaseAssign"));
        watcher.setShowDialogInCompletedAndHasDetail(true);

        // Only a confirmed run gets the final action that forces a "product" update through the
        // job watcher; a cancelled run instead hides the progress dialog's cancel button.
        if (!notExecuteProcess) {
            watcher.setFinalAction(new FinalAction() {

                public void actionFinal() {
                    ReleaseAssignAction.this.mFrame.getJobDetailRepository()
                            .getJobWatcher()
                            .updateForcibly("product", true);
                }

            });
        } else {
            watcher.getProgressDialog().getBtnCancel().setVisible(false);
        }

        watcher.setResponse(pageAssignProcResponse);
        watcher.start();
    }

    private BlankAssignInfoResponse executeReleaseAssignInfo(
            String sectionName, List page_order_list) {
        // Arguments are positional: target URL, user ID, local host address, job root name, job
        // name, first product name, and finally a map from the root section name to the order
        // list.
        ArrayList args = new ArrayList();
        args.add(ClientRepository.getInstance().getTargetURL());
        args.add(ClientRepository.getInstance().getLoginInfo().getUserID());

        // When the local host cannot be resolved, the stack trace is printed and null is added, so
        // the later arguments keep their positions.
        try {
            args.add(InetAddress.getLocalHost().getHostAddress());
        } catch (UnknownHostException e) {
            e.printStackTrace();
            args.add(null);
        }

        args.add(this.mFrame.getJobDetailRepository().getJobModel()
                .getJobRootName());
        args.add(this.mFrame.getJobDetailRepository().getJobProperty()
                .getJobName());
        args.add(this.mFrame.getJobDetailRepository().getJobProperty()
                .getProductLink(0).getProductName());
        // The orders are total orders, so they are read against section 0.
        args.add(Collections.singletonMap(this.mFrame.getJobDetailRepository()
                .getJobModel().getProductProperty().getRootSectionName(),
                page_order_list));

        return (BlankAssignInfoResponse) JobController
                .getJobController().executeBlankAssignInfoSync(args);
    }

    /**
     * The process call takes one table, read against section 0 and applied to the sections whose
     * section XML URLs the info call returned.
     */
    private PageAssignProcResponse executeReleaseAssignProc(PageAssignTable table,
            List<String> sectionXmlUrlList, String sec0SectionXmlUrl) {
        // The first six positional arguments match executeReleaseAssignInfo. They are followed by
        // a one-element list holding the table, the section XML URL list, the section 0 XML URL, a
        // null slot, the section property map built from the job model, and the log key string.
        ArrayList args = new ArrayList();
        args.add(ClientRepository.getInstance().getTargetURL());
        args.add(ClientRepository.getInstance().getLoginInfo().getUserID());

        try {
            args.add(InetAddress.getLocalHost().getHostAddress());
        } catch (UnknownHostException e) {
            e.printStackTrace();
            args.add(null);
        }

        args.add(this.mFrame.getJobDetailRepository().getJobModel()
                .getJobRootName());
        args.add(this.mFrame.getJobDetailRepository().getJobProperty()
                .getJobName());
        args.add(this.mFrame.getJobDetailRepository().getJobProperty()
                .getProductLink(0).getProductName());

        List pageAssignTabelList = new ArrayList();
        pageAssignTabelList.add(table);
        args.add(pageAssignTabelList);

        args.add(sectionXmlUrlList);

        args.add(sec0SectionXmlUrl);

        args.add(null);

        args.add(JobModelUtil
                .createSectionPropertyMap(this.mFrame.getJobDetailRepository()
                        .getJobModel()));
        args.add("eqlog.Job.Other.Release.Assign");

        return (PageAssignProcResponse) JobController.getJobController()
                .executePageAssignProcAsync(args);
    }
}
