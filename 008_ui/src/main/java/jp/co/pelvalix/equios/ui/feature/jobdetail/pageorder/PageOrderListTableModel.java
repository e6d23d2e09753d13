/*
 * Supplies the page order table's cells by turning each page order entry into display values. Rows
 * are the entries of a page order list that updateData swaps in. The cell for a row and column is
 * found by looking up the column's key and mapping it in convertPageOrderToUI, which for some
 * columns also reads the repository's job model to get the assigned document's pages, its file
 * name, page status and the document list's offset origin. updateData clears and replaces the list
 * under the old list's lock, then notifies the table.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.pageorder;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.DocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.AssignOrder;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.AssignedInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.ColorEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.PageOrder;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.PageOrderList;
import jp.co.pelvalix.equios.ui.common.bean.table.AbstractTableModelEx;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.IconAndTextData;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.feature.jobdetail.jobmodel.JobDetailRepository;
import jp.co.pelvalix.equios.ui.feature.jobdetail.util.FileNameUtil;
import jp.co.pelvalix.equios.ui.feature.jobdetail.util.StatusIconDataCreator;
import jp.co.pelvalix.equios.ui.resource.icon.feature.jobdetail.IconKeyJobDetail;

public class PageOrderListTableModel extends AbstractTableModelEx {

    /**
     * Stays null until the first updateData call, and until then the row count is zero.
     */
    private PageOrderList mDataList = null;

    private StatusIconDataCreator mStatusIconCreator;

    private JobDetailRepository mJobRepository;

    public PageOrderListTableModel(JobDetailRepository jobRepository) {
    	mJobRepository = jobRepository;
    }


    @Override
    public int getRowCount() {
        if (mDataList != null) {
        	return mDataList.sizePageOrder();
        }
        return 0;
    }

    @Override
    public Object getValueAt(int row, int column) {
        // Reads hold the current list's lock, which updateData() also takes while emptying and
        // swapping lists.
        synchronized (mDataList) {
            if (!checkValuePosition(row, column)) {
                return null;
            }

            PageOrder data = mDataList.getPageOrder(row);
            if (data == null) {
            	return null;
            }

            String columnName = getColumnName(column);
            if (columnName == null) {
            	return null;
            }

            return convertPageOrderToUI(data ,columnName);
        }
    }


    /**
     * The outgoing list is emptied in place before being replaced, so any other holder of that
     * same object sees it empty afterward. The first call, when no list is set yet, skips the
     * lock. notifyDataUpdate runs after the swap so that the table reads the new rows.
     */
    public void updateData(PageOrderList addList) {
        if (mDataList != null) {
                synchronized (mDataList) {
                	mDataList.clearPageOrder();
                	mDataList = addList;
                }
        } else {
        	mDataList = addList;
        }
        notifyDataUpdate();
    }

    /**
     * Picks the value by the column key; a key with no branch, or a branch whose data is missing,
     * falls through to the final null.
     */
    private Object convertPageOrderToUI(PageOrder pageOrder, String columnName) {
        if ((columnName != null)&&(pageOrder != null)) {
        	AssignOrder assignOrder = pageOrder.getAssignOrder();
        	AssignedInfo assignedInfo = pageOrder.getAssignedInfo();

        	if (columnName.equals("word.NumberAbbr")) {
            	return pageOrder.getOrderNumber();
        	}

        	if (columnName.equals("word.Section")) {
            	// Combines the section name with its index through FileNameUtil, so the section
            	// cell shows both.
            	return FileNameUtil.createViewFileNameAddPageNumber(pageOrder.getSectionName(), Integer.toString(pageOrder.getSectionIndex()));
        	}

        	if (columnName.equals("word.Nombre")) {
        		return pageOrder.getNomble();
        	}

        	if (columnName.equals("word.Assignment")) {
        		// An entry with no assign order has an empty Assignment cell.
        		if (assignOrder != null) {
            		return FileNameUtil.createViewFileNameAddPageNumber(assignOrder.getType(), Integer.toString(assignOrder.getIndex()));
            	} else {
            		return null;
            	}
        	}

        	if (columnName.equals("word.BindingType")) {
        		return pageOrder.getBindingType();
        	}

        	if (columnName.equals("word.PageSize")) {
            	return pageOrder.getPageSize();
        	}

        	if (columnName.equals("word.FileName")) {
        		if (assignedInfo != null) {
        			// A page whose assign status is Blank shows the blank page icon with empty
        			// text instead of a file name.
        			if ("Blank".equals(assignedInfo.getAssignStatus())) {
            			return new IconAndTextData(ImageLoader.getImageIcon(IconKeyJobDetail.BLANK_PAGE_26), "");
            		} else {
            			DocPages docPages = getJobDetailRepository().getJobModel().getDocPages(assignedInfo.getDocumentName());
            			if (docPages != null) {
                			// Subtracts one from the assigned page number before the lookup, so
                			// page 1 reads the page property at index 0.
                			PageProperty pageProperty = docPages.getPageProperty(assignedInfo.getPageNumber() - 1);

                			// Uses the first file's job path and keeps only the part after the
                			// last slash. For example, jobs/a/doc.pdf becomes doc.pdf; a path
                			// without a slash is kept whole.
                			String fileName = pageProperty.getFileInfo(0).getJobPath();
                			int index = fileName.lastIndexOf('/');
                			if (-1 != index) {
                				fileName = fileName.substring(index+1);
                			}

                			ImageIcon docIcon = null;
                			// The extension check ignores case, so .PDF and .Ps also get icons;
                			// any other extension gets no icon but keeps its text.
                			if (fileName.toLowerCase().endsWith(".pdf")) {
                				docIcon = ImageLoader.getImageIcon(IconKeyJobDetail.FILE_PDF_16);
                			} else if (fileName.toLowerCase().endsWith(".ps")) {
                				docIcon = ImageLoader.getImageIcon(IconKeyJobDetail.FILE_PS_16);
                			}

                			return new IconAndTextData(docIcon,
            							FileNameUtil.createViewFileNameAddPageNumber(fileName, pageProperty.getPageNumber()));
            			} else {
            				// When the assigned document has no pages in the job model, or there
            				// is no assignment, the cell is an empty icon-and-text value instead
            				// of null, so the icon renderer always receives its data type.
            				return new IconAndTextData(null, "");
            			}
            		}
        		} else {
            		return new IconAndTextData(null, "");
        		}
        	}

        	if (columnName.equals("word.AssigneStatus")) {
            	return null;
        	}

        	// With no assigned info this falls through to the final null, the same as the offset,
        	// layout origin and color columns below.
        	if (columnName.equals("word.ProofCount")) {
        		if (assignedInfo != null) {
            		return assignedInfo.getPageProofCount();
        		}
        	}

        	if (columnName.equals("word.Offset")) {
        		if (assignedInfo != null) {
        			XYPair offset1 = assignedInfo.getCoordinatedOffset();
        			XYPair offset2 = assignedInfo.getBaseOffset();
        			XYPair offset3 = null;

        			// The loop does not stop at a match, so if several summaries have the assigned
        			// document's file name, the last one's offset origin is used.
        			for (int i = 0; i < getDocList().sizeDocSummary(); i++ ) {
        				DocSummary doc = getDocList().getDocSummary(i);
        				if (doc.getFileName().equals(assignedInfo.getDocumentName())) {
        					offset3 = doc.getOffsetOrigin();
        				}
        			}

        			// Adds up the coordinated offset, the base offset and the document's origin
        			// offset, each skipped if null. For example, (1, 2) + (3, 0) + (0.5, 0.5)
        			// gives (4.5, 2.5); with all three null, the result is (0, 0).
        			double offsetx = 0.0;
        			double offsety = 0.0;

        			if (offset1 != null) {
        				offsetx += offset1.getXpoint();
        				offsety += offset1.getYpoint();
        			}

        			if (offset2 != null) {
        				offsetx += offset2.getXpoint();
        				offsety += offset2.getYpoint();
        			}

        			if (offset3 != null) {
        				offsetx += offset3.getXpoint();
        				offsety += offset3.getYpoint();
        			}

            		return new XYPair(offsetx, offsety);
        		}
        	}

        	if (columnName.equals("word.OffsetAdjustmentTotalValue")) {
        		if (assignedInfo != null) {
            		// A missing coordinated offset is shown as (0, 0), not as an empty cell.
            		return ((assignedInfo.getCoordinatedOffset() != null) ? assignedInfo.getCoordinatedOffset() : new XYPair(0.0,0.0));
        		}
        	}

        	if (columnName.equals("word.LayoutOrigin")) {
        		if (assignedInfo != null) {
            		return ((assignedInfo.getLayoutOrigin() != null) ? assignedInfo.getLayoutOrigin() : null);
        		}
        	}

        	if (columnName.equals("word.Color")) {
        		if ((assignedInfo != null) && (assignedInfo.getColorEntryList() != null)) {
        			// Returns the color names in the entry list's order, for the color renderer
        			// and comparator; an empty entry list gives an empty list.
        			ColorEntry[] colors = assignedInfo.getColorEntryList().toArrayColorEntry();
        			List<String> ret = new ArrayList<String>();
        			for (ColorEntry color : colors) {
        				ret.add(color.getColorName());
        			}
        			return ret;
        		}
        	}

        	if (columnName.equals("word.Status")) {
            	if (assignedInfo != null) {
        			// Uses the same document and page lookup as the file name column, with the
        			// page number again reduced by one, and lets StatusIconDataCreator build the
        			// status icon data.
        			DocPages docPages = getJobDetailRepository().getJobModel().getDocPages(assignedInfo.getDocumentName());
        			if (docPages != null) {
            			PageProperty pageProperty = docPages.getPageProperty(assignedInfo.getPageNumber() - 1);
        				return getStatusIconCreator().createPageStatusViewData(pageProperty);
        			} else {
        				return new IconAndTextData(null, "");
        			}
        		} else {
            		return new IconAndTextData(null, "");
        		}
        	}
        }
        return null;
    }

    /**
     * Created on first use and reused for every status cell.
     */
    private StatusIconDataCreator getStatusIconCreator() {
        if (mStatusIconCreator == null) {
        	mStatusIconCreator = new StatusIconDataCreator();
        }

        return mStatusIconCreator;
    }

    private JobDetailRepository getJobDetailRepository() {
        return mJobRepository;
    }

    private DocList getDocList() {
        // Read fresh through the repository on each call, so offset cells follow the current job
        // document model.
        return getJobDetailRepository().getJobModel().getJobDocumentModel().getDocList();
    }
}
