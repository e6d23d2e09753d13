/*
 * Assembles a colour-order table. It builds a ColorOrderTableModel whose columns come from lazily
 * created table info, wraps the model in a ColorOrderTableView, and opens a read-only plate setup
 * dialog on a double-click. Almost all public methods forward to the model. The model's editing
 * and moving methods call notifyObserver, and the view then resizes, reselects the model's
 * selected row and scrolls to it. Selection observers are registered on the view, whose selection
 * listener copies the chosen row into the model before passing the event on.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.hjclient.common.colororder;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import jp.co.pelvalix.equios.ui.common.bean.table.TableDefaultInfo;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.PlateNameTableCellRenderer;
import jp.co.pelvalix.equios.ui.common.util.GuiUtilities;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.plate.PlateData;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.plate.PlateSetUpDialog;

/**
 * <code>ColorOrderTable</code>は、リソースの作成、コンポーネント、必要なリスナーのイベントに対応したメソッド、<BR>
 * 共通でアクション処理を行うメソッド等を保有するクラスです。<BR>
 * 
 * @see ColorOrderTableView
 * @see ColorOrderTableModel
 */

public class ColorOrderTable
{
    private ColorOrderTableView m_View;    // View
    private ColorOrderTableModel m_Model;  // Model
    /**
     * Created on the first call to getTableDefaultInfo and reused, so the column loop and the view
     * share one instance.
     */
    private TableDefaultInfo m_TableInfo;  // テーブル基本情報

    /**
     * <code>ColorOrderTable</code>を生成します。リソースの作成、データの配置、リスナーの設定を行います。<BR>
     * 
     */
    public ColorOrderTable()
    {
        // The model must exist before columns are added and before the view is built, because the
        // view registers itself as the model's observer.
        m_Model = new ColorOrderTableModel();  // Model設定

        // ヘッダータイトルを設定
        for (int i = 0;i < getTableDefaultInfo().getColumnDataCount();i++)
        {
            // Creates one header column for each column entry; getTableDefaultInfo defines a
            // single entry, so the model has one column.
            m_Model.addColumn(getTableDefaultInfo().getColumnData(i).getName());
        }

        m_View = new ColorOrderTableView(m_Model,getTableDefaultInfo());  // View設定

        // マウスリスナー設定
        m_View.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                // Opens the detail only when the model reports a selected plate, because detail
                // dereferences the selection without checking it.
                if (e.getClickCount() == 2 && getSelectColorOrder() != null)
                {
                    // 詳細(ダブルクリック時)
                    detail();
                }
            }

        });
    }

    /**
     * コンポーネントを取得します。<BR>
     * 
     * @return コンポーネント
     */
    public JComponent getComponent()
    {
        return m_View;
    }

    /**
     * 出力カラーオーダーを取得します。<BR>
     * 
     * @return 出力カラーオーダー
     * @see ColorOrderTableModel#getNewColorOrder()
     */
    public PlateData[] getNewColorOrder()
    {
        // Returns null when the order is empty, whereas getAllColorOrders returns an empty array.
        return m_Model.getNewColorOrder();
    }

    /**
     * カラーオーダーを設定します。<BR>
     * 
     * @param order カラーオーダー
     * @see ColorOrderTableModel#setColorOrder(jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.plate.PlateData[])
     */
    public void setColorOrder(PlateData[] order)
    {
        m_Model.setColorOrder(order);
    }

    /**
     * カラーオーダーを追加します。<BR>
     * 
     * @param order カラーオーダー
     * @see ColorOrderTableModel#addColorOrder(jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.plate.PlateData)
     */
    public void addColorOrder(PlateData order)
    {
        m_Model.addColorOrder(order);
    }

    /**
     * 選択したカラーを削除します。<BR>
     * 
     * @see ColorOrderTableModel#deleteSelectColorOrder()
     */
    public void deleteSelectColorOrder()
    {
        // Deletes the row recorded in the model, which the view's selection listener keeps in step
        // with the table selection.
        m_Model.deleteSelectColorOrder();
    }

    /**
     * 選択しているカラーを取得します。<BR>
     * 
     * @return カラー
     * @see ColorOrderTableModel#getSelectColorOrder()
     */
    public PlateData getSelectColorOrder()
    {
        return m_Model.getSelectColorOrder();
    }

    /**
     * カラーの数を取得します。<BR>
     * 
     * @return カラーオーダーの数
     * @see ColorOrderTableModel#getColorSize()
     */
    public int getColorSize()
    {
        return m_Model.getColorSize();
    }

    /**
     * 選択しているカラーの行を取得します。<BR>
     * 
     * @return カラーの行
     * @see ColorOrderTableModel#getSelectedRows()
     */
    public int getSelectedRows()
    {
        // A single index despite the plural name; -1 once the selection has been cleared.
        return m_Model.getSelectedRows();
    }

    /**
     * カラーオーダーの選択行を設定します。<BR>
     * 
     * @param row カラーオーダーの行
     */
    public void setSelectRow(int row)
    {
        // Sets only the model's index; the view selects that row when a later notifyObserver runs
        // its update.
        m_Model.setSelectRow(row);
    }

    /**
     * カラーを最上部に移動させます。<BR>
     * 
     * @param selectRow 移動させるカラーの選択行
     */
    public void top(int selectRow)
    {
        // The model also moves its selected row to the plate's new position and notifies the view,
        // which selects that row and scrolls to it; up, down and bottom work the same way.
        m_Model.top(selectRow);
    }

    /**
     * カラーを一段上に移動させます。<BR>
     * 
     * @param selectRow 移動させるカラーの選択行
     */
    public void up(int selectRow)
    {
        m_Model.up(selectRow);
    }

    /**
     * カラーを一段下に移動させます。<BR>
     * 
     * @param selectRow 移動させるカラーの選択行
     */
    public void down(int selectRow)
    {
        m_Model.down(selectRow);
    }

    /**
     * カラーを最下部に移動させます。<BR>
     * 
     * @param selectRow 移動させるカラーの選択行
     */
    public void bottom(int selectRow)
    {
        m_Model.bottom(selectRow);
    }

    /**
     * テーブルの選択オブザーバを追加します。<BR>
     * 
     * @param observer 追加するオブザーバ
     * @see ColorOrderTableView#addColorOrderTableSelectObserver(jp.co.pelvalix.equios.ui.feature.ticket.hjclient.common.colororder.ColorOrderTableSelectObserver)
     */
    public void addColorOrderTableSelectObserver(ColorOrderTableSelectObserver observer)
    {
        m_View.addColorOrderTableSelectObserver(observer);
    }

    /**
     * すべてのカラーオーダーを取得します。<BR>
     * 
     * @return 配列のカラーオーダー
     * @see ColorOrderTableModel#getColorOrders()
     */
    public PlateData[] getAllColorOrders()
    {
        // Returns an empty array rather than null when there are no plates.
        return m_Model.getColorOrders();
    }

    /**
     * カラーの詳細ダイアログを表示します。<BR>
     * 
     */
    public void detail()
    {
        PlateData selectedPlateData = getSelectColorOrder();
        String plateName = selectedPlateData.getPlateName();
        // The plate's colour info is parsed as space-separated values into the array handed to the
        // dialog.
        float cmyk[] = GuiUtilities.getRGBfromString(" ",selectedPlateData.getColorInfo());

        // PlateSetup生成
        PlateSetUpDialog colDialog = null;
        // The dialog is owned by the window that contains the view, whether that window is a frame
        // or a dialog.
        Window window = SwingUtilities.getWindowAncestor(m_View);
        if (window instanceof Frame)
        {
            colDialog = new PlateSetUpDialog((Frame)window,cmyk,plateName);
        }
        else if (window instanceof Dialog)
        {
            colDialog = new PlateSetUpDialog((Dialog)window,cmyk,plateName);
        }

        // 表示し、終了したらDisposeする
        colDialog.setEditMode(false);
        colDialog.show();
        // Disposing after show returns releases the dialog's resources.
        colDialog.dispose();
    }

    /**
     * テーブルの基本情報を取得します。<BR>
     * 
     * @return テーブルの基本情報
     */
    private TableDefaultInfo getTableDefaultInfo()
    {
        if (m_TableInfo == null)
        {
            final String PROPKEY = "PageTicket.Property.ColorTable";  // テーブル情報のプロパティキー

            m_TableInfo = new TableDefaultInfo(PROPKEY);
            // The single column's title comes from the word.UsedPlate key and uses a width of 300
            // and PlateNameTableCellRenderer.
            m_TableInfo.addColumnData("word.UsedPlate",300,true,new PlateNameTableCellRenderer(),null);
        }
        return m_TableInfo;
    }
}
