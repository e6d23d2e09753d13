package jp.co.pelvalix.equios.form.jmfEx.command;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;
import jp.co.pelvalix.equios.form.jmfEx.part.ScrBackupJobParams;
import jp.co.pelvalix.equios.form.jmfEx.response.Response;
import jp.co.pelvalix.equios.form.jmfEx.response.ResponseScrBackupJob;

import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.jmf.JDFCommand;
import org.cip4.jdflib.jmf.JDFJMF;
import org.cip4.jdflib.jmf.JDFMessage;

/**
 * Command BackupJob
 */
public class CommandScrBackupJob extends Command {
	/**
	 * Type BackupJob Class
	 */
	private static final String TYPE_SCR_BACKUP_JOB = "BackupJob";

	/**
	 * ScrBackupJobParams object
	 */
	private ScrBackupJobParams mScrBackupJobParams = null;

	/**
	 * Return the ScrBackupJobParams object.
	 * @return ScrBackupJobParams object
	 */
	public ScrBackupJobParams getScrBackupJobParams() {
		return mScrBackupJobParams;
	}

	/**
	 * Sends the ScrBackupJobParams object.
	 * @param scrBackupJobParams object
	 */
	public void setScrBackupJobParams(ScrBackupJobParams scrBackupJobParams) {
		this.mScrBackupJobParams = scrBackupJobParams;
	}

	/**
	 * Parse message.
	 * @param msg JDFMessage object
	 * @return Success: true, failed: false
	 */
	public boolean parse(JDFMessage msg) {
		// Throws ClassCastException when msg is not a JDFCommand.
		JDFCommand cmd = (JDFCommand)msg;
		// There is no constructor, so family and type are set only here. An instance that was
		// never parsed has neither.
		setFamily(JMFUtility.getFamilyCommand());
		setID(cmd.getID());
		// The type carries the namespace prefix: a prefix p gives "p:BackupJob".
		setType(JMFUtility.getScrNamespacePrefix() + ':' + TYPE_SCR_BACKUP_JOB);

		// The child is matched in the namespace from getScrNamespaceURI. If it is absent or fails
		// to parse, the earlier params are kept.
		if (cmd.hasChildElement(ScrBackupJobParams.getElementName(), JMFUtility.getScrNamespaceURI())) {
			ScrBackupJobParams params = new ScrBackupJobParams();
			KElement child = cmd.getChildByTagName(ScrBackupJobParams.getElementName(), JMFUtility.getScrNamespaceURI(), 0, null, true, true);
			if (params.parse(child)) {
				setScrBackupJobParams(params);
			}
		}

		// The result depends on whether params exist, not on whether this parse filled them.
		return this.isValid();
	}

	/**
	 * Create message.
	 * @param jmf JDFJMF object
	 * @return Success: true, failed: false
	 */
	public boolean build(JDFJMF jmf) {
		if (!isValid()) {
			return false;
		}

		JDFCommand cmd = jmf.appendCommand();
		cmd.init();

		String commandId = getID();
		if (null != commandId) {
			cmd.setID(commandId);
		}
		// Written with the same prefixed type that parse sets.
		cmd.setType(JMFUtility.getScrNamespacePrefix() + ':' + TYPE_SCR_BACKUP_JOB);

		return mScrBackupJobParams.build(cmd);
	}

	/**
	 * Check valid.
	 * @return valid status
	 */
	public boolean isValid() {
		return (null != getScrBackupJobParams());
	}

	/**
	 * Create Response.
	 * @return Response object
	 */
	public Response makeResponse() {
		// Only RefID is set, with no family or type.
		ResponseScrBackupJob response = new ResponseScrBackupJob();
		response.setRefID(getID());
		return response;
	}
}
