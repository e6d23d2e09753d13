/*
 * Lays out the ticket import panel shown in the light box: an Edit button on top and, below it, a
 * row with a label, a ticket combo box and an Import button. The getters create the widgets
 * lazily, so the owner reaches the same instances when it adds listeners. setTickets fills the
 * combo and enables Import only when there is something to import.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.workflow;

import java.awt.Component;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxEx;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxObject;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.ResourceTicket;

/**
 * チケット操作パネル
 *
 */
class TicketOperationPanel extends JPanel {
    
    /** ラベル : チケット選択*/
    private JLabel mLblTicketSelection;
    
    /** コンボボックス：チケット　*/
    private JComboBoxEx mCmbTicket;

    /** ボタン：適用*/
    private JButton mBtnApply;

    /** ボタン：編集*/
    private JButton mBtnEdit;

    /** 言語リソース*/
    private LangResource mResource =
        LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res");
    
    /**
     * コンストラクタ
     */
    TicketOperationPanel() {
        super();
        //各パネル配置
        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS)); // 縦方向
        //レイアウト
        this.setBorder(new EmptyBorder(10, 10, 10, 10)); //全体10px
        //各パネル
        //--------- チケットの編集-----------------
        final JButton btnNew = this.getBtnEdit();
        // Both rows are left aligned, because a Y-axis BoxLayout lines children up by their
        // alignmentX and mixed values would offset them.
        btnNew.setAlignmentX(Component.LEFT_ALIGNMENT);
        this.add(btnNew);
        this.add(Box.createVerticalStrut(10));
        //------- チケットの選択----------------
        final JPanel panel = new JPanel();
        //各パネル配置
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS)); // 横方向
        //各パネル
        panel.add(getLblTicketSelection());
        //10px
        panel.add(Box.createHorizontalStrut(10));
        //チケット選択コンボボックス
        panel.add(this.getCmbTicket());
        //10px
        panel.add(Box.createHorizontalStrut(10));
        //適用ボタン
        panel.add(this.getBtnApply());
        // Matches the Edit button's alignment so the selection row starts at the same left edge.
        panel.setAlignmentX(Component.LEFT_ALIGNMENT);
        this.add(panel);
    }
    
    /**
     * チケット選択ラベル取得
     * @return チケット選択ラベル
     */
    private JLabel getLblTicketSelection() {
        if (this.mLblTicketSelection == null) {
            this.mLblTicketSelection =
                new JLabel(this.mResource.getPropertyAddColon("word.ImportTicket"));
        }
        return this.mLblTicketSelection;
    }
    
    /**
        * チケット（一覧）コンボボックス取得
        *
        * @return チケット（一覧）コンボボックス
        */
    JComboBoxEx getCmbTicket() {
        if (this.mCmbTicket == null) {
            this.mCmbTicket = new JComboBoxEx();
            this.mCmbTicket.setEnabled(true);
        }
        return this.mCmbTicket;
    }

    /**
     * 適用ボタン取得
     * @return 適用ボタン
     */
    JButton getBtnApply() {
        if (this.mBtnApply == null) {
            this.mBtnApply = new JButton(this.mResource.getProperty("word.Import"));
            // Starts disabled so Import cannot run before setTickets has filled the combo.
            this.mBtnApply.setEnabled(false);
        }
        return this.mBtnApply;
    }
    /**
     * 編集ボタン取得
     * @return 編集ボタン
     */
    JButton getBtnEdit() {
        if (this.mBtnEdit == null) {
            this.mBtnEdit = new JButton(this.mResource.getProperty("word.Edit"));
        }
        return this.mBtnEdit;
    }
    
    void setTickets(final List<ResourceTicket> ticketList) {
        // Old entries are cleared first, so repeated calls replace the list rather than append to
        // it.
        this.getCmbTicket().removeAllItems();
        if (ticketList != null && ticketList.size() > 0) {
            for (ResourceTicket resource : ticketList) {
                // Each combo item shows the ticket's display name and carries its name as the
                // value.
                JComboBoxObject item = new JComboBoxObject(resource.getDisplayName(), resource.getName());
                this.getCmbTicket().addItem(item);
            }
        }
        
        // A null or empty list leaves the combo empty, which disables Import.
        this.getBtnApply().setEnabled(this.getCmbTicket().getItemCount() > 0);
    }
}
