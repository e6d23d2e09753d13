package jp.co.pelvalix.equios.ui.feature.jobdetail.dialog;

/**
 * ファイル削除時の情報を保持するクラス.<br>
 *
 */
public class DeleteFileData {

    /** ファイル名 */
    private String mFileName;
    /** 削除可否 */
    private boolean mCanDelete;
    /** アサイン済み */
    private boolean mIsAssign;

    /**
     * コンストラクタ.<br>
     * @param fileName ファイル名.
     * @param deleteFlag 削除可能.
     * @param assignFalg アサイン済み.
     */
    public DeleteFileData(String fileName, boolean deleteFlag, boolean assignFalg) {
        // A mutable holder. ContentsDeleteConfirmDialog reads canDelete and isAssign again on
        // every list rebuild, so later setter calls take effect on the next rebuild.
        setFileName(fileName);
        setCanDelete(deleteFlag);
        setIsAssign(assignFalg);
    }

    /**
     * ファイル名のセット.<br>
     * @param fileName ファイル名.
     */
    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    /**
     * 削除可否のセット.<br>
     * @param canDelete 削除可否.
     */
    public void setCanDelete(boolean canDelete) {
        mCanDelete = canDelete;
    }

    /**
     * アサインの使用有無をセット.<br>
     * @param isAssign アサインの使用有無.
     */
    public void setIsAssign(boolean isAssign) {
        mIsAssign = isAssign;
    }

    /**
     * ファイル名の取得.<br>
     * @return ファイル名.
     */
    public String getFileName() {
        return mFileName;
    }

    /**
     * 削除の可否の取得.<br>
     * @return true→可能 / false→不可能.
     */
    public boolean canDelete() {
        return mCanDelete;
    }

    /**
     * アサインの使用有無を取得.<br>
     * @return true→使用中 / false→アサインなし.
     */
    public boolean isAssign() {
        return mIsAssign;
    }



}
