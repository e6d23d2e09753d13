/*
 * Holds one TransferCurveSet element: a CTM given as a list of numbers and a Name, linked to the
 * pool that contains it. Only these two attributes are kept, and the element takes no child nodes.
 */
package jp.co.pelvalix.equios.eqimp.impconv.anyjdf.layoutjdf;

import jp.co.pelvalix.equios.eqimp.impdetail.common.util.StrTo;
import jp.co.pelvalix.equios.eqimp.impconv.anyjdf.common.xml.ServiceImplException;
import jp.co.pelvalix.equios.eqimp.impconv.anyjdf.common.xml.XMLEntity;

import org.w3c.dom.Element;

/**
 * XMLノードTransferCurveSetの形態
 *
 */
public class TransferCurveSet extends XMLEntity{

    public static final String NODE_TRANSFERCURVESET = "TransferCurveSet";

    public static final String ATT_CTM = "CTM";
    public static final String ATT_NAME = "Name";

    /**
     * Stays null until a CTM attribute is parsed. The array is stored and returned by reference
     * through the getter and setter.
     */
    private double mCTM[] = null;
    private String mName = null;

    private TransferCurvePool mParent = null;


    public TransferCurveSet(){
        super(NODE_TRANSFERCURVESET, "");

    }


    public void clear() {
        mParent = null;
    }


    public double[] getAttCTM(){
        return mCTM;
    }
    public String getAttName(){
        return mName;
    }


    public void setAttCTM(double[] ctm){
        mCTM = ctm;
    }
    public void setAttName(String name){
        mName = name;
    }


    public void setParent(TransferCurvePool parent){
        mParent = parent;
    }

    public void setAttribute(String key, String value)
    throws ServiceImplException {

        // The CTM text is turned into a double array by StrTo. Keys other than CTM and Name are
        // ignored.
        if(key.equals(ATT_CTM)){
            setAttCTM(StrTo.StrToDoubleArray(value));
        }
        else if(key.equals(ATT_NAME)){
            setAttName(value);
        }
    }


    public boolean setChildNode(Element child)
    throws ServiceImplException {
        // Returns false for every child, so this element never keeps any nested nodes.
        return false;
    }

    public String makeTextDocument()
    throws ServiceImplException {

        return null;
    }
}
