package jp.co.pelvalix.equios.ui.common.bean.keywordsearcher;

/**
 * キーワード検索を行うクラスのインターフェースです
 */
public interface KeywordSearchable {
  /**
   * 検索を開始します
   * @param keyword 検索キーワード
   */
  void startSearch(String keyword);

  /**
   * 検索を終了します
   */
  void endSearch();
}
