/*
 * Builds and reads RlxPrintCondition objects. createPrintCondition turns a PrintConditionKey into
 * four parameter entries, and getPrintConditionKey reads them back by the same classify strings.
 * ProfileType maps each profile type to the classify and kind strings that identify a file entry.
 * getFileSpecified matches on those strings, linkProfileToPrintCondition updates or appends an
 * entry, and linkProfileSetToPrintCondition calls it for up to four profiles of a ProfileSet,
 * gated by the CMYK and gray support flags. getCurrentProfileNames reads the CMYK ICC and
 * DeviceLink entries back into one display string. The class keeps no state, and each method works
 * on the condition passed in.
 */
package jp.co.pelvalix.equios.tool.mediadbutil.util;

import jp.co.pelvalix.egleg.rlx.mediadb.RlxFileSpecified;
import jp.co.pelvalix.egleg.rlx.mediadb.RlxParamSpecified;
import jp.co.pelvalix.egleg.rlx.mediadb.RlxPrintCondition;
import jp.co.pelvalix.equios.tool.mediadbutil.ICCPreset.ProfileSet;
import jp.co.pelvalix.equios.tool.mediadbutil.bean.PrintConditionKey;

import org.apache.commons.lang.StringUtils;

/**
 * プリントコンディションにかかわるユーティリティクラス
 */
public class PrintConditionUtil {


    /**
     * プロファイルタイプ
     */
    public enum ProfileType {
        /** DGT */
        DGT,
        /** ICC CMYK */
        ICC_CMYK,
        /** DeviceLink CMYK */
        DL_CMYK,
        /** ICC GRAY */
        ICC_GRAY,
        /** DeviceLink GRAY */
        DL_GRAY
        ;

        /**
         * 分類を返却する
         *
         * @return ProfileTypeClassify
         */
        public String getClassify() {
            // DGT maps to DotGain, while both ICC types share ParamICC and both DeviceLink types
            // share DeviceLink, so classify alone cannot tell CMYK from GRAY. No current constant
            // reaches the default branch.
            switch(this) {
                case DGT:
                    return "DotGain";
                case ICC_CMYK:
                case ICC_GRAY:
                    return "ParamICC";
                case DL_CMYK:
                case DL_GRAY:
                    return "DeviceLink";
                default:
                    return null;
            }
        }

        /**
         * 種別を返却する
         *
         * @return ProfileTypeKindId
         */
        public String getKind() {
            // DGT falls to the default and gets null. Because of this, linkProfileToPrintCondition
            // never creates an entry for DGT and getFileSpecified never matches DGT.
            switch(this) {
                case ICC_CMYK:
                case DL_CMYK:
                    return "CMYK";
                case ICC_GRAY:
                case DL_GRAY:
                    return "GRAY";
                default:
                    return null;
            }
        }
    }

    /**
     * コンストラクタ
     */
    private PrintConditionUtil() {
    }

    /**
     * 印刷タイプキーからパラメータのみのプリントコンディションを構築する
     *
     * @param inKey プリントコンディションキー
     * @return プリントコンディションバイナリ
     */
    public static RlxPrintCondition createPrintCondition(PrintConditionKey inKey) {
        // The new condition holds only parameter entries and no file entries, so any profiles must
        // be linked afterwards with linkProfileToPrintCondition.
        RlxPrintCondition printCondition = new RlxPrintCondition();

        // Values are copied from the key as they are, including null. The classify strings written
        // here are the ones getPrintConditionKey compares against, so a key survives a round trip
        // through the two methods.
        RlxParamSpecified printModeParam = new RlxParamSpecified();
        printModeParam.setClassify("PrintMode");
        printModeParam.setValue(inKey.getPrintMode());
        printCondition.addParamSpecified(printModeParam);

        RlxParamSpecified speedModeParam = new RlxParamSpecified();
        speedModeParam.setClassify("SpeedMode");
        speedModeParam.setValue(inKey.getSpeedMode());
        printCondition.addParamSpecified(speedModeParam);

        RlxParamSpecified resolutionParam = new RlxParamSpecified();
        resolutionParam.setClassify("Resolution");
        resolutionParam.setValue(inKey.getResolution());
        printCondition.addParamSpecified(resolutionParam);

        RlxParamSpecified targetSideParam = new RlxParamSpecified();
        // The classify string is the plural TargetSides even though the key property is
        // targetSide, and getPrintConditionKey must use this same spelling.
        targetSideParam.setClassify("TargetSides");
        targetSideParam.setValue(inKey.getTargetSide());
        printCondition.addParamSpecified(targetSideParam);

        return printCondition;
    }

    /**
     * 指定したプロファイルタイプのプロファイルをプリントコンディションにリンクする<br>
     * 既存のリンク情報がある場合は上書きし、無い場合は新規に追加する
     *
     * @param inProfileType プロファイルタイプ
     * @param inCMYKProfileName プロファイル名
     * @param inCMYKProfileFile プロファイルファイル
     * @param inoutPrintCondition プリントコンディション
     */
    public static void linkProfileToPrintCondition(
                            ProfileType inProfileType,
                            String inCMYKProfileName,
                            String inCMYKProfileFile,
                            RlxPrintCondition inoutPrintCondition) {
        // 更新対象プロファイルのリンク情報を取得
        RlxFileSpecified fileSpecified = getFileSpecified(inProfileType, inoutPrintCondition);
        // An entry is created only when none matches and the type has both a kind and a classify.
        // For DGT getKind is null, so nothing is added; getFileSpecified also cannot match DGT, so
        // the call changes nothing.
        if(fileSpecified == null
                && inProfileType.getKind() != null
                && inProfileType.getClassify() != null) {
            // リンクがない場合は追加
            fileSpecified = new RlxFileSpecified();
            fileSpecified.setClassify(inProfileType.getClassify());
            fileSpecified.setKind(inProfileType.getKind());
            // The new entry is appended before its name and path are set, and the block below
            // fills it through the same reference.
            inoutPrintCondition.addFileSpecified(fileSpecified);
        }
        // A found entry and a newly added one are both overwritten in place. Name and path are
        // stored as given, null included.
        if(fileSpecified != null) {
            // 選択されたプロファイルをセットする
            fileSpecified.setDescriptiveName(inCMYKProfileName);
            fileSpecified.setFilePath(inCMYKProfileFile);
        }
    }

    /**
     * プロファイルタイプからRlxFileSpecifiedを取得する
     *
     * @param inProfileType プロファイルタイプ
     * @param inPrintCondition プリントコンディション
     * @return 対象となるRlxFileSpecified。存在しない場合は<code>null</code>。
     */
    public static RlxFileSpecified getFileSpecified(ProfileType inProfileType,
                                            RlxPrintCondition inPrintCondition) {
        for(RlxFileSpecified fileSpecified : inPrintCondition.getFileSpecified()) {
            // A match needs both classify and kind to be equal. Because getKind is null for DGT, a
            // DGT lookup returns null even when a DotGain entry exists. If several entries match,
            // the first one in iteration order is returned.
            if(inProfileType.getClassify().equals(fileSpecified.getClassify())
                    && (inProfileType.getKind() != null
                            && inProfileType.getKind().equals(fileSpecified.getKind()))) {
                return fileSpecified;
            }
        }
        // Returning null on no match is what tells linkProfileToPrintCondition to add a new entry.
        return null;
    }


    /**
     * 入力したプロファイルセットとプリントコンディションをリンクする<br><br>
     * 入力のプロファイルセットには<br>
     * ・CMYK/GRAYそれぞれのICCプロファイル<br>
     * ・上記のDeviceLinkプロファイル<br>
     * が登録されている<br>
     * プロファイル名が空のものはリンクしない
     *
     * @param inIsSupportCMYKOutput CMYK出力サポートモデルかどうか
     * @param inIsSupportGrayOutput GRAY出力サポートモデルかどうか
     * @param inProfileSet プロファイルセット
     * @param inoutPrintCondition プリントコンディション
     */
    public static void linkProfileSetToPrintCondition(
                        boolean inIsSupportCMYKOutput,
                        boolean inIsSupportGrayOutput,
                        ProfileSet inProfileSet,
                        RlxPrintCondition inoutPrintCondition) {

        // A null set or a null condition returns with nothing changed and no signal to the caller.
        if(inProfileSet == null || inoutPrintCondition == null) {
            return;
        }

        // CMYK出力サポートモデルの場合のみCMYK関連データを設定可とする
        if(inIsSupportCMYKOutput) {
            // CMYK ICCプロファイルリンク
            if(StringUtils.isNotEmpty(inProfileSet.GetCMYKICCProfileName())) {
                // Only the name is tested for emptiness, and the file path is passed on as it is.
                // A named profile with an empty path is therefore still linked.
                linkProfileToPrintCondition(ProfileType.ICC_CMYK,
                                            inProfileSet.GetCMYKICCProfileName(),
                                            inProfileSet.GetCMYKICCProfileFile(),
                                            inoutPrintCondition);
            }
            // CMYK DeviceLink プロファイルリンク
            if(StringUtils.isNotEmpty(inProfileSet.GetCMYKDeviceLinkProfileName())) {
                // An empty name only skips the link. A link already in the condition for that type
                // is not removed, so it stays in place.
                linkProfileToPrintCondition(ProfileType.DL_CMYK,
                                            inProfileSet.GetCMYKDeviceLinkProfileName(),
                                            inProfileSet.GetCMYKDeviceLinkProfileFile(),
                                            inoutPrintCondition);
            }
        }
        // GRAY出力サポートモデルの場合のみGRAY関連データを設定可とする
        if(inIsSupportGrayOutput) {
            // GRAY ICCプロファイルリンク
            if(StringUtils.isNotEmpty(inProfileSet.GetGrayICCProfileName())) {
                linkProfileToPrintCondition(ProfileType.ICC_GRAY,
                                            inProfileSet.GetGrayICCProfileName(),
                                            inProfileSet.GetGrayICCProfileFile(),
                                            inoutPrintCondition);
            }
            // GRAY DeviceLink プロファイルリンク
            if(StringUtils.isNotEmpty(inProfileSet.getGrayDeviceLinkProfileName())) {
                linkProfileToPrintCondition(ProfileType.DL_GRAY,
                                            inProfileSet.getGrayDeviceLinkProfileName(),
                                            inProfileSet.GetGrayDeviceLinkProfileFile(),
                                            inoutPrintCondition);
            }
        }
    }


    /**
     * プリントコンディションの状態からComboBoxに表示すべきプロファイル名を取得する
     * CMYKに対して選択されたプロファイルを示す<br>
     *<br>
     * +-------------+------------------+<br>
     * |             |DeviceLinkProfile<br>
     * |ICCProfile   |CMYKに対してNULL|CMYKに対してNULL以外<br>
     * +-------------+------------------+<br>
     * |CMYKに対してNULL   |""|""<br>
     * |------------------+-------------+<br>
     * |CMYKに対してNULL以外|ICCProfile|DeviceLinkProfile + " ("+ICCProfile+")"<br>
     * +------------------+------------+<br>
     *<br>
     * @param inPrintCondition 取得元プリントコンディション
     * @return DeviceLinkプロファイル名 + " (ICCプロファイル名)"<br>
     *          　プリントコンディション状態によっては上表の通り異なる
     */
    public static String getCurrentProfileNames(RlxPrintCondition inPrintCondition) {
        // CMYKベースの表示とする
        String lICCProfileName = null;
        // Both names start as null, and only entries whose kind is CMYK are read, so GRAY entries
        // never affect the result. Each match overwrites the variable, so with duplicates the last
        // entry wins.
        String lDeviceLinkProfileName = null;
        for(RlxFileSpecified fileSpecified : inPrintCondition.getFileSpecified()) {
            if("ParamICC".equals(fileSpecified.getClassify())) {
                if("CMYK".equals(fileSpecified.getKind())) {
                    lICCProfileName = fileSpecified.getDescriptiveName();
                }
            } else {
                // Every entry that is not ParamICC reaches this test, including DotGain entries,
                // which fail it and are ignored.
                if("DeviceLink".equals(fileSpecified.getClassify())
                        && "CMYK".equals(fileSpecified.getKind())){
                    lDeviceLinkProfileName = fileSpecified.getDescriptiveName();
                }
            }
        }
        // The ICC name is required first, so a DeviceLink name alone still gives "". A found ICC
        // entry whose descriptive name is null also gives "".
        if(lICCProfileName == null) {
            // 未設定状態
            return "";
        }
        // With only the ICC name set, for example "ICC1", the result is "ICC1". With both set, for
        // example DeviceLink "DL1" and ICC "ICC1", the format below gives "DL1 (ICC1)".
        if(lDeviceLinkProfileName == null) {
            // ICCのみ設定されている
            return lICCProfileName;
        }
        // DeviceLinkプロファイルの表示優先
        // ICCの情報も表示
        return String.format("%s (%s)", lDeviceLinkProfileName, lICCProfileName);
    }

    /**
     * プリントコンディションから、プリントコンディションキーを作成する
     *
     * @param inPrintCondition プリントコンディション
     * @return プリントコンディションキー
     */
    public static PrintConditionKey getPrintConditionKey(RlxPrintCondition inPrintCondition) {
        // Key fields with no matching parameter keep whatever values the PrintConditionKey
        // constructor gives them.
        PrintConditionKey key = new PrintConditionKey();

        // Classify strings are matched exactly as createPrintCondition writes them, and unknown
        // parameters are skipped. When a classify repeats, the last value wins.
        for(RlxParamSpecified specified : inPrintCondition.getParamSpecified()) {
            if("PrintMode".equals(specified.getClassify())) {
                key.setPrintMode(specified.getValue());
            } else if("Resolution".equals(specified.getClassify())) {
                key.setResolution(specified.getValue());
            } else if("SpeedMode".equals(specified.getClassify())) {
                key.setSpeedMode(specified.getValue());
            } else if("TargetSides".equals(specified.getClassify())) {
                key.setTargetSide(specified.getValue());
            }
        }
        return key;
    }
}
