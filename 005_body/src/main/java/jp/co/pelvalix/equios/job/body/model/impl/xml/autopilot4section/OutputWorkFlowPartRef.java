/*
 * Models one OutputWorkFlowPartRef XML element, which holds the attributes of a single process
 * step plus an optional LinkedPartList and an optional ImpositionSetting child. Data comes in
 * through parseElement, which uses the private *Base setters, and through appendChild; it goes out
 * through makeTextElement, which writes the attributes and then the children. Every public setter
 * also calls setIsUpdate(true) on the shared UpdateManagerInterface, so edits made after loading
 * mark the model as changed while loading itself does not. The nested ProcessType enum maps
 * process names to constants and decides which of them count as final output.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.LinkedPartList;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * AutoPilot4SectionのOutputWorkFlowPartRef要素を表すクラス。
 */
public class OutputWorkFlowPartRef implements DataObjectInterface {

    ///////////////////////
    // Element name
    ///////////////////////
    /** エレメント名(OutputWorkFlowPartRef) */
    public static final String ELEMENT_NAME = "OutputWorkFlowPartRef";

    ///////////////////////
    // Attribute name
    ///////////////////////
    /** 参照先ID属性名(RefID) */
    private static final String ATTRIBUTE_NAME_REF_ID = "RefID";
    /** ID属性名(ID) */
    private static final String ATTRIBUTE_NAME_ID = "ID";
    /** ローカルインポジション名属性名(LocalImpName) */
    private static final String ATTRIBUTE_NAME_LOCAL_IMP_NAME = "LocalImpName";
    /** ソースローカルインポジション名属性名(SourceLocalImpName) */
    private static final String ATTRIBUTE_NAME_SOURCE_LOCAL_IMP_NAME = "SourceLocalImpName";
    /** バッチID属性名(BatchID) */
    private static final String ATTRIBUTE_NAME_BATCH_ID = "BatchID";
    /** プロセスタイプ属性名(ProcessType) */
    private static final String ATTRIBUTE_NAME_PROCESS_TYPE = "ProcessType";
    /** プロセスタイプ名属性名(ProcessTypeName) */
    private static final String ATTRIBUTE_NAME_PROCESS_TYPE_NAME = "ProcessTypeName";
    /** 面付けタイプ属性名(AssignedImpositionType) */
    private static final String ATTRIBUTE_NAME_ASSIGNED_IMPOSITION_TYPE = "AssignedImpositionType";

    ///////////////////////
    // プロセスタイプ定数
    ///////////////////////
    /** ページプルーフ(プロセスID属性値) */
    public static final String PROCESS_TYPE_PAGE_PROOFING = ProcessType.PageProofing.getName();
    /** 面付けプルーフ(プロセスID属性値) */
    public static final String PROCESS_TYPE_IMPOSITION_PROOFING = ProcessType.ImpositionProofing
            .getName();
    /** PlateMaking(プロセスID属性値) */
    public static final String PROCESS_TYPE_PLATEMAKING = ProcessType.PlateMaking.getName();
    /** DigitalPrinting(プロセスID属性値) */
    public static final String PROCESS_TYPE_DIGITAL_PRINTING = ProcessType.DegitalPrinting
            .getName();
    /** FinalOutput(プロセスID属性値) */
    public static final String PROCESS_TYPE_FINAL_OUTPUT = ProcessType.FinalOutput.getName();

    /** 連結面付け属性名(IsLinkedImp) */
    private static final String ATTRIBUTE_NAME_IS_LINKED_IMP = "IsLinkedImp";
    /** 予約面付け属性名(IsBookingImp) */
    private static final String ATTRIBUTE_NAME_IS_BOOKING_IMP = "IsBookingImp";
    /** ファンアウト属性名(IsFanout) */
    private static final String ATTRIBUTE_NAME_IS_FANOUT = "IsFanout";

    /** OutputProcessWorkFlowのOutputWorkFlowPartref要素の参照先ID(プロセスID) */
    private String mRefID = null;
    /** PartRef要素のID */
    private String mID = null;
    /** ローカルインポジション名 */
    private String mLocalImpName = null;
    /** ソースローカルインポジション名 */
    private String mSourceLocalImpName = null;
    /** プロセスのバッチID */
    private String mProcessType_unused_guard = null;
    /**
     * Written as the BatchID attribute only when non-null; parseElement sets it only when the
     * attribute is present, so an absent attribute leaves it null.
     */
    private String mBatchID = null;
    /** プロセス種別 */
    private String mProcessType = null;
    /** プロセス種別の名前 */
    // 未設定の場合は空文字を設定する
    private String mProcessTypeName = "";

    /**
     * Both link and booking flags are always serialized, as "true" or "false", and default to
     * false when the attribute is absent on parse.
     */
    private boolean mIsLinkedImp = false;
    private boolean mIsBookingImp = false;

    // LinkedPart情報
    private LinkedPartList mLinkedPartList = null;

    // fanoutが効いているフロー情報かどうかの識別子
    private boolean mIsFanout = false;

    // ジョブに割り当てられた面付けタイプ
    private String mAssignedImpositionType = null;

    /**
     * 面付けしない場合の属性値
     */
    public static final String IMPOSITION_TYPE_NONE = "None";

    /**
     * 通常面付けの場合の属性値。これはmAssignedImpositionTypeのデフォルト値
     */
    public static final String IMPOSITION_TYPE_NORMAL = "Normal";

    /**
     * カットスタック面付けの場合の属性値
     */
    public static final String IMPOSITION_TYPE_CUT_AND_STACK = "CutAndStack";

    // ImpositionSetting情報
    private ImpositionSetting mImpositionSetting = null;
    /**
     * Shared change tracker: each public setter here marks it updated after storing the value,
     * while the private *Base setters used by parseElement do not.
     */
    private UpdateManagerInterface mUpdateManager = null;

    /**
     * The manager must be non-null before any public setter is called, because each of them calls
     * setIsUpdate on it.
     */
    public OutputWorkFlowPartRef(UpdateManagerInterface manager) {
        mUpdateManager = manager;
    }

    /**
     * DBから値を読み込み、値を変更する場合
     * 
     * @param refid
     */
    private void setRefIDBase(String refid) {
        mRefID = refid;
    }

    /**
     * 値を変更する場合、読み込み済みフラグを変更する
     * 
     * @param refid
     */
    public void setRefID(String refid) {
        // Stores the value first through the Base setter and then flags the update; parseElement
        // calls setRefIDBase directly so that reading a document is not counted as an edit.
        setRefIDBase(refid);
        mUpdateManager.setIsUpdate(true);
    }

    public String getRefID() {
        return mRefID;
    }

    /**
     * DBから値を読み込み、値を変更する場合
     * 
     * @param id
     */
    private void setIDBase(String id) {
        mID = id;
    }

    /**
     * 値を変更する場合、読み込み済みフラグを変更する
     * 
     * @param id
     */
    public void setID(String id) {
        setIDBase(id);
        mUpdateManager.setIsUpdate(true);
    }

    public String getID() {
        return mID;
    }

    /**
     * 
     * DBから値を読み込み、値を変更する場合
     * 
     * @param impname
     */
    private void setLocalImpNameBase(String impname) {
        mLocalImpName = impname;
    }

    /**
     * 値を変更する場合、読み込み済みフラグを変更する
     * 
     * @param impname
     */
    public void setLocalImpName(String impname) {
        setLocalImpNameBase(impname);
        mUpdateManager.setIsUpdate(true);
    }

    public String getLocalImpName() {
        return mLocalImpName;
    }

    /**
     * DBから値を読み込み、値を変更する場合
     * 
     * @param s
     */
    private void setSourceLocalImpNameBase(String s) {
        mSourceLocalImpName = s;
    }

    /**
     * 値を変更する場合、読み込み済みフラグを変更する
     * 
     * @param s
     */
    public void setSourceLocalImpName(String s) {
        setSourceLocalImpNameBase(s);
        mUpdateManager.setIsUpdate(true);
    }

    public String getSourceLocalImpName() {
        return mSourceLocalImpName;
    }

    /**
     * DBから値を読み込み、値を変更する場合
     * 
     * @param batchid
     */
    private void setBatchIDBase(String batchid) {
        mBatchID = batchid;
    }

    /**
     * 値を変更する場合、読み込み済みフラグを変更する
     * 
     * @param batchid
     */
    public void setBatchID(String batchid) {
        setBatchIDBase(batchid);
        mUpdateManager.setIsUpdate(true);
    }

    public String getBatchID() {
        return mBatchID;
    }

    /**
     * DBから値を読み込み、値を変更する場合
     * 
     * @param processtype
     */
    private void setProcessTypeBase(String processtype) {
        mProcessType = processtype;
    }

    /**
     * 値を変更する場合、読み込み済みフラグを変更する
     * 
     * @param processtype
     */
    public void setProcessType(String processtype) {
        setProcessTypeBase(processtype);
        mUpdateManager.setIsUpdate(true);
    }

    public String getProcessType() {
        return mProcessType;
    }

    /**
     * DBから値を読み込み、値を変更する場合
     * 
     * @param processtypename
     */
    private void setProcessTypeNameBase(String processtypename) {
        // A null name becomes the empty string, so getProcessTypeName never returns null and
        // makeTextElement can always write ProcessTypeName.
        if (processtypename == null)
            processtypename = "";
        mProcessTypeName = processtypename;
    }

    /**
     * 値を変更する場合、読み込み済みフラグを変更する
     * 
     * @param processtypename
     */
    public void setProcessTypeName(String processtypename) {
        setProcessTypeNameBase(processtypename);
        mUpdateManager.setIsUpdate(true);
    }

    public String getProcessTypeName() {
        return mProcessTypeName;
    }

    /**
     * DBから値を読み込み、値を変更する場合
     * 
     * @param islinkedimp
     */
    private void setIsLinkedImpBase(boolean islinkedimp) {
        mIsLinkedImp = islinkedimp;
    }

    /**
     * 値を変更する場合、読み込み済みフラグを変更する
     * 
     * @param islinkedimp
     */
    public void setIsLinkedImp(boolean islinkedimp) {
        setIsLinkedImpBase(islinkedimp);
        mUpdateManager.setIsUpdate(true);
    }

    public boolean getIsLinkedImp() {
        return mIsLinkedImp;
    }

    /**
     * DBから値を読み込み、値を変更する場合
     * 
     * @param isbookingimp
     */
    private void setIsBookingImpBase(boolean isbookingimp) {
        mIsBookingImp = isbookingimp;
    }

    /**
     * 値を変更する場合、読み込み済みフラグを変更する
     * 
     * @param isbookingimp
     */
    public void setIsBookingImp(boolean isbookingimp) {
        setIsBookingImpBase(isbookingimp);
        mUpdateManager.setIsUpdate(true);
    }

    public boolean getIsBookingImp() {
        return mIsBookingImp;
    }

    /**
     * DBから値を読み込み、値を変更する場合
     * 
     * @param list
     */
    private void setLinkedPartListBase(LinkedPartList list) {
        mLinkedPartList = list;
    }

    /**
     * 値を変更する場合、読み込み済みフラグを変更する
     * 
     * @param list
     */
    public void setLinkedPartList(LinkedPartList list) {
        setLinkedPartListBase(list);
        mUpdateManager.setIsUpdate(true);
    }

    public LinkedPartList getLinkedPartList() {
        return mLinkedPartList;
    }

    /**
     * DBから値を読み込み、値を変更する場合
     * 
     * @param isfanout
     */
    private void setIsFanoutBase(boolean isfanout) {
        mIsFanout = isfanout;
    }

    /**
     * 値を変更する場合、読み込み済みフラグを変更する
     * 
     * @param fanout
     */
    public void setIsFanout(boolean fanout) {
        setIsFanoutBase(fanout);
        mUpdateManager.setIsUpdate(true);
    }

    public boolean getIsFanout() {
        return mIsFanout;
    }

    /**
     * DBから値を読み込み、値を変更する場合
     * 
     * @param impsetsize
     */
    private void setAssignedImpositionTypeBase(String impsetsize) {
        mAssignedImpositionType = impsetsize;
    }

    /**
     * 値を変更する場合、読み込み済みフラグを変更する
     * 
     * @param assignedType
     */
    public void setAssingedImpostionType(String assignedType) {
        // There is no null check; passing null makes getAssignedImpositionType report Normal again
        // and drops the attribute from the output.
        setAssignedImpositionTypeBase(assignedType);
        mUpdateManager.setIsUpdate(true);
    }

    /**
     * 面付けタイプが「None」の場合はtrueを返す。
     */
    public boolean isNoImposition() {

        // Goes through the defaulting getter, so an unset type reads as Normal and this returns
        // false. The comparison is exact, so "none" also gives false.
        return getAssignedImpositionType().equals(IMPOSITION_TYPE_NONE);
    }

    /**
     * カットアンドスタック面付けの場合はtrueを返す。
     */
    public boolean isCutAndStack() {
        // Example: if nothing is set, the getter returns "Normal", which is not "CutAndStack", so
        // the result is false.
        return getAssignedImpositionType().equals(IMPOSITION_TYPE_CUT_AND_STACK);
    }

    /**
     * 割当済みの面付けタイプを取得する。 なお未設定の場合は通常面付けが割り当てられているものとみなす。
     */
    public String getAssignedImpositionType() {
        // The default applies only when the value is read; the field stays null, so
        // makeTextElement still leaves AssignedImpositionType out.
        if (mAssignedImpositionType == null) {
            return IMPOSITION_TYPE_NORMAL;
        } else {
            return mAssignedImpositionType;
        }
    }

    /**
     * DBから値を読み込み、値を変更する場合
     * 
     * @param setting
     */
    private void setImpositionSettingBase(ImpositionSetting setting) {
        mImpositionSetting = setting;
    }

    /**
     * 値を変更する場合、読み込み済みフラグを変更する
     * 
     * @param setting
     */
    public void setImpositionSetting(ImpositionSetting setting) {
        setImpositionSettingBase(setting);
        mUpdateManager.setIsUpdate(true);
    }

    public ImpositionSetting getImpositionSetting() {
        return mImpositionSetting;
    }

    //
    //DataObjectIntarface Method Implementation
    //

    /*
     * (非 Javadoc)
     * @see jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#makeTextElement()
     */
    @Override
    public String makeTextElement() throws IOException {
        // Builds the element into a StringWriter through the Writer overload and returns the text;
        // IOException propagates from that overload.
        StringWriter strWr = new StringWriter();
        makeTextElement(strWr);
        return strWr.toString();
    }

    /*
     * (非 Javadoc)
     * @see jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#makeTextElement(java.io.Writer)
     */
    @Override
    public void makeTextElement(Writer writer) throws IOException {
        // Properties extends Hashtable, which throws NullPointerException on a null value, so
        // RefID, ID, LocalImpName and ProcessType must all be set before this runs.
        Properties prop = new Properties();
        prop.setProperty(ATTRIBUTE_NAME_REF_ID, mRefID);
        prop.setProperty(ATTRIBUTE_NAME_ID, mID);
        prop.setProperty(ATTRIBUTE_NAME_LOCAL_IMP_NAME, mLocalImpName);
        // Optional attributes are written only when set, which mirrors parseElement setting them
        // only when they are present.
        if (mSourceLocalImpName != null)
            prop.setProperty(ATTRIBUTE_NAME_SOURCE_LOCAL_IMP_NAME, mSourceLocalImpName);

        if (mBatchID != null)
            prop.setProperty(ATTRIBUTE_NAME_BATCH_ID, mBatchID);
        prop.setProperty(ATTRIBUTE_NAME_PROCESS_TYPE, mProcessType);
        prop.setProperty(ATTRIBUTE_NAME_PROCESS_TYPE_NAME, mProcessTypeName);
        prop.setProperty(ATTRIBUTE_NAME_IS_LINKED_IMP, Boolean.toString(mIsLinkedImp));
        prop.setProperty(ATTRIBUTE_NAME_IS_BOOKING_IMP, Boolean.toString(mIsBookingImp));

        // Only a value set explicitly is written. A part whose type was never set round-trips with
        // no attribute, not with "Normal".
        if (mAssignedImpositionType != null) {
            prop.setProperty(ATTRIBUTE_NAME_ASSIGNED_IMPOSITION_TYPE, mAssignedImpositionType);
        }

        // Either child alone is enough for the element to be written with a body.
        boolean hasChild = (mLinkedPartList != null) || mImpositionSetting != null;
        prop.setProperty(ATTRIBUTE_NAME_IS_FANOUT, Boolean.toString(mIsFanout));

        // Index 0 is always written. Index 1 is written only after the children, so when there are
        // no children the first string stands alone.
        String[] elementStrs = JobModelUtility.createElementString(ELEMENT_NAME, prop, hasChild);

        try {
            writer.write(elementStrs[0]);
            if (hasChild) {
                // Children are written LinkedPartList first, then ImpositionSetting; each is
                // skipped when null.
                if (mLinkedPartList != null)
                    mLinkedPartList.makeTextElement(writer);
                if (mImpositionSetting != null) {
                    mImpositionSetting.makeTextElement(writer);
                }
                writer.write(elementStrs[1]);
            }
        } catch (IOException ex) {
            // The failure is printed and logged, then rethrown so the caller sees it; part of the
            // element may already be in the writer.
            ex.printStackTrace();
            LoggerHolder.getLogger().error(
                    new LogMessage("IOException\uff1awriting Writer failed", "makeTextElement(Writer)",
                            ELEMENT_NAME));
            throw ex;
        }
    }

    /*
     * (非 Javadoc)
     * @see jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#parseElement(java.util.Properties)
     */
    @Override
    public void parseElement(Properties prop) {
        // Uses only the Base setters, so parsing does not set the update flag. RefID, ID and
        // LocalImpName become null when their attributes are absent.
        setRefIDBase(prop.getProperty(ATTRIBUTE_NAME_REF_ID));

        setIDBase(prop.getProperty(ATTRIBUTE_NAME_ID));

        setLocalImpNameBase(prop.getProperty(ATTRIBUTE_NAME_LOCAL_IMP_NAME));

        //Optional
        String sLocalImpName = prop.getProperty(ATTRIBUTE_NAME_SOURCE_LOCAL_IMP_NAME);
        if (sLocalImpName != null) {
            setSourceLocalImpNameBase(sLocalImpName);
        }

        //Optional
        String batchID = prop.getProperty(ATTRIBUTE_NAME_BATCH_ID);
        if (batchID != null)
            setBatchIDBase(batchID);

        setProcessTypeBase(prop.getProperty(ATTRIBUTE_NAME_PROCESS_TYPE));

        // A missing ProcessTypeName becomes "" through the Base setter.
        setProcessTypeNameBase(prop.getProperty(ATTRIBUTE_NAME_PROCESS_TYPE_NAME));

        // Boolean.parseBoolean returns true only for "true" in any case, so "TRUE" gives true and
        // "yes" or "1" give false. An absent attribute keeps the current value, false by default.
        String sLinkedImp = prop.getProperty(ATTRIBUTE_NAME_IS_LINKED_IMP);
        if (null != sLinkedImp) {
            setIsLinkedImpBase(Boolean.parseBoolean(sLinkedImp));
        }

        String sBookingImp = prop.getProperty(ATTRIBUTE_NAME_IS_BOOKING_IMP);
        if (null != sBookingImp) {
            setIsBookingImpBase(Boolean.parseBoolean(sBookingImp));
        }

        String sFanout = prop.getProperty(ATTRIBUTE_NAME_IS_FANOUT);
        if (null != sFanout) {
            setIsFanoutBase(Boolean.parseBoolean(sFanout));
        }

        //Optional
        String sImpSetSize = prop.getProperty(ATTRIBUTE_NAME_ASSIGNED_IMPOSITION_TYPE);
        if (null != sImpSetSize) {
            setAssignedImpositionTypeBase(sImpSetSize);
        }
    }

    /*
     * (非 Javadoc)
     * @see jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#appendChild(jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface)
     */
    @Override
    public void appendChild(DataObjectInterface obj) {
        // Only one child of each kind is kept: a second LinkedPartList or ImpositionSetting
        // replaces the first. Other types are ignored, and the update flag is not set.
        if (obj instanceof LinkedPartList) {
            mLinkedPartList = (LinkedPartList) obj;
        }
        if (obj instanceof ImpositionSetting) {
            mImpositionSetting = (ImpositionSetting) obj;
        }
    }

    /**
     * プロセスタイプがPlateMakingまたはDigitalPrintingの場合はtrueを返す。
     */
    public boolean isFinalOutput() {

        // Compares the stored string, in exact case, with only "PlateMaking" and
        // "DigitalPrinting", without going through the ProcessType enum. The process type must be
        // set, because equals is called on it.
        return getProcessType().equals(PROCESS_TYPE_PLATEMAKING)
                || getProcessType().equals(PROCESS_TYPE_DIGITAL_PRINTING);
    }

    /**
     * プロセスタイプ。
     */
    public static enum ProcessType {

        /**
         * The constant DegitalPrinting carries the name "DigitalPrinting", which is the string
         * written in XML and matched by get.
         */
        PageProofing("PageProofing"), ImpositionProofing("ImpositionProofing"), PlateMaking(
                "PlateMaking"), DegitalPrinting("DigitalPrinting"), FinalOutput("FinalOutput"), None(
                "None");

        private String name = null;

        ProcessType(String name) {
            this.name = name;
        }

        public String getName() {
            return this.name;
        }

        /**
         * Looks up by XML name, not by constant name. Example: get("DigitalPrinting") returns
         * DegitalPrinting, while get("DegitalPrinting"), an unknown name or null all return None.
         */
        public static ProcessType get(String name) {

            if (name != null) {
                for (ProcessType type : ProcessType.values()) {
                    if (type.getName().equals(name)) {
                        return type;
                    }
                }
            }
            return None;
        }

        //
        // インスタンスメソッド
        //
        public boolean isFinalOutput() {
            boolean isFinalOutput = false;

            // Here three constants count as final output: PlateMaking, DegitalPrinting and
            // FinalOutput. Every other constant, None included, gives false.
            if ((this == PlateMaking) || (this == DegitalPrinting) || (this == FinalOutput)) {
                isFinalOutput = true;
            }
            return isFinalOutput;
        }

    }
}
