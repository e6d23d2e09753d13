package jp.co.pelvalix.equios.unit.dmap.docana.rule;

import java.util.ArrayList;
import java.util.List;

/**
 * DAルール情報 条件カテゴリ.
 * 
 */
public class ConditionCategory {

    /** 条件カテゴリ ID. */
    private String mID;
    /** 条件タイプリスト. */
    private List<String> mConditionTypeList;

    /**
     * 条件分岐カテゴリを構築する.
     * 
     * @param id 条件カテゴリ ID
     */
    public ConditionCategory(String id) {
        mID = id;
        mConditionTypeList = new ArrayList<String>();
    }

    /**
     * 条件カテゴリ ID の取得.
     * @return 条件カテゴリ ID
     */
    public String getID() {
        return mID;
    }

    /**
     * 条件タイプの追加.
     * @param conditionType 条件タイプ
     */
    public void addCondition(String conditionType) {
        // Duplicates and nulls are kept in insertion order. A Condition element without a Type
        // attribute adds null here.
        mConditionTypeList.add(conditionType);
    }

    /**
     * 条件タイプ配列を取得する.
     * @return 条件タイプの配列
     */
    public String[] getConditionTypeArray() {
        // Each call returns a new array, so changing it does not change the category.
        return mConditionTypeList.toArray(new String[0]);
    }
}
