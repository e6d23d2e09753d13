/*
 * Holds one colorant-processing entry: an ID, whether the colorant order and the alias are in use,
 * how other colors are treated (Ignore or Proxy), a ColorantOrder child and an optional
 * ColorantAlias child. While loading, parseElement fills the attributes and appendChild attaches
 * the children, and neither touches the update flag. Each public setter goes through its Base
 * setter and then flags the shared update manager. makeTextElement writes the element with all
 * four attributes and nests the order and then the alias inside it. equalsParameters compares two
 * entries' settings, leaving the ID out.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.colorant;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.ColorEntry;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * カラントの制御情報クラスです。
 *
 */
public class ColorantControl implements DataObjectInterface {

	/** 要素名定義 */
	public static final String ELEMENT_NAME = "ColorantControl";
	/** ID */
	private final static String ATTRIBUTE_NAME_ID = "ID";
	/** カラーオーダが有効か */
	private final static String ATTRIBUTE_NAME_USE_COLORANT_ORDER = "UseColorantOrder";
	/** 上記以外のカラントの扱い */
	private final static String ATTRIBUTE_NAME_COLOR_USAGE = "ElseColorUsage";
	/** 捕色が有効か */
	private final static String ATTRIBUTE_NAME_USE_COLORANT_ALIAS = "UseColorantAlias";

	/** カラーの扱い 除く */
	public final static String COLOR_USAGE_IGNORE = "Ignore";
	/** カラーの扱い 近似色に置き換える */
	public final static String COLOR_USAGE_PROXY = "Proxy";

	/**
	 * The defaults (ID 0, both flags false, no children) stay in place until parseElement or a
	 * setter replaces them.
	 */
	private int mID = 0;
	private boolean mUseColorantOrder = false;
	private String mElseColorUsage = null;
	private boolean mUseColorantAlias = false;
	private ColorantOrder mColorantOrder = null;
	private ColorantAlias mColorantAlias = null;

	/** アップデートマネージャ */
	private UpdateManagerInterface mUpdateManager = null;

	/**
	 * コンストラクタ。
	 * @param updateManager アップデートマネージャ
	 */
	public ColorantControl(UpdateManagerInterface updateManager){
		// No ColorantOrder is created here, so one must be supplied through setColorantOrder or
		// appendChild before serializing or comparing.
		mUpdateManager = updateManager;
	}

	/**
	 * IDを設定します。(更新フラグは立てない)
	 * @param id ID
	 */
	private void setIDBase(int id){
		mID = id;
	}

	/**
	 * IDを設定します。
	 * @param id ID
	 */
	public void setID(int id){
		// Each public setter follows the same pattern: store through the Base method, then mark
		// the model updated.
		setIDBase(id);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * IDを取得します。
	 * @return ID
	 */
	public int getID(){
		return mID;
	}

	/**
	 * カラーオーダが有効かを設定します。(更新フラグは立てない)
	 * @param flag 有効かどうか
	 */
	private void setUseColorantOrderBase(boolean flag){
		mUseColorantOrder = flag;
	}

	/**
	 * カラーオーダが有効かを設定します。
	 * @param flag 有効かどうか
	 */
	public void setUseColorantOrder(boolean flag){
		setUseColorantOrderBase(flag);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * カラーオーダが有効かを返します。
	 * @return 有効かどうか
	 */
	public boolean getUseColorantOrder(){
		return mUseColorantOrder;
	}

	/**
	 * カラーの扱いを設定します。(更新フラグは立てない)
	 * @param elseColorUsage Ignore又はProxyの文字列
	 */
	private void setElseColorUsageBase(String elseColorUsage){
		mElseColorUsage = elseColorUsage;
	}

	/**
	 * カラーの扱いを設定します。
	 * @param elseColorUsage Ignore又はProxyの文字列
	 */
	public void setElseColorUsage(String elseColorUsage){
		setElseColorUsageBase(elseColorUsage);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * カラーの扱いを返します。
	 * @return Ignore又はProxyの文字列
	 */
	public String getElseColorUsage(){
		return mElseColorUsage;
	}

	/**
	 * 捕色か有効かを設定します。(更新フラグは立てない)
	 * @param flag 有効かどうか
	 */
	private void setUseColorantAliasBase(boolean flag){
		mUseColorantAlias = flag;
	}

	/**
	 * 捕色が有効かを設定します。
	 * @param flag 有効かどうか
	 */
	public void setUseColorantAlias(boolean flag){
		setUseColorantAliasBase(flag);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * 捕色が有効かを返します。
	 * @return 有効かどうか
	 */
	public boolean getUseColorantAlias(){
		return mUseColorantAlias;
	}

	/**
	 * カラーオーダを設定します。(更新フラグは立てない)
	 * @param colorantOrder カラーオーダ情報
	 */
	private void setColorantOrderBase(ColorantOrder colorantOrder){
		mColorantOrder = colorantOrder;
	}

	/**
	 * カラーオーダを設定します。
	 * @param colorantOrder カラーオーダ情報
	 */
	public void setColorantOrder(ColorantOrder colorantOrder){
		setColorantOrderBase(colorantOrder);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * カラーオーダを返します。
	 * @return カラーオーダ情報
	 */
	public ColorantOrder getColorantOrder(){
		return mColorantOrder;
	}

	/**
	 * 捕色情報を設定します。(更新フラグは立てない)
	 * @param colorantAlias 捕色情報
	 */
	private void setColorantAliasBase(ColorantAlias colorantAlias){
		mColorantAlias = colorantAlias;
	}

	/**
	 * 捕色情報を設定します。
	 * @param colorantAlias 捕色情報
	 */
	public void setColorantAlias(ColorantAlias colorantAlias){
		setColorantAliasBase(colorantAlias);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * 捕色情報を返します。
	 * @return 捕色情報
	 */
	public ColorantAlias getColorantAlias(){
		return mColorantAlias;
	}

	/**
	 * オブジェクト単位のテキストの取得
	 * @return XMLテキストエレメントのデータを持ったXML文字列
	 */
	public String makeTextElement() throws IOException {
		// Collects the Writer-based output into a String, so it has the same preconditions and
		// failure behaviour.
		StringWriter sw = new StringWriter();
		makeTextElement(sw);
		return sw.toString();
	}

	/**
	 * オブジェクト単位のテキストの取得(Writerに対して出力する)
	 */
	public void makeTextElement(Writer writer) throws IOException {

		// プロパティ群の作成
		Properties property = new Properties();

		// パラメータにセット
		property.setProperty(ATTRIBUTE_NAME_ID, Integer.toString(mID));
		// Booleans are written as "true" or "false", the same form that Boolean.parseBoolean reads
		// back in parseElement.
		property.setProperty(ATTRIBUTE_NAME_USE_COLORANT_ORDER,
				Boolean.toString(mUseColorantOrder));
		// ElseColorUsage must be non-null here, because Properties throws a NullPointerException
		// for a null value.
		property.setProperty(ATTRIBUTE_NAME_COLOR_USAGE, mElseColorUsage);
		property.setProperty(ATTRIBUTE_NAME_USE_COLORANT_ALIAS,
				Boolean.toString(mUseColorantAlias));

		// 開始終了テキストの作成
		String[] startEndText =
			JobModelUtility.createElementString(ELEMENT_NAME, property, true);

		// The element is always opened and closed because createElementString was told it has
		// children, even when the alias is missing.
		try {
			writer.write(startEndText[0]);
			// The order is required and always written first; the alias is optional and, when
			// present, is written after it.
			mColorantOrder.makeTextElement(writer);
			if(null != mColorantAlias){
				mColorantAlias.makeTextElement(writer);
			}
			writer.write(startEndText[1]);
		} catch(IOException e) {
			e.printStackTrace();
			LogMessage log = new LogMessage(
					"IOException\uff1awriting Writer failed",
					"makeTextElement(Writer)",
					ELEMENT_NAME);
			LoggerHolder.getLogger().error(log);
			throw e;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void parseElement(Properties property){
		// A missing or non-numeric ID makes Integer.parseInt throw NumberFormatException. A
		// missing flag attribute becomes false, because parseBoolean returns true only for "true"
		// in any letter case.
		setIDBase(Integer.parseInt(
				property.getProperty(ATTRIBUTE_NAME_ID)));
		setUseColorantOrderBase(Boolean.parseBoolean(
				property.getProperty(ATTRIBUTE_NAME_USE_COLORANT_ORDER)));
		setElseColorUsageBase(
				property.getProperty(ATTRIBUTE_NAME_COLOR_USAGE));
		setUseColorantAliasBase(Boolean.parseBoolean(
				property.getProperty(ATTRIBUTE_NAME_USE_COLORANT_ALIAS)));
	}

	/**
	 * {@inheritDoc}
	 */
	public void appendChild(DataObjectInterface childObject){
		if(childObject instanceof ColorantOrder){
			// A later child of the same type replaces an earlier one, and other child types are
			// ignored.
			mColorantOrder = (ColorantOrder)childObject;
		}else if(childObject instanceof ColorantAlias){
			mColorantAlias = (ColorantAlias)childObject;
		}
	}

	/**
	 * 第一引数のcolorantControlと自分(this)が保有する値を具える者かを判定する。<br>
	 * (注) mID(識別ID)の値のみが異なっていないかが判定されない事に注意!!<br>
	 * @param colorantControl 比較対象
	 * @return 等値か?
	 */
	public boolean equalsParameters(ColorantControl colorantControl){
		// Only the argument and the aliases are checked for null. Both objects need an
		// ElseColorUsage and a ColorantOrder, and every entry needs a color name; otherwise a
		// NullPointerException is thrown.
		if(null == colorantControl)
			return false;

		// The ID is never compared, so two entries that differ only in ID count as equal.
		if(this.getUseColorantOrder() != colorantControl.getUseColorantOrder())
			return false;
		if(! this.getElseColorUsage().equals(colorantControl.getElseColorUsage()))
			return false;

		// The color order is compared even when UseColorantOrder is false on both sides.
		ColorantOrder thisColorantOrder = this.getColorantOrder();
		ColorantOrder compColorantOrder = colorantControl.getColorantOrder();
		int thisColorOrderSize = thisColorantOrder.sizeColorEntry();
		if(thisColorOrderSize != compColorantOrder.sizeColorEntry())
			return false;

		ColorEntry thisColorEntry = null;
		ColorEntry compColorEntry = null;
		// Entries are matched by position, so order matters: [Cyan, Magenta] against [Magenta,
		// Cyan] returns false even though the same names appear.
		for(int i = 0; i < thisColorOrderSize; i++){
			thisColorEntry = thisColorantOrder.getColorEntry(i);
			compColorEntry = compColorantOrder.getColorEntry(i);
			if(! thisColorEntry.getColorName().equals(compColorEntry.getColorName()))
				return false;
		}

		if(this.getUseColorantAlias() != colorantControl.getUseColorantAlias())
			return false;

		ColorantAlias thisColorantAlias = this.getColorantAlias();
		ColorantAlias compColorantAlias = colorantControl.getColorantAlias();
		// When either alias is missing, the result depends only on whether both are missing, and
		// no further fields are checked.
		if(null == thisColorantAlias || null == compColorantAlias)
			return thisColorantAlias == compColorantAlias;

		String replaceColor = thisColorantAlias.getReplacementColor();
		// Two unset replacement colors count as a match; one unset and one set, or two different
		// names, return false.
		if((null == replaceColor) && (null == compColorantAlias.getReplacementColor())){
			// 両方とも未設定なら一致とみなす
		}else if(null == replaceColor || ! replaceColor.equals(compColorantAlias.getReplacementColor())){
			return false;
		}

		int thisColorEntryListSize = thisColorantAlias.sizeColorEntry();
		if(thisColorEntryListSize != compColorantAlias.sizeColorEntry())
			return false;

		// Alias entries are matched by position in the same way as the order entries.
		for(int i = 0; i < thisColorEntryListSize; i++){
			thisColorEntry = thisColorantAlias.getColorEntry(i);
			compColorEntry = compColorantAlias.getColorEntry(i);
			if(! thisColorEntry.getColorName().equals(compColorEntry.getColorName()))
				return false;
		}

		return true;
	}
}
