/*
 * Shows event records in a sortable table inside a scroll pane and opens a detail dialog when a
 * row is double-clicked. The constructor builds everything through lazily created getters in a
 * fixed chain: the scroll pane needs the table, the table needs the model and the column
 * definitions, and the model takes its column names from those definitions. All of them therefore
 * exist once construction ends. The column definitions also bind the importance and message
 * renderers and comparators declared here. Callers fill the model with events, call
 * updateDetailData to refresh an open dialog, and call close so the table stores its settings.
 */
package jp.co.pelvalix.equios.ui.feature.event;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Comparator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;

import jp.co.pelvalix.egleg.log.EventDetail;
import jp.co.pelvalix.equios.ui.common.bean.icon.EmptyIcon;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.bean.table.TableDefaultInfo;
import jp.co.pelvalix.equios.ui.common.bean.table.TableViewport;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DateTimeRenderer;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DefaultTableRendererEx;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.PluginIconInfos;
import jp.co.pelvalix.equios.ui.common.util.comparator.XPStringComparator;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.feature.event.dialog.EventDetailDialog;
import jp.co.pelvalix.equios.ui.resource.icon.common.IconKeyCommon;

import org.jdesktop.swingx.table.TableColumnExt;

/**
 * イベント情報表示パネル
 *
 */
public class EventInfoPanel extends JPanel
{
    /**
     * Matched against each column's header value in getTable to hide the event ID column while it
     * stays in the model.
     */
    public static final String COLUMN_EVENTID = "ID";
    
    // フィールド宣言
    private JXTableEx mTable;
    private JScrollPane mScrollPane;
    private EventInfoTableModel mTableModel;
    private TableDefaultInfo mTableDefInfo;
    
    private EventDetailDialog mDialog;
    
    /**
     * Key for the stored GUI properties handed to the table; protected so a subclass can build its
     * own table with the same key.
     */
    protected String mGUI_Key;
    
    /**
     * コンストラクタ
     */
    public EventInfoPanel(String guiKey)
    {
        super();
        // Set before init because the table created during init reads this key.
        mGUI_Key = guiKey;
        // 初期処理
        init();
    }
    
    /**
     * 初期処理
     */
    private void init()
    {
        // ペインの設定
        initPane();
        // アクション設定
        installActions();
        // リスナー設定
        installListeners();
    }
    
    private void initPane()
    {
        this.setLayout(new BorderLayout());
        this.add(getScrollPane(), BorderLayout.CENTER);
    }
    
    public void open()
    {
        // 無指定
    }
    
    /**
     * テーブルの設定を保存する
     */
    public void close()
    {
        getTable().store();
    }
    
    /**
     * @return テーブルを戻す
     */
    public JXTableEx getTable()
    {
        if (mTable == null)
        {
            // The table combines the model, the GUI properties stored under mGUI_Key, the column
            // definitions and the common language resource; because getTableModel and
            // getTableDefaulInfo are lazy, this call also creates them if needed.
            mTable = new JXTableEx(getTableModel(), GUIPropHolder.getGUIProp(mGUI_Key), 
                    getTableDefaulInfo(), LangResourceHolder.getResource("/common/common.res"));            
            mTable.setColumnControlVisible(false);
            // Passing true includes already hidden columns, so every column gets its visibility
            // reset here: the ID column is hidden and all others are shown, whatever state they
            // arrived in.
            List<TableColumn> list = mTable.getColumns(true);
            for(TableColumn col : list)
            {
                if(COLUMN_EVENTID.equals(col.getHeaderValue()))
                {
                    ((TableColumnExt)col).setVisible(false);
                }
                else
                {
                    ((TableColumnExt)col).setVisible(true);
                }
            }
            
            // マウスリスナーの付与
            mTable.addMouseListener(
                new MouseAdapter()
                {
                    @Override
                    public void mouseClicked(MouseEvent e)
                    {
                        // Only a double-click opens the detail dialog; single clicks are left to
                        // the table's normal selection handling.
                        if(e.getClickCount() == 2)
                        {
                            // rowAtPoint returns -1 for a click below the last row, so
                            // double-clicks on empty space are ignored.
                            if(getTable().rowAtPoint(e.getPoint()) >=0)
                            {
                                // The view row is converted to a model index because sorting
                                // reorders the view; without the conversion a sorted table would
                                // open the wrong event.
                                EventDetail detail = 
                                    getTableModel().getEventDetail(
                                            getTable().convertRowIndexToModel(getTable().rowAtPoint(e.getPoint())));
                                // One dialog instance is reused for every double-click; its data
                                // is replaced before it is shown.
                                getDetailDialog().setData(detail);
                                getDetailDialog().setVisible(true);
                            }
                        }
                    }
                });
        }
        return mTable;
    }
    
    /**
     * @return スクロールペインを戻す
     */
    public JScrollPane getScrollPane()
    {
        if(mScrollPane == null)
        {
            mScrollPane = new JScrollPane();
            TableViewport viewport = new TableViewport();
            viewport.setView(getTable());
            mScrollPane.setViewport(viewport);
            // An empty border removes the scroll pane's own frame around the table.
            mScrollPane.setBorder(BorderFactory.createEmptyBorder());
        }
        return mScrollPane;
    }
    
    /**
     * @return TableModelを戻す
     */
    public EventInfoTableModel getTableModel()
    {
        if(mTableModel == null)
        {
            mTableModel = new EventInfoTableModel();
            // One model column is added per column definition, in definition order, so the model's
            // column names are the same strings that EventInfoTableModel maps to event fields.
            for(int i = 0; i < getTableDefaulInfo().getColumnDataCount(); i++)
            {
                mTableModel.addColumn(getTableDefaulInfo().getColumnData(i).getName());
            }
        }
        return mTableModel;
    }
    
    /**
     * イベントの詳細ダイアログの表示情報を更新する
     */
    public void updateDetailData()
    {
        // Refreshes only while the dialog is shown and a row is selected; otherwise nothing
        // changes. The selected view row is converted to a model index because of sorting.
        if(getDetailDialog().isVisible() && getTable().getSelectedRow() >= 0)
        {
            EventDetail detail = 
                getTableModel().getEventDetail(getTable().convertRowIndexToModel(getTable().getSelectedRow()));
            getDetailDialog().setData(detail);
        }
    }
    
    /**
     * @return テーブル情報を戻す
     */
    public TableDefaultInfo getTableDefaulInfo()
    {
        if(mTableDefInfo == null)
        {
            // Built once; each entry gives the resource key used as the column name, a width, a
            // flag, a renderer and a comparator, null where none applies.
            mTableDefInfo = new TableDefaultInfo("Event");
            
            // Importance values are level strings; ImportantComparator orders them by
            // EventUtilities weight rather than alphabetically.
            mTableDefInfo.addColumnData("word.Importance",
                    100,
                    true,
                    new ImportantRenderer(),
                    new ImportantComparator());
            
            mTableDefInfo.addColumnData("word.Date.Generated",
                    100,
                    true,
                    new DateTimeRenderer(),
                    null);
            
            mTableDefInfo.addColumnData("word.Host",
                    100,
                    true,
                    new DefaultTableRendererEx(),
                    new XPStringComparator());
            
            // The model returns the whole EventDetail for this column, so MessageRenderer can draw
            // icon, code and title, and MessageComparator can sort by code.
            mTableDefInfo.addColumnData("word.Message",
                    180,
                    true,
                    new MessageRenderer(),
                    new MessageComparator());
            
            // ID column with width 0 and a false flag; getTable also hides it explicitly.
            mTableDefInfo.addColumnData("ID",
                    0,
                    false,
                    new DefaultTableRendererEx(),
                    null);


            // Default sort is generation date descending, so the newest events come first.
            mTableDefInfo.setSortColumnName("word.Date.Generated");
            mTableDefInfo.setAscending(false);
        }
        return mTableDefInfo;
    }
    
    /**
     * @return 詳細ダイアログ
     */
    private EventDetailDialog getDetailDialog()
    {
        if(mDialog == null)
        {
            // The owner is taken from the panel's current place in the component tree, so it can
            // only be found after the panel has been added to a frame or dialog.
            Window frame = SwingUtilities.getWindowAncestor(EventInfoPanel.this);
            // If the ancestor is neither a JFrame nor a JDialog, for example while the panel is
            // not yet in a window, mDialog stays null and the lookup is repeated on the next call.
            if (frame instanceof JFrame){
                mDialog = new EventDetailDialog((JFrame)frame);
            }
            else if (frame instanceof JDialog){
                mDialog = new EventDetailDialog((JDialog)frame);
            }


        }
        return mDialog;
    }
    
    /**
     * イベント詳細ダイアログを閉じる
     */
    public void closeEventDetailDialog()
    {
        getDetailDialog().setVisible(false);
    }

    /**
     * アクション設定
     */
    private void installActions()
    {
        // 無指定
    }
    
    /**
     * リスナー設定
     */
    private void installListeners()
    {
        // 無指定
    }
        
    
    /**
     * 重要度レンダラー
     */
    private class ImportantRenderer
        extends DefaultTableRendererEx
    {
        /**
         * Draws the importance cell as a centred icon only; the value is used for the icon lookup,
         * and the parent renderer only for font and colours. Levels without an icon give an empty
         * cell.
         */
        @Override
        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus, int row,
                int column)
        {
            // アイコンの解決
            Icon icon = EventUtilities.getEventLevelIcon16(value.toString());
            // The parent renderer is asked first so the new label copies its selection and focus
            // colours.
            JComponent parent = (JComponent)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            JLabel retLabel = new JLabel();
            retLabel.setFont(parent.getFont());
            retLabel.setForeground(parent.getForeground());
            retLabel.setBackground(parent.getBackground());
            retLabel.setOpaque(true);
            retLabel.setBorder(BorderFactory.createEmptyBorder());
            retLabel.setHorizontalAlignment(SwingConstants.CENTER);
            
            // アイコンの設定
            retLabel.setIcon(icon);
            // Raises the row height of the whole table to the icon height when smaller and never
            // lowers it; for example rows of 14 pixels and an icon of 16 give rows of 16.
            if (icon != null && table.getRowHeight() < icon.getIconHeight())
            {
               table.setRowHeight(icon.getIconHeight());
            }
            
            return retLabel;
        }
    }
    
    /**
     * メッセージの表示
     */
    private class MessageRenderer
        extends DefaultTableRendererEx
    {
        /**
         * Shows the event's code and title with an icon chosen from its source: the job icon for
         * source type EQUIOSJob, the plugin's progress icon for Task sources, and a blank 16 by 16
         * icon otherwise so texts stay aligned.
         */
        @Override
        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus, int row,
                int column)
        {
            Icon icon = null;
            String title = null;
            
            // アイコンやタイトルの解決
            if(value instanceof EventDetail)
            {
                EventDetail detail = (EventDetail)value;
                
                if(detail.getEventSource() != null)
                {
                    if(detail.getEventSource().getType().equals("EQUIOSJob"))
                    {
                        icon = ImageLoader.getImageIcon(IconKeyCommon.JOB_16);
                    }
                    else if(detail.getEventSource().getType().equals("Task"))
                    {
                        PluginIconInfos.PluginIconInfo piia = PluginIconInfos.getInstance().getPluginIconInfo(
                                detail.getEventSource().getPluginType());
                        // A Task source whose plugin type has no registered icon info gets no
                        // icon, and so the blank placeholder.
                        if(piia != null)
                        {
                            icon = piia.getProgressIcon();
                        }
                    }
                }
                
                // Example: code 1001 and title Disk full give the text [1001] Disk full. Values
                // that are not an EventDetail leave the text null.
                title = "[" + detail.getCode() + "] " + detail.getTitle();
            }
            
            // コンポーネントの設定
            JComponent parent = (JComponent)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            JLabel retLabel = new JLabel();
            retLabel.setFont(parent.getFont());
            retLabel.setForeground(parent.getForeground());
            retLabel.setBackground(parent.getBackground());
            // Unlike ImportantRenderer, the parent's border is kept, so focus borders show on
            // message cells.
            retLabel.setBorder(parent.getBorder());
            retLabel.setOpaque(true);
            if(icon == null)
            {
                retLabel.setIcon(new EmptyIcon(16, 16));
            }
            else
            {
                retLabel.setIcon(icon);
            }
            retLabel.setText(title);
            
            // Rows only grow here; the blank placeholder icon is never checked.
            if (icon != null && table.getRowHeight() < icon.getIconHeight())
            {
                table.setRowHeight(icon.getIconHeight());
            } 
            
            return retLabel;
        }
    }
    
    /**
     * 重要度コンパレーター
     */
    private class ImportantComparator
        implements Comparator
    {
        /**
         * Null sorts before any value, and two nulls give 1. Otherwise levels compare by weight:
         * Fatal (7) against Error (6) gives a positive result, and unknown levels (99) sort after
         * Fatal.
         */
        public int compare(Object o1, Object o2)
        {
            if(o2 == null)
            {
                return 1;
            }
            if(o1 == null)
            {
                return -1;
            }
            return Integer.valueOf(EventUtilities.getEventLevelWeight(o1.toString())).
                compareTo(Integer.valueOf(EventUtilities.getEventLevelWeight(o2.toString())));
        }
    }
    
    /**
     * メッセージコンパレーター
     */
    private class MessageComparator
        implements Comparator
    {
        /**
         * Null handling matches ImportantComparator. Two events compare by code alone, so equal
         * codes tie whatever the titles; any other pair falls back to comparing toString text.
         */
        public int compare(Object o1, Object o2)
        {
            if(o2 == null)
            {
                return 1;
            }
            if(o1 == null)
            {
                return -1;
            }
            
            if(o1 instanceof EventDetail && o2 instanceof EventDetail)
            {
                return ((EventDetail)o1).getCode().compareTo(((EventDetail)o2).getCode());
            }
            else
            {
                return o1.toString().compareTo(o2.toString());
            }
        }
    }
}
