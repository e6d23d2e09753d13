/*
 * Models one job root entry: a name, host, URL, UNC path and two flags, read from and written as
 * attributes of a single empty element. Public setters store a value and then mark the
 * UpdateManagerInterface passed to the constructor as updated, while parseElement uses the private
 * Base setters so that loading a document does not raise that flag. The flag lives in that
 * manager; the entry never clears it.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.jobrootlink;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class JobRootEntry implements DataObjectInterface {
	//要素名
	public static final String ELEMENT_NAME = "JobRootEntry";
	//属性名
	private static final String ATTRIBUTE_NAME_JOBROOT_NAME = "Name";
	private static final String ATTRIBUTE_NAME_HOST = "Host";
	private static final String ATTRIBUTE_NAME_URL = "URL";
	private static final String ATTRIBUTE_NAME_UNC = "UNC";
	private static final String ATTRIBUTE_NAME_IS_BUILTIN = "IsBuiltin";
	private static final String ATTRIBUTE_NAME_IS_ACTIVE = "IsActive";

	private String mJobRootName = null;
	private String mHost = null;
	private String mUrl = null;
	private String mUnc = null;
	private boolean mIsBuiltin = false;
	private boolean mIsActive = false;


	/**
	 * Must be non-null before any public setter is called, since each one calls setIsUpdate on it.
	 */
	private UpdateManagerInterface mUpdateManager = null;

	/**
	 * コンストラクタ
	 * @param um  UpdateManagerInterface
	 */
	public JobRootEntry(UpdateManagerInterface um){
		mUpdateManager = um;
	}

	/**
	 * @param jobRootName
	 */
	private void setJobRootNameBase(String jobRootName) {
		mJobRootName = jobRootName;
	}

	/**
	 * @param jobRootName
	 */
	public void setJobRootName(String jobRootName) {
		this.setJobRootNameBase(jobRootName);
		// Each public setter follows this order: store the value, then flag the manager, so a
		// caller reading IsUpdate afterwards sees the change.
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * @return String
	 */
	public String getJobRootName() {
		return mJobRootName;
	}

	/**
	 * @param host
	 */
	private void setHostBase(String host) {
		mHost = host;
	}

	/**
	 * @param host
	 */
	public void setHost(String host) {
		this.setHostBase(host);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * @return String
	 */
	public String getHost() {
		return mHost;
	}

	/**
	 * @param url
	 */
	private void setUrlBase(String url) {
		mUrl = url;
	}

	/**
	 * @param url
	 */
	public void setUrl(String url) {
		this.setUrlBase(url);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * @return String
	 */
	public String getUrl() {
		return mUrl;
	}

	/**
	 * @param unc
	 */
	private void setUncBase(String unc) {
		mUnc = unc;
	}

	/**
	 * @param unc
	 */
	public void setUnc(String unc) {
		this.setUncBase(unc);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * @return String
	 */
	public String getUnc() {
		return mUnc;
	}

	/**
	 * @param isBuiltin
	 */
	private void setIsBuiltinBase(boolean isBuiltin) {
		mIsBuiltin = isBuiltin;
	}

	/**
	 * @param isBuiltin
	 */
	public void setIsBuiltin(boolean isBuiltin) {
		this.setIsBuiltinBase(isBuiltin);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * @return boolean
	 */
	public boolean getIsBuiltin() {
		return mIsBuiltin;
	}

	/**
	 * @param isActive
	 */
	private void setIsActiveBase(boolean isActive) {
		mIsActive = isActive;
	}

	/**
	 * @param isActive
	 */
	public void setIsActive(boolean isActive) {
		this.setIsActiveBase(isActive);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * @return boolean
	 */
	public boolean getIsActive() {
		return mIsActive;
	}

	/**
	 * XMLテキストとしての要素を生成する
	 * @return XMLテキスト
	 */
	@Override
	public String makeTextElement() throws IOException {
		StringWriter writer = new StringWriter();
		this.makeTextElement(writer);
		return writer.toString();
	}

	/**
	 * XMLテキストとしての要素をWriterに書き込む
	 * @param writer  Writer
	 */
	@Override
	public void makeTextElement(Writer writer) throws IOException {
		Properties atts = new Properties();
		// Properties.setProperty rejects null values with NullPointerException, so all four string
		// fields must be set before writing; an entry parsed from an element missing one of these
		// attributes cannot be written back as is.
		atts.setProperty(ATTRIBUTE_NAME_JOBROOT_NAME, mJobRootName);
		atts.setProperty(ATTRIBUTE_NAME_HOST, mHost);
		atts.setProperty(ATTRIBUTE_NAME_URL, mUrl);
		atts.setProperty(ATTRIBUTE_NAME_UNC, mUnc);
		// Flags are written as the strings true or false.
		atts.setProperty(ATTRIBUTE_NAME_IS_BUILTIN, Boolean.toString(mIsBuiltin));
		atts.setProperty(ATTRIBUTE_NAME_IS_ACTIVE, Boolean.toString(mIsActive));
		// hasChildren is false, so only attr[0] is written and no XML declaration is emitted,
		// unlike the root element.
		String attr[] = JobModelUtility.createElementString(ELEMENT_NAME, atts, false);
		try {
			writer.write(attr[0]);
		} catch (IOException exception) {
			exception.printStackTrace();
			LogMessage message = new LogMessage("IOException：writing Writer failed",
					"makeTextElement(Writer)", ELEMENT_NAME);
			LoggerHolder.getLogger().error(message);
			throw exception;
		}

	}

	/**
	 * (非 Javadoc)
	 * @see jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#parseElement
	 */
	@Override
	public void parseElement(Properties atts) {
		// A missing string attribute leaves the field null.
		this.setJobRootNameBase(atts.getProperty(ATTRIBUTE_NAME_JOBROOT_NAME));
		this.setHostBase(atts.getProperty(ATTRIBUTE_NAME_HOST));
		this.setUrlBase(atts.getProperty(ATTRIBUTE_NAME_URL));
		this.setUncBase(atts.getProperty(ATTRIBUTE_NAME_UNC));
		// parseBoolean yields true only for true in any letter case; for example TRUE gives true,
		// while yes, 1 or a missing attribute give false.
		this.setIsBuiltinBase(Boolean.parseBoolean(atts.getProperty(ATTRIBUTE_NAME_IS_BUILTIN)));
		this.setIsActiveBase(Boolean.parseBoolean(atts.getProperty(ATTRIBUTE_NAME_IS_ACTIVE)));

	}

	/**
	 * (非 Javadoc)
	 * @see jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#appendChild
	 */
	@Override
	public void appendChild(DataObjectInterface child) {
		// Entries have no child elements, so any child is ignored.
		return;
	}

}
