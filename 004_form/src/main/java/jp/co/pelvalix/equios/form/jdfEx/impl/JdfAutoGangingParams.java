/*
 * Wraps an AutoGangingParams JDF element and exposes its attributes as typed values and its
 * StrippingParams children as ganging jobs. Each enum, number and number-list getter reads one
 * attribute once and converts it. When the text is missing or does not convert, it falls back to a
 * fixed default and logs an error for invalid text. Ganging jobs are not cached: each call to
 * getGangingJobs builds new JdfGangingJob wrappers over the StrippingParams elements found at that
 * moment, while addGangingJob, removeGangingJob and createGangingJob change or build those
 * elements directly. The nested ValuedEnum subclasses supply the allowed attribute names, each
 * with an int value, and look them up by name or by value.
 */
package jp.co.pelvalix.equios.form.jdfEx.impl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.DataFormatException;

import jp.co.pelvalix.equios.form.jdfEx.IFJdfAutoGangingParams;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfGangingJob;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfStrippingParamsEx;
import jp.co.pelvalix.equios.form.jdfEx.WrongElemeTypeException;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.enums.ValuedEnum;
import org.apache.log4j.Logger;
import org.apache.xerces.dom.CoreDocumentImpl;
import org.cip4.jdflib.core.JDFElement;
import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.core.VElement;
import org.cip4.jdflib.datatypes.JDFNumberList;
import org.cip4.jdflib.resource.JDFStrippingParams;
import org.w3c.dom.Document;

/**
 * <jp>AutoGangingParamsの拡張クラス</jp><br>
 * 
 */
public class JdfAutoGangingParams extends JdfElementEx implements IFJdfAutoGangingParams {

	/*
	 * logger
	 */
	static Logger logger = Logger.getLogger(JdfAutoGangingParams.class.getName());
	
	/**
	 * Each cached field below starts null and is filled from its attribute on the first getter
	 * call, then reused. The setters write the attribute and clear the matching cached field, so
	 * the next getter call reads the new value.
	 */
	private ValuedEnum mUsageSheet = null;
	private ValuedEnum mLayoutOrder = null;
	private Boolean isUseTrimBox = null;
	private ValuedEnum mLayoutRule = null;
	private ValuedEnum mGapSetting = null;
	private Double mGapWidthX = null;
	private Double mGapWidthY = null;
	/**
	 * GapWidth, GapWidthX and GapWidthY are three separate attributes, each cached in its own
	 * field, so setting one leaves the other two cached values in place.
	 */
	private Double mGapWidth = null;
	/**
	 * Holds the value after the 0-to-Integer.MAX_VALUE mapping in getMaxWastePage, so a stored 0
	 * in the attribute is cached as Integer.MAX_VALUE.
	 */
	private Integer mMaxWastePage = null;
	/**
	 * Once filled, the same JDFNumberList object is returned by each later getLayoutBlocks or
	 * getLayoutArea call until the matching setter clears it.
	 */
	private JDFNumberList mLayoutBlock = null;
	private JDFNumberList mLayoutArea = null;
	private ValuedEnum mLayoutDirection = null;
	private ValuedEnum mOverlapFold = null;
	private ValuedEnum mCutDirection = null;
	
	
	/**
	 * コンストラクタ<br>
	 *
	 * @param elem
	 */
	JdfAutoGangingParams(JDFElement elem) {
		// Package-private, so only classes in this package can wrap an existing element through
		// this constructor.
		super(elem);
	}

	/**
	 * コンストラクタ<br>
	 *
	 * @param doc
	 */
	public JdfAutoGangingParams(Document doc) {
		// Creates a new element named scr:AutoGangingParams with a null namespace URI. The cast
		// requires doc to be a Xerces CoreDocumentImpl, and any other Document implementation
		// throws ClassCastException. The element is created in doc but not inserted anywhere in
		// it.
		super(new JDFElement((CoreDocumentImpl)doc, null, "scr:AutoGangingParams"));
	}
	
	/**
	 * Converts LayoutRule by exact, case-sensitive name lookup in LayoutRuleEnum. A missing
	 * attribute or a name that is not one of the six constants gives NoRule and an error log.
	 * Because the fallback is cached too, the error is logged once rather than on every call,
	 * until setLayoutRule clears the cache. Example: "SameSize" gives SameSize, while "samesize"
	 * gives NoRule.
	 */
	public ValuedEnum getLayoutRule() {
		if(mLayoutRule == null){
			String rule = this.getElement().getAttribute("LayoutRule");
			if(rule != null && LayoutRuleEnum.getEnum(rule) != null){
				this.mLayoutRule = LayoutRuleEnum.getEnum(rule);
			}else{
				this.mLayoutRule = LayoutRuleEnum.NoRule;
				String errorMessaage = "The Layout Rule from the XML document is invalid. Use the " + mLayoutRule.getName()+" as default";
				logger.error(errorMessaage);
			}
		}
		
		return mLayoutRule;
	}
	
	/**
	 * Same scheme as getLayoutRule with LayoutDirectionEnum: any text other than NoOp, Cross or
	 * Parallel becomes NoOp and is logged once.
	 */
	public ValuedEnum getLayoutDirection(){
		if(mLayoutDirection == null){
			String direction = this.getElement().getAttribute("LayoutDirection");
			if(direction != null && LayoutDirectionEnum.getEnum(direction) != null){
				this.mLayoutDirection = LayoutDirectionEnum.getEnum(direction);
			}else{
				this.mLayoutDirection = LayoutDirectionEnum.NoOp;
				String errorMessaage = "The Layout Direction from the XML document is invalid. Use the " + mLayoutDirection.getName()+" as default";
				logger.error(errorMessaage);
			}
		}
		
		return mLayoutDirection;
	} 
	
	/**
	 * GapSetting falls back to NoOp when it is missing or is not exactly NoOp, Space or Step.
	 */
	public ValuedEnum getGapSetting(){
		if(mGapSetting == null){
			String setting = this.getElement().getAttribute("GapSetting");
			if(setting!= null && GapSettingEnum.getEnum(setting) != null){
				this.mGapSetting = GapSettingEnum.getEnum(setting);
			}else{
				this.mGapSetting = GapSettingEnum.NoOp;
				String errorMessaage = "The GapSetting from the XML document is invalid. Use the " + mGapSetting.getName()+" as default";
				logger.error(errorMessaage);
			}
		}
		
		return mGapSetting;
	}
	
	/**
	 * Reads the attribute named OverlapFolds, in the plural, into mOverlapFold; missing or unknown
	 * text becomes NoOp.
	 */
	public ValuedEnum getOverlapFolds(){
		if(mOverlapFold == null){
			String fold = this.getElement().getAttribute("OverlapFolds");
			if(fold != null && OverlapFoldsEnum.getEnum(fold) != null){
				this.mOverlapFold = OverlapFoldsEnum.getEnum(fold);
			}else{
				this.mOverlapFold = OverlapFoldsEnum.NoOp;
				String errorMessaage = "The Overlap Folds from the XML document is invalid. Use the " + mOverlapFold.getName()+" as default";
				logger.error(errorMessaage);
			}
		}
		
		return this.mOverlapFold;
	}
	
	/**
	 * The fallback here is YDirection, so a document without CutDirection is handled exactly like
	 * one that names YDirection, and the return value cannot tell the two apart.
	 */
	public ValuedEnum getCutDirection(){
		if(this.mCutDirection == null){
			String direction = this.getElement().getAttribute("CutDirection");
			if(direction != null && CutDirectionEnum.getEnum(direction) != null){
				this.mCutDirection = CutDirectionEnum.getEnum(direction);
			}else{
				this.mCutDirection = CutDirectionEnum.YDirection;
				String errorMessaage = "The Cut Direction from the XML document is invalid. Use the " + mCutDirection.getName()+" as default";
				logger.error(errorMessaage);
			}
		}
		
		return this.mCutDirection;
	}
	
	/**
	 * The default 0 is stored before parsing so that it stays cached when the attribute is missing
	 * or Double.valueOf throws. A failed parse is logged with that 0 in the message, but a missing
	 * attribute is not logged. Example: "2.5" gives 2.5, while "2,5" throws NumberFormatException
	 * and gives 0.
	 */
	public double getGapWidth(){
		if(mGapWidth == null){
			mGapWidth = 0d;
			String width = this.getElement().getAttribute("GapWidth");
			try{
				if(width != null){
					mGapWidth = Double.valueOf(width);
				}
			}catch(Exception e){
				String errorMessaage = "The Gap Width from the XML document is invalid. Use the " + mGapWidth+" as default";
				logger.error(errorMessaage, e);
			}
			
		}
		
		return this.mGapWidth;
	}
	
	/**
	 * Not cached: the attribute is read on each call. Boolean.parseBoolean returns true only for
	 * "true" in any letter case, so a missing attribute, "1" or "yes" all give false.
	 */
	public boolean isProtrudeFromLayoutArea(){
		
		String protrude = this.getElement().getAttribute("ProtrudeFromLayoutArea");
		return Boolean.parseBoolean(protrude);
	}
	
	/**
	 * Searches with the name StrippingParams and an empty namespace. Only elements that are
	 * JDFStrippingParams instances are wrapped, and other elements with that name are skipped. The
	 * result is an empty array, never null, when nothing matches.
	 */
	public IFJdfGangingJob[] getGangingJobs(){
		List<IFJdfGangingJob> list = new ArrayList<IFJdfGangingJob>();
		VElement elementList = this.getElement().getElementsByTagName_KElement("StrippingParams","");
		if(elementList!= null && elementList.size()>0){
			for(@SuppressWarnings("rawtypes")
			Iterator iterator = elementList.iterator();iterator.hasNext();){
				KElement module = (KElement)iterator.next();
				if(module instanceof JDFStrippingParams){
					JdfGangingJob gangingJob = new JdfGangingJob((JDFStrippingParams)module);
					list.add(gangingJob);
				}
			}
		}
		
		return list.toArray(new IFJdfGangingJob[0]);
	}
	
	/**
	 * Each returned job wraps the resource of the object returned by cloneStrippingParams, not the
	 * element found by getGangingJobs, and the FoldParams removal is made on that element. The
	 * cast to JdfGangingJob holds because getGangingJobs creates only that type. The cast to
	 * JdfStrippingParamsEx requires cloneStrippingParams to return that class.
	 */
	public IFJdfGangingJob[] getGangingJobsWithoutFoldParams() throws WrongElemeTypeException{
		IFJdfGangingJob[] gangingJobs = this.getGangingJobs();
		List<IFJdfGangingJob> newList = new ArrayList<IFJdfGangingJob> ();
		for(IFJdfGangingJob gangingJob : gangingJobs){
			JdfGangingJob oldGangingJob = (JdfGangingJob)gangingJob;
			IFJdfStrippingParamsEx strippingParamsEx = oldGangingJob.cloneStrippingParams();
			JdfGangingJob newGangingJob = new JdfGangingJob(((JdfStrippingParamsEx)strippingParamsEx).getResource());
			// Removes by the prefixed name scr:FoldParams with an empty namespace at index 0, so
			// only the first such child goes and any further FoldParams children remain.
			newGangingJob.getElement().removeChild("scr:FoldParams", "", 0);
			newList.add(newGangingJob);
		}			
		return newList.toArray(new IFJdfGangingJob[0]); 
	}
	
	/**
	 * LayoutOrder falls back to Auto when it is missing or is not exactly Auto or List.
	 */
	public ValuedEnum getLayoutOrder() {
		if(mLayoutOrder == null){
			String order = this.getElement().getAttribute("LayoutOrder");
			if(order!= null && LayoutOrderEnum.getEnum(order) != null){
				this.mLayoutOrder = LayoutOrderEnum.getEnum(order);
			}else{
				this.mLayoutOrder = LayoutOrderEnum.Auto;
				String errorMessaage = "The Layout Order from the XML document is invalid. Use the " + mLayoutOrder.getName()+" as default";
				logger.error(errorMessaage);
			}
		}
		
		return mLayoutOrder;
	}
	
	/**
	 * Reads UsageSheets into mUsageSheet. Unlike most enum getters here, the fallback is the last
	 * constant, MultiSheets, not the first.
	 */
	public ValuedEnum getUsageSheets(){
		if(mUsageSheet == null){
			String sheets = this.getElement().getAttribute("UsageSheets");
			if(sheets != null && UsageSheetsEnum.getEnum(sheets) != null){
				this.mUsageSheet = UsageSheetsEnum.getEnum(sheets);
			}else{
				this.mUsageSheet = UsageSheetsEnum.MultiSheets;
				String errorMessaage = "The Usage Sheets from the XML document is invalid. Use the " + mUsageSheet.getName()+" as default";
				logger.error(errorMessaage);
			}
		}
		
		return this.mUsageSheet;
	}

	/**
	 * Same scheme as getGapWidth for the separate GapWidthX attribute: the default 0 is cached
	 * before parsing and kept when the text is missing or unparseable.
	 */
	public double getGapWidthX() {
		if(mGapWidthX == null){
			mGapWidthX = 0d;
			String x = this.getElement().getAttribute("GapWidthX");
			try{
				if(x != null){
					mGapWidthX = Double.valueOf(x);
				}
			}catch(Exception e){
				String errorMessaage = "The Gap Width X from the XML document is invalid. Use the " + mGapWidthX+" as default";
				logger.error(errorMessaage, e);
			}
			
		}
		
		return this.mGapWidthX;
	}

	/**
	 * Same scheme for GapWidthY, cached independently of GapWidthX and GapWidth.
	 */
	public double getGapWidthY() {
		if(mGapWidthY == null){
			mGapWidthY = 0d;
			String y = this.getElement().getAttribute("GapWidthY");
			try{
				if(y != null){
					mGapWidthY = Double.valueOf(y);
				}
			}catch(Exception e){
				String errorMessaage = "The Gap Width Y from the XML document is invalid. Use the " + mGapWidthY+" as default";
				logger.error(errorMessaage, e);
			}
			
		}
		
		return this.mGapWidthY;
	}

	/**
	 * Parses MaxWastePage with Integer.valueOf, keeping 0 when it is missing or unparseable, then
	 * replaces 0 with Integer.MAX_VALUE. Example: "3" gives 3, while "0", "" and "3.5" all end as
	 * Integer.MAX_VALUE. Negative text such as "-2" is not mapped and comes back as -2.
	 */
	public int getMaxWastePage(){
		if(mMaxWastePage == null){
			mMaxWastePage = 0;
			String maxWastePage = this.getElement().getAttribute("MaxWastePage");
			try{
				if(maxWastePage != null){
					mMaxWastePage = Integer.valueOf(maxWastePage);
				}
			}catch(Exception e){
				String errorMessaage = "The Max Waste Pages from the XML document is invalid. Use the " + mMaxWastePage+" as default";
				logger.error(errorMessaage, e);
			}
			
			// 0 means no limit
			if(mMaxWastePage == 0){
				mMaxWastePage = Integer.MAX_VALUE;
			}
		}
		
		return mMaxWastePage;
	}
	
	/**
	 * Starts from the list "1 1" and replaces it only when LayoutBlocks is not blank. Because the
	 * default is assigned before the attribute is parsed, a DataFormatException from the attribute
	 * leaves "1 1" cached. Example: "2 3" gives 2 3, and a missing or all-space attribute gives 1
	 * 1.
	 */
	public JDFNumberList getLayoutBlocks() {
		if(mLayoutBlock == null){
			try {
				mLayoutBlock = new JDFNumberList("1 1");
				String blocks = this.getElement().getAttribute("LayoutBlocks");
				if(StringUtils.isNotBlank(blocks)){
					mLayoutBlock = new JDFNumberList(blocks);
				}
			} catch (DataFormatException e) {
				String errorMessaage = "The Layout Blocks from the XML document is invalid. Use the " + mLayoutBlock+" as default";
				logger.error(errorMessaage, e);
			}
			
		}
		
		return mLayoutBlock;
	}

	/**
	 * Same scheme as getLayoutBlocks, with the four-value default "0 0 0 0" kept for a blank,
	 * missing or unparseable LayoutArea.
	 */
	public JDFNumberList getLayoutArea() {
		if(mLayoutArea == null){
			try {
				mLayoutArea = new JDFNumberList("0 0 0 0");
				String area = this.getElement().getAttribute("LayoutArea");
				if(StringUtils.isNotBlank(area)){
					mLayoutArea = new JDFNumberList(area);
				}
			} catch (DataFormatException e) {
				String errorMessaage = "The Layout Area from the XML document is invalid. Use the " + mLayoutArea+" as default";
				logger.error(errorMessaage, e);
			}
			
		}
		
		return mLayoutArea;
	}

	/**
	 * The enum setters write the constant's name, the same text the getters look up, so a value
	 * set here reads back as the same constant. The argument must not be null, because
	 * lre.getName() is called first and would throw NullPointerException.
	 */
	public void setLayoutRule(LayoutRuleEnum  lre){
		if(lre.getName() != null){
			this.getRootElement().setAttribute("LayoutRule", lre.getName());
			this.mLayoutRule = null;
		}
	}
	
	public void setLayoutDirection(LayoutDirectionEnum lde){
		if(lde.getName() != null){
			this.getRootElement().setAttribute("LayoutDirection", lde.getName());
			this.mLayoutDirection = null;
		}
	}
	
	public void setLayoutOrder(LayoutOrderEnum loe){
		if(loe.getName() != null){
			this.getRootElement().setAttribute("LayoutOrder", loe.getName());
			this.mLayoutOrder = null;
		}
	}
	
	/**
	 * A null list or one with fewer than two numbers is ignored without any log, and both the
	 * attribute and its cached value stay as they were.
	 */
	public void setLayoutBlocks(JDFNumberList blocks){
		if(blocks != null && blocks.size() >= 2){
			this.getRootElement().setAttribute("LayoutBlocks", blocks.toString());
			this.mLayoutBlock = null;
		}
	}
	
	/**
	 * Needs at least four numbers; a null or shorter list leaves LayoutArea and its cache
	 * unchanged.
	 */
	public void setLayoutArea(JDFNumberList area){
		if(area != null && area.size() >= 4){
			this.getRootElement().setAttribute("LayoutArea", area.toString());
			this.mLayoutArea = null;
		}
	}
	
	public void setGapSetting(GapSettingEnum gse){
		if(gse.getName() != null){
			this.getRootElement().setAttribute("GapSetting", gse.getName());
			this.mGapSetting = null;
		}
	}
	
	public void setUsageSheet(UsageSheetsEnum use){
		if(use.getName() != null){
			this.getRootElement().setAttribute("UsageSheets", use.getName());
			this.mUsageSheet = null;
		}
	}
	
	/**
	 * Writes the number as given. A 0 written here is later read by getMaxWastePage as
	 * Integer.MAX_VALUE.
	 */
	public void setMaxWastePage(int page){
		this.getRootElement().setAttribute("MaxWastePage", String.valueOf(page));
		this.mMaxWastePage = null;
	}
	
	/**
	 * String.valueOf(double) writes text such as "2.0", which Double.valueOf in getGapWidthX reads
	 * back to the same value.
	 */
	public void setGapWidthX(double x){
		this.getRootElement().setAttribute("GapWidthX", String.valueOf(x));
		this.mGapWidthX = null;
	}
	
	public void setGapWidthY(double y){
		this.getRootElement().setAttribute("GapWidthY", String.valueOf(y));
		this.mGapWidthY = null;
	}
	
	/**
	 * Removes only the first StrippingParams child, at index 0 in the empty namespace; call it
	 * again to remove further jobs.
	 */
	public void removeGangingJob(){
		this.getRootElement().removeChild("StrippingParams", "", 0);
	}
	
	/**
	 * A null job is ignored. Otherwise copyElement copies the job's root element into this
	 * element, with null as the child to insert before.
	 */
	public void addGangingJob(IFJdfGangingJob j){
		if(j != null){
			this.getRootElement().copyElement(j.getRootElement(), null);
		}
	}
	
	/**
	 * Builds a StrippingParams element in the same owner document but does not attach it; pass the
	 * result to addGangingJob to place it under this element. The cast requires that owner
	 * document to be a CoreDocumentImpl.
	 */
	public JdfGangingJob createGangingJob(){
		return new JdfGangingJob(new JDFStrippingParams((CoreDocumentImpl) this.getRootElement().getOwnerDocument(), "", "StrippingParams"));
	}
	
	/**
	 * The setters go through this method and the getters through getElement, and both reach the
	 * same element.
	 */
	public JDFElement getRootElement(){
		return this.getElement();
	}

	public void setUseTrimBox(boolean isUseTrimBox) {
		this.getRootElement().setAttribute("UseTrimBox", String.valueOf(isUseTrimBox));
		this.isUseTrimBox = null;
	}

	/**
	 * Caches false when UseTrimBox is missing. Otherwise Boolean.valueOf returns true only for
	 * "true" in any letter case, so "yes" or "1" give false.
	 */
	public boolean getUseTrimBox() {
		if(this.isUseTrimBox == null){
			this.isUseTrimBox = false;
			String f = this.getElement().getAttribute("UseTrimBox");
			try{
				if(f != null){
					this.isUseTrimBox = Boolean.valueOf(f);
				}
			}catch(Exception e){
				String errorMessaage = "The use trim box from the XML document is invalid. Use the " + isUseTrimBox+" as default";
				logger.error(errorMessaage, e);
			}
			
		}
		
		return this.isUseTrimBox;
	}

	public void setOverlapFolds(OverlapFoldsEnum ofe) {
		if(ofe.getName() != null){
			this.getRootElement().setAttribute("OverlapFolds", ofe.getName());
			this.mOverlapFold = null;
		}
	}

	public void setCutDirection(CutDirectionEnum cde) {
		if(cde.getName() != null){
			this.getRootElement().setAttribute("CutDirection", cde.getName());
			this.mCutDirection = null;
		}
	}

	public void setGapWidth(double dis) {
		this.getRootElement().setAttribute("GapWidth",String.valueOf(dis));
		this.mGapWidth = null;
	}

	
	/**
	 * Allowed UsageSheets names. startValue++ numbers the constants in declaration order, so
	 * FoldsOnOneSheet is 0, OneSheet 1 and MultiSheets 2; getEnum(int) looks them up by these
	 * values.
	 */
	public static class UsageSheetsEnum extends ValuedEnum{

		private static final long serialVersionUID = 1L;
		private static int startValue = 0;
		
		public static final UsageSheetsEnum FoldsOnOneSheet = new UsageSheetsEnum("FoldsOnOneSheet");
		public static final UsageSheetsEnum OneSheet = new UsageSheetsEnum("OneSheet");
		public static final UsageSheetsEnum MultiSheets = new UsageSheetsEnum("MultiSheets");
		
		private UsageSheetsEnum(String enumName) {
			super(enumName, startValue++);
		}
		
		/**
		 * The name lookup is exact and returns null for an unknown name, which getUsageSheets
		 * treats as invalid and replaces with MultiSheets.
		 */
		public static UsageSheetsEnum getEnum(String name) {
	        return (UsageSheetsEnum) getEnum(UsageSheetsEnum.class, name);
	    }

	    
	    public static UsageSheetsEnum getEnum(final int value) {
	        return (UsageSheetsEnum) getEnum(UsageSheetsEnum.class, value);
	    }

	   
	    public static Map getEnumMap() {
	        return getEnumMap(UsageSheetsEnum.class);
	    }

	   
	    public static List getEnumList() {
	        return getEnumList(UsageSheetsEnum.class);
	    }


	    public static Iterator iterator() {
	        return iterator(UsageSheetsEnum.class);
	    }
	}
	
	/**
	 * Auto has value 0 and List value 1, in declaration order.
	 */
	public static class LayoutOrderEnum extends ValuedEnum{

		private static final long serialVersionUID = 1L;
		private static int startValue = 0;
		
		public static final LayoutOrderEnum Auto = new LayoutOrderEnum("Auto");
		public static final LayoutOrderEnum List = new LayoutOrderEnum("List");
		
		
		private LayoutOrderEnum(String enumName) {
			super(enumName, startValue++);
		}
		
		public static LayoutOrderEnum getEnum(String name) {
	        return (LayoutOrderEnum) getEnum(LayoutOrderEnum.class, name);
	    }

	    
	    public static LayoutOrderEnum getEnum(final int value) {
	        return (LayoutOrderEnum) getEnum(LayoutOrderEnum.class, value);
	    }

	   
	    public static Map getEnumMap() {
	        return getEnumMap(LayoutOrderEnum.class);
	    }

	   
	    public static List getEnumList() {
	        return getEnumList(LayoutOrderEnum.class);
	    }


	    public static Iterator iterator() {
	        return iterator(LayoutOrderEnum.class);
	    }
	}
	
	/**
	 * YDirection is 0 and XDirection is 1. These constants are distinct from the XDirection and
	 * YDirection in LayoutRuleEnum, so the same text maps to a different type depending on the
	 * attribute it is read from.
	 */
	public static class CutDirectionEnum extends ValuedEnum{

		private static final long serialVersionUID = 1L;
		private static int startValue = 0;
		
		public static final CutDirectionEnum YDirection = new CutDirectionEnum("YDirection");
		public static final CutDirectionEnum XDirection = new CutDirectionEnum("XDirection");
		
		
		private CutDirectionEnum(String enumName) {
			super(enumName, startValue++);
		}
		
		public static CutDirectionEnum getEnum(String name) {
	        return (CutDirectionEnum) getEnum(CutDirectionEnum.class, name);
	    }

	    
	    public static CutDirectionEnum getEnum(final int value) {
	        return (CutDirectionEnum) getEnum(CutDirectionEnum.class, value);
	    }

	   
	    public static Map getEnumMap() {
	        return getEnumMap(CutDirectionEnum.class);
	    }

	   
	    public static List getEnumList() {
	        return getEnumList(CutDirectionEnum.class);
	    }


	    public static Iterator iterator() {
	        return iterator(CutDirectionEnum.class);
	    }
		
	}
	
	/**
	 * NoOp is 0, Margin 1 and Bleed 2.
	 */
	public static class OverlapFoldsEnum extends ValuedEnum{

		private static final long serialVersionUID = 1L;
		private static int startValue = 0;
		
		public static final OverlapFoldsEnum NoOp = new OverlapFoldsEnum("NoOp");
		public static final OverlapFoldsEnum Margin = new OverlapFoldsEnum("Margin");
		public static final OverlapFoldsEnum Bleed = new OverlapFoldsEnum("Bleed");
		
		
		private OverlapFoldsEnum(String enumName) {
			super(enumName, startValue++);
		}
		
		public static OverlapFoldsEnum getEnum(String name) {
	        return (OverlapFoldsEnum) getEnum(OverlapFoldsEnum.class, name);
	    }

	    
	    public static OverlapFoldsEnum getEnum(final int value) {
	        return (OverlapFoldsEnum) getEnum(OverlapFoldsEnum.class, value);
	    }

	   
	    public static Map getEnumMap() {
	        return getEnumMap(OverlapFoldsEnum.class);
	    }

	   
	    public static List getEnumList() {
	        return getEnumList(OverlapFoldsEnum.class);
	    }


	    public static Iterator iterator() {
	        return iterator(OverlapFoldsEnum.class);
	    }
	}
	
	/**
	 * Six rules valued 0 to 5 in declaration order, with NoRule, the getter's fallback, at 0.
	 */
	public static class LayoutRuleEnum extends ValuedEnum{
		private static final long serialVersionUID = 1L;

		private static int startValue = 0;
		
		public static final LayoutRuleEnum NoRule = new LayoutRuleEnum("NoRule");
		public static final LayoutRuleEnum SizeGrouping = new LayoutRuleEnum("SizeGrouping");
		public static final LayoutRuleEnum XDirection = new LayoutRuleEnum("XDirection");
		public static final LayoutRuleEnum YDirection = new LayoutRuleEnum("YDirection");
		public static final LayoutRuleEnum SameSize = new LayoutRuleEnum("SameSize");
		public static final LayoutRuleEnum PrintRun = new LayoutRuleEnum("PrintRun");
		
		private LayoutRuleEnum(String enumName) {
			super(enumName, startValue++);
		}
		
		public static LayoutRuleEnum getEnum(String name) {
	        return (LayoutRuleEnum) getEnum(LayoutRuleEnum.class, name);
	    }

	    
	    public static LayoutRuleEnum getEnum(final int value) {
	        return (LayoutRuleEnum) getEnum(LayoutRuleEnum.class, value);
	    }

	   
	    public static Map getEnumMap() {
	        return getEnumMap(LayoutRuleEnum.class);
	    }

	   
	    public static List getEnumList() {
	        return getEnumList(LayoutRuleEnum.class);
	    }


	    public static Iterator iterator() {
	        return iterator(LayoutRuleEnum.class);
	    }
		
	}
	
	/**
	 * NoOp is 0, Space 1 and Step 2.
	 */
	public static class GapSettingEnum extends ValuedEnum{
		private static final long serialVersionUID = 1L;

		private static int startValue = 0;
		
		public static final GapSettingEnum NoOp = new GapSettingEnum("NoOp");
		public static final GapSettingEnum Space = new GapSettingEnum("Space");
		public static final GapSettingEnum Step = new GapSettingEnum("Step");
		
		private GapSettingEnum(String enumName) {
			super(enumName, startValue ++);
		}
		
		public static GapSettingEnum getEnum(String name) {
	        return (GapSettingEnum) getEnum(GapSettingEnum.class, name);
	    }

	    
	    public static GapSettingEnum getEnum(final int value) {
	        return (GapSettingEnum) getEnum(GapSettingEnum.class, value);
	    }

	   
	    public static Map getEnumMap() {
	        return getEnumMap(GapSettingEnum.class);
	    }

	   
	    public static List getEnumList() {
	        return getEnumList(GapSettingEnum.class);
	    }


	    public static Iterator iterator() {
	        return iterator(GapSettingEnum.class);
	    }
		
	}
	
	/**
	 * NoOp is 0, Cross 1 and Parallel 2.
	 */
	public static class LayoutDirectionEnum extends ValuedEnum{

		private static final long serialVersionUID = 1L;
		private static int startValue = 0;
		
		public static final LayoutDirectionEnum NoOp = new LayoutDirectionEnum("NoOp");
		public static final LayoutDirectionEnum Cross = new LayoutDirectionEnum("Cross");
		public static final LayoutDirectionEnum Parallel = new LayoutDirectionEnum("Parallel");
		
		private LayoutDirectionEnum(String enumName) {
			super(enumName, startValue ++);
		}
		
		public static LayoutDirectionEnum getEnum(String name) {
	        return (LayoutDirectionEnum) getEnum(LayoutDirectionEnum.class, name);
	    }

	    
	    public static LayoutDirectionEnum getEnum(final int value) {
	        return (LayoutDirectionEnum) getEnum(LayoutDirectionEnum.class, value);
	    }

	   
	    public static Map getEnumMap() {
	        return getEnumMap(LayoutDirectionEnum.class);
	    }

	   
	    public static List getEnumList() {
	        return getEnumList(LayoutDirectionEnum.class);
	    }


	    public static Iterator iterator() {
	        return iterator(LayoutDirectionEnum.class);
	    }
	}
	
}
