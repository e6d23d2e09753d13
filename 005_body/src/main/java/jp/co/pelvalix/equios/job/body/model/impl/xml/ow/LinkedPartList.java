package jp.co.pelvalix.equios.job.body.model.impl.xml.ow;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JOBArrayList;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * LinkedPartList Element.<br> 
 * <pre>
 * &lt;LinkedPartList&gt;
 *  &lt;LinkedPart ...(LinkedPart Element) /&gt;
 * &lt;/LinkedPartList&gt;
 * </pre>
 */
public class LinkedPartList implements DataObjectInterface {

    /** ELEMENT_NAME */
    public static final String ELEMENT_NAME = "LinkedPartList";
    /** mLinkedPart */
    private JOBArrayList<LinkedPart> mLinkedPart = null;
    /** mUpdateManager */
    private UpdateManagerInterface mUpdateManager = null;

    /**
     * constructor.
     * @param updateManager updateManager
     */
    public LinkedPartList(UpdateManagerInterface updateManager) {
        mUpdateManager = updateManager;
        // The list holds the same update manager as this element.
        mLinkedPart = new JOBArrayList<LinkedPart>(mUpdateManager);
    }

    /**
     * getter for mLinkedPart.<br>
     * @param index index
     * @return LinkedPart LinkedPart object 
     */
    public LinkedPart getLinkedPart(int index) {
        return mLinkedPart.get(index);
    }
    
    /**
     * setter for mLinkedPart.<br>
     * @param index index
     * @param LinkedPart LinkedPart object 
     * @return LinkedPart earlier LinkedPart object 
     */
    public LinkedPart setLinkedPart(int index, LinkedPart LinkedPart) {
        mUpdateManager.setIsUpdate(true);
        return mLinkedPart.setUpdate(index, LinkedPart);
    }

    /**
     * add LinkedPart.<br>
     * @param LinkedPart LinkedPart object 
     */
    public void addLinkedPart(LinkedPart LinkedPart) {
        mLinkedPart.addUpdate(LinkedPart);
        mUpdateManager.setIsUpdate(true);
    }
    
    /**
     * add LinkedPart.<br>
     * @param index index
     * @param LinkedPart LinkedPart object 
     */
    public void addLinkedPart(int index, LinkedPart LinkedPart) {
        mLinkedPart.addUpdate(index, LinkedPart);
        mUpdateManager.setIsUpdate(true);
    }    

    /**
     * remove LinkedPart.<br>
     * @param index index
     * @return LinkedPart earlier LinkedPart object 
     */
    public LinkedPart removeLinkedPart(int index) {
        // Unlike add and set, remove and clear do not call mUpdateManager directly here and leave
        // it to the list.
        return mLinkedPart.removeUpdate(index);
    }

    /**
     * clear LinkedPart list.<br>
     */
    public void clearLinkedPart() {
        mLinkedPart.clearUpdate();
    }

    /**
     * return size of LinkedPart list.<br>
     * @return int size
     */
    public int sizeLinkedPart() {
        return mLinkedPart.size();
    }

    /**
     * to array of LinkedPart list.<br>
     * @return LinkedPart[] array, or null if the list is empty
     */
    public LinkedPart[] toArrayLinkedPart() {
        // Returns null rather than an empty array when there are no entries, so callers must check
        // for null.
        return (0 == sizeLinkedPart()) ? null : mLinkedPart.toArray(new LinkedPart[0]);
    }

    /**
     * create text of LinkedPartList Element.
     * @return text of LinkedPartList element in string.
     * @throws IOException Exception
     */
    public String makeTextElement() throws IOException {
        StringWriter sw = new StringWriter();
        makeTextElement(sw);
        return sw.toString();
    }

    /**
     * create text of LinkedPartList Element.
     * @param w Writer
     * @throws IOException Exception
     */
    public void makeTextElement(Writer w) throws IOException {
        Properties att = new Properties();
        String[] elementText = null;
        // The children and the closing text in elementText[1] are written only when at least one
        // LinkedPart exists.
        boolean setChildFlag = 0 < sizeLinkedPart();
        elementText = JobModelUtility.createElementString(ELEMENT_NAME, att, setChildFlag);
        try {
            w.write(elementText[0]);
            if (setChildFlag) {
                // sizeLinkedPart() is read on each pass, and each child writes straight into the
                // same Writer.
                for (int i = 0; i < sizeLinkedPart(); i++) {
                    // A child with a null LinkedName or LinkedID throws NullPointerException here,
                    // after part of this element has already been written.
                    mLinkedPart.get(i).makeTextElement(w);
                }
                w.write(elementText[1]);
            }
        } catch (IOException e) {
            // Logged and rethrown so the caller still sees the failure.
            e.printStackTrace();
            LogMessage msg = new LogMessage("IOException\uff1awriting Writer failed", "makeTextElement(Writer)", ELEMENT_NAME);
            LoggerHolder.getLogger().error(msg);
            throw e;
        }
    }

    /**
     * parse attribute.
     * @param att Properties
     */
    public void parseElement(Properties att) {
        // Do nothing. Because LinkedPartList Element has no attribute. 
    }

    /**
     * add DataObject Element to this Element.
     * @param dataObject DataObjectInterface
     */
    public void appendChild(DataObjectInterface dataObject) {
        if (dataObject instanceof LinkedPart) {
            // During parsing, plain add is used rather than addUpdate, so loading children does
            // not take the update path. Objects of other types are ignored.
            mLinkedPart.add((LinkedPart) dataObject);
        }        
    }

}
