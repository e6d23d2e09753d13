/*
 * Maps a Resource response between a JDFResponse and this object. The response can carry optional
 * ResourceQuParams and a list of ResourceInfo elements, plus a Notification set only through
 * setNotification. parse copies the header, fills the query parameters and each ResourceInfo child
 * into part objects, and then applies isValid, which requires a refID. build writes the header,
 * then the Notification, the ResourceQuParams and each ResourceInfo in list order. A
 * query-parameter or info failure returns false at once. A Notification failure is held back and
 * returned only after the other parts are written.
 */
package jp.co.pelvalix.equios.form.jmfEx.response;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;
import jp.co.pelvalix.equios.form.jmfEx.part.Notification;
import jp.co.pelvalix.equios.form.jmfEx.part.ResourceInfo;
import jp.co.pelvalix.equios.form.jmfEx.part.ResourceQuParams;

import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.core.VElement;
import org.cip4.jdflib.jmf.JDFJMF;
import org.cip4.jdflib.jmf.JDFMessage;
import org.cip4.jdflib.jmf.JDFResponse;

/**
 *
 * session : request-GetResource (SubscriptionOnlyも含む)
 */
public class ResponseResource extends Response {

    /** XSi Type のエレメント名. */
    private static final String XSI_TYPE_RESOURCE = "ResponseResource";


    /** Resourceの名前. */
    protected static final String TYPE_RESOURCE = "Resource";

    /**
     * Lazily created, so the list is null until the first addResourceInfo call or the first parsed
     * ResourceInfo. Parsing again appends to it instead of replacing it.
     */
    private List<ResourceInfo> mResourceInfoList;
    private Notification       mNotification;
    private ResourceQuParams   mResourceQuParams;

    /**
     * @return mResourceInfoList
     */
    public List getResourceInfoList() {
        // Returns the internal list itself, as a raw List, and returns null when nothing was ever
        // added.
        return mResourceInfoList;
    }

    /**
     * @param resourceInfo 追加する mResourceInfoList
     */
    public void addResourceInfo(ResourceInfo resourceInfo) {
        if (mResourceInfoList == null) {
            mResourceInfoList = new ArrayList<ResourceInfo>();
        }
        mResourceInfoList.add(resourceInfo);
    }

    /**
     * @return mResourceQuParams
     */
    public ResourceQuParams getResourceQuParams() {
        return mResourceQuParams;
    }

    /**
     * @param resourceQuParams セットする mResourceQuParams
     */
    public void setResourceQuParams(ResourceQuParams resourceQuParams) {
        mResourceQuParams = resourceQuParams;
    }

    @Override
    public boolean parse(JDFMessage msg) {
        JDFResponse response = (JDFResponse) msg;
        setFamily(JMFUtility.getFamilyResponse());
        setID( response.getID() );
        setRefID( response.getrefID() );
        setReturnCode( response.getReturnCode() );

        setType(TYPE_RESOURCE);

        // Looks up the child element by the name ResourceQuParams supplies. It is absent when no
        // such child exists.
        KElement elmResourceQuParams = response.getElement( ResourceQuParams.getElementName() );
        if(elmResourceQuParams != null) {
            if(elmResourceQuParams != null) {
                // An existing ResourceQuParams object is reused and parsed into rather than
                // replaced.
                if( mResourceQuParams == null ) {
                    mResourceQuParams = new ResourceQuParams();
                }
                if( !mResourceQuParams.parse(elmResourceQuParams) ) return false;
            }
        }
        VElement     velmInfo   = response.getChildElementVector( ResourceInfo.getElementName() , null );

        // A null vector is treated as empty, so the loop runs zero times and the list stays null.
        int iSize = velmInfo==null?0:velmInfo.size();
        for ( int i = 0; i < iSize; i++ ) {
            if( mResourceInfoList == null ) {
                mResourceInfoList = new ArrayList<ResourceInfo>();
            }
            KElement    elmInfo     = velmInfo.get(i);
            ResourceInfo resourceInfo = new ResourceInfo();
            // Entries parsed so far stay in the list even if a later one fails. For example, with
            // three infos where the second fails, one entry remains and parse returns false.
            if( resourceInfo.parse(elmInfo) ) {
                mResourceInfoList.add(resourceInfo);
            }
            else {
                return false;
            }
        }

        return isValid();
    }

    @Override
    public boolean build(JDFJMF jmf) {
        if(!isValid()) {
            return false;
        }

        JDFResponse response = jmf.appendResponse();
        response.init();
        // The namespace comes from the JMF root rather than from the response element.
        String ns = jmf.getNamespaceURI();
        String id = getID();
        if ( null != id ) {
            response.setAttribute("ID", id, ns);
        }
        response.setXSIType(XSI_TYPE_RESOURCE);
        response.setrefID(getRefID());
        response.setReturnCode(getReturnCode());
        response.setAttribute("Type", TYPE_RESOURCE, ns);

        // Notification の構築結果は最後に返す
        boolean bOK = true;
        // A failing Notification does not stop the build, so the query parameters and infos are
        // still appended. For example, a Notification failure followed by successful parts returns
        // false with all elements written.
        if (mNotification != null) {
            bOK = mNotification.build(response);
        }

        if (mResourceQuParams != null) {
            if(!mResourceQuParams.build(response)) return false;
        }

        // A null list is treated as zero entries.
        int iSize = mResourceInfoList == null?0:mResourceInfoList.size();
        for(int i=0; i<iSize; i++) {
            ResourceInfo resourceInfo = mResourceInfoList.get(i);
            if(!resourceInfo.build(response)) return false;
        }
        return bOK;
    }

    /**
     * Notification を結び付ける.
     * @param notification
     */
    public void setNotification(Notification notification) {
        mNotification = notification;
    }

    /**
     * @return Notification
     */
    public Notification getNotification() {
        return mNotification;
    }

    @Override
    public boolean isValid() {
        // Only refID is required; every part of the response is optional.
        if(null == getRefID()) return false;
        return true;
    }

}
