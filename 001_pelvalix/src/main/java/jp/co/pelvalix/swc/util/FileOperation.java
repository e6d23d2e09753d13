/*
 * Static helpers for file paths, for copying, moving and deleting files and folders, and for
 * reading page-assignment numbers out of file names. A class initializer tries to load a native
 * library, and the flag it sets decides whether folder size, move, copy and permission calls go to
 * native code or to plain java.io fallbacks; the permission calls do nothing without it.
 * conv_Separator and connectPath normalise paths to '/', while a few builders use the platform
 * separator. Folder deletion, renaming and moving retry File.renameTo with one-second pauses. The
 * file-name parsers share one convention: a '[..]' or 'PAGE<digits>' suffix before the extension
 * carries page numbers, getContentsName strips it, and the versioning helpers rebuild it around a
 * '[+version]' tag.
 */
package jp.co.pelvalix.swc.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;


/********************************************************************
 * 機能：ファイル操作
 *******************************************************************/
public class FileOperation {

    /**
     * Separator this class writes, always '/' whatever the platform; conv_Separator converts
     * backslash input to it.
     */
    public final static char separatorChar = '/';
    public final static String separator = "/";

    /**
     * Backslash is the other separator accepted on input; deleteLastSeparateString and
     * getLastSeparateString search for it only when the path has no '/' at all.
     */
    private final static char NspChar = '\\';
    private final static String Nsp = "\\";

    //　ファイル転送時のバッファサイズ
    private final static int mBufSize = 64000;

    /**
     * Set once during class initialization and never changed afterwards; every method with a
     * native branch reads it to choose between the native call and the Java fallback.
     */
    private static boolean bLoadDLL = false;
    static {
        // Any Throwable is caught, including UnsatisfiedLinkError when the library is absent, so
        // loading this class does not fail here and callers silently get the Java fallbacks.
        try {
            // ネイティブコード(DLL)のロード
            System.loadLibrary("HJFileOperation");
            bLoadDLL = true;
        } catch (Throwable ex) {
            bLoadDLL = false;
        }
    }

    /**
     * Held by makeTmpFolder so that two threads of this process cannot pick the same free sequence
     * number.
     */
    static final Object mLock = new Object();

    /********************************************************************
     * 機能：フォルダを書込み可能属性に変更する
     * @param path フォルダパス
     * @param target 変更対象パス
     *******************************************************************/
    private static native void setFolderCanWrite(String path, String target);
    /********************************************************************
     * 機能：指定したフォルダを書込み可能属性に変更する
     * @param path フォルダパス
     * @param target 変更対象のフォルダからの相対パス
     *******************************************************************/
    public synchronized static void changeFolderCanWrite(String path, String target)
    {
        // Without the native library the call is a no-op, and no error reaches the caller.
        if (false == bLoadDLL) return;

        // When no relative target is given, an empty string is what the native call receives.
        String targetPath = "";

        if (null != target && target.length() > 0)
        {
            // connectPath resolves the target under path and normalises it to '/', and the
            // separators are then turned into the platform's for the native side; for example
            // ('C:/base', 'sub') becomes 'C:\base\sub' on Windows.
            targetPath = connectPath(path, target).replace(separatorChar, File.separatorChar);
        }

        // The folder path itself is converted to platform separators the same way before the
        // native call.
        setFolderCanWrite(path.replace(separatorChar, File.separatorChar), targetPath);
    }

    /********************************************************************
     * 機能：ファイル・フォルダのアクセス属性を変更する
     * @param path　ファイルパス
     * @param mode　属性値 MODE_READ / MODE_WRITE
     *******************************************************************/
    private static native boolean changeMode(String path, int mode);
    /**
     * These mode values pass unchanged to the native changeMode, which defines their effect.
     */
    public static final int MODE_WRITE = 0;
    public static final int MODE_READ  = 1;
    public static boolean changePermission(String path,int mode) {
        // Returns false whenever the native library is missing, so false does not separate a
        // refused change from an unavailable one.
        if (bLoadDLL) return changeMode(path, mode);
        return false;
    }

    /*******************************************************************
     * 機能：パス最後に区切り文字付加
     * @param path ファイルパス
     * @return 文字列
     ******************************************************************/
    public static String addSeparator(String path)
    {
        // Backslashes are converted first, so 'a\b' becomes 'a/b/' and 'a/b/' is returned
        // unchanged.
        path = conv_Separator(path);
        if (!path.endsWith(separator))
        {
            path = path + separator;
        }
        return path;
    }

    /*******************************************************************
     * 機能：区切り文字"\\"であれば、"／"に変換
     * @param path ファイルパス
     * @return 文字列
     ******************************************************************/
    public static String conv_Separator(String path)
    {
        // Only backslashes are replaced; drive colons and all other characters are kept.
        return path.replace(NspChar, separatorChar);
    }

    /*******************************************************************
     * 機能：区切り文字の後の文字列(最後)を削除する
     * @param path ファイルパス
     * @return 文字列
     ******************************************************************/
    public static String deleteLastSeparateString(String path)
    {
        // '/' takes priority, so 'a/b\c' yields 'a' rather than 'a/b'.
        int slashIndex = path.lastIndexOf(separatorChar);
        if (slashIndex <= -1) {
            slashIndex = path.lastIndexOf(NspChar);
        }
        // With no separator of either kind the result is null; CopyFile(String, String) passes
        // this to MakeDirs, which turns it into a failure.
        if (slashIndex <= -1) return null;

        StringBuffer sb = new StringBuffer(path);
        // Everything from the separator onwards is removed: 'a/b/c.txt' gives 'a/b'.
        sb.delete(slashIndex, path.length());
        return sb.toString();
    }

    /*******************************************************************
     * 機能：区切り文字以後の文字（最後のそれ）を取得する。
     * @param path
     * @return
     ******************************************************************/
    public static String getLastSeparateString(String path) {
        int slashIndex = -1;
        // One trailing separator is dropped so that a folder path yields its own name: 'a/b/'
        // gives 'b'.
        if (path.endsWith(separator) || path.endsWith(Nsp))
            path = path.substring(0, path.length() - 1);
        slashIndex = path.lastIndexOf(separatorChar);
        if (slashIndex <= -1) {
            slashIndex = path.lastIndexOf(NspChar);
        }
        // A path without any separator is returned whole.
        if (slashIndex <= -1)
            return path;

        StringBuffer sb = new StringBuffer(path);
        // Everything up to and including the separator is removed: 'a/b/c.txt' gives 'c.txt'.
        sb.delete(0, slashIndex + 1);
        return sb.toString();
    }

    /*******************************************************************
     * 機能：追加パスを取り込む(相対パスを生成)
     * @param basePath 基本パス
     * @param targetPath 追加するパス
     * @return 文字列
     ******************************************************************/
    public static String conv_AbsToRelPath(String basePath, String targetPath)
    {
        // Both paths are normalised to '/' and given a trailing separator so that every component,
        // the last one included, is followed by '/'; the component loop below depends on this.
        basePath = conv_Separator(basePath);
        targetPath = conv_Separator(targetPath);

        if (basePath.lastIndexOf(separatorChar) != basePath.length()-1)
        {
            basePath = basePath + separator;
        }

        if (targetPath.lastIndexOf(separatorChar) != targetPath.length()-1)
        {
            targetPath = targetPath + separator;
        }

        // 基本パスとtargetPathの共通の階層を切り落とす
        {
            StringBuffer bufTgt = new StringBuffer(targetPath);
            StringBuffer bufBase = new StringBuffer(basePath);

            // Equal leading components are removed from both buffers one at a time. The loop stops
            // at the first difference or when either buffer has no separator left.
            for(boolean flg = true; flg; )
            {
                int i_tgt = -1;
                String str_tgt = "";
                int i_base = -1;
                String str_base = "";

                i_tgt = bufTgt.toString().indexOf(separatorChar);
                if (i_tgt > -1)
                {
                    str_tgt = bufTgt.substring(0, i_tgt);
                }

                i_base = bufBase.toString().indexOf(separatorChar);
                if (i_base > -1)
                {
                    str_base = bufBase.substring(0, i_base);
                }

                if (i_tgt > -1 && i_base > -1 && str_tgt.equals(str_base))
                {
                    // The same length is cut from both buffers, which is valid only because the
                    // two components were just found equal.
                    bufTgt.delete(0, str_tgt.length() + 1);
                    bufBase.delete(0, str_tgt.length() + 1);
                }
                else
                    flg = false;
            }

            // targetPathの最後に区切り文字があれば削除
            int last_index = bufTgt.length()-1;
            // Removes the trailing separator added above from what is left of the target.
            if(last_index >= 0 && bufTgt.toString().lastIndexOf(separatorChar) == last_index)
                bufTgt.setLength(last_index);

            String strRemain = bufTgt.toString(); // 切り落としたtargetPathの残り

            // 基本パスの階層数分、上位ディレクトリ表記を挿入する
            String retPath = "";
            int index = 0;
            // One '../' is emitted for each separator still in the base, which is one per base
            // component not shared with the target. Example: base 'C:/a/b' and target 'C:/a/c/d'
            // leave base 'b/' and target 'c/d', so the result is '../c/d'.
            for(boolean flg = true; flg; )
            {
                index = bufBase.toString().indexOf(separatorChar, index);

                if(index < 0)
                    flg = false;
                else {
                    retPath += "../";
                    ++index;
                }
            }

            retPath += strRemain; // 上位ディレクトリ表記＋targetPathの残り

            // Equal paths empty both buffers, so the result is an empty string.
            return retPath;
        }
    }

    /*******************************************************************
     * 機能：path に childPath を付加して正規化した値を返す
     * @param path
     * @param childPath
     * @return path
     ******************************************************************/
    public final static String connectPath(String path, String childPath)
    {
        // Leading './', '../', '\', '.\' and '..\' prefixes are stripped repeatedly before
        // joining, so '../' does not climb above path: ('C:/base', '../sub/a.txt') gives
        // 'C:/base/sub/a.txt'.
        while (childPath.startsWith("./") || childPath.startsWith("../") ||
                childPath.startsWith("\\") || childPath.startsWith(".\\") || childPath.startsWith("..\\"))
        {
            if (childPath.startsWith("./") || childPath.startsWith(".\\"))
            {
                childPath = childPath.substring(2);
            }
            else if (childPath.startsWith("../") || childPath.startsWith("..\\"))
            {
                childPath = childPath.substring(3);
            }
            else
            {
                childPath = childPath.substring(1);
            }
        }

        File             file    = new File(path, childPath);
        String           retFname;

        // getAbsolutePath resolves a relative path against the working directory, and the result
        // is converted to '/'.
        retFname = FileOperation.conv_Separator(file.getAbsolutePath());

        return retFname;
    }

    /********************************************************************
     * 機能：URLを連結する
     * @param baseURL 基本URL
     * @param childURL　連結する文字列
     *******************************************************************/
    public final static String connectURL(String baseURL, String childURL) {
        // baseURL 末尾の / 削除
        while (true == baseURL.endsWith("/") || true == baseURL.endsWith("\\")) {
            // Every trailing '/' or '\' is removed from the base, and below every leading one from
            // the child, so exactly one '/' ends up between them.
            if (true == baseURL.endsWith("/") || true == baseURL.endsWith("\\")) {
                baseURL = baseURL.substring(0, baseURL.length() - 1);
            }
        }
        // childURL 先頭の / 削除
        while (true == childURL.startsWith("/") || true == childURL.startsWith("\\")) {
            if (true == childURL.startsWith("/") || true == childURL.startsWith("\\")) {
                childURL = childURL.substring(1);
            }
        }
        return baseURL + "/" + childURL;
    }

    /********************************************************************
     * 機能：フォルダ・ファイル名として設定できない文字があるかチェックする(ＰＣ用）
     * @param path ファイルパス
     * @return 設定できない文字があるか true:ある
     *******************************************************************/
    public static boolean existsWindowsForbiddenString(String path)
    {
        // 以下の文字列を含むか
        if (path.indexOf("\\") >= 0 ||
            path.indexOf("/") >= 0 ||
            path.indexOf(":") >= 0 ||
            path.indexOf("*") >= 0 ||
            path.indexOf("?") >= 0 ||
            path.indexOf("\"") >= 0 ||
            path.indexOf("<") >= 0 ||
            path.indexOf(">") >= 0 ||
            path.indexOf("|") >= 0)
        {
            // True if any of the nine characters appears, both separators included, so any string
            // holding a path separator is reported as forbidden; pass a single name.
            return true;
        }
        else
        {
            return false;
        }
    }

    /***********************************************************************
     * 機能 : "ファイル名"の禁止された文字を変換する。
     * 　　　　コンバータが取得できた場合、文字列をエンコーディングする
     * @param fname ファイル名
     * @return 変換後のファイル名
     ***********************************************************************/
    public static String conv_ProhibitChar(String fname)
    {
        // ConverterCreater supplies the converter; when it returns null the name comes back
        // unchanged.
        ProhibitConverter conv = ConverterCreater.getConverter();
        if (conv != null)
        {
            fname = conv.encode(fname);
        }
        conv = null;
        return fname;
    }

    /*******************************************************************
     * 機能：ファイルの存在を確認する
     * @param path ファイルパス
     * @return ファイルが存在するかのフラグ true:存在する false:存在しない
     ******************************************************************/
    public static boolean IsExistFile(String path)
    {
        // Null gives false, and a folder at the path also gives false because isFile is used.
        if (path == null) return false;
        File file = new File(path);
        return file.isFile();
    }

    /*******************************************************************
     * 機能：フォルダの存在を確認する
     * @param path ファイルパス
     * @return ファイルが存在するかのフラグ true:存在する false:存在しない
     ******************************************************************/
    public static boolean IsExistDir(String path)
    {
        // Null gives false, and a plain file at the path also gives false because isDirectory is
        // used.
        if (path == null) return false;
        File file = new File(path);
        return file.isDirectory();
    }

    /*******************************************************************
     * 機能：ファイルの存在を確認する(サブディレクトリ対応)
     * @param dir ファイルの存在するディレクトリ
     * @param relPath 存在確認するファイルのパス
     * @return ファイルが存在するかのフラグ true:存在する false:存在しない
     ******************************************************************/
    public static boolean IsExistFile(String dir, String relPath)
    {
        if (dir == null || relPath == null) return false;
        // The two parts are joined with '/', so relPath may itself contain further '/'-separated
        // folders.
        File file = new File(dir + separator + relPath);
        return file.isFile();
    }

    /*******************************************************************
     * 機能：サブディレクトリの存在を確認する
     * @param dir ディレクトリ
     * @param subDir サブディレクトリ名
     * @return サブディレクトリの存在を確認結果 true：存在する false：存在しない
     ******************************************************************/
    public static boolean IsExistSubDir(String dir, String subDir)
    {
        File parent = new File(dir);
        // list returns null when dir is missing or is not a folder, which gives false.
        String[] files = parent.list();

        if (files == null) return false;

        // 指定したディレクトリに存在するか確認
        for (int i = 0; i < files.length; i++) {
            File file = new File(parent, files[i]);
            if (file.isDirectory()) {
                // Only folders count, and the name must match exactly, case included.
                if (subDir.equals(file.getName())) {
                    return true;
                }
            }
        }

        return false;
    }

    /*******************************************************************
     * 機能：指定したフォルダ以下のディレクトリ容量を取得する
     * @param path　フォルダパス
     * @return ディレクトリ容量
     ******************************************************************/
    private static native long getFolderSize(String path);

    /**
     * synchronized on the class, and the recursive calls re-enter the same lock. With the native
     * library loaded, getFolderSize does the whole computation.
     */
    public synchronized static long getCapacity(String path) {
        if (path == null) return 0;

        if (bLoadDLL) {
            //　ネイティブで計算
            return getFolderSize(path);
        }

        long obj = 0;
        try {
            File parent = new File(path);
            // If path is not a readable folder, list returns null, the exception is caught below,
            // and that folder contributes 0.
            String[] files = parent.list();

            // ディレクトリ容量計算
            for (int i = 0; i < files.length; i++) {
                File file = new File(parent, files[i]);
                if (file.isDirectory()) {
                    // 下の階層も同じように処理する
                    obj += getCapacity(file.getPath());
                    // The length File reports for the directory entry is added on top of the total
                    // of its contents; what File.length returns for a folder depends on the
                    // platform.
                    obj += file.length(); // ディレクトリにも容量あり
                } else {
                    obj += file.length();
                }
            }
        } catch (Exception e) {
            System.out.println("エラー:" + e.getMessage());
        }
        return obj;
    }

    /*******************************************************************
     * 機能：ドキュメントファイル作成
     * @param path ファイルパス
     * @param doc_buf ドキュメントデータ
     * @param stamp ドキュメント更新日時
     * @return ドキュメント作成フラグ true:ドキュメント作成成功 false:ドキュメント作成失敗
     ******************************************************************/
    public static boolean CreateFile(String path,byte[] doc_buf, long stamp)
    {
        if (null == path) return false;

        boolean flg = true;
        File file = new File(path);
        // A null or empty buffer creates an empty file. createNewFile leaves an existing file
        // untouched, and true is still returned in that case.
        if (doc_buf == null || doc_buf.length == 0)
        {
            try {
                file.createNewFile();

                // 更新日時セット
                if (stamp > 0)
                    file.setLastModified(stamp);

            } catch (IOException e) {
                // On an I/O error the file is removed and false is returned.
                file.delete();
                return false;
            }
        }
        else
        {
            BufferedOutputStream fout = null;
            try {
                // FileOutputStream truncates an existing file before writing.
                fout = new BufferedOutputStream(new FileOutputStream(file));
                fout.write(doc_buf, 0, doc_buf.length);
                fout.flush();
            } catch (Exception e) {
                // A failed write deletes the partial file; the stream is still closed in finally.
                file.delete();
                flg = false;
            }
            finally
            {
                try
                {
                    if (fout != null)
                    {
                        // The timestamp is set only after close, because writing and closing would
                        // change the modification time again. A stamp of 0 or less keeps the time
                        // the system set.
                        fout.close();

                        // 更新日時セット
                        if (stamp > 0)
                            file.setLastModified(stamp);
                    }
                }
                catch (Exception e)
                {
                }
            }
        }
        return flg;
    }

    /*******************************************************************
     * 機能：指定したファイルを削除する
     * @param path ファイルパス
     * @return ファイルが削除したか true:削除成功 false:削除失敗
     ******************************************************************/
    public static boolean DeleteFile(String path)
    {
        if (path == null) return false;
        boolean bSuccess = true;
        try {
            File file = new File(path);
            // The result is whatever File.delete returns: false for a missing file or a folder
            // that is not empty.
            bSuccess = file.delete();
        } catch (Exception e) {
            System.out.println("エラー:" + e.getMessage());
            bSuccess = false;
        }
        return bSuccess;
    }

    /*******************************************************************
     * 機能：ファイルの移動
     * @param pre 移動元ファイルパス
     * @param post 移動先ファイル名
     * @return ファイルが移動できたか true:移動成功 false:移動失敗
     ******************************************************************/
    public static boolean MoveFile(String pre,String post)
    {
        if (pre  == null) return false;
        if (post == null) return false;

        File f0 = null;
        File f1 = null;

        // With the native library, the native moveFile does the whole move and its result is
        // returned unchanged.
        if (bLoadDLL)
        {
            //ネイティブで転送。宛先部分ファイルの作成と旧ファイルの削除を行う
            return moveFile(pre, post);
        }

        f0 = new File(pre);
        f1 = new File(post);

        boolean flg = true;
        BufferedInputStream fin = null;
        BufferedOutputStream fout = null;
        try
        {
            fin  = new BufferedInputStream(new FileInputStream(f0));
            fout = new BufferedOutputStream(new FileOutputStream(f1));
            // In the Java fallback the file is copied in chunks of mBufSize bytes, and the source
            // is deleted only after the copy has been flushed without an exception.
            byte buf[] = new byte[mBufSize];
            for(;;) {
                int size = fin.read(buf, 0, mBufSize);
                if (size < 0) break;
                fout.write(buf, 0, size);
            }
            fout.flush();

            // 移動元ファイルを削除する
            f0.delete();
        } catch (Exception e) {
            // 移動先ファイルを削除する
            f1.delete();
            flg = false;
        }
        finally
        {
            try
            {
                // Each close is wrapped on its own, and close errors are ignored so they do not
                // change the result.
                if (fin  != null) fin.close();
            }
            catch (Exception e)
            {
            }

            try
            {
                if (fout != null) fout.close();
            }
            catch (Exception e)
            {
            }
        }
        return flg;
    }

    //ファイルを移動する
    private native static boolean moveFile(String pre, String post);

    /********************************************************************
     * 機能：ファイルのコピー
     * @param f0 コピー元ファイルオブジェクト
     * @param f1 コピー先ファイルオブジェクト
     * @return ファイルがコピーできたか true:コピー成功 false:コピー失敗
     *******************************************************************/
    private static boolean CopyFile(File f0,File f1) {
        if (f0 == null) return false;
        if (f1 == null) return false;

        // With the native library the copy goes to copyFile with absolute paths and true as its
        // third argument.
        if (bLoadDLL)
        {
            //ネイティブで転送。宛先部分ファイルの作成を行う
            return copyFile(f0.getAbsolutePath(), f1.getAbsolutePath(), true);
        }

        boolean flg = true;

        BufferedInputStream fin = null;
        BufferedOutputStream fout = null;
        try
        {
            fin  = new BufferedInputStream(new FileInputStream(f0));
            fout = new BufferedOutputStream(new FileOutputStream(f1));
            // The Java fallback copies through a 256-byte buffer, smaller than the mBufSize used
            // by MoveFile.
            byte buf[] = new byte[256];
            for(;;) {
                int size = fin.read(buf, 0, 256);
                if (size < 0) break;
                fout.write(buf, 0, size);
            }
            fout.flush();
        } catch (Exception e) {
            System.out.println("エラー:" + e.getMessage());
            // A failed copy deletes the partial destination before false is returned.
            f1.delete();
            flg = false;
        }
        finally
        {
            try
            {
                if (fin  != null) fin.close();
            }
            catch (Exception e)
            {
            }

            try
            {
                if (fout  != null) fout.close();
            }
            catch (Exception e)
            {
            }
        }

        return flg;
    }

    //ネイティブでファイルをコピーする
    private native static boolean copyFile(String srcStr,String desStr,boolean drmflag);

    //ファイルのコピー(コピー先フォルダも作成する)
    public static boolean CopyFile(String pre,String post)
    {
        if (pre  == null) return false;
        if (post == null) return false;
        // The destination's parent folder is created first. A post with no separator makes
        // deleteLastSeparateString return null, and the copy then fails with false.
        if (MakeDirs(deleteLastSeparateString(post)) == false) return false;

        // Unlike CopyFile(File, File), this native call receives the strings as given rather than
        // as absolute paths.
        if (bLoadDLL)
        {
            //ネイティブでファイルコピー
            return copyFile(pre, post, true);
        }

        File f0 = new File(pre);
        File f1 = new File(post);

        return CopyFile(f0, f1);
    }

    /*******************************************************************
     * 機能：ディレクトリ内ファイルを移動する
     * @param pre 移動前ディレクトリ
     * @param post 移動後ディレクトリ
     * @return ディレクトリ内ファイルを移動したか true:すべて移動成功 false:一部移動失敗
     ******************************************************************/
    public static boolean moveFiles(String pre,String post)
    {
        if (pre == null) return false;
        if (post == null) return false;
        // Only files are moved. Each subfolder is recreated under post and processed recursively,
        // and the source folders themselves stay in place.
        if (MakeDirs(post) == false) return false;

        try {
            File f0 = new File(pre);
            File f1 = new File(post);
            f1.mkdirs();

            String[] files = f0.list();

            // A pre that is missing or is not a folder gives false, after post has already been
            // created.
            if (files == null) return false;

            for (int i = 0; i < files.length; i++) {
                File f3 = new File(f1, files[i]);
                File f2 = new File(f0, files[i]);
                if (f2.isDirectory()) {
                    // The first failing entry stops the walk with false, and entries moved before
                    // it stay moved.
                    if (moveFiles(f2.getAbsolutePath(), f3.getAbsolutePath()) == false) {
                        return false;
                    }
                }
                else {
                    if (MoveFile(f2.getAbsolutePath(), f3.getAbsolutePath()) == false) {
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("エラー:" + e.getMessage());
            return false;
        }
        return true;
    }

    /*******************************************************************
     * 機能：フォルダの作成
     * @param path フォルダパス
     * @return フォルダを作成したか true:作成成功 false:作成失敗
     ******************************************************************/
    public static boolean MakeDir(String path)
    {
        if (path == null) return false;
        boolean bSuccess = true;
        try {
            File file = new File(path);
            // An existing path gives true even when it is a file rather than a folder.
            if (file.exists()) {
                return true;
            }
            bSuccess = file.mkdir();
        } catch (Exception e) {
            System.out.println("エラー:" + e.getMessage());
            bSuccess = false;
        }
        return bSuccess;
    }

    /*******************************************************************
     * 機能：フォルダの作成(サブディレクトリを一緒に作成する)
     * @param path フォルダパス
     * @return フォルダを作成したか true:作成成功 false:作成失敗
     ******************************************************************/
    public static boolean MakeDirs(String path)
    {
        if (path == null) return false;

        boolean bSuccess = true;
        try {
            File file = new File(path);
            // As in MakeDir, an existing path of any kind counts as success; otherwise missing
            // parent folders are created too.
            if (file.exists()) {
                return true;
            }
            bSuccess = file.mkdirs();
        } catch (Exception e) {
            System.out.println("エラー:" + e.getMessage());
            bSuccess = false;
        }
        return bSuccess;
    }

    /*******************************************************************
     * 機能：ファイルフォルダを削除する
     * @param path ファイルパス
     * @return フォルダを削除したか true:削除成功 false:削除失敗
     ******************************************************************/
    public static boolean DeleteDirectory(String path) {
        if (path == null) return false;

        // The folder is first renamed to '.._D_<name>' in the same parent and only then deleted,
        // so a folder still in use fails at the rename instead of being half-deleted.
        String DEL_FOLDER_HEAD = ".._D_";//DEL_MARK
        // 指定されたフォルダが存在しない場合は終了する
        if (true != IsExistDir(path))
        {
            // A folder that is already absent counts as deleted.
            return true;
        }

        boolean bFlag = false;
        try {
            File file = new File(path);
            // 以前に削除失敗フォルダ [.._D_xxx]があれば削除を試みる
            if (true == FileOperation.IsExistDir(connectPath(file.getParent(), DEL_FOLDER_HEAD + file.getName())))
            {
                // A marker folder left by an earlier attempt is removed first, so the rename below
                // has a free target name.
                deleteDir(new File(connectPath(file.getParent(),DEL_FOLDER_HEAD + file.getName())));
            }
               // フォルダ名変更に失敗したなら5回まで行う
            int ReNameRetryCount = 0;
            boolean bReName = false;
            // Up to 5 outer attempts, each with a 1-second pause. renameDir also tries 5 times and
            // sleeps after every failure, so a locked folder costs up to 25 rename tries and about
            // 30 seconds. renameDir takes the new name relative to the folder's parent.
            while(ReNameRetryCount < 5)
            {
                // 指定されたディレクトリをリネーム(リネームできるなら他から利用されてない)
                if (true == renameDir(file.getAbsolutePath(), DEL_FOLDER_HEAD + file.getName()))
                {
                    bReName = true;
                    break;
                }
                else
                {
                    ReNameRetryCount++;
                    Thread.sleep(1000);
                }
            }

            if(true == bReName)
            {
                // The renamed folder is deleted recursively. bFlag reports the rename only,
                // because deleteDir ignores individual delete results.
                deleteDir(new File(connectPath(file.getParent(), DEL_FOLDER_HEAD + file.getName())));
                bFlag = true;
            }
        } catch (Exception e) {
            // An InterruptedException from the sleeps is also caught here, and the method then
            // returns false.
            System.out.println("エラー:" + e.getMessage());
        }
        return bFlag;
    }
    /**
     * Depth-first: children are deleted before the folder itself, because File.delete cannot
     * remove a folder that is not empty; all delete results are ignored.
     */
    private static void deleteDir(File parent) {
        String[] files = parent.list();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                File file = new File(parent, files[i]);
                if (file.isDirectory()) {
                    deleteDir(file);
                }
                else {
                    file.delete();
                }
            }
        }
        parent.delete();
    }

    /*******************************************************************
     * 機能：指定されたディレクトリをドキュメントと一緒にコピーを行う。
     * @param atSrcPath コピーするディレクトリ名
     * @param atDestPath コピー先のディレクトリ名
     * @param bGroup true:コピー先をそのまま使う false:コピー先の下にコピー元のディレクトリ名で作成する
     * @return ディレクトリコピーの成否 true : 成功 false : 失敗
     ******************************************************************/
    public static boolean CopyDir(String atSrcPath,String atDestPath, boolean bGroup) {
        String name = atDestPath;
        // With bGroup false the source's last name is appended with the platform's separator. For
        // example CopyDir("C:/a/src", "C:/dst", false) copies into "C:/dst/src" (on Windows "C:/dst\src").
        if (false == bGroup)
        {
            File file = new File(atSrcPath);
            name = name + File.separator + file.getName();
        }
        return CopyDir(atSrcPath, name);
    }

    /*******************************************************************
     * 機能：指定されたディレクトリをファイルと一緒にコピーを行う。
     * @param pre 移動元ディレクトリ名
     * @param post 移動先ディレクトリ名
     * @return ディレクトリコピーの成否 true : 成功 false : 失敗
     ******************************************************************/
    public static boolean CopyDir(String pre,String post) {
        if (pre == null) return false;
        if (post == null) return false;
        // The destination is created before listing. Subfolders recurse with the same rule, and
        // files go through CopyFile(File, File), which uses the native copy when it is loaded.
        if (MakeDirs(post) == false) return false;

        try {
            File f0 = new File(pre);
            File f1 = new File(post);
            f1.mkdirs();

            String[] files = f0.list();

            // A source that is missing or is not a folder gives false, after the destination has
            // already been created.
            if (files == null) return false;

            for (int i = 0; i < files.length; i++) {
                File f3 = new File(f1, files[i]);
                File f2 = new File(f0, files[i]);
                if (f2.isDirectory()) {
                    // The first failure returns false, and files copied so far remain.
                    if (CopyDir(f2.getAbsolutePath(), f3.getAbsolutePath()) == false) {
                        return false;
                    }
                }
                else {
                    if (CopyFile(f2, f3) == false) {
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("エラー:" + e.getMessage());
            return false;
        }
        return true;
    }

    /*******************************************************************
     * 機能：指定されたディレクトリをリネームを行う。
     * @param atSrcPath リネーム元ディレクトリ名
     * @param atDestPath リネーム先ディレクトリ名
     * @return ディレクトリリネームの成否 true : 成功 false : 失敗
     ******************************************************************/
    public static boolean renameDir(String atSrcPath,String atDestPath) {
        if (atSrcPath == null) return false;
        if (atDestPath == null) return false;

        boolean bFlag = false;
        try {
            File f0 = new File(atSrcPath);
            // The target is resolved under the source's parent through connectPath, so atDestPath
            // is a new name, and any leading './' or '../' in it is dropped.
            File f1 = new File(FileOperation.connectPath((f0.getParentFile()).getAbsolutePath(), atDestPath));
            // フォルダリネームにトライ＆ミス５回までやって強制的に終わらせる
            for(int i=0;i < 5;i++)
            {
                // Up to 5 tries. The 1-second sleep follows every failed try, the last included,
                // so a rename that keeps failing takes about 5 seconds; an interrupt during a
                // sleep returns false.
                if(bFlag = f0.renameTo(f1))
                {
                    break;
                }
                Thread.sleep(1000);
            }
        } catch (Exception e) {
            System.out.println("エラー:" + e.getMessage());
            bFlag = false;
        }
        return bFlag;
    }

    /*******************************************************************
     * 機能：ディレクトリの移動
     * @param pre 移動前ディレクトリ
     * @param post 移動後ディレクトリ
     * @return ディレクトリを移動したか true:移動成功 false:移動失敗
     ******************************************************************/
    public static boolean moveDir(String pre,String post) {
        if (pre == null) return false;
        if (post == null) return false;

        return moveDir(new File(pre),new File(post));
    }

    /********************************************************************
     * 機能：ディレクトリ移動を行う。
     * @param f0 移動元ファイルオブジェクト
     * @param f1 移動先ファイルオブジェクト
     * @return ディレクトリ移動の成否 true: 成功 false : 失敗
     *******************************************************************/
    public static boolean moveDir(File f0, File f1) {
        if (f0 == null) return false;
        if (f1 == null) return false;

        try {
            // An existing destination folder is deleted recursively before the rename, so its
            // contents are gone even if the rename then fails.
            if (f1.isDirectory()) {
                deleteDir(f1);
            }

            int tryCount = 5;
            boolean bMove = false;
            for(int i=0; i<tryCount; i++)
            {
                // Same 5-try rename with 1-second pauses as renameDir, but f1 here is a full path,
                // not a name relative to the parent.
                if(f0.renameTo(f1))
                {
                    bMove = true;
                    break;
                }
                Thread.sleep(1000);
            }
            // The if-branch is empty, so success falls through to the final true.
            if(bMove);
            else {
                return false;
            }

        } catch (Exception e) {
            System.out.println("エラー:" + e.getMessage());
            return false;
        }
        return true;
    }

    /********************************************************************
     * 機能：一時フォルダを作成する 0からの連番で未使用の番号のフォルダを作成する
     * @param rootPath 一時フォルダを作成する親フォルダ
     * @return 新しく作成されたフォルダ
     *******************************************************************/
    public static String makeTmpFolder(String rootPath)
    {
        // rootPath must end with a separator because the number is appended directly: 'C:/tmp/'
        // gives 'C:/tmp/0/', while 'C:/tmp' gives 'C:/tmp0/'.
        MakeDirs(rootPath); // ディレクトリ作成

        long cureentTime=0; // 連番
        long Interval = 1;  // 連番の増分
        File file = null;
        // Numbers count up from 0 until a path that does not exist is found. The check and the
        // creation happen under the lock, so two threads of this process never receive the same
        // folder.
        synchronized(mLock)
        {
                for(;;)
                {
                        String newPath = rootPath+cureentTime+separator;
                        file = new File(newPath);
                        if(file.exists()==false){
                                MakeDirs(newPath); // ディレクトリ作成
                                // The result of MakeDirs is not checked, and the returned path
                                // ends with a separator.
                                return newPath;
                        }
                        cureentTime=cureentTime+Interval;
                }
        }
    }

    // 指定された文字列から自動ページ割り当て情報を取得する。
    // baseName : 解析対象文字列
    // return : int[0] - StartPage
    //           int[1] - EndPage
    // 指定なし時にはnullを返す。
    public static int[] getAutoPageAssignInfo(String baseName)
    {
        String fname = baseName;
        // A name without a dot gives null, because the page info must sit just before the
        // extension.
        int dindex = fname.lastIndexOf("."); // 最後の"."の位置を取得。存在しなければ-1が返る
        if (dindex < 0) return null;
        fname = fname.substring(0, dindex); // 拡張子とピリオドを削除

        // 判別
        if (fname.endsWith("]"))
        { // "[]"型のファイル名
            // fname has already been cut at dindex, so the search start lies past its end and this
            // finds the last '['.
            int bindex = fname.lastIndexOf("[", dindex); // 最後の"["の位置を取得。存在しなければ-1を返す
            if (bindex < 0) return null;

            // dindex - 1 is the index of the closing ']' within fname, so this takes the text
            // between the brackets: 'A[3-5].pdf' gives '3-5'.
            String pageinfo = fname.substring(bindex + 1, dindex - 1); // []の中身を取得。
            if (pageinfo.length() == 0) return null;
            // A single number must be all digits: 'A[12].pdf' yields {12, 0}.
            if (pageinfo.indexOf("-") < 0) { // ページ情報が一つのみ
                for (int i = 0; i < pageinfo.length(); i++)
                { // ページ情報にそれ以外の文字列があれば対象外
                    char c = pageinfo.charAt(i);
                    if (c < '0' || c > '9')
                        return null;
                }
                // ここまで来たら正しいページ

                int[] ret = new int[2];
                ret[0] = new Integer(pageinfo); // Pageを抽出
                ret[1] = 0; // 本文用のページなし

                return ret;
            }
            // StP-EnP時のページ情報
            int midIndex = 0; // 区切り位置のインデックス
            // The single '-' splits start from end: 'A[3-5].pdf' yields {3, 5}. A second '-' or
            // any non-digit gives null.
            int midCount = 0; // 区切り文字列"-"の数を格納(2つ以上あれば対象外
            for (int i = 0; i < pageinfo.length(); i++)
            { // ページ情報にそれ以外の文字列があれば対象外
                char c = pageinfo.charAt(i);
                if (c == '-')
                {
                    midIndex = i; // "-"の位置を取得
                    midCount++;
                    if (midCount > 1)
                        return null;
                }
                else if (c < '0' || c > '9')
                {
                    return null;
                }
            }
            // ここまで来たらページ範囲情報

            int ret[] = new int[2];
            String strStartPage = pageinfo.substring(0, midIndex);
            // '[-5]' and '[3-]' give null because one side is empty.
            if(strStartPage.length() == 0) return null; //Page情報一つ抜け
            String strEndPage = pageinfo.substring(midIndex+1, pageinfo.length());
            if(strEndPage.length() == 0) return null; //Page情報一つ抜け
            ret[0] = new Integer(strStartPage); // StartPageを抽出
            ret[1] = new Integer(strEndPage); // EndPageを抽出

            return ret;
        }
        // 以下ページ判定
        int bindex = fname.lastIndexOf("PAGE"); // 最後の"PAGE"の位置を取得。存在しなければ-1を返す
        // Without brackets, the digits after the last 'PAGE' are the page: 'BookPAGE7.pdf' yields
        // {7, 0}. 'PAGE' followed by nothing or by non-digits gives null.
        if (bindex < 0)
            return null;

        String pageinfo = fname.substring(bindex + 4, fname.length()); // PAGEの後以降を取得。
        if (pageinfo.length() == 0) return null;
        for (int i = 0; i < pageinfo.length(); i++) { // ページ情報にそれ以外の文字列があれば対象外
            char c = pageinfo.charAt(i);
            if (c < '0' || c > '9')
                return null;
        }

        int[] ret = new int[2];
        ret[0] = new Integer(pageinfo); // 本文用ページを抽出
        ret[1] = 0; // 本文用のページなし

        return ret;
    }

    /*******************************************************************
     * 機能：ファイル名の区切り文字で囲まれた部分から、セクションの自動ページ割り当て情報を取得する。
     * 　　　囲まれた部分は「開始-終了-開始本体ページ」(終了以降は省略可)。例) open='[' close=']' で "A[2-10-3].pdf"
     * @param baseName ファイル名
     * @param open 開始の区切り文字
     * @param close 終了の区切り文字
     * @return int[0] 開始, int[1] 終了(なし:0), int[2] 開始本体ページ(なし:0)。指定なしはnull
     ******************************************************************/
    public static int[] getAutoPageAssignInfoForSection(String baseName, char open, char close)
    {
        // Up to three numbers are filled in and omitted ones stay 0: 'A[2-10-3].pdf' gives {2, 10,
        // 3}, 'A[2].pdf' gives {2, 0, 0}, and four items give null.
        String[] items = getDelimitedItems(baseName, open, close);
        if (items == null || items.length > 3) return null;
        int[] ret = new int[3];
        for (int i = 0; i < items.length; i++) {
            // An empty item, produced by '[]' or by a leading, trailing or doubled '-', gives
            // null.
            if (items[i].length() == 0) return null;
            ret[i] = Integer.parseInt(items[i]);
        }
        return ret;
    }

    /*******************************************************************
     * 機能：ファイル名の区切り文字で囲まれた部分から、ノンブルの自動ページ割り当て情報を取得する。
     * 　　　囲まれた部分は「ノンブル先頭-桁数-開始本体ページ」(桁数以降は省略可)。例) open='(' close=')' で "A(5-2-3).pdf"
     * @param baseName ファイル名
     * @param open 開始の区切り文字
     * @param close 終了の区切り文字
     * @return [0] ノンブル先頭, [1] 桁数(なし:"0"), [2] 開始本体ページ(なし:"0")。指定なしはnull
     ******************************************************************/
    public static String[] getAutoPageAssignInfoForNomble(String baseName, char open, char close)
    {
        String[] items = getDelimitedItems(baseName, open, close);
        if (items == null || items.length > 3) return null;
        // An omitted digit count or start body page defaults to the string "0": 'A(5).pdf' gives
        // {"5", "0", "0"}. Items stay text, so leading zeros such as "05" are kept.
        String[] ret = { "", "0", "0" };
        for (int i = 0; i < items.length; i++) {
            if (items[i].length() == 0) return null;
            ret[i] = items[i];
        }
        return ret;
    }

    // 拡張子を除いたファイル名の末尾が close のとき、最後の open との間を"-"で分けて返す。数字以外を含めばnull
    private static String[] getDelimitedItems(String baseName, char open, char close)
    {
        if (baseName == null) return null;
        int dindex = baseName.lastIndexOf(".");
        // Unlike getAutoPageAssignInfo, a name without a dot is used whole.
        String fname = dindex < 0 ? baseName : baseName.substring(0, dindex);
        if (fname.length() == 0 || fname.charAt(fname.length() - 1) != close) return null;
        // The search for open starts just before the final close, so when open and close are the
        // same character the closing one is not taken as the opening one.
        int bindex = fname.lastIndexOf(open, fname.length() - 2);
        if (bindex < 0) return null;
        String info = fname.substring(bindex + 1, fname.length() - 1);
        for (int i = 0; i < info.length(); i++) {
            char c = info.charAt(i);
            // Only digits and '-' are allowed between the delimiters.
            if (c != '-' && (c < '0' || c > '9')) return null;
        }
        // Limit -1 keeps trailing empty strings, so '2-' splits into "2" and "", which the callers
        // reject instead of treating it as one item.
        return info.split("-", -1);
    }

    /*******************************************************************
     * 機能：指定したファイルの拡張子を取得する
     * @param path ファイルパス
     * @return 拡張子の文字列。ただし小文字に変換する
     * @throws なし
     ******************************************************************/
    public static String getFileExt(String path) {
        if (path == null) return "";
        // The last dot anywhere in the string is used, so for a file without a dot under a dotted
        // folder the result spans the path: 'a.b/c' gives 'b/c'.
        int dindex = path.lastIndexOf("."); // 最後の"."の位置を取得。存在しなければ-1が返る
        if (dindex < 0) return "";
        return path.substring(dindex + 1, path.length()).toLowerCase(); // 拡張子のみ取得
    }

    /********************************************************************
     * 機能：ファイル名のバイト数を取得する(既定の文字コード)
     * @param fname ファイル名
     * @return バイト数
     *******************************************************************/
    public static int getFileNameLength(String fname)
    {
        if (fname == null) {
                return 0;
        }
        // Counts bytes in the platform default charset, so the same name can give different
        // lengths on different systems.
        return fname.getBytes().length;
    }


    /*******************************************************************
     * 機能：指定したファイルの拡張子を入れ替える(拡張子がなければ追加する)
     * @param path ファイルパス
     * @param ext 入れ替え後の拡張子
     * @return 拡張子を入れ替えたファイルパス
     * @throws なし
     ******************************************************************/
    public static String replaceFileExt(String path, String ext)
    {
        // A null path or null extension gives an empty string rather than null.
        if(null == path || null == ext)
        {
            return "";
        }
        int dindex = path.lastIndexOf("."); // 最後の"."の位置を取得。存在しなければ-1が返る
        // 'a.txt' with 'pdf' gives 'a.pdf', and 'a' gives 'a.pdf'; the dot found is the last one
        // in the whole string.
        if (dindex < 0) return path + "." + ext;
        return path.substring(0, dindex + 1) + ext;
    }

    /***********************************************************************
     * 機能 : FileWriterを使用して文字列をファイル書き込みする(暗号化なし)
     * @param filename 出力先ファイルの名前
     * @param contents 書き込む内容
     * @return true:成功 false:失敗
    ***********************************************************************/
    public static boolean write(String filename, String contents)
   {
       boolean result = true;

       FileWriter fw = null;
       try
       {
           // FileWriter uses the platform default charset and overwrites an existing file.
           fw = new FileWriter(filename);
           fw.write(contents);

           fw.flush();
       }
       catch (IOException e)
       {
           // Errors are printed and turned into false, and a failing close also makes the result
           // false.
           result = false;
           e.printStackTrace();
       }
       finally
       {
           try
           {
               if (fw != null)
               {
                   fw.close();
               }
           }
           catch (IOException e)
           {
               result = false;
               e.printStackTrace();
           }
       }

       return result;
   }

    //utf-8で保存
    public static boolean writeUTF8(String filename,String contents) {
    	// Writes with an explicit UTF-8 charset. There is no explicit flush; close in finally
    	// writes the buffered data, and a close error sets the result to false.
    	boolean flg = true;
    	OutputStreamWriter osw = null;


    	try
    	{
    	/* ファイル出力ストリームの作成 */
    	File file = new File(filename);

    	/* 書き込む文字コード */
    	String charset = "UTF-8";

    	/* 第２引数で文字コードを指定 */
    	osw = new OutputStreamWriter(new FileOutputStream(file), charset);

    	/* ファイルへ書き込む */
    	osw.write(contents);

    	            }
    	    catch(IOException e) {
    	    	flg = false;
    	            e.printStackTrace();
    	        }
    	    finally {
    	        if(osw != null) {
    	            try {
    	            	osw.close();
    	            } catch(IOException e) {
    	            	flg = false;
    	                e.printStackTrace();
    	            }
    	        }
    	    }

    	    return flg;
    	}


    /**
     * ファイルの内容を読み込む
     * @param file_name ファイル名
     * @return ファイルの内容
     */
    public static String loadFile(String file_name)
    {
       File file = new File(file_name);
       // A missing file gives null, and so does any read error, because it is swallowed below.
       if(file.exists() == false) return null;

       // The buffer is sized to the file's byte length and used as the read chunk, and FileReader
       // decodes with the default charset. An empty file gives a zero-length buffer, read returns
       // 0, and the result is an empty string.
       char d[] = new char[(int)file.length()];
       BufferedReader r = null;
       String buf = null;
       try
       {
            r = new BufferedReader( new FileReader(file_name));
            StringBuilder sb = new StringBuilder();
            int n;
            while ((n = r.read(d, 0, d.length)) > 0) sb.append(d, 0, n);
            buf = sb.toString();
       }
       catch(Exception e){ }
       finally
       {
            try 
            {
                if(r != null) 
                    r.close();
            } 
            catch (Exception e) { }
       }
       return buf;
    }

    /*******************************************************************
     * 機能：指定したフォルダ以下のファイル一覧を取得する
     * @param path　フォルダパス
     * @return ファイル一覧
     ******************************************************************/
    public static String[] getFileListInDir(String path) {
        String[] files = null;
        // A null path or a path that is not a folder gives null; otherwise only entry names are
        // returned, not full paths.
        if (path == null) return files;
        if (IsExistDir(path) == false) return null;

        File f = new File(path);
        if (null == f) return null;

        return f.list();
    }

    // コンテント名の取得
    public static String getContentsName(String name) {
        // Works on the last path element: its text before the first dot, then a '[..]' or
        // 'PAGE<digits>' suffix, decides the result.
        String retStr = getLastSeparateString(name);
        int dindex = retStr.indexOf("."); // 最初の"."の位置を取得。存在しなければ-1が返る
        // A dot at index 0 is kept, so '.hidden' stays whole. The first dot cuts, not the last, so
        // 'a.b.pdf' gives 'a'.
        if (dindex > 0)
            retStr = retStr.substring(0, dindex); // 拡張子を取得前に除去
        if (retStr.endsWith("]")) { // "[]"型のファイル名
            int bindex = retStr.lastIndexOf("["); // 最後の"["の位置を取得。存在しなければ-1を返す
            // 'Cover[3].pdf' gives 'Cover'; a name that begins with '[' keeps its brackets.
            if (bindex > 0)
                retStr = retStr.substring(0, bindex); // リソース部を取得
            return retStr;
        }

        int bindex = retStr.lastIndexOf("PAGE"); // 最後の"PAGE"の位置を取得。存在しなければ-1を返す
        if (bindex < 0)
            return retStr;

        String pageinfo = retStr.substring(bindex + 4, retStr.length()); // PAGEの後以降を取得。
        for (int i = 0; i < pageinfo.length(); i++) { // ページ情報にそれ以外の文字列があれば対象外
            char c = pageinfo.charAt(i);
            if (c < '0' || c > '9')
                return retStr;
        }
        // When everything after the last 'PAGE' is digits, or nothing, the literal 'PAGE' is
        // returned instead of the name: 'BookPAGE12.pdf' gives 'PAGE'.
        return "PAGE";
    }

    //ドキュメントのコンテント名を取得、バージョン指定
    public static String getAutoVersioningFileName(String ext ,String name, String ver) {
        // Builds '<contents>[+<ver>]', then appends the page info parsed from name in the same
        // bracket form, then the extension.
        String RetName = FileOperation.getContentsName(name);
        RetName = RetName + "[+"+ver+"]";

        int[] pageinfo = FileOperation.getAutoPageAssignInfo(name);
        if (pageinfo != null) { // ページ情報あり
            if (pageinfo[1] == 0) {
                RetName = RetName + "[" + pageinfo[0] + "]";
            }
            else {
                RetName = RetName + "[" + pageinfo[0] + "-" + pageinfo[1] + "]";

            }
        }
        // ext goes through getFileExt, so only its lowercased text after the last dot is used.
        // 'Cover[3].pdf' with ver '2' and ext 'x.PDF' gives 'Cover[+2][3].pdf', while an ext
        // without a dot leaves the name ending in '.'.
        RetName = RetName + "." + FileOperation.getFileExt(ext);
        return RetName;
    }

    // 指定したファイル名から、バージョン情報を取得する。
    public static String getAutoVersioningName(String base ,String reference) {
        // This reverses getAutoVersioningFileName. Base's name must start with '<contents of
        // reference>[+', and the text up to the next ']' is the version: reference 'Cover[3].pdf'
        // with base '/x/Cover[+2][3].pdf' gives '2'.
        String ResourceName = getContentsName( reference );
        ResourceName = ResourceName + "[+";
        int rlen = ResourceName.length();
        String baseName = FileOperation.getLastSeparateString(base);
        int dindex = baseName.lastIndexOf("."); // 最後の"."の位置を取得。存在しなければ-1が返る
         // The extension is removed only when the last dot is not at index 0.
         if (dindex > 0)
             baseName = baseName.substring(0, dindex); // 拡張子を除去
        if(baseName.startsWith(ResourceName)){ // リソース部が一致
            int vindex = baseName.indexOf("]", rlen); // バージョン終端位置を取得
            if(vindex >= 0)
                return baseName.substring(rlen, vindex);
        }

        // Null when base lacks reference's prefix or the version has no closing ']'.
        return null;
    }
}
