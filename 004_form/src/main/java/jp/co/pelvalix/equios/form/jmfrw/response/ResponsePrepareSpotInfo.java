/*
 * Represents a PrepareSpotInfo response whose only payload is the SpotInfoURL attribute: parse
 * copies the header fields and that attribute from a received response, and build appends a
 * response with them to an outgoing JMF document.
 */
package jp.co.pelvalix.equios.form.jmfrw.response;

import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.jmf.JDFResponse;
import com.heidelberg.JDFLib.pool.JDFJMF;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.response.Response;

public class ResponsePrepareSpotInfo extends Response {

	private static final String TYPE_RESOURCE  = "PrepareSpotInfo";
	private static final String ATTRIBUTE_SPOTINFOURL = "SpotInfoURL";
	/**
	 * Read from and written to the SpotInfoURL attribute of the response element.
	 */
	private String mSpotInfoURL;
	
	/**
	 * Returns the SpotInfoURL
	 * @return - SpotInfoURL
	 */
	public String getSpotInfoURL() {
		return mSpotInfoURL;
	}

	/**
	 * Sets SpotInfoURL
	 * @param spotInfoURL - SpotInfoURL
	 */
	public void setSpotInfoURL(String spotInfoURL) {
		this.mSpotInfoURL = spotInfoURL;
	}

	/**
	 * Parses the JDFMessage, gets data into the class from JDFResponse
	 * @param jdfMessage - JDFMessage Object
	 * @return - Parsing result
	 */
	@Override
	public boolean parse(JDFMessage jdfMessage) {
		JDFResponse jdfResponse = new JDFResponse(jdfMessage);

		setFamily(JMFUtility.getFamilyResponse());
		setID(jdfResponse.GetID());
		setRefID(jdfResponse.GetrefID());
		setReturnCode(jdfResponse.GetReturnCode());
		setType(TYPE_RESOURCE);
		// Stored unchanged from the attribute; isValid then decides whether the parsed result is
		// accepted.
		setSpotInfoURL(jdfResponse.GetAttribute(ATTRIBUTE_SPOTINFOURL));
		
		return isValid();
	}

	/**
	 * Creates PrepareSpotInfo JDFMessage Object
	 * 
	 * @param jmf - JDFJMF
	 * @return - Creating Result
	 */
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
        jdfResponse.SetType(TYPE_RESOURCE);
        // The attribute is appended on every successful build, whatever the return code.
        jdfResponse.AppendAttribute(ATTRIBUTE_SPOTINFOURL, mSpotInfoURL);
        
        return true;
	}

    @Override
    public boolean isValid() {
        // Only a URL without a RefID is rejected; a response with neither passes, e.g. RefID null
        // and URL null gives true.
        if (null == getRefID() && null != mSpotInfoURL) {
            return false;
        }

        return true;
    }

}
