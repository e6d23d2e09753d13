/*
 * Saves the imposition held in an EQImpositionData into its local cache folder, moving the
 * previous contents aside first so that a failed save can be undone. save drives a fixed sequence.
 * It first moves the folder's children into a sibling "bkImp" folder, then writes the scheme
 * properties, fold catalogs, accessory marks, fold documents, sigTable.xml, page-progress files
 * and preview, rolling back at the first step that reports failure. Because the backup empties the
 * save folder, the copy helpers look in the backup for catalogs and marks that used to live in the
 * pool. The backup folder, shared through mBackUpImpFile, is deleted only after the SkeltonJDF
 * folder has been moved back from it.
 */
package jp.co.pelvalix.equios.eqimp.flatting.io;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.equios.eqimp.EQImpositionData;
import jp.co.pelvalix.equios.eqimp.conv.EQDSSUtil;
import jp.co.pelvalix.equios.eqimp.conv.EQImpDataConverter;
import jp.co.pelvalix.equios.eqimp.conv.FoldPositionList;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.data.bean.PressConst;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrDocument;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.JDFRelaxerAdjuster;
import jp.co.pelvalix.equios.eqimp.flatting.command.EQImpModifyCommand;
import jp.co.pelvalix.equios.eqimp.flatting.command.EQImpPropFindCommand;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.BasicSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.EQParamsSheet;
import jp.co.pelvalix.equios.eqimp.ifc.data.EQParamsSignature;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldCatalogData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PrintSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_MarkLayer;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMark;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMarkGroup;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMarkList;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.file.FileUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.data.client.ImpSchemeProperty;
import jp.co.pelvalix.equios.eqimp.make.loader.SheetDetailLoader;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.cache.CacheException;
import jp.co.pelvalix.swc.net.rac.cache.CacheFile;
import jp.co.pelvalix.swc.net.rac.cache.CacheFileMgr;

/**
 * 表示されている面付けデータを保存するための保存処理クラスです。
 */
public class EQImpositionSaver {

    /** 面付けデータ **/
    private EQImpositionData mImpositionData = null;
    /** 保存先 フォルダ**/
    private File mFile = null;

    /** 印刷データ（面付け一覧） **/
    private SignatureData[] mSigDataAry = null;
    /** 印刷データ（テンプレート一覧） **/
    private SignatureData[] mTplSigDataAry = null;

    /** 保存前の面付けデータの退避先フォルダ **/
    private File mBackUpImpFile = null;

    /**
     * このクラスのインスタンスを構築します。
     * @param data 汎用面付けデータ
     */
    public EQImpositionSaver(EQImpositionData data) {

        // The save folder and both signature arrays are read once here, and every later step works
        // on these references, so the target folder is fixed for the life of this saver.
        this.mImpositionData = data;
        this.mFile = this.mImpositionData.getImpositionPath().getCacheFile();
        this.mSigDataAry = this.mImpositionData.getSignatureDataAry();
        this.mTplSigDataAry = this.mImpositionData.getTemplateSignatureDataAry();

    }

    /**
     * 表示されている面付けデータを保存します。
     * @return 保存に成功したかどうか
     */
    public boolean save() {

        // Errors from a previous save are cleared before anything is written, so the error data
        // handed to saveAllDocument reflects this run only.
        this.mImpositionData.getImpositionErrorData().clearImpDocErrorList();
        /* 保存に失敗した時のために現在の Imposition を退避する */
        this.backUpImposition(this.mFile);

         /* 面付け保存先フォルダが存在しない場合 */
        this.mFile.mkdirs();

        /* ロボ面付け情報の保存 */
        if (!this.savaImpSchemeProperty()) {
            // The mkdirs above creates the save folder when the backup step found none. Each step
            // that follows has the same pattern: on failure the backed-up children are moved back,
            // the backup is deleted and the remaining steps are skipped.
            this.rollBackImposition(this.mFile);
            return false;
        }

        /* 折りカタログ情報の保存 */
        if (!this.savaFoldCatalog()) {
            this.rollBackImposition(this.mFile);
            return false;
        }

        /* 付属物情報の保存 */
        if (!this.saveAccessory()) {
            this.rollBackImposition(this.mFile);
            return false;
        }

        /* 折りデータの保存 */
        if (!mImpositionData.getImpSignatureManager().saveAllDocument(mImpositionData.getImpositionErrorData())) {
            this.rollBackImposition(mFile);
            return false;
        }

        /* 面付け結果情報の保存 */
        if (!this.saveDSStripping()) {
            this.rollBackImposition(this.mFile);
            return false;
        }

        /* 面付け結果(ページ進行)情報の保存 */
        if (!this.savePageProgressFiles()) {
            this.rollBackImposition(this.mFile);
            return false;
        }

        /* 面付けプレビューの保存 */
        if (!this.saveImpositionPreview()) {
            this.rollBackImposition(this.mFile);
            return false;
        }

        /* 退避した SkeltonJDF フォルダを元に戻す */
        this.restoreSkeltonJDF();
        /* バックアップの削除  */
        this.remove(this.mBackUpImpFile);

        // Reached only after every step succeeded and the backup was removed; clearing the
        // modified flag marks the shown data as matching what is on disk.
        this.mImpositionData.setIsModify(false);
        return true;
    }

    /**
     * Moves the SkeltonJDF folder out of the backup into the save folder so that it survives the
     * deletion of the backup that follows in save. Nothing happens when no backup was made or the
     * backup holds no such folder.
     */
    private void restoreSkeltonJDF() {

        if (this.mBackUpImpFile != null) {
            File source = new File(this.mBackUpImpFile, "SkeltonJDF");
            if (source.exists()) {
                FileUtil.moveFolder(source, this.mFile);
            }
        }
    }

    /**
     * 面付け結果（sigTable.xml）を保存します。
     * @return result true:成功 false:失敗
     */
    public boolean saveDSStripping() {

        /* マークの順序を振り直す */
        this.setStripMarkOrd();

        ScrDocument doc = null;
        BasicSettingData bData = this.mImpositionData.getBasicSettingData();
        if (bData != null) {
            // The converter builds the complete strip document from the imposition data. A null
            // result ends this step with false, which makes save roll back.
            EQImpDataConverter conv = new EQImpDataConverter(this.mImpositionData);
            doc = conv.convertToScrDocument();
            if (doc == null) {
                return false;
            }
        }

        PrintWriter pw = null;
        try {
            // The namespace context of the document is redeclared before makeTextDocument renders
            // it as text.
            JDFRelaxerAdjuster.redeclareRNSContext(doc.rGetRNSContext());
            File file = new File(this.mFile, "sigTable.xml");
            // The writer encodes in UTF-8, matching the encoding named in the XML declaration
            // written below, and replaces any existing sigTable.xml in the save folder.
            pw = new PrintWriter(new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8")));
            String text = doc.makeTextDocument();
            // The declaration is written directly in front of the document text, with no line
            // break between them.
            pw.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + text);
            pw.flush();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // A failure to open or encode the file restores the backup at once and returns false.
            this.rollBackImposition(this.mFile);
            return false;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            this.rollBackImposition(this.mFile);
            return false;
        } finally {
            // The close is wrapped because pw is still null when opening the stream failed; the
            // exception that results, like any thrown by close, is ignored.
            try {
                pw.close();
            } catch (Exception ignore) {
            }
        }

        return true;
    }

    /**
     * ロボ面付け情報をロボ面付けフォルダに保存します。
     * @return result true:成功 false:失敗
     */
    public boolean savaImpSchemeProperty() {
        // Fills an ImpSchemeProperty from the basic settings, one signature's print settings and
        // the whole signature array, then writes it into the save folder. Only a failed write
        // returns false. The string-to-enum mappings below either fall back to a default or leave
        // a value unset, and neither case fails.
        ImpSchemeProperty prop = new ImpSchemeProperty();
        BasicSettingData bData = this.mImpositionData.getBasicSettingData();
        // pData supplies the sheet, plate and paper values below, and bData supplies the layout
        // and page settings.
        PrintSettingData pData = this.mImpositionData.getSignatureData(1).getPrintSettingData();
        if (prop != null) {
            // ロボ面付け基本設定項目情報
            prop.setImpSchemeTplName(bData.getName());
            // The device name and scheme type are written as fixed values, whatever the data
            // holds.
            prop.setDeviceName("Offset");
            prop.setImpositionType(ImpConst.Type.get(this.mImpositionData.getSheetType()));
            prop.setImpSchemeType(ImpSchemeProperty.EnumImpSchemeType.NORMAL);

            // Binding types are matched by name, and any other name, including null, is stored as
            // NONE.
            if (ImpConst.BindingType.PERFECT_BOUND.getName().equals(bData.getBindingType())) {
                prop.setBindingType(ImpSchemeProperty.EnumBindingType.PERFECT_BOUND);
            } else if (ImpConst.BindingType.PERFECT_BOUND_WITH_COVER.getName().equals(
                                                                              bData.getBindingType())) {
                prop.setBindingType(ImpSchemeProperty.EnumBindingType.PERFECT_BOUND_WITH_COVER);
            } else if (ImpConst.BindingType.SADDLE.getName().equals(bData.getBindingType())) {
                prop.setBindingType(ImpSchemeProperty.EnumBindingType.SADDLE_STITCH);
            } else {
                prop.setBindingType(ImpSchemeProperty.EnumBindingType.NONE);
            }

            // Unlike the binding type, a stitch type or jog side that matches none of the four
            // names leaves the binding side or jog side unset on the property.
            if (ImpConst.StichType.TOP.getName().equals(bData.getStichType())) {
                prop.setBindingSide(ImpSchemeProperty.EnumBindingSide.TOP);
            } else if (ImpConst.StichType.BOTTOM.getName().equals(bData.getStichType())) {
                prop.setBindingSide(ImpSchemeProperty.EnumBindingSide.BOTTOM);
            } else if (ImpConst.StichType.LEFT.getName().equals(bData.getStichType())) {
                prop.setBindingSide(ImpSchemeProperty.EnumBindingSide.LEFT);
            } else if (ImpConst.StichType.RIGHT.getName().equals(bData.getStichType())) {
                prop.setBindingSide(ImpSchemeProperty.EnumBindingSide.RIGHT);
            }

            if (ImpConst.BagDirection.HEAD.getName().equals(bData.getJogSide())) {
                prop.setJogSide(ImpSchemeProperty.EnumJogSide.TOP);
            } else if (ImpConst.BagDirection.FOOT.getName().equals(bData.getJogSide())) {
                prop.setJogSide(ImpSchemeProperty.EnumJogSide.BOTTOM);
            } else if (ImpConst.BagDirection.LEFT.getName().equals(bData.getJogSide())) {
                prop.setJogSide(ImpSchemeProperty.EnumJogSide.LEFT);
            } else if (ImpConst.BagDirection.RIGHT.getName().equals(bData.getJogSide())) {
                prop.setJogSide(ImpSchemeProperty.EnumJogSide.RIGHT);
            }

            SignatureData[] scrdataary = this.mImpositionData.getSignatureDataAry();

            if (scrdataary != null) {
                for (int i = 0; i < scrdataary.length; i++) {
                    // Each pass overwrites the printing method and work style, so the values
                    // stored are those of the last signature in the array.
                    prop.setPrintingMethod(PressConst.PrintingMethod.get(scrdataary[i].getPrintSettingData().getPrintingMethod()));
                    prop.setWorkStyle(ImpConst.PrintStyle.get(scrdataary[i].getPrintSettingData().getCurrentPrintStyle()));
                }
            }

            prop.setIsWorkAndTurnOrTumble(pData.isReverseStripping());
            prop.setIsMixedPageSize(!bData.isFixedPageSize());
            prop.setIsAutoCreep(bData.isAutoCreepSetting());
            prop.setIsCreep(bData.getCreepFlg());
            prop.setIsUseTumblePage(bData.isTumble());
            prop.setBranchPageNo(bData.getBranchPageNum());

            prop.setFoldCatalogNames(this.mImpositionData.getFoldCatalogNames());

            prop.setIsChangedPageNo(this.mImpositionData.isDetailEditPageNo());

            prop.setPageSize(bData.getPageSize());
            prop.setPlateSize(pData.getPlateSize());
            prop.setPaperSize(pData.getPaperSize());
            prop.setPaperThickness(pData.getPaperThickness());
            prop.setPaperInvalidArea(pData.getPaperInvalidArea());
            prop.setPaperGripperWidth(pData.getPaperGripperWidth());
            prop.setHavePunchedHole(pData.isPunchedHole());
            prop.setPlateGripperWidth(pData.getPlateGripperWidth());

            // 合計シート枚数の保存
            EQImpPropFindCommand findUsing = new EQImpPropFindCommand(this.mImpositionData);
            // The total sheet count comes from EQImpPropFindCommand run over the whole imposition,
            // not from the signature array.
            prop.setTotalSheetNum(findUsing.getTotalSheetNum());

            prop.setComment(bData.getComment());

            // 面付けデータから取得したロボ面付け情報
            SignatureData[] scrData = this.mImpositionData.getSignatureDataAry();

            // ページ数情報
            ImpSchemeProperty.PageSigNum pageNum = new ImpSchemeProperty.PageSigNum();

            // セクション数設定
            ImpSchemeProperty.PageSigNum sigNum = new ImpSchemeProperty.PageSigNum();

            // ページ数
            pageNum.setTotalNum(this.mImpositionData.getBasicSettingData().getPageNum());

            // 折りカタログ ページ割数 (ganging sheets hold other jobs' folds and no fold catalog of
            // their own, as the preview below also allows)
            if (scrData[0].getSheetSettingDataNum() > 0
                    && scrData[0].getSheetSettingData().getFoldCatalog() != null) {
                // The number-up is taken from the catalog of the first signature's sheet setting
                // data. When that signature has no sheets or no catalog, the value is left unset.
                prop.setFoldCatalogNumberUp(scrData[0].getSheetSettingData().getFoldCatalog().getNumberUp());
            }

            // 数量自動設定
            prop.setIsAutoUpdatePageNumber(false);

            // 複製数の合計
            int dupCount = 0;
            boolean isStepAndRepeat = false;
            boolean isMultiSheet = false;
            // Signatures are split into auto-set and fixed ones, and the step-and-repeat and
            // multi-sheet flags become true if any signature has them. Example: two auto-set
            // signatures with nombre counts 8 and 16 plus one fixed signature with 4 give page
            // counts of variable 24 and fixed 4, signature counts of variable 2 and fixed 1, and
            // an auto-update flag of true.
            for (SignatureData data : scrData) {
                dupCount += data.getDuplicationNum();
                // ステップアンドリピート折り
                if (data.isStepAndRepeatFold()) {
                    isStepAndRepeat = true;
                }
                // 多面付シートの使用
                if (data.isMultiSheet()) {
                    isMultiSheet = true;
                }
                // 数量が自動設定であるかの判別
                if (data.isAutoSetNum()) {
                    pageNum.setVariableNum(pageNum.getVariableNum() + data.getAllNombleCnt());
                    sigNum.setVariableNum(sigNum.getVariableNum() + 1);
                    prop.setIsAutoUpdatePageNumber(true);
                } else {
                    pageNum.setFixedNum(pageNum.getFixedNum() + data.getAllNombleCnt());
                    sigNum.setFixedNum(sigNum.getFixedNum() + 1);
                }
            }
            // The signature total is the sum of duplication numbers, not the number of signatures.
            // For example, duplication numbers 2, 1 and 1 give a total of 4, while the variable
            // and fixed counts add up to 3.
            sigNum.setTotalNum(dupCount);

            // ステップアンドリピート折り
            prop.setIsStepAndRepeatFold(isStepAndRepeat);

            prop.setSignatureNum(sigNum);

            prop.setPageNum(pageNum);

            // 折りカタログに多面付シートが使われているか
            prop.setIsUseMultiWebFoldCatalog(isMultiSheet);

            // ページ進行
            if (ImpConst.PageProgress.get(bData.getPageProgress()) != ImpConst.PageProgress.FREE) {
                // Any page progress that does not resolve to FREE is saved as NORMAL.
                prop.setPageProgress(ImpSchemeProperty.EnumPageProgress.NORMAL);
            } else {
                prop.setPageProgress(ImpSchemeProperty.EnumPageProgress.FREE);
            }

            try {
                // The property file is written under the absolute path of the save folder with "/"
                // appended. Any exception, checked or not, is printed and becomes false, so save
                // rolls back.
                prop.saveImpSchemeProperty(mFile.getAbsolutePath() + "/");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return false;
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
                return false;
            } catch (TransformerException e) {
                e.printStackTrace();
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

        }
        return true;

    }

    /**
     * 折りカタログを保存します。
     * @return result true:成功 false:失敗
     */
    public boolean savaFoldCatalog() {

        // Copies the folder of every selected fold catalog into the catalog pool of the save
        // folder, display signatures first and template signatures after. Sheets without a catalog
        // or without a local file are skipped, and the method returns true in every case.
        File poolCat = null;

        /* 折りカタログ 格納先 */
        poolCat = new File(this.mFile, EQImpositionService.ImpDir.DIR_CATALOGPOOL.getName());
        /* 折りカタログ 格納先フォルダ作成*/
        poolCat.mkdir();

        FoldCatalogData catalog = null;
        for (SignatureData sigData : this.mSigDataAry) {

            /* 折りカタログ コピー */
            int sheetCount = sigData.getSheetSettingDataNum();
            for (int s = 0; s < sheetCount; s++) {

                /* 折りカタログ を取得 */
                catalog = sigData.getSheetSettingData(s).getFoldCatalog();
                if (catalog == null) { // 選択された折りカタログがありません。
                    continue;
                }

                /* localFile が無い場合はコピーしない */
                if (catalog.getLocalFile() == null) {
                    continue;
                }

                // 折カタがPoolファイルシステムにあるとき
                File matalogFile = catalog.getLocalFile();
                // A catalog folder that sits directly in the save folder's pool was moved into the
                // backup by backUpImposition, so it is read under the same name from the backup's
                // pool. Example: <save>/<pool>/X is read from <parent>/bkImp/<pool>/X.
                if (matalogFile.getParentFile().equals(poolCat)) {
                    // 退避したバックアップから取得する
                    File viewImpFile = this.mBackUpImpFile;
                    File fromCatFile = new File(viewImpFile, EQImpositionService.ImpDir.DIR_CATALOGPOOL.getName());
                    matalogFile = new File(fromCatFile, matalogFile.getName());
                }

                FileUtil.copyFolder(matalogFile, poolCat);
            }

        }

        // Template signatures go through the identical copy, so their catalogs end up in the same
        // pool as the display ones.
        for (SignatureData sigData : this.mTplSigDataAry) {

            /* 折りカタログ コピー */
            int sheetCount = sigData.getSheetSettingDataNum();
            for (int s = 0; s < sheetCount; s++) {

                /* 折りカタログ を取得 */
                catalog = sigData.getSheetSettingData(s).getFoldCatalog();
                if (catalog == null) { // 選択された折りカタログがありません。
                    continue;
                }

                /* localFile が無い場合はコピーしない */
                if (catalog.getLocalFile() == null) {
                    continue;
                }

                // 折カタがPoolファイルシステムにあるとき
                File matalogFile = catalog.getLocalFile();
                if (matalogFile.getParentFile().equals(poolCat)) {
                    // 退避したバックアップから取得する
                    File viewImpFile = this.mBackUpImpFile;
                    File fromCatFile = new File(viewImpFile, EQImpositionService.ImpDir.DIR_CATALOGPOOL.getName());
                    matalogFile = new File(fromCatFile, matalogFile.getName());
                }

                FileUtil.copyFolder(matalogFile, poolCat);
            }

        }

        return true;
    }

    /**
     * 付属物を保存します。
     * @return result true:成功 false:失敗
     */
    public boolean saveAccessory() {

        /* 付属物保存先 */
        File poolMark = new File(this.mFile, EQImpositionService.ImpDir.DIR_MARKPOOL.getName());
        // mkdir creates only this last level; save has already created the save folder with
        // mkdirs.
        poolMark.mkdir();

        // Display and template signatures are handled one at a time. Duplicate detection inside
        // saveAccessory(SignatureData, File) works per sheet, and across sheets copyAccessoryFile
        // skips any target folder that already exists. The method returns true in every case.
        for (SignatureData sigData : this.mSigDataAry) {
            this.saveAccessory(sigData, poolMark);
        }

        for (SignatureData tplSigData : this.mTplSigDataAry) {
            this.saveAccessory(tplSigData, poolMark);
        }

        // The glue-margin accessory is added last and is copied only when the earlier steps did
        // not put it in place.
        this.saveGlueAccessory(poolMark);

        return true;
    }

    /**
     * Glue付属物が保存先に無い場合はコピーします。
     * @param poolMark 付属物保存先
     */
    private void saveGlueAccessory(File poolMark) {
        try {
            // Checks the default folder of the cache's MarkPool for GlueMarginAccessory.mrk. When
            // it is missing, the file is fetched from the original server URL, or, when there is
            // no such URL, the backup's MarkPool/default folder is copied back. Network, cache and
            // URL errors are printed and swallowed, so save continues either way.
            File flatePath = this.mImpositionData.getImpositionPath().getCacheFile();

            File defaultFile = new File(flatePath.getAbsoluteFile().toString() + File.separator + "MarkPool" + File.separator + "default" + File.separator + "GlueMarginAccessory.mrk");
            if (!defaultFile.exists()) {
                String serverPath = this.mImpositionData.getImpositionPath().getOriginalImpURL();

                if (serverPath != null) {

                    String glue = serverPath + File.separator + "default" + File.separator + "GlueMarginAccessory.mrk";

                    // FileMgr resolves the URL to a local file. Passing an empty folder name makes
                    // copyAccessoryFile copy that file's parent folder straight into the MarkPool
                    // root instead of a type subfolder.
                    File accPath = FileMgr.getResource(new URL(glue));
                    this.copyAccessoryFile(accPath, poolMark, "");
                } else {
                    if (this.mBackUpImpFile != null) {
                        File mBackupMarkDir = new File(this.mBackUpImpFile.getAbsolutePath() + File.separator + "MarkPool" + File.separator + "default");
                        if (mBackupMarkDir.exists()) {
                            String distPath = this.mImpositionData.getImpositionPath().getCacheFile().getAbsoluteFile().toString() + File.separator + "MarkPool";
                            // With MarkPool as the target, the backed-up default folder is copied
                            // back under it.
                            FileUtil.copyFolder(mBackupMarkDir, new File(distPath));
                        }

                    }
                }
            }
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (ConnectException e) {
            e.printStackTrace();
        } catch (CacheException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * マークファイルの URL が存在するかチェックします。
     * @param orgUrl オリジナルのURL
     * @return 存在する場合 true
     */
    private boolean checkOriginalMarkURL(String orgUrl) {

        // Null or empty URLs count as missing. When isSingleDSSP is false, the URL is looked up
        // through the cache manager and counts as present only if the cached file exists, with any
        // exception counting as missing. Otherwise the URL path is remapped onto the local work
        // directory and checked there.
        if (orgUrl != null) {
            if (orgUrl.length() != 0) {

                if (!this.mImpositionData.getImpositionPath().isSingleDSSP()) {
                    try {
                        URL url = new URL(orgUrl);
                        CacheFileMgr mng = new CacheFileMgr();
                        CacheFile file = mng.getCacheFile(url, 1);
                        if (file.exists()) {
                            return true;
                        }
                        return false;
                    } catch (Exception e) {
                        return false;
                    }
                } else {
                    String[] lStr = orgUrl.split("/");
                    String workDir = FlcConfigMap.getWorkDir();
                        for (int i=3;i<lStr.length;i++) {
                            workDir = workDir + "/" + lStr[i];
                    }

                    System.out.println("localhost -> [" + workDir + "]");

                    File workFile = new File(workDir);
                    if (!workFile.exists()) {
                        return false;
                    }
                    return true;
                }
            }
        }


        return false;

    }

    /**
     * アタッチ URL が空でないかチェックします。
     * @param atchUrl アタッチURL
     * @return 空でない場合 true
     */
    private boolean checkLocalMarkURL(String atchUrl) {
        // Only null and the empty string are rejected; the URL is not resolved or checked on disk.
        if (atchUrl != null) {
            if (atchUrl.length() != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * コピー対象の付属物をマップに登録します。
     * @param orgMap 面付け一覧のアタッチ付属物マップ
     * @param dsStrip ストリップマーク
     */
    private void setCopyFileMap(Map<String, Map<String, String[]>> orgMap, DS_StripMark dsStrip) {

        // Records in orgMap where one strip mark's file comes from, keyed first by type folder
        // name and then by file name, with the value holding that folder name and the absolute
        // source path. A file name already present under the same folder is not added again, so
        // the first mark seen wins. There are three sources: the local attach path when the
        // original URL cannot be found, otherwise the work directory when isSingleDSSP is true,
        // and otherwise the cache file of the original URL.
        Map<String, String[]> fileMap = null;
        String[] accFiles = null;

        /* オリジナルの実データのフォルダが存在するかどうか */
        String orgUrl = this.replaceAll(dsStrip.getScrOriginalMarkURL(), File.separator, "/");
        // Separators are normalised to "/" before URLs are parsed or split. Where File.separator
        // is already "/", replaceAll returns the string unchanged.
        String atchUrl = this.replaceAll(dsStrip.getScrLocalMarkURL(), File.separator, "/");

        boolean chkOrgFlag = checkOriginalMarkURL(orgUrl);

        /* オリジナルの URL が正しくない場合かつ アタッチ情報 が存在する場合 */
        if (!chkOrgFlag) {
            boolean chkAtchFlag = this.checkLocalMarkURL(atchUrl);
            if (chkAtchFlag) {

                File atchFile = null;

                /* 取り込み元のキャッシュパスがある場合 */
                if (dsStrip.getImpCachePath() != null) {
                    // A relative local URL is resolved against the cache path the mark was
                    // imported from, or otherwise against the backup, because the save folder's
                    // own copy was moved there by backUpImposition.
                    atchFile = new File(dsStrip.getImpCachePath(), dsStrip.getScrLocalMarkURL());
                } else {
                    atchFile = new File(this.mBackUpImpFile, dsStrip.getScrLocalMarkURL());
                }

                String mDirName = getAccessoryDirName(dsStrip.getMarkDetailType());

                Map<String, String[]> map = orgMap.get(mDirName);

                // The first file for a type folder creates a new inner map; after that, the
                // existing inner map gains an entry only for a file name it does not yet hold.
                if (map == null) {
                    fileMap = new HashMap<String, String[]>();
                    accFiles = new String[2];
                    accFiles[0] = new String(mDirName);
                    accFiles[1] = new String(atchFile.getAbsolutePath());
                    fileMap.put(atchFile.getName(), accFiles);
                    orgMap.put(mDirName, fileMap);
                } else {
                    String[] files = map.get(atchFile.getName());
                    if (files == null) {
                        accFiles = new String[2];
                        accFiles[0] = new String(mDirName);
                        accFiles[1] = new String(atchFile.getAbsolutePath());
                        map.put(atchFile.getName(), accFiles);
                    }
                }
            }
            // When the original URL is missing, the method ends here whether or not an attach URL
            // was recorded, and a mark with neither is not copied.
            return;
        }

        orgUrl = this.replaceAll(dsStrip.getScrOriginalMarkURL(), File.separator, "/");

        if (this.mImpositionData.getImpositionPath().isSingleDSSP()) {
            // This is the same remapping as in checkOriginalMarkURL, so the path recorded here is
            // the one that check found to exist.
            String[] lStr = orgUrl.split("/");
            String workDir = FlcConfigMap.getWorkDir();
                for (int i=3;i<lStr.length;i++) {
                    workDir = workDir + "/" + lStr[i];
            }

            System.out.println("localhost -> [" + workDir + "]");

            String mDirName = getAccessoryDirName(dsStrip.getMarkDetailType());

            Map<String, String[]> map = orgMap.get(mDirName);

            if (map == null) {
                fileMap = new HashMap<String, String[]>();
                accFiles = new String[2];
                accFiles[0] = new String(mDirName);
                accFiles[1] = new String(workDir);
                fileMap.put(new File(workDir).getName(), accFiles);
                orgMap.put(mDirName, fileMap);
            } else {
                String[] files = map.get(new File(workDir).getName());
                if (files == null) {
                    accFiles = new String[2];
                    accFiles[0] = new String(mDirName);
                    accFiles[1] = new String(workDir);
                    map.put(new File(workDir).getName(), accFiles);
                }
            }

        } else {
            try {

                URL url = new URL(orgUrl);
                CacheFileMgr mng = new CacheFileMgr();

                // The cache manager returns the locally cached copy of the URL, and its absolute
                // path is what gets copied. Any failure, including a malformed URL, is printed and
                // the mark is left out.
                CacheFile file = mng.getCacheFile(url, 1);

                String mDirName = getAccessoryDirName(dsStrip.getMarkDetailType());

                Map<String, String[]> map = orgMap.get(mDirName);

                if (map == null) {
                    fileMap = new HashMap<String, String[]>();
                    accFiles = new String[2];
                    accFiles[0] = new String(mDirName);
                    accFiles[1] = new String(file.getAbsolutePath());
                    fileMap.put(file.getName(), accFiles);
                    orgMap.put(mDirName, fileMap);
                } else {
                    String[] files = map.get(file.getName());
                    if (files == null) {
                        accFiles = new String[2];
                        accFiles[0] = new String(mDirName);
                        accFiles[1] = new String(file.getAbsolutePath());
                        map.put(file.getName(), accFiles);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 付属物を保存します。
     * @param sigData 折りデータ
     * @param poolMark 付属物保存先
     * @return result true:成功 false:失敗
     */
    private boolean saveAccessory(SignatureData sigData, File poolMark) {

        // A null signature returns false and one without EQParamsSignature returns true; neither
        // copies anything.
        if (sigData == null) {
            return false;
        }

        EQParamsSignature eqSig = sigData.getEQParamsSignature();
        if (eqSig == null) {
            return true;
        }

        /* 折帖単位 */
        for (EQParamsSheet eqSheet : eqSig.getEQParamsSheetList()) {

            // The map is rebuilt for each sheet, so deduplication by folder and file name applies
            // within one sheet only. Later sheets that need the same folder are skipped by the
            // existence check in copyAccessoryFile.
            Map<String, Map<String,String[]>> orgMap = new HashMap<String, Map<String, String[]>>();

            /* 刷版単位のストリップリスト */
            DS_StripMarkList dsStripList = eqSheet.getPlateDSStripMarkList();
            if (dsStripList != null) {

                /* 刷版単位のストリップマーク */
                for (DS_StripMarkGroup dsStripGrp : dsStripList.getList()) {
                    // For plate, paper and fold-layout lists, only the first mark of each group is
                    // recorded.
                    this.setCopyFileMap(orgMap, dsStripGrp.getDSStripMark(0));
                }
            }

            /* 用紙単位のストリップリスト */
            dsStripList = eqSheet.getPaperDSStripMarkList();
            if (dsStripList != null) {
                /* 用紙単位のストリップマーク */
                for (DS_StripMarkGroup dsStripGrp : dsStripList.getList()) {
                    this.setCopyFileMap(orgMap, dsStripGrp.getDSStripMark(0));
                }
            }

            /* 折面単位のストリップリスト */
            dsStripList = eqSheet.getFoldLayoutDSStripMarkList();

            if (dsStripList != null) {

                /* 折面単位のストリップマーク */
                for (DS_StripMarkGroup dsStripGrp : dsStripList.getList()) {
                    this.setCopyFileMap(orgMap, dsStripGrp.getDSStripMark(0));
                }
            }

            /* 折面位置単位（折ページ単位） */
            if (eqSheet.getFoldPositionListAry() != null) {
                for (FoldPositionList foldPos : eqSheet.getFoldPositionListAry()) {

                    /* 折ページ単位のストリップリスト */
                    dsStripList = foldPos.getDSStripMarkList();
                    if (dsStripList == null) {
                        continue;
                    }

                    /* 折ページ単位のストリップマーク */
                    for (DS_StripMarkGroup dsStripGrp : dsStripList.getList()) {

                        // For fold-page lists, an edit group contributes every mark it holds,
                        // while other groups contribute only their first mark.
                        if (!dsStripGrp.isEditGroup()) {
                            this.setCopyFileMap(orgMap, dsStripGrp.getDSStripMark(0));
                        } else {
                            for (int i = 0; i < dsStripGrp.getDSStripMarkNum(); i++) {
                                DS_StripMark dsStrip = dsStripGrp.getDSStripMark(i);
                                this.setCopyFileMap(orgMap, dsStrip);
                            }
                        }
                    }
                }
            }

            // Each recorded source is then copied: strs[0] is the type folder name and strs[1] the
            // source file path, and the file's parent folder is what actually gets copied.
            Collection<Map<String, String[]>> values = orgMap.values();
            Iterator<Map<String, String[]>> ite = values.iterator();

            while (ite.hasNext()) {
                Map<String, String[]> map = ite.next();
                Collection<String[]> strColles = map.values();
                Iterator<String[]> sites = strColles.iterator();

                while (sites.hasNext()) {
                    String[] strs = sites.next();
                    this.copyAccessoryFile(new File(strs[1]), poolMark, strs[0]);
                }
            }

        }

        return true;
    }

    /**
     * 面付けプレビューファイルの保存処理
     * @return result true:成功 false:失敗
     */
    private boolean saveImpositionPreview() {
        // Uses only the first sheet of the first signature. Example: a catalog folder .../Fold8
        // gives .../Fold8/thumbnail/Fold8.png, which is copied into the save folder and renamed to
        // impositionPreview.png. If the array is empty, the first signature has no sheets, or
        // there is no catalog or local file, no preview is written and the method still returns
        // true.
        if (this.mSigDataAry.length > 0) {
            SignatureData sigData = this.mSigDataAry[0];
            if (sigData.getSheetSettingDataNum() > 0) {

                // Uses the first sheet's fold catalog, if any. The preview is its
                // thumbnail/<catalog name>.png.
                FoldCatalogData catalog = sigData.getSheetSettingData(0).getFoldCatalog();
                File filePath = (catalog != null) ? catalog.getLocalFile() : null;

                if (filePath != null) {
                    String catName = filePath.getName();
                    File thmPath = new File(filePath, "thumbnail");

                    String fileName = catName + ".png";
                    File from = new File(thmPath, fileName);

                    // The copy keeps the thumbnail's own name, which is why the rename to
                    // impositionPreview.png follows.
                    FileUtil.copyFile(from, new File(this.mImpositionData.getImpositionPath().getCacheFile().getAbsolutePath()));
                    File preFile = new File(this.mImpositionData.getImpositionPath().getCacheFile().getAbsolutePath(), fileName);

                    preFile.renameTo(new File(this.mImpositionData.getImpositionPath().getCacheFile().getAbsolutePath(), "impositionPreview.png"));
                }
            }
        }

        return true;
    }

    /**
     * 付属物の保存先フォルダ名を返します。
     * @param type 付属物タイプ
     * @return 保存先フォルダ名
     */
    private String getAccessoryDirName(AMarkDetailInfo.MarkDetailType type) {

        // Maps a mark detail type to the MarkPool subfolder name for its group, with all
        // registration types sharing one folder and all spine types sharing another. Types not
        // listed return null.
        String name = null;

        /* マークタイプ */
        switch (type) {
        case REG_CORNER:
        case REG_SPREAD:
        case REG_FACE_SPREAD:
        case REG_PAGE_CENTER:
        case REG_FOLD_CENTER:
        case REG_CLOSS:
        case REG_OTHER:
            name = EQImpositionService.ImpDir.DIR_MARK_REG.getName();
            break;
        case SPINE_SPINE:
        case SPINE_ORIENTAION:
        case SPINE_COLLATION:
            name = EQImpositionService.ImpDir.DIR_MARK_SPIN.getName();
            break;
        case ACCESSORY:
            name = EQImpositionService.ImpDir.DIR_MARK_ACC.getName();
            break;
        case COLORBAR:
            name = EQImpositionService.ImpDir.DIR_MARK_COLB.getName();
            break;
        case INFORMATION:
            name = EQImpositionService.ImpDir.DIR_MARK_INFO.getName();
            break;
        case SIMPLE_ACCESSORY:
            name = EQImpositionService.ImpDir.DIR_MARK_SIMACC.getName();
            break;
        case BARCODE:
            name = EQImpositionService.ImpDir.DIR_MARK_BRCD.getName();
            break;
        case COMMENT:
            name = EQImpositionService.ImpDir.DIR_MARK_COM.getName();
            break;
        default:
            break;
        }
        return name;
    }

    /**
     * 付属物のフォルダを付属物保存先にコピーします。
     *
     * @param accFile アタッチ付属物
     * @param poolMark copy先
     * @param mDirName 付属物の保存先フォルダ名
     */
    private void copyAccessoryFile(File accFile, File poolMark, String mDirName) {

        // 付属物 MarkPool/(種別フォルダ)
        File toFile = new File(poolMark, mDirName);

        // The target is <MarkPool>/<type folder>/<name of the accessory's parent folder>, because
        // the whole parent folder of the accessory file is copied, not only the file.
        toFile.mkdir();
        File toFolder = new File(toFile, accFile.getParentFile().getName());

        // 同名のフォルダが既にある場合はコピーしない
        if (toFolder.exists()) {
            // An existing target folder means an earlier mark already supplied it, so the first
            // copy is kept and not refreshed.
            return;
        }

        File formAcc = accFile.getParentFile();
        // A source folder lying directly in the target type folder belongs to the save folder's
        // own pool, which backUpImposition emptied, so the folder of the same name is taken from
        // the backup's MarkPool. Example: <save>/<pool>/<type>/M is read from
        // bkImp/<pool>/<type>/M.
        if (formAcc.getParentFile().equals(toFile)) {
            File backFile = this.mBackUpImpFile;
            File rPoolMark = new File(backFile, EQImpositionService.ImpDir.DIR_MARKPOOL.getName());
            File fFile = new File(rPoolMark, mDirName);
            formAcc = new File(fFile, formAcc.getName());
        }
        FileUtil.copyFolder(formAcc, toFile);
    }

    /**
     * 付属物を付属物保存先にコピーし、ストリップマークのアタッチURLを更新します。
     * @param stripMark ストリップマーク
     * @return result true:成功 false:失敗
     */
    public boolean copyMediaPoolAccessory(DS_StripMark stripMark) {

        File poolMark = new File(this.mFile, EQImpositionService.ImpDir.DIR_MARKPOOL.getName());
        poolMark.mkdir();

        File toFile = null;
        File toFolder = null;
        String folder = null;

        String mDirName = getAccessoryDirName(stripMark.getMarkDetailType());

        toFile = new File(poolMark, mDirName);
        toFile.mkdir();
        // The local URL is resolved against the save folder here, unlike setCopyFileMap, which
        // resolves it against an import cache path or the backup.
        File formFile = new File(this.mFile, stripMark.getScrLocalMarkURL());
        String name = formFile.getName();
        // The folder name is the file name up to its last dot, so "corner.mrk" gives "corner". A
        // name without a dot makes substring throw StringIndexOutOfBoundsException.
        folder = name.substring(0, name.lastIndexOf("."));
        toFolder = new File(toFile, folder);

        // An existing folder is reused as it is, and the mark's URL is still rewritten to point
        // into it.
        if (!toFolder.exists()) {
            toFolder.mkdir();
            FileUtil.copyFile(formFile, toFolder);
        }

        File jdfFile = new File(toFolder, formFile.getName());
        String absPath = jdfFile.getAbsolutePath();
        // The absolute path of the copy is turned into a path relative to the accessory pool for
        // this type folder, then passed through EQDSSUtil.decode before being stored on the mark.
        String path = EQDSSUtil.toAccRelativePath(absPath, mDirName);

        String encode = EQDSSUtil.decode(path);
        stripMark.setScrLocalMarkURL(encode);

        return true;
    }

    /**
     * ページ進行ファイルを保存します。
     * @return result true:成功 false:失敗
     */
    public boolean savePageProgressFiles() {
        /* 通常面付けまたはフリーレイアウトの場合 */
        if (this.mImpositionData.getSheetType() == ImpConst.Type.NORMAL.getID()
                                        || this.mImpositionData.getSheetType() 
                                            == ImpConst.Type.FREELAYOUT.getID()) {

            /* SheetDetailLoaderクラスの生成 */
            SheetDetailLoader sheetLoader = new SheetDetailLoader();
            // Normal and free-layout impositions also write the signature file from the sheet
            // detail data and then update the spine mark offsets, while other sheet types go
            // straight to the sheet detail save below. Any I/O or XML failure returns false, so
            // save rolls back.
            try {
                /* 折りデータ保存 */
                sheetLoader.saveSignature(this.mFile, 
                                          this.mImpositionData.getSheetDetailData());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return false;
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
                return false;
            } catch (TransformerException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            /* 背幅マークのオフセットを更新 */
            EQImpModifyCommand upOffset = new EQImpModifyCommand(mImpositionData, null);
            // The offset update runs after the signature file is written and before the sheet
            // detail is saved.
            upOffset.updateSpineMarkOffset();
        }

        /* SheetDetailLoaderクラスの生成 */
        SheetDetailLoader sheetLoader = new SheetDetailLoader();
        // The sheet detail is written for every sheet type, together with the page and nombre
        // totals and the last sheet detail ID taken from the data object.
        try {
            /* シート詳細データ保存 */
            sheetLoader.saveSheetDetail(this.mFile, 
                                        this.mImpositionData.getSignatureDataList(), 
                                        this.mImpositionData.getImpAllPageCnt(), 
                                        this.mImpositionData.getImpAllNombleCnt(), 
                                        this.mImpositionData.getSheetDetailData().getLastSheetDetailID());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return false;
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
            return false;
        } catch (TransformerException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * 保存に失敗した時のために現在の Imposition を退避します。<br>
     *
     * @param pFlateSecurityPath flatSecurityPath
     * @return boolean
     */
    private boolean backUpImposition(File pFlateSecurityPath) {

        // Moves the children of the save folder into a sibling folder named "bkImp", leaving the
        // save folder in place but empty. When the save folder does not exist, no backup is made
        // and mBackUpImpFile keeps its earlier value, so rollback and the SkeltonJDF restore have
        // nothing new to work with. save ignores the returned flag.
        File flateSecurityPath = pFlateSecurityPath;

        /* 存在しない場合 */
        if (!flateSecurityPath.exists()) {
            return false;
        }

        /* 退避場所を保存先の親フォルダに指定 */
        this.mBackUpImpFile = new File(flateSecurityPath.getParentFile(), "bkImp");

        // A failed move returns false, possibly after some children have already moved.
        // mBackUpImpFile is set by then, so a later rollback still moves back whatever reached the
        // backup.
        if (!this.moveFiles(flateSecurityPath, this.mBackUpImpFile)) {
            /* 失敗した場合 */
            return false;
        }

        return true;
    }

    /**
     * 保存に失敗した時のために退避した現在の Imposition を復元します。<br>
     *
     * @param pFlateSecurityPath flatSecurityPath
     * @return boolean
     */
    private boolean rollBackImposition(File pFlateSecurityPath) {

        /* 保存先面付け */
        File flateSecurityPath = pFlateSecurityPath;

        /* 退避先が無い場合は復元しない */
        if (this.mBackUpImpFile == null) {
            // Without a backup there is nothing to restore, and whatever the failed steps wrote
            // stays in the save folder.
            return false;
        }

        // The backup's children are moved back into the save folder, which may already hold files
        // from steps that succeeded. The backup is removed only after every child has moved.
        boolean backUpFlag = moveFiles(this.mBackUpImpFile, flateSecurityPath);
        /* 失敗した場合 */
        if (!backUpFlag) {
            return false;
        }

        /* バックアップの削除  */
        boolean removeFlag = this.remove(this.mBackUpImpFile);
        /* 失敗した場合 */
        if (!removeFlag) {
            return false;
        }

        return true;

    }

    /**
     * ファイルの copy&remove を行って移動します。<br>
     *
     * @param pSourceFile source
     * @param pOuputFile output
     * @return boolean
     */
    private boolean moveFiles(File pSourceFile, File pOuputFile) {

        // *** ファイルを移動 ***

        /* srcフォルダ下のすべてのフォルダ及びファイル */
        File[] files = pSourceFile.listFiles();

        // ファイル及びフォルダが存在しない場合
        if (files == null) {
            // listFiles returns null when the source is missing or is not a directory, which
            // counts as nothing to move and succeeds.
            return true;
        }

        boolean result = false;
        for (int i = 0; i < files.length; i++) {

            // ファイルの場合
            if (files[i].isFile()) {
                result = FileUtil.moveFile(files[i], pOuputFile);
            } else {

                // フォルダの場合
                result = FileUtil.moveFolder(files[i], pOuputFile);
            }

            // Stops at the first child that fails to move, and children moved earlier stay at the
            // destination.
            if (!result) {
                /* 失敗した場合 */
                return false;
            }
        }

        return true;

    }

    /**
     *
     * 引数で渡されたファイル、フォルダを削除します。
     * @param pFile 削除ファイル
     * @return boolean
     */
    private boolean remove(File pFile) {

        /* ファイルがnullの場合は削除しない。*/
        if (pFile == null) {
            // Deletes depth first, removing a directory's children recursively before the
            // directory itself. Null returns false, and the first failure stops the walk and
            // leaves the rest in place.
            return false;
        }

        File files = null;
        File[] children = pFile.listFiles();

        /* fileの取得名がnullの場合（ファイルを意味する）ファイル削除 */
        if (children == null) {
            // listFiles is null for a plain file or a missing path, so this branch deletes a
            // single entry; delete on a missing path returns false.
            boolean deleteFlag = pFile.delete();

            if (!deleteFlag) {
                /* 削除に失敗した場合 */
                return false;
            }

        } else {
            /* 取得ファイル数分回す */
            for (int n = 0; n < children.length; n++) {
                files = children[n];
                /* 再帰的に実行 */
                boolean removedFlag = remove(files);

                if (!removedFlag) {
                    /* 削除に失敗した場合 */
                    return false;
                }
            }

            boolean deleteFlag2 = pFile.delete();

            if (!deleteFlag2) {
                /* 削除に失敗した場合 */
                return false;
            }
        }

        return true;
    }

    /**
     * レイヤーとマークを逆順にたどり、マークの順序（ord）を 1 から振り直します。
     */
    private void setStripMarkOrd() {
        // The counter runs across all signatures and sheets, so ord values are unique for the
        // whole imposition, and only display signatures are renumbered. Example: layer 0 holding
        // marks A and B and layer 1 holding C, D and E are numbered E=1, D=2, C=3, B=4, A=5, and
        // the next sheet continues at 6.
        int i = 1;
        SignatureData[] sdary = this.mSigDataAry;
        for (SignatureData signatureData : sdary) {
            EQParamsSignature eqparamSigar = signatureData.getEQParamsSignature();
            for (EQParamsSheet eQParamsSheet : eqparamSigar.getEQParamsSheetList()) {
                for (int ii = (eQParamsSheet.getDS_MarkLayerList().getDS_MarkLayerList().size() - 1); 0 <= ii; ii--) {
                    DS_MarkLayer DS_MarkLayer1 = eQParamsSheet.getDS_MarkLayerList().getDS_MarkLayerList().get(ii);

                    for (int iii = (DS_MarkLayer1.getDS_StripMarkGroup().getDSStripMarkList().size() - 1); 0 <= iii; iii--) {
                        DS_StripMark dSStripMark1 = DS_MarkLayer1.getDS_StripMarkGroup().getDSStripMarkList().get(iii);
                        dSStripMark1.setOrd(i++);
                    }

                }
            }
        }

    }

    /**
     * 指定した文字列の全ての置換を行います。
     * @param str 処理前文字列
     * @param src 置換対象文字列
     * @param dst 置換後文字列
     * @return 処理結果
     */
    private String replaceAll(String str, String src, String dst) {
        /* 処理前文字列が null の場合はそのまま返す */
        if (str == null) {
            // A null input comes back as null, so callers can pass missing URLs through unchanged.
            return null;
        }
        /* 出力する文字列バッファ */
        StringBuffer sbBuff = new StringBuffer(str);
        int intPossition = 0;

        /* 置換対象文字列と置換後文字列が同一の場合は何もせずに処理を終了する */
        if (src.equals(dst)) {
            // Equal search and replacement strings return at once, which is the case wherever
            // File.separator is "/".
            return sbBuff.toString();
        }
        // Each pass searches again from the start of the buffer. Example: "a\b\c" with "\"
        // replaced by "/" becomes "a/b\c", then "a/b/c", and the next search finds nothing.
        while (true) {
            /* 検索文字列の位置を取得 */
            intPossition = sbBuff.indexOf(src);
            /* 検索文字列が存在しなくなるまでループ */
            if (intPossition == -1) {
                break;
            } else {
                /* 文字列を置換 */
                sbBuff = sbBuff.replace(intPossition, intPossition + src.length(), dst);
            }
        }

        return sbBuff.toString();

    }

}
