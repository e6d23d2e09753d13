/*
 * Lazily creates and caches recorder models in a two-level static map, first by UI name and then
 * by recorder name. UI_RECORDER produces DefaultRecorderModel and UI_RIP4RECORDER produces
 * DefaultRip4RecorderModel. Each new model runs initialize before it is stored. Unknown UI names
 * and construction failures return null and cache nothing, so a later call tries again.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.rec;

import java.util.HashMap;
import java.util.Map;

import jp.co.pelvalix.egleg.coreutil.OptionalFileAccessor;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * このクラスは、レコーダ情報管理モデルクラスを保持します。<br>
 * 
 */
public class RecorderModelHolder {

    /** このクラスの名前 */
    public static final String CLASS_NAME = "RecorderModelHolder";
    
    /** RIP用レコーダUI名称 */
    public static final String UI_RECORDER = "Recorder";

    /** RIP-for-リコーダ用レコーダUI名称 */
    public static final String UI_RIP4RECORDER = "RipForRecorder";
    
    /** UI/レコーダ単位のレコーダUIモデル */
    protected static Map mUIModelMap = new HashMap();
    
    /**
     * 指定のUIとレコーダに対応する、レコーダ情報管理モデルクラスを取得します。
     * @param uiName UI名称
     * @param recorderName レコーダ名
     * @param accessor 共通情報アクセッサ
     * @return 指定のUIとレコーダに対応する、レコーダ情報管理モデルクラス
     */
    public static AbstractRecorderModel getRecorderModel(
        String uiName, String recorderName, OptionalFileAccessor accessor) {
        Map recorderModelMap = (Map)mUIModelMap.get(uiName);
        // The inner map is created even for an unknown UI name, so such names still leave an empty
        // entry in mUIModelMap.
        if(recorderModelMap == null){
            recorderModelMap = new HashMap();
            mUIModelMap.put(uiName, recorderModelMap);
        }
        AbstractRecorderModel result = 
            (AbstractRecorderModel)recorderModelMap.get(recorderName);
        if(result == null){
            try{
                if(UI_RECORDER.equals(uiName)){
                    result = new DefaultRecorderModel(
                        recorderName, accessor);
                }else if(UI_RIP4RECORDER.equals(uiName)){
                    result = new DefaultRip4RecorderModel(
                        recorderName, accessor);
                }else{
                    // For an unknown UI name, result stays null, so the block below neither
                    // initializes nor caches anything.
                    LoggerHolder.getLogger().warning(new LogMessage(
                        "Unknown UI Name. " + uiName, 
                        "getRecorderModel(String,String)", 
                        CLASS_NAME));
                }
                // The model is stored only after initialize returns, so a model whose initialize
                // throws is never cached.
                if(result != null){
                    // タグ情報を初期化する。
                    result.initialize();
                    // 生成したオブジェクトを追加する。
                    recorderModelMap.put(recorderName, result);
                }
            }catch(Exception e){
                // Any exception from construction or initialize is logged as an error naming both
                // arguments, and null is returned.
                String errorMsg = "Catch " + e.getClass() + " : " + e.getMessage();
                LoggerHolder.getLogger().error(new LogMessage(
                    errorMsg, "getRecorderModel(" + uiName + "," + recorderName + ")",
                    CLASS_NAME));
                // 生成に失敗した場合は、nullを返す。
                result = null;
            }
        }
        return result;
    }

}
