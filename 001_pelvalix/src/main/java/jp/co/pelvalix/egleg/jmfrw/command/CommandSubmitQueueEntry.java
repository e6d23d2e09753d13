/*
 * Command that submits a job to a queue. parse takes the optional ID and the required
 * QueueSubmissionParams child. build writes a SubmitQueueEntry Command and lets the parameters add
 * themselves. makeResponse gives a ResponseSubmitQueueEntry that refers to this ID.
 */
package jp.co.pelvalix.egleg.jmfrw.command;

import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.jmf.JDFCommand;
import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.pool.JDFJMF;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.part.QueueSubmissionParams;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.egleg.jmfrw.response.ResponseSubmitQueueEntry;

/**
 * キューへの投入のコマンド(SubmitQueueEntry)
 */
public class CommandSubmitQueueEntry extends Command {

	private static final String TYPE = "SubmitQueueEntry";

	private QueueSubmissionParams mQueueSubmissionParams;

	/**
	 * コンストラクタ
	 */
	public CommandSubmitQueueEntry() {
		setFamily(JMFUtility.getFamilyCommand());
		setType(TYPE);
	}

	public void setQueueSubmissionParams(QueueSubmissionParams params) {
		mQueueSubmissionParams = params;
	}

	@Override
	public boolean parse(JDFMessage message) {
		setID(message.HasAttribute("ID") ? message.GetAttribute("ID") : null);
		KElement element = message.GetChildByTagName(QueueSubmissionParams.getElementName());
		if (null == element) {
			return false;
		}
		mQueueSubmissionParams = new QueueSubmissionParams();
		// The parameters are assigned before parsing, so they stay set after a failed parse; build
		// still checks their own isValid.
		return mQueueSubmissionParams.parse(element);
	}

	@Override
	public boolean build(JDFJMF jmf) {
		if (!isValid()) {
			return false;
		}
		JDFCommand command = jmf.AppendCommand();
		if (null != getID()) {
			command.SetAttribute("ID", getID());
		}
		// The type is written from the constant, not from getType, so a type changed with setType
		// does not reach the output.
		command.SetType(TYPE);
		return mQueueSubmissionParams.build(command);
	}

	@Override
	public boolean isValid() {
		// Unlike the stop command, validity also requires the parameters to report themselves
		// valid.
		return null != mQueueSubmissionParams && mQueueSubmissionParams.isValid();
	}

	@Override
	public Response makeResponse() {
		ResponseSubmitQueueEntry response = new ResponseSubmitQueueEntry();
		response.setRefID(getID());
		return response;
	}
}
