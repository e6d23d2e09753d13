package jp.co.pelvalix.equios.form.jdfEx;

import java.util.zip.DataFormatException;

import jp.co.pelvalix.equios.form.jdfEx.impl.JdfCut;

import org.apache.commons.lang.enums.ValuedEnum;
import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.datatypes.JDFNumberList;

/**
 * JDFElement cut 型のインターフェイス
 *
 */
public interface IFJdfCut {

	/**
	 * @return JDFElement
	 */
	KElement getElement();

	/**
	 * @return startPosition
	 * @throws DataFormatException
	 */
	JDFNumberList getStartPosition() throws DataFormatException;

	/**
	 * startPosition 属性の値を設定する。
	 * @param startPosition
	 */
	void SetStartPosition(JDFNumberList startPosition);

	/**
	 * @return workingPath
	 * @throws DataFormatException
	 */
	JDFNumberList getWorkingPath() throws DataFormatException;

	/**
	 * workingPath 属性の値を設定する。
	 * @param workingPath
	 */
	void setWorkingPath(JDFNumberList workingPath);

	/**
	 * @return cutWidth
	 * @throws NumberFormatException
	 */
	double getCutWidth() throws NumberFormatException;

	/**
	 * cutWidth 属性の値を設定する。
	 * @param cutWidth
	 */
	void setCutWidth(double cutWidth);

	/**
	 * @return originalPoint
	 */
	ValuedEnum getScrOriginalPoint();

	/**
	 * scrOriginalPoint 属性の値を設定する。
	 * @param originalPoint
	 */
	void setScrOriginalPoint(JdfCut.OriginalPointEnum originalPoint);

	/**
	 * @return lineDirection
	 */
	ValuedEnum getScrLineDirection();

	/**
	 * scrLineDirection 属性の値を設定する。
	 * @param lineDirection
	 */
	void setScrLineDirection(JdfCut.LineDirectionEnum lineDirection);

	/**
	 * @return lengthFromOrgPoint
	 * @throws NumberFormatException
	 */
	double getScrLengthFromOrgPoint() throws NumberFormatException;

	/**
	 * scrLengthFromOrgPoint 属性の値を設定する。
	 * @param lengthFromOrgPoint
	 */
	void setScrLengthFromOrgPoint(double lengthFromOrgPoint);

}
