/*
 * Answers a JMF SubmissionMethods query from a prepared XML template instead of computing
 * anything. After the licence check it loads the response template named from the message type and
 * sets its RefID to the incoming message ID.
 */
package jp.co.pelvalix.equios.job.server.mis.query;

import java.io.File;

import jp.co.pelvalix.equios.form.jmfEx.common.Message;
import jp.co.pelvalix.equios.form.jmfEx.mis.common.MisException;
import jp.co.pelvalix.equios.form.jmfEx.mis.common.ResErrInfo;
import jp.co.pelvalix.equios.form.jmfEx.query.QuerySubmissionMethods;
import jp.co.pelvalix.equios.form.jmfEx.response.Response;
import jp.co.pelvalix.equios.form.jmfEx.response.ResponseSubmissionMethods;
import jp.co.pelvalix.equios.job.server.mis.common.JMFTypeBase;

public class SubmissionMethods extends JMFTypeBase {

	/**
	 * コマンドを実行します。<br>
	 * 
	 * @see jp.co.pelvalix.equios.job.server.request.JMFTypeIF#executeCommand(jp.co.pelvalix.equios.form.jmfEx.common.Message)
	 */
	@Override
	public Response executeCommand(Message message)
			throws MisException {
		// ライセンスチェック
		if (!checkLicence()) {
			// On licence failure the base class's error details become the query's error response.
			ResErrInfo resErrInfo = createErrorResponse(message.getFamily(), message.getType(), message.getScrSenderIP(), message.getID());
			return ((QuerySubmissionMethods) message).makeErrorResponse(resErrInfo.getReturnCode(), resErrInfo.getErrorID(), resErrInfo.getCommentTxt());
		}

		// Responseのテンプレートxmlを読み込みします。
		File f = new File(TEMPLATE_FOLDER , "Response" + message.getType()  + ".xml");
		if (!f.exists()){
			//テンプレートxmlが存在しない。
			throw new MisException(80000, 4, "");
		}
		ResponseSubmissionMethods res = null;
		try {
			// A template that loads as some other class fails the cast, and that exception is also
			// caught and rethrown as MisException.
			res = (ResponseSubmissionMethods) loadTemplateXml(f);
		} catch(Exception e) {
			//テンプレートxmlが読み込みで例外発生。
			throw new MisException(80000, 4, "");
		}

		//受信メッセージのIDをRefIDにセットしておく。
		res.setRefID(message.getID());
		return res;
	}
}
