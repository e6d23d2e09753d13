package jp.co.pelvalix.equios.job.wing.jci.base;

import jp.co.pelvalix.egleg.jmfrw.common.Message;
import jp.co.pelvalix.egleg.jmfrw.response.Response;

/**
 * A null return from runObject means that handler adds no message to the reply. JCIServlet skips
 * nulls.
 */
public interface JCIObjectInterface {

	/**
	 * Message,Response処理
	 * 
	 * @param msg commandmessage
	 * @return	returnmessage
	 * @throws Exception
	 */
	Response runObject(Message msg)
		throws Exception;

}
