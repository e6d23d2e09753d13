/*
 * Maps a proof-status change JMF command to and from this object. It has two scr-namespace
 * children: job operation parameters and a proof-status option. parse sets family, ID and type,
 * then keeps each child only if its element is present and parses. It returns isValid, which
 * requires both children. build checks validity, appends a fresh command, sets the ID when
 * non-null and the fixed type, then builds the parameters before the option. makeResponse returns
 * a proof-status response whose RefID is this command's ID.
 */
package jp.co.pelvalix.equios.form.jmfrw.command;

import com.heidelberg.JDFLib.jmf.JDFCommand;
import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.pool.JDFJMF;

import jp.co.pelvalix.egleg.jmfrw.command.Command;
import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrJobOperationParams;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrSetProofStatusOption;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrSetProofStatus;

/**
 * プルーフステータス変更指示実行のCommandオブジェクトを表します。 <br>
 * プルーフの状態変更指示をシステムへ依頼します。
 */
public class CommandScrSetProofStatus extends Command {
	/** 識別子 */
	private static final String TYPE_SCR_SET_PROOF_STATUS = "SetProofStatus";

	/** ジョブ操作特性値 */
	private ScrJobOperationParams mScrJobOperationParams = null;

	/** プルーフステータス変更指定値 */
	private ScrSetProofStatusOption mScrSetProofStatusOption = null;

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
	 * プルーフステータス変更指定値を取得します。
	 * @return プルーフステータス変更指定値
	 */
	public ScrSetProofStatusOption getScrSetProofStatusOption() {
		return mScrSetProofStatusOption;
	}

	/**
	 * プルーフステータス変更指定値を設定します。
	 * @param scrSetProofStatusOption プルーフステータス変更指定値
	 */
	public void setScrSetProofStatusOption(
			ScrSetProofStatusOption scrSetProofStatusOption) {
		this.mScrSetProofStatusOption = scrSetProofStatusOption;
	}

	@Override
	public boolean parse(JDFMessage message) {
		// Commandのパース
		JDFCommand jdfCommand = new JDFCommand(message);
		setFamily(JMFUtility.getFamilyCommand());
		setID(jdfCommand.GetID());
		// The type is fixed to the prefixed "SetProofStatus" constant, not copied from the
		// message.
		setType(JMFUtility.getScrNamespacePrefix()
				+ ':' + TYPE_SCR_SET_PROOF_STATUS);

		// ScrJobOperationParamsのパース
		if (jdfCommand.HasChildElement(ScrJobOperationParams.getElementName(),
				JMFUtility.getScrNamespaceURI())) {
			ScrJobOperationParams scrJobOperationParams = new ScrJobOperationParams();
			// A failed child parse leaves the field untouched, and the isValid result returned
			// below then turns that into a false from parse.
			if (scrJobOperationParams.parse(jdfCommand.GetChildByTagName(
					ScrJobOperationParams.getElementName(),
					JMFUtility.getScrNamespaceURI()))) {
				setScrJobOperationParams(scrJobOperationParams);
			}
		}

		// ScrSetProofStatusOptionのパース
		if (jdfCommand.HasChildElement(
				ScrSetProofStatusOption.getElementName(),
				JMFUtility.getScrNamespaceURI())) {
			ScrSetProofStatusOption scrSetProofStatusOption = new ScrSetProofStatusOption();
			// The option is parsed regardless of whether the job parameters were found. Both are
			// still required for parse to return true.
			if (scrSetProofStatusOption.parse(jdfCommand.GetChildByTagName(
					ScrSetProofStatusOption.getElementName(),
					JMFUtility.getScrNamespaceURI()))) {
				setScrSetProofStatusOption(scrSetProofStatusOption);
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
		// A null ID is not written to the command.
		if (null != id) {
			jdfCommand.SetID(id);
		}
		jdfCommand.SetType(JMFUtility.getScrNamespacePrefix()
				+ ':' + TYPE_SCR_SET_PROOF_STATUS);

		// ジョブ操作特性値の設定
		if (!mScrJobOperationParams.build(jdfCommand)) {
			return false;
		}

		// ScrSetProofStatusOptionの設定
		if (!mScrSetProofStatusOption.build(jdfCommand)) {
			return false;
		}

		return true;
	}

	@Override
	public boolean isValid() {
		// Example: job parameters present but option element missing gives false from the else-if
		// branch.
		if (null == getScrJobOperationParams()) {
			return false;
		} else if (null == getScrSetProofStatusOption()) {
			return false;
		}

		return true;
	}

	@Override
	public Response makeResponse() {
		ResponseScrSetProofStatus response = new ResponseScrSetProofStatus();
		response.setRefID(getID());
		return response;
	}

}
