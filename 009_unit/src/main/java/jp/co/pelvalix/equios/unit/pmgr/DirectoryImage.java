/*
 * Holds a snapshot of one directory: its URL, its last update time, the ResourceImage entries
 * directly beneath it and a flag marking the listing as fully gathered. Setters fill the snapshot.
 * copy produces a separate object with a new list built from each entry's own copy, and
 * indexofNamedResource finds an entry by name.
 */
package jp.co.pelvalix.equios.unit.pmgr;

import java.util.ArrayList;

/**
 * ディレクトリ内容を表すクラス.
 */
public class DirectoryImage {

    /** ディレクトリ名.  */
    private String dirURL = null;

    /** 最終更新日時. */
    private long lastUpdateTime = 0;

    /** ディレクトリ直下のリソース一覧. */
    private ArrayList<ResourceImage> resource = null;

    /** イメージ内容取得完了フラグ. */
    private boolean isComplete = false;

    /**
     * ディレクトリ名を返す.
     * @return ディレクトリフォルダ名
     */
    public String getDirURL() {
        return dirURL;
    }

    /**
     * 最終更新日時を返す.
     * @return 最終更新日時
     */
    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    /**
     * ディレクトリ直下のリソース一覧を返す.
     *
     * @return ディレクトリ直下のリソース一覧
     */
    public ArrayList<ResourceImage> getResource() {
        return resource;
    }

    /**
     * 取得完了フラグを返す.
     *
     * @return 取得完了フラグ
     */
    boolean getIsComplete() {
        // Package-private, unlike the other getters, so only code in this package can read whether
        // the listing is complete.
        return isComplete;
    };

    /**
     * ディレクトリ名をセットする.
     * @param dir ディレクトリ名
     */
    public void setDirURL(String dir) {
        dirURL = dir;
    }

    /**
     * 最終更新日時をセットする.
     * @param ltm 最終更新日時
     */
    public void setLastUpdateTime(long ltm) {
        lastUpdateTime = ltm;
    }

    /**
     * リソース一覧をセットする.
     * @param resource 設定するリソース一覧
     */
    public void setResource(ArrayList<ResourceImage> resource) {
        this.resource = resource;
    }

    /**
     * IsCompleteブールをセット.
     * @param flag セットするIsCompleteブール
     */
    public void setIsComplete(boolean flag) {
        isComplete = flag;
    }

    /**
     * DirectoryImageのコピーを生成する.
     *
     * @return コピーされたDirectoryImage
     */
    public DirectoryImage copy() {
        DirectoryImage copy = new DirectoryImage();
        copy.setDirURL(new String(dirURL));
        copy.setLastUpdateTime(lastUpdateTime);
        // ArrayListのDeep Copy
        if (resource != null) {
            // A null list stays null in the copy; otherwise each element is replaced by its
            // ResourceImage.copy result, so adding to or removing from the new list leaves this
            // one unchanged.
            final ArrayList<ResourceImage> copyResource = new ArrayList<ResourceImage>(0);
            int i, size = resource.size();
            for (i = 0; i < size; i++) {
                copyResource.add((resource.get(i)).copy());
            }
            copy.setResource(copyResource);
        }
        copy.setIsComplete(isComplete);
        return copy;
    }

    /**
     * 指定したリソースが存在する位置を求める.
     * @param resName リソース名
     * @return 指定したリソースが存在するインデックス番号、存在しない場合-1
     */
    public int indexofNamedResource(String resName) {
        if (resName == null || resource == null) {
            return -1;
        }
        int index, size = resource.size();
        // Stops at the first entry whose name equals resName, so with duplicate names the earliest
        // index wins; entries with a null name never match.
        for (index = 0; index < size && !resName.equals(resource.get(index).getName()); index++) {
            // nop
        }
        // Running past the end means no match: with names [a, b], searching for c leaves index at
        // 2, equal to size, giving -1.
        if (size <= index) {
            index = -1;
        }
        return index;
    }
}
