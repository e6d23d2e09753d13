package jp.co.pelvalix.equios.form.jdfEx;

import jp.co.pelvalix.equios.form.jdfEx.impl.JdfFoldParams;

import org.cip4.jdflib.core.JDFElement;
import org.cip4.jdflib.resource.process.JDFMedia;
import org.cip4.jdflib.resource.process.JDFPosition;
import org.cip4.jdflib.resource.process.JDFStripCellParams;

/**
 * Wrapper for a gangingJob element. cloneJob declares WrongElemeTypeException, so copying a job
 * can fail on the element type.
 */
public interface IFJdfGangingJob {
	void addLayoutPosition(JDFPosition position);

	void addJDFStripCellParams(JDFStripCellParams stripCellParams);
	
	/**
	 * createJDFPosition and createJDFStripCellParams return the jdflib types that
	 * addLayoutPosition and addJDFStripCellParams take.
	 */
	JDFPosition createJDFPosition();

	JDFStripCellParams createJDFStripCellParams();

	IFJdfFoldParams getFoldParams();

	/**
	 * @return JDFPositionの配列
	 */
	JDFPosition[] getLayoutPositions();

	/** binderySignatureName属性を取得する。*/
	String getBinderySignatureName();

	/**
	 * @return JdfGangingJobのクローン
	 * @throws WrongElemeTypeException
	 */
	IFJdfGangingJob cloneJob() throws WrongElemeTypeException;

	/**
	 * media をセットする。
	 *
	 * @param jdfMedia
	 */
	void addJDFMedia(JDFMedia jdfMedia);

	/**
	 * binderySignatureName 属性を設定する。
	 *
	 * @param name
	 */
	void setBinderySignatureName(String name);

	/**
	 * foldParam を削除する。
	 */
	void removeFoldParam();

	/**
	 * foldParam をセットする。
	 * @param foldParams
	 */
	void addFoldParam(IFJdfFoldParams foldParams);

	/**
	 * binderySignatureRef 属性要素を削除する。
	 */
	void removeBinderySignatureRef();

	/**
	 * binderySignatureRef をセットする。
	 * @param binderySignatureRef
	 */
	void addBinderySignatureRef(JDFElement binderySignatureRef);

	/**
	 * @return binderySignatureRef
	 */
	JDFElement createBinderySignatureRef(String mediaRef);

	/**
	 * 属性要素を JDFElement として取得する。
	 */
	JDFElement getRootElement();

	/**
	 * Returns the concrete JdfFoldParams rather than IFJdfFoldParams.
	 */
	JdfFoldParams createFoldParam();

	String getBinderySignatureRRef();
}
