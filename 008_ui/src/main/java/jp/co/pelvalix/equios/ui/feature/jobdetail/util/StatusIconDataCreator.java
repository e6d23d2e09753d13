/*
 * Builds the icon-and-text cell data that the job detail view shows for a document's status and
 * for a page's status. Each result is a two-slot composite icon paired with a localized label. The
 * first slot holds a processing indicator or an invisible placeholder of the same size. The second
 * slot holds a status badge. Document badges go through one offset icon that the constructor sizes
 * to the largest of three candidate badges. Each call re-points that one instance instead of
 * creating a new one.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.util;

import java.util.ArrayList;

import javax.swing.Icon;

import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;
import jp.co.pelvalix.equios.ui.common.bean.icon.EmptyIcon;
import jp.co.pelvalix.equios.ui.common.bean.icon.MultiImageIcon;
import jp.co.pelvalix.equios.ui.common.bean.icon.PaintWithOffsetIcon;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.IconAndTextData;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.resource.icon.feature.jobdetail.IconKeyJobDetail;

public class StatusIconDataCreator {

    /**
     * One resource bundle is shared by all instances; the word.* keys below are looked up in it,
     * and a branch that sets no text leaves the label empty.
     */
    private static LangResource mResource = LangResourceHolder
            .getResource("/feature/jobdetail/jobdetail.res");

    /**
     * The order is fixed: createFileStatusViewData reads index 0 as approval waiting, 1 as in
     * progress and 2 as ready.
     */
    private ArrayList<Icon> mFileStatusIconList = new ArrayList<Icon>();

    /**
     * Its size is fixed once by the constructor, whichever badge it is later pointed at.
     */
    private PaintWithOffsetIcon mFileStatusIcon;

    public StatusIconDataCreator() {
        mFileStatusIconList.add(ImageLoader
                .getImageIcon(IconKeyJobDetail.APPROVALWAITING));
        mFileStatusIconList.add(ImageLoader
                .getImageIcon(IconKeyJobDetail.INPROGRESS));
        mFileStatusIconList.add(ImageLoader
                .getImageIcon(IconKeyJobDetail.SUCCESS_16));

        // Width and height are maximised separately. For example, badges of 16x16, 20x14 and 16x16
        // give a 20x16 frame, so swapping badges never changes the cell size.
        int width = 0;
        int height = 0;
        for (Icon icon : mFileStatusIconList) {
            if (icon.getIconWidth() > width) {
                width = icon.getIconWidth();
            }
            if (icon.getIconHeight() > height) {
                height = icon.getIconHeight();
            }
        }

        mFileStatusIcon = new PaintWithOffsetIcon(width, height);
    }

    public IconAndTextData createFileStatusViewData(DocSummary doc,
            boolean approvalWaiting) {

        String iconText = "";

        // Precedence is approvalWaiting, then an exact "InProgress" status, then analysed. A
        // non-null doc must have a non-null status, because it is dereferenced before the
        // comparison.
        if (approvalWaiting) {
            mFileStatusIcon.setIcon(mFileStatusIconList.get(0));
            iconText = mResource.getProperty("word.ApprovalWaiting");
        } else if ((doc != null) && doc.getStatus().equals("InProgress")) {
            mFileStatusIcon.setIcon(mFileStatusIconList.get(1));
            iconText = mResource.getProperty("word.InProgress");
        } else if ((doc != null) && doc.getIsAnalyzed()) {
            mFileStatusIcon.setIcon(mFileStatusIconList.get(2));
            iconText = mResource.getProperty("word.Ready");
        } else {
            // With no match, no badge is shown and iconText stays empty.
            mFileStatusIcon.setIcon(null);
        }

        MultiImageIcon icon = new MultiImageIcon();
        icon.setMargin(0);
        // The first slot is always an invisible placeholder the size of the page-processing image.
        // This keeps document rows aligned with the page rows built below.
        icon.addIcon(new EmptyIcon(ImageLoader
                .getImageIcon(IconKeyJobDetail.PAGE_PROCESSING)));
        icon.addIcon(mFileStatusIcon);

        return new IconAndTextData(icon, iconText);
    }

    public IconAndTextData createPageStatusViewData(PageProperty page) {

        Icon statusIcon = null;
        String statusText = "";

        // Processing takes precedence over running. A null page, or one that is neither, gets the
        // invisible placeholder so the second slot stays in the same position.
        if ((page != null) && page.getIsProcessing()) {
            statusIcon = ImageLoader
                    .getImageIcon(IconKeyJobDetail.PAGE_PROCESSING);
        } else if ((page != null) && page.getIsRunning()) {
            statusIcon = ImageLoader.getImageIcon(IconKeyJobDetail.INPROGRESS);
        } else {
            statusIcon = new EmptyIcon(ImageLoader
                    .getImageIcon(IconKeyJobDetail.PAGE_PROCESSING));
        }


        Icon icon = null;
        // Waiting takes precedence over the approve value. Only the exact strings "Approved" and
        // "Rejected" match; any other value, or null, leaves icon null and the text empty.
        if ((page != null) && page.getIsWaiting()) {
            icon = ImageLoader.getImageIcon(IconKeyJobDetail.APPROVALWAITING);
            statusText = mResource.getProperty("word.ApprovalWaiting");
        } else {
            String approveStatus = (page != null) ? page.getApprove() : null;
            if (approveStatus != null) {
                if (approveStatus.equals("Approved")) {
                    // The image key is the status prefix concatenated with a file name.
                    icon = ImageLoader
                            .getImageIcon(IconKeyJobDetail.JOBDETAIL_STATUS
                                    + "APPROVAL.png");
                    statusText = mResource.getProperty("word.Approve");
                } else if (approveStatus.equals("Rejected")) {
                    icon = ImageLoader
                            .getImageIcon(IconKeyJobDetail.JOBDETAIL_STATUS
                                    + "DISAPPROVE.png");
                    statusText = mResource.getProperty("word.Disapprove");
                }
            }
        }

        // A missing badge is replaced by an invisible one the size of the approval-waiting image,
        // so every row has the same width.
        if (icon == null) {
            icon = new EmptyIcon(ImageLoader
                    .getImageIcon(IconKeyJobDetail.APPROVALWAITING));
        }

        MultiImageIcon multiIcon = new MultiImageIcon();
        multiIcon.setMargin(0);
        multiIcon.addIcon(statusIcon);
        multiIcon.addIcon(icon);

        return new IconAndTextData(multiIcon, statusText);
    }
}
