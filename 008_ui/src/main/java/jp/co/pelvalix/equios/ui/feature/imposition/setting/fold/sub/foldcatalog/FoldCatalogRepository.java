/*
 * Holds static fold catalog state for the UI. loadFoldCatalogList clears a name-keyed map and
 * fills it from the CIP4, customize and standard template folders in that order, so a name found
 * in an earlier folder shadows later ones. It then loads the history once and mirrors the map into
 * the imposition-side handler. Separately, setFoldCatalogDataList merges the catalogs referenced
 * by the service's parts data with the handler's catalogs into one sorted list. getFoldCatalog
 * stays empty until loadFoldCatalogList runs, and getFoldCatalogDataList returns null until
 * setFoldCatalogDataList runs.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.fold.sub.foldcatalog;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionInterface;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldCatalogData;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldCatalogHistoryData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PartsManagementData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.doc.FoldCatalogHandler;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.StrTo;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.foldcatalog.ResourceFoldCatalogFactory;
import jp.co.pelvalix.equios.unit.pmgr.DirectoryImage;
import jp.co.pelvalix.equios.unit.pmgr.DirectoryImageManager;
import jp.co.pelvalix.equios.unit.pmgr.FmngException;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImageUtilityCreator;
import jp.co.pelvalix.equios.unit.pmgr.XMLTranslator;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.Reception;

/**
 * FoldCatalog情報を保持するリポジトリ<br>.
 */
public class FoldCatalogRepository {

    /** ディレクトリ管理. */
    private static DirectoryImageManager mDirMng = null;
    /** 履歴情報. */
    private static FoldCatalogHistoryData mHistoryData = null;
    /** フォルディングカタログリスト(キー：フォルディングカタログ名). */
    private static Map<String, FoldCatalogData> mFoldCatalogNameMap =
            new HashMap<String, FoldCatalogData>();
    /** 全フォルディングカタログリスト. */
    private static List<FoldCatalogData> mFoldCatalogAllList = null;

    /**
     * フォルディングカタログ情報をセットする.<br>
     */
    public static void loadFoldCatalogList() {
        // フォルディングカタログ名をキーにフォルディングカタログ情報を保持しているフィールドをクリア
        mFoldCatalogNameMap.clear();
        // CIP4テンプレートのフォルディングカタログを読み込む
        loadFoldCatalogDirectory(WebDAVFolderStructure.getTemplatesImpositionFoldingCIP4Path());
        // カスタマイズテンプレートのフォルディングカタログを読み込む
        loadFoldCatalogDirectory(WebDAVFolderStructure.getTemplatesImpositionFoldingCustomizePath());
        // 標準テンプレートのフォルディングカタログを読み込む
        loadFoldCatalogDirectory(WebDAVFolderStructure.getTemplatesImpositionFoldingStandardPath());
        // 履歴情報を読み込む
        setFoldCatalogHistory();
    }

    /**
     * 履歴情報を再セットする.<br>
     */
    private static void setFoldCatalogHistory() {
        // History is created and read from disk only on the first call. Later calls, including
        // those from addHistory, only re-push catalogs to the handler. The maximum history count
        // is the range.max.foldcatalog.history property, and Integer.valueOf throws if that value
        // is not numeric.
        if (mHistoryData == null) {
            // フォルディングカタログの履歴情報が設定されていない場合
            // ワークディレクトリを設定
            String workBaseDir = getWorkDirPath();
            // ワークディレクトリが作成されていないとき
            File workDir = new File(workBaseDir);
            if (!workDir.exists()) {
                // ディレクトリを作成
                workDir.mkdirs();
            }
            // hdd上の履歴情報を取得
            mHistoryData = new FoldCatalogHistoryData(workBaseDir,
                    Integer.valueOf(
                            (SysResourceHolder.getResource(
                                    "feature/imposition/imposition.res")).
                                    getPropertyString("range.max.foldcatalog.history")));
            // The history is read from the per-host work directory built by getWorkDirPath.
            mHistoryData.loadFoldCatalogHistory();
        }
        // 面付け側が持っているフォルディングカタログリストをクリア
        EQImpositionInterface.foldCatalogHandler().clearFoldCatalogList();
        // 面付け側のフォルディングカタログリストに追加
        for (String key : mFoldCatalogNameMap.keySet()) {
            FoldCatalogData foldCatalogData = mFoldCatalogNameMap.get(key);
            if (foldCatalogData != null) {
                // The handler list was cleared just before this loop, so afterwards it holds
                // exactly the current map's values, in HashMap iteration order.
                EQImpositionInterface.foldCatalogHandler().addAllFoldCatalogData(foldCatalogData);
            }
        }
    }

    /**
     * ワークディレクトリパスを取得する.
     *
     * @return ワークディレクトリパス
     */
    private static String getWorkDirPath() {
        // Gives <configured work dir><sep><login host address><sep>, with a trailing separator.
        return ClientConfigMap.getWorkDirUerConfig() + File.separator +
                ClientRepository.getInstance().getLoginInfo().getHostAddress() +
                File.separator;
    }

    /**
     * 対象のディレクトリから、DirectoryImageを取得する.
     *
     * @param path 対象のパス
     */
    private static void loadFoldCatalogDirectory(String path) {
        DirectoryImage dirImg = null;
        try {
            String targetUrl = ClientRepository.getInstance().getTargetURL() + path;
            // The trailing slash makes folder_index.xml resolve as a child of the folder URL.
            if (!targetUrl.endsWith("/")) {
                targetUrl += "/";
            }
            XMLTranslator xmlTranslator = new XMLTranslator(new ResourceFoldCatalogFactory());
            String indexUrl = targetUrl + "folder_index.xml";
            FileMgr.ReceptionFile dirFile = FileMgr.getResource(new URL(indexUrl), true);
            Reception r = dirFile.getReception();
            // A missing reception or a server error skips the whole folder and leaves the map
            // unchanged.
            if (null == r || r.isServerError()) {
                return;
            }
            // A success or redirect parses the fetched index. Any other status falls back to the
            // DirectoryImageManager, which is created once with the login user ID and reused by
            // later folders.
            if (r.isSuccessed() || r.isRedirected()) {
                dirImg = xmlTranslator.makeDirectoryImage(dirFile);
            } else {
                if (mDirMng == null) {
                    mDirMng = ResourceImageUtilityCreator.createDirectoryImageManager(
                            new ResourceFoldCatalogFactory(),
                            ClientRepository.getInstance().getLoginInfo().getUserID());
                }
                dirImg = mDirMng.getDirectoryImage(targetUrl.toString());
            }
        } catch (FmngException e) {
            // 対象のディレクトリが存在しない場合は、処理を行わない
        } catch (Exception e) {
            e.printStackTrace();
        }

        // dirImg stays null after any exception, including the silently ignored FmngException for
        // a missing folder, so such a folder contributes nothing.
        if (dirImg != null) {
            String dirUrl = dirImg.getDirURL();
            for (ResourceImage r : (ArrayList<ResourceImage>) (ArrayList) dirImg.getResource()) {
                // フォルディングカタログ名をキーに、すでにマップ内にフォルディングカタログ情報が
                // 保持されていなければ情報を追加する
                if (r != null &&
                        mFoldCatalogNameMap.get(r.getName()) == null) {
                    FoldCatalogData foldCatalogData = getFoldCatalogData(r, dirUrl);
                    if (foldCatalogData != null) {
                        mFoldCatalogNameMap.put(r.getName(), foldCatalogData);
                    }
                }
            }
        }
    }

    /**
     * フォルディングカタログ情報を作成する.
     *
     * @param r リソースファイル情報
     * @param dirUrl 対象のディレクトリURL
     *
     * @return フォルディングカタログ情報
     */
    private static FoldCatalogData getFoldCatalogData(ResourceImage r, String dirUrl) {
        FoldCatalogData foldCatalogData = null;
        if (r != null) {
            URL referenceURL = null;
            try {
                // If the URL cannot be built, referenceURL stays null and the method returns null,
                // so the caller skips this resource.
                referenceURL = new URL(dirUrl + "/" + r.getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (referenceURL != null) {
                HashMap<String, String> map = r.getOptionData();
                if (map != null) {
                    // PageNum and LastUpdateTime must be numeric strings, and NumberUp must parse
                    // to at least two values.
                    int pageNum = Integer.parseInt(map.get("PageNum"));
                    int[] nUp = StrTo.StrToIntArray(map.get("NumberUp"));
                    // フォルディングカタログ情報の基本情報を設定
                    foldCatalogData = new FoldCatalogData(r.getName(),
                            Long.parseLong(map.get("PageNum")),
                            nUp,
                            referenceURL,
                            map.get("PreviewPath"),
                            map.get("DefineType"),
                            Long.parseLong(map.get("LastUpdateTime")));
                    // ページ数が面付け数の表裏分より多い場合
                    if (nUp[0] * nUp[1] * 2 < pageNum) {
                        // 複数枚に設定
                        foldCatalogData.setIsMultiSheet(true);
                    } else {
                        foldCatalogData.setIsMultiSheet(false);
                    }
                    // 中とじ禁止設定を確認
                    String prohibitSaddleStitch = map.get("ProhibitSaddleStitch");
                    // Only a value that Boolean.parseBoolean reads as true, case-insensitively,
                    // sets the prohibition; a missing or other value clears it.
                    if (prohibitSaddleStitch != null &&
                            Boolean.parseBoolean(prohibitSaddleStitch)) {
                        foldCatalogData.setProhibitSaddleStitch(true);
                    } else {
                        foldCatalogData.setProhibitSaddleStitch(false);
                    }
                    // 紙方向を設定
                    foldCatalogData.setPageDirection(map.get("PageDirection"));
                }
            }
        }
        return foldCatalogData;
    }

    /**
     * フォルディングカタログの履歴情報を返す.<br>
     *
     * @return FoldCatalogHistoryData
     */
    public static FoldCatalogHistoryData getFoldCatalogHistory() {
        // Returns null until loadFoldCatalogList has run.
        return mHistoryData;
    }

    /**
     * 履歴情報を追加する.
     *
     * @param fileName ファイル名
     * @return 履歴情報を追加できたかのフラグ
     */
    public static boolean addHistory(String fileName) {
        boolean ret = false;
        // Without loaded history, nothing is recorded and false is returned.
        if (mHistoryData != null) {
            ret = mHistoryData.addFoldCatalogHistory(fileName);
            // 履歴情報を再セット
            setFoldCatalogHistory();
        }
        return ret;
    }

    /**
     * フォルディングカタログデータを取得する.<br>
     *
     * @param fcName カタログ名
     * @return FoldCatalogData
     */
    public static FoldCatalogData getFoldCatalog(String fcName) {
        // Returns null for an unknown name or before loading.
        return mFoldCatalogNameMap.get(fcName);
    }


    /**
     * フォルディングカタログデータを取得する.
     *
     * @return フォルディングカタログデータのリスト
     */
    public static List<FoldCatalogData> getFoldCatalogDataList() {
        return mFoldCatalogAllList;
    }

    /**
     * フォルディングカタログリストをセットする.<br>
     * パーツ情報と面付け側のリストを統合する<br>
     * @param eqiService 面付けServiceBean
     */
    public static void setFoldCatalogDataList(EQImpositionService eqiService) {
        // The parts-side list comes first and wins on name clashes with the handler's list.
        mFoldCatalogAllList = mergeFoldCatalogDataList(getFoldCatalogDataListInImp(eqiService),
                EQImpositionInterface.foldCatalogHandler().getAll());
    }

    /**
     * フォルディングカタログリストを統合する.
     *
     * @param impList 面付けパーツデータに紐づくフォルディングカタログ情報
     * @param handlerList 面付け側フォルディングカタログ情報
     * @return フォルディングカタログリスト
     */
    private static List<FoldCatalogData> mergeFoldCatalogDataList(
            List<FoldCatalogData> impList,
            List<FoldCatalogData> handlerList) {
        // Keyed by name, so a later duplicate name in handlerList replaces an earlier one.
        Map<String, FoldCatalogData> handlerMap =
                new HashMap<String, FoldCatalogData>();
        // 面付け側のフォルディングカタログリストをMapに設定
        if (handlerList != null && handlerList.size() > 0) {
            for (FoldCatalogData fcData : handlerList) {
                handlerMap.put(fcData.getName(), fcData);
            }
        }
        // パーツ側にあるカタログがmap内にあったら除外する
        for (FoldCatalogData fcData : impList) {
            if (fcData != null) {
                if (handlerMap.containsKey(fcData.getName())) {
                    handlerMap.remove(fcData.getName());
                }
            }
        }
        // 面付け側フォルディングカタログデータ(パーツ用以外）
        impList.addAll(handlerMap.values());
        // impList itself is extended, sorted with FOLDCATALOG_COMP and returned.
        Collections.sort(impList, FoldCatalogHandler.FOLDCATALOG_COMP);
        return impList;
    }

    /**
     * 面付けパーツデータに紐づくフォルディングカタログ情報を取得する.<br>
     * ページ数が一致しないフォルディングカタログは除外する<br>
     * @param pageNum ページ数(負の場合は全て)
     * @param eqiService 面付けServiceBean
     * @return フォルディングカタログリスト
     */
    private static List<FoldCatalogData> getFoldCatalogDataListInImp(
            int pageNum, EQImpositionService eqiService) {
        List<FoldCatalogData> tmpList = new ArrayList<FoldCatalogData>();
        Map<String, FoldCatalogData> map = new HashMap<String, FoldCatalogData>();
        List<SignatureData> fpList = eqiService.getFoldPairDataList();
        if (fpList != null) {
            for (SignatureData fpData : fpList) {
                FoldCatalogData fc = fpData.getSheetSettingData().getFoldCatalog();
                if (fc != null) {
                    if (!tmpList.contains(fc)) {
                        // ページ数のフィルタ
                        if ((pageNum < 0 || fc.getPageNum() == pageNum) &&
                                tmpList.indexOf(fc) == -1) {
                            // Keyed by the reference URL string, so several signatures that share
                            // one catalog file give one entry. A negative pageNum accepts every
                            // page count.
                            map.put(fc.getReferenceURL().toString(), fc);
                        }
                    }
                }
            }
        }
        // Entries come out in HashMap order, not in signature order.
        tmpList.addAll(map.values());
        return tmpList;
    }

    /**
     * 面付けパーツデータに紐づくフォルディングカタログ情報を取得する.
     *
     * @param eqiService 面付けServiceBean
     * @return フォルディングカタログリスト
     */
    private static List<FoldCatalogData> getFoldCatalogDataListInImp(EQImpositionService eqiService) {
        // A null service or null parts data yields an empty list, so the merge then returns only
        // the handler's catalogs.
        List<FoldCatalogData> foldCatalogDataList = new ArrayList<FoldCatalogData>();
        if (eqiService != null) {
            PartsManagementData partsManagementData = eqiService.getPartsManagementData();
            if (partsManagementData != null) {
                foldCatalogDataList = partsManagementData.getFoldCatalogDataList();
            }
        }
        return foldCatalogDataList;
    }

}
