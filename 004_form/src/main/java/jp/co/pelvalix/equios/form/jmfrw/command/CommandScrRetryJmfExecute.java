/*
 * Converts a retry-execute JMF command between its JDFLib form and this object. parse reads the
 * command's ID and an optional parameters child in the scr namespace, and build writes them back
 * into a new command appended to a JMF. The parameters object is the only state beyond the
 * inherited ID, family and type. It may stay null, because isValid returns true in every case.
 * makeResponse creates the matching response, keyed to this command's ID.
 */
package jp.co.pelvalix.equios.form.jmfrw.command;

import com.heidelberg.JDFLib.jmf.JDFCommand;
import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.pool.JDFJMF;

import jp.co.pelvalix.egleg.jmfrw.command.Command;
import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrRetryJmfExecuteParams;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrRetryJmfExeccute;

/**
 * JMF経由再出力指示のCommandオブジェクトを表します。
 */
public class CommandScrRetryJmfExecute extends Command {
	/** 識別子 */
	private static final String TYPE_SCR_RETRY_JMF_EXECUTE = "RetryJmfExecute";

	/** 再出力ジョブ特性値 */
	private ScrRetryJmfExecuteParams mScrRetryJmfExecuteParams = null;

	/**
	 * 再出力ジョブ特性値を取得します。
	 * @return 再出力ジョブ特性値
	 */
	public ScrRetryJmfExecuteParams getScrRetryJmfExecuteParams() {
		return mScrRetryJmfExecuteParams;
	}

	/**
	 * 再出力ジョブ特性値を設定します。
	 * @param scrRetryJmfExecuteParams 再出力ジョブ特性値
	 */
	public void setScrRetryJmfExecuteParams(ScrRetryJmfExecuteParams scrRetryJmfExecuteParams) {
		this.mScrRetryJmfExecuteParams = scrRetryJmfExecuteParams;
	}

	@Override
	public boolean parse(JDFMessage message) {
		// Commandのパース
		JDFCommand jdfCommand = new JDFCommand(message);
		// Family and type are set here rather than in a constructor, so an instance gets them only
		// when parse runs. The type is the scr prefix, a colon and "RetryJmfExecute".
		setFamily(JMFUtility.getFamilyCommand());
		setID(jdfCommand.GetID());
		setType(JMFUtility.getScrNamespacePrefix()
				+ ':' + TYPE_SCR_RETRY_JMF_EXECUTE);

		// ScrRetryJmfExecuteParamsのパース
		if (jdfCommand.HasChildElement(ScrRetryJmfExecuteParams.getElementName(),
				JMFUtility.getScrNamespaceURI())) {
			ScrRetryJmfExecuteParams scrRetryJmfExecuteParams = new ScrRetryJmfExecuteParams();
			// If the child exists but its parse fails, the field keeps its earlier value (null for
			// a fresh instance), and parse still returns true.
			if (scrRetryJmfExecuteParams.parse(jdfCommand.GetChildByTagName(
					ScrRetryJmfExecuteParams.getElementName(), JMFUtility.getScrNamespaceURI()))) {
				setScrRetryJmfExecuteParams(scrRetryJmfExecuteParams);
			}
		}

		return isValid();
	}

	@Override
	public boolean build(JDFJMF jmf) {
		// バリデーションのチェック
		if (!isValid()) {
			return false;
		}

		// コマンドの追加
		JDFCommand jdfCommand = jmf.AppendCommand();
		jdfCommand.init();

		// IDの設定
		String id = getID();
		if (null != id) {
			jdfCommand.SetID(id);
		}
		jdfCommand.SetType(JMFUtility.getScrNamespacePrefix()
				+ ':' + TYPE_SCR_RETRY_JMF_EXECUTE);

		// 再出力ジョブ特性値の設定(nullの場合追加しない)
		if (null != mScrRetryJmfExecuteParams && !mScrRetryJmfExecuteParams.build(jdfCommand)) {
			return false;
		}

		return true;
	}

	@Override
	public boolean isValid() {
		// *Commandには特に必須のParamsがないため無条件でtrueを返す。
		return true;
	}

	@Override
	public Response makeResponse() {
		ResponseScrRetryJmfExeccute response = new ResponseScrRetryJmfExeccute();
		// RefID copies this command's ID, linking the response to the request it answers.
		response.setRefID(getID());
		return response;
	}
}
