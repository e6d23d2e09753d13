/*
 * Draws the document-name cell of a table as a panel with a format icon on the left and the file
 * name in the centre. One panel instance is reused for every cell, so
 * getTableCellRendererComponent resets colours, icon and text on each call and returns itself.
 * getDocTypeIcon picks the icon from the document's format type or, when that is missing, from the
 * file name's extension.
 */
package jp.co.pelvalix.equios.ui.feature.pageassign.collaborator.document;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.resource.icon.common.IconKeyCommon;

/**
 * 文書一覧テーブルの文書名カラムに表示するパネル
 * テーブルのセルに表示．
 *
 */
public class DocumentListFileCellRenderer extends JPanel implements TableCellRenderer {

    /** 種類アイコン */
    private JLabel mLblTypeIcon = new JLabel();

    /** 文書の表示名 */
    private JLabel mLblDocumentName = new JLabel();

    /** コンストラクタ */
    public DocumentListFileCellRenderer() {
        super();
        setLayout(new BorderLayout());
        // Leaves 2 pixels above and below and 3 pixels on each side between the cell edge and its
        // content.
        setBorder(new EmptyBorder(2, 3, 2, 3));

        // 種類アイコン
        // アイコンの右側にマージンを設ける．
        mLblTypeIcon.setBorder(new EmptyBorder(0, 0, 0, 2));
        add(mLblTypeIcon, BorderLayout.WEST);

        // 文書の表示名
        add(mLblDocumentName, BorderLayout.CENTER);

        // Opaque so the background chosen per cell is actually painted.
        setOpaque(true);
    }

    /**
     * 対象Imageの取得
     *
     * @param doc 対象Doc
     * @return 対象Image
     */
    private ImageIcon getDocTypeIcon(DocSummary doc) {
        // フォーマットのタイプが入っていなければ，拡張子から判定
        if (doc.getFormatType() == null) {
            // 拡張子から判定
            if (doc.getFileName().toLowerCase().endsWith(".pdf")) {
                // The extension test ignores case, so "REPORT.PDF" gets the PDF icon, and ".ps" is
                // checked only when ".pdf" did not match.
                return ImageLoader.getImageIcon(IconKeyCommon.FILE_PDF_16);
            } else if (doc.getFileName().toLowerCase().endsWith(".ps")) {
                return ImageLoader.getImageIcon(IconKeyCommon.FILE_PS_16);
            }
        } else {
            // PS
            if (doc.getFormatType().equals("PS")) {
                // Format types are compared case-sensitively: "PS" and "PDF" match, while "ps"
                // matches neither branch and ends with no icon.
                return ImageLoader.getImageIcon(IconKeyCommon.FILE_PS_16);
            }
            // PDF
            if (doc.getFormatType().equals("PDF")) {
                return ImageLoader.getImageIcon(IconKeyCommon.FILE_PDF_16);
            }
        }
        // An unknown format or extension gives null, which leaves the label with no icon.
        return null;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table,
            Object value, boolean isSelected, boolean hasFocus, int row,
            int column) {

        // 選択されたセルは，選択色のフォントカラーにする．
        mLblDocumentName.setForeground(isSelected? table.getSelectionForeground() : Color.BLACK);
        // Unselected cells use fixed black text on white, not the table's own colours.
        setBackground(isSelected? table.getSelectionBackground() : Color.WHITE);

        if (value instanceof DocSummary) {
            DocSummary doc = (DocSummary)value;
            mLblTypeIcon.setIcon(getDocTypeIcon(doc));
            mLblDocumentName.setText(doc.getFileName());
        } else {
            // Values that are not a DocSummary, null included, clear both labels so the previous
            // row's icon and name are not drawn again.
            mLblTypeIcon.setIcon(null);
            mLblDocumentName.setText("");
        }

        return this;
    }
}
