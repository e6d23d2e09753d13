/*
 * Holds one progress record of an optional job list (category, status, percent done, sheet counts
 * and an optional type and subtype) and converts it to and from element attributes. The XML
 * handler builds it with the shared update manager. parseElement then fills the fields through the
 * private *Base setters, so loading does not mark anything as changed. The public setters store a
 * value and then flag the update manager. makeTextElement turns the fields back into a Properties
 * map, has JobModelUtility render the element, and writes it to a Writer.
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

public class ProcessProgress  implements DataObjectInterface {

    /**
     * The XML handler compares incoming element names against this value to decide when to create
     * a ProcessProgress.
     */
    public static final String ELEMENT_NAME                    = "ProcessProgress";

    private static final String ATTRIBUTE_NAME_CATEGORY          = "Category";
    private static final String ATTRIBUTE_NAME_STATUS            = "Status";
    private static final String ATTRIBUTE_NAME_PERCENT_COMPLETED = "PercentCompleted";
    /**
     * The string value is what appears in the document, so the processed count is read and written
     * under ProcessedSheets whatever the constant is called.
     */
    private static final String ATTRIBUTE_NAME_PROCESSED_PAGES   = "ProcessedSheets";
    private static final String ATTRIBUTE_NAME_TOTAL_PAGES       = "TotalSheets";

    public static final String ENUM_CATEGORY_INPUT               = "Input";
    public static final String ENUM_CATEGORY_PAGE                = "Page";
    public static final String ENUM_CATEGORY_PROOF               = "Proof";
    public static final String ENUM_CATEGORY_RIP                 = "RIP";
    public static final String ENUM_CATEGORY_OUTPUT              = "Output";

    public static final String ENUM_STATUS_WAITING    = "Waiting";
    public static final String ENUM_STATUS_INPROGRESS = "InProgress";
    public static final String ENUM_STATUS_COMPLETED  = "Completed";
    public static final String ENUM_STATUS_ABORTED    = "Aborted";

    private static final String ATTRIBUTE_NAME_TYPE              = "Type";
    private static final String ATTRIBUTE_NAME_SUB_TYPE          = "SubType";

    /**
     * Category and status have no default, and both must be set before makeTextElement, because
     * Properties rejects a null value with NullPointerException.
     */
    private String mCategory;
    private String mStatus;
    /**
     * The Integer and type fields use null for absent. On output, a null percent becomes 0, while
     * null sheet counts and a null type or subtype are left out.
     */
    private Integer mPercentCompleted    = null;
    private Integer mProcessedSheets     = null;
    private Integer mTotalSheets         = null;
    private String mType                 = null;
    private String mSubType              = null;

    /**
     * Each public setter calls setIsUpdate(true) on this, so it must be non-null before any public
     * setter runs; parsing and output do not touch it.
     */
    private UpdateManagerInterface mUpdateManager = null;

    public ProcessProgress(UpdateManagerInterface upManager)
    {
        mUpdateManager = upManager;
    }

    /**
     * The *Base setters only assign the field. parseElement uses them so that reading a file does
     * not raise the update flag.
     */
    private void setCategoryBase(String categoryBase) {
        mCategory = categoryBase;
    }
    public void setCategory(String category) {
        setCategoryBase(category);
        mUpdateManager.setIsUpdate(true);
    }
    public String getCategory() {
        return mCategory;
    }

    private void setStatusBase(String status) {
        mStatus = status;
    }
    public void setStatus(String status) {
        setStatusBase(status);
        mUpdateManager.setIsUpdate(true);
    }
    public String getStatus() {
        return mStatus;
    }

    private void setPercentCompletedBase (Integer percentCompleted) {
        mPercentCompleted = percentCompleted;
    }
    public void setPercentCompleted (Integer percentCompleted) {
        setPercentCompletedBase(percentCompleted);
        mUpdateManager.setIsUpdate(true);
    }
    public Integer getPercentCompleted () {
        return mPercentCompleted;
    }

    private void setProcessedSheetsBase (Integer processedSheets) {
        mProcessedSheets = processedSheets;
    }
    public void setProcessedSheets (Integer processedSheets) {
        setProcessedSheetsBase(processedSheets);
        mUpdateManager.setIsUpdate(true);
    }
    public Integer getProcessedSheets () {
        return mProcessedSheets;
    }

    private void setTotalSheetsBase (Integer totalSheets) {
        mTotalSheets = totalSheets;
    }
    public void setTotalSheets (Integer totalSheets) {
        setTotalSheetsBase(totalSheets);
        mUpdateManager.setIsUpdate(true);
    }
    public Integer getTotalSheets () {
        return mTotalSheets;
    }

    private void setTypeBase(String type) {
        mType = type;
    }
    public void setType(String type) {
        setTypeBase(type);
        mUpdateManager.setIsUpdate(true);
    }
    public String getType() {
        return mType;
    }

    private void setSubTypeBase(String subType) {
        mSubType = subType;
    }
    public void setSubType(String subType) {
        setSubTypeBase(subType);
        mUpdateManager.setIsUpdate(true);
    }
    public String getSubType() {
        return mSubType;
    }


    /**
     * Progress has no child elements, so any child passed in is dropped.
     */
    @Override
    public void appendChild(DataObjectInterface dataObject) {
    }

    @Override
    public void parseElement(Properties property) {
        setCategoryBase(property.getProperty(ATTRIBUTE_NAME_CATEGORY));
        setStatusBase(property.getProperty(ATTRIBUTE_NAME_STATUS));
        // PercentCompleted is required. If the attribute is missing or is not a decimal integer,
        // Integer.parseInt throws NumberFormatException and the attributes after it are not read.
        setPercentCompletedBase(Integer.parseInt(property.getProperty(ATTRIBUTE_NAME_PERCENT_COMPLETED)));
        String tmpInteger;
        // Sheet counts are optional. When an attribute is absent, the field keeps its current
        // value, which is null on a new object.
        if ( (tmpInteger = property.getProperty(ATTRIBUTE_NAME_PROCESSED_PAGES)) != null ) {
            setProcessedSheetsBase(Integer.parseInt(tmpInteger));
        }
        if ( (tmpInteger = property.getProperty(ATTRIBUTE_NAME_TOTAL_PAGES)) != null ) {
            setTotalSheetsBase(Integer.parseInt(tmpInteger));
        }

        String tmpStr = null;
        // Type and SubType likewise overwrite the field only when the attribute is present.
        if ( (tmpStr = property.getProperty(ATTRIBUTE_NAME_TYPE)) != null ) {
            setTypeBase(tmpStr);
        }
        if ( (tmpStr = property.getProperty(ATTRIBUTE_NAME_SUB_TYPE)) != null ) {
            setSubTypeBase(tmpStr);
        }
    }

    @Override
    public String makeTextElement() throws IOException {
        // Renders into an in-memory StringWriter and returns its text, so the result is exactly
        // what the Writer overload emits.
        Writer writer = new StringWriter();
        makeTextElement(writer);
        return writer.toString();
    }

    @Override
    public void makeTextElement(Writer writer) throws IOException {
        Properties prop = new Properties();
        prop.setProperty(ATTRIBUTE_NAME_CATEGORY, mCategory);
        prop.setProperty(ATTRIBUTE_NAME_STATUS, mStatus);
        if (mPercentCompleted != null) {
            prop.setProperty(ATTRIBUTE_NAME_PERCENT_COMPLETED, Integer.toString(mPercentCompleted));
        }
        else {
            // An unset percent is written as "0", so the same record read back later holds 0
            // rather than null.
            prop.setProperty(ATTRIBUTE_NAME_PERCENT_COMPLETED, Integer.toString(0));
        }
        if (mProcessedSheets != null) {
            prop.setProperty(ATTRIBUTE_NAME_PROCESSED_PAGES, Integer.toString(mProcessedSheets));
        }

        if (mTotalSheets != null) {
            prop.setProperty(ATTRIBUTE_NAME_TOTAL_PAGES, Integer.toString(mTotalSheets));
        }
        if (mType != null) {
            prop.setProperty(ATTRIBUTE_NAME_TYPE, mType);
        }
        if (mSubType != null) {
            prop.setProperty(ATTRIBUTE_NAME_SUB_TYPE, mSubType);
        }
        // Only the first string of the returned array is written.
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
}
