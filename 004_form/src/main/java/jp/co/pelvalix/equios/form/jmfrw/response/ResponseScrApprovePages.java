/*
 * Represents the extended ApprovePages response, whose payload is a list of ScrApprovedPage
 * elements. parse reads the header and, when the RefID is present and the return code is 0, parses
 * the message's child elements into the list; build writes the header and then each page in list
 * order. The getter and setter pass the list by reference, so changes made through either are seen
 * by build.
 */
package jp.co.pelvalix.equios.form.jmfrw.response;

import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.jmf.JDFResponse;
import com.heidelberg.JDFLib.pool.JDFJMF;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrApprovedPage;

/**
 *
 * ApprovePages extended type Response.
 * 
 */
public class ResponseScrApprovePages extends Response {

    private static final String TYPE_APPROVE_PAGES = "ApprovePages";
    /**
     * Starts empty, but setScrApprovedPages can replace it with null, which build tolerates and
     * parse replaces with a new list.
     */
    private List<ScrApprovedPage> mScrApprovedPages = new ArrayList<ScrApprovedPage>();

    /**
     * Index access follows List rules, so an index outside 0 to size minus 1 throws.
     */
    public ScrApprovedPage getScrApprovedPage(int index) {
        return this.mScrApprovedPages.get(index);
    }

    public List<ScrApprovedPage> getScrApprovedPages() {
        return this.mScrApprovedPages;
    }

    public void setScrApprovedPage(int index, ScrApprovedPage approvedPage) {
        this.mScrApprovedPages.set(index, approvedPage);
    }

    public void setScrApprovedPages(List<ScrApprovedPage> approvedPages) {
        this.mScrApprovedPages = approvedPages;
    }

    public void addScrApprovedPage(ScrApprovedPage approvedPage) {
        this.mScrApprovedPages.add(approvedPage);
    }

    public boolean parse(JDFMessage message) {
        JDFResponse jdfResponse = new JDFResponse(message);
        
        setFamily(JMFUtility.getFamilyResponse());
        setID(jdfResponse.GetID());
        setRefID(jdfResponse.GetrefID());
        setReturnCode(jdfResponse.GetReturnCode());
        setType(JMFUtility.getScrNamespacePrefix() + ':' + TYPE_APPROVE_PAGES);
        
        // Validity is taken before the children are read, so pages never change it; only a page
        // that fails to parse turns the result into false.
        boolean ret = isValid();
        if (ret && 0 == getReturnCode()) {
            // Every child element of the message is treated as a page; e.g. three children give
            // three ScrApprovedPage entries appended after any pages already in the list.
            List children = message.GetChildElementVector();
            int nChildren = children == null ? 0 : children.size();
            for (int i = 0; i < nChildren; i++) {
                ScrApprovedPage approvedPage = new ScrApprovedPage();
                if (!approvedPage.parse((KElement) children.get(i))) {
                    return false;
                }
                // Recreates the list if a caller set it to null, so the add below has a list to
                // add to.
                if (mScrApprovedPages == null) {
                    mScrApprovedPages = new ArrayList<ScrApprovedPage>();
                }
                this.addScrApprovedPage(approvedPage);
            }
        }

        return ret;
    }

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
        jdfResponse.SetType(JMFUtility.getScrNamespacePrefix() + ':' + TYPE_APPROVE_PAGES);
    
        if (null != mScrApprovedPages) {
            // Pages are written in list order; the first failing page stops the build and returns
            // false.
            for (int i = 0; i < mScrApprovedPages.size(); i++) {
                if (!mScrApprovedPages.get(i).build(jdfResponse))
                    return false;
            }
        }
        return true;
    }

    public boolean isValid() {
        if (null == getRefID()) {
            return false;
        }
        return true;
    }
}
