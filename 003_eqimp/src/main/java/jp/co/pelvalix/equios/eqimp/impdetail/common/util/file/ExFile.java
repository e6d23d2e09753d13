package jp.co.pelvalix.equios.eqimp.impdetail.common.util.file;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.util.ArrayList;

import jp.co.pelvalix.equios.eqimp.impdetail.common.util.DakutenMixer;

/**
 * 拡張Fileクラス。
 *
 */
public class ExFile extends File {

    /**
     * コンストラクタ
     * @param parent 親
     * @param child 子
     */
    public ExFile(File parent, String child) {
        super(parent, child);
    }

    /**
     * コンストラクタ
     * @param pathname パス名
     */
    public ExFile(String pathname) {
        super(pathname);
    }

    /**
     * コンストラクタ
     * @param parent 親
     * @param child 子
     */
    public ExFile(String parent, String child) {
        super(parent, child);
    }

    /**
     * コンストラクタ
     * @param uri URI
     */
    public ExFile(URI uri) {
        super(uri);
    }

    /**
     * このディレクトリに含まれているファイルやディレクトリを
     * {@link ExFile}インスタンスの配列として返します
     * @return ExFileインスタンスの配列。ディレクトリでない場合はnull
     */
    public ExFile[] listExFiles() {
        String[] names = list();
        if (names == null) {
            return null;
        }

        int count = names.length;
        ExFile[] res = new ExFile[count];
        for (int i = 0; i < count; i++) {
            // getPath() is the overridden one below, so each child is built from the
            // DakutenMixer-processed path.
            res[i] = new ExFile(getPath(), names[i]);
        }
        return res;
    }

    /**
     * このディレクトリ内のフィルタをパスしたファイルやディレクトリを
     * ExFileインスタンスの配列として返します
     * @param filter フィルタ
     * @return ExFileインスタンスの配列。ディレクトリでない場合はnull
     */
    public ExFile[] listExFiles(FilenameFilter filter) {
        String[] names = list();
        if (names == null) {
            return null;
        }

        ArrayList<ExFile> v = new ArrayList<ExFile>();
        for (int i = 0; i < names.length; i++) {
            // A null filter accepts every entry. The filter receives this directory and the raw
            // name from list().
            if ((filter == null) || filter.accept(this, names[i])) {
                v.add(new ExFile(getPath(), names[i]));
            }
        }

        return v.toArray(new ExFile[v.size()]);
    }

    /**
     * このディレクトリ内のフィルタをパスしたファイルやディレクトリを
     * ExFileインスタンスの配列として返します
     * @param filter フィルタ
     * @return ExFileインスタンスの配列。ディレクトリでない場合はnull
     */
    public ExFile[] listExFiles(FileFilter filter) {
        String[] names = list();
        if (names == null) {
            return null;
        }

        ArrayList<ExFile> v = new ArrayList<ExFile>();
        for (int i = 0; i < names.length; i++) {
            // The ExFile is built before filtering so that the FileFilter can inspect the full
            // child path.
            ExFile f = new ExFile(getPath(), names[i]);
            if ((filter == null) || filter.accept(f)) {
                v.add(f);
            }
        }

        return v.toArray(new ExFile[v.size()]);
    }

    /**
     * このファイルを指定されたファイルにコピーします
     * @param target コピー先のファイル
     * @return コピーの成否。ファイルでない場合はfalse
     * @throws IOException IO例外
     */
    public boolean copyToFile(File target) throws IOException {
        return copyToFile(this, target);
    }

    /**
     * 指定されたファイルをこのファイルに上書きコピーします。
     * @param source コピー元ファイル
     * @return コピーの成否。ファイルでない場合はfalse
     * @throws IOException IO例外
     */
    public boolean copyFromFile(File source) throws IOException {
        return copyToFile(source, this);
    }

    /**
     * このファイルを指定されたファイルにコピーします。
     * ディレクトリの場合は下位にあるディレクトリ、ファイルを
     * 全てコピーします
     * @param target コピー先のファイル
     * @param overwrite 上書きを許可するかどうか
     * @return コピーの成否
     * @throws IOException IO例外
     */
    public boolean copyTo(File target, boolean overwrite) throws IOException {
        return copyTo(this, target, overwrite);
    }
    /**
     * 指定されたファイルをこのファイルにコピーします。
     * ディレクトリの場合は下位にあるディレクトリ、ファイルを
     * 全てコピーします
     * @param source コピー元ファイル
     * @param overwrite 上書きを許可するかどうか
     * @return コピーの成否
     * @throws IOException IO例外
     */
    public boolean copyFrom(File source, boolean overwrite) throws IOException {
        return copyTo(source, this, overwrite);
    }

    /**
     * このファイルを指定されたファイルに移動します。
     * ディレクトリの場合は下位にあるディレクトリ、ファイルを
     * 全て移動します
     * @param target 移動先のファイル
     * @param overwrite 上書きを許可するかどうか
     * @return 移動の成否
     * @throws IOException IO例外
     */
    public boolean moveTo(File target, boolean overwrite) throws IOException {
        return moveTo(this, target, overwrite);
    }

    /**
     * 指定されたファイルをこのファイルに移動します。
     * ディレクトリの場合は下位にあるディレクトリ、ファイルを
     * 全て移動します
     * @param source 移動元ファイル
     * @param overwrite 上書きを許可するかどうか
     * @return 移動の成否
     * @throws IOException IO例外
     */
    public boolean moveFrom(File source, boolean overwrite) throws IOException {
        return moveTo(source, this, overwrite);
    }

    /**
     * このファイルを削除します。
     * ディレクトリの場合は下位にあるディレクトリ、ファイルを
     * 全て削除します。
     * 削除できない場合は"___del_"を付けた名前へ移動してから削除を試みます。
     * @return 削除の成否。
     */
    public boolean deletes() {
        if (!exists()) {
            return true; // ファイルが無いということは削除されているということです
        }

        ExFile[] childs = null;
        if (isDirectory()) {
            childs = listExFiles();
        }

        // The flag is true while every child has been deleted, despite its name. The recursive
        // call comes first in the && so that every child is attempted even after one fails.
        boolean fails = true;
        if (childs != null && childs.length > 0) {
            for (int i = 0; i < childs.length; i++) {
                // 子を再帰的に削除します（全ての子を処理します）
                fails = childs[i].deletes() && fails;
            }
        }

        // delete() is tried only when all children are gone.
        if (fails && delete()) {
            return true;
        }

        // 削除できなかった場合は移動してから削除します
        ExFile delfile = new ExFile("___del_" + getName());
        try {
            // The result is that of the rename. The finally block then tries to delete the renamed
            // file, but that outcome does not change the returned value.
            return renameTo(delfile);
        } finally {
            delfile.deletes();
        }
    }

    /**
     * 正規（冗長を排除したカノニカル）ファイルを返します
     * @return 正規ファイル
     * @throws IOException IO例外
     */
    public ExFile getCanonicalExFile() throws IOException {
        ExFile res = new ExFile(getCanonicalPath());
        return res;
    }

    /**
     * 親フォルダのExFileを返します。
     *
     * @return 親フォルダのExFile
     */
    public ExFile getParentExFile() {
        String path = getParent();
        if (path == null) {
            return null;
        }
        ExFile epath = new ExFile(path);
        return epath;
    }

    /**
     * 指定されたファイルをコピーします。
     * @param source コピー元のファイル
     * @param target コピー先のファイル
     * @param overwrite 上書きの許可
     * @return コピーの成否
     * @throws IOException IO例外
     */
    public static final boolean copyTo(File source, File target, boolean overwrite) throws IOException {

        if (!source.exists()) {
            return false;
        }

        if (source.isDirectory()) {
            // The result of mkdir is ignored, so an existing target directory is reused.
            target.mkdir();
            File[] childs = source.listFiles();

            if (childs != null) {
                for (int i = 0; i < childs.length; i++) {
                    // 子のファイル名を追加したファイルに書き出し（再帰処理）
                    File writeTo = new File(target, childs[i].getName());

                    // 上書きをしないときに既に存在する場合
                    if (writeTo.exists() && !overwrite) {
                        // The overwrite flag is also checked for a plain file source below.
                        throw new IOException("you cannnot overwrite to the file. " + writeTo);
                    }

                    // The first failed child stops the walk, and children already copied stay in
                    // place.
                    if (!copyTo(childs[i], writeTo, overwrite)) {
                        return false;
                    }
                }
            }
            return true;
        } else {
            // ファイルの書出し
            if (target.exists() && !overwrite) {
                throw new IOException("you cannnot overwrite to the file. " + target);
            }
            return copyToFile(source, target);
        }
    }

    /**
     * 指定されたファイルを移動します。<br>
     * @param source 移動元のファイル
     * @param target 移動先のファイル
     * @param overwrite 上書きの許可
     * @return 移動の成否
     * @throws IOException IO例外
     */
    public static final boolean moveTo(File source, File target, boolean overwrite) throws IOException {

        if (!source.exists()) {
            return false;
        }

        // A rename is tried first. Copy-then-delete is the fallback, for example when source and
        // target are on different file systems.
        if (!source.renameTo(target)) {
            // リネームできなかった場合はコピーしてから移動元を削除します
            if (copyTo(source, target, overwrite)) {
                // A false result here can mean the target was copied but the source could not be
                // fully removed.
                return new ExFile(source.getPath()).deletes();
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * {@link FileChannel}を使用してファイルをコピーします。
     * @param source コピー元のファイル
     * @param target コピー先のファイル
     * @return コピーの成否
     * @throws IOException IO例外
     */
    public static final boolean copyToFile(File source, File target) throws IOException {

        if (!source.isFile()) {
            return false;
        }

        // ファイルコピー
        FileChannel srcChannel = null;
        FileChannel targetChannel = null;
        long total = 0;
        boolean res = false;
        try {

            long fileLength = source.length();

            RandomAccessFile rw = new RandomAccessFile(source, "r");
            srcChannel = rw.getChannel();
            if (srcChannel != null) {
                FileOutputStream fo = new FileOutputStream(target);
                targetChannel = fo.getChannel();
                // This is a single transferTo call. If it moves fewer than fileLength bytes, the
                // method returns false rather than looping.
                total = srcChannel.transferTo(0, fileLength, targetChannel);
            }

            // res is assigned inside the return so that the finally block can see whether the copy
            // succeeded.
            return res = (fileLength == total);
        } finally {
            if (srcChannel != null) {
                try {
                    srcChannel.close();
                } catch (Exception e) {
                }
            }
            if (targetChannel != null) {
                try {
                    targetChannel.close();
                } catch (Exception e) {
                }
            }

            if (res) {
                // The timestamp is copied only on success, after both channels are closed.
                target.setLastModified(source.lastModified());
            }
        }
    }

    /**
     * FileChannelを用いてファイルの内容を読み込みます
     *
     * @return 出力ストリーム
     * @throws IOException IO例外
     */
    public ByteArrayOutputStream open() throws IOException {
        FileChannel fch = null;
        try {
            // The length sizes both the output stream and the read buffer. An empty file returns
            // an empty stream without the file being opened.
            int length = (int)length();
            ByteArrayOutputStream ret = new ByteArrayOutputStream(length);
            if (length == 0) {
                return ret;
            }

            RandomAccessFile raf = new RandomAccessFile(this, "r");
            fch = raf.getChannel();
            ByteBuffer buff = ByteBuffer.allocate(length);

            while(true) {
                int readLen = fch.read(buff);

                if (readLen == -1) {
                    break;
                }

                buff.flip();
                ret.write(buff.array(), 0, readLen);
            }

            return ret;

        } finally {
            if (fch != null) {
                fch.close();
            }
        }
    }

    /**
     * テキストでファイルの上書きをします。
     * @param cs 出力するテキスト
     * @param encoding 文字コード名
     * @throws IOException IO例外
     */
    public void write(CharSequence cs, String encoding) throws IOException  {
        BufferedWriter bw = null;
        try {
            // FileOutputStream without append truncates, so the whole file is replaced by cs.
            bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(this), encoding));
            bw.write(cs.toString());
            bw.flush();
        } finally {
            if (bw != null)
                bw.close();
        }
    }

    /**
     * ファイルの上書きをします。
     * @param is 出力するストリーム
     * @throws IOException IO例外
     */
    public void write(InputStream is) throws IOException {

        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(this);
            FileChannel fc = fos.getChannel();

            // 入力ストリームからチャネルを作成
            ReadableByteChannel rc =  Channels.newChannel(is);

            // A fixed 2048-byte direct buffer is refilled per read. The caller's InputStream is
            // never closed here.
            ByteBuffer buffer = ByteBuffer.allocateDirect(2048);

            while(rc.read(buffer) != -1) {
                buffer.flip();
                // bufferはコピーして出力
                fc.write(buffer.duplicate());
                buffer.clear();
            }

            fc.close();

        } finally {
            if (fos != null) {
                try {fos.close();} catch(Exception e) {}
            }
        }
    }

    //---------------------------------------------------------------------------
    // DakutenMixerで濁点を処理した名前・パスを返すメソッド
    //---------------------------------------------------------------------------
    @Override
    public String getName() {
        // All name and path getters go through DakutenMixer. This means listExFiles,
        // getCanonicalExFile and the ___del_ name all carry the processed form.
        return DakutenMixer.mixDakuten(super.getName());
    }

    @Override
    public String getPath() {
        return DakutenMixer.mixDakuten(super.getPath());
    }

    @Override
    public String getAbsolutePath() {
        return DakutenMixer.mixDakuten(super.getAbsolutePath());
    }

    @Override
    public String getCanonicalPath() throws IOException {
        return DakutenMixer.mixDakuten(super.getCanonicalPath());
    }
}
