/*
 * Renames the files of a copied mark so they carry the new resource name. copyDetail passes the
 * work to rename, which moves the files on the server first. For barcodes, rename then fetches the
 * renamed file into the local cache. It renames the cached image files through
 * MarkResourceImageRenamer and, for barcodes, uploads the cached file back to the server. The mark
 * type set through setMarkType picks the file extension and which extra files are moved, so it has
 * to be set before a copy runs. Any exception in that chain is printed and becomes a false result
 * instead of propagating.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.response;

import java.io.File;
import java.net.URL;

import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.Mark;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.ResourceImageCopyResponse;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.detail.MarkResourceImageRenamer;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;

/**
 * マークリソースコピー時のレスポンス
 *
 */
public class ResourceMarkCopyResponse extends ResourceImageCopyResponse {

    /**
     * マーク種類
     */
    private Mark.TYPE mMarkType;
    
    /**
     * コンストラクタ
     * ＜使用上の制約＞
     * なし
     * @param unique リソース名の一意性
     */
    public ResourceMarkCopyResponse(boolean unique) {
        super(unique);
    }
    
    /**
     * マーク種類を取得する<br>
     *  ＜使用上の制約＞<br>
     *  なし
     * @return マーク種類
     */
    public Mark.TYPE getMarkType() {
        return mMarkType;
    }
    
    /**
     * マーク種類を設定する<br>
     *  ＜使用上の制約＞<br>
     *  なし
     * @param markType マーク種類
     */
    public void setMarkType(Mark.TYPE markType) {
        mMarkType = markType;
    }
    
    //-----------------------------
    // オーバーライド
    //-----------------------------
    /**
     * コピー処理（詳細処理）
     * @param newResourceName 変更後のリソース名称
     * @param dirName ファイルが存在するディレクトリ名
     * @param oldResourceName 変更元のリソース名称
     * @return 成功可否
     */
    @Override
    protected boolean copyDetail(String newResourceName, String dirName, String oldResourceName) {
        
        // rename already turns every exception into false, so copyDetail returns exactly what
        // rename returns.
        if (!rename(dirName, newResourceName, oldResourceName)) {
            return false;
        }
        return true;
    }
    
    //--------
    // リネーム系
    //--------
    /**
     * リネーム処理<br>
     * @param dirName ファイルが存在するディレクトリ名
     * @param newName 変更後の名前
     * @param oldName 変更元の名前
     * @return 成功可否
     */
    private boolean rename(String dirName, String newName, String oldName) {
        boolean result = true;
        try {
            // The order matters: the server move comes first so the barcode fetch in
            // getLocalRenameResource finds the file under its new name, and putLocalRenameResource
            // runs last so it uploads the cache after the local renamer has worked on it.
            renameOnServer(dirName, newName, oldName);
            getLocalRenameResource(dirName, newName, oldName);
            // The cache path of the directory itself is handed to the renamer; a dirName that is
            // not a valid URL throws here and makes rename report false.
            File imageFile = FileMgr.getCachePath(new URL(dirName));
            new MarkResourceImageRenamer(getMarkType()).rename(imageFile.getAbsolutePath(), newName, oldName);
            putLocalRenameResource(dirName, newName);
        } catch (Exception e) {
            // The stack trace is the only trace of the failure; callers see just the false result.
            e.printStackTrace();
            result = false;
        }
        return result;
    }
    
    /**
     * サーバー上のリネーム処理<br>
     * @param dirName ファイルが存在するディレクトリ名
     * @param newName 変更後の名前
     * @param oldName 変更元の名前
     * @throws Exception 例外処理
     */
    private void renameOnServer(String dirName, String newName, String oldName) throws Exception {
        //----------------------------------------
        // マークのタイプからマークの拡張名を判別する
        //----------------------------------------
        String ext = MarkResourceImageRenamer.getMarkExt(getMarkType());
        // For dirName "d", oldName "A" and newName "B" this builds "d/A" plus the mark extension
        // and "d/B" plus the same extension.
        String from = dirName + "/" + oldName + ext;
        String to = dirName + "/" + newName + ext;
        //----------------------------------------
        // マークファイルのリネームに失敗した場合は
        // マーク付加情報ファイル(.main)のリネームを行う
        //----------------------------------------
        if (!PlayClient.move(new URL(from), new URL(to))) {
            // Color bars and accessories get their .main companion moved in this branch, and the
            // result of that move is not checked; other types do nothing more when the main move
            // fails.
            switch (getMarkType()) {
                case COLOR_BAR:
                case ACCESSORY:
                    PlayClient.move(new URL(dirName + "/" + oldName + ".main"), new URL(dirName + "/" + newName + ".main"));
                    break;
                default:
                    break;
            }
        }
        //--------------------------------------------------
        // サムネイル
        //--------------------------------------------------
        if (getMarkType() == Mark.TYPE.BARCODE) {
            // Barcode thumbnails sit in a thumbnail subfolder as PNG files named after the
            // resource, so "d/thumbnail/A.png" becomes "d/thumbnail/B.png"; the move result is not
            // checked.
            PlayClient.move(new URL(dirName + "/thumbnail/" + oldName + ".png"), new URL(dirName + "/thumbnail/" + newName + ".png"));
        }
    }
    
    /**
     * リネーム後のリソースをキャッシュに取得する<br>
     * @param dirName ファイルが存在するディレクトリ名
     * @param newName 変更後の名前
     * @param oldName 変更元の名前
     * @throws Exception 例外処理
     */
    private void getLocalRenameResource(String dirName, String newName, String oldName) throws Exception {
        //----------------------------------------
        // マークのタイプからマークの拡張名を判別する
        //----------------------------------------
        String ext = MarkResourceImageRenamer.getMarkExt(getMarkType());
        // Only barcodes are fetched into the local cache after the server rename; every other type
        // skips this step.
        switch (getMarkType()) {
            case BARCODE:
                // The value returned by getCollection is discarded, so only the call's side
                // effects matter here.
                FileMgr.getCollection(new URL(dirName + "/" + newName + ext));
                break;
            default:
                break;
        }
    }
    
    /**
     * リネーム後にキャッシュをサーバーへ反映する<br>
     * @param dirName ファイルが存在するディレクトリ名
     * @param newName 変更後の名前
     * @throws Exception 例外処理
     */
    private void putLocalRenameResource(String dirName, String newName) throws Exception {
        //----------------------------------------
        // マークのタイプからマークの拡張名を判別する
        //----------------------------------------
        String ext = MarkResourceImageRenamer.getMarkExt(getMarkType());
        switch (getMarkType()) {
            case BARCODE:
                // The upload source is the cache file for the very URL that the barcode was
                // fetched from, and it goes back to that same URL with the flag set to true.
                File path = FileMgr.getCachePath(new URL(dirName + "/" + newName + ext));
                FileMgr.putResource(new URL(dirName + "/" + newName + ext), path, true);
                break;
            default:
                break;
        }
    }
    
}
