package jp.co.pelvalix.equios.ui.common.util;

/**
 *
 * 単位の情報を保持するインターフェースを定義します。
 *
 */
public interface Unitage {

    /**
     * 入力単位を返します。<br>
     *
     * @return 入力単位
     */
    public String getViewUnit() ;

    /**
     * 検証・JD文書等の単位を返します。<br>
     * @return 検証・JD文書等の単位
     */
    public String getValidUnit() ;

    /**
     * 小数点を含めた桁数を返します。<br>
     * 例、小数点以下5桁の場合は6を返します。<br>
     * 小数点を持たない場合は0を返します。
     *
     * @return 小数点を含めた桁数
     */
    public int getDecimalPoint() ;

}
