/*
 * Represents a JMF SubmissionMethods query, which carries no child parameters. parse only takes
 * the message ID, build appends a Query with ID and Type under a JMF root, and makeErrorResponse
 * wraps a return code and error details in an Error notification.
 */
package jp.co.pelvalix.equios.form.jmfEx.query;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;
import jp.co.pelvalix.equios.form.jmfEx.part.Comment;
import jp.co.pelvalix.equios.form.jmfEx.part.Notification;
import jp.co.pelvalix.equios.form.jmfEx.response.Response;
import jp.co.pelvalix.equios.form.jmfEx.response.ResponseSubmissionMethods;

import org.cip4.jdflib.jmf.JDFJMF;
import org.cip4.jdflib.jmf.JDFMessage;
import org.cip4.jdflib.jmf.JDFQuery;

/**
 * SubmissionMethodsクエリを実装したクラス
 */
public class QuerySubmissionMethods extends Query {

	/**
	 * エレメント名
	 */
	private static String ELEMENT_NAME = "SubmissionMethods";

	/**
	 * コンストラクタ
	 */
	public QuerySubmissionMethods() {
		super();

		// 固定値を設定します
		setFamily(JMFUtility.getFamilyQuery());
		// The element name doubles as the query Type, both here and in build.
		setType(ELEMENT_NAME);
	}

	/**
	 * SubmissionMethodsクエリをパースする
	 *
	 * @param aMessage
	 *            JDFMessage
	 * @return パースの結果 常にtrue
	 */
	@Override
	public boolean parse(JDFMessage aMessage) {

		// The cast fails with ClassCastException for messages that are not queries; no child
		// elements are read, so parse always succeeds.
		JDFQuery jdfQuery = (JDFQuery) aMessage; // Query型
		// メッセージ属性を取得
		setID(jdfQuery.getID());
		return true;
	}

	/**
	 * SubmissionMethodsクエリを作成する
	 *
	 * @param aJDFJMFRoot
	 *            ビルドするのに必要なJDFJMFルート要素
	 * @return ビルドの結果 成功の場合、true 失敗の場合、false
	 */
	@Override
	public boolean build(JDFJMF aJDFJMFRoot) {

		// Condition不整合の場合、false
		if (!isValid()) {
			// isValid always returns true, so build never fails here and always returns true.
			return false;
		}

		JDFQuery jdfQuery;

		// Queryを追加
		jdfQuery = aJDFJMFRoot.appendQuery();
		// init runs before the attributes are set; the ID attribute is written only when getID is
		// non-null, in the root's namespace URI.
		jdfQuery.init();

		String namespace = aJDFJMFRoot.getNamespaceURI();
		// getIDがnullではない場合、メッセージ要素のID属性を設定します
		String submissionMethodsID = getID();
		if (null != submissionMethodsID) {
			jdfQuery.setAttribute("ID", submissionMethodsID,
					namespace);
		}

		jdfQuery.setAttribute("Type", ELEMENT_NAME, namespace);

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
	 * QuerySubmissionMethodsに対するエラーResponseを作成する
	 *
	 * @param aReturnCode
	 *            Responseリターンコード
	 * @param aErrorId
	 *            エラーID
	 * @param aErrorDesc
	 *            エラー説明文
	 * @return エラーResponse(ResponseSubmissionMethods型)
	 */
	public Response makeErrorResponse(int aReturnCode, int aErrorId,
			String aErrorDesc) {

		// The error ID is stored as its decimal string, so 105 becomes "105", and the description
		// goes into a Comment named Description.
		ResponseSubmissionMethods response = new ResponseSubmissionMethods();
		response.setRefID(getID());
		response.setFamily(JMFUtility.getFamilyResponse());
		response.setType(getType());
		response.setReturnCode(aReturnCode);

		// エラーレスポンス生成（Attribute）
		Notification notification = new Notification();
		notification.setClassValue("Error");
		notification.setType("Error");

		Comment comment = new Comment();
		comment.setName("Description");
		comment.setText(aErrorDesc);

		jp.co.pelvalix.equios.form.jmfEx.part.Error error = new jp.co.pelvalix.equios.form.jmfEx.part.Error();
		error.setErrorID(String.valueOf(aErrorId));
		notification.setError(error);

		notification.setTitleComment(comment);

		// レスポンスにnotificationをセット
		response.setNotification(notification);

		return response;
	}

}
