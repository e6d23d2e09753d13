/*
 * Models the JobProperty XML element as the root of a job document. It holds the element's
 * attributes as fields and keeps its child elements: one Progress, ordered lists of Schedule and
 * ProductLink, and single optional children such as CustomerInfo, MISInfo and an OptionalItemList.
 * Reading is split in two: parseElement fills the attributes from a Properties map, and
 * appendChild attaches each child that is already built, chosen by its runtime type.
 * makeTextElement writes the XML declaration, this element's start tag, each child in a fixed
 * order and then the end tag. Public setters raise a shared update flag that a successful write
 * clears, while the parse path uses private Base setters so that loading mostly leaves the flag
 * alone. Page, size and disk-space values are not stored here but forwarded to an attached
 * OptionalJobProperty.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.job;

import java.io.IOException;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.MalformedURLException;
import java.net.URLDecoder;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JOBArrayList;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.RootDataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.ImageInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.OptionalJobProperty;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * JobProperty要素。<br>
 *
 */
public class JobProperty implements RootDataObjectInterface {
	/** この要素の名称 */
	public static final String ELEMENT_NAME = "JobProperty";

	/**
	 * ジョブ固有の識別子。全角は原則使用しない。
	 */
	private static final String ATTRIBUTE_NAME_JOB_ID = "JobID";
	/**
	 * 各ワークフロー上でのジョブの識別名。全角は原則使用しない。 Idと異なり、名前は重複しても問題ない。
	 */
	private static final String ATTRIBUTE_NAME_JOB_NAME = "JobName";
	/**
	 * ジョブの出力先URL
	 */
	private static final String ATTRIBUTE_NAME_JOB_ROOT = "JobRoot";
	/**
	 * 定義されたジョブタイプの文字列中のいずれか1つ 定型申請を使用する場合は"*-*"
	 */
	private static final String ATTRIBUTE_NAME_JOB_TYPE = "JobType";
	/**
	 * PostPressセクションにおけるPostPressSetting要素中のJobType属性。基本的には"NotSpecified"
	 * をセットすれば良い。
	 */
	private static final String ATTRIBUTE_NAME_JOB_POSTPRESS_SETTING = "PostPressSetting";
	/**
	 * 可変/バリアブル/差し込みの設定。
	 */
	private static final String ATTRIBUTE_NAME_VARIABLE = "Variable";
	/**
	 * 連刷。 出力率は100%で出力する。
	 */
	private static final String ATTRIBUTE_NAME_GANGING = "Ganging";
	/**
	 * 製版桁でジョブ中にタグとして書き込んだ場合は、ここに本属性による設定値が反映される。 設定値に関しては"EnumDirectorType"
	 * を参照する。
	 */
	private static final String ATTRIBUTE_NAME_DIRECTOR_TYPE = "DirectorType";
	/**
	 * 分割印刷においては、すべての分割ジョブで同一。
	 */
	private static final String ATTRIBUTE_NAME_JOBPARTID = "JobPartID";
	/**
	 * ジョブ名称。 Job IDと違い機種依存文字、半角文字も使用可能。 Job
	 * 名とは別の概念。表示の際はこちらを使う。作成したジョブデータ固有のプロパティとなるので、申請時のテンプレートとして使う場合は除外される。
	 */
	private static final String ATTRIBUTE_NAME_DESCRIPTIVENAME = "DescriptiveName";
	/**
	 * ジョブ優先度: 他ジョブに対しての優先度。
	 * "Normal", "High", "Top" の3ステップに、50,70,90がマッピングされる"EnumPriority"値が設定され得るものと扱う。
	 */
	private static final String ATTRIBUTE_NAME_PRIORITY = "Priority";
	/**
	 * 申請時のテンプレートとして作成したジョブデータであることをあらわす。 テンプレート作成を行う際、本属性に自身のJob
	 * IDを記述し、他ジョブから流用する。以降、オペレータがジョブを登録する際自身の属性として本属性に記述され
	 * たジョブIDからすべての情報を取得する。 本属性サポート機種における本属性の既定値はハイフン2つ("-")で、テンプレートジョブを利用しないジョブであることをあらわす。
	 */
	private static final String ATTRIBUTE_NAME_JOB_TEMPLATE = "JobTemplate";
	/**
	 * 申請時のテンプレートとして作成したジョブであるかどうか判別可能とするための属性。 テンプレート以外のジョブからテンプレートとして流用されるジョブの場合は、1、そうでない場合は0となる。
	 */
	private static final String ATTRIBUTE_NAME_VERSION = "Version";
	/**
	 * 指定したのホットフォルダーのアクティベート/ディアクティベート
	 */
	private static final String ATTRIBUTE_NAME_HOTFOLDER_ACTIVATION = "HotfolderActivation";
	/**
	 * ワークフローを作成してジョブを投入する際に使用する属性。 false の場合、指定したデバイスのデフォルトのプロファイルを適用して差し込み印刷を行なう。
	 * 基本的に、ミューズインターネット出力時のみ false を適用する。ジョブチケットの基本設定値は "true" を指定すること。
	 */
	private static final String ATTRIBUTE_NAME_USE_TARGETPROFILE = "UseTargetProfile";
	/**
	 * 可変印刷のレコード数、または可変印刷、Part/Collate印刷の部数。
	 * 基本的に、ミューズインターネット出力時のみ指定される。
	 */
	private static final String ATTRIBUTE_NAME_AMOUNT = "Amount";
	/**
	 * 著者。 ImagePath（OPI指定）やJobName（RIP後、PDL内のジョブ名部分に記述）等と共に汎用的な情報として利用できる。
	 * 未指定の場合本属性は基本的に必要ない。
	 */
	private static final String ATTRIBUTE_NAME_AUTHOR = "Author";
	/**
	 * コメント。 未指定の場合本属性は基本的に必要ない。
	 */
	private static final String ATTRIBUTE_NAME_COMMENT = "Comment";
	/**
	 * ジョブラベルのカラー。 著者説明は「Author」を参照。
	 */
	private static final String ATTRIBUTE_NAME_COLOR_LABEL = "ColorLabel";
	/**
	 * ジョブのオプション情報を付加するための属性。および範囲指定。 機種介在が前提となる。
	 * 先頭3文字に「ENC」が記述されている場合は、任意の暗号熟語を表す「ENC」キーワードである。
	 * ME指定情報自体は同一七夕POMによる暗号化ツールを機種介在内にセットすること。
	 * 「ENCENC」のように2文字目以降に「ENC」のキーワードが含まれる場合無効となる。
	 */
	private static final String ATTRIBUTE_NAME_KEYWORD_1 = "Keyword1";
	/**
	 * ジョブのオプション情報を付加するための属性。および範囲指定。 機種介在が前提となる。
	 * 先頭3文字に「ENC」が記述されている場合は、任意の暗号熟語を表す「ENC」キーワードである。
	 * ME指定情報自体は同一七夕POMによる暗号化ツールを機種介在内にセットすること。
	 * 「ENCENC」のように2文字目以降に「ENC」のキーワードが含まれる場合無効となる。
	 */
	private static final String ATTRIBUTE_NAME_KEYWORD_2 = "Keyword2";
	/**
	 * 処理に使用するRIPを記述する。 デバイス名で指定する。
	 */
	private static final String ATTRIBUTE_NAME_PROCESSING_SYSTEM = "ProcessingSystem";
	/**
	 * ワークフロータイプ
	 */
	private static final String ATTRIBUTE_NAME_WORKFLOW_TYPE = "WorkflowType";
	/**
	 * フロー選択状態
	 */
	private static final String ATTRIBUTE_NAME_IS_SELECTED_WORKFLOW = "IsSelectedWorkflow";

	/**
	 * JobTypeの定義。
	 */
	public static final String ENUM_JOB_TYPE_NONE = "None";
	/**
	 * Accepted JobType strings; setJobType and parseElement store any string and never check it
	 * against these constants.
	 */
	public static final String ENUM_JOB_TYPE_BOOK_WITH_SOFT_COVER = "BookWithSoftCover";
	public static final String ENUM_JOB_TYPE_BOOK_WITHOUT_COVER = "BookWithoutCover";
	public static final String ENUM_JOB_TYPE_SADDLE_STICH_MAGAZINE = "SaddleStitchMagazine";
	/** ジョブタイプの定義：カード */
	public static final String ENUM_JOB_TYPE_CARD = "Card";
	/** ジョブタイプの定義：その他 */
	public static final String ENUM_JOB_TYPE_OTHER = "Other";
	/*
	 * 定型申請以外に対応したJobType。 直接JobTypeに指定可能。
	 */
	/** ジョブタイプの定義：書籍 */
	public static final String ENUM_JOB_TYPE_BOOK = "Book";
	/** ジョブタイプの定義：雑誌 */
	public static final String ENUM_JOB_TYPE_MAGAZINE = "Magazine";
	/**
	 * JobType strings that can be set directly, outside the fixed-form path; like the others, no
	 * setter enforces them.
	 */
	public static final String ENUM_JOB_TYPE_LEAFLET = "Leaflet";
	public static final String ENUM_JOB_TYPE_PAMPHLET = "Pamphlet";
	public static final String ENUM_JOB_TYPE_CATALOG = "Catalog";
	public static final String ENUM_JOB_TYPE_ENVELOPE = "Envelope";
	public static final String ENUM_JOB_TYPE_FLYER = "Flyer";
	public static final String ENUM_JOB_TYPE_POSTER = "Poster";
	public static final String ENUM_JOB_TYPE_SLIP = "Slip";
	/** 可変印刷をしないデフォルト値 */
	public static final String ENUM_VARIABLE_NONE = "None";
	/** 分割でも可変でも製版効率優先で統計印刷 */
	public static final String ENUM_VARIABLE_VERSIONING = "Versioning";
	/** 可変印刷はレコード順(ギャング無視)、分割印刷には適用されない。 */
	public static final String ENUM_VARIABLE_VARIABLE = "Variable";
	/*
	 * MyClient=既定での申請を示す。 MIS=基幹系から割り込まれた時のみ
	 * WebToPrint=Web→Print申請サイトを開設した場合 RemoteApproveSystem=遠隔校正で割り込まれた時のみ
	 * DigitalPrintingJob=BIZ-CAPにより割り込まれた時のみ
	 */
	/** 既定 */
	public static final String DIRECTOR_TYPE_MY_CLIENT = "MyClient";
	/** 基幹系から割り込まれた時のみ */
	public static final String DIRECTOR_TYPE_MIS = "MIS";
	/** Web→Print申請サイトを開設した場合 */
	public static final String DIRECTOR_TYPE_WEB_TO_PRINT = "WebToPrint";
	/** 遠隔校正で割り込まれた時のみ */
	public static final String DIRECTOR_TYPE_REMOTE_APPROVE_SYSTEM = "RemoteApproveSystem";
	/** BIZ-CAPにより割り込まれた時のみ */
	public static final String DIRECTOR_TYPE_DIGITAL_PRINNTING_JOB = "DigitalPrintingJob";
	/*
	 * 各Enumeration値としては Normal, High, Top のいずれか1つが記述される。
	 */
	public static final String ENUM_PRIORITY_NORMAL = "Normal";
	/**
	 * getPriorityIntValue maps Normal, High and Top to 50, 70 and 90, and any other Priority
	 * string to 0.
	 */
	public static final String ENUM_PRIORITY_HIGH = "High";
	public static final String ENUM_PRIORITY_TOP = "Top";
	/**
	 * 定型申請文型申請（手作り文型または汎用文型）の申請時にはこの値を設定する
	 */
	public static final String MEANS_TEMPLATE_JOB = "*-*";
	/**
	 * 処理システム項目。
	 */
	public static final String ENUM_PROCESSING_SYSTEM_EQUIOS = "EQUIOS";
	/**
	 * 処理システム項目。
	 */
	public static final String ENUM_PROCESSING_SYSTEM_TRUEFLOW = "Trueflow";
	/** 通常のワークフロー */
	public static final String WORKFLOW_TYPE_NORMAL = "Normal";
	/** 入力ジョブ選択処理にて入力ジョブの処理を行う */
	public static final String WORKFLOW_TYPE_AUTO_BRANCH = "AutoBranch";
	private String mJobID;
	private String mJobName;
	private String mJobRoot;
	private String mJobType;
	private String mPostPressSetting;
	/**
	 * Starts as None, but parseElement copies getProperty's result unchecked, so an element
	 * without a Variable attribute leaves null here.
	 */
	private String mVariable = ENUM_VARIABLE_NONE;
	/**
	 * Boxed and written with toString, so a null passed to setGanging makes makeTextElement throw;
	 * parsing always yields true or false.
	 */
	private Boolean mGanging = false;
	/**
	 * Starts as MyClient; like mVariable it becomes null after parsing an element that lacks
	 * DirectorType.
	 */
	private String mDirectorType = DIRECTOR_TYPE_MY_CLIENT;
	private String mJobPartID;
	private String mDescriptiveName;
	private String mPriority;
	private String mJobTemplate;
	private String mVersion;
	/**
	 * Null until it is set or parsed; makeTextElement calls toString on it, so it must be non-null
	 * before writing.
	 */
	private Boolean mHotfolderActivation;
	/**
	 * Starts empty so the Author attribute can be written when it was never set; parsing an
	 * element without Author replaces it with null.
	 */
	private String mAuthor = "";
	private String mComment;
	private String mColorLabel;
	private String mKeyword1;
	private String mKeyword2;
	/**
	 * Null means the ProcessingSystem attribute is left out on output and left unchanged by
	 * parseElement when absent.
	 */
	private String mProcessingSystem = null;
	/**
	 * Stays Normal when the parsed element has no WorkflowType attribute.
	 */
	private String mWorkflowType = WORKFLOW_TYPE_NORMAL;
	private boolean mIsSelectedWorkflow = false;
	/**
	 * Both lists are created here with this object as owner and are never reassigned, so
	 * makeTextElement can take their size without a null test.
	 */
	private JOBArrayList<Schedule> mSchedule = new JOBArrayList<Schedule>(this);
	private JOBArrayList<ProductLink> mProductLink = new JOBArrayList<ProductLink>(
			this);
	private CustomerInfo mCustomerInfo = null;
	private MISInfo mMisInfo = null;
	/**
	 * Created up front, so a fresh object already counts as having children; makeTextElement
	 * writes it without a null check.
	 */
	private Progress mProgress = new Progress(this);
	private JobTemplateHotFolderSettings mJobTemplateHotFolderSettings = null;
	private AutoDeleteSettings mAutoDeleteSettings = null;

	/**
	 * Never set by appendChild and never written by makeTextElement; only the forwarding accessors
	 * below use it.
	 */
	private OptionalJobProperty mOptionalJobProperty = null;

	/**
	 * Defaults to true and keeps that value if the parsed element has no UseTargetProfile
	 * attribute.
	 */
	private boolean mUseTargetProfile = true;
	/**
	 * Zero or below means the Amount attribute is omitted on output; parsing an element without
	 * Amount leaves the current value.
	 */
	private int mAmount = 0;
	/**
	 * Update flag raised by the public setters and list edits, and cleared at the end of a
	 * successful makeTextElement(Writer).
	 */
	private boolean mIsUpdate = false;

	/**
	 * Held only for callers; it is neither parsed nor written as an attribute, and setting it does
	 * not raise the update flag.
	 */
	private String mPath;
	/**
	 * Created on demand by getOptinalItems or assigned by appendChild; null counts as zero items.
	 */
	private OptionalItemList mOptionalItems; // オプションアイテム
	// 自動出力後加工設定
	private AutoOutputPostPressSettings mAutoOutputPostPressSetting;

	/**
	 * Sheduleを追加する
	 *
	 * @param child
	 *            追加するSchedule
	 */
	public void addSchedule(Schedule child) {
		// Edits go through the list's addUpdate variant, while appendChild uses plain add during
		// parsing.
		mSchedule.addUpdate(child);
	}

	/**
	 * Index form of addSchedule, going through the same addUpdate path.
	 */
	public void addSchedule(int index, Schedule child) {
		mSchedule.addUpdate(index, child);
	}

	/**
	 * Sheduleを取得する
	 *
	 * @param index
	 *            取得するインデックス
	 * @return インデックスに対応するSchedule
	 */
	public Schedule getSchedule(int index) {
		return mSchedule.get(index);
	}

	/**
	 * オプションアイテム
	 *
	 * @param index
	 * @return
	 */
	public OptionalItem getOptionalItem(int index) {
		// Throws NullPointerException if no optional item list exists yet; bound the index with
		// sizeOptionalItems.
		return mOptionalItems.get(index);
	}

	/**
	 * Sheduleを設定する
	 *
	 * @param index
	 *            設定するインデックス
	 * @param child
	 *            設定するSchedule
	 * @return インデックスに元々設定されていたSchedule
	 */
	public Schedule setSchedule(int index, Schedule child) {
		return mSchedule.setUpdate(index, child);
	}

	/**
	 * Sheduleを削除する
	 *
	 * @param index
	 *            削除するインデックス
	 * @return 削除されたSchedule
	 */
	public Schedule removeSchedule(int index) {
		return mSchedule.removeUpdate(index);
	}

	/**
	 * Sheduleをクリアする
	 *
	 */
	public void clearSchedule() {
		mSchedule.clearUpdate();
	}

	/**
	 * Sheduleの数を取得する
	 *
	 * @return Shedule要素数
	 */
	public int sizeSchedule() {
		return mSchedule.size();
	}

	/**
	 * オプションアイテム
	 *
	 * @return
	 */
	public int sizeOptionalItems() {
		// A missing list reports zero, so loops bounded by this never touch an uncreated list.
		return mOptionalItems == null ? 0 : mOptionalItems.size();
	}

	/**
	 * ProductLinkを追加する
	 *
	 * @param child
	 *            追加するProductLink
	 */
	public void addProductLink(ProductLink child) {
		// Same addUpdate path as addSchedule; appendChild uses plain add instead.
		mProductLink.addUpdate(child);
	}

	public void addProductLink(int index, ProductLink child) {
		mProductLink.addUpdate(index, child);
	}

	/**
	 * ProductLinkを取得する
	 *
	 * @param index
	 *            取得するインデックス
	 * @return インデックスに対応するProductLink
	 */
	public ProductLink getProductLink(int index) {
		return mProductLink.get(index);
	}

	/**
	 * ProductLinkを設定する
	 *
	 * @param index
	 *            設定するインデックス
	 * @param child
	 *            設定するProductLink
	 * @return インデックスに元々設定されていたProductLink
	 */
	public ProductLink setProductLink(int index, ProductLink child) {
		return mProductLink.setUpdate(index, child);
	}

	/**
	 * ProductLinkを削除する
	 *
	 * @param index
	 *            削除するインデックス
	 * @return 削除されたProductLink
	 */
	public ProductLink removeProductLink(int index) {
		return mProductLink.removeUpdate(index);
	}

	/**
	 * ProductLinkをクリアする
	 *
	 */
	public void clearProductLink() {
		mProductLink.clearUpdate();
	}

	/**
	 * ProductLinkの数を取得する
	 *
	 * @return ProductLink要素数
	 */
	public int sizeProductLink() {
		return mProductLink.size();
	}

	/**
	 * Base setters change only the field; the public setter also raises the update flag.
	 */
	private void setCustomerInfoBase(CustomerInfo child) {
		mCustomerInfo = child;
	}

	/**
	 * CustomerInfoを設定する
	 *
	 * @param child
	 *            設定するCustomerInfo
	 */
	public void setCustomerInfo(CustomerInfo child) {
		// Null is accepted and drops the CustomerInfo element from the next output.
		setCustomerInfoBase(child);
		setIsUpdate(true);
	}

	/**
	 * CustomerInfoを取得する
	 *
	 * @return CustomerInfo要素１つ
	 */
	public CustomerInfo getCustomerInfo() {
		return mCustomerInfo;
	}

	private void setMISInfoBase(MISInfo child) {
		mMisInfo = child;
	}

	/**
	 * MISInfoを設定する
	 *
	 * @param child
	 *            設定するMISInfo
	 */
	public void setMISInfo(MISInfo child) {
		// Null removes MISInfo from the next output, since makeTextElement skips it when absent.
		setMISInfoBase(child);
		setIsUpdate(true);
	}

	/**
	 * MISInfoを取得する
	 *
	 * @return MISInfo要素１つ
	 */
	public MISInfo getMISInfo() {
		return mMisInfo;
	}

	private void setProgressBase(Progress child) {
		mProgress = child;
	}

	/**
	 * Progressを設定する
	 *
	 * @param child
	 *            設定するProgress
	 */
	public void setProgress(Progress child) {
		// A null Progress makes the next makeTextElement throw, because Progress is written
		// without a null check.
		setProgressBase(child);
		setIsUpdate(true);
	}

	/**
	 * Progressを取得する
	 *
	 * @return Progress要素１つ
	 */
	public Progress getProgress() {
		return mProgress;
	}

	private void setJobIDBase(String jobID) {
		mJobID = jobID;
	}

	/**
	 * JobIDを設定する
	 *
	 * @param jobID
	 *            設定値
	 */
	public void setJobID(String jobID) {
		setJobIDBase(jobID);
		setIsUpdate(true);
	}

	/**
	 * JobIDを取得する
	 *
	 * @return 設定値
	 */
	public String getJobID() {
		return mJobID;
	}

	private void setJobNameBase(String jobName) {
		mJobName = jobName;
	}

	/**
	 * JobNameを設定する
	 *
	 * @param jobName
	 *            設定値
	 */
	public void setJobName(String jobName) {
		setJobNameBase(jobName);
		setIsUpdate(true);
	}

	/**
	 * JobNameを取得する
	 *
	 * @return 設定値
	 */
	public String getJobName() {
		return mJobName;
	}

	private void setJobRootBase(String jobRoot) {
		mJobRoot = jobRoot;
	}

	/**
	 * Reverses the URL encoding applied when writing: with UTF-8, "a%20b" and "a+b" both decode to
	 * "a b", and null stays null. A malformed percent escape makes URLDecoder throw
	 * IllegalArgumentException, which is not caught here.
	 */
	private static String decodeJobRoot(String value) {
		if (value == null) {
			return null;
		}
		try {
			return URLDecoder.decode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this branch only satisfies the checked
			// exception and returns the text undecoded.
			return value;
		}
	}

	/**
	 * JobRootを設定する
	 *
	 * @param jobRoot
	 *            設定値
	 */
	public void setJobRoot(String jobRoot) {
		// The value is kept decoded in memory; it is encoded only when written.
		setJobRootBase(jobRoot);
		setIsUpdate(true);
	}

	/**
	 * JobRootを取得する
	 *
	 * @return 設定値
	 */
	public String getJobRoot() {
		return mJobRoot;
	}

	private void setJobTypeBase(String jobType) {
		mJobType = jobType;
	}

	private void setPostPressSettingBase(String jobPostPressSetting) {
		mPostPressSetting = jobPostPressSetting;
	}

	/**
	 * JobTypeを設定する
	 *
	 * @param jobType
	 *            設定値
	 */
	public void setJobType(String jobType) {
		setJobTypeBase(jobType);
		setIsUpdate(true);
	}

	/**
	 * PostPressSettingを設定する
	 *
	 * @param jobPostPressSetting
	 *            設定値
	 */
	public void setPostPressSetting(String jobPostPressSetting) {
		setPostPressSettingBase(jobPostPressSetting);
		setIsUpdate(true);
	}

	/**
	 * JobTypeを取得する
	 *
	 * @return 設定値
	 */
	public String getJobType() {
		return mJobType;
	}

	/**
	 * PostPressSettingを取得する
	 *
	 * @return 設定値
	 */
	public String getPossPressSetting() {
		// Returns the stored string, or null when the attribute was absent and never set.
		return mPostPressSetting;
	}

	private void setVariableBase(String variable) {
		mVariable = variable;
	}

	/**
	 * Variableを設定する
	 *
	 * @param variable
	 *            設定値
	 */
	public void setVariable(String variable) {
		setVariableBase(variable);
		setIsUpdate(true);
	}

	/**
	 * Variableを取得する
	 *
	 * @return 設定値
	 */
	public String getVariable() {
		return mVariable;
	}

	private void setGangingBase(Boolean ganging) {
		mGanging = ganging;
	}

	/**
	 * Gangingを設定する
	 *
	 * @param ganging
	 *            設定値
	 */
	public void setGanging(Boolean ganging) {
		setGangingBase(ganging);
		setIsUpdate(true);
	}

	/**
	 * Gangingを取得する
	 *
	 * @return 設定値
	 */
	public Boolean getGanging() {
		// Can be null only after a caller passed null to setGanging.
		return mGanging;
	}

	private void setDirectorTypeBase(String directorType) {
		mDirectorType = directorType;
	}

	/**
	 * DirectorTypeを設定する
	 *
	 * @param directorType
	 *            設定値
	 */
	public void setDirectorType(String directorType) {
		setDirectorTypeBase(directorType);
		setIsUpdate(true);
	}

	/**
	 * DirectorTypeを取得する
	 *
	 * @return 設定値
	 */
	public String getDirectorType() {
		return mDirectorType;
	}

	/**
	 * Public, unlike most Base setters, so callers can change JobPartID without raising the update
	 * flag.
	 */
	public void setJobPartIDBase(String jobPartID) {
		mJobPartID = jobPartID;
	}

	/**
	 * JobPartIDを設定する
	 *
	 * @param jobPartID
	 *            設定値
	 */
	public void setJobPartID(String jobPartID) {
		setJobPartIDBase(jobPartID);
		setIsUpdate(true);
	}

	/**
	 * JobPartIDを取得する
	 *
	 * @return 設定値
	 */
	public String getJobPartID() {
		return mJobPartID;
	}

	/**
	 * Also public, letting callers set DescriptiveName without marking the object updated.
	 */
	public void setDescriptiveNameBase(String descriptiveName) {
		mDescriptiveName = descriptiveName;
	}

	/**
	 * DescriptiveNameを設定する
	 *
	 * @param descriptiveName
	 *            設定値
	 */
	public void setDescriptiveName(String descriptiveName) {
		setDescriptiveNameBase(descriptiveName);
		setIsUpdate(true);
	}

	/**
	 * DescriptiveNameを取得する
	 *
	 * @return 設定値
	 */
	public String getDescriptiveName() {
		return mDescriptiveName;
	}

	private void setPriorityBase(String priority) {
		mPriority = priority;
	}

	/**
	 * Priorityを設定する
	 *
	 * @param priority
	 *            設定値
	 */
	public void setPriority(String priority) {
		setPriorityBase(priority);
		setIsUpdate(true);
	}

	/**
	 * Priorityを取得する
	 *
	 * @return 設定値
	 */
	public String getPriority() {
		return mPriority;
	}

	private void setJobTemplateBase(String jobTemplate) {
		mJobTemplate = jobTemplate;
	}

	/**
	 * JobTemplateを設定する
	 *
	 * @param jobTemplate
	 *            設定値
	 */
	public void setJobTemplate(String jobTemplate) {
		setJobTemplateBase(jobTemplate);
		setIsUpdate(true);
	}

	/**
	 * JobTemplateを取得する
	 *
	 * @return 設定値
	 */
	public String getJobTemplate() {
		return mJobTemplate;
	}

	private void setVersionBase(String version) {
		mVersion = version;
	}

	/**
	 * Versionを設定する
	 *
	 * @param version
	 *            設定値
	 */
	public void setVersion(String version) {
		setVersionBase(version);
		setIsUpdate(true);
	}

	/**
	 * Versionを取得する
	 *
	 * @return 設定値
	 */
	public String getVersion() {
		return mVersion;
	}

	private void setHotfolderActivationBase(Boolean hotfolderActivation) {
		mHotfolderActivation = hotfolderActivation;
	}

	/**
	 * HotfolderActivationを設定する
	 *
	 * @param hotfolderActivation
	 *            設定値
	 */
	public void setHotfolderActivation(Boolean hotfolderActivation) {
		setHotfolderActivationBase(hotfolderActivation);
		setIsUpdate(true);
	}

	/**
	 * HotfolderActivationを取得する
	 *
	 * @return 設定値
	 */
	public Boolean getHotfolderActivation() {
		return mHotfolderActivation;
	}

	private void setUseTargetProfileBase(boolean useTargetProfile) {
		mUseTargetProfile = useTargetProfile;
	}

	/**
	 * UseTargetProfileを設定する
	 *
	 * @param useTargetProfile
	 *            設定値
	 */
	public void setUseTargetProfile(boolean useTargetProfile) {
		setUseTargetProfileBase(useTargetProfile);
		setIsUpdate(true);
	}

	/**
	 * UseTargetProfileを取得する
	 *
	 * @return 設定値
	 */
	public boolean getUseTargetProfile() {
		return mUseTargetProfile;
	}

	private void setAmountBase(int amount) {
		mAmount = amount;
	}

	/**
	 * Amountを設定する
	 *
	 * @param amount
	 *            設定値
	 */
	public void setAmount(int amount) {
		// Values of zero or below are stored but not written as an attribute.
		setAmountBase(amount);
		setIsUpdate(true);
	}

	/**
	 * Amountを取得する
	 *
	 * @return 設定値
	 */
	public int getAmount() {
		return mAmount;
	}

	private void setAuthorBase(String author) {
		mAuthor = author;
	}

	/**
	 * Authorを設定する
	 *
	 * @param author
	 *            設定値
	 */
	public void setAuthor(String author) {
		setAuthorBase(author);
		setIsUpdate(true);
	}

	/**
	 * Authorを取得する
	 *
	 * @return 設定値
	 */
	public String getAuthor() {
		return mAuthor;
	}

	private void setCommentBase(String comment) {
		mComment = comment;
	}

	/**
	 * Commentを設定する
	 *
	 * @param comment
	 *            設定値
	 */
	public void setComment(String comment) {
		setCommentBase(comment);
		setIsUpdate(true);
	}

	/**
	 * Commentを取得する
	 *
	 * @return 設定値
	 */
	public String getComment() {
		return mComment;
	}

	private void setColorLabelBase(String colorLabel) {
		mColorLabel = colorLabel;
	}

	/**
	 * ColorLabelを設定する
	 *
	 * @param colorLabel
	 *            設定値
	 */
	public void setColorLabel(String colorLabel) {
		setColorLabelBase(colorLabel);
		setIsUpdate(true);
	}

	/**
	 * ColorLabelを取得する
	 *
	 * @return 設定値
	 */
	public String getColorLabel() {
		return mColorLabel;
	}

	private void setKeyword1Base(String keyword1) {
		mKeyword1 = keyword1;
	}

	/**
	 * Keyword1を設定する
	 *
	 * @param keyword1
	 *            設定値
	 */
	public void setKeyword1(String keyword1) {
		setKeyword1Base(keyword1);
		setIsUpdate(true);
	}

	/**
	 * Keyword1を取得する
	 *
	 * @return 設定値
	 */
	public String getKeyword1() {
		return mKeyword1;
	}

	private void setKeyword2Base(String keyword2) {
		mKeyword2 = keyword2;
	}

	/**
	 * Keyword2を設定する
	 *
	 * @param keyword2
	 *            設定値
	 */
	public void setKeyword2(String keyword2) {
		setKeyword2Base(keyword2);
		setIsUpdate(true);
	}

	/**
	 * Keyword2を取得する
	 *
	 * @return 設定値
	 */
	public String getKeyword2() {
		return mKeyword2;
	}

	private void setJobTemplateHotFolderSettingsBase(JobTemplateHotFolderSettings child) {
		mJobTemplateHotFolderSettings = child;
	}

	/**
	 * JobTemplateHotFolderSettingsを設定する
	 *
	 * @param child
	 *            設定するJobTemplateHotFolderSettings
	 */
	public void setJobTemplateHotFolderSettings(JobTemplateHotFolderSettings child) {
		// Null drops the hot folder settings element from the next output.
		setJobTemplateHotFolderSettingsBase(child);
		setIsUpdate(true);
	}

	/**
	 * JobTemplateHotFolderSettingsを取得する
	 *
	 * @return JobTemplateHotFolderSettings要素１つ
	 */
	public JobTemplateHotFolderSettings getJobTemplateHotFolderSettings() {
		return mJobTemplateHotFolderSettings;
	}
	
	private void setAutoDeleteSettingsBase(AutoDeleteSettings child) {
		mAutoDeleteSettings = child;
	}

	/** 自動削除設定を設定する */
	public void setAutoDeleteSettings(AutoDeleteSettings child) {
		// Null drops the AutoDeleteSettings element from the next output.
		setAutoDeleteSettingsBase(child);
		setIsUpdate(true);
	}

	/** 自動削除設定を取得する */
	public AutoDeleteSettings getAutoDeleteSettings() {
		return mAutoDeleteSettings;
	}

	/**
	 * @return オプション出力待ち自作要素。
	 */
	public OptionalJobProperty getOptionalJobProperty() {
		return mOptionalJobProperty;
	}

	/**
	 * @param mOptionalJobProperty オプション出力待ち自作要素
	 */
	public void setOptionalJobProperty(OptionalJobProperty mOptionalJobProperty) {
		// Assigns directly and, unlike the other setters, leaves the update flag untouched.
		this.mOptionalJobProperty = mOptionalJobProperty;
	}

	/** セクション数を指定する */
	private void setSectionNumBase(Integer sectionNum) {
		// Each private forwarding helper does nothing when no OptionalJobProperty is attached.
		if (getOptionalJobProperty() != null) {
			getOptionalJobProperty().setSectionNum(sectionNum);
		}
	}

	/** セクション数を指定する */
	public void setSectionNum(Integer sectionNum) {
		// Marks the OptionalJobProperty as updated rather than this object; with none attached the
		// value is dropped and nothing is reported.
		if (getOptionalJobProperty() != null) {
			setSectionNumBase(sectionNum);
			getOptionalJobProperty().setIsUpdate(true);
		}
	}

	/** セクション数を取得する */
	public Integer getSectionNum() {
		if (getOptionalJobProperty() != null) {
			return getOptionalJobProperty().getSectionNum();
		}
		// With nothing attached the count reads as 0, the same as a stored zero.
		return 0;
	}

	/** 裁断前ページ数を指定する */
	private void setNpagesBase(Integer npages) {
		if (getOptionalJobProperty() != null) {
			getOptionalJobProperty().setNpages(npages);
		}
	}

	/** 裁断前ページ数を指定する */
	public void setNpages(Integer npages) {
		if (getOptionalJobProperty() != null) {
			setNpagesBase(npages);
			getOptionalJobProperty().setIsUpdate(true);
		}
	}

	/** 裁断前ページ数を取得する */
	public Integer getNpages() {
		if (getOptionalJobProperty() != null) {
			return getOptionalJobProperty().getNpages();
		}
		// Same zero fallback for the page count when no OptionalJobProperty is attached.
		return 0;
	}

	/** 用紙サイズ（名称）を指定する */
	private void setPageSizeNameBase(String pageSizeName) {
		if (getOptionalJobProperty() != null) {
			getOptionalJobProperty().setPageSizeName(pageSizeName);
		}
	}

	/** 用紙サイズ（名称）を指定する */
	public void setPageSizeName(String pageSizeName) {
		if (getOptionalJobProperty() != null) {
			setPageSizeNameBase(pageSizeName);
			getOptionalJobProperty().setIsUpdate(true);
		}
	}

	/** 用紙サイズ（名称）を取得する */
	public String getPageSizeName() {
		if (getOptionalJobProperty() != null) {
			return getOptionalJobProperty().getPageSizeName();
		}
		// Size values stored as text read as null when nothing is attached.
		return null;
	}

	/** 用紙サイズ（数値）を指定する */
	private void setPageSizeBase(String pageSize) {
		if (getOptionalJobProperty() != null) {
			getOptionalJobProperty().setPageSize(pageSize);
		}
	}

	/** 用紙サイズ（数値）を指定する */
	public void setPageSize(String pageSize) {
		if (getOptionalJobProperty() != null) {
			setPageSizeBase(pageSize);
			getOptionalJobProperty().setIsUpdate(true);
		}
	}

	/** 用紙サイズ（数値）を取得する */
	public String getPageSize() {
		if (getOptionalJobProperty() != null) {
			return getOptionalJobProperty().getPageSize();
		}
		return null;
	}

	/** 用紙サイズ（検品結果）を指定する */
	private void setOutputSizeBase(XYPair outputSize) {
		if (getOptionalJobProperty() != null) {
			getOptionalJobProperty().setOutputSize(outputSize);
		}
	}

	/** 用紙サイズ（検品結果）を指定する */
	public void setOutputSize(XYPair outputSize) {
		if (getOptionalJobProperty() != null) {
			setOutputSizeBase(outputSize);
			getOptionalJobProperty().setIsUpdate(true);
		}
	}

	/** 用紙サイズ（検品結果）を取得する */
	public XYPair getOutputSize() {
		if (getOptionalJobProperty() != null) {
			return getOptionalJobProperty().getOutputSize();
		}
		// The inspected output size reads as null without an attached OptionalJobProperty.
		return null;
	}

	/** デバイス名を指定する */
	private void setDeviceNameBase(String deviceName) {
		if (getOptionalJobProperty() != null) {
			getOptionalJobProperty().setDeviceName(deviceName);
		}
	}

	/** デバイス名を指定する */
	public void setDeviceName(String deviceName) {
		if (getOptionalJobProperty() != null) {
			setDeviceNameBase(deviceName);
			getOptionalJobProperty().setIsUpdate(true);
		}
	}

	/** デバイス名を取得する */
	public String getDeviceName() {
		if (getOptionalJobProperty() != null) {
			return getOptionalJobProperty().getDeviceName();
		}
		return null;
	}

	/** シンプルプレビューURLを指定する */
	private void setSimplePreviewUrlBase(String simplePreviewUrl) {
		if (getOptionalJobProperty() != null) {
			getOptionalJobProperty().setSimplePreviewUrl(simplePreviewUrl);
		}
	}

	/** シンプルプレビューURLを指定する */
	public void setSimplePreviewUrl(String simplePreviewUrl) {
		if (getOptionalJobProperty() != null) {
			setSimplePreviewUrlBase(simplePreviewUrl);
			getOptionalJobProperty().setIsUpdate(true);
		}
	}

	/** シンプルプレビューURLを取得する */
	public String getSimplePreviewUrl() {
		if (getOptionalJobProperty() != null) {
			return getOptionalJobProperty().getSimplePreviewUrl();
		}
		return null;
	}

	/** 使用済み領域（kbyte）を指定する */
	private void setUsingDiskSpaceBase(Long usingDiskSpace) {
		if (getOptionalJobProperty() != null) {
			getOptionalJobProperty().setUsingDiskSpace(usingDiskSpace);
		}
	}

	/** 使用済み領域（kbyte）を指定する */
	public void setUsingDiskSpace(Long usingDiskSpace) {
		if (getOptionalJobProperty() != null) {
			setUsingDiskSpaceBase(usingDiskSpace);
			getOptionalJobProperty().setIsUpdate(true);
		}
	}

	/** 使用済み領域（kbyte）を取得する */
	public Long getUsingDiskSpace() {
		if (getOptionalJobProperty() != null) {
			return getOptionalJobProperty().getUsingDiskSpace();
		}
		// Disk-space readers report 0L rather than null when no OptionalJobProperty is attached.
		return 0L;
	}

	/** 処理済み入力ファイル領域kbyteを指定する */
	private void setInputFileSpaceBase(Long inputFileSpace) {
		if (getOptionalJobProperty() != null) {
			getOptionalJobProperty().setInputFileSpace(inputFileSpace);
		}
	}

	/** 処理済み入力ファイル領域kbyteを指定する */
	public void setInputFileSpace(Long inputFileSpace) {
		if (getOptionalJobProperty() != null) {
			setInputFileSpaceBase(inputFileSpace);
			getOptionalJobProperty().setIsUpdate(true);
		}
	}

	/** 処理済み入力ファイル領域kbyteを取得する */
	public Long getInputFileSpace() {
		if (getOptionalJobProperty() != null) {
			return getOptionalJobProperty().getInputFileSpace();
		}
		return 0L;
	}

	/** 一時領域（kbyte）を指定する */
	private void setInterimDiskSpaceBase(Long interimDiskSpace) {
		if (getOptionalJobProperty() != null) {
			getOptionalJobProperty().setInterimDiskSpace(interimDiskSpace);
		}
	}

	/** 一時領域（kbyte）を指定する */
	public void setInterimDiskSpace(Long interimDiskSpace) {
		if (getOptionalJobProperty() != null) {
			setInterimDiskSpaceBase(interimDiskSpace);
			getOptionalJobProperty().setIsUpdate(true);
		}
	}

	/** 一時領域（kbyte）を取得する */
	public Long getInterimDiskSpace() {
		if (getOptionalJobProperty() != null) {
			return getOptionalJobProperty().getInterimDiskSpace();
		}
		return 0L;
	}

	/** 面付け画像情報を設定 */
	private void setImageInfoBase(ImageInfo imageInfo) {
		if (getOptionalJobProperty() != null) {
			getOptionalJobProperty().setImageInfo(imageInfo);
		}
	}

	/**
	 * 面付け画像情報を設定
	 *
	 * @param imageInfo
	 *            ImageInfo
	 */
	public void setImageInfo(ImageInfo imageInfo) {
		if (getOptionalJobProperty() != null) {
			setImageInfoBase(imageInfo);
			getOptionalJobProperty().setIsUpdate(true);
		}
	}

	/**
	 * 面付け画像情報を取得
	 *
	 * @return ImageInfo
	 */
	public ImageInfo getImageInfo() {
		if (getOptionalJobProperty() != null) {
			return getOptionalJobProperty().getImageInfo();
		}
		// No image information is available without an attached OptionalJobProperty.
		return null;
	}

	/**
	 * Null is allowed and means the attribute is omitted when writing.
	 */
	private void setProcessingSystemBase(String processingSystem) {
		mProcessingSystem = processingSystem;
	}

	/**
	 * ProcessingSystemを設定する
	 *
	 * @param processingSystem
	 *            設定値
	 */
	public void setProcessingSystem(String processingSystem) {
		setProcessingSystemBase(processingSystem);
		setIsUpdate(true);
	}

	/**
	 * ProcessingSystemを取得する
	 *
	 * @return 設定値
	 */
	public String getProcessingSystem() {
		return mProcessingSystem;
	}

	private void setWorkflowTypeBase(String workflowType) {
		mWorkflowType = workflowType;
	}

	/**
	 * WorkflowTypeを設定する
	 *
	 * @param workflowType
	 *            設定値
	 */
	public void setWorkflowType(String workflowType) {
		setWorkflowTypeBase(workflowType);
		setIsUpdate(true);
	}

	/**
	 * WorkflowTypeを取得する
	 *
	 * @return 設定値
	 */
	public String getWorkflowType() {
		return mWorkflowType;
	}

	/**
	 * Unlike the other Base setters, this one also raises the update flag, so parseElement leaves
	 * the object marked updated whenever the IsSelectedWorkflow attribute is present.
	 */
	private void setIsSelectedWorkflowBase(boolean isSelectedWorkflow) {
		mIsSelectedWorkflow = isSelectedWorkflow;
		setIsUpdate(true);
	}

	/**
	 * IsSelectedWorkflowを設定する
	 *
	 * @param isSelectedWorkflow
	 *            設定値
	 */
	public void setIsSelectedWorkflow(boolean isSelectedWorkflow) {
		setIsSelectedWorkflowBase(isSelectedWorkflow);
	}

	/**
	 * IsSelectedWorkflowを取得する
	 *
	 * @return 設定値
	 */
	public boolean getIsSelectedWorkflow() {
		return mIsSelectedWorkflow;
	}
	/**
	 * 更新フラグを設定する。テキスト出力後にfalseがセットされる。更新時にはtrueで更新する。
	 *
	 * @param b
	 *            設定値
	 */
	public void setIsUpdate(boolean b) {
		// Cleared by makeTextElement(Writer) after all text has been written; it is public so
		// callers can reset or force the flag.
		mIsUpdate = b;
	}

	private boolean getIsUpdate() {
		return mIsUpdate;
	}

	/**
	 * 更新状態を取得する
	 *
	 * @return 設定値
	 */
	public boolean IsUpdate() {
		// True after any public setter or list edit since the last successful write.
		return getIsUpdate();
	}

	public void setPath(String path) {
		mPath = path;
	}

	public String getPath() {
		return mPath;
	}

	/**
	 * 自動出力後加工設定を取得する
	 *
	 * @return 自動出力後加工設定
	 */
	public AutoOutputPostPressSettings getAutoOutputPostPressSetting() {
		return mAutoOutputPostPressSetting;
	}
	/**
	 * 自動出力後加工設定を設定する
	 *
	 * @param child 設定するAutoOutputPostPressSettings
	 */
	private void setAutoOutputPostPressSettingBase(AutoOutputPostPressSettings child) {
		mAutoOutputPostPressSetting = child;
	}

	/**
	 * 自動出力後加工設定を設定する
	 *
	 * @param child
	 *            設定するAutoOutputPostPressSettings
	 */
	public void setAutoOutputPostPressSetting(AutoOutputPostPressSettings child) {
		// Null removes the element from output and stops it counting toward the child test in
		// makeTextElement.
		setAutoOutputPostPressSettingBase(child);
		setIsUpdate(true);
	}

	/**
	 * 要素の文字列表現を取得する。
	 *
	 * @return この要素のテキスト表現。
	 * @throws IOException
	 *             テキストの出力に失敗した場合。
	 */
	public String makeTextElement() throws IOException {
		// Collects the whole element, declaration included, in memory and returns it as one
		// string.
		StringWriter sw = new StringWriter();
		try {
			this.makeTextElement(sw);
		} catch (IOException e) {
			// The failure is printed, logged under this element's name and rethrown unchanged.
			e.printStackTrace();
			LogMessage msg = new LogMessage("IOException", "makeTextElement",
					"JobProperty");
			LoggerHolder.getLogger().error(msg);
			throw e;
		}
		return sw.toString();
	}

	/**
	 * この要素の文字列表現を出力する。
	 *
	 * @param stream
	 *            出力対象。
	 * @throws IOException
	 *             テキストの出力に失敗したとき
	 */
	public void makeTextElement(Writer stream) throws IOException {
		// 自身のエレメントの作成
		Properties param = new Properties();
		// Properties rejects null values with NullPointerException, so every attribute set here
		// without a guard (JobID, JobType, Variable, DirectorType, Priority, Version, Author,
		// ColorLabel, WorkflowType) must be non-null before writing.
		param.setProperty(ATTRIBUTE_NAME_JOB_ID, mJobID);
		// Free-text attributes such as JobName, DescriptiveName, JobTemplate, Comment and the
		// keywords go through convertString; enumerated values are written as stored.
		param.setProperty(ATTRIBUTE_NAME_JOB_NAME, JobModelUtility
				.convertString(mJobName));
		// A null or empty root leaves out JobRoot entirely; otherwise the stored value is
		// URL-encoded before conversion, and parseElement decodes it again.
		if (mJobRoot != null && !mJobRoot.equals("")) {
			try {
				param.setProperty(ATTRIBUTE_NAME_JOB_ROOT, JobModelUtility
						.convertString(JobModelUtility.URLencode(mJobRoot)));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				LogMessage msg = new LogMessage("UnsupportedEncodingException",
						"makeTextElement", "JobProperty");
				LoggerHolder.getLogger().error(msg);
				// Encoding failures are logged and rethrown before anything has been written to
				// the stream.
				throw e;
			} catch (MalformedURLException e) {
				e.printStackTrace();
				LogMessage msg = new LogMessage("MalformedURLException",
						"makeTextElement", "JobProperty");
				LoggerHolder.getLogger().error(msg);
				throw e;
			}
		}
		param.setProperty(ATTRIBUTE_NAME_JOB_TYPE, mJobType);
		// Optional attributes are added only when set, so reading them back gives null rather than
		// an empty string.
		if (mPostPressSetting != null) {
			param.setProperty(ATTRIBUTE_NAME_JOB_POSTPRESS_SETTING, mPostPressSetting);
		}
		param.setProperty(ATTRIBUTE_NAME_VARIABLE, mVariable);
		// Written as "true" or "false" through toString; a null Boolean throws here.
		param.setProperty(ATTRIBUTE_NAME_GANGING, mGanging.toString());
		param.setProperty(ATTRIBUTE_NAME_DIRECTOR_TYPE, mDirectorType);
		if (mJobPartID != null) {
			param.setProperty(ATTRIBUTE_NAME_JOBPARTID, mJobPartID);
		}
		if (mDescriptiveName != null) {
			param.setProperty(ATTRIBUTE_NAME_DESCRIPTIVENAME, JobModelUtility
					.convertString(mDescriptiveName));
		}
		param.setProperty(ATTRIBUTE_NAME_PRIORITY, mPriority);
		param.setProperty(ATTRIBUTE_NAME_JOB_TEMPLATE, JobModelUtility
				.convertString(mJobTemplate));
		param.setProperty(ATTRIBUTE_NAME_VERSION, mVersion);
		// A null mHotfolderActivation throws here; it is non-null after parseElement or after
		// setHotfolderActivation with a value.
		param.setProperty(ATTRIBUTE_NAME_HOTFOLDER_ACTIVATION, mHotfolderActivation
				.toString());
		param.setProperty(ATTRIBUTE_NAME_USE_TARGETPROFILE, Boolean
				.toString(mUseTargetProfile));
		// Amount 0, the default, or below is omitted, so a written job carries Amount only for a
		// positive count; for example 3 gives the value "3".
		if (mAmount > 0) {
			param.setProperty(ATTRIBUTE_NAME_AMOUNT, String.valueOf(mAmount));
		}
		param.setProperty(ATTRIBUTE_NAME_AUTHOR, mAuthor);
		param.setProperty(ATTRIBUTE_NAME_COMMENT, JobModelUtility
				.convertString(mComment));
		param.setProperty(ATTRIBUTE_NAME_COLOR_LABEL, mColorLabel);
		param.setProperty(ATTRIBUTE_NAME_KEYWORD_1, JobModelUtility
				.convertString(mKeyword1));
		param.setProperty(ATTRIBUTE_NAME_KEYWORD_2, JobModelUtility
				.convertString(mKeyword2));
		if (null != mProcessingSystem) {
			param.setProperty(ATTRIBUTE_NAME_PROCESSING_SYSTEM, mProcessingSystem);
		}
		param.setProperty(ATTRIBUTE_NAME_WORKFLOW_TYPE, mWorkflowType);
		param.setProperty(ATTRIBUTE_NAME_IS_SELECTED_WORKFLOW, Boolean
				.toString(mIsSelectedWorkflow));

		Object root = null;

		// 子要素が存在しないか判別
		boolean child_exist = !(mProgress == null && mSchedule.size() == 0
				&& mProductLink.size() == 0 && mMisInfo == null
				&& mCustomerInfo == null && sizeOptionalItems() == 0 && mAutoOutputPostPressSetting == null);
		// 自身のエレメントの文字列を作成
		String[] str = JobModelUtility
				.createElementString(ELEMENT_NAME, param, child_exist);

		// child_exist is true whenever Progress is non-null, which is the usual case because it is
		// created up front; str[1] holds the closing text, written only after the children.
		try {
			// 直接出力
			stream.write(JobModelUtility.getXmlDeclaration());
			// The XML declaration goes out before the start tag, so this output is meant to begin
			// a document.
			stream.write(str[0]);
			// 子要素の出力
			mProgress.makeTextElement(stream);
			// Children are written in a fixed order: Progress, each Schedule, each ProductLink,
			// CustomerInfo, MISInfo, hot folder settings, AutoDeleteSettings, optional items, then
			// auto output post-press settings. Changing this order changes the document.
			for (int i = 0; i < mSchedule.size(); i++) {
				mSchedule.get(i).makeTextElement(stream);
			}
			for (int i = 0; i < mProductLink.size(); i++) {
				mProductLink.get(i).makeTextElement(stream);
			}
			if (mCustomerInfo != null) {
				mCustomerInfo.makeTextElement(stream);
			}
			if (mMisInfo != null) {
				mMisInfo.makeTextElement(stream);
			}
			if (null != mJobTemplateHotFolderSettings) {
				mJobTemplateHotFolderSettings.makeTextElement(stream);
			}
			if (mAutoDeleteSettings != null) {
				mAutoDeleteSettings.makeTextElement(stream);
			}
			if (mOptionalItems != null) {
				mOptionalItems.makeTextElement(stream);
			}
			if (mAutoOutputPostPressSetting != null) {
				mAutoOutputPostPressSetting.makeTextElement(stream);
			}
			if (child_exist) { // 子要素があれば子要素の終了
				 // タグを追加
				stream.write(str[1]);
			}
		} catch (IOException e) {
			e.printStackTrace();
			LogMessage msg = new LogMessage("IOException", "makeTextElement",
					"JobProperty");
			LoggerHolder.getLogger().error(msg);
			// A failed write leaves the update flag as it was, since the reset below is skipped.
			throw e;
		}

		// 更新フラグをfalseに
		this.setIsUpdate(false);
	}

	/**
	 * パラメータの値を解析し、各属性にセットする。
	 *
	 * @param param
	 *            JobProperty要素に含まれる属性値のマッピング。
	 */
	public void parseElement(Properties param) {
		if (param.getProperty(ATTRIBUTE_NAME_JOB_POSTPRESS_SETTING) != null) {
			setPostPressSetting(param.getProperty(ATTRIBUTE_NAME_JOB_POSTPRESS_SETTING));
		}
		// Attributes are copied through the Base setters so parsing does not raise the update
		// flag; a missing attribute yields null and overwrites any default held by the field.
		setJobIDBase(param.getProperty(ATTRIBUTE_NAME_JOB_ID));
		setJobNameBase(param.getProperty(ATTRIBUTE_NAME_JOB_NAME));
		// JobRoot is stored decoded, undoing the encoding applied when it was written.
		setJobRootBase(decodeJobRoot(param.getProperty(ATTRIBUTE_NAME_JOB_ROOT)));
		setJobTypeBase(param.getProperty(ATTRIBUTE_NAME_JOB_TYPE));
		setPostPressSettingBase(param.getProperty(ATTRIBUTE_NAME_JOB_POSTPRESS_SETTING));
		setVariableBase(param.getProperty(ATTRIBUTE_NAME_VARIABLE));
		// Boolean.valueOf returns true only for "true", ignoring case; a missing attribute or any
		// other text gives false.
		setGangingBase(Boolean.valueOf(param.getProperty(ATTRIBUTE_NAME_GANGING)));
		setDirectorTypeBase(param.getProperty(ATTRIBUTE_NAME_DIRECTOR_TYPE));
		setJobPartIDBase(param.getProperty(ATTRIBUTE_NAME_JOBPARTID));
		setDescriptiveNameBase(param.getProperty(ATTRIBUTE_NAME_DESCRIPTIVENAME));
		setPriorityBase(param.getProperty(ATTRIBUTE_NAME_PRIORITY));
		setJobTemplateBase(param.getProperty(ATTRIBUTE_NAME_JOB_TEMPLATE));
		setVersionBase(param.getProperty(ATTRIBUTE_NAME_VERSION));
		setHotfolderActivationBase(Boolean.valueOf(param
				.getProperty(ATTRIBUTE_NAME_HOTFOLDER_ACTIVATION)));
		// Guarded so that a missing attribute keeps the default true instead of turning it false.
		if (param.getProperty(ATTRIBUTE_NAME_USE_TARGETPROFILE) != null) {
			setUseTargetProfileBase(Boolean.valueOf(param
					.getProperty(ATTRIBUTE_NAME_USE_TARGETPROFILE)));
		}
		if (param.getProperty(ATTRIBUTE_NAME_AMOUNT) != null) {
			// A non-numeric Amount throws NumberFormatException out of parseElement, and the
			// fields set before it keep their new values.
			setAmountBase(Integer.parseInt(param.getProperty(ATTRIBUTE_NAME_AMOUNT)));
		}
		setAuthorBase(param.getProperty(ATTRIBUTE_NAME_AUTHOR));
		setCommentBase(param.getProperty(ATTRIBUTE_NAME_COMMENT));
		setColorLabelBase(param.getProperty(ATTRIBUTE_NAME_COLOR_LABEL));
		setKeyword1Base(param.getProperty(ATTRIBUTE_NAME_KEYWORD_1));
		setKeyword2Base(param.getProperty(ATTRIBUTE_NAME_KEYWORD_2));
		// ProcessingSystem, WorkflowType and IsSelectedWorkflow keep their current values when the
		// attribute is absent.
		String processingSystem = param.getProperty(ATTRIBUTE_NAME_PROCESSING_SYSTEM);
		if (null != processingSystem) {
			setProcessingSystemBase(processingSystem);
		}
		String workflowType =  param.getProperty(ATTRIBUTE_NAME_WORKFLOW_TYPE);
		if(null !=  workflowType) {
			setWorkflowTypeBase(workflowType);
		}
		String isSelectedWorkflow = param.getProperty(ATTRIBUTE_NAME_IS_SELECTED_WORKFLOW);
		if(null != isSelectedWorkflow) {
			// parseBoolean gives false for any text other than "true", ignoring case.
			setIsSelectedWorkflowBase(Boolean.parseBoolean(isSelectedWorkflow));
		}

	}

	/**
	 * この要素にデータオブジェクトを追加する。
	 *
	 * @param obj
	 *            追加するデータオブジェクト。
	 */
	public void appendChild(DataObjectInterface obj) {
		// Dispatches by runtime type. A single child such as Progress or CustomerInfo replaces the
		// current one, Schedules and ProductLinks are appended in arrival order, and any other
		// type is ignored without error. No branch raises the update flag.
		if (obj instanceof Progress) {
			mProgress = (Progress) obj;
		} else if (obj instanceof Schedule) {
			// Plain add keeps document order; for example, three Schedule children parsed in turn
			// end up at indexes 0, 1 and 2.
			mSchedule.add((Schedule) obj);
		} else if (obj instanceof ProductLink) {
			mProductLink.add((ProductLink) obj);
		} else if (obj instanceof CustomerInfo) {
			mCustomerInfo = (CustomerInfo) obj;
		} else if (obj instanceof MISInfo) {
			mMisInfo = (MISInfo) obj;
		} else if (obj instanceof JobTemplateHotFolderSettings) {
			mJobTemplateHotFolderSettings = (JobTemplateHotFolderSettings) obj;
		} else if (obj instanceof AutoDeleteSettings) {
			mAutoDeleteSettings = (AutoDeleteSettings) obj;
		} else if (obj instanceof OptionalItemList) {
			mOptionalItems = (OptionalItemList) obj;
		} else if (obj instanceof AutoOutputPostPressSettings) {
			// 自動出力後加工設定
			mAutoOutputPostPressSetting = (AutoOutputPostPressSettings) obj;
		}
	}

	/**
	 * 優先度の整数値を取得する。優先度以外を指定している場合は０を返す。
	 *
	 * @return 優先度の数値（Normal:50 High:70 Top:90）
	 */
	public int getPriorityIntValue() {
		// Normal
		if (ENUM_PRIORITY_NORMAL.equals(mPriority)) {
			// For example, with mPriority "High" the first check fails and the second returns 70,
			// while null or "Low" falls through to 0.
			return 50;
		}
		// High
		if (ENUM_PRIORITY_HIGH.equals(mPriority)) {
			return 70;
		}
		// Top
		if (ENUM_PRIORITY_TOP.equals(mPriority)) {
			return 90;
		}
		return 0;
	}


	/**
	 * オプションアイテム追加
	 *
	 * @param item
	 */
	public void addOptionalItem(OptionalItem item) {
		// Goes through the on-demand getter, so the first item added creates the list.
		getOptinalItems().addOptionalItem(item);
		setIsUpdate(true);
	}

	/**
	 * オプションアイテムのリストを取得（無ければ作成）
	 *
	 * @return オプションアイテムのリスト
	 */
	private OptionalItemList getOptinalItems() {
		// Creates the list on first use with this object as owner; afterwards makeTextElement
		// writes the list even if it stays empty.
		if (mOptionalItems == null) {
			mOptionalItems = new OptionalItemList(this);
		}
		return mOptionalItems;
	}

	/**
	 * IDに対応するオプションアイテムを取得
	 *
	 * @param id
	 * @return IDに対応するOptionalItem、無ければnull
	 */
	public OptionalItem getOptionalItemByID(String id) {
		// A null id returns null without scanning; otherwise the first item whose ID equals id
		// wins, so later items with a duplicate ID are never returned.
		if (id != null) {
			for (int index = 0; index < sizeOptionalItems(); index++) {
				OptionalItem item = getOptionalItem(index);
				if (id.equals(item.getID())) {
					return item;
				}
			}
		}

		return null;
	}

	/**
	 * オプションアイテムを削除
	 *
	 * @param item
	 */
	public void removeOptionalItem(OptionalItem item) {
		// Called before any item exists, this still creates an empty list through the on-demand
		// getter and marks the object updated.
		getOptinalItems().removeOptionalItem(item);
		setIsUpdate(true);
	}
}
