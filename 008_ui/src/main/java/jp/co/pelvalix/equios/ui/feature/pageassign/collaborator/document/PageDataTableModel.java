/*
 * Supplies one table row per page of a DocPages set, picking each cell's value by the column's
 * name key rather than by its index. setDocPages swaps in the page set and document name together
 * and notifies listening tables. setAssignedStatusGetter must be called before any Status cell is
 * read, because that column asks it whether each page is assigned. With no page set, the model
 * reports zero rows and null cells.
 */
package jp.co.pelvalix.equios.ui.feature.pageassign.collaborator.document;

import javax.swing.Icon;

import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.DocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;
import jp.co.pelvalix.equios.ui.common.bean.icon.EmptyIcon;
import jp.co.pelvalix.equios.ui.common.bean.icon.MultiImageIcon;
import jp.co.pelvalix.equios.ui.common.bean.table.AbstractTableModelEx;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.IconAndTextData;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.feature.pageassign.collaborator.ifc.AssignedStatusGetter;
import jp.co.pelvalix.equios.ui.resource.icon.feature.jobdetail.IconKeyJobDetail;
import jp.co.pelvalix.equios.ui.resource.icon.feature.pageassign.IconKeyPageAssign;

public class PageDataTableModel extends AbstractTableModelEx {

	private DocPages mDocPages;
	private AssignedStatusGetter mAssignedStatusGetter;
	/**
	 * Passed to the assigned-status lookup together with each page number; it is replaced only
	 * together with mDocPages.
	 */
	private String mDocName;

	void setDocPages(String docName, DocPages docPages) {
		mDocName = docName;
		mDocPages = docPages;
		// Tells listening tables that the whole content changed, so they re-read the row count and
		// every cell.
		fireTableDataChanged();
	}

	void setAssignedStatusGetter(AssignedStatusGetter assignedStatusGetter) {
		mAssignedStatusGetter = assignedStatusGetter;
	}
	
	public PageProperty getPageProperty(int row) {
		if (mDocPages == null) {
			return null;
		}
		// The row index is passed through unchanged as the page property index.
		return mDocPages.getPageProperty(row);
	}

	/* (非 Javadoc)
	 * @see javax.swing.table.TableModel#getRowCount()
	 */
	public int getRowCount() {
		return (mDocPages == null)?0:mDocPages.sizePageProperty();
	}

	/* (非 Javadoc)
	 * @see javax.swing.table.TableModel#getValueAt(int, int)
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		if (mDocPages == null) {
			return null;
		}
		// 行数が不一致
		if (mDocPages.sizePageProperty() <= rowIndex) {
			return null;
		}
		
		// The cell is chosen by the column's name key; a key that matches none of the branches
		// below yields null.
		String colKey = getColumnName(columnIndex);
		
		PageProperty page = mDocPages.getPageProperty(rowIndex);
		if ("word.NumberAbbr".equals(colKey)) {
			return page.getPageNumber();
		}
		// TargetFileName
		if ("word.FileName".equals(colKey)) {
			// Only the first file entry's job path is shown, cut to the part after the last '/':
			// "in/sub/p1.pdf" gives "p1.pdf", and a path with no '/' is returned whole.
			String jobPath = page.getFileInfo(0).getJobPath();
			int last = jobPath.lastIndexOf('/');
			if (-1 != last) {
				jobPath = jobPath.substring(last + 1);
			}
			return jobPath;
		}

		// ColorInfo
		if ("word.ColorInfo".equals(colKey)) {
			return page.getColorEntryArray();
		}
		// PageSize
		if ("word.PageSize".equals(colKey)) {
			return page.getPageSize();
		}
		// Status
		if ("word.Status".equals(colKey)) {
			// The Status cell stacks three icons in a fixed order: assigned, processing, then
			// approval state. A slot whose condition is false gets an EmptyIcon made from the same
			// image instead, so every slot is still filled.
			Icon statusGroupIcon = null;
			Icon processingIcon = null;
			Icon statusIcon = null;
			
			// statusGroup
			if (mAssignedStatusGetter.isAssigned(mDocName, Integer.valueOf(page.getPageNumber()))) {
				statusGroupIcon = ImageLoader.getImageIcon(IconKeyPageAssign.ASSIGNED_ALL);
			} else {
				statusGroupIcon = new EmptyIcon(ImageLoader.getImageIcon(IconKeyPageAssign.ASSIGNED_ALL));
			}

			// processing
			if (page != null && page.getIsProcessing()) {
				processingIcon = ImageLoader.getImageIcon(IconKeyJobDetail.PAGE_PROCESSING);
			} else {
				processingIcon = new EmptyIcon(ImageLoader.getImageIcon(IconKeyJobDetail.PAGE_PROCESSING));
			}
			
			// status
			if (page != null && page.getIsWaiting()) {
				statusIcon = ImageLoader.getImageIcon(IconKeyJobDetail.APPROVALWAITING);
			} else {
				// The approve value is read only when the page is not waiting. "Approved" and
				// "Rejected" each pick an image, while null or any other value leaves statusIcon
				// null for the placeholder below.
				String approve = page.getApprove();
				if (approve != null) {
					if (approve.equals("Approved")) // NOTRANS
						statusIcon = ImageLoader.getImageIcon(
								IconKeyJobDetail.JOBDETAIL_STATUS + "APPROVAL.png"); // NOTRANS
					else if (approve.equals("Rejected")) // NOTRANS
						statusIcon = ImageLoader.getImageIcon(
								IconKeyJobDetail.JOBDETAIL_STATUS + "DISAPPROVE.png"); // NOTRANS
				}
			}
			if (statusIcon == null) {
				statusIcon = new EmptyIcon(ImageLoader.getImageIcon(IconKeyJobDetail.APPROVALWAITING));
			}

			MultiImageIcon multiIcon = new MultiImageIcon();
			multiIcon.setMargin(0);
			multiIcon.addIcon(statusGroupIcon);
			multiIcon.addIcon(processingIcon);
			multiIcon.addIcon(statusIcon);
			// Returned with an empty text part, so the cell carries the combined icon and no
			// label.
			return new IconAndTextData(multiIcon, "");//$NON-NLS-1$ 
		}
		return null;
	}

}
