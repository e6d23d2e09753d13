/*
 * Exposes a file or folder on the local file system through the RemoteAccess operations: reading,
 * listing, creating folders, writing, copying, moving, deleting and locking. Each instance pairs
 * one ExFile with its URL and a Lock built on that file. Most operations take a temporary lock
 * (lockTemp) around their work and drop it in finally with unlockTemp. lock() and open(boolean)
 * instead keep a lasting lock that the caller releases through unlock(). Failures are logged as
 * warnings and rethrown as ServiceException carrying an operation code, a message code and the
 * file path, and paths to be created are first checked against a byte limit.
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
import java.nio.charset.Charset;
import java.util.ArrayList;

import jp.co.pelvalix.equios.eqimp.impdetail.common.util.file.ExFile;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.file.Protocol;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.file.lock.Lock;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.file.lock.LockedBystanderException;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.server.Property;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.server.RemoteAccess;

/**
 *ローカルファイルの実装
 * 
 *
 */
class LocalFile implements RemoteAccess{
    /**
     * ファイル名の最大バイト数
     */
    protected static final int FILE_PATH_MAX_BYTES_NUM = 248;

    /**
     * ローカルファイルのURL
     */
    protected final URL url;

    /**
     * アクセス対象
     */
    protected final ExFile file;

    /**
     * アクセス対象のロック
     */
    protected final Lock lock;

    /**
     * コンストラクター
     *
     * @param url
     */
    LocalFile(URL url){
        // Derives the file from the path part that Protocol extracts from the URL, while keeping
        // the given URL unchanged for child URLs and properties.
        this(new ExFile(Protocol.protocol(url).path()),url);
    }

    /**
     * コンストラクター
     *
     * @param file
     * @throws MalformedURLException 
     */
    LocalFile(ExFile file) throws MalformedURLException{
        // The URL is derived from the file, so a file whose path cannot form a URL makes
        // construction fail with MalformedURLException.
        this(file,file.toURL());
    }

    /**
     * コンストラクター
     *
     * @param file
     * @param url
     */
    LocalFile(ExFile file,URL url){
        this.file = file;
        // Every operation below goes through this one Lock, so a lasting lock taken by lock() or
        // open(boolean) is the same state the temporary locks of the other methods check against.
        this.lock = new Lock(file);
        this.url = url;
    }


    @Override
    public Property property(){
        // Builds a fresh snapshot on each call; values such as length and modification time are
        // read now and do not follow later changes.
        return new LocalFileProperty(url,file);
    }


    @Override
    public ExFile get() throws ServiceException{
        // Existence is checked before locking, so a missing file fails at once with the not-found
        // code and the lock is never touched.
        if(file.exists()){
            try{
                // The temporary lock is taken with true only to prove that no one else holds a
                // conflicting lock; finally releases it again, so the returned file is not left
                // locked.
                this.lock.lockTemp(true);
            }catch(LockedBystanderException e){
                // 他者によるロック中のリソースにアクセスしようとしました  URL={0} LOCK UUID={1}
                SystemManager.log().warning(file,e,"get",getClass());
                throw new ServiceException(50,
                                           10310,
                                           file.getPath());
            }catch(IOException e){
                // ファイルまたはフォルダの処理中に入出力例外が発生しました  URL={0}
                SystemManager.log().warning(file,e,"get",getClass());
                throw new ServiceException(50,
                                           10200,
                                           file.getPath());
            }finally{
                this.lock.unlockTemp();
            }
        }else{
            // ファイルまたはフォルダが存在しません  URL={0} LOCK={1}
            throw new ServiceException(50,
                                       10050,
                                       file.getPath());
        }

        // Reached only when the lock check succeeded; the returned object is the same ExFile this
        // instance holds.
        return file;
    }


    @Override
    public InputStream open() throws ServiceException{
        try{
            // Goes through get() for the existence and lock check, then reads through a channel on
            // a read-only RandomAccessFile; an IOException while opening it maps to the I/O error
            // code.
            return Channels.newInputStream(new RandomAccessFile(get(),"r").getChannel());
        }catch(IOException e){
            // ファイルまたはフォルダの処理中に入出力例外が発生しました  URL={0}
            SystemManager.log().warning(file,e,"open",getClass());
            throw new ServiceException(50,
                                       10200,
                                       file.getPath());
        }
    }


    @Override
    public InputStream open(boolean isExclusive) throws ServiceException{
        // Records whether this side already held the lock before the call, so a lock that existed
        // beforehand is never released here.
        boolean held = this.lock.isLockedSelf();
        boolean release = false;
        try{
            // Unlike the temporary locks, this lasting lock stays held after a stream is returned,
            // and the caller releases it through unlock().
            this.lock.lock(isExclusive);
            // release becomes true only when this call newly took the lock. Example: with
            // held=false, release stays true until the stream exists, then returns to false, so
            // only failures in between unlock.
            release = !held;
            SystemManager.log().debug("Open file. " + this.file,
                                      "open(" + isExclusive + ")",getClass());
            ExFile f = get();
            // Exclusive opens read through a RandomAccessFile channel and shared opens through a
            // FileInputStream; both read the file returned by get().
            InputStream in = isExclusive ? Channels.newInputStream(new RandomAccessFile(f,"r").getChannel())
                : new FileInputStream(f);
            release = false;
            return in;
        }catch(LockedBystanderException e){
            // 他者によるロック中のリソースにアクセスしようとしました  URL={0} LOCK UUID={1}
            SystemManager.log().warning(this.file,e,"open(" + isExclusive + ")",getClass());
            // A lock held by someone else gives a message code that depends on the requested mode:
            // 10310 for exclusive, 10330 for shared.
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
    public boolean exists(){
        return this.file.exists();
    }


    @Override
    public ExFile cache(){
        // Plain local files have no separate copy, so the cache is the file itself; SharedFile
        // returns a copy under its cache root instead.
        return this.file;
    }


    @Override
    public String[] list() throws ServiceException{
        try{
            // The listing runs only if the temporary lock can be taken with true; finally drops it
            // whether the listing succeeds or fails.
            this.lock.lockTemp(true);
            // The names come back exactly as the file reports them and can be null; listURL and
            // listRemoteFiles pass that null on.
            return this.file.list();
        }catch(LockedBystanderException e){
            // 他者によるロック中のリソースにアクセスしようとしました  URL={0} LOCK UUID={1}
            SystemManager.log().warning(this.file,e,"list",getClass());
            throw new ServiceException(150,
                                       10310,
                                       this.file.getPath());
        }catch(IOException e){
            // ファイルまたはフォルダの処理中に入出力例外が発生しました  URL={0}
            SystemManager.log().warning(this.file,e,"list",getClass());
            throw new ServiceException(150,
                                       10200,
                                       this.file.getPath());
        }finally{
            this.lock.unlockTemp();
        }
    }

    @Override
    public URL[] listURL() throws ServiceException{
        // Reuses list(), so the same lock check and error codes apply here.
        final String[] list = list();
        if(list != null){
            URL[] result = new URL[list.length];
            for(int i = 0;i < list.length;i++){
                // Each child URL extends this instance's URL by the child name through Protocol;
                // it is not rebuilt from the file path.
                result[i] = Protocol.protocol(this.url).newChild(list[i]);
            }
            return result;
        }
        return null;
    }


    /**
     * Collects per-folder configuration files. For each subfolder it keeps the files whose name
     * without extension equals the subfolder name, repeats this for the matching folder of the
     * common tree, and returns one property per kept file. filesType and filesSelf grow in step,
     * so index i of both refers to the same subfolder and file.
     */
    @Override
    public Property[] listProperty() throws ServiceException{
        try{
            this.lock.lockTemp(true);
            ExFile[] filesList = this.file.listExFiles();
            // A target that yields no child list returns null, not an empty array.
            if(filesList == null){
                return null;
            }
            ArrayList<ExFile> filesType = new ArrayList<ExFile>();
            ArrayList<ExFile> filesSelf = new ArrayList<ExFile>();


            //自分自身の環境カスタマイズを取得
            for(int i = 0; i<filesList.length ; i++){
                ExFile filesTemp = filesList[i];
                ExFile[] files = filesTemp.listExFiles();
                if(files == null){
                    continue;
                }
                for(int j = 0; j<files.length ; j++){
                    ExFile filesSe = files[j];

                    // Strips everything from the last dot on, and a name with no dot is compared
                    // whole. Example: subfolder "foo" holding "foo.xml", "foo.bak.xml" and
                    // "bar.xml" gives base names "foo", "foo.bak" and "bar", so only "foo.xml" is
                    // kept.
                    int dotIdx = filesSe.getName().lastIndexOf(".");
                    String cfgName = filesSe.getName().substring(0,dotIdx == -1 ? filesSe.getName().length() : dotIdx);

                    if(cfgName.equals(filesTemp.getName())){
                        filesType.add(filesTemp);
                        filesSelf.add(filesSe);
                    }

                }
            }
            //共通環境カスタマイズがある場合は、共通環境カスタマイズも抜き出す。
            String customPath = this.file.getPath();
            // The common tree is found by text substitution: the path is split around "sample" and
            // the first two pieces are rejoined with "customize". Example: "/data/sample/app"
            // splits into "/data/" and "/app", giving "/data/customize/app". A path without
            // "sample" yields one piece, and the common tree is skipped.
            String[] paths = customPath.split("sample"); 
            if(paths.length > 1){

                // getURLFromPath turns the rebuilt path into a file URL, and Protocol reads the
                // path back out of it for the ExFile.
                URL commonUrl = LocalFile.getURLFromPath(paths[0] + "customize" + paths[1]);
                ExFile[] filesComList = new ExFile(Protocol.protocol(commonUrl).path()).listExFiles();
                if(filesList != null && filesComList != null){
                    for(int i = 0; i<filesComList.length ; i++){
                        ExFile filesCom = filesComList[i];
                        ExFile[] files = filesCom.listExFiles();
                        if(files == null){
                            continue;
                        }
                        for(int j = 0; j<files.length ; j++){
                            ExFile filesSe = files[j];

                            int dotIdx = filesSe.getName().lastIndexOf(".");
                            String cfgName = filesSe.getName().substring(0,dotIdx == -1 ? filesSe.getName().length() : dotIdx);

                            // Applies the same base-name rule as above. Common-tree matches are
                            // appended after this folder's own matches, so both can appear for one
                            // subfolder name.
                            if(cfgName.equals(filesCom.getName())){
                                filesType.add(filesCom);
                                filesSelf.add(filesSe);
                            }

                        }
                    }
                }

            }

            Property[] result = new Property[filesSelf.size()];
            for(int i = 0;i < filesSelf.size();i++){
                filesSelf.get(i).toURL();
                // Each property's URL is its subfolder's URL plus the file name; all its other
                // values are read from the matched file itself.
                result[i] = new LocalFileProperty(Protocol.protocol(filesType.get(i).toURL()).newChild(filesSelf.get(i).getName()),filesSelf.get(i));
            }
            return result;
        }catch(LockedBystanderException e){
            // 他者によるロック中のリソースにアクセスしようとしました  URL={0} LOCK UUID={1}
            SystemManager.log().warning(this.file,e,"list",getClass());
            // Locking and I/O failures are reported with the same operation code as list().
            throw new ServiceException(150,
                                       10310,
                                       this.file.getPath());
        }catch(IOException e){
            // ファイルまたはフォルダの処理中に入出力例外が発生しました  URL={0}
            SystemManager.log().warning(this.file,e,"list",getClass());
            throw new ServiceException(150,
                                       10200,
                                       this.file.getPath());
        }finally{
            this.lock.unlockTemp();
        }
    }





    @Override
    public RemoteAccess[] listRemoteFiles() throws ServiceException{
        // Built on list(), so a null listing returns null; each child becomes a LocalFile built
        // from its child URL.
        final String[] list = list();
        if(list != null){
            LocalFile[] result = new LocalFile[list.length];
            for(int i = 0;i < list.length;i++){
                result[i] = new LocalFile(Protocol.protocol(this.url).newChild(list[i]));
            }
            return result;
        }
        return null;
    }


    @Override
    public void mkcol() throws ServiceException{
        try{
            // The limit applies to the canonical path measured in bytes of the platform default
            // charset. A path over 248 bytes fails before any lock is taken.
            if(!isStringBytesUnder(FILE_PATH_MAX_BYTES_NUM,this.file.getCanonicalPath())){
                // The folder or file error code follows what exists at the path now; a path that
                // does not exist yet reports as a file.
                if(this.file.isDirectory())
                    // フォルダの作成処理に失敗しました  URL={0}
                    throw new ServiceException(130,
                                               10021,
                                               this.file.getPath());
                else
                    // ファイルの作成処理に失敗しました  URL={0}
                    throw new ServiceException(30,
                                               10021,
                                               this.file.getPath());
            }

            // An existing target of either kind is an error, reported with a folder-specific or
            // file-specific code.
            if(this.file.exists()){
                if(this.file.isDirectory()){
                    // すでにフォルダが存在しています  URL={0}
                    throw new ServiceException(130,
                                               10230,
                                               this.file.getPath());
                }else{
                    // すでにファイルが存在しています  URL={0}
                    throw new ServiceException(30,
                                               10220,
                                               this.file.getPath());
                }
            }else{
                // Creating and modifying paths take the temporary lock with false, and reads take
                // it with true; here it is held only around the mkdir and released in finally.
                this.lock.lockTemp(false);
                // A false result from mkdir is mapped to a creation error; success is logged as a
                // notice.
                if(!this.file.mkdir()){
                    // フォルダの作成処理に失敗しました  URL={0}
                    throw new ServiceException(130,
                                               10240,
                                               this.file.getPath());
                }else
                    SystemManager.log().notice("A new folder was made. " + this.file,"mkcol",getClass());

            }
        }catch(LockedBystanderException e){
            // 他者によるロック中のリソースにアクセスしようとしました  URL={0} LOCK UUID={1}
            SystemManager.log().warning(this.file,e,"mkcol",getClass());
            throw new ServiceException(130,
                                       10330,
                                       this.file.getPath());
        }catch(IOException e){
            // ファイルまたはフォルダの処理中に入出力例外が発生しました  URL={0}
            SystemManager.log().warning(this.file,e,"mkcol",getClass());
            throw new ServiceException(130,
                                       10200,
                                       this.file.getPath());
        }finally{
            this.lock.unlockTemp();
        }
    }


    @Override
    public void delete() throws ServiceException{
        try{
            // A missing target is not an error: the method returns without locking or logging.
            if(this.file.exists()){
                this.lock.lockTemp(false);
                // On failure, the error code depends on whether the target is still a folder.
                if(!this.file.deletes()){
                    // ファイルまたはフォルダの削除に失敗しました  URL={0}
                    if(this.file.isDirectory())
                        throw new ServiceException(160,
                                                   10080,
                                                   this.file.getPath());
                    else
                        throw new ServiceException(80,
                                                   10080,
                                                   this.file.getPath());
                }
                SystemManager.log().notice("Success deleted file. " + this.file,"delete",getClass());
                // After a successful delete, any lasting lock on the path is released too, so a
                // lock() taken earlier does not outlive the resource.
                this.lock.unlock();
            }
        }catch(LockedBystanderException e){
            // 他者によるロック中のリソースにアクセスしようとしました  URL={0} LOCK UUID={1}
            SystemManager.log().warning(this.file,e,"delete",getClass());
            if(this.file.isDirectory())
                throw new ServiceException(160,
                                           10330,
                                           this.file.getPath());
            else
                throw new ServiceException(80,
                                           10330,
                                           this.file.getPath());
        }catch(IOException e){
            // ファイルまたはフォルダの処理中に入出力例外が発生しました  URL={0}
            SystemManager.log().warning(this.file,e,"delete",getClass());
            if(this.file.isDirectory())
                throw new ServiceException(160,
                                           10200,
                                           this.file.getPath());
            else
                throw new ServiceException(80,
                                           10200,
                                           this.file.getPath());
        }finally{
            this.lock.unlockTemp();
        }
    }


    /**
     *  ※overwriteがfalseの場合、コピー先が元URLと大文字小文字を除き同一の場合があるため、コピー先の存在チェックを行う 
     */
    @Override
    public void copy(URL dstURL, boolean overwrite) throws ServiceException{
        //コピー先のURLからexFileを作成。
        ExFile exdstFile = new ExFile(Protocol.protocol(dstURL).path());
        Lock exdst = null;
        try{
            // Only the destination path is length-checked, while the error codes use the source's
            // folder state and the source path.
            if(!isStringBytesUnder(FILE_PATH_MAX_BYTES_NUM,exdstFile.getCanonicalPath())){
                if(this.file.isDirectory())
                    // フォルダの作成処理に失敗しました  URL={0}
                    throw new ServiceException(120,
                                               10021,
                                               this.file.getPath());
                else
                    // ファイルの作成処理に失敗しました  URL={0}
                    throw new ServiceException(20,
                                               10021,
                                               this.file.getPath());
            }

            exdst = new Lock(exdstFile);
            // このインスタンスを保持しているスレッドにロックをかける。
            this.lock.lockTemp(true);
            // The source is locked with true, as for reads, and the destination with false, as for
            // writes. Both locks are temporary and are released in finally, destination first.
            exdst.lockTemp(false);
            // With overwrite set, an existing destination is left to copyTo. Without it, the
            // message code follows the destination's kind and the operation code follows the
            // source's kind.
            if(exdstFile.exists()){
                if(overwrite){
                }else{
                    if(this.file.isDirectory())
                        // フォルダがすでに存在しています  URL={0}
                        throw new ServiceException(120,
                                                   exdstFile.isDirectory() ? 10230 : 10220,
                                                   this.file.getPath());
                    else
                        // ファイルがすでに存在しています  URL={0}
                        throw new ServiceException(20,
                                                   exdstFile.isDirectory() ? 10230 : 10220,
                                                   this.file.getPath());
                }
            }
            // コピー実行
            if(this.file.copyTo(exdstFile,overwrite)){
                // 成功ログ
                SystemManager.log().notice("Success copy " + this.file + " to " + exdstFile,"copy",getClass());
            }else{
                // ファイルコピーの処理に失敗しました URL={0},DST URL={1}
                if(this.file.isDirectory())
                    throw new ServiceException(120,
                                               10080,
                                               this.file.getPath());
                else
                    throw new ServiceException(20,
                                               10080,
                                               this.file.getPath());
            }

        }catch(LockedBystanderException e){
            // 他者によるロック中のリソースにアクセスしようとしました  URL={0} LOCK UUID={1}
            SystemManager.log().warning(this.file,e,"copy",getClass());
            if(this.file.isDirectory())
                throw new ServiceException(120,
                                           10330,
                                           this.file.getPath());
            else
                throw new ServiceException(20,
                                           10330,
                                           this.file.getPath());
        }catch(IOException e){
            // ファイルまたはフォルダの処理中に入出力例外が発生しました  URL={0}
            SystemManager.log().warning(this.file,e,"copy",getClass());
            if(this.file.isDirectory())
                throw new ServiceException(120,
                                           10200,
                                           this.file.getPath());
            else
                throw new ServiceException(20,
                                           10200,
                                           this.file.getPath());
        }finally{
            // パス長チェックで失敗した場合はコピー先ロックが未作成
            if(exdst != null){
                exdst.unlockTemp();
            }
            this.lock.unlockTemp();
        }
    }

    /**
     *  ※overwriteがfalseの場合、コピー先が元URLと大文字小文字を除き同一の場合があるため、
     *  コピー先の存在チェックを行う（このチェックを実行しないとFile#exist()がtrueとなりファイルの存在チェックで失敗する）
     */
    @Override
    public void move(URL dstURL,boolean overwrite) throws ServiceException{
        //コピー先のURLからexFileを作成。
        ExFile exdstFile = new ExFile(Protocol.protocol(dstURL).path());
        Lock exdst = null;
        try{
            // Unlike in copy, the destination Lock is created before the path check.
            exdst = new Lock(exdstFile);
            // Applies the same byte limit as mkcol, with the move operation codes.
            if(!isStringBytesUnder(FILE_PATH_MAX_BYTES_NUM,exdstFile.getCanonicalPath())){
                if(this.file.isDirectory())
                    // フォルダの作成処理に失敗しました  URL={0}
                    throw new ServiceException(140,
                                               10021,
                                               this.file.getPath());
                else
                    // ファイルの作成処理に失敗しました  URL={0}
                    throw new ServiceException(40,
                                               10021,
                                               this.file.getPath());
            }


            // このインスタンスを保持しているスレッドにロックをかける。
            this.lock.lockTemp(false);
            // Both the source and the destination take the temporary lock with false, because both
            // are modified.
            exdst.lockTemp(false);
            // The comparisons below use the URL strings, not the files.
            String from = this.url.toExternalForm();
            String to = dstURL.toExternalForm();


            // Identical strings mean a move onto itself, which counts as success; finally still
            // releases both temporary locks.
            if(from.equals(to)){
                // 成功したものとする
                return;
            }else if(!from.equalsIgnoreCase(to) && exdstFile.exists()){ // 大文字小文字のみの違いがある場合には除外する
                // Example: moving "a.txt" to "A.txt" passes equalsIgnoreCase, so the existence
                // check is skipped and moveTo renames. Moving "a.txt" onto an existing "b.txt"
                // fails unless overwrite is set.
                if(overwrite){
                }else{
                    if(this.file.isDirectory())
                        // フォルダがすでに存在しています  URL={0}
                        throw new ServiceException(140,
                                                   exdstFile.isDirectory() ? 10230 : 10220,
                                                   this.file.getPath());
                    else
                        // ファイルがすでに存在しています  URL={0}
                        throw new ServiceException(40,
                                                   exdstFile.isDirectory() ? 10230 : 10220,
                                                   this.file.getPath());
                }
            }
            if(this.file.moveTo(exdstFile,overwrite)){
                // 成功ログ
                SystemManager.log().notice("Success move " + this.file + " to " + exdstFile,"copy",getClass());
                // The lock is switched to the destination so that a lasting lock follows the moved
                // resource; the file and url fields keep the old location.
                this.lock.switchLockTarget(exdstFile);
            }else{
                // ファイル移動の処理に失敗しました URL={0},DST URL={1}
                if(this.file.isDirectory())
                    throw new ServiceException(140,
                                               10080,
                                               this.file.getPath());
                else
                    throw new ServiceException(40,
                                               10080,
                                               this.file.getPath());
            }
        }catch(LockedBystanderException e){
            // 他者によるロック中のリソースにアクセスしようとしました  URL={0} LOCK UUID={1}
            SystemManager.log().warning(this.file,e,"move",getClass());
            if(this.file.isDirectory())
                throw new ServiceException(140,
                                           10330,
                                           this.file.getPath());
            else
                throw new ServiceException(40,
                                           10330,
                                           this.file.getPath());
        }catch(IOException e){
            // ファイルまたはフォルダの処理中に入出力例外が発生しました  URL={0}
            SystemManager.log().warning(this.file,e,"move",getClass());
            if(this.file.isDirectory())
                throw new ServiceException(140,
                                           10200,
                                           this.file.getPath());
            else
                throw new ServiceException(40,
                                           10200,
                                           this.file.getPath());
        }finally{
            exdst.unlockTemp();
            this.lock.unlockTemp();
        }
    }


    @Override
    public void put(InputStream stream,boolean createParentFolder) throws ServiceException{
        try{
            // Checked before the existence test and before locking, so over-long paths fail with
            // the write operation code.
            if(!isStringBytesUnder(FILE_PATH_MAX_BYTES_NUM,this.file.getCanonicalPath())){
                // ファイルの作成処理に失敗しました  URL={0}
                throw new ServiceException(70,
                                           10021,
                                           this.file.getPath());
            }

            // When createParentFolder is true, the existence check is skipped and an existing
            // target is written to; when false, any existing target is an error.
            if(this.file.exists() && !createParentFolder){
                if(this.file.isDirectory())
                    // すでにフォルダが存在しています  URL={0}
                    throw new ServiceException(70,
                                               10230,
                                               this.file.getPath());
                else
                    // すでにファイルが存在しています  URL={0}
                    throw new ServiceException(70,
                                               10220,
                                               this.file.getPath());
            }else{
                // This variant locks after the existence check, while the CharSequence variant
                // locks before it.
                this.lock.lockTemp(false);
                this.file.write(stream);
                SystemManager.log().notice("Success save file. " + this.file,"put(InputStream, " + createParentFolder + ")",
                                           getClass());
            }
        }catch(LockedBystanderException e){
            // 他者によるロック中のリソースにアクセスしようとしました  URL={0} LOCK UUID={1}
            SystemManager.log().warning(this.file,e,"put",getClass());
            throw new ServiceException(70,
                                       10330,
                                       this.file.getPath());
        }catch(IOException e){
            // ファイルまたはフォルダの処理中に入出力例外が発生しました  URL={0}
            SystemManager.log().warning(this.file,e,"put",getClass());
            throw new ServiceException(70,
                                       10200,
                                       this.file.getPath());
        }finally{
            this.lock.unlockTemp();
        }
    }


    @Override
    public void put(CharSequence data,Charset charset,boolean createParagetFolder) throws ServiceException{
        try{
            if(!isStringBytesUnder(FILE_PATH_MAX_BYTES_NUM,this.file.getCanonicalPath())){
                // ファイルの作成処理に失敗しました  URL={0}
                throw new ServiceException(70,
                                           10021,
                                           this.file.getPath());
            }

            // このインスタンスを保持しているスレッドにロックをかける。
            this.lock.lockTemp(false);
            // Checked while the temporary lock is held, so the test and the write happen under the
            // same lock. The flag works as in put(InputStream).
            if(this.file.exists() && !createParagetFolder){
                // ファイルがすでに存在しています  URL={0}
                throw new ServiceException(70,
                                           this.file.isDirectory() ? 10230 : 10220,
                                           this.file.getPath());
            }else{
                // The charset is passed to write by its name.
                this.file.write(data,charset.name());
                SystemManager.log().notice("Success save file. " + this.file,"put(InputStream, " + createParagetFolder + ")",
                                           getClass());
            }
        }catch(LockedBystanderException e){
            // 他者によるロック中のリソースにアクセスしようとしました  URL={0} LOCK UUID={1}
            SystemManager.log().warning(this.file,e,"put",getClass());
            throw new ServiceException(70,
                                       10330,
                                       this.file.getPath());
        }catch(IOException e){
            // ファイルまたはフォルダの処理中に入出力例外が発生しました  URL={0}
            SystemManager.log().warning(this.file,e,"put",getClass());
            throw new ServiceException(70,
                                       10200,
                                       this.file.getPath());
        }finally{
            this.lock.unlockTemp();
        }
    }


    @Override
    public void lock(boolean isExclusive) throws ServiceException{
        try{
            // Takes a lasting lock that stays until unlock() or a successful delete(). A conflict
            // with another holder maps to a lock error whose operation code depends on whether the
            // target is a folder.
            this.lock.lock(isExclusive);
        }catch(LockedBystanderException e){
            // 他者によるロック中のリソースにアクセスしようとしました  URL={0} LOCK UUID={1}
            SystemManager.log().warning(this.file,e,"lock",getClass());
            if(this.file.isDirectory())
                throw new ServiceException(200,
                                           10330,
                                           this.file.getPath());
            else
                throw new ServiceException(100,
                                           10330,
                                           this.file.getPath());
        }catch(IOException e){
            // ファイルまたはフォルダの処理中に入出力例外が発生しました  URL={0}
            SystemManager.log().warning(this.file,e,"lock",getClass());
            if(this.file.isDirectory())
                throw new ServiceException(200,
                                           10200,
                                           this.file.getPath());
            else
                throw new ServiceException(100,
                                           10200,
                                           this.file.getPath());
        }
    }


    @Override
    public boolean unlock(){
        // Returns whatever Lock reports for the release.
        return this.lock.unlock();
    }


    @Override
    public boolean isLock(){
        // True when either this side or someone else holds a lock on the file.
        return isLockSelf() || isLockedBystander();
    }


    @Override
    public boolean isLockSelf(){
        return this.lock.isLockedSelf();
    }


    @Override
    public boolean isLockedBystander(){
        return this.lock.isLockedBystander();
    }


    /**
     * すべてのロックを解除します.
     * 
     */
    public static void unlockAll(){
        // Delegates to Lock.unlockAll; LocalServiceProvider.unlockAll reaches it through here.
        Lock.unlockAll();
    }

    /**
     * ファイル名をバイト配列に変換しバイト数が指定バイト数以内に収まっているかを調べる
     *
     * @param maxByte 指定バイト数
     * @param value ファイル名
     * @return ファイル名のバイト数が指定バイト数以内であればtrue、越えているならfalse
     */
    protected static final boolean isStringBytesUnder(int maxByte,String value){
        // Uses getBytes() with the platform default charset. Example: under UTF-8, a path of 83
        // three-byte characters is 249 bytes and fails the 248 limit, while 248 ASCII characters
        // pass.
        return value.getBytes().length <= maxByte;
    }

    /**
     * ファイル名からURLに変換
     *
     * @param filename ファイル名
     * @return URL
     */
    public static URL getURLFromPath(String filename) {

        URL url;
        // Only the first character of the platform separator is used, which is a backslash on
        // Windows and '/' elsewhere.
        char separatorChar = File.separator.charAt(0);
        try {
            String name;
            name = filename.replace(separatorChar, '/');
            // The URL has the file protocol and an empty host, and the path is used as given,
            // without checking that it exists.
            url = new URL("file", "", name);

        } catch (MalformedURLException e) {
            // MalformedURLException becomes an InternalError, so callers get an Error rather than
            // a checked exception.
            throw new InternalError("can't convert from filename");
        }
        return url;
    }


}
