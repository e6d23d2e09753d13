/*
 * Maps nine optional string attributes between a namespaced XML element and fields, in both
 * directions. parse copies an attribute only when GetAttribute returns non-null, and build writes
 * a field only when it is non-null, so absent values stay absent both ways. Because a null result
 * leaves the field alone, parse merges into values a caller set beforehand instead of clearing
 * them. isValid always returns true, so neither method rejects input on its own; parse reports
 * success whatever attributes are present, and build fails only if the element cannot be appended.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.part.PartElement;

public class ScrSendResultParams extends PartElement {
    // ----------------------------------------------------------------------
    // Member instance
    // ----------------------------------------------------------------------
    private static final String ELEMENT_NAME = "SendResultParams";
    private static final String ATTRIBUTE_PROCESS_JOB_ID = "ProcessJobID";
    private static final String ATTRIBUTE_TASK_ID = "TaskID";
    private static final String ATTRIBUTE_JOB_NAME = "JobName";
    private static final String ATTRIBUTE_URL = "URL";
    private static final String ATTRIBUTE_DEVICE_NICK_NAME = "DeviceNickName";
    private static final String ATTRIBUTE_DEVICE_MODEL = "DeviceModel";
    private static final String ATTRIBUTE_FEED_TYPE = "FeedType";
    private static final String ATTRIBUTE_DEVICEHOST = "DeviceHost";
    private static final String ATTRIBUTE_PROCESS_RESULT = "ProcessResult";
   
    private String mProcessJobID = null;
    private String mTaskID = null;
    private String mJobName = null;
    private String mURL = null;
    private String mDeviceNickName = null;
    private String mDeviceModel = null;
    private String mFeedType = null;
    /**
     * Unlike the other fields this has no initializer, but as an instance field it still starts as
     * null.
     */
    private String mDeviceHost;    
    private String mProcessResult = null;
    
    // ----------------------------------------------------------------------
    // Method
    // ----------------------------------------------------------------------

    /**
     * 通知パラメーターの要素名を取得
     */
    public static String getElementName() {
        return ELEMENT_NAME;
    }

    public String getProcessJobID() {
        return this.mProcessJobID;
    }

    public void setProcessJobID(final String processJobID) {
        this.mProcessJobID = processJobID;
    }
    
    public String getTaskID() {
        return this.mTaskID;
    }

    public void setTaskID(final String taskID) {
        this.mTaskID = taskID;
    }
    
    public String getJobName() {
        return this.mJobName;
    }

    public void setJobName(final String jobName) {
        this.mJobName = jobName;
    }

    public String getURL() {
        return this.mURL;
    }

    public void setURL(final String uRL) {
        this.mURL = uRL;
    }

    public String getDeviceNickName() {
        return this.mDeviceNickName;
    }

    public void setDeviceNickName(final String deviceNickName) {
        this.mDeviceNickName = deviceNickName;
    }

    public String getDeviceModel() {
        return this.mDeviceModel;
    }

    public void setDeviceModel(final String deviceModel) {
        this.mDeviceModel = deviceModel;
    }

    public String getFeedType() {
        return this.mFeedType;
    }

    public void setFeedType(final String feedType) {
        this.mFeedType = feedType;
    }
    
    public String getDeviceHost() {
        return mDeviceHost;
    }

    public void setDeviceHost(final String deviceHost) {
        this.mDeviceHost = deviceHost;
    }

    public String getProcessResult() {
        return this.mProcessResult;
    }

    public void setProcessResult(final String processResult) {
        this.mProcessResult = processResult;
    }

    @Override
    public boolean parse(final KElement src) {
        // Each attribute below follows the same pattern: a null result leaves the current field as
        // it was. For example, if TaskID was set to "7" by a caller and the source has no TaskID,
        // it stays "7" after parse.
        String processJobID = src.GetAttribute(ATTRIBUTE_PROCESS_JOB_ID);
        if(processJobID != null)
            this.setProcessJobID(processJobID);
        
        String taskID = src.GetAttribute(ATTRIBUTE_TASK_ID);
        if(taskID != null)
            this.setTaskID(taskID);
        
        String jobName = src.GetAttribute(ATTRIBUTE_JOB_NAME);
        if(jobName != null)
            this.setJobName(jobName);
        
        String uRL = src.GetAttribute(ATTRIBUTE_URL);
        if(uRL != null)
            this.setURL(uRL);
        
        String deviceNickName = src.GetAttribute(ATTRIBUTE_DEVICE_NICK_NAME);
        if(deviceNickName != null)
            this.setDeviceNickName(deviceNickName);
        
        String deviceModel = src.GetAttribute(ATTRIBUTE_DEVICE_MODEL);
        if(deviceModel != null)
            this.setDeviceModel(deviceModel);
                
        String feedType = src.GetAttribute(ATTRIBUTE_FEED_TYPE);
        if (feedType != null)
            this.setFeedType(feedType);
        
        String deviceHost = src.GetAttribute(ATTRIBUTE_DEVICEHOST);
        if(deviceHost != null)
            this.setDeviceHost(deviceHost);

        String processResult = src.GetAttribute(ATTRIBUTE_PROCESS_RESULT);
        if(processResult != null)
            this.setProcessResult(processResult);
        
        // isValid is always true, so parse reports success for any element, even one with none of
        // these attributes.
        return isValid();
    }
    
    @Override
    public boolean build(final KElement dest)
    {
        // This branch is never taken while isValid always returns true.
        if (false == this.isValid())
        {
            return false;
        }
        
        // With a prefix p returned by JMFUtility, the element is named p:SendResultParams, and the
        // URI passed alongside binds that prefix.
        String elementNameWithNamespace = JMFUtility.getScrNamespacePrefix() + ":" + ELEMENT_NAME;
        
        final KElement sendResultParams = dest.AppendElement(elementNameWithNamespace, JMFUtility.getScrNamespaceURI());
        
        // Null fields produce no attribute, so an object with nothing set still yields an empty
        // SendResultParams element under dest.
        String processJobID = this.getProcessJobID();
        if(processJobID != null)
            sendResultParams.AppendAttribute(ATTRIBUTE_PROCESS_JOB_ID, processJobID);
        
        String taskID = this.getTaskID();
        if(taskID != null)
            sendResultParams.AppendAttribute(ATTRIBUTE_TASK_ID, taskID);
        
        String jobName = this.getJobName();
        if(jobName != null)
            sendResultParams.AppendAttribute(ATTRIBUTE_JOB_NAME, jobName);
        
        String uRL = this.getURL();
        if(uRL != null)
            sendResultParams.AppendAttribute(ATTRIBUTE_URL, uRL);
        
        String deviceNickName = this.getDeviceNickName();
        if(deviceNickName != null)
            sendResultParams.AppendAttribute(ATTRIBUTE_DEVICE_NICK_NAME, deviceNickName);
        
        String deviceModel = this.getDeviceModel();
        if(deviceModel != null)
            sendResultParams.AppendAttribute(ATTRIBUTE_DEVICE_MODEL, deviceModel);
        
        String feedType = this.getFeedType();
        if (feedType != null)
            sendResultParams.AppendAttribute(ATTRIBUTE_FEED_TYPE, feedType);
        
        String deviceHost = this.getDeviceHost();
        if (deviceHost != null)
            sendResultParams.AppendAttribute(ATTRIBUTE_DEVICEHOST, deviceHost);

        String processResult = this.getProcessResult();
        if(processResult != null)
            sendResultParams.AppendAttribute(ATTRIBUTE_PROCESS_RESULT, processResult);
        
        // Reached whenever the element was appended; the result does not depend on which
        // attributes were written.
        return true;
    }
    
    @Override
    public boolean isValid() {        
        // Every combination of fields is accepted, including all of them null.
        return true;
    }
}
