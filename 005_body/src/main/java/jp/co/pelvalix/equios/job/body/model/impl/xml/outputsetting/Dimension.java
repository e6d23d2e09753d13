/*
 * Holds a page size as a custom-size flag, an optional size name and a width and height, and
 * converts it to and from one Dimension element string with the attributes IsCustom, Name, Width
 * and Height. The public setters store a value and then raise the shared update manager's flag.
 * parseElement goes through the private Base setters or assigns fields directly, so loading from
 * attributes leaves that flag as it was. Width and height must have been given by the two-argument
 * constructor, the setters or parseElement before makeTextElement writes the element.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting;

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
 *  Dimension
 *
 */
public class Dimension implements DataObjectInterface {
	public static final String ELEMENT_NAME = "Dimension";
	private static final String ATTRIBUTE_NAME_IS_CUSTOM = "IsCustom";
	private static final String ATTRIBUTE_NAME_NAME = "Name";
	private static final String ATTRIBUTE_NAME_WIDTH = "Width";
	private static final String ATTRIBUTE_NAME_HEIGHT = "Height";

	/**
	 * IsCustom starts false, so a fresh instance writes the IsCustom attribute as "false".
	 */
	private Boolean mIsCustom = false;
	private String mName;
	/**
	 * Width and height stay null until set, and the getters report 0 for that state. For example,
	 * a Dimension built with only the update manager gives getWidth() == 0.
	 */
	private Double mWidth = null;
	private Double mHeight = null;

	private UpdateManagerInterface mUpdateManager = null;

	/**
	 * @param updateManager
	 */
	public Dimension(UpdateManagerInterface updateManager) {
		mUpdateManager = updateManager;
	}

	/**
	 *
	 * @param updateManager
	 * @param width 幅
	 * @param height 高さ
	 */
	public Dimension(UpdateManagerInterface updateManager, double width, double height) {
		// This constructor goes through the public setters, so building a size this way already
		// raises the update flag. The updateManager must be non-null for that call.
		mUpdateManager = updateManager;
		setWidth(width);
		setHeight(height);
	}

	/**
	 * @param isCustom カスタムのセット(真:カスタム、偽:記録されたサイズを参照する)
	 */
	private void setIsCustomBase(Boolean isCustom) {
		this.mIsCustom = isCustom;
	}

	/**
	 * @param isCustom カスタムのセット(真:カスタム、偽:記録されたサイズを参照する)
	 */
	public void setIsCustom(Boolean isCustom) {
		setIsCustomBase(isCustom);
		mUpdateManager.setIsUpdate(true);
	}
	/**
	 * @return カスタムの定義(真:カスタム、偽:記録されたサイズを参照する)
	 */
	public Boolean getIsCustom() {
		return mIsCustom;
	}

	/**
	 * @param name カスタムメディアのサイズ名をセット
	 */
	private void setNameBase(String name) {
		this.mName = name;
	}

	/**
	 * @param name カスタムメディアのサイズ名をセット
	 */
	public void setName(String name) {
		setNameBase(name);
		mUpdateManager.setIsUpdate(true);
	}
	/**
	 * @return カスタムメディアのサイズ名
	 */
	public String getName() {
		return mName;
	}

	/**
	 *
	 * @param width ページの幅 
	 */
	private void setWidthBase(double width) {
		mWidth = width;
	}

	/**
	 *
	 * @param width ページの幅 
	 */
	public void setWidth(double width) {
		setWidthBase(width);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * @return ページの幅
	 */
	public double getWidth() {
		return (null == mWidth) ? 0 : mWidth.doubleValue();
	}

	/**
	 *
	 * @param height ページの高さ
	 */
	private void setHeightBase(double height) {
		mHeight = height;
	}

	/**
	 *
	 * @param height ページの高さ
	 */
	public void setHeight(double height) {
		setHeightBase(height);
		mUpdateManager.setIsUpdate(true);
	}
	/**
	 * @return  ページの高さ
	 */
	public double getHeight() {
		return (null == mHeight) ? 0 : mHeight.doubleValue();
	}

	/**
	 * テキストエレメントの生成
	 *
	 * @return  テキストエレメントの文字列
	 * @throws IOException 
	 */
	public String makeTextElement() throws IOException {
		StringWriter writer = new StringWriter();
		this.makeTextElement(writer);
		return writer.toString();
	}
	/**
	 * テキストエレメントの生成
	 *
	 * @param  writer ライター
	 * @throws IOException 
	 */

	public void makeTextElement(Writer writer) throws IOException {
		Properties property = new Properties();
		property.setProperty(ATTRIBUTE_NAME_IS_CUSTOM, mIsCustom.toString());

		// Name is written only when present; a null name leaves the attribute out.
		if (mName != null) {
			property.setProperty(ATTRIBUTE_NAME_NAME, mName);
		}
		// The double's own text form is written, so 210.0 becomes "210.0".
		property.setProperty(ATTRIBUTE_NAME_WIDTH, mWidth.toString());
		property.setProperty(ATTRIBUTE_NAME_HEIGHT, mHeight.toString());

		String elementString[] = JobModelUtility.createElementString(ELEMENT_NAME, property, false);
		try {
			// Only the first entry of the array returned by createElementString is written.
			writer.write(elementString[0]);
		} catch (IOException e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage("IOException", "makeTextElement", "Dimension"));
			// The exception is logged here and then rethrown, so callers still see the failure.
			throw e;
		}

	}

	/**
	 *
	 * @param property 属性
	 */
	public void parseElement(Properties property) {
		// Boolean.valueOf gives true only for "true" in any letter case; a missing value or any
		// other text, such as "yes", gives false.
		setIsCustomBase(Boolean.valueOf(property.getProperty(ATTRIBUTE_NAME_IS_CUSTOM)));
		// Only a present Name replaces the current one; otherwise any earlier name is kept.
		if (property.getProperty(ATTRIBUTE_NAME_NAME) != null) {
			 setNameBase(property.getProperty(ATTRIBUTE_NAME_NAME));
		}
		// Width and Height are required here. A missing or non-numeric value makes the Double
		// constructor throw after IsCustom and Name were already applied.
		mWidth = new Double(property.getProperty(ATTRIBUTE_NAME_WIDTH));
		mHeight = new Double(property.getProperty(ATTRIBUTE_NAME_HEIGHT));
	}

	/**
	 * Ignores its argument; a Dimension takes no child objects.
	 */
	public void appendChild(DataObjectInterface dataObject) {
	}
}
