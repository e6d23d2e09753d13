/*
 * Variant of the event panel for the indicator view, with its own column set (row number,
 * importance with label, host, generation date, event source, error code) and a detail dialog
 * owned by the launcher frame. It overrides the lazy getters so that the constructor chain
 * inherited from EventInfoPanel builds this class's table, scroll pane and definitions. The
 * inherited getTableModel calls the overridden getTableDefaulInfo, so the shared model gets these
 * columns. Double-clicking a row opens this class's own detail dialog with the clicked event.
 */
package jp.co.pelvalix.equios.ui.feature.event;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Comparator;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;

import jp.co.pelvalix.egleg.log.EventDetail;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.bean.table.TableDefaultInfo;
import jp.co.pelvalix.equios.ui.common.bean.table.TableViewport;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DefaultTableRendererEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.comparator.XPStringComparator;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.feature.event.dialog.EventDetailDialog;
import jp.co.pelvalix.equios.ui.feature.indicator.view.ErrCodeRenderer;
import jp.co.pelvalix.equios.ui.feature.indicator.view.EventSourceRenderer;
import jp.co.pelvalix.equios.ui.feature.indicator.view.HappendDateRenderer;
import jp.co.pelvalix.equios.ui.feature.indicator.view.RowNumRenderer;
import jp.co.pelvalix.equios.ui.feature.launcherframe.LauncherFrame;
import jp.co.pelvalix.equios.ui.feature.launcherframe.LauncherFrameAccessor;

public class IndicatorEventInfoPanel extends EventInfoPanel
{
    /**
     * These fields are assigned while the superclass constructor runs, through the overridden
     * getters it calls, so they must keep having no initializer: an initializer would run after
     * super returns and reset them to null.
     */
    private JXTableEx mTable;
    private JScrollPane mScrollPane;
    private TableDefaultInfo mTableDefInfo;
    private EventDetailDialog mDialog;
    
    public IndicatorEventInfoPanel(String guiKey)
    {
        // The superclass constructor stores guiKey and then, through initPane, calls the
        // overridden getScrollPane, which builds this class's table.
        super(guiKey);
    }
    
    public JXTableEx getTable()
    {
        if (mTable == null)
        {
            // Unlike the base panel, no loop resets column visibility here; the column definitions
            // alone decide which columns show.
            mTable = new JXTableEx(getTableModel(), GUIPropHolder.getGUIProp(mGUI_Key), 
                    getTableDefaulInfo(), LangResourceHolder.getResource("/common/common.res"));            
            mTable.setColumnControlVisible(false);
            
            // マウスリスナーの付与(ダイアログ) 
            mTable.addMouseListener(
                new MouseAdapter()
                {
                    @Override
                    public void mouseClicked(MouseEvent e)
                    {
                        if(e.getClickCount() == 2)
                        {
                            // rowAtPoint is -1 below the last row, so double-clicks on empty space
                            // do nothing; the view row is converted to a model index because
                            // sorting reorders the view.
                            if(getTable().rowAtPoint(e.getPoint()) >=0)
                            {
                               EventDetail detail = 
                                    getTableModel().getEventDetail(
                                            getTable().convertRowIndexToModel(getTable().rowAtPoint(e.getPoint())));
                                // Uses this class's getDetailDialog, whose dialog is owned by the
                                // launcher frame rather than by the panel's window.
                                getDetailDialog().setData(detail);
                                getDetailDialog().setVisible(true);
                            }
                        }
                    }
                });

        }
        return mTable;
    }
    
    public JScrollPane getScrollPane()
    {
        if(mScrollPane == null)
        {
            mScrollPane = new JScrollPane();
            TableViewport viewport = new TableViewport();
            viewport.setView(getTable());
            mScrollPane.setViewport(viewport);
            mScrollPane.setBorder(BorderFactory.createEmptyBorder());
        }
        return mScrollPane;
    }
    
    public TableDefaultInfo getTableDefaulInfo()
    {
        if(mTableDefInfo == null)
        {
            // Stored under the id Indicator.Event, distinct from the base panel's Event.
            mTableDefInfo = new TableDefaultInfo("Indicator.Event");
            
            // Row-number column drawn by RowNumRenderer, with no comparator.
            mTableDefInfo.addColumnData("word.NumberAbbr",
                    30,
                    true,
                    new RowNumRenderer(),
                    null);
            
            mTableDefInfo.addColumnData("word.Importance",
                    95,
                    true,
                    new ImportantRenderer(),
                    new ImportantComparator());
            
            mTableDefInfo.addColumnData("word.Host",
                    110,
                    true,
                    new DefaultTableRendererEx(),
                    new XPStringComparator());
            
            // Generation date is drawn by HappendDateRenderer here instead of DateTimeRenderer.
            mTableDefInfo.addColumnData("word.Date.Generated",
                    80,
                    true,
                    new HappendDateRenderer(),
                    null);
            
            mTableDefInfo.addColumnData("word.eventsource",
                    210,
                    true,
                    new EventSourceRenderer(),
                     new XPStringComparator());
          
            // The model returns the whole EventDetail for this column, so MessageComparator sorts
            // it by event code.
            mTableDefInfo.addColumnData("word.Contents.ErrorCode",
                    410,
                    true,
                    new ErrCodeRenderer(),
                    new MessageComparator());
             
            // ID column with width 0 and a false flag; unlike the base panel, getTable does not
            // hide it separately.
            mTableDefInfo.addColumnData("ID",
                    0,
                    false,
                    new DefaultTableRendererEx(),
                    null);

            // Newest events first by default.
            mTableDefInfo.setSortColumnName("word.Date.Generated");
            mTableDefInfo.setAscending(false);

        }
        return mTableDefInfo;
    }
    
    private EventDetailDialog getDetailDialog()
    {
        if(mDialog == null)
        {
             // The owner comes from the launcher frame accessor, so it does not depend on the
             // panel's own window ancestor.
             LauncherFrame launcherFrame = 
                 LauncherFrameAccessor.getLauncherFrame();
            if (launcherFrame instanceof JFrame){
                mDialog = new EventDetailDialog((JFrame)launcherFrame);
            }
            else if ((Object)launcherFrame instanceof JDialog){
                mDialog = new EventDetailDialog((JDialog)(Object)launcherFrame);
            }

        }
        return mDialog;
    }
    
    private class ImportantRenderer extends DefaultTableRendererEx
    {
        /**
         * Shows the 24-pixel level icon with the localized level name below it, centred in the
         * cell; font and colours come from the parent renderer so selection highlighting is kept.
         */
        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus, int row,
                int column)
        {
            // アイコンの解決
            
            Icon icon = EventUtilities.getEventLevelIcon24(value.toString());
            JComponent parent = (JComponent)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            JLabel retLabel = new JLabel();
            retLabel.setFont(parent.getFont());
            retLabel.setForeground(parent.getForeground());
            retLabel.setBackground(parent.getBackground());
            retLabel.setOpaque(true);
            retLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
            retLabel.setHorizontalTextPosition(SwingConstants.CENTER);
            retLabel.setHorizontalAlignment(SwingConstants.CENTER);
            retLabel.setVerticalAlignment(SwingConstants.CENTER);
            retLabel.setBorder(BorderFactory.createEmptyBorder());
            retLabel.setHorizontalAlignment(SwingConstants.CENTER);
            
            retLabel.setIcon(icon);
            
            // Unknown levels get null text from getEventLevelResource, leaving only the icon, or
            // nothing.
            retLabel.setText(EventUtilities.getEventLevelResource((String)value));
            
            // Rows grow to fit the icon height and are never shrunk here, so a taller icon raises
            // every row of the table.
            if (icon != null && table.getRowHeight() < icon.getIconHeight())
            {
                table.setRowHeight(icon.getIconHeight());
            }
            return retLabel;
        }
    }
    
     /**
      * Same rules as the base panel's MessageComparator, which is private there: null sorts first
      * and events compare by code alone.
      */
     private class MessageComparator
        implements Comparator<Object>
    {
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
    
    /**
     * Same weight-based ordering as the base panel's ImportantComparator: Fatal (7) after Error
     * (6) ascending, unknown levels (99) last.
     */
    private class ImportantComparator
        implements Comparator<Object>
    {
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

}
