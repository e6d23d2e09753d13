/*
 * Maps a send-result JMF command to and from this object. Unlike its sibling commands, family and
 * type are fixed in the constructor, so parse only reads the ID and the parameters child in the
 * scr namespace. isValid requires that parameters object. As a result, parse returns false when
 * the child is absent or fails to parse, and build writes nothing until the parameters are set.
 * makeResponse returns a response whose RefID is this command's ID.
 */
package jp.co.pelvalix.equios.form.jmfrw.command;

import com.heidelberg.JDFLib.jmf.JDFCommand;
import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.pool.JDFJMF;

import jp.co.pelvalix.egleg.jmfrw.command.Command;
import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrSendResultParams;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrSendResult;

/**
 * 送信結果のCommandオブジェクトを表します。
 */
public class CommandScrSendResult extends Command {

	/** 識別子 */
	private static final String TYPE_SCR_SEND_RESULT = "SendResult";

	/** 送信結果特性値 */
	private ScrSendResultParams mScrSendResultParams;

	/**
	 * 送信結果特性値を取得します。
	 * @return 送信結果特性値
	 */
	public ScrSendResultParams getScrSendResultParams() {
		return mScrSendResultParams;
	}

	/**
	 * 送信結果特性値を設定します。
	 * @param params 送信結果特性値
	 */
	public void setSendResultParams(ScrSendResultParams params) {
		this.mScrSendResultParams = params;
	}

	/**
	 * コンストラクタ
	 */
	public CommandScrSendResult() {
		super();

		// Commandのファミリーとタイプの設定
		setFamily(JMFUtility.getFamilyCommand());
		// This concatenates a String colon, while build concatenates a char colon; both produce
		// the same text, prefix + ":SendResult".
		setType(JMFUtility.getScrNamespacePrefix() + ":"
				+ TYPE_SCR_SEND_RESULT);
	}

	@Override
	public boolean parse(JDFMessage message) {
		JDFCommand command = new JDFCommand(message);
		setID(command.GetID());

		if (command.HasChildElement(
				ScrSendResultParams.getElementName(),
				JMFUtility.getScrNamespaceURI())) {
			ScrSendResultParams params = new ScrSendResultParams();
			// A failed child parse leaves the parameters as they were, and isValid below then
			// reports the failure.
			if (params.parse(command.GetChildByTagName(
					ScrSendResultParams.getElementName(),
					JMFUtility.getScrNamespaceURI()))) {
				setSendResultParams(params);
			}
		}
		return isValid();

	}

	@Override
	public boolean build(JDFJMF jmf) {
		if (!isValid()) {
			return false;
		}

		// The command is appended only after validation passes, so an invalid instance adds
		// nothing to the JMF.
		JDFCommand command = jmf.AppendCommand();
		command.init();

		String id = getID();
		if (id != null) {
			command.SetID(id);
		}
		command.SetType(JMFUtility.getScrNamespacePrefix() + ':'
				+ TYPE_SCR_SEND_RESULT);

		// isValid has already ensured the parameters are non-null. A false here is returned after
		// the command has been appended.
		if (!mScrSendResultParams.build(command)) {
			return false;
		}
		return true;
	}

	@Override
	public boolean isValid() {
		if (getScrSendResultParams() == null) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * このCommandに対応するResponseオブジェクトを作成する
	 */
	@Override
	public Response makeResponse() {
		ResponseScrSendResult response = new ResponseScrSendResult();
		response.setRefID(getID());
		return response;
	}

}
