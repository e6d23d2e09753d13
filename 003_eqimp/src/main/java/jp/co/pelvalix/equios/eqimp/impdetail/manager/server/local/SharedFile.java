/*
 * Serves files from a shared drive through a local copy. Each instance places the target's path
 * under a static cache root, refreshes that copy when the modification times differ, and opens the
 * copy instead of the original. Locking, existence checks and errors still go through the original
 * via LocalFile, and delete and move also remove the cached copy. LocalServiceProvider.cache sets
 * the root, and it must be set before instances are built.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.manager.server.local;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.channels.Channels;

import jp.co.pelvalix.equios.eqimp.impdetail.common.util.file.ExFile;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.file.lock.LockedBystanderException;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;

/**
 * 共有ドライブ用のファイル実装
 * 
 *
 */
class SharedFile extends LocalFile{

    /**
     * ローカルキャッシュルート
     */
    private static File LOCAL_CACHE_ROOT;

    /**
     * キャッシュ
     */
    private final ExFile cache;

    /**
     * コンストラクター
     *
     * @param url
     */
    SharedFile(URL url){
        super(url);
        // The cache path combines the cache root with the original file's whole path, so each
        // shared file gets its own place under the root.
        this.cache = new ExFile(LOCAL_CACHE_ROOT,this.file.getPath());
    }

    /**
     * コンストラクター
     *
     * @param file
     * @param url
     */
    public SharedFile(ExFile file,URL url){
        super(file,url);
        this.cache = new ExFile(LOCAL_CACHE_ROOT,this.file.getPath());
    }

    /**
     * コンストラクター
     *
     * @param file
     * @throws MalformedURLException 
     */
    public SharedFile(ExFile file) throws MalformedURLException{
        super(file);
        this.cache = new ExFile(LOCAL_CACHE_ROOT,this.file.getPath());
    }

    @Override
    public InputStream open() throws ServiceException {
        try{
            // get() checks existence, then takes and releases the temporary lock on the original,
            // all before any copying.
            ExFile localFile = get();
            if(!this.cache.exists()){
                this.cache.getParentExFile().mkdirs();
            }
            // The copy is refreshed whenever the original's modification time differs from the
            // cache's, in either direction, not only when the original is newer.
            if(localFile.lastModified() != this.cache.lastModified()){
                try{
                    this.cache.copyFrom(localFile,true);
                }catch(IOException e){
                    SystemManager.log().thrown("Failed create cache. " + this.cache,e,"get",getClass());
                    // If the copy fails, the method falls back to reading the original directly
                    // through LocalFile.open.
                    return super.open();
                }
            }
            // Reads from the local copy, not from the shared original.
            return Channels.newInputStream(new RandomAccessFile(this.cache,"r").getChannel());
        }catch(IOException e){
            // ファイルまたはフォルダの処理中に入出力例外が発生しました  URL={0}
            SystemManager.log().warning(this.file,e,"open",getClass());
            throw new ServiceException(50,
                                       10200,
                                       this.file.getPath());
        }
    }

    @Override
    public InputStream open(boolean isExclusive) throws ServiceException{
        // held and release follow the same rule as LocalFile.open(boolean): a lock newly taken by
        // this call is released only when no stream is returned.
        boolean held = this.lock.isLockedSelf();
        boolean release = false;
        try{
            this.lock.lock(isExclusive);
            release = !held;
            ExFile localFile = get();
            if(!this.cache.exists()){
                this.cache.getParentExFile().mkdirs();
            }
            if(localFile.lastModified() != this.cache.lastModified()){
                try{
                    this.cache.copyFrom(localFile,true);
                }catch(IOException e){
                    SystemManager.log().thrown("Failed create cache. " + this.cache,e,"get",getClass());
                    // The fallback runs while this call already holds the lock, so
                    // super.open(boolean) sees the lock as held and never releases it. If the
                    // fallback throws, release is still true and the finally here releases the
                    // lock.
                    InputStream in = super.open(isExclusive);
                    release = false;
                    return in;
                }
            }
            SystemManager.log().debug("Open file. " + localFile,
                                      "open(" + isExclusive + ")",getClass());
            // Both modes read the cached copy, while the lasting lock stays on the original file.
            InputStream in = isExclusive ? Channels.newInputStream(new RandomAccessFile(this.cache,"r").getChannel())
                : new FileInputStream(this.cache);
            release = false;
            return in;
        }catch(LockedBystanderException e){
            // 他者によるロック中のリソースにアクセスしようとしました  URL={0} LOCK UUID={1}
            SystemManager.log().warning(this.file,e,"open(" + isExclusive + ")",getClass());
            throw new ServiceException(50,
                                       isExclusive ? 10310 : 10330,
                                       this.file.getPath());
        }catch(IOException e){
            // ファイルまたはフォルダの処理中に入出力例外が発生しました  URL={0}
            SystemManager.log().warning(this.file,e,"open(" + isExclusive + ")",getClass());
            throw new ServiceException(50,
                                       10200,
                                       this.file.getPath());
        }finally{
            // A lock taken by this call is released when no stream is returned.
            if(release){
                this.lock.unlock();
            }
        }
    }


    @Override
    public ExFile cache(){
        // Returns the copy's location, which may not exist yet if open has not run.
        return this.cache;
    }

    @Override
    public void delete() throws ServiceException{
        super.delete();
        // Removes the cached copy only after the original was deleted without an exception.
        this.cache.deletes();
    }

    @Override
    public void move(URL dstURL,boolean overwrite)
            throws ServiceException {
        super.move(dstURL,overwrite);
        // The cached copy for the old path is removed once the move has succeeded.
        this.cache.deletes();
    }

    /**
     * ローカルキャッシュルートを設定します.
     *
     * @param localCacheRoot
     */
    public static void localCacheRoot(File localCacheRoot){
        // Static, so it applies to every SharedFile constructed afterwards; existing instances
        // keep the cache path they already computed.
        SharedFile.LOCAL_CACHE_ROOT = localCacheRoot;
    }

    public static boolean isSharedFile(ExFile regFile){
        try{
            // Works on the lower-cased canonical path. On Mac, a path starting with "/volumes/"
            // counts as shared. Elsewhere, a path with no ':' counts as shared, so "C:\data\a.txt"
            // is local while a path without a drive letter is shared.
            String path = regFile.getCanonicalPath().toLowerCase();
            if(SystemManager.isMac()){
                return path.indexOf("/volumes/") == 0;
            }else{
                return path.indexOf(':') == -1;
            }
        }catch(IOException e){
        }
        // A canonical path that cannot be resolved is treated as shared.
        return true;
    }
}
