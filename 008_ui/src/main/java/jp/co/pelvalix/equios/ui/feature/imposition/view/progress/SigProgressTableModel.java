/*
 * Supplies the rows of the signature progress table. Setting the signatures expands each one into
 * as many rows as its duplication count, and getValueAt turns a row into five column values: the
 * fold number (prefixed on a cover row), the fold catalog text, the SignatureData itself for both
 * plate columns, and an HTML summary of plate and paper size. Basic setting data is consulted only
 * to decide whether the first row is the cover.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.view.progress;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.ifc.data.BasicSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PrintSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.ui.common.bean.table.AbstractTableModelEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.PaperSizeUtil;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;

/**
 * <p>
 * 折り割付進捗のテーブルモデル<br>
 * 列データ以外のリスナやデータ持ちはAbstractTableModelExが行う。
 *
 *
 */
public class SigProgressTableModel extends AbstractTableModelEx {

    private SignatureData[] mSignatureData;
    private BasicSettingData mBasicSettingData;

    /**
     * 基本設定データを設定する
     * 
     * @param basicSettingData
     */
    public void setBasicSettingData(BasicSettingData basicSettingData) {
        mBasicSettingData = basicSettingData;
    }

    /**
     * 折り標を設定する
     * 
     * @param foldIndicator
     */
    public void setSignatureData(SignatureData[] foldIndicator) {

        // Each row is a clone whose ID is the original ID plus its copy index, so the input
        // elements keep their IDs: IDs 3 (duplication 2) and 5 (duplication 1) become rows 3, 4,
        // 5. A duplication count of zero or less yields no rows.
        List<SignatureData> signatureDataList = new ArrayList<SignatureData>();
        for (int i = 0; i < foldIndicator.length; i++) {
            for (int j = 0; j < foldIndicator[i].getDuplicationNum(); j++) {
                SignatureData signatureData = foldIndicator[i].clone();
                signatureData.setSignatureID(signatureData.getSignatureID() + j);
                signatureDataList.add(signatureData);
            }
        }
        mSignatureData = signatureDataList.toArray(new SignatureData[0]);
    }

    /**
     * 折り標を返す。
     *
     * @return 折り標
     */
    public SignatureData[] getSignatureData() {
        return mSignatureData;
    }

    /**
     * 基本設定データを返す。
     * 
     * @return 基本設定データ
     */
    public BasicSettingData getBasicSettingData() {
        return mBasicSettingData;
    }

    @Override
    public int getRowCount() {
        // Before any signatures are set the table has no rows.
        if (getSignatureData() == null) {
            return 0;
        }
        return getSignatureData().length;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        switch (columnIndex) {
        case 0:
            // Only the first row can be the cover; its number cell reads the localized cover word,
            // a space, then the ID.
            if(isCover(rowIndex)){
                return getLangResource().getProperty("word.Cover") + " " + getFoldNumber(rowIndex);
            }
            return getFoldNumber(rowIndex);
        case 1:
            return getFoldCatarog(rowIndex);
        case 2:
            // Plate columns 2 and 3 both receive the SignatureData; the renderer's front/back flag
            // decides what is drawn.
            return getSignatureData()[rowIndex];
        case 3:
            return getSignatureData()[rowIndex];
        case 4:
            PrintSettingData printSetting = getSignatureData()[rowIndex]
                    .getPrintSettingData();
            if (printSetting.isPrintSet()) {
                StringBuffer info = new StringBuffer();
                info.append("<html>");
                // The plate size line is written only when both plate dimensions are nonzero;
                // paper size is always written when printing is set.
                if (printSetting.getPlateSize()[0] != 0
                        && printSetting.getPlateSize()[1] != 0) {
                    info.append(getLangResource().getPropertyAddColon(
                            "word.PlateSize"));
                    info.append(" ");
                    info.append(toSystemUnitValue(printSetting.getPlateSize()[0]));
                    info.append(" x ");
                    info.append(toSystemUnitValue(printSetting.getPlateSize()[1]));
                    info.append("<br>");
                }
                info.append(getLangResource().getPropertyAddColon(
                        "word.PaperSize"));
                info.append(" ");
                info.append(toSystemUnitValue(printSetting.getPaperSize()[0]));
                info.append(" x ");
                info.append(toSystemUnitValue(printSetting.getPaperSize()[1]));
                return info.toString();
            }
            // Without a print setting, the cell shows the paper size label followed by the
            // no-setting word, as plain text instead of HTML.
            return getLangResource().getPropertyAddColon("word.PaperSize")
                    + " "
                    + getLangResource().getProperty("word.NoSetting");
        default:
            break;
        }
        // Any column index outside 0 to 4 returns null.
        return null;
    }

    /**
     * カーサーが表紙か確認する
     * @param rowIndex
     * @return カーソル行の表紙がどうか
     */
    private boolean isCover(int rowIndex) {
        //先頭の行か。表紙ありの製本様式になっているか
        if(rowIndex == 0 && getBasicSettingData() != null && getSignatureData() != null &&
                getBasicSettingData().getBindingType() != null){
            // True only when the binding type string equals the name of PERFECT_BOUND_WITH_COVER;
            // missing basic data, binding type or signatures mean no cover.
            if(!getBasicSettingData().getBindingType().equals(ImpConst.BindingType.PERFECT_BOUND_WITH_COVER.getName())){
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * システム単位の値に変換し、その文字列表現を取得する。<br>
     *
     * @param value 単位変換前の数値
     * @return システム単位の値を文字列にフォーマットしたもの。
     */
    protected String toSystemUnitValue(double value) {
        // Passes the system unit, the point unit and the view decimal count to UnitUtil.convert,
        // then formats without grouping separators and appends the unit string, so a converted
        // 1234.5 prints as 1234.5 followed by the unit with no thousands separator.
        value = UnitUtil.convert(UnitUtil.getSystemUnit(), UnitUtil.getPOINT(),
                value, UnitUtil.getViewDecimalPoint());
        DecimalFormat format = new DecimalFormat();
        format.setGroupingUsed(false);
        return format.format(value) + UnitUtil.getSystemUnit();
    }

    /**
     * 用紙名称を取得する
     *
     * @param paperName
     *            用紙名称id
     * @return 用紙名称
     */
    protected String getPaperName(String paperName) {
        return PaperSizeUtil.getResource(paperName);
    }

    /**
     * 折り数を取得する。
     *
     * @return 折り数
     */
    public String getFoldNumber(int rowIndex) {
        // The fold number is the row's signature ID after duplication offsets.
        return String.valueOf(getSignatureData()[rowIndex].getSignatureID());
    }

    /**
     * 折り標の内容を取得する。
     *
     * @return 折り標の内容
     */
    public String getFoldCatarog(int rowIndex) {
        return getSignatureData()[rowIndex].toListName();
    }
    private LangResource getLangResource() {
        return LangResourceHolder.getResource("/feature/imposition/imposition.res");
    }
}
