/*
 * Represents the root JDF node, adding document-level comment and creation and modification times
 * to the process view. It also offers several ways to reach the process nodes below it:
 * TypeProduct children, a descent to the process JDF, or all of them.
 */
package jp.co.pelvalix.equios.form.jdfEx;

import jp.co.pelvalix.equios.form.jdfEx.impl.JdfProcessEx;

public interface IFJdfRootEx extends IFJdfProcessEx {

    /* ----------------------------------------------------------------------------- */
    // * その他メソッド
    /* ----------------------------------------------------------------------------- */
    // コメント取得
    public String getComment();

    // JDFの作成日時を取得：（long値で取得する）
    public long getCreatedDate();

    // JDFの修正日時を取得：（long値で取得する）
    public long getLastModifiedDate();

    // TypeProductの子JDFを取得する
    public IFJdfProcessEx[] getTypeProductChildJdf();

    // Ex.TypeProduct型かどうかのチェック
    public boolean isTypeProduct();

    // ルートを下ってProcessJDF型の要素を抽出
    public JdfProcessEx rootToProcessJDF();

    public JdfProcessEx[] getAllJDF();

}
