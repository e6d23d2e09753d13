/*
 * Compact page cell: a thumbnail with the page number painted centered below it. fireChangedData()
 * copies only the thumbnail and the selection border color from the model; the color, status and
 * size data shown by the detailed panel are not displayed here.
 */
package jp.co.pelvalix.equios.ui.feature.pageassign.collaborator.pagedata;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.Box;
import javax.swing.BoxLayout;

import jp.co.pelvalix.equios.ui.common.bean.table.TableCustum;

/**
 * ページデータの表示。(サムネイルのみ)<BR>
 * <BR>
 */
public class PageDataPanel extends AbstPageDataPanel {


    
    /**
     * インスタンス生成
     */
    public PageDataPanel() {
        super();
    }

    
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D)g;



        if (getModel().getPageProperty() != null) {

            // Pages No.
            Font old = g2.getFont();
            g2.setFont(new Font(old.getName(), old.getStyle(), old.getSize() + 3));
            String nos = getModel().getPageProperty().getPageNumber() + "";
            // The number is centered across the panel and then shifted by the right inset; for
            // example, width 120 and text width 10 give x = 55, or 53 with a right inset of 2.
            int x = (this.getWidth() - g2.getFontMetrics().stringWidth(nos)) / 2;
            // The baseline is placed 8 px below the thumbnail's bottom edge, inside the 15 px
            // strut that init() leaves for it.
            int y = getThumbnailArea().getY() + getThumbnailArea().getHeight() + 8;
            Insets in = getInsets();
            if (in != null) {
                x -= in.right;
                y += in.top;
            }
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setColor(getForeground());
            g2.drawString(nos, x, y);
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
            g2.setFont(old);
        }
    }
    
    
    
    /**
     * ModelのデータをViewに反映させる。
     */
    public void fireChangedData() {
        // The thumbnail and border color are the only model values this panel shows. An exception
        // is printed and swallowed.
        try {
            // サムネイル
            getThumbnailArea().setIcon(getModel().getThumbnail());
            
            // 選択枠の色
            getThumbnailArea().setSelectionBorderColor(getModel().isActive() ? TableCustum.SELECTED_BG : TableCustum.SELECTED_UNFOCUS_BG);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 初期設定
     */
    public void init() {
        // Vertical stack of the thumbnail and then a 15 px strut that reserves room for the
        // painted page number.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        add(getThumbnailArea());
        add(Box.createVerticalStrut(15));
    }
    
}
