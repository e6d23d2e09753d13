package jp.co.pelvalix.equios.job.body.model.impl.xml.inputcolor;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.JobModelXMLHandler;
import jp.co.pelvalix.equios.job.body.model.base.RootDataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.impl.xml.dummy.ExtDummyDataObject;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * InputColorSetting要素に対応するデータクラス。
 *
 */

public class InputColorSetting implements RootDataObjectInterface {
	
	/** IsFastModeFlowの属性名 */
	private static final String ATTRIBUTE_NAME_IS_FAST_MODE_FLOW = "IsFastModeFlow";
	/** Nameの属性名 */
	private static final String ATTRIBUTE_NAME_NAME = "Name";
	/** 要素名 */
	public static final String ELEMENT_NAME = "InputColorSetting";
	
	/** 名前 */
	private String mName;
	/** 高速モードフラグ */
	private boolean mIsFastModeFlow = false;
	/** 色空間変換パラメータ */
	private ExtDummyDataObject mColorSpaceConversionParams = null;
	
	/** 更新フラグ */
	private boolean mIsUpdate = false;
	
	/** パス */
	private String mPath;
	
	/**
	 * Instances start empty. The handler creates them this way, and parseElement and appendChild
	 * fill them without raising the update flag.
	 */
	public InputColorSetting() {}
	
	/**
	 * 名前を設定する。
	 * @param name 名前
	 */
	private void setNameBase(String name) {
		mName = name;
	}
	
	/**
	 * 名前を設定する。
	 * @param name 名前
	 */
	public void setName(String name) {
		setNameBase(name);
		
		// Public setters raise the update flag. The Base setters used while reading do not, so a
		// freshly parsed object reports no change.
		setIsUpdate(true);
	}
	
	/**
	 * 名前を返す。
	 * @return 名前
	 */
	public String getName() {
		return mName;
	}
	
	/**
	 * 高速モードフラグを設定する。
	 * @param isFastModeFlow 高速モードフラグ
	 */
	private void setIsFastModeFlowBase(boolean isFastModeFlow) {
		mIsFastModeFlow = isFastModeFlow;
	}
	
	/**
	 * 高速モードフラグを設定する。
	 * @param isFastModeFlow 高速モードフラグ
	 */
	public void setIsFastModeFlow(boolean isFastModeFlow) {
		setIsFastModeFlowBase(isFastModeFlow);
		
		setIsUpdate(true);
		
	}
	
	/**
	 * 高速モードフラグを返す。
	 * @return 高速モードフラグ
	 */
	public boolean getIsFastModeFlow() {
		return mIsFastModeFlow;
	}
	
	/**
	 * 色空間変換パラメータを設定する。
	 * @param dataObject 色空間変換パラメータのラッパーオブジェクト
	 */
	private void setColorSpaceConversionParamsBase(ExtDummyDataObject dataObject) {
		mColorSpaceConversionParams = dataObject;
	}
	
	/**
	 * 色空間変換パラメータを設定する。
	 * @param dataObject 色空間変換パラメータのラッパーオブジェクト
	 */
	public void setColorSpaceConversionParams(ExtDummyDataObject dataObject) {
		setColorSpaceConversionParamsBase(dataObject);
		
		setIsUpdate(true);
		
	}
	
	/**
	 * 色空間変換パラメータを設定する。
	 * @param text 色空間変換パラメータの文字列
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws IOException 
	 */
	public void setColorSpaceConversionParams(String text) throws ParserConfigurationException, SAXException, IOException {
		
		// Parsing runs before the assignment. If parsing throws, the current params and the update
		// flag are left unchanged.
		mColorSpaceConversionParams = setExtDummyDataObject(text);
		
		setIsUpdate(true);
		
	}
	
	/**
	 * 拡張ダミーデータオブジェクトを生成する。
	 * @param xmlText ダミーデータオブジェクトを格納しているXML文字列
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws IOException
	 * @return インスタンス
	 */
	private ExtDummyDataObject setExtDummyDataObject(String xmlText) throws ParserConfigurationException, SAXException, IOException {
		
		// This stays null if the text holds no element other than InputColorSetting, because only
		// ExtDummyDataObject elements become the result.
		ExtDummyDataObject result = null;
		
		SAXParser parser;
		
		try {
			// create SAX PArser
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Namespace awareness makes the parser report prefix mappings, which the handler
			// attaches to the next element it creates.
			factory.setNamespaceAware(true);
			// 外部エンティティ・外部DTDは読み込まない
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// If the parser does not support one of these features, setFeature throws here, and
			// the catch blocks log and rethrow it.
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			
			parser = factory.newSAXParser();
			
			JobModelXMLHandler handler = makeHandler();
			StringReader reader = new StringReader(xmlText);
			parser.parse(new InputSource(reader), handler);
			
			// The cast holds because makeHandler always returns an XMLHandlerForInputColor.
			result = ( (XMLHandlerForInputColor)handler ).getExtDummyDataObject();
			
		} catch (ParserConfigurationException e) {
			// Each failure is printed, logged and rethrown unchanged, so callers see the original
			// exception type.
			e.printStackTrace();
			
			// log
			LoggerHolder.getLogger().error(new LogMessage(
					"ParserConfigurationException",
					"setExtDummyDataObject",
					ELEMENT_NAME));
			
			// 上位に向かってスローする
			throw e;
		} catch (SAXException e) {
			e.printStackTrace();
			
			// log
			LoggerHolder.getLogger().error(new LogMessage(
					"SAXException",
					"setExtDummyDataObject",
					ELEMENT_NAME));
			
			// 上位に向かってスローする
			throw e;
		} catch (IOException e) {
			e.printStackTrace();
			
			// log
			LoggerHolder.getLogger().error(new LogMessage(
					"IOException",
					"setExtDummyDataObject",
					ELEMENT_NAME));
			
			// 上位に向かってスローする
			throw e;
		}
		
		return result;
	}
	
	/**
	 * JobModelXMLHandler を生成する。
	 * @return XMLHandlerForInputColor のインスタンス
	 */
	private JobModelXMLHandler makeHandler() {
		
		return new XMLHandlerForInputColor();
		
	}

	/**
	 * 色空間変換パラメータを返す。
	 * @return 色空間変換パラメータのラッパーオブジェクト
	 */
	public ExtDummyDataObject getColorSpaceConversionParams() {
		return mColorSpaceConversionParams;
	}
	
	/**
	 * 更新フラグを返す。
	 * @return 更新フラグ
	 */
	public boolean IsUpdate() {
		// True when a public setter or setIsUpdate(true) has run since the last successful
		// makeTextElement(Writer).
		return getIsUpdate();
	}
	
	
	/**
	 * 更新フラグを返す。
	 * @return 更新フラグ
	 */
	private boolean getIsUpdate() {
		return mIsUpdate;
	}
	
	/**
	 * 更新フラグを設定する。
	 * @param isUpdate 更新フラグ
	 */
	public void setIsUpdate(boolean isUpdate) {
		mIsUpdate = isUpdate;
	}

	/**
	 * パスを設定する。
	 * @param path パス
	 */
	public void setPath(String path) {
		// Unlike the other setters, this does not raise the update flag, and makeTextElement never
		// writes the path.
		mPath = path;
	}
	
	/**
	 * パスを取得する。
	 * @return パス
	 */
	public String getPath() {
		return mPath;
	}
	
	
////////////////////////////////////////////////////////////////////////
//	XML file writer
////////////////////////////////////////////////////////////////////////
	
	/**
	 * 要素を表す文字列を作成する。
	 * @return 作成した文字列
	 */
	public String makeTextElement() throws IOException {
		StringWriter writer = new StringWriter();
		makeTextElement(writer);
		
		return writer.toString();
	}
	
	/**
	 * XML宣言と要素を表す文字列を作成する。
	 * @param writer 作成した文字列を書き込むWriter
	 */
	public void makeTextElement(Writer writer) throws IOException {
		// 文字列に変換
		Properties attrProp = new Properties();
		// Name passes through JobModelUtility.convertString. The fast mode flag is always written
		// as true or false.
		attrProp.setProperty(ATTRIBUTE_NAME_NAME, JobModelUtility.convertString(mName));
		attrProp.setProperty(ATTRIBUTE_NAME_IS_FAST_MODE_FLOW, Boolean.toString(mIsFastModeFlow));
		
		// 要素文字列の両終端文字列を作成
		String[] tagStr = JobModelUtility.createElementString(ELEMENT_NAME, attrProp, true);
		
		// The output order is: XML declaration, start tag, params subtree, end tag. The params
		// subtree is skipped when no params are set. The update flag is cleared only
		// after every write succeeds; a failed write rethrows and leaves it set.
		try {
			// 開始タグ、データ、終了タグの順に出力
			writer.write( JobModelUtility.getXmlDeclaration() );
			writer.write(tagStr[0]);
			
			// COLOR_SPACE_CONVERSION_PARAMS要素を作成
			if (null != mColorSpaceConversionParams) {
				mColorSpaceConversionParams.makeTextElement(writer);
			}
			
			writer.write(tagStr[1]);
			
		} catch(IOException e) {
			e.printStackTrace();
			
			// log
			LoggerHolder.getLogger().error(new LogMessage(
					"IOException",
					"makeTextElement",
					ELEMENT_NAME));
			
			// 上位に向かってスローする
			throw e;
		}
		
		// 更新フラッグを初期化
		setIsUpdate(false);
	}
	
	////////////////////////////////////////////////////////////////////////
	//	XML file reader
	////////////////////////////////////////////////////////////////////////
	
	/**
	 * 要素を解析し属性情報を格納する。
	 * @param attrProp 属性値(属性名Name, 属性値Value)
	 */
	public void parseElement(Properties attrProp) {
		// Uses the Base setters so that reading does not mark the object as updated. A missing
		// Name becomes null. A missing IsFastModeFlow keeps the current value, and any text other
		// than true (in any case) reads as false.
		setNameBase(attrProp.getProperty(ATTRIBUTE_NAME_NAME));
		String isFastModeFlow = attrProp.getProperty(ATTRIBUTE_NAME_IS_FAST_MODE_FLOW);
		if (null != isFastModeFlow) {
			setIsFastModeFlowBase(Boolean.parseBoolean(isFastModeFlow));
		}
	}
	
	/**
	 * 子要素を色空間変換パラメータとしてセットする。
	 * @param dataObject 子要素に対応するタグオブジェクト
	 */
	public void appendChild(DataObjectInterface dataObject) {
		
		// Any child is cast to ExtDummyDataObject, so another type fails with ClassCastException.
		// A later child replaces an earlier one.
		setColorSpaceConversionParamsBase((ExtDummyDataObject)dataObject);
		
	}
	
}
