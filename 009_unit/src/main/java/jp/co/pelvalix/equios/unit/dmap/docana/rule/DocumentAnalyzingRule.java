/*
 * Loads a document-analysis rule XML file through a SAX handler into four collections on the outer
 * instance: parameter keys, input file types, creator name/regex pairs and PDF/X conformance
 * targets. It then answers lookups against those collections, so parse must run before the getters
 * return anything. The inner handler writes straight into the outer fields. The condition
 * categories it builds live only in the handler's own map and stay reachable afterwards through
 * the parameter keys that refer to them. Element order in the XML matters, because each reference
 * is resolved when its element starts and only earlier definitions can be found.
 */
package jp.co.pelvalix.equios.unit.dmap.docana.rule;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 帳票情報取得支援 解析ルールクラス.
 * 
 */
public class DocumentAnalyzingRule {

	/** パラメータキーマップ. */
	private Map<String, ParameterKey> mParameterKeyMap;
	/** 入力ファイルタイプセット. */
	private Set<InputFileType> mInputFileTypeSet;
	/** 作成アプリリスト(Key:アプリケーション名, Value:正規表現). */
	private Map<String, String> mCreatorList;
	/** PDF/X 適合ターゲットリスト. */
	private List<String> mPDFXConformanceList;

	/** コンストラクタ. */
	public DocumentAnalyzingRule() {
		// Keyed by parameter key ID; a later ParameterKey element with the same ID replaces the
		// earlier entry.
		mParameterKeyMap = new HashMap<String, ParameterKey>();
		// InputFileType does not override equals, so two entries with the same category are both
		// kept, and iteration order is not fixed.
		mInputFileTypeSet = new HashSet<InputFileType>();
		// HashMap iteration order is not fixed, so when several regexes match one creator string,
		// which name getApplicationInfo reports depends on that order.
		mCreatorList = new HashMap<String, String>();
		mPDFXConformanceList = new ArrayList<String>();
	}

	/**
	 * 入力ファイルタイプカテゴリ配列の取得.
	 * @return 入力ファイルタイプカテゴリ配列
	 */
	public String[] getInputFileTypeCategoryArray() {
		List<String> list = new ArrayList<String>();
		// The result follows set order and may hold the same category twice if two InputFileType
		// elements share it.
		for(InputFileType iFT : mInputFileTypeSet) {
			String category = iFT.getCategory();
			list.add(category);
		}
		return list.toArray(new String[0]);
	}

	/**
	 * 指定したカテゴリの入力ファイルタイプを取得する.
	 * @param category カテゴリ
	 * @return 入力ファイルタイプ、該当なければ null
	 */
	public InputFileType getInputFileType(String category) {
		InputFileType result = null;
		for(InputFileType iFT : mInputFileTypeSet) {
			// The first entry whose category matches wins; a null argument throws
			// NullPointerException here.
			if(category.equals(iFT.getCategory())) {
				result = iFT;
				break;
			}
		}
		return result;
	}

	/**
	 * 作成アプリケーション名配列の取得.
	 * @return 作成アプリケーション名配列
	 */
	public String[] getCreatorNameArray() {
		return mCreatorList.keySet().toArray(new String[0]);
	}

	/**
	 * 作成アプリケーション名に対する正規表現を取得する.
	 * @param creatorName 作成アプリケーション名
	 * @return 正規表現
	 */
	public String getCreatorRegex(String creatorName) {
		return mCreatorList.get(creatorName);
	}

	/**
	 * PDF/X 適合ターゲットリストの取得.
	 * @return PDF/X 適合ターゲット配列.
	 */
	public String[] getPDFXConformanceArray() {
		return mPDFXConformanceList.toArray(new String[0]);
	}

	/**
	 * 作成アプリの詳細情報を取得する.
	 * @param creator 作成アプリ情報ストリング
	 * @return (作成アプリ短縮名, バージョン番号)
	 */
	public String[] getApplicationInfo(String creator) {
		String[] info = null;
		for(String creatorName : getCreatorNameArray()) {
			String regex = this.getCreatorRegex(creatorName);
			// Each regex is compiled again on every call and matched case-insensitively anywhere
			// in the string.
			Pattern ptn = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
			Matcher mtc = ptn.matcher(creator);
			if(mtc.find()) {
				// Found Application
				int offset = mtc.end();
				char lastCharacter = creator.charAt(offset - 1);
				// If the match ends on a digit, stepping back one character puts that digit into
				// the version search. For example, regex "PDF 1" on "PDF 1.4" gives rest "1.4"
				// rather than ".4". Only one digit is stepped back.
				if(('0' <= lastCharacter) && ('9' >= lastCharacter)) {
					// マッチ末尾の数字はバージョン検出の対象に含める
					offset--;
				}
				info = new String[2];
				info[0] = creatorName;
				info[1] = null;
				String rest = creator.substring(offset);
				Pattern ptnVersion = Pattern.compile("\\d+(\\.\\d+){0,2}");
				Matcher mtcVersion = ptnVersion.matcher(rest);
				if(mtcVersion.find()) {
					// バージョン検出
					String temp = rest
							.substring(mtcVersion.start(), mtcVersion.end());
					String manipulatedVersion = getCanonicalVersionStringWithoutChecking(temp);
					info[1] = manipulatedVersion;
				}
				// Only the first matching creator is used. The method returns null when no regex
				// matches, and info[1] stays null when no version follows the match.
				break;
			}
		}
		return info;
	}

	/**
	 * 正規化されたバージョン文字列を取得する.
	 * @param version バージョン文字列
	 * @return 正規化されたバージョン文字列、バージョン形式でなければ null
	 */
	public String getCanonicalVersionString(String version) {
		String manipulatedVersion = null;
		if((null != version) && version.matches("\\d+(\\.\\d+){0,2}")) {
			manipulatedVersion = this.getCanonicalVersionStringWithoutChecking(version);
		}
		return manipulatedVersion;
	}

	/**
	 * 正規化されたバージョン文字列を取得する.
	 * @param version バージョン文字列
	 * @return 正規化されたバージョン文字列
	 */
	private String getCanonicalVersionStringWithoutChecking(String version) {
		// Parts missing from the input keep 0, so "7" becomes "007.000.000".
		Integer[] value = new Integer[] { 0, 0, 0 };
		String[] temp = version.split("\\.");
		for(int i = 0; ((i < value.length) && (i < temp.length)); i++) {
			// The loop stops after three parts; any further parts are ignored.
			Integer t = new Integer(temp[i]);
			// マニピュレートの必要性チェック
			if(0 < i) {
				if(10 > t) {
					t = t * 100;
				} else if(100 > t) {
					t = t * 10;
				}
			}
			value[i] = t;
		}
		// The format pads each part to three digits; a part above 999 prints wider and breaks the
		// fixed width.
		return String.format("%03d.%03d.%03d", value[0], value[1], value[2]);
	}

	/**
	 * XML ファイルをパースする.
	 * @param file ルール XML ファイル
	 * @return true:パース成功, false:失敗
	 */
	public boolean parse(File file) {
		boolean result = false;
		DefaultHandler dh = new DocumentAnalyzingRuleXMLHandler();
		SAXParserFactory factory = SAXParserFactory.newInstance();
		SAXParser parser = null;
		try {
			// 外部エンティティを読み込まない
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			parser = factory.newSAXParser();
			// Parsing fills the outer collections as elements arrive. If it fails midway, the
			// entries read before the error remain.
			parser.parse(file, dh);
			// Reached only when no exception was thrown; every failure below is printed and
			// reported as false.
			result = true;
		} catch(ParserConfigurationException e) {
			e.printStackTrace();
		} catch(SAXException e) {
			e.printStackTrace();
		} catch(IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * XML ハンドラクラス.
	 * 
	 */
	class DocumentAnalyzingRuleXMLHandler extends DefaultHandler {

		/** XML タグ名定義 条件カテゴリ. */
		private static final String ELEMENT_NAME_CONDITION_CATEGORY = "ConditionCategory";
		/** XMLタグ名定義 条件. */
		private static final String ELEMENT_NAME_CONDITION = "Condition";
		/** XMLタグ名定義 パラメータキー. */
		private static final String ELEMENT_NAME_PARAMETER_KEY = "ParameterKey";
		/** XMLタグ名定義 入力ファイルタイプリスト. */
		private static final String ELEMENT_NAME_INPUT_FILE_TYPE_LIST = "InputFileTypeList";
		/** XMLタグ名定義 入力ファイルタイプ. */
		private static final String ELEMENT_NAME_INPUT_FILE_TYPE = "InputFileType";
		/** XMLタグ名定義 詳細ファイルタイプ. */
		private static final String ELEMENT_NAME_DETAIL_FILE_TYPE = "DetailFileType";
		/** XMLタグ名定義 パラメータキー参照. */
		private static final String ELEMENT_NAME_PARAMETER_KEY_REF = "ParameterKeyRef";
		/** XMLタグ名定義 作成アプリケーション. */
		private static final String ELEMENT_NAME_CREATOR = "Creator";
		/** XMLタグ名定義 PDF/X 適合ターゲット. */
		private static final String ELEMENT_NAME_PDFX_CONFORMANCE = "PDFXConformance";
		/** XML属性名定義 ID プロパティ. */
		private static final String ATTRIBUTE_NAME_ID = "ID";
		/** XML属性名定義 タイププロパティ. */
		private static final String ATTRIBUTE_NAME_TYPE = "Type";
		/** XML属性名定義 条件カテゴリ参照 ID プロパティ. */
		private static final String ATTRIBUTE_NAME_CONDITION_CATEGORY_REF_ID = "ConditionCategoryRefID";
		/** XML属性名定義 カテゴリプロパティ. */
		private static final String ATTRIBUTE_NAME_CATEGORY = "Category";
		/** XML属性名定義 名前プロパティ. */
		private static final String ATTRIBUTE_NAME_NAME = "Name";
		/** XML属性名定義 参照 ID プロパティ. */
		private static final String ATTRIBUTE_NAME_REF_ID = "RefID";
		/** XML属性名定義 正規表現プロパティ. */
		private static final String ATTRIBUTE_NAME_REGEX = "Regex";

		/** 条件カテゴリマップ.<br/>
		 * Key:条件カテゴリ ID, Value:条件カテゴリ */
		private Map<String, ConditionCategory> mConditionCategoryMap;
		/** 現在処理中の条件カテゴリ. */
		private ConditionCategory mCurrentConditionCategory;
		/** 現在処理中の入力ファイルタイプ. */
		private InputFileType mCurrentInputFileType;

		/** コンストラクタ. */
		public DocumentAnalyzingRuleXMLHandler() {
			mConditionCategoryMap = new HashMap<String, ConditionCategory>();
			mCurrentConditionCategory = null;
			mCurrentInputFileType = null;
		}

		/* (非 Javadoc)
		 * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
		 */
		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) {
			// Attributes are copied by qualified name; getProperty returns null for an attribute
			// the element does not carry.
			Properties p = this.attributesToProperties(attributes);
			if(ELEMENT_NAME_CONDITION_CATEGORY.equals(qName)) {
				String id = p.getProperty(ATTRIBUTE_NAME_ID);
				mCurrentConditionCategory = new ConditionCategory(id);
			} else if(ELEMENT_NAME_CONDITION.equals(qName)) {
				String type = p.getProperty(ATTRIBUTE_NAME_TYPE);
				// Requires an earlier ConditionCategory start. After one closes,
				// mCurrentConditionCategory is not cleared, so a later stray Condition still joins
				// the last category.
				mCurrentConditionCategory.addCondition(type);
			} else if(ELEMENT_NAME_PARAMETER_KEY.equals(qName)) {
				String id = p.getProperty(ATTRIBUTE_NAME_ID);
				String conditionCategoryRefID = p.getProperty(ATTRIBUTE_NAME_CONDITION_CATEGORY_REF_ID);
				// Only categories already closed are in the map. A reference to a later or unknown
				// ID leaves cc null, and that null is what getTargetType returns for this key.
				ConditionCategory cc = mConditionCategoryMap.get(conditionCategoryRefID);
				ParameterKey parameterKey = new ParameterKey(id, cc);
				mParameterKeyMap.put(id, parameterKey);
			} else if(ELEMENT_NAME_INPUT_FILE_TYPE.equals(qName)) {
				String category = p.getProperty(ATTRIBUTE_NAME_CATEGORY);
				mCurrentInputFileType = new InputFileType(category);
			} else if(ELEMENT_NAME_DETAIL_FILE_TYPE.equals(qName)) {
				String name = p.getProperty(ATTRIBUTE_NAME_NAME);
				// Requires an InputFileType start earlier in the document; the current type is not
				// reset at its end.
				mCurrentInputFileType.addDetailFileTypeName(name);
			} else if(ELEMENT_NAME_PARAMETER_KEY_REF.equals(qName)) {
				String parameterKeyRefID = p.getProperty(ATTRIBUTE_NAME_REF_ID);
				// An ID not defined by an earlier ParameterKey element adds a null reference to
				// the list.
				ParameterKey parameterKeyRef = mParameterKeyMap.get(parameterKeyRefID);
				mCurrentInputFileType.addParameterKeyRef(parameterKeyRef);
			} else if(ELEMENT_NAME_CREATOR.equals(qName)) {
				String appName = p.getProperty(ATTRIBUTE_NAME_NAME);
				String appRegex = p.getProperty(ATTRIBUTE_NAME_REGEX);
				// A repeated Name replaces the earlier regex.
				mCreatorList.put(appName, appRegex);
			} else if(ELEMENT_NAME_PDFX_CONFORMANCE.equals(qName)) {
				String target = p.getProperty(ATTRIBUTE_NAME_NAME);
				// Duplicate targets are kept, in document order.
				mPDFXConformanceList.add(target);
			}
		}

		/* (非 Javadoc)
		 * @see org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String, java.lang.String, java.lang.String)
		 */
		@Override
		public void endElement(String uri, String localName, String qName) {
			if(ELEMENT_NAME_CONDITION_CATEGORY.equals(qName)) {
				// The category becomes visible to ParameterKey lookups only here, at its closing
				// tag; a repeated ID replaces the earlier one.
				mConditionCategoryMap.put(mCurrentConditionCategory.getID(), mCurrentConditionCategory);
			} else if(ELEMENT_NAME_INPUT_FILE_TYPE.equals(qName)) {
				// The type joins the outer set only when its element closes, after all its
				// children have been added.
				mInputFileTypeSet.add(mCurrentInputFileType);
			} else if(ELEMENT_NAME_INPUT_FILE_TYPE_LIST.equals(qName)) {
				// nothing to do
			}
		}

		/**
		 * Attributes をプロパティに変換する.
		 * @param atts 対象の属性のセット
		 * @return 新しい Properties オブジェクト
		 */
		private Properties attributesToProperties(Attributes atts) {
			Properties p = new Properties();
			int length = atts.getLength();
			for(int i = 0; i < length; i++) {
				p.setProperty(atts.getQName(i), atts.getValue(i));
			}
			return p;
		}

	}

	/**
	 * 解析ルールより、特定のパラメータの値が取り得るタイプを取得する.
	 * @param parameterKeyID パラメータキー ID
	 * @return 条件カテゴリ
	 */
	public ConditionCategory getTargetType(String parameterKeyID) {
		// An unknown ID makes get return null and throws NullPointerException; a key whose
		// category was unresolved returns null.
		return mParameterKeyMap.get(parameterKeyID).getConditionCategoryRef();
	}

	/**
	 * 実行用メイン.
	 * @param args 第1引数にルール XML ファイルパスを指定し、パース結果を表示する
	 */
	public static void main(String[] args) {
		// Exits with status 1 when no path is given.
		if(0 == args.length) {
			System.err.println("not specified file-path");
			System.exit(1);
		}
		File f = new File(args[0]);
		DocumentAnalyzingRule instance = new DocumentAnalyzingRule();
		// Only the success flag is printed; the parsed content is not shown.
		boolean result = instance.parse(f);
		System.out.println("result : " + result);
	}

}
