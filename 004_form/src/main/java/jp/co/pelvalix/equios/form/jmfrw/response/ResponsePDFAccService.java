package jp.co.pelvalix.equios.form.jmfrw.response;

import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.jmf.JDFResponse;
import com.heidelberg.JDFLib.pool.JDFJMF;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.response.Response;

/**
 * 
 * PDFAccService extended type Response.
 * 
 */
public class ResponsePDFAccService extends Response {

	private static final String TYPE_PDFACC_SERVICE = "PDFAccService";
	public static final String ATTR_FOLDER_URL = "FolderURL";
	public static final String ATTR_REASON_CODE = "ReasonCode";
	/**
	 * These are the ReasonCode values. ANALIZE_UNKNOW is the default when the attribute is never
	 * set, missing or not an integer.
	 */
	public static final int ANALIZE_OK = 0;
	public static final int ANALIZE_UNKNOW = 1;
	public static final int ANALIZE_SEPARATION = 2;
	public static final int ANALIZE_MULTIPAGES = 3;
	private int mReasonCode = ANALIZE_UNKNOW;
	private String mFolderURL = null;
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
		// Type carries the scr namespace prefix, giving "<prefix>:PDFAccService".
		setType(JMFUtility.getScrNamespacePrefix() + ':' + TYPE_PDFACC_SERVICE);
		
		setFolderURL(jdfResponse.GetAttribute(ATTR_FOLDER_URL));
		int reasonCode = ANALIZE_UNKNOW;
		// A missing or non-numeric ReasonCode throws here. The exception is printed and
		// ANALIZE_UNKNOW is kept, so parse never fails because of it.
		try{
			reasonCode = Integer.parseInt(jdfResponse.GetAttribute(ATTR_REASON_CODE));
		}catch(Exception ex){
			ex.printStackTrace();
		}
		setReasonCode(reasonCode);
		return isValid();
	}
	
	/**
	 * Creates Response for PDFAccService
	 * 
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
		jdfResponse.SetType(JMFUtility.getScrNamespacePrefix() + ':' + TYPE_PDFACC_SERVICE);
		
		// FolderURL is optional when written. isValid has already required it when ReturnCode is
		// 0.
		if( getFolderURL() != null ){
			jdfResponse.AppendAttribute( ATTR_FOLDER_URL, getFolderURL() );
		}

		// ReasonCode is always written, as 1 if it was never set.
		jdfResponse.AppendAttribute( ATTR_REASON_CODE, String.valueOf(this.getReasonCode()) );

		return true;
	}
	public String getFolderURL() {
		return mFolderURL;
	}
	
	public void setFolderURL(String folderURL) {
		this.mFolderURL = folderURL;
	}
	/**
	 * Checks whether created JDFResponse is valid or not.
	 * @return 
	 *      If ReturnCode is not 0 then return true
	 *      If ReturnCode is 0 then require FolderURL
     */
	public boolean isValid(){
		// An error response needs no FolderURL. A success response (ReturnCode 0) must carry one.
		if( this.getReturnCode() != 0 ){
			return true;
		}
		return ( null != getFolderURL() );
	}

	/**
	 * Returns ReasonCode
	 * @return ReasonCode[int]
	 */
	public int getReasonCode() {
		return mReasonCode;
	}
	
	/**
	 * Set ReasonCode
	 * @param reasonCode - ReasonCode[int]
	 */
	public void setReasonCode(int reasonCode) {
		this.mReasonCode = reasonCode;
	}

}
