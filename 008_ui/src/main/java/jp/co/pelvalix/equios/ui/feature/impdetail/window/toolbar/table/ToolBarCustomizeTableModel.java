/*
 * Builds a read-only table model with one name column. It is filled once, at construction, from
 * the ToolBarData entries in ToolBarMap that pass a filter.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.toolbar.table;

import java.util.ArrayList;
import java.util.Map;

import javax.swing.table.DefaultTableModel;

import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.toolbar.ToolBarData;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.toolbar.ToolBarMap;

/**
 * ツールバーテーブルのテーブルモデル
 * ツールバー 絵のテーブル モデル
 */
public class ToolBarCustomizeTableModel extends DefaultTableModel
{
    /**
     * 表示名マップ
     */
    private Map mNameMap = null;

    /**
     * 説明文マップ
     */
    private Map mExpMap = null;

    /**
     * ボタンIDマップ
     */
    private Map mIDMap = null;

    public ToolBarCustomizeTableModel()
    {
        super();

        initialize();
    }

    private void initialize()
    {
        // The name column is added before any rows, so each row is added to a one-column model.
        getTableCol();
        getTabelRow();
    }

    /**
     * テーブルの行情報をセットします。
     */
    private void getTabelRow()
    {

        new ArrayList();

        Map dataMap = ToolBarMap.getDataMap();

        Object[] idis = dataMap.keySet().toArray();

        // Rows are added in the iteration order of the map's key set, and the table shows them in
        // that order.
        for ( int i = 0; i < dataMap.size(); i++ )
        {
            ToolBarData data = ( ToolBarData )dataMap.get( idis[ i ] );

            // メニュータイプが0以外の項目と、ID 902 の項目を追加
            if ( data.getMenuType() != 0
                    || data.getID() == 902 )
            {

                // A command is listed when its menu type is non-zero, or when its ID is 902
                // whatever its type; for example, an entry with menu type 0 and ID 5 is left out.
                addRow( new Object[]
                { data.getName(), data.getExp() } );
            }
        }
    }

    /**
     * テーブルの項目(列名)情報をセットします。
     */
    private void getTableCol()
    {
        addColumn( ImpDetailResource.getValue( "word.ToolBar.Name" ) );
    }

    /**
     * セルを編集できないようにします
     */
    public boolean isCellEditable( int row, int column )
    {
        // Every cell reports itself as non-editable, whatever its row and column.
        return false;
    }
}
