/*
 * Adapts a JDFScreeningParams resource to IFJdfScreeningParamsEx, hands the base class its
 * resource, and answers questions about ScreenSelector children. Both queries scan only the direct
 * children of the resource and compare node names exactly, so a ScreenSelector nested deeper or
 * written with a namespace prefix is not found.
 */
package jp.co.pelvalix.equios.form.jdfEx.impl;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.form.jdfEx.IFJdfElementEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfScreeningParamsEx;

import org.cip4.jdflib.core.JDFElement;
import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.resource.JDFResource;
import org.cip4.jdflib.resource.process.prepress.JDFScreeningParams;

/**
 * @see org.cip4.jdflib.resource.process.prepress.JDFScreeningParams
 *
 */
public class JdfScreeningParamsEx extends JdfResourceBaseEx implements IFJdfScreeningParamsEx{

    private JDFScreeningParams mJDFScreeningParams;

    public JdfScreeningParamsEx(JDFResource resource){
        // The cast throws ClassCastException if the resource is not a JDFScreeningParams.
        this((JDFScreeningParams)resource);
    }

    public JdfScreeningParamsEx(JDFScreeningParams params){
        mJDFScreeningParams = params;
    }

    @Override
    protected JDFResource getResource() {
        return mJDFScreeningParams;
    }


    @Override
    public boolean hasScreenSelectorChildElement() {
        boolean ret=false;
        KElement[] elems0=getResource().getChildElementArray();

        if(elems0.length==0){
            return false;
        }
        // Stops at the first match; one direct ScreenSelector child is enough.
        for(KElement elem:elems0){
            if(elem.getNodeName().equals("ScreenSelector")){
                ret=true;
                break;
            }
        }
        return ret;
    }


    @Override
    public IFJdfElementEx[] getScreenSelectorChildElement() {
        IFJdfElementEx[] ret;
        List<IFJdfElementEx> elems=new ArrayList<IFJdfElementEx>();
        KElement[] elems0=getResource().getChildElementArray();
        for(int i=0;i<elems0.length;i++){
            KElement elem=elems0[i];
            if(elem.getNodeName().equals("ScreenSelector")){
                elems.add(JdfElementEx.createJdfElementEx((JDFElement)elem));
            }
        }
        // Gives an empty array, never null, when no child matches; the order follows document
        // order.
        ret=elems.toArray(new IFJdfElementEx[0]);
        return ret;
    }




}
