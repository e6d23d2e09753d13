/*
 * Represents a RemoveQueueEntry response whose optional payload is a Notification element. parse
 * copies the header fields and the Notification when present; build appends a response with the
 * header, an xsi:type marker and the Notification. Both require a RefID through isValid.
 */
package jp.co.pelvalix.equios.form.jmfrw.response;

import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.jmf.JDFResponse;
import com.heidelberg.JDFLib.pool.JDFJMF;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.equios.form.jmfrw.part.Notification;

/**
 * 
 * RemoveQueueEntry types Response.
 * 
 */
public class ResponseRemoveQueueEntry extends Response {

	private static final String TYPE_REMOVE_QUEUE_ENTRY = "RemoveQueueEntry";
    /**
     * Null means build writes no Notification.
     */
    private Notification mNotification;

    /**
     * Returns Notification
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
        setType(TYPE_REMOVE_QUEUE_ENTRY);
    	
    	 // The field is set only after the Notification parses, so on failure it keeps its earlier
    	 // value and parse returns false before the RefID check runs.
    	 if (message.HasChildElement(Notification.getElementName())) {
    		 Notification notification = new Notification();
    		 if (!notification.parse(message.GetElement(Notification.getElementName()))) {
    			 return false;
    		 }
    		 this.mNotification = notification;
    	 }
        return isValid();
    }
    
    /**
     * Creates RemoveQueueEntry JDFMessage Object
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
        response.SetType(TYPE_REMOVE_QUEUE_ENTRY);
        // The schema type names this response class, while the Type attribute holds the JMF
        // message type.
        response.SetAttribute("xsi:type", "ResponseRemoveQueueEntry");
          
        // A failed Notification build returns false after the response element has already been
        // appended to the JMF document.
        if (null != mNotification) {
        	if (!mNotification.build(response)) {
        	    return false;
        	}
        }
        
        return true;
    	
    }
    
    
    /*
     * If RefID attribute is available, then create RemoveQueueEntry JDFMessage Object.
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
