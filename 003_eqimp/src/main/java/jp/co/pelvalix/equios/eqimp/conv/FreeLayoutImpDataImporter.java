/*
 * Imports free-layout imposition parameters from a ScrDocument into a SignatureData used for
 * on-screen editing. setUISettingDatas first builds, for each sheet-setting line, a sheet array
 * list, either from an existing fold catalog file or from the referenced BinderySignature. It then
 * clamps bleeds against trims, wraps each sheet's strip cell parameters, and builds the
 * EQParamsSheet list. Fold gaps and the reverse stripping area are applied according to the format
 * version and work style. Only for formats older than 1.00.300.00.00 are accessory settings
 * imported, optionally from the inherited media template; template marks are converted to
 * AccessoryInfo with offsets corrected for invalid areas and gripper, and their files are copied
 * out of the MediaPool into the cache directory from mImpPath.
 */
package jp.co.pelvalix.equios.eqimp.conv;

import java.io.File;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.data.SheetArray;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.data.bean.PressConst;
import jp.co.pelvalix.equios.eqimp.data.rlx.AssemblySection;
import jp.co.pelvalix.equios.eqimp.data.rlx.BinderySignature;
import jp.co.pelvalix.equios.eqimp.data.rlx.ParamsBinderySignature;
import jp.co.pelvalix.equios.eqimp.data.rlx.ParamsSignature;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrDocument;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrUISetting;
import jp.co.pelvalix.equios.eqimp.data.rlx.StripCellParams;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.flatting.io.EQImpositionSaver;
import jp.co.pelvalix.equios.eqimp.flatting.stripmark.EQImpStripMarkCommon;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionPath;
import jp.co.pelvalix.equios.eqimp.ifc.data.EQParamsSheet;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldCatalogData;
import jp.co.pelvalix.equios.eqimp.ifc.data.FreeLayoutSignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.MarkSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PrintSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.AccessoryInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.RegisterMarkSetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.ColorBarDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.OtherAccessoryDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.RegisterMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_AdsorptionInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripCellParams;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMark;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMarkGroup;
import jp.co.pelvalix.equios.eqimp.ifc.data.id.SheetName;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.colorbar.ColorBar;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailPageData;
import jp.co.pelvalix.equios.eqimp.make.EQImpSignatureProgressMaker;

/**
 * 面付け配置段による面付けCSMデータインポートクラス.
 */
public class FreeLayoutImpDataImporter extends EQImpDataImporter {

    /**
     * コンストラクタ
     * <ol>
     *  <li>super()</li>
     * </ol>
     * @param doc 面付けCSMデータ
     * @param path 作業パスセット
     * @param tempInvalidPaperDirFile 無効エリア考慮時の入力データ
     */
    public FreeLayoutImpDataImporter(ScrDocument doc, EQImpositionPath path, File tempInvalidPaperDirFile) {
        // Fixes the imposition type to the FREELAYOUT ID, so callers only pass the document, work
        // paths and the invalid-area input directory.
        super(doc, path, ImpConst.Type.FREELAYOUT.getID(), tempInvalidPaperDirFile);
    }

    /**
     * コンストラクタ
     * <ol>
     *  <li>super()</li>
     * </ol>
     * @param doc 面付けCSMデータ
     * @param path 作業パスセット
     * @param type 面付タイプ
     * @param tempInvalidPaperDirFile 無効エリア考慮時の入力データ
     */
    protected FreeLayoutImpDataImporter(ScrDocument doc, EQImpositionPath path, int type, File tempInvalidPaperDirFile) {
        // Lets a subclass reuse the free-layout import steps while registering its own imposition
        // type ID with the base importer.
        super(doc, path, type, tempInvalidPaperDirFile);
    }

    /**
     * 折データクラスを生成する.
     */
    @Override
    public SignatureData newSignatureData() {
        // Returns a new FreeLayoutSignatureData on each call; this is the concrete signature type
        // whose sheet settings, params sheets and accessory data setUISettingDatas fills.
        return new FreeLayoutSignatureData();
    }

    /**
     * 画面表示に必要な設定情報を設定する.
     * <ol>
     *  <li>面付けシートのリストを作成</li>
     *  <li>折データ情報に対し設定情報を登録</li>
     *  <li>面付けデータ全体に対し設定情報を登録</li>
     * </ol>
     * @param signatureData 折データ情報
     * @param assmSection アセンブリセクション
     * @param params  折データのパラメータ
     */
    @Override
    public void setUISettingDatas(SignatureData signatureData, AssemblySection assmSection, ParamsSignature params) {

        // シート設定情報
        signatureData.setSheetSettingData(createSheetSettingData(params));

        // lineGuInd walks the sheet-setting entries just created. The same index also picks the
        // ParamsBinderySignature in sheet 0 and, further down, in every params sheet. So each
        // params sheet must hold at least as many bindery signatures as there are sheet settings.
        for (int lineGuInd = 0; lineGuInd < signatureData.getSheetSettingDataNum(); lineGuInd++) {
            // 裏面を作成するかどうか
            boolean isMakePrintData = true;
            // The one-sided or two-sided choice is read only from strip cell 0 of params sheet 0,
            // and that single value decides back-side generation for every sheet of this line.
            String sides2 = params.getParamsSheet(0).getParamsBinderySignature(lineGuInd).getStripCellParams(0).getSides2();
            // A null or empty sides value defers to the signature's own back setting, so the
            // decision never depends on what an empty string might mean.
            if (sides2 == null || sides2.length() == 0) {
                // 片面/両面指定がない場合は折データの裏面設定に従う
                isMakePrintData = signatureData.hasBack();
            } else {
                // Only an exact match with the ONE_SIDED value suppresses the back side; any other
                // non-empty value, recognized or not, is treated as two-sided and yields true.
                if (DSStrippingEnum.enumScrSides.ONE_SIDED.getValue().equals(sides2)) {
                    // 片面
                    isMakePrintData = false;
                } else {
                    // 両面
                    isMakePrintData = true;
                }
            }                
            // fcData serves as the read source when its catalog file exists. When the file is
            // missing, it is instead filled in from the bindery signature, so later code (numberUp
            // in particular) can read it either way.
            FoldCatalogData fcData = signatureData.getSheetSettingData(lineGuInd).getFoldCatalog();
            List<SheetArray> sheetAryList = null;
            // Whether the file named by the fold catalog path exists on disk decides between the
            // two ways of building the sheet array list.
            File fcFile = new File(fcData.getFoldCatalogFilePath());
            if (fcFile.exists()) {
                // The catalog-file path takes its binding and jog edges from this line's own sheet
                // setting, maps them to IDs through the ImpConst lookups, and passes the back-side
                // decision computed above.
                sheetAryList = EQImpSignatureProgressMaker.makeSheetArrayList(fcFile,
                        ImpConst.StichType.get(signatureData.getSheetSettingData((lineGuInd))
                                .getBindingEdge()).getID(),
                                ImpConst.BagDirection.get(signatureData.getSheetSettingData((lineGuInd))
                                        .getJogEdge()).getID(),
                                        isMakePrintData);
            } else {
                // Without a catalog file, the first bindery signature reference of params sheet 0
                // for this line is resolved and its define type, number-up, page count and
                // multi-sheet flag are copied into fcData.
                BinderySignature bSig = _getBinderySignature(params.getParamsSheet(0).getParamsBinderySignature(lineGuInd).getBinderySignatureRef(0).getRRef());
                fcData.setDefineType(bSig.getFoldCatalogDefineType());
                // The number-up value is split into an int array; modifyStripCellParams later
                // reads elements 0 and 1 of it, so at least two values are expected.
                fcData.setNumberUp(EQDSSUtil.separateIntPluralValue(bSig.getNumberUp()));
                fcData.setPageNum(bSig.getNumberOfPages());
                fcData.setIsMultiSheet();

                // This fallback builds the sheet arrays from the BinderySignature and takes its
                // stitch type and jog side from the imposition's basic settings, not the sheet
                // setting. For the back side it uses signatureData.hasBack() rather than the
                // per-line sides value.
                sheetAryList = EQImpSignatureProgressMaker.makeSheetArrayList(
                        bSig, 
                        ImpConst.StichType.get(
                                mImpositionData.getBasicSettingData().getStichType()).getID(),
                                ImpConst.BagDirection.get(mImpositionData.getBasicSettingData().getJogSide()).getID(),
                                signatureData.hasBack()
                );
                // The built list is registered under the fold catalog name so later code can look
                // it up by name; only this fallback branch registers it.
                FoldCatarogSheetArrayMapper.setFoldCatarogSheetArrayMap(fcData.getName(), sheetAryList);
            }

            // 面付けシートの個数分処理を繰り返し、各面付けシート情報分のDS_StripCellParams生成
            for (int sheetind = 0; sheetind < sheetAryList.size(); sheetind++) {
                // 裁ち落とし幅を仕上り幅に合わせて補正
                StripCellParams strParams = params.getParamsSheet(sheetind).getParamsBinderySignature(lineGuInd).getStripCellParams(0);
                // Bleeds are corrected in place on the params object before DS_StripCellParams is
                // created from it, so the wrapper and any later reader of strParams see the
                // clamped values. This loop reads params sheet sheetind, so params needs at least
                // as many sheets as sheetAryList has entries.
                modifyStripCellParams(strParams, fcData.getNumberUp());
                // Sheet and line numbers passed to the wrapper are one-based (sheetind + 1,
                // lineGuInd + 1); both page-data arrays are passed as null.
                DS_StripCellParams dsParams
                = DS_StripCellParams.newInstance(sheetAryList.get(sheetind),
                        strParams,
                        (SheetDetailPageData[][])null,
                        (SheetDetailPageData[][])null,
                        sheetind + 1, lineGuInd + 1);
                // DS_StripCellParams情報をシート設定データに登録
                signatureData.getSheetSettingData(lineGuInd).addDS_StripCellParams(dsParams);
            }
            // 各面付けシートを連携させる
            DS_StripCellParams.setLinkedLineNumbers(signatureData.getSheetSettingData(lineGuInd).getDS_StripCellParamsList(), sheetAryList);
            // シート構成を登録
            signatureData.getSheetSettingData(lineGuInd).setSheetAry(sheetAryList);
        }
        // ページ設定情報
        signatureData.setPageSettingData(createPageSettingData(params.getParamsSheet(0).getParamsBinderySignature(0)));

        // 引数に必要な情報を設定する
        PrintSettingData psData = signatureData.getPrintSettingData();
        // Paper size, gripper width, work style and paper invalid area from the print settings
        // feed the params sheets. The list stored on the next line is what the fold-gap
        // recalculation and the mark updates below iterate, so it must be set first.
        List<EQParamsSheet> sheetList = createEQParamsSheet(
                params,
                psData.getPaperSize(),
                psData.getPaperGripperWidth(),
                signatureData.toWorkStyle(),
                psData.getPaperInvalidArea());
        signatureData.getEQParamsSignature().setEQParamsSheetList(sheetList);

        // 古い版のデータはたたみ位置の内寸余白を再計算する
        boolean isReCalc = false;
        // Versions are parsed to doubles and compared numerically. Recalculation happens for
        // formats in [2.00.000.00.00, 2.00.107.00.00) and for formats below 1.00.300.02.00. For
        // example, 2.00.050.00.00 and 1.00.200.00.00 are recalculated, while 2.00.107.00.00 and
        // 1.00.300.02.00 are not.
        if (getFormatVersion() >= EQDSSUtil.parseFileVersionDouble("2.00.000.00.00")){
            if (getFormatVersion() < EQDSSUtil.parseFileVersionDouble("2.00.107.00.00")) {
                isReCalc = true;
            }
        } else { // 2.00.000版未満
            if (getFormatVersion() < EQDSSUtil.parseFileVersionDouble("1.00.300.02.00")) {
                isReCalc = true;
            }
        }
        if (isReCalc) {
            // The i-th params sheet is paired with the i-th DS_StripCellParams of whichever sheet
            // setting each fold position list points at. That sheet setting must therefore hold at
            // least as many strip cell entries as there are params sheets.
            for (int i = 0; i < signatureData.getEQParamsSignature().getEQParamsSheetNum(); i++) {
                EQParamsSheet eqSheet = signatureData.getEQParamsSignature().getEQParamsSheet(i);
                if (eqSheet.getFoldPositionListAryNum() > 0) {
                    for (int j = 0; j < eqSheet.getFoldPositionListAryNum(); j++) {
                        FoldPositionList fplist = eqSheet.getFoldPositionList(j);
                        double[] gaps = signatureData.getSheetSettingData(fplist.getSheetSettingIndex()).getDS_StripCellParams(i).calcFoldGap();
                        for (FoldPosition foldPos : fplist.getFoldPositionList()) {
                            // One gaps array from calcFoldGap is handed to every fold position of
                            // the list, so all of them get the same inner gap values.
                            foldPos.setInnerGap(gaps);
                        }
                    }
                }
            }
        }
        // 先頭シートに反転面付け領域を設定する
        EQParamsSheet eqSheet = signatureData.getEQParamsSignature().getEQParamsSheet(0);
        // The reverse stripping area is set only on the first params sheet, and only when one
        // exists.
        if (eqSheet != null) {
            // Work-and-turn always gets area (0,1). Work-and-tumble gets (0,0) when the layout
            // base point is TOP_LEFT and (1,1) otherwise. Any other work style leaves the area
            // untouched.
            if (signatureData.toWorkStyle().equals(DSStrippingEnum.enumWorkStyle.WORK_AND_TURN.getValue())) {
                eqSheet.setReverseStrippingArea(0,1);
            } else if (signatureData.toWorkStyle().equals(DSStrippingEnum.enumWorkStyle.WORK_AND_TUMBLE.getValue())) {
                if (signatureData.getPrintSettingData().getLayoutBasePoint().equals(PressConst.LayoutBasePoint.TOP_LEFT)) {
                    eqSheet.setReverseStrippingArea(0,0);
                } else {
                    eqSheet.setReverseStrippingArea(1,1);
                }
            }
        }
        // 1.00.300版未満の場合のみアクセサリ情報を取り込む
        SheetName sheetName = mImpositionData.getEQImpIDMapRegister().getStrippingNameMap().getSignatureName(signatureData.getSignatureNameList().get(0)).getSheetName(0);
        // sheetName comes from the first sheet of the first signature name and supplies the fold
        // names below. Accessory import runs only for formats below 1.00.300.00.00; newer formats
        // fall to the final else branch, which clears all accessory data.
        if (getFormatVersion() < EQDSSUtil.parseFileVersionDouble("1.00.300.00.00")) {
            // With no sheet-level accessory settings, or an empty array of them, the marks are
            // taken from the assembly section's UI setting instead.
            if (params.getParamsSheet(0).getScrUISettingAccessory() == null ||params.getParamsSheet(0).getScrUISettingAccessory().length == 0)  {
                // アセンブリセクションのScrUISettingからマーク情報取得
                ScrUISetting scrUISetting = assmSection.getScrUISetting();
                AccessoryInfo info = null;
                // Without an assembly UI setting, an empty AccessoryInfo is used, so the code
                // below always has a non-null info to flag.
                if (scrUISetting != null) {
                    info = createAccessoryInfo(scrUISetting.getScrAccessoriesSetting());
                } else {
                    info = new AccessoryInfo();
                }
                MarkSettingData mkSetData = null;
                // メディアテンプレートデータが存在する場合はメディアテンプレートデータからアクセサリを取得する
                if (mMediaTemplateData != null) {
                    // Template accessories are converted only when a media template was loaded;
                    // otherwise an empty MarkSettingData is used.
                    mkSetData = convMediaAccessory(signatureData);
                } else {
                    mkSetData = new MarkSettingData();
                }
                // In this branch a single accessory info is flagged for all folds, in contrast to
                // the per-fold branch below, which sets the flag false.
                mkSetData.setAddFoldMark(true);
                info.setIsAllFold(true);
                mkSetData.setFoldAccessoryInfo(info);
                signatureData.setMarkSettingData(mkSetData);
                // Stamps the format version on the signature's accessory info. This branch does
                // not replace that object, so it stamps whatever info the signature already holds.
                signatureData.getAcessoryInfo().setOldVersion(getFormatVersion());
            } else {
                // params_ScrUISettingAccessoryの情報からAccessoryInfoを生成する
                ParamsBinderySignature[] pramsBSigArry = params.getParamsSheet(0).getParamsBinderySignature();
                // Source priority: sheet-level accessory 0 when checkAccessoryInfo accepts it;
                // otherwise bindery signature 0's accessory when there is at least one sheet
                // setting; otherwise sheet-level accessory 0 regardless.
                if (checkAccessoryInfo(params.getParamsSheet(0).getScrUISettingAccessory(0))) {
                    signatureData.setAcessoryInfo(createAccessoryInfo(params.getParamsSheet(0).getScrUISettingAccessory(0)));
                } else if (signatureData.getSheetSettingDataNum() > 0){
                    signatureData.setAcessoryInfo(createAccessoryInfo(pramsBSigArry[0].getScrUISettingAccessory(0)));
                } else {
                    signatureData.setAcessoryInfo(createAccessoryInfo(params.getParamsSheet(0).getScrUISettingAccessory(0)));
                }
                signatureData.getAcessoryInfo().setOldVersion(getFormatVersion());
                // Builds one AccessoryInfo per sheet setting from bindery signature i of params
                // sheet 0, appends it to the fold list and names it after bindery signature i of
                // sheetName. The list index therefore equals the sheet-setting index that fold
                // position lists refer to.
                for (int i = 0; i < signatureData.getSheetSettingDataNum(); i++) {
                    AccessoryInfo accInfo = createAccessoryInfo(pramsBSigArry[i].getScrUISettingAccessory(0));
                    signatureData.getFoldAcessoryInfoList().add(accInfo);
                    accInfo.setFoldName(sheetName.getBinderySignatureName(i).getName());
                    if (i == 0) {
                        // The common accessory is a clone of fold 0's info, so later edits to one
                        // do not change the other; its edit flags are then cleared.
                        signatureData.setCommonAcessoryInfo(accInfo.clone());
                        signatureData.getCommonAcessoryInfo().clearEditFlg();
                    }
                }
                // This branch builds its own MarkSettingData, from the template or empty as above,
                // and gives it a fresh empty fold AccessoryInfo flagged as not all-fold, so the
                // per-fold list built above is the one in force.
                AccessoryInfo accInfo = null;
                MarkSettingData mkSetData = null;
                // メディアテンプレートが設定されている場合はメディアテンプレートからマーク情報を取得する
                if (mMediaTemplateData != null) {
                    // マーク情報を取得(それぞれのアクセサリを面付データ構造へコンバートする)
                    mkSetData = convMediaAccessory(signatureData);
                } else {
                    mkSetData = new MarkSettingData();
                }
                // 折ごとのアクセサリを使用する
                mkSetData.setAddFoldMark(true);
                accInfo = new AccessoryInfo();
                accInfo.setIsAllFold(false);
                mkSetData.setFoldAccessoryInfo(accInfo);
                signatureData.setMarkSettingData(mkSetData);
            }
            // After the settings are in place, existing strip marks in each params sheet are
            // rewritten from them: fold marks from the per-fold infos, and fold-layout marks from
            // the signature-level info.
            for (EQParamsSheet eqParamsSheet : signatureData.getEQParamsSignature().getEQParamsSheetList()) {
                if (eqParamsSheet.getFoldPositionListAryNum() > 0) {
                    for (FoldPositionList fplist : eqParamsSheet.getFoldPositionListAry()) {
                        // 折位置情報のマーク情報更新
                        if (fplist.getDSStripMarkList() != null
                                && fplist.getDSStripMarkList().getList().size() > 0
                                && fplist.getSheetSettingIndex() < signatureData.getFoldAcessoryInfoList().size()) {
                            // A fold position list is processed only when it has mark groups and
                            // its sheet-setting index lies inside the per-fold list, which keeps
                            // the get() just below within bounds.
                            for (DS_StripMarkGroup tmpSMarkGroup : fplist.getDSStripMarkList().getList()) {
                                // The fold's own AccessoryInfo is tried first, with the common one
                                // as fallback, per mark kind.
                                AccessoryInfo targetAcc = signatureData.getFoldAcessoryInfoList().get(fplist.getSheetSettingIndex());
                                AccessoryInfo commonAcc = signatureData.getCommonAcessoryInfo();
                                // 折丁アクセサリ設定の設定番号、マーク種類のアクセサリ設定をセット
                                if (tmpSMarkGroup.getMarkDetailType() == AMarkDetailInfo.MarkDetailType.FOLIO) {
                                    // A folio group is skipped when neither the fold nor the
                                    // common info has its folio setting marked as set.
                                    if (!targetAcc.getFolioMarkSetting().isSet()
                                            && !commonAcc.getFolioMarkSetting().isSet()) {
                                        continue;
                                    }
                                    // The fold-level folio setting wins when set; otherwise the
                                    // common one is used.
                                    if (!targetAcc.getFolioMarkSetting().isSet()) {
                                        targetAcc = commonAcc;
                                    }
                                    // Offset, anchor and rotation are taken from the chosen folio
                                    // detail and then applied to every mark in the group.
                                    double[] offset = targetAcc.getFolioMarkSetting().getFolioMarkDetailInfo().getOffset();
                                    int anchor = targetAcc.getFolioMarkSetting().getFolioMarkDetailInfo().getAnchor();
                                    int angle = targetAcc.getFolioMarkSetting().getFolioMarkDetailInfo().getRotate();
                                    for (DS_StripMark tmpStripMark : tmpSMarkGroup.getDSStripMarkList()) {
                                        DS_AdsorptionInfo adsInfo = tmpStripMark.getDS_AdsorptionInfo();
                                        // A new two-element array is built for each mark, so the
                                        // marks never share one offset array with each other or
                                        // with the setting.
                                        adsInfo.setOffset(new double[] { offset[0], offset[1] });
                                        adsInfo.setRotate(angle);
                                        // The numeric anchor is turned into its
                                        // DSStrippingEnum.Anchor value string before it is stored
                                        // as the spine-mark reference anchor.
                                        tmpStripMark.setScrSpineMarkRefAnchor(DSStrippingEnum.Anchor.getEnum(anchor).getValue());
                                        // 座標位置更新
                                        if (tmpStripMark.getDS_Position() != null) {
                                            // When the mark already has a position, its rotation
                                            // is kept equal to the adsorption rotation just set.
                                            tmpStripMark.getDS_Position().setRotate(angle);
                                        }
                                    }
                                } else {
                                    // Only the group's first mark is checked for the register-mark
                                    // kind, so that group must hold at least one mark; groups that
                                    // are neither folio nor register marks are left as they are.
                                    if (tmpSMarkGroup.getDSStripMark(0).isRegisterMark()) {
                                        if (!targetAcc.getRegisterMarkSetting().isSet()
                                                && !commonAcc.getRegisterMarkSetting().isSet()) {
                                            continue;
                                        }
                                        if (!targetAcc.getRegisterMarkSetting().isSet()) {
                                            targetAcc = commonAcc;
                                        }
                                        // The chosen register setting is known to be set here,
                                        // because the skip and fallback above guarantee it.
                                        setRegisterMarkInfo(targetAcc.getRegisterMarkSetting(), tmpSMarkGroup);
                                    }
                                }
                            }
                        }
                    }
                }
                // 全折のStripMarkを更新する
                if (eqParamsSheet.getFoldLayoutDSStripMarkList().getList().size() > 0) {
                    // Fold-layout mark groups use the signature-level AccessoryInfo first and the
                    // common one as fallback; only register-mark groups are updated.
                    for (DS_StripMarkGroup tmpSMarkGroup : eqParamsSheet.getFoldLayoutDSStripMarkList().getList()) {
                        AccessoryInfo targetAcc = signatureData.getAcessoryInfo();
                        AccessoryInfo commonAcc = signatureData.getCommonAcessoryInfo();
                        // 折丁アクセサリ設定の設定番号、マーク種類のアクセサリ設定をセット
                        if (tmpSMarkGroup.getDSStripMark(0).isRegisterMark()) {
                            if (!targetAcc.getRegisterMarkSetting().isSet()
                                    && !commonAcc.getRegisterMarkSetting().isSet()) {
                                continue;
                            }
                            if (!targetAcc.getRegisterMarkSetting().isSet()) {
                                targetAcc = commonAcc;
                            }
                            setRegisterMarkInfo(targetAcc.getRegisterMarkSetting(), tmpSMarkGroup);
                        }
                    }
                }
            }
        } else {
            // For formats at or after 1.00.300.00.00 no accessory data is imported: the signature
            // and common infos are nulled and the per-fold list is emptied.
            signatureData.setAcessoryInfo(null);
            signatureData.setCommonAcessoryInfo(null);
            signatureData.getFoldAcessoryInfoList().clear();
        }
    }
    
    // 裁ち落とし幅が仕上り幅を超えないように補正する
    private void modifyStripCellParams(StripCellParams strParams, int[] stripNumUp) {
        // Clamps bleed against trim on each of the four edges. When the second number-up value is
        // 1, the first value picks which edges may instead raise a zero trim; for any other second
        // value, every edge is only clamped. Both elements of stripNumUp are read, so it needs at
        // least two.
        if (stripNumUp[1] == 1) {
            switch (stripNumUp[0]) {
            case 1:
                // Rule used for head, foot, face and spine here: when bleed exceeds trim and trim
                // is zero, trim is raised to the bleed; otherwise bleed is lowered to trim. For
                // example, bleed 3 with trim 0 gives trim 3, and bleed 5 with trim 2 gives bleed
                // 2. A bleed not above trim is left alone.
                if (strParams.getBleedHead() > strParams.getTrimHead()) {
                    if (strParams.getBleedHead() > 0 && strParams.getTrimHead() == 0) {
                        strParams.setTrimHead(strParams.getBleedHead());
                    } else {
                        strParams.setBleedHead(strParams.getTrimHead());
                    }
                }
                if (strParams.getBleedFoot() > strParams.getTrimFoot()) {
                    if (strParams.getBleedFoot() > 0 && strParams.getTrimFoot() == 0) {
                        strParams.setTrimFoot(strParams.getBleedFoot());
                    } else {
                        strParams.setBleedFoot(strParams.getTrimFoot());
                    }
                }
                if (strParams.getBleedFace() > strParams.getTrimFace()) {
                    if (strParams.getBleedFace() > 0 && strParams.getTrimFace() == 0) {
                        strParams.setTrimFace(strParams.getBleedFace());
                    } else {
                        strParams.setBleedFace(strParams.getTrimFace());
                    }
                }
                // With a first number-up value of 1, the spine follows the same raise-or-clamp
                // rule as the trim edges.
                if (strParams.getBleedSpine() > strParams.getSpine()) {
                    if (strParams.getBleedSpine() > 0 && strParams.getSpine() == 0) {
                        strParams.setSpine(strParams.getBleedSpine());
                    } else {
                        strParams.setBleedSpine(strParams.getSpine());
                    }
                }
                break;
            // For a first number-up value of 2, head, foot and face keep the raise-or-clamp rule,
            // but the spine is only clamped.
            case 2:
                if (strParams.getBleedHead() > strParams.getTrimHead()) {
                    if (strParams.getBleedHead() > 0 && strParams.getTrimHead() == 0) {
                        strParams.setTrimHead(strParams.getBleedHead());
                    } else {
                        strParams.setBleedHead(strParams.getTrimHead());
                    }
                }
                if (strParams.getBleedFoot() > strParams.getTrimFoot()) {
                    if (strParams.getBleedFoot() > 0 && strParams.getTrimFoot() == 0) {
                        strParams.setTrimFoot(strParams.getBleedFoot());
                    } else {
                        strParams.setBleedFoot(strParams.getTrimFoot());
                    }
                }
                if (strParams.getBleedFace() > strParams.getTrimFace()) {
                    if (strParams.getBleedFace() > 0 && strParams.getTrimFace() == 0) {
                        strParams.setTrimFace(strParams.getBleedFace());
                    } else {
                        strParams.setBleedFace(strParams.getTrimFace());
                    }
                }

                // The spine is never raised in this case. For example, bleed spine 3 with spine 0
                // becomes bleed spine 0.
                if (strParams.getBleedSpine() > strParams.getSpine()) {
                    strParams.setBleedSpine(strParams.getSpine());
                }
                break;
            // For any other first value, such as 3, only head and foot may have a zero trim
            // raised; face and spine bleeds are just clamped.
            default:
                if (strParams.getBleedHead() > strParams.getTrimHead()) {
                    if (strParams.getBleedHead() > 0 && strParams.getTrimHead() == 0) {
                        strParams.setTrimHead(strParams.getBleedHead());
                    } else {
                        strParams.setBleedHead(strParams.getTrimHead());
                    }
                }
                if (strParams.getBleedFoot() > strParams.getTrimFoot()) {
                    if (strParams.getBleedFoot() > 0 && strParams.getTrimFoot() == 0) {
                        strParams.setTrimFoot(strParams.getBleedFoot());
                    } else {
                        strParams.setBleedFoot(strParams.getTrimFoot());
                    }
                }
                if (strParams.getBleedFace() > strParams.getTrimFace()) {
                    strParams.setBleedFace(strParams.getTrimFace());
                }
                if (strParams.getBleedSpine() > strParams.getSpine()) {
                    strParams.setBleedSpine(strParams.getSpine());
                }
                break;
            }
        } else {
            // With a second number-up value other than 1, no trim is ever raised. For example,
            // number-up {2,2} with bleed face 4 and trim face 1 ends with bleed face 1.
            if (strParams.getBleedHead() > strParams.getTrimHead()) {
                strParams.setBleedHead(strParams.getTrimHead());
            }
            if (strParams.getBleedFoot() > strParams.getTrimFoot()) {
                strParams.setBleedFoot(strParams.getTrimFoot());
            }
            if (strParams.getBleedFace() > strParams.getTrimFace()) {
                strParams.setBleedFace(strParams.getTrimFace());
            }
            if (strParams.getBleedSpine() > strParams.getSpine()) {
                strParams.setBleedSpine(strParams.getSpine());
            }
        }
    }

    /**
     * Copies height, width and line width from the first register-mark detail of the group's mark
     * type onto every mark in the group; the detail list for that type must hold at least one
     * entry.
     */
    private void setRegisterMarkInfo(RegisterMarkSetting regiSetting, DS_StripMarkGroup tmpStripMarkGroup) {
        List<RegisterMarkDetailInfo> regiMarkList = regiSetting.getRegisterMarkDetailInfoList(tmpStripMarkGroup.getMarkDetailType());
        for (DS_StripMark tmpStripMark : tmpStripMarkGroup.getDSStripMarkList()) {
            tmpStripMark.setAbsoluteHeight(regiMarkList.get(0).getHeight());
            tmpStripMark.setAbsoluteWidth(regiMarkList.get(0).getWidth());
            tmpStripMark.setScrLineWidth(regiMarkList.get(0).getLinewidth());
        }
    }

    /**
     * メディアテンプレートデータからアクセサリを取得する
     * <ol>
     *  <li>裏面マークの要否判定</li>
     *  <li>版・用紙・仕上りエリアのアクセサリを変換</li>
     * </ol>
     * @param signatureData 折データ情報
     * @return マーク設定情報
     */
    private MarkSettingData convMediaAccessory(SignatureData signatureData) {
        // Builds a fresh MarkSettingData that holds only the template's plate, paper and
        // finished-area accessories; nothing is added for a context whose conversion returns null.
        MarkSettingData markData = new MarkSettingData();
        // Back-side marks are applied only when print settings are set and the print style name
        // equals the PERFECTING name; this flag changes which invalid-area edges are swapped for
        // rear marks.
        boolean isApplicableBackMark = false; // 裏面のマークを設定するかしないか
            // 裏面印刷設定から裏面マークの要否を判定
        if (signatureData.getPrintSettingData().isPrintSet()) {
            if (signatureData.getPrintSettingData().getPrintStile().equals(ImpConst.PrintStyle.PERFECTING.getName())) {
                isApplicableBackMark = true;
            }
        }

        // The loop runs once per params sheet, and each pass requests template sheet 0 for all
        // three contexts. With no params sheets, the returned MarkSettingData has nothing added.
        for (int sheetIndex = 0; sheetIndex < signatureData.getEQParamsSignature().getEQParamsSheetNum(); sheetIndex++) {
            // ---- 版マーク
            AccessoryInfo accInfo = convOldVersionAccessory(0, DSStrippingEnum.enumMarkContext.PLATE.getValue(), isApplicableBackMark);
            // The add flag and the accessory info are set together, so a context whose template
            // has no marks leaves both untouched.
            if (accInfo != null) {
                markData.setAddPlateMark(true);
                markData.setPlateAccessoryInfo(accInfo);
            }
            // ---- 用紙マーク
            accInfo = convOldVersionAccessory(0, DSStrippingEnum.enumMarkContext.SHEET.getValue(), isApplicableBackMark);
            if (accInfo != null) {
                markData.setAddPaperMark(true);
                markData.setPaperAccessoryInfo(accInfo);
            }
            // ---- 仕上りエリアマーク
            accInfo = convOldVersionAccessory(0, DSStrippingEnum.enumMarkContext.FOLD_LAYOUT_AREA.getValue(), isApplicableBackMark);
            if (accInfo != null) {
                markData.setAddFinishedAreaMark(true);
                markData.setFinishedAreaAccessoryInfo(accInfo);
            }
        }
        return markData;
    }

    /**
     * メディアテンプレートデータにセットされているアクセサリー情報を面付データのアクセサリー情報へ変換して取得する
     * <ol>
     *  <li>マークデータを取得</li>
     *  <li>マークデータが存在したらコンバート</li>
     * </ol>
     * @param sheetIndex シート番号
     * @param markContext マークコンテキスト
     * @param isApplicableBackMark 裏面マークフラグ
     * @return 面付けデータ構造型のマーク情報
     */
    private AccessoryInfo convOldVersionAccessory(int sheetIndex, String markContext, boolean isApplicableBackMark) {
        // Eight lists hold the front and rear marks of the four template mark kinds: color bar,
        // accessory, simple accessory and information.
        List<FWObject> colorBarList = null;
        List<FWObject> colorBarListRev = null;
        List<FWObject> accessoryList = null;
        List<FWObject> accessoryListRev = null;
        List<FWObject> simpleAccessoryList = null;
        List<FWObject> simpleAccessoryListRev = null;
        List<FWObject> infomationList = null;
        List<FWObject> infomationListRev = null;
        // The context string selects the plate, paper or fold-layout getters; the boolean argument
        // chooses rear instead of front. Any other context returns null before anything is created
        // or copied.
        if (markContext.equals(DSStrippingEnum.enumMarkContext.PLATE.getValue())) {
            colorBarList = mMediaTemplateData.getPlateAccessory(AMarkDetailInfo.MarkDetailType.COLORBAR, sheetIndex, false);
            colorBarListRev = mMediaTemplateData.getPlateAccessory(AMarkDetailInfo.MarkDetailType.COLORBAR, sheetIndex, true);
            accessoryList = mMediaTemplateData.getPlateAccessory(AMarkDetailInfo.MarkDetailType.ACCESSORY, sheetIndex, false);
            accessoryListRev = mMediaTemplateData.getPlateAccessory(AMarkDetailInfo.MarkDetailType.ACCESSORY, sheetIndex, true);
            simpleAccessoryList = mMediaTemplateData.getPlateAccessory(AMarkDetailInfo.MarkDetailType.SIMPLE_ACCESSORY, sheetIndex, false);
            simpleAccessoryListRev = mMediaTemplateData.getPlateAccessory(AMarkDetailInfo.MarkDetailType.SIMPLE_ACCESSORY, sheetIndex, true);
            infomationList = mMediaTemplateData.getPlateAccessory(AMarkDetailInfo.MarkDetailType.INFORMATION, sheetIndex, false);
            infomationListRev = mMediaTemplateData.getPlateAccessory(AMarkDetailInfo.MarkDetailType.INFORMATION, sheetIndex, true);
        } else if (markContext.equals(DSStrippingEnum.enumMarkContext.SHEET.getValue())) {
            colorBarList = mMediaTemplateData.getPaperAccessory(AMarkDetailInfo.MarkDetailType.COLORBAR, sheetIndex, false);
            colorBarListRev = mMediaTemplateData.getPaperAccessory(AMarkDetailInfo.MarkDetailType.COLORBAR, sheetIndex, true);
            accessoryList = mMediaTemplateData.getPaperAccessory(AMarkDetailInfo.MarkDetailType.ACCESSORY, sheetIndex, false);
            accessoryListRev = mMediaTemplateData.getPaperAccessory(AMarkDetailInfo.MarkDetailType.ACCESSORY, sheetIndex, true);
            simpleAccessoryList = mMediaTemplateData.getPaperAccessory(AMarkDetailInfo.MarkDetailType.SIMPLE_ACCESSORY, sheetIndex, false);
            simpleAccessoryListRev = mMediaTemplateData.getPaperAccessory(AMarkDetailInfo.MarkDetailType.SIMPLE_ACCESSORY, sheetIndex, true);
            infomationList = mMediaTemplateData.getPaperAccessory(AMarkDetailInfo.MarkDetailType.INFORMATION, sheetIndex, false);
            infomationListRev = mMediaTemplateData.getPaperAccessory(AMarkDetailInfo.MarkDetailType.INFORMATION, sheetIndex, true);
        } else if (markContext.equals(DSStrippingEnum.enumMarkContext.FOLD_LAYOUT_AREA.getValue())) {
            colorBarList = mMediaTemplateData.getFoldLayoutAccessory(AMarkDetailInfo.MarkDetailType.COLORBAR, sheetIndex, false);
            colorBarListRev = mMediaTemplateData.getFoldLayoutAccessory(AMarkDetailInfo.MarkDetailType.COLORBAR, sheetIndex, true);
            accessoryList = mMediaTemplateData.getFoldLayoutAccessory(AMarkDetailInfo.MarkDetailType.ACCESSORY, sheetIndex, false);
            accessoryListRev = mMediaTemplateData.getFoldLayoutAccessory(AMarkDetailInfo.MarkDetailType.ACCESSORY, sheetIndex, true);
            simpleAccessoryList = mMediaTemplateData.getFoldLayoutAccessory(AMarkDetailInfo.MarkDetailType.SIMPLE_ACCESSORY, sheetIndex, false);
            simpleAccessoryListRev = mMediaTemplateData.getFoldLayoutAccessory(AMarkDetailInfo.MarkDetailType.SIMPLE_ACCESSORY, sheetIndex, true);
            infomationList = mMediaTemplateData.getFoldLayoutAccessory(AMarkDetailInfo.MarkDetailType.INFORMATION, sheetIndex, false);
            infomationListRev = mMediaTemplateData.getFoldLayoutAccessory(AMarkDetailInfo.MarkDetailType.INFORMATION, sheetIndex, true);
        } else { // 対象外のマークコンテキストの場合
            return null;            
        }
        // Only the helper's base-point conversion is used from this object, to derive each mark's
        // reference anchor.
        EQImpStripMarkCommon common = new EQImpStripMarkCommon();
        AccessoryInfo accInfo = null;
        // A result object is created only when at least one of the eight lists is non-empty;
        // otherwise null is returned and the caller adds nothing.
        if (colorBarList.size() > 0 || accessoryList.size() > 0 || simpleAccessoryList.size() > 0
                || infomationList.size() > 0 || colorBarListRev.size() > 0 || accessoryListRev.size() > 0
                || simpleAccessoryListRev.size() > 0  || infomationListRev.size() > 0) {
            accInfo = new AccessoryInfo();
            // ---- カラーバー
            if (colorBarList.size() > 0 || colorBarListRev.size() > 0) {
                // 表側
                for (FWObject sbox : colorBarList) {
                    // Only the file name of the template path is kept as the mark's name; the full
                    // path is still used for the copy below.
                    File colorBarFile = new File(sbox.getAttFilePath());
                    ColorBarDetailInfo cbset = new ColorBarDetailInfo();
                    cbset.setMarkType(AMarkDetailInfo.MarkDetailType.COLORBAR);
                    cbset.setFileName(colorBarFile.getName());
                    cbset.setIsSet(true);
                    cbset.setIsUsedMark(true);
                    // The angle is truncated to an int by the cast, so 89.9 becomes 89; the same
                    // int then drives the reference-anchor conversion on the following lines.
                    cbset.setRotate((int)sbox.getAngle());
                    cbset.setAnchor(sbox.getAttParentBasePtType());
                    // The anchor is the parent's base point, while the reference anchor is the
                    // object's own base point converted for the mark's rotation.
                    cbset.setRefAnchor(common.realReverseBasePointType(sbox.getAttBasePtType(), cbset.getRotate()));
                    double[] offset = new double[2];
                    offset[0] = sbox.getAttOffset().x;
                    offset[1] = sbox.getAttOffset().y;
                    // The template offset is copied into a new array and then corrected for
                    // invalid area and gripper, as a front mark (last argument false).
                    offset = convInvalidAreaOffset(markContext, isApplicableBackMark, sbox.getAttExcludeGripper(),
                            sbox.getAttExcludeInvalidArea(),
                            cbset.getAnchor(),
                            offset,
                            false);
                    cbset.setOffset(offset);
                    // Target for front marks: connected and movable gives BOTH_FLIPPED_H,
                    // connected but not movable gives BOTH_SAME, and unconnected gives SURFACE.
                    // Rear marks are always REAR_SURFACE.
                    if (sbox.isConnect()) {
                        if (sbox.getAttMovable()) { // 連結して個別移動する
                            cbset.setTarget(AMarkDetailInfo.Target.BOTH_FLIPPED_H.getName());
                        } else {    // 連結して個別移動しない
                            cbset.setTarget(AMarkDetailInfo.Target.BOTH_SAME.getName());
                        }
                    } else {    // 表のみ
                        cbset.setTarget(AMarkDetailInfo.Target.SURFACE.getName());
                    }
                    int layerId = sbox.getAttLayerID();
                    // Layer IDs 6 and 7 map to the LOWER layer; every other ID maps to UPPER.
                    if (layerId == 7 || layerId == 6) {
                        cbset.setLayer(AMarkDetailInfo.Layer.LOWER.getName());
                    } else {
                        cbset.setLayer(AMarkDetailInfo.Layer.UPPER.getName());
                    }
                    // The cast requires every object in the color bar lists to be a ColorBar;
                    // anything else throws ClassCastException.
                    cbset.setMIsAutoClip(((ColorBar)sbox).getAttAutoClip());
                    cbset.setMEscapeAmount(((ColorBar)sbox).getAttEscapeAmount());
                    // The first four clip-box values are copied into a new array, so the source
                    // must provide at least four elements.
                    double[] clipBox = new double[4];
                    clipBox[0] = sbox.getAttClipBox()[0];
                    clipBox[1] = sbox.getAttClipBox()[1];
                    clipBox[2] = sbox.getAttClipBox()[2];
                    clipBox[3] = sbox.getAttClipBox()[3];
                    cbset.setClipBox(clipBox);

                    // Copies the mark file out of the MediaPool and returns a local path that is
                    // resolved under the cache directory and stored as both file path and URL. If
                    // the returned path is "/MediaPool/marks/a.pdf" and the cache is
                    // "/work/cache", the stored path is "/work/cache/MediaPool/marks/a.pdf".
                    String localPath = copyMediaAccessory(colorBarFile.getAbsolutePath(), cbset);

                    File cacheFile = new File(mImpPath.getCacheFile().getAbsolutePath(), localPath);
                    cbset.setFilePath(cacheFile.getAbsolutePath());
                    cbset.setFileURL(cacheFile.getAbsolutePath());
                    // Front and rear color bars land in the same color bar setting, told apart by
                    // their target.
                    accInfo.getColorBarSetting().addAccessorySetting(cbset);
                }
                // 裏側
                for (FWObject sbox : colorBarListRev) {
                    File colorBarFile = new File(sbox.getAttFilePath());
                    ColorBarDetailInfo cbset = new ColorBarDetailInfo();
                    cbset.setMarkType(AMarkDetailInfo.MarkDetailType.COLORBAR);
                    cbset.setFileName(colorBarFile.getName());
                    cbset.setIsSet(true);
                    cbset.setIsUsedMark(true);
                    cbset.setRotate((int)sbox.getAngle());
                    cbset.setAnchor(sbox.getAttParentBasePtType());
                    cbset.setRefAnchor(common.realReverseBasePointType(sbox.getAttBasePtType(), cbset.getRotate()));
                    double[] offset = new double[2];
                    offset[0] = sbox.getAttOffset().x;
                    offset[1] = sbox.getAttOffset().y;
                    // Rear marks are corrected with isMakeForBack true, which swaps invalid-area
                    // edges in the paper context.
                    offset = convInvalidAreaOffset(markContext, isApplicableBackMark, sbox.getAttExcludeGripper(),
                            sbox.getAttExcludeInvalidArea(),
                            cbset.getAnchor(),
                            offset,
                            true);
                    cbset.setOffset(offset);
                    // Rear marks have no connect or move options; they always target the rear
                    // surface.
                    cbset.setTarget(AMarkDetailInfo.Target.REAR_SURFACE.getName());
                    int layerId = sbox.getAttLayerID();
                    if (layerId == 7 || layerId == 6) {
                        cbset.setLayer(AMarkDetailInfo.Layer.LOWER.getName());
                    } else {
                        cbset.setLayer(AMarkDetailInfo.Layer.UPPER.getName());
                    }
                    cbset.setMIsAutoClip(((ColorBar)sbox).getAttAutoClip());
                    cbset.setMEscapeAmount(((ColorBar)sbox).getAttEscapeAmount());
                    double[] clipBox = new double[4];
                    clipBox[0] = sbox.getAttClipBox()[0];
                    clipBox[1] = sbox.getAttClipBox()[1];
                    clipBox[2] = sbox.getAttClipBox()[2];
                    clipBox[3] = sbox.getAttClipBox()[3];
                    cbset.setClipBox(clipBox);

                    String localPath = copyMediaAccessory(colorBarFile.getAbsolutePath(), cbset);

                    File cacheFile = new File(mImpPath.getCacheFile().getAbsolutePath(), localPath);
                    cbset.setFilePath(cacheFile.getAbsolutePath());
                    cbset.setFileURL(cacheFile.getAbsolutePath());
                    accInfo.getColorBarSetting().addAccessorySetting(cbset);
                }

                // The color bar setting is flagged as set once any color bar exists on either
                // side.
                accInfo.getColorBarSetting().setIsSet(true);
            }
            // ---- その他
            if (accessoryList.size() > 0 || accessoryListRev.size() > 0) {
                // 表側
                for (FWObject sbox : accessoryList) {
                    // Other accessories follow the color bar steps but build
                    // OtherAccessoryDetailInfo and carry no auto-clip or escape fields, so no
                    // ColorBar cast is needed.
                    File colorBarFile = new File(sbox.getAttFilePath());
                    OtherAccessoryDetailInfo cbset = new OtherAccessoryDetailInfo();
                    cbset.setMarkType(AMarkDetailInfo.MarkDetailType.ACCESSORY);
                    cbset.setFileName(colorBarFile.getName());
                    cbset.setIsSet(true);
                    cbset.setIsUsedMark(true);
                    cbset.setRotate((int)sbox.getAngle());
                    cbset.setAnchor(sbox.getAttParentBasePtType());
                    cbset.setRefAnchor(common.realReverseBasePointType(sbox.getAttBasePtType(), cbset.getRotate()));
                    double[] offset = new double[2];
                    offset[0] = sbox.getAttOffset().x;
                    offset[1] = sbox.getAttOffset().y;
                    offset = convInvalidAreaOffset(markContext, isApplicableBackMark, sbox.getAttExcludeGripper(),
                            sbox.getAttExcludeInvalidArea(),
                            cbset.getAnchor(),
                            offset,
                            false);
                    cbset.setOffset(offset);
                    if (sbox.isConnect()) {
                        if (sbox.getAttMovable()) { // 連結して個別移動する
                            cbset.setTarget(AMarkDetailInfo.Target.BOTH_FLIPPED_H.getName());
                        } else {    // 連結して個別移動しない
                            cbset.setTarget(AMarkDetailInfo.Target.BOTH_SAME.getName());
                        }
                    } else {    // 表のみ
                        cbset.setTarget(AMarkDetailInfo.Target.SURFACE.getName());
                    }
                    int layerId = sbox.getAttLayerID();
                    if (layerId == 7 || layerId == 6) {
                        cbset.setLayer(AMarkDetailInfo.Layer.LOWER.getName());
                    } else {
                        cbset.setLayer(AMarkDetailInfo.Layer.UPPER.getName());
                    }
                    double[] clipBox = new double[4];
                    clipBox[0] = sbox.getAttClipBox()[0];
                    clipBox[1] = sbox.getAttClipBox()[1];
                    clipBox[2] = sbox.getAttClipBox()[2];
                    clipBox[3] = sbox.getAttClipBox()[3];
                    cbset.setClipBox(clipBox);
                    
                    String localPath = copyMediaAccessory(colorBarFile.getAbsolutePath(), cbset);

                    File cacheFile = new File(mImpPath.getCacheFile().getAbsolutePath(), localPath);
                    cbset.setFilePath(cacheFile.getAbsolutePath());
                    cbset.setFileURL(cacheFile.getAbsolutePath());
                    // Accessory, simple-accessory and information marks all share the
                    // other-accessory setting and differ only in their mark type.
                    accInfo.getOtherAccessorySetting().addAccessorySetting(cbset);
                }
                // 裏側
                for (FWObject sbox : accessoryListRev) {
                    File colorBarFile = new File(sbox.getAttFilePath());
                    OtherAccessoryDetailInfo cbset = new OtherAccessoryDetailInfo();
                    cbset.setMarkType(AMarkDetailInfo.MarkDetailType.ACCESSORY);
                    cbset.setFileName(colorBarFile.getName());
                    cbset.setIsSet(true);
                    cbset.setIsUsedMark(true);
                    cbset.setRotate((int)sbox.getAngle());
                    cbset.setAnchor(sbox.getAttParentBasePtType());
                    cbset.setRefAnchor(common.realReverseBasePointType(sbox.getAttBasePtType(), cbset.getRotate()));
                    double[] offset = new double[2];
                    offset[0] = sbox.getAttOffset().x;
                    offset[1] = sbox.getAttOffset().y;
                    offset = convInvalidAreaOffset(markContext, isApplicableBackMark, sbox.getAttExcludeGripper(),
                            sbox.getAttExcludeInvalidArea(),
                            cbset.getAnchor(),
                            offset,
                            true);
                    cbset.setOffset(offset);
                    cbset.setTarget(AMarkDetailInfo.Target.REAR_SURFACE.getName());
                    int layerId = sbox.getAttLayerID();
                    if (layerId == 7 || layerId == 6) {
                        cbset.setLayer(AMarkDetailInfo.Layer.LOWER.getName());
                    } else {
                        cbset.setLayer(AMarkDetailInfo.Layer.UPPER.getName());
                    }
                    double[] clipBox = new double[4];
                    clipBox[0] = sbox.getAttClipBox()[0];
                    clipBox[1] = sbox.getAttClipBox()[1];
                    clipBox[2] = sbox.getAttClipBox()[2];
                    clipBox[3] = sbox.getAttClipBox()[3];
                    cbset.setClipBox(clipBox);
                    
                    String localPath = copyMediaAccessory(colorBarFile.getAbsolutePath(), cbset);

                    File cacheFile = new File(mImpPath.getCacheFile().getAbsolutePath(), localPath);
                    cbset.setFilePath(cacheFile.getAbsolutePath());
                    cbset.setFileURL(cacheFile.getAbsolutePath());
                    accInfo.getOtherAccessorySetting().addAccessorySetting(cbset);
                }
                // The other-accessory setting is flagged once any accessory exists on either side;
                // the later kinds set the same flag again.
                accInfo.getOtherAccessorySetting().setIsSet(true);
            }
            // ---- 簡易
            if (simpleAccessoryList.size() > 0 || simpleAccessoryListRev.size() > 0) {
                // 表側
                for (FWObject sbox : simpleAccessoryList) {
                    // Simple accessories are stored with mark type SIMPLE_ACCESSORY but otherwise
                    // go through the same steps as the accessories above.
                    File colorBarFile = new File(sbox.getAttFilePath());
                    OtherAccessoryDetailInfo cbset = new OtherAccessoryDetailInfo();
                    cbset.setMarkType(AMarkDetailInfo.MarkDetailType.SIMPLE_ACCESSORY);
                    cbset.setFileName(colorBarFile.getName());
                    cbset.setIsSet(true);
                    cbset.setIsUsedMark(true);
                    cbset.setRotate((int)sbox.getAngle());
                    cbset.setAnchor(sbox.getAttParentBasePtType());
                    cbset.setRefAnchor(common.realReverseBasePointType(sbox.getAttBasePtType(), cbset.getRotate()));
                    double[] offset = new double[2];
                    offset[0] = sbox.getAttOffset().x;
                    offset[1] = sbox.getAttOffset().y;
                    offset = convInvalidAreaOffset(markContext, isApplicableBackMark, sbox.getAttExcludeGripper(),
                            sbox.getAttExcludeInvalidArea(),
                            cbset.getAnchor(),
                            offset,
                            false);
                    cbset.setOffset(offset);
                    if (sbox.isConnect()) {
                        if (sbox.getAttMovable()) { // 連結して個別移動する
                            cbset.setTarget(AMarkDetailInfo.Target.BOTH_FLIPPED_H.getName());
                        } else {    // 連結して個別移動しない
                            cbset.setTarget(AMarkDetailInfo.Target.BOTH_SAME.getName());
                        }
                    } else {    // 表のみ
                        cbset.setTarget(AMarkDetailInfo.Target.SURFACE.getName());
                    }
                    int layerId = sbox.getAttLayerID();
                    if (layerId == 7 || layerId == 6) {
                        cbset.setLayer(AMarkDetailInfo.Layer.LOWER.getName());
                    } else {
                        cbset.setLayer(AMarkDetailInfo.Layer.UPPER.getName());
                    }
                    double[] clipBox = new double[4];
                    clipBox[0] = sbox.getAttClipBox()[0];
                    clipBox[1] = sbox.getAttClipBox()[1];
                    clipBox[2] = sbox.getAttClipBox()[2];
                    clipBox[3] = sbox.getAttClipBox()[3];
                    cbset.setClipBox(clipBox);
                    
                    String localPath = copyMediaAccessory(colorBarFile.getAbsolutePath(), cbset);

                    File cacheFile = new File(mImpPath.getCacheFile().getAbsolutePath(), localPath);
                    cbset.setFilePath(cacheFile.getAbsolutePath());
                    cbset.setFileURL(cacheFile.getAbsolutePath());
                    accInfo.getOtherAccessorySetting().addAccessorySetting(cbset);
                }
                // 裏側
                for (FWObject sbox : simpleAccessoryListRev) {
                    File colorBarFile = new File(sbox.getAttFilePath());
                    OtherAccessoryDetailInfo cbset = new OtherAccessoryDetailInfo();
                    cbset.setMarkType(AMarkDetailInfo.MarkDetailType.SIMPLE_ACCESSORY);
                    cbset.setFileName(colorBarFile.getName());
                    cbset.setIsSet(true);
                    cbset.setIsUsedMark(true);
                    cbset.setRotate((int)sbox.getAngle());
                    cbset.setAnchor(sbox.getAttParentBasePtType());
                    cbset.setRefAnchor(common.realReverseBasePointType(sbox.getAttBasePtType(), cbset.getRotate()));
                    double[] offset = new double[2];
                    offset[0] = sbox.getAttOffset().x;
                    offset[1] = sbox.getAttOffset().y;
                    offset = convInvalidAreaOffset(markContext, isApplicableBackMark, sbox.getAttExcludeGripper(),
                            sbox.getAttExcludeInvalidArea(),
                            cbset.getAnchor(),
                            offset,
                            true);
                    cbset.setOffset(offset);
                    cbset.setTarget(AMarkDetailInfo.Target.REAR_SURFACE.getName());
                    int layerId = sbox.getAttLayerID();
                    if (layerId == 7 || layerId == 6) {
                        cbset.setLayer(AMarkDetailInfo.Layer.LOWER.getName());
                    } else {
                        cbset.setLayer(AMarkDetailInfo.Layer.UPPER.getName());
                    }
                    double[] clipBox = new double[4];
                    clipBox[0] = sbox.getAttClipBox()[0];
                    clipBox[1] = sbox.getAttClipBox()[1];
                    clipBox[2] = sbox.getAttClipBox()[2];
                    clipBox[3] = sbox.getAttClipBox()[3];
                    cbset.setClipBox(clipBox);
                    
                    String localPath = copyMediaAccessory(colorBarFile.getAbsolutePath(), cbset);
                    File cacheFile = new File(mImpPath.getCacheFile().getAbsolutePath(), localPath);
                    cbset.setFilePath(cacheFile.getAbsolutePath());
                    cbset.setFileURL(cacheFile.getAbsolutePath());
                    accInfo.getOtherAccessorySetting().addAccessorySetting(cbset);
                }
                accInfo.getOtherAccessorySetting().setIsSet(true);
            }
            // ---- 情報
            if (infomationList.size() > 0 || infomationListRev.size() > 0) {
                // 表側
                for (FWObject sbox : infomationList) {
                    // Information marks use mark type INFORMATION and the same conversion steps
                    // and shared setting.
                    File colorBarFile = new File(sbox.getAttFilePath());
                    OtherAccessoryDetailInfo cbset = new OtherAccessoryDetailInfo();
                    cbset.setMarkType(AMarkDetailInfo.MarkDetailType.INFORMATION);
                    cbset.setFileName(colorBarFile.getName());
                    cbset.setIsSet(true);
                    cbset.setIsUsedMark(true);
                    cbset.setRotate((int)sbox.getAngle());
                    cbset.setAnchor(sbox.getAttParentBasePtType());
                    cbset.setRefAnchor(common.realReverseBasePointType(sbox.getAttBasePtType(), cbset.getRotate()));
                    double[] offset = new double[2];
                    offset[0] = sbox.getAttOffset().x;
                    offset[1] = sbox.getAttOffset().y;
                    offset = convInvalidAreaOffset(markContext, isApplicableBackMark, sbox.getAttExcludeGripper(),
                            sbox.getAttExcludeInvalidArea(),
                            cbset.getAnchor(),
                            offset,
                            false);
                    cbset.setOffset(offset);
                    if (sbox.isConnect()) {
                        if (sbox.getAttMovable()) { // 連結して個別移動する
                            cbset.setTarget(AMarkDetailInfo.Target.BOTH_FLIPPED_H.getName());
                        } else {    // 連結して個別移動しない
                            cbset.setTarget(AMarkDetailInfo.Target.BOTH_SAME.getName());
                        }
                    } else {    // 表のみ
                        cbset.setTarget(AMarkDetailInfo.Target.SURFACE.getName());
                    }
                    int layerId = sbox.getAttLayerID();
                    if (layerId == 7 || layerId == 6) {
                        cbset.setLayer(AMarkDetailInfo.Layer.LOWER.getName());
                    } else {
                        cbset.setLayer(AMarkDetailInfo.Layer.UPPER.getName());
                    }
                    double[] clipBox = new double[4];
                    clipBox[0] = sbox.getAttClipBox()[0];
                    clipBox[1] = sbox.getAttClipBox()[1];
                    clipBox[2] = sbox.getAttClipBox()[2];
                    clipBox[3] = sbox.getAttClipBox()[3];
                    cbset.setClipBox(clipBox);
                    
                    String localPath = copyMediaAccessory(colorBarFile.getAbsolutePath(), cbset);

                    File cacheFile = new File(mImpPath.getCacheFile().getAbsolutePath(), localPath);
                    cbset.setFilePath(cacheFile.getAbsolutePath());
                    cbset.setFileURL(cacheFile.getAbsolutePath());
                    accInfo.getOtherAccessorySetting().addAccessorySetting(cbset);
                }
                // 裏側
                for (FWObject sbox : infomationListRev) {
                    File colorBarFile = new File(sbox.getAttFilePath());
                    OtherAccessoryDetailInfo cbset = new OtherAccessoryDetailInfo();
                    cbset.setMarkType(AMarkDetailInfo.MarkDetailType.INFORMATION);
                    cbset.setFileName(colorBarFile.getName());
                    cbset.setIsSet(true);
                    cbset.setIsUsedMark(true);
                    cbset.setRotate((int)sbox.getAngle());
                    cbset.setAnchor(sbox.getAttParentBasePtType());
                    cbset.setRefAnchor(common.realReverseBasePointType(sbox.getAttBasePtType(), cbset.getRotate()));
                    double[] offset = new double[2];
                    offset[0] = sbox.getAttOffset().x;
                    offset[1] = sbox.getAttOffset().y;
                    offset = convInvalidAreaOffset(markContext, isApplicableBackMark, sbox.getAttExcludeGripper(),
                            sbox.getAttExcludeInvalidArea(),
                            cbset.getAnchor(),
                            offset,
                            true);
                    cbset.setOffset(offset);
                    cbset.setTarget(AMarkDetailInfo.Target.REAR_SURFACE.getName());
                    int layerId = sbox.getAttLayerID();
                    if (layerId == 7 || layerId == 6) {
                        cbset.setLayer(AMarkDetailInfo.Layer.LOWER.getName());
                    } else {
                        cbset.setLayer(AMarkDetailInfo.Layer.UPPER.getName());
                    }
                    double[] clipBox = new double[4];
                    clipBox[0] = sbox.getAttClipBox()[0];
                    clipBox[1] = sbox.getAttClipBox()[1];
                    clipBox[2] = sbox.getAttClipBox()[2];
                    clipBox[3] = sbox.getAttClipBox()[3];
                    cbset.setClipBox(clipBox);
                    
                    String localPath = copyMediaAccessory(colorBarFile.getAbsolutePath(), cbset);

                    File cacheFile = new File(mImpPath.getCacheFile().getAbsolutePath(), localPath);
                    cbset.setFilePath(cacheFile.getAbsolutePath());
                    cbset.setFileURL(cacheFile.getAbsolutePath());
                    accInfo.getOtherAccessorySetting().addAccessorySetting(cbset);
                }
                accInfo.getOtherAccessorySetting().setIsSet(true);
            }
        }
        // Returns null when all eight lists were empty; otherwise the info holds every converted
        // mark from both sides.
        return accInfo;
    }

    /**
     * 指定ファイルをメディアプールからコピーする
     * <ol>
     *  <li>MediaPool以下の相対パスを求める</li>
     *  <li>マーク情報を作成する</li>
     *  <li>コピーする</li>
     *  <li>コピー先のパスを返す</li>
     * </ol>
     * @param fPath コピー元ファイルパス
     * @param info アクセサリ情報
     * @return コピー先のパス
     */
    private String copyMediaAccessory(String fPath, AMarkDetailInfo info) {
        // Normalizes separators to "/" and drops a trailing slash. It then searches from the end
        // for the last "MediaPool" segment and keeps the path from there on. For example,
        // "C:\x\MediaPool\marks\a.pdf" becomes "/MediaPool/marks/a.pdf"; without such a segment
        // the whole normalized path is kept.
        File fromFile = new File(fPath);
        String path = fromFile.getPath();
        path = replaceAll(path, File.separator, "/");
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        // Splitting on "/" keeps an empty leading element for an absolute path; this does not
        // matter because only segments from MediaPool onward are rebuilt.
        String[] dirs = path.split("/");
        for (int i = dirs.length - 1; i >= 0; i--) {
            if (dirs[i].equals("MediaPool")) {
                // MediaPool以下の相対パスに置き換える
                path = "";
                for (int j = i; j < dirs.length; j++) {
                    path += "/";
                    path += dirs[j];
                }
                break;
            }
        }
        // A temporary strip mark carries the mark type and relative path to the saver; after the
        // copy, whatever local URL the mark then holds is returned.
        DS_StripMark sMark = new DS_StripMark();
        sMark.setMarkDetailType(info.getMarkType());
        // 相対パスをセット
        sMark.setScrLocalMarkURL(path);
        EQImpositionSaver saver = new EQImpositionSaver(mImpositionData);
        saver.copyMediaPoolAccessory(sMark);
        return sMark.getScrLocalMarkURL();
    }

    /**
     * 文字列置換
     * <ol>
     *  <li>StringBuffer作成</li>
     *  <li>置換対象文字列存在チェック</li>
     *  <li>置換処理</li>
     *  <li>置換対象文字列存在チェック</li>
     *  <li>結果返却</li>
     * </ol>
     * @param str 対象string
     * @param fromStr 置換対象string
     * @param toStr 置換後string
     * @return 置換後文字列
     */
    private String replaceAll(String str, String fromStr, String toStr) {
        // Repeatedly replaces the first occurrence until none remain, starting the search again at
        // the front each time. Equal from and to strings return at once, because otherwise the
        // same text would be found again on every pass.
        int index = 0;
        StringBuffer sBuf = new StringBuffer(str);
        if (fromStr.equals(toStr)) {
            return sBuf.toString();
        }

        while ((index = sBuf.indexOf(fromStr)) != -1) {
            sBuf = sBuf.replace(index, index + fromStr.length(), toStr);
        }
        return sBuf.toString();
    }

    /**
     * 用紙、版データクラス無効面積情報を適用したマークのオフセット座標を返す.
     * @param markDataContext マークデータのコンテキスト<br>
     * 用紙または版を表す
     * @param isApplicableBackMark 裏面マークフラグ
     * @param isExcludeGripper グリッパ無効フラグ
     * @param isExcludeInviPaper 無効用紙考慮フラグ
     * @param markDataAnchor マークの基準位置
     * @param markDataOffset マークオフセット
     * @param isMakeForBack 裏面用か(FALSEの場合は表面用)
     * @return 無効面積対応後のマークオフセット
     */
    private double[] convInvalidAreaOffset(String markDataContext,
            boolean isApplicableBackMark,
            boolean isExcludeGripper,
            boolean isExcludeInviPaper,
            int markDataAnchor,
            double[] markDataOffset,
            boolean isMakeForBack) {
        // The result starts as a copy, so the caller's offset array is never changed. Contexts
        // other than plate and sheet, such as the fold-layout area, get the copy back unchanged.
        double[] retDatas = new double[2];
        retDatas[0] = markDataOffset[0];
        retDatas[1] = markDataOffset[1];

        // ---- 版マーク
        if (markDataContext.equals(DSStrippingEnum.enumMarkContext.PLATE.getValue())) {
            // Invalid-area sizes, plate size and gripper width all come from the media template.
            double[] plateInvalidArea = mMediaTemplateData.getPlateInvalidArea();
            double[] plateSize = mMediaTemplateData.getPlateSize();
            double plateGripper = mMediaTemplateData.getPlateGripperWidth();
            double[] validAreaCenter = new double[2];
            double[] offsetIinvalidArea = new double[2];
            // 版有効エリアの中心位置を基準位置(左下)から計算
            validAreaCenter[0] = (plateSize[0] - (plateInvalidArea[2] + plateInvalidArea[3])) / 2 + plateInvalidArea[2];
            // The centre is measured from the lower-left origin: x uses invalid entries 2 and 3, y
            // uses 0 and 1. Example: plate 1000x800 with invalid {30,10,20,40} gives centre
            // (490,390), so the offset on the next lines is (10,10).
            validAreaCenter[1] = (plateSize[1] - (plateInvalidArea[0] + plateInvalidArea[1])) / 2 + plateInvalidArea[1];
            // マークオフセット算出に使用する無効面積の基準位置からのオフセット計算
            offsetIinvalidArea[0] = plateSize[0] / 2 - validAreaCenter[0];
            // offsetIinvalidArea is how far the plate centre lies from the valid-area centre;
            // centre-anchored marks are moved back by it.
            offsetIinvalidArea[1] = plateSize[1] / 2 - validAreaCenter[1];
            // When only the gripper flag is set, nothing below applies because the work sits under
            // isExcludeInviPaper, so the offset is returned unchanged. The gripper-only correction
            // runs only when both flags are off.
            if (isExcludeGripper || isExcludeInviPaper) {
                // 無効用紙考慮が有効な場合のみ有効面積を考慮する
                if(isExcludeInviPaper) {
                    // Anchor 0 is moved by the centre offset on both axes. With the gripper flag
                    // it then drops y by half the smaller of the gripper width and invalid entry
                    // 1: gripper 15 with entry 10 subtracts 5.
                    if (markDataAnchor == 0) { // 中央指定のみの場合
                        if (isExcludeGripper) { // グリッパを有効にしているとき
                            retDatas[0] -= offsetIinvalidArea[0];
                            retDatas[1] -= offsetIinvalidArea[1];
                            // グリッパ幅と用紙無効域のY軸長の比較
                            if (plateGripper > plateInvalidArea[1]) {
                                // グリッパ幅が用紙無効域より長いとき
                                retDatas[1] -= plateInvalidArea[1] / 2;
                            } else {
                                retDatas[1] -= plateGripper / 2;
                            }
                        } else { // 無効用紙考慮のみ有効にしているとき
                            // Without the gripper flag, the centre shift is followed by
                            // subtracting half the full gripper width.
                            retDatas[0] -= offsetIinvalidArea[0];
                            retDatas[1] -= offsetIinvalidArea[1];
                            retDatas[1] -= plateGripper / 2;
                        }
                    }
                    // 版有効エリアの長さを加算する
                    if (markDataAnchor == 5 || markDataAnchor == 1 || markDataAnchor == 6) {
                        // Anchor sets overlap: 5 is also in the 5/3/7 set, and 6 is also in the
                        // 6/4/8 set, so those anchors get both a y and an x correction. Here y is
                        // reduced by invalid entry 0.
                        retDatas[1] += -plateInvalidArea[0];
                        if (markDataAnchor == 1) {
                            retDatas[0] -= offsetIinvalidArea[0];
                       }
                    }
                    // With the gripper flag, gripper 8 and entry 10 add 2, while gripper 12 adds
                    // nothing. Without the flag, the difference is subtracted either way: gripper
                    // 8 adds 2, and gripper 12 subtracts 2.
                    if (markDataAnchor == 7 || markDataAnchor == 2 || markDataAnchor == 8) {
                        if (isExcludeGripper) { // グリッパを有効にしているとき
                            if (plateGripper < plateInvalidArea[1]) {
                                // グリッパ幅が用紙無効域より短い場合、加算する
                                retDatas[1] += plateInvalidArea[1] - plateGripper;
                            }
                        } else {
                            retDatas[1] -= plateGripper - plateInvalidArea[1];
                        }
                        // Anchors 1 and 2 are also moved back by the x centre offset.
                        if (markDataAnchor == 2) {
                            retDatas[0] -= offsetIinvalidArea[0];
                       }
                    }
                    if (markDataAnchor == 5 || markDataAnchor == 3 || markDataAnchor == 7) {
                        // Anchors 5, 3 and 7 move right by invalid entry 2. Anchor 3 additionally
                        // gets the y centre shift and half the gripper width subtracted.
                        retDatas[0] += plateInvalidArea[2];
                        if (markDataAnchor == 3) {
                            retDatas[1] -= offsetIinvalidArea[1];
                           if (isExcludeGripper) { // グリッパを有効にしているとき
                               retDatas[1] -= plateGripper / 2;
                           } else {    // 無効用紙考慮のみ有効にしているとき
                               retDatas[1] -= plateGripper / 2;
                           }
                        }
                    }
                    if (markDataAnchor == 6 || markDataAnchor == 4 || markDataAnchor == 8) {
                        // Anchors 6, 4 and 8 move left by invalid entry 3. Anchor 4 gets the same
                        // y treatment as anchor 3.
                        retDatas[0] += -plateInvalidArea[3];
                        if (markDataAnchor == 4) {
                            retDatas[1] -= offsetIinvalidArea[1];
                            if (isExcludeGripper) { // グリッパを有効にしているとき
                                retDatas[1] -= plateGripper / 2;
                            } else {    // 無効用紙考慮のみ有効にしているとき
                                retDatas[1] -= plateGripper / 2;
                            }
                        }
                    }
                }
            } else { // グリッパ幅のみで補正する
                // With neither flag set, only the gripper applies. With gripper 12, anchor 0 drops
                // 6, anchors 7, 2 and 8 drop 12, and anchors 3 and 4 drop 6; other anchors are
                // unchanged.
                if (markDataAnchor == 0) {
                    retDatas[1] -= plateGripper / 2;
                }
                if (markDataAnchor == 7 || markDataAnchor == 2 || markDataAnchor == 8) {
                    retDatas[1] -= plateGripper;
                }
                if (markDataAnchor == 3 || markDataAnchor == 4) {
                    retDatas[1] -= plateGripper / 2;
                }
            }
        } else
            // ---- 用紙マーク
            if (markDataContext.equals(DSStrippingEnum.enumMarkContext.SHEET.getValue())) {
                // The paper context mirrors the plate logic but also depends on whether back marks
                // apply and whether this offset is for a rear mark.
                double[] paperInvalidArea = mMediaTemplateData.getPaperInvalidArea();
                double[] paperSize = mMediaTemplateData.getPaperSize();
                double paperGripper = mMediaTemplateData.getPaperGripperWidth();
                double[] validAreaCenter = new double[2];
                double[] invalidAreaTemp = new double[4];
                // 裏面用の場合は印刷方式に合わせて無効エリアを入れ替える
                if (isMakeForBack) {
                    // For rear marks, perfecting swaps invalid entries 0 and 1 while other styles
                    // swap entries 2 and 3. Example {a,b,c,d}: perfecting gives {b,a,c,d}, and
                    // other styles give {a,b,d,c}. Front marks keep the order.
                    if (isApplicableBackMark) {
                        invalidAreaTemp[0] = paperInvalidArea[1];
                        invalidAreaTemp[1] = paperInvalidArea[0];
                        invalidAreaTemp[2] = paperInvalidArea[2];
                        invalidAreaTemp[3] = paperInvalidArea[3];
                    } else {
                        invalidAreaTemp[0] = paperInvalidArea[0];
                        invalidAreaTemp[1] = paperInvalidArea[1];
                        invalidAreaTemp[2] = paperInvalidArea[3];
                        invalidAreaTemp[3] = paperInvalidArea[2];
                    }
                } else {
                    invalidAreaTemp[0] = paperInvalidArea[0];
                    invalidAreaTemp[1] = paperInvalidArea[1];
                    invalidAreaTemp[2] = paperInvalidArea[2];
                    invalidAreaTemp[3] = paperInvalidArea[3];
                }
                // 用紙有効エリアの中心位置を基準位置(左下)から計算
                validAreaCenter[0] = (paperSize[0] - (invalidAreaTemp[2] + invalidAreaTemp[3])) / 2 + invalidAreaTemp[2];
                // Same centre calculation as the plate, but on the possibly swapped invalid areas.
                validAreaCenter[1] = (paperSize[1] - (invalidAreaTemp[0] + invalidAreaTemp[1])) / 2 + invalidAreaTemp[1];
                // マークオフセット算出に使用する無効面積の基準位置からのオフセット計算
                double[] offsetInvalidArea = new double[2];      
                offsetInvalidArea[0] = paperSize[0] / 2 - validAreaCenter[0];
                offsetInvalidArea[1] = paperSize[1] / 2 - validAreaCenter[1];
                // With neither flag set: anchor 0 drops half the gripper only without perfecting;
                // anchors 5, 1 and 6 rise by the full gripper only with perfecting; anchors 7, 2
                // and 8 always drop by the full gripper.
                if (!isExcludeGripper && !isExcludeInviPaper) {
                    // グリッパ幅のみで補正する
                    if (markDataAnchor == 0 && !isApplicableBackMark) {
                        retDatas[1] -= paperGripper / 2;
                    }
                    if ((markDataAnchor == 5 || markDataAnchor == 1 || markDataAnchor == 6) && isApplicableBackMark) {
                        retDatas[1] += paperGripper;
                    }
                    if (markDataAnchor == 7 || markDataAnchor == 2 || markDataAnchor == 8) {
                        retDatas[1] -= paperGripper;
                    }
                } else if (isExcludeInviPaper) {
                    // As for the plate, the gripper flag alone changes nothing in this context;
                    // every case below needs the invalid-paper flag.
                    if (markDataAnchor == 0) { // 中央指定のみの場合
                        if (isExcludeGripper) { // グリッパを有効にしているとき
                            retDatas[0] -= offsetInvalidArea[0];
                            retDatas[1] -= offsetInvalidArea[1];
                            // With perfecting, each y invalid entry the gripper meets or exceeds
                            // contributes half the difference, in opposite directions. Example:
                            // gripper 12, entries 10 and 8 give -1 then +2, a net +1.
                            if (isApplicableBackMark) {
                                // グリッパ幅が用紙無効域以上の場合のみ差分の半分を補正する
                                if (paperGripper >= invalidAreaTemp[0]) {
                                    retDatas[1] -= (paperGripper - invalidAreaTemp[0]) / 2;
                                }
                                if (paperGripper >= invalidAreaTemp[1]) {
                                    retDatas[1] += (paperGripper - invalidAreaTemp[1]) / 2;
                                }
                            } else if (paperGripper > invalidAreaTemp[1]) {
                                // Without perfecting, a gripper wider than entry 1 subtracts the
                                // full difference (12 vs 8 gives -4); otherwise half the gripper
                                // is subtracted (6 vs 8 gives -3).
                                retDatas[1] -= paperGripper - invalidAreaTemp[1];
                            } else {
                                retDatas[1] -= paperGripper / 2;
                            }
                        } else if (isApplicableBackMark) { // 無効用紙考慮のみ有効にしているとき
                            // With only the invalid-paper flag, perfecting applies just the centre
                            // shift, while other styles also subtract half the gripper width.
                            retDatas[0] -= offsetInvalidArea[0];
                            retDatas[1] -= offsetInvalidArea[1];
                        } else {
                            retDatas[0] -= offsetInvalidArea[0];
                            retDatas[1] -= offsetInvalidArea[1];
                            retDatas[1] -= paperGripper / 2;
                        }
                    }
                    // 用紙有効エリアの長さを加算する
                    if (markDataAnchor == 5 || markDataAnchor == 1 || markDataAnchor == 6) {
                        // For anchors 5, 1 and 6 with perfecting: with the gripper flag, y drops
                        // by entry 0 minus gripper when the gripper is smaller; without it, y
                        // moves by gripper minus entry 0. Without perfecting, y simply drops by
                        // entry 0.
                        if (isApplicableBackMark) {
                            if (isExcludeGripper) { // グリッパを有効にしているとき
                                if (paperGripper < invalidAreaTemp[0]) {
                                    // グリッパ幅が用紙無効域より短い場合、減算する
                                    retDatas[1] -= invalidAreaTemp[0] - paperGripper;
                                }
                            } else {
                                retDatas[1] += paperGripper - invalidAreaTemp[0];
                            }
                        } else {
                            retDatas[1] += -invalidAreaTemp[0];
                        }
                        if (markDataAnchor == 1) {
                            retDatas[0] -= offsetInvalidArea[0];
                        }
                    }
                    // Anchors 7, 2 and 8 follow the plate rule using entry 1; anchor 2 also takes
                    // the x centre shift.
                    if (markDataAnchor == 7 || markDataAnchor == 2 || markDataAnchor == 8) {
                        if (isExcludeGripper) { // グリッパを有効にしているとき
                            if (paperGripper < invalidAreaTemp[1]) {
                                // グリッパ幅が用紙無効域より短い場合、加算する
                                retDatas[1] += invalidAreaTemp[1] - paperGripper;
                            }
                        } else {
                            retDatas[1] -= paperGripper - invalidAreaTemp[1];
                        }
                        if (markDataAnchor == 2) {
                            retDatas[0] -= offsetInvalidArea[0];
                        }
                    }
                    // Anchors 5, 3 and 7 move right by entry 2. Anchor 3 takes the y centre shift.
                    // With perfecting and the gripper flag, it also gets the half-difference pair;
                    // without perfecting, it drops half the gripper only when the gripper is
                    // narrower than entry 1.
                    if (markDataAnchor == 5 || markDataAnchor == 3 || markDataAnchor == 7) {
                        retDatas[0] += invalidAreaTemp[2];
                        if (markDataAnchor == 3) {
                            retDatas[1] -= offsetInvalidArea[1];
                            if (isApplicableBackMark) {
                                if (isExcludeGripper) {
                                    // グリッパ幅が用紙無効域以上の場合のみ差分の半分を補正する
                                    if (paperGripper >= invalidAreaTemp[0]) {
                                        retDatas[1] -= (paperGripper - invalidAreaTemp[0]) / 2;
                                    }
                                    if (paperGripper >= invalidAreaTemp[1]) {
                                        retDatas[1] += (paperGripper - invalidAreaTemp[1]) / 2;
                                    }
                                }
                            } else if (paperGripper < invalidAreaTemp[1]) {
                                retDatas[1] -= paperGripper / 2;
                            }
                        }
                    }
                    // Anchors 6, 4 and 8 move left by entry 3, and anchor 4 repeats the anchor 3 y
                    // rules.
                    if (markDataAnchor == 6 || markDataAnchor == 4 || markDataAnchor == 8) {
                        retDatas[0] += -invalidAreaTemp[3];
                        if (markDataAnchor == 4) {
                            retDatas[1] -= offsetInvalidArea[1];
                            if (isApplicableBackMark) {
                                if (isExcludeGripper) {
                                    // グリッパ幅が用紙無効域以上の場合のみ差分の半分を補正する
                                    if (paperGripper >= invalidAreaTemp[0]) {
                                        retDatas[1] -= (paperGripper - invalidAreaTemp[0]) / 2;
                                    }
                                    if (paperGripper >= invalidAreaTemp[1]) {
                                        retDatas[1] += (paperGripper - invalidAreaTemp[1]) / 2;
                                    }
                                }
                            } else if (paperGripper < invalidAreaTemp[1]) {
                                retDatas[1] -= paperGripper / 2;
                            }
                        }
                    }
                }
        }
        // Returns the corrected copy, which is unchanged when no case above applied.
        return retDatas;
    }
}
