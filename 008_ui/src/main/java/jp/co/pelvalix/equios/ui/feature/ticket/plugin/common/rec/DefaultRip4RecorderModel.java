/*
 * Presents the recorder information held in the inherited mRecorderInfo as typed settings for the
 * RIP-for-recorder edit screen. Most getters read a raw field and pass it through the inherited
 * toInt or bitStrToBoolean, and the list getters return the raw option arrays. Each visibility
 * check picks one of three display types from mRecorderInfo.getDisplayType and asks the inherited
 * getEditModel whether a named item is visible, passing OptionalFileException on to the caller. A
 * few values are reshaped here: the multiple mode is shifted by one modulo 3 in both its value and
 * its list, rotation becomes a tag plus a multiple of 90, and the profile type is halved.
 * RecorderModelHolder builds these models and calls initialize on each one before caching it.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.rec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.pelvalix.egleg.coreutil.OptionalFileAccessor;
import jp.co.pelvalix.egleg.coreutil.OptionalFileException;
import jp.co.pelvalix.egleg.coreutil.SpmInfo;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * このクラスは、レコーダ情報（RIP-for-リコーダ）モデルクラスのデフォルト実装です。<br>
 * 
 */
public class DefaultRip4RecorderModel extends AbstractRecorderModel
    implements Rip4RecEditManager, Rip4RecParamManager {

    // 角度出力データのタグ
    protected static final String ROTATION_TAG = "Rotate";
    // 角度出力データの伸張値
    protected static final int ROTATION_VALUE = 90;
    
    /**
     * このクラスのインスタンスを生成します。
     * @param name レコーダ名
     * @param accessor 共通情報アクセッサ
     */
    protected DefaultRip4RecorderModel(String name, OptionalFileAccessor accessor) {
        super(name, accessor);
    }

    /**
     * {@inheritDoc}
     */
    public int getAdjustRange() {
        return toInt(mRecorderInfo.getIccArea());
    }

    /**
     * {@inheritDoc}
     */
    public String[] getAdjustRangeList() {
        return mRecorderInfo.getIccAreaList();
    }

    /**
     * {@inheritDoc}
     */
    public int getCharacterQuality() {
        return toInt(mRecorderInfo.getPpfQuality());
    }

    /**
     * {@inheritDoc}
     */
    public String[] getCharacterQualityList() {
        return mRecorderInfo.getPpfQualityList();
    }

    /**
     * {@inheritDoc}
     */
    public int getColorMethod() {
        return toInt(mRecorderInfo.getIccMode());
    }

    /**
     * {@inheritDoc}
     */
    public String[] getColorMethodList() {
        return mRecorderInfo.getIccModeList();
    }

    /**
     * {@inheritDoc}
     */
    public boolean getEdgePutSave() {
        return bitStrToBoolean(mRecorderInfo.getIccBlack());
    }

    /**
     * {@inheritDoc}
     */
    public boolean getIccOut() {
        return bitStrToBoolean(mRecorderInfo.getIccFlag());
    }

    /**
     * {@inheritDoc}
     */
    public int getMaxOutputPlateCount() {
        return toInt(mRecorderInfo.getMaxColorNum());
    }

    /**
     * {@inheritDoc}
     */
    public boolean getMirrorFlag() {
        return bitStrToBoolean(mRecorderInfo.getMirrorFlag());
    }

    /**
     * {@inheritDoc}
     */
    public int getMultipleMode() {
        // The stored value goes through the same shift as every entry of getMultipleModeList, so
        // the selected value matches one of the list items; for example, a stored 2 becomes 0.
        return adjustMultipleMode(toInt(mRecorderInfo.getMultipleMode()));
    }

    /**
     * {@inheritDoc}
     */
    public String[] getMultipleModeList() {
        List list = new ArrayList();
        String[] buffer = mRecorderInfo.getMultipleModeList();
        // A null option array from the recorder info yields an empty result array, not null.
        if(buffer != null){
            for(int i = 0;i < buffer.length;i++){
                // Each raw entry is converted and then shifted, so raw entries "0","1","2" become
                // "1","2","0".
                list.add(Integer.toString(adjustMultipleMode(
                    toInt(buffer[i]))));
            }
        }
        
        // The list is copied into a plain String[] so that Arrays.sort can order it.
        Object[] listBuffer = list.toArray(new String[0]);
        String[] sortedArray = new String[listBuffer.length];
        System.arraycopy(listBuffer, 0, sortedArray, 0, sortedArray.length);
        
        // The strings are sorted lexicographically, so "1","2","0" becomes "0","1","2". For
        // non-negative input the shift gives only the single digits 0 to 2, so this string order
        // matches numeric order.
        Arrays.sort(sortedArray);
        
        return sortedArray;
    }

    /**
     * {@inheritDoc}
     */
    public int getNegaPosi() {
        return toInt(mRecorderInfo.getNegaPosi());
    }

    /**
     * {@inheritDoc}
     */
    public String[] getNegaPosiList() {
        return mRecorderInfo.getNegaPosiList();
    }

    /**
     * {@inheritDoc}
     */
    public String getOrientation() {
        return mRecorderInfo.getOrientation();
    }

    /**
     * {@inheritDoc}
     */
    public String getOutputDirectory() {
        return mRecorderInfo.getPpfOutputPath();
    }

    /**
     * {@inheritDoc}
     */
    public String getOutputFileName() {
        return mRecorderInfo.getPpfOutputFileName();
    }

    /**
     * {@inheritDoc}
     */
    public boolean getOutputPPF() {
        return bitStrToBoolean(mRecorderInfo.getPpfOnOff());
    }

    /**
     * {@inheritDoc}
     */
    public int getOutputRange() {
        return toInt(mRecorderInfo.getOutputType());
    }

    /**
     * {@inheritDoc}
     */
    public String[] getOutputRangeList() {
        return mRecorderInfo.getOutputTypeList();
    }

    /**
     * {@inheritDoc}
     */
    public String getOutputScaleX() {
        return mRecorderInfo.getOutputScaleX();
    }

    /**
     * {@inheritDoc}
     */
    public String getOutputScaleY() {
        return mRecorderInfo.getOutputScaleY();
    }

    /**
     * {@inheritDoc}
     */
    public boolean getPaperColor() {
        return bitStrToBoolean(mRecorderInfo.getIccPaperColor());
    }

    /**
     * {@inheritDoc}
     */
    public boolean getPpfHiddenSwitch() {
        return bitStrToBoolean(mRecorderInfo.getPpfOutputPathAuto());
    }

    /**
     * {@inheritDoc}
     */
    public String getPpfRotation() {
        // Returns null when the stored rotation is not an integer, because createRotationValue
        // gives null on any parse failure.
        return createRotationValue(mRecorderInfo.getPpfRotation());
    }

    /**
     * {@inheritDoc}
     */
    public int getPrintingMode() {
        return toInt(mRecorderInfo.getRecordMode());
    }

    /**
     * {@inheritDoc}
     */
    public boolean getPrintingModeFlag() {
        // The switch is already a boolean in the recorder info, so no bit-string conversion is
        // applied, unlike the other flags.
        return mRecorderInfo.getRecordModeSwitch();
    }

    /**
     * {@inheritDoc}
     */
    public String[] getPrintingModeList() {
        return mRecorderInfo.getRecordModeList();
    }

    /**
     * {@inheritDoc}
     */
    public boolean getProcColorAlwaysOut() {
        // Returns the same source value as isNeedAllProcColorOut, so the two interface methods
        // always agree.
        return mRecorderInfo.isNeedAllProcColorOut();
    }

    /**
     * {@inheritDoc}
     */
    public List getProcessColorOrder() {
        return createProcessColorList(mRecorderInfo.getProcessColorOrder());
    }

    /**
     * {@inheritDoc}
     */
    public int getProfileType() {
        // Stays 0 when the stored value is missing or not an integer, so callers get 0 rather than
        // an exception.
        int mode = 0;
        try{
            // Integer division halves the stored code: "4" gives 2 and "3" gives 1. A null string
            // makes parseInt throw NumberFormatException, which the catch below handles.
            mode = Integer.parseInt(mRecorderInfo.getIccProfileType()) / 2;
        }catch(Exception e){
            String errorMsg = "Catch " + e.getClass() + " : " + e.getMessage();
            // Any parse failure is only logged as a warning, and the default 0 is returned.
            LoggerHolder.getLogger().warning(new LogMessage(
                errorMsg, "getProfileType()", "AbstractRecorderModel"));
        }
        return mode;
    }

    /**
     * {@inheritDoc}
     */
    public boolean getRegistFlag() {
        return bitStrToBoolean(mRecorderInfo.getRegistFlag());
    }    
    
    /**
     * {@inheritDoc}
     */
    public int getRotationType() {
        return toInt(mRecorderInfo.getRotationType());
    }

    /**
     * {@inheritDoc}
     */
    public String[] getRotationTypeList() {
        return mRecorderInfo.getRotationTypeList();
    }

    /**
     * {@inheritDoc}
     */
    public int getSGDAdjust() {
        return toInt(mRecorderInfo.getSCGRAFlag());
    }

    /**
     * {@inheritDoc}
     */
    public String[] getSGDAdjustList() {
        return mRecorderInfo.getSCGRAFlagList();
    }

    /**
     * {@inheritDoc}
     */
    public SpmInfo getSpmInfo() {
        // Returns the held recorder info object itself, so a caller that changes it changes the
        // data this model reads.
        return mRecorderInfo;
    }

    /**
     * {@inheritDoc}
     */
    public int getTiling() {
        return toInt(mRecorderInfo.getTiling());
    }

    /**
     * {@inheritDoc}
     */
    public String[] getTilingList() {
        return mRecorderInfo.getTilingList();
    }

    /**
     * {@inheritDoc}
     */
    public boolean isAdjustSGDVisibled() throws OptionalFileException {
        // get visibility definition
        return getEditModel(getBasicDisplayType()).isVisible("SGD");
    }

    /**
     * {@inheritDoc}
     */
    public boolean isChangeMultipleVisibled() throws OptionalFileException {
        // This check, and the other visibility checks that use the finished display type, read the
        // edit model for getDisplayType(1, 3). An OptionalFileException from the lookup is passed
        // to the caller unchanged.
        return getEditModel(getFinishedDisplayType()).isVisible("ChangeMultiple");
    }

    /**
     * {@inheritDoc}
     */
    public boolean isCharacterizationVisibled() throws OptionalFileException {
        // Characterization, SGD, DotGain, Grayzing and SPM visibility come from the basic display
        // type, getDisplayType(1, 1).
        return getEditModel(getBasicDisplayType()).isVisible("Characterization");
    }

    /**
     * {@inheritDoc}
     */
    public boolean isDotGainVisibled() throws OptionalFileException {
        // get visibility definition
        return getEditModel(getBasicDisplayType()).isVisible("DotGain");
    }

    /**
     * {@inheritDoc}
     */
    public boolean isFrameOutputVisibled() throws OptionalFileException {
        // get visibility definition
        return getEditModel(getFinishedDisplayType()).isVisible("LimitOutPut");
    }

    /**
     * {@inheritDoc}
     */
    public boolean isGrayzingVisibled() throws OptionalFileException {
        // get visibility definition
        return getEditModel(getBasicDisplayType()).isVisible("Grayzing");
    }

    /**
     * {@inheritDoc}
     */
    public boolean isMirrorVisibled() throws OptionalFileException {
        // get visibility definition
        return getEditModel(getFinishedDisplayType()).isVisible("Mirror");
    }

    /**
     * {@inheritDoc}
     */
    public boolean isNeedAllProcColorOut() {
        return mRecorderInfo.isNeedAllProcColorOut();
    }

    /**
     * {@inheritDoc}
     */
    public boolean isOutputFileNameVisibled() throws OptionalFileException {
        // The output-file, PPF, quality and reference items use the PPF-output display type,
        // getDisplayType(1, 6).
        return getEditModel(getPPFOutputDisplayType()).isVisible("OutputFile");
    }

    /**
     * {@inheritDoc}
     */
    public boolean isOutProcColorOnly() {
        return mRecorderInfo.isOutProcColorOnly();
    }

    /**
     * {@inheritDoc}
     */
    public boolean isOutputRangeVisibled() throws OptionalFileException {
        // get visibility definition
        return getEditModel(getFinishedDisplayType()).isVisible("OutPutRange");
    }

    /**
     * {@inheritDoc}
     */
    public boolean isPolarityVisibled() throws OptionalFileException {
        // get visibility definition
        return getEditModel(getFinishedDisplayType()).isVisible("NegaPosi");
    }

    /**
     * {@inheritDoc}
     */
    public boolean isPPFVisibled() throws OptionalFileException {
        // get visibility definition
        return getEditModel(getPPFOutputDisplayType()).isVisible("PPF");
    }

    /**
     * {@inheritDoc}
     */
    public boolean isPrintingModeVisibled() throws OptionalFileException {
        // get visibility definition
        return getEditModel(getFinishedDisplayType()).isVisible("Printing");
    }

    /**
     * {@inheritDoc}
     */
    public boolean isPrintMarkVisibled() throws OptionalFileException {
        return getEditModel(getFinishedDisplayType()).isVisible("Tombo");
    }

    /**
     * {@inheritDoc}
     */
    public boolean isQualityVisibled() throws OptionalFileException {
        return getEditModel(getPPFOutputDisplayType()).isVisible("Quality");
    }

    /**
     * {@inheritDoc}
     */
    public boolean isReferenceVisibled() throws OptionalFileException {
        // get visibility definition
        return getEditModel(getPPFOutputDisplayType()).isVisible("Reference");
    }

    /**
     * {@inheritDoc}
     */
    public boolean isRotationVisibled() throws OptionalFileException {
        return getEditModel(getFinishedDisplayType()).isVisible("Turnning");
    }

    /**
     * {@inheritDoc}
     */
    public boolean isSplitControlVisibled() throws OptionalFileException {
        return getEditModel(getFinishedDisplayType()).isVisible("InstallmentSpecification");
    }

    /**
     * {@inheritDoc}
     */
    public boolean isSpmVisibled() throws OptionalFileException {
        return getEditModel(getBasicDisplayType()).isVisible("SPM");
    }

    /**
     * {@inheritDoc}
     */
    public boolean isTilingVisible() {
        // Tiling visibility is taken directly from the recorder info rather than from an edit
        // model, so this check declares no OptionalFileException.
        return mRecorderInfo.isPermitTilingOutput();
    }
    
    /**
     * {@inheritDoc}
     */
    public boolean isTP344Recorder() {
        // Delegates to the inherited overload that takes the recorder info, passing the info held
        // by this model.
        return isTP344Recorder(mRecorderInfo);
    }
    
    /**
     * {@inheritDoc}
     */
    public boolean isProofer() {
    	// This getter guards against a missing recorder info and answers false; the other getters
    	// here dereference mRecorderInfo without a check.
    	if (mRecorderInfo == null) {
    		return false;
    	}
    	else {
    		return mRecorderInfo.isPloofer();
    	}
    }

    /**
     * {@inheritDoc}
     */
    protected String getResourceFile() {
        // Names the RIP-for-recorder definition file; RecorderEditResourceDef.getInstance caches
        // its parsed definitions by this file name.
        return RecorderEditResourceDef.RIP4REC_RESOURCE_NAME;
    }

    /**
     * 連数変換モードの値を (値 + 1) % 3 に変換します。
     * @param value 連数変換モード
     * @return 変換後の連数変換モード
     */
    private int adjustMultipleMode(int value) {
        // The mapping is 0→1, 1→2 and 2→0. Java's remainder keeps the sign of the dividend, so -2
        // maps to -1 and -1 maps to 0.
        return (value + 1) % 3;
    }
    
    /**
     * タグと連結した角度出力データを生成します。
     * @param origin 角度出力データ
     * @return タグと連結した角度出力データ（生成失敗の場合は、null）
     */
    private String createRotationValue(String origin) {
        // Stays null if parsing fails, so callers of getPpfRotation must handle null.
        String result = null;
        try{
            // The stored step count is multiplied by 90 and appended to the tag; for example, "2"
            // gives 180 and then "Rotate180".
            int buffer = Integer.parseInt(origin) * ROTATION_VALUE;
            result = new StringBuffer(ROTATION_TAG).append(buffer).toString();
        }catch(Exception e){
            // Any exception is logged as a warning, including the NumberFormatException thrown for
            // a null origin, and null is returned.
            String errorMsg = "Catch " + e.getClass() + " : " + e.getMessage();
            LoggerHolder.getLogger().warning(new LogMessage(
                errorMsg, "createRotationValue(String)", 
                AbstractRecorderModel.class.getSimpleName()));
        }
        return result;
    }
    
    /**
     * プロセスカラーのリストを生成します。
     * @param source プロセスカラー順のリスト
     * @return プロセスカラー順の表示名リスト
     */
    private List createProcessColorList(String[] source) {
        // A null source gives an empty list. Otherwise each code is mapped to its display name
        // through AbstractRecorderModel.getProcessColorName, keeping the source order.
        List list = new ArrayList();
        if(source != null){
            for(int i = 0;i < source.length; i++){
                list.add(AbstractRecorderModel.getProcessColorName(source[i]));
            }
        }
        return list;
    }

    /**
     * 基本処理用の表示タイプを取得します。
     * @return 基本処理用の表示タイプ
     * @throws OptionalFileException 指定IDが存在しない場合
     */
    private String getBasicDisplayType() throws OptionalFileException {
        // The second argument chooses among the three display types used by the visibility checks:
        // 1 for basic, 3 for finished and 6 for PPF output.
        return mRecorderInfo.getDisplayType(1, 1);
    }
    
    /**
     * 完了処理用の表示タイプを取得します。
     * @return 完了処理用の表示タイプ
     * @throws OptionalFileException 指定IDが存在しない場合
     */
    private String getFinishedDisplayType() throws OptionalFileException {
        return mRecorderInfo.getDisplayType(1, 3);
    }
    
    /**
     * PPF出力用の表示タイプを取得します。
     * @return PPF出力用の表示タイプ
     * @throws OptionalFileException 指定IDが存在しない場合
     */
    private String getPPFOutputDisplayType() throws OptionalFileException {
        return mRecorderInfo.getDisplayType(1, 6);
    }
}
