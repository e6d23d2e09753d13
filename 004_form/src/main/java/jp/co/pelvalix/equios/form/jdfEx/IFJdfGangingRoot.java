package jp.co.pelvalix.equios.form.jdfEx;

import java.util.List;
import java.util.zip.DataFormatException;

import jp.co.pelvalix.equios.form.ganging.model.LayoutArea;
import jp.co.pelvalix.equios.form.jdfEx.impl.JdfAutoGangingParams;
import jp.co.pelvalix.equios.form.jdfEx.impl.JdfCuttingParamsEx;
import jp.co.pelvalix.equios.form.jdfEx.impl.JdfMediaEx;
import jp.co.pelvalix.equios.form.jdfEx.impl.JdfScrDocPages;

import org.cip4.jdflib.core.JDFDoc;
import org.cip4.jdflib.datatypes.JDFNumberList;
import org.cip4.jdflib.datatypes.JDFRectangle;
import org.cip4.jdflib.resource.JDFStrippingParams;
import org.cip4.jdflib.resource.process.JDFAssembly;
import org.cip4.jdflib.resource.process.JDFBinderySignature;
import org.cip4.jdflib.resource.process.JDFMedia;

/**
 * JdfGangingRoot　に定義されているIFを制定する。<br>
 * このクラスの用途としては、JdfGangingRoot型のElementをラップし、<br>
 * 単一で扱う不便さを解消できればよい。<br>
 */
public interface IFJdfGangingRoot {

	/**
	 * Signature を 追加する。<br>
	 * signature   の集合に追加<br>
	 *
	 * <PRE>
	 * JDFGangingRoot <－－自身
	 * 		*signature *     <－－追加
	 * </PRE>
	 *
	 * @param signatures
	 */
	void addSignatures(IFJdfSignature[] signatures);

	/**
	 * @return	IFJdfAutoGangingParams
	 */
	IFJdfAutoGangingParams getAutoGangingParams();

	/** 配下の media をすべて取得する。
	 * @return jdfMedia[]
	 */
	JDFMedia[] getAllMedia();

	/**
	 * 原紙としての mediaタグ の情報を取得する。
	 * @return 原紙の media
	 */
	JDFMedia getPaperMedia();

	/**
	 * 原紙の寸法の配列を取得する。
	 *
	 * @return 原紙の寸法
	 */
	JDFNumberList getPaperMediaDimension() throws DataFormatException;

	/**
	 * 名前に一致する媒体を取得する。
	 *
	 * @param reframinng
	 * @return 一致するMedia要素
	 */
	JDFMedia getPaperMedia(String reframinng);

	/**
	 * sheet の寸法の配列を取得する。
	 *
	 * @return sheetPaper
	 */
	JDFNumberList getSheetPaperMediaDimension() throws DataFormatException;

	/**
	 * sheetMediaのMedia情報を取得する。
	 * @return sheetPaper
	 */
	JDFMedia getSheetPaperMedia();

	/**
	 * @return binderySignature  の配列
	 */
	JDFBinderySignature[] getBinderySignatures();

	/**
	 * @return assembly
	 */
	JDFAssembly getAssembly();

	/**
	 * @return workstyle
	 */
	String getWorkStyle();

	/**
	 * @return SheetName
	 */
	String getFirstSheetName();

	/**
	 * @return ArrangementBox
	 * @throws Exception
	 */
	JDFRectangle getArrangementBox() throws DataFormatException, Exception;

	/**
	 * 原紙上のレイアウト開始点の座標(NumberList型)を取得する。
	 *
	 * @return 座標格納配列(x, y)
	 * @throws	DataFormatException
	 */
	JDFNumberList getStartPoint() throws DataFormatException;

	/**
	 * @return signatures
	 */
	IFJdfSignature[] getSignatures();

	/**
	 * 先頭のSignature を返す。<br>
	 * @return signatures[0]
	 */
	IFJdfSignature getFirstSignature();

	/**
	 * The output form comes back as another IFJdfGangingRoot, so it is handled through this same
	 * interface. checkRequiredOutputInfo is the check for that output side.
	 */
	IFJdfGangingRoot convertToJdfGangingOutput();

	/**
	 * The jdflib document behind this wrapper.
	 */
	JDFDoc getJdfDoc();

	/**
	 *  「読み込みのＪＤＦ内に必須情報が入っているか」をチェックする。<br>
	 *  @return boolean
	 */
	boolean checkRequiredInfo();

	/**
	 * 「出力するＪＤＦに必須情報は書き出されているか」をチェックする。
	 * @return boolean
	 */
	boolean checkRequiredOutputInfo();

	/**
	 * Signature を削除する。<br>
	 *
	 * <PRE>
	 * JDFGangingRoot <－－自身
	 * 		*signature *     <－－削除
	 * </PRE>
	 */
	void removeAllSignatures();

	/**
	 * media をセットする。<br>
	 *
	 * @param jdfMedia
	 */
	void addMedia(JDFMedia jdfMedia);

	/** 配下の media をすべて削除する。
	 */
	void removeAllMedia();

	/**
	 * sheetMedia を削除する。
	 */
	void removeSheetMedia();

	/** Sheet媒体をセットする。
	 * @param sheetMedia
	 */
	void addSheetMedia(JDFMedia sheetMedia);

	/** strippingParam 要素を削除する。
	 */
	void removeStrippingParam();

	/** strippingParamをセットする。
	 * @param strippingParams
	 */
	void addStrippingParam(JDFStrippingParams strippingParams);

	/** assembly 要素を削除する。*/
	void removeAsesembly();

	/** assembly をセットする。
	 * @param assembly
	 */
	void addAssembly(JDFAssembly assembly);

	/** autoGangingParams 要素を削除する。     */
	void removeAutoGangingParam();

	/** autoGangingParams をセットする。
	 * @param autoGangingParams
	 */
	void addAutoGangingParam(IFJdfAutoGangingParams autoGangingParams);

	/**
	 * Returns the concrete JdfAutoGangingParams, not the IFJdfAutoGangingParams interface that
	 * getAutoGangingParams returns.
	 */
	JdfAutoGangingParams createAutoGangingParams();

	/**
	 * createAssembly, createStrippingParam and createMedia return the exact types that
	 * addAssembly, addStrippingParam and addMedia take.
	 */
	JDFAssembly createAssembly();

	JDFStrippingParams createStrippingParam();

	JDFMedia createMedia();

	/** binderySignature を 削除する。
	 */
	void removeAllBinderySignature();

	boolean isDevicedGanging();

	/**
	 * @return cuttingParam
	 */
	JdfCuttingParamsEx getCuttingParam();
	
	/**
	 * Overload of getArrangementBox that works on a given media instead of the root's own. Both
	 * forms declare DataFormatException as well as a broad Exception.
	 */
	JDFRectangle getArrangementBox(JdfMediaEx media) throws DataFormatException, Exception;

	/**
	 * Takes the media explicitly, alongside getPaperMediaDimension and
	 * getSheetPaperMediaDimension. DataFormatException signals a value that cannot be parsed.
	 */
	JDFNumberList getDividedMediaDimension(JDFMedia media) throws DataFormatException;
	
	/**
	 * Declares the broad Exception as well as DataFormatException, so callers must catch the
	 * general type.
	 */
	List<LayoutArea> getLayoutAreaList() throws DataFormatException, Exception;
	
	/**
	 * Cutting params follow remove/create/add: createCuttingParams returns JdfCuttingParamsEx,
	 * while addCuttingParams takes IFJdfCuttingParamsEx.
	 */
	void removeAllCuttingParams();
	
	JdfCuttingParamsEx createCuttingParams();
	
	void addCuttingParams(IFJdfCuttingParamsEx cuttingParams);

	void addBinderySignature(JDFBinderySignature signature);

	JDFBinderySignature createBinderySinature();

	JdfScrDocPages createScrDocPages();

	void addScrDocPages(JdfScrDocPages jdfScrDocPages);

	JdfScrDocPages getScrDocPages();

	void removeScrDocPages();
}
