/*
 * Loads, reconciles, rebuilds, uploads and locks the folder_index.xml listing kept in a directory.
 * The four-argument getIndexFile first checks the directory with HEAD and reads the cached index,
 * fetching it from the server if asked. It then reconciles the cache against a PROPFIND listing
 * through shareDirectoryImage and setDirectoryImageData, falls back to building a fresh image from
 * PROPFIND, and writes changes back with putIndexFile. lockIndexFile and unlockIndexFile go
 * through GatekeeperAccessor with the stored user ID and the host's global IP. The XMLTranslator
 * made in the constructor serves all parsing and index writing.
 */
package jp.co.pelvalix.equios.unit.pmgr;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.client.accsessor.GatekeeperAccessor;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.cache.CacheException;
import jp.co.pelvalix.swc.net.rac.dav.HttpConnectionPool;
import jp.co.pelvalix.swc.util.IPManager;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.Logger;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 *  インデックスファイルアクセッサ
 */
public class IndexFileAccessor {
    /** クラス名 */
    private static final String CLASS_NAME = "IndexFileAccessor";

    /** XML変換クラス */
    protected XMLTranslator mXmlTranslator = null;

    protected ResourceImageFactory mFactory;

    /**
     * User ID sent with every lock and unlock request.
     */
    private String mUserID = null;

    public IndexFileAccessor(ResourceImageFactory inFactory, String inUserID) {
        mFactory = inFactory;
        mUserID = inUserID;
        // One translator, built from the factory, handles every parse and every makeIndexFile call
        // in this object.
        mXmlTranslator = new XMLTranslator(mFactory);
    }

    /**
     * 現在有効なインデックスファイルを取得する
     * ローカルにインデックスファイルが無い場合、無効である場合はサーバから取得する
     * ローカルにインデックスファイルが無い場合、無効の場合には作成する
     *
     * @param inUrl URL
     * @return ディレクトリイメージ
     */
    DirectoryImage getValidIndexFile(String inUrl) throws FmngException {
        // Calls the core with useServer and isValid both true: a server-fetched cache reconciled
        // with PROPFIND, with no no-update check.
        return getIndexFile(inUrl, 0, true, true);
    }

    /**
     * 現在有効なインデックスファイルを取得する
     * ローカルにインデックスファイルが無い場合、無効である場合はサーバから取得する
     * ローカルにインデックスファイルが無い場合、無効の場合には作成する
     * @param inUrl URL
     * @param lastUpdatedTime 更新日時
     * @return ディレクトリイメージ
     */
    DirectoryImage getValidIndexFile(String inUrl, long lastUpdatedTime) throws FmngException {
        // useServer false and isValid true: the local cache reconciled with PROPFIND, and
        // ERROR_NO_UPDATE when the final image time equals a non-zero lastUpdatedTime.
        return getIndexFile(inUrl, lastUpdatedTime, false, true);
    }

    /**
     * 現在有効なインデックスファイルを取得する
     * サーバからインデックスファイルを取得する
     * ローカルにインデックスファイルが無い場合、無効の場合には作成する
     * @param inUrl URL
     * @return ディレクトリイメージ
     */
    DirectoryImage getIndexFile(String inUrl) throws FmngException {
        // useServer true and isValid false: the server-fetched cache taken as is, rebuilt from
        // PROPFIND only when it is absent or unparsable.
        return getIndexFile(inUrl, 0, true, false);
    }

    /**
     * 現在有効なインデックスファイルを取得する
     * サーバからインデックスファイルを取得する
     * ローカルにインデックスファイルが無い場合、無効の場合には作成する
     * @param inUrl URL
     * @param inLastTime 更新日時
     * @return ディレクトリイメージ
     */
    DirectoryImage getIndexFile(String inUrl, long inLastTime) throws FmngException {
        // Both flags false: the local cache taken as is, with the same no-update check as the
        // two-argument getValidIndexFile.
        return getIndexFile(inUrl, inLastTime, false, false);
    }

    /**
     * 現在有効なインデックスファイルを取得する
     * @param inUrl URL
     * @param lastUpdatedTime 最終更新時刻
     * @param useServer サーバからのインデックスファイル作成フラグ
     * @param isValid 有効なインデックスファイル取得フラグ
     * @return ディレクトリイメージ
     * @throws FmngException Fmng例外
     */
    protected DirectoryImage getIndexFile(
               String inUrl, long lastUpdatedTime, boolean useServer, boolean isValid)
                                          throws FmngException {
        try{
            // A false HEAD on the directory, or any exception here, is reported as
            // ERROR_INVALID_URL before any index file is touched.
            if(!HttpConnectionPool.getClient(new URL(inUrl)).head(inUrl)) {
                throw new FileNotFoundException();
            }
        }catch(Exception e){
            throw new FmngException(FmngException.ERROR_INVALID_URL);
        }
        DirectoryImage retIndex = null;
        String indexFilePath = inUrl;
        if(!inUrl.endsWith("/")) {
            indexFilePath += '/';
        }
        indexFilePath += FmngConstant.INDEX_FILE_NAME;

        String indexFileURL  = indexFilePath;

        //サーバ上の構成でなければそのまま実行
        if(!useServer) {
            try {
                // In the local branch an absent file leaves retIndex null, so the image is rebuilt
                // from PROPFIND further down.
                File targetFile = FileMgr.getResource(new URL(indexFileURL));

                if(targetFile.exists()) {
                    retIndex = mXmlTranslator.makeDirectoryImage(targetFile);
                }
            } catch(FmngException fmngException) {
                try {
                    // An index that fails to parse is deleted and processing carries on with
                    // retIndex null; the parse error is rethrown only when the delete also fails.
                    FileMgr.delete( new URL(indexFileURL) );
                    LoggerHolder.getLogger().notice(
                            new LogMessage("Deleted the unparsable file. [" + indexFileURL + "]"
                        , "getIndexFile(String, long, boolean, boolean)"
                        , CLASS_NAME));
                } catch (Exception e) {
                    LoggerHolder.getLogger().notice(
                            new LogMessage("Failed to delete the unparsable file. [" + indexFileURL + "]"
                        , "getIndexFile(String, long, boolean, boolean)"
                        , CLASS_NAME));
                    throw fmngException;
                }


            } catch(Exception e) {
                // Any other exception in this step becomes ERROR_INTERNAL_ERROR.
                throw new FmngException(FmngException.ERROR_INTERNAL_ERROR);
            }
        }

        //サーバチェックを行う場合
        if(useServer) {
            try {
                // The extra true argument is the only difference from the local branch; the
                // parse-failure and error handling repeat it.
                File targetFile = FileMgr.getResource(new URL(indexFileURL), true);
                if(targetFile.exists()) {
                    retIndex = mXmlTranslator.makeDirectoryImage(targetFile);
                }

            } catch(FmngException fmngException) {
                try {
                    FileMgr.delete( new URL(indexFileURL) );
                    LoggerHolder.getLogger().notice(
                            new LogMessage("Deleted the unparsable file. [" + indexFileURL + "]"
                        , "getIndexFile(String, long, boolean, boolean)"
                        , CLASS_NAME));
                } catch (Exception e) {
                    LoggerHolder.getLogger().notice(
                            new LogMessage("Failed to delete the unparsable file. [" + indexFileURL + "]"
                        , "getIndexFile(String, long, boolean, boolean)"
                        , CLASS_NAME));
                    throw fmngException;
                }


            } catch(Exception e) {
                throw new FmngException(FmngException.ERROR_INTERNAL_ERROR);
            }
        }

        //スキーマを比較する　無ければ更新する
        if(retIndex != null && isValid)
        {
            //サーバから取得する追加/削除も行う
            InputStream serverStream = getPropFindStream(inUrl);
            // Parsed outside the try, so a PROPFIND or parse failure here propagates as
            // FmngException instead of leading to the rebuild.
            DirectoryImage wDirectoryImage = mXmlTranslator.makeDirectoryImage(serverStream);
            try {
                // The copy keeps the entry count from before pruning; the else branch compares
                // against it to notice entries deleted on the server.
                DirectoryImage temp = retIndex.copy();
                // Afterwards retIndex holds only entries with the same name and time on both
                // sides, and wDirectoryImage only new or changed ones.
                shareDirectoryImage(retIndex,wDirectoryImage);
                // For example, cache {a,b} against server {a,b',c}, where b' is b with a new time,
                // leaves retIndex {a} and server {b',c}; the merge gives {a,b',c} and the index is
                // uploaded.
                if(wDirectoryImage.getResource().size() != 0)//更新処理
                {
                    //リソースを取得
                    setDirectoryImageData(wDirectoryImage);
                    //サーバー上にリソースがあればカレントに追加する
                    retIndex.getResource().addAll(wDirectoryImage.getResource());
                    //インデックスファイルの更新
                    putIndexFile(retIndex);
                }
                else { //全部削除処理

                    // With nothing new on the server, the index is uploaded only if pruning
                    // removed entries, so an unchanged cache is not rewritten.
                    if(temp.getResource().size() != retIndex.getResource().size()) {
                        //インデックスファイルの更新
                        putIndexFile(retIndex);
                    }
                }
            } catch (Exception e1) {
                // Any failure while reconciling discards the cache so that the rebuild below runs.
                retIndex = null;
                e1.printStackTrace();
            }
        }

        //インデックスが取得できなければサーバから作成する
        if(retIndex == null) {
            try {
                // Rebuild path: PROPFIND listing, entries completed, index uploaded; the image is
                // returned whatever putIndexFile reports.
                InputStream serverStream = getPropFindStream(inUrl);
                retIndex = mXmlTranslator.makeDirectoryImage(serverStream);
                setDirectoryImageData(retIndex);
                putIndexFile(retIndex);
            } catch(FmngException fmngException){
                throw fmngException;
            }
        }


        //更新日時が同一なら更新なしとする
        if(!useServer && lastUpdatedTime != 0 &&
                             retIndex.getLastUpdateTime() == lastUpdatedTime) {
            throw new FmngException(FmngException.ERROR_NO_UPDATE);
        }

        return retIndex;
    }


    /**
     * PROPFINDを実行してDocumentを取得する
     *
     * @param inUrl 対象URL
     * @return サーバから取得したストリーム
     */
    InputStream getPropFindStream(String inUrl) throws FmngException {

        // A null URL is reported as a connection failure.
        if(inUrl == null) {
            throw new FmngException(FmngException.ERROR_CONNECT_FAILED);
        }

        try{
            // PROPFIND through the pooled client for the URL, with argument 2; connection failures
            // and malformed URLs both map to ERROR_CONNECT_FAILED.
            InputStream stream = HttpConnectionPool.getClient(new URL(inUrl)).propfindGetData(inUrl, 2);
            return stream;
        }catch(ConnectException e){
            throw new FmngException(FmngException.ERROR_CONNECT_FAILED);
        }catch(MalformedURLException e){
            throw new FmngException(FmngException.ERROR_CONNECT_FAILED);
        }
    }

    /**
     * Writes the image as folder_index.xml under its directory URL and returns FMNG_SUCCESS only
     * when the upload reports true; a null image, a null file from makeIndexFile or a false upload
     * yields FMNG_ERROR_INTERNAL_ERROR.
     */
    int putIndexFile(DirectoryImage inImage){
        Logger logger = LoggerHolder.getLogger();
        int result = FmngConstant.FMNG_ERROR_INTERNAL_ERROR;
        if(inImage!=null){
            try{
                File indexFile = mXmlTranslator.makeIndexFile(inImage);
                if(indexFile!=null){
                    if(FileMgr.putResource(new URL(inImage.getDirURL()+"/"+FmngConstant.INDEX_FILE_NAME), indexFile, true)){
                        // Reads the uploaded file's time back from the server and stamps it on
                        // both the local file and the image, so later update-time comparisons use
                        // the server's value.
                        InputStream indexFileStream = getPropFindStream(inImage.getDirURL()+"/"+FmngConstant.INDEX_FILE_NAME);
                        DirectoryImage directoryImage = mXmlTranslator.makeDirectoryImage(indexFileStream);
                        indexFile.setLastModified(directoryImage.getLastUpdateTime());
                        inImage.setLastUpdateTime(directoryImage.getLastUpdateTime());
                        result = FmngConstant.FMNG_SUCCESS;
                        String failMessage
                                = "Succeeded in up-loading. [URL="
                                + inImage.getDirURL() + "]";
                        logger.notice(
                                new LogMessage(failMessage
                                    , "putIndexFile(DirectoryImage)"
                                    , CLASS_NAME));
                    }
                }
            }catch(Exception e){
                // Any failure, including the read-back after a successful upload, returns internal
                // error and logs at error level.
                result = FmngConstant.FMNG_ERROR_INTERNAL_ERROR;
                String failMessage
                        = "Failed in up-loading. [URL="
                        + inImage.getDirURL() + "]";
                logger.error(
                        new LogMessage(failMessage
                            , "putIndexFile(DirectoryImage)"
                            , CLASS_NAME));
            }
        }

        return result;
    }

    /**
     * ロックをかける
     *
     * @param inUrl URL
     * @param inWaitTime 待ち時間
     * @param inTryCount 再試行回数
     * @return 処理結果
     */
    int lockIndexFile(String inUrl, long inWaitTime, int inTryCount) {
        // Starts as lock-failed, so an exception from the gatekeeper call or the IP lookup returns
        // FMNG_ERROR_INDEX_LOCK_FAILED.
        int result = FmngConstant.FMNG_ERROR_INDEX_LOCK_FAILED;
        String failMessage = null;
        String userId = mUserID;

        try {
            // Wait time and try count go straight to GatekeeperAccessor; the request names the
            // single given URL, this object's user ID and the host's global IP.
            ResponseData rd = GatekeeperAccessor.executeLock(
                    userId
                    , IPManager.getInstance().getGlobaIPAddress()
                    , "Lock"
                    , new String[]{inUrl}
                    , "client"
                    , null
                    , inWaitTime
                    , inTryCount);

            if(!"Succeed".equals(rd.getM_Status())) {
                String[] reason = rd.getM_Reason();
                for (String s : reason) {
                    // A reason equal to "5" makes the result FMNG_ERROR_INDEX_ALREADY_LOCKED and
                    // stops the scan; otherwise, or with no reasons, it stays
                    // FMNG_ERROR_INDEX_LOCK_FAILED.
                    if("5".equals(s)) {
                        result = FmngConstant.FMNG_ERROR_INDEX_ALREADY_LOCKED;
                        break;
                    }
                    result = FmngConstant.FMNG_ERROR_INDEX_LOCK_FAILED;
                }
                failMessage =
                    "Failed in the lock. [inUrl=" + inUrl + "]";
            } else {
                result = FmngConstant.FMNG_SUCCESS;
            }
        } catch (Exception e) {
            failMessage =
                "Failed in the lock. [inUrl=" + inUrl + "]";
        }
        if(failMessage != null) {
            LoggerHolder.getLogger().error(
                    new LogMessage(failMessage, "unlockIndexFile(String)", CLASS_NAME));
        }
        return result;
    }

    /**
     * ロックを解除する
     *
     * @param inUrl URL
     * @return 処理結果
     */
    int unlockIndexFile(String inUrl) {

        // Only a "Succeed" status returns FMNG_SUCCESS; any other status or exception returns
        // FMNG_ERROR_INDEX_LOCK_FAILED and logs the URL.
        int result = FmngConstant.FMNG_ERROR_INDEX_LOCK_FAILED;
        String failMessage = null;
        String userId = mUserID;
        try {
            ResponseData rd = GatekeeperAccessor.executeUnlock(
                    userId
                    , IPManager.getInstance().getGlobaIPAddress()
                    , "Unlock"
                    , new String[]{inUrl}
                    , "client"
                    , null);
            if("Succeed".equals(rd.getM_Status())) {
                result = FmngConstant.FMNG_SUCCESS;
            } else {
                failMessage =
                    "Failed in the lock release. [inUrl=" + inUrl + "]";
            }
        } catch (Exception e) {
            failMessage =
                "Failed in the lock release. [inUrl=" + inUrl + "]";
        }

        if(failMessage != null) {
            LoggerHolder.getLogger().error(
                    new LogMessage(failMessage, "unlockIndexFile(String)", CLASS_NAME));
        }

        return result;
    }

    /**
     * インデックスデータがレポジトリ上と同一かを確認する
     *
     * @param inUrl インデックスファイルURL
     * @return 有効状態
     */
    private boolean isValidIndexFile(String inUrl) {

        // True when the cached index is at least as new as the folder; for example, folder 1000
        // and index 1000 give true, while folder 1001 gives false.
        boolean ret = false;
        // インデックスファイルがリソースの変更日時より新しい場合はTRUE
        long folderTime = 0;
        long indexTime = 0;

        // インデックスファイルURL取得
        String myUrl = inUrl;
        // If one of the four caught exceptions happens before the times are read, both stay 0 and
        // the method returns true.
        try {
                if(!myUrl.endsWith("/")) myUrl += '/';
                String indexUrl = myUrl + FmngConstant.INDEX_FILE_NAME;
                URL url = new URL(indexUrl);

                File folder = FileMgr.getCollection(new URL(inUrl));

                File index = FileMgr.getResource(url);

                // 時刻取得
                folderTime = folder.lastModified();
                indexTime = index.lastModified();

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (ConnectException e) {
            e.printStackTrace();
        } catch (CacheException e) {
            e.printStackTrace();
        }

        if(folderTime > indexTime) {
            ret = false;
        } else {
            ret = true;
        }
        return ret;
    }

    /**
     * 更新対象と移動先が共通している項目は削除する
     * @param inSourceImage 吸い込むデータ
     * @param inTargetImage 吸い込まれるデータ
     */
    protected void shareDirectoryImage(DirectoryImage inSourceImage,
                                       DirectoryImage inTargetImage) throws Exception {

        // Both loops run backwards so that removing the current entry never shifts one not yet
        // visited.
        ArrayList resourceList = inSourceImage.getResource();
        for(int i = resourceList.size() - 1; i >= 0; i--) {

            //サーバコレクションに存在していれば、ローカルから削除
            //現状に存在していれば、サーバから削除
            ResourceImage matchSource = (ResourceImage)resourceList.get(i);

            String matchURL  = matchSource.getName();

            ArrayList targetList = inTargetImage.getResource();

            //DC差分が存在しないこともあるので先にチェックする
            int targetCount = targetList.size();
            int j = targetCount - 1;
            for(; j >= 0; j--) {
                ResourceImage matchTarget = (ResourceImage)targetList.get(j);
                if(matchURL.equals(matchTarget.getName())) {
                    // Same name with a different time: dropped from the source so it is fetched
                    // again from the target. Same time: dropped from the target so it is not
                    // fetched twice.
                    if(matchSource.getLastUpdateTime() != matchTarget.getLastUpdateTime()) {
                        //更新日がちがう＝更新されている
                        resourceList.remove(i);
                    } else {
                        //変更なし
                        //サーバからも取得しない（全て同一の状態）
                        targetList.remove(j);
                    }
                    break;
                }
            } //共通か存在しない
            if(j < 0) {
                //存在しないことが確定しているのでカレントからも削除
                resourceList.remove(i);
            }
        }
    }

    /**
     * ディレクトリイメージ内のリソースに対して実体をセットする
     * @param inDirectoryImage ディレクトリイメージ
     */
    protected void setDirectoryImageData(DirectoryImage inDirectoryImage)
                                    throws FmngException  {

        ArrayList resourceList = inDirectoryImage.getResource();
        String myUrl = inDirectoryImage.getDirURL();
        // size() is read on each pass, but the length never changes because a failed entry is
        // replaced in place.
        for(int i = 0; i < resourceList.size(); i++) {
            ResourceImage resource = (ResourceImage)resourceList.get(i);
            try {
                resource.makeResourceImage(myUrl);
            } catch(FmngException e) {
                // An entry that cannot be completed as given is retried as a ResourceDirectory
                // with the same name and time; if that also fails, the FmngException leaves this
                // method.
                ResourceImage newDirectory = new ResourceDirectory();
                newDirectory.setName(resource.getName());
                newDirectory.setLastUpdateTime(resource.lastUpdateTime);
                newDirectory.makeResourceImage(myUrl);
                // The replacement takes the old entry's position, so list order is kept.
                int oldPosition = resourceList.indexOf(resource);
                resourceList.remove(oldPosition);
                resourceList.add(oldPosition, newDirectory);
            }
        }
    }
}
