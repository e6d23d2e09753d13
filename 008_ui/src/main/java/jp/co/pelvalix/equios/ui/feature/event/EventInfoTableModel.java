/*
 * Holds the list of events shown by the event panels and turns each row into cell values. Callers
 * replace the whole list through setEventDetail; getValueAt guards the indices and then picks an
 * EventDetail field by the column's name, so the column names added by the panel must match the
 * names handled in convertEntryDetailToUI.
 */
package jp.co.pelvalix.equios.ui.feature.event;

import java.util.ArrayList;

import jp.co.pelvalix.egleg.log.EventDetail;
import jp.co.pelvalix.equios.ui.common.bean.table.AbstractTableModelEx;

/**
 * イベント情報テーブルモデル
 *
 */
public class EventInfoTableModel
    extends AbstractTableModelEx
{        
    // フィールド宣言
    ArrayList<EventDetail> mEventList;
    
    /**
     * コンストラクタ
     */
    public EventInfoTableModel()
    {
        super();
    }
    
    /**
     * イベントのリストを設定する
     */
    public void setEventDetail(ArrayList<EventDetail> list)
    {
        // The list is cleared and refilled rather than swapped, so the model keeps its own list
        // and later structural changes to the caller's list are not seen.
        getEventDetailList().clear();
        getEventDetailList().addAll(list);
        // Tells listening tables that all rows changed so they reload.
        fireTableDataChanged();
    }
    
    /**
     * @return イベントのリスト
     */
    public ArrayList<EventDetail> getEventDetailList()
    {
        if(mEventList == null)
        {
            mEventList = new ArrayList<EventDetail>();
        }
        return mEventList;
    }
    
    /**
     * @return イベントを戻す
     */
    public EventDetail getEventDetail(int row)
    {
        // getRowCount creates the list if needed, so the direct field access below never sees
        // null. Rows at or past the end give null.
        if(getRowCount() > row)
        {
            return mEventList.get(row);
        }
        else
        {
            return null;
        }
    }
    
    /**
     * 行を返却します。
     * @see javax.swing.table.TableModel#getRowCount()
     */
    public int getRowCount()
    {
        return getEventDetailList().size();
    }

    /**
     * @see javax.swing.table.TableModel#getValueAt(int, int)
     */
    public Object getValueAt(int rowIndex, int columnIndex)
    {
        // ガード
        if (rowIndex < 0)
        {
            return null;
        }

        if (columnIndex < 0 || getColumnCount() <= columnIndex)
        {
            return null;
        }

        // データが無い場合はnullを返す
        if(getEventDetailList().isEmpty())
        {
            return null;
        }
        if(getEventDetailList().size() <= rowIndex)
        {
            return null;
        }
        
        
        String colName = getColumnName(columnIndex);
        if(colName == null)
        {
            return null;
        }
        else
        {
            // The row index here is a model index; JTable converts view rows before asking the
            // model.
            return convertEntryDetailToUI(getEventDetailList().get(rowIndex), colName);
        }
    }

    /**
     * イベント詳細UIデータに変換します。
     * @param detail イベント詳細
     * @param columnName カラム名
     * @return 変換後のオブジェクト
     */
    private Object convertEntryDetailToUI(EventDetail detail,String columnName)
    {
        // ガード
        if (null == detail|| null == columnName)
        {
            return null;
        }

        if(columnName.equals("word.Importance"))
        {
            return detail.getLevel();
        }
        else if(columnName.equals("word.Date.ProcessStarted"))
        {
            return detail.getHappenedDate();
        }
        else if(columnName.equals("word.Host"))
        {
            return detail.getHost();
        }
        else if(columnName.equals("word.Message"))
        {
            // Message, eventsource and ErrorCode columns return the whole EventDetail so renderers
            // and comparators can read several fields of one event.
            return detail;
        }

        else if(columnName.equals("ID"))
        {
            return detail.getEventID();
        }
        else if(columnName.equals("word.Date.Generated"))
        {
            return detail.getHappenedDate();
        }
        else if(columnName.equals("word.eventsource"))
        {
            return detail;
        }
        else if(columnName.equals("word.Contents.ErrorCode"))
        {
            return detail;
        }
        else
        {
            // Unknown column names give null.
            return null;
        }
    }
}
