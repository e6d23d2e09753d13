package jp.co.pelvalix.equios.ui.feature.jobdetail.workflow;

import java.util.Map;

import jp.co.pelvalix.egleg.ofa.media.Media;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxObject;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingManager;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.feature.colormanagement.output.OutputColorSimpleSettingPanel;

/**
 * Class implementing the function to set color management in a simple setting panel.
 */
class OutputColorSimpleSettingManager extends SimpleSettingManager implements
        SPMListener,
        PrinterNickNameListener,
        MediaListener {

    /**
     * Holder of JDF parameters
     */
    private Map<String, String> mJdfParamMap = null;

    /**
     * Language resource of the job detail feature
     */
    private LangResource mResource = LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res");

    /**
     * Constructor that inputs a simple setting panel and holder of JDF parameters
     * @param panel JDF simple settings panel
     * @param map Holder of JDF parameters
     */
    public OutputColorSimpleSettingManager(SimpleSettingPanel panel, Map<String, String> map) {
        super(panel);
        mJdfParamMap = map;
    }

    /*
     * (Non Javadoc)
     * @see jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingManager#getName()
     */
    @Override
    public String getName() {
        return mResource.getProperty("word.ColorConvert");
    }

    /*
     * (Non Javadoc)
     * @see jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingManager#setParam()
     */
    @Override
    public void setParam() {

        final OutputColorSimpleSettingPanel panel = (OutputColorSimpleSettingPanel) getSimpleSettingPanel();
        final Map<String,String> map = mJdfParamMap;

        // An empty map means there are no JDF parameters yet, so the panel keeps its current
        // selections and nothing else is read.
        if (map.size() <= 0) {
            return;
        }

        // Get Param from JDF.
        String colorSpaceConversionMode = map.get("ColorSpaceConversionMode"); //$NON-NLS-1$
        panel.getCmbMode().selectItemInValue(colorSpaceConversionMode);

        // DOT GAIN
        String dotGainOperation = map.get("DotGainOperation");
        // With no DotGainOperation entry the dot gain combo is left as it is. The profile entries
        // are not consulted then.
        if (dotGainOperation != null) {
            final String DOTGAIN_PROFILE_URL = "DotGainURL";
            final String DOTGAIN_PROFILE_DESCRIPTIVE_NAME = "DotGainDescriptiveName";
            final String ITEM_DOTGAIN_OFF  = "feature/colormanagement/colormanagement.res";
            final String ITEM_DOTGAIN_LOW  = "item.DotGain_0";        //$NON-NLS-1$
            final String ITEM_DOTGAIN_HIGH = "item.DotGain_1";        //$NON-NLS-1$

            // Only the two predefined values read from the colormanagement resource count as
            // direct values. Any other operation, including the one updateParam stores for a
            // chosen profile, falls through to the name and URL lookup.
            if (dotGainOperation.equals(
                    SysResourceHolder.getResource(ITEM_DOTGAIN_OFF).getPropertyString(ITEM_DOTGAIN_LOW))
                    ||
                    dotGainOperation.equals(
                            SysResourceHolder.getResource(ITEM_DOTGAIN_OFF).getPropertyString(ITEM_DOTGAIN_HIGH))) {

                // Predefined dot gain values are selected directly by value
                panel.getCmbDotGain().selectItemInValue(dotGainOperation);
            } else {
                // Otherwise select the item matching the stored profile name and URL
                String dotGainDescriptiveName = map.get(DOTGAIN_PROFILE_DESCRIPTIVE_NAME);
                String dotGainURL = map.get(DOTGAIN_PROFILE_URL);
                // Both the descriptive name and the URL must match. The loop does not stop at a
                // hit, so the last matching item wins. With no match, or a missing name or URL,
                // the current selection stays.
                for (int i = 0 ; i < panel.getCmbDotGain().getItemCount() ; i++) {
                    JComboBoxObject object = (JComboBoxObject) panel.getCmbDotGain().getItemAt(i);
                    if (object.getView().equals(dotGainDescriptiveName) && object.getValue().equals(dotGainURL)) {
                        panel.getCmbDotGain().setSelectedIndex(i);
                    }
                }
            }
        }

        // Black plate settings
        final String MONOCHROME_FLAG = "GraySw"; //$NON-NLS-1$
        String monoChromeFlag = map.get(MONOCHROME_FLAG);
        // Boolean.valueOf is false for a missing key or any text other than "true" in any case. So
        // absent switches here and below clear the checkbox or priority flag.
        panel.getChkGray().setSelected(Boolean.valueOf(monoChromeFlag));

        // Conversion way
        String opProfileType = null;
        String colorMatchingSWstr = map.get("ColorMatchingSW"); //$NON-NLS-1$
        // If the switch is off or missing, "no conversion" is selected and any stored
        // OpProfileType is ignored. This mirrors updateParam, which leaves OpProfileType untouched
        // when it writes false.
        if (!Boolean.valueOf(colorMatchingSWstr)) {
            // If OFF then select "no conversion"
            opProfileType = SysResourceHolder.getResource("feature/colormanagement/colormanagement.res").getPropertyString("item.ConvTypeOutputColor_0");
            panel.getCmbConvertType().selectItemInValue(opProfileType);
        } else {
            opProfileType = map.get("OpProfileType"); //$NON-NLS-1$
            panel.getCmbConvertType().selectItemInValue(opProfileType);
        }


        // Choose Profile
        String profileName = map.get("Profile"); //$NON-NLS-1$
        String profilePath = map.get("ProfilePath"); //$NON-NLS-1$
        // Select the item matching the stored profile name and path
        for (int i = 0 ; i < panel.getCmbProfile().getItemCount() ; i++) {
            JComboBoxObject object = (JComboBoxObject) panel.getCmbProfile().getItemAt(i);

            if (object.getView().equals(profileName) && object.getValue().equals(profilePath)) {
                panel.getCmbProfile().setSelectedIndex(i);
            }
        }

        /*
         * Processing method
         */
        String  changeWay = map.get("ChangeWay"); //$NON-NLS-1$
        panel.getCmbConvertTypeICC().selectItemInValue(changeWay);

        /*
         *  Priority mode
         */
        // Paper white
        String paperWhiteSw = map.get("PaperWhiteSW"); //$NON-NLS-1$
        panel.getPrioritySelector().setWhiteSave(Boolean.valueOf(paperWhiteSw));

        // Boundary
        String edgeSaveSw = map.get("EdgeSaveSW"); //$NON-NLS-1$
        panel.getPrioritySelector().setInkBetaSave(Boolean.valueOf(edgeSaveSw));

        // Pure color
        String preservePureColorSw = map.get("PreservePureColorSW"); //$NON-NLS-1$
        panel.getPrioritySelector().setPureColorSave(Boolean.valueOf(preservePureColorSw));

        // Black(K to K)
        String preserveBlackSw = map.get("PreserveBlackSW"); //$NON-NLS-1$
        panel.getPrioritySelector().setInkPlateSave(Boolean.valueOf(preserveBlackSw));

        // K-plate only
        String preserveBlackOnlySw = map.get("PreserveBlackOnlySW"); //$NON-NLS-1$
        panel.getPrioritySelector().setOnlyInkPlateSave(Boolean.valueOf(preserveBlackOnlySw));

        // High quality
        final String HIGHQUALITY = "HighQualitySW"; //$NON-NLS-1$
        final String highQualitySW = map.get(HIGHQUALITY);
        panel.getChkHighQuality().setSelected(Boolean.valueOf(highQualitySW));

        // Adjust range setting
        final String ACHROMACODE = "AdjustRange"; //$NON-NLS-1$
        String mode = map.get(ACHROMACODE);
        panel.getCmbAdjustRange().selectItemInValue(mode);
    }

    /*
     * (Non Javadoc)
     * @see jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingManager#updateParam()
     */
    @Override
    public void updateParam() {

        final OutputColorSimpleSettingPanel panel = (OutputColorSimpleSettingPanel) getSimpleSettingPanel();
        // This is the same map instance handed to the constructor. Every put here changes the
        // caller's parameters directly.
        final Map<String,String> map = mJdfParamMap;

        // Color Conversion mode
        map.put("ColorSpaceConversionMode", panel.getCmbMode().getValue()); //$NON-NLS-1$

        // DOT GAIN
        final String DOTGAIN_PROFILE_URL              = "DotGainURL"; //$NON-NLS-1$
        final String DOTGAIN_PROFILE_DESCRIPTIVE_NAME = "DotGainDescriptiveName"; //$NON-NLS-1$
        final String DOTGAIN_OPERATION = "DotGainOperation"; //$NON-NLS-1$
        final String ITEM_DOTGAIN_OFF  = "feature/colormanagement/colormanagement.res";       //$NON-NLS-1$
        final String ITEM_DOTGAIN_LOW  = "item.DotGain_0";     //$NON-NLS-1$
        final String ITEM_DOTGAIN_HIGH = "item.DotGain_1";     //$NON-NLS-1$
        final String ITEM_DOTGAIN_NONE = "item.DotGain_2";     //$NON-NLS-1$

        // For dot gain values other than the predefined ones, the profile settings are stored too
        String dotGainVal = panel.getCmbDotGain().getValue();
        // The combo value must not be null here. For the two predefined values, any DotGainURL and
        // DotGainDescriptiveName already in the map are kept unchanged. setParam ignores them in
        // that case.
        if (dotGainVal.equals(SysResourceHolder.getResource(ITEM_DOTGAIN_OFF).getPropertyString(ITEM_DOTGAIN_LOW)) ||
            dotGainVal.equals(SysResourceHolder.getResource(ITEM_DOTGAIN_OFF).getPropertyString(ITEM_DOTGAIN_HIGH))) {
            // Predefined value: store the value only
            map.put(DOTGAIN_OPERATION, panel.getCmbDotGain().getValue());
        } else {
            // Profile selected: store the operation and the profile
            map.put(DOTGAIN_OPERATION, SysResourceHolder.getResource(ITEM_DOTGAIN_OFF).getPropertyString(ITEM_DOTGAIN_NONE));
            map.put(DOTGAIN_PROFILE_URL, panel.getCmbDotGain().getValue());
            // The combo view must be a String, or the cast fails.
            map.put(DOTGAIN_PROFILE_DESCRIPTIVE_NAME, (String) panel.getCmbDotGain().getView());
        }

        // Black plate settings
        final String MONOCHROME_FLAG = "GraySw"; //$NON-NLS-1$
        boolean flagBoolean = panel.getChkGray().isSelected();
        // Boolean.toString writes "true" or "false", which setParam reads back with
        // Boolean.valueOf. The same round trip applies to every switch below.
        map.put(MONOCHROME_FLAG, Boolean.toString(flagBoolean));

        // Conversion type
        final String COLOR_MATCHING_SW = "ColorMatchingSW"; //$NON-NLS-1$
        final String OP_PROFILE_TYPE   = "OpProfileType";    //$NON-NLS-1$
        final String ITEM_NO = "item.ConvTypeOutputColor_0";    //$NON-NLS-1$
        final String OUTPUTCOLOR_ITEM_NO = SysResourceHolder.getResource("feature/colormanagement/colormanagement.res").getPropertyString(ITEM_NO); //$NON-NLS-1$
        // Choosing the "no conversion" item writes only the switch as false. OpProfileType keeps
        // its previous value, which is harmless because setParam ignores it while the switch is
        // off.
        if (panel.getCmbConvertType().getValue().equals(OUTPUTCOLOR_ITEM_NO)) {
            // If is "none" then OFF
            flagBoolean = false;
            map.put(COLOR_MATCHING_SW, Boolean.toString(flagBoolean));
        } else {
            // Except for none then the ON set
            flagBoolean = true;
            map.put(COLOR_MATCHING_SW, Boolean.toString(flagBoolean));
            map.put(OP_PROFILE_TYPE, panel.getCmbConvertType().getValue());
        }

        // Choose Profile
        final String PROFILE_NAME = "Profile";     //$NON-NLS-1$
        final String PROFILE_PATH = "ProfilePath"; //$NON-NLS-1$
        // The name and path are always written, even when conversion is off. setParam needs both
        // to find the profile item again.
        map.put(PROFILE_NAME, (String)panel.getCmbProfile().getView());
        map.put(PROFILE_PATH, panel.getCmbProfile().getValue());

        /*
         * Processing method
         */
        final String CONVERSION_WAY = "ChangeWay"; //$NON-NLS-1$
        map.put(CONVERSION_WAY, panel.getCmbConvertTypeICC().getValue());

        /*
         *    Priority mode
         */
        // Paper white
        final String WHITE_SAVE = "PaperWhiteSW"; //$NON-NLS-1$
        map.put(WHITE_SAVE,  Boolean.toString(panel.getPrioritySelector().isWhiteSave()) );

        // Boundary
        final String EDGE_SAVE_SW = "EdgeSaveSW"; //$NON-NLS-1$
        map.put(EDGE_SAVE_SW,  Boolean.toString(panel.getPrioritySelector().isInkBetaSave()) );

        // Pure color
        final String PURE_COLOR_SAVE_SW = "PreservePureColorSW"; //$NON-NLS-1$
        map.put(PURE_COLOR_SAVE_SW,  Boolean.toString(panel.getPrioritySelector().isPureColorSave()) );

        // Black
        final String BLACK_SAVE_SW = "PreserveBlackSW"; //$NON-NLS-1$
        map.put(BLACK_SAVE_SW,  Boolean.toString(panel.getPrioritySelector().isInkPlateSave()) );

        // K-plate only
        final String BLACK_ONLY_SAVE_SW = "PreserveBlackOnlySW"; //$NON-NLS-1$
        map.put(BLACK_ONLY_SAVE_SW,  Boolean.toString(panel.getPrioritySelector().isOnlyInkPlateSave()) );

        // High quality
        final String HIGHQUALITY = "HighQualitySW"; //$NON-NLS-1$
        map.put(HIGHQUALITY, Boolean.toString(panel.getChkHighQuality().isSelected()) );

        // Adjust range setting
        final String ACHROMACODE = "AdjustRange"; //$NON-NLS-1$
        String mode = panel.getCmbAdjustRange().getValue();
        map.put(ACHROMACODE, mode);

    }

    /*
     * (Non Javadoc)
     * @see jp.co.pelvalix.equios.ui.feature.jobdetail.workflow.SPMListener#spmChanged(boolean, java.lang.String)
     */
    public void spmChanged(boolean isEmulationSpecific, String optionParam) {
        ((OutputColorSimpleSettingPanel)getSimpleSettingPanel()).notifyOptionParams(isEmulationSpecific,optionParam);
    }

    /*
     * (Non Javadoc)
     * @see jp.co.pelvalix.equios.ui.feature.jobdetail.workflow.PrinterNickNameListener#printerNickNameChanged(java.lang.String)
     */
    public void printerNickNameChanged(String printerNickName) {
        ((OutputColorSimpleSettingPanel)getSimpleSettingPanel()).nofityPrinterName(printerNickName);
    }

    /*
     * (Non Javadoc)
     * @see jp.co.pelvalix.equios.ui.feature.jobdetail.workflow.MediaListener#mediaChanged(jp.co.pelvalix.egleg.ofa.media.Media)
     */
    public void mediaChanged(Media media) {
        ((OutputColorSimpleSettingPanel)getSimpleSettingPanel()).notifyMedia(media.getDescriptiveName());
    }
}
