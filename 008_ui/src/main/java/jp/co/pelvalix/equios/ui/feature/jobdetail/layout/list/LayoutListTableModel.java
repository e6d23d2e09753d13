/*
 * Backs a Swing table that lists the pages selected in a section list, with one row per
 * SectionPageInfo. updateData replaces the row snapshot under a lock on the page list and then
 * signals a refresh. getValueAt maps a column's name, a resource key such as "word.FileName", to a
 * cell value built on demand from the row and from the job model held by the repository.
 * Combined-section rows resolve their real section page and referenced section property before
 * most columns are computed. Document data such as page properties, colours and offset origins is
 * looked up by the assigned page's document name, and cell values are recomputed on every call.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.layout.list;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.event.TableModelEvent;

import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.ColorEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.DocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.AssignedPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.ui.common.bean.table.AbstractTableModelEx;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.IconAndTextData;
import jp.co.pelvalix.equios.ui.common.jobmodel.util.JobModelUtil;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.jobdetail.jobmodel.JobDetailRepository;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.SectionListModel;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.SectionPageInfo;
import jp.co.pelvalix.equios.ui.feature.jobdetail.util.FileNameUtil;
import jp.co.pelvalix.equios.ui.feature.jobdetail.util.StatusIconDataCreator;
import jp.co.pelvalix.equios.ui.resource.icon.feature.jobdetail.IconKeyJobDetail;
import jp.co.pelvalix.equios.unit.env.SystemProductInfoHolder;

public class LayoutListTableModel extends AbstractTableModelEx {

	/**
	 * Shared by all instances; supplies the localized ON label used by the auto-spreading column.
	 */
	private static LangResource mResource = LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res");

	/**
	 * Row snapshot, where the list index equals the table row index. It is also the lock taken by
	 * updateData, removeAllRow and getValueAt, so a cell is not read while the list is being
	 * refilled.
	 */
	private List<SectionPageInfo> mPages = new ArrayList<SectionPageInfo>();

	private JobDetailRepository mJobRepository;

	/**
	 * Created on first use by getStatusIconCreator.
	 */
	private StatusIconDataCreator mStatusIconCreator;

	public LayoutListTableModel(JobDetailRepository jobRepository) {
		mJobRepository = jobRepository;
	}

	@Override
	public int getRowCount() {
		int count = 0;
		count = mPages.size();
		return count;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		Object obj = null;
		synchronized (mPages) {
			// Column names double as lookup keys, so getColumnName must return the keys matched in
			// getConvertedData, such as "word.Status".
			String key = getColumnName(columnIndex);
			obj = getConvertedData(rowIndex, key);
		}
		return obj;
	}

	public void updateData(SectionListModel sectionListModel) {
		synchronized(mPages) {
			// Clearing and refilling happen inside one lock so a reader sees either the old or the
			// new selection, never a partial one; the notification is sent after the lock is
			// released.
			mPages.clear();
			mPages.addAll(sectionListModel.getSelectionPages());
		}
		notifyDataUpdate();
	}

	public void removeAllRow(){
		// The count is taken before clearing so the DELETE event can describe the rows that
		// existed.
		int rowCount = getRowCount();

		synchronized(mPages) {
			mPages.clear();
		}

		fireTableChanged(new TableModelEvent(this, 0, rowCount,
				TableModelEvent.ALL_COLUMNS, TableModelEvent.DELETE));
	}

	public JobDetailRepository getJobDetailRepository() {
		return mJobRepository;
	}

	/**
	 * Returns a new array, so changing it does not change the rows.
	 */
	public SectionPageInfo[] getPages() {
		return mPages.toArray(new SectionPageInfo[0]);
	}

	/**
	 * Throws IndexOutOfBoundsException for a row outside 0 to getPageSize()-1.
	 */
	public SectionPageInfo getPage(int rowIndex) {
		return mPages.get(rowIndex);
	}

	public int getPageSize() {
		return mPages.size();
	}

	/**
	 * 変換後のデータを取得します
	 * @param clmKey カラムキー
	 */
	public Object getConvertedData(int rowIndex, String clmKey) {

		// 署名番号
		if(clmKey.equals("word.SignatrueNumber")) {
			// A signature number of -1 means none and is returned as null so the cell stays empty;
			// any other number is boxed and returned.
			return(getPage(rowIndex).getSigNumber()!=-1 ?getPage(rowIndex).getSigNumber() : null);
        } else {
          // Every other column, including unknown keys, goes through convertSectionPageToUI, which
          // returns null when no branch matches.
          return convertSectionPageToUI(rowIndex, clmKey);
        }
	}

	/**
	 * Resolves the section page and its first assigned page once, then picks a branch by column
	 * key. assignedPage stays null when the section page has no assigned pages, and each branch
	 * guards on whichever value it needs.
	 */
	private Object convertSectionPageToUI(int index, String columnName){
		if (columnName == null)
			return null;

		SectionProperty sectionProperty = getPage(index).getSectionProperty();
		SectionPage sectionPage = null;
		AssignedPage assignedPage = null;

        // For "CombineSection" rows the stored section page is a reference, so the page actually
        // shown is fetched from the job model through JobModelUtil.
        if (sectionProperty.getImpositionType().equals("CombineSection")) {
            sectionPage = JobModelUtil.getRefSectionPage(getJobDetailRepository().getJobModel(), getPage(index).getSectionPage());
        } else {
            sectionPage = getPage(index).getSectionPage();
        }
		if (null != sectionPage && 0 < sectionPage.sizeAssignedPage()){
			assignedPage = sectionPage.getAssignedPage(0);
		}

		// Total Order
		if (columnName.equals("word.NumberAbbr")){
			Object totalOrderWithFormat = null;
			if(sectionProperty!=null && sectionPage!=null) {
				int totalPage = 0;
				// When the system product code is 201 the page total is never looked up and stays
				// 0, so only the bare order is shown.
				int productCode =  SystemProductInfoHolder.getSystemProductInfo().getSystemProductCode();
				// 製品コード201ではページ数を付加しない
				if(productCode != 201) {
	                if (sectionProperty.getImpositionType().equals("CombineSection")) {
	                    // Combined rows count pages in the referenced section, found by its
	                    // number; findSectionProperty falls back to the row's own section when no
	                    // number matches.
	                    SectionProperty refSectionPropertiy = findSectionProperty(sectionProperty, getPage(index).getSectionPage().getRefSectionNumber());
	                    totalPage = JobModelUtil.getTotalPageNo(getJobDetailRepository().getJobModel(), refSectionPropertiy.getSectionName(), sectionPage.getTotalOrder());
	                } else {
	                    totalPage = JobModelUtil.getTotalPageNo(getJobDetailRepository().getJobModel(), sectionProperty.getSectionName(), sectionPage.getTotalOrder());
	                }
				}
				// Example: total order 3 with 16 total pages gives the string "3(16)"; with a
				// total of 0 the Integer 3 itself is returned.
				if(totalPage!=0){
					totalOrderWithFormat = String.valueOf(sectionPage.getTotalOrder()) + "(" + String.valueOf(totalPage) + ")";
				}else{
					totalOrderWithFormat = sectionPage.getTotalOrder();
				}
				return totalOrderWithFormat;
			}
			// Without a section page this cell gets an empty string rather than null.
			return "";
		}
		// セクション
		if (columnName.equals("word.SectionName")){
			return sectionProperty !=null ? sectionProperty.getSectionName() : null;
		}
		// Nombre
		if (columnName.equals("word.Nombre")){
			return sectionPage != null ? sectionPage.getPagenation() : null;
		}
		// Page size
		if (columnName.equals("word.PageSize")){
			if(sectionProperty!=null) {

				XYPair pageSize;
                // Combined rows take the page size of the referenced section, and "FreeLayout"
                // sections show no size.
                if (sectionProperty.getImpositionType().equals("CombineSection")) {
                    SectionProperty refSectionPropertiy = findSectionProperty(sectionProperty, getPage(index).getSectionPage().getRefSectionNumber());
                    pageSize = refSectionPropertiy != null ? refSectionPropertiy.getPageSize() : null;
                } else if (sectionProperty.getImpositionType().equals("FreeLayout")) {
                    pageSize = null;
                } else {
                    pageSize = sectionProperty != null ? sectionProperty.getPageSize() : null;
                }

				return pageSize;
			}
			return null;
		}
		// ファイル名
		if (columnName.equals("word.FileName")) {
			if (assignedPage != null) {
				// Blank pages show only the blank-page icon with empty text and skip the document
				// lookup.
				if(assignedPage.getIsBlankPage()){
					return new IconAndTextData(ImageLoader.getImageIcon(IconKeyJobDetail.BLANK_PAGE_26),"");
				}
				DocPages docPages = getJobDetailRepository().getJobModel().getDocPages(assignedPage.getDocumentName());
				if (null != docPages) {
					// Assigned page numbers are 1-based while getPageProperty takes a 0-based
					// index, hence the minus one; only the page's first file info is used.
					PageProperty pageProperty = docPages.getPageProperty(assignedPage.getPageNumber() - 1);
					String fileName = pageProperty.getFileInfo(0).getJobPath();
					int idx = fileName.lastIndexOf('/');
					// Keeps the part after the last '/', so "in/a/chap1.pdf" becomes "chap1.pdf";
					// a path without '/' is used as it is.
					fileName = (-1!=idx) ? fileName.substring(idx+1) : fileName;
					ImageIcon pdfIcon = null;
					// The extension test ignores case, so ".PDF" also gets the PDF icon; any other
					// extension gets no icon.
					if (fileName.toLowerCase().endsWith(".pdf")) {
						pdfIcon = ImageLoader.getImageIcon(IconKeyJobDetail.FILE_PDF_16);
					} else if (fileName.toLowerCase().endsWith(".ps")) {
						pdfIcon = ImageLoader.getImageIcon(IconKeyJobDetail.FILE_PS_16);
					}
					return new IconAndTextData(pdfIcon, FileNameUtil.createViewFileNameAddPageNumber(fileName,
							pageProperty.getPageNumber()));
				} else {
					return new IconAndTextData(null, "");
				}
			} else {
				return new IconAndTextData(null, "");
			}
		}
		// レイアウト原点
		if (columnName.equals("word.LayoutOrigin")){
			return assignedPage != null ? assignedPage.getLayoutOrigin() : null;
		}
		// Autospreading
		if (columnName.equals("word.AutoSpreading")){
			String str = "";
			// getIsSpreaded returns a Boolean that may be unset, so it is checked for null before
			// the true test. The text is the ON label, a space and the partner page; otherwise it
			// is an empty string.
			if(assignedPage != null && assignedPage.getIsSpreaded() != null && assignedPage.getIsSpreaded() ==true){
				str += mResource.getProperty("word.AutoSpreadingON");
				str += " ";
				str += assignedPage.getOtherSpreadedPage();
			}
			return str;
		}

		// オフセット
		if (columnName.equals("word.Offset")) {
			if (null != assignedPage) {
				// The shown offset is the sum of the manual offset, the auto-calculated offset and
				// the document's offset origin, each skipped when null; for example (1, 2) + (0.5,
				// 0) + (0, 3) gives (1.5, 5.0).
				XYPair offset = assignedPage.getOffset();
				XYPair autoCalcOffset = assignedPage.getAutoCalcOffset();
				XYPair docOffsetOrigin = null;
				DocSummary docSumm;
				// The loop does not stop at a match, so when several summaries share the
				// document's file name, the last one's origin is used.
				for (int i = 0; i < getDocList().sizeDocSummary(); i++) {
					docSumm = getDocList().getDocSummary(i);
					if (docSumm.getFileName().equals(assignedPage.getDocumentName())) {
						docOffsetOrigin = docSumm.getOffsetOrigin();
					}
				}
				double x = 0;
				double y = 0;
				if(offset != null) {
					x += offset.getXpoint();
					y += offset.getYpoint();
				}
				if(autoCalcOffset != null) {
					x += autoCalcOffset.getXpoint();
					y += autoCalcOffset.getYpoint();
				}
				if(docOffsetOrigin != null) {
					x += docOffsetOrigin.getXpoint();
					y += docOffsetOrigin.getYpoint();
				}
				return new XYPair(x, y);
			}
			// オフセット調整値の合計
		} else if (columnName.equals("word.OffsetAdjustmentTotalValue")) {
			if(assignedPage != null) {
				return assignedPage.getOffset() != null ? assignedPage.getOffset() : new XYPair(0.0, 0.0);
			}
			// カラー
		} else if (columnName.equals("word.Color")) {
			if(assignedPage != null) {
				DocPages docPages = getJobDetailRepository().getJobModel().getDocPages(assignedPage.getDocumentName());
				if(docPages != null) {
					PageProperty pageProperty = docPages.getPageProperty(assignedPage.getPageNumber() -1);
					// Colour names keep the page's own entry order; a page with no entries gives
					// an empty list.
					ColorEntry[] colorEntryAry = pageProperty.getColorEntryArray();
					List<String> colorNameList = new ArrayList<String>();
					for(ColorEntry colorEntry : colorEntryAry) {
						colorNameList.add(colorEntry.getColorName());
					}

					return colorNameList;
				}
			}
			// ステータス
		} else if (columnName.equals("word.Status")) {
			if (null != assignedPage) {
				DocPages docPages = getJobDetailRepository().getJobModel().getDocPages(assignedPage.getDocumentName());
				if (null != docPages) {
					PageProperty pageProperty = docPages.getPageProperty(assignedPage.getPageNumber() - 1);
					// Building the status icon and text is left to the shared
					// StatusIconDataCreator.
					return getStatusIconCreator().createPageStatusViewData(pageProperty);
				} else {
					return new IconAndTextData(null, "");
				}
			} else {
				return new IconAndTextData(null, "");
			}
			// 用紙番号
		} else if (columnName.equals("word.SheetNumber")) {
			// Sheet number and front or back side come straight from the row info, not from the
			// job model.
			return getPage(index).getSheetNumber();
		} else if (columnName.equals("word.FrontBack")) {
			return getPage(index).isFront();
		} else if (columnName.equals("word.CombinedSection")) {
            if (sectionProperty != null) {
                if (sectionProperty.getImpositionType().equals("CombineSection")) {
                    // Because findSectionProperty may fall back to its argument, a combined row
                    // whose reference matches no section shows its own section name here.
                    SectionProperty refSectionPropertiy = findSectionProperty(sectionProperty, getPage(index).getSectionPage().getRefSectionNumber());
                    return refSectionPropertiy != null ? refSectionPropertiy.getSectionName() : null;
                } else {
                    return null;
                }
            } else {
                return null;
            }
		}

		// Reached for unknown keys and for the offset, colour and other else-if branches whose
		// guards fail.
		return null;
	}

	/**
	 * Walks from the repository through the job model to the document model on each call; the
	 * offset loop calls it twice per pass.
	 */
	private DocList getDocList() {
		return getJobDetailRepository().getJobModel().getJobDocumentModel().getDocList();
	}

	private StatusIconDataCreator getStatusIconCreator() {
		// Creates the creator once and reuses it for later status cells.
		if (null == mStatusIconCreator) {
			mStatusIconCreator = new StatusIconDataCreator();
		}
		return mStatusIconCreator;
	}

	/**
	 * セクション番号からセクションプロパティを検索します。
	 * @param sectionNumber
	 * @return セクションが見つからない場合は引数sectionPropertyを返します。
	 */
	private SectionProperty findSectionProperty(SectionProperty sectionProperty, Integer sectionNumber) {
		// A null number means there is no reference, so the given section is kept.
		if(sectionNumber == null) {
			return sectionProperty;
		}

		ProductProperty productProperty = getJobDetailRepository().getJobModel().getProductProperty();
		if(productProperty != null) {
			// Scans the product's section links in order and returns the first section whose
			// number matches; links naming no known section are skipped.
			for(int i = 0; i < productProperty.sizeSectionLink(); i++) {
				String sectionName = productProperty.getSectionLink(i).getSectionName();
				SectionProperty property = getJobDetailRepository().getJobModel().getSectionProperty(sectionName);
				if(property != null) {
					if(property.getSectionNumber() == sectionNumber.intValue()) {
						return property;
					}
				}
			}
		}
		return sectionProperty;
	}
}
