package jp.co.pelvalix.equios.unit.dmap.docana.rule;

import java.util.ArrayList;
import java.util.List;

/**
 * DAルール情報 入力ファイルタイプ.
 * 
 */
public class InputFileType {

    /** カテゴリ. */
    private String mCategory;
    /** 詳細ファイルタイプ名リスト. */
    private List<String> mDetailFileTypeNameList;
    /** パラメータキー参照リスト. */
    private List<ParameterKey> mParameterKeyRefList;

    /**
     * 入力ファイルタイプを構築する.
     * 
     * @param category カテゴリ
     */
    public InputFileType(String category) {
        // Category is null when the InputFileType element has no Category attribute.
        mCategory = category;
        mDetailFileTypeNameList = new ArrayList<String>();
        mParameterKeyRefList = new ArrayList<ParameterKey>();
    }

    /**
     * カテゴリを取得する.
     * @return カテゴリ
     */
    public String getCategory() {
        return mCategory;
    }

    /**
     * 詳細ファイルタイプ名の追加.
     * @param name 詳細ファイルタイプ名
     */
    public void addDetailFileTypeName(String name) {
        mDetailFileTypeNameList.add(name);
    }

    /**
     * 詳細ファイルタイプ名配列を取得する.
     * @return 詳細ファイルタイプ名配列
     */
    public String[] getDetailFileTypeNameArray() {
        return mDetailFileTypeNameList.toArray(new String[0]);
    }

    /**
     * パラメータキー参照の追加.
     * @param parameterKeyRef パラメータキー参照
     */
    public void addParameterKeyRef(ParameterKey parameterKeyRef) {
        // Null is accepted here when the referenced ParameterKey was not declared earlier. Such an
        // entry makes the ID lookups below throw NullPointerException.
        mParameterKeyRefList.add(parameterKeyRef);
    }

    /**
     * パラメータキー参照 ID 配列を取得する.
     * @return パラメータキー参照 ID 配列
     */
    public String[] getParameterKeyRefIDArray() {
        List<String> tempList = new ArrayList<String>();
        for(ParameterKey pR : mParameterKeyRefList) {
            // The order follows the rule file's ParameterKeyRef order, and duplicates stay.
            String id = pR.getID();
            tempList.add(id);
        }
        return tempList.toArray(new String[0]);
    }

    /**
     * 指定したパラメータキーの条件カテゴリ ID を取得する.
     * @param parameterKeyRefID パラメータキー参照 ID
     * @return 条件カテゴリ ID、該当なければ null
     */
    public String getConditionCategoryRefID(String parameterKeyRefID) {
        String conditionCategoryRefID = null;
        ParameterKey target = getParameterKeyRef(parameterKeyRefID);
        if(null != target) {
            // Throws when the key's condition category could not be resolved at parse time.
            conditionCategoryRefID = target.getConditionCategoryRef().getID();
        }
        return conditionCategoryRefID;
    }

    /**
     * 指定したパラメータキーの条件タイプ配列を取得する.
     * @param parameterKeyRefID パラメータキー ID
     * @return 条件タイプ配列、該当なければ null
     */
    public String[] getConditionTypeArray(String parameterKeyRefID) {
        String[] conditionTypeArray = null;
        ParameterKey target = getParameterKeyRef(parameterKeyRefID);
        if(null != target) {
            conditionTypeArray = target.getConditionCategoryRef().getConditionTypeArray();
        }
        return conditionTypeArray;
    }

    /**
     * 指定したパラメータキーの参照元を取得する.
     * @param id パラメータキー ID
     * @return パラメータキー、該当なければ null
     */
    private ParameterKey getParameterKeyRef(String id) {
        ParameterKey result = null;
        for(ParameterKey pK : mParameterKeyRefList) {
            // id must not be null. The first match in list order wins.
            if(id.equals(pK.getID())) {
                result = pK;
                break;
            }
        }
        return result;
    }

}
