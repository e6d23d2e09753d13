package jp.co.pelvalix.equios.eqimp.impdetail.manager.resource;

/**
 * リソース内のエントリを表わすインターフェースです。
 */
public interface ResourceEntry {
  /**
   * このエントリのキーを取得します。
   * 
   * @return エントリのキー
   */
  public String key();

  /**
   * このエントリに対応する値を取得します。
   * 
   * @return キーに対応した値を返します。
   */
  public String value();

  /**
   * このエントリに対応する値を設定します。
   * 
   * @param newValue
   *          新しい値
   */
  public void value(String newValue);

}
