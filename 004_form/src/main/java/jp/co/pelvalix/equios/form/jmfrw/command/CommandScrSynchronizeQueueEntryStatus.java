/*
 * Reads and writes a JMF command with one ScrJobOperationParams child, typed as the SCR namespace
 * prefix, a colon and SynchronizeQueueEntryStatus. parse records family, ID and type from the
 * incoming message, then reads the child only when it exists in the SCR namespace. build appends a
 * new command to a JMF document and lets the stored params write the child. Both steps rely on
 * isValid, which only requires the params to be set. makeResponse pairs the command with a
 * response whose RefID is this command's ID.
 */
package jp.co.pelvalix.equios.form.jmfrw.command;

import com.heidelberg.JDFLib.jmf.JDFCommand;
import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.pool.JDFJMF;

import jp.co.pelvalix.egleg.jmfrw.command.Command;
import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrJobOperationParams;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrSynchronizeQueueEntryStatus;

public class CommandScrSynchronizeQueueEntryStatus extends Command {
	
	private static final String TYPE_SCR_SYNCHRONIZE_QUEUE_ENTRY_STATUS = "SynchronizeQueueEntryStatus";
	
	private ScrJobOperationParams mScrJobOperationParams = null;
	
	public ScrJobOperationParams getScrJobOperationParams() {
		return mScrJobOperationParams;
	}
	public void setScrJobOperationParams(
			ScrJobOperationParams scrJobOperationParams) {
		this.mScrJobOperationParams = scrJobOperationParams;
	}
	
	@Override
	public boolean parse(JDFMessage message) {
		JDFCommand command = new JDFCommand(message);
		setFamily(JMFUtility.getFamilyCommand());
		setID(command.GetID());
		setType(JMFUtility.getScrNamespacePrefix() + ":" + CommandScrSynchronizeQueueEntryStatus.TYPE_SCR_SYNCHRONIZE_QUEUE_ENTRY_STATUS);

		if (command.HasChildElement(ScrJobOperationParams.getElementName(), JMFUtility.getScrNamespaceURI())) {
			ScrJobOperationParams params = new ScrJobOperationParams();
			// A child that fails to parse is dropped here instead of ending parse early. The
			// params then keep their earlier value, so on a fresh object parse returns false
			// through isValid.
			if (params.parse(command.GetChildByTagName(ScrJobOperationParams.getElementName(), JMFUtility.getScrNamespaceURI()))) {
				setScrJobOperationParams(params);
			}
		}
		return isValid();
	}

	@Override
	public boolean build(JDFJMF jdf) {
		if (!isValid()) {
			return false;
		}
		JDFCommand command = jdf.AppendCommand();
		command.init();
		// A null ID is not written, so the command keeps whatever ID init gave it.
		if (null != this.getID()) {
			command.SetID(this.getID());
		}
		command.SetType(JMFUtility.getScrNamespacePrefix() + ":" + CommandScrSynchronizeQueueEntryStatus.TYPE_SCR_SYNCHRONIZE_QUEUE_ENTRY_STATUS);

		// build returns whatever the params' build returns. A false here comes after the command
		// element is already appended to the JMF.
		return mScrJobOperationParams.build(command);
	}

	@Override
	public boolean isValid() {
		return (null != this.getScrJobOperationParams());
	}

	@Override
	public Response makeResponse() {
		ResponseScrSynchronizeQueueEntryStatus response = new ResponseScrSynchronizeQueueEntryStatus();
		response.setRefID(this.getID());
		return response;
	}

}
