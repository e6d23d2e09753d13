/*
 * Answers a KnownMessages query with the ResponseKnownMessages template from the template folder,
 * returned with its refID set to the query ID. Unlike KnownDevices, the rest of the template is
 * returned unchanged. Without the license, the query's error response is returned instead.
 */
package jp.co.pelvalix.equios.job.server.mis.query;

import java.io.File;

import jp.co.pelvalix.equios.form.jmfEx.common.Message;
import jp.co.pelvalix.equios.form.jmfEx.mis.common.MisException;
import jp.co.pelvalix.equios.form.jmfEx.mis.common.ResErrInfo;
import jp.co.pelvalix.equios.form.jmfEx.query.QueryKnownMessages;
import jp.co.pelvalix.equios.form.jmfEx.response.Response;
import jp.co.pelvalix.equios.form.jmfEx.response.ResponseKnownMessages;
import jp.co.pelvalix.equios.job.server.mis.common.JMFTypeBase;

/**
 * <p>
 * タイトル: KnownMessages
 * </p>
 * <p>
 * 説明: クエリの中の一つKnownMessagesを実行する。
 * </p>
 */
public class KnownMessages extends JMFTypeBase {

	/**
	 * KnownMessages クエリを実行する。
	 *
	 * @param cmd
	 *            Message
	 * @return Response
	 * @exception MisException
	 *                MisException
	 */
	public Response executeCommand(Message cmd)
			throws MisException {

		//ライセンスチェックをする。
		if (!checkLicence()) {
			// The error codes and text come from createErrorResponse, which also posts a license
			// event.
			QueryKnownMessages knownMessages = (QueryKnownMessages) cmd;
			ResErrInfo errInfo = createErrorResponse(cmd.getFamily(),
					cmd.getType(), cmd.getScrSenderIP(), cmd.getID());
			return knownMessages.makeErrorResponse(errInfo.getReturnCode(),
					errInfo.getErrorID(), errInfo.getCommentTxt());
		}

		//テンプレートＸＭＬファイルを開く。
		File templateXml = new File(TEMPLATE_FOLDER, RESPONSE + cmd.getType()
				+ ".xml");   //"Response" + "KnownMessages" + ".xml"

		//テンプレートＸＭＬファイルが存在しない場合、例外を投げる。
		if (!templateXml.exists()) {
			// Error ID 80000, return code 4 and an empty comment, the same as for the parse
			// failure below.
			throw new MisException(80000,4,"");
		}

		//テンプレートＸＭＬファイルを読み込む。
		ResponseKnownMessages responseKnownMessages = null;
		try {
			responseKnownMessages = (ResponseKnownMessages) loadTemplateXml(templateXml);
		} catch (Exception ex) {
			throw new MisException(80000,4,"");
		}

		//QueryKnownMessagesからrefIDを取得しrefIDに追加する。
		responseKnownMessages.setRefID(cmd.getID());

		// loadTemplateXml parses a new root on each call, so setting refID changes neither the
		// template file nor earlier responses.
		return responseKnownMessages;
	}
}
