/*
 * Maintains where each fold of a signature sits on its press sheets: every EQParamsSheet holds one
 * FoldPositionList per fold, and each list holds one FoldPosition per repeat. Sheet 0 is the base
 * sheet that edits change first. Sheets 1 and up are rebuilt from it by makeOverlapSheet, so that
 * call must follow base changes. With reverse stripping, each front entry at index 2r is followed
 * by its mirrored back at 2r+1; otherwise backs live in a parallel _Back array indexed like the
 * front one. updateFoldPositionList reshapes these lists after print style, paper or page size
 * changes, using settings stored by setBasicSettingData.
 */
package jp.co.pelvalix.equios.eqimp.flatting.main;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.equios.eqimp.common.IntXyPair;
import jp.co.pelvalix.equios.eqimp.conv.EQDSSUtil;
import jp.co.pelvalix.equios.eqimp.conv.FoldPosition;
import jp.co.pelvalix.equios.eqimp.conv.FoldPositionList;
import jp.co.pelvalix.equios.eqimp.data.SheetArray;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.data.bean.PressConst;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.ifc.data.BasicSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.EQParamsSheet;
import jp.co.pelvalix.equios.eqimp.ifc.data.EQParamsSignature;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.PreFoldNumber;
import jp.co.pelvalix.equios.eqimp.ifc.data.PreFoldPosition;
import jp.co.pelvalix.equios.eqimp.ifc.data.PrintSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SheetSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_MarkLayer;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_MarkLayerList;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripCellParams;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMark;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMarkGroup;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMarkList;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.MathUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.foliomark.FolioMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.RegisterMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailSheet;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.spinemark.SpineMark;

public class EQImpStrippingFlatting {
    
    /**
     * Read by updatePageSize and updateFoldPositionList for page size, creep and change flags.
     * Both dereference it without a null check, so setBasicSettingData must run before either of
     * them.
     */
    private BasicSettingData mBasicSettingData = null;

    public void setBasicSettingData(BasicSettingData basicSettingData) {
        mBasicSettingData = basicSettingData;
    }

    /**
     * Adds one fold at a single repeat. It registers the fold's sheet setting, makes sure the
     * sheets exist with the current paper settings, and appends a new list to sheet 0 holding the
     * front entry plus its back in whichever shape the settings call for. It then rebuilds overlap
     * sheets and links the fold's strip marks into each sheet's mark layer list. Returns true
     * whenever it completes.
     */
    public boolean insertFold(SignatureData signatureData,FoldDetailInfo foldDetailInfo,PreFoldPosition preFoldPosition) {

        boolean isOverlap = false;

        // More than one strip cell params entry means the fold spans several sheets; for example,
        // 3 entries make this true and later produce sheets 0, 1 and 2.
        if(foldDetailInfo.getSheetSettingData().getDS_StripCellParamsList().size() > 1)
            isOverlap = true;

        // 片面箇所の設定
        boolean isReverseStripping = signatureData.getPrintSettingData().isReverseStripping();

        // SheetSetting の追加
        SheetSettingData sheetSettingData = foldDetailInfo.getSheetSettingData();
        // Registered before any positions are built; the same object receives per-sheet fold
        // numbers at the end of the method.
        signatureData.addSheetSettingData(sheetSettingData);

        EQParamsSignature eqParamsSignature = signatureData.getEQParamsSignature();
        List<EQParamsSheet> eqParamsSheetList = eqParamsSignature.getEQParamsSheetList();

        // For a multi-sheet fold the existing sheets are emptied, including sheet 0 and any fold
        // lists it held, so the branch below rebuilds the whole sheet list with one sheet per cell
        // params entry.
        if(isOverlap)
            eqParamsSheetList.clear();

        // 配置情報の作成
        double[] paperSize = signatureData.getPrintSettingData().getPaperSize();
        // Paper size, gripper width and invalid area go into every newly created sheet, and into
        // existing sheets that still hold no fold lists.
        double gripper = signatureData.getPrintSettingData().getPaperGripperWidth();
        double[] invalidArea = signatureData.getPrintSettingData().getPaperInvalidArea();

        // EQParamsSheetはなければ新規作成
        if(eqParamsSheetList == null || eqParamsSheetList.size()==0) {
            // Reached when the sheet list was empty or was just cleared for a multi-sheet fold.
            eqParamsSheetList = new ArrayList<EQParamsSheet>();
            eqParamsSignature.setEQParamsSheetList(eqParamsSheetList);

            // One sheet per cell params entry; for example, 3 entries give 3 sheets with identical
            // paper settings and no fold lists yet.
            if(isOverlap) {
                for(int i=0; i< foldDetailInfo.getSheetSettingData().getDS_StripCellParamsList().size(); i++) {
                    EQParamsSheet eqParamsSheet = new EQParamsSheet();
                    eqParamsSheet.setPaperSize(paperSize[0], paperSize[1]);
                    eqParamsSheet.setPaperGripper(gripper);
                    eqParamsSheet.setPaperInvalidArea(invalidArea);
                    eqParamsSheetList.add(eqParamsSheet);
                }
            } else {
                EQParamsSheet eqParamsSheet = new EQParamsSheet();
                eqParamsSheet.setPaperSize(paperSize[0], paperSize[1]);
                eqParamsSheet.setPaperGripper(gripper);
                eqParamsSheet.setPaperInvalidArea(invalidArea);
                eqParamsSheetList.add(eqParamsSheet);
            }
            
        } else {
            // FoldPositionListAryがなければ、paperSize等を設定（０以外であれば）必要ない
            for(EQParamsSheet eqParamsSheet : eqParamsSheetList) {
                // Only sheets without fold lists take the current paper settings. Sheets that
                // already hold folds keep the values their positions were laid out with.
                if(eqParamsSheet.getFoldPositionListAryNum() == 0) {
                    eqParamsSheet.setPaperSize(paperSize[0], paperSize[1]);
                    eqParamsSheet.setPaperGripper(gripper);
                    eqParamsSheet.setPaperInvalidArea(invalidArea);
                }
            }
        }

        // False for simplex, simplex for inkjet, work and turn, work and tumble and work and
        // twist. True for any other style, and when the signature has no work style at all.
        boolean isBackEnabled = isBackEnabled(signatureData.toWorkStyle());

        // EQParamsSheetは０固定。FoldPositionListAryを検索

        EQParamsSheet eqParamsSheet = eqParamsSheetList.get(0);

        // EQParamsSheet情報にFoldPositionのセットを行う
        FoldPositionList foldPositionList = null;
        // Only filled in the separate-back case; with reverse stripping the back goes into the
        // front list instead.
        FoldPositionList foldPositionList_Back = null;

        // EQParamsSheet情報にFoldPositionListName追加
        foldPositionList = new FoldPositionList();
        foldPositionList.setSheetIndex(0);
        // The list's sheet setting index is the caller's fold index. The same index is written
        // into the new front entry by makeFoldPosition and drives the fold numbering at the end.
        foldPositionList.setSheetSettingIndex(preFoldPosition.getFoldIndex());
        eqParamsSheet.addFoldPositionList(foldPositionList);

        // Index 0 takes the size from the first cell params entry, which belongs to sheet 0;
        // overlap sheets get their own sizes from makeOverlapSheet.
        FoldPosition foldPosition = makeFoldPosition(0, foldDetailInfo.getSheetSettingData(), preFoldPosition);
        foldPositionList.addFoldPosition(foldPosition);

        // Reverse stripping keeps the back in the same list right after its front, so this fold's
        // first repeat occupies indices 0 and 1. moveFold, stepAndRepeatFold, deleteFold and
        // toPreFoldPositionList all read pairs this way.
        if(isReverseStripping) {
            FoldPosition foldPosition_Back = makeFoldPosition_Back(signatureData, foldPosition, 0);

            // makeFoldPosition_Back copies the front's flip, so inverting it here gives the paired
            // back the opposite flip. The back also gets refFoldID 0.
            foldPosition_Back.setIsFlip(!foldPosition_Back.isIsFlip());
            foldPosition_Back.setRepeatIndex(foldPosition.getRepeatIndex());
            foldPositionList.addFoldPosition(foldPosition_Back);

            foldPositionList.setIsReverseStripping(true);

            // ディスプレイの表示調整
            if(isWorkAndBack(signatureData.toWorkStyle())) {
                // The recorded pair tells updateFoldPositionList which half of the paper holds
                // fronts when it later splits the pairs: (0,1) for work and back or work and turn,
                // (0,0) for a top-left layout base point, (1,1) otherwise.
                eqParamsSheet.setReverseStrippingArea(0, 1);
            }
            else
            {
                if(signatureData.getPrintSettingData().getLayoutBasePoint().equals(PressConst.LayoutBasePoint.TOP_LEFT.getName()))
                    eqParamsSheet.setReverseStrippingArea(0, 0);
                else
                    eqParamsSheet.setReverseStrippingArea(1, 1);
            }

        } else if(isBackEnabled) {

            // The back list repeats the front list's fold index and goes into the _Back array.
            // deleteFold and updateBackFoldPosition expect that array to hold one list per front
            // list at the same position.
            foldPositionList_Back = new FoldPositionList();
            foldPositionList_Back.setSheetIndex(0);
            foldPositionList_Back.setSheetSettingIndex(preFoldPosition.getFoldIndex());
            eqParamsSheet.addFoldPositionList_Back(foldPositionList_Back);

            FoldPosition foldPosition_Back = makeFoldPosition_Back(signatureData, foldPosition, 0);
            foldPositionList_Back.addFoldPosition(foldPosition_Back);
        }


        if(isOverlap) {
            // Overlap sheets are rebuilt only after sheet 0's new list is complete, because
            // makeOverlapSheet clones the base entries of every fold.
            makeOverlapSheet(signatureData,true);
        }

        // On each sheet the last fold list is the one for this fold: appended above on sheet 0 and
        // by makeOverlapSheet on overlap sheets. After the marks are linked, strip cell params
        // entry i is numbered as sheet i+1, fold foldIndex+1; for example, foldIndex 2 on sheet 0
        // gives sheet 1, fold 3. The cell params list therefore needs an entry for every sheet.
        for(int i=0; i<eqParamsSheetList.size(); i++) {
            eqParamsSheet = eqParamsSheetList.get(i);
            foldPositionList = eqParamsSheet.getFoldPositionList(eqParamsSheet.getFoldPositionListAryNum()-1);

            // Every sheet's list receives the mark list taken from foldDetailInfo, and the layer
            // loop below reads it back through the list.
            foldPositionList.setDSStripMarkList(foldDetailInfo.getDS_StripMarkList());

            DS_MarkLayerList dS_MarkLayerList = eqParamsSheet.getDS_MarkLayerList();
            DS_StripMarkList markList = foldPositionList.getDSStripMarkList();

            if(markList != null) {
                // Groups are sorted first and then walked from the end, so layers are added in
                // reverse of the sorted order before the final sort.
                markList.orderSort();

                for(int j = markList.getList().size() - 1; j >= 0; j--) {
                    DS_StripMarkGroup dS_StripMarkGroup = markList.getList().get(j);
                    // Each group's order leaves room for all its marks: if generateOrder() returns
                    // 10 and the group holds 3 marks, the group gets 12.
                    dS_StripMarkGroup.setOrd(dS_MarkLayerList.generateOrder() + (dS_StripMarkGroup.getDSStripMarkNum() - 1));
                    DS_MarkLayer dS_MarkLayer = DS_MarkLayer.newInstance(dS_StripMarkGroup);
                    dS_MarkLayerList.addDS_MarkLayer(dS_MarkLayer);
                }

                // Sorted once, after every layer of this fold has been added to the sheet's list.
                dS_MarkLayerList.sort();
            }

            // 折り番号の更新
            sheetSettingData.getDS_StripCellParamsList().get(i).updateSheetFoldNo(i+1, preFoldPosition.getFoldIndex()+1);
        }
        
        return true;
    }
    
    /**
     * Removes repeats in two passes. First the matching entries on every sheet are set to null, so
     * indices stay stable while requests are processed. Then every list is compacted, renumbered,
     * and dropped when empty. Returns false only for a null or empty request list; otherwise true.
     */
    public boolean deleteFold(SignatureData signatureData, List<PreFoldPosition> preFoldPositions) {
        
        if(preFoldPositions == null || preFoldPositions.size() == 0)
            return false;
        
        List<EQParamsSheet> eqParamsSheetList = signatureData.getEQParamsSignature().getEQParamsSheetList();
        
        // 情報のクリア
        for(int i=0; i<preFoldPositions.size(); i++) {
            PreFoldPosition preFoldPosition = preFoldPositions.get(i);
            
            // With no sheets there is nothing to clear, but the compaction passes below still run
            // over the empty list.
            if(eqParamsSheetList.size() == 0)
                continue;

            EQParamsSheet eqParamsSheet = eqParamsSheetList.get(0);
            // Requests are resolved on sheet 0 by fold index, and the entry is then found by
            // refFoldID; only the first match is cleared.
            FoldPositionList foldPositionList = eqParamsSheet.getFoldPositionList(preFoldPosition.getFoldIndex());

            // フォールドの削除(ただし削除したIndexを一時保存しておく)
            FoldPosition deleteFoldPosition = null;
            for(int j=0; j<foldPositionList.getFoldPositionNum(); j++) {
                FoldPosition foldPosition = foldPositionList.getFoldPosition(j);
                if(foldPosition != null && foldPosition.getRefFoldID() == preFoldPosition.getRefFoldID()) {
                    deleteFoldPosition = foldPosition;
                    // The slot is nulled instead of removed, so later requests and the parallel
                    // _Back list keep their indices until compaction.
                    foldPositionList.getFoldPositionList().set(j, null);
                    break;
                }
            }

            if(deleteFoldPosition != null) {
                // The fold and repeat index of the cleared entry identify its back, whose
                // refFoldID is set separately, and its copies on the overlap sheets.
                int foldIndex = deleteFoldPosition.getFoldIndex();
                int repeatIndex = deleteFoldPosition.getRepeatIndex();

                // 背面にあれば背面も削除
                if(foldPositionList.isReverseStripping()) {
                    // The front is already null, so the first remaining entry with the same fold
                    // and repeat index is the paired back; clearing index 4 of a reverse-stripped
                    // list then clears index 5.
                    for(int j=0; j<foldPositionList.getFoldPositionNum(); j++) {
                        FoldPosition foldPosition = foldPositionList.getFoldPositionList().get(j);
                        if(foldPosition != null && foldPosition.getFoldIndex() == foldIndex && foldPosition.getRepeatIndex() == repeatIndex) {
                            foldPositionList.getFoldPositionList().set(j, null);
                            break;
                        }
                    }
                }

                // 削除した位置と同じ FoldPositionList を削除
                for(int j=1; j<eqParamsSheetList.size(); j++) {
                    // Overlap sheets are matched by fold and repeat index without stopping at the
                    // first hit, so both the front and the interleaved back of the repeat are
                    // cleared.
                    eqParamsSheet = eqParamsSheetList.get(j);
                    foldPositionList = eqParamsSheet.getFoldPositionList(preFoldPosition.getFoldIndex());

                    for(int k=0; k<foldPositionList.getFoldPositionList().size(); k++) {
                        FoldPosition foldPosition = foldPositionList.getFoldPositionList().get(k);

                        if(foldPosition != null && foldPosition.getFoldIndex() == foldIndex && foldPosition.getRepeatIndex() == repeatIndex)
                            foldPositionList.getFoldPositionList().set(k, null);
                    }
                }
            }
        }

        // Decides whether _Back lists are compacted alongside the front lists in the pass below.
        boolean isBackEnabled = isBackEnabled(signatureData.toWorkStyle());

        // ここで各シートの削除されたフォールドを削除する
        for(int i=0; i<eqParamsSheetList.size(); i++) {
            EQParamsSheet eqParamsSheet = eqParamsSheetList.get(i);

            // 折泊ごとにチェックを行う
            for(int j=0; j<eqParamsSheet.getFoldPositionListAryNum(); j++) {
                FoldPositionList foldPositionList = eqParamsSheet.getFoldPositionListAry().get(j);
                FoldPositionList foldPositionList_Back = null;

                // With a back enabled, the _Back array, when present, holds one list per front list
                // at the same index.
                if(isBackEnabled && eqParamsSheet.getFoldPositionListAry_BackNum() > j)
                    foldPositionList_Back = eqParamsSheet.getFoldPositionListAry_Back().get(j);

                // フォールド単位でチェックを行う
                for(int k=0; k<foldPositionList.getFoldPositionNum(); k++) {
                    // After a removal, k-- revisits the entry that shifted into slot k. Removing
                    // the same index from the back list keeps front and back aligned.
                    FoldPosition foldPosition = foldPositionList.getFoldPosition(k);

                    // フォールトがnullであれば、情報を削除する
                    if(foldPosition == null) {
                        foldPositionList.getFoldPositionList().remove(k);
                        if(foldPositionList_Back != null) {
                            foldPositionList_Back.getFoldPositionList().remove(k);
                        }

                        k--;
                    } else {
                        // RepeatIndexの設定
                        if(signatureData.getPrintSettingData().isReverseStripping()) {
                            // Interleaved pairs share one repeat index: entries 4 and 5 both
                            // become repeat 2.
                            foldPosition.setRepeatIndex(k / 2);
                        } else {
                            // Without reverse stripping, the list position is the repeat index,
                            // and the back at the same position receives the same number.
                            foldPosition.setRepeatIndex(k);
                            if(foldPositionList_Back != null) {
                                foldPositionList_Back.getFoldPosition(k).setRepeatIndex(k);
                            }
                        }
                    }
                }

                // An emptied fold list is removed from the front array and, when present, from the
                // _Back array at the same index. An array left with no lists is replaced by null.
                if(foldPositionList.getFoldPositionList().size() == 0) {
                    foldPositionList.clear();
                    eqParamsSheet.getFoldPositionListAry().remove(j);
                    if(eqParamsSheet.getFoldPositionListAryNum() == 0)
                        eqParamsSheet.setFoldPositionListAry(null);

                    if(foldPositionList_Back != null) {
                        foldPositionList_Back.clear();
                        eqParamsSheet.getFoldPositionListAry_Back().remove(j);
                        if(eqParamsSheet.getFoldPositionListAry_BackNum() == 0)
                            eqParamsSheet.setFoldPositionListAry_Back(null);
                    }

                    // SheetSettingDataの削除
                    if(i == 0) {
                        // Sheet settings belong to the signature rather than to a sheet, so one is
                        // removed only while processing sheet 0 instead of once per sheet.
                        signatureData.getSheetSettingDataList().remove(j);
                    }

                    // Index j is examined again because it now holds the next fold list.
                    j--;
                } else {
                    // フォールド番号の再設定
                    // EQParamsSheet
                    foldPositionList.setSheetSettingIndex(j);
                    // Surviving lists are renumbered to their new position: deleting fold 1 out of
                    // folds 0, 1 and 2 makes the old fold 2 index 1, with fold number 2 on its
                    // marks.
                    foldPositionList.getDSStripMarkList().changeFoldNo(j+1);
                    if(foldPositionList_Back != null)
                        foldPositionList_Back.setSheetSettingIndex(j);

                    // DS_StripCellParams
                    SheetSettingData sheetSettingData = signatureData.getSheetSettingDataList().get(j);
                    // The strip cell params of sheet i for this fold are numbered sheet i+1, fold
                    // j+1, matching the list's new position.
                    sheetSettingData.getDS_StripCellParams(i).updateSheetFoldNo(i+1, j+1);

                }
            }

            // DS_MarkLayerList の更新
            DS_MarkLayerList dS_MarkLayerList = DS_MarkLayerList.newInstance(eqParamsSheet);
            // The layer list is rebuilt from the sheet's current marks rather than edited, so
            // layers of deleted folds disappear.
            eqParamsSheet.setDS_MarkLayerList(dS_MarkLayerList);
        }

        // シートをチェックしてシートを削除
        // EQParamsSign情報の更新
        for(int i=eqParamsSheetList.size()-1; i>=1; i--) {
            // Walks down to index 1, so removals do not skip sheets, and sheet 0 is never removed
            // even when it has no folds left.
            EQParamsSheet eqParamsSheet = eqParamsSheetList.get(i);
            if(eqParamsSheet.getFoldPositionListAryNum() == 0)
                eqParamsSheetList.remove(i);
        }

        return true;
    }


    /**
     * Moves repeats to new offsets, rotations or flips by rebuilding their FoldPosition objects in
     * place on sheet 0, then refreshing just that repeat on the overlap sheets. Duplicate requests
     * for the same fold and repeat are reduced to the first one; requests (1,0), (1,0), (2,3) move
     * two repeats. Returns true whenever it completes.
     */
    public boolean moveFold(SignatureData signatureData, List<PreFoldPosition> preFoldPositions) {
        boolean isBackEnabled = isBackEnabled(signatureData.toWorkStyle());

        // 移動について、一つで複数移動している場合の対応
        List<PreFoldPosition> uniquePreFoldPositions = new ArrayList<PreFoldPosition>();

        for(int i=0; i<preFoldPositions.size(); i++) {
            // ユニークチェックを行う
            PreFoldPosition target = null;
            // A request is kept only if no earlier kept request has the same fold and repeat
            // index.
            for(PreFoldPosition preFoldPosition : uniquePreFoldPositions) {
                if(preFoldPositions.get(i).getFoldIndex() == preFoldPosition.getFoldIndex() &&
                        preFoldPositions.get(i).getRepeatIndex() == preFoldPosition.getRepeatIndex()) {
                    target = preFoldPosition;
                    break;
                }
            }

            if(target == null)
                uniquePreFoldPositions.add(preFoldPositions.get(i));
        }


        // ユニークなｃ位置一覧に対して、座標移動を行う
        for(int i=0; i<uniquePreFoldPositions.size(); i++) {
            PreFoldPosition preFoldPosition = uniquePreFoldPositions.get(i);

            // Read inside the loop; when it holds more than one sheet, each iteration ends by
            // refreshing this repeat on every overlap sheet.
            List<EQParamsSheet> eqParamsSheetList = signatureData.getEQParamsSignature().getEQParamsSheetList();

            SheetSettingData sheetSettingData = signatureData.getSheetSettingData(preFoldPosition.getFoldIndex());

            EQParamsSheet eqParamsSheet = eqParamsSheetList.get(0);
            FoldPositionList foldPositionList = eqParamsSheet.getFoldPositionList(preFoldPosition.getFoldIndex());

            // 表面位置の更新
            if(foldPositionList.isReverseStripping()) {
                // The front of repeat r sits at 2r: repeat 2 reads index 4 and writes the new back
                // to index 5.
                FoldPosition oldFoldPosition = foldPositionList.getFoldPosition(preFoldPosition.getRepeatIndex()*2);
                // The old refFoldID is carried into the request and then into the new entry, so
                // deleteFold can still find this repeat by its ID.
                preFoldPosition.setRefFoldID(oldFoldPosition.getRefFoldID());

                // The size again comes from sheet 0's cell params; offset, rotation and flip come
                // from the request.
                FoldPosition newPosition = makeFoldPosition(0, sheetSettingData, preFoldPosition);
                foldPositionList.getFoldPositionList().set(preFoldPosition.getRepeatIndex()*2, newPosition);

                // The rebuilt back gets refFoldID 0 and the flip opposite to the new front, as
                // insertFold does.
                FoldPosition newPosition_Back = makeFoldPosition_Back(signatureData, newPosition, 0);
                newPosition_Back.setIsFlip(!newPosition_Back.isIsFlip());
                newPosition_Back.setRepeatIndex(newPosition.getRepeatIndex());
                foldPositionList.getFoldPositionList().set(preFoldPosition.getRepeatIndex()*2+1, newPosition_Back);

                foldPositionList.setIsReverseStripping(true);

            }
            else
            {
                // 表面の更新
                FoldPosition oldFoldPosition = foldPositionList.getFoldPosition(preFoldPosition.getRepeatIndex());
                preFoldPosition.setRefFoldID(oldFoldPosition.getRefFoldID());

                FoldPosition newPosition = makeFoldPosition(0, sheetSettingData, preFoldPosition);
                foldPositionList.getFoldPositionList().set(preFoldPosition.getRepeatIndex(), newPosition);
                foldPositionList.setIsReverseStripping(false);

                // 裏面の更新
                if(isBackEnabled) {
                    FoldPositionList backFoldPositionList = eqParamsSheet.getFoldPositionList_Back(preFoldPosition.getFoldIndex());

                    // The separate back keeps its own refFoldID, read from the entry it replaces
                    // at the same repeat index.
                    FoldPosition newPosition_Back = makeFoldPosition_Back(signatureData, newPosition, backFoldPositionList.getFoldPosition(preFoldPosition.getRepeatIndex()).getRefFoldID());
                    backFoldPositionList.getFoldPositionList().set(preFoldPosition.getRepeatIndex(), newPosition_Back);
                    backFoldPositionList.setIsReverseStripping(false);
                }
            }

            // 重ね合わせの更新
            if(eqParamsSheetList.size() > 1)
                makeOverlapSheet(signatureData, preFoldPosition, true);
        }


        return true;
    }


    /**
     * Adds each requested fold as a brand new fold on every sheet, at repeat 0 with refFoldID 0,
     * placed at the request's offset with its rotation and flip. Returns one new request per
     * source and sheet, ordered by source; 2 sources on 3 sheets give 6 entries.
     */
    public List<PreFoldPosition> copyFold(SignatureData signatureData, List<FoldDetailInfo> foldDetailInfos, List<PreFoldPosition> preFoldPositions) {
        List<PreFoldPosition> retPreFoldPositions = new ArrayList<PreFoldPosition>();

        boolean isBackEnabled = isBackEnabled(signatureData.toWorkStyle());

        List<EQParamsSheet> eqParamsSheetList = signatureData.getEQParamsSignature().getEQParamsSheetList();
        
        for(int i=0; i<preFoldPositions.size(); i++) {
            PreFoldPosition preFoldPosition = preFoldPositions.get(i);
            
            // foldDetailInfos is paired with preFoldPositions by index, so it needs at least as
            // many entries.
            SheetSettingData sheetSettingData = foldDetailInfos.get(i).getSheetSettingData();
            
            signatureData.addSheetSettingData(sheetSettingData);

            
            for(int j=0; j<eqParamsSheetList.size(); j++) {
                EQParamsSheet eqParamsSheet = eqParamsSheetList.get(j);
                PreFoldPosition newPreFoldPosition = new PreFoldPosition();
                // The new fold index is the sheet's current list count, which puts the new list at
                // the end; a sheet holding 3 lists gets fold index 3 and fold number 4.
                newPreFoldPosition.setFoldIndex(eqParamsSheet.getFoldPositionListAryNum());
                newPreFoldPosition.setRepeatIndex(0);
                newPreFoldPosition.setRefFoldID(0);

                newPreFoldPosition.setIsFlip(preFoldPosition.isIsFlip());
                newPreFoldPosition.setRotate(preFoldPosition.getRotate());
                newPreFoldPosition.setOffsetX(preFoldPosition.getOffset().x);
                newPreFoldPosition.setOffsetY(preFoldPosition.getOffset().y);
                retPreFoldPositions.add(newPreFoldPosition);

                // 折番号の更新
                sheetSettingData.getDS_StripCellParamsList().get(j).updateSheetFoldNo(j+1, newPreFoldPosition.getFoldIndex()+1);

                // Unlike insertFold, overlap sheets get their lists here directly rather than
                // through makeOverlapSheet.
                FoldPositionList foldPositionList = new FoldPositionList();
                foldPositionList.setSheetIndex(j);
                foldPositionList.setSheetSettingIndex(newPreFoldPosition.getFoldIndex());
                foldPositionList.setDSStripMarkList(foldDetailInfos.get(i).getDS_StripMarkList());
                eqParamsSheet.addFoldPositionList(foldPositionList);


                DS_MarkLayerList dS_MarkLayerList = eqParamsSheet.getDS_MarkLayerList();
                DS_StripMarkList markList = foldPositionList.getDSStripMarkList();

                if(markList != null) {
                    markList.orderSort();
                    for(int k=markList.getList().size()-1; k>=0; k--) {
                        DS_StripMarkGroup dS_StripMarkGroup = markList.getList().get(k);

                        // The group order reserves one value per mark: generateOrder() of 10 and 3
                        // marks give 12.
                        int order = dS_MarkLayerList.generateOrder() + (dS_StripMarkGroup.getDSStripMarkNum()-1);
                        dS_StripMarkGroup.setOrd(order);

                        for(DS_StripMark dS_StripMark : dS_StripMarkGroup.getDSStripMarkList()) {
                            // Every mark is numbered with the signature's sheet setting count, as
                            // read after the addSheetSettingData call above.
                            dS_StripMark.setFoldNo(signatureData.getSheetSettingDataNum());

                            order--;
                        }

                        DS_MarkLayer dS_MarkLayer = DS_MarkLayer.newInstance(dS_StripMarkGroup);
                        dS_MarkLayerList.addDS_MarkLayer(dS_MarkLayer);
                    }

                    dS_MarkLayerList.sort();
                }

                // Sheet j sizes the entry from its own cell params entry j. The entry is placed at
                // the request offset with no overlap alignment applied.
                FoldPosition foldPosition = makeFoldPosition(j, sheetSettingData, newPreFoldPosition);
                foldPositionList.addFoldPosition(foldPosition);

                if(signatureData.getPrintSettingData().isReverseStripping()) {

                    FoldPosition foldPosition_Back = makeFoldPosition_Back(signatureData, foldPosition, 0);

                    // Inverts the flip copied from the front, so the interleaved back shows the
                    // opposite flip.
                    if(foldPosition_Back.isIsFlip() == false)
                        foldPosition_Back.setIsFlip(true);
                    else
                        foldPosition_Back.setIsFlip(false);

                    foldPosition_Back.setRepeatIndex(foldPosition.getRepeatIndex());
                    foldPositionList.addFoldPosition(foldPosition_Back);
                    foldPositionList.setIsReverseStripping(true);
                } else {

                    if(isBackEnabled) {
                        // The back list is appended to the _Back array, which keeps it at the same
                        // position as the front list just added.
                        FoldPositionList backFoldPositionList = new FoldPositionList();
                        
                        backFoldPositionList.setSheetIndex(j);
                        backFoldPositionList.setSheetSettingIndex(newPreFoldPosition.getFoldIndex());
                        eqParamsSheet.addFoldPositionList_Back(backFoldPositionList);
                        
                        FoldPosition backFoldPosition = makeFoldPosition_Back(signatureData, foldPosition, 0);
                        backFoldPositionList.addFoldPosition(backFoldPosition);

                    }
                }
            }
        }


        return retPreFoldPositions;
    }

    /**
     * Appends one more repeat of an existing fold to every sheet, using the request's offset,
     * rotation and flip, and adds its back in the shape the settings call for. Returns true
     * whenever it completes.
     */
    public boolean stepAndRepeatFold(SignatureData signatureData, List<PreFoldPosition> preFoldPositions) {
        boolean isReverseStripping = signatureData.getPrintSettingData().isReverseStripping();

        boolean isBackEnabled = isBackEnabled(signatureData.toWorkStyle());
        List<EQParamsSheet> eqParamsSheetList = signatureData.getEQParamsSignature().getEQParamsSheetList();

        for(int i=0; i<preFoldPositions.size(); i++) {
            PreFoldPosition preFoldPosition = preFoldPositions.get(i);

            SheetSettingData sheetSettingData = signatureData.getSheetSettingData(preFoldPosition.getFoldIndex());
            for(int j=0; j<eqParamsSheetList.size(); j++) {
                EQParamsSheet eqParamsSheet = eqParamsSheetList.get(j);
                FoldPositionList foldPositionList = eqParamsSheet.getFoldPositionList(preFoldPosition.getFoldIndex());

                PreFoldPosition newPreFoldPosition = new PreFoldPosition();
                newPreFoldPosition.setFoldIndex(preFoldPosition.getFoldIndex());
                
                // The new repeat index is the count of repeats already in the list: 6 interleaved
                // entries are 3 pairs, so the new repeat is 3.
                if(isReverseStripping)
                    newPreFoldPosition.setRepeatIndex(foldPositionList.getFoldPositionNum() / 2);
                else
                    newPreFoldPosition.setRepeatIndex(foldPositionList.getFoldPositionNum());

                newPreFoldPosition.setRefFoldID(0);
                newPreFoldPosition.setIsFlip(preFoldPosition.isIsFlip());
                newPreFoldPosition.setRotate(preFoldPosition.getRotate());
                newPreFoldPosition.setOffsetX(preFoldPosition.getOffset().x);
                newPreFoldPosition.setOffsetY(preFoldPosition.getOffset().y);

                // Each sheet sizes the entry from its own cell params entry j at the same offset,
                // without overlap alignment.
                FoldPosition foldPosition = makeFoldPosition(j, sheetSettingData, newPreFoldPosition);
                foldPositionList.addFoldPosition(foldPosition);

                if(isReverseStripping) {

                    FoldPosition foldPosition_Back = makeFoldPosition_Back(signatureData, foldPosition, 0);
                    
                    foldPosition_Back.setIsFlip(!foldPosition_Back.isIsFlip());
                    foldPosition_Back.setRepeatIndex(foldPosition.getRepeatIndex());
                    foldPositionList.addFoldPosition(foldPosition_Back);
                    foldPositionList.setIsReverseStripping(true);
                } else {
                    
                    foldPositionList.setIsReverseStripping(false);

                    if(isBackEnabled) {
                        // The _Back list for this fold must already exist; insertFold, copyFold
                        // and ceateBackFoldPosition are the methods here that create such lists.
                        FoldPositionList backFoldPositionList = eqParamsSheet.getFoldPositionList_Back(preFoldPosition.getFoldIndex());
                        
                        FoldPosition backFoldPosition = makeFoldPosition_Back(signatureData, foldPosition, 0);
                        backFoldPositionList.addFoldPosition(backFoldPosition);
                        
                        backFoldPositionList.setIsReverseStripping(false);

                    }
                }
            }
        }


        return true;
    }

    /**
     * Renumbers folds and repeats on sheet 0 by moving entries from their old lists into freshly
     * built ones, then replacing the front array and, when present, the _Back array. Requests must
     * be grouped by target fold index, because a new list starts whenever the target differs from
     * the previous request's; targets 1, 1, 0 build two lists in that order. Overlap sheets and
     * the sheet setting list are left as they are.
     */
    public boolean modifyFoldNumber(SignatureData signatureData, List<PreFoldNumber> preFoldNumbers) {


        List<FoldPositionList> newFoldPositionLists = new ArrayList<FoldPositionList>();
        List<FoldPositionList> newFoldPositionLists_Back = new ArrayList<FoldPositionList>();

        FoldPositionList foldPositionList = null;
        FoldPositionList foldPositionList_Back = null;
        FoldPosition foldPosition = null;

        // Starts at -1, so the first request opens a new list for any non-negative fold index.
        int oldFoldIndex = -1;

        // fold
        for(int i=0; i<preFoldNumbers.size(); i++) {
            PreFoldNumber preFoldNumber = preFoldNumbers.get(i);
            // The source list is found on sheet 0 by the request's old fold index.
            FoldPositionList oldFoldPositionList = signatureData.getEQParamsSignature().getEQParamsSheet(0).getFoldPositionList(preFoldNumber.getBeforeFoldIndex());

            if(oldFoldIndex != preFoldNumber.getFoldIndex()) {
                
                foldPositionList = new FoldPositionList();
                foldPositionList.setSheetIndex(0);
                foldPositionList.setSheetSettingIndex(preFoldNumber.getFoldIndex());
                // The new list takes its reverse stripping flag and marks from the source list of
                // the first request in its group.
                foldPositionList.setIsReverseStripping(oldFoldPositionList.isReverseStripping());

                // マーク情報のクローン
                if(oldFoldPositionList.getFoldPositionNum() > 1)
                        foldPositionList.setDSStripMarkList(oldFoldPositionList.getDSStripMarkList().clone());
                else
                    foldPositionList.setDSStripMarkList(oldFoldPositionList.getDSStripMarkList());
                
                // Marks are cloned when the source list holds more than one position; otherwise
                // the source list's mark list is reused. Every mark is then restamped with the new
                // 1-based fold number, sheet 0 and the request's repeat index.
                for(DS_StripMarkGroup markGroup : foldPositionList.getDSStripMarkList().getList()) {
                    for(DS_StripMark mark : markGroup.getDSStripMarkList()) {
                        mark.setFoldNo(preFoldNumber.getFoldIndex()+1);
                        mark.setSheetIndex(0);
                        mark.setRepeatIndex(preFoldNumber.getRepeatIndex());
                    }
                }

                newFoldPositionLists.add(foldPositionList);

                // A back list is built only when sheet 0 already has a _Back array.
                // foldPositionList_Back is then reused for every request of the group.
                if(signatureData.getEQParamsSignature().getEQParamsSheet(0).getFoldPositionListAry_Back() != null) {
                    foldPositionList_Back = new FoldPositionList();
                    foldPositionList_Back.setSheetIndex(0);
                    foldPositionList_Back.setSheetSettingIndex(preFoldNumber.getFoldIndex());
                    newFoldPositionLists_Back.add(foldPositionList_Back);
                }

                oldFoldIndex = preFoldNumber.getFoldIndex();
            }


            if(oldFoldPositionList.isReverseStripping()) {
                // Both halves of the old pair, at 2r and 2r+1, are moved with the new fold and
                // repeat index.
                foldPosition = oldFoldPositionList.getFoldPosition(preFoldNumber.getBeforeRepeatIndex()*2);
                foldPosition.setFoldIndex(preFoldNumber.getFoldIndex());
                foldPosition.setRepeatIndex(preFoldNumber.getRepeatIndex());

                foldPositionList.addFoldPosition(foldPosition);

                // 裏面も変更
                foldPosition = oldFoldPositionList.getFoldPosition(preFoldNumber.getBeforeRepeatIndex()*2+1);
                foldPosition.setFoldIndex(preFoldNumber.getFoldIndex());
                foldPosition.setRepeatIndex(preFoldNumber.getRepeatIndex());
                foldPositionList.addFoldPosition(foldPosition);
            } else {
                foldPosition = oldFoldPositionList.getFoldPosition(preFoldNumber.getBeforeRepeatIndex());
                foldPosition.setFoldIndex(preFoldNumber.getFoldIndex());
                foldPosition.setRepeatIndex(preFoldNumber.getRepeatIndex());
                foldPositionList.addFoldPosition(foldPosition);

                if(signatureData.getEQParamsSignature().getEQParamsSheet(0).getFoldPositionListAry_Back() != null) {
                    // The separate back is taken from the old _Back list at the same fold and
                    // repeat index as its front.
                    foldPosition = signatureData.getEQParamsSignature().getEQParamsSheet(0).getFoldPositionList_Back(preFoldNumber.getBeforeFoldIndex()).getFoldPosition(preFoldNumber.getBeforeRepeatIndex());
                    foldPosition.setFoldIndex(preFoldNumber.getFoldIndex());
                    foldPosition.setRepeatIndex(preFoldNumber.getRepeatIndex());
                    foldPositionList_Back.addFoldPosition(foldPosition);
                }
            }
        }

        // The rebuilt arrays replace the old ones wholesale, so any old list not named by a
        // request is dropped.
        signatureData.getEQParamsSignature().getEQParamsSheet(0).setFoldPositionListAry(newFoldPositionLists);

        if(signatureData.getEQParamsSignature().getEQParamsSheet(0).getFoldPositionListAry_Back() != null)
            signatureData.getEQParamsSignature().getEQParamsSheet(0).setFoldPositionListAry_Back(newFoldPositionLists_Back);

        signatureData.setIsModifyFoldNo(true);

        return true;

    }


    /**
     * Applies the same renumbering to the sheet detail folds of every duplicate, reached through
     * IDs signatureID to signatureID + duplicationNum - 1. Only folds with pressBaseID -1 are
     * considered. A fold changes when its ID matches the request's refFoldID and its 1-based
     * number equals the old fold index + 1; a request moving fold index 2 to 0 changes number 3 to
     * 1. Each fold takes only the first matching request, so swapped numbers do not swap back.
     */
    private void modifyFoldNumberInSheetDetailFold(SignatureData signatureData, List<PreFoldNumber> preFoldNumbers) {
        for(int i=0; i<signatureData.getDuplicationNum(); i++) {
            for(SheetDetailSheet sheet : signatureData.getDuplicateSignature(i+signatureData.getSignatureID()).getSheetList()) {

                for(int j=0; j<sheet.getSideList().size(); j++) {
                    for(SheetDetailFold foldSide : sheet.getSideList().get(j).getFoldList()) {
                        
                        if(foldSide.getPressBaseID() != -1)
                            continue;

                        for(PreFoldNumber prenumber : preFoldNumbers) {
                            if(foldSide.getID() == prenumber.getRefFoldID() &&
                                    foldSide.getImpFoldNo() == prenumber.getBeforeFoldIndex()+1) {
                                foldSide.setImpFoldNo(prenumber.getFoldIndex()+1);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads sheet 0 back into one request per repeat, in the form the other operations take.
     * Returns null when there is no sheet or sheet 0 has no fold lists.
     */
    public List<PreFoldPosition> toPreFoldPositionList(SignatureData signatureData) {
        List<PreFoldPosition> preFoldPositions = null;
        
        EQParamsSignature eqParamsSignature = signatureData.getEQParamsSignature();
        
        if(eqParamsSignature.getEQParamsSheetNum() == 0)
            return null;
        
        EQParamsSheet eqParamsSheet = eqParamsSignature.getEQParamsSheetList().get(0);
        List<FoldPositionList> foldPositionListAry = eqParamsSheet.getFoldPositionListAry();
        
        if(foldPositionListAry == null || foldPositionListAry.size() == 0)
            return null;
        
        preFoldPositions = new ArrayList<PreFoldPosition>();
        
        for(int i=0; i<foldPositionListAry.size(); i++)  {
            FoldPositionList foldPositionList = foldPositionListAry.get(i);
            
            if(signatureData.getPrintSettingData().isReverseStripping()) {
                // With reverse stripping only the even front entries are read: 6 entries give
                // repeats at indices 0, 2 and 4, and the repeat index comes from the entry itself.
                for(int j=0; j<foldPositionList.getFoldPositionNum()/2; j++) {
                    FoldPosition foldPosition = foldPositionList.getFoldPosition(j*2);
                    PreFoldPosition preFoldPosition = new PreFoldPosition();
                    preFoldPositions.add(preFoldPosition);
                    
                    preFoldPosition.setFoldIndex(i);
                    preFoldPosition.setRepeatIndex(foldPosition.getRepeatIndex());
                    preFoldPosition.setRefFoldID(foldPosition.getRefFoldID());
                    preFoldPosition.setIsFlip(foldPosition.isIsFlip());
                    preFoldPosition.setRotate(foldPosition.getRotate());
                    // The offset is the first corner of the absolute box, matching how
                    // makeFoldPosition turns an offset into a box.
                    preFoldPosition.setOffsetX(foldPosition.getAbsoluteBox()[0]);
                    preFoldPosition.setOffsetY(foldPosition.getAbsoluteBox()[1]);

                }
            }
            else
            {
                for(int j=0; j<foldPositionList.getFoldPositionNum(); j++) {
                    FoldPosition foldPosition = foldPositionList.getFoldPosition(j);
                    PreFoldPosition preFoldPosition = new PreFoldPosition();
                    preFoldPositions.add(preFoldPosition);
                    
                    preFoldPosition.setFoldIndex(i);
                    // Here the repeat index is the position in the list rather than the stored
                    // value.
                    preFoldPosition.setRepeatIndex(j);
                    preFoldPosition.setRefFoldID(foldPosition.getRefFoldID());
                    preFoldPosition.setIsFlip(foldPosition.isIsFlip());
                    preFoldPosition.setRotate(foldPosition.getRotate());
                    preFoldPosition.setOffsetX(foldPosition.getAbsoluteBox()[0]);
                    preFoldPosition.setOffsetY(foldPosition.getAbsoluteBox()[1]);
                }
            }
        }
 
        return preFoldPositions;
    }
    
    /**
     * FoldPositionの座標をoffset分移動する
     */
    public void moveFrontFoldPosition(SignatureData FoldData, double[] offset) {
        // Shifts every entry on sheet 0 by the same offset, including interleaved backs; overlap
        // sheets and _Back lists are not touched. Offset (5, -2) turns box (10, 20, 110, 170) into
        // (15, 18, 115, 168).
        List<EQParamsSheet> eqParamsSheetList = FoldData.getEQParamsSignature().getEQParamsSheetList();
        if (eqParamsSheetList == null) return;

        EQParamsSheet eqParamsSheet = eqParamsSheetList.get(0);
        List<FoldPositionList> foldPositionListAry = eqParamsSheet.getFoldPositionListAry();

        for(int i = 0 ; i < foldPositionListAry.size() ; i++) {
            FoldPositionList foldPositionList = foldPositionListAry.get(i);
            for(int j = 0 ; j < foldPositionList.getFoldPositionNum() ; j++) {
                FoldPosition foldPosition = foldPositionList.getFoldPosition(j);
                foldPosition.getAbsoluteBox()[0] += offset[0];
                foldPosition.getAbsoluteBox()[1] += offset[1];
                foldPosition.getAbsoluteBox()[2] += offset[0];
                foldPosition.getAbsoluteBox()[3] += offset[1];
            }
        }
    }
    
    /**
     * FoldPositionの座標を配置基準に合わせて更新する
     */
    public void updateFrontFoldPosition(SignatureData FoldData) {
        // Re-anchors sheet 0's entries to the layout base point. It sets the base point and offset
        // and subtracts the base position from every box; for a finished-size base type it also
        // shifts by the margins between the finished and the full area. Finally it flags the strip
        // marks and rebuilds the overlap sheets.
        List<EQParamsSheet> eqParamsSheetList = FoldData.getEQParamsSignature().getEQParamsSheetList();
        if (eqParamsSheetList == null) return;
        
        EQParamsSheet eqParamsSheet = eqParamsSheetList.get(0);
        PrintSettingData printSettingData = FoldData.getPrintSettingData();
        // With a print setting, the base point and offset come from it and perfecting turns on
        // up-down reverse, which this method never turns off. Without a print setting, the center
        // with zero offset is used.
        if (printSettingData.isPrintSet()) {
            eqParamsSheet.setFoldLayoutBasePoint(printSettingData.getLayoutBasePoint());
            eqParamsSheet.setFoldLayoutBaseOffset(printSettingData.getLayoutOffset());
            if(printSettingData.getPrintStile().equals(ImpConst.PrintStyle.PERFECTING.getName()))
                eqParamsSheet.setUpDownReverse(true);
        } else {
            eqParamsSheet.setFoldLayoutBasePoint(PressConst.LayoutBasePoint.CENTER.getName());
            eqParamsSheet.setFoldLayoutBaseOffset(new double[]{0, 0});
        }
        // Called after the base point is set, so the returned position reflects it; every box is
        // moved by minus this position.
        double[] position = eqParamsSheet.updateAreaBasePosition();
        List<FoldPositionList> foldPositionListAry = eqParamsSheet.getFoldPositionListAry();

        for(int i = 0 ; i < foldPositionListAry.size() ; i++) {
            FoldPositionList foldPositionList = foldPositionListAry.get(i);
            for(int j = 0 ; j < foldPositionList.getFoldPositionNum() ; j++) {
                FoldPosition foldPosition = foldPositionList.getFoldPosition(j);
                foldPosition.getAbsoluteBox()[0] -= position[0];
                foldPosition.getAbsoluteBox()[1] -= position[1];
                foldPosition.getAbsoluteBox()[2] -= position[0];
                foldPosition.getAbsoluteBox()[3] -= position[1];

                // 仕上がりを起点とした場合は余白分を補正する
                if (printSettingData.getLayoutBasePointType().equals(PressConst.LayoutBasePointType.FINISHED.getName())) {
                    // Margins are [0] minimum-x side, [1] maximum-x side, [2] maximum-y side and
                    // [3] minimum-y side, as computed by calcFoldLayoutAreaMargin.
                    double[] margin = calcFoldLayoutAreaMargin(FoldData);
                    PressConst.LayoutBasePoint base = PressConst.LayoutBasePoint.get(printSettingData.getLayoutBasePoint());
                    if (base != null) {
                        switch (base) {
                            // Bottom-left lowers x by the minimum-x margin and y by the minimum-y
                            // margin; margins 3 and 4 on those sides move (10, 10, 110, 160) to
                            // (7, 6, 107, 156).
                            case BOTTOM_LEFT:
                                foldPosition.getAbsoluteBox()[0] -= margin[0];
                                foldPosition.getAbsoluteBox()[1] -= margin[3];
                                foldPosition.getAbsoluteBox()[2] -= margin[0];
                                foldPosition.getAbsoluteBox()[3] -= margin[3];
                                break;
                            // Top-left lowers x by the minimum-x margin and raises y by the
                            // maximum-y margin.
                            case TOP_LEFT:
                                foldPosition.getAbsoluteBox()[0] -= margin[0];
                                foldPosition.getAbsoluteBox()[1] += margin[2];
                                foldPosition.getAbsoluteBox()[2] -= margin[0];
                                foldPosition.getAbsoluteBox()[3] += margin[2];
                                break;
                            // Gripper-center lowers y by the minimum-y margin. Along x it adds the
                            // maximum-x margin for a reverse-stripped sheet without up-down
                            // reverse; otherwise it adds half the difference of the x margins, so
                            // margins 4 and 2 add 1.
                            case GRIPPER_CENTER:
                                foldPosition.getAbsoluteBox()[1] -= margin[3];
                                foldPosition.getAbsoluteBox()[3] -= margin[3];
                                //上下反転している場合は左右が入れ替わる
                                if(!eqParamsSheet.getUpDownReverse() && eqParamsSheet.isReverseStripping()){
                                    foldPosition.getAbsoluteBox()[0] += margin[1];
                                    foldPosition.getAbsoluteBox()[2] += margin[1];
                                }else if (!EQImpPressLayoutCommon.equalDouble(margin[0], margin[1])) {
                                    foldPosition.getAbsoluteBox()[0] += Math.abs(margin[0] - margin[1]) / 2;
                                    foldPosition.getAbsoluteBox()[2] += Math.abs(margin[0] - margin[1]) / 2;
                                }
                                break;
                            // Center uses the same x rule as gripper-center. Along y it adds the
                            // maximum-y margin for an up-down reversed, reverse-stripped sheet;
                            // otherwise it subtracts half the difference of the y margins.
                            case CENTER:
                                //上下反転している場合は左右が入れ替わる
                                if(!eqParamsSheet.getUpDownReverse() && eqParamsSheet.isReverseStripping()){
                                    foldPosition.getAbsoluteBox()[0] += margin[1];
                                    foldPosition.getAbsoluteBox()[2] += margin[1];
                                }else if (!EQImpPressLayoutCommon.equalDouble(margin[0], margin[1])) {
                                    foldPosition.getAbsoluteBox()[0] += Math.abs(margin[0] - margin[1]) / 2;
                                    foldPosition.getAbsoluteBox()[2] += Math.abs(margin[0] - margin[1]) / 2;
                                }
                                //上下反転している場合は上下が入れ替わる
                                if(eqParamsSheet.getUpDownReverse() && eqParamsSheet.isReverseStripping()){
                                    foldPosition.getAbsoluteBox()[1] += margin[2];
                                    foldPosition.getAbsoluteBox()[3] += margin[2];
                                }else if (!EQImpPressLayoutCommon.equalDouble(margin[2], margin[3])) {
                                    foldPosition.getAbsoluteBox()[1] -= Math.abs(margin[2] - margin[3]) / 2;
                                    foldPosition.getAbsoluteBox()[3] -= Math.abs(margin[2] - margin[3]) / 2;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
            // Each fold's strip mark list is flagged as modified and transformed, since its boxes
            // moved.
            foldPositionList.getDSStripMarkList().setIsModify(true);
            foldPositionList.getDSStripMarkList().setIsTransformation(true);
        }
        // Overlap sheets are clones of sheet 0, so they are rebuilt after its boxes change.
        if (eqParamsSheetList.size() > 1) {
            makeOverlapSheet(FoldData, true);
        }
        eqParamsSheet.getFoldLayoutDSStripMarkList().setIsModify(true);
        eqParamsSheet.getFoldLayoutDSStripMarkList().setIsTransformation(true);
    }
    
    /**
     * 裏情報の更新
     */
    public void updateBackFoldPosition(SignatureData signatureData) {
        // Without a back, every sheet loses its _Back array. Otherwise each back on sheet 0 is
        // rebuilt from the front entry at the same index, keeping that back's refFoldID, and
        // overlap sheets are rebuilt. Nothing happens when sheet 0 has no front or no _Back array.
        // The _Back array needs one list per front list, each with at least as many entries.
        List<EQParamsSheet> eqParamsSheetList = signatureData.getEQParamsSignature().getEQParamsSheetList();
        if (eqParamsSheetList == null) return;

        if (!signatureData.hasBack()) {
            // 裏情報を消す
            for (int sheetIndex = 0; sheetIndex < eqParamsSheetList.size(); sheetIndex++) {
                eqParamsSheetList.get(sheetIndex).setFoldPositionListAry_Back(null);
            }
            return;
        }
        
        // EQParamsSheetは０固定。FoldPositionListAryを検索
        EQParamsSheet eqParamsSheet = eqParamsSheetList.get(0);

        // EQParamsSheet情報にFoldPositionのセットを行う
        List<FoldPositionList> foldPositionListAry = eqParamsSheet.getFoldPositionListAry();
        List<FoldPositionList> foldPositionListAry_Back = eqParamsSheet.getFoldPositionListAry_Back();
        
        if(foldPositionListAry == null)
            return;

        if(foldPositionListAry_Back == null)
            return;
        
        for(int i=0; i<foldPositionListAry.size(); i++) {
            
            FoldPositionList foldPositionList = foldPositionListAry.get(i);
            FoldPositionList foldPositionList_Back = foldPositionListAry_Back.get(i);
            
            for(int k=0; k<foldPositionList.getFoldPositionNum(); k++) {
                FoldPosition foldPosition = foldPositionList.getFoldPosition(k);
                
                FoldPosition backFoldPosition = makeFoldPosition_Back(signatureData, foldPosition, foldPositionList_Back.getFoldPosition(k).getRefFoldID());
                foldPositionList_Back.getFoldPositionList().set(k, backFoldPosition);
            }
        }
        
        if(eqParamsSheetList.size() > 1) {
            makeOverlapSheet(signatureData, true);
        }
    }

 
    /**
     * 裏情報を設定
     */
    public void ceateBackFoldPosition(SignatureData signatureData) {
        // Builds a new _Back array on sheet 0 with one list per front list, each holding the
        // mirrored back of every front entry with refFoldID 0; it replaces any previous array.
        // Overlap sheets are then rebuilt.
        List<EQParamsSheet> eqParamsSheetList = signatureData.getEQParamsSignature().getEQParamsSheetList();
        if (eqParamsSheetList == null) return;
        
        // EQParamsSheetは０固定。FoldPositionListAryを検索
        EQParamsSheet eqParamsSheet = eqParamsSheetList.get(0);

        // EQParamsSheet情報にFoldPositionのセットを行う
        List<FoldPositionList> foldPositionListAry = eqParamsSheet.getFoldPositionListAry();
        List<FoldPositionList> foldPositionListAry_Back = new ArrayList<FoldPositionList>();
        eqParamsSheet.setFoldPositionListAry_Back(foldPositionListAry_Back);
        
        for(int i=0; i<foldPositionListAry.size(); i++) {
            
            FoldPositionList foldPositionList = foldPositionListAry.get(i);
            FoldPositionList foldPositionList_Back = new FoldPositionList();
            foldPositionListAry_Back.add(foldPositionList_Back);
            foldPositionList_Back.setSheetIndex(0);
            foldPositionList_Back.setSheetSettingIndex(i);

            for(int k=0; k<foldPositionList.getFoldPositionNum(); k++) {
                FoldPosition foldPosition = foldPositionList.getFoldPosition(k);
                
                FoldPosition backFoldPosition = makeFoldPosition_Back(signatureData, foldPosition, 0);
                foldPositionList_Back.getFoldPositionList().add(backFoldPosition);
            }
        }

        if(eqParamsSheetList.size() > 1) {
            makeOverlapSheet(signatureData, true);
        }
    }

    /**
     * Builds a front entry from a request. The box starts at the request offset and extends by the
     * fold size of cell params entry index, with width and height swapped for any rotation other
     * than 0 or 180. Offset (10, 20), size 100 × 150 and rotation 90 give box (10, 20, 160, 120).
     * Margins are zero, the inner gap comes from calcFoldGap, and the relative box is null.
     */
    private FoldPosition makeFoldPosition(int index, SheetSettingData sheetSettingData, PreFoldPosition preFoldPosition) {
        FoldPosition foldPosition = new FoldPosition();


        foldPosition.setRefFoldID(preFoldPosition.getRefFoldID());
        foldPosition.setFoldIndex(preFoldPosition.getFoldIndex());
        foldPosition.setRepeatIndex(preFoldPosition.getRepeatIndex());
        foldPosition.setIsFlip(preFoldPosition.isIsFlip());
        foldPosition.setRotate(preFoldPosition.getRotate());

        // The same index also selects the inner gap below, so size and gap always come from one
        // sheet's cell params.
        Point2D foldSize = sheetSettingData.getDS_StripCellParams(index).calcFoldSize(true);

        // 時限座標の計算
        double x0 = preFoldPosition.getOffset().x;
        double y0 = preFoldPosition.getOffset().y;
        double x1, y1;

        if(foldPosition.getRotate() == 0 || foldPosition.getRotate() == 180) {
            x1 = preFoldPosition.getOffset().x + foldSize.getX();
            y1 = preFoldPosition.getOffset().y + foldSize.getY();
        } else {
            x1 = preFoldPosition.getOffset().x + foldSize.getY();
            y1 = preFoldPosition.getOffset().y + foldSize.getX();
        }

        double[] absoluteBox = new double[4];
        absoluteBox[0] = x0;
        absoluteBox[1] = y0;
        absoluteBox[2] = x1;
        absoluteBox[3] = y1;

        double[] inner = sheetSettingData.getDS_StripCellParams(index).calcFoldGap();

        double[] margin = new double[4];
        margin[0] = 0;
        margin[1] = 0;
        margin[2] = 0;
        margin[3] = 0;

        foldPosition.setAbsoluteBox(absoluteBox);
        foldPosition.setInnerGap(inner);
        foldPosition.setRelativeBox(null);
        foldPosition.setMargin(margin);

        return foldPosition;
    }


    /**
     * Mirrors a front entry onto the back of the paper. For work and back or work and turn, the
     * mirror is across the paper width: with width 1000, box (100, 50, 300, 250) becomes (700, 50,
     * 900, 250), and margin and gap entries 2 and 3 swap. Otherwise it mirrors across the height
     * and entries 0 and 1 swap. Fold index, repeat index and flip are copied, and refFoldID is the
     * given value.
     */
    private FoldPosition makeFoldPosition_Back(SignatureData signatureData, FoldPosition foldPosition, long refFoldID) {
        FoldPosition foldPosition_Back = new FoldPosition();

        String workStyle = signatureData.toWorkStyle();
        double[] paperSize = signatureData.getPrintSettingData().getPaperSize();

        double[] margin=null;
        double[] absoluteBox=null;
        double[] inner=null;
        double[] relativeBox=null;

        // Computed once from the front's rotation; both mirror branches use it.
        int rotate = EQDSSUtil.changeRotateFB_Workstyle(workStyle, foldPosition.getRotate());

        if(isWorkAndBack(workStyle)) {

            // workstyleがワークアンドバックの場合（左右が色紙のサイズを基準に反転）
            margin = new double[4];
            margin[0] = foldPosition.getMargin()[0];
            margin[1] = foldPosition.getMargin()[1];
            margin[2] = foldPosition.getMargin()[3];
            margin[3] = foldPosition.getMargin()[2];

            // 表面座標から反転を行う
            absoluteBox = new double[4];
            absoluteBox[0] = paperSize[0] - foldPosition.getAbsoluteBox()[2];
            absoluteBox[1] = foldPosition.getAbsoluteBox()[1];
            absoluteBox[2] = paperSize[0] - foldPosition.getAbsoluteBox()[0];
            absoluteBox[3] = foldPosition.getAbsoluteBox()[3];

            inner = new double[4];
            inner[0] = foldPosition.getInnerGap()[0];
            inner[1] = foldPosition.getInnerGap()[1];
            inner[2] = foldPosition.getInnerGap()[3];
            inner[3] = foldPosition.getInnerGap()[2];

            relativeBox = new double[4];

        }
        else
        {
            // workstyleがワークアンドバック以外の場合（上下が色紙のサイズを基準に反転）
            margin = new double[4];
            margin[0] = foldPosition.getMargin()[1];
            margin[1] = foldPosition.getMargin()[0];
            margin[2] = foldPosition.getMargin()[2];
            margin[3] = foldPosition.getMargin()[3];

            // 表面座標から反転を行う
            absoluteBox = new double[4];
            absoluteBox[0] = foldPosition.getAbsoluteBox()[0];
            absoluteBox[1] = paperSize[1] - foldPosition.getAbsoluteBox()[3];
            absoluteBox[2] = foldPosition.getAbsoluteBox()[2];
            absoluteBox[3] = paperSize[1] - foldPosition.getAbsoluteBox()[1];


            inner = new double[4];
            inner[0] = foldPosition.getInnerGap()[1];
            inner[1] = foldPosition.getInnerGap()[0];
            inner[2] = foldPosition.getInnerGap()[2];
            inner[3] = foldPosition.getInnerGap()[3];

            relativeBox = new double[4];
        }

        foldPosition_Back.setRefFoldID(refFoldID);
        foldPosition_Back.setFoldIndex(foldPosition.getFoldIndex());
        foldPosition_Back.setRepeatIndex(foldPosition.getRepeatIndex());
        foldPosition_Back.setMargin(margin);
        foldPosition_Back.setAbsoluteBox(absoluteBox);
        foldPosition_Back.setInnerGap(inner);
        foldPosition_Back.setRelativeBox(relativeBox);
        foldPosition_Back.setIsFlip(foldPosition.isIsFlip());
        foldPosition_Back.setRotate(rotate);

        return foldPosition_Back;
    }
    
    /**
     * Null is treated as having a back. A style listed in the switch has no separate back; any
     * other known style does.
     */
    private boolean isBackEnabled(String workStyle) {
        
        // workstyle情報にないため、裏はあるものとして設定して返す
        if(workStyle == null)
            return true;
        
        DSStrippingEnum.enumWorkStyle enumMark = DSStrippingEnum.enumWorkStyle.getEnum(workStyle);
        switch(enumMark)
        {
            case SIMPLEX:
            case SIMPLEX_FOR_INKJET:
            case WORK_AND_TURN:
            case WORK_AND_TUMBLE:
            case WORK_AND_TWIST:
                return false;
        }
        
        return true;
    }
    
    private boolean isWorkAndBack(String workStyle) {
        // Both work and back and work and turn mirror the back across the paper width in this
        // class; any other value, including null, mirrors across the height.
        if(DSStrippingEnum.enumWorkStyle.WORK_AND_BACK.getValue().equals(workStyle) ||
            DSStrippingEnum.enumWorkStyle.WORK_AND_TURN.getValue().equals(workStyle)) 
            return true;
        else
            return false;
    }

    /**
     * 基準シートのFoldPositionから補助シートのFoldPositionを作成する
     * @param signatureData
     * @param isOverlapAdjust 
     */
    private void makeOverlapSheet(SignatureData signatureData, boolean isOverlapAdjust) {

        // Rebuilds every fold list on every overlap sheet from sheet 0. Front entries are cloned,
        // resized to that sheet's fold size, shifted by the sheet's alignment to the base sheet,
        // and paired with a mirrored back. Existing lists on the overlap sheet are cleared and
        // refilled, so this must run after sheet 0 is final.
        List<EQParamsSheet> eqParamsSheetList = signatureData.getEQParamsSignature().getEQParamsSheetList();

        double[] paperSize = signatureData.getPrintSettingData().getPaperSize();
        boolean reverseStripping = signatureData.getPrintSettingData().isReverseStripping();

        boolean isBackEnabled = isBackEnabled(signatureData.toWorkStyle());

        EQParamsSheet eqParamsSheet = eqParamsSheetList.get(0);

        EQParamsSheet targetEQParamsSheet=null;
        FoldPositionList targetFoldPositionList=null;

        FoldPositionList newFoldPositionList=null;
        FoldPositionList newFoldPositionList_Back=null;

        FoldPosition targetFoldPosition=null;
        FoldPosition saveFoldPosition=null;
        FoldPosition saveFoldPosition_Back=null;

        double offsetX=0;
        double offsetY=0;

        for(int sheetIndex = 1; sheetIndex < eqParamsSheetList.size(); sheetIndex++) {
            targetEQParamsSheet = eqParamsSheetList.get(sheetIndex);

            for(int k=0; k< eqParamsSheet.getFoldPositionListAryNum(); k++) {
                // Size and gap come from this overlap sheet's cell params for fold k; the
                // alignment below comes from the base sheet's cell params.
                DS_StripCellParams dS_StripCellParams = signatureData.getSheetSettingData(k).getDS_StripCellParams(sheetIndex);
                Point2D foldSize = dS_StripCellParams.calcFoldSize(isOverlapAdjust);
                double[] innerGap = dS_StripCellParams.calcFoldGap();

                targetFoldPositionList = eqParamsSheet.getFoldPositionList(k);
                DS_StripCellParams baseDS_StripCellParams = signatureData.getSheetSettingData(k).getDS_StripCellParams(0);

                newFoldPositionList = getNewFoldPositionList(targetEQParamsSheet, sheetIndex, k);

                SheetSettingData sheetSettingData = signatureData.getSheetSettingData(k);
                SheetArray sheetArray = sheetSettingData.getSheetAry().get(sheetIndex);
                // The alignment pair is computed from the base cell params and the sheet's gutter
                // group alignment to the base sheet. Entry 0 shifts x and entry 1 shifts y for an
                // unrotated fold.
                double[] alignment = baseDS_StripCellParams.calcAlignment(sheetArray.getGutterGroupInfo().getAlignmentXToBaseSheet(), sheetArray.getGutterGroupInfo().getAlignmentYToBaseSheet());

                offsetX = 0;
                offsetY = 0;

                // With reverse stripping only the fronts of the pairs are cloned: a list of 6
                // entries gives 3 fronts at 0, 2 and 4, and their backs are regenerated.
                int fpNum = targetFoldPositionList.getFoldPositionNum();
                if(reverseStripping)
                    fpNum /= 2;

                for(int m=0; m<fpNum; m++) {
                    targetFoldPosition = targetFoldPositionList.getFoldPosition(reverseStripping ? m*2 : m);

                    saveFoldPosition = targetFoldPosition.clone();
                    newFoldPositionList.addFoldPosition(saveFoldPosition);

                    Point2D offset = null;

                    // The rotation decides how the alignment maps onto x and y, and which way the
                    // size is laid out. At 180 the x shift anchors from the base entry's far edge:
                    // base width 200, alignment 5 and fold width 180 give 15. At 270 the y shift
                    // is worked out the same way from the base height.
                    switch(saveFoldPosition.getRotate()) {
                        case 0:
                            offsetX = alignment[0];
                            offsetY = alignment[1];
                            offset = new Point2D.Double(foldSize.getX(), foldSize.getY());

                            break;
                        case 90:
                            offsetX = alignment[1];
                            offsetY = alignment[0];
                            offset = new Point2D.Double(foldSize.getY(), foldSize.getX());

                            break;
                        case 180:
                            offsetX = (targetFoldPosition.getAbsoluteBox()[2] - targetFoldPosition.getAbsoluteBox()[0] - alignment[0] - foldSize.getX());
                            offsetY = alignment[1];
                            offset = new Point2D.Double(foldSize.getX(), foldSize.getY());

                            break;
                        case 270:
                            offsetX = alignment[1];
                            offsetY = (targetFoldPosition.getAbsoluteBox()[3] - targetFoldPosition.getAbsoluteBox()[1] - alignment[0] - foldSize.getX());
                            offset = new Point2D.Double(foldSize.getY(), foldSize.getX());

                            break;
                    }

                    // 幅・高さの整合性をとる
                    saveFoldPosition.getAbsoluteBox()[2] = saveFoldPosition.getAbsoluteBox()[0] + offset.getX();
                    saveFoldPosition.getAbsoluteBox()[3] = saveFoldPosition.getAbsoluteBox()[1] + offset.getY();

                    // Only the front is moved: with no back given, movePosition just shifts the
                    // four coordinates and sets a zeroed relative box.
                    movePosition(signatureData, saveFoldPosition, null, offsetX, offsetY, paperSize);
                    saveFoldPosition.setInnerGap(innerGap);

                    // 裏面の生成
                    if(reverseStripping) {

                        // createBackFoldPosition mirrors like makeFoldPosition_Back but copies
                        // only the repeat index, not the fold index or refFoldID. The flip is
                        // inverted for the interleaved back.
                        saveFoldPosition_Back = createBackFoldPosition(signatureData, saveFoldPosition, paperSize);

                        if(saveFoldPosition_Back.isIsFlip() == false)
                            saveFoldPosition_Back.setIsFlip(true);
                        else
                            saveFoldPosition_Back.setIsFlip(false);

                        newFoldPositionList.addFoldPosition(saveFoldPosition_Back);
                        newFoldPositionList.setIsReverseStripping(true);
                    } else {
                        newFoldPositionList.setIsReverseStripping(false);

                        if(isBackEnabled) {
                            // The back list for fold k is fetched or cleared once, on the first
                            // repeat, and then filled for the remaining repeats.
                            if(m == 0)
                                newFoldPositionList_Back = getNewBackFoldPositionList(targetEQParamsSheet, sheetIndex, k);

                            saveFoldPosition_Back = createBackFoldPosition(signatureData, saveFoldPosition, paperSize);
                            newFoldPositionList_Back.addFoldPosition(saveFoldPosition_Back);
                            
                            newFoldPositionList_Back.setIsReverseStripping(false);
                        }
                    }
                }

            }
        }
    }

    /**
     * 指定したFoldPositionについて、補助シートのFoldPositionを作成する
     * @param signatureData
     * @param isOverlapAdjust 
     */
    private void makeOverlapSheet(SignatureData signatureData,PreFoldPosition preFoldPosition, boolean isOverlapAdjust) {

        // Refreshes only one repeat on each overlap sheet, using the same sizing and alignment
        // rules as the full rebuild, so the other repeats already on those sheets are kept.
        List<EQParamsSheet> eqParamsSheetList = signatureData.getEQParamsSignature().getEQParamsSheetList();

        double[] paperSize = signatureData.getPrintSettingData().getPaperSize();
        boolean reverseStripping = signatureData.getPrintSettingData().isReverseStripping();

        boolean isBackEnabled = isBackEnabled(signatureData.toWorkStyle());

        EQParamsSheet eqParamsSheet = eqParamsSheetList.get(0);

        EQParamsSheet targetEQParamsSheet=null;
        FoldPositionList targetFoldPositionList=null;

        FoldPositionList newFoldPositionList=null;
        FoldPositionList newFoldPositionList_Back=null;

        FoldPosition targetFoldPosition=null;
        FoldPosition saveFoldPosition=null;
        FoldPosition saveFoldPosition_Back=null;

        double offsetX=0;
        double offsetY=0;

        // 補助シートのIndexで分ける
        for(int sheetIndex = 1; sheetIndex < eqParamsSheetList.size(); sheetIndex++) {
            targetEQParamsSheet = eqParamsSheetList.get(sheetIndex);

            // 補助シートのパラメータを取得
            DS_StripCellParams dS_StripCellParams = signatureData.getSheetSettingData(preFoldPosition.getFoldIndex()).getDS_StripCellParams(sheetIndex);
            Point2D foldSize = dS_StripCellParams.calcFoldSize(isOverlapAdjust);
            double[] innerGap = dS_StripCellParams.calcFoldGap();

            // 基準シートのパラメータを取得
            targetFoldPositionList = eqParamsSheet.getFoldPositionList(preFoldPosition.getFoldIndex());
            DS_StripCellParams baseDS_StripCellParams = signatureData.getSheetSettingData(preFoldPosition.getFoldIndex()).getDS_StripCellParams(0);

            // Only the target sheet's entries for this repeat are replaced; the list is created
            // when the sheet has none for this fold.
            newFoldPositionList = targetEQParamsSheet.getFoldPositionList(preFoldPosition.getFoldIndex());
            if(newFoldPositionList == null)
                newFoldPositionList = getNewFoldPositionList(targetEQParamsSheet, sheetIndex, preFoldPosition.getFoldIndex());

            SheetSettingData sheetSettingData = signatureData.getSheetSettingData(preFoldPosition.getFoldIndex());
            SheetArray sheetArray = sheetSettingData.getSheetAry().get(sheetIndex);
            double[] alignment = baseDS_StripCellParams.calcAlignment(sheetArray.getGutterGroupInfo().getAlignmentXToBaseSheet(), sheetArray.getGutterGroupInfo().getAlignmentYToBaseSheet());

            offsetX = 0;
            offsetY = 0;

            // 基準シートの対象FoldPositionを取得する
            int frontIndex = reverseStripping ? preFoldPosition.getRepeatIndex()*2 : preFoldPosition.getRepeatIndex();
            // Index of the repeat's front: repeat 2 is index 4 with reverse stripping and 2
            // otherwise. The back goes to the next index, or to the same index in the _Back list.
            targetFoldPosition = targetFoldPositionList.getFoldPosition(frontIndex);

            saveFoldPosition = targetFoldPosition.clone();
            // putFoldPosition replaces an entry in range and appends beyond it, so a repeat
            // missing from the overlap list is added at its end.
            putFoldPosition(newFoldPositionList, frontIndex, saveFoldPosition);

            Point2D offset = null;

            switch(saveFoldPosition.getRotate()) {
                case 0:
                    offsetX = alignment[0];
                    offsetY = alignment[1];
                    offset = new Point2D.Double(foldSize.getX(), foldSize.getY());

                    break;
                case 90:
                    offsetX = alignment[1];
                    offsetY = alignment[0];
                    offset = new Point2D.Double(foldSize.getY(), foldSize.getX());

                    break;
                case 180:
                    offsetX = (targetFoldPosition.getAbsoluteBox()[2] - targetFoldPosition.getAbsoluteBox()[0] - alignment[0] - foldSize.getX());
                    offsetY = alignment[1];
                    offset = new Point2D.Double(foldSize.getX(), foldSize.getY());

                    break;
                case 270:
                    offsetX = alignment[1];
                    offsetY = (targetFoldPosition.getAbsoluteBox()[3] - targetFoldPosition.getAbsoluteBox()[1] - alignment[0] - foldSize.getX());
                    offset = new Point2D.Double(foldSize.getY(), foldSize.getX());

                    break;
            }

            // 幅・高さの整合性をとる
            saveFoldPosition.getAbsoluteBox()[2] = saveFoldPosition.getAbsoluteBox()[0] + offset.getX();
            saveFoldPosition.getAbsoluteBox()[3] = saveFoldPosition.getAbsoluteBox()[1] + offset.getY();

            movePosition(signatureData, saveFoldPosition, null, offsetX, offsetY, paperSize);
            saveFoldPosition.setInnerGap(innerGap);

            // 裏面の生成
            if(reverseStripping) {

                saveFoldPosition_Back = createBackFoldPosition(signatureData, saveFoldPosition, paperSize);

                if(saveFoldPosition_Back.isIsFlip() == false)
                    saveFoldPosition_Back.setIsFlip(true);
                else
                    saveFoldPosition_Back.setIsFlip(false);

                putFoldPosition(newFoldPositionList, frontIndex+1, saveFoldPosition_Back);
                newFoldPositionList.setIsReverseStripping(true);
            } else {
                newFoldPositionList.setIsReverseStripping(false);

                if(isBackEnabled) {
                    newFoldPositionList_Back = targetEQParamsSheet.getFoldPositionList_Back(preFoldPosition.getFoldIndex());
                    if(newFoldPositionList_Back == null)
                        newFoldPositionList_Back = getNewBackFoldPositionList(targetEQParamsSheet, sheetIndex, preFoldPosition.getFoldIndex());

                    saveFoldPosition_Back = createBackFoldPosition(signatureData, saveFoldPosition, paperSize);
                    putFoldPosition(newFoldPositionList_Back, frontIndex, saveFoldPosition_Back);

                    newFoldPositionList_Back.setIsReverseStripping(false);

                }
            }
        }
    }
    
    private FoldPositionList getNewFoldPositionList(EQParamsSheet eqParamsSheet, int sheetIndex, int foldIndex) {
        // Returns the sheet's list for the fold emptied of positions, or appends a new list;
        // either way it is stamped with the fold and sheet index. Other settings of a reused list,
        // such as its mark list, are not reset here.
        FoldPositionList foldPositionList = eqParamsSheet.getFoldPositionList(foldIndex);

        if(foldPositionList == null) {
            foldPositionList = new FoldPositionList();
            eqParamsSheet.addFoldPositionList(foldPositionList);
        } else {
            foldPositionList.getFoldPositionList().clear();
        }

        foldPositionList.setSheetSettingIndex(foldIndex);
        foldPositionList.setSheetIndex(sheetIndex);

        return foldPositionList;
    }

    private FoldPositionList getNewBackFoldPositionList(EQParamsSheet eqParamsSheet, int sheetIndex, int foldIndex) {
        // The _Back counterpart of getNewFoldPositionList, with the same rule of reusing an
        // existing list or appending a new one.
        FoldPositionList foldPositionList = eqParamsSheet.getFoldPositionList_Back(foldIndex);

        if(foldPositionList == null) {
            foldPositionList = new FoldPositionList();
            eqParamsSheet.addFoldPositionList_Back(foldPositionList);
        } else {
            foldPositionList.getFoldPositionList().clear();
        }

        foldPositionList.setSheetSettingIndex(foldIndex);
        foldPositionList.setSheetIndex(sheetIndex);

        return foldPositionList;
    }

    private void putFoldPosition(FoldPositionList foldPositionList, int index, FoldPosition foldPosition) {
        // On a list of 4 entries, index 2 is replaced, while index 4 or 6 both append at position
        // 4.
        if(index < foldPositionList.getFoldPositionNum())
            foldPositionList.getFoldPositionList().set(index, foldPosition);
        else
            foldPositionList.addFoldPosition(foldPosition);
    }

    private void movePosition(SignatureData signatureData, FoldPosition targetFoldPosition, FoldPosition targetFoldPosition_Back, double offsetX, double offsetY, double[] paperSize) {
        // Shifts the front box. A back, when given, moves the opposite way on its mirrored axis (x
        // for work and back or work and turn, y otherwise), because mirroring reverses that
        // direction.
        targetFoldPosition.getAbsoluteBox()[0] += offsetX;
        targetFoldPosition.getAbsoluteBox()[2] += offsetX;
        targetFoldPosition.getAbsoluteBox()[1] += offsetY;
        targetFoldPosition.getAbsoluteBox()[3] += offsetY;
        targetFoldPosition.setRelativeBox(new double[4]);

        if(targetFoldPosition_Back != null) {
            if(isWorkAndBack(signatureData.toWorkStyle())) {
                // 移動方向が異なる
                targetFoldPosition_Back.getAbsoluteBox()[0] -= offsetX;
                targetFoldPosition_Back.getAbsoluteBox()[2] -= offsetX;

                targetFoldPosition_Back.getAbsoluteBox()[1] += offsetY;
                targetFoldPosition_Back.getAbsoluteBox()[3] += offsetY;

            } else {
                targetFoldPosition_Back.getAbsoluteBox()[0] += offsetX;
                targetFoldPosition_Back.getAbsoluteBox()[2] += offsetX;
                targetFoldPosition_Back.getAbsoluteBox()[1] -= offsetY;
                targetFoldPosition_Back.getAbsoluteBox()[3] -= offsetY;
            }

        }
    }

    private FoldPosition createBackFoldPosition(SignatureData signatureData, FoldPosition saveFoldPosition, double[] paperSize) {
        // Mirror of a front entry, used for overlap sheets; it follows the same geometry rules as
        // makeFoldPosition_Back but does not set the fold index or refFoldID.
        FoldPosition saveFoldPosition_Back = new FoldPosition();

        double[] margin=null;
        double[] absoluteBox=null;
        double[] inner=null;
        double[] relativeBox=null;

        if(isWorkAndBack(signatureData.toWorkStyle())) {
            // 裏面の生成
            margin = new double[4];
            margin[0] = saveFoldPosition.getMargin()[0];
            margin[1] = saveFoldPosition.getMargin()[1];
            margin[2] = saveFoldPosition.getMargin()[3];
            margin[3] = saveFoldPosition.getMargin()[2];

            // 表面座標から反転を行う
            absoluteBox = new double[4];
                absoluteBox[0] = paperSize[0] - saveFoldPosition.getAbsoluteBox()[2];
                absoluteBox[1] = saveFoldPosition.getAbsoluteBox()[1];
                absoluteBox[2] = paperSize[0] - saveFoldPosition.getAbsoluteBox()[0];
                absoluteBox[3] = saveFoldPosition.getAbsoluteBox()[3];

            inner = new double[4];
            inner[0] = saveFoldPosition.getInnerGap()[0];
            inner[1] = saveFoldPosition.getInnerGap()[1];
            inner[2] = saveFoldPosition.getInnerGap()[3];
            inner[3] = saveFoldPosition.getInnerGap()[2];

            relativeBox = new double[4];
        } else {

            // 裏面の生成
            margin = new double[4];
                margin[0] = saveFoldPosition.getMargin()[1];
                margin[1] = saveFoldPosition.getMargin()[0];
                margin[2] = saveFoldPosition.getMargin()[2];
                margin[3] = saveFoldPosition.getMargin()[3];

            // 表面座標から反転を行う
            absoluteBox = new double[4];
            absoluteBox[0] = saveFoldPosition.getAbsoluteBox()[0];
            absoluteBox[1] = paperSize[1] - saveFoldPosition.getAbsoluteBox()[3];
            absoluteBox[2] = saveFoldPosition.getAbsoluteBox()[2];
            absoluteBox[3] = paperSize[1] - saveFoldPosition.getAbsoluteBox()[1];

            inner = new double[4];
            inner[0] = saveFoldPosition.getInnerGap()[1];
            inner[1] = saveFoldPosition.getInnerGap()[0];
            inner[2] = saveFoldPosition.getInnerGap()[2];
            inner[3] = saveFoldPosition.getInnerGap()[3];

            relativeBox = new double[4];
        }


        saveFoldPosition_Back.setRepeatIndex(saveFoldPosition.getRepeatIndex());
        saveFoldPosition_Back.setMargin(margin);
        saveFoldPosition_Back.setAbsoluteBox(absoluteBox);
        saveFoldPosition_Back.setInnerGap(inner);
        saveFoldPosition_Back.setRelativeBox(relativeBox);
        saveFoldPosition_Back.setIsFlip(saveFoldPosition.isIsFlip());
        saveFoldPosition_Back.setRotate(EQDSSUtil.changeRotateFB_Workstyle(signatureData.toWorkStyle(), saveFoldPosition.getRotate()));

        return saveFoldPosition_Back;
    }

    /**
     * 印刷方式の変更後のworkstyleを取得する
     * @param signatureData
     * @return String [0]workStyle [1]オーバーラップ有り
     */
    private String[] getAfterWorkStyle(SignatureData signatureData) {
        
        // Infers the layout currently held on sheet 0 from its first fold list. Entry [0] is a
        // print style name and [1] is "true" when fronts and backs are interleaved in one list.
        // Returns null when sheet 0 is missing or has no fold lists.
        String[] retWorkStyle = null;

        EQParamsSheet eqParamsSheet = signatureData.getEQParamsSignature().getEQParamsSheet(0);

        if(eqParamsSheet != null && eqParamsSheet.getFoldPositionListAryNum() > 0) {

            retWorkStyle = new String[2];

            FoldPositionList foldPositionList = eqParamsSheet.getFoldPositionList(0);
            
            // With no _Back array, the code looks for a later entry with the same fold and repeat
            // index as entry 0; such an entry is the interleaved back.
            if(eqParamsSheet.getFoldPositionListAry_BackNum() == 0) {
                FoldPosition saveFoldPosition;
                FoldPosition targetFoldPosition;
                
                if(foldPositionList.getFoldPositionNum() > 1) {
                    saveFoldPosition = foldPositionList.getFoldPosition(0);
                    
                    for(int i=1; i<foldPositionList.getFoldPositionNum(); i++) {
                        targetFoldPosition = foldPositionList.getFoldPosition(i);
                        
                        if(saveFoldPosition.getFoldIndex() == targetFoldPosition.getFoldIndex() &&
                                saveFoldPosition.getRepeatIndex() == targetFoldPosition.getRepeatIndex()) {
                            
                            // makeFoldPosition_Back keeps x when it mirrors across the height. An
                            // equal left edge therefore reads as perfecting, and a different one
                            // as a width mirror, read as work and back.
                            if(saveFoldPosition.getAbsoluteBox()[0] == targetFoldPosition.getAbsoluteBox()[0]) {
                            
                                // 左右が一致する場合（パーフェクトする）
                                retWorkStyle[0] = new String(ImpConst.PrintStyle.PERFECTING.getName());
                                retWorkStyle[1] = new String("true");
                            } else {
                                // 上下一致する（裏だし）
                                retWorkStyle[0] = new String(ImpConst.PrintStyle.WORK_AND_BACK.getName());
                                retWorkStyle[1] = new String("true");
                            }

                            break;
                        }
                    }

                    // 判定が無かった場合 
                    // セパレートしかないので片面貼付けにする
                    if(retWorkStyle[0] == null && retWorkStyle[1] == null) {
                        // No pair found means separate entries only, which is read as simplex.
                        retWorkStyle[0] = new String(ImpConst.PrintStyle.SIMPLEX.getName());
                        retWorkStyle[1] = new String("false");
                    }
                }
                else
                {
                    retWorkStyle[0] = new String(ImpConst.PrintStyle.SIMPLEX.getName());
                    retWorkStyle[1] = new String("false");
                }
            }
            else
            {
                FoldPosition fp = foldPositionList.getFoldPosition(0);
                // With a _Back array, the first front and the first back are compared by rotation,
                // and the pair flag stays "false".
                FoldPosition fp_Back = eqParamsSheet.getFoldPositionList_Back(0).getFoldPosition(0);

                retWorkStyle[0] = new String();
                retWorkStyle[1] = new String("false");
                
                // 表裏のrotateから印刷方式を判定
                switch (fp.getRotate()) {
                    // Equal rotation at 0 or 180, or 90 paired with 270, reads as work and back;
                    // anything else reads as perfecting. A front rotation outside these four
                    // leaves the style as an empty string.
                    case 0://天地方向
                        if (fp_Back.getRotate() == 0) {
                            //天地同じ
                            retWorkStyle[0] = ImpConst.PrintStyle.WORK_AND_BACK.getName();//1backで印刷
                        } else {
                            // 表裏 rotate　不一致
                            retWorkStyle[0] = ImpConst.PrintStyle.PERFECTING.getName();//2side 印刷必要
                        }
                        break;
                    case 90:
                        if (fp_Back.getRotate() == 270) {
                            //天地同じ
                            retWorkStyle[0] = ImpConst.PrintStyle.WORK_AND_BACK.getName();//1backで印刷
                        } else {
                            // 表裏 rotate　不一致
                            retWorkStyle[0] = ImpConst.PrintStyle.PERFECTING.getName();//2side 印刷必要
                        }
                        break;
                    case 180://天地方向
                        if (fp_Back.getRotate() == 180) {
                            //天地同じ
                            retWorkStyle[0] = ImpConst.PrintStyle.WORK_AND_BACK.getName();//1backで印刷
                        } else {
                            // 表裏 rotate　不一致
                            retWorkStyle[0] = ImpConst.PrintStyle.PERFECTING.getName();//2side 印刷必要
                        }
                        break;
                    case 270:
                        if (fp_Back.getRotate() == 90) {
                            //天地同じ
                            retWorkStyle[0] = ImpConst.PrintStyle.WORK_AND_BACK.getName();//1backで印刷
                        } else {
                            // 表裏 rotate　不一致
                            retWorkStyle[0] = ImpConst.PrintStyle.PERFECTING.getName();//2side 印刷必要
                        }
                        break;
                }
                
            }
                
        } else {
            // 判定が無かった場合 
            return retWorkStyle;
        }
        
        return retWorkStyle;
    }



    /**
     * Converts the signature to reverse stripping, where each fold list holds front and back
     * pairs. It drops every _Back array and, when isBackAdjust is set, removes fronts lying in the
     * half kept for backs, dropping emptied folds with their sheet settings. It then resizes the
     * sheet list, applies page size and origin changes, and rebuilds each fold on sheet 0 as pairs
     * before refreshing the overlap sheets. If any _Back array existed, back strip marks are
     * flagged for deletion at the end.
     */
    private void setReverseStrippingFoldPosition(SignatureData signatureData, boolean isBackAdjust, boolean isPageSize)
    {
        FoldPositionList targetFoldPositionList=null;

        FoldPositionList newFoldPositionList = null;

        FoldPosition targetFoldPosition=null;

        FoldPosition saveFoldPosition = null;
        FoldPosition saveFoldPosition_Back = null;


        String printStile = signatureData.getPrintSettingData().getPrintStile();
        double[] paperSize = signatureData.getPrintSettingData().getPaperSize();

        // Half the paper, rounded with EQDSSUtil.harfUp. Box edges go through the same rounding
        // before the comparisons below, so both sides of each test are rounded alike.
        double halfPage_X=EQDSSUtil.harfUp(paperSize[0]/2, 10);
        double halfPage_Y=EQDSSUtil.harfUp(paperSize[1]/2, 10);

        String layoutBasePoint = signatureData.getPrintSettingData().getLayoutBasePoint();

        EQParamsSheet eqParamsSheet = signatureData.getEQParamsSignature().getEQParamsSheetList().get(0);

        boolean isDeleteStrippingMark = false;
        for(int m=0; m<signatureData.getEQParamsSignature().getEQParamsSheetList().size(); m++) {
            // Any sheet with a back list loses it; remembering that lets the back marks be handled
            // at the end.
            if(signatureData.getEQParamsSignature().getEQParamsSheetList().get(m).getFoldPositionListAry_BackNum() > 0 ) {
                // 裏面のFoldPositionを削除する
                signatureData.getEQParamsSignature().getEQParamsSheetList().get(m).setFoldPositionListAry_Back(null);

                // 裏面があった場合、裏面のマーク情報を削除する対象となる
                isDeleteStrippingMark = true;
            }
        }


        if(isBackAdjust) {
            // 表面を判定して片面にする
            // 画面上からはみ出している箇所の削除を行う
            for(int i=eqParamsSheet.getFoldPositionListAry().size()-1; i>=0; i--) {
                targetFoldPositionList = eqParamsSheet.getFoldPositionListAry().get(i);
                for(int k=targetFoldPositionList.getFoldPositionList().size()-1; k>=0; k--) {
                    targetFoldPosition = targetFoldPositionList.getFoldPosition(k);

                    // Work and back keeps only entries fully in the left half: with width 1000, a
                    // box from 400 to 520 is removed because 520 > 500, while one from 100 to 500
                    // stays.
                    if(printStile.equals(ImpConst.PrintStyle.WORK_AND_BACK.getName()))
                    {
                        if(EQDSSUtil.harfUp(targetFoldPosition.getAbsoluteBox()[0], 10) >= halfPage_X ||
                           EQDSSUtil.harfUp(targetFoldPosition.getAbsoluteBox()[2], 10) > halfPage_X) {

                            targetFoldPositionList.getFoldPositionList().remove(k);
                        }
                    } else {
                        // 上綴じ
                        if(layoutBasePoint.equals(PressConst.LayoutBasePoint.TOP_LEFT.getName())) {
                            // A top-left base keeps only entries fully in the half with larger y:
                            // an entry is removed when box[1] is below half or box[3] is at or
                            // below half.
                            if(EQDSSUtil.harfUp(targetFoldPosition.getAbsoluteBox()[1], 10) < halfPage_Y ||
                                EQDSSUtil.harfUp(targetFoldPosition.getAbsoluteBox()[3], 10) <= halfPage_Y) {
                                targetFoldPositionList.getFoldPositionList().remove(k);
                            }
                        } else {
                            // Other base points keep only entries fully in the half with smaller
                            // y.
                            if(EQDSSUtil.harfUp(targetFoldPosition.getAbsoluteBox()[1], 10) >= halfPage_Y ||
                                EQDSSUtil.harfUp(targetFoldPosition.getAbsoluteBox()[3], 10) > halfPage_Y) {
                                targetFoldPositionList.getFoldPositionList().remove(k);
                            }
                        }
                    }
                }

                // 折位置が無くなった場合は削除する
                if(targetFoldPositionList.getFoldPositionList().size() == 0) {
                    // Fold list i and sheet setting i are removed together; walking i downward
                    // keeps the unvisited indices valid.
                    eqParamsSheet.getFoldPositionListAry().remove(i);

                    signatureData.getSheetSettingDataList().remove(i);
                }
            }

            if(eqParamsSheet.getFoldPositionListAry().size() > 0) {
                // 折番号の更新
                for(int i=0; i<signatureData.getEQParamsSignature().getEQParamsSheetList().size(); i++) {
                    for(int k=0; k<eqParamsSheet.getFoldPositionListAry().size(); k++) {
                        SheetSettingData sheetSettingData = signatureData.getSheetSettingDataList().get(k);
                        // Each remaining fold k is renumbered on each sheet i as sheet i+1, fold
                        // k+1.
                        sheetSettingData.getDS_StripCellParams(i).updateSheetFoldNo(i+1, k+1);
                    }
                }
            }

        }

        // 基準シートのFoldPosition情報を作成
        if(eqParamsSheet.getFoldPositionListAry().size() > 0) {
            // EQParamsSheet の削除と登録を行う
            // ただし、FoldPositionListAryの数 * 補助シート数 で、既存のシート数の方が大きい場合は削除する
            List<EQParamsSheet> eqParamsSheetList = signatureData.getEQParamsSignature().getEQParamsSheetList();

            int exsitSheetNum = signatureData.getEQParamsSignature().getEQParamsSheetNum();
            // The sheet count must equal the cell params count of the first sheet setting: with 3
            // existing and 2 needed, index 2 is removed; with 1 existing and 3 needed, two empty
            // sheets are appended.
            int newSheetNum = signatureData.getSheetSettingDataList().get(0).getDS_StripCellParamsList().size();

            if(exsitSheetNum > newSheetNum) {
                for(int i=exsitSheetNum-1; i>=newSheetNum; i--) {
                    signatureData.getEQParamsSignature().getEQParamsSheetList().remove(i);
                }
            }
            else if(exsitSheetNum < newSheetNum) {
                for(int i=exsitSheetNum; i<newSheetNum; i++) {
                    eqParamsSheetList.add(new EQParamsSheet());
                }
            }

            // Page size and origin changes run before the pairs are built, so the backs are
            // mirrored from the final front positions.
            if(isPageSize)
                updatePageSize(signatureData);

            if(signatureData.getPrintSettingData().isChangeFoldLayoutOrigin())
                updateFrontFoldPosition(signatureData);
            else {
                double[] offset = signatureData.getPrintSettingData().getChangeFoldLayoutOriginOffset();
                if (!MathUtil.isNearlyEqual5(offset[0], 0) || !MathUtil.isNearlyEqual5(offset[1], 0)) {
                    // Without an origin change, a non-zero offset is still applied by shifting
                    // sheet 0.
                    moveFrontFoldPosition(signatureData, offset);

                }
            }

            if(printStile.equals(ImpConst.PrintStyle.WORK_AND_BACK.getName())) {
                // The same half-of-paper record that insertFold sets for reverse stripping.
                eqParamsSheetList.get(0).setReverseStrippingArea(0, 1);
            } else {
                // 上綴じ
                if(layoutBasePoint.equals(PressConst.LayoutBasePoint.TOP_LEFT.getName())) {
                    eqParamsSheetList.get(0).setReverseStrippingArea(0, 0);
                } else {
                    eqParamsSheetList.get(0).setReverseStrippingArea(1, 1);
                }
            }

            // 裏面のbackFoldPositionも同時に作成
            for(int i=0; i<eqParamsSheet.getFoldPositionListAry().size(); i++) {
                targetFoldPositionList = eqParamsSheet.getFoldPositionListAry().get(i);
                // Entries are read from a clone because getNewFoldPositionList clears the
                // positions of the list it returns for fold i.
                targetFoldPositionList = targetFoldPositionList.clone();
                
                // 新たにfoldPositionList作成
                newFoldPositionList = getNewFoldPositionList(eqParamsSheet, 0, i);
                // The fold's marks are renumbered to its 1-based position after any removals
                // above.
                newFoldPositionList.getDSStripMarkList().changeFoldNo(i+1);

                for(FoldPosition fp : targetFoldPositionList.getFoldPositionList()) {
                    // 表面側にFoldPosition作成
                    saveFoldPosition = fp.clone();
                    newFoldPositionList.addFoldPosition(saveFoldPosition);
                    
                    // Each front is followed by its mirrored back, with the opposite flip and the
                    // same repeat index: the layout every reader of reverse-stripped lists
                    // expects.
                    saveFoldPosition_Back = makeFoldPosition_Back(signatureData, saveFoldPosition, 0);
                    
                    if(saveFoldPosition_Back.isIsFlip() == false) {
                        saveFoldPosition_Back.setIsFlip(true);
                    } else {
                        saveFoldPosition_Back.setIsFlip(false);
                    }
                    
                    saveFoldPosition_Back.setRepeatIndex(saveFoldPosition.getRepeatIndex());
                    newFoldPositionList.addFoldPosition(saveFoldPosition_Back);
                    newFoldPositionList.setIsReverseStripping(true);
                }

                if(signatureData.getSheetSettingDataList().get(0).getDS_StripCellParamsList().size() > 1) {
                    // Runs inside the fold loop, so the overlap sheets are rebuilt after each fold
                    // is paired.
                    makeOverlapSheet(signatureData, true);
                }
            }

        } else {
            // EQParamsSheetが存在しないので、最初から登録する
            List<EQParamsSheet> eqParamsSheetList = new ArrayList<EQParamsSheet>();
            // When no fold survived, the signature gets a single empty sheet carrying only the
            // reverse stripping area.
            eqParamsSheetList.add(new EQParamsSheet());

            if(printStile.equals(ImpConst.PrintStyle.WORK_AND_BACK.getName())) {
                eqParamsSheetList.get(0).setReverseStrippingArea(0, 1);
            } else {
                // 上綴じ
                if(layoutBasePoint.equals(PressConst.LayoutBasePoint.TOP_LEFT.getName())) {
                    eqParamsSheetList.get(0).setReverseStrippingArea(0, 0);
                } else {
                    eqParamsSheetList.get(0).setReverseStrippingArea(1, 1);
                }
            }

            signatureData.getEQParamsSignature().setEQParamsSheetList(eqParamsSheetList);
        }

        if(isDeleteStrippingMark) {
            // Only needed when backs were removed at the start of the method.
            updateStripMark(signatureData);
        }

    }
    
    private void updateStripMark(SignatureData signatureData) {
        // Works across the plate, paper and fold layout mark lists of every sheet. A group holding
        // any back mark is flagged for deletion, and connected marks that are not on the back are
        // moved to the front.
        List<EQParamsSheet> eqParamsSheetList = signatureData.getEQParamsSignature().getEQParamsSheetList();
        if(eqParamsSheetList == null || eqParamsSheetList.size() == 0)
            return;

        for(EQParamsSheet eqParamsSheet : eqParamsSheetList) {
            if(eqParamsSheet.getPlateDSStripMarkList().getList().size() > 0) {

                for(DS_StripMarkGroup dS_StripMarkGroup : eqParamsSheet.getPlateDSStripMarkList().getList()) {
                    boolean isBackMark = false;
                    for(DS_StripMark dS_StripMark : dS_StripMarkGroup.getDSStripMarkList()) {
                        if(dS_StripMark.getMarkSide().equals(DSStrippingEnum.enumMarkSide.BACK.getValue())) {
                            isBackMark = true;
                        } else {
                            if(dS_StripMark.isConnect() == true)
                                dS_StripMark.setMarkSide(DSStrippingEnum.enumMarkSide.FRONT.getValue());
                         }
                    }

                    if(isBackMark) {
                        // 削除フラグのセット
                        dS_StripMarkGroup.setIsDelete(isBackMark);
                    }
                }
            }

            if(eqParamsSheet.getPaperDSStripMarkList().getList().size() > 0) {

                for(DS_StripMarkGroup dS_StripMarkGroup : eqParamsSheet.getPaperDSStripMarkList().getList()) {
                    boolean isBackMark = false;
                    for(DS_StripMark dS_StripMark : dS_StripMarkGroup.getDSStripMarkList()) {
                        if(dS_StripMark.getMarkSide().equals(DSStrippingEnum.enumMarkSide.BACK.getValue())) {
                            isBackMark = true;
                        } else {
                            if(dS_StripMark.isConnect() == true)
                                dS_StripMark.setMarkSide(DSStrippingEnum.enumMarkSide.FRONT.getValue());                        
                        }
                    }

                    if(isBackMark) {
                        // 削除フラグのセット
                        dS_StripMarkGroup.setIsDelete(isBackMark);
                    }
                }
            }

            if(eqParamsSheet.getFoldLayoutDSStripMarkList().getList().size() > 0) {

                for(DS_StripMarkGroup dS_StripMarkGroup : eqParamsSheet.getFoldLayoutDSStripMarkList().getList()) {
                    boolean isBackMark = false;
                    for(DS_StripMark dS_StripMark : dS_StripMarkGroup.getDSStripMarkList()) {
                        if(dS_StripMark.getMarkSide().equals(DSStrippingEnum.enumMarkSide.BACK.getValue())) {
                            isBackMark = true;
                        }
                        else {
                            if(dS_StripMark.isConnect() == true)
                                dS_StripMark.setMarkSide(DSStrippingEnum.enumMarkSide.FRONT.getValue());
                        }
                    }

                    if(isBackMark) {
                        // 削除フラグのセット
                        dS_StripMarkGroup.setIsDelete(isBackMark);
                    }
                }
            }

        }
    
    }


    /**
     * Rescales sheet 0's fold positions after a page size change. It sets the layout base and lets
     * stickAllFoldToBasePosition snap the folds to it, taking finished-size margins into account.
     * It then recomputes each fold's trim and creep through EQImpFlattingUtil, and scales each box
     * by the ratio of new to old fold size about the line its base point uses. mBasicSettingData
     * must be set.
     */
    public void updatePageSize(SignatureData signatureData) {
        List<EQParamsSheet> eqParamsSheetList = signatureData.getEQParamsSignature().getEQParamsSheetList();
        if (eqParamsSheetList == null) return;
        
        PrintSettingData printSettingData = signatureData.getPrintSettingData();
        EQParamsSheet eqParamsSheet = eqParamsSheetList.get(0);
        
        double[] paperSize = printSettingData.getPaperSize();
        // Up-down reverse follows whether the current print style is perfecting, and is applied
        // only with a print setting.
        boolean isUpDownReverse = printSettingData.getCurrentPrintStyle().equals(ImpConst.PrintStyle.PERFECTING.getName());

        if (printSettingData.isPrintSet()) {
            eqParamsSheet.setFoldLayoutBasePoint(printSettingData.getLayoutBasePoint());
            eqParamsSheet.setFoldLayoutBaseOffset(printSettingData.getLayoutOffset());
            eqParamsSheet.setUpDownReverse(isUpDownReverse);
        } else {
            eqParamsSheet.setFoldLayoutBasePoint(PressConst.LayoutBasePoint.CENTER.getName());
            eqParamsSheet.setFoldLayoutBaseOffset(0.0, 0.0);
        }
        
        double[] area = {0,0,0,0};
        String basePointType = printSettingData.getLayoutBasePointType();
        if(basePointType != null && basePointType.equals(PressConst.LayoutBasePointType.FINISHED.getName())) {
            // Finished-size layouts pass the margins between the finished and the full area;
            // otherwise the area stays all zeros.
            area = calcFoldLayoutAreaMargin(signatureData);
        }
        
        // Flags compared with 1 below. In the center cases, [0] or [1] scale x about the paper
        // middle from the right or left edge, and [2] or [3] do the same for y.
        double[] position = eqParamsSheet.stickAllFoldToBasePosition(area);

        List<FoldPositionList> foldPositionListAry = eqParamsSheet.getFoldPositionListAry();
        
        for (int i = 0; i < foldPositionListAry.size(); i++) {
            FoldPositionList foldPositionList = foldPositionListAry.get(i);
            
            // 変更前のサイズを計算
            SheetSettingData fsd = signatureData.getSheetSettingData(foldPositionList.getSheetSettingIndex());
            
            // The old size is measured on a clone before the page size, trim and creep are changed
            // below; the margin is included unless the print setting ignores it.
            Point2D oldFoldSize = fsd.clone().getDS_StripCellParams(0).calcFoldSize(true, !printSettingData.isIgnoreMargin());
            
            // 新しい断裁サイズを設定、塗り足し調整等行う
            fsd.getPageSettingData().setPageSize(mBasicSettingData.getPageSize());
            // Trim size and creep are recomputed for the new page size. Creep depends on the basic
            // and print settings, on whether a back exists, and on the fold's number-up.
            EQImpFlattingUtil.updateTrimSize(fsd);
            fsd.getPageSettingData().setCreep(EQImpFlattingUtil.calcInitialCreep(
                                                            mBasicSettingData, 
                                                            printSettingData,
                                                            isBackEnabled(signatureData.toWorkStyle()),
                                                            new IntXyPair(fsd.getFoldCatalog().getNumberUp())));
            EQImpFlattingUtil.updateCreepSize(fsd);
            
            // 変更後のサイズを計算
            Point2D newFoldSize = fsd.getDS_StripCellParams(0).calcFoldSize(true, !printSettingData.isIgnoreMargin());
            Point2D fullFoldSize = fsd.getDS_StripCellParams(0).calcFoldSize(true, true);
            double[] scale = new double[2];
            // Per-axis ratio of new to old fold size: old width 200 and new width 210 give 1.05.
            scale[0] = newFoldSize.getX() / oldFoldSize.getX();
            scale[1] = newFoldSize.getY() / oldFoldSize.getY();
            
            for (int j = 0; j < foldPositionList.getFoldPositionNum(); j++) {
                FoldPosition fp = foldPositionList.getFoldPosition(j);
                double[] absoluteBox = fp.getAbsoluteBox();
                
                // 大きさを比例で設定
                boolean rotate = fp.getRotate() == 90 || fp.getRotate() == 270;
                // At 90 or 270 the fold lies sideways, so x is scaled by the height ratio and
                // sized by the full height, and the reverse holds for y.
                double[] rotateScale = {rotate ? scale[1] : scale[0], rotate ? scale[0] : scale[1]};
                double[] rotateFullFoldSize = {rotate ? fullFoldSize.getY() : fullFoldSize.getX(), 
                                                rotate ? fullFoldSize.getX() : fullFoldSize.getY()};
                
                // Base point IDs 0, 2, 5 and 7 are handled; any other ID leaves the box unchanged.
                switch (PressConst.LayoutBasePoint.get(eqParamsSheet.getFoldLayoutBasePoint()).getID()) {
                    case 0:
                        double middleX = paperSize[0] / 2;
                        if (position[0] == 1) {
                            //基準線から伸ばす
                            absoluteBox[2] = middleX - (middleX - absoluteBox[2]) * rotateScale[0];
                            // The right edge keeps its scaled distance from the middle and the
                            // left edge follows from the full size: middle 500, right edge 480 and
                            // scale 1.1 put the right edge at 478.
                            absoluteBox[0] = absoluteBox[2] - rotateFullFoldSize[0];
                        } else if (position[1] == 1) {
                            //基準線から伸ばす
                            absoluteBox[0] = middleX + (absoluteBox[0] - middleX) * rotateScale[0];
                            absoluteBox[2] = absoluteBox[0] + rotateFullFoldSize[0];
                        } else {
                            absoluteBox[0] *= rotateScale[0];
                            absoluteBox[2] = absoluteBox[0] + rotateFullFoldSize[0];
                        }
                        
                        double middleY;
                        double gripper = printSettingData.getPaperGripperWidth();
                        // The gripper moves the vertical middle only with a print setting, no
                        // up-down reverse and flag [3] unset; paper height 700 and gripper 20 then
                        // put the middle at 360.
                        if (!printSettingData.isPrintSet() || isUpDownReverse || position[3] == 1) {
                            gripper = 0;
                        }
                        middleY = (paperSize[1] + gripper) / 2;
                        if (position[2] == 1) {
                            //基準線から伸ばす
                            absoluteBox[3] = middleY - (middleY - absoluteBox[3]) * rotateScale[1];
                            absoluteBox[1] = absoluteBox[3] - rotateFullFoldSize[1];
                        } else if (position[3] == 1) {
                            //基準線から伸ばす
                            absoluteBox[1] = middleY + (absoluteBox[1] - middleY) * rotateScale[1];
                            absoluteBox[3] = absoluteBox[1] + rotateFullFoldSize[1];
                        } else {
                            absoluteBox[1] *= rotateScale[1];
                            absoluteBox[3] = absoluteBox[1] + rotateFullFoldSize[1];
                        }
                    break;
                    case 2:
                        middleX = paperSize[0] / 2;
                        if (position[0] == 1) {
                            //基準線から伸ばす
                            absoluteBox[2] = middleX - (middleX - absoluteBox[2]) * rotateScale[0];
                            // x is handled as in case 0, while y scales from 0.
                            absoluteBox[0] = absoluteBox[2] - rotateFullFoldSize[0];
                            //基準線の上を伸ばす
                            absoluteBox[1] *= rotateScale[1];
                            absoluteBox[3] = absoluteBox[1] + rotateFullFoldSize[1];
                        } else if (position[1] == 1) {
                            absoluteBox[0] = middleX + (absoluteBox[0] - middleX) * rotateScale[0];
                            absoluteBox[2] = absoluteBox[0] + rotateFullFoldSize[0];
                            //基準線の上を伸ばす
                            absoluteBox[1] *= rotateScale[1];
                            absoluteBox[3] = absoluteBox[1] + rotateFullFoldSize[1];
                        } else {
                            absoluteBox[0] *= rotateScale[0];
                            absoluteBox[1] *= rotateScale[1];
                            absoluteBox[2] = absoluteBox[0] + rotateFullFoldSize[0];
                            absoluteBox[3] = absoluteBox[1] + rotateFullFoldSize[1];
                        }
                    break;
                    case 5:
                        //基準から伸ばす
                        absoluteBox[0] *= rotateScale[0];
                        // x scales from 0. The edge at box[3] keeps its scaled distance to the
                        // paper height minus the invalid area on that side.
                        absoluteBox[2] = absoluteBox[0] + rotateFullFoldSize[0];
                        double invalid = 0;
                        if (printSettingData.isPrintSet()) {
                            // With up-down reverse, the gripper also counts when it is wider than
                            // the invalid area.
                            invalid = eqParamsSheet.getPaperInvalidArea()[0];
                            if(isUpDownReverse)
                                invalid = Math.max(printSettingData.getPaperGripperWidth(), eqParamsSheet.getPaperInvalidArea()[0]);
                        }
                        // Height 700, invalid 10, box[3] 650 and scale 1.2 give (700 - 650) × 1.2
                        // = 60, so box[3] lands at 700 - 10 - 60 = 630.
                        absoluteBox[3] = paperSize[1] - invalid - (paperSize[1] - absoluteBox[3]) * rotateScale[1];
                        absoluteBox[1] = absoluteBox[3] - rotateFullFoldSize[1];
                    break;
                    case 7:
                        //基準から伸ばす
                        absoluteBox[0] *= rotateScale[0];
                        // Both axes scale from 0.
                        absoluteBox[1] *= rotateScale[1];
                        absoluteBox[2] = absoluteBox[0] + rotateFullFoldSize[0];
                        absoluteBox[3] = absoluteBox[1] + rotateFullFoldSize[1];
                    break;
                }

                // BoundingBoxのセット
                fp.setAbsoluteBox(absoluteBox);
            }
            foldPositionList.getDSStripMarkList().setIsModify(true);
            foldPositionList.getDSStripMarkList().setIsTransformation(true);
        }
        
        // Receives the same area as stickAllFoldToBasePosition, after the boxes are rescaled.
        eqParamsSheet.modifyPositioin(area);
        
        eqParamsSheet.getFoldLayoutDSStripMarkList().setIsModify(true);
        eqParamsSheet.getFoldLayoutDSStripMarkList().setIsTransformation(true);
    }
    /**
     * 折基準の余白を算出する
     * @param signatureData
     * @return 
     */
    private double[] calcFoldLayoutAreaMargin(SignatureData signatureData) {
        // Returns six values comparing the finished area with the full area from
        // getAllFoldPositionArea; the finished area is the union of every sheet 0 box shrunk by
        // its cell params gap. The values are [0] minimum-x side, [1] maximum-x side, [2]
        // maximum-y side, [3] minimum-y side, then the total width and height differences. All
        // zeros when the sheet list is null.
        double[] areaMargin = new double[6];
        
        List<EQParamsSheet> eqParamsSheetList = signatureData.getEQParamsSignature().getEQParamsSheetList();
        if (eqParamsSheetList == null) return areaMargin;
        
        Rectangle2D.Double rect = null;
        EQParamsSheet eqParamsSheet = eqParamsSheetList.get(0);
        List<FoldPositionList> foldPositionListAry = eqParamsSheet.getFoldPositionListAry();

        for(int i = 0 ; i < foldPositionListAry.size() ; i++) {
            FoldPositionList foldPositionList = foldPositionListAry.get(i);
            for(int j = 0 ; j < foldPositionList.getFoldPositionNum() ; j++) {
                FoldPosition foldPosition = foldPositionList.getFoldPosition(j);
                // Entries whose cell params lookup returns null are left out of the union.
                DS_StripCellParams params = signatureData.getDS_StripCellParams(1, foldPosition.getFoldIndex()+1);
                if (params == null) continue;
                double[] margin = params.calcFoldGap();
                double[] box = foldPosition.getAbsoluteBox();
                Rectangle2D.Double tmp = new Rectangle2D.Double();
                // Gap entries [2] and [3] shrink the x sides, [1] the minimum-y side and [0] the
                // maximum-y side: box (0, 0, 200, 300) with gap (5, 5, 3, 3) gives x 3 to 197 and
                // y 5 to 295.
                tmp.x = box[0] + margin[2];
                tmp.y = box[1] + margin[1];
                tmp.width = (box[2] - margin[3]) - tmp.x;
                tmp.height = (box[3] - margin[0]) - tmp.y;
                if (rect == null) {
                    rect = tmp;
                } else {
                    // Rectangle2D.add grows rect to the smallest rectangle containing both
                    // rectangles.
                    rect.add(tmp);
                }
            }
        }
        
        //絶対座標と変換
        double[] finishedArea = new double[4];
        finishedArea[0] = rect.x;
        finishedArea[1] = rect.y;
        finishedArea[2] = finishedArea[0] + rect.width;
        finishedArea[3] = finishedArea[1] + rect.height;
        double[] area = eqParamsSheet.getAllFoldPositionArea();

        //各マージンを算出
        areaMargin[0] = finishedArea[0] - area[0];
        areaMargin[1] = area[2] - finishedArea[2];
        areaMargin[2] = area[3] - finishedArea[3];
        areaMargin[3] = finishedArea[1] - area[1];
        areaMargin[4] = area[2] - area[0] - rect.width;
        areaMargin[5] = area[3] - area[1] - rect.height;
        
        return areaMargin;
    }
    
    /**
     * Reshapes the fold positions after the print style, paper or page size has changed. It infers
     * the current layout with getAfterWorkStyle, updates the paper settings, then converts between
     * the front-only, separate-back and reverse-stripping forms. Returns false when there is no
     * sheet or no layout can be inferred. Otherwise it returns true only when a back was created
     * from a simplex layout or back marks were converted for a simplex target.
     */
    public boolean updateFoldPositionList(SignatureData signatureData, int impType) {
        
        if(signatureData.getEQParamsSignature().getEQParamsSheetNum() == 0)
            return false;
        
        String[] afterWorkStyle = getAfterWorkStyle(signatureData);
        
        if(afterWorkStyle == null)
            return false;

        String printStyle = signatureData.getPrintSettingData().getPrintStile();
		
        boolean isPrintStyle = true;
        // Without a press device, the target style comes from the no-print setting: duplex gives
        // work and back, anything else gives simplex. The paper settings are then not touched.
        if (signatureData.getPrintSettingData().getPrintingMethod().equals(PressConst.PrintingMethod.NO_DEVICE.getName())) {
            isPrintStyle = false;
            if (signatureData.getPrintSettingData().getPrintStile_NoPrint().equals(ImpConst.PrintStyle.DUPLEX.getName()))
                printStyle = PressConst.Style.WORK_AND_BACK.getName();
            else
                printStyle = PressConst.Style.SIMPLEX.getName();
        }

        boolean reverseStripping = signatureData.getPrintSettingData().isReverseStripping();

        boolean isChangeFoldLayoutOrigin = signatureData.getPrintSettingData().isChangeFoldLayoutOrigin();
        double[] changeFoldLayoutOriginOffset = signatureData.getPrintSettingData().getChangeFoldLayoutOriginOffset();
        
        // Page size counts as changed on the basic setting flag, or under automatic
        // paper-thickness creep when the paper thickness or the page count changed. Combined
        // sections never rescale.
        boolean isChangePageSize = mBasicSettingData.isChangePageSize();
        if (mBasicSettingData.getCreepFlg() && mBasicSettingData.getCreepAmount() != null
                && mBasicSettingData.getCreepAmount().equals(ImpConst.CreepAmount.PAPERTHICKNESS_AUTOMATICALLY.getName())) {
            //紙厚依存の場合に紙厚が変更された
            if (signatureData.getPrintSettingData().isPaperThickness())
                isChangePageSize = true;
            //紙厚依存の場合に折丁変更された
            if (mBasicSettingData.isChangePageNum())
                isChangePageSize = true;
        }
        //合紙の場合は接続した時点で大きさが変わらないので
        if (impType == ImpConst.Type.COMBINESECTION.getID())
            isChangePageSize = false;
        
        if (isPrintStyle)
            modifyPaper(signatureData);

        boolean isResume = false;

        // "false" means the current layout has no interleaved pairs, so it is either front-only or
        // front with a _Back array.
        if(afterWorkStyle[1].equals("false")) {
            if(reverseStripping) {
                // 片面断ちにする
                setReverseStrippingFoldPosition(signatureData, true, isChangePageSize);
            } else {
                // 用紙サイズをセット
                if(isChangePageSize)
                    updatePageSize(signatureData);
                // An origin change re-anchors the fronts to the base point; otherwise only a
                // non-zero offset shifts them.
                if(isChangeFoldLayoutOrigin)
                    updateFrontFoldPosition(signatureData);
                else if (!MathUtil.isNearlyEqual5(changeFoldLayoutOriginOffset[0], 0) || !MathUtil.isNearlyEqual5(changeFoldLayoutOriginOffset[1], 0)) {
                    moveFrontFoldPosition(signatureData, changeFoldLayoutOriginOffset);
                }
                if(afterWorkStyle[0].equals(ImpConst.PrintStyle.SIMPLEX.getName())) {
                    // 片面貼付け
                    if(!afterWorkStyle[0].equals(printStyle)) {
                        

                        // A front-only layout moving to another style gains a _Back array mirrored
                        // from its fronts.
                        ceateBackFoldPosition(signatureData);
                        isResume=true;

                        // ノンブルの使用フラグをグループ内で揃える
                        for(int m=0; m<signatureData.getEQParamsSignature().getEQParamsSheetNum(); m++) {
                            EQParamsSheet eqParamsSheet = signatureData.getEQParamsSignature().getEQParamsSheet(m);
                            
                            for(FoldPositionList foldPositionList : eqParamsSheet.getFoldPositionListAry()) {
                                for(int k=foldPositionList.getDSStripMarkList().getList().size()-1; k>=0; k--) {
                                    // In every folio group the use flag becomes shared: marks used
                                    // false, true, false all end up used.
                                    DS_StripMarkGroup dS_StripMarkGroup = foldPositionList.getDSStripMarkList().getList().get(k);
                                    
                                    if(dS_StripMarkGroup.getMarkDetailType().equals(AMarkDetailInfo.MarkDetailType.FOLIO)) {
                                        List<DS_StripMark> strippingMarkList = dS_StripMarkGroup.getDSStripMarkList();
                                        boolean isFrontUse = false;
                                        for(int l=strippingMarkList.size()-1; l>=0; l--) {
                                            DS_StripMark dS_StripMark = strippingMarkList.get(l);
                                            
                                            isFrontUse |= dS_StripMark.isUseMark();
                                        }

                                        for(int l=strippingMarkList.size()-1; l>=0; l--) {
                                            DS_StripMark dS_StripMark = strippingMarkList.get(l);
                                            
                                            dS_StripMark.setIsUseMark(isFrontUse);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Backs are rebuilt from the fronts after any page size or origin change
                    // above.
                    updateBackFoldPosition(signatureData);
                    
                    // Moving to simplex turns back marks into front ones: folios are switched off,
                    // spine marks move to the front, register marks are removed, and other back
                    // marks move to the front. Two-sided marks become front marks and lose their
                    // connection.
                    if(printStyle.equals(ImpConst.PrintStyle.SIMPLEX.getName())) {
                        
                        for(int m=0; m<signatureData.getEQParamsSignature().getEQParamsSheetNum(); m++) {
                            EQParamsSheet eqParamsSheet = signatureData.getEQParamsSignature().getEQParamsSheet(m);
                            
                            for(FoldPositionList foldPositionList : eqParamsSheet.getFoldPositionListAry()) {
                                for(int k=foldPositionList.getDSStripMarkList().getList().size()-1; k>=0; k--) {
                                    DS_StripMarkGroup dS_StripMarkGroup = foldPositionList.getDSStripMarkList().getList().get(k);

                                    List<DS_StripMark> strippingMarkList = dS_StripMarkGroup.getDSStripMarkList();
                                    for(int l=strippingMarkList.size()-1; l>=0; l--) {
                                        DS_StripMark dS_StripMark = strippingMarkList.get(l);

                                        DSStrippingEnum.enumMarkSide enumMark = DSStrippingEnum.enumMarkSide.getEnum(dS_StripMark.getMarkSide());

                                        if(enumMark == DSStrippingEnum.enumMarkSide.BACK) {
                                            if(dS_StripMark.getFWObject() instanceof FolioMark) {
                                                // ノンブルは削除する
                                                dS_StripMark.setIsUseMark(false);
                                            } else if(dS_StripMark.getFWObject() instanceof SpineMark) {
                                                // 背マークは表面に変更する
                                                dS_StripMark.setMarkSide(DSStrippingEnum.enumMarkSide.FRONT.getValue());
                                            } else if(dS_StripMark.getFWObject() instanceof RegisterMark) {
                                                // レジマークの削除
                                                strippingMarkList.remove(dS_StripMark);
                                            } else {
                                                dS_StripMark.setMarkSide(DSStrippingEnum.enumMarkSide.FRONT.getValue());
                                            }
                                        } else if(enumMark == DSStrippingEnum.enumMarkSide.TWO_SIDED_BACK_TO_BACK || enumMark == DSStrippingEnum.enumMarkSide.TWO_SIDED_INDEPENDENT) {
                                            // 両斜めの表面の目印を普通の斜めに変更する
                                            dS_StripMark.setMarkSide(DSStrippingEnum.enumMarkSide.FRONT.getValue());

                                            // このときに接続フラグも消す必要があるので、消す
                                            dS_StripMark.getFWObject().setAttIsConnect(false);
                                            dS_StripMark.getFWObject().setAttConnectObject(null);
                                            dS_StripMark.getFWObject().setAttRefID(-1);
                                            dS_StripMark.setConnectFWObject(null);
                                        }
                                    }
                                    
                                    // A group left with no marks is flagged for deletion; the
                                    // backward loops keep removals from skipping entries.
                                    if(strippingMarkList.size() == 0)
                                        dS_StripMarkGroup.setIsDelete(true);
                                }
                            }
                            
                            // Layers are matched again against the changed mark groups of this
                            // sheet.
                            updateLayerList(eqParamsSheet);
                        }
                        
                        isResume=true;
                    }

                }
            }
        } else {

            // 両面貼付け
            EQParamsSheet eqParamsSheet_Temp = signatureData.getEQParamsSignature().getEQParamsSheetList().get(0);

            // Read before any change; it records which half held fronts when the pairs were built.
            int[] reverseStrippingArea = eqParamsSheet_Temp.getReverseStrippingArea();

            List<EQParamsSheet> eqParamsSheetList = signatureData.getEQParamsSignature().getEQParamsSheetList();

            int exsitSheetNum = signatureData.getEQParamsSignature().getEQParamsSheetNum();
            // As in setReverseStrippingFoldPosition, the sheet count is made to match the cell
            // params count of the first sheet setting.
            int newSheetNum = signatureData.getSheetSettingDataList().get(0).getDS_StripCellParamsList().size();

            if(exsitSheetNum > newSheetNum) {
                for(int n=exsitSheetNum-1; n>=newSheetNum; n--) {
                    signatureData.getEQParamsSignature().getEQParamsSheetList().remove(n);
                }
            }
            else if(exsitSheetNum < newSheetNum) {
                for(int n=exsitSheetNum; n<newSheetNum; n++) {
                    eqParamsSheetList.add(new EQParamsSheet());
                }
            }

             List<FoldPositionList> olds_Front = eqParamsSheet_Temp.getFoldPositionListAry();

             FoldPositionList foldPositionList_Front=null;
             FoldPositionList foldPositionList_Save=null;

             FoldPosition fp_f=null;
             FoldPosition fp_b=null;
             FoldPosition fp_s=null;

             for(int i=0; i<olds_Front.size(); i++) {
                 foldPositionList_Front = olds_Front.get(i);
                 // Cloned because getNewFoldPositionList clears the positions of the list it
                 // returns for fold i, while the pairs are still read below.
                 foldPositionList_Front = foldPositionList_Front.clone();

                 foldPositionList_Save = getNewFoldPositionList(eqParamsSheet_Temp, 0, i);

                 // Pairs are read at j and j+1, and one of the two is kept as the single front.
                 for(int j=0; j<foldPositionList_Front.getFoldPositionNum(); j+=2) {
                     fp_f = foldPositionList_Front.getFoldPosition(j);
                     fp_b = foldPositionList_Front.getFoldPosition(j+1);
                     fp_s = null;

                     if(afterWorkStyle[0].equals(ImpConst.PrintStyle.WORK_AND_BACK.getName())) {
                        // Work and back with area (0,1) keeps the entry with the smaller right
                        // edge; any other area keeps the entry with the larger left edge, so
                        // fronts at x 100 and 600 keep 600.
                        if(reverseStrippingArea[0] == 0 && reverseStrippingArea[1] == 1) {
                            if(fp_f.getAbsoluteBox()[2] < fp_b.getAbsoluteBox()[2])
                                fp_s = fp_f.clone();
                            else
                                fp_s = fp_b.clone();
                        } else {
                            if(fp_f.getAbsoluteBox()[0] < fp_b.getAbsoluteBox()[0])
                                fp_s = fp_b.clone();
                            else
                                fp_s = fp_f.clone();
                        }
                     } else {
                        // For other styles, area (0,0) keeps the entry with the larger box[3], and
                        // any other area keeps the one with the smaller box[1].
                        if(reverseStrippingArea[0] == 0 && reverseStrippingArea[1] == 0) {
                            if(fp_f.getAbsoluteBox()[3] < fp_b.getAbsoluteBox()[3])
                                fp_s = fp_b.clone();
                            else
                                fp_s = fp_f.clone();

                        } else {
                            if(fp_f.getAbsoluteBox()[1] < fp_b.getAbsoluteBox()[1])
                                fp_s = fp_f.clone();
                            else
                                fp_s = fp_b.clone();
                        }
                     }

                     foldPositionList_Save.addFoldPosition(fp_s);
                 }
             }
            
            // When the target is not reverse stripping, the fronts are updated, the area is reset
            // to (-1,-1), and a fresh _Back array is mirrored from them.
            if(!reverseStripping) {
                // 用紙サイズをセット
                if(isChangePageSize)
                    updatePageSize(signatureData);
                if(isChangeFoldLayoutOrigin)
                    updateFrontFoldPosition(signatureData);
                
                // 変更したのー＞表面
                eqParamsSheetList.get(0).setReverseStrippingArea(-1, -1);

                ceateBackFoldPosition(signatureData);
            } else {
                // Staying with reverse stripping re-pairs the kept fronts; the half filter runs
                // only when the inferred style differs from the target.
                setReverseStrippingFoldPosition(signatureData, !afterWorkStyle[0].equals(printStyle), isChangePageSize);
            }
        }

        return isResume;
    }

    /**
     * Applies the per-sheet layer rebuild to each sheet of the signature.
     */
    public void updateLayerList(SignatureData signatureData) {

        for(EQParamsSheet eqParamsSheet : signatureData.getEQParamsSignature().getEQParamsSheetList()) {
            updateLayerList(eqParamsSheet);
        }
    }

    /**
     * Rebuilds a sheet's layer list from its current mark groups, in the order plate, paper, fold
     * layout, then each fold, walking each list backward. A group reuses the old layer with the
     * same key and updates itself from it. Groups without an old layer get none, and old layers
     * without a group are dropped. The list is sorted at the end.
     */
    protected void updateLayerList(EQParamsSheet eqParamsSheet) {


        DS_MarkLayerList oldDS_MarkLayerList = eqParamsSheet.getDS_MarkLayerList();
        DS_MarkLayerList newDS_MarkLayerList = new DS_MarkLayerList();

        Map<String, DS_MarkLayer> layerMap = oldDS_MarkLayerList.toKeyMap();
        DS_MarkLayer layer = null;

        // 基準シートのマーク情報を確認
        // 基準シート上のマーク > 面付け上のマーク > 折上のマーク の順番に作成しているために順序を同じにする
        DS_StripMarkList dS_StripMarkList = eqParamsSheet.getPlateDSStripMarkList();
        for(int i=dS_StripMarkList.getList().size()-1; i>=0; i--) {
            DS_StripMarkGroup dS_StripMarkGroup = dS_StripMarkList.getList().get(i);

            // 前データを取得
            layer = layerMap.get(dS_StripMarkGroup.toKey());
            if(layer != null)
            {
                dS_StripMarkGroup.updateLayer(layer);

                layer.setDS_StripMarkGroup(dS_StripMarkGroup);
                newDS_MarkLayerList.addDS_MarkLayer(layer);
            }
        }

        // 用紙のマーク情報を確認
        dS_StripMarkList = eqParamsSheet.getPaperDSStripMarkList();
        for(int i=dS_StripMarkList.getList().size()-1; i>=0; i--) {
            DS_StripMarkGroup dS_StripMarkGroup = dS_StripMarkList.getList().get(i);

            // 前データを取得
            layer = layerMap.get(dS_StripMarkGroup.toKey());
            if(layer != null)
            {
                dS_StripMarkGroup.updateLayer(layer);

                layer.setDS_StripMarkGroup(dS_StripMarkGroup);
                newDS_MarkLayerList.addDS_MarkLayer(layer);
            }
        }

        dS_StripMarkList = eqParamsSheet.getFoldLayoutDSStripMarkList();
        for(int i=dS_StripMarkList.getList().size()-1; i>=0; i--) {
            DS_StripMarkGroup dS_StripMarkGroup = dS_StripMarkList.getList().get(i);

            // 前データを取得
            layer = layerMap.get(dS_StripMarkGroup.toKey());
            if(layer != null)
            {
                dS_StripMarkGroup.updateLayer(layer);

                layer.setDS_StripMarkGroup(dS_StripMarkGroup);
                newDS_MarkLayerList.addDS_MarkLayer(layer);
            }
        }

        for(int i=0; i<eqParamsSheet.getFoldPositionListAryNum(); i++) {
            FoldPositionList foldPositionList = eqParamsSheet.getFoldPositionList(i);

            dS_StripMarkList = foldPositionList.getDSStripMarkList();

            for(int j=dS_StripMarkList.getList().size()-1; j>=0; j--) {
                DS_StripMarkGroup dS_StripMarkGroup = dS_StripMarkList.getList().get(j);

                // 前データを取得
                layer = layerMap.get(dS_StripMarkGroup.toKey());
                if(layer != null)
                {
                    dS_StripMarkGroup.updateLayer(layer);

                    layer.setDS_StripMarkGroup(dS_StripMarkGroup);
                    newDS_MarkLayerList.addDS_MarkLayer(layer);
                }
            }
        }

        newDS_MarkLayerList.sort();
        eqParamsSheet.setDS_MarkLayerList(newDS_MarkLayerList);

    }


    /**
     * Copies the print setting's paper values onto sheet 0. When folds exist and a paper or style
     * value changed, it first moves the folds by the base point's shift. The offset must be taken
     * before the setters run, because getPaperOffset reads the sheet's old values.
     */
    private void modifyPaper(SignatureData signatureData) {
        if(signatureData.getEQParamsSignature().getEQParamsSheetNum() > 0) {
            // 配置エリア情報
            PrintSettingData printSettingData = signatureData.getPrintSettingData();
            EQParamsSheet eqParamsSheet = signatureData.getEQParamsSignature().getEQParamsSheet(0);
            //配置情報は変化ない場合は変更しない
            if (eqParamsSheet.getFoldPositionListAryNum() > 0 && (printSettingData.isModifyPaperGripper() || printSettingData.isModifyPaperSize() || printSettingData.isModifyPaperInvalidArea() || printSettingData.isPrintStile())) {
                eqParamsSheet.setPositionOffset(getPaperOffset(eqParamsSheet, printSettingData));
            }
            eqParamsSheet.setPaperSize(printSettingData.getPaperSize());
            eqParamsSheet.setPaperGripper(printSettingData.getPaperGripperWidth());
            eqParamsSheet.setUpDownReverse(printSettingData.getPrintStile().equals(ImpConst.PrintStyle.PERFECTING.getName()));
            eqParamsSheet.setPaperInvalidArea(printSettingData.getPaperInvalidArea());
        }
    }
    /**
     * 折位置の変更する際の移動量の取得(paperbasepointsをもとめて変化分を返す）
     * @param eqParamsSheet
     * @param printSettingData
     * @return 
     */
    private double[] getPaperOffset(EQParamsSheet eqParamsSheet, PrintSettingData printSettingData) {
        // New base point minus old. In case 7, with the gripper going from 10 to 15 and invalid
        // [1] at 12, y moves from 12 to 15 and the offset is (0, 3). Returns zero when the base
        // point is unknown.
        PressConst.LayoutBasePoint centerPoint = PressConst.LayoutBasePoint.get(printSettingData.getLayoutBasePoint());
        if (centerPoint == null) {
            return new double[]{0,0};
        }
        double[] before = getPaperBasePoint(centerPoint, eqParamsSheet.getUpDownReverse(), eqParamsSheet.getPaperSize(), eqParamsSheet.getPaperGripper(), eqParamsSheet.getPaperInvalidArea());
        double[] after = getPaperBasePoint(centerPoint, printSettingData.getPrintStile().equals(ImpConst.PrintStyle.PERFECTING.getName()), printSettingData.getPaperSize(), printSettingData.getPaperGripperWidth(), printSettingData.getPaperInvalidArea());
        return new double[]{after[0] - before[0],after[1] - before[1]};
    }
    /**
     * 6点の場合はグリッパを考慮する必要があるため
     * @param point
     * @return 
     */
    private double[] getPaperBasePoint(PressConst.LayoutBasePoint point, boolean upDown, double[] paperSize, double gripper, double[] invalidArea) {
        // Paper base point for IDs 0, 2, 5 and 7; any other ID gives (0, 0). invalidArea [2] lies
        // on the x origin side and [3] on the far side; [1] is compared with the gripper, and [0]
        // with it only under up-down reverse. In case 0, with width 1000, height 700, no invalid
        // area, gripper 10 and no reverse, x is 500 and y is (700 + 10) / 2 = 355.
        double x = 0;
        double y = 0;
        switch (point.getID()) {
            case 0:
                //無効領域、グリッパーを中心としたポイント
                x = (paperSize[0] + invalidArea[2] - invalidArea[3]) / 2;
                y = (paperSize[1] + Math.max(invalidArea[1], gripper) - Math.max(invalidArea[0],  (upDown? gripper : 0))) / 2;
                break;
            case 2:
                //無効領域を考慮したポイント
                x = (paperSize[0] + invalidArea[2] - invalidArea[3]) / 2;
                y = Math.max(gripper, invalidArea[1]);
                break;
            case 5:
                //無効領域、グリッパーを考慮して逆側のポイント
                x = invalidArea[2];
                y = paperSize[1] - Math.max((upDown? gripper : 0), invalidArea[0]);
                break;
            case 7:
                x = invalidArea[2];
                y = Math.max((gripper),invalidArea[1]);
                break;
        }
        return new double[]{x,y};
    }
    
}
