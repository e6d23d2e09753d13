/*
 * Holds the rough and fine preview image paths and their integer resolutions for one page. Each
 * public setter stores through a private Base setter and then marks the shared update manager as
 * changed, while parseElement calls only the Base setters, so loading from XML does not flag a
 * change. makeTextElement writes one attribute-only element through
 * JobModelUtility.createElementString, and appendChild ignores any child passed to it.
 * PageProperty creates one of these in its constructor and writes it between its colour entries
 * and file infos.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.docpages;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * Object for プレビュー画像.<br />
 */
public class PreviewImage implements DataObjectInterface {

	/** Tag名を示す定数。 */
	public static final String ELEMENT_NAME = "PreviewImage";

	/** 概数用画像を示す属性を示す定数。 */
	private static final String ATTRIBUTE_NAME_ROUGH_IMAGE = "RoughImage";

	/** 概数の解像度を示す属性を示す定数。 */
	private static final String ATTRIBUTE_NAME_ROUGH_RESOLUTION = "RoughResolution";

	/** 精密用画像を示す属性を示す定数。 */
	private static final String ATTRIBUTE_NAME_FINE_IMAGE = "FineImage";

	/** 精密の解像度を示す属性を示す定数。 */
	private static final String ATTRIBUTE_NAME_FINE_RESOLUTION = "FineResolution";

	private String mRoughImage;
	/**
	 * Stays 0 until set or parsed, and is then written out as "0".
	 */
	private int mRoughResolution;
	private String mFineImage;
	private int mFineResolution;
	/**
	 * Shared with the owning page; every public setter calls setIsUpdate(true) on it.
	 */
	private UpdateManagerInterface mUpdateManager = null;

	/**
	 * コンストラクタ。
	 *
	 * @param aUpdateManager 親のマネージャ
	 */
	public PreviewImage(UpdateManagerInterface aUpdateManager) {
		// Not checked here: a null manager makes the first public setter call throw
		// NullPointerException.
		mUpdateManager = aUpdateManager;
	}

	/**
	 * 概数用画像の設定。
	 * @param aRoughImage 概数用画像
	 */
	private void setRoughImageBase(String aRoughImage) {
		mRoughImage = aRoughImage;
	}

	/**
	 * 概数用画像の設定。
	 * @param aRoughImage 概数用画像
	 */
	public void setRoughImage(String aRoughImage) {
		setRoughImageBase(aRoughImage);
		// Flagging happens after the value is stored, so an observer of the flag sees the new
		// value.
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * 概数用画像の取得。
	 * @return 概数用画像
	 */
	public String getRoughImage() {
		return mRoughImage;
	}

	/**
	 * 概数用画像解像度の設定。
	 * @param aRoughResolution 概数用画像解像度
	 */
	private void setRoughResolutionBase(int aRoughResolution) {
		mRoughResolution = aRoughResolution;
	}

	/**
	 * 概数用画像解像度の設定。
	 * @param aRoughResolution 概数用画像解像度
	 */
	public void setRoughResolution(int aRoughResolution) {
		setRoughResolutionBase(aRoughResolution);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * 概数用画像解像度の取得。
	 * @return 概数用画像解像度
	 */
	public int getRoughResolution() {
		return mRoughResolution;
	}

	/**
	 * 精密用画像の設定。
	 * @param aFineImage 精密用画像
	 */
	private void setFineImageBase(String aFineImage) {
		mFineImage = aFineImage;
	}

	/**
	 * 精密用画像の設定。
	 * @param aFineImage 精密用画像
	 */
	public void setFineImage(String aFineImage) {
		setFineImageBase(aFineImage);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * 精密用画像の取得。
	 * @return 精密用画像
	 */
	public String getFineImage() {
		return mFineImage;
	}

	/**
	 * 精密用画像解像度の設定。
	 * @param aFineResolution 精密用画像解像度
	 */
	private void setFineResolutionBase(int aFineResolution) {
		mFineResolution = aFineResolution;
	}

	/**
	 * 精密用画像解像度の設定。
	 * @param aFineResolution 精密用画像解像度
	 */
	public void setFineResolution(int aFineResolution) {
		setFineResolutionBase(aFineResolution);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * 精密用画像解像度の取得。
	 * @return 精密用画像解像度
	 */
	public int getFineResolution() {
		return mFineResolution;
	}

	/**
	 * XMLテキストを作成する。
	 * 
	 * @return XMLテキスト
	 * @throws IOException 入出力例外が発生した場合
	 */
	@Override
	public String makeTextElement() throws IOException {
		StringWriter writer = new StringWriter();
		// Delegates to the Writer overload, so both overloads produce identical text.
		makeTextElement(writer);
		return writer.toString();

	}

	/**
	 * XMLテキストを作成し、WriterにXMLテキストを書き込む。
	 * 
	 * @param aWriter 書き込む対象となるWriter
	 * @throws IOException 入出力例外が発生した場合
	 */
	@Override
	public void makeTextElement(Writer aWriter) throws IOException {
		Properties properties = new Properties();
		// Properties rejects null values with NullPointerException, so both image paths must be
		// set before writing.
		properties.setProperty( ATTRIBUTE_NAME_ROUGH_IMAGE, mRoughImage );
		properties.setProperty( ATTRIBUTE_NAME_ROUGH_RESOLUTION, Integer.toString(mRoughResolution));
		properties.setProperty( ATTRIBUTE_NAME_FINE_IMAGE,mFineImage);
		properties.setProperty( ATTRIBUTE_NAME_FINE_RESOLUTION, Integer.toString(mFineResolution));

		// XMLテキストの作成
		String[] baseElementString = JobModelUtility.createElementString(ELEMENT_NAME, properties, false);

		try {
			// The element is built with no children, so only piece 0 is written and no closing
			// piece follows.
			aWriter.write(baseElementString[0]);

		} catch (IOException e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage("IOException", "makeTextElement", "PreviewImage"));
			// Logged and rethrown, so a caller writing a whole page stops at this element.
			throw e;
		}
	}

	/**
	 * 読み込んだXMLを解析する。<br>
	 * 解析した結果は対応するフィールドに格納される。
	 * 
	 * @param aXmlElementArgument 解析対象のXML要素
	 */
	@Override
	public void parseElement(Properties aXmlElementArgument) {
		setRoughImageBase(aXmlElementArgument.getProperty( ATTRIBUTE_NAME_ROUGH_IMAGE));
		// Both resolution attributes must be present integer text: "72" becomes 72, while a
		// missing or non-numeric value makes Integer.parseInt throw NumberFormatException.
		setRoughResolutionBase(Integer.parseInt(aXmlElementArgument.getProperty( ATTRIBUTE_NAME_ROUGH_RESOLUTION )));
		// A missing image attribute simply yields null here.
		setFineImageBase(aXmlElementArgument.getProperty( ATTRIBUTE_NAME_FINE_IMAGE));
		setFineResolutionBase(Integer.parseInt(aXmlElementArgument.getProperty( ATTRIBUTE_NAME_FINE_RESOLUTION )));
	}

	/**
	 * 子要素を追加するための処理を実装。
	 * @param aDataObjectInterface 子要素
	 */
	public void appendChild(DataObjectInterface aDataObjectInterface) {
	}
}
