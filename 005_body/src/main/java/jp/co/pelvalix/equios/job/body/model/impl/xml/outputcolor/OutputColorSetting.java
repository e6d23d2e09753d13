package jp.co.pelvalix.equios.job.body.model.impl.xml.outputcolor;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JOBArrayList;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.JobModelXMLHandler;
import jp.co.pelvalix.equios.job.body.model.base.RootDataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.impl.xml.dummy.ExtDummyDataObject;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/*
 * JDF（Job Definition Format）
 *
 * OutputColorSetting　クラス
 *
 */
public class OutputColorSetting implements RootDataObjectInterface {
	/**
	 * データ要素名
	 */
      public static final String ELEMENT_NAME = "OutputColorSetting";
	/**
	 * 属性名＿DeviceName
	 */
      private static final String ATTRIBUTE_NAME_DEVICE_NAME = "DeviceName";

	/**データ要素:ColorSpaceConversionParams */
	private ExtDummyDataObject mColorSpaceConversionParams = null;
	/**データ要素:CustomizedMediaSetting */
	private JOBArrayList<CustomizedMediaSetting> mCustomizedMediaSetting = null;
	/**データ要素:CustomizedDeviceLinkSetting */
	private JOBArrayList<CustomizedDeviceLinkSetting> mCustomizedDeviceLinkSetting = null;
	/** 属性        	 : DeviceName */
	private String mDeviceName = null;
	/** 更新フラグ		 */
	private boolean mIsUpdate = false;
	/** Path(XPath) */
	private String mPath = null;

	/**
	 * コンストラクタ
	 */
	public OutputColorSetting() {
		// Both child lists are created here and never reassigned, so the list methods below can
		// use them without null checks. Each list receives this object.
		mCustomizedMediaSetting = 	new JOBArrayList<CustomizedMediaSetting>(this);
		mCustomizedDeviceLinkSetting = 	new JOBArrayList<CustomizedDeviceLinkSetting>(this);
	}

	/**
	 * 指定オブジェクトを配列に追加する<br>
     * 既存の最後にデータを追加<br>
     * 要素:CustomizedMediaSetting
     * @param data 追加するオブジェクト
	 */
	public void addCustomizedMediaSetting(CustomizedMediaSetting data) {
		// Public edits go through the Update variants of the list. Parsing goes through
		// appendChild, which uses plain add instead.
		mCustomizedMediaSetting.addUpdate(data);
	}
	/**
	 * 指定オブジェクトを配列に追加する<br>
     * 指定された位置にデータを追加<br>
     * 後方のデータは1つずつスライド<br>
     * 要素:CustomizedMediaSetting
     * @param index	位置
     * @param data 追加するオブジェクト
	 */
	public void addCustomizedMediaSetting(int index, CustomizedMediaSetting data) {
		mCustomizedMediaSetting.addUpdate(index, data);
	}
	/**
	 * 指定された位置のデータを取得する<br>
	 * 要素:CustomizedMediaSetting<br>
     * @param  index 位置
     * @return The element at the specified position in this List
	 */
	public CustomizedMediaSetting getCustomizedMediaSetting(int index) {
		return mCustomizedMediaSetting.get(index);
	}
     /**
      * 指定された位置のデータをと置き換え<br>
      * 要素:CustomizedMediaSetting<br>
      * @param  index 位置
      * @return 置き換え前のデータ
      */
	public CustomizedMediaSetting setCustomizedMediaSetting(int index, CustomizedMediaSetting data) {
        return mCustomizedMediaSetting.setUpdate(index, data);
	}
	/**
	 * 指定された位置のデータを削除する<br>
	 * 要素:CustomizedMediaSetting<br>
     * 後方のデータは1つずつスライド<br>
	 * @param index 位置
     * @return 削除したデータ
	 */
	public CustomizedMediaSetting removeCustomizedMediaSetting(int index) {
    	return mCustomizedMediaSetting.removeUpdate(index);
	}
	/**
	 * データ削除する<br>
	 * 要素:CustomizedMediaSetting<br>
	 */
	public void clearCustomizedMediaSetting() {
		mCustomizedMediaSetting.clearUpdate();
	}
	/**
	 * データ数
	 * @return 要素:CustomizedMediaSettingの数
	 */
	public int sizeCustomizedMediaSetting() {
		return mCustomizedMediaSetting.size();
	}
	/**
	 * 要素:CustomizedMediaSettingの配列取得
	 * @return 要素:CustomizedMediaSettingの配列
	 */
	public CustomizedMediaSetting[] toArrayCustomizedMediaSetting() {
		// Returns null rather than an empty array when there are no entries, so callers must check
		// for null.
		if (sizeCustomizedMediaSetting() == 0) {
			return null;
		}
        return mCustomizedMediaSetting.toArray(new CustomizedMediaSetting[0]);
	}

	/**
	 * CustomizedMediaSetting の検索を実行する。
	 * @param aMediaName MediaName
	 * @param aMediaOptionParams OptionParams のリスト
	 * @return マッチした CustomizedMediaSetting のリスト
	 */
	public List<CustomizedMediaSetting> getCustomizedMediaSetting(String aMediaName,
			Map<String, String> aMediaOptionParams) {
		// Stays null when nothing matches, so the caller gets null rather than an empty list.
		List<CustomizedMediaSetting> lResult = null;
		int lNumCustomizedMediaSetting = this.sizeCustomizedMediaSetting();
		for (int i = 0; i < lNumCustomizedMediaSetting; i++) {
			CustomizedMediaSetting lCustomizedMediaSetting = this.mCustomizedMediaSetting.get(i);
			// Throws if an entry's MediaName is null. A null aMediaName matches no entry.
			if (lCustomizedMediaSetting.getMediaName().equals(aMediaName)) {
				boolean lMediaOptionParamsMatch = false;
                // Every given name/value pair must equal some OptionParams of the entry. For
                // example, with {A=1, B=2}, an entry holding only A=1 is rejected at B. If
                // aMediaOptionParams is empty, this loop never runs, the flag stays false, and no
                // entry is returned.
                for (Iterator<String> iterator = aMediaOptionParams.keySet().iterator(); iterator.hasNext();) {
					// Reset for each key, so the flag tells whether the current key found a match.
					lMediaOptionParamsMatch = false;
                    String lMediaOptionParamsName = iterator.next();
                    String lMediaOptionParamsValue = aMediaOptionParams.get(lMediaOptionParamsName);
                    for (int j = 0; j < lCustomizedMediaSetting.sizeOptionParams(); j++) {
                    	OptionParams lMediaOptionParams = lCustomizedMediaSetting.getOptionParams(j);
                    	if (lMediaOptionParams.getName().equals(lMediaOptionParamsName)
                    			&& lMediaOptionParams.getValue().equals(lMediaOptionParamsValue)) {
                    		lMediaOptionParamsMatch = true;
                    	}
                    }
                    // The first key with no match rejects the entry, so later keys are not
                    // checked.
                    if (lMediaOptionParamsMatch == false) {
                    	break;
                    }
                }
                if (lMediaOptionParamsMatch) {
                    if (lResult == null) {
                        lResult = new ArrayList<CustomizedMediaSetting>();
                    }
                	lResult.add(lCustomizedMediaSetting);
                }
			}
		}
		return lResult;
	}

	
	 /**
	  * 属性値{@link #ATTRIBUTE_NAME_DEVICE_NAME}設定<br>
	  * @param value 属性値{@link #ATTRIBUTE_NAME_DEVICE_NAME}
	  */
     private void setDeviceNameBase(String value) {
		mDeviceName = value;
	}
	 /**
	  * 属性値{@link #ATTRIBUTE_NAME_DEVICE_NAME}設定<br>
	 * @param value 属性値{@link #ATTRIBUTE_NAME_DEVICE_NAME}
	 */
	public void setDeviceName(String value) {
		// Uses the Base setter and then marks the object updated. parseElement calls the Base
		// setter alone, so a parsed value does not set the flag.
		setDeviceNameBase(value);
		setIsUpdate(true);
	}
	 /**
	  * 属性値{@link #ATTRIBUTE_NAME_DEVICE_NAME}取得<br>
	 * @return 属性値{@link #ATTRIBUTE_NAME_DEVICE_NAME}
	 */
	public String getDeviceName() {
		return mDeviceName;
	}

	/**
	 * データ要素: ExtDummyDataObject
	 * @param data 設定する ExtDummyDataObject
	 */
	private void setColorSpaceConversionParamsBase(ExtDummyDataObject data) {
		mColorSpaceConversionParams = data;
	}
	/**
	 * データ要素: ExtDummyDataObject
	 * @param data 設定する ExtDummyDataObject
	 */
	public void setColorSpaceConversionParams(ExtDummyDataObject data) {
		setColorSpaceConversionParamsBase(data);
		setIsUpdate(true);
	}
	/**
	 * データ要素: ExtDummyDataObject
	 * @param data 設定する XML文字列（ExtDummyDataObject）
	 * @throws ParserConfigurationException 
	 * @throws SAXException 
	 * @throws IOException 
	 */
	public void setColorSpaceConversionParams(String data) throws ParserConfigurationException, SAXException, IOException {
		// Replaces the current value with the first unknown element in the parsed string. The
		// result is null if the string has no such element.
		mColorSpaceConversionParams = setExtDummyDataObject(data);
		setIsUpdate(true);
	}
	/**
	 * データ要素:ColorSpaceConversionParams<br>
	 * パース処理<br>
	 * 要素設定:ExtDummyDataObject<br>
	 * @param data XML文字列
     * @return パースした ExtDummyDataObject
     * @throws ParserConfigurationException 
     * @throws SAXException 
     * @throws IOException 
	 */
	private ExtDummyDataObject setExtDummyDataObject(String data) throws ParserConfigurationException, SAXException, IOException {
		ExtDummyDataObject lExtDummyDataObject = null;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Namespace awareness is needed for the parser to report startPrefixMapping, which the
			// handler records for each ExtDummyDataObject.
			factory.setNamespaceAware(true);
			// 外部エンティティ・外部DTDを読み込まない
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			SAXParser parser = factory.newSAXParser();
			JobModelXMLHandler handler = makeHandler();
			StringReader in = new StringReader(data);
			parser.parse(new InputSource(in), handler);
			// This cast relies on makeHandler returning XMLHandlerForOutputColor.
			lExtDummyDataObject = ((XMLHandlerForOutputColor)handler).getExtDummyDataObject();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage("ParserConfigurationException","setExtDummyDataObject","OutputColorSetting"));
			throw e;
		} catch (SAXException e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage("SAXException","setExtDummyDataObject","OutputColorSetting"));
			throw e;
		} catch (IOException e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage("IOException","setExtDummyDataObject","OutputColorSetting"));
			throw e;
		}
		return lExtDummyDataObject;
	}
	/**
     * パースに使用するハンドラを生成<br>
	 * @return {@link XMLHandlerForOutputColor}
	 */
	private JobModelXMLHandler makeHandler() {
		return new XMLHandlerForOutputColor();
	}
	 /**
	  * データ要素取得<br>
	 * 要素取得:ExtDummyDataObject<br>
	 * @return ExtDummyDataObject
	 */
	public ExtDummyDataObject getColorSpaceConversionParams() {
		return mColorSpaceConversionParams;
	}
	/**
	 * データ更新状態確認<br>
     * @return 更新されている場合true、されていない場合false
	 */
	public boolean IsUpdate() {
		return getIsUpdate();
	}
	/**
	 * データ更新状態確認<br>
     * @return 更新されている場合true、されていない場合false
	 */
	private boolean getIsUpdate() {
		return 	mIsUpdate;
	}
	/**
	 * 更新状態設定
     * @param value 設定値
	 */
	public void setIsUpdate(boolean value) {
		mIsUpdate = value;
	}
	/**
	 * Path設定<br>
     * Xpath<br>
	 * @param value Path(XPath)
	 */
	public void setPath(String value) {
		mPath = value;
	}
	/**
	 * Path取得<br>
     * Xpath
	 * @return Path
	 */
	public String getPath() {
		return mPath;
	}

	/**
	 * 自己のテキスト要素を生成する
     * @return XMLテキスト要素
     * @throws IOException 
	 */
	public String makeTextElement() throws IOException {
		StringWriter out = new StringWriter();
		// Builds the XML in memory. Like the Writer version, it clears the update flag.
		makeTextElement(out);
		return out.toString();
	}
	/**
	 * 自己のテキスト要素を生成しWriterへ出力する
     * @param out Writer
     * @throws IOException 
	 */
	public void makeTextElement(Writer out) throws IOException {

		//エレメント生成
    	Properties prop = new Properties();
    	//属性
	    prop.setProperty(ATTRIBUTE_NAME_DEVICE_NAME, JobModelUtility.convertString(mDeviceName));

    	boolean content = true;
		// With content true, text[0] is the opening tag and text[1] the closing tag. The children
		// are written between them.
		String[] text = JobModelUtility.createElementString(ELEMENT_NAME, prop, content);

		try {
			// The XML declaration is written every time, so the output is a complete document.
			out.write(JobModelUtility.getXmlDeclaration());
			out.write(text[0]);
			// mColorSpaceConversionParams is written only when it is set. The output order is
			// ColorSpaceConversionParams, then the media settings, then the device link settings.
			if (mColorSpaceConversionParams != null) {
				mColorSpaceConversionParams.makeTextElement(out);
			}
			for (int i = 0; i < sizeCustomizedMediaSetting(); i++) {
				getCustomizedMediaSetting(i).makeTextElement(out);
			}
			for (int i = 0; i < sizeCustomizedDeviceLinkSetting(); i++) {
				getCustomizedDeviceLinkSetting(i).makeTextElement(out);
			}
			if (content) {
				out.write(text[1]);
			}
		} catch (IOException e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage("IOException","makeTextElement","OutputColorSetting"));
			throw e;
		}
		// The flag is cleared only after the whole element has been written. If writing throws,
		// the object stays marked as updated.
		setIsUpdate(false);
	}
	/**
	 * 自己の属性設定<br>
     * 属性値をパース
	 * @param prop Properties
	 */
	public void parseElement(Properties prop) {
		// A missing attribute sets the value to null. The update flag is not touched, because this
		// runs while the object is built from XML.
		setDeviceNameBase(prop.getProperty(ATTRIBUTE_NAME_DEVICE_NAME));
	}
	/**
	 * 子要素を設定
	 * @param data 設定する子要素
	 */
	public void appendChild(DataObjectInterface data) {
		// Children are placed by their runtime type, and any other type is ignored. A second
		// ExtDummyDataObject replaces the first one.
		if (data instanceof ExtDummyDataObject) {
			setColorSpaceConversionParamsBase((ExtDummyDataObject) data);
		} else if (data instanceof CustomizedMediaSetting) {
			mCustomizedMediaSetting.add((CustomizedMediaSetting) data);
		} else if (data instanceof CustomizedDeviceLinkSetting) {
			mCustomizedDeviceLinkSetting.add((CustomizedDeviceLinkSetting) data);
		}
	}
    /**
     * 指定オブジェクトを配列に追加する<br>
     * 既存の最後にデータを追加<br>
     * 要素:CustomizedDeviceLinkSetting
     * @param data 追加するオブジェクト
     */
    public void addCustomizedDeviceLinkSetting(CustomizedDeviceLinkSetting data) {
	    mCustomizedDeviceLinkSetting.addUpdate(data);
    }
    /**
     * 指定オブジェクトを配列に追加する<br>
     * 指定された位置にデータを追加<br>
     * 後方のデータは1つずつスライド<br>
     * 要素:CustomizedDeviceLinkSetting
     * @param index 位置
     * @param data 追加するオブジェクト
     */
    public void addCustomizedDeviceLinkSetting(int index, CustomizedDeviceLinkSetting data) {
	    mCustomizedDeviceLinkSetting.addUpdate(index, data);
    }
    /**
     * 指定された位置のデータを取得する<br>
     * 要素:CustomizedDeviceLinkSetting<br>
     * @param index 位置
     * @return The element at the specified position in this List
     */
    public CustomizedDeviceLinkSetting getCustomizedDeviceLinkSetting(int index) {
	    return mCustomizedDeviceLinkSetting.get(index);
    }
	 /**
	  * 指定された位置のデータをと置き換え<br>
	  * 要素:CustomizedDeviceLinkSetting<br>
 	 * @param  index 位置
	 * @return 置き換え前のデータ
	 */
    public CustomizedDeviceLinkSetting setCustomizedMediaSetting(int index, CustomizedDeviceLinkSetting data) {
		return mCustomizedDeviceLinkSetting.setUpdate(index, data);
    }
	 /**
	  * 指定された位置のデータを削除する<br>
	  * 要素:CustomizedDeviceLinkSetting<br>
	  * 後方のデータは1つずつスライド<br>
	 * @param index 位置
	 * @return 削除したデータ
	 */
	public CustomizedDeviceLinkSetting removeCustomizedDeviceLinkSetting(int index) {
		return mCustomizedDeviceLinkSetting.removeUpdate(index);
	}
	 /**
	  * データ削除する<br>
	  * 要素:CustomizedDeviceLinkSetting<br>
	 */
	public void clearCustomizedDeviceLinkSetting() {
		mCustomizedDeviceLinkSetting.clearUpdate();
	}
    /**
     * データ数
     * @return 要素:CustomizedDeviceLinkSettingの数
     */
    public int sizeCustomizedDeviceLinkSetting() {
        return mCustomizedDeviceLinkSetting.size();
    }
    /**
     * 要素:CustomizedDeviceLinkSettingの配列取得
     * @return 要素:CustomizedDeviceLinkSettingの配列
     */
    public CustomizedDeviceLinkSetting[] toArrayCustomizedDeviceLinkSetting() {
	    if (sizeCustomizedDeviceLinkSetting() == 0) {
	        return null;
	    }
        return mCustomizedDeviceLinkSetting.toArray(new CustomizedDeviceLinkSetting[0]);
    }
}
