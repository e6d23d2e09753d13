/*
 * Represents a RegisterSpotProfile response that carries only the JMF header: parse copies ID,
 * RefID and return code from a received response and build appends a response with them to an
 * outgoing JMF document. isValid rejects only a null RefID.
 */
package jp.co.pelvalix.equios.form.jmfrw.response;

import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.jmf.JDFResponse;
import com.heidelberg.JDFLib.pool.JDFJMF;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.response.Response;

public class ResponseRegisterSpotProfile extends Response {

	private static final String TYPE_REGISTERSPOTPROFILE = "RegisterSpotProfile";

	@Override
	public boolean parse(JDFMessage message) {
		JDFResponse jdfResponse = new JDFResponse(message);
		setFamily(JMFUtility.getFamilyResponse());
		setID(jdfResponse.GetID());
		setRefID(jdfResponse.GetrefID());
		setReturnCode(jdfResponse.GetReturnCode());
		setType(TYPE_REGISTERSPOTPROFILE);
		return this.isValid();
	}
	
	@Override
	public boolean build(JDFJMF jmf) {
		// Checked before the response is appended, so a rejected build adds nothing to the JMF
		// document.
		if(!this.isValid()) {
			return false;
		}
		
		JDFResponse jdfResponse = jmf.AppendResponse();
	    jdfResponse.init();
	    
	    // The ID is optional and skipped when null, unlike RefID and return code.
	    String id = getID();
	    if (null != id) {
	    	jdfResponse.SetID(id);
	    }
	    
	    jdfResponse.SetrefID(getRefID());
	    jdfResponse.SetReturnCode(getReturnCode());			    
	    jdfResponse.SetType(TYPE_REGISTERSPOTPROFILE);
	    
		return true;
	}
	
	@Override
	public boolean isValid() {
	    if (null == getRefID()) {
	        return false;
	    }
	    return true;
	}
}
