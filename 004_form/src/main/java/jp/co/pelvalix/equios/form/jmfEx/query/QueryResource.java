/*
 * Maps a JMF Resource query between a JDF library query element and this object, then produces
 * responses for it. parse reads the ID, the mandatory ResourceQuParams child and an optional
 * Subscription. build writes these, and any Notification, back under a JMF root. isValid, which
 * only requires ResourceQuParams, gates both. makeDetailResponse builds a response with two
 * ResourceInfo entries and serializes it to a JMF string; makeDetailResponse2 reparses that string
 * as a DOM, grafts the caller's elements into it, and imports the result back as the first
 * message.
 */
package jp.co.pelvalix.equios.form.jmfEx.query;

import java.util.List;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.equios.form.jmfEx.JMFRoot;
import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;
import jp.co.pelvalix.equios.form.jmfEx.common.Message;
import jp.co.pelvalix.equios.form.jmfEx.part.Comment;
import jp.co.pelvalix.equios.form.jmfEx.part.MISDetails;
import jp.co.pelvalix.equios.form.jmfEx.part.Notification;
import jp.co.pelvalix.equios.form.jmfEx.part.ResourceInfo;
import jp.co.pelvalix.equios.form.jmfEx.part.ResourceQuParams;
import jp.co.pelvalix.equios.form.jmfEx.part.Subscription;
import jp.co.pelvalix.equios.form.jmfEx.response.Response;
import jp.co.pelvalix.equios.form.jmfEx.response.ResponseResource;
import jp.co.pelvalix.equios.unit.gk.common.ToolLib;

import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.jmf.JDFJMF;
import org.cip4.jdflib.jmf.JDFMessage;
import org.cip4.jdflib.jmf.JDFQuery;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * QueryResourceクエリを実装したクラス
 */
public class QueryResource extends Query {
	/**
	 * Typeタイプ =Resource
	 */
	private static final String TYPE_RESOURCE = "Resource";
	/**
	 * ResourceQuParams要素を定義
	 */
	protected ResourceQuParams mResourceQuParams;
	/**
	 * Subscription要素を定義
	 */
	private Subscription mSubscription;
	/**
	 * Notification要素
	 */
	private Notification mNotification;
	/**
	 * Build時のxsi:type属性付与有無
	 */
	private boolean hasXSIType;
	/**
	 * Defaults to false; when true, build adds an xsi:type attribute of "QueryResource" to the
	 * Query element.
	 */
	public void setHasXSIType(boolean hasXSIType) {
		this.hasXSIType = hasXSIType;
	}
	public boolean getHasXSIType() {
		return hasXSIType;
	}

	/**
	 * xsi:typeデフォルト値=QueryResource
	 */
	private static final String XSI_TYPE_QUERYRESOURCE = "QueryResource";

	/**
	 * デフォルトXSIタイプを返却
	 *
	 * @return xsi:typeタイプ
	 */
	protected String getDefaultXSIType() {
		// build writes the constant directly rather than calling this method.
		return XSI_TYPE_QUERYRESOURCE;
	}

	/**
	 * ResourceQuParamsのGetter
	 * @return mResourceQuParams ResourceQuParams
	 */
	public ResourceQuParams getResourceQuParams() {
		return mResourceQuParams;
	}
	/**
	 * ResourceQuParamsのSetter
	 * @param mResourceQuParams ResourceQuParams
	 */
	public void setResourceQuParams(ResourceQuParams mResourceQuParams) {
		this.mResourceQuParams = mResourceQuParams;
	}
	/**
	 * SubscriptionのGetter
	 * @return mSubscription Subscription
	 */
	public Subscription getSubscription() {
		return mSubscription;
	}
	/**
	 * SubscriptionのSetter
	 * @param mSubscription Subscription
	 */
	public void setSubscription(Subscription mSubscription) {
		this.mSubscription = mSubscription;
	}

	/**
	 * QueryResourceをパースする
	 *
	 * @param aMessage
	 *            JDFMessage
	 * @return パースの結果 成功の場合、true. 失敗の場合、false.
	 */
	@Override
	public boolean parse(JDFMessage aMessage) {
		boolean isResult;
		// The cast throws ClassCastException if the message is not a JDFQuery.
		JDFQuery jdfQuery = (JDFQuery) aMessage;	// Query型

		setFamily(JMFUtility.getFamilyQuery());	//Query型
		setID(jdfQuery.getID());	//jdfQueryのID
		setType(TYPE_RESOURCE);	//"Resource"

		// ResourceQuParamsのパース
		mResourceQuParams = new ResourceQuParams();
		// The field was replaced just above with a new, empty instance, so when this returns false
		// the field holds that unparsed instance rather than its earlier value.
		KElement kResourceParam = jdfQuery.getElement(ResourceQuParams
				.getElementName());
		if (kResourceParam == null) {
			return false;
		}
		isResult = mResourceQuParams.parse(kResourceParam);
		if (!isResult) {
			return false;
		}

		// SubscriptionをParse
		mSubscription = new Subscription();
		// Subscription is optional, but a fresh Subscription was assigned above whether or not the
		// element exists, so from here on mSubscription is non-null and build will call its build.
		KElement kSubscription = jdfQuery.getElement(Subscription
				.getElementName());
		if (kSubscription != null) {
			isResult = mSubscription.parse(kSubscription);
			if (!isResult) {
				return false;

			}
		}

		// 正確性のチェック
		return isValid();
	}

	/**
	 * パースによりクエリクラスの構築処理
	 *
	 * @param aJDF
	 *            ビルドするのに必要なJDFJMFルート要素
	 * @return ビルドの結果 成功の場合、true. 失敗の場合、false.
	 */
	@Override
	public boolean build(JDFJMF aJDF) {

		// Without ResourceQuParams nothing is appended to aJDF.
		if (!isValid()) {
			return false;
		}

		JDFQuery jdfQuery;

		// The Query element is attached before any child is built, so a later false return leaves
		// a partially filled Query inside aJDF.
		jdfQuery = aJDF.appendQuery();	// JMFにQueryタグを追加
		jdfQuery.init();
		String idQueryResource = getID();
		// When there is no ID, the attribute is left as init left it.
		if (null != idQueryResource) {
			jdfQuery.setID(idQueryResource);
		}
		jdfQuery.setType(TYPE_RESOURCE);

		// QueryResourceにxsi:type属性がある場合、付与
		if (hasXSIType) {
			jdfQuery.setAttribute("xsi:type",
					XSI_TYPE_QUERYRESOURCE);
		}

		// QueryResource情報を追加
		if (mResourceQuParams != null && !mResourceQuParams.build(jdfQuery)) {
			// Children are written in the fixed order ResourceQuParams, Subscription,
			// Notification; the first build that fails stops the rest.
			return false;
		}

		// Subscription情報を追加
		if (mSubscription != null && !mSubscription.build(jdfQuery)) {
			return false;
		}
		// Notificationを追加
		if (mNotification != null && !mNotification.build(jdfQuery)) {
			return false;

		}
		return true;
	}

	/**
	 * QueryResourceに対するResponseを作成する
	 *
	 * @return レスポンス(ResponseResource型)
	 */
	@Override
	public Response makeResponse() {

		// Only RefID is set, linking the reply to this query's ID; family and type are not set
		// here, unlike in the error and detail responses.
		ResponseResource response = new ResponseResource();
		response.setRefID(getID());
		return response;

	}

	/**
	 * QueryResourceに対するエラーResponseを作成する
	 *
	 * @param aReturnCode
	 *            Responseリターンコード
	 * @param aErrorId
	 *            エラーID
	 * @param aErrorDesc
	 *            エラー説明文
	 * @return エラーResponse(ResponseResource型)
	 */
	public Response makeErrorResponse(int aReturnCode, int aErrorId,
			String aErrorDesc) {
		// Carries the return code plus a Notification of class and type Error, holding the error
		// ID as a decimal string and the description as a Comment named Description.
		ResponseResource response = new ResponseResource();
		response.setRefID(getID());
		response.setFamily(JMFUtility.getFamilyResponse());
		response.setType(getType());
		response.setReturnCode(aReturnCode);

		Notification notification = new Notification();
		notification.setClassValue("Error");
		notification.setType("Error");
		// エラーレスポンス生成（Attribute）
		Comment comment = new Comment();
		comment.setName("Description");
		comment.setText(aErrorDesc);

		jp.co.pelvalix.equios.form.jmfEx.part.Error error = new jp.co.pelvalix.equios.form.jmfEx.part.Error();
		error.setErrorID(String.valueOf(aErrorId));
		notification.setError(error);

		notification.setTitleComment(comment);
		response.setNotification(notification);


		return response;
	}

	/**
	 * 生成したResponse(QueryResource)情報を返却
	 *
	 * @return 生成済のResponse
	 */
	public Response makeDetailResponse(QueryResource query,
			List<Element> exposuredMediaList,
			List<Element> deviceCapabilityList) {
		// レスポンスオブジェクト生成
		ResponseResource response = new ResponseResource();
		// RefID comes from the query argument, while the type comes from this object's getType.
		response.setRefID(query.getID());
		response.setFamily(JMFUtility.getFamilyResponse());
		response.setType(getType());

		// ResourceInfoの生成
		ResourceInfo resourceInfo = new ResourceInfo();
		MISDetails misDetails = new MISDetails();
		resourceInfo.setMISDetails(misDetails);

		// ActualAmount on this first entry is the number of elements passed in; three
		// exposed-media elements give "3".
		resourceInfo.setActualAmount(String.valueOf(exposuredMediaList.size()));

		response.addResourceInfo(resourceInfo);

		// The second ResourceInfo has no MISDetails; makeDetailResponse2 tells the two entries
		// apart by that and fills this one with device capabilities.
		resourceInfo = new ResourceInfo();
		response.addResourceInfo(resourceInfo);

		// 応答JMFの生成（送信者名はIPアドレス）
		JMFRoot jmfRoot = new JMFRoot();
		// Sender ID is fixed and the sender name is the address from FlcConfigMap.
		jmfRoot.setSenderID("EQUIOS");
		jmfRoot.setScrSenderName(FlcConfigMap.getIPAdress());

		// 応答JMFにレスポンスをセット
		jmfRoot.addMessageList(response);

		// 応答JMF文字列の作成
		String responseJmfString = jmfRoot.exportJMFString();

		// Messageの作成とQueryResourceに応答情報の作成
		Response response2 = makeDetailResponse2(responseJmfString,
				exposuredMediaList, deviceCapabilityList);

		return response2;
	}

	private Response makeDetailResponse2(String responseJmfString,
			List<Element> exposuredMediaList,
			List<Element> deviceCapabilityList) {

		// The string is reparsed as a DOM so the caller's elements can be copied in with
		// importNode; appending nodes owned by another document directly would throw a DOM
		// wrong-document error.
		Document doc = ToolLib.makeNewDocument(responseJmfString);
		int actualAmount = 0;

		// JMF応答文書からResourceInfoListを抽出
		NodeList resourceInfoList = doc.getElementsByTagName("ResourceInfo");



		// ResourceInfo elements are visited in document order and actualAmount accumulates across
		// them, so the MISDetails entry must come before the device-capability entry; otherwise
		// the latter finds 0 and gets "1".
		for (int i=0 ; i < resourceInfoList.getLength() ; i++){
			Element resourceInfo = (Element) resourceInfoList.item(i);
			NodeList misDetailsList = resourceInfo.getElementsByTagName("MISDetails");

			if (misDetailsList.getLength() != 0) {
				for (int j=0 ; j < exposuredMediaList.size() ; j++){
					Element exposuredMedia = exposuredMediaList.get(j);

					// getElementsByTagName returns descendants only, so the passed element itself
					// is never counted.
					NodeList exposuredMediaList1 = exposuredMedia.getElementsByTagName("ExposedMedia");
					for (int k=0 ; k < exposuredMediaList1.getLength() ; k++ ){
						Element exposuredMedia1 = (Element) exposuredMediaList1.item(k);
						// Only the first descendant ExposedMedia with a Side attribute counts: it
						// adds the number of its nested ExposedMedia, or 1 if it has none. For
						// example, a first input whose Side media holds 2 nested ones and a second
						// whose Side media holds none give 2 + 1 = 3.
						if (exposuredMedia1.hasAttribute("Side")) {
							NodeList exposuredMediaList2 = exposuredMedia1.getElementsByTagName("ExposedMedia");
							if (exposuredMediaList2.getLength() != 0) {
								actualAmount = actualAmount + exposuredMediaList2.getLength();
							} else {
								actualAmount = actualAmount + 1;
							}
							break;
						}
					}
					// The whole element and its subtree is copied into the ResourceInfo whether or
					// not anything was counted.
					resourceInfo.appendChild(doc.importNode(exposuredMedia, true));
				}
			} else {
				for (int l=0 ; l < deviceCapabilityList.size() ; l++){
					Element deviceCapablity = deviceCapabilityList.get(l);
					Node delNode = doc.importNode(deviceCapablity, true);
					// The count from the MISDetails entry becomes this entry's ActualAmount, or 1
					// when nothing was counted; the example above yields "3". With an empty
					// capability list no attribute is written.
					if (actualAmount != 0) {
					resourceInfo.setAttribute("ActualAmount", String.valueOf(actualAmount));
					} else {
						resourceInfo.setAttribute("ActualAmount", "1");
					}
					resourceInfo.appendChild(delNode);
				}
			}
		}

		// The DOM is serialized and imported again so the caller gets the JMF object model rather
		// than raw DOM.
		String responseJmfString2 = ToolLib.documentToString(doc);
		JMFRoot jmfRoot = new JMFRoot();
		jmfRoot.importJMFString(responseJmfString2);

		List<Message> rtnResponseList = jmfRoot.getMessageList();

		// レスポンス取り出し（先頭のメッセージ）
		int similar = rtnResponseList == null ? 0 : rtnResponseList.size();

		Response response = null;
		if (0 < similar) {
			Message resMessage = rtnResponseList.get(0);
			response = (Response) resMessage;
		}
		return response;
	}

	/**
	 * QueryResourceの妥当性をチェック
	 *
	 * @return 妥当の場合、true. 非妥当の場合、falseを返却.
	 */
	@Override
	public boolean isValid() {
		// ResourceQuParams is the only required part; Subscription and Notification may be absent.
		if (null == mResourceQuParams) {
			return false;

		}
		return true;

	}
	/**
	 * @return mNotification
	 */
	public Notification getNotification() {
		return mNotification;
	}

	/**
	 * @param notification セットする notification
	 */
	public void setNotification(Notification notification) {
		this.mNotification = notification;
	}

}
