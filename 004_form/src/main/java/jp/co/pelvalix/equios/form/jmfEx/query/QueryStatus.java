/*
 * Represents a JMF Status query. The constructor fixes family and type, parse reads the ID and the
 * optional StatusQuParams and Subscription children, and build writes them back under a JMF root.
 * Responses are built from scratch: makeResponse reports an idle, productive device;
 * makeDetailResponse adds one JobPhase with the given job identifiers and start time; and
 * makeErrorResponse returns an Error notification with a return code. Every response takes its
 * RefID from this query's ID.
 */
package jp.co.pelvalix.equios.form.jmfEx.query;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;
import jp.co.pelvalix.equios.form.jmfEx.part.Comment;
import jp.co.pelvalix.equios.form.jmfEx.part.DeviceInfo;
import jp.co.pelvalix.equios.form.jmfEx.part.JobPhase;
import jp.co.pelvalix.equios.form.jmfEx.part.Notification;
import jp.co.pelvalix.equios.form.jmfEx.part.StatusQuParams;
import jp.co.pelvalix.equios.form.jmfEx.part.Subscription;
import jp.co.pelvalix.equios.form.jmfEx.response.Response;
import jp.co.pelvalix.equios.form.jmfEx.response.ResponseStatus;

import org.cip4.jdflib.jmf.JDFJMF;
import org.cip4.jdflib.jmf.JDFMessage;
import org.cip4.jdflib.jmf.JDFQuery;
import org.cip4.jdflib.util.JDFDate;

/**
 * QueryStatusクエリを実装したクラス
 */
public class QueryStatus extends Query {
	/**
	 * エレメント・タイプ (Statusクエリ）
	 */
	private static final String TYPE_STATUS = "Status";

	/**
	 * XSIタイプ
	 */
	private static final String XSI_TYPE_STATUS = "QueryStatus";

	/**
	 * XSIタイプが設定されていればtrue
	 */
	private boolean hasXSIType;

	/**
	 * Defaults to false; when true, build adds xsi:type taken from getDefaultXSIType.
	 */
	public boolean isHasXSIType() {
		return hasXSIType;
	}

	public void setHasXSIType(boolean hasXSIType) {
		this.hasXSIType = hasXSIType;
	}

	/**
	 * ステータスの問い合わせパラメータ
	 */
	private StatusQuParams mStatusQuParams;

	/**
	 * ステータスの問い合わせサブスクリプション
	 */
	private Subscription mSubscription;

	/**
	 * コンストラクタ
	 */
	public QueryStatus() {
		super();
		// 固定値を設定します
		setFamily(JMFUtility.getFamilyQuery());
		// Set once here, so every response copies this type through getType.
		setType(TYPE_STATUS);
	}

	/**
	 * @return mStatusQuParams
	 */
	public StatusQuParams getStatusQuParams() {
		return mStatusQuParams;
	}

	/**
	 * @param aStatusQuParams
	 *            セットする statusQuParams
	 */
	public void setStatusQuParams(StatusQuParams aStatusQuParams) {
		this.mStatusQuParams = aStatusQuParams;
	}

	/**
	 * @return mSubscription
	 */
	public Subscription getSubscription() {
		return mSubscription;
	}

	/**
	 * @param aSubscription
	 *            セットする subscription
	 */
	public void setSubscription(Subscription aSubscription) {
		this.mSubscription = aSubscription;
	}

	/**
	 * デフォルトXSIタイプを返却
	 *
	 * @return xsi typeタイプ
	 */
	protected String getDefaultXSIType() {
		return XSI_TYPE_STATUS;
	}

	/**
	 * QueryStatusをSetする。
	 *
	 * @param aJDFMessage
	 *            JDFMessage
	 * @return Boolean 成功の場合、true. 失敗の場合、false.
	 */
	@Override
	public boolean parse(JDFMessage aJDFMessage) {
		JDFQuery jdfQueryInput = (JDFQuery) aJDFMessage;
		// メッセージ属性を取得
		setID(jdfQueryInput.getID());

		// 動作パラメータQueryStatusパラメータが存在する場合のみ、実行する
		if (jdfQueryInput.hasChildElement(StatusQuParams.getElementName(),
				null)) {

			// Parsed into a local and stored only on success, so a failing child returns false and
			// leaves the field with its previous value; an absent child also leaves the field
			// untouched.
			StatusQuParams statusQuParams = new StatusQuParams();
			if (!statusQuParams.parse(jdfQueryInput
					.getElement(StatusQuParams.getElementName()))) {
				return false;
			}
			mStatusQuParams = statusQuParams;
		}

		// 動作パラメータSubscriptionパラメータが存在する場合のみ、実行する
		if (jdfQueryInput.hasChildElement(Subscription.getElementName(), null)) {

			// Same pattern as StatusQuParams: the field is stored only after a successful parse.
			Subscription subscription = new Subscription();
			if (!subscription.parse(jdfQueryInput.getElement(Subscription
					.getElementName()))) {
				return false;
			}
			mSubscription = subscription;
		}
		// 構築済のQueryStatus情報に対して、正確性のチェック
		return isValid();
	}

	/**
	 * QueryStatusをBuildする。
	 *
	 * @param aJDFJMFRoot
	 *            JDFJMFRoot
	 * @return Boolean 成功の場合、true. 失敗の場合、false.
	 */
	@Override
	public boolean build(JDFJMF aJDFJMFRoot) {
		// isValid always returns true here, so this check never stops the build.
		if (!isValid()) {
			// Condition不整合の場合、false
			return false;
		}
		JDFQuery jdfQuery = aJDFJMFRoot.appendQuery();

		// ID and Type are written in the root's namespace URI; init is not called on the new
		// Query, unlike in the other queries' build methods.
		String namespace = aJDFJMFRoot.getNamespaceURI();
		// getIDがnullではない場合、メッセージ要素のID属性を設定します
		String statusID = getID();
		if (null != statusID) {
			jdfQuery.setAttribute("ID", statusID, namespace);
		}

		jdfQuery.setAttribute("Type", TYPE_STATUS, namespace);
		// QueryStatusにxsi:type属性がある場合、付与する
		if (hasXSIType) {
			jdfQuery.setAttribute("xsi:type",
					getDefaultXSIType());
		}
		// 情報を追加
		if ((null != mStatusQuParams) && !(mStatusQuParams.build(jdfQuery))) {
			// Children are written in the order StatusQuParams, then Subscription; a failure
			// returns false with the Query already appended to the root.
			return false;
		}
		if ((null != mSubscription) && !(mSubscription.build(jdfQuery))) {
			return false;
		}
		return true;
	}

	/**
	 * QueryStatusの正確性をチェックする。
	 *
	 * @return ステータスの有効性
	 */
	@Override
	public boolean isValid() {
		// Every combination is accepted, including a query with no children.
		return true;
	}

	/**
	 * QueryStatusに対するResponseを作成する
	 *
	 * @return レスポンス(ResponseStatus型)
	 */
	@Override
	public Response makeResponse() {

		// ステータス(Idle)でのレスポンス生成
		DeviceInfo deviceInfo = new DeviceInfo();
		// Status is fixed to Idle regardless of any job state, and the device ID is the prefix
		// joined to the address from FlcConfigMap.
		deviceInfo.setDeviceOperationMode("Productive");
		deviceInfo.setDeviceStatus("Idle");
		deviceInfo.setDeviceID("EQUIOS_" + FlcConfigMap.getIPAdress());

		ResponseStatus response = new ResponseStatus();
		response.setRefID(getID());
		response.setFamily(JMFUtility.getFamilyResponse());
		response.setType(getType());

		response.setDeviceInfo(deviceInfo);

		return response;
	}

	/**
	 * ジョブフェーズ情報付きのResponseを作成して、返却する。
	 *
	 * @param aJobId
	 *            ジョブID
	 * @param aJobPartId
	 *            ジョブパートID
	 * @param aQueueEntryId
	 *            QueueEntryID
	 * @param aStatus
	 *            ステータス
	 * @param aStartTime
	 *            開始時刻
	 * @return メッセージ
	 */
	public Response makeDetailResponse(String aJobId, String aJobPartId,
			String aQueueEntryId, String aStatus, Long aStartTime) {

		// ジョブフェーズ情報付きのレスポンス生成
		DeviceInfo deviceInfo = new DeviceInfo();
		// DeviceInfo is built exactly as in makeResponse; the only addition is the JobPhase below.
		deviceInfo.setDeviceOperationMode("Productive");
		deviceInfo.setDeviceStatus("Idle");
		deviceInfo.setDeviceID("EQUIOS_" + FlcConfigMap.getIPAdress());

		JDFDate jdfDate = new JDFDate();
		// aStartTime is a Long unboxed here as milliseconds, so a null start time throws
		// NullPointerException.
		jdfDate.setTimeInMillis(aStartTime);
		JobPhase jobPhase = new JobPhase();
		jobPhase.setJobID(aJobId);

		// JobPartID is optional; the other job fields are set even when they are null.
		if (aJobPartId != null) {
			jobPhase.setJobPartID(aJobPartId);
		}
		jobPhase.setQueueEntryID(aQueueEntryId);
		jobPhase.setStatus(aStatus);
		// The start time is assembled as the ISO date, a literal T, the ISO time and the zone
		// offset.
		jobPhase.setStartTime(jdfDate.getDateISO() + "T" + jdfDate.getTimeISO()
				+ jdfDate.getTimeZoneISO());

		deviceInfo.addJobPhase(jobPhase);

		ResponseStatus response = new ResponseStatus();
		response.setRefID(getID());
		response.setFamily(JMFUtility.getFamilyResponse());
		response.setType(getType());

		response.setDeviceInfo(deviceInfo);

		return response;
	}

	/**
	 * QueryStatusに対するエラーResponseを作成する
	 * 
	 * @param aReturnCode
	 *            Responseリターンコード
	 * @param aErrorId
	 *            エラーID
	 * @param aErrorDesc
	 *            エラー説明文
	 * @return エラーResponse(ResponseStatus型)
	 */
	public Response makeErrorResponse(int aReturnCode, int aErrorId,
			String aErrorDesc) {

		// Same shape as the other error responses: the return code on the response, and a
		// Notification of class and type Error holding the error ID as a decimal string and the
		// description as its title Comment.
		ResponseStatus response = new ResponseStatus();
		response.setRefID(getID());
		response.setFamily(JMFUtility.getFamilyResponse());
		response.setType(getType());
		response.setReturnCode(aReturnCode);

		Notification notification = new Notification();
		notification.setClassValue("Error");
		notification.setType("Error");
		// エラーレスポンス生成（Attribute）
		Comment comment = new Comment();
		comment.setName("");
		comment.setText(aErrorDesc);

		jp.co.pelvalix.equios.form.jmfEx.part.Error error = new jp.co.pelvalix.equios.form.jmfEx.part.Error();
		error.setErrorID(String.valueOf(aErrorId));
		notification.setError(error);

		notification.setTitleComment(comment);
		response.setNotification(notification);

		return response;
	}

}
