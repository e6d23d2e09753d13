/*
 * Holds a RemoveContent JMF command in the Scr namespace, whose only payload is a
 * ScrRemoveContentParams part. parse reads the message ID and that part, then returns isValid.
 * build appends to a JMF document a new command with the same ID, the type and the part. Validity
 * means only that the part is present, which lets build use it without a null check. makeResponse
 * creates a response that refers to this command by its ID.
 */
package jp.co.pelvalix.equios.form.jmfrw.command;

import com.heidelberg.JDFLib.jmf.JDFCommand;
import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.pool.JDFJMF;

import jp.co.pelvalix.egleg.jmfrw.command.Command;
import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrRemoveContentParams;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrRemoveContent;

/**
 * RemoveContentコマンド情報を管理するクラスです。
 * 
 *
 */
public class CommandScrRemoveContent extends Command {

	/**
	 * Local type name; the Scr namespace prefix is put in front of it in both parse and build.
	 */
	private static final String TYPE_SCR_REMOVE_CONTENT = "RemoveContent";
	/**
	 * Required part; it stays null until it is set or parsed successfully, and until then isValid
	 * is false.
	 */
	private ScrRemoveContentParams mScrRemoveContentParams = null;
	
	/**
	 * ScrRemoveContentParamsクラスを返します。
	 * @return ScrRemoveContentParamsクラス
	 */
	public ScrRemoveContentParams getScrRemoveContentParams() {
		return mScrRemoveContentParams;
	}
	/**
	 * ScrRemoveContentParamsクラスを設定します。
	 * @param scrRemoveContentParams ScrRemoveContentParamsクラス
	 */
	public void setScrRemoveContentParams(
		ScrRemoveContentParams scrRemoveContentParams) {
		this.mScrRemoveContentParams = scrRemoveContentParams;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean parse(JDFMessage jdfMessage) {
		
		// Wraps the message to read its ID and children; the incoming type is not read, because
		// the type is set from the constant.
		JDFCommand command = new JDFCommand(jdfMessage);
		setFamily(JMFUtility.getFamilyCommand());
		setID(command.GetID());
		
		String type = JMFUtility.getScrNamespacePrefix()
			+ ':'
			+ TYPE_SCR_REMOVE_CONTENT;
		setType(type);
		
		// ScrRemoveContentParamsクラスのインスタンスを作成し、パースします。
		if (command.HasChildElement(ScrRemoveContentParams.getElementName(), 
			JMFUtility.getScrNamespaceURI())) {
			// A parse failure leaves the field as it was, so parse then returns false unless a
			// part was set earlier.
			ScrRemoveContentParams contentParams = new ScrRemoveContentParams();
			boolean result = contentParams.parse(
				command.GetChildByTagName(ScrRemoveContentParams.getElementName(), 
					JMFUtility.getScrNamespaceURI()));
			if (result) {
				setScrRemoveContentParams(contentParams);
			}
		}

		// True exactly when the params part is present.
		return isValid();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean build(JDFJMF jdfJMF) {
		
		// The check comes before AppendCommand, so an invalid command adds nothing to the JMF
		// document.
		if (!isValid()) {
			return false;
		}
		JDFCommand command = jdfJMF.AppendCommand();
		command.init();
		
		// メッセージIDを設定します。
		String valueID = getID();
		// A null ID leaves the command without one, and the response reference is then null.
		if (null != valueID) {
			command.SetID(valueID);
		}
		
		// コマンドタイプを設定します。
		String type = JMFUtility.getScrNamespacePrefix()
			+ ':'
			+ TYPE_SCR_REMOVE_CONTENT;
		command.SetType(type);
		
		// ScrRemoveContentParamsクラスのインスタンスをビルドします。
		return mScrRemoveContentParams.build(command);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isValid() {
		// build depends on this check to call the params part without testing it for null.
		return (null != getScrRemoveContentParams());
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Response makeResponse() {
		ResponseScrRemoveContent response = new ResponseScrRemoveContent();
		response.setRefID(getID());
		return response;
	}
}
