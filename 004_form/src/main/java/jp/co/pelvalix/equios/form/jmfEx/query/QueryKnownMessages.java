/*
 * Represents a KnownMessages query, which carries no parameters. parse takes only the ID from an
 * incoming JDF query, and build appends a query with the ID and Type to a JMF. makeErrorResponse
 * wraps an error code, error ID and text in a ResponseKnownMessages that refers back to this
 * query's ID.
 */
package jp.co.pelvalix.equios.form.jmfEx.query;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;
import jp.co.pelvalix.equios.form.jmfEx.part.Comment;
import jp.co.pelvalix.equios.form.jmfEx.part.Notification;
import jp.co.pelvalix.equios.form.jmfEx.response.Response;
import jp.co.pelvalix.equios.form.jmfEx.response.ResponseKnownMessages;

import org.cip4.jdflib.jmf.JDFJMF;
import org.cip4.jdflib.jmf.JDFMessage;
import org.cip4.jdflib.jmf.JDFQuery;

/**
 * KnownMessagesクエリメッセージクラス。
 */
public class QueryKnownMessages extends Query {
	/** KnownMessagesのタイプ. */
	private static String TYPE_KNOWN_MESSAGES = "KnownMessages";

	/**
	 * コンストラクタ.
	 */
	public QueryKnownMessages() {
		setFamily(JMFUtility.getFamilyQuery());
		setType(TYPE_KNOWN_MESSAGES);
	}

	/**
	 * JDFMessageからQueryKnownMessagesへの変換を行う。
	 *
	 * {@inheritDoc}
	 */
	@Override
	public boolean parse(JDFMessage message) {
		// The cast assumes a query-family message; any other JDFMessage subtype throws
		// ClassCastException.
		JDFQuery query = (JDFQuery) message;

		// ID
		setID(query.getID());

		// parse returns true directly without calling isValid, and it does not read any child
		// elements of the incoming query.
		return true;
	}

	/**
	 * KnownMessagesのリクエストメッセージを組み立てる。
	 */
	@Override
	public boolean build(JDFJMF jmf) {
		if (!isValid()) {
			return false;
		}

		JDFQuery query = jmf.appendQuery();
		query.init();
		String namespaceURI = jmf.getNamespaceURI();

		// ID
		String id = getID();
		// When no ID is set, the attribute is left out rather than written empty.
		if (null != id) {
			query.setAttribute("ID", id, namespaceURI);
		}

		// Type
		query.setAttribute("Type", TYPE_KNOWN_MESSAGES, namespaceURI);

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
	 * KnownMessagesのエラーレスポンスメッセージを作る。
	 *
	 * @param errorCode エラーコード
	 * @param errorID エラーID
	 * @param errorText エラーの説明文
	 *
	 * @return レスポンス
	 */
	public Response makeErrorResponse(int errorCode, int errorID, String errorText) {
		// レスポンスの生成
		ResponseKnownMessages response = new ResponseKnownMessages();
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
		// The reply holds a single notification whose Class and Type are Error. errorCode becomes
		// the response ReturnCode, errorText becomes a Description comment, and errorID is stored
		// as text on the Error part; for example 7 becomes "7".
		notification.setClassValue("Error");
		notification.setType("Error");

		// titleComment
		Comment titleComment = new Comment();
		titleComment.setName("Description");
		titleComment.setText(errorText);

		// Error部分
		jp.co.pelvalix.equios.form.jmfEx.part.Error error = new jp.co.pelvalix.equios.form.jmfEx.part.Error();
		error.setErrorID(String.valueOf(errorID));

		// パーツの組み立て
		notification.setError(error);
		notification.setTitleComment(titleComment);

		// レスポンスにnotificationをセット
		response.setNotification(notification);

		return response;
	}

}
