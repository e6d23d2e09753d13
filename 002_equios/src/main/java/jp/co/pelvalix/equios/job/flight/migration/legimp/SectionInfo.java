package jp.co.pelvalix.equios.job.flight.migration.legimp;

import java.io.File;
import java.util.Map;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;

/**
 * I Section information.
 * 
 *
 */
public interface SectionInfo {
	/**
	 * Returns the active section number.
	 * 
	 * @return active section number
	 */
	public int  getSectionIndex();
	/**
	 * Gets the mapping information of the page sequence number of the section.
	 * <pre>
	 * key is Page Index.(0start)
	 * Value is Signature 's Order.(0start)
	 * </pre>
	 * 
	 * @return mapping information
	 */
	public Map<Integer,Integer> getPageOrdMap();
	/**
	 * [output is ImpService format]
	 * 
	 * @param layoutFile work data file of output
	 * @return Imp Service
	 */
	public EQImpositionService writeImpScheme(File layoutFile);
	/**
	 * Releases generated object ImpService.
	 * 
	 */
	public void  clearImpService();
	/**
	 * Obtaining the size of the page.
	 * 
	 * @return page size
	 */
	public XYPair getPageSize();
	/**
	 * Whether the pages of the section differ in size.
	 * 
	 * @return true if page sizes are mixed
	 */
	public boolean isMixedPageSize();
	/**
	 * Gets the number of pages.
	 * 
	 * @return number of pages
	 */
	public int  getPageNumber();
	/**
	 * Obtaining the Binding.
	 * (corresponding to Section)
	 * <PRE>
	 * <BR>
	 * String-format/ whether this value is set to any of the following values is not checked.<BR>
	 *  "Top"<BR>
	 *  "Bottom"<BR>
	 *  "Left"<BR>
	 *  "Right"<BR>
	 * </PRE>
	 * @return the value of binding direction (set for each section.)
	 */
	public String getBindingDirection();
	/**
	 * Getting JogEdge.
	 * 
	 * @return JogEdge
	 */
	public String getJogEdge();

	/**
	 * Getting the active Scheme name.
	 * 
	 * @return activity scheme name
	 */
	public String getImpSchemeName();

	/**
	 * Obtaining Default BindingStyle.
	 * <br>
	 * @return type of binding.
	 */
	public String getBindingType();

	/**
	 * Checks whether the section information is not the interleaving.
	 * 
	 * @return interleaving is true, otherwise false
	 */
	public boolean isMixed();

	/**
	 * Size and index of the first and second branch parts.
	 */
	public Integer getBranch1st_Size();
	/**
	 * This is the index of the first branch part, read together with getBranch1st_Size.
	 */
	public Integer getBranch1st_Index();

	/**
	 * This is the size of the second branch part, paired with getBranch2nd_Index the same way as
	 * the first pair.
	 */
	public Integer getBranch2nd_Size();

	public Integer getBranch2nd_Index();

	/**
	 * Sets the name of the Scheme(section division #, color same as appropriate types).
	 * 
	 * @param impScheme scheme name
	 */
	 public void setImpSchemeName(String impScheme);

	/**
	 * Set [PageNumber].
	 * 
	 */
	 public void setStartPageNo(int pageNo);

	/**
	 * PageNumber obtaining.
	 * 
	 * @return PageNumber number[0 start]
	 */
	 public int getStartPageNo();

	/**
	 * Set the number of pages designation.
	 * 
	 */
	 public void setSandwichPageNumber(int pageNo);

	/**
	 * Clears the output information data list of the section.
	 * 
	 */
	 public void clearOutputInfoDataList();

	/**
	 * Clears the output warning data list of the section.
	 * 
	 */
	 public void clearOutputWarningDataList();

	/**
	 * Checks whether the version of pre-4.0.
	 * 
	 */
	public boolean isPre4mOldVersion();

	/**
	 * Setting the ImpPrintingStyle.
	 * 
	 */
	 public void setImpPrintingStyle(ImpPrintingStyle style);

	/**
	 * Obtaining the ImpPrintingStyle.
	 */
	public ImpPrintingStyle getImpPrintingStyle();

	/**
	 * Setting the PrinterPrintingStyle.
	 * 
	 */
	 public void setPrinterPrintingStyle(PrinterPrintingStyle style);

	/**
	 * Obtaining the PrinterPrintingStyle.
	 */
	public PrinterPrintingStyle getPrinterPrintingStyle();
	
	/**
	 * Printing style of the imposition.
	 */	
	public enum ImpPrintingStyle {
		/**
		 * The bracketed numbers equal ordinal(). Inserting or reordering a constant shifts every
		 * later number.
		 */
		SIMPLEX,					//[0]one-sided
		TURN,						//[1]symtricX(indication format = turn.)
		TUMBLE,						//[2]symtricY(indication format = tumble.)
		MIXED,						//[3]beyond the processing ability.
	}
	
	/**
	 * Printing style of the printer.
	 */
	public enum PrinterPrintingStyle {
		/**
		 * This is the printer-side counterpart of ImpPrintingStyle. Each section sets and reads
		 * the two styles separately.
		 */
		ONESIDEDFRONT,
		TWOSIDEDFLIPY,
		TWOSIDEDFLIPX,
		DUPLEX,
	}

	/**
	 * Getting the conversion status.
	 * @return conversion status
	 */
	public int  getConversionStatus();
	
	/**
	 * Get the Style of pattern.
	 * @return pattern format
	 */
	public int getPatternFormat();

	public boolean isSetFreeType();
	
	/**
	 * getBindingDirection is not checked against these constants. Compare with equals and expect
	 * other strings as well.
	 */
	public static final String BINDING_DIR_LEFT   = "Left";
	public static final String BINDING_DIR_RIGHT  = "Right";
	public static final String BINDING_DIR_BOTTOM = "Bottom";
	public static final String BINDING_DIR_TOP    = "Top";

}
