/*
 * Renders a table cell for an EventDetail as a new three-row label: the event title with its
 * plugin's progress icon, the description colored by event level, and a localized code caption
 * followed by the event code. Each call asks the superclass renderer for the styled cell and
 * copies its font, colors and border onto a new opaque label. It then fills the three rows with
 * labels from createLabel. The level color comes from a table rebuilt on every call, and any level
 * not in that table gets black. For a value that isn't an EventDetail, the rows get no text and
 * the description row is black.
 */
package jp.co.pelvalix.equios.ui.feature.indicator.view;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

import jp.co.pelvalix.egleg.log.EventDetail;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DefaultTableRendererEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.PluginIconInfos;

public class ErrCodeRenderer extends DefaultTableRendererEx{
 
  /**
   * Separator placed between the code caption and the event code.
   */
  private static final String Blank = " ";

  
  /**
   * Maps level names to colors; getImportanceColor reads it, so it must be built first, and each
   * render builds it again.
   */
  private Hashtable<String,Color> m_ColorTable = null;
  
  /**
   * Labels of the most recently rendered cell; every call replaces all three with new ones.
   */
  private JLabel m_ProcessMessageLabel = null;
  private JLabel m_DetailMessageLabel = null;
  private JLabel m_ErrCodeLabel = null;
  
  
  @Override
  public Component getTableCellRendererComponent(JTable table, Object value,
      boolean isSelected, boolean hasFocus, int row, int column) {
    
    
    EventDetail detail = null;
    String processMessage = null;
    String detailMessage = null;
    String errMessage = null;
    Object pluginIconInfo = null;
    ImageIcon pluginImage = null;
    
    LangResource langRes = LangResourceHolder.getResource("/feature/indicator/indicator.res");
    
    if(value instanceof EventDetail){
      detail = (EventDetail)value;
      // With no event source, or no icon info for its plugin type, pluginImage stays null and the
      // title row shows no icon.
      if(detail.getEventSource() != null){
          pluginIconInfo = PluginIconInfos.getInstance().getPluginIconInfo(detail.getEventSource().getPluginType());
          if(pluginIconInfo != null) {
              pluginImage = ((PluginIconInfos.PluginIconInfo) pluginIconInfo).getProgressIcon();    
          }
      }
      processMessage = detail.getTitle();
      detailMessage = detail.getDescription();
      // Joined as the localized caption, one space, then the event code.
      errMessage = langRes.getPropertyAddColon("word.Title.Code")+Blank+detail.getCode();
    }
    
    // The superclass component only supplies selection and focus styling, which is copied below;
    // the new label is what gets returned.
    JComponent component = (JComponent)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    
    JLabel panel = new JLabel();
    
    panel.setFont(component.getFont());
    panel.setForeground(component.getForeground());
    panel.setBackground(component.getBackground());
    panel.setBorder(component.getBorder());
    panel.setOpaque(true);
    
    m_ProcessMessageLabel = createLabel();
    m_ProcessMessageLabel.setForeground(component.getForeground());
    
    m_ProcessMessageLabel.setIcon(pluginImage);
    m_ProcessMessageLabel.setText(processMessage);
        
    m_ColorTable = this.createImportanceColorTable();
    // With no EventDetail the level is null, which getImportanceColor turns into black.
    Color color = this.getImportanceColor(detail != null ? detail.getLevel() : null);
    
    m_DetailMessageLabel = createLabel();
    m_DetailMessageLabel.setForeground(component.getForeground());
    m_DetailMessageLabel.setText(detailMessage);
    // This replaces the foreground set two lines up, so only the description row takes the level
    // color.
    m_DetailMessageLabel.setForeground(color);
    
    m_ErrCodeLabel = createLabel();
    m_ErrCodeLabel.setForeground(component.getForeground());
    m_ErrCodeLabel.setText(errMessage);
    
    // Three equal-height rows in a fixed order: title, description, code.
    panel.setLayout(new GridLayout(3,1));
    panel.add(m_ProcessMessageLabel);
    panel.add(m_DetailMessageLabel);
    panel.add(m_ErrCodeLabel);
    
    return panel;
  }
  
  private Hashtable<String,Color> createImportanceColorTable(){
    Hashtable<String, Color> hash = null;
    hash = new Hashtable<String,Color>();
    hash.put(EventDefault.FATAL,Color.RED);
    hash.put(EventDefault.ERROR,Color.RED);
    hash.put(EventDefault.QUERY,Color.RED);
    hash.put(EventDefault.WARNING,Color.BLUE);
    hash.put(EventDefault.INFORMATION,Color.BLUE);
    hash.put(EventDefault.REPORT,Color.BLUE);
    
    return hash;
  }
  /**
   * Returns black for a null level or one with no entry, for example REQUEST.
   */
  private Color getImportanceColor(String p_Importance){
    Color color = null;
    if(p_Importance != null){
      color = m_ColorTable.get(p_Importance);
    }
    if(color == null){
      color = Color.BLACK;
    }
    return color;
  }
  
  private JLabel createLabel(){
    JLabel label = null;
    label = new JLabel();
    label.setVerticalAlignment(SwingConstants.CENTER);
    label.setHorizontalAlignment(SwingConstants.LEFT);
    return label;
  }

}
