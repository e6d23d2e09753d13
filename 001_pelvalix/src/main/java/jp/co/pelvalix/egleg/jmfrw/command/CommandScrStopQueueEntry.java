/*
 * Extension command that stops a queue entry. The constructor fixes the family and the prefixed
 * type. parse reads the optional ID and the required QueueEntryDef child. build writes a Command
 * element with the same type and passes the child to QueueEntryDef to write.
 */
package jp.co.pelvalix.egleg.jmfrw.command;

import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.jmf.JDFCommand;
import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.pool.JDFJMF;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.part.QueueEntryDef;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.egleg.jmfrw.response.ResponseScrStopQueueEntry;

/**
 * キューエントリの停止コマンド(scr:StopQueueEntry)
 */
public class CommandScrStopQueueEntry extends Command {

	private static final String TYPE_STOP_QUEUE_ENTRY = "StopQueueEntry";

	private QueueEntryDef mQueueEntryDef;

	/**
	 * コンストラクタ
	 */
	public CommandScrStopQueueEntry() {
		setFamily(JMFUtility.getFamilyCommand());
		setType(JMFUtility.getScrNamespacePrefix() + ":" + TYPE_STOP_QUEUE_ENTRY);
	}

	public QueueEntryDef getQueueEntryDef() {
		return mQueueEntryDef;
	}

	public void setQueueEntryDef(QueueEntryDef queueEntryDef) {
		mQueueEntryDef = queueEntryDef;
	}

	@Override
	public boolean parse(JDFMessage message) {
		// A missing ID is stored as null, and build then leaves out the attribute.
		setID(message.HasAttribute("ID") ? message.GetAttribute("ID") : null);
		KElement def = message.GetChildByTagName(QueueEntryDef.getElementName());
		// Without the child the command is rejected and any existing definition is left unchanged.
		if (null == def) {
			return false;
		}
		mQueueEntryDef = new QueueEntryDef();
		// The field is replaced before parsing, so after a failed parse the definition is still
		// non-null and isValid returns true.
		return mQueueEntryDef.parse(def);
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
		command.SetType(getType());
		return mQueueEntryDef.build(command);
	}

	@Override
	public boolean isValid() {
		return null != mQueueEntryDef;
	}

	/**
	 * @return このコマンドへのレスポンス(RefIDはこのコマンドのID)
	 */
	@Override
	public Response makeResponse() {
		Response response = new ResponseScrStopQueueEntry();
		response.setRefID(getID());
		return response;
	}
}
