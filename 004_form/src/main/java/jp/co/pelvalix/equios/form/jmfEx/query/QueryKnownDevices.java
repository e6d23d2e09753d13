/*
 * Represents a KnownDevices query and converts it to and from a JDF query element. parse reads the
 * ID and an optional DeviceFilter child from an incoming query, and build appends a new query to a
 * JMF with the ID, Type, an optional xsi:type, the DeviceFilter and the external DB list, in that
 * order. makeResponse and makeErrorResponse each create a ResponseKnownDevices whose RefID is this
 * query's ID. For the reply to point back at the request, the ID must be set by parse or setID
 * before either factory is called.
 */
package jp.co.pelvalix.equios.form.jmfEx.query;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;
import jp.co.pelvalix.equios.form.jmfEx.part.Comment;
import jp.co.pelvalix.equios.form.jmfEx.part.DeviceFilter;
import jp.co.pelvalix.equios.form.jmfEx.part.DeviceList;
import jp.co.pelvalix.equios.form.jmfEx.part.Notification;
import jp.co.pelvalix.equios.form.jmfEx.part.ScrExternalDBList;
import jp.co.pelvalix.equios.form.jmfEx.part.ScrSenderList;
import jp.co.pelvalix.equios.form.jmfEx.response.Response;
import jp.co.pelvalix.equios.form.jmfEx.response.ResponseKnownDevices;

import org.cip4.jdflib.jmf.JDFJMF;
import org.cip4.jdflib.jmf.JDFMessage;
import org.cip4.jdflib.jmf.JDFQuery;

/**
 * 問い合わせメッセージのKnownDevicesクラス。
 *
 */
public class QueryKnownDevices extends Query {

	/**  要素名（問い合わせタイプ） */
	private static String TYPE_KNOWNDEVICES = "KnownDevices";
	/**  xsi:typeの属性値  */
	private static final String XSI_TYPE_KNOWN_DEVICES = "QueryKnownDevices";


	/** デバイスフィルターパラメータ */
	private DeviceFilter mDeviceFilter;

	/**
	 * xsi:typeを属性値を設定するかどうか.<br><br>
	 * trueの場合は属性値を設定し、falseの場合は属性値を設定しない。
	 */
	private boolean hasXSIType;

	/** 外部DBリスト.<br><br> */
	private ScrExternalDBList mScrExternalDBList;

	/**
	 * コンストラクタ.
	 *
	 */
	public QueryKnownDevices() {
		// Family and Type are set at construction, so a new instance already identifies itself as
		// a KnownDevices query before parse or build runs.
		setFamily(JMFUtility.getFamilyQuery());
		setType(TYPE_KNOWNDEVICES);
	}

	/**
	 * デバイスフィルターパラメータの値を取得します。
	 * @return デバイスフィルターパラメータ
	 */
	public DeviceFilter getDeviceFilter() {
		return mDeviceFilter;
	}

	/**
	 * デバイスフィルターパラメータの値を設定します。
	 * @param deviceFilter デバイスフィルターパラメータ
	 */
	public void setDeviceFilter(DeviceFilter deviceFilter) {
		this.mDeviceFilter = deviceFilter;
	}

	/**
	 * xsi:typeを属性値を設定するかどうかを取得する。
	 * @return xsi:typeを属性値を設定するかどうか.
	 */
	public boolean isHasXSIType() {
		return hasXSIType;
	}

	/**
	 * xsi:typeを属性値を設定するかどうかを設定する。
	 * @param hasXSIType xsi:typeを属性値を設定するかどうか.
	 */
	public void setHasXSIType(boolean hasXSIType) {
		this.hasXSIType = hasXSIType;
	}

	/**
	 * 外部DBリストの値を取得します。
	 * @return 外部DBリスト.
	 */
	public ScrExternalDBList getScrExternalDBList() {
		return mScrExternalDBList;
	}

	/**
	 * 外部DBリストの値を設定します。
	 * @param scrExternalDBList 外部DBリスト.
	 */
	public void setScrExternalDBList(ScrExternalDBList scrExternalDBList) {
		this.mScrExternalDBList = scrExternalDBList;
	}

	/**
	 * JDFMessageからQueryKnownDevicesへの変換を行う。
	 *
	 * {@inheritDoc}
	 */
	@Override
	public boolean parse(JDFMessage message) {
		// The cast assumes the caller passes only query-family messages; any other JDFMessage
		// subtype throws ClassCastException here.
		JDFQuery query = (JDFQuery) message;

		// ID
		setID(query.getID());

		// デバイスフィルターを解析します。
		String elementName = DeviceFilter.getElementName();
		// The DeviceFilter child is optional: when it is absent the field keeps its current value
		// (null on a new instance) and parsing still succeeds.
		if (query.hasChildElement(elementName, null)) {
			DeviceFilter deviceFilter = new DeviceFilter();
			// A child that exists but fails to parse ends the whole parse with false before the
			// field is assigned, so a partly read filter is never stored.
			if (!deviceFilter.parse(query.getElement(elementName))) {
				return false;
			}
			setDeviceFilter(deviceFilter);
		}

		// isValid always returns true in this class, so the result is decided only by the
		// DeviceFilter step.
		return isValid();
	}

	/**
	 * デバイス問い合わせメッセージをJDFJMFのメッセージ要素として追加します。
	 *
	 * {@inheritDoc}
	 */
	@Override
	public boolean build(JDFJMF jmf) {
		// Validation runs before appendQuery, so a rejected instance leaves the JMF unchanged.
		if (!isValid()) {
			return false;
		}

		// JDFQueryを作成します。
		JDFQuery query = jmf.appendQuery();
		query.init();
		String namespaceURI = jmf.getNamespaceURI();

		// ID属性を設定します。
		String id = getID();
		// ID is written only when it is set, so a query that was never parsed and never given an
		// ID has no ID attribute.
		if (null != id) {
			query.setAttribute("ID", id, namespaceURI);
		}

		// Type属性を設定します。
		query.setAttribute("Type", TYPE_KNOWNDEVICES, namespaceURI);

		// xsi:type属性値を設定します。
		if (hasXSIType) {
			// Unlike ID and Type, xsi:type is set without the JMF namespace URI. It is written
			// only after setHasXSIType(true); the field defaults to false, which leaves it out.
			query.setAttribute("xsi:type", XSI_TYPE_KNOWN_DEVICES);
		}

		// デバイスフィルターを出力します。
		if (null != mDeviceFilter) {
			// Parts are appended under the query in a fixed order, DeviceFilter before the
			// external DB list. The first part whose build fails stops the method with false, and
			// any later part is not written.
			if (!mDeviceFilter.build(query)) {
				return false;
			}
		}

		// 外部DBリストを出力します。
		if (null != mScrExternalDBList) {
			if (!mScrExternalDBList.build(query)) {
				return false;
			}
		}

		return true;
	}

	/**
	 * 問い合わせメッセージのバリデーションを実行します。<br><br>
	 * 常にtrueを返す。
	 *
	 * {@inheritDoc}
	 */
	@Override
	public boolean isValid() {
		return true;
	}

	/**
	 * デバイス問い合わせメッセージに対するレスポンスのインスタンスを生成して返します。
	 * <br><br>
	 * レスポンスインスタンスのDeviceList部分にはインスタンス生成のみでパラメータ設定は行わない。
	 *
	 * {@inheritDoc}
	 */
	@Override
	public Response makeResponse() {
		// デバイスリストのインスタンス生成
		DeviceList deviceList = new DeviceList();

		// 拡張DeviceInfo(/KnownDevices/ScrSenderList)のインスタンス生成
		ScrSenderList scrSenderList = new ScrSenderList();

		//　レスポンスの生成
		ResponseKnownDevices response = new ResponseKnownDevices();
		// ID
		response.setRefID(getID());
		// Family=Response
		response.setFamily(JMFUtility.getFamilyResponse());
		// Type
		response.setType(getType());
		// DeviceList
		response.setDeviceList(deviceList);
		// 拡張ScrSenderList
		response.setScrSenderList(scrSenderList);

		// Type is copied from getType(), which the constructor set to KnownDevices, so the
		// response type matches the query. The DeviceList and ScrSenderList attached above are new
		// instances with no values set.
		return response;
	}

	/**
	 * KnownDevicesの問い合わせに対して、エラー時のレスポンスを返す。
	 *
	 * @param errorCode エラーコード
	 * @param errorID エラーID
	 * @param errorText エラーの説明文
	 *
	 * @return レスポンス
	 */
	public Response makeErrorResponse(int errorCode, int errorID, String errorText) {
		// レスポンスの生成
		ResponseKnownDevices response = new ResponseKnownDevices();
		// ID
		response.setRefID(getID());
		// Family=Response
		response.setFamily(JMFUtility.getFamilyResponse());
		// Type
		response.setType(getType());
		// ReturnCode
		response.setReturnCode(errorCode);

		// notificationノードを作る。
		Notification notification = new Notification();
		// The notification is marked Error in both Class and Type. errorCode goes to the response
		// ReturnCode, errorText becomes a Comment named Description, and errorID is stored on the
		// Error part.
		notification.setClassValue("Error");
		notification.setType("Error");

		// titleComment
		Comment titleComment = new Comment();
		titleComment.setName("Description");
		titleComment.setText(errorText);

		// Error部分
		jp.co.pelvalix.equios.form.jmfEx.part.Error error = new jp.co.pelvalix.equios.form.jmfEx.part.Error();
		// String.valueOf turns the int into its decimal text; for example errorID 105 is stored as
		// "105".
		error.setErrorID(String.valueOf(errorID));

		// パーツの組み立て
		notification.setError(error);
		notification.setTitleComment(titleComment);

		// レスポンスにnotificationをセット
		response.setNotification(notification);

		return response;
	}
}
