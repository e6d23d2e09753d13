/*
 * Maps a BackupJob response whose type is prefixed with the Scr namespace prefix. There is no
 * constructor, so family and type are set only when parse runs. parse copies the header and, for a
 * valid response with a non-zero return code, turns the message's ResourceInfo children into
 * ScrJobProcessResult objects, of which only the last one parsed is kept. build needs a refID. It
 * writes ID, refID, return code and the prefixed type through the JDFResponse setters, then the
 * process result if one is held.
 */
package jp.co.pelvalix.equios.form.jmfEx.response;

import java.util.List;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.equios.form.jmfEx.part.ResourceInfo;
import jp.co.pelvalix.equios.form.jmfEx.part.ScrJobProcessResult;

import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.jmf.JDFJMF;
import org.cip4.jdflib.jmf.JDFMessage;
import org.cip4.jdflib.jmf.JDFResponse;

/**
 * session : request-message
 *
 */
public class ResponseScrBackupJob extends Response {

    /** BackupJobの名前. */
    private static final String TYPE_SCR_BACKUP_JOB = "BackupJob";

    private ScrJobProcessResult mScrJobProcessResult;

    @Override
    public boolean parse(JDFMessage jmfMessage) {
        JDFResponse response = (JDFResponse) jmfMessage;

        // JMFUtility here is the jp.co.pelvalix.egleg.jmfrw.common class. Family and Type are set
        // only when parse runs.
        setFamily(JMFUtility.getFamilyResponse());
        setID(response.getID());
        setRefID(response.getrefID());
        setReturnCode(response.getReturnCode());

        // The type is the prefix, a colon and BackupJob, so it reads as a qualified name.
        setType(JMFUtility.getScrNamespacePrefix()+':'+TYPE_SCR_BACKUP_JOB);


        if(isValid()) {
            // Process results are read only when the return code is non-zero; a zero return code
            // skips them entirely.
            if(0 != getReturnCode()) {
                // Children are taken from the incoming message by the ResourceInfo element name
                // and parsed as ScrJobProcessResult.
                List resourceInfoList = jmfMessage.getChildElementVector(ResourceInfo.getElementName() , null );
                int size = (null==resourceInfoList) ? 0 : resourceInfoList.size();

                for(int i=0;i<size;i++){
                    ScrJobProcessResult scrJobProcessResult = new ScrJobProcessResult();
                    if(scrJobProcessResult.parse( (KElement)resourceInfoList.get(i) )) {
                        if(mScrJobProcessResult == null){
                            mScrJobProcessResult = new ScrJobProcessResult();
                        }
                        // Each successful parse replaces the field, so with three children the
                        // third result is the one kept.
                        setScrJobProcessResult(scrJobProcessResult);

                    }else{
                        // A failing child ends the loop but does not change the return value;
                        // earlier results stay set.
                        break;
                    }

                }
            }
        }
        // The result depends only on whether a refID was read.
        return isValid();
    }

    @Override
    public boolean build(JDFJMF jdfJMF) {
        if(!isValid()) {
            return false;
        }
        boolean bOK = true;

        JDFResponse jdfResponse = jdfJMF.appendResponse();
        jdfResponse.init();

        String id = getID();
        if(null != id) {
            // Unlike the other responses, ID and Type are written through JDFResponse setters, not
            // namespaced setAttribute calls, and no XSI type is set.
            jdfResponse.setID(id);
        }
        jdfResponse.setrefID(getRefID());
        jdfResponse.setReturnCode(getReturnCode());
        jdfResponse.setType(JMFUtility.getScrNamespacePrefix()+':'+TYPE_SCR_BACKUP_JOB);

        if(mScrJobProcessResult != null) {
           if(! mScrJobProcessResult.build(jdfResponse)){
                return false;
           }
        }
        // bOK is never changed after its initialisation, so reaching here always returns true.
        return bOK;
    }

    @Override
    public boolean isValid() {
        if(null == getRefID()) return false;
        return true;
    }

    public ScrJobProcessResult getScrJobProcessResult() {
        return mScrJobProcessResult;
    }

    public void setScrJobProcessResult(ScrJobProcessResult jobProcessResult) {
        mScrJobProcessResult = jobProcessResult;
    }


}
