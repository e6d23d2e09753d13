package jp.co.pelvalix.equios.form.jdfEx;

/**
 * 頁割付CellParamsをあらわすインタフェースです。
 */
public interface IFJdfStripCellParamsEx {

    /**
     * Nombre （頁割り付けされた PDL ページの番号づけスキーマ）のPrefixを登録します。
     * @param nombrePrefix
     */
    public void setNombrePrefix(String nombrePrefix);

    /**
     * Nombre （頁割り付けされた PDL ページの番号づけスキーマ）のPrefixを取得します。
     */
    public String getNombrePrefix();
}
