/*
 * Table view for the colour order. It registers itself as the ColorOrderTableModel's observer, and
 * on each update it sets its preferred height to the row height times the row count, then
 * reselects the model's selected row and scrolls to it. initialize sets single selection and
 * creates the selection observable that addColorOrderTableSelectObserver relies on.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.hjclient.common.colororder;

import java.awt.Dimension;
import java.awt.Rectangle;

import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.bean.table.TableDefaultInfo;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.feature.ticket.hjclient.util.Observer;

/**
 * <code>ColorOrderTableView</code>は、カラーオーダーテーブルの見た目を構成するクラスです。<BR>
 * 
 * @see ColorOrderTable
 * @see ColorOrderTableModel
 */
public class ColorOrderTableView extends JXTableEx implements Observer
{
    private ColorOrderTableModel m_Model;                                                // ベースとなるModel
    private ColorOrderTableSelectObservable m_Observable;                                // オブザーバー

    /**
     * <code>ColorOrderTableView</code>を生成します<BR>
     * 
     * @param model カラーオーダーテーブルのmodel
     * @param defTableInfo テーブルの基本情報
     */
    public ColorOrderTableView(ColorOrderTableModel model,TableDefaultInfo defTableInfo)
    {
        // Built from the ticket edit dialog's GUI properties, the table info and the ticket
        // language resource.
        super(model,GUIPropHolder.getGUIProp("TicketEditDlg"),defTableInfo,LangResourceHolder.getResource("/feature/ticket/ticket.res"));

        m_Model = model;
        // From here on, every notifyObserver on the model calls update on this view.
        m_Model.addObserver(this);

        initialize();
    }

    /**
     * テーブルのモデルを取得します。<BR>
     * 
     * @return カラーオーダーテーブルのモデル
     */
    public ColorOrderTableModel getColorOrderModel()
    {
        return m_Model;
    }

    //-----------
    // Observer
    // -----------
    /**
     * モデルに合わせて表を更新します。<BR>
     * 
     * @return "true"
     */
    public boolean update()
    {

        // 行高さを取得
        int height = getRowHeight();
        // 行数を取得
        int rows = getRowCount();
        // 明示的に再描画
        setPreferredSize(new Dimension(getSize().width,height * rows));
        // The preferred height follows the row count: five rows of 16 pixels give a preferred
        // height of 80 pixels.
        revalidate();
        repaint();
        // 選択されている行へ移動する
        int selectRow = m_Model.getSelectedRows();
        // Skips -1 and any index the table no longer has, such as the index left behind after the
        // last row is deleted.
        if (selectRow >= 0 && rows > selectRow)
        {
            // 選択された行を設定する
            setRowSelectionInterval(selectRow,selectRow);
            // テーブルのScroll領域に対して、選択された行を表示する
            Rectangle visibleRect = getCellRect(selectRow,0,true);
            // The rectangle spans the view's width and one row's height.
            visibleRect.setSize(getSize().width,getRowHeight());
            scrollRectToVisible(visibleRect);
        }
        return true;
    }

    //--------------
    // Listener
    // -------------
    /**
     * テーブルオブザーバを追加します。<BR>
     * 
     * @param observer オブザーバ
     */
    public void addColorOrderTableSelectObserver(ColorOrderTableSelectObserver observer)
    {
        // m_Observable is created in initialize, which the constructor runs, so it is available
        // once the view is built.
        m_Observable.addColorOrderTableSelectObserver(observer);
    }

    // ------------------
    // private Method
    // ------------------
    /**
     * テーブルの設定を行います。<BR>
     * 
     */
    private void initialize()
    {
        // 選択モード 0:ListSelectionModel.SINGLE_SELECTION 単一選択
        setSelectionMode(0);
        // ソート
        setSortable(false);
        // コントロール
        setColumnControlVisible(false);
        // 表示行数
        setVisibleRowCount(6);
        // 表示列数
        setVisibleColumnCount(1);

        // 選択リスナーの設定
        m_Observable = new ColorOrderTableSelectObservable(this);
        // The observable is registered on the selection model, so every selection change,
        // including one made by update, passes through it.
        getSelectionModel().addListSelectionListener(m_Observable);
    }

}
