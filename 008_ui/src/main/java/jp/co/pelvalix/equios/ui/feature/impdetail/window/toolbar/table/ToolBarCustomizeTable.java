/*
 * Sets up a single-selection JTable, with column reordering turned off, that lists toolbar
 * commands from ToolBarCustomizeTableModel and draws them with ToolBarCustomizeTableCellRenderer.
 * A row can be dragged out through ToolBarTransferHandler. On each drag the selected row's name is
 * looked up in ToolBarMap. Its name and ID are written into one shared ToolBarCustomizeObject, and
 * the handler exports that object as a move.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.toolbar.table;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.TransferHandler;

import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.toolbar.ToolBarCustomizeObject;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.toolbar.ToolBarData;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.toolbar.ToolBarMap;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.toolbar.ToolBarTransferHandler;

/**
 * ツールバーテーブル
 * ツールバー 絵のテーブル
 */
public class ToolBarCustomizeTable extends JTable
{
    /** ドラッグ&ドロップ用のハンドラ */
    private ToolBarTransferHandler mHandler = null;

    /** ドラッグ&ドロップで使用するオブジェクト。 */
    private ToolBarCustomizeObject mDropedObject = null;

    /** モデル */
    private ToolBarCustomizeTableModel mModel = null;

    public ToolBarCustomizeTable()
    {
        super();
        initialize();
    }

    private void initialize()
    {
        Font font = SystemManager.font().getDefaultFont();
        setFont( font );

        FontMetrics met = getFontMetrics( font );
        int height = met.getHeight();

        // Row height is the font height but never below 22 pixels: a 17-pixel font gives rows of
        // 22, and a 25-pixel font gives rows of 25.
        if ( 22 < height )
        {
            setRowHeight( height );
        }
        else
        {
            setRowHeight( 22 );
        }

        setSelectionMode( ListSelectionModel.SINGLE_SELECTION );

        // レンダラーの設定
        ToolBarCustomizeTableCellRenderer cellRenderer = new ToolBarCustomizeTableCellRenderer();

        setDefaultRenderer( Object.class, cellRenderer );

        mModel = new ToolBarCustomizeTableModel();

        setModel( mModel );

        // 列の並べ替えをなくす
        getTableHeader().setReorderingAllowed( false );

        // ドラック＆ドロップの設定
        mHandler = new ToolBarTransferHandler();
        // The handler is installed here because mouseDragged passes it the object to export and
        // calls its exportAsDrag.
        setTransferHandler( mHandler );

        // ドロップするオブジェクトを指定
        mDropedObject = new ToolBarCustomizeObject();

        // ドラッグ開始時の処理を登録します。
        addMouseMotionListener( new MouseMotionAdapter()
        {
            // The same ToolBarCustomizeObject is overwritten on every drag, and column 0 must hold
            // a name that ToolBarMap can resolve, since the dragged ID comes from that lookup.
            public void mouseDragged( MouseEvent e )
            {
                // 現在選択されている行の文字列を取得します。
                Object name = getValueAt( getSelectedRow(), 0 );

                mDropedObject.setName( name.toString() );

                // IDのセット
                ToolBarData data = ToolBarMap.getData( name.toString() );

                mDropedObject.setID( data.getID() );

                mHandler.setDropedObject( mDropedObject );

                mHandler.exportAsDrag( ( JComponent )e.getSource(), e, TransferHandler.MOVE );

            }

        } );

        setDragEnabled( true );
    }

}
