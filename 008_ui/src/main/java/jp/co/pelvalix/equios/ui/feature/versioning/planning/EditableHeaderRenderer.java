/*
 * Paints EditableHeader cells as a gradient panel with an optional edit icon and the column title.
 * EditableHeaderUI installs one instance as the default renderer, and it is reused for each cell.
 * getTableCellRendererComponent sets the selection flag, icon and text colour from the header's
 * selected column and the original version name set. paintComponent then draws the gradient and
 * border for that state. Titles not in the original set appear red; when no set is given, every
 * title is black.
 */
package jp.co.pelvalix.equios.ui.feature.versioning.planning;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.Rectangle2D;
import java.util.Set;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.table.TableCellRenderer;

import jp.co.pelvalix.equios.ui.common.bean.table.TableHeaderrRenderer;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.resource.icon.common.IconKeyCommon;

import org.jdesktop.swingx.icon.EmptyIcon;

/**
 * 編集可能ヘッダのレンダラ
 *
 *
 */
@SuppressWarnings("serial")
class EditableHeaderRenderer extends JPanel implements TableCellRenderer {
    /**
     * Gradient and border colours for the selected column only; unselected cells use
     * TableHeaderrRenderer's colours.
     */
    private static final Color HEADER_SELCOLOR_TOP = new Color(175, 212, 235);
    private static final Color HEADER_SELCOLOR_BOTTOM = new Color(125, 190, 240);
    private static final Color BORDERSORTCOL = new Color(157, 177, 188);

    private JLabel mLblTxt;
    private JLabel mLblIcon;
    private boolean mIsSelected;
    private Set<String> mOriginalVersionNames;
    /**
     * The edit icon is scaled to 16 by 16 to match mEmptyIcon.
     */
    private Icon mIcon = new ImageIcon(ImageLoader.getImageIcon(
            IconKeyCommon.EDIT_20).getImage().getScaledInstance(16, 16,
            Image.SCALE_SMOOTH));
    /**
     * A blank icon of the same size keeps the layout width the same whether or not the edit icon
     * is shown.
     */
    private Icon mEmptyIcon = new EmptyIcon(16, 16);

    public EditableHeaderRenderer() {
        super();

        JPanel panelContent = new JPanel();
        BoxLayout layout = new BoxLayout(panelContent, BoxLayout.X_AXIS);
        panelContent.setLayout(layout);
        panelContent.setOpaque(false);
        mLblIcon = new JLabel();
        mLblTxt = new JLabel();

        panelContent.add(mLblIcon);
        panelContent.add(Box.createHorizontalStrut(10));
        panelContent.add(mLblTxt);
        panelContent.add(Box.createHorizontalStrut(10));
        // A blank icon after the text balances the leading icon slot, so the title stays centred.
        panelContent.add(new JLabel(mEmptyIcon));

        setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
        add(panelContent);
        setBorder(new EmptyBorder(3, 3, 3, 3));
        // The panel is not opaque, so super.paintComponent does not fill a background over the
        // gradient drawn first.
        setOpaque(false);
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2d = (Graphics2D) g.create();
        Dimension size = getSize();
        // The split point is an integer half: a height of 25 gives a 12-pixel top band and a
        // 13-pixel bottom band.
        float h = size.height / 2;
        Color topcol = TableHeaderrRenderer.HEADERCOL_TOP;
        Color bottomcol = TableHeaderrRenderer.HEADERCOL_BOTTOM;
        if (mIsSelected) {
            // ヘッダが選択されている場合は青色グラデーション
            topcol = HEADER_SELCOLOR_TOP;
            bottomcol = HEADER_SELCOLOR_BOTTOM;
        }
        g2d.setPaint(topcol);
        g2d.fill(new Rectangle2D.Double(0, 0, size.width, h));
        g2d.setPaint(bottomcol);
        g2d.fill(new Rectangle2D.Double(0, h, size.width, size.height - h));

        if (mIsSelected) {
            // ヘッダが選択されている場合は枠線を濃いグレーに
            Border selBorder = new LineBorder(BORDERSORTCOL, 1);
            selBorder.paintBorder(this, g2d, 0, 0, size.width, size.height);
        } else {
            Border lb = new LineBorder(TableHeaderrRenderer.BORDERCOL, 1);
            lb.paintBorder(this, g2d, 0, 0, size.width, size.height);
        }

        super.paintComponent(g);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        // With no table there is no header to ask about selection, so the component is returned
        // with its previous state.
        if (table == null) {
            return this;
        }

        // The cast requires the table header to be an EditableHeader. The shared flag is set here
        // for each cell before that cell is painted.
        mIsSelected = ((EditableHeader) table.getTableHeader()).getSelectedColumnIndex() == column;
        boolean isOriginal = mOriginalVersionNames != null && value != null && mOriginalVersionNames.contains(value.toString());
        // The edit icon shows only on the selected column, only to the right of the base-file
        // column, and only when the name is not an original version name.
        boolean showIcon = mIsSelected && column > VersioningPlanTableUtil.getBaseFileColumnIndex(table) && !isOriginal;
        mLblIcon.setIcon(showIcon ? mIcon : mEmptyIcon);
        mLblTxt.setForeground(Color.black);
        if (value != null) {
            mLblTxt.setText(value.toString());
            // Names missing from the original set are drawn in red.
            if (mOriginalVersionNames != null && !mOriginalVersionNames.contains(value.toString())) {
                mLblTxt.setForeground(Color.red);
            }
        } else {
            mLblTxt.setText(null);
        }

        return this;
    }

    void setOriginalVersionNames(Set<String> originalVersionNames) {
        mOriginalVersionNames = originalVersionNames;
    }
}
