/*
 * Collects assign records keyed by page number in insertion order and keeps only the first record
 * added for each page. sortByPageNo rebuilds the map in ascending page order, and iterator walks
 * the records in the map's current order. The end page number is a separate value that callers set
 * and read.
 */
package jp.co.pelvalix.equios.eqimp.pageassigner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PageAssignTable implements AssignTable {
    /**
     * Keys are Integer page numbers. A LinkedHashMap makes iteration follow insertion order or,
     * after sorting, page order.
     */
    private Map mMap = null;
    private int mEndOfPageNo = -1;


    public PageAssignTable() {
        mMap = new LinkedHashMap<Object, Object>();
    }

    public int getEndOfAssignedPageNo() {
        return mEndOfPageNo;
    }

    public Iterator iterator() {
        if(mMap != null) {
            return mMap.values().iterator();
        }
        else {
            return null;
        }
    }

    public void setEndOfAssignedPageNo(int pageNo) {
        mEndOfPageNo = pageNo;
    }

    /**
     * A record whose page number is already present is dropped without notice, so the first one
     * added wins.
     */
    public void addAssignRecord(AssignRecord assignRecord) {
        if(!mMap.containsKey(new Integer(assignRecord.getPageNo()))) {
            mMap.put(new Integer(assignRecord.getPageNo()), assignRecord);
        }
    }


    /**
     * Page numbers are already unique through addAssignRecord, so the rebuild below keeps every
     * record. The sorted map replaces the old one, and this same table is returned so calls can be
     * chained.
     */
    public PageAssignTable sortByPageNo() {
        List list = new ArrayList();
        for(Iterator itr=iterator(); itr.hasNext();) {
            AssignRecord ar = (AssignRecord)itr.next();
            list.add(ar);
        }

        AssignRecord[] arlist = (AssignRecord[])list.toArray(new AssignRecord[]{});

        Arrays.sort(arlist, new Comparator<AssignRecord>(){
            public int compare(AssignRecord obj1, AssignRecord obj2) {
                if(obj1.getPageNo()>obj2.getPageNo()) {
                    return 1;
                }
                else if(obj1.getPageNo()<obj2.getPageNo()) {
                    return -1;
                }
                else {
                    return 0;
                }
            }
        });

        Map<Integer, AssignRecord> map = new LinkedHashMap<Integer, AssignRecord>();
        for(AssignRecord ar : arlist) {
            if(!map.containsKey(new Integer(ar.getPageNo()))) {
                map.put(new Integer(ar.getPageNo()), ar);
            }
        }

        mMap =map;
        return this;
    }

    public void clearAssignRecord() {
        mMap.clear();
    }
}
