/*
 * Represents a CreatePageImage response: parse reads the header fields and, for a successful
 * response, a QueueEntry; build writes the header and the QueueEntry if one is set. isValid
 * rejects a QueueEntry without a RefID, and both parse and build report that through their boolean
 * result.
 */
package jp.co.pelvalix.equios.form.jmfrw.response;

import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.jmf.JDFResponse;
import com.heidelberg.JDFLib.pool.JDFJMF;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.part.QueueEntry;
import jp.co.pelvalix.egleg.jmfrw.response.Response;

public class ResponseCreatePageImage extends Response {

	private static final String TYPE_CREATEPAGEIMAGE = "CreatePageImage";
	/**
	 * Null means build writes only the response header.
	 */
	private QueueEntry mQueueEntry;
	
	public QueueEntry getQueueEntry() {
		return mQueueEntry;
	}
	
	public void setQueueEntry(QueueEntry queueEntry) {
		this.mQueueEntry = queueEntry;
	}
	
	@Override
	public boolean parse(JDFMessage message) {
		JDFResponse jdfResponse = new JDFResponse(message);
		setFamily(JMFUtility.getFamilyResponse());
		setID(jdfResponse.GetID());
		setRefID(jdfResponse.GetrefID());
		setReturnCode(jdfResponse.GetReturnCode());
		setType(TYPE_CREATEPAGEIMAGE);
		// The QueueEntry of a successful response is read too. Otherwise mQueueEntry keeps
		// whatever value was set before.
		KElement queueEntryElement = message.GetElement(QueueEntry.getElementName());
		if (0 == getReturnCode() && null != queueEntryElement) {
			mQueueEntry = new QueueEntry();
			// Both the QueueEntry parse and isValid must succeed; mQueueEntry is replaced before
			// parsing, so the new entry stays in the field even when false is returned.
			return mQueueEntry.parse(queueEntryElement) && isValid();
		}
		return isValid();
	}
	
	@Override
	public boolean build(JDFJMF jmf) {
		
		if (!isValid()) {
			return false;
		}
		 
		JDFResponse jdfResponse = jmf.AppendResponse();
		jdfResponse.init();

		String id = getID();
	    if (null != id) {
	    	jdfResponse.SetID(id);
	    }
	    jdfResponse.SetrefID(getRefID());
	    jdfResponse.SetReturnCode(getReturnCode());			    
	    jdfResponse.SetType(TYPE_CREATEPAGEIMAGE);
	    
	    // Without a QueueEntry the header alone is enough to succeed.
	    return null == mQueueEntry || mQueueEntry.build(jdfResponse);
	}

	/*
	* Checks whether created JDFResponse is valid or not.
	* @return
	* false if a QueueEntry is set without a RefID,
	* otherwise true
	*/
	@Override
	public boolean isValid() {
	    if (null == getRefID() && null != mQueueEntry) {
	        return false;
	    }
	    return true;
	}
}
