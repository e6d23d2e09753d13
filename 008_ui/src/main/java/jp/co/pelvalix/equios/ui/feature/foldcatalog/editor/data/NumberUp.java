/*
 * Holds the number-up settings that the fold catalog editor works on. These cover the across and
 * down counts, offsets, origins, web cell alignment, rotation, a reverse flag and the catalog
 * strings. Rotation decides which axis several getters and the two move methods use: 0 or 180
 * picks X, 90 or 270 picks Y, and any other angle gives 0 or no change. Page size ratio settings
 * sit in two lists, one per axis, and each list keeps at most one entry per index because adding
 * an entry replaces any earlier one with the same index.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data;

import java.util.ArrayList;

import jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader.FoldCatalog;

public class NumberUp {

	private  final static int MAX_ARRARY = 32;

	/**
	 * The across and down counts; getNumberUpString joins them, and Sheet counts the layout as
	 * valid only when both are above zero.
	 */
	private int numberUpX = 0;
	private int numberUpY = 0;
	private int absoluteOffsetX = 0;
	private int absoluteOffsetY = 0;
	private int absoluteOriginX  =  0;
	private int absoluteOriginY  =  0;
	private String previousTo;
	private int previousFoldingPosition = 0;
	private int previousInvalidBlock = 0;
	/**
	 * Meant to hold 0, 90, 180 or 270; for any other value the rotation-aware getters return 0 and
	 * the move methods change nothing.
	 */
	private int rotate = 0;


	private boolean alignmentReferenceWeb =  false;
	/**
	 * Besides the plain setters, the move methods change these one step at a time, on the axis
	 * that rotate picks.
	 */
	private int absoluteWebCellAlignmentX = 0;
	private int absoluteWebCellAlignmentY = 0;
	private boolean reverse = false;

	private String sheetName;
	private String catalogName;
	private String sheetLay;
	/**
	 * A catalog made in the editor is a customized one bound on the left; a catalog read from a
	 * file sets both from the file (the catalog reader refuses a file without them).
	 */
	private String defineType = FoldCatalog.DEFINE_TYPE_CUSTOMIZE.getValue();
	private String foldCatalogType;
	private String defaultBindingEdge = FoldCatalog.BINDING_EDGE_LEFT.getValue();
	/**
	 * comeAndGo and goAndGo are string flags that start as "false". The other string fields, but
	 * defineType and defaultBindingEdge, stay null until they are set.
	 */
	private String comeAndGo = "false";
	private String comeAndGoTwoFolds;
	private String comeAndGoIdenticalPageNumber;
	private String prohibitSaddleStitch;
	private String ribbonName;
	private String webName;
	private String goAndGo = "false";
	private ArrayList pageSizeRatioSettingListX = null;
	private ArrayList pageSizeRatioSettingListY = null;

	private int basePagePosX = 0;
	private int basePagePosY = 0;
	private int basePageInPos = 0;

	/**
	 * Both lists start empty, so the add methods and list getters never meet null on a new object.
	 */
	public NumberUp() {
		this.pageSizeRatioSettingListX = new ArrayList();
		this.pageSizeRatioSettingListY = new ArrayList();
	}

	/**
	 * Keeps one entry per index: an entry with the same index is removed and the new one is
	 * appended, so the replaced index moves to the end; e.g. indices [0,1,2] plus a new 1 give
	 * [0,2,1]. The object passed in is stored itself, so later changes to it show in the list.
	 */
	public void addPageSizeRatioSettingX(PageSizeRatioSetting pageSizeRatioSetting) {
		int x_size = pageSizeRatioSettingListX.size();
		for (int j=0; j  < x_size; j++) {
			PageSizeRatioSetting setting = (PageSizeRatioSetting)(pageSizeRatioSettingListX.get(j));
			if (setting.getIndex() == pageSizeRatioSetting.getIndex()) {
				pageSizeRatioSettingListX.remove(j);
				// Stopping after the first removal is needed because the loop bound was read
				// before the list shrank; going on would reach an index past the new end and
				// throw.
				break;
			}
		}
		pageSizeRatioSettingListX.add(pageSizeRatioSetting);
	}

	/**
	 * Same replace-by-index rule as the X list, applied to the Y list.
	 */
	public void addPageSizeRatioSettingY(PageSizeRatioSetting pageSizeRatioSetting) {
		int y_size = pageSizeRatioSettingListY.size();
		for (int j=0; j  < y_size; j++) {
			PageSizeRatioSetting setting = (PageSizeRatioSetting)(pageSizeRatioSettingListY.get(j));
			if (setting.getIndex() == pageSizeRatioSetting.getIndex()) {
				pageSizeRatioSettingListY.remove(j);
				break;
			}
		}
		pageSizeRatioSettingListY.add(pageSizeRatioSetting);
	}

	/**
	 * Returns the live list, not a copy, so a caller that changes it changes this object.
	 */
	public ArrayList getPageSizeRatioSettingListX() {
		return pageSizeRatioSettingListX;
	}

	public ArrayList getPageSizeRatioSettingListY() {
		return pageSizeRatioSettingListY;
	}

	public void setRotate(int rotate) {
		this.rotate = rotate;
	}

	public int getRotate() {
		return rotate;
	}

	public int getNumberUpX() {
		return numberUpX;
	}


	public void setNumberUpX(int numberUpX) {
		this.numberUpX = numberUpX;
	}

	public int getNumberUpY() {
		return numberUpY;
	}

	public void setNumberUpY(int numberUpY) {
		this.numberUpY = numberUpY;
	}

	/**
	 * Picks the count on the axis that rotate selects: with numberUpX 4 and numberUpY 2, rotate 90
	 * gives 2, rotate 180 gives 4, and rotate 45 gives 0.
	 */
	public int getNumberUpSize() {
		int value = 0;

		if ((rotate==0)||(rotate==180)) {
			value = numberUpX;
		} else if ((rotate==90)||(rotate==270)) {
			value = numberUpY;
		}

		return value;
	}

	public int getBinderyOrigin() {
		return binderyOrigin;
	}

	public void setBinderyOrigin(int binderyOrigin) {
		this.binderyOrigin = binderyOrigin;
	}

	/**
	 * Read and written only through its getter and setter; the move methods below leave it as it
	 * is.
	 */
	private int binderyOrigin = 0;

	/**
	 * Lowers the web cell alignment by one, on X for rotate 0 or 180 and on Y for 90 or 270; other
	 * angles change nothing, and no lower bound is checked, so values can go negative.
	 */
	public void moveLeftBinderyOrigin() {
		if ((rotate==0)||(rotate==180)) {
			absoluteWebCellAlignmentX--;
		} else if ((rotate==90)||(rotate==270)) {
			absoluteWebCellAlignmentY--;
		}
	}

	/**
	 * Mirror of moveLeftBinderyOrigin, adding one instead of subtracting.
	 */
	public void moveRightBinderyOrigin() {
		if ((rotate==0)||(rotate==180)) {
			absoluteWebCellAlignmentX++;
		} else if ((rotate==90)||(rotate==270)) {
			absoluteWebCellAlignmentY++;
		}
	}

	public boolean isReverse() {
		return reverse;
	}

	public void setReverse(boolean reverse) {
		this.reverse = reverse;
	}

	/**
	 * Flips the reverse flag, so two calls restore the first value.
	 */
	public void reverseCurrent() {
		reverse = !reverse;
	}

	public boolean isAlignmentReferenceWeb() {
		return alignmentReferenceWeb;
	}


	public void setAlignmentReferenceWeb(boolean alignmentReferenceWeb) {
		this.alignmentReferenceWeb = alignmentReferenceWeb;
	}

	public int getAbsoluteOriginX() {
		return absoluteOriginX;
	}

	public void setAbsoluteOriginX(int absoluteOriginX) {
		this.absoluteOriginX = absoluteOriginX;
	}

	public int getAbsoluteOriginY() {
		return absoluteOriginY;
	}

	public void setAbsoluteOriginY(int absoluteOriginY) {
		this.absoluteOriginY = absoluteOriginY;
	}

	/**
	 * Same rotate rule as getNumberUpSize, applied to the absolute origin: X for 0 or 180, Y for
	 * 90 or 270, else 0.
	 */
	public int getAbsoluteOrigin() {
		int value = 0;

		if ((rotate==0)||(rotate==180)) {
			value = absoluteOriginX;
		} else if ((rotate==90)||(rotate==270)) {
			value = absoluteOriginY;
		}

		return value;
	}

	public int getAbsoluteWebCellAlignmentX() {
		return absoluteWebCellAlignmentX;
	}


	public void setAbsoluteWebCellAlignmentX(int absoluteWebCellAlignmentX) {
		this.absoluteWebCellAlignmentX = absoluteWebCellAlignmentX;
	}


	public int getAbsoluteWebCellAlignmentY() {
		return absoluteWebCellAlignmentY;
	}

	public void setAbsoluteWebCellAlignmentY(int absoluteWebCellAlignmentY) {
		this.absoluteWebCellAlignmentY = absoluteWebCellAlignmentY;
	}

	/**
	 * Reads the value the move methods change, on the same axis they use, so one moveRight at
	 * rotate 0 raises this result by one.
	 */
	public int getAbsoluteWebCellAlignment() {
		int value = 0;

		if ((rotate==0)||(rotate==180)) {
			value = absoluteWebCellAlignmentX;
		} else if ((rotate==90)||(rotate==270)) {
			value = absoluteWebCellAlignmentY;
		}

		return value;
	}

	public int getPreviousFoldingPosition() {
		return previousFoldingPosition;
	}


	public void setPreviousFoldingPosition(int previousFoldingPosition) {
		this.previousFoldingPosition = previousFoldingPosition;
	}


	public int getPreviousInvalidBlock() {
		return previousInvalidBlock;
	}


	public void setPreviousInvalidBlock(int previousInvalidBlock) {
		this.previousInvalidBlock = previousInvalidBlock;
	}


	public String getPreviousTo() {
		return previousTo;
	}


	public void setPreviousTo(String previousTo) {
		this.previousTo = previousTo;
	}

	public String getSheetName() {
		return sheetName;
	}
	public void setSheetName(String sheetName) {
		this.sheetName = sheetName;
	}

	public String getCatalogName() {
		return catalogName;
	}

	public void setCatalogName(String catalogName) {
		this.catalogName = catalogName;
	}

	public void sheetLay(String catalogName) {
		this.catalogName = catalogName;
	}

	public String getSheetLay() {
		return sheetLay;
	}

	public void setSheetLay(String sheetLay) {
		this.sheetLay = sheetLay;
	}

	public String getDefineType() {
		return defineType;
	}

	public void setDefineType(String defineType) {
		this.defineType = defineType;
	}

	public String getFoldCatalogType() {
		return foldCatalogType;
	}

	public void setFoldCatalogType(String foldCatalogType) {
		this.foldCatalogType = foldCatalogType;
	}

	public String getDefaultBindingEdge() {
		return defaultBindingEdge;
	}

	public void setDefaultBindingEdge(String defaultBindingEdge) {
		this.defaultBindingEdge = defaultBindingEdge;
	}

	public String getComeAndGo() {
		return comeAndGo;
	}

	public void setComeAndGo(String comeAndGo) {
		this.comeAndGo = comeAndGo;
	}

	public String getComeAndGoTwoFolds() {
		return comeAndGoTwoFolds;
	}

	public void setComeAndGoTwoFolds(String comeAndGoTwoFolds) {
		this.comeAndGoTwoFolds = comeAndGoTwoFolds;
	}

	public String getComeAndGoIdenticalPageNumber() {
		return comeAndGoIdenticalPageNumber;
	}

	public void setComeAndGoIdenticalPageNumber(String comeAndGoIdenticalPageNumber) {
		this.comeAndGoIdenticalPageNumber = comeAndGoIdenticalPageNumber;
	}

	public String getProhibitSaddleStitch() {
		return prohibitSaddleStitch;
	}

	public void setProhibitSaddleStitch(String prohibitSaddleStitch) {
		this.prohibitSaddleStitch = prohibitSaddleStitch;
	}

	public String getRibbonName() {
		return ribbonName;
	}

	public void setRibbonName(String ribbonName) {
		this.ribbonName = ribbonName;
	}

	public String getWebName() {
		return webName;
	}

	public void setWebName(String webName) {
		this.webName = webName;
	}

	/**
	 * Joins the two counts with one space, X first: 4 across and 2 down give "4 2".
	 */
	public String getNumberUpString() {
		String ret = Integer.toString(numberUpX);
		ret += " ";
		ret += Integer.toString(numberUpY);

		return ret;

	}

	public int getAbsoluteOffsetX() {
		return absoluteOffsetX;
	}

	public void setAbsoluteOffsetX(int absoluteOffsetX) {
		this.absoluteOffsetX = absoluteOffsetX;
	}

	public int getAbsoluteOffsetY() {
		return absoluteOffsetY;
	}

	public void setAbsoluteOffsetY(int absoluteOffsetY) {
		this.absoluteOffsetY = absoluteOffsetY;
	}

	public int getBasePagePosX() {
		return basePagePosX;
	}

	public void setBasePagePosX(int basePagePosX) {
		this.basePagePosX = basePagePosX;
	}

	public int getBasePagePosY() {
		return basePagePosY;
	}

	public void setBasePagePosY(int basePagePosY) {
		this.basePagePosY = basePagePosY;
	}
	
	public int getBasePageInPos() {
		return basePageInPos;
	}

	public void setBasePageInPos(int basePageInPos) {
		this.basePageInPos = basePageInPos;
	}
	
	
	public void  setGoAndGo(String goAndGo) {
		this.goAndGo = goAndGo;
		
	}
	public String getGoAndGo() {
		return goAndGo;
	}
}
