/*
 * Loads images in the background and keeps two caches keyed by URL: full-size images and
 * thumbnails scaled to fit a configured box. Callers queue requests with load or reload, and the
 * queue holds at most ten targets. A daemon LoadThread is started whenever none is alive; it takes
 * targets from the head, reads files through FileMgr and passes the results to each target's
 * listener on a fresh thread. getImage moves an entry to the end of its map, and
 * clearBufferOverImage trims from the front, so the least recently used entries go first. The
 * full-size cache is capped by a pixel total and the thumbnail cache by an entry count.
 */
package jp.co.pelvalix.equios.ui.common.util;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;

import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 *
 * 画像の読み込みを行います。
 *
 */
public class ThreadImageLoader {
    private final int ORIGINAL_BUF_SIZE
    = SysResourceHolder.getCommonResource().getPropertyInt("thumbnail.original.bufsize") ;

    /**
     * Base pixel budget for the full-size cache. With a configured size of 10 this is 10 × 421 ×
     * 298 = 1,254,580 pixels; sizes set through expandOriginalBufferSize are added on the same
     * scale.
     */
    private final long ORGINAL_BUF_PIXEL_SIZE
    = ORIGINAL_BUF_SIZE * 421L * 298L ;

    /**
     * Maximum number of thumbnails kept; clearBufferOverImage drops the oldest entries above this
     * count.
     */
    private final int THUMBNAIL_BUF_SIZE
    = SysResourceHolder.getCommonResource().getPropertyInt("thumbnail.thumbnail.bufsize") ;

    /**
     * Queue cap; load drops targets at index 10 and beyond after each insert.
     */
    private final int TARGET_LIST_NUM = 10;

    /**
     * The worker runs for this many milliseconds, then pauses for SLEEP_TIME milliseconds before
     * loading more.
     */
    private static final int RUNNING_TIME
    = SysResourceHolder.getCommonResource().getPropertyInt("thumbnail.loader.time.running");

    private static final int SLEEP_TIME
    = SysResourceHolder.getCommonResource().getPropertyInt("thumbnail.loader.time.sleep");

    private final int THUMBNAIL_WIDTH
    = SysResourceHolder.getCommonResource().getPropertyInt("thumbnail.width") ;

    private final int THUMBNAIL_HEIGHT
    = SysResourceHolder.getCommonResource().getPropertyInt("thumbnail.height") ;

    /**
     * A value of 1 selects Image.SCALE_SMOOTH in scaleDown; any other value selects
     * Image.SCALE_FAST.
     */
    private final int THUMBNAIL_QUALITY
    = SysResourceHolder.getCommonResource().getPropertyInt("thumbnail.quality") ;

    /**
     * Extra full-size budgets per caller key; their sum is added to the base pixel budget in
     * clearBufferOverImage.
     */
    private Map<String, Integer> mExpandOriginalBufferSizeMap = new HashMap<String, Integer>() ;

    /**
     * Full-size images in LinkedHashMap order, where the front is evicted first; guarded by
     * synchronizing on the map itself.
     */
    private Map<URL, ImageIcon> mImageMap1 = new LinkedHashMap<URL, ImageIcon>() ;
    /**
     * Thumbnails, ordered and guarded the same way as mImageMap1.
     */
    private Map<URL, ImageIcon> mImageMap2 = new LinkedHashMap<URL, ImageIcon>() ;
    /**
     * Pending requests; index 0 is loaded next, and load and LoadThread lock on this list while
     * changing it.
     */
    private List<Target> mLoadTargetList = new ArrayList<Target>() ;
    /**
     * Current worker; load starts a new one when this is null or dead, and the worker sets it to
     * null when it finds the queue empty.
     */
    private Thread mLoadThread ;

    /**
     * 読み込み対象リストを全て削除します。
     */
    public void resetLoadTarget() {
        mLoadTargetList.clear() ;
    }

    /**
     * 画像を読み込み済みかチェックします。
     *
     * @param inURL 画像URL
     * @param inType 画像タイプ
     * @return 読み込み済みの場合は true, それ以外は false を返す
     */
    public boolean isLoaded(URL inURL, TYPE inType){
        // An entry mapped to null counts as not loaded; getImage leaves such an entry behind when
        // asked for an unknown URL.
        switch (inType) {
        case ORIGINAL:
            return mImageMap1.get(inURL) != null;
        case THUMBNAIL:
            return mImageMap2.get(inURL) != null;
        }
        return false;
    }

    /**
     * 画像を読み込みます。
     *
     * @param inKey 画像キー
     * @param inURL 画像URL
     * @param inListener 画像読み込みリスナー
     */
    public void load(String inKey, URL inURL, ImageLoaderListener inListener){
        // Without force, a URL whose full-size image and thumbnail are both cached is not read
        // again.
        load(inKey, inURL, inListener, false) ;
    }

    /**
     * 画像を強制的に読み込みます。
     *
     * @param inKey 画像キー
     * @param inURL 画像URL
     * @param inListener 画像読み込みリスナー
     */
    public void reload(String inKey, URL inURL, ImageLoaderListener inListener){
        // Forced loading reads the resource file again and rebuilds the thumbnail, even when both
        // are cached.
        load(inKey, inURL, inListener, true) ;
    }

    /**
     * 画像を読み込みます。
     *
     * @param inKey 画像キー
     * @param inURL 画像URL
     * @param inListener 画像読み込みリスナー
     * @param inIsForcible 強制的に読み込むかどうか
     */
    private void load(String inKey, URL inURL, ImageLoaderListener inListener, boolean inIsForcible){
        // A null key or URL is logged and nothing is queued.
        if (inKey == null || inURL == null) {
            LoggerHolder.getLogger().error(
                    new LogMessage("Argument is wrong. inKey=" + inKey +", inURL=" + inURL,
                            "load(String, URL, ImageLoaderListener, boolean)", ThreadImageLoader.class.getSimpleName()));
            return ;
        }
        clearBufferOverImage() ;
        Target target = new Target(inKey, inURL, inListener, inIsForcible) ;
        synchronized (mLoadTargetList) {
            int insertIdx = 0 ;

            // Placement rule: a target without a cached thumbnail goes to the head. A target whose
            // thumbnail is cached goes in front of the first queued target that also has one, or
            // to the end if none does. For a queue [A(no thumb), B(thumb)], a new cached D lands
            // at index 1 and a new uncached E at index 0.
            if(isLoaded(inURL, TYPE.THUMBNAIL) == true){
                insertIdx = mLoadTargetList.size() ;
                for(int i=0;i<mLoadTargetList.size();i++){
                    if(isLoaded(mLoadTargetList.get(i).getURL(), TYPE.THUMBNAIL) == true){
                        insertIdx = i ;
                        break ;
                    }
                }
            }

            // indexOf relies on Target.equals, which compares key and URL. A duplicate is moved to
            // the new position with the new listener, and the force flags are ORed so a pending
            // reload is kept.
            int idx = mLoadTargetList.indexOf(target) ;
            if(idx < 0){
                mLoadTargetList.add(insertIdx, target) ;
            }
            else{
                Target removeTarget = mLoadTargetList.remove(idx) ;
                mLoadTargetList.add(insertIdx,
                        new Target(inKey, inURL, inListener, inIsForcible || removeTarget.isForcible())) ;
            }
            // Drops targets from the tail. For example, with 11 entries the one at index 10 is
            // removed.
            while(mLoadTargetList.size() > TARGET_LIST_NUM){
                mLoadTargetList.remove(TARGET_LIST_NUM) ;
            }
            // This runs under the queue lock, so it cannot interleave with the worker's empty
            // check that clears mLoadThread. Daemon status keeps the worker from holding the JVM
            // open.
            if(mLoadThread == null || mLoadThread.isAlive() == false){
                mLoadThread = new LoadThread() ;
                mLoadThread.setDaemon(true) ;
                mLoadThread.start() ;
            }
        }
    }

    /**
     * バッファから画像を取り出します。
     * 取り出した画像はバッファの一番後ろに移動します。
     *
     * @param inURL 画像URL
     * @param inType 画像タイプ
     * @return 画像アイコン
     */
    public ImageIcon getImage(URL inURL, TYPE inType){
        // Removing the entry and putting it back moves it to the end of the map, so it is evicted
        // last. For an unknown URL this returns null and stores a null entry.
        switch (inType) {
        case ORIGINAL:
            synchronized(mImageMap1) {
                ImageIcon image = mImageMap1.remove(inURL) ;
                mImageMap1.put(inURL, image) ;
                return image ;
            }
        case THUMBNAIL:
            synchronized(mImageMap2) {
                ImageIcon image = mImageMap2.remove(inURL) ;
                mImageMap2.put(inURL, image) ;
                return image ;
            }
        }
        return null ;
    }

    /**
     * 画像を読み込みます。
     *
     * @param inURL 画像URL
     * @param inIsForcible 強制的に読み込むかどうか
     * @return 原寸画像とサムネイル画像の配列、読み込めなかった場合は null
     */
    private ImageIcon[] loadImage(URL inURL, boolean inIsForcible){
        // When both images are cached and force is off, the cached pair is returned as is.
        ImageIcon original = mImageMap1.get(inURL) ;
        ImageIcon thumbnail = mImageMap2.get(inURL) ;

        if(original == null || thumbnail == null || inIsForcible){
            try {
                // A cached thumbnail with no force means the file is read from FileMgr's cache
                // path and the thumbnail is kept. Otherwise the file is read through
                // FileMgr.getResource and the thumbnail is rebuilt.
                boolean isLoadCache = isLoaded(inURL, TYPE.THUMBNAIL) ;
                Image image ;
                if(isLoadCache && inIsForcible == false){
                    image = loadImage(FileMgr.getCachePath(inURL).getAbsolutePath()) ;
                }
                else{
                    image = loadImage(FileMgr.getResource(inURL).getAbsolutePath()) ;
                }
                // A null result makes LoadThread skip the listener call.
                if(image == null){
                    return null ;
                }

                original = new ImageIcon(image) ;
                synchronized(mImageMap1) {
                    // The replaced image is flushed to release its pixel data.
                    ImageIcon oldImage = mImageMap1.put(inURL, original) ;
                    if (oldImage != null) {
                        oldImage.getImage().flush();
                    }
                }

                if(isLoadCache == false || inIsForcible){
                    Image thumb = scaleDown(image) ;
                    if(thumb != null){
                        thumbnail = new ImageIcon(thumb) ;
                        synchronized(mImageMap2) {
                            ImageIcon oldImage = mImageMap2.put(inURL, thumbnail) ;
                            if (oldImage != null) {
                                oldImage.getImage().flush();
                            }
                        }
                    }
                }
                // The caches are trimmed again, because the new entries may exceed the budgets.
                clearBufferOverImage() ;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Index 0 holds the full-size image and index 1 the thumbnail.
        return new ImageIcon[]{original, thumbnail} ;
    }

    /**
     * 画像を読み込みます。
     *
     * @param inPath 画像ファイルのパス
     * @return 画像、読み込めなかった場合は null
     */
    private Image loadImage(String inPath){
        // Toolkit loads images asynchronously and reports a size of -1 until it is known. The loop
        // polls up to 100 times with 1 ms sleeps, then flushes the image and gives up with null;
        // interrupts are ignored.
        Image image = Toolkit.getDefaultToolkit().getImage(inPath) ;
        int count = 0 ;
        while ( (image.getWidth(null) <= 0 || image.getHeight(null) <= 0) ) {
            if(count >= 100){
                image.flush() ;
                return null ;
            }
            try {
                Thread.sleep(1) ;
            } catch (InterruptedException e) {
            }
            count++ ;
        }
        return image ;
    }

    /**
     * 画像を縮小します。
     *
     * @param inBase 元画像
     * @return 縮小画像、作成できなかった場合は null
     */
    private Image scaleDown(Image inBase){
        // Fits the image inside the thumbnail box and keeps its aspect ratio. With a 160×120 box,
        // an 800×1200 image is narrower than the box, so scale = 120/1200 = 0.1 and the result is
        // 80×120; a 1600×900 image gives 160/1600 = 0.1 and 160×90.
        Image thumb ;
        int width = inBase.getWidth(null) ;
        int height = inBase.getHeight(null) ;
        double sourceAspect = (double)width/(double)height;
        double destAspect = (double)THUMBNAIL_WIDTH/(double)THUMBNAIL_HEIGHT;
        double scale;
        if ( sourceAspect < destAspect ) {
            scale = (double)THUMBNAIL_HEIGHT/(double)height;
        } else {
            scale = (double)THUMBNAIL_WIDTH/(double)width;
        }
        thumb = inBase.getScaledInstance(Math.round((float)(width*scale)),
                Math.round((float)(height*scale)),
                THUMBNAIL_QUALITY == 1 ? Image.SCALE_SMOOTH : Image.SCALE_FAST);
        // The scaled instance is also produced asynchronously; null is returned if its size is
        // still unknown after 100 polls.
        int count = 0 ;
        while ( (thumb.getWidth(null) <= 0 || thumb.getHeight(null) <= 0) ) {
            if(count >= 100){
                return null ;
            }
            try {
                Thread.sleep(1) ;
            } catch (InterruptedException e) {
            }
            count++ ;
        }
        return thumb ;
    }

    /**
     * 保持ピクセル数を超えた画像を削除します。
     * 最も長く参照されていない画像から削除します。
     */
    public void clearBufferOverImage(){
        // Walks from the newest entry toward the oldest and sums pixels, counting null entries as
        // zero. At the first index i where the sum exceeds the budget, entries 0 through i are
        // removed. With a budget of 1,000,000 and oldest-to-newest sizes [600k, 500k, 400k], the
        // sums are 400k, 900k, then 1.5M at i = 0, so only the oldest entry is removed.
        synchronized(mImageMap1) {
            try {
                ImageIcon[] images = mImageMap1.values().toArray(new ImageIcon[0]) ;
                long pixelTotal = 0 ;
                int deleteNum = 0 ;
                long totalTargetPixels = ORGINAL_BUF_PIXEL_SIZE ;

                for (Integer num : mExpandOriginalBufferSizeMap.values()) {
                    totalTargetPixels += (num.intValue() * 421L * 298L) ;
                }

                for(int i=images.length-1;i>=0;i--){
                    pixelTotal += images[i] == null ? 0 : images[i].getIconWidth() * images[i].getIconHeight() ;
                    if(pixelTotal > totalTargetPixels){
                        deleteNum = i+1 ;
                        break ;
                    }
                }
                if(deleteNum > 0){
                    // The first deleteNum keys in iteration order are the oldest ones. They are
                    // collected before removal so the map is not changed while it is being
                    // iterated.
                    Iterator<URL> it = mImageMap1.keySet().iterator() ;
                    URL[] removeIdx = new URL[deleteNum] ;
                    for (int i=0; i< deleteNum; i++) {
                        if (!it.hasNext()) {
                            break ;
                        }
                        removeIdx[i] = it.next() ;
                    }
                    for(URL url : removeIdx){
                        if(url != null){
                            ImageIcon image = mImageMap1.remove(url) ;
                            if(image != null){
                                image.getImage().flush() ;
                            }
                        }
                    }
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        synchronized(mImageMap2) {
            // Keeps only the newest THUMBNAIL_BUF_SIZE entries. For example, 105 entries with a
            // cap of 100 lose their 5 oldest.
            int deleteNum = mImageMap2.keySet().size() - THUMBNAIL_BUF_SIZE ;
            if(deleteNum > 0){
                Iterator<URL> it = mImageMap2.keySet().iterator() ;
                URL[] removeIdx = new URL[deleteNum] ;
                for (int i=0; i< deleteNum; i++) {
                    if (!it.hasNext()) {
                        break ;
                    }
                    removeIdx[i] = it.next() ;
                }
                for(URL url : removeIdx){
                    if(url != null){
                        ImageIcon image = mImageMap2.remove(url) ;
                        if(image != null){
                            image.getImage().flush() ;
                        }
                    }
                }
            }
        }
    }

    /**
     * 画像を全てクリアします。
     */
    public void clear(){
        // Empties the queue and flushes every cached image before the maps are cleared.
        mLoadTargetList.clear() ;
        synchronized(mImageMap1) {
            for(ImageIcon image : mImageMap1.values()){
                if(image != null){
                    image.getImage().flush() ;
                }
            }
            mImageMap1.clear() ;
        }
        synchronized(mImageMap2) {
            for(ImageIcon image : mImageMap2.values()){
                if(image != null){
                    image.getImage().flush() ;
                }
            }
            mImageMap2.clear() ;
        }
    }

    /**
     * ディレクトリ単位で画像を削除します。
     * @param inDirURL ディレクトリURL
     */
    public void removeImage(URL inDirURL){
        // Matches every key whose external form starts with the directory's external form, so
        // entries at any depth below it are removed. Keys are copied to an array first so removal
        // does not disturb iteration.
        String dirName = inDirURL.toExternalForm() ;
        synchronized(mImageMap1) {
            for(URL key : mImageMap1.keySet().toArray(new URL[0])){
                if(key.toExternalForm().startsWith(dirName)){
                    ImageIcon image = mImageMap1.remove(key) ;
                    if(image != null){
                        image.getImage().flush() ;
                    }
                }
            }
        }
        synchronized(mImageMap2) {
            for(URL key : mImageMap2.keySet().toArray(new URL[0])){
                if(key.toExternalForm().startsWith(dirName)){
                    ImageIcon image = mImageMap2.remove(key) ;
                    if(image != null){
                        image.getImage().flush() ;
                    }
                }
            }
        }
    }

    /**
     * キーに対応した原寸画像バッファサイズ（消去される時のバッファサイズ）を拡張します。
     * 同じキーで以前に設定した拡張サイズは置き換えられます。
     *
     * @param inKey 原寸画像バッファサイズを拡張するキー
     * @param inBufferSize 拡張するバッファサイズ
     */
    public void expandOriginalBufferSize(String inKey, int inBufferSize) {
        // A later call with the same key replaces the earlier size, and it does not add to it.
        mExpandOriginalBufferSizeMap.put(inKey, inBufferSize) ;
    }

    /**
     * Low-priority worker that drains mLoadTargetList.
     */
    class LoadThread extends Thread {
        public LoadThread() {
            super("ImageLoader$LoadThread") ;
            setPriority(MIN_PRIORITY) ;
        }

        public void run() {
            try {
                // Requests queued during this 300 ms pause are placed by load's ordering rule
                // before any image is read.
                sleep(300) ;
            } catch (InterruptedException eI) {
            }
            long start = System.currentTimeMillis() ;
            while(true){
                synchronized(mLoadTargetList) {
                    // The empty check and clearing mLoadThread happen under the queue lock.
                    // mLoadThread is cleared only if it still refers to this thread, so a newer
                    // worker is left in place.
                    if(mLoadTargetList.isEmpty()){
                        if(mLoadThread == this){
                            mLoadThread = null ;
                        }
                        break ;
                    }
                }
                // Duty cycle: after RUNNING_TIME ms of work the thread sleeps SLEEP_TIME ms and
                // restarts its clock.
                long use = System.currentTimeMillis() - start ;
                if(use > RUNNING_TIME){
                    try {
                        sleep(SLEEP_TIME) ;
                    } catch (InterruptedException eI) {
                    }
                    start = System.currentTimeMillis() ;
                }

                // The head target stays queued while it loads and is removed afterwards by equals,
                // which compares key and URL.
                final Target target = mLoadTargetList.get(0) ;
                ImageIcon[] image = loadImage(target.getURL(), target.isForcible()) ;
                if (image != null) {
                    final ImageIcon[] icons = image ;
                    // Each listener call runs on its own new thread, not the Swing event thread,
                    // so a slow listener does not delay the next load.
                    Thread notifyThread = new Thread() {
                        public void run() {
                            // コールバックメソッド（画像読み込み完了）を呼び出します。
                            target.getImageLoaderListener().notifyImageLoaded(target.getKey(), target.getURL(), icons[0], icons[1]) ;
                        }
                    } ;
                    notifyThread.start() ;
                }
                synchronized(mLoadTargetList) {
                    mLoadTargetList.remove(target) ;
                }
                try {
                    sleep(1) ;
                } catch (InterruptedException eI) {
                }
            }
            // Once the queue is drained, the thread asks for finalization and garbage collection,
            // which lets flushed images release their memory.
            System.runFinalization() ;
            System.gc() ;
        }
    }


    /**
     * One queued request: key, URL, listener and force flag.
     */
    class Target {
        private String mKey ;
        private URL mURL ;
        private ImageLoaderListener mListener ;
        private boolean mIsForcible ;

        public Target(String inKey, URL inURL, ImageLoaderListener inListener, boolean inIsForcible) {
            mKey = inKey ;
            mURL = inURL ;
            mListener = inListener ;
            mIsForcible = inIsForcible ;
        }

        /**
         * Listener and force flag are left out of equality, so repeated requests for the same key
         * and URL merge in load.
         */
        public boolean equals(Object inObj) {
            return getKey().equals(((Target)inObj).getKey()) && getURL().equals(((Target)inObj).getURL()) ;
        }

        /**
         * キーを返します。
         */
        public String getKey() {
            return mKey ;
        }

        /**
         * URL を返します。
         */
        public URL getURL() {
            return mURL ;
        }

        /**
         * ImageLoaderListener を返します。
         */
        public ImageLoaderListener getImageLoaderListener() {
            return mListener ;
        }

        /**
         * 強制読み込みの場合は true を返します。
         */
        public boolean isForcible() {
            return mIsForcible ;
        }
    }


    /**
     * Selects the full-size cache or the thumbnail cache in isLoaded and getImage.
     */
    public enum TYPE{
        ORIGINAL,
        THUMBNAIL,
    }

    //------------------------------------------------------------
    /**
     * イメージの読み込み完了を通知するリスナーです。
     *
     */
    public interface ImageLoaderListener {
        /**
         * 該当の読み込み済み画像を通知します。<br>
         * 本リスナーを利用する場合、{@link ThreadImageLoader#load(String, URL, ImageLoaderListener)} でのキー指定は
         * 必須となります。
         * @param inKey 画像キー
         * @param inURL 画像URL
         * @param inOriginalImage 原寸画像
         * @param ithumbnail サムネイル画像
         */
        void notifyImageLoaded(String inKey, URL inURL, ImageIcon inOriginalImage, ImageIcon ithumbnail) ;
    }
}
