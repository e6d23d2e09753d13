/*
 * Holds a fixed snapshot of one local file's properties for users of the Property interface. The
 * constructor reads directory state, existence, name, length, content type, modification time and
 * path from the file once, and each accessor returns the stored value. The URL is supplied by the
 * caller rather than derived from the file, so LocalFile.listProperty can pair a file with its
 * subfolder's URL plus the file name.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.manager.server.local;

import java.net.URL;

import jp.co.pelvalix.equios.eqimp.impdetail.common.util.file.ContentType;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.file.ExFile;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.server.Property;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.server.Status;

/**
 * 権限のないローカルファイル用Propertyクラス
 *
 * 
 */
class LocalFileProperty implements Property{
    /**
     * URL
     */
    private final URL url;

    /**
     * ディレクトリ判定
     */
    private final boolean directory;

    /**
     * ステータス
     */
    private final Status status;

    /**
     * ファイル名
     */
    private final String name;

    /**
     * コンテンツ長
     */
    private final long length;

    /**
     * 最終更新日時
     */
    private final long ms;

    /**
     * コンテントタイプ
     */
    private final String type;

    /**
     * ローカルパス
     */
    private final String path;

    LocalFileProperty(URL url,ExFile file) {
        this.url = url;
        this.directory = file.isDirectory();
        // Existence maps to the OK or NOT_FOUND status; the other values are still read even when
        // the file is missing.
        this.status = file.exists()? LocalStatus.OK: LocalStatus.NOT_FOUND;
        this.name = file.getName();
        this.length = file.length();
        this.type = ContentType.type(file);
        this.ms = file.lastModified();
        this.path = file.getPath();
    }

    @Override
    public final URL url() {
        return this.url;
    }

    @Override
    public final boolean isDirectory() {
        return this.directory;
    }

    @Override
    public final boolean isFile() {
        // Defined as the negation of isDirectory, so a missing path also reports as a file.
        return !this.directory;
    }

    @Override
    public final Status status() {
        return this.status;
    }

    @Override
    public final String name() {
        return this.name;
    }

    @Override
    public final String contentType() {
        return this.type;
    }

    @Override
    public final long length() {
        return this.length;
    }

    @Override
    public final long lastModified() {
        return this.ms;
    }

    public final String path() {
        return this.path;
    }
}
