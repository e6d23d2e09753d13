package jp.co.pelvalix.equios.ui.feature.pageassign.collaborator.ifc;

/**
 * AssignedStatusGetterインタフェース。<BR>
 *
 */
public interface AssignedStatusGetter {

    /**
     * 指定ファイルの対象ページがアサイン済みか否かを返します。<BR>
     * <BR>
     * @param pDocumentName ドキュメント名
     * @param pPageIndex ページインデックス(0...)
     * @return true:アサイン済み false:未アサイン
     */
    public boolean isAssigned(String pDocumentName, int pPageIndex);
}
