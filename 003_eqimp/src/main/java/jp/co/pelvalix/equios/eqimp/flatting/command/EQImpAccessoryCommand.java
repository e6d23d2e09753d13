/*
 * Places, replaces, updates, deletes, moves and lists print marks for one signature of an
 * imposition. Each call builds an EQImpFlattingParams, runs it through the flatteners for the
 * fold-position, finished-area, paper and plate areas, and ends with EQImpStripMarkLayerFlatting
 * refreshing the layer list. Preview calls first empty the signature's sim strip-mark list. Add
 * and replace calls write the real groups and then update the layer list and add layer objects.
 * Listing methods walk the press imposition document's plate, paper, fold layout and RefFold
 * anchors and turn each recognised node into an AccessoryListInfo. Every path reads the
 * EQImpositionData held in a single field, which clear() drops.
 */
package jp.co.pelvalix.equios.eqimp.flatting.command;

import java.awt.geom.Rectangle2D;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.EQImpositionData;
import jp.co.pelvalix.equios.eqimp.conv.FoldPositionList;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.flatting.main.EQImpFlattingParams;
import jp.co.pelvalix.equios.eqimp.flatting.stripmark.EQImpFoldLayoutStripMarkPosFlatting;
import jp.co.pelvalix.equios.eqimp.flatting.stripmark.EQImpFoldStripMarkPosFlatting;
import jp.co.pelvalix.equios.eqimp.flatting.stripmark.EQImpPaperStripMarkPosFlatting;
import jp.co.pelvalix.equios.eqimp.flatting.stripmark.EQImpPlateStripMarkPosFlatting;
import jp.co.pelvalix.equios.eqimp.flatting.stripmark.EQImpStripMarkCommon;
import jp.co.pelvalix.equios.eqimp.flatting.stripmark.EQImpStripMarkDelete;
import jp.co.pelvalix.equios.eqimp.flatting.stripmark.EQImpStripMarkLayerFlatting;
import jp.co.pelvalix.equios.eqimp.flatting.stripmark.EQImpStripMarkMove;
import jp.co.pelvalix.equios.eqimp.ifc.command.IImpAccessoryCommand;
import jp.co.pelvalix.equios.eqimp.ifc.data.EQParamsSheet;
import jp.co.pelvalix.equios.eqimp.ifc.data.EQParamsSignature;
import jp.co.pelvalix.equios.eqimp.ifc.data.MarkSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PreMarkPosition;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SpineMarkPlaceInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.AccessoryInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.AccessoryListInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo.MarkDetailType;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo.Target;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.SpineMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_MarkLayer;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMark;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMarkGroup;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMarkList;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document.ImpositionDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.Fold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.foldlayoutarea.FoldLayoutArea;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layout.ImpositionLayout;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.paper.Paper;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.plate.Plate;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.RegisterMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailDuplicateSignature;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailSheet;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailSheetSide;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.spinemark.SpineMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.surface.PressSurface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * Holds no per-call state apart from the imposition data reference. Each public operation builds
 * its own params and flattening helpers, so one call affects the next only through changes it made
 * to the shared imposition data.
 */
public class EQImpAccessoryCommand implements IImpAccessoryCommand {
    /** クラス名 */
    private static final String CLASS_NAME = "EQImpAccessoryCommand";

    /**
     * Imposition data that every signature lookup, press-document lookup, sheet-type check and
     * cache-path lookup goes through. It is assigned by the constructor or setImpositionData and
     * reset to null by clear().
     */
    private EQImpositionData mImpositionData = null;

    /**
     * コンストラクタ
     *
     * @param impositionData 面付けデータ
     */
    public EQImpAccessoryCommand(EQImpositionData impositionData) {
        super();
        // Goes through the setter so that construction and later re-targeting assign the field the
        // same way.
        this.setImpositionData(impositionData);
    }

    @Override
    public void clear(){
        // After this, methods that dereference mImpositionData themselves, such as
        // getSignatureData, getPressDocument or updateSpineAndOrientationMarkSetting, throw
        // NullPointerException until setImpositionData is called again.
        this.mImpositionData = null;
    }

    /**
     * 面付けデータを設定する
     *
     * @param impositionData 面付けデータ
     */
    public void setImpositionData(EQImpositionData impositionData) {
        // There is no null check, so passing null has the same effect as clear().
        mImpositionData = impositionData;
    }

    /**
     * 指定折りの指定状態の付属物を仮配置する
     *
     * @param signatureID シグネチャID
     * @param markSetting 余白設定
     */
    public void simAddAccessory(int signatureID, MarkSettingData markSetting) {
        // パラメータを初期化する
        EQImpFlattingParams params = EQImpFlattingParams.newInstance(mImpositionData, signatureID);
        // The sim list is emptied before any area is flattened, so each preview starts from
        // nothing and never mixes with the marks of an earlier preview.
        EQParamsSignature eqParamsSignature = params.getSigData().getEQParamsSignature();
        eqParamsSignature.clearSimDSStripMarkList();

        // 折り位置に付属物を仮配置する
        if (markSetting.isAddFoldMark()) {
            // The preview path always passes null as the RefFold list, unlike addAccessory and
            // replaceAccessory, which pass the caller's list for fold marks. The same params
            // object serves all four areas, and its mark setting is set again before each
            // flattener is built.
            params.setMarkSettingData(markSetting, null);
            EQImpFoldStripMarkPosFlatting foldMarkPosFlatting = new EQImpFoldStripMarkPosFlatting(params);
            try {
                foldMarkPosFlatting.simAddAccessoryPositionFlatting();
            } catch (Exception e) {
                e.printStackTrace();
                // Returning here skips the later areas and simAddMarkLayerObject. For example, a
                // failure in the paper area leaves fold and finished-area preview marks in the
                // cleared sim list without adding them to the layer objects.
                return;
            }
        }
        // 仕上り面に付属物を仮配置する
        if (markSetting.isAddFinishedAreaMark()) {
            params.setMarkSettingData(markSetting, null);
            EQImpFoldLayoutStripMarkPosFlatting foldLayoutMarkPosFlatting = new EQImpFoldLayoutStripMarkPosFlatting(params);
            try {
                foldLayoutMarkPosFlatting.simAddAccessoryPositionFlatting();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        // 用紙領域に付属物を仮配置する
        if (markSetting.isAddPaperMark()) {
            params.setMarkSettingData(markSetting, null);
            EQImpPaperStripMarkPosFlatting paperMarkPosFlatting = new EQImpPaperStripMarkPosFlatting(params);
            try {
                paperMarkPosFlatting.simAddAccessoryPositionFlatting();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        // 刷版領域に付属物を仮配置する
        if (markSetting.isAddPlateMark()) {
            params.setMarkSettingData(markSetting, null);
            EQImpPlateStripMarkPosFlatting plateMarkPosFlatting = new EQImpPlateStripMarkPosFlatting(params);
            try {
                plateMarkPosFlatting.simAddAccessoryPositionFlatting();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }

        // 刷版・用紙・仕上り面のオブジェクトをレイヤリストに追加する
        new EQImpStripMarkLayerFlatting(params).simAddMarkLayerObject();
    }

    /**
     * 指定折りの付属物を消去する
     *
     * @param signatureID シグネチャID
     */
    public void simDeleteAccessory(int signatureID) {
        // パラメータを初期化する
        EQImpFlattingParams params = EQImpFlattingParams.newInstance(mImpositionData, signatureID);

        // 仮配置した付属物を仮消去する
        EQParamsSignature eqParamsSignature = params.getSigData().getEQParamsSignature();
        // Only the sim list is cleared and the real strip-mark groups are left as they are.
        // updateMarkLayerObject then refreshes the layer objects so they reflect the emptied
        // preview.
        eqParamsSignature.clearSimDSStripMarkList();

        // 全てのレイヤリストオブジェクトを更新する
        EQImpStripMarkLayerFlatting stripMarkLayerFlatting =
            new EQImpStripMarkLayerFlatting(params);
        stripMarkLayerFlatting.updateMarkLayerObject();
    }

    /**
     * 指定した折りのシートを構成する全ページに付属物を追加する
     *
     * @param sigData シグネチャデータ
     */
    public void addAccessory(SignatureData sigData) {
        // Nothing happens when the signature has no common accessory info. When it exists, that
        // info becomes the fold accessory setting of the MarkSettingData built below.
        AccessoryInfo accessoryInfo = sigData.getCommonAcessoryInfo();
        if (accessoryInfo != null) {
            //折り案内
            EQParamsSignature paramsSignature = sigData.getEQParamsSignature();
            // Sheets are handled one by one: foldList is rebuilt for each sheet, and
            // replaceAccessory runs once for every sheet that yields at least one RefFold.
            List<EQParamsSheet> sheetList = paramsSignature.getEQParamsSheetList();

            for (EQParamsSheet sheet : sheetList) {
                List<RefFold> foldList = new ArrayList<RefFold>();
                if (sheet.getFoldPositionListAry() != null) {
                    List<FoldPositionList> foldPositionListAry = sheet.getFoldPositionListAry();

                    for (FoldPositionList fpl : foldPositionListAry) {
                        // Only fold positions whose strip-mark group list is empty are considered,
                        // so positions that already carry marks are left alone. For example, with
                        // three fold positions where only index 1 is empty, foldList ends with at
                        // most one RefFold.
                        List<DS_StripMarkGroup> stripMarkGroupList = sheet.getFoldDSStripMarkList(fpl.getSheetSettingIndex()).getList();
                        if (stripMarkGroupList.isEmpty()) {
                            //先頭の面付け面を取得する
                            ImpositionDocument pressDocument = this.getPressDocument(sigData.getSignatureID());
                            List<IFWObject> refFoldList = null;
                            // レイヤー4(REFFOLD)のオブジェクトを対象とする
                            if (pressDocument != null && pressDocument.getFrontSurface(0) != null && pressDocument.getFrontSurface(0).getLayerObject(4) != null) {
                                refFoldList = pressDocument.getFrontSurface(0).getLayerObject(4);
                                //引数の折り位置IDが一致するフォルドを取得
                                if (refFoldList != null && !refFoldList.isEmpty()) {
                                    for (IFWObject obj : refFoldList) {
                                        if (obj instanceof RefFold) {
                                            RefFold refFold = (RefFold) obj;
                                            // Matching uses the sheet setting number. The break
                                            // keeps only the first match, so each fold position
                                            // adds at most one RefFold even when several share the
                                            // number.
                                            if (refFold.getMSheetSettingNo() == fpl.getSheetSettingIndex()) {
                                                foldList.add(refFold);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                //折り付属物がない場合だけ処理する
                if (!foldList.isEmpty()) {
                    //余白設定のインスタンス生成
                    MarkSettingData marginSetting = new MarkSettingData();
                    // Finished-area, paper and plate placement are switched off, so
                    // replaceAccessory can change only fold-position marks, and only for the
                    // collected folds.
                    marginSetting.setFoldAccessoryInfo(accessoryInfo);
                    marginSetting.setAddFinishedAreaMark(false);
                    marginSetting.setAddPaperMark(false);
                    marginSetting.setAddPlateMark(false);

                    // replaceAccessory deletes before it adds and throws IllegalStateException on
                    // failure. An exception here therefore stops the loop, and the remaining
                    // sheets are not processed.
                    this.replaceAccessory(sigData.getSignatureID(), marginSetting, foldList);
                }
            }
        }
    }

    /**
     * 指定したシートを構成する全ページに付属物を追加する
     *
     * 既に付属物が存在する場合は、付属物を差し替える
     *
     * @param signatureID シグネチャID
     * @param markSetting 余白設定
     * @param refFoldList 付属物を追加する対象となる折り情報リスト
     */
    public void addAccessory(int signatureID, MarkSettingData markSetting, List<RefFold> refFoldList) {
        final String METHOD_NAME = "addAccessory(int, MarkSettingData, List<RefFold>)";

        LoggerHolder.getLogger().notice(new LogMessage("-- begin --", METHOD_NAME, CLASS_NAME));

        LoggerHolder.getLogger().notice(new LogMessage("Target Signature ID:" + signatureID, METHOD_NAME, CLASS_NAME));

        // Unlike simAddAccessory, this path leaves the sim strip-mark list alone and calls the
        // flatteners' add methods.
        EQImpFlattingParams params = EQImpFlattingParams.newInstance(mImpositionData, signatureID);
        // 折り位置に付属物を追加する
        if (markSetting.isAddFoldMark()) {
            // Only the fold-position flattener receives refFoldList; the other three areas are
            // given null. The caller's fold list therefore narrows fold marks alone.
            params.setMarkSettingData(markSetting, refFoldList);
            EQImpFoldStripMarkPosFlatting foldStripMarkPosFlatting = new EQImpFoldStripMarkPosFlatting(params);
            try {
                foldStripMarkPosFlatting.addAccessoryPositionFlatting();
            } catch (Exception e) {
                e.printStackTrace();
                // A failure prints the stack trace and returns without telling the caller, which
                // skips the later areas and the layer-list update. replaceAccessory rethrows in
                // the same situation.
                return;
            }
        }

        // 仕上り面に付属物を追加する
        if (markSetting.isAddFinishedAreaMark()) {
            params.setMarkSettingData(markSetting, null);
            EQImpFoldLayoutStripMarkPosFlatting foldLayoutStripMarkPosFlatting = new EQImpFoldLayoutStripMarkPosFlatting(params);
            try {
                foldLayoutStripMarkPosFlatting.addAccessoryPositionFlatting();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }

        // 用紙領域に付属物を追加する
        if (markSetting.isAddPaperMark()) {
            params.setMarkSettingData(markSetting, null);
            EQImpPaperStripMarkPosFlatting paperStripMarkPosFlatting = new EQImpPaperStripMarkPosFlatting(params);
            try {
                paperStripMarkPosFlatting.addAccessoryPositionFlatting();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }

        // 刷版領域に付属物を追加する
        if (markSetting.isAddPlateMark()) {
            params.setMarkSettingData(markSetting, null);
            EQImpPlateStripMarkPosFlatting plateStripMarkPosFlatting = new EQImpPlateStripMarkPosFlatting(params);
            try {
                plateStripMarkPosFlatting.addAccessoryPositionFlatting();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }

        //刷版・用紙・仕上り面のオブジェクトをレイヤリストに追加する
        boolean[] changeArray = new boolean[4];
        // All four change flags (plate, paper, finished area, creep method) stay false. The first
        // argument to updateLayerList is false here and true in replaceAccessory; otherwise the
        // two layer steps are the same, and both are followed by addMarkLayerObject.
        changeArray[0] = false; // 刷版
        changeArray[1] = false; // 用紙
        changeArray[2] = false; // 仕上り面
        changeArray[3] = false; // クリープ方法の変更
        EQImpStripMarkLayerFlatting stripMarkLayerFlatting =
            new EQImpStripMarkLayerFlatting(params);
        stripMarkLayerFlatting.updateLayerList(false, changeArray, false);
        stripMarkLayerFlatting.addMarkLayerObject();

        LoggerHolder.getLogger().notice(new LogMessage("-- end --", METHOD_NAME, CLASS_NAME));
    }

    /**
     * 指定したシートを構成する全ページに付属物を追加する
     *
     * 既に付属物が存在する場合は、付属物を差し替える
     *
     * @param signatureID シグネチャID
     * @param markSetting 余白設定
     * @param refFoldList 付属物を追加する対象となる折り情報リスト
     */
    public void replaceAccessory(int signatureID, MarkSettingData markSetting, List<RefFold> refFoldList) {
        final String METHOD_NAME = "replaceAccessory(int, MarkSettingData, List<RefFold>)";

        LoggerHolder.getLogger().notice(new LogMessage("-- begin --", METHOD_NAME, CLASS_NAME));

        LoggerHolder.getLogger().notice(new LogMessage("Target Signature ID:" + signatureID, METHOD_NAME, CLASS_NAME));

        // Uses the same area order and argument passing as addAccessory, except that each selected
        // area deletes and then adds inside a single try block.
        EQImpFlattingParams params = EQImpFlattingParams.newInstance(mImpositionData, signatureID);

        // 折り位置に付属物を差し替える
        if (markSetting.isAddFoldMark()) {
            params.setMarkSettingData(markSetting, refFoldList);
            EQImpFoldStripMarkPosFlatting foldStripMarkPosFlatting = new EQImpFoldStripMarkPosFlatting(params);

            try {
                // If the delete or the add throws, the method throws too, so the caller learns
                // that this area's marks may already be removed.
                foldStripMarkPosFlatting.deleteAccessoryPositionFlatting();
                foldStripMarkPosFlatting.addAccessoryPositionFlatting();
            } catch (Exception e) {
                e.printStackTrace();
                // Wrapping the exception in IllegalStateException lets callers such as
                // addAccessory(SignatureData) see the failure. Areas earlier in the sequence have
                // already been replaced by then, and the layer list is not updated.
                throw new IllegalStateException(e);
            }
        }

        // 仕上り面に付属物を差し替える
        if (markSetting.isAddFinishedAreaMark()) {
            params.setMarkSettingData(markSetting, null);
            EQImpFoldLayoutStripMarkPosFlatting foldLayoutStripMarkPosFlatting = new EQImpFoldLayoutStripMarkPosFlatting(params);
            try {
                foldLayoutStripMarkPosFlatting.deleteAccessoryPositionFlatting();
                foldLayoutStripMarkPosFlatting.addAccessoryPositionFlatting();
            } catch (Exception e) {
                e.printStackTrace();
                throw new IllegalStateException(e);
            }
        }

        // 用紙領域に付属物を差し替える
        if (markSetting.isAddPaperMark()) {
            params.setMarkSettingData(markSetting, null);
            EQImpPaperStripMarkPosFlatting paperStripMarkPosFlatting = new EQImpPaperStripMarkPosFlatting(params);
            try {
                paperStripMarkPosFlatting.deleteAccessoryPositionFlatting();
                paperStripMarkPosFlatting.addAccessoryPositionFlatting();
            } catch (Exception e) {
                e.printStackTrace();
                throw new IllegalStateException(e);
            }
        }

        // 刷版領域に付属物を差し替える
        if (markSetting.isAddPlateMark()) {
            params.setMarkSettingData(markSetting, null);
            EQImpPlateStripMarkPosFlatting plateStripMarkPosFlatting = new EQImpPlateStripMarkPosFlatting(params);
            try {
                plateStripMarkPosFlatting.deleteAccessoryPositionFlatting();
                plateStripMarkPosFlatting.addAccessoryPositionFlatting();
            } catch (Exception e) {
                e.printStackTrace();
                throw new IllegalStateException(e);
            }
        }

        //刷版・用紙・仕上り面のオブジェクトをレイヤリストに更新する
        boolean[] changeArray = new boolean[4];
        changeArray[0] = false; // 刷版
        changeArray[1] = false; // 用紙
        changeArray[2] = false; // 仕上り面
        changeArray[3] = false; // クリープ方法の変更
        EQImpStripMarkLayerFlatting stripMarkLayerFlatting =
            new EQImpStripMarkLayerFlatting(params);
        // The first argument is true here, which is the only difference from addAccessory's layer
        // step; the change flags are all false in both.
        stripMarkLayerFlatting.updateLayerList(true, changeArray, false);
        stripMarkLayerFlatting.addMarkLayerObject();

        LoggerHolder.getLogger().notice(new LogMessage("-- end --", METHOD_NAME, CLASS_NAME));
    }

    /**
     * 指定した折りの付属物を更新する
     *
     * @param signatureID シグネチャID
     */
    public void updateAccessory(int signatureID) {
        // The ID must name an existing signature, because updateFoldLayoutAccessory reads
        // sigData.getSignatureID() in its first log line.
        SignatureData sigData = getSignatureData(signatureID);
        // false asks for every layer object to be refreshed. updateFoldLayoutAccessory(int) passes
        // true so that only updateFoldLayourMarkLayerObject runs.
        this.updateFoldLayoutAccessory(sigData, false);
    }

    /**
     * 指定した折りの付属物を更新する
     *
     * (仕上り面に配置されている付属物を更新する)
     *
     * @param signatureID シグネチャID
     */
    public void updateFoldLayoutAccessory(int signatureID) {
        SignatureData sigData = getSignatureData(signatureID);
        this.updateFoldLayoutAccessory(sigData, true);
    }

    /**
     * 指定した折りの付属物を更新する
     *
     * 印面方向設定の変更、刷本サイズ・掴み方向の変更に対応し、
     * ホチキス方向変更時はスパインマークを更新する
     *
     * @param sigData シグネチャデータ
     * @param isFoldLayoutAreaOnly 仕上り面のみの更新要求ならtrue、そうでないならfalse
     */
    private void updateFoldLayoutAccessory(SignatureData sigData, boolean isFoldLayoutAreaOnly) {
        final String METHOD_NAME = "updateFoldLayoutAccessory(SignatureData, boolean)";

        LoggerHolder.getLogger().notice(new LogMessage("-- begin --", METHOD_NAME, CLASS_NAME));

        LoggerHolder.getLogger().notice(new LogMessage("Update SignatureID:" + sigData.getSignatureID(), METHOD_NAME, CLASS_NAME));

        LoggerHolder.getLogger().notice(new LogMessage("isFoldLayoutAreaOnly:" + isFoldLayoutAreaOnly, METHOD_NAME, CLASS_NAME));

        // パラメータを初期化する
        EQImpFlattingParams params = EQImpFlattingParams.newInstance(mImpositionData, sigData.getSignatureID());

        // 仕上り面に配置されている付属物を更新する
        EQImpFoldLayoutStripMarkPosFlatting foldLayoutStripMarkPosFlatting = new EQImpFoldLayoutStripMarkPosFlatting(params);

        // 用紙に配置されている付属物を更新する
        EQImpPaperStripMarkPosFlatting paperStripMarkPosFlatting = new EQImpPaperStripMarkPosFlatting(params);

        // Only finished-area and paper marks are recomputed, finished area first; fold-position
        // and plate marks are not recomputed here. If either update throws, the method returns
        // before the spine-mark and layer steps.
        try {
            foldLayoutStripMarkPosFlatting.updateAccessoryPositionFlatting();
            paperStripMarkPosFlatting.updateAccessoryPositionFlatting();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // ステッチ方向を変更したらスパインマークを変更
        if (mImpositionData.getSheetType() != ImpConst.Type.COMBINESECTION.getID()) {
            if ( params.getBasicData().isChangeStichType() || params.getBasicData().isChangeJogSide()) {
                this.updateSpineMark(sigData);
            }
        }

        //刷版・用紙・仕上り面のオブジェクトをレイヤリストに更新する
        boolean[] changeArray = new boolean[4];
        changeArray[0] = false; // 刷版
        changeArray[1] = false; // 用紙
        changeArray[2] = false; // 仕上り面
        changeArray[3] = false; // クリープ方法の変更

        // The creep flag (index 3) becomes true when creep is being edited. It also becomes true
        // when creep is on and paper thickness is set, provided the amount is automatic by paper
        // thickness or the type is binding side and jog edge. For example, creepFlg true, amount
        // automatic, another type and paper thickness on sets index 3 through the first inner
        // test.
        if (params.getBasicData().isCreepEdit()) {
            changeArray[3] = true;
        }
        if (params.getBasicData().getCreepFlg()) {
            if (params.getBasicData().getCreepAmount().equals(ImpConst.CreepAmount.PAPERTHICKNESS_AUTOMATICALLY.getName())) {
                if (params.getSigData().getPrintSettingData().isPaperThickness()) {
                    changeArray[3] = true;
                }
            }
            if (params.getBasicData().getCreepType().equals(ImpConst.CreepType.BINDINGSIDE_AND_JOGEDGE.getName())) {
                if (params.getSigData().getPrintSettingData().isPaperThickness()) {
                    changeArray[3] = true;
                }
            }
        }
        // Print-setting changes count only when isPrintSet is true. A print style change marks the
        // finished area (index 2), and a plate size or gripper change marks the plate (index 0).
        if (sigData.getPrintSettingData().isPrintSet()) {
            if (sigData.getPrintSettingData().isPrintStile()) {
                //  印面方向
                changeArray[2] = true;
            }
            if (sigData.getPrintSettingData().isModifyPlateSize() || sigData.getPrintSettingData().isModifyPlateGripper()) {
                //  刷本サイズ掴み方向
                changeArray[0] = true;
            }
        }

        // 出力範囲
        if (sigData.getPrintSettingData().isFoldLayoutBleed()) {
            // The bleed output-range flag marks the finished area whether or not isPrintSet is
            // true, so index 2 can be set from either source.
            changeArray[2] = true;
        }

        EQImpStripMarkLayerFlatting stripMarkLayerFlatting =
            new EQImpStripMarkLayerFlatting(params);
        // The third argument is true only on this update path; add and replace pass false. The
        // flags are passed as filled above, for example {true,false,false,false} after a plate
        // size change with isPrintSet on.
        stripMarkLayerFlatting.updateLayerList(false, changeArray, true);
        // The flag chooses between refreshing every layer object and the finished-area-only
        // refresh, which only the updateFoldLayoutAccessory(int) entry point requests.
        if (!isFoldLayoutAreaOnly){
            // 全てのレイヤリストオブジェクトを更新する
            stripMarkLayerFlatting.updateMarkLayerObject();
        }
        else{
            stripMarkLayerFlatting.updateFoldLayourMarkLayerObject();
        }
        LoggerHolder.getLogger().notice(new LogMessage("-- end --", METHOD_NAME, CLASS_NAME));
    }

    /**
     * 指定した折りの付属物を削除する
     *
     * @param signatureID シグネチャID
     * @param delAccessoryInfos 削除する付属物情報リスト
     */
    public void deleteAccessory(int signatureID, List<PreMarkPosition> delAccessoryInfos) {
        final String METHOD_NAME = "deleteAccessory(int, List<PreMarkPosition>)";

        // The signature is looked up before logging starts. Everything about the deletion itself,
        // including an unknown ID or an empty list, is handled by EQImpStripMarkDelete.
        SignatureData sigData = getSignatureData(signatureID);
        LoggerHolder.getLogger().notice(new LogMessage("-- begin --", METHOD_NAME, CLASS_NAME));
        EQImpStripMarkDelete markDelete = new EQImpStripMarkDelete();
        markDelete.deleteAccessory(sigData, delAccessoryInfos);
        LoggerHolder.getLogger().notice(new LogMessage("-- end --", METHOD_NAME, CLASS_NAME));
    }

    /**
     * 指定した折りの付属物を移動する
     *
     * @param signatureID シグネチャID
     * @param moveAccessoryInfos 移動する付属物情報リスト
     */
    public void moveAccessory(int signatureID, List<PreMarkPosition> moveAccessoryInfos) {
        final String METHOD_NAME = "moveAccessory(int, List<PreMarkPosition>)";

        // Same shape as deleteAccessory, but the looked-up signature and the position list go to
        // EQImpStripMarkMove.
        SignatureData sigData = getSignatureData(signatureID);
        LoggerHolder.getLogger().notice(new LogMessage("-- begin --", METHOD_NAME, CLASS_NAME));
        EQImpStripMarkMove markMove = new EQImpStripMarkMove();
        markMove.moveAccessory(sigData, moveAccessoryInfos);
        LoggerHolder.getLogger().notice(new LogMessage("-- end --", METHOD_NAME, CLASS_NAME));
    }

    /**
     * 付属物情報リストを生成する
     *
     * @param signatureID シグネチャID
     * @return 付属物情報リスト
     */
    @SuppressWarnings("unchecked")
    public List<AccessoryListInfo> createAccessoryListInfo(int signatureID) {
        // Builds a new list on every call. Entries come first from the layout's plate, paper and
        // finished-area containers, then from each listed RefFold's anchors on the front and, if
        // it exists, the back surface.
        List<AccessoryListInfo> list = new ArrayList<AccessoryListInfo>();

        ImpositionDocument pressImpData = getPressDocument(signatureID);
        SignatureData sigData = mImpositionData.getSignatureData(signatureID);

        // The loop bound is 1, so only sheet index 0 of the press document and of the duplicate
        // signature is read.
        for (int sheetIndex = 0; sheetIndex < 1; sheetIndex++) {
            //Layout
            ImpositionLayout impLayout = pressImpData.getLayout(sheetIndex);
            // Container-level entries are added even when the duplicate signature or sheet detail
            // checked below is missing, because this call comes before those checks.
            createAccessoryListInfo(impLayout, list);
            //表
            SheetDetailDuplicateSignature dupSig = sigData.getDuplicateSignature(signatureID);
            // Fold-level entries need sheet detail for fold numbering, so they are skipped when
            // there is no duplicate-signature detail for this ID or no sheet detail at this index.
            if (dupSig != null) {
                SheetDetailSheet sheetDetailSheet = dupSig.getSheetDetailSheet(sheetIndex);
                if (sheetDetailSheet != null) {
                    SheetDetailSheetSide frontSheetDetailSide =
                        sheetDetailSheet.getSheetDetailSheetSide(true);
                    //Fold
                    FoldLayoutArea foldLayoutAreaObj =
                        (FoldLayoutArea) impLayout.getFrontSurface().getNodeFoldLayout();
                    if (foldLayoutAreaObj != null) {
                        for (RefFold fold : foldLayoutAreaObj.getRefFoldList()) {
                            // Only RefFolds with repeat index 0 are listed, so a fold placed
                            // several times appears once. The fold's attribute ID, cast to int,
                            // picks its SheetDetailFold on the same side.
                            if (fold.getMRepeatIndex() == 0) {
                                createAccessoryListInfo(fold,
                                        frontSheetDetailSide
                                        .getSheetDetailFold((int) fold.getAttID()), list);
                            }
                        }
                        // The back surface is read only inside the front branch, so it is skipped
                        // when the front surface has no fold layout area, even if a back layout
                        // exists.
                        if (impLayout.getAttIsBackCreated()) {
                            //裏
                            SheetDetailSheetSide backSheetDetailSide =
                                sheetDetailSheet.getSheetDetailSheetSide(false);
                            foldLayoutAreaObj =
                                (FoldLayoutArea) impLayout.getBackSurface()
                                .getNodeFoldLayout();
                            if (foldLayoutAreaObj != null) {
                                for (RefFold fold : foldLayoutAreaObj
                                        .getRefFoldList()) {
                                    if (fold.getMRepeatIndex() == 0) {
                                        createAccessoryListInfo(fold,
                                                backSheetDetailSide
                                                .getSheetDetailFold((int) fold.getAttID()),
                                                list);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * レイアウトシートで編集対象となる付属物情報リストを追加作成する
     *
     * @param layout レイアウトシート
     * @param accessoryList 付属情報リストへの参照
     */
    @SuppressWarnings("unchecked")
    private void createAccessoryListInfo(ImpositionLayout layout, List<AccessoryListInfo> accessoryList) {
        // A null layout adds nothing. Each container's children are gathered by passing the node
        // name of the container beneath it: Plate with Paper, Paper with FoldLayoutArea,
        // FoldLayoutArea with RefFold. Front containers are listed with isFrontSurface true and
        // back ones with false.
        if (layout == null) {
            return;
        }
        List<FWObject> fwObjects;
        Plate plate = (Plate) layout.getFrontSurface().getNodePlate();
        //表
        //刷版
        if (plate != null) {
            fwObjects = new ArrayList<FWObject>();
            plate.getFWChildList(fwObjects, "Paper");
            createAccessoryListInfo(fwObjects, true, accessoryList);
        }
        //用紙
        Paper paper = (Paper) layout.getFrontSurface().getNodePaper();
        if (paper != null) {
            fwObjects = new ArrayList<FWObject>();
            paper.getFWChildList(fwObjects, "FoldLayoutArea");
            createAccessoryListInfo(fwObjects, true, accessoryList);
        }
        //仕上り面
        FoldLayoutArea foldLayout = (FoldLayoutArea) layout.getFrontSurface().getNodeFoldLayout();
        if (foldLayout != null) {
            fwObjects = new ArrayList<FWObject>();
            foldLayout.getFWChildList(fwObjects, "RefFold");
            createAccessoryListInfo(fwObjects, true, accessoryList);
        }
        //裏があれば
        if (layout.getAttIsBackCreated()) {
            //裏
            plate = (Plate) layout.getBackSurface().getNodePlate();
            // Back containers are read only when the layout reports a created back. Their
            // connected objects are then filtered out by the list helper, so pairs are listed from
            // the front.
            if (plate != null) {
                fwObjects = new ArrayList<FWObject>();
                plate.getFWChildList(fwObjects, "Paper");
                createAccessoryListInfo(fwObjects, false, accessoryList);
            }
            //用紙
            paper = (Paper) layout.getBackSurface().getNodePaper();
            if (paper != null) {
                fwObjects = new ArrayList<FWObject>();
                paper.getFWChildList(fwObjects, "FoldLayoutArea");
                createAccessoryListInfo(fwObjects, false, accessoryList);
            }
            //仕上り面
            foldLayout = (FoldLayoutArea) layout.getBackSurface().getNodeFoldLayout();
            if (foldLayout != null) {
                fwObjects = new ArrayList<FWObject>();
                foldLayout.getFWChildList(fwObjects, "RefFold");
                createAccessoryListInfo(fwObjects, false, accessoryList);
            }
        }
    }

    /**
     * コンテナ内で編集対象となる付属物情報リストを追加作成する
     *
     * @param fwObjects コンテナ下のオブジェクトリスト
     * @param isFrontSurface 表面かどうか
     * @param accessoryList 付属情報リストへの参照
     */
    private void createAccessoryListInfo(List<FWObject> fwObjects, boolean isFrontSurface, List<AccessoryListInfo> accessoryList) {
        if (fwObjects == null) {
            return;
        }
        // Entries are appended in fwObjects order. Each info is added to accessoryList before its
        // fields are set; the list holds the same object, so the later setters still reach it.
        for (int i = 0; i < fwObjects.size(); i++) {
            FWObject obj = fwObjects.get(i);
            //表、もしくは両通し以外は追加
            if (isFrontSurface || !obj.isConnect()) {
                // Objects whose node name toMarkDetailType does not recognise get null and are
                // skipped, so they add no entry.
                MarkDetailType markType = toMarkDetailType(obj);
                if (markType != null) {
                    AccessoryListInfo info = new AccessoryListInfo();
                    accessoryList.add(info);
                    info.setAccessoryID(obj.getAttID());
                    if (obj.getConnectObject() != null) {
                        info.setConnectAccessoryID(obj.getConnectObject().getAttID());
                    }
                    if (obj.getAttFilePath() != null) {
                        // Only the bare file name is kept; for example, a path ending in
                        // marks/cut.pdf gives cut.pdf.
                        info.setFileName((new File(obj.getAttFilePath())).getName());
                    }
                    info.setMarkDetailType(markType);
                    info.setLayerID(obj.getAttLayerID());
                    info.setAnchor(obj.getAttBasePtType());

                    // The back pass always gives REAR_SURFACE. On the front pass, a connected
                    // movable object gives BOTH_FLIPPED_H, a connected fixed object gives
                    // BOTH_SAME, and any other object gives SURFACE.
                    Target target = Target.REAR_SURFACE;
                    if (isFrontSurface) {
                        if (obj.isConnect()) {
                            if (obj.getAttMovable()) {
                                target = Target.BOTH_FLIPPED_H;
                            } else {
                                target = Target.BOTH_SAME;
                            }
                        } else {
                            target = Target.SURFACE;
                        }
                    }
                    info.setTarget(target.getName());
                    // Only this container path copies the disabled flag; the fold path records the
                    // sheet setting and section numbers instead.
                    info.setIsDisabled(obj.isDisabled());
                    if (obj.getFWParent() != null) {
                        info.setParentNodeName(obj.getFWParent().getNodeName());
                    }
                }
            }
        }
    }

    /**
     * 折り単位で編集対象となる付属物情報リストを追加作成する
     *
     * @param refFold REFFOLD情報
     * @param sheetDetailFold 作成対象となる付属物情報
     * @param accessoryList 付属物情報リストへの参照
     */
    @SuppressWarnings("unchecked")
    private void createAccessoryListInfo(RefFold refFold, SheetDetailFold sheetDetailFold, List<AccessoryListInfo> accessoryList) {
        // The side comes from the owning Fold, compared case-sensitively with Front; any other
        // value makes this fold a back fold for the filtering and target rules below.
        Fold fold = refFold.getFold();
        boolean isFrontSurface = (fold.getMSide().equals("Front")) ? true : false;
        MarkDetailType markType;

        // Fold anchors are collected first and the RefFold's own anchors are appended after them,
        // so the output order is fold-level marks, then reference-fold marks.
        List<FWObject> allObjects = new ArrayList<FWObject>();
        //Foldの下位付属情報リスト
        fold.getNodeAnchorList().getFWChildList(allObjects);
        //REFFOLDの下位付属情報リスト
        List<FWObject> allObjects_RefFold = new ArrayList<FWObject>();
        refFold.getNodeAnchorList().getFWChildList(allObjects_RefFold);
        //REFFOLDの方を追加する
        allObjects.addAll(allObjects_RefFold);

        //allObjectsのサイズ分ループを生成する。
        for (int index = 0; index < allObjects.size(); index++) {
            // Connected objects are skipped on the back. Hidden objects are dropped on both sides,
            // a check the container path does not make.
            FWObject obj = allObjects.get(index);
            //表、もしくは両通し以外は追加
            if (!isFrontSurface) { // 裏面
                //両通しは除外
                if (obj.isConnect()) {
                    continue;
                }
            }
            // 非表示は除外
            if (!obj.isDisplay()) {
                continue;
            }
            //アンカー情報からMarkDetailTypeを取得
            markType = toMarkDetailType(obj);
            if (markType != null) {
                //アプリケーション情報格納用データの生成と取得
                AccessoryListInfo info = new AccessoryListInfo();
                accessoryList.add(info);
                info.setMSheetSettingNo((int) refFold.getMSheetSettingNo());
                //pressBaseIDが-1の場合はimpFoldNoを使用する
                if (sheetDetailFold.getPressBaseID() == -1) {
                    // A pressBaseID of -1 selects the imposition fold number; any other value uses
                    // the press imposition fold number.
                    info.setFoldNo(sheetDetailFold.getImpFoldNo());
                } else {
                    info.setFoldNo(sheetDetailFold.getPressImpFoldNo());
                }
                info.setFoldID(fold.getAttID());
                info.setAccessoryID(obj.getAttID());
                if (obj.getConnectObject() != null) {
                    info.setConnectAccessoryID(obj.getConnectObject().getAttID());
                }
                if (obj.getAttFilePath() != null) {
                    info.setFileName((new File(obj.getAttFilePath())).getName());
                }
                info.setMarkDetailType(markType);
                info.setLayerID(obj.getAttLayerID());
                info.setAnchor(obj.getAttBasePtType());

                // Same target rule as the container path. Connected objects were already skipped
                // on the back, so REAR_SURFACE here always belongs to an unconnected object.
                Target target = Target.REAR_SURFACE;
                if (isFrontSurface) {
                    if (obj.isConnect()) {
                        if (obj.getAttMovable()) {
                            target = Target.BOTH_FLIPPED_H;
                        } else {
                            target = Target.BOTH_SAME;
                        }
                    } else {
                        target = Target.SURFACE;
                    }
                }
                info.setTarget(target.getName());
                info.setOrgSectionNumber((int) refFold.getMSectionNumber());
                if (obj.getFWParent() != null) {
                    info.setParentNodeName(obj.getFWParent().getNodeName());
                }
            }
        }
    }

    /**
     * 仕上り面に配置されている付属物の再作成(処理なし)
     *
     * @param signatureID シグネチャID
     */
    public void refreshFinishedAreaAccessory(int signatureID) {
    }

    // ===============================================
    // Privates
    // ===============================================
    /**
     * シグネチャデータを取得する
     *
     * @param signatureID シグネチャID
     * @return シグネチャデータ
     */
    private SignatureData getSignatureData(int signatureID) {
        // Returns whatever the imposition data holds for the ID. Among the callers here, only
        // foldAceessoryIsModify checks the result for null.
        return mImpositionData.getSignatureData(signatureID);
    }

    /**
     * 印刷工程用面付情報を取得する
     *
     * @param     signatureID            シグネチャID
     * @return    印刷工程用の面付情報
     */
    private ImpositionDocument getPressDocument(int signatureID) {
        // The press-process document comes from the signature manager. The listing and searching
        // methods here read only its first front or back surface, or its layout at index 0.
        return mImpositionData.getImpSignatureManager().getPressImpDocument(signatureID);
    }

    /**
     * 指定したオブジェクトのアンカー種別を従来の付属物種別IDに変換する
     *
     * @param obj Accessoryオブジェクト
     * @return 付属物種別ID
     */
    private MarkDetailType toMarkDetailType(FWObject obj) {
        // Dispatch uses an exact, case-sensitive match on the node name. Any name not listed
        // returns null, which both list builders treat as "add no entry".
        MarkDetailType markType = null;

        if (obj.getNodeName().equals("RegisterMark")) {
            RegisterMark register = (RegisterMark) obj;
            String type = register.getNodeMarkInfo().getNodeRegisterMarkInfo().getAttType();
            // Register marks are split further by their info type string: 1 gives REG_CORNER, 2 a
            // centre mark, 3 a spread mark, 4 REG_CLOSS, and any other value REG_OTHER.
            if (type.equals("1")) {
                markType = MarkDetailType.REG_CORNER;
            } else if (type.equals("2")) {
                //中抜け見当を判断する基準
                //==========================
                //gridPointのx,yが0以上の時、中抜け見当
                //==========================
                if (0 <= register.getAttGridPoint().x && 0 <= register.getAttGridPoint().y) {
                    markType = MarkDetailType.REG_PAGE_CENTER;
                } else {
                    markType = MarkDetailType.REG_FOLD_CENTER;
                }
            } else if (type.equals("3")) {
                // For type 3, the located-face flag picks the face variant of the spread mark.
                if (register.isMIsLocatedFace()) {
                    markType = MarkDetailType.REG_FACE_SPREAD;
                } else {
                    markType = MarkDetailType.REG_SPREAD;
                }
            } else if (type.equals("4")) {
                markType = MarkDetailType.REG_CLOSS;
            } else {
                markType = MarkDetailType.REG_OTHER;
            }
        } else if (obj.getNodeName().equals("ColorBar")) {
            markType = MarkDetailType.COLORBAR;
        } else if (obj.getNodeName().equals("Information")) {
            markType = MarkDetailType.INFORMATION;
        } else if (obj.getNodeName().equals("Accessory")) {
            markType = MarkDetailType.ACCESSORY;
        } else if (obj.getNodeName().equals("AccessoryMark")) {
            markType = MarkDetailType.SIMPLE_ACCESSORY;
        } else if (obj.getNodeName().equals("SpineMark")) {
            SpineMark spine = (SpineMark) obj;
            // Use type 2 maps to collation and 3 to orientation; every other value maps to the
            // plain spine kind.
            if (spine.getUseType() == 2) {
                markType = MarkDetailType.SPINE_COLLATION;
            } else if (spine.getUseType() == 3) {
                markType = MarkDetailType.SPINE_ORIENTAION;
            } else {
                markType = MarkDetailType.SPINE_SPINE;
            }
        } else if (obj.getNodeName().equals("FolioMark")) {
            markType = MarkDetailType.FOLIO;
        } else if (obj.getNodeName().equals("Barcode")) {
            markType = MarkDetailType.BARCODE;
        }

        return markType;
    }

    /**
     * 折り位置の付属物を印刷設定から変更
     *
     * @param signatureID シグネチャID
     * @param isModify     フラグ
     */
    public void foldAceessoryIsModify(int signatureID, boolean isModify) {
        // シグネチャデータ取得
        SignatureData sigData = getSignatureData(signatureID);

        // An unknown signature is ignored. Otherwise the flag is written to every strip-mark group
        // of each sheet listed below.
        if (sigData == null) {
            return;
        }

        // Sheet分繰り返し
        EQParamsSignature paramsSignature = sigData.getEQParamsSignature();
        List<EQParamsSheet> sheetList = paramsSignature.getEQParamsSheetList();
        for (EQParamsSheet sheet : sheetList) {
            // Finished-area groups get only the modify flag, while the fold-position groups below
            // also get the transformation flag set to the same value.
            DS_StripMarkList stripMarkList = sheet.getFoldLayoutDSStripMarkList();
            List<DS_StripMarkGroup> list = stripMarkList.getList();
            for (DS_StripMarkGroup group : list) {
                group.setIsModify(isModify);
            }

            List<FoldPositionList> fpl = sheet.getFoldPositionListAry();
            for (FoldPositionList foldPosition : fpl) {
                List<DS_StripMarkGroup> fplList = foldPosition.getDSStripMarkList().getList();
                for (DS_StripMarkGroup group : fplList) {
                    group.setIsModify(isModify);
                    group.setIsTransformation(isModify);
                }
            }

            // Back fold-position lists are optional. When present, their groups receive the same
            // two flags as the front ones.
            if (sheet.getFoldPositionListAry_Back() != null) {
                List<FoldPositionList> fpl_Back = sheet.getFoldPositionListAry_Back();
                for (FoldPositionList fplBack : fpl_Back) {
                    List<DS_StripMarkGroup> fplList_Back = fplBack.getDSStripMarkList().getList();
                    for (DS_StripMarkGroup group2 : fplList_Back) {
                        group2.setIsModify(isModify);
                        group2.setIsTransformation(isModify);
                    }
                }
            }
        }

    }

    /**
     * スパインマークのDS_StripMarkを取得
     *
     * @param signatureID シグネチャID
     * @param index        折りインデックス
     * @param info          SpieMarkInfoデータ
     * @return             取得したDS_StripMark
     */
    public List<DS_StripMark> getSpineDSStripMark(int signatureID, int index, SpineMarkDetailInfo info) {
        // パラメータを初期化する
        EQImpFlattingParams params = EQImpFlattingParams.newInstance(mImpositionData, signatureID);

        // A new params object and fold flattener are built on every call, so looping over folds,
        // as updateSpineMark does, recreates them each time.
        EQImpFoldStripMarkPosFlatting stripMarkPosFlatting = new EQImpFoldStripMarkPosFlatting(params);
        return stripMarkPosFlatting.getSpineStripMark(index, info);
    }

    /**
     *
     * スパインマークの暫定位置リストを取得
     *
     * @param signatureID シグネチャID
     * @param foldNo シート設定番号
     * @return 暫定位置リスト
     */
    public List<SpineMarkPlaceInfo[]> getSpineMarkPlaceInfoList(int signatureID, int foldNo) {
        // パラメータを初期化する
        EQImpFlattingParams params = EQImpFlattingParams.newInstance(mImpositionData, signatureID);
        // The fold number argument is stored as the sheet setting data number before
        // EQImpStripMarkCommon computes the provisional places. Callers therefore pass a sheet
        // setting index, as updateSpineMark does.
        params.setSheetSettingDataNo(foldNo);
        EQImpStripMarkCommon common = new EQImpStripMarkCommon();
        return common.getSpineMarkPlaceInfoList(params);
    }

    /**
     * スパインマーク・オリエンテーションマークセッティングの更新
     *
     * @param isUse 使用する場合はtrue、しない場合はfalse
     * @return 更新された場合はtrue、そうでない場合はfalse
     */
    public boolean updateSpineAndOrientationMarkSetting(boolean isUse) {
        // Returns true if at least one spine or orientation entry was touched, either in the
        // accessory settings or in the fold strip-mark groups. Collation marks are never changed
        // by this method.
        boolean isChanged = false;

        SignatureData[] sigDataAry = mImpositionData.getSignatureDataAry();
        for (int i=0; sigDataAry != null && i < sigDataAry.length; i++) {
            SignatureData sigData = sigDataAry[i];
            // The settings pass runs only when the signature has common accessory info whose spine
            // setting is set. The strip-mark pass below runs for every signature regardless.
            if (sigData.getCommonAcessoryInfo() != null &&
                    sigData.getCommonAcessoryInfo().getSpineMarkSetting().isSet()) {
                List<SpineMarkDetailInfo> spineInfoAry =
                     sigData.getCommonAcessoryInfo().getSpineMarkSetting().getSpineMarkDetailInfoAll();
                for (SpineMarkDetailInfo info : spineInfoAry) {
                    if (info.getMarkType().equals(MarkDetailType.SPINE_SPINE) ||
                            info.getMarkType().equals(MarkDetailType.SPINE_ORIENTAION)) {
                        info.setIsUsedMark(isUse);
                        isChanged = true;
                    }
                }
            }
            EQParamsSignature paramsSignature = sigData.getEQParamsSignature();
            List<EQParamsSheet> sheetList = paramsSignature.getEQParamsSheetList();

            for (EQParamsSheet sheet : sheetList) {
                List<FoldPositionList> foldPositionListAry = sheet.getFoldPositionListAry();
                if (foldPositionListAry != null) {
                    for (FoldPositionList foldPosition : foldPositionListAry) {

                        DS_StripMarkList stripMarkList = null;
                        stripMarkList = sheet.getFoldDSStripMarkList(foldPosition.getSheetSettingIndex());
                        List<DS_StripMarkGroup> list = stripMarkList.getList();
                        for (int index = 0; index < list.size(); index++) {
                            DS_StripMarkGroup group = list.get(index);
                            MarkDetailType markType = group.getMarkDetailType();
                            // Groups of other types and disabled groups are skipped. Matching
                            // groups get the use flag, and their modify and transformation flags
                            // are both set to true.
                            if (!(markType.equals(MarkDetailType.SPINE_SPINE) || markType.equals(MarkDetailType.SPINE_ORIENTAION)) || group.isDisabled()) {
                                continue;
                            }
                            group.setIsUseMark(isUse);
                            group.setIsModify(true);
                            group.setIsTransformation(true);
                            isChanged = true;
                        }
                    }
                }
            }
        }
        return isChanged;
    }

    /**
     * スパインマークを更新
     *
     * @param sigData SignatureData
     */
    public void updateSpineMark(SignatureData sigData) {
        // Each sheet setting index is handled on its own. Indices with no provisional spine
        // places, no sheets or no fold positions are skipped, and only the first EQParamsSheet is
        // used for every index.
        for (int sheetSettingIndex = 0; sheetSettingIndex < sigData.getSheetSettingDataNum(); sheetSettingIndex++) {
            List<SpineMarkPlaceInfo[]> spinePlaceInfoAry = this.getSpineMarkPlaceInfoList(sigData.getSignatureID(), sheetSettingIndex);
            if (spinePlaceInfoAry.isEmpty()) {
                continue;
            }
            List<EQParamsSheet> paramsSheetList = sigData.getEQParamsSignature().getEQParamsSheetList();
            if (paramsSheetList == null || paramsSheetList.isEmpty()) {
                continue;
            }
            EQParamsSheet paramsSheet = paramsSheetList.get(0);
            List<DS_MarkLayer> ds_MarkLayerList = paramsSheet.getDS_MarkLayerList().getDS_MarkLayerList();
            List<FoldPositionList> foldPositionList = paramsSheet.getFoldPositionListAry();
            if (foldPositionList == null || foldPositionList.isEmpty()) {
                continue;
            }
            // Enabled collation, orientation and spine groups are first gathered into a separate
            // list. The loop below walks that list, so groups appended to stripMarkList during the
            // loop are not revisited.
            List<DS_StripMarkGroup> targetStripMarkGroup = new ArrayList<DS_StripMarkGroup>();
            DS_StripMarkList stripMarkList = paramsSheet.getFoldDSStripMarkList(sheetSettingIndex);
            for (DS_StripMarkGroup stripMarkGroup : stripMarkList.getList()) {
                if ((stripMarkGroup.getMarkDetailType().equals(MarkDetailType.SPINE_COLLATION)
                        || stripMarkGroup.getMarkDetailType().equals(MarkDetailType.SPINE_ORIENTAION)
                        || stripMarkGroup.getMarkDetailType().equals(MarkDetailType.SPINE_SPINE))
                        && !stripMarkGroup.isDisabled()) {
                    targetStripMarkGroup.add(stripMarkGroup);
                }
            }
            for (DS_StripMarkGroup stripMarkGroup : targetStripMarkGroup) {
                for (DS_MarkLayer markLayer : ds_MarkLayerList) {
                    // The layer entry is found by identity with the group; its layer is set to -1
                    // and the group is cut down to its first mark. Removal runs from the end so
                    // indices stay valid: with 3 marks it removes index 2, then 1, leaving index
                    // 0. If no layer entry refers to the group, nothing is trimmed.
                    if (markLayer.getDS_StripMarkGroup() == stripMarkGroup) {
                        markLayer.setLayer(-1);
                        // 最初以外のマークは削除
                        for (int j = stripMarkGroup.getDSStripMarkNum() - 1; j >= 1; j--) {
                            stripMarkGroup.getDSStripMarkList().remove(j);
                        }
                        break;
                    }
                }
                // The detail info is rebuilt from the group's first mark and carries the group's
                // use and edit flags into every replacement group.
                SpineMarkDetailInfo info = this.createSpineMarkDetailInfo(stripMarkGroup.getDSStripMark(0));
                info.setIsSet(true);
                info.setIsUsedMark(stripMarkGroup.isUseMark());
                info.setIsEdit(stripMarkGroup.isEditGroup());
                // Each fold index is tried in turn. A fold that yields marks gets a new
                // transformed group appended to the same list, and the original group is flagged
                // for deletion. If no fold yields marks, the original group keeps its flags and
                // stays in the list.
                for (int index = 0; index < sigData.getFoldNum(); index++) {
                    List<DS_StripMark> spineStripMarks = getSpineDSStripMark(sigData.getSignatureID(), index, info);
                    // マークが存在しない場合は削除しない
                    if (spineStripMarks == null || spineStripMarks.isEmpty()) {
                        continue;
                    }
                    DS_StripMarkGroup spineMarkGroup = new DS_StripMarkGroup(info.getMarkType());
                    spineMarkGroup.setIsUseMark(stripMarkGroup.isUseMark());
                    spineMarkGroup.setIsEditGroup(stripMarkGroup.isEditGroup());
                    for (DS_StripMark sm : spineStripMarks) {
                        spineMarkGroup.addDSStripMark(sm);
                    }
                    spineMarkGroup.setIsTransformation(true);
                    //DSListへ追加
                    stripMarkList.addDSStripMarkGroup(spineMarkGroup);
                    //元のマークは削除
                    stripMarkGroup.setIsDelete(true);
                }
            }
        }
    }

    /**
     * SpineMarkDetailInfoを生成する
     *
     * @param spineMark DS_StripMark
     * @return  SpineMarkDetailInfo
     */
    private SpineMarkDetailInfo createSpineMarkDetailInfo(DS_StripMark spineMark) {
        SpineMarkDetailInfo info = new SpineMarkDetailInfo();
        info.setIsEdit(spineMark.isEditGroup());
        info.setMarkType(spineMark.getMarkDetailType());
        // A non-empty source URL is kept as the file URL; otherwise the local cache path is used.
        // The file path is always the local cache path, so file URL and file path differ only when
        // a source URL exists.
        if (spineMark.getScrOriginalMarkURL() != null &&
                !spineMark.getScrOriginalMarkURL().isEmpty()) {
            info.setFileURL(spineMark.getScrOriginalMarkURL());
            info.setFileName((new File(spineMark.getScrOriginalMarkURL())).getName());
        } else {
            info.setFileURL(getLocalMarkFilePath(spineMark));
            info.setFileName((new File(getLocalMarkFilePath(spineMark))).getName());
        }
        info.setFilePath(getLocalMarkFilePath(spineMark));
        info.setOffset(spineMark.getDS_AdsorptionInfo().getOffset());
        // The two both-sides targets are swapped when copied into the info: BOTH_SAME becomes
        // BOTH_FLIPPED_H and the reverse. Other sides, SURFACE among them, pass through unchanged.
        String side = spineMark.getMarkSide();
        if (side.equals(Target.BOTH_SAME.getName())) {
            side = Target.BOTH_FLIPPED_H.getName();
        } else if (side.equals(Target.BOTH_FLIPPED_H.getName())) {
            side = Target.BOTH_SAME.getName();
        }
        info.setTarget(side);
        // Rotation is copied only for an enabled, used mark that has a position; otherwise the
        // info keeps whatever rotation it was created with.
        if (!spineMark.isDisabled() && spineMark.isUseMark() && spineMark.getDS_Position() != null) {
            info.setRotate(spineMark.getDS_Position().getRotate());
        }
        return info;
    }

    /**
     * ローカルマークのファイルURLを作成
     *
     * @param spineMark DS_StripMark
     * @return ファイルURL
     */
    private String getLocalMarkFilePath(DS_StripMark spineMark) {
        // Joins the cache file's absolute path, the platform separator and the mark's local URL,
        // then returns the result as an absolute path. A local URL sub/m.pdf therefore resolves to
        // sub/m.pdf under the cache location.
        File file = mImpositionData.getImpositionPath().getCacheFile();
        return new File(file.getAbsolutePath() + File.separator + spineMark.getScrLocalMarkURL()).getAbsolutePath();
    }

    /**
     * マーク配置の基準となるREFFOLDを検索する
     *
     * @param signatureID シグネチャID
     * @param isBackPage 裏面ならtrue
     * @param fold 対象の折り(nullなら先頭の折り)
     * @return 基準となるREFFOLD、見つからない場合はnull
     */
    public RefFold searchMarkBaseRefFold(int signatureID, boolean isBackPage, Fold fold){
        RefFold result = null;
        //シグネチャから関連するデータを取り出す
        SignatureData sigData = getSignatureData(signatureID);

        // Perfecting is derived from the current print style and is used only to choose the
        // comparison rule for the back page.
        boolean isBeePerfecting = ((ImpConst.PrintStyle.get(sigData.getPrintSettingData().getCurrentPrintStyle())).isPerfecting());

        ImpositionDocument impDoc = getPressDocument(signatureID);
        PressSurface surface = null;
        // Only the first front or back surface is searched; a null surface gives a null result.
        if (!isBackPage) {
            surface = (PressSurface)impDoc.getFrontSurface(0);
        }else{
            surface = (PressSurface)impDoc.getBackSurface(0);
        }

        if (surface != null){
            List<RefFold> refFoldList = null;
            // A given fold is searched for directly; with no fold, fold index 0 is used.
            if(fold != null){
                refFoldList = impDoc.searchRefFold(fold, surface);

            }else{
                refFoldList = impDoc.searchRefFold(0, surface);
            }

            if(refFoldList == null || refFoldList.isEmpty()){
                result = null;
            }else{
                // With several candidates, the first is the starting best. Each later candidate is
                // compared with the best's bleed-inclusive rectangle, which is read again whenever
                // the best changes.
                if (refFoldList.size() == 1) {
                    result = refFoldList.get(0);
                } else {
                    result = refFoldList.get(0);
                    Rectangle2D.Double foldRect = new Rectangle2D.Double();
                    result.getFoldAbsAreaIncludeBleed(foldRect);
                    // All comparisons are strict, so among candidates with equal rectangles the
                    // one earliest in refFoldList is kept.
                    for (int i = 1; i < refFoldList.size(); i++) {
                        RefFold compareFold = refFoldList.get(i);
                        Rectangle2D.Double compareFoldRect = new Rectangle2D.Double();
                        compareFold.getFoldAbsAreaIncludeBleed(compareFoldRect);
                        // On the front page the smallest x wins, and on equal x the smaller y. For
                        // example, a best of (10, 5) gives way to (10, 2), while (12, 0) never
                        // replaces (10, 5).
                        if (!isBackPage) {
                            //絶対座標のx小さいものから取り出す。
                            if (foldRect.x > compareFoldRect.x) {
                                result = compareFold;
                                result.getFoldAbsAreaIncludeBleed(foldRect);
                            } else if (foldRect.x == compareFoldRect.x) {
                                if (foldRect.y > compareFoldRect.y) {
                                    result = compareFold;
                                    result.getFoldAbsAreaIncludeBleed(foldRect);
                                }
                            }
                        } else {
                            // On a back page without perfecting the largest x wins, and equal x
                            // again goes to the smaller y; for example, (10, 5) gives way to (14,
                            // 9).
                            if (!isBeePerfecting) {
                                if (foldRect.x < compareFoldRect.x) {
                                    result = compareFold;
                                    result.getFoldAbsAreaIncludeBleed(foldRect);
                                } else if (foldRect.x == compareFoldRect.x) {
                                    if (foldRect.y > compareFoldRect.y) {
                                        result = compareFold;
                                        result.getFoldAbsAreaIncludeBleed(foldRect);
                                    }
                                }
                            } else {
                                //x座標が最小のものを選び、同じならyが大きいものを選ぶ
                                if (foldRect.x > compareFoldRect.x) {
                                    result = compareFold;
                                    result.getFoldAbsAreaIncludeBleed(foldRect);
                                } else if (foldRect.x == compareFoldRect.x) {
                                    // On a perfecting back page, equal x goes to the larger y; for
                                    // example, with a best of (4, 1), the candidate (4, 7) wins.
                                    if (foldRect.y < compareFoldRect.y) {
                                        result = compareFold;
                                        result.getFoldAbsAreaIncludeBleed(foldRect);
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }else{
            result =null;
        }

        return result;
    }

}
