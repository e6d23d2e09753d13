package jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JOBArrayList;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 要素「PortalSystem」に対するABモデル
 * <p> 子要素は RemoteWorker のリストとして保持する。</p>
 */
public class PortalSystem implements DataObjectInterface {

	/** 要素「PortalSystem」の名称 */
	public static final String ELEMENT_NAME = "PortalSystem";

	/** 属性「IsActive」 */
	private static final String ATTRIBUTE_NAME_IS_ACTIVE = "IsActive";
	/** 属性「NotifyURL」 */
	private static final String ATTRIBUTE_NAME_NOTIFY_URL = "NotifyURL";
	/** 属性「ProofTypes」 */
	private static final String ATTRIBUTE_NAME_PROOF_TYPES = "ProofTypes";

	/** 属性の値「TIFF」 */
	public static final String PROOF_TYPES_TIFF = "TIFF";
	/** 属性の値「JPEG」 */
	public static final String PROOF_TYPES_JPEG = "JPEG";
	/** 属性の値「ProofPDF」 */
	public static final String PROOF_TYPES_PROOF_PDF = "ProofPDF";
	/** 属性の値「OutlinePDF」 */
	public static final String PROOF_TYPES_OUTLINE_PDF = "OutlinePDF";

	/** 属性「IsActive」で設定されるデータ */
	private boolean mIsActive = false;
	/** 属性「NotifyURL」で設定されるデータ */
	private String mNotifyURL = null;
	/** 属性「ProofTypes」で設定されるデータ */
	private String mProofTypes = PROOF_TYPES_TIFF;

	/** 「RemoteWorker」要素リスト */
	private JOBArrayList<RemoteWorker> mRemoteWorkerList = null;

	private UpdateManagerInterface mUpdateManager = null;


	/**
	 * コンストラクタ
	 * @param um 自身の変更通知先
	 */
	public PortalSystem(UpdateManagerInterface um) {
		mUpdateManager = um;
		// The list is given the same update manager as this element.
		mRemoteWorkerList = new JOBArrayList<RemoteWorker> (um);
	}

	/**
	 * リモートでの作業者の「有効」有無を設定する(内部用)
	 * @param flag リモートでの作業者の「有効」有無
	 */
	private void setIsActiveBase(boolean flag) {
		mIsActive = flag;
	}

	/**
	 * リモートでの作業者の「有効」有無を設定する
	 * @param flag リモートでの作業者の「有効」有無
	 */
	public void setIsActive(boolean flag) {
		setIsActiveBase(flag);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * リモートでの作業者の「有効」有無を返す
	 * @return リモートでの作業者の「有効」有無:true/false
	 */
	public boolean getIsActive() {
		return mIsActive;
	}

	/**
	 * 通知先URLを設定する(内部用)
	 * @param str 通知先URL
	 */
	private void setNotifyURLBase(String str) {
		mNotifyURL = str;
	}

	/**
	 * 通知先URLを設定する
	 * @param str 通知先URL
	 */
	public void setNotifyURL(String str) {
		setNotifyURLBase(str);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * 通知先URLを返す
	 * @return 通知先URL
	 */
	public String getNotifyURL() {
		return mNotifyURL;
	}

	/**
	 * proofTypesを設定する(内部用)
	 * @param str proofTypes
	 */
	private void setProofTypesBase(String str) {
		mProofTypes = str;
	}

	/**
	 * proofTypesを設定する<br>
	 * @param proofTypes
	 */
	public void setProofTypes(String proofTypes) {
		setProofTypesBase(proofTypes);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * proofTypesを返す<br>
	 * @return proofTypes
	 */
	public String getProofTypes() {
		return mProofTypes;
	}

	/**
	 * proofTypesをString[]形式で返す<br>
	 * @return proofTypes (String[])
	 */
	public String[] getProofTypesAsStringArray() {
		String[] proofTypes = null;
		if (null != mProofTypes) {
			// Entries are separated by single spaces: "TIFF JPEG" gives {"TIFF", "JPEG"}. A null
			// value gives null, not an empty array.
			proofTypes = mProofTypes.split(" ");
		}
		return proofTypes;
	}

	/**
	 * プルーフの種類の中に一致、するものがあるかをチェックする<br>
	 * @param proofType プルーフの種類
	 * @return 一致するものがあればtrue
	 */
	public boolean containsProofType(String proofType) {
		boolean isContains = false;
		String[] proofTypes = getProofTypesAsStringArray();
		// A null array counts as zero entries, so the result is false.
		int proofTypesNum = (null == proofTypes) ? 0 : proofTypes.length;
		for (int i = 0; i < proofTypesNum; i++) {
			// The match is exact and case-sensitive. proofType must not be null.
			if (proofType.equals(proofTypes[i])) {
				isContains = true;
				break;
			}
		}
		return isContains;
	}

	/**
	 * プルーフの種類を追加する(その際、既に同一の項目があった場合は追加しない)<br>
	 * @param proofType 追加するプルーフの種類
	 */
	public void addProofType(String proofType) {
		// Appends with a space separator: "TIFF" plus "JPEG" becomes "TIFF JPEG". Adding "TIFF"
		// again changes nothing.
		if (!containsProofType(proofType)) {
			if (null == mProofTypes) {
				mProofTypes = proofType;
			} else {
				mProofTypes += " " + proofType;
			}
			mUpdateManager.setIsUpdate(true);
		}
	}

	/**
	 * プルーフの種類配列を追加する(その際、既に同一の項目があった場合は追加しない)<br>
	 * @param proofTypes 追加するプルーフの種類の配列
	 */
	public void addProofTypes(String[] proofTypes) {
		// A null array adds nothing. Each entry is checked against the list as it grows, so
		// duplicates inside the array are added only once.
		int proofTypesNum = (null == proofTypes) ? 0 : proofTypes.length;
		for (int i = 0; i < proofTypesNum; i++) {
			addProofType(proofTypes[i]);
		}
	}

	/**
	 * RemoteWorker要素リストのサイズを返す <br>
	 * @return RemoteWorker要素リストのサイズ
	 */
	public int sizeRemoteWorker() {
		return mRemoteWorkerList.size();
	}

	/**
	 * RemoteWorker要素リストから要素を取得する <br>
	 * @param index 取得する要素のインデックス
	 * @return 対象要素のRemoteWorker
	 */
	public RemoteWorker getRemoteWorker(int index) {
		return mRemoteWorkerList.get(index);
	}

	/**
	 * RemoteWorker要素リストに要素を追加する <br>
	 * @param remoteWorker 追加するRemoteWorker
	 */
	public void addRemoteWorker(RemoteWorker remoteWorker) {
		mRemoteWorkerList.addUpdate(remoteWorker);
	}

	/**
	 * RemoteWorker要素リストに要素を挿入する <br>
	 * @param index 追加するインデックス
	 * @param remoteWorker 追加するRemoteWorker
	 */
	public void addRemoteWorker(int index, RemoteWorker remoteWorker) {
		mRemoteWorkerList.addUpdate(index, remoteWorker);
	}

	/**
	 * RemoteWorker要素リストに要素をセットする <br>
	 * @param index セットするインデックス
	 * @param remoteWorker セットするRemoteWorker
	 */
	public void setRemoteWorker(int index, RemoteWorker remoteWorker) {
		mRemoteWorkerList.setUpdate(index, remoteWorker);
	}

	/**
	 * RemoteWorker要素リストから要素を削除する <br>
	 * @param index 削除するインデックス
	 */
	public void removeRemoteWorker(int index) {
		mRemoteWorkerList.removeUpdate(index);
	}

	/**
	 * RemoteWorker要素リストをリセットする <br>
	 */
	public void clearRemoteWorker() {
		mRemoteWorkerList.clearUpdate();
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

		p.setProperty(ATTRIBUTE_NAME_IS_ACTIVE, Boolean.toString(getIsActive()));
		p.setProperty(ATTRIBUTE_NAME_NOTIFY_URL, JobModelUtility.convertString(getNotifyURL()));
		// ProofTypes is left out when null, because Properties rejects null values.
		if (null != getProofTypes()) {
			p.setProperty(ATTRIBUTE_NAME_PROOF_TYPES, getProofTypes());
		}

		// hasChild tells createElementString to return separate opening and closing text. The
		// closing text[1] is written only after every RemoteWorker, in list order.
		boolean hasChild = (sizeRemoteWorker() != 0);
		String[] text = JobModelUtility.createElementString(ELEMENT_NAME, p, hasChild);
		try {
			w.write(text[0]);

			if (hasChild) {

				//子要素のテキスト要素を出力する。
				int len = sizeRemoteWorker();
				for (int i = 0; i < len; i++) {
					RemoteWorker term = getRemoteWorker(i);
					term.makeTextElement(w);
				}

				w.write(text[1]);
			}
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
		// Boolean.valueOf returns true only for "true", ignoring case. A missing attribute gives
		// false.
		setIsActiveBase(Boolean.valueOf(p.getProperty(ATTRIBUTE_NAME_IS_ACTIVE)));
		setNotifyURLBase(p.getProperty(ATTRIBUTE_NAME_NOTIFY_URL));
		// A missing ProofTypes sets the field to null, replacing the "TIFF" default.
		setProofTypesBase(p.getProperty(ATTRIBUTE_NAME_PROOF_TYPES));
	}

	/**
	 * 子要素があるようであれば子要素を追加する
	 * @param d 追加する子要素
	 */
	public void appendChild(DataObjectInterface d) {
		// This uses plain add rather than the addUpdate used by addRemoteWorker, matching the Base
		// setters used while parsing. d must be a RemoteWorker, or the cast throws
		// ClassCastException.
		mRemoteWorkerList.add((RemoteWorker)d);
	}

}

/** end of file */
