/*
 * Wraps one KElement, used by JdfGangingJob for its scr:FoldParams child, and reads and writes
 * that element's attributes and child elements. Getters parse the attribute text on every call.
 * Box attributes become JDFRectangle values. Flags go through Boolean.parseBoolean, and a blank
 * flag gives false for IsUsed and IsInnerGap but true for IsEnable. The create* methods build
 * unattached elements in the wrapped element's owner document, and the matching add* methods
 * insert them through copyElement, so finish filling a created element before adding it. To
 * replace a child, call its remove* method first, because add* only adds.
 */
package jp.co.pelvalix.equios.form.jdfEx.impl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.DataFormatException;

import jp.co.pelvalix.equios.form.jdfEx.IFJdfElementEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfFoldParams;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.enums.ValuedEnum;
import org.apache.xerces.dom.CoreDocumentImpl;
import org.cip4.jdflib.core.JDFCustomerInfo;
import org.cip4.jdflib.core.JDFElement;
import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.core.VElement;
import org.cip4.jdflib.datatypes.JDFRectangle;
import org.cip4.jdflib.resource.process.JDFMedia;
import org.cip4.jdflib.resource.process.JDFStripCellParams;

/**
 * fold param impl
 */
public class JdfFoldParams implements IFJdfFoldParams {
	/*
	 * 構造
	 * PrintRun	int	対象印刷部数のトータル。		@PrintRun
	 * TrimBox	矩形	トンボ内側の矩形。@TrimBox
	 * BleedBox	矩形	断ち落とし内側の矩形。@BleedBox
	 * MediaBox	矩形	製品輪郭の矩形。@MediaBox
	 * 
	 * 
	 */
	private KElement mKElement;
	
	/**
	 * Keeps the given element as is; each accessor reads and writes it directly, so changes made
	 * by other holders of the same element show up on the next call.
	 */
	public JdfFoldParams(KElement element){
		this.mKElement = element;
	}
	
	/**
	 * A missing, blank or non-numeric PrintRun makes parseInt throw NumberFormatException rather
	 * than return a default; for example, "1500" gives 1500 and "1,500" throws.
	 */
	public int getPrintRun() throws NumberFormatException{
		return Integer.parseInt(mKElement.getAttribute("PrintRun"));
	}

	/**
	 * Returns null when the attribute is blank or absent; otherwise the JDFRectangle constructor
	 * parses the four-number text, such as "0 0 595 842", and throws DataFormatException if the
	 * text is malformed. getBleedBox and getMediaBox follow the same rule.
	 */
	public JDFRectangle getTrimBox() throws DataFormatException{
		JDFRectangle trimBox = null;
		String trimBoxStr = mKElement.getAttribute("TrimBox");
		if (StringUtils.isNotBlank(trimBoxStr)) {
			trimBox = new JDFRectangle(trimBoxStr);
		}
		
		return trimBox;
	}

	public JDFRectangle getBleedBox() throws DataFormatException{
		JDFRectangle bleedBox = null;
		String bleedBoxStr = mKElement.getAttribute("BleedBox");
		if (StringUtils.isNotBlank(bleedBoxStr)) {
			bleedBox = new JDFRectangle(bleedBoxStr);
		}
		return bleedBox;
	}

	public JDFRectangle getMediaBox() throws DataFormatException{
		JDFRectangle mediaBox = null;
		String mediaBoxStr = mKElement.getAttribute("MediaBox");
		if (StringUtils.isNotBlank(mediaBoxStr)) {
			mediaBox = new JDFRectangle(mediaBoxStr);
		}
		return mediaBox;
	}

	/**
	 * Returns null only when the lookup yields no vector; an empty vector gives a zero-length
	 * array, so callers must handle both.
	 */
	public KElement[] getUsedColors() {
		KElement[] usedColorArray = null;
		VElement vUsedColor = mKElement.getElementsByTagName_KElement("scr:UsedColor", "");
		if(vUsedColor != null){
			usedColorArray = vUsedColor.toArray(new KElement[0]);
		}
		return usedColorArray;
	}
	
	/**
	 * Blank or absent IsUsed counts as false, and any text other than "true", ignoring case, also
	 * gives false.
	 */
	public boolean getIsUsed()  throws DataFormatException{
		boolean isUsed = false;
		String isUsedStr = mKElement.getAttribute("IsUsed");
		if(StringUtils.isNotBlank(isUsedStr)){
			isUsed = Boolean.parseBoolean(isUsedStr);
		}
		return isUsed;
	}

	/**
	 * Writes "true" or "false", which getIsUsed reads back.
	 */
	public void setIsUsed(boolean isUsed) {
		getElement().setAttribute("IsUsed", String.valueOf(isUsed));
	}

	public KElement getElement(){
		return mKElement;
	}
	
	/**
	 * Stored as decimal text, which getPrintRun parses back.
	 */
	public void setPrintRun(int printRun){
		getElement().setAttribute("PrintRun", String.valueOf(printRun));
	}
	
	/**
	 * Set Trimbox
	 * @param trimBox 
	 */
	public void setTrimBox(JDFRectangle trimBox){
		// A null box is ignored and leaves any existing TrimBox in place; otherwise the
		// rectangle's toString text is stored, which getTrimBox parses back. setBleedBox and
		// setMediaBox behave the same way.
		if(trimBox != null){
			getElement().setAttribute("TrimBox", trimBox.toString());
		}
	}
	
	/**
	 * Set BleedBox
	 * @param bleedBox
	 */
	public void setBleedBox(JDFRectangle bleedBox){
		if(bleedBox != null){
			getElement().setAttribute("BleedBox", bleedBox.toString());
		}
	}
	
	/**
	 * Set MediaBox
	 * @param mediaBox
	 */
	public void setMediaBox(JDFRectangle mediaBox){
		if(mediaBox != null){
			getElement().setAttribute("MediaBox", mediaBox.toString());
		}
	}

	/**
	 * rm exist StripCellParam
	 */
	public void removeStrippingCellParam(){
		// Removes only the first StripCellParams child (index 0); call this before
		// addStripCellParam to replace rather than add.
		getElement().removeChild("StripCellParams","",0);
	}
	
	public void addStripCellParam(JDFStripCellParams stripCellParam){
		if(stripCellParam != null){
			// Inserts a copy, so the argument, typically from createStripCellParam, is not itself
			// attached.
			getElement().copyElement(stripCellParam,null);
		}
	}

	/**
	 * rm exist UsedColor
	 */
	public void removeUsedColor(){
		// Unlike the other remove methods here, this removes every scr:UsedColor child, not just
		// the first.
		getElement().removeChildren("scr:UsedColor","",null);
	}

	/**
	 * add  Color
	 * @param usedColors
	 */
	public void addUsedColor(List<JDFElement> usedColors){
		// A null or empty list adds nothing; a list from createListUsedColor for [Cyan, Black]
		// adds two scr:UsedColor children.
		if(!CollectionUtils.isEmpty(usedColors)){
			for(JDFElement element : usedColors){
				getElement().copyElement(element,null);
			}
		}
	}

	/**
	 * rm  Media
	 */
	public void removeMedia(){
		getElement().removeChild("Media","",0);
	}

	/**
	 * add media param.
	 * @param media
	 */
	public void addMedia(JDFMedia media){
		if(media != null){
			getElement().copyElement(media,null);
		}
	}

	/**
	 *  get IsInnerGap param
	 * @return
	 */
	public boolean getInnerGap(){
		// Same pattern as getIsUsed, reading IsInnerGap; blank or absent means false.
		boolean InnerGap = false;
		String InnerGapStr = mKElement.getAttribute("IsInnerGap");
		if(StringUtils.isNotBlank(InnerGapStr)){
			InnerGap = Boolean.parseBoolean(InnerGapStr);
		}
		return InnerGap;
	}

	/**
	 * set IsInnerGap
	 * @param b
	 */
	public void setInnerGasp(boolean b){
		// Writes the same IsInnerGap attribute that getInnerGap reads.
		mKElement.setAttribute("IsInnerGap",String.valueOf(b));
	}

	/**
	 * CustomerInfo add
	 * @param customerInfo
	 */
	public void addCustomerInfo(JDFCustomerInfo customerInfo){
		if(customerInfo != null){
			getElement().copyElement(customerInfo,null);
		}
	}

	/**
	 * CustomerInfo rm
	 */
	public void removeCustomerInfo(){
		getElement().removeChild("CustomerInfo","",0);
	}

	/**
	 * create StripCellParams
	 * @return
	 */
	public JDFStripCellParams createStripCellParam() {
		// Builds an unattached StripCellParams element in the wrapped element's document; the cast
		// requires that document to be a Xerces CoreDocumentImpl.
		return new JDFStripCellParams((CoreDocumentImpl) getElement().getOwnerDocument(), "",
				"StripCellParams");
	}

	/**
	 * create Medias
	 * @return
	 */
	public JDFMedia createMedia() {
		return  new JDFMedia((CoreDocumentImpl) getElement().getOwnerDocument(), "",
				"Media");
	}

	/**
	 * Builds an unattached scr:UsedColor element whose Name attribute holds the given text.
	 */
	public JDFElement createUsedColor(String name) {
		JDFElement element = new JDFElement((CoreDocumentImpl) getElement().getOwnerDocument(), "",
				"scr:UsedColor");
		element.setAttribute("Name",name);
		return element;
	}
	
	/**
	 * Returns an empty, non-null list for null or empty input; otherwise it returns one element
	 * per name, in input order.
	 */
	public List<JDFElement> createListUsedColor(List<String> usedColors){
		List<JDFElement> colors = new ArrayList<JDFElement>();
		if(!CollectionUtils.isEmpty(usedColors)){
			for(String usedColor:usedColors){
				colors.add(createUsedColor(usedColor));
			}			
		}
		return colors;
	}

	/**
	 * Falls back to XDirection when the attribute is absent or matches no constant name exactly;
	 * for example, "YDirection" gives YDirection and "ydirection" gives XDirection.
	 */
	public ValuedEnum getPageDirection(){
		ValuedEnum result = null;
		String str = getElement().getAttribute("PageDirection");
		if(str != null && PageDirectionEnum.getEnum(str) != null){
			return PageDirectionEnum.getEnum(str);
		}else{
			return PageDirectionEnum.XDirection;
		}
	}

	/**
	 * Stores the constant's name, which getPageDirection maps back to the constant.
	 */
	public void setPageDirection(PageDirectionEnum direction){
		if(direction.getName() != null){
			getElement().setAttribute("PageDirection",direction.getName());
		}
	}

	public JDFStripCellParams getStripCellParams(){
		JDFStripCellParams scp = null;
		// Casts the first matching element to JDFStripCellParams; returns null when there is none.
		VElement vScp = this.mKElement.getElementsByTagName_KElement("StripCellParams","");
		if(vScp != null){
			KElement[] scpArray = vScp.toArray(new KElement[0]);
			if(scpArray.length != 0){
				 scp = (JDFStripCellParams)scpArray[0];
			}
		}
		return scp;
	}
	
	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfFoldParams#isEnable()
	 */
	public boolean isEnable() {
		// Defaults to true, unlike the other flags here, so an element without IsEnable counts as
		// enabled.
		boolean isEnable = true;
		String isEnableStr = mKElement.getAttribute("IsEnable");
		if(StringUtils.isNotBlank(isEnableStr)){
			isEnable = Boolean.parseBoolean(isEnableStr);
		}
		return isEnable;
	}
	
	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfFoldParams#setIsEnable(boolean)
	 */
	public void setIsEnable(boolean isEnable) {
		getElement().setAttribute("IsEnable", String.valueOf(isEnable));
	}
	
	public IFJdfElementEx getMediaRef(){
		// Scans only direct children and wraps the first one named MediaRef; returns null when
		// there is none.
		KElement[] childArray = getElement().getChildElementArray();
		IFJdfElementEx mediaRef = null;
		for(KElement child:childArray){
			if(child.getNodeName().equals("MediaRef")){
				return JdfElementEx.createJdfElementEx((JDFElement)child);
			}
		}
		return mediaRef;
	}
	
	/**
	 * Unattached MediaRef element carrying the given rRef; insert it with addMediaRef.
	 */
	public JDFElement createMediaRef(String rref){
		JDFElement mediaRef  = new JDFElement((CoreDocumentImpl) getElement().getOwnerDocument(), 
			"", "MediaRef");
		mediaRef.setAttribute("rRef",rref);
		return mediaRef;
	}
	
	public String getMeaiaRRef(){
		// Reads rRef from the first MediaRef child, or returns null when none exists.
		KElement mediaRef = getElement().getElement("MediaRef");
		if(mediaRef != null){
			return mediaRef.getAttribute("rRef");
		}else{
			return null;
		}
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfFoldParams#addMediaRef(org.cip4.jdflib.core.JDFElement)
	 */
	public void addMediaRef(JDFElement mediaRef) {
		if(mediaRef != null){
			getElement().copyElement(mediaRef,null);
		}
	}
	
	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfFoldParams#createScrPageParams()
	 */
	public JdfScrPageParams createScrPageParams() {
		// Wraps a new unattached scr:PageParams element; addScrPageParams copies that element in.
		return new JdfScrPageParams(new JDFElement(
				(CoreDocumentImpl) getElement().getOwnerDocument(),
				"", "scr:PageParams"));
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfFoldParams#addScrPageParams(jp.co.pelvalix.equios.form.jdfEx.impl.JdfScrPageParams)
	 */
	public void addScrPageParams(JdfScrPageParams scpp) {
		if(scpp != null){
			getElement().copyElement(scpp.getElement(), null);
		}
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfFoldParams#getScrPageParamsList()
	 */
	public JdfScrPageParams[] getScrPageParamsList() {
		List<JdfScrPageParams> scpParamsList = new ArrayList<JdfScrPageParams>(); 
		// Each match is wrapped in a JdfScrPageParams that shares the live element; the result is
		// an empty array, not null, when none exist.
		VElement vElem = mKElement.getElementsByTagName_KElement("scr:PageParams","");
		if(vElem != null){
			for(Iterator iter = vElem.iterator();iter.hasNext();){
				KElement pageParams = (KElement)iter.next();
				scpParamsList.add(new JdfScrPageParams(pageParams));
			}
		}
		return scpParamsList.toArray(new JdfScrPageParams[0]);
	}
	
	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfFoldParams#removeScrPageParams()
	 */
	public void removeScrPageParams() {
		// Removes only the first scr:PageParams child.
		getElement().removeChild("scr:PageParams", "", 0);
	}
	
	/**
	 * Each constructor call takes startValue and then increments it, so declaration order fixes
	 * the values: XDirection is 0 and YDirection is 1.
	 */
	public static class PageDirectionEnum extends ValuedEnum {
		private static final long serialVersionUID = 1L;
		private static int startValue = 0;
	    private PageDirectionEnum(String name) {
	        super(name, startValue++);
	    }
	    public static final PageDirectionEnum XDirection =  new PageDirectionEnum("XDirection"); 
	    public static final PageDirectionEnum YDirection =  new PageDirectionEnum("YDirection"); 
	    
	    /**
	     * Returns null for an unknown name, which getPageDirection relies on to apply its default.
	     */
	    public static PageDirectionEnum getEnum(String name) {
	        return (PageDirectionEnum) getEnum(PageDirectionEnum.class, name);
	    }
	    public static PageDirectionEnum getEnum(int value) {
	        return (PageDirectionEnum) getEnum(PageDirectionEnum.class, value);
	    }
	    public static Map getEnumMap() {
	        return getEnumMap(PageDirectionEnum.class);
	    }
	    public static List getEnumList() {
	        return getEnumList(PageDirectionEnum.class);
	    }
	    public static Iterator iterator() {
	        return iterator(PageDirectionEnum.class);
	    }

	}
}
