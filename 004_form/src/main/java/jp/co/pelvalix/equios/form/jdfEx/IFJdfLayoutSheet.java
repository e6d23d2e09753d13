package jp.co.pelvalix.equios.form.jdfEx;

import org.cip4.jdflib.core.JDFElement;
import org.cip4.jdflib.core.JDFPartAmount;

/**
 * Wrapper for a layout sheet that holds gangingJob children. cloneLayoutSheet declares
 * WrongElemeTypeException. updateMediaRef replaces media references under its ganging jobs, going
 * from the old name to the new one.
 */
public interface IFJdfLayoutSheet {

	/**
	 * gangingJob を 追加する。
	 *
	 *  <PRE>
	 *     JDFGang
	 *         *gangingJob *     <－－新規追加
	 *  </PRE>
	 *
	 * @param gangingJob
	 */
	void addGangingJob(IFJdfGangingJob gangingJob);

	/**
	 * @return JdfGangingJobArray
	 */
	IFJdfGangingJob[] getGangingJobs();


	/** sheetNameを取得する。
	 * @return sheetName
	 */
	String getSheetName();

	/** @return 自身のクローン */
	IFJdfLayoutSheet cloneLayoutSheet() throws WrongElemeTypeException;

	/**
	 * sheetName を設定する。
	 * @param sheetName
	 */
	void setSheetName(String sheetName);

	/**
	 * descriptiveName を 設定する。
	 * @param descriptiveName
	 */
	void setDescriptiveName(String descriptiveName);

	/**
	 * calcAmount を追加する。
	 * @param calcAmount
	 */
	void addCalcAmout(JDFElement calcAmount);

	/**
	 * @return scrCalcAmount
	 */
	JDFElement createScrCalcAmount();

	/**
	 * @return partAmount
	 */
	JDFPartAmount createJDFPartAmount();
	
	/**
	 * JdfGangingJobの配下のMediaRefを指定した新しいMediaRefに作り替える。
	 * @param oldMediaRefName
	 * @param newMediaRefName
	 */
	void updateMediaRef(String oldMediaRefName, String newMediaRefName);

	/**
	 * @return descriptiveName
	 */
	String getDescriptiveName();
}
