package jp.co.pelvalix.equios.form.jdfEx;

import java.util.List;
import java.util.zip.DataFormatException;

import jp.co.pelvalix.equios.form.jdfEx.impl.JdfFoldParams;
import jp.co.pelvalix.equios.form.jdfEx.impl.JdfScrPageParams;

import org.apache.commons.lang.enums.ValuedEnum;
import org.cip4.jdflib.core.JDFCustomerInfo;
import org.cip4.jdflib.core.JDFElement;
import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.datatypes.JDFRectangle;
import org.cip4.jdflib.resource.process.JDFMedia;
import org.cip4.jdflib.resource.process.JDFStripCellParams;

/**
 * Wrapper interface for a foldParams element. Getters that parse attribute text declare checked
 * failures: DataFormatException for the boxes and isUsed, and NumberFormatException for printRun.
 * Callers must handle malformed values there. Child elements come in remove/create/add groups
 * where each create returns the type its add takes. createStripCellParam pairs with
 * addStripCellParam, createMedia with addMedia, createMediaRef with addMediaRef, and
 * createListUsedColor with addUsedColor.
 */
public interface IFJdfFoldParams {

	/**
	 * @return printRun
	 * @throws NumberFormatException
	 */
	int getPrintRun() throws NumberFormatException;

	/**
	 * @return trimBox
	 * @throws DataFormatException
	 */
	JDFRectangle getTrimBox() throws DataFormatException;

	/**
	 * @return bleedBox
	 * @throws DataFormatException
	 */
	JDFRectangle getBleedBox() throws DataFormatException;

	/**
	 * @return mediaBox
	 * @throws DataFormatException
	 */
	JDFRectangle getMediaBox() throws DataFormatException;

	/**
	 * @return usedColorList
	 */
	KElement[] getUsedColors();

	/**
	 * @return isUsed
	 * @throws DataFormatException
	 */
	boolean getIsUsed() throws DataFormatException;

	/**
	 * isUsed 属性を設定する。
	 * @param isUsed
	 */
	void setIsUsed(boolean isUsed);

	/**
	 * @return 自身の要素
	 */
	KElement getElement();

	/**
	 * 印刷部数を設定する。
	 * @param printRun
	 */
	void setPrintRun(int printRun);

	/**
	 * TrimBox を設定する。
	 * @param trimBox
	 */
	void setTrimBox(JDFRectangle trimBox);

	/**
	 * BleedBox を設定する。
	 * @param bleedBox
	 */
	void setBleedBox(JDFRectangle bleedBox);

	/**
	 * MediaBox を設定する。
	 * @param mediaBox
	 */
	void setMediaBox(JDFRectangle mediaBox);

	/** strip要素  を削除する。*/
	void removeStrippingCellParam();

	/**
	 * strip要素  をセットする。
	 * @param stripCellParam
	 */
	void addStripCellParam(JDFStripCellParams stripCellParam);

	/** usedColor を 削除する。*/
	void removeUsedColor();

	/**
	 * usedColor をセットする。
	 * @param usedColors
	 */
	void addUsedColor(List<JDFElement> usedColors);

	/** media  を削除する。*/
	void removeMedia();

	/**
	 * media をセットする。
	 * @param media
	 */
	void addMedia(JDFMedia media);

	/**
	 * usedColors のリストを作る。
	 * @param colorNames
	 */
	List<JDFElement> createListUsedColor(List<String> colorNames);

	/**
	 * usedColor を作る。
	 * @param colorName
	 */
	JDFElement createUsedColor(String colorName);

	/**
	 * @return innerGap
	 */
	boolean getInnerGap();

	/**
	 * innerGap を設定する。
	 * @param innerGap
	 */
	void setInnerGasp(boolean innerGap);

	/**
	 * CustomerInfoを追加する。
	 * @param customerInfo
	 */
	void addCustomerInfo(JDFCustomerInfo customerInfo);

	/**
	 * CustomerInfoを削除する。
	 */
	void removeCustomerInfo();

	/**
	 * @return strippingCellparam
	 */
	JDFStripCellParams createStripCellParam();

	/**
	 * @return media
	 */
	JDFMedia createMedia();

	/**
	 * @return pageDirection
	 */
	ValuedEnum getPageDirection();

	/**
	 * pageDirectionを設定する。
	 * @param pageDirection
	 */
	void setPageDirection(JdfFoldParams.PageDirectionEnum pageDirection);

	/**
	 * @return strippingCellparam
	 */
	JDFStripCellParams getStripCellParams();

	/**
	 * @return isEnable
	 */
	boolean isEnable();

	/**
	 * isEnableを設定する。
	 * @param enable
	 */
	void setIsEnable(boolean enable);

	/**
	 * @return mediaRef
	 */
	IFJdfElementEx getMediaRef();

	/**
	 * mediaRefを生成する。
	 * @param mediaRef
	 */
	JDFElement createMediaRef(String mediaRef);

	/**
	 * mediaRefを設定する。
	 * @param mediaRef
	 */
	void addMediaRef(JDFElement mediaRef);

	/**
	 * @return mediaRef の rRef
	 */
	String getMeaiaRRef();

	/**
	 * Returns the concrete JdfScrPageParams type, which is the same type addScrPageParams accepts.
	 */
	JdfScrPageParams createScrPageParams();

	void addScrPageParams(JdfScrPageParams jdfScrPageParams);

	/**
	 * Despite the List suffix, this returns an array.
	 */
	JdfScrPageParams[] getScrPageParamsList();

	/**
	 * Takes no argument, so it cannot target a single scrPageParams entry.
	 */
	void removeScrPageParams();

}
