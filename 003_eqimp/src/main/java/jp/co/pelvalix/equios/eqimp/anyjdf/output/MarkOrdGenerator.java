/*
 * Assigns small ordinal numbers to marks so that marks sharing one output file share one number.
 * ord maps each ID to the ordinal of its mark's absolute URL, handing out 0, 1, 2 and so on to
 * URLs in first-seen order. Both maps last for the life of the instance.
 */
package jp.co.pelvalix.equios.eqimp.anyjdf.output;

import java.util.HashMap;
import java.util.Map;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;

public class MarkOrdGenerator {
	private Map<String, Integer> mIDtoOrdMap = new HashMap<String, Integer>();
	private Map<String, Integer> mURLtoOrdMap = new HashMap<String, Integer>();

    /**
     * Once an ID is stored, later calls return its ordinal without looking at mark or basePath.
     * For example, IDs a and b that both resolve to base/x.pdf get 0, and c with base/y.pdf then
     * gets 1.
     */
    public Integer ord(String inID, FWObject mark, String basePath){
    	if( inID == null ) throw new RuntimeException("inID is null.");
    	if(!mIDtoOrdMap.containsKey(inID)){
            final String absURL = basePath + ImpJDFUtil.URL_SEPARATOR + mark.getAttOutPutFileName();
            if(!mURLtoOrdMap.containsKey(absURL)){
                final Integer ord = mURLtoOrdMap.size();
    			mURLtoOrdMap.put(absURL, ord);
    			mIDtoOrdMap.put(inID, ord);
            } else {
    			mIDtoOrdMap.put(inID, mURLtoOrdMap.get(absURL));
            }
    	}
    	return mIDtoOrdMap.get(inID);
    }

    public String generateID(FWObject mark, String prefix){
    	return prefix + "_" + mark.getAttribute("ID");
    }

    public boolean containsID(String inID){
    	if( inID == null ) throw new RuntimeException("inID is null.");
        return mIDtoOrdMap.containsKey(inID);
    }
}
