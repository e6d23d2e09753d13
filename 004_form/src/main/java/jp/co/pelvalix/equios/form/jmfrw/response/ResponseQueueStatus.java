/*
 * Represents a QueueStatus response that can carry a Queue and a Notification element. parse reads
 * the header fields and each child when present, stopping with false on the first that fails;
 * build appends a response with the header and an xsi:type marker, then Queue before Notification.
 * A RefID is required in both directions, which QueryQueueStatus.makeResponse supplies by copying
 * the query ID.
 */
package jp.co.pelvalix.equios.form.jmfrw.response;

import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.jmf.JDFResponse;
import com.heidelberg.JDFLib.pool.JDFJMF;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.equios.form.jmfrw.part.Notification;
import jp.co.pelvalix.equios.form.jmfrw.part.Queue;

/**
 * 
 * QueueStatus types Response.
 * 
 */
public class ResponseQueueStatus extends Response {

	private static final String TYPE_QUEUE_STATUS = "QueueStatus";
    /**
     * Null in either field means that element is left out by build.
     */
    private Queue mQueue;
    private Notification mNotification;

    /**
     * Returns Queue
     * 
     * @return Queue
     */
    public Queue getQueue() {
    	return this.mQueue;
    }

    /**
     * Sets Queue
     * 
     * @param queue 
     */
    public void setQueue(Queue queue) {
    	this.mQueue = queue;
    }
    
    /**
     * Returns Notification
     * 
     * @return Notification
     */
    public Notification getNotification() {
    	return this.mNotification;
    }
    /**
     * Sets Notification
     * @param notification - Notification
     */
    public void setNotification(Notification notification) {
    	this.mNotification = notification;
    }
    
    
    
    /**
     * Parses the JDFMessage, gets data into the class from JDFResponse
     * 
     * @param message - JDFMessage Object
     * @return - Parsing result
     */
    @Override
    public boolean parse(JDFMessage message) {
    	JDFResponse response = new JDFResponse(message);
    	setFamily(JMFUtility.getFamilyResponse());
        setID(response.GetID());
        setRefID(response.GetrefID());
        setReturnCode(response.GetReturnCode());
        setType(TYPE_QUEUE_STATUS);
    	
    	 // Children are looked up on the message itself; each field is assigned only after its own
    	 // parse succeeds, so a failing Queue leaves both fields as they were and skips the
    	 // Notification.
    	 if (message.HasChildElement(Queue.getElementName())) {
    		 Queue queue = new Queue();
    		 if (!queue.parse(message.GetElement(Queue.getElementName()))) {
    			 return false;
    		 }
    		 this.mQueue = queue;
    	 }
    	 
    	 if (message.HasChildElement(Notification.getElementName())) {
    		 Notification notification = new Notification();
    		 if (!notification.parse(message.GetElement(Notification.getElementName()))) {
    			 return false;
    		 }
    		 this.mNotification = notification;
    	 }
        // Runs after the children, so a response missing its RefID still has its Queue and
        // Notification filled in even though false is returned.
        return isValid();
    }
    
    /**
     * Creates QueueStatus JDFMessage Object
     * 
     * @param jmf - JDFJMF
     * @return - Creating Result
     */
    @Override
    public boolean build(JDFJMF jmf) {
        
        if (!isValid()) {
            return false;
        }

        JDFResponse response = jmf.AppendResponse();
        // Declares the xsi prefix on the JMF root so the xsi:type attribute set below is bound to
        // the XML Schema instance namespace.
        jmf.AppendAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
        response.init();
        
        String id = getID();
        if (null != id) {
        	response.SetID(id);
        }
        response.SetrefID(getRefID());
        response.SetReturnCode(getReturnCode());
        response.SetType(TYPE_QUEUE_STATUS);
        response.SetAttribute("xsi:type", "ResponseQueueStatus");
        
        // Queue is written before Notification, fixing the child order; a failing child build
        // returns false with the response element already appended.
        if (null != mQueue) {
        	if (!mQueue.build(response)) {
        	    return false;
        	}
        }

        if (null != mNotification) {
        	if (!mNotification.build(response)) {
        	    return false;
        	}
        }
        
        return true;
    	
    }
    
    
    /*
     * If RefID attribute is available, then create QueueStatus JDFMessage Object.
     * @return - Creating Result
     */
    @Override
    public boolean isValid() {
    	if (null == getRefID()) {
    		return false;
    	}
    	return true;
    }
}
