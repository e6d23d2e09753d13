/*
 * Finds the .dat info file that sits beside a PDF or page file, copies it into a local cache, and
 * reads page data from it through PdfInfoFileLoader. toPdfDat is the lookup that every other
 * method starts from. toPage turns a file name into a 1-based page number, where 0 means the
 * summary. getPdfInfoPage and toPdfInfoPage map that number to a page entry, or for 0 to the
 * summary's page info. Copies into the cache run one at a time under a single static lock.
 */
package jp.co.pelvalix.equios.form.file.pdfinfo.dat;

import java.io.File;
import java.io.IOException;

import jp.co.pelvalix.equios.form.file.pdfinfo.PdfInfoPage;
import jp.co.pelvalix.equios.form.file.pdfinfo.PdfInfoSummary;
import jp.co.pelvalix.swc.util.FileUtil;

/**
 *
 * PdfInfoFileを扱うユーティリティです。 <br><br>
 *
 */
public class PdfDatUtil {

    /**
     * datコピー制御用
     */
    private static Object mSynchronizer = null;

    // --------------------------------------------------------------- //

    static {
        // インスタンス作成/初期化。
        mSynchronizer = new Object();
    }

    /**
     * 拡張子をdatにして存在確認をする
     * @param file
     * @return
     */
    public static File toPdfDat(File file) {
        // Strips one extension at a time from the end of the absolute path and checks whether the
        // path plus .dat exists, so the nearest match wins. For /w/doc.3.pdf it checks
        // /w/doc.3.dat, then /w/doc.dat. Returns null for a null file or when no candidate exists.
        File result = null;
        if (null != file) {
            String path = file.getAbsolutePath();
            boolean con = false;
            while (!con) {
                int lastDotIndex = path.lastIndexOf('.');
                // A dot at index 0, or no dot at all, ends the search and leaves result null.
                if (0 < lastDotIndex) {
                    path = path.substring(0, lastDotIndex);
                    String datPath = path + ".dat";
                    con = new File(datPath).exists();
                    if (true == con) {
                        result = new File(datPath);
                    }
                } else {
                    break;
                }
            }
        }
        return result;
    }

    /**
     * ローカルに保存してあるPDFのdatファイルのコピーを行う
     * @param pdfFile
     * @param localCacheDirectory
     * @throws IOException
     */
    public static void copyPdfDat(final File pdfFile, final File localCacheDirectory) throws IOException {
        // 対応するdatファイルの存在確認
        File datFileSource = PdfDatUtil.toPdfDat(pdfFile);
        if (null == datFileSource) {
            throw new IOException("Not found: dat file for " + pdfFile);
        }

        // A single static lock serves every caller, so concurrent copies into any cache directory
        // never write the same target at once.
        synchronized (mSynchronizer) {
            // コピー実行有無精査
            File datFileCopy = new File(localCacheDirectory, datFileSource.getName());
            boolean copyRequired = true;

            // A copy that does not exist yet reads 0 for both time and size. It counts as current
            // only if the source also reads 0 for both; any mismatch in time or size triggers a
            // copy.
            long sourceLastModified = datFileSource.lastModified();
            long copyLastModified = datFileCopy.lastModified();
            long sourceFileSize = datFileSource.length();
            long copyFileSize = datFileCopy.length();

            if ((copyLastModified == sourceLastModified) && (copyFileSize == sourceFileSize)) {
                copyRequired = false;
            }

            // 未コピーまたは更新日時、ファイルサイズが異なる場合、コピー実行
            if (copyRequired) {
                boolean successCopy = FileUtil.copyFile(datFileSource,
                        localCacheDirectory);
                if (!successCopy) {
                    // コピー失敗
                    String errorPre = "Failed:"
                    + "FileUtil.copyFile(";
                    throw new IOException(errorPre + datFileSource + ", " +
                            localCacheDirectory);
                }
            }
        }
    }

    /**
     * PdfInfoFileLoaderの作成を行う
     * @param file
     * @return
     */
    public static PdfInfoFileLoader getPdfInfoFileLoader(File file) {
        // The code returned by load is not checked here; only the presence of the .dat file
        // decides between a loader and null.
        PdfInfoFileLoader result = new PdfInfoFileLoader();
        File dat = PdfDatUtil.toPdfDat(file);
        if ((null != dat) && (true == dat.exists())) {
            result.load(dat);
        } else {
            result = null;
        }

        return result;
    }

    /**
     * ファイル名からページ番号の取得
     *
     * @param file
     * @return
     */
    public static int toPage(File file) {
        // Reads the last dotted segment before the extension as the page number, so page.12.pdf
        // gives 12. A name like doc.pdf, or one with no dot, throws inside the try and yields 0,
        // which callers treat as the summary.
        int result = 0;
        String name = file.getName();
        try {
            name = name.substring(0, name.lastIndexOf('.'));
            name = name.substring(name.lastIndexOf('.') + 1);
            result = Integer.parseInt(name);
        } catch (Exception ignore) {
        }
        return result;
    }

    /**
     * PdfInfoPageの取得
     *
     * @param loader
     * @param page
     * @return
     */
    public static PdfInfoPage getPdfInfoPage(PdfInfoFileLoader loader, int page) {
        PdfInfoPage result;
        // page is 1-based while the loader index is 0-based, so page 3 reads index 2. A page of 0
        // or below uses the summary's page info, or null when there is no summary.
        if (0 < page) {
            result = loader.getPdfInfoPage(page - 1);
        } else {
            PdfInfoSummary summary = loader.getPdfInfoSummary();
            if (null != summary) {
                result = summary.getPageInfo();
            } else {
                result = null;
            }
        }
        return result;
    }


    /**
     * PdfInfoPageの取得
     * @param file
     * @return
     */
    public static PdfInfoPage toPdfInfoPage(File file) {

        PdfInfoPage result = null;
        File dat = PdfDatUtil.toPdfDat(file);
        if (null == dat) {
            return result;
        }
        // The loader goes through the shared cache in PdfInfoFileLoader.load. For doc.2.pdf it
        // reads page index 1; for doc.pdf it reads the summary.
        PdfInfoFileLoader loader = new PdfInfoFileLoader();
        loader.load(dat);
        int page = toPage(file);
        if (0 == page) {
            result = loader.getPdfInfoSummary().getPageInfo();
        } else {
            result = loader.getPdfInfoPage(page - 1);
        }
        return result;
    }

}
