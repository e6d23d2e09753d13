/*
 * Caches, per fold catalog name, the local file paths of the front and back preview images in two
 * separate maps. getPreviewLocalPath answers from the cache, or resolves the path from the
 * catalog's preview data and stores it. The clear methods drop one name or all names so that the
 * next lookup resolves again.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import jp.co.pelvalix.equios.eqimp.ifc.data.FoldCatalogData;
import jp.co.pelvalix.swc.net.rac.FileMgr;

/**
 * 折本プレビューリポジトリ
 *
 *
 */
public class FoldCatalogPreviewRepository {

    /** 表面プレビュー画像のマップ */
    private Map<String, String> mFrontPreviewMap = new HashMap<String, String>();

    /** 背面プレビュー画像のマップ */
    private Map<String, String> mBackPreviewMap = new HashMap<String, String>();

    /**
     * 折本に付属するのプレビューデータのローカルパスを取得する
     *
     * @param foldCatalogData 折本データ
     * @param isFront 表示フラグ
     * @return 折本に付属するのプレビューデータのローカルパス
     */
    public String getPreviewLocalPath(final FoldCatalogData foldCatalogData,
            final boolean isFront) {

        Map<String, String> previewMap = isFront ? mFrontPreviewMap
                : mBackPreviewMap;
        // Keyed by name only, so two catalog entries with the same name share one cached path
        // until it is cleared; foldCatalogData must not be null.
        String localPath = previewMap.get(foldCatalogData.getName());

        if (localPath == null) {

            // 折本に付属するのプレビューデータのＵＲＬを取得する
            URL previewURL = foldCatalogData.getPreviewURL();

            // Without a preview URL nothing is resolved or cached and null is returned, even in
            // edit mode where the URL itself is not used.
            if (previewURL != null) {
                try {

                    // In edit mode the path comes from the catalog's preview path; otherwise the
                    // URL is resolved through FileMgr and its absolute path is used.
                    if (foldCatalogData.isEditTime()) {
                        // 編集時
                        localPath = isFront ? foldCatalogData
                                .getPreviewPath() : getBackPreviewPath(foldCatalogData
                                .getPreviewPath());
                    } else {
                        // 表示時
                        localPath = isFront ? FileMgr.getResource(
                                previewURL).getAbsolutePath() : FileMgr
                                .getResource(
                                        new URL(
                                                getBackPreviewPath(previewURL
                                                        .toExternalForm())))
                                .getAbsolutePath();
                    }

                    // A null path is stored too, but get returns null for it, so the next call
                    // resolves it afresh.
                    previewMap.put(foldCatalogData.getName(), localPath);

                } catch (Exception e) {
                    // A failure is printed and nothing is cached, so null is returned and the next
                    // call tries again.
                    e.printStackTrace();
                }
            }
        }
        return localPath;
    }

    /**
     * すべてのプレビューデータのローカルパスを削除する
     *
     */
    public void clearAllPreviewPath() {
        mFrontPreviewMap.clear();
        mBackPreviewMap.clear();
    }

    /**
     * 指定した折本のプレビューデータのローカルパスを削除する
     *
     * @param chapterName 折本名
     */
    public void clearPreviewLocalPath(final String chapterName) {
        mFrontPreviewMap.remove(chapterName);
        mBackPreviewMap.remove(chapterName);
    }

    /**
     * 背面のプレビューデータのパスを取得する（PNG以外の場合はnull）
     *
     * @param previewPath プレビューパス
     * @return 背面のプレビューデータのパス
     */
    private String getBackPreviewPath(final String previewPath) {
        String ret = null;
        // Example: "fold.png" gives "fold_B.png", and "fold.PNG" also gives "fold_B.png", because
        // the extension test ignores case but the added suffix is lower case.
        if (previewPath.toLowerCase().endsWith(".png")) {
            ret = previewPath.substring(0, previewPath.length() - 4) + "_B.png";
        }
        return ret;
    }
}
