/*
 * Creates RemoteAccess objects for local URLs, choosing SharedFile for paths that
 * SharedFile.isSharedFile accepts and LocalFile for the rest, and manages SharedFile's cache
 * folder. cache() must run before shared files are created, because each SharedFile reads the
 * static cache root when it is constructed.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.manager.server.local;

import java.io.File;
import java.net.URL;

import jp.co.pelvalix.equios.eqimp.impdetail.common.util.file.ExFile;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.file.Protocol;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.server.RemoteAccess;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.server.ServiceProvider;

/**
 * {@link LocalFile}を取り扱う{@link ServiceProvider}です.
 * 
 *
 */
public class LocalServiceProvider implements ServiceProvider{


    /**
     * ローカルキャッシュルート
     */
    private ExFile localroot;

    @Override
    public void cache(File localCacheRoot){
        if(localCacheRoot != null){
            // The cache lives in a "shared" subfolder of the given root, and the same folder is
            // published to SharedFile as a static setting.
            this.localroot = new ExFile(localCacheRoot,"shared");
            SharedFile.localCacheRoot(this.localroot);
        }
    }

    @Override
    public RemoteAccess createRemoteAccess(URL url){
        ExFile file = new ExFile(Protocol.protocol(url).path());
        return SharedFile.isSharedFile(file) ? new SharedFile(file,url)
                : new LocalFile(file,url);
    }

    @Override
    public void unlockAll(){
        LocalFile.unlockAll();
    }

    @Override
    public void clearCache(){
        if(this.localroot != null && this.localroot.exists()){
            // Deletes the whole shared cache folder; an unset root or a missing folder is skipped.
            this.localroot.deletes();
        }
    }

}
