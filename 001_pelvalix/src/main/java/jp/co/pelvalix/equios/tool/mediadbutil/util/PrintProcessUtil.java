/*
 * Writes parameter entries into an RlxPrintProcess, keyed by a classify string and an optional
 * target side. setInitSpeed, setPreCoat and setOverCoat convert their inputs to strings, with null
 * becoming an empty string, and pass them to setParamSpecifiedValue. That method looks up an
 * existing entry through getParamSpecified, then updates it or appends a new one. The coat setters
 * ask PrinterPropsUtil whether the printer prints on both sides, which decides between separate
 * Front and Back entries and a single Both entry.
 */
package jp.co.pelvalix.equios.tool.mediadbutil.util;

import jp.co.pelvalix.egleg.rlx.mediadb.RlxParamSpecified;
import jp.co.pelvalix.egleg.rlx.mediadb.RlxPrintProcess;
import jp.co.pelvalix.egleg.rlx.printerprops.RlxPrinterProps;
import jp.co.pelvalix.equios.tool.mediadbutil.bean.PairLong;

/**
 * RlxPrintProcessのラッパー
 */
public class PrintProcessUtil {
    /**
     * コンストラクタ
     */
    private PrintProcessUtil() {
    }

    /**
     * 初速度を設定する
     * 
     * @param inInitSpeed 初速度 / null（未設定）
     * @param inoutPrintProcess 設定先のRlxPrintProcess
     */
    public static void setInitSpeed(Double inInitSpeed,
                                     RlxPrintProcess inoutPrintProcess) {
        // A null speed is stored as an empty string rather than leaving the entry out. For
        // example, 1.5 becomes "1.5" through Double.toString.
        String value = "";
        if(inInitSpeed != null) {
            value = inInitSpeed.toString();
        }
        setParamSpecifiedValue("InitSpeed",
                value,
                inoutPrintProcess);
    }


    /**
     * PreCoatを設定する
     * 
     * @param inPrinter プリンタ
     * @param inPreCoat プリコートデータ / null（未設定）
     * @param inoutPrintProcess 設定先のRlxPrintProcess
     */
    public static void setPreCoat(RlxPrinterProps inPrinter,
                                    PairLong inPreCoat,
                                     RlxPrintProcess inoutPrintProcess) {
        // プリントコンディション用のPreCoatパラメータ取得
        String front = "";
        String back = "";
        // X holds the front value and Y the back value. Either can be null on its own, and that
        // side then stays an empty string.
        if(inPreCoat != null) {
            if(inPreCoat.getX() != null) {
                  front = String.valueOf(inPreCoat.getX());
            }
            if(inPreCoat.getY() != null) {
                  back = String.valueOf(inPreCoat.getY());
            }
        }

        // Two-sided printers get separate Front and Back entries. Other printers get one Both
        // entry that carries only the X value, so Y is dropped; a pair (3, 5) stores Both=3.
        // Entries written earlier under the other mode are not removed.
        if(PrinterPropsUtil.isSupportTwoSidePrinting(inPrinter)) {
            // 両面印刷可能な機種は表面・裏面それぞれに設定する
            setParamSpecifiedValue("PreCoat",
                    "Front",
                    front,
                    inoutPrintProcess);
            setParamSpecifiedValue("PreCoat",
                    "Back",
                    back,
                    inoutPrintProcess);
        } else {
            setParamSpecifiedValue("PreCoat",
                    "Both",
                    front,
                    inoutPrintProcess);
        }
    }

    /**
     * OverCoatを設定する
     * 
     * @param inPrinter プリンタ
     * @param inOverCoat オーバーコートデータ / null（未設定）
     * @param inoutPrintProcess 設定先のRlxPrintProcess
     */
    public static void setOverCoat(RlxPrinterProps inPrinter,
                                    PairLong inOverCoat,
                                     RlxPrintProcess inoutPrintProcess) {
        // プリントコンディション用のOverCoatパラメータ取得
        String front = "";
        String back = "";
        if(inOverCoat != null) {
            if(inOverCoat.getX() != null) {
                  front = String.valueOf(inOverCoat.getX());
            }
            if(inOverCoat.getY() != null) {
                  back = String.valueOf(inOverCoat.getY());
            }
        }

        // Uses the same front/back split as setPreCoat, under the OverCoat classify.
        if(PrinterPropsUtil.isSupportTwoSidePrinting(inPrinter)) {
            // 両面印刷可能な機種は表面・裏面それぞれに設定する
            setParamSpecifiedValue("OverCoat",
                    "Front",
                    front,
                    inoutPrintProcess);
            setParamSpecifiedValue("OverCoat",
                    "Back",
                    back,
                    inoutPrintProcess);
        } else {
            setParamSpecifiedValue("OverCoat",
                    "Both",
                    front,
                    inoutPrintProcess);
        }
    }

    /**
     * 入力の設定情報が存在する場合、該当設定のパラメータオブジェクトに値をセットする
     * パラメータが存在しない場合は新規追加
     * 値がnullの場合は空文字をセットする
     * 
     * @param inClassify 分類
     * @param inValue 値 / null（同義：""）
     * @param inoutPrintProcess 設定先のRlxPrintProcess
     */
    public static void setParamSpecifiedValue(String inClassify,
                                                String inValue,
                                                RlxPrintProcess inoutPrintProcess) {
        // A null side makes the lookup match the first entry of this classify whatever its side.
        // If nothing matches, the new entry is created with a null side.
        setParamSpecifiedValue(inClassify, null, inValue, inoutPrintProcess);
    }
    
    /**
     * 入力の設定情報が存在する場合、該当設定のパラメータオブジェクトに値をセットする
     * パラメータが存在しない場合は新規追加
     * 値がnullの場合は空文字をセットする
     * 
     * @param inClassify 分類
     * @param inTargetSide 適用面ID
     * @param inValue 値 / null（同義：""）
     * @param inoutPrintProcess 設定先のRlxPrintProcess
     */
    public static void setParamSpecifiedValue(String inClassify,
                                                String inTargetSide,
                                                String inValue,
                                                RlxPrintProcess inoutPrintProcess) {
        // A null process is ignored without notice.
        if(inoutPrintProcess != null) {
            // 更新対象設定の特定
            RlxParamSpecified param = getParamSpecified(inClassify, inTargetSide, inoutPrintProcess);
            // Lookup and creation use the same classify and side, so a second call with the same
            // pair updates the entry instead of adding a duplicate.
            if(param == null) {
                // パラメータがない場合は追加
                param = new RlxParamSpecified();
                param.setClassify(inClassify);
                param.setTargetSide(inTargetSide);
                // The entry is appended before its value is set. The assignment below then covers
                // both found and new entries, storing null as an empty string.
                inoutPrintProcess.addParamSpecified(param);
            }
            // 値をセットする
            param.setValue(inValue == null ? "" : inValue);
        }
    }

    /**
     * 入力の分類名、方面のパラメータSpec.を取得する
     * 
     * @param inClassify 分類
     * @param inTargetSide 適用面ID
     * @param inoutPrintProcess 設定先のRlxPrintProcess
     * @return 該当パラメータ設定オブジェクト。存在しない場合は<code>null</code>。
     */
    public static RlxParamSpecified getParamSpecified(String inClassify,
                                                        String inTargetSide,
                                                        RlxPrintProcess inoutPrintProcess) {
        if(inoutPrintProcess != null) {
            for(RlxParamSpecified param : inoutPrintProcess.getParamSpecified()) {
                // inClassify must be non-null because equals is called on it. A non-null side
                // needs an exact match, so an entry stored with a null side is not found by a
                // Front lookup.
                if(inClassify.equals(param.getClassify())
                    // targetSideがnullの時は特定のtargetSideを指定しない
                    && (inTargetSide == null || inTargetSide.equals(param.getTargetSide()))) {
                    return param;
                }
            }
        }
        return null;
    }
}
