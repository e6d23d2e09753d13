/*
 * Holds a section name and a printer name for an optional job, read from and written as the
 * attributes of the SectionProp element. parseElement fills it through private setters that leave
 * the update flag alone. The public setters flag the shared update manager after storing a value,
 * and makeTextElement writes only the attributes that are set.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljoblist;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class SectionProp  implements DataObjectInterface {

    public static final String ELEMENT_NAME = "SectionProp";
    private static final String ATTRIBUTE_NAME_SECTION_NAME = "SectionName";
    private static final String ATTRIBUTE_NAME_PRINTER_NAME = "PrinterName";

    /**
     * Both fields stay null until set. Null values are omitted on output, so an attribute absent
     * on input stays absent after a read-write round trip.
     */
    private String mSectionName;
    private String mPrinterName;

    // 更新状態を管理しているクラス
    private UpdateManagerInterface mUpdateManager = null;

    /**
     * The update manager is needed only by the public setters; parsing and output never call it.
     */
    public SectionProp(UpdateManagerInterface upManager)
    {
        mUpdateManager = upManager;
    }

    private void setSectionNameBase(String sectionName) {
        mSectionName = sectionName;
    }
    public void setSectionName(String sectionName) {
        setSectionNameBase(sectionName);
        // 更新の告知
        mUpdateManager.setIsUpdate(true);
    }
    public String getSectionName() {
        return mSectionName;
    }

    private void setPrinterNameBase(String printerName) {
        mPrinterName = printerName;
    }
    public void setPrinterName(String printerName) {
        setPrinterNameBase(printerName);
        // 更新の告知
        mUpdateManager.setIsUpdate(true);
    }
    public String getPrinterName() {
        return mPrinterName;
    }

    public void parseElement(Properties property) {
        // A missing attribute leaves the current value in place instead of clearing it.
        if (property.getProperty(ATTRIBUTE_NAME_SECTION_NAME) != null){
            setSectionNameBase(property.getProperty(ATTRIBUTE_NAME_SECTION_NAME));
        }
        if (property.getProperty(ATTRIBUTE_NAME_PRINTER_NAME) != null){
            setPrinterNameBase(property.getProperty(ATTRIBUTE_NAME_PRINTER_NAME));
        }
    }

    @Override
    public String makeTextElement() throws IOException {
        Writer writer = new StringWriter();
        makeTextElement(writer);
        return writer.toString();
    }

    @Override
    public void makeTextElement(Writer writer) throws IOException {
        Properties prop = new Properties();
        if(mSectionName != null){
            prop.setProperty(ATTRIBUTE_NAME_SECTION_NAME, mSectionName);
        }
        if(mPrinterName != null){
            prop.setProperty(ATTRIBUTE_NAME_PRINTER_NAME, mPrinterName);
        }

        // Only the first string of the returned array is written to the Writer.
        String[] ret = JobModelUtility.createElementString(ELEMENT_NAME, prop, false);
        try {
            writer.write(ret[0]);
        } catch (IOException e) {
            e.printStackTrace();
            LoggerHolder.getLogger().error(new LogMessage("IOException：writing Writer failed", "makeTextElement(Writer)", ELEMENT_NAME));
            // The failure is logged and then rethrown, so the caller still sees it.
            throw e;
        }
    }

    /**
     * Child elements are ignored.
     */
    @Override
    public void appendChild(DataObjectInterface dataObject) {
    }

}
