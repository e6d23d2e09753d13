/*
 * Performs the per-item step of an imposition resource copy by renaming the resource where it is
 * and keeping two XML files in step between the local cache and the server. copyDetail runs a
 * fixed order: the server-side hook, a reload of .ImpSchemeTpl.xml and sigTable.xml from oldUrl, a
 * rename of matching entries in the cached folder for oldUrl, then a PUT of both cached XML files
 * back to their URLs. Any exception in that chain is printed and turned into a false result, so
 * true means every step finished.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.imposition.response;

import java.io.File;
import java.net.URL;

import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.ResourceImageCopyResponse;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.detail.ImpResourceImageRenamer;
import jp.co.pelvalix.swc.net.rac.FileMgr;

/**
 * 面付けリソースのコピーレスポンスクラス<br>
 * <br>
 *
 */
public class ResourceImpCopyResponse extends ResourceImageCopyResponse {

    /**
     * コンストラクタ
     * @param isSchemeTpl schemeTplかどうか
     */
    public ResourceImpCopyResponse(boolean isSchemeTpl) {
        super(isSchemeTpl);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean copyDetail(String oldName, String oldUrl, String newName) {
        try {
            renameOnServer(oldUrl, oldName, newName);

            // ローカルとの.ImpSchemeTpl.xmlの同期を取る。
            getLocalRenameResource(oldUrl, oldName, newName);

            // ローカルにある"imp"フォルダの中から指定した面付け名と同名のファイル／フォルダをリネームする
            File imp = FileMgr.getCachePath(new URL(oldUrl));
            // Runs after the reload above and before the PUT below, so the files sent back reflect
            // the renamed entries; oldName and newName are passed through unchanged.
            new ImpResourceImageRenamer().rename(imp.getAbsolutePath(), oldName, newName);

            // リネームしたリソースをポイントしたローカルの.ImpSchemeTpl.xmlの内容をサーバに伝播する。
            putLocalRenameResource(oldUrl, oldName);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * サーバ上でのリネーム処理（現状は処理なし）<br>
     * 　
     * @param oldUrl 元URL
     * @param oldName 元のリソース名
     * @param newName 新しいリソース名
     * @throws Exception 例外発生時
     */
    private void renameOnServer(String oldUrl, String oldName, String newName) throws Exception {
    }

    /**
     * ローカルとの.ImpSchemeTpl.xmlの同期を取る<br>
     * <br>
     *
     * @param oldUrl 元URL
     * @param oldName 元のリソース名
     * @param newName 新しいリソース名
     * @throws Exception 例外発生時
     */
    private void getLocalRenameResource(String oldUrl, String oldName, String newName) throws Exception {

        FileMgr.getCollection(new URL(oldUrl + "/.ImpSchemeTpl.xml"));

        // サイン編集のリソースをリロードする
        FileMgr.getCollection(new URL(oldUrl + "/sigTable.xml"));
    }

    /**
     * リネームを行ったリソースをサーバに反映させる<br>
     * <br>
     *
     * @param oldUrl 旧リソースURL
     * @param oldName 元のリソース名
     * @throws Exception 例外発生時
     */
    private void putLocalRenameResource(String oldUrl, String oldName) throws Exception {

        // Both files are read from the cache paths of the same URLs they are PUT to; an exception
        // on the first PUT propagates, so sigTable.xml is then not sent.
        File beforeTpl = FileMgr.getCachePath(new URL(oldUrl + "/.ImpSchemeTpl.xml"));
        File beforeSignTable = FileMgr.getCachePath(new URL(oldUrl + "/sigTable.xml"));

        // サーバにコピー対象のすべてのリソースをPUTする
        FileMgr.putResource(new URL(oldUrl + "/.ImpSchemeTpl.xml"), beforeTpl, true);
        FileMgr.putResource(new URL(oldUrl + "/sigTable.xml"), beforeSignTable, true);

    }

}
