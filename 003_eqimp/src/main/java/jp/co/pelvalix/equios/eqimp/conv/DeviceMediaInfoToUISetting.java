/*
 * Copies a device's media and press capabilities from an IDeviceMediaInfo into the default UI
 * settings: the general basic settings, and the print settings of the saddle and perfect-bound
 * signature settings. The constructor captures the source and the target objects, and convert()
 * then writes into those targets in place: basic settings once, then print settings for each
 * signature setting in list order. The static methods can also be called directly with explicit
 * flags. Print conversion runs its steps in a fixed order, because later steps read values that
 * earlier steps wrote, such as paper size, the punched-hole flag and the invalid area.
 */
package jp.co.pelvalix.equios.eqimp.conv;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst.BagDirection;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst.BindingType;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst.PrintStyle;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst.StichType;
import jp.co.pelvalix.equios.eqimp.data.bean.PressConst.PrintingMethod;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.ifc.data.BasicSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PrintSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.device.IDeviceMediaInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.data.SignatureSetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.uisetting.DefaultUISettingData;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.MathUtil;

/**
 * IDeviceMediaInfo から UI設定データに変換するクラス
 *
 */
public class DeviceMediaInfoToUISetting {

    // インポーズ設定部のデータ
    private IDeviceMediaInfo mDeviceMediaInfo = null;
    // 一般設定部
    private BasicSettingData mBasicSettingData; // 入力データ(デフォルト値)
    /**
     * Filled by the constructor with exactly two entries, saddle first and then perfect bound;
     * convert() writes into whatever objects these getters returned.
     */
    private List<SignatureSetting> mSignatureSettingList = new ArrayList<SignatureSetting>();


    /** テンプレートの読込みの場合: true */
    private boolean              mIsTemplate              = false;

    /**
     * When true, the page progress in the basic settings is left as it is.
     */
    private boolean              mIsEdit                  = false;

    /**
     * コンストラクタ
     *
     * @param jobData
     * @param defaultUISettingData
     */
    public DeviceMediaInfoToUISetting(IDeviceMediaInfo jobData, DefaultUISettingData defaultUISettingData)
    {
        // Delegates with isImport false, so a positive page count from the device is kept.
        this(jobData,defaultUISettingData, false);
    }

    /**
     * コンストラクタ
     *
     * @param jobData
     * @param defaultUISettingData
     * @param isImport
     */
    public DeviceMediaInfoToUISetting(IDeviceMediaInfo jobData, DefaultUISettingData defaultUISettingData, boolean isImport) {
        this(jobData,defaultUISettingData, isImport,false);
    }

    /**
     * コンストラクタ
     *
     * @param jobData
     * @param defaultUISettingData
     * @param isImport
     * @param isEdit
     */
    public DeviceMediaInfoToUISetting(IDeviceMediaInfo jobData, DefaultUISettingData defaultUISettingData, boolean isImport, boolean isEdit) {
        // インポーズ設定部の入力用データ
        mDeviceMediaInfo = jobData;

        // Stored as the template flag; when true, the page count is always forced to 1.
        mIsTemplate = isImport;

        // 一般設定部
        mBasicSettingData = defaultUISettingData.getBasicSettingData();
        // Order matters only for the sequence of writes in convert(); each entry is converted
        // independently from the same device data.
        mSignatureSettingList.add(defaultUISettingData.getSignatureSetting(BindingType.SADDLE.getName()));
        mSignatureSettingList.add(defaultUISettingData.getSignatureSetting(BindingType.PERFECT_BOUND.getName()));

        mIsEdit = isEdit;
    }

    /**
     * IDeviceMediaInfoオブジェクトをDefaultUISettingにコンバート.
     *
     */
    public void convert() {

        // 一般設定部のデータ取り込み
        convertBasicSettingData(mBasicSettingData);

        // インポーズ設定部のデータ取り込み
        for (SignatureSetting signatureSetting : mSignatureSettingList) {
            // Only the print-setting part of each signature setting is updated.
            convertSignatureSetting(signatureSetting);
        }
    }

    /**
     * 一般設定部の項目変換処理を送るメソッド。
     * @param setting 一般設定部のデータ
     */
    private void convertBasicSettingData(BasicSettingData setting) {
        // Hands the instance's device data and flags to the static version, which does the work.
        convertBasicSettingData(mDeviceMediaInfo,setting,mIsTemplate,mIsEdit);
    }

    /**
     * 一般設定部の項目変換処理を更新するメソッド。
     * @param mDeviceMediaInfo 自由配置部のデータ
     * @param setting 一般設定部のデータ
     */
    public static void convertBasicSettingData(IDeviceMediaInfo mDeviceMediaInfo,BasicSettingData setting,boolean mIsTemplate,boolean mIsEdit)
    {
        // A null target changes nothing; mDeviceMediaInfo itself is used without a null check, so
        // it must be non-null.
        if (setting == null) { return; }

        // ページ数
        if ((mDeviceMediaInfo.getPageNum() > 0) && (!mIsTemplate))
        {
            // Only a positive count is used, and only outside template mode; for example a count
            // of 0, or any count in template mode, yields 1.
            setting.setPageNum(mDeviceMediaInfo.getPageNum());
        } else {
            setting.setPageNum(1); // インポーズ用のテンプレートの場合、下限値つねに 1 とする
        }

        // 定型寸法
        if (mDeviceMediaInfo.getPageSize() != null) {
            // A null device size keeps the existing default page size.
            setting.setPageSize(mDeviceMediaInfo.getPageSize());
        }

        // 頁サイズ種別
        setting.setPageSizeType(null);

        // 固定判型のページにするかどうか
        if (mDeviceMediaInfo.isMixedPageSize() != null){
            // 入力用データに変換する
            setting.setIsFixedPageSize(!mDeviceMediaInfo.isMixedPageSize());
        }

        // 製本方式
        if (mDeviceMediaInfo.getBindingType() != null) {
            // The enum's name string is stored, not the enum itself; null keeps the default.
            setting.setBindingType(mDeviceMediaInfo.getBindingType().getName());
        }

        // とじ位置
        if (mDeviceMediaInfo.getBindingSide() != null) {
            // The stitch type is stored as a name and then parsed back to choose the jog side: TOP
            // gives RIGHT, LEFT gives HEAD and RIGHT gives FOOT; any other value leaves the jog
            // side unchanged.
            setting.setStichType(mDeviceMediaInfo.getBindingSide().getName());
            StichType type = StichType.get(setting.getStichType());
            if (type != null) {
                switch (type) {
                case TOP:
                    setting.setJogSide(BagDirection.RIGHT.getName());
                    break;
                case LEFT:
                    setting.setJogSide(BagDirection.HEAD.getName());
                    break;
                case RIGHT:
                    setting.setJogSide(BagDirection.FOOT.getName());
                    break;
                default:
                    break;
                }
            }
        }

        // 面数
        if (!mIsEdit)
        {
            // getPageProgress() is dereferenced without a null check whenever not in edit mode.
            setting.setPageProgress(mDeviceMediaInfo.getPageProgress().getName());
        }
    }

    /**
     * インポーズ設定部の項目変換処理を更新するメソッド。
     * @param signatureSetting インポーズ設定部のデータ
     */
    private void convertSignatureSetting(SignatureSetting signatureSetting) {

        // Only the print settings are converted; the rest of the signature setting is left
        // unchanged.
        convertPrintSettingData(mDeviceMediaInfo,signatureSetting.getPrintSettingData());
    }

    /**
     *  印刷設定の項目変換処理を更新するメソッド。
     * @param mDeviceMediaInfo 自由配置部のデータ
     * @param printSettingData 印刷設定のデータ
     */
    public static void convertPrintSettingData(IDeviceMediaInfo mDeviceMediaInfo,PrintSettingData printSettingData)
    {
        // A null target changes nothing; later steps read getPaperSize() and index it as a
        // two-element array without checks.
        if (printSettingData == null) { return; }

        // 印刷方式
        if (mDeviceMediaInfo.getPrintingMethod() != null) {
            printSettingData.setPrintingMethod(mDeviceMediaInfo.getPrintingMethod().getName());
        }

        // 刷版寸法
        PrintingMethod pm = mDeviceMediaInfo.getPrintingMethod();
        // Plate size is handled only for CTP. A positive explicit width and height take priority;
        // otherwise a positive maximum pair is used, each dimension capped by the existing
        // two-element default. If neither pair is fully positive, the existing plate size stays.
        if (pm == PrintingMethod.CTP) {

            // 初期設定サイズ不正のとき、初期設定をセットしない
            double pw = mDeviceMediaInfo.getPlateWidht();
            double ph = mDeviceMediaInfo.getPlateHeight();
            double pwMax = mDeviceMediaInfo.getPlateWidthMax();
            double phMax = mDeviceMediaInfo.getPlateHeightMax();

            if ((pw > 0 && ph > 0)
                    || (pwMax > 0 && phMax > 0)) {

                if (pw > 0 && ph > 0) {

                    // 優先で設定サイズを採用
                    printSettingData.setPlateSize(new double[] { pw, ph });

                } else if (pwMax > 0 && phMax > 0) {

                    // Example: maximum 800x600 with a default of 745x605 gives 745x600.
                    double[] pxy = new double[]{pwMax, phMax};

                    double[] dpxy = printSettingData.getPlateSize();
                    if (dpxy != null && dpxy.length == 2) {

                        // 優先で規定値を採用
                        pxy[0] = Math.min(dpxy[0], pxy[0]);
                        pxy[1] = Math.min(dpxy[1], pxy[1]);
                    }

                    printSettingData.setPlateSize(pxy);
                }
            }
        }

        // Zero is a valid gripper width here; only a negative value skips the copy.
        if(mDeviceMediaInfo.getPlateGripperWidth()>=0){
            printSettingData.setPlateGripperWidth(mDeviceMediaInfo.getPlateGripperWidth());
        }


        // 用紙厚
        if (mDeviceMediaInfo.getThickness() > 0) {
            // Only a positive thickness overrides the default.
            printSettingData.setPaperThickness(mDeviceMediaInfo.getThickness());
        }

        // 紙目
        if (mDeviceMediaInfo.getGrainDirection() != null) {

            // The device gives grain relative to the long or short edge; this turns it into X or Y
            // using the device's own paper width and height, where a square sheet counts as
            // portrait. Example: LONG_EDGE on 210 wide by 297 high gives Y, and SHORT_EDGE on the
            // same sheet gives X. Other values stay X.
            String direction = DSStrippingEnum.enumGrainDirection.X_DIRECTION.getValue();
            switch (mDeviceMediaInfo.getGrainDirection()) {
            case LONG_EDGE:
                if (mDeviceMediaInfo.getPaperHeight() >= mDeviceMediaInfo.getPaperWidth()) {
                    direction = DSStrippingEnum.enumGrainDirection.Y_DIRECTION.getValue();
                } else {
                    direction = DSStrippingEnum.enumGrainDirection.X_DIRECTION.getValue();
                }
                break;
            case SHORT_EDGE:
                if (mDeviceMediaInfo.getPaperHeight() >= mDeviceMediaInfo.getPaperWidth()) {
                    direction = DSStrippingEnum.enumGrainDirection.X_DIRECTION.getValue();
                } else {
                    direction = DSStrippingEnum.enumGrainDirection.Y_DIRECTION.getValue();
                }
                break;
            default:
                break;
            }
            printSettingData.setPaperDirection(direction);
        }

        // Same rule as the plate gripper: zero is copied and a negative value is skipped.
        if(mDeviceMediaInfo.getPaperGripperWidth()>=0){
            printSettingData.setPaperGripperWidth(mDeviceMediaInfo.getPaperGripperWidth());
        }

        // 寸法
        if (mDeviceMediaInfo.getPaperWidth() > 0) {
            // Writes into the array returned by getPaperSize() in place; index 0 is width and
            // index 1 is height.
            printSettingData.getPaperSize()[0] = mDeviceMediaInfo.getPaperWidth();
        }
        if (mDeviceMediaInfo.getPaperHeight() > 0) {
            printSettingData.getPaperSize()[1] = mDeviceMediaInfo.getPaperHeight();
        }

        // 寸法(最大寸法が小さい場合は強制的に合わせる)
        if (mDeviceMediaInfo.getPaperWidthMax() > 0) {
            // The width becomes the device maximum when it is unset (not positive) or when
            // nearlyCompare at precision 3 reports it larger; for example, width 1000 with maximum
            // 900 gives 900.
            if (printSettingData.getPaperSize()[0] <= 0
                    || MathUtil.nearlyCompare(printSettingData.getPaperSize()[0], mDeviceMediaInfo.getPaperWidthMax(), 3) == 1) {
                printSettingData.getPaperSize()[0] = mDeviceMediaInfo.getPaperWidthMax();
            }
        }
        if (mDeviceMediaInfo.getPaperHeightMax() > 0) {
            if (printSettingData.getPaperSize()[1] <= 0
                    || MathUtil.nearlyCompare(printSettingData.getPaperSize()[1], mDeviceMediaInfo.getPaperHeightMax(), 3) == 1) {
                printSettingData.getPaperSize()[1] = mDeviceMediaInfo.getPaperHeightMax();
            }
        }
        // 最小寸法
        if (MathUtil.nearlyCompare(printSettingData.getPaperSize()[0], mDeviceMediaInfo.getPaperWidthMin(), 3) == -1) {
            // The minimum is applied after the maximum, so if the minimum exceeds the maximum, the
            // minimum wins; for example, width 100 with minimum 148 gives 148.
            printSettingData.getPaperSize()[0] = mDeviceMediaInfo.getPaperWidthMin();
        }
        if (MathUtil.nearlyCompare(printSettingData.getPaperSize()[1], mDeviceMediaInfo.getPaperHeightMin(), 3) == -1) {
            printSettingData.getPaperSize()[1] = mDeviceMediaInfo.getPaperHeightMin();
        }

        // 穴あけ
        printSettingData.setIsPunchedHole(mDeviceMediaInfo.isPunchedHole());
        // ミシン目
        printSettingData.setIsPerforated(mDeviceMediaInfo.isPerforated());

        // 作動方式の変換
        changeWorkStyle(mDeviceMediaInfo, printSettingData);

        // 用紙無効領域
        double t = 0;
        // The margins follow the array order top, bottom, left, right, which is the order of the
        // device's invalid-area array.
        double b = 0;
        double l = 0;
        double r = 0;

        // Reads the punched-hole flag just copied from the device; a punched sheet reserves 36 on
        // the left and on the right.
        if (printSettingData.isPunchedHole()) {

            // 穴あけ状態のとき
            l = 36.0;
            r = 36.0;
        }

        if (mDeviceMediaInfo.getPaperInvalidArea() != null) {

            double[] area = mDeviceMediaInfo.getPaperInvalidArea();
            if (area != null && area.length == 4) {
                // Each side takes the larger of the hole margin and the device value; for example,
                // a device left margin of 20 on punched paper stays at 36. Arrays of any length
                // other than 4 are ignored.
                t = Math.max(t, area[0]);
                b = Math.max(b, area[1]);
                l = Math.max(l, area[2]);
                r = Math.max(r, area[3]);
            }
        }
        // 用紙無効領域を設定する
        if (mDeviceMediaInfo.getPaperInvalidArea() != null || mDeviceMediaInfo.isInkjetPOD()) {
            // Written only when the device reports an area or is inkjet POD; otherwise the
            // existing area is kept and the hole margins are not applied.
            printSettingData.setPaperInvalidArea(new double[] { t, b, l, r });
        }

        // 用紙幅が印字可能幅以上の場合，用紙無効領域を設定する
        if (printSettingData.getPaperSize()[0] > mDeviceMediaInfo.getMaxPrintWidth() &&
                mDeviceMediaInfo.getMaxPrintWidth() > 0) {
            // The excess of paper width over the printable width; for example, 520 minus 500 gives
            // 20.
            double dwXclip = printSettingData.getPaperSize()[0] - mDeviceMediaInfo.getMaxPrintWidth();
            // Modifies the stored area in place, whether it was written just above or is the
            // earlier value.
            double[] area = printSettingData.getPaperInvalidArea();

            switch(mDeviceMediaInfo.getPrintOrigin())
            {
                // 原点が左場合は，右側に無効領域を設定
                case LEFT:    area[3] = Math.max(dwXclip, area[3]);
                              break;

                // 原点が右場合は，左側に無効領域を設定
                case RIGHT:   area[2] = Math.max(dwXclip, area[2]);
                              break;

                // 原点が真ん中の場合は,左右に無効領域を設定
                case CENTER: {dwXclip = dwXclip / 2;
                              // A centred origin splits the excess, so 20 becomes 10 on each side,
                              // each still at least the side's current margin.
                              area[2] = Math.max(dwXclip, area[2]);
                              area[3] = Math.max(dwXclip, area[3]);
                              break; }
                default:
                    break;
            }

            printSettingData.setPaperInvalidArea(area);
        }
    }

    // 作動方式の有効性判定
    static boolean isValidPrintStyle(PrintStyle sile , IDeviceMediaInfo mData)
    {
        // DUPLEX is valid when either kind of two-sided work is supported; any style not listed
        // falls through to false.
        switch (sile) {

            case SIMPLEX:       // 片面

                return mData.canSimplex() ;

            case DUPLEX:        // 両面

                return mData.canWorkAndBack() || mData.canPerfecting();

            case WORK_AND_BACK: // 天地両面

                return mData.canWorkAndBack();

            case PERFECTING:    // 裏裏両面

                return mData.canPerfecting();
        }

        return false;
    }


    // 有効な作動政策へ変更
    static PrintStyle getValidPrintStyle(PrintStyle sile , IDeviceMediaInfo mData, boolean isPrint)
    {
        // A style the device already supports is returned unchanged.
        if (isValidPrintStyle(sile, mData)) {

            return sile;
        }

        switch (sile) {

            case SIMPLEX:       // 片面

                // When printing is set, a concrete two-sided style is chosen, with work-and-back
                // before perfecting; without printing, the generic DUPLEX is enough.
                if (isPrint) {

                    if (mData.canWorkAndBack()) { return PrintStyle.WORK_AND_BACK; }
                    if (mData.canPerfecting()) { return PrintStyle.PERFECTING; }
                } else {

                    // 片面無指定のときは，両面ならなんでもよい
                    if (mData.canWorkAndBack() || mData.canPerfecting()) {

                        return PrintStyle.DUPLEX;
                    }
                }

                break;

            case WORK_AND_BACK: // 天地両面

                // Each specific duplex kind falls back to the other kind first, then to simplex.
                if (mData.canPerfecting()) { return PrintStyle.PERFECTING; }
                if (mData.canSimplex()) { return PrintStyle.SIMPLEX; }
                break;

            case PERFECTING:    // 裏裏両面

                if (mData.canWorkAndBack()) { return PrintStyle.WORK_AND_BACK; }
                if (mData.canSimplex()) { return PrintStyle.SIMPLEX; }
                break;

            case DUPLEX:        // 両面
                if (mData.canSimplex()) { return PrintStyle.SIMPLEX; }
                break;
        }


        // Returns null when the device supports no alternative.
        return null;
    }

    // 設定値による作動方式の変更
    static void changeWorkStyle(IDeviceMediaInfo mData, PrintSettingData printSettingData) {

        // 作動方式の変換
        PrintStyle ps = PrintStyle.get(printSettingData.getPrintStile());         // 面一致（印字有り）のとき採用値
        // Two stored styles are kept in step: one used when printing is set and one used when it
        // is not.
        PrintStyle psNopr = PrintStyle.get(printSettingData.getPrintStile_NoPrint()); // 面不一致（印字無し）のとき採用値


        // 面一致(印字有り)？
        if (printSettingData.isPrintSet()) {

            if (ps != null) {

                // 印字有り値有効
                ps = getValidPrintStyle(ps, mData, true);
                // The printing style is made valid for the device first, and the other style is
                // then aligned to it.
                printSettingData.setPrintStile(ps);

                // 印字無し値更新
                if (psNopr == null || ps.isSimplex() != psNopr.isSimplex()) {

                    // The no-print style keeps only the sidedness; for example, a print style of
                    // PERFECTING with a no-print style of SIMPLEX turns the no-print style into
                    // DUPLEX.
                    psNopr = ps.isSimplex()? PrintStyle.SIMPLEX : PrintStyle.DUPLEX;
                    printSettingData.setPrintStile_NoPrint(psNopr);
                }
            }

        } else {

            // 印字無し有効
            if (psNopr != null) {

                // Validated with isPrint false, so an unsupported SIMPLEX can become the generic
                // DUPLEX.
                psNopr = getValidPrintStyle(psNopr, mData, false);
                printSettingData.setPrintStile_NoPrint(psNopr);

                // 印字有り有効
                if (ps == null || ps.isSimplex() != psNopr.isSimplex()) {

                    if (psNopr.isSimplex()) {

                        ps = PrintStyle.SIMPLEX;
                    } else {

                        // A two-sided no-print style maps to work-and-back when that is supported,
                        // and otherwise to whatever getValidPrintStyle chooses for the device.
                        ps = getValidPrintStyle(PrintStyle.WORK_AND_BACK, mData, true);
                    }
                    printSettingData.setPrintStile(ps);
                }
            }
        }
    }
}
