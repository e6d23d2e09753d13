/*
 * Renders the customize table's cells in the table's selection or normal colours. For non-null
 * values in column 0, it also shows the small icon of the toolbar command whose name is the cell
 * text, found through ToolBarMap. Other columns have their icon cleared, and the cell text is the
 * value as given.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.toolbar.table;

import java.awt.Color;
import java.awt.Component;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import jp.co.pelvalix.equios.ui.feature.impdetail.window.toolbar.ToolBarData;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.toolbar.ToolBarMap;

/**
 * ツールバーテーブルのセルレンダラー
 * ツールバー 絵のテーブル セルレンダラー
 */
public class ToolBarCustomizeTableCellRenderer extends DefaultTableCellRenderer
{
    /**
     * イメージアイコンのマップです
     */
    private static Map mIconMap = null;

    private Color unselectedForeground;
    private Color unselectedBackground;

    public ToolBarCustomizeTableCellRenderer()
    {
        super();
    }

    public Component getTableCellRendererComponent( JTable table,
            Object value,
            boolean isSelected,
            boolean hasFocus,
            int row,
            int column )
    {
        if ( isSelected )
        {
            super.setForeground( table.getSelectionForeground() );
            super.setBackground( table.getSelectionBackground() );
        }
        else
        {
            // While the unselected colour fields are null, the table's own foreground and
            // background are used.
            super.setForeground( ( unselectedForeground != null ) ? unselectedForeground : table.getForeground() );
            super.setBackground( ( unselectedBackground != null ) ? unselectedBackground : table.getBackground() );
        }

        ToolBarCustomizeTable logTable = ( ToolBarCustomizeTable )table;

        if ( column == 0 && value != null )
        {
            // The cell text must be a name ToolBarMap can resolve; the icon is only set when that
            // command has a small icon.
            ToolBarData data = ToolBarMap.getData( value.toString() );

            ImageIcon icon = data.getSmallIcon();

            if ( icon != null )
            {
                setIcon( icon );
            }
        }
        else
        {
            setIcon( null );
        }

        setValue( value );

        return this;
    }
}
