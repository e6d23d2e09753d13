/*
 * Maps a RegisterICCProfileParams JMF element to and from Java fields: four string attributes, one
 * boolean flag and a list of OptionParam children. parse reads the attributes, turns each
 * OptionParam child into an OptionParam object through that class's own parse, and then checks
 * isValid. build checks isValid before writing anything, then writes the attributes and asks each
 * stored OptionParam to build itself under the new element. The option list is created lazily and
 * can be null, so every reader goes through the null checks in the accessors.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.core.vElement;
import com.heidelberg.JDFLib.jmf.JDFMessage;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.jmfrw.part.PartElement;

/**
 * Represents RegisterICCProfileParams Part.
 * 
 * 
 */
public class RegisterICCProfileParams extends PartElement {
    public static final String ELEMENT_NAME = "RegisterICCProfileParams";
    private static final String ATTRIBUTE_DEVICENAME = "DeviceName";
    private static final String ATTRIBUTE_MEDIAGROUP = "MediaGroup";
    private static final String ATTRIBUTE_MEDIATYPE = "MediaType";
    private static final String ATTRIBUTE_FORCEOVERWRITE = "ForceOverWrite";
    private static final String ATTRIBUTE_PROFILEFOLDER = "ProfileFolder";
    /**
     * Tag of the repeated child element; parse turns each occurrence into one OptionParam, and
     * build writes one back per stored entry.
     */
    private static final String ELEMENT_OPTIONPARAM = "OptionParam";

    /**
     * DeviceName
     */
    private String mDeviceName;
    /**
     * MediaGroup
     */
    private String mMediaGroup;
    /**
     * MediaType
     */
    private String mMediaType;
    /**
     * forceOverWrite
     */
    private boolean mForceOverWrite;
    /**
     * ProfileFolder
     */
    private String mProfileFolder;
    /**
     * optionParams
     */
    private List mOptionParams;

    /**
     * DeviceNameを取得
     * 
     * @return DeviceName
     */
    public String getDeviceName() {
        return mDeviceName;
    }
    
    /**
     * DeviceNameを設定する。
     * 
     * @param deviceName
     *            DeviceName
     */
    public void setDeviceName(String deviceName) {
        mDeviceName = deviceName;
    }
    
    /**
     * ForceOverWriteを取得する。
     * 
     * @return ForceOverWrite
     */
    public boolean isForceOverWrite() {
        return mForceOverWrite;
    }

    /**
     * ForceOverWriteを設定する。
     * 
     * @param forceOverWrite
     *            forceOverWrite
     */
    public void setForceOverWrite(boolean forceOverWrite) {
        mForceOverWrite = forceOverWrite;
    }

    /**
     * MediaGroupを取得する。
     * 
     * @return MediaGroup
     */
    public String getMediaGroup() {
        return mMediaGroup;
    }
    
    /**
     * MediaGroupを設定する。
     * 
     * @param mediaGroup
     *            MediaGroup
     */
    public void setMediaGroup(String mediaGroup) {
        mMediaGroup = mediaGroup;
    }
    
    /**
     * MediaTypeを取得する。
     * 
     * @return MediaType
     */
    public String getMediaType() {
        return mMediaType;
    }

    /**
     * MediaTypeを設定する。
     * 
     * @param mediaType
     *            MediaType
     */
    public void setMediaType(String mediaType) {
        mMediaType = mediaType;
    }
    
    /**
     * ProfileFolderを取得する。
     * 
     * @return ProfileFolder
     */
    public String getProfileFolder() {
        return mProfileFolder;
    }
    
    /**
     * ProfileFolderを設定する。
     * 
     * @param profileFolder
     *            ProfileFolder
     */
    public void setProfileFolder(String profileFolder) {
        mProfileFolder = profileFolder;
    }

    /**
     * OptionParamsを取得する。
     * @return OptionParam_List
     */
    public OptionParam[] getOptionParams() {
        OptionParam[] optionParams;

        // Returns null, not an empty array, when nothing was added or after clearOptionParams, so
        // loops should use getOptionParamsLength; toArray gives a new array, so changing it leaves
        // the stored list as it was.
        if (null == mOptionParams) {
            optionParams = null;
        } else {
            optionParams = (OptionParam[])mOptionParams.toArray(new OptionParam[0]);
        }
        return optionParams;
    }
    
    /**
     * OptionParamsの要素数を取得する。
     * @return OptionParamsの要素数
     */
    public int getOptionParamsLength() {
        int length;
        
        if (null == mOptionParams) {
            length = 0;
        } else {
            length = mOptionParams.size();
        }

        return length;
    }

    /**
     * OptionParamのリストを消去する。
     */
    public void clearOptionParams() {
        // Sets the list to null instead of emptying it, so getOptionParams returns null and the
        // length is 0 until the next add.
        mOptionParams = null;
    }

    /**
     * OptionParamを追加する。
     * @param optionParam 追加するOptionParam
     */
    public void addOptionParam(OptionParam optionParam) {
        // The list exists only once something is added; null entries are stored as given.
        if (null == mOptionParams) {
            mOptionParams = new ArrayList();
        }
        mOptionParams.add(optionParam);

    }

    /*
     * (非 Javadoc)
     * 
     * @see jp.co.pelvalix.egleg.jmfrw.part.PartElement#parse(com.heidelberg.JDFLib.core.KElement)
     */
    public boolean parse(KElement element) {
        mDeviceName = element.GetAttribute(ATTRIBUTE_DEVICENAME);
        mMediaGroup = element.GetAttribute(ATTRIBUTE_MEDIAGROUP);
        mMediaType = element.GetAttribute(ATTRIBUTE_MEDIATYPE);
        // Boolean.parseBoolean yields true only for "true" in any case, and false for anything
        // else, including null, so this flag can never make parse fail.
        mForceOverWrite = Boolean.parseBoolean(element.GetAttribute(ATTRIBUTE_FORCEOVERWRITE));
        mProfileFolder = element.GetAttribute(ATTRIBUTE_PROFILEFOLDER);

        // A null vector is treated as zero children, so an element without OptionParam children
        // parses with the list left as it was.
        vElement vOptionParams = element.GetChildElementVector(ELEMENT_OPTIONPARAM);
        int optionParamLength = 0;
        if (null != vOptionParams) {
            optionParamLength = vOptionParams.size();
        }

        // Entries are appended to any list already held, so a second parse on the same instance
        // keeps the earlier entries; the loop stops at the first child that fails, after the
        // attributes and the earlier children have been stored.
        for (int idx = 0; idx < optionParamLength; idx++) {
            OptionParam optionParam = new OptionParam();

            if (!optionParam.parse(new KElement(vOptionParams.Item(idx)))) {
                return false;
            }
            this.addOptionParam(optionParam);

        }
        // Validity is checked only after all children, so the result depends only on the four
        // string attributes.
        return isValid();
    }
    
    /*
     * (非 Javadoc)
     * 
     * @see jp.co.pelvalix.egleg.jmfrw.part.PartElement#build(com.heidelberg.JDFLib.core.KElement)
     */
    public boolean build(KElement parent) {
        // An invalid instance appends nothing to parent.
        if (!isValid()) {
            return false;
        }

        JDFMessage jmf = new JDFMessage(parent);
        KElement registerICCProfileParamsElement = jmf.AppendElement(ELEMENT_NAME);
        registerICCProfileParamsElement.AppendAttribute(ATTRIBUTE_DEVICENAME, mDeviceName);
        registerICCProfileParamsElement.AppendAttribute(ATTRIBUTE_MEDIAGROUP, mMediaGroup);
        registerICCProfileParamsElement.AppendAttribute(ATTRIBUTE_MEDIATYPE, mMediaType);
        // Always written, as "true" or "false".
        registerICCProfileParamsElement.AppendAttribute(ATTRIBUTE_FORCEOVERWRITE, Boolean.toString(mForceOverWrite));
        registerICCProfileParamsElement.AppendAttribute(ATTRIBUTE_PROFILEFOLDER, mProfileFolder);

        // The length helper returns 0 for a null list, so no option params means no iterations; a
        // child that fails stops the loop and leaves the element already appended under parent.
        int optionParamLength = getOptionParamsLength();
        for (int idx = 0; idx < optionParamLength; idx++) {
            if (!((OptionParam)mOptionParams.get(idx)).build(registerICCProfileParamsElement)) {
                return false;
            }
        }

        return true;
    }
    
    /*
     * (非 Javadoc)
     * 
     * @see jp.co.pelvalix.egleg.jmfrw.part.PartElement#isValid()
     */
    public boolean isValid() {
        // ForceOverWrite and the option params are not checked, so an instance with no OptionParam
        // children is still valid.
        if (null == mDeviceName 
                || null == mMediaGroup 
                || null == mMediaType 
                || null == mProfileFolder
                ) {
            return false;
        }

        return true;
    }
}
