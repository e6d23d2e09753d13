/*
 * Fills the rows of a signature-settings table by handing them to one of three imposition-specific
 * table models, chosen by key. updateData takes the delegate from a map that is built on first use
 * and keyed by imposition type, gives it the basic settings and signature data, clears the title
 * list, and, unless the table is for ganging, rebuilds the row keys from whichever parts of the
 * signature data are present. getConvertedData then asks the current delegate for each row's value
 * by key. Delegates are created once and reused, so each one keeps the data it was last given.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.information.contentsinfo;

import java.util.HashMap;
import java.util.Map;

import jp.co.pelvalix.equios.eqimp.ifc.data.BasicSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.NormalSignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.infomation.FreeLayoutSigInfoTableModel;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.infomation.GangingSheetInfoTableModel;
import jp.co.pelvalix.equios.ui.feature.jobdetail.information.AbstStaticInfoTableModel;
import jp.co.pelvalix.equios.unit.env.SystemProductInfoHolder;

/**
 * 「設定」タブ-「台割設定情報」テーブルのTableModel
 *
 */
public class SignatureInfoTableModel extends AbstStaticInfoTableModel {



    /**
     * The delegate chosen by the latest updateData; while it is null every cell is null.
     */
    private jp.co.pelvalix.equios.ui.feature.imposition.infomation.SignatureInfoTableModel mSigInfoTableModel;


    /** セクション情報テーブルMap<組版方法, テーブルモデル> */
    private Map<String, jp.co.pelvalix.equios.ui.feature.imposition.infomation.SignatureInfoTableModel> mSignatureModelMap;

    /**
     * コンストラクタ
     */
    public SignatureInfoTableModel() {
        super();
    }

    @Override
    public void createTitleList() {
        // タイトルはupdateDataで追加するのでここでは追加しない
    }

    // UI表示用データ変換(オーバーライド)
    @Override
    public Object getConvertedData(int aRow) {
        if (mSigInfoTableModel == null) {
            return null;
        }
        // Each row's key, including the empty separator keys, is passed to the delegate, which
        // produces the cell value.
        return mSigInfoTableModel.getValue(getInfoTitleList().get(aRow));
    }

    /**
     * データ更新
     * @param aBasicSettingData
     * @param signatureData
     * @param forGanging
     * @param modelKey
     */
    public void updateData(BasicSettingData aBasicSettingData,
                           SignatureData signatureData,
                           Boolean forGanging,
                           String modelKey) {

        // A key with no delegate, such as "None" or "CutAndStack", leaves the field null and
        // returns before the title list is cleared, so the old rows stay and every cell converts
        // to null.
        mSigInfoTableModel = getSignatureModelMap().get(modelKey);

        if (mSigInfoTableModel == null) {
            return;
        }
        // The data is handed to the delegate first, because every check below reads it back
        // through the delegate.
        mSigInfoTableModel.setBasicSettingData(aBasicSettingData);
        mSigInfoTableModel.setSignatureData(signatureData);

        // タイトルをすべて除く
        clearTitleList();

        // forGanging is unboxed here, so a null value throws. A ganging table keeps the empty list
        // left by clearTitleList.
        if(!forGanging) {
            // This adds no rows; the override is empty, so every row below is added explicitly.
            createTitleList();

            // 設定情報を追加
            if(mSigInfoTableModel.getBasicSettingData() != null
                && mSigInfoTableModel.getSignatureData() != null) {
                // 台割設定情報 基本情報
                if(mSigInfoTableModel.getSignatureData().getSheetSettingData() != null) {
                    // The No. row appears only when sheet-setting data exists.
                    getInfoTitleList().add("word.NumberAbbr"); // No.
                }

                // 台割設定情報  基本情報、印刷設定
                if(mSigInfoTableModel.getSignatureData().getPrintSettingData() != null) {
                    // PrinterはPR版は表示しない
                    if (SystemProductInfoHolder.getSystemProductInfo().getSystemProductCode() != 101) {
                        // The printer row is left out for product code 101.
                        getInfoTitleList().add("word.Printer");
                    }
                    // 印刷手順
                    getInfoTitleList().add("word.WorkStyle");

                    // 印刷設定
                    if(mSigInfoTableModel.getSignatureData().getPrintSettingData().isPrintSet()) {
                        // The plate, paper and offset rows are added only when the print-setting
                        // flag is set.
                        getInfoTitleList().add("word.PlatePaperTemplate");
                        // プレートサイズは存在するときのみ表示
                        if(mSigInfoTableModel.getSignatureData().getPrintSettingData().getPlateSize()[0] != 0
                            && mSigInfoTableModel.getSignatureData().getPrintSettingData().getPlateSize()[1] != 0) {
                            // Both plate dimensions must be non-zero; a plate size of {0, 800}
                            // hides these two rows.
                            getInfoTitleList().add("word.PlateSize");
                            getInfoTitleList().add("word.PlateGripperWidth");
                        }

                        // 紙
                        getInfoTitleList().add("word.PaperSize");
                        // The paper rows do not depend on the plate size; they follow whenever
                        // printing is set.
                        getInfoTitleList().add("word.PaperGripperWidth");
                        getInfoTitleList().add("word.GrainDirection");
                        getInfoTitleList().add("word.BasePoint");
                        getInfoTitleList().add("word.Offset");
                    }
                }


                // 台割設定情報  台割設定
                SignatureData tmpSignatureData = mSigInfoTableModel.getSignatureData();
                // テーブルに表示する項目はSignatureDataの構造に依存する。

                //台割設定
                //通常台割
                if(tmpSignatureData instanceof NormalSignatureData) {
                    // 台割設定情報  台割設定 原稿設定
                    if(((NormalSignatureData)tmpSignatureData).getPageSettingData() != null) {
                        // An empty key is inserted as a separator entry before the page-setting
                        // group.
                        getInfoTitleList().add("");
                        getInfoTitleList().add("word.PageMargin");
                        getInfoTitleList().add("word.BleedWidth");
                        getInfoTitleList().add("word.MillingWidth");
                        getInfoTitleList().add("word.OverFold");
                        // プレートサイズは存在するときのみ表示
                        if(mSigInfoTableModel.getSignatureData().getPrintSettingData() != null
                                && mSigInfoTableModel.getSignatureData().getPrintSettingData().getPlateSize()[0] != 0
                                && mSigInfoTableModel.getSignatureData().getPrintSettingData().getPlateSize()[1] != 0) {
                            // The margin row has its own null check on the print-setting data,
                            // since this group does not depend on the earlier print-setting block.
                            getInfoTitleList().add("word.Margin");              // 余白
                        }
                    }

                    // 台割設定情報  台割設定 折版設定
                    if(((NormalSignatureData)tmpSignatureData).getFoldLayoutSettingData() != null) {
                        // A second separator entry comes before the fold-layout group, which is
                        // added only for normal signature data that has fold-layout settings.
                        getInfoTitleList().add("");
                        getInfoTitleList().add("word.PageLayoutDirection");
                        getInfoTitleList().add("word.AllocatedFoldNum");
                        getInfoTitleList().add("word.FoldCatalog");
                        getInfoTitleList().add("word.WorkAndTurn_Tumble");
                    }
                }
            }
        }
    }

    /**
     * すべてのタイトルを取り除く
     */
    public void clearTitleList() {

        // Removes entries by index from the last to the first, so no remaining element shifts
        // during the loop; an empty list skips the loop.
        for(int i = getInfoTitleList().size() - 1; 0 <= i; i--) {
            getInfoTitleList().remove(i);
        }
    }


    /**
     * テーブルモデルを生成する
     */
    private Map<String, jp.co.pelvalix.equios.ui.feature.imposition.infomation.SignatureInfoTableModel> getSignatureModelMap() {
        // The map is built once; "CombineSection" uses the ganging sheet model, "FreeLayout" uses
        // the free-layout model and "Normal" uses the general model.
        if(mSignatureModelMap == null) {
            mSignatureModelMap = new HashMap<String, jp.co.pelvalix.equios.ui.feature.imposition.infomation.SignatureInfoTableModel>();
            // 通常組版
            mSignatureModelMap.put("Normal", new jp.co.pelvalix.equios.ui.feature.imposition.infomation.SignatureInfoTableModel());
            // 重ね直し組版
            mSignatureModelMap.put("CombineSection", new GangingSheetInfoTableModel());
            // フリーレイアウト組版
            mSignatureModelMap.put("FreeLayout", new FreeLayoutSigInfoTableModel());
        }
        return mSignatureModelMap;
    }

}
