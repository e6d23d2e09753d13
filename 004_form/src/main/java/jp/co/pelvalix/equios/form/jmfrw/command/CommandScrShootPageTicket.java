/*
 * Converts the ShootPageTicket JMF command, which requests a page ticket, between JDFLib and this
 * object. It carries job operation parameters and page-ticket parameters as scr-namespace
 * children. parse sets family, ID and the fixed type, then keeps each child only when its element
 * exists and parses, returning isValid, which demands both. build checks validity, appends a new
 * command, sets the ID when non-null and the type, and then has the job parameters and the
 * page-ticket parameters write themselves in that order. makeResponse returns a response whose
 * RefID is this command's ID.
 */
package jp.co.pelvalix.equios.form.jmfrw.command;

import com.heidelberg.JDFLib.jmf.JDFCommand;
import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.pool.JDFJMF;

import jp.co.pelvalix.egleg.jmfrw.command.Command;
import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrJobOperationParams;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrShootPageTicketParams;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrShootPageTicket;

/**
 * ページチケット取得指示(ShootPageTicket)のCommandオブジェクトを表します。
 */
public class CommandScrShootPageTicket extends Command {
	/** 識別子 */
	private static final String TYPE_SCR_SHOOT_PAGE_TICKET = "ShootPageTicket";

	/** ジョブ操作特性値 */
	private ScrJobOperationParams mScrJobOperationParams = null;

	/** ページチケット取得特性値 */
	private ScrShootPageTicketParams mScrShootPageTicketParams = null;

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
	 * ページチケット取得特性値を取得します。
	 * @return ページチケット取得特性値
	 */
	public ScrShootPageTicketParams getScrShootPageTicketParams() {
		return mScrShootPageTicketParams;
	}

	/**
	 * ページチケット取得特性値を設定します。
	 * @param scrShootPageTicketParams ページチケット取得特性値
	 */
	public void setScrShootPageTicketParams(ScrShootPageTicketParams scrShootPageTicketParams) {
		this.mScrShootPageTicketParams = scrShootPageTicketParams;
	}

	@Override
	public boolean parse(JDFMessage message) {
		// Commandのパース
		JDFCommand jdfCommand = new JDFCommand(message);
		setFamily(JMFUtility.getFamilyCommand());
		setID(jdfCommand.GetID());
		// The type always comes from the prefixed "ShootPageTicket" constant.
		setType(JMFUtility.getScrNamespacePrefix()
				+ ':' + TYPE_SCR_SHOOT_PAGE_TICKET);

		// ScrJobOperationParamsのパース
		if (jdfCommand.HasChildElement(ScrJobOperationParams.getElementName(),
				JMFUtility.getScrNamespaceURI())) {
			ScrJobOperationParams scrJobOperationParams = new ScrJobOperationParams();
			// If the element is present but its parse fails, the field stays as it was (null on a
			// new instance), and isValid reports it below.
			if (scrJobOperationParams.parse(jdfCommand.GetChildByTagName(
					ScrJobOperationParams.getElementName(),
					JMFUtility.getScrNamespaceURI()))) {
				setScrJobOperationParams(scrJobOperationParams);
			}
		}

		// ScrShootPageTicketParamsのパース
		if (jdfCommand.HasChildElement(ScrShootPageTicketParams.getElementName(),
				JMFUtility.getScrNamespaceURI())) {
			ScrShootPageTicketParams scrShootPageTicketParams = new ScrShootPageTicketParams();
			// The page-ticket parameters are parsed independently of the job parameters. Both must
			// end up set for parse to succeed.
			if (scrShootPageTicketParams.parse(jdfCommand.GetChildByTagName(
					ScrShootPageTicketParams.getElementName(),
					JMFUtility.getScrNamespaceURI()))) {
				setScrShootPageTicketParams(scrShootPageTicketParams);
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
		// A null ID leaves the attribute unset.
		if (null != id) {
			jdfCommand.SetID(id);
		}
		jdfCommand.SetType(JMFUtility.getScrNamespacePrefix()
				+ ':' + TYPE_SCR_SHOOT_PAGE_TICKET);

		// ジョブ操作特性値の設定
		if (!mScrJobOperationParams.build(jdfCommand)) {
			return false;
		}

		// ScrShootPageTicketParamsの設定
		if (!mScrShootPageTicketParams.build(jdfCommand)) {
			return false;
		}

		return true;
	}

	@Override
	public boolean isValid() {
		// Example: a message with job parameters but no page-ticket element fails the else-if
		// check and returns false.
		if (null == getScrJobOperationParams()) {
			return false;
		} else if (null == getScrShootPageTicketParams()) {
			return false;
		}

		return true;
	}

	@Override
	public Response makeResponse() {
		ResponseScrShootPageTicket response = new ResponseScrShootPageTicket();
		response.setRefID(getID());
		return response;
	}

}
