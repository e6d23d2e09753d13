/*
 * Detailed page cell: the thumbnail on the left and a status and info column beside it, with the
 * page number painted in large type at the top right. init() builds the layout through lazy
 * getters. fireChangedData() reads the shared model and sets the status icons, color labels,
 * page-size text, thumbnail and selection border color. One gray, semi-transparent "unassigned"
 * icon is built on first use and shared by every instance.
 */
package jp.co.pelvalix.equios.ui.feature.pageassign.collaborator.pagedata;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;
import jp.co.pelvalix.equios.ui.common.bean.icon.EmptyIcon;
import jp.co.pelvalix.equios.ui.common.bean.layoutmgr.LineLayout3;
import jp.co.pelvalix.equios.ui.common.bean.table.TableCustum;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.equios.ui.common.util.image.ImageUtilities;
import jp.co.pelvalix.equios.ui.common.util.image.filter.GrayScaleFilter;
import jp.co.pelvalix.equios.ui.common.util.image.filter.PermeateFilter;
import jp.co.pelvalix.equios.ui.resource.icon.common.IconKeyCommon;
import jp.co.pelvalix.equios.ui.resource.icon.feature.jobdetail.IconKeyJobDetail;
import jp.co.pelvalix.equios.ui.resource.icon.feature.pageassign.IconKeyPageAssign;

/**
 * ページデータの表示。(詳細表示)<BR>
 * <BR>
 */
public class PageDataDetailPanel extends AbstPageDataPanel {


    private ColorEntryLabel mColorEntryLabel;
    private JLabel mApprovalWaitingLabel;
    private JLabel mProcessingLabel;
    private JLabel mAssignStatusLabel;
    private JLabel mPageSizeWLabel;
    private JLabel mPageSizeHLabel;

    
    /**
     * インスタンス生成
     */
    public PageDataDetailPanel() {
        super();
    }

    
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D)g;



        if (getModel().getPageProperty() != null) {

            // Pages No.
            Font old = g2.getFont();
            g2.setFont(new Font(old.getName(), old.getStyle(), old.getSize() + 8));
            String nos = getModel().getPageProperty().getPageNumber() + "";
            // The number is right-aligned 6 px from the edge and then moved in by the right inset;
            // for example, width 200, text width 20 and right inset 2 give x = 172. The baseline
            // sits one text height plus 3 px below the top inset.
            int x = this.getWidth() - 6 - g2.getFontMetrics().stringWidth(nos);
            int y = g2.getFontMetrics().getHeight() + 3;

            Insets in = getInsets();
            if (in != null) {
                x -= in.right;
                y += in.top;
            }
            // Antialiasing is turned on only for the number and then turned off again before the
            // font is restored.
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setColor(getForeground());
            g2.drawString(nos, x, y);
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
            g2.setFont(old);
        }
    }
    
    public ColorEntryLabel getColorEntryLabel() {
        if (mColorEntryLabel == null) {
            mColorEntryLabel = new ColorEntryLabel();
        }
        return mColorEntryLabel;
    }

    public JLabel getApprovalWaitingLabel() {
        if (mApprovalWaitingLabel == null) {
            mApprovalWaitingLabel = new JLabel();
        }
        return mApprovalWaitingLabel;
    }

    public JLabel getProcessingLabel() {
        if (mProcessingLabel == null) {
            mProcessingLabel = new JLabel();
        }
        return mProcessingLabel;
    }

    public JLabel getAssignStatusLabel() {
        if (mAssignStatusLabel == null) {
            mAssignStatusLabel = new JLabel();
        }
        return mAssignStatusLabel;
    }

    public JLabel getPageSizeWLabel() {
        if (mPageSizeWLabel == null) {
            mPageSizeWLabel = new JLabel();
        }
        return mPageSizeWLabel;
    }
    
    public JLabel getPageSizeHLabel() {
        if (mPageSizeHLabel == null) {
            mPageSizeHLabel = new JLabel();
        }
        return mPageSizeHLabel;
    }

    /**
     * ModelのデータをViewに反映させる。
     */
    public void fireChangedData() {
        try {

            if (getModel().getPageProperty() != null) {
                getColorEntryLabel().setColorEntries(getModel().getPageProperty().getColorEntryArray());
                // The processing state takes priority over running, and when neither applies a
                // placeholder built from the in-progress icon is set.
                if (getModel().getPageProperty().getIsProcessing()) {
                    getProcessingLabel().setIcon(ImageLoader.getImageIcon(IconKeyCommon.PAGE_PROCESSING));

                } else if (getModel().getPageProperty().getIsRunning()) {
                    getProcessingLabel().setIcon(ImageLoader.getImageIcon(IconKeyCommon.INPROGRESS));

                } else {
                    getProcessingLabel().setIcon(new EmptyIcon(ImageLoader.getImageIcon(IconKeyJobDetail.INPROGRESS)));
                }
                
    
                getApprovalWaitingLabel().setIcon(getApprovalIcon(getModel().getPageProperty()));
                
                // Assign PageStatus
                if (mUnAssignedIcon == null) {
                    // Assign icon
                    try {
                        List list = new ArrayList();
                        list.add(new PermeateFilter(40.0));
                        list.add(new GrayScaleFilter());
                        Image img = ImageUtilities.startImageFitler(ImageLoader.getImageIcon(IconKeyPageAssign.ASSIGNED_ALL).getImage(), list);
                        mUnAssignedIcon = new ImageIcon(img);
                    } catch (Exception e) {
                        mUnAssignedIcon = new EmptyIcon(ImageLoader.getImageIcon(IconKeyPageAssign.ASSIGNED_ALL));
                    }
                }
                // The same label shows either the normal assigned icon or the shared grayed icon,
                // depending on the model's flag.
                getAssignStatusLabel().setIcon(getModel().isAssigned() ? ImageLoader.getImageIcon(IconKeyPageAssign.ASSIGNED_ALL) : mUnAssignedIcon);
                
                // Page size
                getPageSizeWLabel().setText("W: " + toUnitText(getModel().getPageProperty().getPageSize().getXpoint()));
                getPageSizeHLabel().setText("H: " + toUnitText(getModel().getPageProperty().getPageSize().getYpoint()));

                
            } else {
                // Without page data, the color, approval, assign and size fields are cleared, but
                // the processing label keeps whatever icon it had.
                getApprovalWaitingLabel().setIcon(null);
                getColorEntryLabel().setColorEntries(null);
                getAssignStatusLabel().setIcon(null);
                getPageSizeWLabel().setText("");
                getPageSizeHLabel().setText("");
            }

            // サムネイル
            getThumbnailArea().setIcon(getModel().getThumbnail());
            
            // 選択枠の色
            getThumbnailArea().setSelectionBorderColor(getModel().isActive() ? TableCustum.SELECTED_BG : TableCustum.SELECTED_UNFOCUS_BG);
            
            
        } catch (Exception e) {
            // Any exception is printed and swallowed, so a failure midway leaves the fields set
            // before it updated and the rest unchanged.
            e.printStackTrace();
        }
    }

    private Icon getApprovalIcon(PageProperty pPageProp) {
        Icon result = null;
        
        // The waiting state takes priority over the approval text. Only the exact strings
        // "Approved" and "Rejected" map to status icons, and any other value gets a placeholder
        // built from the waiting icon.
        if (pPageProp.getIsWaiting()) {
            // 承認待ち
            result = ImageLoader.getImageIcon(IconKeyCommon.APPROVALWAITING);;

            // 承認/否認
        } else if (pPageProp.getApprove().equals("Approved")) {
            result = ImageLoader.getImageIcon(IconKeyCommon.JOBDETAIL_STATUS + "APPROVAL.png");
        } else if (pPageProp.getApprove().equals("Rejected")) {
            result = ImageLoader.getImageIcon(IconKeyCommon.JOBDETAIL_STATUS + "DISAPPROVE.png");
        } else {
            result = new EmptyIcon(ImageLoader.getImageIcon(IconKeyCommon.APPROVALWAITING));
        }
        return result;
    }
    
    private String toUnitText(double pPoint) {
        
        // The page size arrives in points and is converted to the system unit, rounded to the
        // view's decimal places.
        Double val = UnitUtil.convert(UnitUtil.getSystemUnit(), UnitUtil
                .getPOINT(), pPoint, UnitUtil.getViewDecimalPoint());
        // Grouping is off and only the maximum number of fraction digits is limited, so 1234.5
        // prints as "1234.5" and 210.0 as "210", and the unit string is then appended.
        DecimalFormat form = new DecimalFormat();
        form.setGroupingUsed(false);
        form.setMaximumFractionDigits(UnitUtil.getViewDecimalPoint());
        
        return form.format(val.doubleValue()) + UnitUtil.getSystemUnit();
    }
    

    /**
     * Starts as null and is shared by all instances; it is created by the first fireChangedData
     * call that has page data.
     */
    private static Icon mUnAssignedIcon = null;

    /**
     * 初期設定
     */
    public void init() {

        // ステータスアイコン表示エリア。
        JPanel statusPane = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 7));
        statusPane.add(getAssignStatusLabel());
        statusPane.add(Box.createHorizontalStrut(3));
        statusPane.add(getProcessingLabel());
        statusPane.add(Box.createHorizontalStrut(3));
        statusPane.add(getApprovalWaitingLabel());
        
        // 情報表示エリア。
        JPanel menuPane = new JPanel();
        LineLayout3 menuLayout = new LineLayout3();
        menuLayout.getHorizontalLineLayout2().setGap(0, 1, -2);
        menuLayout.getHorizontalLineLayout2().setGap(1, 2, -6);
        menuPane.setLayout(menuLayout);

        menuLayout.add(getColorEntryLabel(), 0, 0);
        menuLayout.add(getPageSizeWLabel(), 0, 1); 
        menuLayout.add(getPageSizeHLabel(), 0, 2);
        // The components are added to the panel in the order the layout reports them, since the
        // layout only records positions.
        for (Component component : menuLayout.getComponents()) {
            menuPane.add(component);
        }

        
        // 情報の基準座標
        JPanel infoPane = new JPanel(new BorderLayout());
        // Insets around the info column, with the status row at the top and the color and size
        // rows at the bottom.
        infoPane.setBorder(new EmptyBorder(15, 0, 10, 2));
        infoPane.add(statusPane, BorderLayout.NORTH);
        infoPane.add(menuPane, BorderLayout.SOUTH);

        // Main Panel
        LineLayout3 layout = new LineLayout3();
        layout.getVerticalLineLayout2().setNextLineLeading(3);
        
        setLayout(layout);
        
        // The thumbnail takes layout position 0 and the info column position 1, both with the same
        // alignments.
        layout.add(getThumbnailArea(), 0, LineLayout3.ALIGNMENT.RIGHT, 0, LineLayout3.ALIGNMENT.OVER);
        layout.add(infoPane, 1, LineLayout3.ALIGNMENT.RIGHT, 0, LineLayout3.ALIGNMENT.OVER);

        for (Component component : layout.getComponents()) {
            add(component);
        }

        
    }
    
    public void setForeground(Color fg) {
        super.setForeground(fg);
        
        // Only the size and color labels follow the foreground; the status icons are unaffected.
        getPageSizeWLabel().setForeground(fg);
        getPageSizeHLabel().setForeground(fg);
        getColorEntryLabel().setForeground(fg);
    }
}
