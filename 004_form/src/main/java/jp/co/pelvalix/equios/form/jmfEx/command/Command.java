package jp.co.pelvalix.equios.form.jmfEx.command;

import jp.co.pelvalix.equios.form.jmfEx.acknowledge.Acknowledge;
import jp.co.pelvalix.equios.form.jmfEx.common.Message;
import jp.co.pelvalix.equios.form.jmfEx.response.Response;

/**
 * Command
 */
abstract public class Command extends Message {

	/**
	 * Create ResponseClass.
	 * @return make Response
	 */
	public Response makeResponse() {
		// This default gives null, so callers must check the result before using it.
		return null;
	}

	/**
	 * Create Acknowledge.
	 * @return make Acknowledge
	 */
	public Acknowledge makeAcknowledge() {
		// This default gives null, so callers must check the result before using it.
		return null;
	}

}
