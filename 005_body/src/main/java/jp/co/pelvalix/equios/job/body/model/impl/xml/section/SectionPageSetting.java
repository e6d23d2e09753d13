package jp.co.pelvalix.equios.job.body.model.impl.xml.section;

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

/*
 * <!ELEMENT SectionPageSetting (SectionPage)*>
 */
public class SectionPageSetting implements DataObjectInterface {
    
    // ****************************************************
    // Fields
    // ****************************************************

    /** element name */
    public static final String ELEMENT_NAME = "SectionPageSetting";
    
    /** SectionPage data objects */
    private JOBArrayList<SectionPage>  mSectionPage = null;
    
    /** update manager */
    private UpdateManagerInterface     mUpdateManager = null;
    
    // ****************************************************
    // Constructors
    // ****************************************************
    
    /**
     * constructor
     * @param um upate manager
     */
    public SectionPageSetting(UpdateManagerInterface um) {
        // Updates made through the public setters are reported to this manager; parsing does not
        // report them.
        mUpdateManager = um;
        // The list is built with the same update manager, so changes made through its *Update
        // methods go to the same place as this object's.
        mSectionPage = new JOBArrayList<SectionPage>(um);
    }
    
    // ****************************************************
    // Methods of DataObjectInterface
    // ****************************************************

    /*
     * (non-Javadoc)
     * @see jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#makeTextElement()
     */
    public String makeTextElement() throws IOException {
        StringWriter sw = new StringWriter();
        makeTextElement(sw);
        return sw.toString();
    }

    /*
     * (non-Javadoc)
     * @see jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#makeTextElement(java.io.Writer)
     */
    public void makeTextElement(Writer w) throws IOException {
        // child element
        boolean hasChild = false;
        // Every page is written, including those whose getIsAvailable is false; sizeSectionPage
        // would leave those out.
        int sizeAllSectionPage = sizeAllSectionPage();
        if (sizeAllSectionPage > 0) {
            hasChild = true;
        }

        // open tag
        String[] dataString = JobModelUtility.createElementString(ELEMENT_NAME, null, hasChild);

        // write Writer
        try {
            // With no pages only dataString[0] is written; dataString[1] is written only after the
            // children.
            w.write(dataString[0]);
            if (hasChild) {
                for (int i = 0; i < sizeAllSectionPage; i++) {
                    mSectionPage.get(i).makeTextElement(w);
                }
                w.write(dataString[1]);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The failure is logged and rethrown so the caller still sees it; anything already
            // written stays in the writer.
            LoggerHolder.getLogger().error(new LogMessage("IOException：writing Writer failed", "makeTextElement(Writer)", ELEMENT_NAME));
            throw e;
        }
    }
    
    /*
     * (non-Javadoc)
     * @see jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#parseElement(java.util.Properties)
     */
    public void parseElement(Properties prop) {
        // nothing
    }
    
    /*
     * (non-Javadoc)
     * @see jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#appendChild(jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface)
     */
    public void appendChild(DataObjectInterface obj) {
        // This is the parse-time path, so it uses plain add rather than addUpdate. Passing
        // anything but a SectionPage throws ClassCastException.
        mSectionPage.add((SectionPage) obj);
    }

    // ****************************************************
    // Methods
    // ****************************************************
    
    /**
     * Getter for SectionPage/
     * @param index index
     * @return SectionPage
     */
    public SectionPage getSectionPage(int index) {
        // The index counts every page, available or not, in list order.
        return mSectionPage.get(index);
    }
    
    /**
     * Setter for SectionPage/
     * @param index index
     * @param obj DataObjectInterface
     * @return SectionPage
     */
    public SectionPage setSectionPage(int index, SectionPage obj) {
        return mSectionPage.setUpdate(index, obj);
    }
    
    /**
     * add SectionPage/
     * @param obj DataObjectInterface
     */
    public void addSectionPage(SectionPage obj) {
        mSectionPage.addUpdate(obj);
    }
    
    /**
     * add SectionPage
     * @param index index
     * @param obj DataObjectInterface
     */
    public void addSectionPage(int index, SectionPage obj) {
        mSectionPage.addUpdate(index, obj);
    }
    
    /**
     * remove SectionPage
     * @param index index
     * @return SectionPage
     */
    public SectionPage removeSectionPage(int index) {
        return mSectionPage.removeUpdate(index);
    }
    
    /**
     * clear SectionPage
     */
    public void clearSectionPage() {
        mSectionPage.clearUpdate();
    }
    
    /**
     * get number of valid SectionPage/
     * @return number of valid SectionPage
     */
    public int sizeSectionPage() {
        // Counts only pages whose getIsAvailable is true, so the result can be smaller than
        // sizeAllSectionPage and does not line up with getSectionPage indexes.
        int size = 0;
        for (SectionPage sp : mSectionPage) {
            if (sp.getIsAvailable()) {
                size++;
            }
        }
        return size;
    }
    
    /**
     * get number of all SectionPage/
     * @return number of all SectionPage
     */
    public int sizeAllSectionPage() {
        return mSectionPage.size();
    }
    
}
