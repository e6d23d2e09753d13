/*
 * Reads and writes a JMF command of the plain type TestPagePrint, with no namespace prefix,
 * carrying one TestPagePrintParams child. parse always replaces the params with a fresh object and
 * returns that object's own parse result. build appends a command to a JMF document, sets ID and
 * type, and lets the params write themselves. makeResponse answers with a response that refers to
 * this command's ID.
 */
package jp.co.pelvalix.equios.form.jmfrw.command;

import com.heidelberg.JDFLib.jmf.JDFCommand;
import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.pool.JDFJMF;

import jp.co.pelvalix.egleg.jmfrw.command.Command;
import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.equios.form.jmfrw.part.TestPagePrintParams;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseTestPagePrint;

public class CommandTestPagePrint extends Command {

	private static final String TYPE_TEST_PAGE_PRINT = "TestPagePrint";
	
	private TestPagePrintParams mTestPagePrintParams = null;
	
	public TestPagePrintParams getTestPagePrintParams() {
		return mTestPagePrintParams;
	}
	public void setTestPagePrintParams(TestPagePrintParams testPagePrintParams) {
		this.mTestPagePrintParams = testPagePrintParams;
	}
	
	@Override
	public boolean parse(JDFMessage message) {
		JDFCommand command = new JDFCommand(message);
		setFamily(JMFUtility.getFamilyCommand());
		setID(command.GetID());
		setType(CommandTestPagePrint.TYPE_TEST_PAGE_PRINT);
		
		setTestPagePrintParams(new TestPagePrintParams());
		// The child is looked up without a namespace URI and handed on without a presence check,
		// so the params' parse receives the lookup result as is.
		return getTestPagePrintParams().parse(command.GetChildByTagName(TestPagePrintParams.getElementName()));
	}

	@Override
	public boolean build(JDFJMF jdf) {
		if (!isValid()) {
			return false;
		}
		JDFCommand command = jdf.AppendCommand();
		command.init();
		// The ID is set even when null, unlike the two SCR commands.
		command.SetID(this.getID());
		command.SetType(CommandTestPagePrint.TYPE_TEST_PAGE_PRINT);
		
		return mTestPagePrintParams.build(command);
	}

	@Override
	public boolean isValid() {
		return (null != mTestPagePrintParams);
	}

	@Override
	public Response makeResponse() {
		ResponseTestPagePrint responseTestPagePrint = new ResponseTestPagePrint();
		responseTestPagePrint.setRefID(this.getID());
		return responseTestPagePrint;
	}

}
