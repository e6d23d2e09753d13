/*
 * Holds a ResultReport JMF command in the Scr namespace with a single ScrResultReportParams part.
 * parse reads the message ID and that part; build appends to a JMF document a command containing
 * the ID, the type and the part. isValid accepts any state, so build checks for the part itself
 * and returns false, without appending anything, when the part is missing. makeResponse creates a
 * response that refers to this command by its ID.
 */
package jp.co.pelvalix.equios.form.jmfrw.command;

import com.heidelberg.JDFLib.jmf.JDFCommand;
import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.pool.JDFJMF;

import jp.co.pelvalix.egleg.jmfrw.command.Command;
import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrResultReportParams;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrResultReport;

/**
 * ResultReportコマンド情報を管理するクラスです。
 * 
 *
 */
public class CommandScrResultReport extends Command {

	/**
	 * Local type name; the Scr namespace prefix is put in front of it in both parse and build.
	 */
	private static final String TYPE_SCR_RESULT_REPORT = "ResultReport";
	/**
	 * Optional as far as parse is concerned, but build returns false while it is null.
	 */
	private ScrResultReportParams mScrResultReportParams = null;
	
	/**
	 * ScrResultReportParamsクラスを返します。
	 * @return ScrResultReportParamsクラス
	 */
	public ScrResultReportParams getScrResultReportParams() {
		return mScrResultReportParams;
	}
	/**
	 * ScrResultReportParamsクラスを設定します。
	 * @param scrResultReportParams ScrResultReportParamsクラス
	 */
	public void setScrResultReportParams(
		ScrResultReportParams scrResultReportParams) {
		this.mScrResultReportParams = scrResultReportParams;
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
			+ TYPE_SCR_RESULT_REPORT;
		setType(type);
		
		// ScrResultReportParamsクラスのインスタンスを作成し、パースします。
		if (command.HasChildElement(ScrResultReportParams.getElementName(), 
			JMFUtility.getScrNamespaceURI())) {
			// A parse failure leaves the field null, yet parse still reports success.
			ScrResultReportParams resultReportParams = new ScrResultReportParams();
			boolean result = resultReportParams.parse(
				command.GetChildByTagName(ScrResultReportParams.getElementName(), 
					JMFUtility.getScrNamespaceURI()));
			if (result) {
				setScrResultReportParams(resultReportParams);
			}
		}

		// Always true, because isValid accepts any state; a missing or unparsable params element
		// is only detected later, by build.
		return isValid();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean build(JDFJMF jdfJMF) {
		
		// Nothing is built when the params part has not been set.
		if (!isValid() || null == mScrResultReportParams) {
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
			+ TYPE_SCR_RESULT_REPORT;
		command.SetType(type);

		// ScrResultReportParamsクラスのインスタンスをビルドします。
		return mScrResultReportParams.build(command);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isValid() {
		// No condition is checked here; the null check that protects the params part is in build.
		return true;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Response makeResponse() {
		ResponseScrResultReport response = new ResponseScrResultReport();
		// The response refers back to this command through its ID.
		response.setRefID(getID());
		return response;
	}
}
