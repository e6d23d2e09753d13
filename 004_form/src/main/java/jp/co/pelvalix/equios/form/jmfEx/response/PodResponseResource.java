/*
 * Collects the ResourceInfo children of a Resource JMF response into a list of PodResourceInfo
 * objects. parse sets the header fields itself and appends each parsed entry to the list, then
 * applies isValid. The list is created lazily and shared with addResourceInfo and the setter. It
 * stays null until the first entry is added, so callers must handle null as an empty result.
 */
package jp.co.pelvalix.equios.form.jmfEx.response;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;
import jp.co.pelvalix.equios.form.jmfEx.part.PodResourceInfo;
import jp.co.pelvalix.equios.form.jmfEx.part.ResourceInfo;

import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.core.VElement;
import org.cip4.jdflib.jmf.JDFMessage;
import org.cip4.jdflib.jmf.JDFResponse;

public class PodResponseResource extends ResponseResource {

    private List lstResourceInfo = null;

    public void addResourceInfo(ResourceInfo resourceInfo) {

        if (lstResourceInfo == null)
            lstResourceInfo = new ArrayList();
        lstResourceInfo.add(resourceInfo);

    }

    public List getListResourceInfo() {
        return lstResourceInfo;
    }

    public void setListResourceInfo(List lstResourceInfo) {
        this.lstResourceInfo = lstResourceInfo;
    }

    /**
     * パースを行う
     * @param parsee JDFMessage
     * @return 成否
     */
    public boolean parse(JDFMessage parsee) {

        JDFResponse jdfResponse = (JDFResponse)parsee;

        setFamily(JMFUtility.getFamilyResponse());
        setID(jdfResponse.getID());
        setType("Resource");
        setReturnCode(jdfResponse.getReturnCode());
        setXSIType(jdfResponse.getXSIType());

        //要素ループ
        VElement vec = jdfResponse.getChildElementVector(PodResourceInfo.getElementName(), null);
        // A null vector counts as zero elements, so a response without ResourceInfo children
        // parses with the list left as it was.
        int elementCount = vec == null ? 0 : vec.size();
        for (int nCnt = 0; nCnt < elementCount; nCnt++) {

            //リスト作成
            if (lstResourceInfo == null) {
                lstResourceInfo = new ArrayList();
            }

            KElement element = vec.get(nCnt);

            PodResourceInfo resourceInfo = new PodResourceInfo();
            // Parsing stops at the first entry that fails, and entries parsed before it stay in
            // the list. With three elements where the second fails, the list gains one entry and
            // parse returns false.
            if (!resourceInfo.parse(element)) {
                return false;
            }
            lstResourceInfo.add(resourceInfo);
        }

        //妥当性のチェック
        if (!isValid()) {
            // isValid rejects a set RefID. Because parse never reads refID, this only fails when a
            // RefID was assigned to the object beforehand.
            return false;
        }
        return true;
    }

    /**
     * 妥当性
     * 
     * @return 結果
     */
    @Override
    public boolean isValid() {
        //RefIDが設定されている場合は不正
        if (getRefID() != null) {
            return false;
        }
        return true;
    }
}
