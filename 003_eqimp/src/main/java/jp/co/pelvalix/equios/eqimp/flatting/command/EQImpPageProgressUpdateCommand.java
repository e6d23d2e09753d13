/*
 * Keeps the page numbering of an imposition consistent and lets users edit it. It numbers sheets
 * and folds consecutively, and it rebuilds nombre progress, tumble and creep settings through the
 * shared EQImpSheetDetailMaker. It also copies each fold's numbers and pages from the sheet detail
 * data into the signature data. All shared state is the EQImpositionData held by the command, and
 * its structures are updated in place; updateProgressAll runs makeSheetDetailData, calcAllCnt,
 * updateImpSheetNo, updateProgress and checkPageSize in that order. getSheetData exports CaS
 * sheet, fold and page data keyed by imp fold number and editable page number, and
 * setJobPageNumber uses those same keys to copy job page numbers back, while the free-edit methods
 * act on params built by getTargetPageParamsList.
 */
package jp.co.pelvalix.equios.eqimp.flatting.command;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.equios.eqimp.EQImpositionData;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.flatting.main.EQImpFlattingError;
import jp.co.pelvalix.equios.eqimp.ifc.command.IImpPageProgressUpdateCommand;
import jp.co.pelvalix.equios.eqimp.ifc.data.CaSFoldData;
import jp.co.pelvalix.equios.eqimp.ifc.data.CaSPageData;
import jp.co.pelvalix.equios.eqimp.ifc.data.CaSSheetData;
import jp.co.pelvalix.equios.eqimp.ifc.data.ImpFoldData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_CellParams;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripCellParams;
import jp.co.pelvalix.equios.eqimp.ifc.data.progressedit.EditPageBasePointComparator;
import jp.co.pelvalix.equios.eqimp.ifc.data.progressedit.PageBoxLocationParams;
import jp.co.pelvalix.equios.eqimp.ifc.data.progressedit.PageDirectionEditParams;
import jp.co.pelvalix.equios.eqimp.ifc.data.progressedit.ProgressEditParams;
import jp.co.pelvalix.equios.eqimp.ifc.data.progressedit.SequentialProgressEditParams;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.MathUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.data.edit.EditTargetPageParams;
import jp.co.pelvalix.equios.eqimp.impdetail.data.edit.IEditTargetPageParams;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.SortSignatureData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document.ImpositionDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.Fold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.pagebox.PageBox;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.foldlayoutarea.FoldLayoutArea;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layout.PressLayout;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFoldAnchorObjectInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailDuplicateSignature;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailPageData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailSheet;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailSheetSetting;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailSheetSide;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailSignature;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.surface.PressSurface;
import jp.co.pelvalix.equios.eqimp.make.EQImpSheetDetailMaker;
import jp.co.pelvalix.swc.util.StrUtil;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * Holds no state besides the imposition data and the detail maker, so two commands built on the
 * same EQImpositionData act on the same sheets, folds and pages.
 */
public class EQImpPageProgressUpdateCommand implements
        IImpPageProgressUpdateCommand {
    
    /**
     * Class tag passed to every LogMessage written here, so begin and end entries of each method
     * can be matched in the log.
     */
    private static final String CLASS_NAME = "EQImpPageProgressUpdateCommand";
    
    /**
     * Data that almost every method reads and rewrites. It is replaced by the constructor or
     * setImpositionData and set to null by clear, after which any method that dereferences it
     * throws NullPointerException.
     */
    private EQImpositionData mImpositionData = null;
    
    /**
     * Detail maker used for the progress rebuild, the tumble change and the creep offsets. It is
     * created once per command, and the free-progress flag is copied onto it before each rebuild.
     */
    private EQImpSheetDetailMaker mSheetDetailMaker = new EQImpSheetDetailMaker();
    
    /**
     * Keeps the reference it is given, so later changes made by other code to that data are seen
     * by every method of this command.
     */
    public EQImpPageProgressUpdateCommand(EQImpositionData impositionData)
    {
        
        mImpositionData = impositionData;
        
    }
    
    /*
     * インスタスンス破棄
     */
    public void clear()
    {
        // Releases both references; afterwards the command cannot run any method that touches the
        // imposition data or the maker.
        mImpositionData = null;
        mSheetDetailMaker = null;
    }
    
    @Override
    public void setImpositionData(EQImpositionData impositionData)
    {
        
        // Swaps in another data set; the maker is kept, so any settings made on it carry over to
        // the new data.
        mImpositionData = impositionData;
        
    }
    
    /**
     * Returns the same maker instance this command uses, so settings made on it by a caller affect
     * the next rebuild done here.
     */
    public EQImpSheetDetailMaker getSheetDetailMaker()
    {
        return this.mSheetDetailMaker;
    }
    
    /**
     * 通シートNO更新
     */
    public void updateImpSheetNo()
    {
        
        LoggerHolder.getLogger().notice(
                new LogMessage("-- begin --", "updateImpSheetNo()",
                        CLASS_NAME));
        
        SignatureData objSig = null;
        SheetDetailDuplicateSignature objSheetDetailDuplicateSignature = null;
        SheetDetailSheet objSheetDetailSheet = null;
        
        // Running counter, 1-based, shared across every signature so numbering never restarts.
        // Example: signature A with two duplicates of two sheets and signature B with one
        // duplicate of three sheets give A's sheets 1 to 4 and B's sheets 5 to 7.
        int sheet_count = 1;
        
        // 通シートNOを採番
        List<SignatureData> objSignatureList = mImpositionData
                .getSignatureDataList().list();
        for (int sig = 0; sig < objSignatureList.size(); sig++)
        {
            
            objSig = objSignatureList.get(sig);
            // Duplicates and sheets are visited in list order, so reordering either list changes
            // the numbers each sheet receives.
            for (Iterator<SheetDetailDuplicateSignature> iterator = objSig
                    .getDuplicateList().iterator(); iterator.hasNext();)
            {
                objSheetDetailDuplicateSignature = iterator.next();
                
                List<SheetDetailSheet> objSheetList = objSheetDetailDuplicateSignature
                        .getSheetList();
                for (Iterator<SheetDetailSheet> iterator1 = objSheetList
                        .iterator(); iterator1.hasNext();)
                {
                    objSheetDetailSheet = iterator1.next();
                    
                    // The post-increment stores the current count and then advances it, so the
                    // first sheet gets 1.
                    objSheetDetailSheet.setImpSheetNo(sheet_count++);
                    
                }
            }
        }
        
        LoggerHolder.getLogger().notice(
                new LogMessage("-- end --", "updateImpSheetNo()",
                        CLASS_NAME));
        
    }
    
    /**
     * 通小口NO更新
     */
    public void updateImpFoldNo()
    {
        
        LoggerHolder.getLogger().notice(
                new LogMessage("-- begin --", "updateImpFoldNo()", CLASS_NAME));
        
        SignatureData objSig = null;
        SheetDetailDuplicateSignature objSheetDetailDuplicateSignature = null;
        
        SheetDetailFold objSheetDetailFold = null;
        // Largest sheet setting number seen so far. It is not reset between duplicates or
        // signatures, so the step added to foldNo after a duplicate never shrinks.
        int sheetSettingNo = 0;
        // Base number for the current duplicate; each fold gets this base plus its own sheet
        // setting number.
        int foldNo = 1;
        
        List<SignatureData> objSignatureList = mImpositionData
                .getSignatureDataList().list();
        // enmerate signature data
        for (int sig = 0; sig < objSignatureList.size(); sig++)
        {
            
            objSig = objSignatureList.get(sig);
            // enmerate duplicate data
            for (int dup = 0; dup < objSig.getDuplicationNum(); dup++)
            {
                
                objSheetDetailDuplicateSignature = objSig.getDuplicateList()
                        .get(dup);
                
                // ---- sheet ----
                for (int sheet = 0; sheet < objSheetDetailDuplicateSignature
                        .getSheetDetailSheetNum(); sheet++)
                {
                    
                    // ---- side ----
                    for (int side = 0; side < objSheetDetailDuplicateSignature
                            .getSheetDetailSheet(sheet).getSideList().size(); side++)
                    {
                        
                        // ---- fold ----
                        for (int iFold = 0; iFold < (objSheetDetailDuplicateSignature
                                .getSheetDetailSheet(sheet).getSideList()
                                .get(side)).getFoldList().size(); iFold++)
                        {
                            
                            objSheetDetailFold = (objSheetDetailDuplicateSignature
                                    .getSheetDetailSheet(sheet).getSideList()
                                    .get(side)).getFoldList().get(iFold);
                            
                            // Folds that share a sheet setting within one duplicate get the same
                            // number. Example: with base 1, settings 0 and 1 give fold numbers 1
                            // and 2, and the next duplicate starts at base 1 + 1 + 1 = 3.
                            objSheetDetailFold.setImpFoldNo(foldNo
                                    + objSheetDetailFold.getSheetSettingNo());
                            
                            if (sheetSettingNo < objSheetDetailFold
                                    .getSheetSettingNo())
                            {
                                
                                sheetSettingNo = objSheetDetailFold
                                        .getSheetSettingNo();
                                
                            }
                            
                        }
                        
                    }
                    
                }
                
                // Moves the base past every setting number used so far; for example, a largest
                // setting of 2 moves the base from 1 to 4.
                foldNo += sheetSettingNo + 1;
                
            }
            
        }
        
        LoggerHolder.getLogger().notice(
                new LogMessage("-- end --", "updateImpFoldNo()", CLASS_NAME));
        
    }
    
    /**
     * 開始ノンブルのリビルドとノンブル変更
     */
    public void makeSheetDetailData()
    {
        // Steps run in a fixed order. An optional nombre reset comes first, then page and nombre
        // counts, the progress rebuild, the tumble change and the creep offsets, so every later
        // step works on freshly counted sheet detail data.
        LoggerHolder.getLogger().notice(
                new LogMessage("-- begin --", "makeSheetDetailData()",
                        CLASS_NAME));
        
        // Nombres are reset only when the tumble setting has changed; otherwise the existing
        // nombres are counted as they are.
        if (mImpositionData.getBasicSettingData().isChangeIsTumble())
        {
            
            mImpositionData.getSheetDetailData().resetNombre();
            
        }
        
        // ページカウント算出
        mImpositionData.getSheetDetailData().calcAllPageCnt();
        
        // ノンブルカウント算出
        mImpositionData.getSheetDetailData().calcAllNombleCnt();
        
        LoggerHolder.getLogger().notice(
                new LogMessage("-- begin --", "makeSheetDetailProgress()", CLASS_NAME));
        // 開始ノンブルのリビルド
        makeSheetDetailProgress();
        // The tumble change is applied after the rebuilt progress and receives the data's change
        // flag, whereas updateTumbleBookSetting passes true in that place.
        LoggerHolder.getLogger().notice(
                new LogMessage("-- end --", "makeSheetDetailProgress()", CLASS_NAME));
        
        // 反転変更
        mSheetDetailMaker
                .setTumbleBookSetting(
                        mImpositionData.getSheetDetailData(),
                        mImpositionData.getBasicSettingData().isChangeIsTumble(),
                        mImpositionData.getBasicSettingData().isTumble(),
                        true,
                        mImpositionData.getBasicSettingData().getBranchPageNum(),
                        true,
                        mImpositionData.getBasicSettingData()
                                .IsBackToBranchPage(),
                        true,
                        mImpositionData.getBasicSettingData().IsBranchToBack());
        LoggerHolder.getLogger().notice(
                new LogMessage("-- begin --", "makeSheetDetailCreepOffset()", CLASS_NAME));
        // クリープオフセットを設定
        makeSheetDetailCreepOffset();
        LoggerHolder.getLogger().notice(
                new LogMessage("-- end --", "makeSheetDetailCreepOffset()", CLASS_NAME));
        
        LoggerHolder.getLogger().notice(
                new LogMessage("-- end --", "makeSheetDetailData()", CLASS_NAME));
    }
    
    /**
     * 開始ノンブルのリビルド
     */
    public int makeSheetDetailProgress()
    {
        // The data's free-progress flag is copied onto the maker right before each rebuild, so a
        // change to that flag takes effect on the next call. The value from
        // execSheetDetailProgress is returned unchanged.
        mSheetDetailMaker.setIsFreeProgressed(mImpositionData.isFreeProgressed());
        return mSheetDetailMaker.execSheetDetailProgress(
                mImpositionData.getBasicSettingData().getPageNum(),
                ImpConst.BindingType.get(mImpositionData.getBasicSettingData()
                        .getBindingType()),
                mImpositionData.getSheetDetailData());
        
    }
    
    /**
     * クリープオフセットを設定
     */
    public void makeSheetDetailCreepOffset()
    {
        
        // クリープオフセットを設定する場合
        if (mImpositionData.getBasicSettingData().getCreepFlg())
        {
            
            // With the creep flag set, the maker computes offsets from the basic settings, the
            // sheet detail data and the signature list. Otherwise the existing offsets on the
            // detail signature list are cleared, so switching the flag off removes old values.
            mSheetDetailMaker
                    .execSheetDetailCreepOffset(
                            mImpositionData.getBasicSettingData(),
                            mImpositionData.getSheetDetailData(),
                            mImpositionData.getSignatureDataList());
            
        } else
        {
            
            // クリープオフセットを設定しない場合
            mSheetDetailMaker.clearSheetDetailCreepOffset(mImpositionData
                    .getSheetDetailData().getSignatureList());
            
        }
        
    }
    
    /**
     * ページカウント算出
     */
    public void calcAllCnt()
    {
        LoggerHolder.getLogger().notice(
                new LogMessage("-- begin --", "calcAllCnt()", CLASS_NAME));
        
        // Both totals are summed over every signature and stored. Unlike calcAllNombleCnt there is
        // no combine-section case here, so the nombre total is a real sum even then. Example:
        // signatures with 16 and 8 pages store 24.
        int page_cnt = 0;
        int noble_cnt = 0;
        List<SignatureData> objSig = mImpositionData
                .getSignatureDataList().list();
        for (int i = 0; i < objSig.size(); i++)
        {
            page_cnt += objSig.get(i).getAllPageCnt();
            noble_cnt += objSig.get(i).getAllNombleCnt();
            
        }
        
        mImpositionData.setImpAllPageCnt(page_cnt);
        mImpositionData.setImpAllNombleCnt(noble_cnt);
        
        LoggerHolder.getLogger().notice(
                new LogMessage("-- end --", "calcAllCnt()", CLASS_NAME));
        
    }
    
    /**
     * 総ページ数を求める
     * 
     * @return 総ページ数
     */
    @Override
    public int calcAllPageCnt()
    {
        LoggerHolder.getLogger().notice(
                new LogMessage("-- begin --", "calcAllPageCnt()", CLASS_NAME));
        
        int page_cnt = 0;
        List<SignatureData> objSig = mImpositionData
                .getSignatureDataList().list();
        for (int i = 0; i < objSig.size(); i++)
        {
            page_cnt += objSig.get(i).getAllPageCnt();
            
        }
        
        mImpositionData.setImpAllPageCnt(page_cnt);
        
        // For combine-section sheets a page count recalc also sets the stored nombre total to -1,
        // the value calcAllNombleCnt uses for that type.
        if (mImpositionData.getSheetType() == ImpConst.Type.COMBINESECTION.getID())
        {
            
            mImpositionData.setImpAllNombleCnt(-1);
            
        }
        
        LoggerHolder.getLogger().notice(
                new LogMessage("-- end --", "calcAllPageCnt()", CLASS_NAME));
        
        return page_cnt;
        
    }
    
    /**
     * ノンブル数を求める
     * 
     * @return ノンブル数
     */
    @Override
    public int calcAllNombleCnt()
    {
        LoggerHolder.getLogger().notice(
                new LogMessage("-- begin --", "calcAllNombleCnt()", CLASS_NAME));
        
        // In combine-section mode no nombre total is summed; -1 is stored and returned, and the
        // end log entry is not written.
        if (mImpositionData.getSheetType() == ImpConst.Type.COMBINESECTION.getID())
        {
            
            mImpositionData.setImpAllNombleCnt(-1);
            
            return -1;
            
        }
        
        int nombleCnt = 0;
        
        List<SignatureData> objSig = mImpositionData
                .getSignatureDataList().list();
        for (int i = 0; i < objSig.size(); i++)
        {
            nombleCnt += objSig.get(i).getAllNombleCnt();
            
        }
        
        mImpositionData.setImpAllNombleCnt(nombleCnt);
        
        LoggerHolder.getLogger().notice(
                new LogMessage("-- end --", "calcAllNombleCnt()", CLASS_NAME));
        
        return nombleCnt;
        
    }
    
    /** 総ページ数，チェックページ数，ページ番号更新 */
    public void updateProgressAll()
    {
        // Full refresh. The detail data is rebuilt first, then the counts and sheet numbers are
        // derived, the per-fold results are copied into the signature data, and the page size
        // check reads those copied numbers last.
        LoggerHolder.getLogger().notice(
                new LogMessage("-- begin --", "updateProgressAll()", CLASS_NAME));
        
        // Without basic settings nothing is rebuilt, and the begin log entry has no matching end
        // entry.
        if (mImpositionData.getBasicSettingData() == null)
        {
            
            return;
            
        }

        // 開始ノンブルのリビルドとノンブル変更
        makeSheetDetailData();
        
        // ページ・ノンブルカウント算出
        calcAllCnt();
        
        // 通シートＮＯのリビルド
        updateImpSheetNo();
        
        // 通シートの各ノンブルのコピー
        updateProgress();
        
        // ページサイズチェック
        checkPageSize();
        
        LoggerHolder.getLogger().notice(
                new LogMessage("-- end --", "updateProgressAll()", CLASS_NAME));
        
    }
    
    /** ページ番号更新 */
    public void updateProgress()
    {
        LoggerHolder.getLogger().notice(
                new LogMessage("-- begin --", "updateProgress()", CLASS_NAME));
        
        SheetDetailDuplicateSignature objSheetDetailDuplicateSignatureSrc = null;
        SheetDetailDuplicateSignature objSheetDetailDuplicateSignatureDist = null;
        SheetDetailSheet objSheetDetailSheetSrc = null;
        SheetDetailSheet objSheetDetailSheetDist = null;
        SheetDetailSheetSide objSheetDetailSheetSideSrc = null;
        SheetDetailSheetSide objSheetDetailSheetSideDist = null;
        SheetDetailFold objSheetDetailFoldSrc = null;
        SheetDetailFold objSheetDetailFoldDist = null;
        
        // The source is the sheet detail data, grouped by signature, sheet setting and duplicate;
        // the destination is the signature data list. Both lists are matched by position, so entry
        // n of one must describe the same signature as entry n of the other.
        List<SheetDetailSignature> objSignatureList = mImpositionData
                .getSheetDetailData().getSignatureList().list();
        List<SortSignatureData> objListImpDoc = mImpositionData
                .getSignatureDataList().list();
        // 通シート情報単位
        for (int n_doc = 0; n_doc < objSignatureList.size(); n_doc++)
        {
            
            SheetDetailSignature objSig = objSignatureList
                    .get(n_doc);
            // Entries of the signature data list are cast to SignatureData, so each one must be of
            // that type.
            SignatureData objImpDoc = (SignatureData) objListImpDoc.get(n_doc);
            
            // 貼版単位
            for (int n_set = 0; n_set < objSig.getSheetSettingListNum(); n_set++)
            {
                
                SheetDetailSheetSetting objSet = objSig.getSheetSettingList()
                        .get(n_set);
                
                // 複位単位
                for (int n_dup = 0; n_dup < objSet.getDuplicateList().size(); n_dup++)
                {
                    
                    objSheetDetailDuplicateSignatureSrc = objSet
                            .getDuplicateList().get(n_dup);
                    // The destination duplicate is chosen by the same index n_dup in every sheet
                    // setting. The destination must therefore have at least as many duplicates,
                    // and as many sheets per duplicate, as the source.
                    objSheetDetailDuplicateSignatureDist = objImpDoc
                            .getDuplicateList().get(n_dup);
                    
                    // シート単位
                    for (int n_sheet = 0; n_sheet < objSheetDetailDuplicateSignatureSrc
                            .getSheetList().size(); n_sheet++)
                    {
                        
                        objSheetDetailSheetSrc = objSheetDetailDuplicateSignatureSrc
                                .getSheetList().get(n_sheet);
                        objSheetDetailSheetDist = objSheetDetailDuplicateSignatureDist
                                .getSheetList().get(n_sheet);
                        
                        // 面単位
                        for (int n_side = 0; n_side < objSheetDetailSheetSrc
                                .getSideList().size(); n_side++)
                        {
                            
                            objSheetDetailSheetSideSrc = objSheetDetailSheetSrc
                                                                           .getSideList().get(n_side);
                            // Only the first fold of each source side is read; a source side with
                            // an empty fold list throws IndexOutOfBoundsException.
                            objSheetDetailFoldSrc = objSheetDetailSheetSideSrc
                                                                              .getFoldList().get(0);
                            
                            // 第一小口のノンブル情報は全ての小口に適応される
                            
                            for (int n_Sdst = 0; n_Sdst < objSheetDetailSheetDist
                                    .getSideList().size(); n_Sdst++)
                            {
                                
                                objSheetDetailSheetSideDist = objSheetDetailSheetDist
                                        .getSideList().get(n_Sdst);
                                
                                for (int n_Fdst = 0; n_Fdst < objSheetDetailSheetSideDist
                                        .getFoldList().size(); n_Fdst++)
                                {
                                    
                                    objSheetDetailFoldDist = objSheetDetailSheetSideDist
                                            .getFoldList().get(n_Fdst);
                                    
                                    // A destination fold is updated only when both its fold ID and
                                    // its real sheet side equal those of the source fold, so folds
                                    // of other IDs or sides are left alone even though every
                                    // destination side is scanned.
                                    if (objSheetDetailFoldDist
                                            .getSheetDetailFoldID() == objSheetDetailFoldSrc
                                            .getSheetDetailFoldID()
                                            && objSheetDetailFoldDist
                                                    .getRealSheetSide() == objSheetDetailFoldSrc
                                                    .getRealSheetSide())
                                    {
                                        
                                        // The fold number is copied together with the page array,
                                        // so the destination carries both the numbering from
                                        // updateImpFoldNo and the pages rebuilt by the maker.
                                        objSheetDetailFoldDist
                                                .setImpFoldNo(objSheetDetailFoldSrc
                                                        .getImpFoldNo());
                                        objSheetDetailFoldDist
                                                .copyPageArray(objSheetDetailFoldSrc);
                                        
                                    }
                                }
                            }
                            
                        }
                    }
                }
            }
        }
        
        LoggerHolder.getLogger().notice(
                new LogMessage("-- end --", "updateProgress()", CLASS_NAME));
        
    }
    
    /**
     * リスト内ページが属する指定された通位.シート.面のノンブルリストを返す
     * 
     * @param inDuplicateSignatureNo
     *            通位
     * @param inImpSheetNo
     *            シートNo
     * @param inIsFront
     *            true:表
     * @return List<Integer> 開き順表記のノンブルリスト
     */
    @Override
    public List<Integer> impPageNumbers(int inDuplicateSignatureNo,
            int inImpSheetNo, boolean inIsFront)
    {
        
        // The same number selects both the signature and its duplicate, so it must be a duplicate
        // signature number known to both lookups.
        SignatureData objSig = mImpositionData
                .getSignatureData(inDuplicateSignatureNo);
        if (objSig == null)
        {
            
            return null;
            
        }
        
        SheetDetailDuplicateSignature objDup = objSig
                .getDuplicateSignature(inDuplicateSignatureNo);
        if (objDup == null)
        {
            return null;
        }
        
        List<Integer> objRect = new ArrayList<>();
        
        // The sheet number is 1-based here, so sheet 1 reads index 0; the sheet is not
        // null-checked before its side is requested.
        SheetDetailSheetSide objSide = objDup.getSheetDetailSheet(
                inImpSheetNo - 1).getSheetDetailSheetSide(!inIsFront);
        if (objSide == null)
        {
            return null;
        }
        
        ImpFoldData objImpFold = null;
        // Registry of folds already collected, so a fold that repeats an earlier fold's identity
        // adds no page numbers.
        List<ImpFoldData> objImpFoldDataList = new ArrayList<>();
        SheetDetailFold objSheetDetailFold = null;
        
        // 未登録の小口ごとにページ番号を収集する
        for (int iFold = 0; iFold < objSide.getFoldList().size(); iFold++)
        {
            
            boolean isUpdated = false;
            objSheetDetailFold = (objSide.getFoldList().get(
                    iFold));
            for (int iId = 0; iId < objImpFoldDataList.size(); ++iId)
            {
                
                objImpFold = objImpFoldDataList.get(iId);
                
                // Folds whose press base ID is not -1 are identified by the whole press tuple:
                // section, workflow, signature, sheet, side, fold number and base ID. All other
                // folds are identified by their detail fold ID and real sheet side.
                if (objSheetDetailFold.getPressBaseID() != -1)
                {
                    
                    if (objImpFold.getBaseID() != -1
                            && objImpFold.getSectionNumber() == objSheetDetailFold
                                    .getPressSectionNumber()
                            && objImpFold.getWorkflowID() == objSheetDetailFold
                                    .getPressWorkFlowID()
                            && objImpFold.getImpSignatureNo() == objSheetDetailFold
                                    .getPressImpSignatureNo()
                            && objImpFold.getImpSheetNo() == objSheetDetailFold
                                    .getPressImpSheetNo()
                            && objImpFold.getImpSheetSide() == objSheetDetailFold
                                    .getPressImpSheetSide()
                            && objImpFold.getImpFoldNo() == objSheetDetailFold
                                    .getPressImpFoldNo()
                            && objImpFold.getBaseID() == objSheetDetailFold
                                    .getPressBaseID())
                    {
                        
                        isUpdated = true;
                        break;
                        
                    }
                    
                } else
                {
                    
                    if (objImpFold.getFoldID() == objSheetDetailFold
                            .getSheetDetailFoldID()
                            && objImpFold.getImpSheetSide() == objSheetDetailFold
                                    .getRealSheetSide())
                    {
                        
                        // This branch does not break, but once the flag is set no later entry can
                        // clear it, so the result is the same.
                        isUpdated = true;
                        
                    }
                    
                }
            }
            
            if (!isUpdated)
            {
                
                objImpFold = new ImpFoldData();
                
                if (objSheetDetailFold.getPressBaseID() != -1)
                {
                    
                    objImpFold
                            .setSectionNumber(objSheetDetailFold
                                    .getPressSectionNumber());
                    objImpFold.setWorkflowID(objSheetDetailFold
                                                               .getPressWorkFlowID());
                    objImpFold
                            .setImpSignatureNo(objSheetDetailFold
                                    .getPressImpSignatureNo());
                    objImpFold.setImpSheetNo(objSheetDetailFold
                                                               .getPressImpSheetNo());
                    objImpFold.setImpSheetSide(objSheetDetailFold
                                                                 .getPressImpSheetSide());
                    objImpFold.setImpFoldNo(objSheetDetailFold
                                                              .getPressImpFoldNo());
                    objImpFold
                            .setBaseID(objSheetDetailFold.getPressBaseID());
                    
                } else
                {
                    
                    objImpFold.setFoldID(objSheetDetailFold
                                                         .getSheetDetailFoldID());
                    objImpFold.setImpSheetSide(objSheetDetailFold
                                                                 .getRealSheetSide());
                    
                }
                
                objImpFoldDataList.add(objImpFold);
                
                // Pages are collected row by row with y outer and x inner, unlike
                // addSheetDetailFold, which walks columns. Example: a fold 2 wide and 2 high
                // yields [0][0], [0][1], [1][0], [1][1].
                for (int y = 0; y < objSheetDetailFold.getMaxHeight(); y++)
                {
                    
                    for (int x = 0; x < objSheetDetailFold.getMaxWidth(); x++)
                    {
                        
                        objRect.add(objSheetDetailFold.getPageArray()[y][x]
                                .getJobPageNumber());
                        
                    }
                }
                
            }
            
        }
        
        // An empty list means the side has no folds; null is returned only when the signature, the
        // duplicate or the side is missing.
        return objRect;
        
    }
    
    /** ノンブルの順に小口、ページを並べる
     * @return 常にtrue
     */
    @Override
    public boolean setNewPageOrder()
    {
        // Running nombre carried across every fold of every signature, starting at 1.
        int nombre = 1;

        List<SortSignatureData> signatureList = this.mImpositionData
                .getSignatureDataList().list();
        
        SheetDetailSheet objSheetDetailSheet = null;
        
        // A null signature list, or null sheet, side or fold lists below, is skipped rather than
        // treated as an error.
        if (null != signatureList)
        {
            for (SortSignatureData ss : signatureList)
            {
                SignatureData sig = (SignatureData) ss;
                int dupCnt = sig.getDuplicationNum();

                for (int i = 0; i < dupCnt; i++)
                {
                    // Duplicates are looked up by consecutive IDs starting at the signature's own
                    // ID. Example: ID 3 with two duplicates looks up 3 and 4. A missing duplicate
                    // is skipped and consumes no numbers.
                    SheetDetailDuplicateSignature dup = sig
                            .getDuplicateSignature((sig.getSignatureID() + i));
                    
                    if (dup != null)
                    {
                        List<SheetDetailSheet> objSheetList = dup
                                                                               .getSheetList();
                        if (null != objSheetList)
                        {
                            for (SheetDetailSheet sheet : objSheetList)
                            {
                                objSheetDetailSheet = sheet;
                                List<SheetDetailSheetSide> sides = objSheetDetailSheet
                                        .getSideList();
                                
                                if (null != sides)
                                {
                                    for (SheetDetailSheetSide side : sides)
                                    {
                                        List<SheetDetailFold> folds = (side)
                                                .getFoldList();
                                        
                                        if (null != folds)
                                        {
                                            for (SheetDetailFold fold : folds)
                                            {
                                                // The returned value is the next free nombre, so
                                                // folds are numbered without gaps in the order they
                                                // are visited.
                                                nombre = addSheetDetailFold(
                                                        fold,
                                                        nombre);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        
        // Returns true in every case.
        return true;
    }
    
    /**
     * ノンブルの順に小口、ページを並べる
     * 
     * @param inSheetDetailFold 対象とする小口詳細データ
     * @param inStartNo このFoldに設定する開始ノンブル
     * @return 後にある次のFoldが使用する開始ノンブル
     */
    public int addSheetDetailFold(SheetDetailFold inSheetDetailFold, int inStartNo)
    {
        
        SheetDetailPageData objFpage;
        
        SheetDetailPageData[][] pages = inSheetDetailFold.getPageArray();

        // 幅
        for (int x = 0; x < inSheetDetailFold.getMaxWidth(); x++)
        {
            // 高さ
            for (int y = 0; y < inSheetDetailFold.getMaxHeight(); y++)
            {

                // new page data
                objFpage = pages[y][x];
                // Numbers columns first, with x outer and y inner. Example: a fold 2 wide and 2
                // high starting at 5 gets [0][0]=5, [1][0]=6, [0][1]=7 and [1][1]=8.
                objFpage.setEditableNumber4PageProgressFree(inStartNo);
                inStartNo++;
            }
        }
        
        // Returns the input plus width times height, here 9; a fold with zero width or height
        // returns the input unchanged.
        return inStartNo;
    }
    
    @Override
    public void updateTumbleBookSetting()
    {
        // Acts only when tumble is on; otherwise nothing changes. The steps mirror
        // makeSheetDetailData followed by calcAllCnt, updateImpSheetNo and updateProgress, but the
        // nombres are always reset, the change flag is passed as true, and no page size check
        // runs.
        if (this.mImpositionData.getBasicSettingData().isTumble())
        {
            this.mImpositionData.getSheetDetailData().resetNombre();
            // ページカウント算出
            this.mImpositionData.getSheetDetailData().calcAllPageCnt();
            // ノンブルカウント算出
            this.mImpositionData.getSheetDetailData().calcAllNombleCnt();
            // 開始ノンブルのリビルド
            this.makeSheetDetailProgress();
            // 反転変更
            this.mSheetDetailMaker.setIsFreeProgressed(mImpositionData.isFreeProgressed());
            // The free-progress flag was already copied onto the maker by makeSheetDetailProgress,
            // so setting it again here only repeats the same value.
            this.mSheetDetailMaker.setTumbleBookSetting(
                    this.mImpositionData.getSheetDetailData(), true,
                    this.mImpositionData.getBasicSettingData().isTumble(),
                    true,
                    this.mImpositionData.getBasicSettingData().getBranchPageNum(),
                    true,
                    this.mImpositionData.getBasicSettingData().IsBackToBranchPage(),
                    true,
                    this.mImpositionData.getBasicSettingData().IsBranchToBack());
            // クリープオフセットを設定
            this.makeSheetDetailCreepOffset();
            // ページカウント・ノンブルカウント算出
            this.calcAllCnt();
            // 通シートNoを更新
            this.updateImpSheetNo();
            // 通シートの各ノンブルのコピー
            this.updateProgress();
        }
        
    }
    
    @Override
    public CaSSheetData getSheetData()
    {
        // A CaSSheetData is built for each detail sheet, walking signatures, duplicates and
        // sheets. Each front fold becomes one CaSFoldData holding its front pages (side 0)
        // followed by the pages of its matching back fold (side 1).
        SignatureData signatureData[] = this.mImpositionData.getSignatureDataAry();
        ImpositionDocument pressImpositionDocument = null;
        
        SignatureData signature = null;
        List signatureDuplicateList = null;
        List foldList = null;
        
        SheetDetailDuplicateSignature sheetDetailDuplicateSignature = null;
        SheetDetailSheet sheetDeatilSheet = null;
        SheetDetailPageData sheetDetailPageData[][] = null;
        
        CaSSheetData sheetData = null;
        CaSFoldData foldData = null;
        CaSPageData pageData = null;
        SheetDetailSheetSide sheetDetailSheetSide = null;
        SheetDetailFold sheetDetailFold = null;
        PressSurface frontCaSurface = null;
        RefFold refFold = null;
        Fold fold = null;
        PageBox pageBox = null;
        PressLayout layout = null;
        int nombleCnt = 0;
        
        for (int i = 0; i < signatureData.length; i++)
        {
            signature = signatureData[i];
            
            // 通位候補を取得
            pressImpositionDocument = this.mImpositionData.getImpSignatureManager().getPressImpDocument(signatureData[i]);
            
            // 通位候補ﾘｽﾄ取得
            signatureDuplicateList = signature.getDuplicateList();
            
            // sequence by signature duplicate
            for (int j = 0; j < signatureDuplicateList.size(); j++)
            {
                sheetDetailDuplicateSignature = (SheetDetailDuplicateSignature) signatureDuplicateList.get(j);
                
                for (int k = 0; k < sheetDetailDuplicateSignature.getSheetDetailSheetNum(); k++)
                {
                    
                    sheetDeatilSheet = sheetDetailDuplicateSignature.getSheetDetailSheet(k);
                    
                    if (sheetDeatilSheet != null)
                    {
                        // CaSのシート情報を作成
                        sheetData = new CaSSheetData();
                        // CaSのシート情報にシート番号を設定
                        sheetData.setSheetNo(sheetDeatilSheet.getImpSheetNo());
                        
                        // The layout is taken by the sheet's index within its duplicate, so the
                        // press document must hold a layout for every such index.
                        layout = (PressLayout) pressImpositionDocument.getLayout(k);
                        
                        // ===============================================================================
                        // front side
                        // 面単位を取得
                        sheetDetailSheetSide = sheetDeatilSheet.getSheetDetailSheetSide(true);
                        // 詳細データの小口をソート
                        sheetDetailSheetSide.sortSheetDetailFold();
                        // 小口詳細リストを取得
                        foldList = sheetDetailSheetSide.getFoldList();
                        
                        // Each front fold is matched to a reference fold on the front surface
                        // through its base ID; every base ID must exist there, because the
                        // reference fold is used without a null check.
                        for (int l = 0; l < foldList.size(); l++)
                        {
                            // 詳細の小口単位を取得
                            sheetDetailFold = (SheetDetailFold) foldList.get(l);
                            
                            // フロントのレイアウト領域を取得
                            frontCaSurface = (PressSurface) layout.getFrontSurface();
                            
                            // 詳細の小口からレイアウトの基準小口を取得するため、参照ﾚｲｱｳﾄの基準小口を取得
                            refFold = this.getRefFold(frontCaSurface.getNodeFoldLayout(), sheetDetailFold.getBaseID());
                            // 上記で取得した参照ﾚｲｱｳﾄの基準小口を取得
                            fold = refFold.getFold();
                            
                            // CaSの小口情報の作成
                            foldData = new CaSFoldData();
                            // ここに丁合順序を設定
                            foldData.setLogicalStackOrd(sheetDetailFold.getImpFoldNo());
                            
                            // 詳細小口データのページ配列を取得
                            sheetDetailPageData = sheetDetailFold.getPageArray();
                            
                            // 高さ
                            for (int m = 0; m < sheetDetailFold.getMaxHeight(); m++)
                            {
                                
                                // 幅
                                for (int n = 0; n < sheetDetailFold.getMaxWidth(); n++)
                                {
                                    // CaSのページ情報を作成
                                    pageData = new CaSPageData();
                                    // 面を設定(0 is front)
                                    pageData.setSide(0);
                                    // ページ番号を設定
                                    pageData.setPageNumer(sheetDetailPageData[m][n].getEditableNumber());
                                    
                                    // ジョブページ番号を設定
                                    pageData.setJobPageNumber(pageData.getPageNumber());
                                    
                                    // The page box is read with the column index first,
                                    // getPageBox(n, m), while the page array is indexed [m][n].
                                    // The job page number starts equal to the editable number, and
                                    // setJobPageNumber later finds the page by that editable
                                    // number.
                                    pageBox = fold.getPageBox(n, m);
                                    
                                    // ページのサイズを設定
                                    pageData.setPageSize(
                                            pageBox.getAttSize().x, 
                                            pageBox.getAttSize().y);
                                    
                                    // ページ情報を小口情報に追加
                                    foldData.addPageData(pageData);
                                }
                            }
                            
                            // One list is passed to both nombre-count calls. When the sheet has a
                            // back, the back fold's count replaces the front one before it is
                            // stored on the fold data.
                            List nombleList = new ArrayList();
                            // サービスから通シートのトータルノンブル数を取得
                            nombleCnt = sheetDetailFold.getAllNombleCnt(nombleList, 0);
                            
                            // ==============================================================================================
                            // back side
                            // 小口が裏面を持っている場合に裏面の計算を行う
                            if (!(sheetDeatilSheet.isNoBackSurface()))
                            {
                                
                                // 通シートの裏面側を取得
                                SheetDetailSheetSide sheetBackSide = sheetDeatilSheet.getSheetDetailSheetSide(false);
                                // 詳細データ小口のインポージョン小口を元に通シート裏面の詳細小口を取得
                                SheetDetailFold sheetBackDetailFold = sheetBackSide.getSheetDetailFoldToImpFoldNo(sheetDetailFold.getImpFoldNo());
                                
                                // 詳細の小口からレイアウトの基準小口を取得するため、参照ﾚｲｱｳﾄの基準小口を取得
                                refFold = this.getRefFold(
                                        ((PressSurface) layout.getBackSurface()).getNodeFoldLayout(), 
                                        sheetBackDetailFold.getBaseID());
                                // 上記で取得した参照ﾚｲｱｳﾄの基準小口を取得
                                fold = refFold.getFold();
                                
                                // 詳細小口データのページ配列を取得
                                sheetDetailPageData = sheetBackDetailFold.getPageArray();
                                
                                // 高さ
                                for (int m = 0; m < sheetBackDetailFold.getMaxHeight(); m++)
                                {
                                    // 幅
                                    for (int n = 0; n < sheetBackDetailFold.getMaxWidth(); n++)
                                    {
                                        // CaSのページ情報を作成
                                        pageData = new CaSPageData();
                                        // 面を設定(1 is back)
                                        pageData.setSide(1);
                                        // ページ番号を設定
                                        pageData.setPageNumer(sheetDetailPageData[m][n].getEditableNumber());
                                        // ジョブページ番号を設定
                                        pageData.setJobPageNumber(pageData.getPageNumber());
                                        
                                        // Back pages use the reference fold found through the back
                                        // fold's base ID on the back surface. The back fold itself
                                        // is the one with the same imp fold number as the front
                                        // fold, and its pages go into the front fold's
                                        // CaSFoldData.
                                        pageBox = fold.getPageBox(n, m);
                                        
                                        // ページのサイズを設定
                                        pageData.setPageSize(
                                                pageBox.getAttSize().x, 
                                                pageBox.getAttSize().y);
                                        
                                        // ページ情報を小口情報に追加
                                        foldData.addPageData(pageData);
                                    }
                                }
                                
                                // サービスから通シートのトータルノンブル数を取得
                                nombleCnt = sheetBackDetailFold.getAllNombleCnt(nombleList, 0);
                                
                            }
                            
                            // ノンブルの数を設定
                            foldData.setNombleNum(nombleCnt);
                            
                            // シートに小口情報を追加
                            sheetData.addFoldData(foldData);
                        }
                    }
                }
            }
        }
        return sheetData;
    }
    
    /**
     * Linear search by attribute ID; the first match wins and null is returned when none matches.
     */
    private RefFold getRefFold(FoldLayoutArea foldLayout, int inBaseID)
    {
        List<RefFold> refFoldList = foldLayout.getRefFoldList();
        
        for (RefFold refFold : refFoldList)
        {
            if (refFold.getAttID() == inBaseID)
            {
                return refFold;
            }
        }
        
        return null;
    }
    
    
    /**
     * Reverse of getSheetData. For each detail page it finds the CaSFoldData whose stack order
     * equals the imp fold number, then the CaSPageData whose page number equals the page's
     * editable number, and copies that job page number back. Returns true in every case.
     */
    public boolean setJobPageNumber(CaSSheetData sheetData)
    {
        SheetDetailPageData sheetDetailPageData[][] = null;
        SheetDetailDuplicateSignature sheetDetailDuplicateSignature = null;
        SheetDetailSheet sheetDeatilSheet = null;
        List foldList = null;
        SheetDetailSheetSide sheetDetailSheetSide = null;
        SheetDetailFold sheetDetailFold = null;
        
        int sigLength;
        SignatureData[] signatureDataArry = this.mImpositionData.getSignatureDataAry();
        
        sigLength = signatureDataArry.length;
        
        for (int nSig = 0; nSig < sigLength; nSig++)
        {
            
            // シグネチャ内の通位リストを取得
            List signatureDuplicateList = signatureDataArry[nSig].getDuplicateList();
            
            // 通位候補sequence
            for (int nDuplicate = 0; nDuplicate < signatureDuplicateList.size(); nDuplicate++)
            {
                // 通位を取得
                sheetDetailDuplicateSignature = (SheetDetailDuplicateSignature) signatureDuplicateList.get(nDuplicate);
                
                // シートsequence
                for (int nSheet = 0; nSheet < sheetDetailDuplicateSignature.getSheetDetailSheetNum(); nSheet++)
                {
                    
                    // シートを取得
                    sheetDeatilSheet = sheetDetailDuplicateSignature.getSheetDetailSheet(nSheet);
                    
                    // ==========================================================================================
                    //  表面
                    // ==========================================================================================
                    // 面を取得
                    sheetDetailSheetSide = sheetDeatilSheet.getSheetDetailSheetSide(true);
                    // CaSフォルダーデータ
                    CaSFoldData folderData = null;
                    // CaSページデータ
                    CaSPageData pageData = null;
                    // フォルダーをリストするため小口を取得(表)
                    foldList = sheetDetailSheetSide.getFoldList();
                    
                    for (int nFold = 0; nFold < foldList.size(); nFold++)
                    {
                        sheetDetailFold = (SheetDetailFold) foldList.get(nFold);
                        
                        // sheetData must contain a fold for each imp fold number; a missing fold
                        // gives null, and reading its page list then throws NullPointerException.
                        folderData = this.getFoldData(sheetData.getFoldDataList(), sheetDetailFold.getImpFoldNo());
                        
                        // find page number
                        // sequence by the mnber of Height
                        sheetDetailPageData = sheetDetailFold.getPageArray();
                        
                        // nWidth walks getMaxHeight and nHeith walks getMaxWidth, so access is
                        // still [row][column], as with pageArray[y][x] elsewhere.
                        for (int nWidth = 0; nWidth < sheetDetailFold.getMaxHeight(); nWidth++)
                        {
                            
                            for (int nHeith = 0; nHeith < sheetDetailFold.getMaxWidth(); nHeith++)
                            {
                                
                                // getPageData returns the first page with a matching number.
                                // Because front pages precede back pages in each fold data, a back
                                // page sharing an editable number with a front page gets the front
                                // page's job number.
                                pageData = this.getPageData(
                                        folderData.getPageDataList(), 
                                        sheetDetailPageData[nWidth][nHeith].getEditableNumber() );
                                
                                sheetDetailPageData[nWidth][nHeith].setJobPageNumber(pageData.getJobPageNumber());
                            }
                        }
                        
                        // ==========================================================================================
                        //  裏面
                        // ==========================================================================================
                        if (!sheetDeatilSheet.isNoBackSurface())
                        {
                            
                            // 表面の小口と同じ通小口NOの裏面小口のページ配列を取得
                            SheetDetailPageData backPageData[][] = sheetDeatilSheet.getSheetDetailSheetSide(false)
                                    .getSheetDetailFoldToImpFoldNo(sheetDetailFold.getImpFoldNo()).getPageArray();
                            
                            // Back pages are looked up in the same fold data because getSheetData
                            // appended them there. The loop bounds come from the front fold, so
                            // the back page array must be at least that large.
                            for (int nWidth = 0; nWidth < sheetDetailFold.getMaxHeight(); nWidth++)
                            {
                                for (int nHeith = 0; nHeith < sheetDetailFold.getMaxWidth(); nHeith++)
                                {
                                    pageData = this.getPageData(
                                            folderData.getPageDataList(), 
                                            backPageData[nWidth][nHeith].getEditableNumber() );
                                    backPageData[nWidth][nHeith].setJobPageNumber(pageData.getJobPageNumber());
                                }
                            }
                        }
                    }
                }
            }
        }
        
        
        return true;
    }
    
    /**
     * 通小口NOを元にfolderDataを取得
     * 
     * @return CaSFolderData
     */
    private CaSFoldData getFoldData(List<CaSFoldData> foldDataList, int foldNo)
    {
        // Returns the first fold whose stack order equals foldNo, or null when none does.
        for (CaSFoldData foldData : foldDataList)
        {
            if (foldData.getLogicalStackOrd() == foldNo)
            {
                return foldData;
            }
        }
        return null;
    }
    
    /**
     * editablePageNoを元にpageDataを取得
     * 
     * @return CaSPageData
     */
    private CaSPageData getPageData(List<CaSPageData> pageDataList, int editablePageNo)
    {
        // Returns the first page whose number equals editablePageNo, or null when none does.
        for (CaSPageData pageData : pageDataList)
        {
            if (pageData.getPageNumber() == editablePageNo)
            {
                return pageData;
            }
        }
        return null;
    }
    
    /**
     * 任意のページのシート詳細ぺージデータを返す。
     * 
     * @param signatureData 対象となるシグネチャ
     * @param targetPageParams 対象ページのパラメーター
     * @return シート詳細ぺージデータ
     */
    private SheetDetailPageData getSheetDetailPageData(SignatureData signatureData, IEditTargetPageParams targetPageParams)
    {
        
        // シグネチャから目的のストリップセルパラメーターを取得
        DS_StripCellParams stripCellParams = signatureData.getDS_StripCellParams(targetPageParams.getSheetNo(),
                targetPageParams.getFoldNo());
        
        // ストリップセルパラメーターが取得できなければ終わり
        if (stripCellParams == null)
        {
            // The strip is chosen by the sheet and fold numbers of the target params, then the
            // cell by selectCellIndex. Element 0 of that index is the column and element 1 the
            // row, as filled in by getTargetPageParamsList.
            return null;
        }
        // 取得したストリップセルパラメーターから指定したセルパラメーターを取得
        DS_CellParams cellParams = stripCellParams.getCellParams(
                targetPageParams.getSelectCellIndex()[0], 
                targetPageParams.getSelectCellIndex()[1]);
        // セルパラメーターが取得できなければ終わり
        if (cellParams == null)
        {
            return null;
        }
        
        SheetDetailPageData sheetDetailPageData = null;
        
        // セルの表か裏かで取得するページデータを切り替え
        if (targetPageParams.isMIsFoldFront())
        {
            // The fold-front flag, not the sheet-front flag, decides between the cell's front and
            // back page data.
            sheetDetailPageData = cellParams.getSheetDetailPageData_F();
        } else
        {
            sheetDetailPageData = cellParams.getSheetDetailPageData_B();
        }
        
        return sheetDetailPageData;

    }
    
    /**
     * 任意のページのジョブページ番号を列でフリー編集する
     * @param inSignatureData 対象となるシグネチャ
     * @param inParamList フリー編集リスト
     * @return 処理の是非
     */
    public boolean setFreeProgress(SignatureData inSignatureData, List<ProgressEditParams> inParamList)
    {
        // Edits are applied one by one in list order; an entry whose page cannot be resolved is
        // skipped, and later entries still run.
        for (ProgressEditParams param : inParamList)
        {
            SheetDetailPageData detailPageData = getSheetDetailPageData(inSignatureData, param.getEditTargetPageParams());
            if (detailPageData != null)
            {
                detailPageData.setJobPageNumber(param.getUpdatePageNo());
                // The new number is also written into the edit params, so the caller's view
                // matches the page data without rebuilding the params.
                param.getEditTargetPageParams().setSelectJobPageNo(param.getUpdatePageNo());
            }

        }
        
        
        // Returns false whether or not any page changed.
        return false;
    }
    
    /**
     * 選択してグループを作成、アンカーオブジェクトの両端の位置をもとに、グループごとに連番で編集する
     * @param inSignatureData 対象となるシグネチャ
     * @param inParam 連番編集パラメーター
     * @return 処理の是非
     */
    public boolean setSequentialFreeProgress(SignatureData inSignatureData, SequentialProgressEditParams inParam)
    {
        // 編集対象のページパラメーターのリストを取得
        List<IEditTargetPageParams> editTargetPageParamsList = inParam.getEditTargetPageParamsList();
        
        // 位置情報リスト
        List<PageBoxLocationParams> pageBoxLocationParamsList = new ArrayList<>();
        
        // パラメーターごとに位置情報パラメーターを作成
        int sort = 1;
        // First pass: each selected page gets a primary base point from its anchor pair. RIGHTTOP
        // and LEFTTOP use element 0's y, RIGHTBOTOM and LEFTBOTTOM element 1's y, BOTTOMRIGHT and
        // TOPRIGHT element 0's x, and BOTTOMLEFT and TOPLEFT element 1's x. Every entry must carry
        // a non-null pair.
        for (IEditTargetPageParams pageParams : editTargetPageParamsList)
        {
            
            PageBoxLocationParams pageBoxLocationParams = new PageBoxLocationParams();
            pageBoxLocationParams.setPageParams(pageParams);
            
            if(inParam.getUpdataDirection().equals(SequentialProgressEditParams.DIRECTION.RIGHTBOTOM))
            {
                // 指定したポイントに合わせてアンカリングし直す
                pageBoxLocationParams.setPageBasePoint(pageParams.getSelectObjMinMax()[1].y);
                // The directions that read element 1 pass -1 to the comparator, and the others
                // keep 1. Since the direction is the same for every entry, the value from the last
                // pass is the one used.
                sort = -1;
            }
            else if(inParam.getUpdataDirection().equals(SequentialProgressEditParams.DIRECTION.RIGHTTOP))
            {
                pageBoxLocationParams.setPageBasePoint(pageParams.getSelectObjMinMax()[0].y);
            }
            else if(inParam.getUpdataDirection().equals(SequentialProgressEditParams.DIRECTION.BOTTOMRIGHT))
            {
                pageBoxLocationParams.setPageBasePoint(pageParams.getSelectObjMinMax()[0].x);
            }
            else if(inParam.getUpdataDirection().equals(SequentialProgressEditParams.DIRECTION.TOPRIGHT))
            {
                 pageBoxLocationParams.setPageBasePoint(pageParams.getSelectObjMinMax()[0].x);
            }
            else if(inParam.getUpdataDirection().equals(SequentialProgressEditParams.DIRECTION.LEFTBOTTOM))
            {
                pageBoxLocationParams.setPageBasePoint(pageParams.getSelectObjMinMax()[1].y);
                sort = -1;
            }
            else if(inParam.getUpdataDirection().equals(SequentialProgressEditParams.DIRECTION.LEFTTOP))
            {
                pageBoxLocationParams.setPageBasePoint(pageParams.getSelectObjMinMax()[0].y);
            }
            else if(inParam.getUpdataDirection().equals(SequentialProgressEditParams.DIRECTION.BOTTOMLEFT))
            {
                pageBoxLocationParams.setPageBasePoint(pageParams.getSelectObjMinMax()[1].x);
                sort = -1;
            }
            else if(inParam.getUpdataDirection().equals(SequentialProgressEditParams.DIRECTION.TOPLEFT))
            {
                pageBoxLocationParams.setPageBasePoint(pageParams.getSelectObjMinMax()[1].x);
                sort = -1;
            }
           
            // Entries are new wrappers, so building and sorting this list changes none of the edit
            // params.
            pageBoxLocationParamsList.add(pageBoxLocationParams);
        }
        
        // 作成したリストをソートする
        Collections.sort(pageBoxLocationParamsList, new EditPageBasePointComparator(sort));
        
        // 更新開始ページ番号を取得する
        int updatePageNo = inParam.getUpdateStartPageNo();
        
        // 編集済みの位置情報保存リスト
        List<PageBoxLocationParams> processedPageBoxLocations = new ArrayList<>();
        
        // ページの位置情報リストから見開きグループ・ページグループを作成しページ番号を採番していく
        // アンカーとして使用する位置情報ごとにループ
        for (int i = 0; i < pageBoxLocationParamsList.size(); i++)
        {
            
           
            // アンカーページを取得
            PageBoxLocationParams anchorPageLocationParam = pageBoxLocationParamsList.get(i);

            // まだ編集されていないページでループ
            if(!processedPageBoxLocations.contains(anchorPageLocationParam))
            {
                // Each entry not yet processed, in sorted order, starts a group with every other
                // unprocessed entry whose primary point lies within 28.34467 of its own; numbering
                // continues across groups. Example: primary points 0, 10 and 100 with start number
                // 5 give the group {0, 10} numbers 5 and 6, and the group {100} number 7.
                List<PageBoxLocationParams> updatePageBoxLocationGroup = new ArrayList<>();
                
                // Inside a group, pages are ordered on the other axis. RIGHTBOTOM and RIGHTTOP use
                // element 0's x, and TOPRIGHT and TOPLEFT element 0's y. LEFTBOTTOM and LEFTTOP
                // use element 1's x with -1, and BOTTOMRIGHT and BOTTOMLEFT element 1's y with -1.
                int updateSort = 1;
                // アンカーとなるページを最強の位置情報のエレメント(ソート済みのリストの最初の要素)にしてグループとして保存
                PageBoxLocationParams fastAnchorPageLocationParam = new PageBoxLocationParams();
                // A fresh wrapper carries the secondary point, so the sorted list keeps its
                // primary points for the distance tests of later anchors.
                fastAnchorPageLocationParam.setPageParams(anchorPageLocationParam.getPageParams());
                
                if(inParam.getUpdataDirection().equals(SequentialProgressEditParams.DIRECTION.RIGHTBOTOM))
                {
                    // 指定したポイントに合わせてアンカリングし直す
                    fastAnchorPageLocationParam.setPageBasePoint(anchorPageLocationParam.getPageParams().getSelectObjMinMax()[0].x);
                }
                else if(inParam.getUpdataDirection().equals(SequentialProgressEditParams.DIRECTION.RIGHTTOP))
                {
                    fastAnchorPageLocationParam.setPageBasePoint(anchorPageLocationParam.getPageParams().getSelectObjMinMax()[0].x);
                }
                else if(inParam.getUpdataDirection().equals(SequentialProgressEditParams.DIRECTION.BOTTOMRIGHT))
                {
                    fastAnchorPageLocationParam.setPageBasePoint(anchorPageLocationParam.getPageParams().getSelectObjMinMax()[1].y);
                    updateSort = -1;
                }
                else if(inParam.getUpdataDirection().equals(SequentialProgressEditParams.DIRECTION.TOPRIGHT))
                {
                     fastAnchorPageLocationParam.setPageBasePoint(anchorPageLocationParam.getPageParams().getSelectObjMinMax()[0].y);
                }
                else if(inParam.getUpdataDirection().equals(SequentialProgressEditParams.DIRECTION.LEFTBOTTOM))
                {
                    fastAnchorPageLocationParam.setPageBasePoint(anchorPageLocationParam.getPageParams().getSelectObjMinMax()[1].x);
                    updateSort = -1;
                }
                else if(inParam.getUpdataDirection().equals(SequentialProgressEditParams.DIRECTION.LEFTTOP))
                {
                    fastAnchorPageLocationParam.setPageBasePoint(anchorPageLocationParam.getPageParams().getSelectObjMinMax()[1].x);
                    updateSort = -1;
                }
                else if(inParam.getUpdataDirection().equals(SequentialProgressEditParams.DIRECTION.BOTTOMLEFT))
                {
                    fastAnchorPageLocationParam.setPageBasePoint(anchorPageLocationParam.getPageParams().getSelectObjMinMax()[1].y);
                    updateSort = -1;
                }
                else if(inParam.getUpdataDirection().equals(SequentialProgressEditParams.DIRECTION.TOPLEFT))
                {
                     fastAnchorPageLocationParam.setPageBasePoint(anchorPageLocationParam.getPageParams().getSelectObjMinMax()[0].y);
                }

                updatePageBoxLocationGroup.add(fastAnchorPageLocationParam);
                // The original entry, not the copy, is marked as processed, because both the outer
                // loop and the scan below test the originals.
                processedPageBoxLocations.add(anchorPageLocationParam);
                // 以降のページから同じ位置にあるエレメントがあれば同じグループとして保存
                for (PageBoxLocationParams boxLocationParams : pageBoxLocationParamsList)
                {
                    // Entries already grouped, the anchor included, are skipped, so each entry
                    // joins one group as judged by contains.
                    if (processedPageBoxLocations.contains(boxLocationParams))
                    {
                        continue;
                    }

                    // Distance is measured from the original anchor's primary point, not from the
                    // last member, so a chain of pages each close to its neighbour can still fall
                    // into separate groups.
                    PageBoxLocationParams locationParam = new PageBoxLocationParams();
                    locationParam.setPageParams(boxLocationParams.getPageParams());
                    
                    // アンカーページと位置が同じであれば
                    if(anchorPageLocationParam != boxLocationParams
                            && Math.abs(anchorPageLocationParam.getPageBasePoint() - boxLocationParams.getPageBasePoint()) < 28.34467)
                    {
                        if(inParam.getUpdataDirection().equals(SequentialProgressEditParams.DIRECTION.RIGHTBOTOM))
                        {
                            // 指定したポイントに合わせてアンカリングし直す
                            locationParam.setPageBasePoint(boxLocationParams.getPageParams().getSelectObjMinMax()[0].x);
                        }
                        else if(inParam.getUpdataDirection().equals(SequentialProgressEditParams.DIRECTION.RIGHTTOP))
                        {
                            locationParam.setPageBasePoint(boxLocationParams.getPageParams().getSelectObjMinMax()[0].x);
                        }
                        else if(inParam.getUpdataDirection().equals(SequentialProgressEditParams.DIRECTION.BOTTOMRIGHT))
                        {
                            locationParam.setPageBasePoint(boxLocationParams.getPageParams().getSelectObjMinMax()[1].y);
                        }
                        else if(inParam.getUpdataDirection().equals(SequentialProgressEditParams.DIRECTION.TOPRIGHT))
                        {
                             locationParam.setPageBasePoint(boxLocationParams.getPageParams().getSelectObjMinMax()[0].y);
                        }
                        else if(inParam.getUpdataDirection().equals(SequentialProgressEditParams.DIRECTION.LEFTBOTTOM))
                        {
                            locationParam.setPageBasePoint(boxLocationParams.getPageParams().getSelectObjMinMax()[1].x);
                        }
                        else if(inParam.getUpdataDirection().equals(SequentialProgressEditParams.DIRECTION.LEFTTOP))
                        {
                            locationParam.setPageBasePoint(boxLocationParams.getPageParams().getSelectObjMinMax()[1].x);
                        }
                        else if(inParam.getUpdataDirection().equals(SequentialProgressEditParams.DIRECTION.BOTTOMLEFT))
                        {
                            locationParam.setPageBasePoint(boxLocationParams.getPageParams().getSelectObjMinMax()[1].y);
                        }
                        else if(inParam.getUpdataDirection().equals(SequentialProgressEditParams.DIRECTION.TOPLEFT))
                        {
                             locationParam.setPageBasePoint(boxLocationParams.getPageParams().getSelectObjMinMax()[0].y);
                        }
                        
                        // Members get their secondary point from the same element and axis as the
                        // anchor, so the group sort compares like with like.
                        updatePageBoxLocationGroup.add(locationParam);
                        processedPageBoxLocations.add(boxLocationParams);
                    }
                    
                }
                
                // ページグループ内をソート
                Collections.sort(updatePageBoxLocationGroup, new EditPageBasePointComparator(updateSort));
                // ページ番号を更新したページの保存リスト
                List<SheetDetailPageData> updatedSheetDetailPageData = new ArrayList<>();
                
                // グループ内のページ数分ループ
                int p = 0;
                // Numbers are given in group order. A page data object reached twice in one group
                // keeps its first number, and the repeat only copies that number into its own
                // params without consuming a new one. The check list is per group, so the same
                // page in a later group is numbered again.
                for (PageBoxLocationParams boxLocationParams : updatePageBoxLocationGroup)
                {
                    
                    p = p + 1;
                  
                    // An entry whose page cannot be resolved takes no number, so the next
                    // resolvable page gets the number it would have used.
                    SheetDetailPageData sheetDetailPageData = getSheetDetailPageData(inSignatureData, boxLocationParams.getPageParams());
                    if (sheetDetailPageData != null)
                    {
                        // ページグループ内にすでにこのページが存在しなければ
                        if (!updatedSheetDetailPageData.contains(sheetDetailPageData))
                        {
                            // ページ番号を更新し、更新済みリストに追加
                            sheetDetailPageData.setJobPageNumber(updatePageNo);
                            boxLocationParams.getPageParams().setSelectJobPageNo(updatePageNo);
                            updatedSheetDetailPageData.add(sheetDetailPageData);
                            updatePageNo++;
                        } else {
                            boxLocationParams.getPageParams().setSelectJobPageNo(sheetDetailPageData.getJobPageNumber());
                        }
                    }
                }
            }
        }
        // Returns false whatever was renumbered.
        return false;
    }
    
    /**
     * ページの向きを変更する
     * @param inSignatureData 対象となるシグネチャ
     * @param inParamList ページ向きパラメーター
     * @return 処理の是非
     */
    public boolean setPageDirection(SignatureData inSignatureData, List<PageDirectionEditParams> inParamList)
    {
        // Only flips between directions 0 and 1, or between 2 and 3, are applied: the rotation
        // advances by 180 modulo 360 and the params record the new direction. Any other request,
        // such as 0 to 2, leaves the page and the params unchanged.
        for (PageDirectionEditParams param : inParamList)
        {
            SheetDetailPageData detailPageData = getSheetDetailPageData(inSignatureData, param.getEditTargetPageParams());
            // ページが存在し、選択向きと編集向きが異なる場合
            if (detailPageData != null && param.getUpdatePageDirection() != param.getEditTargetPageParams().getSelectObjDirection().getID())
            {
                // Requests equal to the current direction, and pages that cannot be resolved,
                // never reach this switch.
                switch (param.getEditTargetPageParams().getSelectObjDirection().getID())
                {
                // 正
                case 0:
                {
                    switch (param.getUpdatePageDirection())
                    {
                    // 逆
                    case 1:
                        {
                            // Adding 180 modulo 360 keeps a rotation that starts in 0 to 359 in
                            // that range. Example: 270 becomes 90 and 90 becomes 270.
                            detailPageData.setRotate((detailPageData.getRotate() + 180) % 360);
                            param.getEditTargetPageParams().setSelectObjDirection(EditTargetPageParams.ObjectDirection.get(1));
                        }
                    }
                }
                    break;
                // 逆
                case 1:
                {
                    switch (param.getUpdatePageDirection())
                    {
                    // 正
                    case 0:
                        {
                            detailPageData.setRotate((detailPageData.getRotate() + 180) % 360);
                            param.getEditTargetPageParams().setSelectObjDirection(EditTargetPageParams.ObjectDirection.get(0));
                        }
                    }
                }
                    
                    break;
                    
                case 2:
                {
                    switch (param.getUpdatePageDirection())
                    {
                    case 3:
                        {
                            detailPageData.setRotate((detailPageData.getRotate() + 180) % 360);
                            param.getEditTargetPageParams().setSelectObjDirection(EditTargetPageParams.ObjectDirection.get(3));
                        }
                    }
                }
                    
                    break;
                    
                case 3:
                {
                    switch (param.getUpdatePageDirection())
                    {
                    case 2:
                        {
                            detailPageData.setRotate((detailPageData.getRotate() + 180) % 360);
                            param.getEditTargetPageParams().setSelectObjDirection(EditTargetPageParams.ObjectDirection.get(2));
                        }
                    }
                }
                    
                    break;
                }
            }

        }
        
        return false;
    }
    
    /**
     * 指定したシートのページパラメーターリストを取得する。
     * @param inSignatureData
     *            対象となるシグネチャ
     * @param inSeetNo
     *            シートNo
     * @param isFront
     *            表面か(裏面)
     * @return ページパラメーターリスト
     */
    public List<IEditTargetPageParams> getTargetPageParamsList(SignatureData inSignatureData, int inSeetNo, boolean isFront)
    {
        // 対象のシグネチャからDocumentImpositionDataを取得
        ImpositionDocument pressImpositionDocument = this.mImpositionData.getImpSignatureManager().getPressImpDocument(inSignatureData);
        
        // Returns null when the signature has no press document.
        if (pressImpositionDocument == null)
        {
            return null;
        }
        // The 0-based sheet number selects the layout, and the duplicate's sheet list is read with
        // the same index below, whereas impPageNumbers takes a 1-based sheet.
        PressLayout layout = (PressLayout) pressImpositionDocument.getLayout(inSeetNo);
        
        PressSurface frontCaSurface = null;
        if (isFront)
        {
            frontCaSurface = (PressSurface) layout.getFrontSurface();
        } else
        {
            frontCaSurface = (PressSurface) layout.getBackSurface();
        }
        
        // 参照レイアウトの参照小口情報のリストを取得
        ArrayList<RefFold> refFoldList = frontCaSurface.getRefFoldList();
        // Returns null, not an empty list, when the chosen surface has no reference folds.
        if(refFoldList == null || refFoldList.size() == 0)
        {
            return null;
        }
        
        List<IEditTargetPageParams> pageParamsList = new ArrayList<>();
        
        // 参照ﾚｲｱｳﾄの小口ごとにループ
        SheetDetailFold sheetDetailFold = null;
        // Each reference fold contributes one params entry per cell of its number-up grid, so the
        // result size is the sum of x times y over the reference folds. Example: two folds of 2 by
        // 2 yield 8 entries.
        for (RefFold refFold : refFoldList)
        {
            // シグネチャ内の詳細通位リスト
            SheetDetailDuplicateSignature sheetDetailDuplicateSignature = inSignatureData.getDuplicateSignature(inSignatureData.getSignatureID());
            // シグネチャ内の詳細通位リストから対象シートの面(詳細小口関連)を取得
            if(sheetDetailDuplicateSignature != null)
            {
                // The duplicate used is the one whose ID equals the signature ID, and its sheet
                // list is indexed directly, so the sheet number must be within range.
                SheetDetailSheet sheetDeatilSheet = sheetDetailDuplicateSignature.getSheetList().get(inSeetNo);
                if(sheetDeatilSheet != null)
                {
                    SheetDetailSheetSide sheetDetailSheetSide = sheetDeatilSheet.getSheetDetailSheetSide(isFront);
                    if(sheetDetailSheetSide != null)
                    {
                        // 参照ﾚｲｱｳﾄの基準小口(全数基準の)のIDから詳細データの小口を取得
                        sheetDetailFold = sheetDetailSheetSide.getSheetDetailFold((int) refFold.getAttID());
                    }
                }
                
            }
            
            Fold fold = refFold.getFold();
            // FoldのｎUpの数だけループ
            for (int i = 0; i < fold.getMNumberUp().getY(); i++)
            {
                
                for (int j = 0; j < fold.getMNumberUp().getX(); j++)
                {
                    PageBox pageBox = fold.getPageBox(j, i);
                    // Boxが参照しているのアンカーオブジェクト情報を取得
                    Point2D.Double[] inRotatedRectMinMax = null;
                    // When several anchor entries match the box, the last one wins; when none
                    // matches, the anchor pair stays null.
                    for (RefFoldAnchorObjectInfo info : refFold.getAnchorObjLocateInfoList())
                    {
                        if (info.getMObject().getAttID() == pageBox.getAttID())
                        {
                            inRotatedRectMinMax = info.getMFrameMinMax();
                        }
                    }
                    
                    EditTargetPageParams pageParams = new EditTargetPageParams();
                    pageParams.setSheetNo(pageBox.getCellParams().getSheetNo());
                    pageParams.setFoldNo(pageBox.getCellParams().getFoldNo());
                    pageParams.setMIsFront(isFront);
                    pageParams.setPageSize(pageBox.getCellParams().getTimSize());
                    pageParams.setmSheetSettingNo((int)(refFold.getMSheetSettingNo()));
                    
                    // 詳細の小口が存在すれば
                    SheetDetailPageData sheetDetailPageData = null;
                    if(sheetDetailFold != null)
                    {
                        sheetDetailPageData = sheetDetailFold.getPageArray()[i][j];
                    }
                    
                    
                    // The fold's side string sets the fold-front flag, which
                    // getSheetDetailPageData later uses to choose between front and back cell page
                    // data.
                    if(fold.getMSide().equals("Front"))
                    {
                        pageParams.setMIsFoldFront(true);
                    } else {
                        pageParams.setMIsFoldFront(false);
                    }
                    // Page number, job page number and direction are filled only when a detail
                    // page exists; otherwise they keep the EditTargetPageParams defaults.
                    if(sheetDetailPageData != null)
                    {
                        pageParams.setMSelectPageNo(sheetDetailPageData.getPageNumber());
                        pageParams.setSelectJobPageNo(sheetDetailPageData.getJobPageNumber());
                        pageParams.setSelectObjDirection(EditTargetPageParams.ObjectDirection.get(getPageBoxDirection(refFold, pageBox, sheetDetailPageData)));
                        
                    }
                    pageParams.setSelectObjMinMax(inRotatedRectMinMax);
                    // Element 0 is the column and element 1 the row, the order
                    // getSheetDetailPageData passes to getCellParams.
                    int[] selectCellIndex = new int[2];
                    selectCellIndex[0] = j;
                    selectCellIndex[1] = i;
                    pageParams.setSelectCellIndex(selectCellIndex);
                    pageParamsList.add(pageParams);
                }
            }
        }
        return pageParamsList;
    }

    /**
     * The direction follows the sum of the fold and page angles modulo 360: 0 gives 0, 90 gives 2,
     * 180 gives 1 and 270 gives 3. Example: fold 270 with page 180 sums to 90 and gives 2. When
     * rotate differs from baseRotate, the result swaps within its pair, 0 with 1 and 2 with 3.
     */
    private int getPageBoxDirection(RefFold fold, PageBox pageBox, SheetDetailPageData sheetDetailPageData)
    {
        
        // Angles are compared exactly against 0, 90, 180 and 270. Any other value leaves the
        // direction at 0, without the rotate swap.
        int direction = 0;
        
        double foldAngle = fold.getAngle();
        double pageAngle = pageBox.getAngle();
        
        if(foldAngle == 0.0)
        {
            if(pageAngle == 0.0)
            {
                direction = 0;
                // Any difference between the base rotation and the rotation triggers the swap, not
                // only a difference of 180.
                if(sheetDetailPageData.getBaseRotate() != sheetDetailPageData.getRotate())
                {
                    direction = 1;
                }
            }
            else if(pageAngle == 90.0)
            {
                direction = 2;
                if(sheetDetailPageData.getBaseRotate() != sheetDetailPageData.getRotate())
                {
                    direction = 3;
                }
            }
            else if(pageAngle == 180.0)
            {
                direction = 1;
                if(sheetDetailPageData.getBaseRotate() != sheetDetailPageData.getRotate())
                {
                    direction = 0;
                }
            }
            else if(pageAngle == 270.0)
            {
                direction = 3;
                if(sheetDetailPageData.getBaseRotate() != sheetDetailPageData.getRotate())
                {
                    direction = 2;
                }
            }
        }
        else if(foldAngle == 90.0)
        {
            if(pageAngle == 0.0)
            {
                direction = 2;
                if(sheetDetailPageData.getBaseRotate() != sheetDetailPageData.getRotate())
                {
                    direction = 3;
                }
            }
            else if(pageAngle == 90.0)
            {
                direction = 1;
                if(sheetDetailPageData.getBaseRotate() != sheetDetailPageData.getRotate())
                {
                    direction = 0;
                }
            }
            else if(pageAngle == 180.0)
            {
                direction = 3;
                if(sheetDetailPageData.getBaseRotate() != sheetDetailPageData.getRotate())
                {
                    direction = 2;
                }
            }
            else if(pageAngle == 270.0)
            {
                direction = 0;
                if(sheetDetailPageData.getBaseRotate() != sheetDetailPageData.getRotate())
                {
                    direction = 1;
                }
            }
        }
        else if(foldAngle == 180.0)
        {
            if(pageAngle == 0.0)
            {
                direction = 1;
                if(sheetDetailPageData.getBaseRotate() != sheetDetailPageData.getRotate())
                {
                    direction = 0;
                }
            }
            else if(pageAngle == 90.0)
            {
                direction = 3;
                if(sheetDetailPageData.getBaseRotate() != sheetDetailPageData.getRotate())
                {
                    direction = 2;
                }
            }
            else if(pageAngle == 180.0)
            {
                direction = 0;
                if(sheetDetailPageData.getBaseRotate() != sheetDetailPageData.getRotate())
                {
                    direction = 1;
                }
            }
            else if(pageAngle == 270.0)
            {
                direction = 2;
                if(sheetDetailPageData.getBaseRotate() != sheetDetailPageData.getRotate())
                {
                    direction = 3;
                }
            }
        }
        else if(foldAngle == 270.0)
        {
            if(pageAngle == 0.0)
            {
                direction = 3;
                if(sheetDetailPageData.getBaseRotate() != sheetDetailPageData.getRotate())
                {
                    direction = 2;
                }
            }
            else if(pageAngle == 90.0)
            {
                direction = 0;
                if(sheetDetailPageData.getBaseRotate() != sheetDetailPageData.getRotate())
                {
                    direction = 1;
                }
            }
            else if(pageAngle == 180.0)
            {
                direction = 2;
                if(sheetDetailPageData.getBaseRotate() != sheetDetailPageData.getRotate())
                {
                    direction = 3;
                }
            }
            else if(pageAngle == 270.0)
            {
                direction = 1;
                if(sheetDetailPageData.getBaseRotate() != sheetDetailPageData.getRotate())
                {
                    direction = 0;
                }
            }
        }
        
        return direction;
        
    }
    
    /**
     * 編集されたページサイズを仕上がりサイズと比較し異なる場合にエラーを追加する
     * @return 処理の是非
     */
    public boolean checkPageSize()
    {
        // シートタイプが1の場合はページサイズのチェックをしない
        if (this.mImpositionData.getSheetType() == 1)
        {
            // Sheet type 1 returns true at once, without touching any stored errors.
            return true;

        }
        
        // ページ編集方法がフリー編集以外の場合にもチェックを行わない
        if(ImpConst.PageProgress.get(this.mImpositionData.getBasicSettingData().getPageProgress()) != ImpConst.PageProgress.FREE)
        {
            // Only the FREE page progress mode is checked; in other modes existing errors are also
            // left as they are.
            return true;
        }
        
        boolean isError = false;
        
        SignatureData[] signatureDataAry = this.mImpositionData.getSignatureDataAry();
        if(signatureDataAry != null)
        {
            
            List<String> errorJobPageNo = new ArrayList<>();
            Map<SignatureData, List<IEditTargetPageParams>> compareParamsList = new HashMap<>();
            List<IEditTargetPageParams> allParamList = new ArrayList<>();
            for (SignatureData signature : signatureDataAry)
            {
                
                List<IEditTargetPageParams> pageParamsList = new ArrayList<>();
                ImpositionDocument pressImpositionDocument = this.mImpositionData.getImpSignatureManager().getPressImpDocument(signature);
                
                // At least one sheet index is scanned, even when the document reports no layouts.
                int sheetCount = Math.max(pressImpositionDocument.getLayoutNum(), 1);

                for (int i = 0; i < sheetCount; i++)
                {
                    
                    List<IEditTargetPageParams> paramList = getTargetPageParamsList(signature, i, true);
                    
                    if(paramList != null)
                    {
                        allParamList.addAll(paramList);
                        pageParamsList.addAll(paramList);
                    }
                    
                    // Back pages are included only when the signature has a back.
                    if (signature.hasBack())
                    {
                        
                        List<IEditTargetPageParams> backParamList = getTargetPageParamsList(signature, i, false);
                        if(backParamList != null)
                        {
                            allParamList.addAll(backParamList);
                            pageParamsList.addAll(backParamList);
                        }

                    }

                }
                
                // Each signature keeps its own sorted list, used below to decide which flagged
                // numbers that signature reports.
                Collections.sort(pageParamsList, new JobPageNumberCompare());
                
                // コンペア用に登録
                compareParamsList.put(signature, pageParamsList);
                
            }

            // Sorting the combined list puts equal job numbers next to each other, so comparing
            // neighbour pairs finds pages sharing a number across all signatures. Example: job
            // numbers 3, 3 and 4 with sizes 100x200, 100x210 and 100x200 flag only 3.
            Collections.sort(allParamList, new JobPageNumberCompare());

            for (int i = 0; i < allParamList.size() - 1; i++)
            {
                IEditTargetPageParams pageParam = allParamList.get(i);
                IEditTargetPageParams pageParam2 = allParamList.get(i + 1);
                if(pageParam.getSelectJobPageNo() == pageParam2.getSelectJobPageNo())
                {
                    // お互いサイズが異なる場合にエラーとする
                    if(!MathUtil.isNearlyEqual5(pageParam.getPageSize()[0], pageParam2.getPageSize()[0]) || !MathUtil.isNearlyEqual5(pageParam.getPageSize()[1], pageParam2.getPageSize()[1]))
                    {
                        
                        // A number is flagged when width or height differs by isNearlyEqual5, and
                        // it is recorded once as a string.
                        String jobPageNo = String.valueOf(pageParam.getSelectJobPageNo());
                        
                        if(!errorJobPageNo.contains(jobPageNo))
                        {
                            errorJobPageNo.add(jobPageNo);
                        }
                    }
                }
            }
            
            for (SignatureData signature : signatureDataAry)
            {
                List<String> errorJobPageNoPerSignature = new ArrayList<>();
                // Each signature reports every flagged number that appears among its own pages,
                // even when its own page has the common size, because the flags were set over all
                // signatures.
                for (IEditTargetPageParams param : compareParamsList.get(signature))
                {
                    String jobPageNo = String.valueOf(param.getSelectJobPageNo());
                    if(errorJobPageNo.contains(jobPageNo))
                    {
                        if(!errorJobPageNoPerSignature.contains(jobPageNo))
                        {
                            errorJobPageNoPerSignature.add(jobPageNo);
                        }
                    }
    
                }
                
                // 新たにエラーを登録する前に登録済みのエラーを消去する
                signature.getErrorData().deleteFlattingError(13009);
                
                // Error 13009 is cleared on each signature before any is re-added, so numbers
                // corrected since the last run disappear. The text lists the numbers separated by
                // ", ", for example "No. 3, 7".
                if(errorJobPageNoPerSignature.size() > 0)
                {
                    // ページ番号を「,」で区切ってエラーテキストにする
                    String pageNoText = StrUtil.enumerate(errorJobPageNoPerSignature.toArray(new String[]{}), ", ");
                    // 該当ページにエラー追加
                    addErrorNumber( 
                            signature, 
                            -1, 
                            -1,

                            13009,
                            new ArrayList<Long>(),
                            "No. " + pageNoText);
                }

            }
        }
        
        return !isError;
    }

    /**
     * エラーノ追加
     * 
     * @param inSigData
     * @param inDuplicateImpSignatureNo
     * @param inImpSheetSide
     * @param nErrorNo
     * @param inObjectIDList
     * @param inErrorTextOpt
     */

    public void addErrorNumber(SignatureData inSigData,
                               int inDuplicateImpSignatureNo,
                               int inImpSheetSide,
                               int nErrorNo,
                               List<Long> inObjectIDList,
                               String inErrorTextOpt)
    {
        EQImpFlattingError error;

        // Side values other than 0 and 1 become -1.
        int nSide = -1;
        if (inImpSheetSide == 0)
        {
            // 表
            nSide = 0;
        } else if (inImpSheetSide == 1)
        {
            // 裏
            nSide = 1;
        }

        error = new EQImpFlattingError(inDuplicateImpSignatureNo, nSide,
                                       nErrorNo);
        error.setObjectIDList(inObjectIDList);
        error.setErrorText(inErrorTextOpt);
        // Without a signature, the error is built and then discarded.
        if (inSigData != null)
        {
            inSigData.getErrorData().addFlattingError(error);
        }
    }
    
    /**
     * 自由編集時のタグ名毎に連番開始番号で再採番する。
     * 
     * @param inNombrePrefix    連番更新の対象となるノンブルタグ名
     * @param inStartPageNo        採番の開始ページNo
     */
    public void updateFreePageNumber(String inNombrePrefix ,int inStartPageNo)
    {
        
        LoggerHolder.getLogger().notice(new LogMessage("-- begin --", "updateFreePageNumber(String inNombrePrefix, int inStartPageNo)", CLASS_NAME));
        
        SignatureData[]                         objSignatureDataAry    = this.mImpositionData.getSignatureDataAry();
        DS_StripCellParams                      objTargetStrip         = null;
        
        // Two passes renumber the job page numbers of one nombre group. The first pass goes
        // through the cells of the first strip whose prefix matches; the second goes through the
        // detail folds of that fold, and for pages reached by both, the second pass wins.
        if (objSignatureDataAry != null) 
        {
            // 裏面があり図引きでない場合は1、それ以外は0
            int boten         = 0;
            // 図引きの有無
            boolean reverseStripping = false;
            
            SheetDetailFold[]                   objSrcSheetDetailFoldAry_F    = null;
            SheetDetailFold[]                   objSrcSheetDetailFoldAry_B    = null;
            int                                 signatureFoldOffet             = 0;

            // 該当する通を取得
            for (int i = 0; (objSrcSheetDetailFoldAry_F == null
                            && objSignatureDataAry != null
                            && i < objSignatureDataAry.length); i++) 
            {
                // boten is 1 only when the signature has a back and reverse stripping is off. Both
                // flags reflect the last signature visited, which is the matching one when a match
                // stops the loop.
                boten             = ((objSignatureDataAry[i].hasBack() == true &&
                                        objSignatureDataAry[i].isReverseStripping() == false) ? 1 : 0);
                // 図引きの有無
                reverseStripping = objSignatureDataAry[i].isReverseStripping();

                // シグネチャ(通計算単位)の各折に対して走査
                for (int nFoldNo = 1; nFoldNo <= objSignatureDataAry[i].getFoldNum(); nFoldNo++) 
                {
                    // Only sheet 1's strips are searched for the prefix, and nFoldNo is 1-based;
                    // inNombrePrefix must not be null.
                    DS_StripCellParams dsStripcellparam = objSignatureDataAry[i].getDS_StripCellParams(1,nFoldNo);

                    // タグ名一致の取得コンテナを取得
                    if ( !inNombrePrefix.equals(dsStripcellparam.getStripCellParams().getNombrePrefix()) )
                    {
                        // 一致するタグ名のコンテナがなければスキップ
                        continue;
                    }
                    else
                    {
                        objTargetStrip = dsStripcellparam;
                        
                        // The fold number is global: signatureFoldOffet holds the fold counts of
                        // earlier signatures. Example: a match at fold 2, after a signature with 3
                        // folds, requests fold 5.
                        objSrcSheetDetailFoldAry_F    = objSignatureDataAry[i].getDetailFolds(objSignatureDataAry[i].getSignatureID(), (signatureFoldOffet+nFoldNo) , true);

                        if (boten != 0) {
                            // 裏面の該当する通を取得
                            objSrcSheetDetailFoldAry_B    = objSignatureDataAry[i].getDetailFolds(objSignatureDataAry[i].getSignatureID(), (signatureFoldOffet+nFoldNo) , false);
                        }
                        
                        // Only the first matching fold is taken, and the outer loop ends once
                        // front folds have been found.
                        break;
                    }
                    
                }
                
                signatureFoldOffet += objSignatureDataAry[i].getFoldNum();

            }
            
            if ( objTargetStrip != null )
            {
                // ノンブルLookUp用のコンテナを作成
                Map<Object,Object> nombleLUT_F = new HashMap<Object,Object>();

                // スキャンしてノンブル番号を取得
                int cellCount = objTargetStrip.getCellNumX() * objTargetStrip.getCellNumY();

                // Strip pass: the front page data of every cell is keyed by its nombre. With boten
                // set or reverse stripping on, the back pages are added too and cellCount doubles.
                for (int y = 0; y < objTargetStrip.getCellNumY(); y++)
                {
                    for (int x = 0; x < objTargetStrip.getCellNumX(); x++)
                    {
                        SheetDetailPageData data = objTargetStrip.getCellParams(x, y).getSheetDetailPageData_F();
                    
                        // A later page with the same nombre replaces the earlier one in this map,
                        // so only one page per nombre is renumbered in this pass.
                        nombleLUT_F.put(data.getNombre(), data);
                    }
                }
                
                // 裏面あり&図引きオフ、もしくは図引きオンの場合は裏面のページも登録する
                if ( boten != 0 || reverseStripping == true )
                {
                    cellCount *= 2;
                    for (int y = 0; y < objTargetStrip.getCellNumY(); y++)
                    {
                        for (int x = 0; x < objTargetStrip.getCellNumX(); x++)
                        {
                            SheetDetailPageData data = objTargetStrip.getCellParams(x, y).getSheetDetailPageData_B();
                            
                            nombleLUT_F.put(data.getNombre(), data);
                        }
                    }
                }

                // 取得したノンブルに対して連番を採番
                int targetNo = inStartPageNo;
                // Nombres 1 to cellCount get consecutive numbers from inStartPageNo, and missing
                // nombres are skipped without using up a number. The map is searched with the
                // boxed loop counter, so only keys equal to that Integer match. Example: a 2 by 2
                // strip with a back, starting at 11, gives nombres 1 to 8 the numbers 11 to 18.
                for ( int sheetOrder = 1; sheetOrder <= cellCount; sheetOrder++ )
                {
                    SheetDetailPageData data = (SheetDetailPageData) nombleLUT_F.get(sheetOrder);
                    if (data != null)
                    {
                        LoggerHolder.getLogger().notice(new LogMessage("EditablePageNumber:"+data.getEditableNumber() + "**** PageNumber: " + data.getJobPageNumber() + " => "+targetNo, "updateFreePageNumber(String inNombrePrefix, int inStartPageNo)", CLASS_NAME));
                        data.setJobPageNumber(targetNo);
                        targetNo++;
                    }
                }
            }
                    
            // 該当する小口が取得できた場合
            if ( objSrcSheetDetailFoldAry_F != null && objSrcSheetDetailFoldAry_F.length > 0 )
            {
                // ノンブルLookUp用のコンテナを作成
                Map<Object,Object> nombleLUT_F = new HashMap<Object,Object>();

                // ノンブル数[通単位]
                int cellCountAll_F = 0;
                
                // スキャンしてノンブル番号を取得
                for (int k = 0; k < objSrcSheetDetailFoldAry_F.length; k++)
                {
                    // ノンブルを収集
                    SheetDetailFold optFold = objSrcSheetDetailFoldAry_F[k];
                    
                    // 先頭の小口でのみページ数を加算
                    if ( k == 0)
                    {
                        // ノンブル数[通]
                        cellCountAll_F += optFold.getAllPageCnt();
                        
                        // 図引き有なら倍のノンブルを申請
                        if ( reverseStripping )
                            cellCountAll_F *= 2;
                    }
                    
                    // ノンブルごとにページを格納
                    for (int y = 0; y < optFold.getMaxHeight(); y++)
                    {
                        // Fold pass: unlike the strip pass, every page sharing a nombre is kept,
                        // in a list per nombre, across all front folds.
                        for (int x = 0; x < optFold.getMaxWidth(); x++)
                        {
                            SheetDetailPageData data = optFold.getPageArray()[y][x];
                            
                            if (nombleLUT_F.containsKey(data.getNombre()))
                            {
                                // Values in this map are always lists created below, so the
                                // unchecked cast holds.
                                List<SheetDetailPageData> luts = (List<SheetDetailPageData>)nombleLUT_F.get(data.getNombre());
                                luts.add(data);
                            }
                            else
                            {
                                List<SheetDetailPageData> luts = new ArrayList<SheetDetailPageData>();
                                luts.add(data);
                                nombleLUT_F.put(data.getNombre(), luts);
                            }
                        }
                    }
                }
                
                
                // 裏面の小口がある場合
                if ( objSrcSheetDetailFoldAry_B != null && objSrcSheetDetailFoldAry_B.length > 0)
                {
                    
                    // スキャンしてノンブル番号を取得
                    for (int k = 0; k < objSrcSheetDetailFoldAry_B.length; k++)
                    {
                        // ノンブルを収集
                        SheetDetailFold optFold = objSrcSheetDetailFoldAry_B[k];
                        
                        // 先頭の小口でのみページ数を加算
                        if ( k == 0)
                        {
                            // ノンブル数[通]
                            cellCountAll_F += optFold.getAllPageCnt();
                        }
                        
                        // ノンブルごとにページを格納
                        for (int y = 0; y < optFold.getMaxHeight(); y++)
                        {
                            // Back pages join the same per-nombre lists, so front and back pages
                            // with equal nombres receive the same job number.
                            for (int x = 0; x < optFold.getMaxWidth(); x++)
                            {
                                SheetDetailPageData data = optFold.getPageArray()[y][x];
                                
                                if (nombleLUT_F.containsKey(data.getNombre()))
                                {
                                    List<SheetDetailPageData> luts = (List<SheetDetailPageData>)nombleLUT_F.get(data.getNombre());
                                    luts.add(data);
                                }
                                else
                                {
                                    List<SheetDetailPageData> luts = new ArrayList<SheetDetailPageData>();
                                    luts.add(data);
                                    nombleLUT_F.put(data.getNombre(), luts);
                                }
                            }
                        }
                    }
                }
                
                // 取得したノンブルに対して連番を採番
                int newTargetNo = inStartPageNo;
                // The count is the first front fold's page count, doubled with reverse stripping,
                // plus the first back fold's page count. Example: nombre 1 on two pages and nombre
                // 2 on one page, starting at 11, give both pages of 1 the number 11 and the page
                // of 2 the number 12.
                for ( int sheetOrder = 1; sheetOrder <= cellCountAll_F; sheetOrder++ )
                {
                    List<SheetDetailPageData> updateSourcelist = (List<SheetDetailPageData>)nombleLUT_F.get(sheetOrder);
                    if (updateSourcelist != null)
                    {
                        for (int nIndex = 0; nIndex < updateSourcelist.size(); nIndex++)
                        {
                            SheetDetailPageData data = updateSourcelist.get(nIndex);
                            
                            LoggerHolder.getLogger().notice(new LogMessage("EditablePageNumber:"+data.getEditableNumber() + "**** PageNumber: " + data.getJobPageNumber() + " => "+newTargetNo, "updateFreePageNumber(String inNombrePrefix, int inStartPageNo)", CLASS_NAME));
                            
                            // This pass runs after the strip pass, so pages reached by both keep
                            // the value written here.
                            data.setJobPageNumber(newTargetNo);
                        }
                        // The counter advances once per nombre found, not once per page.
                        newTargetNo++;
                    }
                }
            }            
               
        }
        
        
        LoggerHolder.getLogger().notice(new LogMessage("-- end --", "updateFreePageNumber(String inNombrePrefix, int inStartPageNo)", CLASS_NAME));
    
    
    }
    
    /**
     * Orders params by ascending selectJobPageNo using comparisons rather than subtraction, so
     * extreme values cannot overflow. Collections.sort is stable, so entries with equal numbers
     * keep their relative order.
     */
    class JobPageNumberCompare implements Comparator<IEditTargetPageParams>
    {
        @Override
        public int compare(IEditTargetPageParams pageParams1, IEditTargetPageParams pageParams2)
        {
            if(pageParams1.getSelectJobPageNo() < pageParams2.getSelectJobPageNo())
            {
                return -1;
            } else if(pageParams1.getSelectJobPageNo() > pageParams2.getSelectJobPageNo())
            {
                return 1;
            }
            return 0;
        }
        
    }
    
}
