/*
 * Reads a RunList resource: the URLs of the files it lists, those URLs paired with page
 * information or user file names, its page count and its child RunLists. The print pages and copy
 * count are returned as strings, not numbers.
 */
package jp.co.pelvalix.equios.form.jdfEx;

import java.util.List;
import java.util.Map;

/**
 * getURLsAndPages2 replaces the two deprecated Map forms. Their Integer[] keys compare by array
 * identity, so looking up a newly built array finds nothing and the entries must be iterated
 * instead.
 */
public interface IFJdfRunListEx extends IFJdfResourceEx {

    /* ----------------------------------------------------------------------------- */
    // * RunListのディレクトリ操作
    /* ----------------------------------------------------------------------------- */

    // 　登録しているURLを取得
    // @return　URLの配列
    public String[] getURLs();

    // @deprecated getURLsAndPages2を利用する。
    @Deprecated
    public Map<Integer[], String> getURLsAndPages(IFJdfRunListEx RunList);

    // URLとページ情報をセットで返す
    // @param  RunList RunList
    // @return   返す型は、List<Object[]>である。
    public List<Object[]> getURLsAndPages2(IFJdfRunListEx RunList);

    // @deprecated getURLsAndPages2を利用する。
    @Deprecated
    public Map<Integer[], String> getURLsAndPages3(IFJdfRunListEx RunList);

    // URLとUserFileNameをセットで返す
    // @return  返す型は、List<String[]>である。
    public List<String[]> getURLsAndUserFileNames();

    // ページ数を取得する
    public int getNPage();

    // 自身のRunListに対する子RunListをすべて取得する
    // @return IFJdfRunListEx型の配列
    public IFJdfRunListEx[] getChildRunList();

    // 自身のRunListに対するScrPrintPagesを取得する
    public String getScrPrintPages();

    // 自身のRunListに対する部数を取得する
    public String getDocCopies();

}
