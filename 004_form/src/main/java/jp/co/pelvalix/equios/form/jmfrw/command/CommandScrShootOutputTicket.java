/*
 * Converts the ShootOutputTicket JMF command, which requests an output ticket for a job, between
 * JDFLib and this object. The command holds job operation parameters and output-ticket parameters,
 * both scr-namespace children. parse fills each from its element when present and parsable, and
 * reports isValid, which requires both. build runs only on a valid instance. It appends a command,
 * sets the ID if present and the type, then writes the job parameters and the ticket parameters in
 * that order. makeResponse returns a response whose RefID is this command's ID.
 */
package jp.co.pelvalix.equios.form.jmfrw.command;

import com.heidelberg.JDFLib.jmf.JDFCommand;
import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.pool.JDFJMF;

import jp.co.pelvalix.egleg.jmfrw.command.Command;
import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrJobOperationParams;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrShootOutputTicketParams;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrShootOutputTicket;

/**
 * 出力チケット取得指示(ShootOutputTicket)のCommandオブジェクトを表します。
 */
public class CommandScrShootOutputTicket extends Command {
	/** 識別子 */
	private static final String TYPE_SCR_SHOOT_OUTPUT_TICKET = "ShootOutputTicket";

	/** ジョブ操作特性値 */
	private ScrJobOperationParams mScrJobOperationParams = null;

	/** 出力ジョブ用出力チケット取得特性値 */
	private ScrShootOutputTicketParams mScrShootOutputTicketParams = null;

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
	 * 出力ジョブ用出力チケット取得特性値を取得します。
	 * @return 出力ジョブ用出力チケット取得特性値
	 */
	public ScrShootOutputTicketParams getScrShootOutputTicketParams() {
		return mScrShootOutputTicketParams;
	}

	/**
	 * 出力ジョブ用出力チケット取得特性値を設定します。
	 * @param scrShootOutputTicketParams 出力ジョブ用出力チケット取得特性値
	 */
	public void setScrShootOutputTicketParams(
			ScrShootOutputTicketParams scrShootOutputTicketParams) {
		this.mScrShootOutputTicketParams = scrShootOutputTicketParams;
	}

	@Override
	public boolean parse(JDFMessage message) {
		// Commandのパース
		JDFCommand jdfCommand = new JDFCommand(message);
		setFamily(JMFUtility.getFamilyCommand());
		setID(jdfCommand.GetID());
		// The type is rebuilt from the constant on every parse, so a foreign type in the message
		// does not carry over.
		setType(JMFUtility.getScrNamespacePrefix()
				+ ':' + TYPE_SCR_SHOOT_OUTPUT_TICKET);

		// ScrJobOperationParamsのパース
		if (jdfCommand.HasChildElement(ScrJobOperationParams.getElementName(),
				JMFUtility.getScrNamespaceURI())) {
			ScrJobOperationParams scrJobOperationParams = new ScrJobOperationParams();
			// The child lookup uses both element name and namespace URI. A failed parse keeps the
			// field's previous value.
			if (scrJobOperationParams.parse(jdfCommand.GetChildByTagName(
					ScrJobOperationParams.getElementName(),
					JMFUtility.getScrNamespaceURI()))) {
				setScrJobOperationParams(scrJobOperationParams);
			}
		}

		// ScrShootOutputTicketParamsのパース
		if (jdfCommand.HasChildElement(ScrShootOutputTicketParams.getElementName(),
				JMFUtility.getScrNamespaceURI())) {
			ScrShootOutputTicketParams scrShootOutputTicketParams = new ScrShootOutputTicketParams();
			// The ticket parameters are read whether or not the job parameters were found. Missing
			// either one makes the return value false.
			if (scrShootOutputTicketParams.parse(jdfCommand.GetChildByTagName(
					ScrShootOutputTicketParams.getElementName(),
					JMFUtility.getScrNamespaceURI()))) {
				setScrShootOutputTicketParams(scrShootOutputTicketParams);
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
		// A null ID is skipped instead of written.
		if (null != id) {
			jdfCommand.SetID(id);
		}
		jdfCommand.SetType(JMFUtility.getScrNamespacePrefix()
				+ ':' + TYPE_SCR_SHOOT_OUTPUT_TICKET);

		// ジョブ操作特性値の設定
		if (!mScrJobOperationParams.build(jdfCommand)) {
			return false;
		}

		// ScrShootOutputTicketParamsの設定
		if (!mScrShootOutputTicketParams.build(jdfCommand)) {
			return false;
		}

		return true;
	}

	@Override
	public boolean isValid() {
		// Example: a message with only the ticket-parameters element keeps them, but parse returns
		// false at the first check.
		if (null == getScrJobOperationParams()) {
			return false;
		} else if (null == getScrShootOutputTicketParams()) {
			return false;
		}

		return true;
	}

	@Override
	public Response makeResponse() {
		ResponseScrShootOutputTicket response = new ResponseScrShootOutputTicket();
		response.setRefID(getID());
		return response;
	}

}
