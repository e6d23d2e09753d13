/*
 * Rewrites a recipe resource (a JDF-style node tree) for a RIP page-image request, turning a
 * device name, a media name and option parameters into printer, dot-gain and color-conversion
 * settings. execute sets the output printer name, then calls edit_ScrDotGain, then
 * edit_ColorSpaceConversionOp2, and edits the given resource in place. When a
 * ColorSpaceConversionOp carries scr:Mode MediaDBLink, the color step removes the existing
 * conversion nodes and builds a new set for each side from media DB profile info and customized
 * settings. Otherwise it only replaces localhost in the URLs already present. The four constructor
 * values are shared: mTargetProfileSide picks side fallbacks, and mJobRootName and mJobName shape
 * the spot base URL.
 */
package jp.co.pelvalix.equios.job.wing.color.rip;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.ofa.OfaException;
import jp.co.pelvalix.egleg.ofa.media.ConvertProfileInfo;
import jp.co.pelvalix.egleg.ofa.media.Media;
import jp.co.pelvalix.egleg.ofa.media.MediaDB;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.SystemFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputcolor.CustomizedDeviceLinkSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputcolor.CustomizedMediaSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputcolor.OptionParams;
import jp.co.pelvalix.equios.job.flight.nticket.LogOut;
import jp.co.pelvalix.equios.job.flight.nticket.TicketMergeException;
import jp.co.pelvalix.equios.job.flight.nticket.merge.parts.NMediaDBUtil;
import jp.co.pelvalix.equios.job.flight.nticket.merge.parts.RecipeMaker;
import jp.co.pelvalix.equios.job.wing.color.rip.param.RipReqCreatePageImageParams;
import jp.co.pelvalix.equios.job.wing.color.rip.param.RipReqOptionParam;
import jp.co.pelvalix.swc.plaf.wapi.UNC;
import jp.co.pelvalix.swc.util.FileUtil;

/**
 * No method changes the four values set by the constructor, and each execute call changes only the
 * resource passed to it and returns that same object, so one instance can handle several resources
 * for the same job and target side.
 */
public class ClSpCvParams_2ndCMM_Formatter {

    /** クラス名（ログ出力用） */
    private static final String CLASS_NAME = "ClSpCvParams_2ndCMM_Formatter";

    /** URL Separator */
    protected static final char URL_SEPARATOR = '/';

    /** パラメータキー名：ターゲットサイド */
    private static final String TARGET_SIDES = "TargetSides";

    /** パラメータ値：両面の面用プロファイル */
    private static final String SIDE_BOTH  = "Both";

    /** パラメータ値：表面の面用プロファイル */
    private static final String SIDE_FRONT = "Front";

    /** パラメータ値：裏面の面用プロファイル */
    private static final String SIDE_BACK  = "Back";

    /** パラメータキー：SPM */
    private static final String PARAM_SPM = "SPM";

    /** パラメータ値：Standard */
    private static final String STANDARD = "Standard";

    /** パラメータ値：デバイスリンク */
    private static final String DEVICE_LINK = "DeviceLink";

    /** パラメータ値：アウトプットメディアデータベースリンク */
    private static final String MEDIA_DB_LINK = "MediaDBLink";

    /**
     * JDF Constant: ResourceUsage
     */
    private static final String FINAL_TARGET_DEVICE = "FinalTargetDevice";

    /**
     * ResourceUsage value that marks a FileSpec as the device link profile. The non-LS branch also
     * uses it to pick which FileSpec under a ColorSpaceConversionOp gets its URL rewritten.
     */
    private static final String DEVICE_LINK_PROFILE = "DeviceLinkProfile";

    /**
     * ResourceUsage value for the second FileSpec that each rebuilt ColorSpaceConversionOp
     * receives. Apart from Usage, this node is given no URL or name here.
     */
    private static final String SOURCE_PROFILE = "SourceProfile";

    /**
     * JDF Constant: type
     */
    private static final String JDF_NODE_SCR_TONE_CONTROL = "scr:ToneControl";

    /**
     * Type of the children that edit_ScrDotGain edits; any child of another type is skipped there.
     */
    private static final String JDF_NODE_SCR_DOT_GAIN = "scr:DotGain";

    /**
     * JDF Constant: [Attribute Name]
     */
    /** 属性名：メディア名 */
    private static final String ATTR_MEDIA_NAME = "MediaName";

    /** 属性名：SPM */
    private static final String ATTR_SPM = "SPM";

    /** 属性名：出力先 */
    private static final String ATTR_SCR_OUTPUT_PRINTER_NAME = "scr:OutputPrinterName";

    /**
     * On the device-link path the rendering intent is forced to Perceptual, and the five flag
     * attributes declared below are all set to false.
     */
    private static final String ATTR_RENDERING_INTENT = "RenderingIntent";

    private static final String RENDERING_INTENT_PERCEPTUAL = "Perceptual";

    private static final String ATTR_PRESERVE_BLACK = "PreserveBlack";

    private static final String ATTR_SCR_RGB0002BLACK = "scr:RGB0002Black";

    private static final String ATTR_SCR_PRESERVE_PAPER = "scr:PreservePaper";

    private static final String ATTR_SCR_PRESERVE_BLACK_ONLY = "scr:PreserveBlackOnly";

    private static final String ATTR_SCR_PRESERVE_PURE_COLOR = "scr:PreservePureColor";

    /**
     * JDF Constant: Attribute Name
     */
    private static final String JDF_ATT_JOB_SPOT_URL = "JobSpotURL";
    /**
     * The three spot URL attributes of scr:SpotConversionOption. The LS branch writes all three,
     * and the other branch only replaces localhost inside them.
     */
    private static final String JDF_ATT_JOB_SPOT_BASE_URL = "JobSpotBaseURL";
    /**
     * Operation is read on scr:DotGain as a mode string, where MediaDBLink is tested. On
     * ColorSpaceConversionOp it is written as a boolean that says whether conversion runs.
     */
    private static final String JDF_ATT_OPERATION = "Operation";
    private static final String JDF_ATT_RESOURCE_USAGE = "ResourceUsage";
    private static final String JDF_ATT_SCR_GRAY_SW = "scr:GraySW";
    /**
     * scr:Mode equal to MediaDBLink on a ColorSpaceConversionOp sends edit_ColorSpaceConversionOp2
     * into its rebuild branch.
     */
    private static final String JDF_ATT_SCR_MODE = "scr:Mode";
    private static final String JDF_ATT_SCR_PROFILE_TYPE = "scr:ProfileType";
    private static final String JDF_ATT_SYS_SPOT_BASE_URL = "SystemSpotBaseURL";
    private static final String JDF_ATT_URL = "URL";
    /**
     * Usage holds the side name. A node that lacks it, or has an empty value, counts as Both (see
     * getUsage), and the Both side writes nodes without it.
     */
    private static final String JDF_ATT_USAGE = "Usage";

    /** ジョブ階層ルート名 */
    private final String mJobRootName;

    /** ジョブ名 */
    private final String mJobName;

    /** 是正Job／非是正Job */
    private final boolean mIsConfirm;

    /** ターゲットプロファイルのサイド */
    private final String mTargetProfileSide;

    /**
     * コンストラクタ
     *
     * @param jobRootName ジョブ階層ルート名
     * @param jobName     ジョブ名
     * @param isConfirm   是正Job／非是正Job
     * @param targetProfileSide ターゲットプロファイルのサイド
     */
    public ClSpCvParams_2ndCMM_Formatter(
            String jobRootName,
            String jobName,
            boolean isConfirm,
            String targetProfileSide) {

        // Values are stored as given. mTargetProfileSide picks which side's settings are used,
        // with Both as the fallback.
        mJobRootName = jobRootName;
        // Nothing is checked here. mTargetProfileSide is used only as a map key in the side
        // fallbacks, and the two names are used only when the job spot base URL is built.
        mJobName = jobName;
        mIsConfirm = isConfirm;
        mTargetProfileSide = targetProfileSide;
    }

    /**
     * 加工処理<br>
     * <br>
     * @param source 元jdf情報
     * @param ripParam RIP要求パラメータ
     * @param ticketFile チケットファイル
     * @param isF8ICC プロファイル情報取得時に渡すフラグ
     * @param mediaSettingsArray カスタマイズされたメディア設定情報
     * @param deviceLinkSettingsArray カスタマイズされたデバイスリンク設定情報
     * @exception TicketMergeException ジョブチケット加工時例外
     * @return source 加工後の元jdf情報
     */
    public RecipeResource execute(
        RecipeResource source,
        RipReqCreatePageImageParams ripParam,
        File ticketFile,
        boolean isF8ICC,
        CustomizedMediaSetting[] mediaSettingsArray,
        CustomizedDeviceLinkSetting[] deviceLinkSettingsArray
    )
    throws TicketMergeException {

        // Collects the option parameters, stamps the printer name, and runs dot-gain editing and
        // then color-conversion editing on the same resource.
        NMediaDBUtil mediaDBUtil = new NMediaDBUtil();

        // deviceName selects the media DB and also becomes scr:OutputPrinterName. mediaType is the
        // media name used both for the DotGain MediaName and for the profile lookups.
        String deviceName = ripParam.getDeviceName();
        String mediaType  = ripParam.getMediaType();

        String sides = null;
        String spmName = null;

        // Every option is copied into the map that is later handed to getConvertProfileInfo. When
        // a name appears twice, the later value wins, for the map and for spmName and sides alike.
        Map<String, String> options = new HashMap<String, String>();
        for (RipReqOptionParam optionParam : ripParam.getOptionParams()) {
            options.put(optionParam.getName(), optionParam.getValue());
            if (PARAM_SPM.equals(optionParam.getName())) {
                // ".sgd" is appended to the SPM value, so a value "Fine" becomes "Fine.sgd".
                // Without an SPM option spmName stays null, and DotGain nodes keep whatever SPM
                // attribute they already had.
                spmName = String.format("%s.sgd", optionParam.getValue());
            }
            if (TARGET_SIDES.equals(optionParam.getName())) {
                sides = optionParam.getValue();
            }
        }

        // デバイス名
        source.setAttribute(ATTR_SCR_OUTPUT_PRINTER_NAME, deviceName);

        // One MediaDB serves both steps: its XML file becomes the DotGain URL, and its profile
        // info drives the color conversion.
        MediaDB mediadb = mediaDBUtil.getMediaDB(deviceName);

        // Dot-gain editing touches only scr:DotGain children, and the color step never looks at
        // those, so the two calls do not see each other's changes.
        edit_ScrDotGain(source, mediaType, mediadb.getMediaDBXMLFile(), sides, spmName);

        edit_ColorSpaceConversionOp2(source, mediadb, mediaType, options, ticketFile, isF8ICC,
                                     mediaSettingsArray, deviceLinkSettingsArray);

        // The same object that came in, now edited in place.
        return source;
    }

    /**
     * scr:DotGainの子ノードを加工出力する
     */
    private void edit_ScrDotGain(
        RecipeResource source,
        String mediaName,
        File mediaDB,
        String descName,
        String spmName)
    throws TicketMergeException {

        // Only direct children are scanned; scr:DotGain nodes nested deeper are not visited.
        RecipeResource[] children = source.getChildren();
        for(int i=0; i<children.length; i++) {

            RecipeResource child = children[i];
            // scr:DotGain
            if (JDF_NODE_SCR_DOT_GAIN.equals(child.getType())) {

                // With Operation MediaDBLink the URL is pointed at the media DB XML file.
                // Otherwise, if a URL is already present, only localhost in it is replaced.
                if (MEDIA_DB_LINK.equals(child.getAttribute(JDF_ATT_OPERATION))) {

                    // ドットゲイン調整（DestinationProfile）URL
                    // メディアデータベースファイル('xxxxx.xml')の絶対ファイル名をURL形式に変換する。

                    String path = mediaDB.getAbsolutePath();
                    // The path goes from local form to UNC form and then to URL form. A fileToURL
                    // failure is logged and becomes FAILED_TICKET_MERGE with the path in the
                    // message, which stops the whole merge.
                    path = UNC.localPathToUNCPathByAdress(path);
                    try {
                        path = FileUtil.fileToURL(path);
                    } catch(MalformedURLException e) {
                        String message = String.format("FileUtil#fileToURL Failed.[%s]", path);
                        LogOut.ERROR(
                            e, message
                            , "edit_ScrDotGain(RecipeResource, String, File, String)"
                            , CLASS_NAME);
                        throw new TicketMergeException(
                                TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE, message);
                    }
                    child.setAttribute(JDF_ATT_URL, path);

                    // ドットゲイン調整（DestinationProfile）MediaName
                    child.setAttribute(ATTR_MEDIA_NAME, mediaName);

                    // SPM
                    if (spmName != null) {
                        // When spmName is null the node's existing SPM attribute, if any, stays
                        // untouched.
                        child.setAttribute(ATTR_SPM, spmName);
                    }
                }
                else {
                    // A scr:DotGain node that has no URL attribute is left as it is.
                    if(child.hasAttribute(JDF_ATT_URL)) {
                        String attr = child.getAttribute(JDF_ATT_URL);
                        attr = convertLocalHostToIPAddress(attr);
                        child.setAttribute(JDF_ATT_URL, attr);
                    }
                }
            }
        }
    }

    /**
     * ColorSpaceConversionOpの加工処理を行う<br>
     * <br>
     * @param source 元jdf情報
     * @param mediaDB メディアデータベース
     * @param mediaType メディア名
     * @param option オプションパラメータ
     * @param ticketFile チケットファイル
     * @param isF8ICC プロファイル情報取得時に渡すフラグ
     * @param mediaSettingsArray カスタマイズされたメディア設定情報
     * @param deviceLinkSettingsArray カスタマイズされたデバイスリンク設定情報
     */
    private void edit_ColorSpaceConversionOp2(
        RecipeResource source,
        MediaDB mediaDB,
        String mediaType,
        Map<String, String> option,
        File ticketFile,
        boolean isF8ICC,
        CustomizedMediaSetting[] mediaSettingsArray,
        CustomizedDeviceLinkSetting[] deviceLinkSettingsArray)
    throws TicketMergeException {

        /* 2ndJob判定とLS型判定 */
        boolean isMediaDBLink_LS = false;
        // The first pass reads the two flags from ColorSpaceConversionOp nodes, and when there are
        // several, the last one wins. In both branches it also replaces localhost in the URL of
        // every scr:ToneControl.
        boolean isLSGraySW       = false;
        for (RecipeResource cspCvOp : source.getChildren()) {
            if ("ColorSpaceConversionOp".equals( cspCvOp.getType() )) {

                isMediaDBLink_LS = MEDIA_DB_LINK.equals(cspCvOp.getAttribute(JDF_ATT_SCR_MODE));
                // parseBoolean gives true only for the text "true" in any case; a missing
                // attribute or any other value gives false.
                isLSGraySW       = Boolean.parseBoolean(cspCvOp.getAttribute(JDF_ATT_SCR_GRAY_SW));
            }
            else if( JDF_NODE_SCR_TONE_CONTROL.equals(cspCvOp.getType()) ) {
                String attr = cspCvOp.getAttribute(JDF_ATT_URL);
                // A scr:ToneControl with a null or empty URL is skipped.
                if (attr != null && attr.length() > 0) {
                    attr = convertLocalHostToIPAddress(attr);
                    cspCvOp.setAttribute(JDF_ATT_URL, attr);
                }
            }
        }

        /* カラーマネージメントがLSである場合は元jdfから二面対応処理のためのノードコピー */
        if (isMediaDBLink_LS) {

            // sourceTemp ends up holding the last ColorSpaceConversionOp, stripped of its FileSpec
            // children. It serves as the template that is cloned once per side.
            RecipeResource sourceTemp = null;
            for (RecipeResource cspCvOp : source.getChildren()) {
                if ("ColorSpaceConversionOp".equals( cspCvOp.getType() )) {
                    for (RecipeResource child : cspCvOp.getChildren()) {
                        if ("FileSpec".equals(child.getType())) {
                            // The template's FileSpec children are dropped so each clone starts
                            // empty and receives only the DeviceLinkProfile and SourceProfile
                            // nodes built below.
                            child.remove();
                        }
                    }
                    sourceTemp = cspCvOp;
                    //色空間変換ノードは元ノードから取り除いておく
                    cspCvOp.remove();
                }
                else  if ("FileSpec".equals( cspCvOp.getType() )) {
                    // Top-level FileSpec and scr:SpotConversionOption nodes are removed as well,
                    // because one of each is appended per side later. Keeping the old ones would
                    // leave extra nodes next to the new ones.
                    cspCvOp.remove();
                }
                else  if ("scr:SpotConversionOption".equals( cspCvOp.getType() )) {
                    cspCvOp.remove();
                }
            }

            // Customized media settings are indexed by their TargetSides option value. A setting
            // without that option is ignored, only the first TargetSides option in a setting
            // counts, and two settings for the same side leave only the later one.
            Map<String, CustomizedMediaSetting> mediaSettings = new HashMap<String, CustomizedMediaSetting>();
            if (mediaSettingsArray != null) {
                for (CustomizedMediaSetting mediaSetting : mediaSettingsArray) {
                    for (OptionParams optionParams : mediaSetting.toArrayOptionParams()) {
                        if (TARGET_SIDES.equals(optionParams.getName())) {
                            mediaSettings.put(optionParams.getValue(), mediaSetting);
                            break;
                        }
                    }
                }
            }

            // Device link settings are indexed the same way, by their first TargetSides option
            // value.
            Map<String, CustomizedDeviceLinkSetting> deviceLinkSettings = new HashMap<String, CustomizedDeviceLinkSetting>();
            if (deviceLinkSettingsArray != null) {
                for (CustomizedDeviceLinkSetting deviceLinkSetting : deviceLinkSettingsArray) {
                    for (OptionParams optionParams : deviceLinkSetting.toArrayOptionParams()) {
                        if (TARGET_SIDES.equals(optionParams.getName())) {
                            deviceLinkSettings.put(optionParams.getValue(), deviceLinkSetting);
                            break;
                        }
                    }
                }
            }

            // If any device link setting exists, every side takes the device-link path, whatever
            // conversion operation the media DB reports.
            boolean hasFinalTargetDevice = (deviceLinkSettings.size() > 0);

            // 用紙名(MediaName), オプション, 面指定(TargetSide)からFinalTargetDeviceノードとDeviceLinkProfileノードに設定する
            // プロファイル情報を取得する。
            Map<String, ConvertProfileInfo> profileInfoDB = new HashMap<String, ConvertProfileInfo>();
            // The copy lets TargetSides be overwritten for each lookup without changing the
            // caller's option map.
            Map<String, String> cloneOption = new HashMap<String, String>(option);
            {
                // Both is tried first. An OfaException is swallowed, so a missing profile simply
                // leaves the map empty.
                cloneOption.put(TARGET_SIDES, SIDE_BOTH);
                try {
                    profileInfoDB.put(SIDE_BOTH,
                        mediaDB.getConvertProfileInfo(mediaType, cloneOption, isLSGraySW, isF8ICC));
                }
                catch (OfaException e) {
                    // プロファイル情報が取得できない場合、何もしない。
                }
            }

            // Front and Back are looked up only when no Both profile exists, and each can fail on
            // its own. For example, if Front is found and Back is not, the map holds only Front.
            if (profileInfoDB.size() == 0) {

                try {
                    cloneOption.put(TARGET_SIDES, SIDE_FRONT);
                    profileInfoDB.put(SIDE_FRONT,
                        mediaDB.getConvertProfileInfo(mediaType, cloneOption, isLSGraySW, isF8ICC));
                }
                catch (OfaException e) {
                    // プロファイル情報が取得できない場合、何もしない。
                }

                try {
                    cloneOption.put(TARGET_SIDES, SIDE_BACK);
                    profileInfoDB.put(SIDE_BACK,
                        mediaDB.getConvertProfileInfo(mediaType, cloneOption, isLSGraySW, isF8ICC));
                }
                catch (OfaException e) {
                    // プロファイル情報が取得できない場合、何もしない。
                }
            }

            // No profile for any side ends the merge with MEDIA_NOT_FOUND. The log lists the media
            // DB, the media name and the options without TargetSides, because that key was
            // overwritten during the lookups.
            if (profileInfoDB.size() == 0) {

                // <MediaDB>に用紙名によるプロファイルの定義が無い場合

                cloneOption.remove(TARGET_SIDES);
                StringBuffer buf = new StringBuffer();
                buf.append("-------------------------------------------------------------\n");
                buf.append("Profile Information (MediaDB) is None.....\n");
                buf.append(String.format("    MediaDBName[%s]\n", mediaDB.getName()));
                buf.append(String.format("    MediaName  [%s]\n", mediaType));
                for (Map.Entry<String, String> entry : cloneOption.entrySet()) {
                    buf.append(String.format("    OptionParam  [%s, %s]\n", entry.getKey(), entry.getValue()));
                }
                buf.append("-------------------------------------------------------------\n");

                String message = buf.toString();
                LogOut.ERROR(message, "edit_ColorSpaceConversionOp(...)", CLASS_NAME);
                throw new TicketMergeException(TicketMergeException.TicketMergeErrorType.MEDIA_NOT_FOUND, message);
            }

            cloneOption.clear();

            // Customized media settings decide which sides are built when there are any; otherwise
            // the sides found in the media DB do. Example: the DB has only Both and there are
            // settings for Front and Back. The loop then runs twice, and both sides fall back to
            // the Both profile.
            Set<String> sideSet = (mediaSettings.size() == 0) ? profileInfoDB.keySet() : mediaSettings.keySet();

            for (String side : sideSet) {

                // ターゲットサイドのプロファイル情報を取り出す。
                // 個別面設定が無い場合は両面(Both)設定を取得する。
                ConvertProfileInfo profileInfo = profileInfoDB.get(side);
                // The profile for the current side is preferred, then the target side's, with
                // Both as the fallback.
                if (profileInfo == null) {
                    profileInfo = profileInfoDB.get(mTargetProfileSide);
                }
                if (profileInfo == null) {
                    profileInfo = profileInfoDB.get(SIDE_BOTH);
                }

                // The media setting is chosen by mTargetProfileSide and then Both, not by the side
                // of the loop, so every iteration uses the same setting. With settings for Front
                // and Back and target side Back, both iterations use Back's setting.
                CustomizedMediaSetting customizedMediaSetting = mediaSettings.get(mTargetProfileSide);
                if (customizedMediaSetting == null) {
                    customizedMediaSetting = mediaSettings.get(SIDE_BOTH);
                }

                RecipeResource finalTargetDevice = null;
                try {
                    // Five new nodes are made for each side. If any of them cannot be created, the
                    // error is logged and the merge stops with FAILED_TICKET_MERGE.
                    finalTargetDevice = RecipeMaker.createResource("FileSpec");
                }
                catch (Exception e) {
                    StringBuffer buf = new StringBuffer();
                    buf.append("Failed create RecipeResource(FileSpec).");
                    String message = buf.toString();
                    LogOut.ERROR(e, message, "edit_ColorSpaceConversionOp(...)", CLASS_NAME);
                    throw new TicketMergeException(TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE, message);
                }

                // The template is written to XML and parsed again to get a separate node for each
                // side, because sourceTemp has been removed from source and is reused on every
                // iteration.
                RecipeResource sourceTemp3 = null;
                try {
                    // 元ティケットから取り出した色変換ノードをクローンする。
                    sourceTemp3 = RecipeMaker.createResourceFromXML(sourceTemp.toXMLString());
                }
                catch (Exception e) {
                    StringBuffer buf = new StringBuffer();
                    buf.append("Failed create RecipeResource(ColorSpaceConversionOp).");
                    String message = buf.toString();
                    LogOut.ERROR(e, message, "edit_ColorSpaceConversionOp(...)", CLASS_NAME);
                    throw new TicketMergeException(TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE, message);
                }

                RecipeResource deviceLinkProfile = null;
                try {
                    deviceLinkProfile = RecipeMaker.createResource("FileSpec");
                    // ResourceUsage is set here and set again to the same value once the profile
                    // has been filled in.
                    deviceLinkProfile.setAttribute(JDF_ATT_RESOURCE_USAGE, DEVICE_LINK_PROFILE);
                }
                catch (Exception e) {
                    StringBuffer buf = new StringBuffer();
                    buf.append("Failed create RecipeResource(ColorSpaceConversionOp/FileSpec).");
                    String message = buf.toString();
                    LogOut.ERROR(e, message, "edit_ColorSpaceConversionOp(...)", CLASS_NAME);
                    throw new TicketMergeException(TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE, message);
                }

                RecipeResource sourceProfile = null;
                try {
                    sourceProfile = RecipeMaker.createResource("FileSpec");
                    // SourceProfile gets only ResourceUsage and Usage in this method.
                    sourceProfile.setAttribute(JDF_ATT_RESOURCE_USAGE, SOURCE_PROFILE);
                }
                catch (Exception e) {
                    StringBuffer buf = new StringBuffer();
                    buf.append("Failed create RecipeResource(ColorSpaceConversionOp/FileSpec).");
                    String message = buf.toString();
                    LogOut.ERROR(e, message, "edit_ColorSpaceConversionOp(...)", CLASS_NAME);
                    throw new TicketMergeException(TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE, message);
                }

                RecipeResource spotColorOp = null;
                try {
                    spotColorOp = RecipeMaker.createResource("scr:SpotConversionOption");
                }
                catch (Exception e) {
                    StringBuffer buf = new StringBuffer();
                    buf.append("Failed create RecipeResource(ColorSpaceConversionOp/scr:SpotConverionOption).");
                    String message = buf.toString();
                    LogOut.ERROR(e, message, "edit_ColorSpaceConversionOp(...)", CLASS_NAME);
                    throw new TicketMergeException(TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE, message);
                }

                // 面指定に対応する属性項目を入れる。
                if (SIDE_BOTH.equals(side)) {
                    // For Both the Usage attribute is removed instead of being set, which getUsage
                    // reads back as Both. Other sides get Usage equal to the side name, for
                    // example Front.
                    sourceTemp3.removeAttribute(JDF_ATT_USAGE);
                    deviceLinkProfile.removeAttribute(JDF_ATT_USAGE);
                    sourceProfile.removeAttribute(JDF_ATT_USAGE);
                    finalTargetDevice.removeAttribute(JDF_ATT_USAGE);
                    spotColorOp.removeAttribute(JDF_ATT_USAGE);
                }
                else {
                    sourceTemp3.setAttribute(JDF_ATT_USAGE, side);
                    deviceLinkProfile.setAttribute(JDF_ATT_USAGE, side);
                    sourceProfile.setAttribute(JDF_ATT_USAGE, side);
                    finalTargetDevice.setAttribute(JDF_ATT_USAGE, side);
                    spotColorOp.setAttribute(JDF_ATT_USAGE, side);
                }

                // MediaDBの変換方式
                Media.ConvertOperation convertOp = profileInfo.getConvertOperaton();

                // カラーマネージメント(該当サイド)
                if (convertOp == Media.ConvertOperation.DeviceLink || hasFinalTargetDevice) {
                    // Op
                    sourceTemp3.setAttribute(JDF_ATT_OPERATION, true);
                    // On the device-link path mIsConfirm chooses between the DeviceLink and
                    // Standard profile types; the ParamICC path always uses Standard.
                    if (mIsConfirm) {
                        sourceTemp3.setAttribute(JDF_ATT_SCR_PROFILE_TYPE, DEVICE_LINK);
                    }
                    else {
                        sourceTemp3.setAttribute(JDF_ATT_SCR_PROFILE_TYPE, STANDARD);
                    }
                    sourceTemp3.setAttribute(ATTR_RENDERING_INTENT, RENDERING_INTENT_PERCEPTUAL);
                    sourceTemp3.setAttribute(ATTR_PRESERVE_BLACK, false);
                    sourceTemp3.setAttribute(ATTR_SCR_RGB0002BLACK, false);
                    sourceTemp3.setAttribute(ATTR_SCR_PRESERVE_PAPER, false);
                    sourceTemp3.setAttribute(ATTR_SCR_PRESERVE_BLACK_ONLY, false);
                    sourceTemp3.setAttribute(ATTR_SCR_PRESERVE_PURE_COLOR, false);

                    // デバイスリンクプロファイルでの色変換(該当サイド)
                    if (hasFinalTargetDevice) {

                        // The setting for the current side is preferred, then the target profile
                        // side's, with Both as the fallback.
                        CustomizedDeviceLinkSetting deviceLinkSetting = deviceLinkSettings.get(side);
                        // The current side's device link setting is tried first, then the target
                        // profile side's, then Both.
                        if (deviceLinkSetting == null) {
                            deviceLinkSetting = deviceLinkSettings.get(mTargetProfileSide);
                        }
                        if (deviceLinkSetting == null) {
                            deviceLinkSetting = deviceLinkSettings.get(SIDE_BOTH);
                        }

                        // FileSpec(DeviceLink)
                        deviceLinkProfile.setAttribute("DescriptiveName", deviceLinkSetting.getDeviceLinkName());
                        // The device link path from the setting is used as given apart from the
                        // localhost replacement. Unlike media DB profiles, it is not resolved
                        // against the media DB folder.
                        deviceLinkProfile.setAttribute(JDF_ATT_URL, convertLocalHostToIPAddress(deviceLinkSetting.getDeviceLinkPath()));
                    }
                    else {
                        // デバイスリンクに用いるプロファイル名
                        deviceLinkProfile.setAttribute("DescriptiveName", profileInfo.getProfileName());

                        // デバイスリンクに用いるプロファイルのURL
                        String profilePath = profileInfo.getProfilePath();
                        // The media DB profile path is taken as relative to the folder of the
                        // media DB XML file, made canonical and turned into a URL.
                        profilePath = convertProfilePath(mediaDB, profilePath);
                        deviceLinkProfile.setAttribute(JDF_ATT_URL, profilePath);
                    }
                    // リソース使用用語
                    deviceLinkProfile.setAttribute(JDF_ATT_RESOURCE_USAGE, DEVICE_LINK_PROFILE);

                    // 色変換用パラメトリック情報
                    if (profileInfo.isDeviceLinkAndParamICC()) {

                        // ターゲットプロファイルの名前
                        finalTargetDevice.setAttribute("DescriptiveName", profileInfo.getProfileName_ParamICC());

                        // ターゲットプロファイルのURL
                        String profilePath = profileInfo.getProfilePath_ParamICC();
                        // The parametric ICC profile fills FinalTargetDevice only in this case.
                        // Otherwise, on the device-link path, the node carries only Usage, unless
                        // a customized media setting fills it below.
                        profilePath = convertProfilePath(mediaDB, profilePath);
                        finalTargetDevice.setAttribute(JDF_ATT_URL, profilePath);

                        // リソース使用用語
                        finalTargetDevice.setAttribute(JDF_ATT_RESOURCE_USAGE, FINAL_TARGET_DEVICE);
                    }
                }
                else if (convertOp == Media.ConvertOperation.ParamICC) {
                    // Op
                    sourceTemp3.setAttribute(JDF_ATT_OPERATION, true);
                    // On the ParamICC path the profile goes to FinalTargetDevice. The
                    // DeviceLinkProfile node is still appended, with only ResourceUsage and Usage.
                    sourceTemp3.setAttribute(JDF_ATT_SCR_PROFILE_TYPE, STANDARD);

                    // ターゲットプロファイルの名前
                    finalTargetDevice.setAttribute("DescriptiveName", profileInfo.getProfileName());

                    // ターゲットプロファイルのURL
                    String profilePath = profileInfo.getProfilePath();
                    profilePath = convertProfilePath(mediaDB, profilePath);
                    finalTargetDevice.setAttribute(JDF_ATT_URL, profilePath);

                    // リソース使用用語
                    finalTargetDevice.setAttribute(JDF_ATT_RESOURCE_USAGE, FINAL_TARGET_DEVICE);
                }
                else if (convertOp == Media.ConvertOperation.None) {
                    // For None, Operation is false and the other attributes copied from the
                    // template stay as they were. The spot JobSpotURL then keeps its empty value.
                    sourceTemp3.setAttribute(JDF_ATT_OPERATION, false);
                }
                else {
                    // 想定外の変換方式の場合、何もしない。
                }

                // カスタマイズされたメディア設定がある場合はターゲットプロファイルを置き換える
                if (customizedMediaSetting != null) {

                    // A customized media setting replaces the FinalTargetDevice name and URL for
                    // whatever conversion operation was chosen, including None.
                    finalTargetDevice.setAttribute(JDF_ATT_RESOURCE_USAGE, FINAL_TARGET_DEVICE);
                    finalTargetDevice.setAttribute("DescriptiveName", customizedMediaSetting.getParamICCName());

                    // The ParamICC path is resolved against the folder of the ticket file. A
                    // ticket in folder T with path "icc/x.icc" gives T/icc/x.icc, which is then
                    // converted to UNC and URL form.
                    File parent = ticketFile.getParentFile();
                    String filePath = customizedMediaSetting.getParamICCPath();
                    File profileFile = new File(parent, filePath);
                    String fileUrlPath = profileFile.getAbsolutePath();
                    fileUrlPath = UNC.localPathToUNCPathByAdress(fileUrlPath);
                    try {
                        fileUrlPath = FileUtil.fileToURL(fileUrlPath);
                    } catch(MalformedURLException e) {
                        String message = String.format("CustomizedMediaSetting - FileUtil#fileToURL Failed.[%s]", fileUrlPath);
                        LogOut.ERROR(
                            e, message
                            , "edit_ColorSpaceConversionOp(...)"
                            , CLASS_NAME);
                        throw new TicketMergeException(
                                TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE, message);
                    }
                    finalTargetDevice.setAttribute(JDF_ATT_URL, fileUrlPath);
                }

                // 「scr:SpotConversionOption」ノードの<JobSpotBaseURL>設定値
                String spotBaseURL = createSpotBaseProfileURL();
                // Both spot base URLs depend only on the configuration and the job names, so every
                // side gets the same values.
                spotColorOp.setAttribute(JDF_ATT_JOB_SPOT_BASE_URL, spotBaseURL);

                // 「scr:SpotConversionOption」ノードの<SystemSpotBaseURL>設定値
                String jobSpotBaseURL = createSystemSpotBaseURL();
                spotColorOp.setAttribute(JDF_ATT_SYS_SPOT_BASE_URL, jobSpotBaseURL);

                // 「scr:SpotConversionOption」ノードの<JobSpotURL>設定値
                String sptbPath = "";
                // An empty JobSpotURL is written first so the attribute always exists; it is
                // replaced only when conversion runs.
                spotColorOp.setAttribute(JDF_ATT_JOB_SPOT_URL, sptbPath);

                // 色変換を実施する場合
                if (convertOp != Media.ConvertOperation.None) {

                    String profileFolderPath = null;
                    
                    // Without a customized setting, JobSpotURL is the URL of the folder that holds
                    // the profile. With one, it is the URL of the spot profile path itself,
                    // resolved against the ticket file's folder.
                    if (customizedMediaSetting == null) {
                        if (profileInfo.isDeviceLinkAndParamICC()) {
                            // パラメトリックICCプロファイルの絶対ファイル名をURL形式に変換し、
                            // フォルダ名までを取得する。
                            String pp = profileInfo.getProfilePath_ParamICC();
                            // For device link plus parametric ICC, the folder of the parametric
                            // ICC profile is used rather than that of the device link profile.
                            pp = convertProfileFolderPath(mediaDB, pp);
                            profileFolderPath = pp;
                        }
                        else {
                            // プロファイルの絶対ファイル名をURL形式に変換し、
                            // フォルダ名までを取得する。
                            String pp = profileInfo.getProfilePath();
                            pp = convertProfileFolderPath(mediaDB, pp);
                            profileFolderPath = pp;
                        }
                    }
                    else {
                        // スポットプロファイルのパスをUNC形式を経てURL形式に変換する。
                        File parent = ticketFile.getParentFile();
                        String filePath = customizedMediaSetting.getSpotProfilePath();
                        File profileFile = new File(parent, filePath);
                        String fileUrlPath = profileFile.getAbsolutePath();
                        fileUrlPath = UNC.localPathToUNCPathByAdress(fileUrlPath);
                        try {
                            fileUrlPath = FileUtil.fileToURL(fileUrlPath);
                        } catch(MalformedURLException e) {
                            String message = String.format("CustomizedMediaSetting - FileUtil#fileToURL Failed.[%s]", fileUrlPath);
                            LogOut.ERROR(
                                e, message
                                , "edit_ColorSpaceConversionOp(...)"
                                , CLASS_NAME);
                            throw new TicketMergeException(
                                    TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE, message);
                        }
                        profileFolderPath = fileUrlPath;
                    }

                    // 「scr:SpotConversionOption」ノードの<JobSpotURL>ノードの設定値
                    if (profileFolderPath != null) {
                        spotColorOp.setAttribute(JDF_ATT_JOB_SPOT_URL, profileFolderPath);
                    }
                }

                // ■■ 色変換ノード(ColorSpaceConversionOp)配下のノードの編集■■
                sourceTemp3.appendChildResource( deviceLinkProfile );
                // For each side, DeviceLinkProfile and then SourceProfile go under the conversion
                // node, and then the conversion node, the spot option and FinalTargetDevice are
                // appended to source. With Front and Back, Front's three top-level nodes come
                // before Back's three.
                sourceTemp3.appendChildResource( sourceProfile );

                // ■■ 色変換ノード(ColorSpaceConversionOp)のノード追加■■
                source.appendChildResource( sourceTemp3 );

                // ■■ スポットカラー設定ノード(scr:SpotConversionOption)のノード追加■■
                source.appendChildResource( spotColorOp );

                // ターゲットプロファイルノード(FileSpec)の追加
                source.appendChildResource( finalTargetDevice );
            }
        }
        else {

            // 面(Usage)ごとのノード：色空間変換、DeviceLinkProfile、FileSpec、スポットカラー設定
            Map<String, RecipeResource> csOpNodes = new HashMap<String, RecipeResource>();

            // Each of these maps is keyed by normalized Usage, and for a duplicate usage the node
            // found later wins.
            Map<String, RecipeResource> devLinkFileNodes = new HashMap<String, RecipeResource>();

            Map<String, RecipeResource> fileSpecNodes = new HashMap<String, RecipeResource>();

            Map<String, RecipeResource> spotOpNodes = new HashMap<String, RecipeResource>();

            // ■■■色空間変換ノード(ColorSpaceConversionOp)配下のノード読込処理■■■
            for (RecipeResource child : source.getChildren() ) {
                if ( "ColorSpaceConversionOp".equals(child.getType()) ) {

                    // getUsage maps a missing or empty Usage to Both, so unsided nodes share the
                    // Both key.
                    String usage = getUsage(child);
                    csOpNodes.put(usage, child);

                    for (RecipeResource fileSpec : child.getChildren() ) {
                        if ("FileSpec".equals(fileSpec.getType()) ) {

                            String attr = fileSpec.getAttribute(JDF_ATT_RESOURCE_USAGE);
                            if (DEVICE_LINK_PROFILE.equals(attr)) {
                                // Only FileSpec children marked DeviceLinkProfile are collected;
                                // SourceProfile and other FileSpecs keep their URLs.
                                devLinkFileNodes.put(usage, fileSpec);
                            }
                        }
                    }
                }
            }

            // The second pass collects top-level FileSpec and spot option nodes, whatever their
            // ResourceUsage.
            for (RecipeResource child : source.getChildren() ) {
                if ("FileSpec".equals(child.getType()) ) {

                    fileSpecNodes.put(getUsage(child), child);
                }

                if ("scr:SpotConversionOption".equals(child.getType()) ) {

                    spotOpNodes.put(getUsage(child), child);
                }
            }

            // Only usages that have a ColorSpaceConversionOp are processed. A FileSpec or spot
            // node whose usage has no conversion node keeps its URLs unchanged.
            for (String usage : csOpNodes.keySet()) {

                RecipeResource deviceLinkF = devLinkFileNodes.get(usage);
                // Each URL that is present is passed through convertLocalHostToIPAddress;
                // attributes that are absent are not added.
                if (deviceLinkF != null && deviceLinkF.hasAttribute(JDF_ATT_URL)) {
                    String attr = deviceLinkF.getAttribute(JDF_ATT_URL);
                    attr = convertLocalHostToIPAddress(attr);
                    deviceLinkF.setAttribute(JDF_ATT_URL, attr);
                }

                RecipeResource file = fileSpecNodes.get(usage);
                if (file != null && file.hasAttribute(JDF_ATT_URL)) {
                    String attr = file.getAttribute(JDF_ATT_URL);
                    attr = convertLocalHostToIPAddress(attr);
                    file.setAttribute(JDF_ATT_URL, attr);
                }

                RecipeResource spotOp = spotOpNodes.get(usage);
                if (spotOp != null) {

                    // All three spot URL attributes are rewritten the same way, each only when it
                    // exists.
                    if (spotOp.hasAttribute(JDF_ATT_JOB_SPOT_URL)) {
                        String attr = spotOp.getAttribute(JDF_ATT_JOB_SPOT_URL);
                        attr = convertLocalHostToIPAddress(attr);
                        spotOp.setAttribute(JDF_ATT_JOB_SPOT_URL, attr);
                    }

                    if (spotOp.hasAttribute(JDF_ATT_JOB_SPOT_BASE_URL)) {
                        String attr = spotOp.getAttribute(JDF_ATT_JOB_SPOT_BASE_URL);
                        attr = convertLocalHostToIPAddress(attr);
                        spotOp.setAttribute(JDF_ATT_JOB_SPOT_BASE_URL, attr);
                    }

                    if (spotOp.hasAttribute(JDF_ATT_SYS_SPOT_BASE_URL)) {
                        String attr = spotOp.getAttribute(JDF_ATT_SYS_SPOT_BASE_URL);
                        attr = convertLocalHostToIPAddress(attr);
                        spotOp.setAttribute(JDF_ATT_SYS_SPOT_BASE_URL, attr);
                    }
                }
            }
        }
    }

    /**
     * ノードのUsage属性を返す。未設定または空の場合はBothとする。
     */
    private String getUsage(RecipeResource resource) {

        // Covers both a missing attribute and one that exists but gives null or an empty string;
        // all three cases return Both.
        if (resource.hasAttribute(JDF_ATT_USAGE)) {

            String usage = resource.getAttribute(JDF_ATT_USAGE);
            if (usage == null) {
                usage = SIDE_BOTH;
            }
            if (usage.length() == 0) {
                usage = SIDE_BOTH;
            }

            return usage;
        }
        else {
            return SIDE_BOTH;
        }
    }

    /**
     * ワークの階層ルートパスを返す
     * @return ワークの階層ルートパス
     */
    private String getWorkJobRootFolderPath() {
        // The parts are joined with '/'. For work dir W, pool path P and root R the result is
        // "W/P/R", and createSpotBaseProfileURL appends the color common path after
        // File.separator.
        return FlcConfigMap.getWorkDir()    + URL_SEPARATOR
                + WorkFolderStructure.getPoolDBTempJobPath()
                + URL_SEPARATOR + mJobRootName;
    }

    /**
     * 「scr:SpotConversionOption」ノードの<JobSpotBaseURL>に設定するURLを生成する<br>
     * <br>
     * ワークの階層ルートパス配下のジョブのカラー共通フォルダをUNC形式を経てURL形式に変換する。<br>
     * @return 生成したURL
     * @exception TicketMergeException ジョブチケット加工時例外
     */
    private String createSpotBaseProfileURL()
    throws TicketMergeException {

        String methodName = "createSpotBaseProfileURL()";

        // Example: with that root and the job's color common path C, the path "W/P/R" + separator
        // + C is converted to UNC form and then to a URL.
        String url = getWorkJobRootFolderPath();
        String spotBaseProfilePath
                    = url + File.separator + JobFolderStructure.getColorCommonPath(mJobName);
        // Conversion to UNC form comes before fileToURL, so the URL refers to the path through the
        // network share and not as a local drive path.
        spotBaseProfilePath = UNC.localPathToUNCPathByAdress(spotBaseProfilePath);
        try {
            spotBaseProfilePath = FileUtil.fileToURL(spotBaseProfilePath);
        } catch(MalformedURLException e) {
            String message = String.format("FileUtil#fileToURL Failed.[%s]", spotBaseProfilePath);
            LogOut.ERROR(e, message, methodName, CLASS_NAME);
            throw new TicketMergeException(
                    TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE, message);
        }
        return spotBaseProfilePath;
    }

    /**
     * 「scr:SpotConversionOption」ノードの<SystemSpotBaseURL>に設定するURLを生成する<br>
     * <br>
     * 自IPアドレスの共有sptbフォルダのUNCパスをURL形式に変換する。<br>
     * @return 生成したURL
     * @exception TicketMergeException ジョブチケット加工時例外
     */
    private String createSystemSpotBaseURL()
    throws TicketMergeException {

        String methodName = "createSystemSpotBaseURL()";

        // The path is built in UNC form directly: on Windows, two separators, this host's IP
        // address, a separator, then the shared sptb path. For that reason it skips the
        // local-to-UNC step used elsewhere.
        String spotBaseProfilePath
            = File.separator + File.separator +
              FlcConfigMap.getIPAdress() + File.separator +
              SystemFolderStructure.getSharedSptbPath();

        try {
            spotBaseProfilePath = FileUtil.fileToURL(spotBaseProfilePath);
        } catch(MalformedURLException e) {
            String message = String.format("FileUtil#fileToURL Failed.[%s]", spotBaseProfilePath);
            LogOut.ERROR(e, message, methodName, CLASS_NAME);
            throw new TicketMergeException(
                    TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE, message);
        }
        return spotBaseProfilePath;
    }

    /**
     * プロファイルの格納フォルダの絶対パスをURL形式に変換する。
     * @param mediaDB メディアデータベース
     * @param profilePath 変換対象のパス（メディアデータベースファイルのフォルダからの相対）
     * @return 変換後パス
     * @exception TicketMergeException ジョブチケット加工時例外
     */
    private String convertProfileFolderPath(
            MediaDB mediaDB, String profilePath)
    throws TicketMergeException {

        String methodName = "convertProfileFolderPath()";

        File recipeFile = mediaDB.getMediaDBXMLFile();
        // The profile path is taken as relative to the folder of the media DB XML file.
        File recipeFolder = new File(recipeFile.getParent());
        File profileFile = new File(recipeFolder, profilePath);

        String url = null;
        try {
            // getCanonicalFile resolves "..": "profile/../icc/a.icc" becomes .../icc/a.icc, and
            // its parent folder .../icc is the one converted.
            File file = profileFile.getCanonicalFile();
            File parentFolder = file.getParentFile();
            url = parentFolder.getAbsolutePath();
            // "C:\work\MediaDBList\profile"
            url = UNC.localPathToUNCPathByAdress(url);
            url = FileUtil.fileToURL(url);
        }
        catch(MalformedURLException e) {
            // Both error messages show the media DB folder and the relative path, not the partly
            // converted URL.
            String message = String.format("FileUtil#fileToURL Failed.[%s][%s]", recipeFolder.getAbsolutePath(), profilePath);
            LogOut.ERROR(e, message, methodName, CLASS_NAME);
            throw new TicketMergeException(
                    TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE, message);
        }
        catch(IOException ioe) {
            String message = String.format("File#getCanonicalFile Failed.[%s][%s]", recipeFolder.getAbsolutePath(), profilePath);
            LogOut.ERROR(ioe, message, methodName, CLASS_NAME);
            throw new TicketMergeException(
                    TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE, message);
        }

        return url;
    }

    /**
     * 絶対ファイル名をURL形式に変換する。
     * @param mediaDB メディアデータベース
     * @param profilePath 変換対象のパス（メディアデータベースファイルのフォルダからの相対）
     * @return 変換後パス
     * @exception TicketMergeException ジョブチケット加工時例外
     */
    private String convertProfilePath(
            MediaDB mediaDB, String profilePath)
    throws TicketMergeException {

        String methodName = "convertProfilePath()";

        File recipeFile = mediaDB.getMediaDBXMLFile();
        // "C:\work\MediaDBList\MediaDB1_RIP0001.xml"
        File recipeFolder = new File(recipeFile.getParent());
        // "C:\work\MediaDBList"
        File profileFile = new File(recipeFolder, profilePath);
        // "C:\work\MediaDBList\profile\xxxxx.ICC"
        String url = null;
        try {
            // Same resolution as convertProfileFolderPath, except that the canonical file itself,
            // not its parent folder, is converted to UNC form and then to a URL.
            File file = profileFile.getCanonicalFile();
            url = file.getAbsolutePath();
            // "C:\work\MediaDBList\profile\xxxxx.ICC"
            url = UNC.localPathToUNCPathByAdress(url);
            url = FileUtil.fileToURL(url);
        }
        catch(MalformedURLException e) {
            String message = String.format("FileUtil#fileToURL Failed.[%s][%s]", recipeFolder.getAbsolutePath(), profilePath);
            LogOut.ERROR(e, message, methodName, CLASS_NAME);
            throw new TicketMergeException(
                    TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE, message);
        }
        catch(IOException ioe) {
            // A failure of getCanonicalFile or of fileToURL is logged and raised as
            // FAILED_TICKET_MERGE, which stops the ticket merge.
            String message = String.format("File#getCanonicalFile Failed.[%s][%s]", recipeFolder.getAbsolutePath(), profilePath);
            LogOut.ERROR(ioe, message, methodName, CLASS_NAME);
            throw new TicketMergeException(
                    TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE, message);
        }

        return url;
    }

    /**
     * URL中の最初の"localhost"を自IPアドレスに置き換える。
     * @param url 変換対象のURL
     * @return 変換後のURL
     */
    private String convertLocalHostToIPAddress(String url) {

        // Null and empty input come back unchanged, so callers can pass attribute values without
        // checking them first.
        if (url == null) {
            return url;
        }

        if (url.length() == 0) {
            return url;
        }

        String key = "localhost";

        String str = url;
        if (str.indexOf(key) != -1) {
            int index = str.indexOf(key);
            String temp1 = str.substring(0, index);
            String temp2 = str.substring(index + key.length());
            str = temp1 + FlcConfigMap.getIPAdress() + temp2;
            return str;
        }
        else {
            return url;
        }
    }

}
