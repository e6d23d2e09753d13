/*
 * Holds the settings of one AutoAssignOpt element for automatic page imposition and converts them
 * to and from XML attributes. parseElement fills the fields from a Properties map of attribute
 * strings through the private Base setters. Callers change values through the public setters, each
 * of which also raises the mIsUpdate flag. makeTextElement packs the fields into a Properties map,
 * has JobModelUtility build the element text, and writes it after the XML declaration. After a
 * successful write it clears the flag, so IsUpdate reports true from a public setter call until
 * the next successful write. The object takes no children, and its path is only stored and
 * returned.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.autoassign;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.RootDataObjectInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 自動面付け設定保持クラス
 */
public class AutoAssignOpt implements RootDataObjectInterface {
	/**
	 * 要素名
	 */
	public static final String ELEMENT_NAME = "AutoAssignOpt";
	
	/**
	 * 属性「開始ソースページオフセット」名
	 */
	private static final String ATTRIBUTE_NAME_SOURCE_PAGE_OFFSET = "SourcePageOffset";
	
	/**
	 * 属性「対象セクション」名
	 */
	private static final String ATTRIBUTE_NAME_TARGET_SECTION_NUMBER = "TargetSectionNumber";
	
	/**
	 * 属性「対象製品名」名
	 */
	private static final String ATTRIBUTE_NAME_TARGET_PRODUCT_NAME = "TargetProductName";
	
	/**
	 * 属性「対象ページ範囲」名
	 */
	private static final String ATTRIBUTE_NAME_TARGET_PAGE_RANGE = "TargetPageRange";
	
	/**
	 * 属性「レイアウトの起点」名
	 */
	private static final String ATTRIBUTE_NAME_LAYOUT_ORIGIN = "LayoutOrigin";
	
	/**
	 * 属性「左右見開き」名
	 */
	private static final String ATTRIBUTE_NAME_AUTO_SPREADING = "AutoSpreading";
	
	/**
	 * 属性「表紙を左右見開きに含める」名
	 */
	private static final String ATTRIBUTE_NAME_SPREAD_COVER_PAGE = "SpreadCoverPage";
	
	/**
	 * 属性「左右綴じ設定」名
	 */
	private static final String ATTRIBUTE_NAME_SPREAD_ORIGIN = "SpreadOrigin";
	
	/**
	 * 属性「割付指定」名
	 */
	private static final String ATTRIBUTE_NAME_ASSIGN_CLASSIFICATION = "AssignClassification";
	
	/**
	 * 属性「割付指定順」名
	 */
	private static final String ATTRIBUTE_NAME_TAGERT_ASSIGNED_ORDER = "TargetAssignedOrder";
	
	/**
	 * 属性「対象ノンブル」名
	 */
	private static final String ATTRIBUTE_NAME_TARGET_NOMBLE = "TargetNomble";
	
	/**
	 * 属性「ノンブル割付桁数」名
	 */
	private static final String ATTRIBUTE_NAME_NOMBLE_ASSIGN_LENGTH = "NombleAssignLength";
	
	/**
	 * 属性「自動拡大縮小」名
	 */
	private static final String ATTRIBUTE_NAME_AUTO_SCALING = "AutoScaling";
	
	/**
	 * 属性「拡大面の縮小アルゴリズム」名
	 */
	private static final String ATTRIBUTE_NAME_SCALING_ORIGIN = "ScalingOrigin";
	
	/**
	 * レイアウトの起点：左下
	 */
	public static final String LAYOUT_ORIGIN_LOWER_LEFT = "LowerLeft";
	
	/**
	 * レイアウトの起点：中央
	 */
	public static final String LAYOUT_ORIGIN_CENTER = "Center";
	
	/**
	 * レイアウトの起点：左上
	 */
	public static final String LAYOUT_ORIGIN_UPPER_LEFT = "UpperLeft";
	
	/**
	 * 左右綴じ設定：左上
	 */
	public static final String SPREAD_ORIGIN_TOP_LEFT = "TopLeft";
	
	/**
	 * 左右綴じ設定：中央
	 */
	public static final String SPREAD_ORIGIN_CENTER = "Center";
	
	/**
	 * 左右綴じ設定：右下
	 */
	public static final String SPREAD_ORIGIN_BOTTOM_RIGHT = "BottomRight";
	
	/**
	 * 左右綴じ設定：両端
	 */
	public static final String SPREAD_ORIGIN_BOTH_ENDS = "BothEnds";
	
	/**
	 * 割付指定：セクション
	 */
	public static final String ASSIGN_CLASSIFICATION_SECTION = "Section";
	
	/**
	 * 割付指定：割付指定順
	 */
	public static final String ASSIGN_CLASSIFICATION_ASSIGN_ORDER = "AsssinOrder";
	
	/**
	 * 割付指定：ノンブル
	 */
	public static final String ASSIGN_CLASSIFICATION_NOMBLE = "Nomble";
	
	/**
	 * 拡大面の縮小アルゴリズム：自動
	 */
	public static final String SCALING_ORIGIN_AUTO = "Auto";
	
	/**
	 * 拡大面の縮小アルゴリズム：高さ
	 */
	public static final String SCALING_ORIGIN_HEIGHT = "Height";
	
	/**
	 * 拡大面の縮小アルゴリズム：幅
	 */
	public static final String SCALING_ORIGIN_WIDTH = "Width";
	
	/**
	 * 開始ソースページオフセット
	 */
	private int mSourcePageOffset = 1;
	
	/**
	 * 対象セクション
	 */
	private int mTargetSectionNumber = 1;
	
	/**
	 * 対象製品名
	 */
	private String mTargetProductName = null;
	
	/**
	 * 対象ページ範囲
	 */
	private String mTargetPageRange = null;
	
	/**
	 * レイアウトの起点
	 */
	private String mLayoutOrigin = null;
	
	/**
	 * 左右見開き
	 */
	private boolean mAutoSpreading = false;
	
	/**
	 * 表紙を左右見開きに含める
	 */
	private boolean mSpreadCoverPage = false;
	
	/**
	 * 左右綴じ設定
	 */
	private String mSpreadOrigin = null;
	
	/**
	 * 割付指定
	 */
	private String mAssignClassification = ASSIGN_CLASSIFICATION_SECTION;
	
	/**
	 * 割付指定順
	 */
	private String mTargetAssignedOrder = null;
	
	/**
	 * 対象ノンブル
	 */
	private String mTargetNomble = null;
	
	/**
	 * ノンブル割付桁数
	 */
	private Integer mNombleAssignLength = null;
	
	/**
	 * 自動拡大縮小
	 */
	private boolean mAutoScaling = false;
	
	/**
	 * 拡大面の縮小アルゴリズム
	 */
	private String mScalingOrigin = SCALING_ORIGIN_AUTO;
	
	/**
	 * false:最初の要素としてノード化されたままの状態<br>
	 * true:属性値のSetterメソッドが呼ばれた時点でtrueとなり、出力時にfalseに戻す
	 */
	private boolean mIsUpdate = false;
	
	/**
	 * パス
	 */
	private String mPath = null;	
	
	/**
	 * コンストラクタ
	 */
	public AutoAssignOpt() {
		// Every field keeps its declared default here: offset and section are 1,
		// AssignClassification is Section, ScalingOrigin is Auto, the three booleans are false,
		// and the other strings and the digit count are null, which makeTextElement leaves out.
		super();
	}
	
	/**
	 * 開始ソースページオフセットを設定する(実体).
	 * 
	 * @param sourcePageOffset 開始ソースページオフセット
	 */
	private void setSourcePageOffsetBase(int sourcePageOffset) {
		this.mSourcePageOffset = sourcePageOffset;
	}
	
	/**
	 * 開始ソースページオフセットを設定する(Setter).
	 * 
	 * @param sourcePageOffset 開始ソースページオフセット
	 */
	public void setSourcePageOffset(int sourcePageOffset) {
		// Each public setter stores the value through its Base method and then raises the update
		// flag. parseElement calls the Base methods directly, so loading an element does not mark
		// the object as changed; every public setter below follows this same two-step pattern.
		setSourcePageOffsetBase(sourcePageOffset); 
		setIsUpdate(true);
	}
	
	/**
	 * 開始ソースページオフセットを取得する(Getter).
	 */
	public int getSourcePageOffset() {
		return mSourcePageOffset;
	}
	
	/**
	 * 対象セクションを設定する(実体).
	 * 
	 * @param targetSectionNumber 対象セクション
	 */
	private void setTargetSectionNumberBase(int targetSectionNumber) {
		this.mTargetSectionNumber = targetSectionNumber;
	}
	
	/**
	 * 対象セクションを設定する(Setter).
	 * 
	 * @param targetSectionNumber 対象セクション
	 */
	public void setTargetSectionNumber(int targetSectionNumber) {
		setTargetSectionNumberBase(targetSectionNumber); 
		setIsUpdate(true);
	}
	
	/**
	 * 対象セクションを取得する(Getter).
	 */
	public int getTargetSectionNumber() {
		return mTargetSectionNumber;
	}

	/**
	 * 対象製品名を設定する(実体).
	 * 
	 * @param targetProductName 対象製品名
	 */
	private void setTargetProductNameBase(String targetProductName) {
		this.mTargetProductName = targetProductName;
	}
	
	/**
	 * 対象製品名を設定する(Setter).
	 * 
	 * @param targetProductName 対象製品名
	 */
	public void setTargetProductName(String targetProductName) {
		// A null name is accepted and makes makeTextElement omit TargetProductName; parseElement
		// cannot bring back null, because it only assigns this field when the attribute is
		// present.
		setTargetProductNameBase(targetProductName); 
		setIsUpdate(true);
	}
	
	/**
	 * 対象製品名を取得する(Getter).
	 */
	public String getTargetProductName() {
		return mTargetProductName;
	}

	/**
	 * 対象ページ範囲を設定する(実体).
	 * 
	 * @param targetPageRange 対象ページ範囲
	 */
	private void setTargetPageRangeBase(String targetPageRange) {
		this.mTargetPageRange = targetPageRange;
	}
	
	/**
	 * 対象ページ範囲を設定する(Setter).
	 * 
	 * @param targetPageRange 対象ページ範囲
	 */
	public void setTargetPageRange(String targetPageRange) {
		// Same rule as the product name: null removes TargetPageRange from the output, and a parse
		// without the attribute keeps the current value.
		setTargetPageRangeBase(targetPageRange); 
		setIsUpdate(true);
	}
	
	/**
	 * 対象ページ範囲を取得する(Getter).
	 */
	public String getTargetPageRange() {
		return mTargetPageRange;
	}
	
	/**
	 * レイアウトの起点を設定する(実体).
	 * 
	 * @param layoutOrigin レイアウトの起点
	 */
	private void setLayoutOriginBase(String layoutOrigin) {
		this.mLayoutOrigin = layoutOrigin;
	}
	
	/**
	 * レイアウトの起点を設定する(Setter).
	 * 
	 * @param layoutOrigin レイアウトの起点
	 */
	public void setLayoutOrigin(String layoutOrigin) {
		// The value is not checked against the LAYOUT_ORIGIN constants, so any string is written
		// as given, and null drops the LayoutOrigin attribute.
		setLayoutOriginBase(layoutOrigin); 
		setIsUpdate(true);
	}
	
	/**
	 * レイアウトの起点を取得する(Getter).
	 */
	public String getLayoutOrigin() {
		return mLayoutOrigin;
	}

	/**
	 * 左右見開きを設定する(実体).
	 * 
	 * @param autoSpreading 左右見開き
	 */
	private void setAutoSpreadingBase(boolean autoSpreading) {
		this.mAutoSpreading = autoSpreading;
	}
	
	/**
	 * 左右見開きを設定する(Setter).
	 * 
	 * @param autoSpreading 左右見開き
	 */
	public void setAutoSpreading(boolean autoSpreading) {
		// Booleans are always written, as the text true or false, so this attribute appears in
		// every output.
		setAutoSpreadingBase(autoSpreading); 
		setIsUpdate(true);
	}
	
	/**
	 * 左右見開きを取得する(Getter).
	 */
	public boolean getAutoSpreading() {
		return mAutoSpreading;
	}

	/**
	 * 表紙を左右見開きに含めるを設定する(実体).
	 * 
	 * @param spreadCoverPage 表紙を左右見開きに含める
	 */
	private void setSpreadCoverPageBase(boolean spreadCoverPage) {
		this.mSpreadCoverPage = spreadCoverPage;
	}
	
	/**
	 * 表紙を左右見開きに含めるを設定する(Setter).
	 * 
	 * @param spreadCoverPage 表紙を左右見開きに含める
	 */
	public void setSpreadCoverPage(boolean spreadCoverPage) {
		setSpreadCoverPageBase(spreadCoverPage); 
		setIsUpdate(true);
	}
	
	/**
	 * 表紙を左右見開きに含めるを取得する(Getter).
	 */
	public boolean getSpreadCoverPage() {
		return mSpreadCoverPage;
	}
	
	/**
	 * 左右綴じ設定を設定する(実体).
	 * 
	 * @param spreadOrigin 左右綴じ設定
	 */
	private void setSpreadOriginBase(String spreadOrigin) {
		this.mSpreadOrigin = spreadOrigin;
	}
	
	/**
	 * 左右綴じ設定を設定する(Setter).
	 * 
	 * @param spreadOrigin 左右綴じ設定
	 */
	public void setSpreadOrigin(String spreadOrigin) {
		// Like LayoutOrigin, the value is not compared with the SPREAD_ORIGIN constants, and null
		// leaves SpreadOrigin out of the output.
		setSpreadOriginBase(spreadOrigin); 
		setIsUpdate(true);
	}
	
	/**
	 * 左右綴じ設定を取得する(Getter).
	 */
	public String getSpreadOrigin() {
		return mSpreadOrigin;
	}
	
	/**
	 * 割付指定を設定する(実体).
	 * 
	 * @param assignClassification 割付指定
	 */
	private void setAssignClassificationBase(String assignClassification) {
		this.mAssignClassification = assignClassification;
	}
	
	/**
	 * 割付指定を設定する(Setter).
	 * 
	 * @param assignClassification 割付指定
	 */
	public void setAssignClassification(String assignClassification) {
		// Setting null removes AssignClassification from the output. A later parseElement of an
		// element without this attribute keeps that null; it does not restore Section.
		setAssignClassificationBase(assignClassification); 
		setIsUpdate(true);
	}
	
	/**
	 * 割付指定を取得する(Getter).
	 */
	public String getAssignClassification() {
		return mAssignClassification;
	}
	
	/**
	 * 割付指定順を設定する(実体).
	 * 
	 * @param TargetAssignedOrder 割付指定順
	 */
	private void setTargetAssignedOrderBase(String TargetAssignedOrder) {
		this.mTargetAssignedOrder = TargetAssignedOrder;
	}
	
	/**
	 * 割付指定順を設定する(Setter).
	 * 
	 * @param TargetAssignedOrder 割付指定順
	 */
	public void setTargetAssignedOrder(String TargetAssignedOrder) {
		// TargetAssignedOrder is written only while non-null, and it is stored independently of
		// which AssignClassification is chosen.
		setTargetAssignedOrderBase(TargetAssignedOrder); 
		setIsUpdate(true);
	}
	
	/**
	 * 割付指定順を取得する(Getter).
	 */
	public String getTargetAssignedOrder() {
		return mTargetAssignedOrder;
	}
	
	/**
	 * 対象ノンブルを設定する(実体).
	 * 
	 * @param targetNomble 対象ノンブル
	 */
	private void setTargetNombleBase(String targetNomble) {
		this.mTargetNomble = targetNomble;
	}
	
	/**
	 * 対象ノンブルを設定する(Setter).
	 * 
	 * @param targetNomble 対象ノンブル
	 */
	public void setTargetNomble(String targetNomble) {
		setTargetNombleBase(targetNomble); 
		setIsUpdate(true);
	}
	
	/**
	 * 対象ノンブルを取得する(Getter).
	 */
	public String getTargetNomble() {
		return mTargetNomble;
	}
	
	/**
	 * ノンブル割付桁数を設定する(実体).
	 * 
	 * @param nombleAssignLength ノンブル割付桁数
	 */
	private void setNombleAssignLengthBase(int nombleAssignLength) {
		// Boxing into an Integer lets null stand for no attribute given. Once this method runs,
		// the field cannot return to null, because the int parameter cannot carry it.
		mNombleAssignLength = new Integer(nombleAssignLength);
	}
	
	/**
	 * ノンブル割付桁数を設定する(Setter).
	 * 
	 * @param nombleAssignLength ノンブル割付桁数
	 */
	public void setNombleAssignLength(int nombleAssignLength) {
		// Example: setNombleAssignLength(3) stores 3 and raises the flag, and the next
		// makeTextElement writes NombleAssignLength as 3.
		setNombleAssignLengthBase(nombleAssignLength);
		setIsUpdate(true);
	}
	
	/**
	 * ノンブル割付桁数を取得する(Getter).
	 * @return null : 属性指定なし<br>
	 * 			Integer : 属性指定あり
	 */
	public Integer getNombleAssignLength() {
		return mNombleAssignLength;
	}
	
	/**
	 * 自動拡大縮小を設定する(実体).
	 * 
	 * @param autoScaling 自動拡大縮小
	 */
	private void setAutoScalingBase(boolean autoScaling) {
		this.mAutoScaling = autoScaling;
	}
	
	/**
	 * 自動拡大縮小を設定する(Setter).
	 * 
	 * @param autoScaling 自動拡大縮小
	 */
	public void setAutoScaling(boolean autoScaling) {
		setAutoScalingBase(autoScaling); 
		setIsUpdate(true);
	}
	
	/**
	 * 自動拡大縮小を取得する(Getter).
	 */
	public boolean isAutoScaling() {
		return mAutoScaling;
	}
	
	/**
	 * 拡大面の縮小アルゴリズムを設定する(実体).
	 * 
	 * @param scalingOrigin 拡大面の縮小アルゴリズム
	 */
	private void setScalingOriginBase(String scalingOrigin) {
		this.mScalingOrigin = scalingOrigin;
	}
	
	/**
	 * 拡大面の縮小アルゴリズムを設定する(Setter).
	 * 
	 * @param scalingOrigin 拡大面の縮小アルゴリズム
	 */
	public void setScalingOrigin(String scalingOrigin) {
		// Null drops ScalingOrigin from the output, and a parse without the attribute keeps the
		// current value, which is Auto on a fresh object.
		setScalingOriginBase(scalingOrigin); 
		setIsUpdate(true);
	}
	
	/**
	 * 拡大面の縮小アルゴリズムを取得する(Getter).
	 */
	public String getScalingOrigin() {
		return mScalingOrigin;
	}
	
	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.job.body.model.base.RootDataObjectInterface#IsUpdate()
	 */
	public boolean IsUpdate() {
		// Reports the flag raised by the public setters and cleared at the end of a successful
		// makeTextElement; parseElement leaves it unchanged.
		return getIsUpdate();
	}

	/**
	 * 属性値のSetterメソッドが呼ばれ、更新フラグの設定を行なう.
	 * @param isUpdate 更新されていればtrue
	 */
	public void setIsUpdate(boolean isUpdate) {
		// Being public, this also lets callers raise or clear the flag directly, without changing
		// any attribute value.
		this.mIsUpdate = isUpdate;
	}

	/**
	 * 属性値のSetterが呼ばれたことにより、更新フラグをチェックする.
	 * @return 更新されていればtrue
	 */
	private boolean getIsUpdate() {
		return mIsUpdate;
	}
	
	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.job.body.model.base.RootDataObjectInterface#makeTextElement()
	 */
	public String makeTextElement() throws IOException {
		// Collects the output in memory, so the returned text holds the XML declaration followed
		// by the element, and the update flag is cleared just as in the Writer variant.
		StringWriter writer = new StringWriter();

		makeTextElement(writer);

		return writer.toString();
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.job.body.model.base.RootDataObjectInterface#makeTextElement(Writer)
	 */
	public void makeTextElement(Writer writer) throws IOException {
		// 属性値をProperties化
		Properties properties = new Properties();

		// 開始ソースページオフセット
		properties.setProperty(ATTRIBUTE_NAME_SOURCE_PAGE_OFFSET, Integer.toString(mSourcePageOffset));

		// 対象セクション
		properties.setProperty(ATTRIBUTE_NAME_TARGET_SECTION_NUMBER, Integer.toString(mTargetSectionNumber));
		
		// 対象製品名
		if (mTargetProductName != null) {
			// Optional strings are added only when non-null, because Properties.setProperty throws
			// NullPointerException for a null value. SourcePageOffset, TargetSectionNumber and the
			// three booleans are always added.
			properties.setProperty(ATTRIBUTE_NAME_TARGET_PRODUCT_NAME, mTargetProductName);
		}
		
		// 対象ページ範囲
		if (null != mTargetPageRange) {
			properties.setProperty(ATTRIBUTE_NAME_TARGET_PAGE_RANGE, mTargetPageRange);
		}

		// レイアウトの起点
		if (null != mLayoutOrigin) {
			properties.setProperty(ATTRIBUTE_NAME_LAYOUT_ORIGIN, mLayoutOrigin);
		}
		
		// 左右見開き
		properties.setProperty(ATTRIBUTE_NAME_AUTO_SPREADING, Boolean.toString(mAutoSpreading));
		
		// 表紙を左右見開きに含めるか
		properties.setProperty(ATTRIBUTE_NAME_SPREAD_COVER_PAGE, Boolean.toString(mSpreadCoverPage));
		
		// 左右綴じ設定
		if (null != mSpreadOrigin) {
			properties.setProperty(ATTRIBUTE_NAME_SPREAD_ORIGIN, mSpreadOrigin);
		}
		
		// 割付指定
		if (mAssignClassification != null) {
			properties.setProperty(ATTRIBUTE_NAME_ASSIGN_CLASSIFICATION, mAssignClassification);
		}
		
		// 割付指定順
		if (mTargetAssignedOrder != null) {
			properties.setProperty(ATTRIBUTE_NAME_TAGERT_ASSIGNED_ORDER, mTargetAssignedOrder);
		}
		
		// 対象ノンブル
		if (null != mTargetNomble) {
			properties.setProperty(ATTRIBUTE_NAME_TARGET_NOMBLE, mTargetNomble);
		}
		
		// ノンブル割付桁数
		if (null != mNombleAssignLength) {
			// Example: after setNombleAssignLength(3) this adds NombleAssignLength with the text
			// 3; while the field is null the attribute is left out.
			properties.setProperty(ATTRIBUTE_NAME_NOMBLE_ASSIGN_LENGTH, mNombleAssignLength.toString());
		}
		
		// 自動拡大縮小
		properties.setProperty(ATTRIBUTE_NAME_AUTO_SCALING, Boolean.toString(mAutoScaling));
		
		// 拡大面の縮小アルゴリズム
		if (null != mScalingOrigin) {
			properties.setProperty(ATTRIBUTE_NAME_SCALING_ORIGIN, mScalingOrigin);
		}

		// On a fresh object the map holds SourcePageOffset 1, TargetSectionNumber 1, AutoSpreading
		// false, SpreadCoverPage false, AssignClassification Section, AutoScaling false and
		// ScalingOrigin Auto. Only the first entry of the returned array is written below.
		String[] elementStrings = JobModelUtility.createElementString(ELEMENT_NAME, properties,
				false);

		try {
			// The declaration is written on every call, before the element text, so each call
			// emits a whole declaration-plus-element unit into the writer.
			writer.write(JobModelUtility.getXmlDeclaration());

			writer.write(elementStrings[0]);
		} catch (IOException e) {
			// A write failure is printed, logged and rethrown unchanged. Because the throw skips
			// the flag reset after this block, IsUpdate stays true.
			e.printStackTrace();
			LoggerHolder.getLogger().error(
					new LogMessage("IOException：writing Writer failed",
							"makeTextElement(Writer)", ELEMENT_NAME));
			throw e;
		}
		// Reached only after both writes succeed, so the flag turns false only once the current
		// values have actually been handed to the writer.
		setIsUpdate(false);
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#parseElement(Properties)
	 */
	public void parseElement(Properties properties) {
		// SourcePageOffset and TargetSectionNumber are required. If either is missing or not a
		// decimal integer, Integer.parseInt throws NumberFormatException and parsing stops there,
		// leaving the later fields as they were.
		setSourcePageOffsetBase(Integer.parseInt(properties.getProperty(ATTRIBUTE_NAME_SOURCE_PAGE_OFFSET)));
		setTargetSectionNumberBase(Integer.parseInt(properties.getProperty(ATTRIBUTE_NAME_TARGET_SECTION_NUMBER)));
				
		// 対象製品名
		String targetProductName = properties.getProperty(ATTRIBUTE_NAME_TARGET_PRODUCT_NAME);
		// An absent optional attribute leaves its field as it was, so parsing into a fresh object
		// keeps the declared default; for example, AssignClassification stays Section.
		if (targetProductName != null) {
			setTargetProductNameBase(targetProductName);
		}
		
		// 対象ページ範囲
		String targetPageRange = properties.getProperty(ATTRIBUTE_NAME_TARGET_PAGE_RANGE);
		if (null != targetPageRange) {
			setTargetPageRangeBase(targetPageRange);
		}
		
		// Unlike the optional attributes, this one is assigned even when it is absent, so a
		// missing LayoutOrigin becomes null and is then omitted from later output.
		setLayoutOriginBase(properties.getProperty(ATTRIBUTE_NAME_LAYOUT_ORIGIN));
		// AutoSpreading, SpreadCoverPage and later AutoScaling are assigned even when absent.
		// Boolean.parseBoolean gives true only for true in any letter case, so a missing attribute
		// or a value such as yes resets the field to false.
		setAutoSpreadingBase(Boolean.parseBoolean(properties.getProperty(ATTRIBUTE_NAME_AUTO_SPREADING)));
		setSpreadCoverPageBase(Boolean.parseBoolean(properties.getProperty(ATTRIBUTE_NAME_SPREAD_COVER_PAGE)));
		// Like LayoutOrigin, SpreadOrigin is overwritten even when the attribute is absent and
		// then becomes null.
		setSpreadOriginBase(properties.getProperty(ATTRIBUTE_NAME_SPREAD_ORIGIN));
		
		// 割付指定
		String assignClassification = properties.getProperty(ATTRIBUTE_NAME_ASSIGN_CLASSIFICATION);
		if (assignClassification != null) {
			setAssignClassificationBase(assignClassification);
		}
		
		// 割付指定順
		String targetAssignedOrder = properties.getProperty(ATTRIBUTE_NAME_TAGERT_ASSIGNED_ORDER);
		if (targetAssignedOrder != null) {
			setTargetAssignedOrderBase(targetAssignedOrder);
		}

		// 対象ノンブル
		String targetNomble = properties.getProperty(ATTRIBUTE_NAME_TARGET_NOMBLE);
		if (null != targetNomble) {
			setTargetNombleBase(targetNomble);
		}
		
		// ノンブル割付桁数
		String nombleAssignLength = properties.getProperty(ATTRIBUTE_NAME_NOMBLE_ASSIGN_LENGTH);
		if (null != nombleAssignLength) {
			// A present but non-numeric digit count throws NumberFormatException here, after all
			// the earlier fields have already been updated.
			setNombleAssignLengthBase(Integer.parseInt(nombleAssignLength));
		}

		setAutoScalingBase(Boolean.parseBoolean(properties.getProperty(ATTRIBUTE_NAME_AUTO_SCALING)));
		
		// 拡大面の縮小アルゴリズム
		String scalingOrigin = properties.getProperty(ATTRIBUTE_NAME_SCALING_ORIGIN);
		if (null != scalingOrigin) {
			setScalingOriginBase(scalingOrigin);
		}
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#appendChild(DataObjectInterface)
	 */
	public void appendChild(DataObjectInterface doi) {
		// Child elements are ignored, because this element keeps no children.
		return;
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#setPath(String)
	 */
	public void setPath(String path) {
		// The path is only kept for getPath; nothing else in this class reads it.
		mPath = path;

	}
	
	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#getPath()
	 */
	public String getPath() {
		return mPath;
	}
}
