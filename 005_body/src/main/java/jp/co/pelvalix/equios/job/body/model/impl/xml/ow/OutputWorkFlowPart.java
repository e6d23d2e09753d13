/*
 * Models one OutputWorkFlowPart XML element: a set of string and flag attributes plus up to two
 * child objects, a LinkedPartList and a TicketPublishingTarget. Each attribute has a private Base
 * setter that only stores the value, and a public setter that stores it and then calls
 * setIsUpdate(true) on the update manager given to the constructor. Edits made through the public
 * API therefore mark that manager as changed, while parseElement, which uses only Base setters,
 * and appendChild leave it untouched. makeTextElement turns the fields into a Properties map, asks
 * JobModelUtility for the element's text, and writes the children between its two parts.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.ow;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.TicketPublishingTarget;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * OutputWorkFlowPartクラス.<br>
 * 
 */
public class OutputWorkFlowPart implements DataObjectInterface {
    ///////////////////////////////////////////////////////////////////////
    //
    // Private constant
    //
    ///////////////////////////////////////////////////////////////////////
    /** element name */
    public static final String ELEMENT_NAME = "OutputWorkFlowPart";

    /**
     * These names serve as Properties keys both in makeTextElement and in parseElement, so
     * renaming one changes the XML that is written and the XML that is accepted.
     */
    private static final String ATTRIBUTE_NAME_ID = "ID";
    private static final String ATTRIBUTE_IS_ENABLE = "IsEnable";
    private static final String ATTRIBUTE_NAME_PROCESS_COMMENT = "ProcessComment";
    private static final String ATTRIBUTE_NAME_TICKET_NAME = "TicketName";
    private static final String ATTRIBUTE_NAME_IMP_TPL_NAME = "ImpTplName";
    private static final String ATTRIBUTE_NAME_PROCESSING_SYSTEM = "ProcessingSystem";
    private static final String ATTRIBUTE_NAME_PROCESS_LIST = "ProcessList";
    private static final String ATTRIBUTE_NAME_PROCESSPR_GROUP = "ProcessorGroup";
    private static final String ATTRIBUTE_NAME_WAIT_FOR_ALL_SURFACE = "WaitForAllSurface";
    private static final String ATTRIBUTE_NAME_KEEP_SURFACE_ORDER = "KeepSurfaceOrder";
    private static final String ATTRIBUTE_NAME_CHECK_PROOF = "CheckProof";
    private static final String ATTRIBUTE_NAME_LINK_PROOF_CHECKING_AND_APPROVAL = "LinkProofCheckingAndApproval";
    private static final String ATTRIBUTE_NAME_USE_APPROVAL = "UseApproval";
    private static final String ATTRIBUTE_NAME_STOP_AT_LAST = "StopAtLast";
    private static final String ATTRIBUTE_NAME_OUTPUT_COLOR_SPEC_NAME = "OutputColorSpecName";
    private static final String ATTRIBUTE_NAME_OUTPUT_SETTING_NAME = "OutputSettingName";
    private static final String ATTRIBUTE_NAME_CAN_OUTPUT_2ND = "CanOutput2nd";

    ///////////////////////////////////////////////////////////////////////
    //
    // Public constant
    //
    ///////////////////////////////////////////////////////////////////////
    /** "EQUIOS"定数 */
    public static final String PROCESSING_SYSTEM_EQUIOS = "EQUIOS";
    /** "Trueflow"定数 */
    public static final String PROCESSING_SYSTEM_TRUEFLOW = "Trueflow";
    /** "Ritecontrol" */
    public static final String PROCESSING_SYSTEM_RITECONTROL = "Ritecontrol";

    ///////////////////////////////////////////////////////////////////////
    //
    // Attributes
    //
    ///////////////////////////////////////////////////////////////////////
    /** ID */
    private String mID = null;
    /** IsEnable */
    private boolean mIsEnable;
    /** ProcessComment */
    private String mProcessComment = null;
    /** TicketName */
    private String mTicketName = null;
    /** ImpTplName */
    private String mImpTplName = null;
    /** ProcessingSystem */
    private String mProcessingSystem = null;
    /** ProcessList */
    private String mProcessList = null;
    /** ProcessorGroup */
    private String mProcessorGroup = null;
    /** WaitForAllSurface */
    private Boolean mWaitForAllSurface = null;
    /** KeepSurfaceOrder */
    private Boolean mKeepSurfaceOrder = null;
    /** CheckProof */
    private Boolean mCheckProof = null;
    /** LinkProofCheckingAndApproval */
    private Boolean mLinkProofCheckingAndApproval = null;
    /** UseApproval */
    private boolean mUseApproval;
    /** StopAtLast */
    private Boolean mStopAtLast = null;
    /** OutputColorSpecName */
    private String mOutputColorSpecName = null;
    /** OutputSettingName */
    private String mOutputSettingName = null;

    /**
     * Plain boolean that starts as false; unlike the nullable Boolean flags it is written on every
     * serialization, and parseElement leaves it unchanged when the attribute is absent.
     */
    private boolean mCanOutput2nd = false;
    /** LinkedPartList */
    private LinkedPartList mLinkedPartList = null;

    /** TicketPublishingTarget */
    private TicketPublishingTarget mTicketPublishingTarget = null;
    /**
     * Every public setter calls setIsUpdate(true) on this; it must be non-null before any public
     * setter runs, or that setter throws NullPointerException.
     */
    private UpdateManagerInterface mUpdateManager = null;
    ///////////////////////////////////////////////////////////////////////
    //
    // Constructor
    //
    ///////////////////////////////////////////////////////////////////////
    

    public OutputWorkFlowPart(UpdateManagerInterface manager) {
		// Stores the manager without checking it; XMLHandlerForOw passes its mRootDataObject, so
		// all parts it creates report changes to that same object.
		mUpdateManager = manager;
	}
    // Baseのセッターは、更新状態を管理しない。
    // XMLから解析する時はこのメソッドを使用する。
    
    private void setIDBase(String iD) {
		mID = iD;
	}

	/**
	 * All public setters follow this pattern: store through the Base setter, then flag the
	 * manager, even when the new value equals the old one.
	 */
	public void setID(String iD) {
		setIDBase(iD);
		mUpdateManager.setIsUpdate(true);
	}

	public String getID() {
        return this.mID;
    }
    
	/**
	 * The parameter is a Boolean but the field is a primitive, so a null argument throws
	 * NullPointerException on unboxing; setUseApprovalBase behaves the same way.
	 */
	private void setIsEnableBase(Boolean isEnable) {
		mIsEnable = isEnable;
	}

	public void setIsEnable(Boolean isEnable) {
		setIsEnableBase(isEnable);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Boxes the primitive field, so this never returns null, and it returns false until a value is
	 * set or parsed.
	 */
	public Boolean getIsEnable() {
        return mIsEnable;
    }
    
	private void setProcessCommentBase(String processComment) {
		mProcessComment = processComment;
	}

	public void setProcessComment(String processComment) {
		setProcessCommentBase(processComment);
		mUpdateManager.setIsUpdate(true);
	}

	public String getProcessComment() {
        return this.mProcessComment; 
    }

	private void setTicketNameBase(String ticketName) {
		mTicketName = ticketName;
	}

	public void setTicketName(String ticketName) {
		setTicketNameBase(ticketName);
		mUpdateManager.setIsUpdate(true);
	}

	public String getTicketName() {
        return this.mTicketName; 
    }

	private void setImpTplNameBase(String impTplName) {
		mImpTplName = impTplName;
	}

	public void setImpTplName(String impTplName) {
		setImpTplNameBase(impTplName);
		mUpdateManager.setIsUpdate(true);
	}

	public String getImpTplName() {
        return this.mImpTplName; 
    }

	private void setProcessingSystemBase(String processingSystem) {
		mProcessingSystem = processingSystem;
	}

	public void setProcessingSystem(String processingSystem) {
		setProcessingSystemBase(processingSystem);		
		mUpdateManager.setIsUpdate(true);
	}

	public String getProcessingSystem() {
        return this.mProcessingSystem; 
    }

	private void setProcessListBase(String processList) {
		mProcessList = processList;
	}

	public void setProcessList(String processList) {
		setProcessListBase(processList);
		mUpdateManager.setIsUpdate(true);
	}

	public String getProcessList() {
        return this.mProcessList; 
    }

	private void setProcessorGroupBase(String processorGroup) {
		mProcessorGroup = processorGroup;
	}

	public void setProcessorGroup(String processorGroup) {
		setProcessorGroupBase(processorGroup);
		mUpdateManager.setIsUpdate(true);
	}

	public String getProcessorGroup() {
        return this.mProcessorGroup; 
    }

	/**
	 * WaitForAllSurface, KeepSurfaceOrder, CheckProof, LinkProofCheckingAndApproval and StopAtLast
	 * are nullable, so null can stand for not specified; makeTextElement leaves the attribute out
	 * when the field is null.
	 */
	private void setWaitForAllSurfaceBase(Boolean waitForAllSurface) {
		mWaitForAllSurface = waitForAllSurface;
	}

	public void setWaitForAllSurface(Boolean waitForAllSurface) {
		setWaitForAllSurfaceBase(waitForAllSurface);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Null and false both read as false here, so callers cannot tell an omitted attribute from an
	 * explicit false; getKeepSurfaceOrder does the same, while getCheckProof,
	 * getLinkProofCheckingAndApproval and getStopAtLast return the raw Boolean, which may be null.
	 */
	public boolean getWaitForAllSurface() {
        return null == mWaitForAllSurface ? false : mWaitForAllSurface.booleanValue(); 
    }

	private void setKeepSurfaceOrderBase(Boolean keepSurfaceOrder) {
		mKeepSurfaceOrder = keepSurfaceOrder;
	}

	public void setKeepSurfaceOrder(Boolean keepSurfaceOrder) {
		setKeepSurfaceOrderBase(keepSurfaceOrder);
		mUpdateManager.setIsUpdate(true);
	}

	public boolean getKeepSurfaceOrder() {
        return null == mKeepSurfaceOrder ? false : mKeepSurfaceOrder.booleanValue(); 
    }

	private void setCheckProofBase(Boolean checkProof) {
		mCheckProof = checkProof;
	}

	public void setCheckProof(Boolean checkProof) {
		setCheckProofBase(checkProof);
		mUpdateManager.setIsUpdate(true);
	}

	public Boolean getCheckProof() {
        return mCheckProof;
    }

	private void setLinkProofCheckingAndApprovalBase(Boolean linkProofCheckingAndApproval) {
		mLinkProofCheckingAndApproval = linkProofCheckingAndApproval;
	}

	public void setLinkProofCheckingAndApproval(Boolean linkProofCheckingAndApproval) {
		setLinkProofCheckingAndApprovalBase(linkProofCheckingAndApproval);
		mUpdateManager.setIsUpdate(true);
	}

	public Boolean getLinkProofCheckingAndApproval() {
        return mLinkProofCheckingAndApproval;
    }

	private void setUseApprovalBase(Boolean useApproval) {
		mUseApproval = useApproval;
	}

	public void setUseApproval(Boolean useApproval) {
		setUseApprovalBase(useApproval);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Like getIsEnable, this boxes a primitive, so the result is never null and is false by
	 * default.
	 */
	public Boolean getUseApproval() {
        return mUseApproval;
    }

	private void setStopAtLastBase(Boolean stopAtLast) {
		mStopAtLast = stopAtLast;
	}

	public void setStopAtLast(Boolean stopAtLast) {
		setStopAtLastBase(stopAtLast);
		mUpdateManager.setIsUpdate(true);
	}

	public Boolean getStopAtLast() {
        return mStopAtLast; 
    }

	private void setOutputColorSpecNameBase(String outputColorSpecName) {
		mOutputColorSpecName = outputColorSpecName;
	}

	public void setOutputColorSpecName(String outputColorSpecName) {
		setOutputColorSpecNameBase(outputColorSpecName);
		mUpdateManager.setIsUpdate(true);
	}

	public String getOutputColorSpecName() {
        return mOutputColorSpecName; 
    }

	/**
	 * OutputSettingNameを設定する.
	 * @param outputSettingName セットする OutputSettingName
	 */
	private void setOutputSettingNameBase(String outputSettingName) {
		mOutputSettingName = outputSettingName;
	}

	public void setOutputSettingName(String outputSettingName) {
		setOutputSettingNameBase(outputSettingName);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * OutputSettingNameを取得する.
	 * @return OutputSettingName
	 */
	public String getOutputSettingName() {
        return mOutputSettingName;
    }
	private void setLinkedPartListBase(LinkedPartList linkedPartList) {
		mLinkedPartList = linkedPartList;
	}

	/**
	 * The public setter marks the update; appendChild assigns the same field directly without
	 * marking it.
	 */
	public void setLinkedPartList(LinkedPartList linkedPartList) {
		setLinkedPartListBase(linkedPartList);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * LinkedPartListを取得する.
	 * @return LinkedPartList
	 */
	public LinkedPartList getLinkedPartList() {
        return mLinkedPartList;
    }

	private void setTicketPublishingTargetBase(TicketPublishingTarget ticketPublishingTarget) {
		mTicketPublishingTarget = ticketPublishingTarget;
	}

	public void setTicketPublishingTarget(TicketPublishingTarget ticketPublishingTarget) {
		setTicketPublishingTargetBase(ticketPublishingTarget);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * TicketPublishingTargetを取得する.
	 * @return TicketPublishingTarget
	 */
	public TicketPublishingTarget getTicketPublishingTarget() {
        return mTicketPublishingTarget;
    }
    
    /**
     * 2nd OutputTicketを出力するかどうか設定する true:2nd OutputTicket出力する.
     */
	private void setCanOutput2ndBase(boolean output2nd) {
		mCanOutput2nd = output2nd;
	}

	public void setCanOutput2nd(boolean output2nd) {
		setCanOutput2ndBase(output2nd);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * 2nd OutputTicketを出力するかどうか取得する  true:出力する.
	 * @return canOutput2nd (true or false)
	 */
	public boolean getCanOutput2nd() {
        return mCanOutput2nd;
    }
    /**
     * @see jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#makeTextElement()
     */
    public String makeTextElement() throws IOException {
        // Builds the full element text in memory by delegating to makeTextElement(Writer).
        StringWriter writer = new StringWriter();
        
        makeTextElement(writer);
        
        return writer.toString();
    }

    /**
     * @see jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#makeTextElement(java.io.Writer)
     */
    public void makeTextElement(Writer writer) throws IOException {
        // Properties is a Hashtable, so setProperty with a null value throws NullPointerException;
        // the ID, TicketName, ImpTplName and ProcessList calls below run unconditionally, so those
        // fields need values before serializing.
        Properties prop = new Properties();
        
        prop.setProperty(ATTRIBUTE_NAME_ID, mID);
        // IsEnable, UseApproval and CanOutput2nd hold primitives and are written on every call,
        // including when they are false.
        prop.setProperty(ATTRIBUTE_IS_ENABLE, Boolean.toString(mIsEnable));
        // Nullable strings are written only when set; for example, a null mProcessComment leaves
        // ProcessComment out of the element entirely rather than writing an empty value.
        if (null != mProcessComment) {
            prop.setProperty(ATTRIBUTE_NAME_PROCESS_COMMENT, mProcessComment);
        }
        prop.setProperty(ATTRIBUTE_NAME_TICKET_NAME, mTicketName);
        prop.setProperty(ATTRIBUTE_NAME_IMP_TPL_NAME, mImpTplName);
        if (null != mProcessingSystem) {
            prop.setProperty(ATTRIBUTE_NAME_PROCESSING_SYSTEM, mProcessingSystem);
        }
        prop.setProperty(ATTRIBUTE_NAME_PROCESS_LIST, mProcessList);
        if (null != mProcessorGroup) {
            prop.setProperty(ATTRIBUTE_NAME_PROCESSPR_GROUP, mProcessorGroup);
        }
        // For the nullable flags, null omits the attribute while Boolean.FALSE writes false, which
        // keeps the three states distinct in the output.
        if (null != mWaitForAllSurface) {
            prop.setProperty(ATTRIBUTE_NAME_WAIT_FOR_ALL_SURFACE, Boolean.toString(mWaitForAllSurface.booleanValue()));
        }
        if (null != mKeepSurfaceOrder) {
            prop.setProperty(ATTRIBUTE_NAME_KEEP_SURFACE_ORDER, Boolean.toString(mKeepSurfaceOrder.booleanValue()));
        }
        if (null != mCheckProof) {
            prop.setProperty(ATTRIBUTE_NAME_CHECK_PROOF, Boolean.toString(mCheckProof.booleanValue()));
        }
        if (null != mLinkProofCheckingAndApproval) {
            prop.setProperty(ATTRIBUTE_NAME_LINK_PROOF_CHECKING_AND_APPROVAL, Boolean.toString(mLinkProofCheckingAndApproval.booleanValue()));
        }
        prop.setProperty(ATTRIBUTE_NAME_USE_APPROVAL, Boolean.toString(mUseApproval));
        if (null != mStopAtLast) {
            prop.setProperty(ATTRIBUTE_NAME_STOP_AT_LAST, Boolean.toString(mStopAtLast.booleanValue()));
        }
        if (null != mOutputColorSpecName) {
            prop.setProperty(ATTRIBUTE_NAME_OUTPUT_COLOR_SPEC_NAME, mOutputColorSpecName);
        }
        if (null != mOutputSettingName) {
            prop.setProperty(ATTRIBUTE_NAME_OUTPUT_SETTING_NAME, mOutputSettingName);
        }
        
        prop.setProperty(ATTRIBUTE_NAME_CAN_OUTPUT_2ND,String.valueOf(mCanOutput2nd));
        
        // A body exists if either child is set; with both null, only the first string from
        // createElementString is written.
        boolean hasChild = (null != mLinkedPartList
                                || null != mTicketPublishingTarget);

        // Index 0 holds the text written before the children and index 1 the text written after
        // them; index 1 is used only when hasChild is true.
        String[] elementString = JobModelUtility.createElementString(ELEMENT_NAME,
                                                                       prop,
                                                                       hasChild);
        try {
            writer.write(elementString[0]);
            if (hasChild) {
                // Children are always written in this order, LinkedPartList before
                // TicketPublishingTarget, whatever order appendChild received them in.
                if (null != mLinkedPartList) {
                    mLinkedPartList.makeTextElement(writer);
                }
                if (null != mTicketPublishingTarget) {
                    mTicketPublishingTarget.makeTextElement(writer);
                }
                
                writer.write(elementString[1]);
            }
        } catch (IOException e) {
            // The failure is printed and logged and then rethrown, so the caller still sees it;
            // text already written stays in the writer.
            e.printStackTrace();
            LoggerHolder.getLogger().error(
                    new LogMessage(
                            "IOException：writing Writer failed", 
                            "makeTextElement(Writer)", "OutputWorkFlowPart"));
            throw e;
        }
    }

    /**
     * @see jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#parseElement(java.util.Properties)
     */
    public void parseElement(Properties prop) {
        // Only Base setters are used, so parsing does not flag the update manager; ID, TicketName,
        // ImpTplName and ProcessList are assigned even when absent, which makes them null.
        setIDBase(prop.getProperty(ATTRIBUTE_NAME_ID));
        // Boolean.valueOf(String) gives true only for true in any letter case, so a missing
        // IsEnable or a value such as yes gives false; UseApproval is read the same way further
        // down.
        setIsEnableBase(Boolean.valueOf(prop.getProperty(ATTRIBUTE_IS_ENABLE)));
        String tmp = null;
        // Optional attributes overwrite their field only when present, so parsing into an object
        // that already holds values keeps the earlier values for any attribute this element lacks.
        tmp = prop.getProperty(ATTRIBUTE_NAME_PROCESS_COMMENT);
        if (null != tmp) setProcessCommentBase(tmp);
        setTicketNameBase(prop.getProperty(ATTRIBUTE_NAME_TICKET_NAME));
        setImpTplNameBase(prop.getProperty(ATTRIBUTE_NAME_IMP_TPL_NAME));
        tmp = prop.getProperty(ATTRIBUTE_NAME_PROCESSING_SYSTEM);
        if (null != tmp) setProcessingSystemBase(tmp);
        setProcessListBase(prop.getProperty(ATTRIBUTE_NAME_PROCESS_LIST));
        tmp = prop.getProperty(ATTRIBUTE_NAME_PROCESSPR_GROUP);
        if (null != tmp) setProcessorGroupBase(tmp);
        tmp = prop.getProperty(ATTRIBUTE_NAME_WAIT_FOR_ALL_SURFACE);
        if (null != tmp) setWaitForAllSurfaceBase(Boolean.valueOf(tmp));
        tmp = prop.getProperty(ATTRIBUTE_NAME_KEEP_SURFACE_ORDER);
        if (null != tmp) setKeepSurfaceOrderBase(Boolean.valueOf(tmp));
        tmp = prop.getProperty(ATTRIBUTE_NAME_CHECK_PROOF);
        if (null != tmp) setCheckProofBase(Boolean.valueOf(tmp));
        tmp = prop.getProperty(ATTRIBUTE_NAME_LINK_PROOF_CHECKING_AND_APPROVAL);
        if (null != tmp) setLinkProofCheckingAndApprovalBase(Boolean.valueOf(tmp));
        setUseApprovalBase(Boolean.valueOf(prop.getProperty(ATTRIBUTE_NAME_USE_APPROVAL)));
        tmp = prop.getProperty(ATTRIBUTE_NAME_STOP_AT_LAST);
        if (null != tmp) setStopAtLastBase(Boolean.valueOf(tmp));
        tmp = prop.getProperty(ATTRIBUTE_NAME_OUTPUT_COLOR_SPEC_NAME);
        if (null != tmp) setOutputColorSpecNameBase(tmp);
        tmp = prop.getProperty(ATTRIBUTE_NAME_OUTPUT_SETTING_NAME);
        if (null != tmp) setOutputSettingNameBase(tmp);
        
        tmp = prop.getProperty(ATTRIBUTE_NAME_CAN_OUTPUT_2ND);
        // parseBoolean reads the text the same way as Boolean.valueOf; when the attribute is
        // absent the field keeps its previous value, which is false for a new object.
        if (null != tmp) setCanOutput2ndBase(Boolean.parseBoolean(tmp));
        
    }

    /**
     * @see jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#appendChild(jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface)
     */
    public void appendChild(DataObjectInterface child) {
        // Attaches a parsed child without marking the update manager; a later child of the same
        // type replaces the earlier one, and children of other types are ignored.
        if (child instanceof LinkedPartList) {
            mLinkedPartList = (LinkedPartList) child;
        }
        if (child instanceof TicketPublishingTarget) {
            mTicketPublishingTarget = (TicketPublishingTarget) child;
        }
    }
}
