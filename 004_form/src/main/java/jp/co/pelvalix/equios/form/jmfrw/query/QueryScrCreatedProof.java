/*
 * Represents the scr:CreatedProof extended query. The constructor presets family and type, parse
 * reads the ID and a ScrJobOperationParams child from a received query, and build appends a query
 * carrying them to an outgoing JMF document. isValid requires the job operation params, so parse
 * and build both report failure without them. makeResponse copies this query's fields into a
 * ResponseScrCreatedProof with return code 0.
 */
package jp.co.pelvalix.equios.form.jmfrw.query;

import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.jmf.JDFQuery;
import com.heidelberg.JDFLib.pool.JDFJMF;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.query.Query;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrJobOperationParams;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrCreatedProof;

/**
 * 
 * CreatedProof extended type Query.
 * 
 */
public class QueryScrCreatedProof extends Query {

    /**
     * Includes the scr namespace prefix, unlike the plain type strings of the standard queries.
     */
    private static final String TYPE_SCR_CREATED_PROOF = "scr:CreatedProof";
    private ScrJobOperationParams mJobOperationParams;

    /**
     * Family and type are set here so an object made for sending already has them; parse sets them
     * again.
     */
    public QueryScrCreatedProof() {
        setFamily(JMFUtility.getFamilyQuery());
        setType(TYPE_SCR_CREATED_PROOF);
    }

    /**
     * Returns ScrJobOperationParams
     * 
     * @return ScrJobOperationParams
     */
    public ScrJobOperationParams getScrJobOperationParams() {
        return this.mJobOperationParams;
    }

    /**
     * Sets ScrJobOperationParams
     * 
     * @param operationParams - ScrJobOperationParams
     */
    public void setScrJobOperationParams(ScrJobOperationParams operationParams) {
        this.mJobOperationParams = operationParams;
    }

    /**
     * Parses the JDFMessage, gets data into the class from JDFQuery
     * 
     * @param message - JDFMessage Object
     * @return - Parsing result
     */
    @Override
    public boolean parse(JDFMessage message) {
        JDFQuery query = new JDFQuery(message);
        
        setFamily(JMFUtility.getFamilyQuery());
        setID(query.GetID());
        setType(TYPE_SCR_CREATED_PROOF);
        
        // The element looks optional at this step, but isValid below returns false when it is
        // absent, so parse succeeds only when this block runs and its inner parse succeeds.
        if (query.HasChildElement(ScrJobOperationParams.getElementName())) {
            ScrJobOperationParams operationParams = new ScrJobOperationParams();
            if (!operationParams.parse(query.GetElement(ScrJobOperationParams.getElementName()))) {
                return false;
            }
            this.mJobOperationParams = operationParams;
        }

        return this.isValid();
    }

    /**
     * Creates CreatedProof JDFMessage Object
     * 
     * @param jmf - JMF Message Object
     * @return - Creating Result
     */
    @Override
    public boolean build(JDFJMF jmf) {
        if (!this.isValid()) {
            return false;
        }

        JDFQuery query = jmf.AppendQuery();
        
        query.init();
        
        // ID and Type are set as namespaced attributes using the JMF root's namespace URI instead
        // of through SetID and SetType.
        String scrNamespace = jmf.getNamespaceURI();
        String id = this.getID();
        if (null != id) {
            query.SetAttribute("ID", id, scrNamespace);
        }
        query.SetAttribute("Type", TYPE_SCR_CREATED_PROOF, scrNamespace);
        
        // isValid has already ensured this is non-null, so the params are always written; if their
        // build fails, false is returned with the query element already appended.
        if (null != this.mJobOperationParams) {
            if (!this.mJobOperationParams.build(query))
                return false;
        }
        return true;
    }

    public boolean isValid() {
        return this.mJobOperationParams != null;
    }

    public Response makeResponse() {
        ResponseScrCreatedProof responseScrCreatedProof = new ResponseScrCreatedProof();
        
        // The response reuses this query's ID both as its own ID and as its RefID, and copies the
        // params, sender details and type, so it echoes the query with return code 0.
        responseScrCreatedProof.setFamily(JMFUtility.getFamilyResponse());
        responseScrCreatedProof.setID(this.getID());
        responseScrCreatedProof.setRefID(this.getID());
        responseScrCreatedProof.setReturnCode(0);
        responseScrCreatedProof.setScrJobOperationParams(this.getScrJobOperationParams());
        responseScrCreatedProof.setScrSenderIP(this.getScrSenderIP());
        responseScrCreatedProof.setScrSenderName(this.getScrSenderName());
        responseScrCreatedProof.setType(this.getType());
        return responseScrCreatedProof;
    }

    public Response makeErrorResponse(int returnCode, int bodyReturnCode, String reasonCode) {
        return null;
    }
}
