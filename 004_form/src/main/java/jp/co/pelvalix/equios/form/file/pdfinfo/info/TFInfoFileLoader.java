/*
 * Loads the side files stored next to a PDF and assembles a summary and a per-page resource list.
 * load reads "<path>.pagcnt" for the page count and "<path>.info" for document-level page info.
 * Then, for each page n, it reads "<path>.n.info" and "<path>.n.ctbl", attaches the spot colours
 * and a zero-based page reference. On an exception the state is cleared and an error code
 * returned, so the getters give null or 0 after a failed load.
 */
package jp.co.pelvalix.equios.form.file.pdfinfo.info;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import jp.co.pelvalix.equios.form.file.pdfinfo.InfoFileLoaderInterface;
import jp.co.pelvalix.equios.form.file.pdfinfo.PdfInfoPage;
import jp.co.pelvalix.equios.form.file.pdfinfo.PdfInfoPageResource;
import jp.co.pelvalix.equios.form.file.pdfinfo.PdfInfoResource;
import jp.co.pelvalix.equios.form.file.pdfinfo.PdfInfoSummary;
import jp.co.pelvalix.equios.form.file.pdfinfo.SpotColorInfo;

/**
 * DeviceSDKのInfo関係のファイルを読み込むクラス
 *
 */
public class TFInfoFileLoader implements InfoFileLoaderInterface
{
    /**
     * One converter per file kind is reused for every file; each result is taken with getResult
     * right after the matching load call.
     */
    private PagCntConverter mPagCnt = new PagCntConverter();

    private InfoConverter mInfo = new InfoConverter();

    private CtblConverter mCtbl = new CtblConverter();

    private PdfInfoSummary mPdfInfoSummary = null;

    private PdfInfoResource mPdfInfoResource = null;

    /**
     * ファイルの読み込み
     *
     * @param file PDFファイル
     * @return 読み込み結果
     */
    @Override
    public PdfInfoFileErrorCode load(File file)
    {
        try
        {
            // Clearing earlier results first means a failure midway leaves nothing from a previous
            // call.
            init();

            String filePath = file.getAbsolutePath();

            // PageCntの処理
            File pagcnt = new File(filePath + ".pagcnt");
            mPagCnt.load(pagcnt);
            mPdfInfoSummary = mPagCnt.getResult();

            // Infoの処理
            File info = new File(filePath + ".info");
            mInfo.load(info);
            // The document-level .info result becomes the summary's page info; page 1's file later
            // overwrites four of its fields.
            mPdfInfoSummary.setPageInfo(mInfo.getResult());

            // PdfInfoResourceの設定
            mPdfInfoResource = new PdfInfoResource();
            // Pages run from 1 up to and including the page count; with a count of 0 the resource
            // list stays empty.
            for (int i=1; i<=mPdfInfoSummary.getPageNum(); i++)
            {
                // For "/d/a.pdf" and i = 2 this gives "/d/a.pdf.2", from which "/d/a.pdf.2.info"
                // and "/d/a.pdf.2.ctbl" are built.
                String pageFilePath = filePath + '.' + String.valueOf(i);

                // Infoの処理
                File pageInfo = new File( pageFilePath + ".info");
                mInfo.load(pageInfo);
                PdfInfoPage pdfInfoPage = mInfo.getResult();

                // Page1のInfoのみの処理
                if ((i == 1) && (pdfInfoPage != null))
                {
                    // Page size, PSI offsets and select box are taken from page 1's own file
                    // rather than from the document-level one.
                    mPdfInfoSummary.getPageInfo().setPageSize(pdfInfoPage.getPageSize());
                    mPdfInfoSummary.getPageInfo().setPSIOffsetX(pdfInfoPage.getPSIOffsetX());
                    mPdfInfoSummary.getPageInfo().setPSIOffsetY(pdfInfoPage.getPSIOffsetY());
                    mPdfInfoSummary.getPageInfo().setPDFSelectBox(pdfInfoPage.getPDFSelectBox());
                }

                // Ctblの処理
                File pageCtbl = new File( pageFilePath + ".ctbl");
                mCtbl.load(pageCtbl);
                SpotColorInfo[] spotColorInfoArray = mCtbl.getResult();
                // Every spot colour read from this page's .ctbl file is added to this page's info.
                for (int j=0; j<spotColorInfoArray.length; j++)
                {
                	pdfInfoPage.addSpotColor(spotColorInfoArray[j]);
                }

                PdfInfoPageResource pdfInfoPageResource = new PdfInfoPageResource();
                // The reference is zero-based, so page 1 is stored as 0.
                pdfInfoPageResource.addRefPages(i - 1);
                pdfInfoPageResource.setPageInfo(pdfInfoPage);

                mPdfInfoResource.addResourceList(pdfInfoPageResource);
            }

            return PdfInfoFileErrorCode.OK;
        }
        catch (FileNotFoundException e)
        {
            // ファイル無し例外
            init();
            // FileNotFoundException is a subclass of IOException and is caught first, so a missing
            // file maps to INVALID_PATH rather than INVALID_FILE.
            return PdfInfoFileErrorCode.INVALID_PATH;
        }
        catch (IOException e)
        {
            // ファイルパス・ファイル内容異常
            init();
            return PdfInfoFileErrorCode.INVALID_FILE;
        }
        catch (Exception e)
        {
            // その他
            init();
            // Any other exception, runtime ones included, maps to UNKNOWN after the state is
            // cleared.
            return PdfInfoFileErrorCode.UNKNOWN;
        }
    }

    /**
     * PdfInfo概要情報を取得する。
     *
     * @return PdfInfo概要情報
     */
    @Override
    public PdfInfoSummary getPdfInfoSummary()
    {
        return mPdfInfoSummary;
    }

    /**
     * PdfInfo用リソースのアクセスクラスを取得する。
     *
     * @return PdfInfo用リソースのアクセスクラス
     */
    @Override
    public PdfInfoResource getPdfInfoResource()
    {
        return mPdfInfoResource;
    }

    /**
     * PDFファイルのページ数を返す
     *
     * @return PDFファイルのページ数
     */
    @Override
    public int getPdfInfoFileNumPages()
    {
        // Returns 0 before any successful load and after a failed one, because init leaves the
        // summary null.
        if (mPdfInfoSummary != null)
        {
            return mPdfInfoSummary.getPageNum();
        }

        return 0;
    }

    /**
     * PDFファイルの各ページの全プレビューイメージを取得する。
     *
     * @param pageNum 不要
     * @return 各ページの全プレビューイメージ
     */
    @Override
    public PdfInfoPage getPdfInfoPage(int pageNum)
    {
        return null;
    }

    private void init()
    {
        mPdfInfoSummary = null;
        mPdfInfoResource = null;
    }
}
