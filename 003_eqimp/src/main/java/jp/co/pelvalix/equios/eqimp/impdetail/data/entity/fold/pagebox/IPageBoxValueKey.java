/*
 * Declares the string keys, each a dotted path starting with "Val.", that page boxes add to the
 * keys inherited from IFWObjectValueKey. PageBox implements this interface, so these constants are
 * reachable as its own members.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.pagebox;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObjectValueKey;

/**
 * ページボックスのValueキー
 */
public interface IPageBoxValueKey extends IFWObjectValueKey {
	public String VAL_PAGENUMBER = "Val.Val.pageNumber";
	
	public String VAL_JOBNAME = "Val.JobName";
	public String VAL_SPREAD = "Val.Spread";
	public String VAL_MRIPSIZE = "Val.mRipSize";
	public String VAL_LINKPT = "Val.LinkPt";
	public String VAL_OVERPRINT = "Val.OverPrint";
	/**
	 * This key nests a PartsDetail level, so it is a different key from VAL_OVERPRINT and does not
	 * share its value.
	 */
	public String VAL_PARTSDETAIL_OVERPRINT = "Val.PartsDetail.OverPrint";
	public String VAL_FILETYPE = "Val.FileType";
	public String VAL_PDFPAGENO = "Val.PDFPageNo";
	public String VAL_PAGETYPE = "Val.PageType";
	public String VAL_PACKAGEBLOCKNO = "Val.PackageBlockNo";
	public String VAL_MASKBLOCKNO = "Val.MaskBlockNo";
	public String VAL_DESIGNDATAOFFSET = "Val.DesignDataOffset";
}
