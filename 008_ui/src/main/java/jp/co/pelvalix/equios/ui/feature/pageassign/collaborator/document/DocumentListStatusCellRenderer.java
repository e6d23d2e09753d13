/*
 * Renders the assignment-status column as a centred icon showing whether none, some or all pages
 * of a document are assigned. getAssignedStatus asks the AssignedStatusGetter, set beforehand
 * through setAssignedStatusGetter, about each page and folds the answers into one ASSIGN_STATUS.
 * getTableCellRendererComponent maps that status to an icon on the single label, which is shared
 * by every row.
 */
package jp.co.pelvalix.equios.ui.feature.pageassign.collaborator.document;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.ui.common.bean.icon.EmptyIcon;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.feature.pageassign.collaborator.ifc.AssignedStatusGetter;
import jp.co.pelvalix.equios.ui.resource.icon.feature.pageassign.IconKeyPageAssign;

/**
 * 文書一覧テーブルの割当状態カラムに表示するパネル
 * テーブルのセルに表示．
 *
 */
public class DocumentListStatusCellRenderer extends JPanel
implements TableCellRenderer {

    /**
     * Three-way result of getAssignedStatus, chosen from per-page answers.
     */
    public enum ASSIGN_STATUS {
        // 全く割り当てられていない
        NON,
        // 一部割り当てられている
        PART,
        // 全て割り当てられている
        ALL
    }

    /** 状態アイコン */
    private JLabel mLblAssignStatus = new JLabel();
    /** 割り当て状態を取得するインスタンス */
    private AssignedStatusGetter mAssignedStatusGetter;

    /**
     * コンストラクタ
     */
    public DocumentListStatusCellRenderer() {
        // 割り当て状態
        super(new FlowLayout(FlowLayout.CENTER, 2, 2));
        add(mLblAssignStatus);
        setOpaque(true);
    }

    /**
     * DocSummaryの割り当て状態を返す
     *
     * @param docSummary 割り当て状態を取得する文書
     * @return 文書ごとの割り当て状態ステータス
     */
    public ASSIGN_STATUS getAssignedStatus(DocSummary docSummary) {

        // Holds the previous page's answer; null means no page has been checked yet.
        Boolean prevStat = null;

        // The getter takes page numbers from 1, so index i asks about page i + 1. Without a getter
        // the loop body never runs.
        for (int i=0; mAssignedStatusGetter != null && i<docSummary.getNPages(); i++) {
            boolean isAssign = mAssignedStatusGetter.isAssigned(docSummary.getFileName(), i + 1);
            // 前の判定と異なる場合は，一部割り当て
            if (prevStat != null && prevStat.booleanValue() != isAssign) {
                // Returns at the first change, so answers true, true, false stop at the third page
                // with PART without asking about later pages.
                return ASSIGN_STATUS.PART;
            }

            prevStat = Boolean.valueOf(isAssign);
        }

        // ここまで来たということは，前回がtrueで，今回もtrueの場合
        // もしくは，前回も今回もfalse
        // よって，前回がtrueの場合のみ，全部

        if (prevStat != null && prevStat.booleanValue()) {
            // Reached only when every page gave the same answer: all true gives ALL. With zero
            // pages or no getter, prevStat stays null and the result is NON.
            return ASSIGN_STATUS.ALL;
        }
        // 上記以外はすべて非割り当て
        return ASSIGN_STATUS.NON;
    }

    /**
     * 割り当て状態を取得するインスタンスを設定する
     *
     * @param getter AssignedStatusGetter
     */
    public void setAssignedStatusGetter(AssignedStatusGetter getter) {
        mAssignedStatusGetter = getter;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table,
            Object value, boolean isSelected, boolean hasFocus, int row,
            int column) {

        // 選択されたセルは，選択色の背景にする．
        setBackground(isSelected? table.getSelectionBackground() : Color.WHITE);

        if (value instanceof DocSummary) {
            DocSummary doc = (DocSummary)value;

            ASSIGN_STATUS status = getAssignedStatus(doc);

            switch (status) {
            case NON:
                // 全然割り当てされていない場合は，透過したアイコンをセットする
                mLblAssignStatus.setIcon(new EmptyIcon(ImageLoader.getImageIcon(IconKeyPageAssign.ASSIGNED_ALL)));
                break;
            case PART:
                mLblAssignStatus.setIcon(ImageLoader.getImageIcon(IconKeyPageAssign.ASSIGNED_PART));
                break;
            case ALL:
                mLblAssignStatus.setIcon(ImageLoader.getImageIcon(IconKeyPageAssign.ASSIGNED_ALL));
                break;
            }
        } else {
            // The label is shared by all rows, so a non-DocSummary value clears it to keep another
            // row's icon from showing.
            mLblAssignStatus.setIcon(null);
        }

        return this;
    }
}
