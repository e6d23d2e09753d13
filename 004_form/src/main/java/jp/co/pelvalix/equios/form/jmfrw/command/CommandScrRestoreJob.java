/*
 * Holds a RestoreJob JMF command in the Scr namespace, whose only payload is a ScrRestoreJobParams
 * part. parse reads the message ID and that part, then returns isValid. build appends to a JMF
 * document a command carrying the same ID, the type and the part. Validity means only that the
 * part is present, so build uses it without a null check. makeResponse creates a response that
 * refers to this command by its ID.
 */
package jp.co.pelvalix.equios.form.jmfrw.command;

import com.heidelberg.JDFLib.jmf.JDFCommand;
import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.pool.JDFJMF;

import jp.co.pelvalix.egleg.jmfrw.command.Command;
import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrRestoreJobParams;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrRestoreJob;

/**
 * RestoreJobコマンド情報を管理するクラスです。
 * 
 *
 */
public class CommandScrRestoreJob extends Command {

	/**
	 * Local type name; the Scr namespace prefix is put in front of it in both parse and build.
	 */
	private static final String TYPE_SCR_RESTORE_JOB = "RestoreJob";
	/**
	 * Required part; isValid is false while it is null.
	 */
	private ScrRestoreJobParams mScrRestoreJobParams = null;

	/**
	 * ScrRestoreJobParamsクラスを返します。
	 * @return ScrRestoreJobParamsクラス
	 */
	public ScrRestoreJobParams getScrRestoreJobParams() {
		return mScrRestoreJobParams;
	}
	/**
	 * ScrRestoreJobParamsクラスを設定します。
	 * @param scrRestoreJobParams ScrRestoreJobParamsクラス
	 */
	public void setScrRestoreJobParams(ScrRestoreJobParams scrRestoreJobParams) {
		this.mScrRestoreJobParams = scrRestoreJobParams;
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
			+ TYPE_SCR_RESTORE_JOB;
		setType(type);
		
		// ScrRestoreJobParamsクラスのインスタンスを作成し、パースします。
		if (command.HasChildElement(ScrRestoreJobParams.getElementName(),
			JMFUtility.getScrNamespaceURI())) {
			// A parse failure leaves the field unchanged, so parse returns false unless a part was
			// already set.
			ScrRestoreJobParams restoreJobParams = new ScrRestoreJobParams();
			boolean result = restoreJobParams.parse(
				command.GetChildByTagName(ScrRestoreJobParams.getElementName(), 
					JMFUtility.getScrNamespaceURI()));
			if (result) {
				setScrRestoreJobParams(restoreJobParams);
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
		// A null ID leaves the command without one.
		if (null != valueID) {
			command.SetID(valueID);
		}
		
		// コマンドタイプを設定します。
		String type = JMFUtility.getScrNamespacePrefix()
			+ ':'
			+ TYPE_SCR_RESTORE_JOB;
		command.SetType(type);
		
		// ScrRestoreJobParamsクラスのインスタンスをビルドします。
		return mScrRestoreJobParams.build(command);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isValid() {
		// build relies on this to call the params part directly.
		return (null != getScrRestoreJobParams());
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Response makeResponse() {
		ResponseScrRestoreJob response = new ResponseScrRestoreJob();
		response.setRefID(getID());
		return response;
	}
}
