/*
 * Holds one FileInfo element of a document list (a file's type, path, process link, size,
 * last-update value and an optional input-data-optimized flag) and converts it to and from XML
 * attributes. Each public setter stores its value through a private base setter and then marks the
 * shared update manager as changed. parseElement calls the base setters alone, so loading from XML
 * does not count as an edit. makeTextElement(Writer) writes one childless element, and the
 * no-argument form returns the same text as a String.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.doclist;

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
 * &lt;FileInfo
 * Type=&quot;%s&quot;
 * Path=&quot;%s&quot;
 * ProcessLink=&quot;%s&quot;
 * Size=&quot;%d&quot;
 * LastUpdate=&quot;%d&quot;
 * [IsInputDataOptimized=&quot;%s&quot;] [省略可]
 * /&gt;
 */
public class FileInfo extends Object implements DataObjectInterface {

	/**
	 * XMLHandlerForDocList compares parsed element names with this constant to decide when to
	 * create a FileInfo.
	 */
	public static final String ELEMENT_NAME = "FileInfo";

	private static final String	ATTRIBUTE_NAME_TYPE = "Type";
	private static final String ATTRIBUTE_NAME_PATH = "Path";
	private static final String ATTRIBUTE_NAME_PROCESS_LINK = "ProcessLink";
	private static final String ATTRIBUTE_NAME_SIZE = "Size";
	private static final String ATTRIBUTE_NAME_LAST_UPDATE = "LastUpdate";

	/**
	 * Known Type values; nothing in this class checks mType against them, so any string is stored
	 * and written as given.
	 */
	public static final String TYPE_ORIGINAL = "Original";
	public static final String TYPE_POLISHED_ORG_LINK = "Polished-OrgLink";
	public static final String TYPE_POLISHED = "Polished";
	public static final String TYPE_TRAPPED = "Trapped";
	public static final String TYPE_OUTLINE_PDF_ADV = "OutlinePDF-adv";

	/**
	 * Optional attribute: it is written only when the field is non-null and read only when
	 * present, so an unset flag stays absent after a round trip.
	 */
	private static final String ATTRIBUTE_NAME_IS_INPUT_DATA_OPTIMIZED = "IsInputDataOptimized";

	//---------------------------------------------------------------------------------------------------------------//

	private String mType = null;
	private String mPath = null;
	private String mProcessLink = null;
	/**
	 * Size and LastUpdate start at 0 and are written even when never set, so a FileInfo whose size
	 * setter was never called emits Size="0" and LastUpdate="0".
	 */
	private long mSize = 0;
	private long mLastUpdate = 0;

	/**
	 * 入力データが最適化されたか否かの属性格納
	 */
	private Boolean mIsInputDataOptimized = null;

	//---------------------------------------------------------------------------------------------------------------//

	private UpdateManagerInterface mUpdateManager = null;

	//---------------------------------------------------------------------------------------------------------------//

	/**
	 * 唯一のコンストラクタ
	 * @param updateManager
	 */
	public FileInfo(final UpdateManagerInterface updateManager) {
		// XMLHandlerForDocList passes the root data object here, so a public setter on any
		// FileInfo marks that whole document as changed.
		mUpdateManager = updateManager;
	}

	//---------------------------------------------------------------------------------------------------------------//

	private void setTypeBase(final String value) {
		mType = value;
	}

	public void setType(final String value) {
		setTypeBase(value);
		mUpdateManager.setIsUpdate(true);
	}

	public String getType() {
		return mType;
	}

//---------------------------------------------------------------------------------------------------------------//

	private void setJobPathBase(final String value) {
		mPath = value;
	}

	public void setJobPath(final String value) {
		setJobPathBase(value);
		mUpdateManager.setIsUpdate(true);
	}

	public String getJobPath() {
		return mPath;
	}

//---------------------------------------------------------------------------------------------------------------//

	private void setProcessLinkBase(final String value) {
		mProcessLink = value;
	}

	public void setProcessLink(final String value) {
		setProcessLinkBase(value);
		mUpdateManager.setIsUpdate(true);
	}

	public String getProcessLink() {
		return mProcessLink;
	}

//---------------------------------------------------------------------------------------------------------------//

	private void setSizeBase(final long value) {
		mSize = value;
	}

	public void setSize(final long value) {
		setSizeBase(value);
		mUpdateManager.setIsUpdate(true);
	}

	public long getSize() {
		return mSize;
	}

//---------------------------------------------------------------------------------------------------------------//

	private void setLastUpdateBase(final long value) {
		mLastUpdate = value;
	}

	public void setLastUpdate(final long value) {
		setLastUpdateBase(value);
		mUpdateManager.setIsUpdate(true);
	}

	public long getLastUpdate() {
		return mLastUpdate;
	}

//---------------------------------------------------------------------------------------------------------------//

	private void setIsInputDataOptimizedBase(final Boolean inValue) {
		mIsInputDataOptimized = inValue;
	}

	/**
	 *
	 * @param inValue
	 */
	public void setIsInputDataOptimized(final Boolean inValue) {
		setIsInputDataOptimizedBase(inValue);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * @return 最適化済みか否か
	 */
	public Boolean getIsInputDataOptimized() {
		// Folds three states into two: null and FALSE both give false, and only TRUE gives true,
		// so callers cannot tell an absent attribute from an explicit false. The null test must
		// come first, because comparing the field with false unboxes it.
		Boolean is = false;
		if (mIsInputDataOptimized == null || mIsInputDataOptimized == false) {
			//未設定の場合、もしくは明示的にfalseが示されている。
			is = false;
		}else{
			is = true;
		}
		return is;
	}
	//---------------------------------------------------------------------------------------------------------------//
	@Override
	public String makeTextElement() throws IOException {
		StringWriter sw = new StringWriter();

		makeTextElement(sw);

		return sw.toString();
	}
	//---------------------------------------------------------------------------------------------------------------//
	@Override
	public void makeTextElement(final Writer writer) throws IOException {
		// Properties rejects null values, so Type and ProcessLink must be set, by a setter or by
		// parseElement, before writing; otherwise setProperty throws NullPointerException.
		Properties props = new Properties();
		props.setProperty(ATTRIBUTE_NAME_TYPE, mType);

		String basePath = JobModelUtility.convertString(mPath);
		props.setProperty(ATTRIBUTE_NAME_PATH, basePath);

		props.setProperty(ATTRIBUTE_NAME_PROCESS_LINK,	mProcessLink);
		props.setProperty(ATTRIBUTE_NAME_SIZE, 			Long.toString(mSize));
		props.setProperty(ATTRIBUTE_NAME_LAST_UPDATE, 	Long.toString(mLastUpdate));

		if(mIsInputDataOptimized != null){
			props.setProperty(ATTRIBUTE_NAME_IS_INPUT_DATA_OPTIMIZED,	Boolean.toString(mIsInputDataOptimized));
		}
		// The false argument asks for an element without children, so only the first string of the
		// returned array is needed.
		String[] ary = JobModelUtility.createElementString(ELEMENT_NAME, props, false);

		try {
			writer.write(ary[0]);

		} catch (final IOException e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage("IOException：writing Writer failed",
					"makeTextElement(Writer)", ELEMENT_NAME));	// スローするだけではダメ!!
			throw e;	// 上位でも確実にキャッチするように
		}
	}
	//---------------------------------------------------------------------------------------------------------------//
	@Override
	public void parseElement(final Properties props) {
		// Long.parseLong throws NumberFormatException when Size or LastUpdate is missing or is not
		// a whole decimal number, e.g. "12.5"; by then Type, Path and ProcessLink have already
		// been replaced.
		setTypeBase(					props.getProperty(ATTRIBUTE_NAME_TYPE));
		setJobPathBase(					props.getProperty(ATTRIBUTE_NAME_PATH));
		setProcessLinkBase(				props.getProperty(ATTRIBUTE_NAME_PROCESS_LINK));
		setSizeBase(	Long.parseLong(	props.getProperty(ATTRIBUTE_NAME_SIZE)));
		setLastUpdateBase(	Long.parseLong(	props.getProperty(ATTRIBUTE_NAME_LAST_UPDATE)));
		// When the attribute is present, Boolean.parseBoolean maps "true" in any letter case to
		// TRUE and every other text, such as "yes", to FALSE; when it is absent, any earlier value
		// is kept.
		if(null != props.getProperty(ATTRIBUTE_NAME_IS_INPUT_DATA_OPTIMIZED)){
			setIsInputDataOptimizedBase(	Boolean.parseBoolean(props.getProperty(ATTRIBUTE_NAME_IS_INPUT_DATA_OPTIMIZED)));
		}
	}
	//---------------------------------------------------------------------------------------------------------------//
	@Override
	public void appendChild(DataObjectInterface dataObject) {
		// 子エレメントなし
	}
	//---------------------------------------------------------------------------------------------------------------//
}
