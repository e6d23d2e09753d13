/*
 * Holds the ProfileName and ProfileFilePath attributes of one TargetColorSpec element, reads them
 * from parsed attributes, and writes them back as an element with no children. The public setters
 * change a field and raise the shared update flag. The private Base setters, which parseElement
 * uses, change only the field, so loading leaves the flag as it was. makeTextElement clears that
 * same flag after a successful write.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.totalcolor;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class TargetColorSpec implements DataObjectInterface {

	/**
	 * Element Name
	 */
	public final static String ELEMENT_NAME = "TargetColorSpec";

	/**
	 * 属性ProfileName
	 */
	private final static String ATTRIBUTE_NAME_PROFILE_NAME = "ProfileName";

	/** 属性値 */
	private String mProfileName = null;

	/**
	 * 属性ProfileFilePath
	 */
	private final static String ATTRIBUTE_NAME_PROFILE_FILE_PATH = "ProfileFilePath";

	/** 属性値 */
	private String mProfileFilePath = null;

	/**
	 * Set only by the constructor. If it is null, both public setters and makeTextElement throw
	 * NullPointerException.
	 */
	private UpdateManagerInterface mUpdateManager = null;

	public TargetColorSpec(UpdateManagerInterface p) {
		mUpdateManager = p;
	}

	/**
	 * 基準となるターゲット画像のICCプロファイル名を設定します (attribute:ProfileName)。
	 * 
	 * @param profileName String
	 */
	private void setProfileNameBase(String profileName) {
		mProfileName = profileName;
	}

	/**
	 * 基準となるターゲット画像のICCプロファイル名を設定します (attribute:ProfileName)。
	 * 
	 * @param profileName String
	 */
	public void setProfileName(String profileName) {
		setProfileNameBase(profileName);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * @return 基準となるターゲット画像のICCプロファイル名 (attribute:ProfileName)
	 */
	public String getProfileName() {
		return mProfileName;
	}

	/**
	 * ターゲットICCプロファイルへのフルパスを設定します (attribute:ProfileFilePath)。
	 * 
	 * @param profileFilePath String
	 */
	private void setProfileFilePathBase(String profileFilePath) {
		mProfileFilePath = profileFilePath;
	}

	/**
	 * ターゲットICCプロファイルへのフルパスを設定します (attribute:ProfileFilePath)。
	 * 
	 * @param profileFilePath String
	 */
	public void setProfileFilePath(String profileFilePath) {
		setProfileFilePathBase(profileFilePath);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * @return ターゲットICCプロファイルへのフルパス (attribute:ProfileFilePath)
	 */
	public String getProfileFilePath() {
		return mProfileFilePath;
	}

	/**
	 * @return 必要なテキストエレメントをString型で生成します。
	 * @throws IOException エラー発生した場合
	 */
	public String makeTextElement() throws IOException {
		StringWriter buf = new StringWriter();
		makeTextElement(buf);
		return buf.toString();
	}

	/**
	 * 必要なテキストエレメントをWriterへ書き出します。
	 * 
	 * @param writer 出力先
	 * @throws IOException エラー発生した場合
	 */
	public void makeTextElement(Writer writer) throws IOException {

		Properties attributes = new Properties();

		// 属性を設定する
		attributes.setProperty(ATTRIBUTE_NAME_PROFILE_NAME, JobModelUtility.convertString(mProfileName));
		// Both attributes are always set, whatever their values; each value goes through
		// convertString first.
		attributes.setProperty(ATTRIBUTE_NAME_PROFILE_FILE_PATH, JobModelUtility.convertString(mProfileFilePath));

		// This is never true here, so only result[0] is written and result[1] is skipped.
		boolean hasChild = false;

		String[] result = JobModelUtility.createElementString(ELEMENT_NAME, attributes, hasChild);

		try {
			// 空の場合はスルーする
			writer.write(result[0]);
			if (hasChild) {
				writer.write(result[1]);
			}
		} catch (IOException e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage("IOException", "makeTextElement", ELEMENT_NAME));
			// Rethrowing here skips the flag reset below, so a failed write leaves the update flag
			// set.
			throw e;
		}

		// This clears the manager's flag, which is shared by every object built with the same
		// manager, not a flag owned by this element.
		mUpdateManager.setIsUpdate(false);

	}

	/**
	 * 属性及びテキストから要素をパースします。
	 * 
	 * @param attr 属性
	 */
	public void parseElement(Properties attr) {

		// A missing attribute sets its field to null and replaces any earlier value.
		setProfileNameBase(attr.getProperty(ATTRIBUTE_NAME_PROFILE_NAME));
		setProfileFilePathBase(attr.getProperty(ATTRIBUTE_NAME_PROFILE_FILE_PATH));

	}

	/**
	 * Any child passed in by the parser is dropped.
	 */
	public void appendChild(DataObjectInterface obj) {
		// child element must not exist
	}

}
