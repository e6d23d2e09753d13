/*
 * Models a QueueStatus query in both directions: parse fills this object from a received JMF
 * query, build appends a matching query to an outgoing JMF document, and makeResponse starts a
 * ResponseQueueStatus tied to this query by its ID. The optional QueueFilter is the only payload,
 * held in one field shared by parse, build and the accessors.
 */
package jp.co.pelvalix.equios.form.jmfrw.query;

import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.jmf.JDFQuery;
import com.heidelberg.JDFLib.pool.JDFJMF;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.query.Query;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.equios.form.jmfrw.part.QueueFilter;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseQueueStatus;

/**
 * 
 * QueueStatus types Query.
 * 
 */
public class QueryQueueStatus extends Query {

	private static final String TYPE_QUEUESTATUS = "QueueStatus";
    /**
     * Null means no QueueFilter element was read or set, and build then writes none.
     */
    private QueueFilter mQueueFilter;

    /**
     * Returns QueueFilter
     * @return QueueFilter
     */
    public QueueFilter getQueueFilter() {
    	return mQueueFilter;
    }
    
    /**
     * Sets QueueFilter
     * @param queueFilter - QueueFilter
     */
    public void setQueueFilter(QueueFilter queueFilter) {
    	this.mQueueFilter = queueFilter;
    }
    
    /**
     * Parses the JDFMessage, gets data from JDFQuery
     * @param message - JDFMessage
     * @return - Parsing result
     */
    @Override
    public boolean parse(JDFMessage message) {
    	JDFQuery query = new JDFQuery(message);
    	
    	setFamily(JMFUtility.getFamilyQuery());
        setID(query.GetID());
        setType(TYPE_QUEUESTATUS);
    	
        // A filter that fails to parse makes the whole parse fail, and mQueueFilter keeps its
        // earlier value because it is assigned only after success.
        if (query.HasChildElement(QueueFilter.getElementName())) {
        	QueueFilter queueFilter = new QueueFilter();
        	if (!queueFilter.parse(query.GetElement(QueueFilter.getElementName()))) {
        		return false;
        	}
        	this.mQueueFilter = queueFilter;
        }
        return isValid();
    }
    
    /**
     * Creates QueueStatus JMF Message Object
     * @param jmf - JMF Message
     * @return - Creating Result
     */
    @Override
    public boolean build(JDFJMF jmf) {
    	
        if (!isValid()) {
            return false;
        }
        
    	JDFQuery query = jmf.AppendQuery();
    	query.init();
        
        String id = getID();
        if (null != id) {
        	query.SetID(id);
        }
        
        query.SetType(TYPE_QUEUESTATUS);       
        // Marks the element with an XML Schema instance type alongside the JMF Type attribute.
        query.setAttribute("xsi:type", "QueryQueueStatus");
         
        if (null != mQueueFilter) {
        	if (!mQueueFilter.build(query)) {
        		return false;
        	}
        }
    	return true;
    }
    
    public boolean isValid() {
        // The QueueFilter element is optional
        return true;
    }
    
    public Response makeResponse() {
    	ResponseQueueStatus responseQueueStatus = new ResponseQueueStatus();
    	// The query's ID becomes the response's RefID, which ResponseQueueStatus.isValid needs
    	// before it will build.
    	responseQueueStatus.setRefID(this.getID());
        return responseQueueStatus;
    }
}
