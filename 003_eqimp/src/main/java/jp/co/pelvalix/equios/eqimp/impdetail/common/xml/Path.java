/*
 * Keeps one file location in two forms, an absolute and a relative path, each held as a directory
 * part and a file name, plus a last-modified date. separatePath splits at the last '/' when a path
 * is set and connectPath rejoins when read. setName renames both forms at once. Fields start as
 * empty strings, so an unset path reads back as "".
 */
package jp.co.pelvalix.equios.eqimp.impdetail.common.xml;

import java.io.Serializable;
import java.util.Date;

import jp.co.pelvalix.equios.eqimp.impdetail.common.util.FileOperation;

/**
 * ファイルパスの管理をします。
 */
public class Path implements Serializable {

    /** ファイル名を除いた絶対パス */
    private String mUNCPath = "";

    /** ファイル名 */
    private String mUNCName = "";

    /** 相対パス */
    private String mURLPath = "";

    /** ファイル名 */
    private String mURLName = "";

    /** 更新日付 */
    private Date mLastModified = null;

    /**
     * コンストラクタ
     *
     */
    public Path() {
        super();
    }

    /**
     * コンストラクタ
     *
     * @param uncPath ファイル名を含んだ絶対パス
     * @param url 相対パス
     */
    public Path(String uncPath, String url) {
        // Both inputs pass through FileOperation.conv_Separator first; separatePath then splits
        // only on '/'.
        uncPath = FileOperation.conv_Separator(uncPath);
        url = FileOperation.conv_Separator(url);
        String[] uncAry = separatePath(uncPath);
        String[] urlAry = separatePath(url);

        mUNCPath = uncAry[0];
        mUNCName = uncAry[1];
        mURLPath = urlAry[0];
        mURLName = urlAry[1];
    }

    /**
     * コピーコンストラクタ 
     *
     * @param path
     */
    public Path(Path path) {
        super();
        mUNCPath = path.mUNCPath;
        mUNCName = path.mUNCName;
        mURLPath = path.mURLPath;
        mURLName = path.mURLName;
        // Cloned so the copy's date is not shared, whereas setLastModified(Date) and
        // getLastModified pass the same Date object through.
        if (path.mLastModified != null) {
            mLastModified = (Date) path.mLastModified.clone();
        }
    }

    /**
     * 別のパスの絶対パスと相対パス（ファイル名を含む）を写します。更新日付はそのままです。
     *
     * @param path 写す元のパス
     */
    public void update(Path path) {
        mUNCPath = path.mUNCPath;
        mUNCName = path.mUNCName;
        mURLPath = path.mURLPath;
        mURLName = path.mURLName;
    }

    /**
     * @return ファイル名を返す。
     */
    public String getName() {
        // Returns the absolute form's name; after setURLName alone the two names can differ.
        return getUNCName();
    }

    /**
     * @return ファイル名を返す。
     */
    public String getUNCName() {
        return mUNCName;
    }

    /**
     * @return ファイル名を返す。
     */
    public String getURLName() {
        return mURLName;
    }

    /**
     * ファイル名を含んだ絶対パスを取得します。
     *
     * @return ファイル名を含んだ絶対パス
     */
    public String getAbsoluteUNCPath() {
        return connectPath(mUNCPath, mUNCName);
    }

    /**
     * ファイル名を含んだ相対パスを返します
     * @return ファイル名を含んだ相対パスを返す。
     */
    public String getRelativeURLPath() {
        return connectPath(mURLPath, mURLName);
    }

    /**
     * 更新日付を返す。
     *
     * @return 更新日付
     */
    public Date getLastModified() {
        return mLastModified;
    }

    /**
     * 相対パス、絶対パス、両方のファイル名を更新します。
     *
     * @param name 新ファイル名
     */
    public void setName(String name) {
        setUNCName(name);
        setURLName(name);
    }

    /**
     * ファイル名を更新する。
     *
     * @param name 新ファイル名
     */
    public void setUNCName(String name) {
        this.mUNCName = name;
    }

    /**
     * ファイル名を更新する。
     *
     * @param name 新ファイル名
     */
    public void setURLName(String name) {
        this.mURLName = name;
    }

    /**
     * プロパティ absoluteUNCPath を設定します。
     *
     * @param absoluteUNCPath プロパティ absoluteUNCPath セットする内容
     */
    protected void setAbsoluteUNCPath(String absoluteUNCPath) {
        // A null argument throws NullPointerException inside separatePath.
        String[] UNCAry = separatePath(absoluteUNCPath);
        mUNCPath = UNCAry[0];
        mUNCName = UNCAry[1];
    }

    /**
     * プロパティ relativeURLPath を設定します。
     *
     * @param relativeURLPath プロパティ relativeURLPath セットする内容
     */
    protected void setRelativeURLPath(String relativeURLPath) {
        String[] URLAry = separatePath(relativeURLPath);
        mURLPath = URLAry[0];
        mURLName = URLAry[1];
    }

    /**
     * 更新日付を設定する。
     *
     * @param date 新更新日付
     */
    public void setLastModified(Date date) {
        mLastModified = date;
    }

    /**
     * 更新日付を設定する。
     *
     * @param time
     */
    public void setLastModified(long time) {
        mLastModified = new Date(time);
    }

    /**
     * ファイルパスを「ファイル名」と「パス」に分割します。
     *
     * @param fullPath 「ファイルパス」を表す文字列
     * @return 「ファイルパス」を分割して格納した配列
     */
    private String[] separatePath(String fullPath) {
        // Splits at the last '/': "a/b/c.xml" gives ["a/b", "c.xml"], "c.xml" gives ["", "c.xml"]
        // and "a/b/" gives ["a/b", ""].
        String[] returnAry = new String[] {"", ""};
        int index;

        returnAry[1] = fullPath;
        index = fullPath.lastIndexOf("/");
        if (index == -1) {
            return returnAry;
        }
        if (fullPath.length() < index + 1) {
            return returnAry;
        }

        returnAry[0] = fullPath.substring(0, index);
        returnAry[1] = fullPath.substring(index + 1);

        return returnAry;
    }

    /**
     * パスとファイル名を適切に連結します。
     *
     * @param path パス
     * @param name ファイル名
     * @return ファイルパス
     */
    private String connectPath(String path, String name) {
        String localName = name;
        String local = "";
        // An empty or null name adds no '/', so "a/b/" reads back as "a/b", while "/c.xml" (split
        // to "" and "c.xml") reads back unchanged.
        if (localName == null || localName.length() == 0) {
            local = "";
        } else {
            local = "/" + localName;
        }
        return path + local;
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Prints both directory/name pairs on CRLF-separated lines after the usual class@hash
        // prefix.
        return this.getClass().getName() + "@" + Integer.toHexString(hashCode())
            + "\r\n" + ":UNC:[" + mUNCPath + "]:Name:[" + mUNCName + "]"
            + "\r\n" + ":URL:[" + mURLPath + "]:Name:[" + mURLName + "]";
    }
}
