/*
 * Reads line-based settings files from disk and hands out one shared UIProperties per file, cached
 * in a static map keyed by canonical path. readFile reads a file the first time it is asked for.
 * After that it rereads the file only when its modification time is newer than the stored one, and
 * pushes the new lines into the same UIProperties through updateDocument. read splits the raw
 * bytes into lines and keeps only those that isValid accepts.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.util;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * UIPropertiesクラスを生成するクラスの定義です。
 */
public class UIPropertiesDocument {

    /**
     * 更新日時を保存します。
     * <p>引数のファイルの最終更新日時の値を保存します。
     */
    private long mLastModified;
    
    /**
     * UIProperties型のオブジェクト。
     * <p>第１引数で指定したファイルをプロダインドキュメント内容に変換したもの。
     */
    private final UIProperties mUIProperties;

    /**
     * 保存されたドキュメントＭＡＰ。
     * <p>キーがファイルの絶対パス。値がよみとられたファイルの内容。
     */
    private static final Map mDocumentMap = new HashMap();

    /**
     * ＵＩドキュメントの構築をします。
     * <p>ＵＩドキュメントのインスタンスを構築します。
     * @param lastModified ファイルの更新時間(単位:ミリ秒)
     * @param document ファイルの内容（プロダインエリア部のみ）
     */
    private UIPropertiesDocument(final long lastModified, final String[] document) {
        this.mLastModified = lastModified;
        this.mUIProperties = new UIProperties(document);
    }

    /**
     * 新しい更新日時セットして、ドキュメント内容をセットします。
     * <p>新しい更新日時と、ドキュメント内容をセットします。
     * @param lastModified ファイルの更新時間(単位:ミリ秒)
     * @param document ファイルの内容（プロダインエリア部のみ）
     */
    private void updateDocument(final long lastModified, final String[] document) {
        this.mLastModified = lastModified;
        // The existing UIProperties is updated in place rather than replaced, so every caller
        // already holding it sees the new lines, and its cached Properties is discarded.
        this.mUIProperties.setDocument(document);
    }

    /**
     * ＵＩドキュメントの読み込みをします。
     * <p>ＵＩドキュメントを読み込んで、ＵＩプロパティオブジェクトを返却します。
     * @param uifile ＵＩドキュメントファイル
     * @return ＵＩドキュメントプロパティ
     */
    public static UIProperties readFile(final File uifile) {
        String[] document = null;
        try {
        	// 各パラメータの準備
            if (uifile != null) {
                // Using the canonical path as the cache key lets different spellings of one file
                // share a single entry.
                final String path = uifile.getCanonicalPath();
                UIPropertiesDocument xml;
                // 前に一度読み込み済みなら以前のオブジェクトを使う
                if (mDocumentMap.containsKey(path)) {
                    xml = (UIPropertiesDocument) mDocumentMap.get(path);
                    // 最終変更日付が変わったなら、新しくドキュメント内容を読み込む
                    if (uifile.lastModified() > xml.mLastModified) {
                        // File.lastModified reports 0 for a missing file, and read then returns an
                        // empty array that still gets cached, so the file's content is loaded once
                        // it appears with a later time.
                        document = read(uifile);
                        // ドキュメント内容セット
                        xml.updateDocument(uifile.lastModified(), document);
                    }
                    return xml.mUIProperties;
                // 未読み込みなら、初めてドキュメント内容を読み込む
                } else {
                	// ドキュメント内容読み込み
                    document = read(uifile);
                    if (document != null) {
                    	// ドキュメント内容保存
                        xml = new UIPropertiesDocument(uifile.lastModified(), document);
                        mDocumentMap.put(path, xml);
                        return xml.mUIProperties;
                    }
                }
            }
        } catch (final IOException e) {
            e.printStackTrace();
        }
        // Reached for a null file or when the canonical path cannot be resolved; document is still
        // null then, so the result is an empty, uncached instance.
        return new UIProperties(document);
    }

    /**
     * ＵＩドキュメントファイルの内容を読み込みます。
     * <p>ＵＩドキュメントを一行づつ読み込んで、一時保存領域に保存します。
     * <p>最終的にファイル内容の全行の配列（列は含まない）を返却します。
     * @param uifile ＵＩドキュメントファイル
     * @return ＵＩドキュメント内容の配列（列は含まない）
     */
    private static String[] read(final File uifile) {
        final List arrayList = new ArrayList();
        InputStream is = null;
        try {
            is = new BufferedInputStream(new FileInputStream(uifile));
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            int iRet = -1;
            // Bytes are read one at a time and gathered per line. A line ends at CR LF, at a lone
            // LF, or at a CR that is the last byte, and its terminator bytes stay in the stored
            // string.
            while ((iRet = is.read()) > -1) {
                buffer.write(iRet);
                if (iRet == 13) {
                    // A CR followed by any byte other than LF does not end the line; both bytes
                    // stay in the buffer.
                    iRet = is.read();
                    if (iRet > -1) {
                        buffer.write(iRet);
                        if (iRet == 10) {
                            if (isValid(buffer.toString())) {
                                // buffer.toString() decodes the bytes with the platform default
                                // charset.
                                arrayList.add(buffer.toString());
                            }
                            buffer = new ByteArrayOutputStream();
                        }
                        // 最後まで読み込みが終了してないなら次の文字をチェック
                    } else {
                        if (isValid(buffer.toString())) {
                            arrayList.add(buffer.toString());
                        }
                        // The buffer is reset before breaking so that the final-line check below
                        // does not add this line a second time.
                        buffer = new ByteArrayOutputStream();
                        break;
                    }
                // LFで行を確定する
                } else if (iRet == 10) {
                    if (isValid(buffer.toString())) {
                        arrayList.add(buffer.toString());
                    }
                    buffer = new ByteArrayOutputStream();
                }
            }
            // 改行なしで終わる最終行を確定する
            if (isValid(buffer.toString())) {
                arrayList.add(buffer.toString());
            }
        } catch (final Exception e) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                    is = null;
                } catch (final Exception e) {
                }
            }
        }
        // Any read failure, a missing file included, is swallowed, so the caller gets the lines
        // collected so far, possibly none, and never null.
        return (String[]) arrayList.toArray(new String[0]);
    }
    
    /**
     * ＵＩドキュメントの内容が有効かチェックします。
     * <p>ＵＩドキュメントの内容が有効かチェックします。
     * <p>引数の文字列がnull、空白、先頭が＃または//の場合は、無効と判断します。
     * @param context ＵＩドキュメントの内容（１行）
     * @return 有効な内容ならtrue、無効ならfalse。
     */
    protected static boolean isValid(final String context) {
        // Trimming before the checks means indented comments, and lines holding only a line
        // terminator, are dropped too.
        if (context == null || context.trim().length() <= 0
            || context.trim().startsWith("#")
            || context.trim().startsWith("//")) {
            return false;
        }
        return true;
    }

}
