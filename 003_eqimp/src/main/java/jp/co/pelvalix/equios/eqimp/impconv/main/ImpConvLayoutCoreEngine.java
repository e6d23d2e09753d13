/*
 * Runs the import conversion steps: conversion of the internal common data, fold catalog search,
 * layout conversion to a ScrDocument, and rebuilding of the dummy strip mark. Each step builds a
 * helper object and calls it once. Every failure, whether the helper reports it or throws, is
 * turned into a numeric code in mErrorNumber, which is only ever overwritten and never reset to 0
 * by a later success. Warnings from the common-data step are appended to mWarningNumberList, which
 * keeps growing across calls on the same instance.
 */
package jp.co.pelvalix.equios.eqimp.impconv.main;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.data.rlx.ScrDocument;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvCommonData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvFoldingTable;

/**
 * 入力変換レイアウト変換基本処理クラスです。<br/>
 */
public class ImpConvLayoutCoreEngine {
    /** エラー番号 */
    private int mErrorNumber = 0;

    /** 警告番号一覧 */
    private List<Integer> mWarningNumberList = new ArrayList<Integer>();

    /**
     * エラー番号を返します。
     * @return エラー番号
     */
    public int getErrorNumber() {
        // Holds the code of the most recent failure; it stays 0 until some step fails and keeps
        // that value even after later calls succeed.
        return mErrorNumber;
    }

    /**
     * 　警告番号一覧を返します。
     * @return 警告番号一覧
     */
    public List<Integer> getWarningNumberList() {
        // Returns the live list held by this engine, so warnings added by later CommonDataConvert
        // calls show up in it.
        return mWarningNumberList;
    }

    /**
     * 内部共通形式データに変換します。 </br>
     * 
     * @param inCommon 内部共通形式データ    
     * @param fTable 折基準テーブルデータ
     * @return 成功の場合はtrue、失敗の場合はfalse
     */
    public boolean CommonDataConvert(ImpConvCommonData inCommon, ImpConvFoldingTable fTable) {
        // 基本折情報の確認
        if (inCommon.getBasicData() != null && !inCommon.isF2Mode()) {
            // 基本折情報が存在する場合、かつF2モードでない場合は、
            // 折判定をスキップする。
            return true;
        }
        ImpConvCommonDataConvert commonConv = null;

        // The helper is built outside the try block, so an exception thrown while constructing it
        // reaches the caller instead of becoming an error code; the other three methods build
        // their helpers the same way.
        commonConv = new ImpConvCommonDataConvert(inCommon, fTable);

        try {
            // 内部共通形式データ変換を実行
            if (!commonConv.convert()) {
                //内部共通形式データ変換に失敗した場合
                //1000の場合は410011、それ以外は1001となる
                if (commonConv.getErrorNumber() == 1000) {
                    mErrorNumber = 410011;
                    return false;
                } else {
                    mErrorNumber = 1001;
                    return false;
                }
            }
            // 警告番号があれば警告番号リスト保持
            for (Integer number : commonConv.getWarningNumberList()) {
                mWarningNumberList.add(number);
            }

        } catch (OutOfMemoryError err) {
            // メモリオーバーエラーの場合
            commonConv = null;
            // OutOfMemoryError is an Error, not an Exception, so the catch below would not take
            // it; it gets its own code 510002 here and in the other methods.
            mErrorNumber = 510002;
            err.printStackTrace();
            return false;
        } catch (Exception exc) {
            // 処理中に例外が発生した場合
            // 1001を返却
            mErrorNumber = 1001;
            exc.printStackTrace();

            return false;
        }

        return true;
    }
    
    /**
     * 折カタログ検索処理実行 </br>
     * 
     * @param f2Mode F2モードフラグ
     * @param inCommon 内部共通形式データ    
     * @param fTable 折基準テーブルデータ
     * @return 成功の場合はtrue、失敗の場合はfalse
     */
    public boolean FoldCatalogSearch(boolean f2Mode, ImpConvCommonData inCommon, ImpConvFoldingTable fTable) {
        ImpConvFoldCatalogSearch foldCatalog = null;

        foldCatalog = new ImpConvFoldCatalogSearch(f2Mode, inCommon, fTable);

        try {
            // 折判定を実行
            if (!foldCatalog.foldSearch()) {
                //折判定に失敗した場合
                if (foldCatalog.getErrorNumber() == 1002) {
                    // 1002の場合
                    mErrorNumber = 410003;
                    return false;
                } else if (foldCatalog.getErrorNumber() == 1003) {
                    // 1003の場合
                    mErrorNumber = 410011;
                    return false;
                } else if (foldCatalog.getErrorNumber() == 2001) {
                    // 2001の場合
                    mErrorNumber = 410012;
                    return false;
                } else {
                    // その他エラー
                    mErrorNumber = 1002;
                    return false;
                }
            }
        } catch (OutOfMemoryError err) {
            // メモリオーバーエラーの場合
            foldCatalog = null;
            mErrorNumber = 510002;
            err.printStackTrace();
            return false;
        } catch (Exception exc) {
            // 処理中に例外が発生した場合
            mErrorNumber = 1002;
            exc.printStackTrace();
            return false;
        }
        
        return true;
    }
    
    /**
     * レイアウト変換処理実行 </br>
     * 
     * @param inCommon 内部共通形式データ 
     * @return ScrDocument(doc)、失敗の場合はnull
     */
    public ScrDocument LayoutConvert(ImpConvCommonData inCommon) {
        ScrDocument doc = null;
        ImpConvLayoutConvert layoutConv = new ImpConvLayoutConvert(inCommon);

        try {
            // レイアウト変換処理を実行
            doc = layoutConv.layoutConvert();
            // The layout helper signals failure by returning null, and its own error number is
            // stored unchanged rather than mapped to another code.
            if (doc == null) {
                mErrorNumber = layoutConv.getErrorNo();
            }
        } catch (OutOfMemoryError err) {
            // メモリオーバーエラーの場合
            mErrorNumber = 510002;
            err.printStackTrace();
        } catch (Exception exc) {
            // 処理中に例外が発生した場合
            // 1003を返却
            mErrorNumber = 1003;
            exc.printStackTrace();
        }

        // Null on every failure path, including both catch branches.
        return doc;
    }


    /**
     * 輪郭[F2]情報を再構成する(dummyStripMark)</br>
     * 
     * @param inCommon 内部共通形式データ 
     * @param doc 対象ドキュメント
     * @return 成功の場合はtrue、失敗の場合はfalse
     */
    public boolean createDummyStripMark(ImpConvCommonData inCommon, ScrDocument doc){
        ImpConvLayoutConvert layoutConv = new ImpConvLayoutConvert(inCommon);

        try {
            // The helper works on the given doc itself; success is reported only through the
            // boolean result.
            layoutConv.createDummyStripMark(doc);
        } catch (OutOfMemoryError err) {
            // メモリオーバーエラーの場合
            doc = null;
            mErrorNumber = 510002;
            err.printStackTrace();
            return false;
        } catch (Exception exc) {
            // 処理中に例外が発生した場合
            // 310008を返却
            mErrorNumber = 310008;
            exc.printStackTrace();
            return false;
        }
        return true;

    }
}
