package jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot;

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
 * 要素「RemoteWorker」に対するABモデル
 */
public class RemoteWorker implements DataObjectInterface {

	/** 要素「RemoteWorker」の名称 */
	public static final String ELEMENT_NAME = "RemoteWorker";

	/** 属性「Role」 */
	private static final String ATTRIBUTE_NAME_ROLE = "Role";
	/** 属性「FirstName」 */
	private static final String ATTRIBUTE_NAME_FIRST_NAME = "FirstName";
	/** 属性「LastName」 */
	private static final String ATTRIBUTE_NAME_LAST_NAME = "LastName";
	/** 属性「email」 */
	private static final String ATTRIBUTE_NAME_EMAIL = "email";

	/** 属性「Role」の値「Approver」*/
	public static final String ROLE_APROVER = "Approver";
	/** 属性「Role」の値「Designer」*/
	public static final String ROLE_DESIGNER = "Designer";

	/** 属性「Role」 */
	private String mRole = null;
	/** 属性「FirstName」 */
	private String mFirstName = null;
	/** 属性「LastName」 */
	private String mLastName = null;
	/** 属性「email」 */
	private String mEmail = null;

	/** UpdateManager */
	private UpdateManagerInterface mUpdateManager = null;


	/**
	 * コンストラクタ
	 * 指定したUpdateManagerを自身の変更通知先に設定する。
	 * @param um 自身の変更通知先
	 */
	public RemoteWorker(UpdateManagerInterface um) {
		// Public setters call um.setIsUpdate, so um must be non-null.
		mUpdateManager = um;
	}

	/**
	 * Roleを設定する(内部用)<br>
	 * @param str Role
	 */
	private void setRoleBase(String str) {
		mRole = str;
	}

	/**
	 * Roleを設定する<br>
	 * @param role Role
	 */
	public void setRole(String role) {
		// The value is stored first and the change is flagged after. parseElement uses the Base
		// setters and flags nothing.
		setRoleBase(role);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Roleを返す<br>
	 * @return Role
	 */
	public String getRole() {
		return mRole;
	}

	/**
	 * FirstNameを設定する(内部用)
	 * @param str FirstName
	 */
	private void setFirstNameBase(String str) {
		mFirstName = str;
	}

	/**
	 * FirstNameを設定する
	 * @param firstName FirstName
	 */
	public void setFirstName(String firstName) {
		setFirstNameBase(firstName);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * FirstNameを返す<br>
	 * @return FirstName
	 */
	public String getFirstName() {
		return mFirstName;
	}

	/**
	 * LastNameを設定する(内部用)
	 * @param str LastName
	 */
	private void setLastNameBase(String str) {
		mLastName = str;
	}

	/**
	 * LastNameを設定する
	 * @param lastName LastName
	 */
	public void setLastName(String lastName) {
		setLastNameBase(lastName);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * LastNameを返す
	 * @return LastName
	 */
	public String getLastName() {
		return mLastName;
	}

	/**
	 * emailを設定する(内部用)
	 * @param str email
	 */
	private void setEmailBase(String str) {
		mEmail = str;
	}

	/**
	 * emailを設定する
	 * @param email email
	 */
	public void setEmail(String email) {
		setEmailBase(email);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * emailを返す
	 * @return email
	 */
	public String getEmail() {
		return mEmail;
	}


	/**
	 * テキスト要素文字列を作成する
	 * @return テキスト要素文字列
	 * @exception IOException IO例外
	 */
	public String makeTextElement() throws IOException {
		StringWriter sw = new StringWriter();
		makeTextElement(sw);
		return sw.toString();
	}

	/**
	 * テキスト要素文字列を作成する
	 * @param w テキスト要素文字列出力先
	 * @exception IOException IO例外
	 */
	public void makeTextElement(Writer w) throws IOException {
		Properties p = new Properties();

		// Properties rejects null values, so Role, FirstName, LastName and email must all be set
		// first. Each defaults to null.
		p.setProperty(ATTRIBUTE_NAME_ROLE, getRole());
		p.setProperty(ATTRIBUTE_NAME_FIRST_NAME, getFirstName());
		p.setProperty(ATTRIBUTE_NAME_LAST_NAME, getLastName());
		p.setProperty(ATTRIBUTE_NAME_EMAIL, getEmail());

		// false means there are no child elements, so only text[0] is written.
		String[] text = JobModelUtility.createElementString(ELEMENT_NAME, p, false);
		try {
			w.write(text[0]);
		} catch (IOException e) {
			// Log and rethrow so the caller still sees the failure.
			e.printStackTrace();
			LogMessage msg = new LogMessage(
					"IOException\uff1awriting Writer failed", "makeTextElement(Writer)", ELEMENT_NAME);
			LoggerHolder.getLogger().error(msg);
			throw e;
		}
	}

	/**
	 * プロパティのデータをパースして設定する
	 * @param p パースするプロパティ
	 */
	public void parseElement(Properties p) {
		// A missing attribute sets its field to null rather than keeping the old value.
		setRoleBase(p.getProperty(ATTRIBUTE_NAME_ROLE));
		setFirstNameBase(p.getProperty(ATTRIBUTE_NAME_FIRST_NAME));
		setLastNameBase(p.getProperty(ATTRIBUTE_NAME_LAST_NAME));
		setEmailBase(p.getProperty(ATTRIBUTE_NAME_EMAIL));
	}

	/**
	 * 子要素があるようであれば子要素を追加する
	 * @param d 追加する子要素
	 */
	public void appendChild(DataObjectInterface d) {
		// 子要素はない
	}
}
/** end of file */
