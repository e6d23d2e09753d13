/*
 * Owns one imposition path and the three services built over a single EQImpositionDataService: the
 * data service, the output service and the page-data service. impositionService() creates them on
 * first use: if sigTable.xml exists in the cache directory it loads saved data through
 * openImposition, otherwise it builds empty data with sheet type 0. Opening loads data through
 * EQImpositionLoader, wraps it in fresh services, recomputes the page and nombre totals and, for
 * open type 1, backs up settings and re-flattens layouts before clearing the modify flag. The
 * layout and document accessors delegate to the current data service, so they need one to have
 * been created or opened first.
 */
package jp.co.pelvalix.equios.eqimp;

import java.io.File;

import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.flatting.io.EQImpositionLoader;
import jp.co.pelvalix.equios.eqimp.flatting.main.EQImpFlattingUtil;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpOutputServInterface;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionPath;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.DefaultTemplateData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.config.ImpositionConfiguration;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document.ImpSignatureManager;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document.ImpositionDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layout.ImpositionLayout;

public class EQImpositionEngine {
    private EQImpositionPath mImpPath = null;

    /**
     * These three services are always replaced together and the other two wrap the data service,
     * so they never refer to different data.
     */
    private EQImpositionDataService mImpService = null;

    private EQImpOutputServInterface mImpOutService = null;

    private EQImpPageDataService mPageDataService = null;

    public EQImpositionEngine(final EQImpositionPath path) {
        mImpPath = path;
    }


    /**
     * Returns the existing service once one exists. Otherwise it opens or creates one, and returns
     * null when a load fails on first use.
     */
    public EQImpositionService impositionService() {

        // The placeholder names feed only the log line below and are never stored.
        String jobRootName = mImpPath.getJobRootName();
        if (jobRootName == null) {
            jobRootName = "<Default-JobRoot>";
        }
        String jobName = mImpPath.getJobName();
        if (jobName == null) {
            jobName = "<Default-Job>";
        }
        String productName = mImpPath.getProductName();
        if (productName == null) {
            productName = "<Default-Product>";
        }
        String sectionName = mImpPath.getSectionName();
        if (sectionName == null) {
            sectionName = "<Default-Section>";
        }

        if (mImpService == null) {
            System.out.println("impositionService: open [" + jobRootName + "][" + jobName + "][" + productName + "][" + sectionName + "]");
        } else {
            System.out.println("impositionService: not open [" + jobRootName + "][" + jobName + "][" + productName + "][" + sectionName + "]");
        }

        if (mImpService == null) {
            if (new File(mImpPath.getCacheFile(), EQImpositionData.DSSTRIPPING_FILE_NAME).exists()) {
                openImposition();
                return mImpService;
            }
            // New data uses sheet type 0, so no cut-and-stack remapping happens on this path.
            return createImpositionService(0);
        }
        return mImpService;
    }
    public EQImpOutputServInterface impOutputServInterface() {
        return mImpOutService;
    }
    public EQImpPageDataService impPageDataService() {
        return mPageDataService;
    }
    /**
     * Replaces any current services, so data held by the previous data service is no longer
     * reachable from this engine.
     */
    public EQImpositionService createImpositionService(final int sheetType) {
        mImpService = new EQImpositionDataService(createImpositionData(sheetType));
        mImpOutService = new EQImpositionOutputService(mImpService);
        mPageDataService = new EQImpPageDataService(mImpService);

        // Runs only after all three services exist around the new data.
        mImpService.updatePartsManagementData();

        return mImpService;
    }

    /**
     * Returns null and leaves the current services unchanged when the cache directory is missing
     * or the loader returns null.
     */
    public EQImpositionService openImposition() {
        if (!mImpPath.getCacheFile().exists()) {
            return null;
        }

        if (mImpPath.isSingleDSSP()) {
            return openSingleDSStripping();
        }


        EQImpositionData data = EQImpositionLoader.openImposition(mImpPath);

        if (data == null) {
            return null;
        }

        mImpService = new EQImpositionDataService(data);
        mImpOutService = new EQImpositionOutputService(mImpService);
        mPageDataService = new EQImpPageDataService(mImpService);
        SignatureData[] sigDatas = data.getSignatureDataAry();
        // Totals are recomputed from the loaded signatures before strip cell parameters are
        // updated.
        mImpService.calcAllPageCnt();
        mImpService.calcAllNombleCnt();
        for (int i = 0; i < sigDatas.length; i++) {
            EQImpFlattingUtil.updateStripCellParams(sigDatas[i]);
        }

        // Only open type 1 refreshes the accessory order settings, takes backups, flattens layouts
        // and updates priorities; other open types keep the data as loaded apart from the totals
        // and strip cells.
        if (mImpPath.getOpenType() == 1) {

            DefaultTemplateData old = data.getDefaultTemplateData();

            ImpositionConfiguration conf = ImpositionConfiguration.getInstance();

            // The four accessory order settings are copied from the global configuration only when
            // the template data, the configuration and its accessory part all exist.
            if (old != null && conf != null && conf.getmAccessoryConfiguration() != null) {

                old.setFinishedAreaAccessoryOrderSetting(
                        conf.getmAccessoryConfiguration().getMFinishedAreaAccessoryOrderSetting());
                old.setFoldAccessoryOrderSetting(
                        conf.getmAccessoryConfiguration().getMFoldAccessoryOrderSetting());
                old.setSheetAccessoryOrderSetting(
                        conf.getmAccessoryConfiguration().getSheetAccessoryOrderSetting());
                old.setPlateAccessoryOrderSetting(
                        conf.getmAccessoryConfiguration().getPlateAccessoryOrderSetting());

            }

            // Backups are taken before the flattening calls below.
            data.getBasicSettingData().backUp();
            for (int i = 0; i < sigDatas.length; i++) {
                sigDatas[i].getPrintSettingData().backUp();
            }

            // NORMAL sheets also get their edit flags updated after flattening; other types are
            // only flattened.
            if (data.getSheetType() == ImpConst.Type.NORMAL.getID()) {
                mImpService.allLayoutFlatting();
                mImpService.updateEditFlg();
            } else {
                mImpService.allLayoutFlatting();
            }
            mImpService.updatePartsManagementData();

            mImpService.getModifyCommand().updateAutoSetPriority();
        }

        // Cleared last, so none of the steps above leave the job marked as modified.
        data.setIsModify(false);

        return mImpService;
    }

    /**
     * Unlike openImposition, this always takes backups, flattens and updates edit flags whatever
     * the sheet type, computes totals after flattening, and neither updates strip cells nor
     * refreshes accessory settings.
     */
    public EQImpositionService openSingleDSStripping() {
        EQImpositionData data = EQImpositionLoader.openSingleDSStripping(mImpPath);
        if (data == null) {
            return null;
        }

        mImpService = new EQImpositionDataService(data);
        mImpOutService = new EQImpositionOutputService(mImpService);
        mPageDataService = new EQImpPageDataService(mImpService);

        data.getBasicSettingData().backUp();
        SignatureData[] sigDatas = data.getSignatureDataAry();
        for (int i = 0; i < sigDatas.length; i++) {
            SignatureData sigData = sigDatas[i];
            sigData.getPrintSettingData().backUp();
        }

        mImpService.allLayoutFlatting();
        mImpService.updateEditFlg();
        mImpService.calcAllPageCnt();
        mImpService.calcAllNombleCnt();

        data.setIsModify(false);

        return mImpService;
    }

    /**
     * Reads the fold count from the document at index 0 of the given signature; this needs a data
     * service to exist.
     */
    public int getLayoutNumber(final int sigNo) {
        return mImpService.getImpositionData().getImpSignatureManager().getImpDocument(sigNo, 0).getFoldNum();
    }

    public ImpositionLayout impositionLayout(final int sigNo, final int fold, final boolean isDS) {
        return mImpService.impositionLayout(sigNo, fold, isDS);
    }

    public ImpositionDocument impositionDocument(final int sigNo, final boolean isDS) {
        return mImpService.impositionDocument(sigNo, isDS);
    }

    /**
     * Also pushes the path into the current data, so the engine and the data keep the same path.
     */
    public void setImpositionPath(final EQImpositionPath impPath) {
        mImpPath = impPath;
        if (mImpService != null) {
            mImpService.getImpositionData().setImpositionPath(mImpPath);
        }
    }

    /**
     * A cut-and-stack request becomes FREELAYOUT with sub-type CUTANDSTACK; for example,
     * CUTANDSTACK maps to (FREELAYOUT, CUTANDSTACK), while any other type keeps its value with
     * sub-type NORMAL.
     */
    private EQImpositionData createImpositionData(final int type) {

        int subTypeNo = ImpConst.ImpositionSubType.NORMAL.getID();
        int newType = type;

        if (type == ImpConst.Type.CUTANDSTACK.getID()) {
            newType = ImpConst.Type.FREELAYOUT.getID();
            subTypeNo = ImpConst.ImpositionSubType.CUTANDSTACK.getID();
        }
        EQImpositionData data = new EQImpositionData(newType);
        data.setImpositionSubType(subTypeNo);

        ImpSignatureManager impSigMng = new ImpSignatureManager();
        // The signature manager's section path is the cache directory path string.
        impSigMng.setSectionPath(mImpPath.getCacheFile().getPath());
        data.setImpositionPath(mImpPath);
        data.setImpSignatureManager(impSigMng);

        return data;
    }
}
