/*
 * Reads and writes the SetApproval JMF command, which carries two scr-namespace children: job
 * operation parameters and an approval option. parse sets family, ID and type, then fills each
 * child field only when the element exists and its own parse succeeds. Its result is isValid,
 * which needs both fields non-null. build validates first, appends a new command, sets the ID when
 * present and the type, then has the parameters and then the option write themselves. makeResponse
 * returns a response whose RefID is this command's ID.
 */
package jp.co.pelvalix.equios.form.jmfrw.command;

import com.heidelberg.JDFLib.jmf.JDFCommand;
import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.pool.JDFJMF;

import jp.co.pelvalix.egleg.jmfrw.command.Command;
import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrJobOperationParams;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrSetApprovalOption;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrSetApproval;

/**
 * 状態変更指示実行(Approval)のCommandオブジェクトを表します。 <br>
 * ジョブ状態の変更要求をシステムへ送信します。
 */
public class CommandScrSetApproval extends Command {
	/** 識別子 */
	private static final String TYPE_SCR_SET_APPROVAL = "SetApproval";

	/** ジョブ操作特性値 */
	private ScrJobOperationParams mScrJobOperationParams = null;

	/** SetApprovalコマンド用オプション値 */
	private ScrSetApprovalOption mScrSetApprovalOption = null;

	/**
	 * ジョブ操作特性値を取得します。
	 * @return ジョブ操作特性値
	 */
	public ScrJobOperationParams getScrJobOperationParams() {
		return mScrJobOperationParams;
	}

	/**
	 * ジョブ操作特性値を設定します。
	 * @param scrJobOperationParams ジョブ操作特性値
	 */
	public void setScrJobOperationParams(
			ScrJobOperationParams scrJobOperationParams) {
		this.mScrJobOperationParams = scrJobOperationParams;
	}

	/**
	 * SetApprovalコマンド用オプション値を取得します。
	 * @return SetApprovalコマンド用オプション値
	 */
	public ScrSetApprovalOption getScrSetApprovalOption() {
		return mScrSetApprovalOption;
	}

	/**
	 * SetApprovalコマンド用オプション値を設定します。
	 * @param scrSetApprovalOption SetApprovalコマンド用オプション値
	 */
	public void setScrSetApprovalOption(
			ScrSetApprovalOption scrSetApprovalOption) {
		this.mScrSetApprovalOption = scrSetApprovalOption;
	}

	@Override
	public boolean parse(JDFMessage message) {
		// Commandのパース
		JDFCommand jdfCommand = new JDFCommand(message);
		setFamily(JMFUtility.getFamilyCommand());
		setID(jdfCommand.GetID());
		// The type comes from this class's constant, not from the incoming message.
		setType(JMFUtility.getScrNamespacePrefix()
				+ ':' + TYPE_SCR_SET_APPROVAL);

		// ScrJobOperationParamsのパース
		if (jdfCommand.HasChildElement(ScrJobOperationParams.getElementName(),
				JMFUtility.getScrNamespaceURI())) {
			ScrJobOperationParams scrJobOperationParams = new ScrJobOperationParams();
			// The child is looked up by both element name and scr namespace URI, so an element
			// with the same name in another namespace is not matched.
			if (scrJobOperationParams.parse(jdfCommand.GetChildByTagName(
					ScrJobOperationParams.getElementName(),
					JMFUtility.getScrNamespaceURI()))) {
				setScrJobOperationParams(scrJobOperationParams);
			}
		}

		// ScrSetApprovalOptionのパース
		if (jdfCommand.HasChildElement(ScrSetApprovalOption.getElementName(),
				JMFUtility.getScrNamespaceURI())) {
			ScrSetApprovalOption scrSetApprovalOption = new ScrSetApprovalOption();
			// The option is read independently of the job parameters: a missing option does not
			// stop the parameters being kept, but isValid then rejects the command.
			if (scrSetApprovalOption.parse(jdfCommand.GetChildByTagName(
					ScrSetApprovalOption.getElementName(),
					JMFUtility.getScrNamespaceURI()))) {
				setScrSetApprovalOption(scrSetApprovalOption);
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
		// A null ID leaves the attribute unwritten instead of setting it.
		if (null != id) {
			jdfCommand.SetID(id);
		}
		jdfCommand.SetType(JMFUtility.getScrNamespacePrefix()
				+ ':' + TYPE_SCR_SET_APPROVAL);

		// ジョブ操作特性値の設定
		if (!mScrJobOperationParams.build(jdfCommand)) {
			return false;
		}

		if (!mScrSetApprovalOption.build(jdfCommand)) {
			return false;
		}

		return true;
	}

	@Override
	public boolean isValid() {
		// Example: a message with job parameters but no option element keeps the parameters, yet
		// parse returns false at the second check.
		if (null == getScrJobOperationParams()) {
			return false;
		} else if (null == getScrSetApprovalOption()) {
			return false;
		}

		return true;
	}

	@Override
	public Response makeResponse() {
		ResponseScrSetApproval response = new ResponseScrSetApproval();
		response.setRefID(getID());
		return response;
	}

}
