/*
 * Collects the TransferCurveSet children of a TransferCurvePool element, each linked back to this
 * pool, in the order they appear; the pool's own attributes are ignored. The owning Layout is
 * recorded through setParent.
 */
package jp.co.pelvalix.equios.eqimp.impconv.anyjdf.layoutjdf;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.impconv.anyjdf.common.xml.ServiceImplException;
import jp.co.pelvalix.equios.eqimp.impconv.anyjdf.common.xml.XMLEntity;

import org.w3c.dom.Element;

/**
 * XMLノードTransferCurvePoolの形態
 *
 */
public class TransferCurvePool extends XMLEntity{

    public static final String NODE_TRANSFERCURVEPOOL = "TransferCurvePool";

    public static final String NODE_TRANSFERCURVESET = "TransferCurveSet";

    /**
     * Filled only by setChildNode and never cleared by clear(), so existing sets remain after a
     * clear.
     */
    private List mTransferCurveSetList = new ArrayList();

    private Layout mParent = null;

    public TransferCurvePool(){
        super(NODE_TRANSFERCURVEPOOL, "");

    }


    public void clear() {
        mParent = null;
    }


    public List getNodeTransferCurveSetList(){
        return mTransferCurveSetList;
    }

    public void setParent(Layout parent){
        mParent = parent;
    }

    public void setAttribute(String key, String value)
    throws ServiceImplException {
    }


    public boolean setChildNode(Element child)
    throws ServiceImplException {
        String nodeName = child.getNodeName();

        // Each matching child is initialized from its element before it is appended. Other child
        // names return false and are not kept.
        if(nodeName.equals(NODE_TRANSFERCURVESET)){
            TransferCurveSet node = new TransferCurveSet();
            node.init(child);
            node.setParent(this);
            mTransferCurveSetList.add(node);
            return true;
        }

        return false;

    }

    public String makeTextDocument()
    throws ServiceImplException {

        return null;
    }
}
