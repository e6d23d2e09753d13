/*
 * Handles the detail step of copying or cutting a media template. It renames the template XML on
 * the server from the old name to the new name, then fetches the folder's .MediaTpl.xml. It then
 * passes the folder's local cache path to MediaTplResourceImageRenamer with both names and uploads
 * the cached .MediaTpl.xml back. Any exception in these steps is printed and turns into a false
 * result. The new name is added to the panel's update list only after all of them succeed, so
 * setPanel has to be called before a successful copyDetail.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mediatpl.response;

import java.io.File;
import java.net.URL;

import jp.co.pelvalix.equios.ui.feature.impositionmgr.mediatpl.dialog.MediaTplManagerPanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.ResourceImageCopyResponse;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.detail.MediaTplResourceImageRenamer;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;

/**
 * メディアテンプレートのコピーレスポンス
 */
public class ResourceMediaTplCopyResponse extends ResourceImageCopyResponse {
    /** メディアテンプレート管理メインパネル */
    MediaTplManagerPanel mPanel;

    /**
     * 
     * コンストラクタです。
     * 
     * @param isCut true：切り取り false：コピー
     */
    public ResourceMediaTplCopyResponse(boolean isCut) {
        // The cut-or-copy flag goes to the base class unchanged; this class does not read it
        // again.
        super(isCut);
    }

    /**
     * メイン管理画面の取得
     * @return メイン管理画面
     */
    public MediaTplManagerPanel getPanel() {
        return mPanel;
    }

    /**
     * メイン管理画面の設定
     * @param panel メイン管理画面
     */
    public void setPanel(MediaTplManagerPanel panel) {
        mPanel = panel;
    }

    @Override
    protected boolean copyDetail(String newName, String oldDir, String oldName) {
        // The steps run in a fixed order: server rename, fetch, local rename, upload. An exception
        // at any step skips the remaining ones, but steps already done are not undone.
        try {
            // サーバ上のXMLファイルをリネームする。
            renameOnServer(oldDir, newName, oldName);

            // ローカルの.MediaTpl.xmlを取得する。
            getLocalRenameResource(oldDir, newName, oldName);
            // The cache path is resolved from the folder URL oldDir itself, and its absolute path
            // is what the renamer receives.
            File localXmlFile = FileMgr.getCachePath(new URL(oldDir));

            // 画像リソースのリネーム
            MediaTplResourceImageRenamer renamer = new MediaTplResourceImageRenamer();
            renamer.rename(localXmlFile.getAbsolutePath(), newName, oldName);

            // ローカルの.MediaTpl.xmlを保存する。
            putLocalRenameResource(oldDir, newName);
        } catch (Exception ce) {
            ce.printStackTrace();
            return false;
        }
        // Reached only when no step threw; getPanel() returns whatever setPanel stored.
        getPanel().addUpdateNameList(newName);

        return true;
    }

    /**
     * サーバ上にあるXMLファイルをリネームする。
     * @param oldDir 元フォルダURL
     * @param newName 新ファイル名（拡張子なし）
     * @param oldName 元ファイル名（拡張子なし）
     * @exception Exception 例外
     */
    private void renameOnServer(String oldDir, String newName, String oldName) throws Exception {
        // サーバ上のXMLファイルをリネームする。
        URL UrlFrom = new URL(oldDir + "/" + oldName + ".xml");
        // Names are given without extension, and ".xml" is appended here. For example, oldDir
        // ".../tpl" with oldName "A" and newName "B" moves ".../tpl/A.xml" to ".../tpl/B.xml".
        URL UrlTo = new URL(oldDir + "/" + newName + ".xml");

        PlayClient.move(UrlFrom, UrlTo);
    }

    /**
     * ローカルの.MediaTpl.xmlを取得する。
     * @param oldDir 元フォルダURL
     * @param newName 新ファイル名（拡張子なし）
     * @param oldName 元ファイル名（拡張子なし）
     * @exception Exception 例外
     */
    private void getLocalRenameResource(String oldDir, String newName, String oldName) throws Exception {
        // .MediaTpl.xmlのリソースを取得する。
        URL mediaTplUrl = new URL(oldDir + "/.MediaTpl.xml");
        // The returned value is discarded; only the call's effect matters, and it runs before the
        // renamer reads the cache.
        FileMgr.getCollection(mediaTplUrl);
    }

    /**
     * ローカルの.MediaTpl.xmlを保存する。
     * @param oldDir 元フォルダURL
     * @param newName 新ファイル名（拡張子なし）
     * @exception Exception 例外
     */
    private void putLocalRenameResource(String oldDir, String newName) throws Exception {
        // .MediaTpl.xmlのリソースのキャッシュパスを取得する。
        URL mediaTplUrl = new URL(oldDir + "/.MediaTpl.xml");

        // The cached copy of .MediaTpl.xml is written back to the same URL it was fetched from,
        // with the third argument set to true.
        File mediaTplCache = FileMgr.getCachePath(mediaTplUrl);

        // .MediaTpl.xmlのリソースを保存する。
        FileMgr.putResource(mediaTplUrl, mediaTplCache, true);
    }
}
