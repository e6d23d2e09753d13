/*
 * Maps four string attributes between an XML element and fields, in both directions. parse copies
 * each attribute into its field and reports whether all four are non-null. build writes the four
 * back as a new namespaced child of the given element, but only when isValid holds. Both
 * directions use the same fields, so parsing an element and then building from the same object
 * reproduces its four attributes under the SCR namespace.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.part.PartElement;

public class ScrRetryJmfExecuteParams extends PartElement
{
    // ----------------------------------------------------------------------
    // Member instance
    // ----------------------------------------------------------------------
    private static final String ELEMENT_NAME = "ScrRetryExecuteParams";
    private static final String ATTRIBUTE_JOB_NAME = "JobName";
    private static final String ATTRIBUTE_COMMAND = "Command";
    private static final String ATTRIBUTE_COMMAND_TYPE = "CommandType";
    private static final String ATTRIBUTE_JMF_RESPONSE_ID = "JmfResponseID";

    private String mJobName = null;
    private String mCommand = null;
    private String mCommandType = null;
    private String mJmfResponseID = null;

    // ----------------------------------------------------------------------
    // Method
    // ----------------------------------------------------------------------
 
    /**
     * 要素名を返します.
     * @return 要素名
     */
    public static String getElementName() {
        return ELEMENT_NAME;
    }
    
    public String getJobName() {
        return this.mJobName;
    }
    
    public void setJobName(final String jobName) {
        this.mJobName = jobName;
    }
    
    public String getJmfResponseID() {
        return this.mJmfResponseID;
    }

    public void setJmfResponseID(final String jmfResponseID) {
        this.mJmfResponseID = jmfResponseID;
    }

    public String getCommand() {
        return this.mCommand;
    }
    
    public void setCommand(final String command) {
        this.mCommand = command;
    }
    
    public String getCommandType() {
        return this.mCommandType;
    }
    
    public void setCommandType(final String commandType) {
        this.mCommandType = commandType;
    }

    @Override
    public boolean parse(final KElement src)
    {
        // Each field is overwritten even when GetAttribute returns null, so values a caller set
        // earlier are replaced by whatever the source holds, null included.
        this.setJobName(src.GetAttribute(ATTRIBUTE_JOB_NAME));
        this.setCommand(src.GetAttribute(ATTRIBUTE_COMMAND));
        this.setCommandType(src.GetAttribute(ATTRIBUTE_COMMAND_TYPE));
        this.setJmfResponseID(src.GetAttribute(ATTRIBUTE_JMF_RESPONSE_ID));
        
        // Parsing never stops early; the result only tells whether all four values ended up
        // non-null, and the fields keep what was read either way.
        return this.isValid();
    }
    
    @Override
    public boolean build(final KElement dest)
    {
        // Nothing is appended to dest when any field is null, so a false result leaves dest as it
        // was.
        if (false == this.isValid())
        {
            return false;
        }
        
        // With a prefix p returned by JMFUtility, the element is named p:ScrRetryExecuteParams,
        // and the URI passed alongside binds that prefix.
        String elementNameWithNamespace = JMFUtility.getScrNamespacePrefix() + ":" + ELEMENT_NAME;
        
        final KElement elmExecuteParams = dest.AppendElement(elementNameWithNamespace, JMFUtility.getScrNamespaceURI());
        
        elmExecuteParams.AppendAttribute(ATTRIBUTE_JOB_NAME, this.getJobName());
        elmExecuteParams.AppendAttribute(ATTRIBUTE_COMMAND, this.getCommand());
        elmExecuteParams.AppendAttribute(ATTRIBUTE_COMMAND_TYPE, this.getCommandType());
        elmExecuteParams.AppendAttribute(ATTRIBUTE_JMF_RESPONSE_ID, this.getJmfResponseID());
        
        return true;
    }
    
    @Override
    public boolean isValid()
    {
        // All four fields must be non-null; an empty string still counts as present.
        return (null != this.getJobName())
            && (null != this.getJmfResponseID())
            && (null != this.getCommand())
            && (null != this.getCommandType());
    }
}
