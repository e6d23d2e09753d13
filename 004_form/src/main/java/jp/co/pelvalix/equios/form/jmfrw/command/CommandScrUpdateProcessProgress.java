/*
 * Reads and writes a JMF command with one ScrProcessProgressParams child in the SCR namespace,
 * typed as the SCR prefix, a colon and UpdateProcessProgress. parse records family, ID and type,
 * then parses the child when present and stores it. build appends a command to a JMF document and
 * hands the child's output to the stored params. Both steps depend on isValid, which only asks
 * that the params be set. makeResponse creates the matching response with its RefID copied from
 * this command.
 */
package jp.co.pelvalix.equios.form.jmfrw.command;

import com.heidelberg.JDFLib.jmf.JDFCommand;
import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.pool.JDFJMF;

import jp.co.pelvalix.egleg.jmfrw.command.Command;
import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrProcessProgressParams;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrUpdateProcessProgress;

public class CommandScrUpdateProcessProgress extends Command {

	private static final String TYPE_UPDATE_PROCESS_PROGRESS = "UpdateProcessProgress";
	
	private ScrProcessProgressParams mScrProcessProgressParams = null;
	
	public ScrProcessProgressParams getScrProcessProgressParams() {
		return mScrProcessProgressParams;
	}
	public void setScrProcessProgressParams(
			ScrProcessProgressParams scrProcessProgressParams) {
		this.mScrProcessProgressParams = scrProcessProgressParams;
	}
	
	@Override
	public boolean parse(JDFMessage message) {
		JDFCommand command = new JDFCommand(message);
		setFamily(JMFUtility.getFamilyCommand());
		setID(command.GetID());
		setType(JMFUtility.getScrNamespacePrefix() + ":" + CommandScrUpdateProcessProgress.TYPE_UPDATE_PROCESS_PROGRESS);
		
		if (command.HasChildElement(ScrProcessProgressParams.getElementName(), JMFUtility.getScrNamespaceURI())) {
			ScrProcessProgressParams params = new ScrProcessProgressParams();
			// A child that fails to parse ends parse at once with false and leaves any params set
			// earlier untouched. A missing child falls through to isValid instead.
			if (!params.parse(command.GetChildByTagName(ScrProcessProgressParams.getElementName(), JMFUtility.getScrNamespaceURI()))) {
				return false;
			}
			setScrProcessProgressParams(params);
		}
		// When the child element is absent, the params stay null on a fresh object, so parse
		// returns false.
		return isValid();
	}

	@Override
	public boolean build(JDFJMF jdf) {
		if (!isValid()) {
			return false;
		}
		JDFCommand command = jdf.AppendCommand();
		command.init();
		if (null != this.getID()) {
			command.SetID(this.getID());
		}
		command.SetType(JMFUtility.getScrNamespacePrefix() + ":" + CommandScrUpdateProcessProgress.TYPE_UPDATE_PROCESS_PROGRESS);
		// The result is the params' own build result. A false arrives after the command element
		// has already been appended.
		return mScrProcessProgressParams.build(command);
	}

	@Override
	public boolean isValid() {
		return (null != this.mScrProcessProgressParams);
	}

	@Override
	public Response makeResponse() {
		ResponseScrUpdateProcessProgress response = new ResponseScrUpdateProcessProgress();
		response.setRefID(this.getID());
		return response;
	}

}
