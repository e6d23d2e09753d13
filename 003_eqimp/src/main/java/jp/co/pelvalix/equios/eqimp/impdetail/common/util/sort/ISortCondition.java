package jp.co.pelvalix.equios.eqimp.impdetail.common.util.sort;

import java.io.Serializable;

/**
 * ソートの条件インタフェースです。<br>
 * 具象クラスを実装し、ソートの条件とします。
 * 
 */
public interface ISortCondition extends Serializable {

    /**
     * ソート条件に応じ、左右を入れ替えるか否かを比較判定します
     * 
     * @param obj1 左インデックスの値
     * @param obj2 右インデックスの値
     * @return 入れ替えフラグ
     */
    boolean isReplace(Object obj1, Object obj2);

    /**
     * ソート条件を初期化します。
     */
    void initialize();
}
