/*
 * Records one bind step: several NumberUp inputs, kept in order in a raw list, and one resulting
 * NumberUp. The array accessors copy into and out of that list. getBindList and setBindList expose
 * or swap the list object itself. getReferenceNumberUp picks the input flagged as the alignment
 * reference.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data;

import java.util.ArrayList;

/**
 * 折本 綴じ<BR>
 *
 */
public class FoldCatalogBind implements FoldCatalogStep {

    private ArrayList beforeNumberUpList = new ArrayList();

    private NumberUp afterNumberUp;

    /**
     * Returns the live list, unlike getBeforeNumberUpList, which returns a copy.
     */
    public ArrayList getBindList() {
        return beforeNumberUpList;
    }

    public void setBindList(ArrayList bindList) {
        beforeNumberUpList = bindList;
    }

    /**
     * Beforeリストの生成.<br>
     * @param beforeList NumberUp配列
     */
    public void setBeforeNumberUpList(NumberUp[] beforeList) {
        // Appends to whatever the list already holds; calling it twice with two arrays of 2 leaves
        // 4 entries.
        for (int i = 0; i < beforeList.length; i++) {
            beforeNumberUpList.add(beforeList[i]);
        }
    }

    /**
     * Beforeリストの取得.<br>
     * @return NumberUp配列
     */
    public NumberUp[] getBeforeNumberUpList() {
        // The array is a fresh snapshot, so editing it does not change the list.
        NumberUp[] beforeList = new NumberUp[beforeNumberUpList.size()];
        return (NumberUp[]) beforeNumberUpList.toArray(beforeList);
    }

    /**
     * Afterの取得.<br>
     *
     * @return NumberUpデータ
     */
    public NumberUp getAfterNumberUp() {
        return this.afterNumberUp;
    }

    /**
     * Afterの設定.<br>
     * @param afterNumberUp NumberUpデータ
     */
    public void setAfterNumberUp(NumberUp afterNumberUp) {
        this.afterNumberUp = afterNumberUp;
    }

    /**
     * 基準データを取得します。<br>
     * @return 基準となる NumberUp データ
     */
    public NumberUp getReferenceNumberUp() {
        NumberUp numberUp = null;
        // Returns the first input flagged as the alignment reference. numberUp is reset to null
        // after each miss, so the result is null when nothing is flagged or the list is empty.
        for (int i = 0; i < beforeNumberUpList.size(); i++) {
            numberUp = (NumberUp) beforeNumberUpList.get(i);
            if (numberUp.isAlignmentReferenceWeb()) {
                break;
            }
            numberUp = null;
        }
        return numberUp;
    }
}
