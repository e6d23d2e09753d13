/*
 * Opens .dat info files through a native reader and answers queries for the summary, resources,
 * pages, records and the PDF/VT flag. load keys a process-wide cache by local path plus
 * last-modified time, so every instance that opens the same unchanged file shares one native
 * loader and handle. Each new cache entry starts a releaser thread that closes the handle once
 * nobody has called load on it for sUnloadWaitingTime. Every accessor requires a prior successful
 * load, calls the native loader under its own lock, and on a null or -1 result reopens the file
 * once under the map lock, reads the value, and closes that temporary handle. mergePdfInfoFile is
 * static and needs no load.
 */
package jp.co.pelvalix.equios.form.file.pdfinfo.dat;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import jp.co.pelvalix.equios.form.file.pdfinfo.InfoFileLoaderInterface;
import jp.co.pelvalix.equios.form.file.pdfinfo.PdfInfoFileMergeParams;
import jp.co.pelvalix.equios.form.file.pdfinfo.PdfInfoPage;
import jp.co.pelvalix.equios.form.file.pdfinfo.PdfInfoResource;
import jp.co.pelvalix.equios.form.file.pdfinfo.PdfInfoSummary;
import jp.co.pelvalix.swc.plaf.wapi.UNC;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * InfoFileを扱うI/Fです。 <br><br>
 *
 */
public class PdfInfoFileLoader implements InfoFileLoaderInterface {
    /**
     * Class name written into every log message, including the inner classes' messages with a
     * suffix added.
     */
    private static final String CNAME = "PdfInfoFileNativeLoader";

    /**
     * Passed to the native load together with the path.
     */
    private static final long SYSTEM_VERSION = 0x101L;

    /**
     * Shared native loader from the cache; it stays null until a load succeeds, and every accessor
     * throws IllegalStateException while it is null.
     */
    private PdfInfoFileNativeLoader mLoader = null;

    /**
     * Native handle that pairs with mLoader; it belongs to the cache entry, not to this instance.
     */
    private int mHandle = 0;

    /**
     * Local absolute path from the last load call; the retry branches reopen this path without the
     * timestamp.
     */
    String mRetryFileStr = null;

    /**
     * Serves both as the releaser's polling interval and as the idle time after which an entry may
     * be closed.
     */
    static long sUnloadWaitingTime = 10000; // ミリ秒

    /**
     * ユニーク＆キャッシュ用
     */
    private static Map<String, NativeInfoLoader> mLoaderMap = new HashMap<String, NativeInfoLoader>();

    /*
     * (非 Javadoc)
     *
     * @see
     * jp.co.pelvalix.equios.form.file.pdfinfo.InfoFileLoaderInterface#load(java
     * .io.File)
     */
    public PdfInfoFileErrorCode load(File file) {
        PdfInfoFileErrorCode result = PdfInfoFileErrorCode.UNKNOWN;
        // The whole lookup-or-open runs under the map lock, so two threads loading the same file
        // create only one native handle.
        synchronized (mLoaderMap) {
            mRetryFileStr = UNC.uncPathToLocalPath(file).getAbsolutePath();

            String fileStr = mRetryFileStr
                    + String.valueOf(file.lastModified());

            // 読み込み済みの場合の動作
            if (mLoaderMap.containsKey(fileStr)) {
                result = reuseNativeInfoLoader(fileStr);
            } else {
                // 未読み込みの場合の動作
                NativeInfoLoader nativeInfoLoader = new NativeInfoLoader();
                // Only a result whose canContinue is true is cached and assigned to this instance;
                // on failure nothing is stored and the releaser is not started.
                result = nativeInfoLoader.load(mRetryFileStr);
                if (result.canContinue()) {
                    mHandle = nativeInfoLoader.mDatFileHandle;
                    mLoader = nativeInfoLoader.mPdfInfoFileNativeLoader;
                    mLoaderMap.put(fileStr, nativeInfoLoader);
                    (new LoaderMapRleaser(fileStr)).start();
                }
            }
        }
        return result;
    }

    /**
     * Called with mLoaderMap held. Any handle this instance holds belongs to a cached entry, so it
     * is dropped (not closed) before it switches to the cached one.
     */
    private PdfInfoFileErrorCode reuseNativeInfoLoader(String fileStr) {
        if ((0 != mHandle) && (null != mLoader)) {
            // The shared handle is closed only by its releaser.
            mLoader = null;
            mHandle = 0;
        }

        // Called right after containsKey under the same lock, and only non-null loaders are put,
        // so the entry is normally present.
        NativeInfoLoader reuseLoader = mLoaderMap.get(fileStr);
        if (null != reuseLoader) {
            mLoader = reuseLoader.mPdfInfoFileNativeLoader;
            mHandle = reuseLoader.mDatFileHandle;
            // Refreshing the time restarts the idle countdown the releaser checks.
            reuseLoader.setLastLoadTime();

            return PdfInfoFileErrorCode.OK;
        } else {
            LoggerHolder.getLogger().error(
                    new LogMessage("mLoaderMap dose not have NativeInfoLoader." + fileStr,
                            "reuseNativeInfoLoader()", CNAME));
            return PdfInfoFileErrorCode.UNKNOWN;
        }
    }

    /*
     * (非 Javadoc)
     *
     * @see
     * jp.co.pelvalix.equios.form.file.pdfinfo.InfoFileLoaderInterface#getPdfInfoSummary
     * ()
     */
    public PdfInfoSummary getPdfInfoSummary() {

        // load must have succeeded first.
        if (null == mLoader) {
            throw new IllegalStateException("not yet loading");
        }

        PdfInfoSummary result = null;
        try {

            // Native calls on one shared loader are serialized with other instances and with the
            // releaser, which closes the handle under this same lock.
            synchronized (mLoader) {
                result = mLoader.getPdfInfoSummary(mHandle);
            }

            // A null result leads to a single retry on a private handle; the retry is not cached,
            // and its handle is closed right after the one read.
            if (null == result) {
                // Holding the map lock keeps the retry from running alongside load or the
                // releaser's removal.
                synchronized (mLoaderMap) {
                    // Loader上で読み込み結果がnullとなったとき、
                    // 読み込み要領でファイルを読み込みなおし、summaryの取得を行う
                    LoggerHolder.getLogger().warning(
                            new LogMessage("resultSummery is null : "
                                    + mRetryFileStr, "getPdfInfoSummary()",
                                    CNAME));

                    // 新たにloadを行うとき、Nativeロード処理をを行う
                    NativeInfoLoader newLoader = new NativeInfoLoader();
                    PdfInfoFileErrorCode errCode = newLoader.load(mRetryFileStr);
                    // If the reopen fails, result stays null and is returned as is.
                    if (errCode.canContinue()) {
                        result = newLoader.mPdfInfoFileNativeLoader
                                .getPdfInfoSummary(newLoader.mDatFileHandle);
                        newLoader.release();
                    }
                }
            }

        } catch (UnsatisfiedLinkError e) {
            LoggerHolder.getLogger().error(
                    new LogMessage("UnsatisfiedLinkError "
                            + "\"" + e.getMessage() + "\"", "getPdfInfoSummary()", CNAME));
            e.printStackTrace();
        } catch (Exception e) {
            LoggerHolder.getLogger().error(
                    new LogMessage("From getMessage() : " + e.getMessage(), "getPdfInfoSummary()",
                            CNAME));
            e.printStackTrace();
        }
        return result;
    }

    /*
     * (非 Javadoc)
     *
     * @see
     * jp.co.pelvalix.equios.form.file.pdfinfo.InfoFileLoaderInterface#getPdfInfoResource
     * ()
     */
    public PdfInfoResource getPdfInfoResource() {
        if (null == mLoader) {
            throw new IllegalStateException("not yet loading");
        }

        PdfInfoResource result = null;
        try {
            synchronized (mLoader) {
                // Same flow as getPdfInfoSummary: a locked native read, then one private reopen if
                // the read returns null.
                result = mLoader.getPdfInfoResource(mHandle);
            }

            if (null == result) {
                synchronized (mLoaderMap) {
                    // Loader上で読み込み結果がnullとなったとき、
                    // 読み込み要領でファイルを読み込みなおし、resourceの取得を行う
                    LoggerHolder.getLogger().warning(
                            new LogMessage("resultSummery is null : "
                                    + mRetryFileStr, "getPdfInfoSummary()",
                                    CNAME));

                    // 新たにloadを行うとき、Nativeロード処理をを行う
                    NativeInfoLoader newLoader = new NativeInfoLoader();
                    PdfInfoFileErrorCode errCode = newLoader.load(mRetryFileStr);
                    if (errCode.canContinue()) {
                        result = newLoader.mPdfInfoFileNativeLoader
                                .getPdfInfoResource(newLoader.mDatFileHandle);
                        newLoader.release();
                    }
                }
            }
        } catch (UnsatisfiedLinkError e) {

            LoggerHolder.getLogger().error(
                    new LogMessage("UnsatisfiedLinkError "
                            + "\"" + e.getMessage() + "\"", "getPdfInfoResource()", CNAME));
            e.printStackTrace();
        } catch (Exception e) {
            LoggerHolder.getLogger().error(
                    new LogMessage("From getMessage() : " + e.getMessage(), "getPdfInfoResource()",
                            CNAME));

            e.printStackTrace();
        }
        return result;
    }

    /*
     * (非 Javadoc)
     *
     * @see
     * jp.co.pelvalix.equios.form.file.pdfinfo.InfoFileLoaderInterface#getPdfInfoFileNumPages
     * ()
     */
    public int getPdfInfoFileNumPages() {
        if (null == mLoader) {
            throw new IllegalStateException("not yet loading");
        }

        // -1 is both the default when an exception is caught and the sentinel that triggers the
        // reopen below.
        int result = -1;
        try {
            synchronized (mLoader) {
                result = mLoader.getPdfInfoFileNumPages(mHandle);
            }

            if (-1 == result) {
                synchronized (mLoaderMap) {
                    // Loader上で読み込み結果が-1となったとき、
                    // 読み込み要領でファイルを読み込みなおし、ページ数の取得を行う
                    LoggerHolder.getLogger().warning(
                            new LogMessage("resultSummery is null : "
                                    + mRetryFileStr, "getPdfInfoSummary()",
                                    CNAME));

                    // 新たにloadを行うとき、Nativeロード処理をを行う
                    NativeInfoLoader newLoader = new NativeInfoLoader();
                    PdfInfoFileErrorCode errCode = newLoader.load(mRetryFileStr);
                    if (errCode.canContinue()) {
                        result = newLoader.mPdfInfoFileNativeLoader
                                .getPdfInfoFileNumPages(newLoader.mDatFileHandle);
                        newLoader.release();
                    }
                }
            }
        } catch (UnsatisfiedLinkError e) {
            LoggerHolder.getLogger().error(
                    new LogMessage("UnsatisfiedLinkError "
                            + "\"" + e.getMessage() + "\"", "getPdfInfoFileNumPages()",
                            CNAME));
            e.printStackTrace();
        } catch (Exception e) {
            LoggerHolder.getLogger().error(
                    new LogMessage("From getMessage() : "
                            + e.getMessage(), "getPdfInfoFileNumPages()", CNAME));
            e.printStackTrace();
        }
        return result;
    }

    /*
     * (非 Javadoc)
     *
     * @see
     * jp.co.pelvalix.equios.form.file.pdfinfo.InfoFileLoaderInterface#getPdfInfoPage
     * (int)
     */
    public PdfInfoPage getPdfInfoPage(int pageIndex) {
        if (null == mLoader) {
            throw new IllegalStateException("not yet loading");
        }
        PdfInfoPage result = null;

        try {

            synchronized (mLoader) {
                // pageIndex is 0-based and is passed unchanged to both the cached read and the
                // retry.
                result = mLoader.getPdfInfoPage(pageIndex, mHandle);
            }

            if (null == result) {
                synchronized (mLoaderMap) {
                    // Loader上で読み込み結果がnullとなったとき、
                    // 読み込み要領でファイルを読み込みなおし、pageの取得を行う
                    LoggerHolder.getLogger().warning(
                            new LogMessage("resultSummery is null : "
                                    + mRetryFileStr, "getPdfInfoSummary()",
                                    CNAME));

                    // 新たにloadを行うとき、Nativeロード処理をを行う
                    NativeInfoLoader newLoader = new NativeInfoLoader();
                    PdfInfoFileErrorCode errCode = newLoader.load(mRetryFileStr);
                    if (errCode.canContinue()) {
                        result = newLoader.mPdfInfoFileNativeLoader
                                .getPdfInfoPage(pageIndex, newLoader.mDatFileHandle);
                        newLoader.release();
                    }
                }
            }
        } catch (UnsatisfiedLinkError e) {
            LoggerHolder.getLogger().error(
                    new LogMessage("UnsatisfiedLinkError "
                            + "\"" + e.getMessage() + "\"", "getPdfInfoPage()", CNAME));
            e.printStackTrace();
        } catch (Exception e) {
            LoggerHolder.getLogger().error(
                    new LogMessage("From getMessage() : " + e.getMessage(), "getPdfInfoPage()",
                            CNAME));

            e.printStackTrace();
        }

        return result;
    }

    /**
     * int→PdfInfoFileErrorCodeへの変換を行う
     *
     * @param errorValue
     * @return 該当なし : PdfInfoFileErrorCode.UNKNOWN
     */
    private static PdfInfoFileErrorCode toPdfInfoFileErrorCode(int errorValue) {
        // Linear scan that returns the first code whose isSame accepts the value, or UNKNOWN when
        // none matches.
        PdfInfoFileErrorCode result = PdfInfoFileErrorCode.UNKNOWN;

        for (PdfInfoFileErrorCode code : PdfInfoFileErrorCode.values()) {
            if (code.isSame(errorValue)) {
                result = code;
                break;
            }
        }

        return result;
    }

    /*
     * (非 Javadoc)
     *
     * @see
     * jp.co.pelvalix.equios.form.file.pdfinfo.InfoFileLoaderInterface#mergePdfInfoFile
     * (jp.co.pelvalix.equios.form.file.pdfinfo.PdfInfoFileMergeParams)
     */
    public static synchronized PdfInfoFileErrorCode mergePdfInfoFile(
            PdfInfoFileMergeParams mergeParams) {
        // static synchronized lets only one merge run in the process at a time.
        PdfInfoFileErrorCode result = PdfInfoFileErrorCode.UNKNOWN;

        // DatFile書き出し用にファイル名を変更して渡す
        String fromStr = mergeParams.getBaseFilePath();
        // Swaps the file roles for the native merge. The existing file becomes the base under the
        // name path.org, and the output goes to the original path, so the merged data replaces the
        // file in place.
        String toStr = fromStr + ".org";
        mergeParams.setOutputFilePath(fromStr);
        mergeParams.setBaseFilePath(toStr);
        File fromFile = new File(fromStr);
        File toFile = new File(toStr);
        // An old .org file is deleted only when the base file exists, so a missing base never
        // removes the old backup.
        if (fromFile.exists()) {
            toFile.delete();
        }
        fromFile.renameTo(toFile);

        // Value converted when the native call throws before returning a code.
        int errValue = -92;
        try {
            PdfInfoFileNativeLoader nativeLoader = new PdfInfoFileNativeLoader();
            errValue = nativeLoader.mergePdfInfoFile(mergeParams);
        } catch (UnsatisfiedLinkError e) {
            LoggerHolder.getLogger().error(
                    new LogMessage("UnsatisfiedLinkError "
                            + "\"" + e.getMessage() + "\"", "mergePdfInfoFile()",
                            CNAME));
            e.printStackTrace();
        } catch (Exception e) {
            LoggerHolder.getLogger().error(
                    new LogMessage("From getMessage() : " + e.getMessage(), "mergePdfInfoFile()",
                            CNAME));

            e.printStackTrace();
        }

        // The native int is mapped back to an enum; an unmatched value gives UNKNOWN.
        result = toPdfInfoFileErrorCode(errValue);

        return result;
    }

    /**
     * Unlike the other readers, there is no retry: any failure leaves false.
     */
    public boolean isPDFVT() {
        boolean result = false;
        if (null == mLoader) {
            throw new IllegalStateException("not yet loading");
        }
        try {

            synchronized (mLoader) {
                result = mLoader.isPDFVT(mHandle);
            }

        } catch (UnsatisfiedLinkError e) {

            LoggerHolder.getLogger().error(
                    new LogMessage("UnsatisfiedLinkError "
                            + "\"" + e.getMessage() + "\"", "isPDFVT()",
                            CNAME));
            e.printStackTrace();
        } catch (Exception e) {
            LoggerHolder.getLogger().error(
                    new LogMessage("From getMessage() : " + e.getMessage(), "isPDFVT()",
                            CNAME));

            e.printStackTrace();
        }
        return result;
    }

    public int getPdfInfoFileNumRecords() {
        // -1 is the failure value and triggers the same single reopen as getPdfInfoFileNumPages.
        int result = -1;
        if (null == mLoader) {
            throw new IllegalStateException("not yet loading");
        }
        try {
            synchronized (mLoader) {
                result = mLoader.getPdfInfoFileNumRecords(mHandle);
            }
            if (-1 == result) {
                synchronized (mLoaderMap) {
                    // Loader上で読み込み結果が-1となったとき、
                    // 読み込み要領でファイルを読み込みなおし、レコード数の取得を行う
                    LoggerHolder.getLogger().warning(
                            new LogMessage("resultSummery is null : "
                                    + mRetryFileStr, "getPdfInfoSummary()",
                                    CNAME));

                    // 新たにloadを行うとき、Nativeロード処理をを行う
                    NativeInfoLoader newLoader = new NativeInfoLoader();
                    PdfInfoFileErrorCode errCode = newLoader.load(mRetryFileStr);
                    if (errCode.canContinue()) {
                        result = newLoader.mPdfInfoFileNativeLoader
                                .getPdfInfoFileNumRecords(newLoader.mDatFileHandle);
                        newLoader.release();
                    }
                }
            }
        } catch (UnsatisfiedLinkError e) {

            LoggerHolder.getLogger().error(
                    new LogMessage("UnsatisfiedLinkError "
                            + "\"" + e.getMessage() + "\"",
                            "getPdfInfoFileNumRecords()", CNAME));
            e.printStackTrace();
        } catch (Exception e) {
            LoggerHolder.getLogger().error(
                    new LogMessage("From getMessage() : " + e.getMessage(),
                            "getPdfInfoFileNumRecords()", CNAME));

            e.printStackTrace();
        }

        return result;
    }

    public int getRecordFromPageIndex(int pageIndex) {
        int result = -1;
        if (null == mLoader) {
            throw new IllegalStateException("not yet loading");
        }
        try {
            synchronized (mLoader) {
                // Returns the record containing the given 0-based page, or -1, which triggers the
                // reopen.
                result = mLoader.getRecordFromPageIndex(mHandle, pageIndex);
            }
            if (-1 == result) {
                synchronized (mLoaderMap) {
                    // Loader上で読み込み結果が-1となったとき、
                    // 読み込み要領でファイルを読み込みなおし、レコードの取得を行う
                    LoggerHolder.getLogger().warning(
                            new LogMessage("resultSummery is null : "
                                    + mRetryFileStr, "getPdfInfoSummary()",
                                    CNAME));

                    // 新たにloadを行うとき、Nativeロード処理をを行う
                    NativeInfoLoader newLoader = new NativeInfoLoader();
                    PdfInfoFileErrorCode errCode = newLoader.load(mRetryFileStr);
                    if (errCode.canContinue()) {
                        result = newLoader.mPdfInfoFileNativeLoader
                                .getRecordFromPageIndex(newLoader.mDatFileHandle, pageIndex);
                        newLoader.release();
                    }
                }
            }
        } catch (UnsatisfiedLinkError e) {

            LoggerHolder.getLogger().error(
                    new LogMessage("UnsatisfiedLinkError "
                            + "\"" + e.getMessage() + "\"",
                            "getRecordFromPageIndex()", CNAME));
            e.printStackTrace();
        } catch (Exception e) {
            LoggerHolder.getLogger().error(
                    new LogMessage("From getMessage() : " + e.getMessage(),
                            "getRecordFromPageIndex()", CNAME));

            e.printStackTrace();
        }

        return result;
    }

    public int[] getPageRangeFromRecord(int record) {
        if (null == mLoader) {
            throw new IllegalStateException("not yet loading");
        }
        // Only a caught exception leaves this {0, 0} array; a null from the native call is
        // returned as null, and no retry is made.
        int[] result = new int[2];
        try {
            synchronized (mLoader) {
                result = mLoader.getPageRangeFromRecord(mHandle, record);
            }
        } catch (UnsatisfiedLinkError e) {
            LoggerHolder.getLogger().error(
                    new LogMessage("UnsatisfiedLinkError "
                            + "\"" + e.getMessage() + "\"",
                            "getPageRangeFromRecord()", CNAME));
            e.printStackTrace();
        } catch (Exception e) {
            LoggerHolder.getLogger().error(
                    new LogMessage("From getMessage() : " + e.getMessage(),
                            "getPageRangeFromRecord()", CNAME));

            e.printStackTrace();
        }
        return result;
    }

    /**
     * Background thread tied to one cache key. It wakes every sUnloadWaitingTime milliseconds and
     * removes and closes the entry once it has gone unused for longer than that.
     */
    private class LoaderMapRleaser extends Thread {

        String mRelFileStr = null;

        LoaderMapRleaser(String fileStr) {
            mRelFileStr = fileStr;
        }

        @Override
        public void run() {

            try {
                while (true) {
                    // Exits when the entry has already been removed, for example by the error path
                    // of another releaser.
                    if (!mLoaderMap.containsKey(mRelFileStr)) {
                        break;
                    }
                    Thread.sleep(sUnloadWaitingTime); // １０秒
                    // Reuse through load() refreshes the load time, so an entry in steady use is
                    // kept.
                    // Removal and close happen under the map lock, so load() never picks up a
                    // loader that is being closed.
                    synchronized (mLoaderMap) {
                        // The idle check, the removal and the close all happen in one map-lock
                        // section, so a concurrent load either reuses the entry first or opens a
                        // new one afterwards.
                        NativeInfoLoader loader = mLoaderMap.get(mRelFileStr);
                        if ((loader.isCanRelease())) {
                            mLoaderMap.remove(mRelFileStr);
                            // Taking the native loader's lock waits for any accessor call in
                            // progress on this handle before closing it.
                            synchronized (loader.mPdfInfoFileNativeLoader) {
                                loader.release();
                            }
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                LoggerHolder.getLogger().error(
                        new LogMessage("From getMessage() : "
                                + e.getMessage(), "run()",
                                CNAME + "_LoaderMapRleaser"));
                e.printStackTrace();

                // On any failure the entry is dropped and closed so that it does not stay open
                // with no releaser watching it.
                synchronized (mLoaderMap) {
                    NativeInfoLoader removeLoader = mLoaderMap.remove(mRelFileStr);
                    if (null != removeLoader) {
                        removeLoader.release();
                    }
                }
            }
        }
    }

    /**
     * PdfInfoFileNativeLoaderの管理を行う クラス
     *
     * 一つのdat,pdfファイルのみ有効
     *
     */
    private class NativeInfoLoader {

        /**
         * Millisecond time of the last load or reuse; isCanRelease compares against it.
         */
        long mLastLoadTime = 0;

        int mDatFileHandle = 0;

        PdfInfoFileNativeLoader mPdfInfoFileNativeLoader = null;

        NativeInfoLoader() {
        }

        private void setLastLoadTime() {
            mLastLoadTime = (new Date()).getTime();
        }

        private PdfInfoFileErrorCode load(String uncPath) {
            // A new native loader is made on each call, so every NativeInfoLoader owns exactly one
            // native object.
            mPdfInfoFileNativeLoader = new PdfInfoFileNativeLoader();
            PdfInfoFileErrorCode result = PdfInfoFileErrorCode.UNKNOWN;

            int[] intResult = null;
            try {
                // The native result must be a pair of status code then handle; any other shape
                // throws below and is caught, returning UNKNOWN.
                intResult = mPdfInfoFileNativeLoader.load(uncPath, SYSTEM_VERSION);
                if (null != intResult && (2 == intResult.length)) {

                    mDatFileHandle = intResult[1];

                    LoggerHolder.getLogger().verbose(
                            new LogMessage("Open handle : " + mDatFileHandle, "load()", CNAME
                                    + "_NativeInfoLoader"));

                    for (PdfInfoFileErrorCode code : PdfInfoFileErrorCode
                            .values()) {
                        if (code.isSame(intResult[0])) {
                            result = code;
                            break;
                        }
                    }
                    // A status that cannot continue closes the handle right away, since the caller
                    // will neither cache nor release it.
                    if (!result.canContinue()) {
                        mPdfInfoFileNativeLoader.pdfInfoFileClose(mDatFileHandle);

                        LoggerHolder.getLogger().verbose(
                                new LogMessage("Close handle : " + mDatFileHandle, "load()", CNAME
                                        + "_NativeInfoLoader"));
                    }
                } else {
                    throw new IllegalStateException("illegal result of "
                            + PdfInfoFileNativeLoader.class.getSimpleName()
                            + "#load()");
                }
                // Reached only when no exception was thrown, so a failed load leaves mLastLoadTime
                // at 0.
                setLastLoadTime();
            } catch (UnsatisfiedLinkError e) {
                LoggerHolder.getLogger().error(
                        new LogMessage("UnsatisfiedLinkError "
                                + "\"" + e.getMessage() + "\"", "load()", CNAME
                        + "_NativeInfoLoader"));
                e.printStackTrace();
            } catch (Exception e) {

                LoggerHolder.getLogger().error(
                        new LogMessage("From getMessage() : " + e.getMessage(), "load()", CNAME
                                + "_NativeInfoLoader"));

                e.printStackTrace();
            }

            return result;
        }

        /**
         * Clears both fields after closing, so a second call does nothing and no handle is closed
         * twice through this object.
         */
        private void release() {
            if ((null != mPdfInfoFileNativeLoader) && (0 != mDatFileHandle)) {
                mPdfInfoFileNativeLoader.pdfInfoFileClose(mDatFileHandle);

                LoggerHolder.getLogger().verbose(
                        new LogMessage("Close handle : " + mDatFileHandle, "release()", CNAME
                                + "_NativeInfoLoader"));

                mPdfInfoFileNativeLoader = null;
                mDatFileHandle = 0;
            }
        }

        private boolean isCanRelease() {
            // Releasable only once strictly more than the wait has passed. With a last load at
            // 5000 and a 10000 ms wait, now = 15000 gives false and now = 15001 gives true.
            if (mLastLoadTime + sUnloadWaitingTime < (new Date()).getTime()) {
                return true;
            }
            return false;
        }
    }
}
