/*
 * Coordinates colorant control changes across colorant.xml, section.xml and surfacelist.xml
 * through gatekeeper Lock, Update and Unlock requests, and passes several consistency operations
 * straight to OnMemoryModelOperator. updateColorantControl locks colorant.xml unless the caller
 * already holds it, reuses or creates a colorant control ID, locks the section and surface list
 * files of each targeted section, rewrites them and uploads them to their temporary paths, then
 * requests an overwrite. Its finally block unlocks only the files this call locked. The sender,
 * log and URL values given to the constructor go into every gatekeeper request.
 */
package jp.co.pelvalix.equios.job.body.logic;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.ProofActionTarget;
import jp.co.pelvalix.equios.job.body.logic.depend.JobLogicFileOperatable;
import jp.co.pelvalix.equios.job.body.logic.external.ColorControlMergeInquirable;
import jp.co.pelvalix.equios.job.body.model.impl.xml.colorant.ColorantControl;
import jp.co.pelvalix.equios.job.body.model.impl.xml.colorant.ColorantSettings;
import jp.co.pelvalix.equios.job.body.model.impl.xml.colorant.XMLManagerForColorant;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.XMLManagerForSection;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.XMLManagerForSurfaceList;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;

/**
 * セクションセッティングコーディネータ<br>
 *
 * セクションセッティング関連のモデルオペレータを利用し、サービス提供を行う。
 * <h4>[本クラスで実現する機能]</h4>
 * <ul>
 * <li>on-memoryモデルオペレータから、ファイル操作依存を取り除く。</li>
 * </ul>
 *
 */
public class SectionSettingCoordinator {

    /** mGateKeeper */
    private GatekeeperInterface mGateKeeper;

    /** mSendURL */
    private String mSendURL;

    /** mSenderID */
    private String mSenderID;

    /** mSenderIP */
    private String mSenderIP;

    /** mLogType */
    private String mLogType;

    /** mFileOperator */
    private JobLogicFileOperatable mFileOperator;

    /** mJobProperty */
    private JobProperty mJobProperty;

    /** mProducProperty */
    private ProductProperty mProducProperty;

    /**
     * コンストラクタ
     *
     * @param gatekeeper Gatekeeper
     * @param sendURL sendURL
     * @param senderID senderID
     * @param senderIP senderIP
     * @param logType logType
     * @param jobProperty JobProperty
     * @param productProperty ProductProperty
     * @param executor JobLogicFileOperatable
     */
    public SectionSettingCoordinator(GatekeeperInterface gatekeeper,
            String sendURL, String senderID, String senderIP, String logType,
            JobProperty jobProperty, ProductProperty productProperty,
            JobLogicFileOperatable executor) {

        // The constructor only stores the references, and nothing is checked until
        // updateColorantControl runs.
        this.mGateKeeper = gatekeeper;
        this.mSendURL = sendURL;
        this.mSenderID = senderID;
        this.mSenderIP = senderIP;
        this.mLogType = logType;
        this.mJobProperty = jobProperty;
        this.mProducProperty = productProperty;
        this.mFileOperator = executor;
    }

    /**
     * カラーントロールを操作する。
     *
     * @param targets ProofActionTarget[]
     * @param updateColorantControl 更新データとして保持されるカラーントロール
     * @param tmpPath ロック済のcolorant.xmlの一時パス。<br>
     * colorant.xmlを本メソッド内でロックする場合は、引数tmpPath=nullになるようにすること。
     *
     * @throws Exception
     */
    public void updateColorantControl(ProofActionTarget[] targets,
            ColorantControl updateColorantControl, String tmpPath)
            throws Exception {

        // This decides whether the colorant.xml temporary path joins the Update request.
        boolean isColorantUpdated = false; //colorant.xmlを更新済であるか。
        // This decides whether the section and surface list URLs are sent in the Unlock request.
        boolean isSectionLocked = false; //section, surfacelist.xmlをロック済であるか。
        String[] xmlURLs = null;
        // A non-null tmpPath means the caller holds the colorant.xml lock, so this method neither
        // locks nor unlocks that file.
        String colorantXmlTmpPath = tmpPath;

        try {

            //Phase1: 必要な領域をロックする。

            // 1-1. 既に tmpPath=null である場合、colorant.xmlをロックする。
            if (colorantXmlTmpPath == null) {
                // The Lock request names one URL, so the single temporary path comes back at index
                // 0.
                RequestData reqData = new RequestData(mSenderID,
                        mSenderIP, "Lock",
                        new String[] { OnMemoryModelOperator.getColorantXmlURL(mJobProperty) },
                        null, mLogType, null, null, null, null);
                ResponseData lockRspData = gatekeeperAccess(reqData);
                if ("Succeed".equals(lockRspData.getM_Status())) {
                    colorantXmlTmpPath = lockRspData.getM_TmpPath()[0];
                } else {
                    // If this throws, colorantXmlTmpPath is still null and isSectionLocked is
                    // false, so the finally block unlocks nothing.
                    throw new Exception("Fiailed to lock colorant.xml.");
                }
            }

            //ロックすべきsection, surfaceListを割り出す。
            // Each section with the output workflow part whose surface list its targets name.
            // The TreeMap removes duplicates and sorts the names. Several targets in one section
            // give one lock pair, and the fixed order pairs URLs with temporary paths below.
            Map<String, String> sectionParts = new TreeMap<String, String>();
            // If targets in one section name different output workflow part IDs, the last one put
            // wins.
            for (ProofActionTarget target : targets) {
                String nowSectionName = target.getSectionName();
                sectionParts.put(nowSectionName, target.getOutputWorkFlowPartID());
            }
            Set<String> sectionNames = sectionParts.keySet();

            // 1-2. 同じ設定内容のcolorantcontrolの有無確認を行う。
            Integer colorantControlID = null;
            // The settings are read through the file operator from the colorant.xml URL, not from
            // the temporary path.
            ColorantSettings colorantSettings = OnMemoryModelOperator.getColorantSettings(mFileOperator.getFile(OnMemoryModelOperator.getColorantXmlURL(mJobProperty)));
            if (colorantSettings != null) {
                // An existing control with the same settings is reused, and then colorant.xml is
                // not rewritten or updated.
                colorantControlID = OnMemoryModelOperator.getSameSettingColorantControlID(colorantSettings, updateColorantControl);
            }

            // 1-3. 同じ設定内容が存在しない場合、ColorantControlIDを新規採番する
            if (colorantControlID == null) {
                Integer maxControlID = OnMemoryModelOperator.getMaxColorantControlID(colorantSettings);
                // The new ID is the highest existing ID plus one, for example 4 gives 5, and it is
                // 1 when no maximum is found.
                colorantControlID = (maxControlID == null) ? Integer.valueOf(1) : Integer.valueOf(maxControlID + 1);
                // The ID is set on the caller's ColorantControl object itself before it is added
                // to the settings.
                updateColorantControl.setID(colorantControlID);
                colorantSettings.addColorantControl(updateColorantControl);

                // 1-3-1. 同じ設定内容のカラーントロールが存在しない場合、保持データを格納する。
                XMLManagerForColorant colXmlManager = new XMLManagerForColorant();
                File out = mFileOperator.getFile(OnMemoryModelOperator.getColorantXmlURL(mJobProperty));
                // The settings are written to the local file for the URL and then uploaded to the
                // locked temporary path.
                colXmlManager.write(colorantSettings, out);
                //更新する。
                boolean isPutSucceed = mFileOperator.putFile(colorantXmlTmpPath, out, true);
                if (!isPutSucceed) {
                    throw new Exception("Fiailed to upload colorant.xml.");
                }
                // This is set only after a successful upload, so the Update request includes
                // colorant.xml only when it really changed.
                isColorantUpdated = true; //colorant.xmlを更新した旨を記録する。
            }

            // 1-4. section, surfacelist.xmlをロックする。
            xmlURLs = new String[sectionNames.size() * 2];
            int index = 0;
            for (String currentSectionName : sectionNames) {
                xmlURLs[index++] = OnMemoryModelOperator.getSectionXmlURL(mJobProperty,
                                mProducProperty.getProductName(), currentSectionName);
                xmlURLs[index++] = OnMemoryModelOperator.getSurfaceListXmlURL(mJobProperty,
                                mProducProperty.getProductName(), currentSectionName, sectionParts.get(currentSectionName));
            }
            //section, surfacelist.xmlをロックして、結果として一時パスをもらう。
            Map<String, String> sectionXmlTmpPathMap = new HashMap<String, String>();
            Map<String, String> surfaceListXmlTmpPathMap = new HashMap<String, String>();

            RequestData reqData = new RequestData(mSenderID,
                    mSenderIP, "Lock", xmlURLs,
                    null, mLogType, null, null, null, null);
            // All section and surface list files are locked in one request, so isSectionLocked
            // covers all of them together.
            ResponseData lockRspData = gatekeeperAccess(reqData);
            if ("Succeed".equals(lockRspData.getM_Status())) {
                isSectionLocked = true; //section, surfaclist.xmlがロック済である旨、記録を付ける。
            } else {
                throw new Exception("Fiailed to lock section.xml and surfacelist.xml.");
            }

            // The temporary paths are read in the same order as xmlURLs, which relies on the same
            // sorted iteration of sectionNames.
            String[] xmlTmpPathArray = lockRspData.getM_TmpPath();
            index = 0;
            for (String currentSectionName : sectionNames) {
                sectionXmlTmpPathMap.put(currentSectionName,
                        xmlTmpPathArray[index]);
                surfaceListXmlTmpPathMap.put(currentSectionName,
                        xmlTmpPathArray[++index]);
                index++;
            }

            //Phase2: 一時パスを取得してきた後、指定されたセクションを対象として変更処理を行う。

            //2-1. ロックされた、section.xml, surfacelist.xmlを変更する。
            for (String currentSectionName : sectionNames) {
                // Both models are loaded once per section and shared by its targets, so changes
                // from earlier targets carry into later ones.
                SurfaceList sList = null;
                SectionProperty sProperty = null;
                for (ProofActionTarget target : targets) {
                    //2-1-1. カレントセクション名に対するターゲットを検索し、一致したものだけ処理を行う。
                    if (target.getSectionName().equals(currentSectionName)) {
                        //対象面のColorantControlIDを更新する。
                        if (sList == null) {
                            // The models are read through the file operator from the regular URLs,
                            // while the writes below go to the temporary paths.
                            sList = OnMemoryModelOperator.getSurfaceList(mFileOperator.getFile(OnMemoryModelOperator.getSurfaceListXmlURL(
                                    mJobProperty, mProducProperty.getProductName(),
                                    currentSectionName, sectionParts.get(currentSectionName))));
                            sProperty = OnMemoryModelOperator.getSectionProperty(mFileOperator.getFile(OnMemoryModelOperator.getSectionXmlURL(
                                    mJobProperty, mProducProperty.getProductName(),
                                    currentSectionName)));
                        }
                        // The surfaces each target names are pointed at the chosen colorant
                        // control ID, in both the surface list and the section property.
                        OnMemoryModelOperator.coordinateColorantControlID(sList, sProperty,
                                target.getActionSurfaceIDArray(), colorantControlID);

                        //Step: 変更処理を行ったSurfaceListを格納する。
                        XMLManagerForSurfaceList surXmlManager = new XMLManagerForSurfaceList();
                        // Both files are rewritten and uploaded once per matching target, and the
                        // last upload for a section holds every change made to it.
                        File out = mFileOperator.getFile(surfaceListXmlTmpPathMap.get(currentSectionName));
                        surXmlManager.write(sList, out);
                        //次Step: 更新する。
                        if (!mFileOperator.putFile(surfaceListXmlTmpPathMap.get(currentSectionName), out, true)) {
                            throw new Exception("Fiailed to upload surfacelist.xml.");
                        }

                        //Step: 変更処理を行ったSectionPropertyを格納する。
                        XMLManagerForSection secXmlManager = new XMLManagerForSection();
                        out = mFileOperator.getFile(sectionXmlTmpPathMap.get(currentSectionName));
                        secXmlManager.write(sProperty, out);
                        //次Step: 更新する。
                        if (!mFileOperator.putFile(sectionXmlTmpPathMap.get(currentSectionName), out, true)) {
                            throw new Exception("Fiailed to upload section.xml.");
                        }
                    }
                }
            }
            //Phase3: WebDAVに各ロックされたファイルを上書き更新する。
            //更新対象の一時パスリスト
            List<String> bufReqURLList = new ArrayList<String>();
            // The temporary paths of every locked section and surface list file go into the Update
            // request, whether or not a target changed them.
            bufReqURLList.addAll(sectionXmlTmpPathMap.values());
            bufReqURLList.addAll(surfaceListXmlTmpPathMap.values());
            // 条件3-3-1. colorant.xmlを更新した場合、WebDAV更新対象とする。
            if (isColorantUpdated) {
                bufReqURLList.add(colorantXmlTmpPath);
            }
            // The action array runs parallel to the path list, with one Overwrite for each path.
            String[] overwriteArray = new String[bufReqURLList.size()];
            for (int i = 0; i < overwriteArray.length; i++) {
                overwriteArray[i] = "Overwrite";
            }
            reqData = new RequestData(mSenderID,
                    mSenderIP, "Update",
                    bufReqURLList.toArray(new String[bufReqURLList.size()]),
                    overwriteArray, mLogType, null, null, null, null);
            // Only the status of the Update response is used.
            String updateRspData = gatekeeperAccess(reqData).getM_Status();
            // GateKeeper#update 成功以外 … 例外発行
            if (!"Succeed".equals(updateRspData)) {
                // Throwing here still runs the finally block, so the locks are released.
                throw new Exception(
                        "Fiailed to update section.xml and surfacelist.xml, colorant.xml.");
            }

        } finally {
            //Phase4: 最後に各IFで指定された状態でロックを行ったファイルをアンロックする。

            // 4-1. 保持しているxmlURLsのロックを解除する。
            List<String> xmlURLList = new ArrayList<String>();
            // The section and surface list URLs are unlocked only if their Lock request succeeded.
            if (isSectionLocked) {
                xmlURLList.addAll(Arrays.asList(xmlURLs));
            }

            // 4-3. colorant.xmlのロックを解除する。
            if (tmpPath == null && colorantXmlTmpPath != null) {
                xmlURLList.add(OnMemoryModelOperator.getColorantXmlURL(mJobProperty));
            }
            // 3-3. アンロック実行
            RequestData reqData = new RequestData(mSenderID,
                    mSenderIP, "Unlock",
                    xmlURLList.toArray(new String[xmlURLList.size()]), null,
                    mLogType, null, null, null, null);
            // The Unlock response is not checked, and the request is sent even when the URL list
            // is empty. An exception thrown here replaces any exception already propagating from
            // the try block.
            gatekeeperAccess(reqData);
        }
    }

    /**
     * セクションに保持されている割り付け状態を示すフラグを整合性のとれた状態に変更する。
     *
     * @param sectionProperty SectionProperty
     * @param surfaceList SurfaceList
     *
     * @see OnMemoryModelOperator#coordinateAssignStatus(SectionProperty, SurfaceList)
     */
    public static void coordinateAssignStatus(SectionProperty sectionProperty,
            SurfaceList surfaceList) {
        // This passes straight through to OnMemoryModelOperator, so any change in behavior belongs
        // there.
        OnMemoryModelOperator.coordinateAssignStatus(sectionProperty, surfaceList);
    }

    /**
     * セクションに保持されている割り付け状態を示すフラグを整合性のとれた状態に変更する。
     *
     * @param sectionProperty SectionProperty
     * @param surfaceList SurfaceList
     * @param custMerSection カスタムマージされている後者セクション情報マップ
     *
     * @see OnMemoryModelOperator#coordinateAssignStatus(SectionProperty, SurfaceList, Map)
     */
    public static void coordinateAssignStatus(SectionProperty sectionProperty,
            SurfaceList surfaceList,
            Map<Integer, SectionProperty> custMerSection) {
        // This is the same pass-through with the map of custom-merged later sections.
        OnMemoryModelOperator.coordinateAssignStatus(sectionProperty, surfaceList,
                custMerSection);
    }

    /**
     * 面情報に基づいてカラーントコントロールを整合させる。
     *
     * @param sectionProperty SectionProperty
     * @param surfaceList SurfaceList
     * @param colorantSettings ColorantSettings
     * @param control ColorControlMergeInquirable
     *
     * @see OnMemoryModelOperator#coordinateColorantControlBySurfaceEntity(SectionProperty, SurfaceList, ColorantSettings, ColorControlMergeInquirable)
     */
    public static void coordinateColorantControlBySurfaceEntity(
            SectionProperty sectionProperty, SurfaceList surfaceList,
            ColorantSettings colorantSettings, ColorControlMergeInquirable control) {
        // This passes straight through to OnMemoryModelOperator, which aligns colorant controls
        // with the surface entities.
        OnMemoryModelOperator.coordinateColorantControlBySurfaceEntity(sectionProperty, surfaceList, colorantSettings, control);
    }

    /**
     * 面情報に基づいてカラーントコントロールを整合させる。
     *
     * @param sectionProperty SectionProperty
     * @param surfaceList SurfaceList
     * @param colorantSettings ColorantSettings
     * @param control ColorControlMergeInquirable
     * @param custMerSection カスタムマージされている後者セクション情報マップ
     *
     * @see OnMemoryModelOperator#coordinateColorantControlBySurfaceEntity(SectionProperty, SurfaceList, ColorantSettings, ColorControlMergeInquirable, Map)
     */
    public static void coordinateColorantControlBySurfaceEntity(
            SectionProperty sectionProperty, SurfaceList surfaceList,
            ColorantSettings colorantSettings, ColorControlMergeInquirable control,
            Map<Integer, SectionProperty> custMerSection) {
        // This is the same pass-through with the custom-merged section map.
        OnMemoryModelOperator.coordinateColorantControlBySurfaceEntity(sectionProperty, surfaceList, colorantSettings, control, custMerSection);
    }

    /**
     * ゲートキーパー通信
     *
     * @param reqData リクエストデータ
     * @return レスポンスデータ
     *
     * @throws Exception
     */
    private ResponseData gatekeeperAccess(RequestData reqData) throws Exception {
        // Every request goes to the send URL with WebDAVFolderStructure.getDbPath() appended to
        // it.
        ResponseData rspData = mGateKeeper.gatekeeperAccessor(reqData, mSendURL
                + WebDAVFolderStructure.getDbPath());
        return rspData;
    }

}
