/*
 * Maps a RegisterSpotProfileParams JMF element to and from Java fields: device and media strings,
 * a colour mode, and two lists of child parts, OptionParam and SpotColor. parse reads the
 * attributes, uses CMYK when ColorMode is absent, parses each child through its own class, and
 * finishes with isValid. build refuses invalid state, writes the attributes, and then asks every
 * OptionParam and then every SpotColor to build under the new element, in insertion order. Both
 * lists start as null, are created on first add and are set back to null by the clear methods.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.core.vElement;
import com.heidelberg.JDFLib.jmf.JDFMessage;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.jmfrw.part.PartElement;

/**
 * Represents RegisterSpotProfileParams Part.
 * 
 * 
 */
public class RegisterSpotProfileParams extends PartElement {
    public static final String ELEMENT_NAME = "RegisterSpotProfileParams";
    private static final String ATTRIBUTE_DEVICENAME = "DeviceName";
    private static final String ATTRIBUTE_MEDIAGROUP = "MediaGroup";
    private static final String ATTRIBUTE_MEDIATYPE = "MediaType";
    private static final String ELEMENT_OPTIONPARAM = "OptionParam";
    private static final String ELEMENT_SPOTCOLOR = "SpotColor";
    private static final String ATTRIBUTE_COLORMODE = "ColorMode";
    /**
     * Known colour-mode values; parse falls back to COLOR_MODE_CMYK, but isValid does not check
     * that a value is one of these, so any non-null string passes.
     */
    public static final String COLOR_MODE_RGB = "RGB";
    public static final String COLOR_MODE_CMYK = "CMYK";
    public static final String COLOR_MODE_LAB = "Lab";
    public static final String COLOR_MODE_MULTI = "MULTI";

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
     * colorMode
     */
    private String mColorMode;
    /**
     * optionParams
     */
    private List mOptionParams;
    /**
     * spotColors
     */
    private List mSpotColor;

    /**
     * DeviceNameを取得する。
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
     * OptionParamsを取得する。
     * @return OptionParam_List
     */
    public OptionParam[] getOptionParams() {
        OptionParam[] optionParams;

        // Null, not an empty array, when no OptionParam is held; the returned array is a new copy.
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
        // Nulling the list makes getOptionParams return null and the length 0 until the next add.
        mOptionParams = null;
    }
    
    /**
     * OptionParamを追加する。
     * @param optionParam 追加するOptionParam
     */
    public void addOptionParam(OptionParam optionParam) {
        // Lazily creates the list on the first add.
        if (null == mOptionParams) {
            mOptionParams = new ArrayList();
        }
        mOptionParams.add(optionParam);
    }

    /**
     * 色空間を特定するColorModeを取得する。
     * 
     * @return ColorMode
     */
    public String getColorMode() {
        return mColorMode;
    }
    
    /**
     * 色空間を特定するColorModeを設定する。
     * 
     * @param colorMode
     *            ColorMode
     */
    public void setColorMode(String colorMode) {
        mColorMode = colorMode;
    }

    /**
     * SpotColorsを取得する。
     * @return SpotColorsのリスト
     */
    public SpotColor[] getSpotColors() {
        SpotColor[] ret = null;

        // Like getOptionParams, gives null rather than an empty array when no SpotColor is held.
        if (null != mSpotColor) {
            ret = (SpotColor[])mSpotColor.toArray(new SpotColor[0]);
        }

        return ret;
    }
    
    /**
     * SpotColorsの要素数を取得する。
     * @return SpotColorsの要素数
     */
    public int getSpotColorsLength() {
        int ret = 0;

        if (null != mSpotColor) {
            ret = mSpotColor.size();
        }

        return ret;
    }
    
    /**
     * SpotColorsを消去する。
     */
    public void clearSpotColors() {
        // After clearing, build writes no SpotColor children and the length reads 0.
        mSpotColor = null;
    }
    
    /**
     * SpotColorを追加する。
     * 
     * @param item
     *            spotColor
     */
    public void addSpotColor(SpotColor item) {
        // Lazily creates the list; parse calls this too, so parsed colours are added after any
        // already held.
        if (null == mSpotColor) {
            mSpotColor = new ArrayList();
        }
        mSpotColor.add(item);
    }

    /*
     * (非 Javadoc)
     * 
     * @see jp.co.pelvalix.egleg.jmfrw.part.PartElement#parse(com.heidelberg.JDFLib.core.KElement)
     */
    public boolean parse(KElement element) {
        // Unlike RegisterICCProfileParams, this element has no ForceOverWrite or ProfileFolder.
        mDeviceName = element.GetAttribute(ATTRIBUTE_DEVICENAME);
        mMediaGroup = element.GetAttribute(ATTRIBUTE_MEDIAGROUP);
        mMediaType = element.GetAttribute(ATTRIBUTE_MEDIATYPE);

        vElement vOptionParams = element.GetChildElementVector(ELEMENT_OPTIONPARAM);
        int optionParamLength = 0;
        if (null != vOptionParams) {
            optionParamLength = vOptionParams.size();
        }

        // Stops at the first OptionParam that fails, before ColorMode and SpotColors are read, so
        // those fields keep their previous values.
        for (int idx = 0; idx < optionParamLength; idx++) {
            OptionParam optionParam = new OptionParam();
            if (!optionParam.parse(new KElement(vOptionParams.Item(idx)))) {
                return false;
            }
            this.addOptionParam(optionParam);
        }

        // A missing ColorMode becomes CMYK, so after a parse the mode is non-null whenever the
        // attribute is absent; an instance filled only through setters still needs setColorMode,
        // because the field starts as null and isValid rejects null.
        if (element.HasAttribute(ATTRIBUTE_COLORMODE)) {
            mColorMode = element.GetAttribute(ATTRIBUTE_COLORMODE);
        } else {
            mColorMode = COLOR_MODE_CMYK;
        }
        // Same pattern as the option params: a null vector counts as zero SpotColor children.
        vElement vSpotColors = element.GetChildElementVector(ELEMENT_SPOTCOLOR);
        int spotColorLength = 0;
        if (null != vSpotColors) {
            spotColorLength = vSpotColors.size();
        }

        // The first SpotColor that fails makes parse return false, with the earlier colours
        // already added.
        for (int idx = 0; idx < spotColorLength; idx++) {
            SpotColor spotColor = new SpotColor();
            if (!spotColor.parse(new KElement(vSpotColors.Item(idx)))) {
                return false;
            }
            this.addSpotColor(spotColor);
        }

        // Checks only the four string fields; zero SpotColors or OptionParams is valid.
        return isValid();
    }
    
    /*
     * (非 Javadoc)
     * 
     * @see jp.co.pelvalix.egleg.jmfrw.part.PartElement#build(com.heidelberg.JDFLib.core.KElement)
     */
    public boolean build(KElement parent) {
        // Nothing is appended to parent when invalid.
        if (!isValid()) {
            return false;
        }

        JDFMessage jmf = new JDFMessage(parent);
        KElement registerSpotProfileParamsElement = jmf.AppendElement(ELEMENT_NAME);
        registerSpotProfileParamsElement.AppendAttribute(ATTRIBUTE_DEVICENAME, mDeviceName);
        registerSpotProfileParamsElement.AppendAttribute(ATTRIBUTE_MEDIAGROUP, mMediaGroup);
        registerSpotProfileParamsElement.AppendAttribute(ATTRIBUTE_MEDIATYPE, mMediaType);
        // ColorMode is always written, so a document parsed without it is written back with the
        // CMYK default.
        registerSpotProfileParamsElement.AppendAttribute(ATTRIBUTE_COLORMODE, mColorMode);

        // OptionParam children are written before SpotColor children, whatever their order in the
        // parsed input.
        int optionParamLength = getOptionParamsLength();
        for (int idx = 0; idx < optionParamLength; idx++) {
            if (!((OptionParam)mOptionParams.get(idx)).build(registerSpotProfileParamsElement)) {
                return false;
            }
        }
        // A SpotColor that fails to build returns false and leaves the partly written element
        // under parent.
        int spotColorLength = getSpotColorsLength();
        for (int idx = 0; idx < spotColorLength; idx++) {
            if (!((SpotColor)mSpotColor.get(idx)).build(registerSpotProfileParamsElement)) {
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
        // mColorMode is part of the check here, so the CMYK default in parse is what lets an
        // element without ColorMode pass.
        if (null == mDeviceName 
                || null == mMediaGroup 
                || null == mMediaType 
                || null == mColorMode
                ) {
            return false;
        }

        return true;
    }
}
