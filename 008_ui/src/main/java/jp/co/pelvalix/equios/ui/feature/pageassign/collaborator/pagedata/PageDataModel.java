package jp.co.pelvalix.equios.ui.feature.pageassign.collaborator.pagedata;

import javax.swing.ImageIcon;

import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;

/**
 * サムネイルテーブルのページデータModel。<BR>
 * <BR>
 */
public class PageDataModel {

    /**
     * Plain holder with no validation: any reference may be null, and both flags start as false.
     */
    private ImageIcon mThumbnail;
    private PageProperty mPageProperty;

    /**
     * The detail panel shows either the assigned icon or its faded version based on this flag.
     */
    private boolean mIsAssigned;    // ページがアサイン済みかどうか

    private String mDocumentName;  // ドキュメント・ファイル名
    /**
     * Chooses between the focused and unfocused selection border colours.
     */
    private boolean mIsActive;  // 選択フラグ(アクティブ=true)
    
    public PageDataModel() {
        super();
    }


    
    /**
     * PageProperty を処理します。<BR>
     * <BR>
     * @param pPageProperty PageProperty
     */
    public void setPageProperty(PageProperty pPageProperty) {
        // Null means no page: neither panel draws a page number, and the detail panel clears its
        // labels.
        mPageProperty = pPageProperty;
    }

    /**
     * PageProperty を返します。<BR>
     * <BR>
     * @return PageProperty を戻します。
     */
    public PageProperty getPageProperty() {
        return mPageProperty;
    }
    
    
    /**
     * サムネイルイメージアイコンを処理します。<BR>
     * <BR>
     * @param pThumbnail サムネイルアイコン
     */
    public void setThumbnail(ImageIcon pThumbnail) {
        mThumbnail = pThumbnail;
    }

    /**
     * サムネイルアイコンを返します。<BR>
     * <BR>
     * @return サムネイルアイコン
     */
    public ImageIcon getThumbnail() {
        return mThumbnail;
    }    
    
    
    
    /**
     * DocumentName を処理します。<BR>
     * <BR>
     * @param pDocumentName DocumentName
     */
    public void setDocumentName(String pDocumentName) {
        mDocumentName = pDocumentName;
    }

    /**
     * DocumentName を返します。<BR>
     * <BR>
     * @return DocumentName を戻します。
     */
    public String getDocumentName() {
        return mDocumentName;
    }
    
    /**
     * ページがアサイン済みか否かをセットします。<BR>
     * @param isAssigned
     */
    public void setIsAssigned(boolean isAssigned) {
        mIsAssigned = isAssigned;
    }

    /**
     * ページがアサイン済みか否かを返します。<BR>
     * @return 当該ページがアサイン済みの場合はtrue。
     *         当該ページが未アサインの場合はfalse。
     */
    public boolean isAssigned() {
        return mIsAssigned;
    }
    
    
    /**
     * IsActive を処理します。<BR>
     * @param pIsActive IsActive
     */
    public void setActive(boolean pIsActive) {
        mIsActive = pIsActive;
    }

    /**
     * IsActive を返します。<BR>
     * @return IsActive を戻します。
     */
    public boolean isActive() {
        return mIsActive;
    }


}
