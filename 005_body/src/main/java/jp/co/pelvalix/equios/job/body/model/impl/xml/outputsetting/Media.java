/*
 * Holds a medium's name, an optional kind and group, and a thickness, and converts them to and
 * from a Media element string. Public setters store through Base setters and then raise the shared
 * update manager's flag. parseElement calls the Base setters alone, so loading does not raise that
 * flag. Name and Thickness are always written, while Kind and Group are written only when set.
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
 * Media
 *
 */
public class Media implements DataObjectInterface {
	public static final String ELEMENT_NAME = "Media";
	private static final String ATTRIBUTE_NAME_NAME = "Name";
	private static final String ATTRIBUTE_NAME_KIND = "Kind";
	public static final String ATTRIBUTE_NAME_GROUP = "Group";
	public static final String ATTRIBUTE_NAME_THICKNESS = "Thickness";

	private String mName;
	private String mKind;
	private String mGroup;
	/**
	 * Thickness defaults to 0 and is written as "0.0" when never set.
	 */
	private double mThickness = 0;

	private UpdateManagerInterface mUpdateManager = null;

	/**
	 * @param updateManager
	 */
	public Media(UpdateManagerInterface updateManager) {
		mUpdateManager = updateManager;
	}
	/**
	 * @param updateManager
	 * @param name
	 */
	public Media(UpdateManagerInterface updateManager, String name) {
		mUpdateManager = updateManager;
		// This constructor uses the public setter, so creating a named Media already raises the
		// update flag.
		setName(name);
	}

	/**
	 * @param name　メディアの名前設定
	 */
	private void setNameBase(String name) {
		this.mName = name;
	}

	/**
	 * @param name　メディアの名前設定
	 */
	public void setName(String name) {
		setNameBase(name);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * @return name メディアの名前の取得
	 */
	public String getName() {
		return mName;
	}

	/**
	 * @param kind 種類の設定
	 */
	private void setKindBase(String kind) {
		this.mKind = kind;
	}

	/**
	 * @param kind 種類の設定
	 */
	public void setKind(String kind) {
		setKindBase(kind);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * @return 種類の取得
	 */
	public String getKind() {
		return mKind;
	}

	/**
	 * @param group グループの設定
	 */
	private void setGroupBase(String group) {
		this.mGroup = group;
	}

	/**
	 * @param group グループの設定
	 */
	public void setGroup(String group) {
		setGroupBase(group);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * @return グループの取得 
	 */
	public String getGroup() {
		return mGroup;
	}

	/**
	 * @param thickness　厚さの設定
	 */
	public void setThicknessBase(double thickness) {
		// Unlike the other Base setters, this one is public, so outside code can change the
		// thickness without raising the update flag.
		this.mThickness = thickness;
	}

	/**
	 * @param thickness　厚さの設定
	 */
	public void setThickness(double thickness) {
		setThicknessBase(thickness);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * @return 厚さの取得
	 */
	public double getThickness() {
		return mThickness;
	}

	/**
	 * テキストエレメントの生成
	 *
	 * @return  文字列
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
	 * @param　writer
	 * @throws IOException 
	 */
	public void makeTextElement(Writer writer) throws IOException {
		Properties property = new Properties();
		// The name passes through JobModelUtility.convertString before it is stored as an
		// attribute.
		property.setProperty(ATTRIBUTE_NAME_NAME,
				JobModelUtility.convertString(mName));
		if (mKind != null) {
			property.setProperty(ATTRIBUTE_NAME_KIND, mKind);
		}
		if (mGroup != null) {
			property.setProperty(ATTRIBUTE_NAME_GROUP, mGroup);
		}
		// String.valueOf gives the double's text, so 0.25 becomes "0.25".
		property.setProperty(ATTRIBUTE_NAME_THICKNESS,
				String.valueOf(mThickness));
		String elementString[] = JobModelUtility.createElementString(
				ELEMENT_NAME, property, false);
		try {
			// Only the first entry of createElementString's array is written.
			writer.write(elementString[0]);
		} catch (IOException e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage("IOException", "makeTextElement",
					"Media"));
			// The exception is logged and then rethrown, so the caller of either makeTextElement
			// sees the failure.
			throw e;
		}
	}

	/**
	 *
	 * @param property 属性
	 */
	public void parseElement(Properties property) {
		// Name is taken unconditionally, so a missing Name attribute sets the name to null.
		setNameBase(property.getProperty(ATTRIBUTE_NAME_NAME));
		if (property.getProperty(ATTRIBUTE_NAME_KIND) != null) {
			setKindBase(property.getProperty(ATTRIBUTE_NAME_KIND));
		}
		if (property.getProperty(ATTRIBUTE_NAME_GROUP) != null) {
			setGroupBase(property.getProperty(ATTRIBUTE_NAME_GROUP));
		}
		// Thickness is kept when the attribute is absent. A non-numeric value makes
		// Double.parseDouble throw NumberFormatException after name, kind and group have already
		// been set.
		if (property.getProperty(ATTRIBUTE_NAME_THICKNESS) != null) {
			setThicknessBase(Double.parseDouble(property
					.getProperty(ATTRIBUTE_NAME_THICKNESS)));
		}
	}

	/**
	 * No children are kept; the argument is ignored.
	 */
	public void appendChild(DataObjectInterface dataObject) {
	}
}
