/*
 * Supplies cell values for both imposition tables by mapping each resource-key column name to a
 * field of the ResourceImposition in that row. Most values come from the resource's option data.
 * Binding side, binding type and type codes are turned into display text through the common item
 * resource, and the two date columns are returned as Long. One class serves both tables, and the
 * history flag chooses where the name comes from.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.imposition.collaborator;

import jp.co.pelvalix.equios.ui.common.resource.ItemResource;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.imposition.ResourceImposition;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.model.AbstractResourceImageTableModel;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;

/**
 * ResourceImageリストテーブルモデルです。
 *
 */
public class ImpTableModel extends AbstractResourceImageTableModel
{
    private ItemResource mCommonItemResource;

    /**
     * true when the model backs the history table. It changes only the source of the name column.
     */
    private boolean mIsHistory;
    
    /**
     * コンストラクタ。
     */
    public ImpTableModel( boolean isHistory )
    {
        mCommonItemResource = new ItemResource("common/common.res", "/common/common.res");
        mIsHistory = isHistory;
    }

    @Override
    public Object getValueAt(int row, int col)
    {
        /// row 位置に存在するキー情報かどうかをチェック
        if (!checkValuePosition(row, col)) {
            return (null);
        }

        /// リソースイメージデータの取得
        ResourceImage resource = mResourceList.get(row);
        // Rows that are not a ResourceImposition show an empty cell in every column.
        if (resource instanceof ResourceImposition == false){
           return null;
        }

        ResourceImposition resourceImp = (ResourceImposition) resource;
       	String value = null;
        /// カラムタイトル名の取得
        String columnName = getColumnName(col);
        if ("word.ImpositionName".equals(columnName)) {
           	 // History entries keep the name in option data under ImpositionName, while global
           	 // entries use the resource's own name.
           	 if( mIsHistory ){
           		 value = (String) resourceImp.getOptionData().get("ImpositionName");
           	 }else{
           		value = resourceImp.getName();
           	 }
        }else if ("word.Type".equals(columnName)) {
                // The stored code is passed as the second argument under the item.Type entry of
                // common.res, so the cell shows text rather than the raw code.
                value = mCommonItemResource.getResource("item.Type",
                        (String) resourceImp.getOptionData().get("ImpSchemeType"));
         }else if ("word.BindingSide".equals(columnName)) {
                value = mCommonItemResource.getResource("item.BindingSide",
                        (String) resourceImp.getOptionData().get("BindingSide"));
        }else if ("word.BindingType".equals(columnName)) {
                value = mCommonItemResource.getResource("item.BindingType",
                        (String) resourceImp.getOptionData().get("BindingType"));
        }else if ("word.Date.Updated".equals(columnName)) {
        	// Returned straight away as a Long rather than text. For example, a stored "123"
        	// becomes 123L.
        	return Long.valueOf((String) resourceImp.getOptionData().get("LastUpdateTime"));
    	}
        else if ("word.ReplacedDate".equals(columnName)) {
        	return Long.valueOf((String) resourceImp.getOptionData().get("ReplacedDate"));
        }
        else if ("word.Section".equals(columnName)) {
            value = (String) resourceImp.getOptionData().get("Section");
        }else if ("word.Comment".equals(columnName)) {
            value = (String) resourceImp.getOptionData().get("Comment");
        }
        /// 該当するカラムが無い場合は null
        return (value);
    }

}
