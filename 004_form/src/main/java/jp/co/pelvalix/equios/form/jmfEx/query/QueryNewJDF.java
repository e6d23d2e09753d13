/*
 * Represents a NewJDF query with an optional NewJDFQuParams part. parse reads the ID and, when
 * present, the parameter child; build appends a query with the ID, Type and those parameters to a
 * JMF. makeResponse returns a bare ResponseNewJDF, and makeErrorResponse returns one carrying an
 * error notification. Both refer to this query's ID, so the ID must be set by parse or setID first
 * for the reply to match the request.
 */
package jp.co.pelvalix.equios.form.jmfEx.query;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;
import jp.co.pelvalix.equios.form.jmfEx.part.Comment;
import jp.co.pelvalix.equios.form.jmfEx.part.NewJDFQuParams;
import jp.co.pelvalix.equios.form.jmfEx.part.Notification;
import jp.co.pelvalix.equios.form.jmfEx.response.Response;
import jp.co.pelvalix.equios.form.jmfEx.response.ResponseNewJDF;

import org.cip4.jdflib.jmf.JDFJMF;
import org.cip4.jdflib.jmf.JDFMessage;
import org.cip4.jdflib.jmf.JDFQuery;

/**
 * NewJDFクエリメッセージクラス。
 */
public class QueryNewJDF extends Query {
	/** NewJDFのタイプ. */
	private static String ELEMENT_NAME = "NewJDF";

	/** NewJDFQuParamsパラメータ.<br><br> */
	private NewJDFQuParams mNewJDFQuParams;

	/**
	 * コンストラクタ.
	 */
	public QueryNewJDF() {
		setFamily(JMFUtility.getFamilyQuery());
		// ELEMENT_NAME holds the type string. It is used both here and as the Type attribute in
		// build, so the two always agree.
		setType(ELEMENT_NAME);
	}

	/**
	 * NewJDFQuParamsの値を取得します。
	 * @return NewJDFQuParams.
	 */
	public NewJDFQuParams getNewJDFQuParams() {
		return mNewJDFQuParams;
	}

	/**
	 * NewJDFQuParamsの値を設定します。
	 * @param newJDFQuParams NewJDFQuParams.
	 */
	public void setNewJDFQuParams(NewJDFQuParams newJDFQuParams) {
		this.mNewJDFQuParams = newJDFQuParams;
	}

	/**
	 * JDFMessageからQueryNewJDFへの変換を行う。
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

		// NewJDFQuParamsを解析します。
		String elementName = NewJDFQuParams.getElementName();
		// The parameter child is optional; when it is missing the field keeps its current value,
		// which is null on a new instance.
		if (query.hasChildElement(elementName, null)) {
			NewJDFQuParams newJDFQuParams = new NewJDFQuParams();
			// When the child fails to parse, the method returns false before the field is
			// assigned, so no partly read parameters are kept.
			if (!newJDFQuParams.parse(query.getElement(elementName))) {
				return false;
			}
			setNewJDFQuParams(newJDFQuParams);
		}

		// parse returns true here without calling isValid.
		return true;
	}

	/**
	 * NewJDFクエリメッセージをJDFJMFのメッセージ要素として追加します。
	 *
	 * {@inheritDoc}
	 */
	@Override
	public boolean build(JDFJMF jmf) {
		if (!isValid()) {
			return false;
		}

		// JDFQueryを作成します。
		JDFQuery query = jmf.appendQuery();
		query.init();
		String namespaceURI = jmf.getNamespaceURI();

		// ID属性を設定します。
		String id = getID();
		// Without an ID the attribute is left out, so the reply's RefID would also be null.
		if (null != id) {
			query.setAttribute("ID", id, namespaceURI);
		}

		// Type属性を設定します。
		query.setAttribute("Type", ELEMENT_NAME, namespaceURI);

		// NewJDFQuParamsを出力します。
		if (null != mNewJDFQuParams && !mNewJDFQuParams.build(query)) {
			return false;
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
	 * NewJDFクエリメッセージに対するResponseNewJDFのインスタンスを生成して返します。
	 *
	 * {@inheritDoc}
	 */
	@Override
	public Response makeResponse() {
		// レスポンスの生成
		ResponseNewJDF response = new ResponseNewJDF();
		// ID
		response.setRefID(getID());
		// Family=Response
		response.setFamily(JMFUtility.getFamilyResponse());
		// Type
		response.setType(getType());

		// This method sets only RefID, Family and Type; ReturnCode and a notification are set only
		// in makeErrorResponse.
		return response;
	}

	/**
	 * NewJDFの問い合わせに対して、エラー時のレスポンスを返す。
	 *
	 * @param errorCode エラーコード
	 * @param errorID エラーID
	 * @param errorText エラーの説明文
	 *
	 * @return レスポンス
	 */
	public Response makeErrorResponse(int errorCode, int errorID, String errorText) {
		// レスポンスの生成
		ResponseNewJDF response = new ResponseNewJDF();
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
		// The error reply holds one notification whose Class and Type are Error. errorCode becomes
		// the ReturnCode, errorText becomes a Description comment, and errorID is stored as text
		// on the Error part; for example 42 becomes "42".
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
