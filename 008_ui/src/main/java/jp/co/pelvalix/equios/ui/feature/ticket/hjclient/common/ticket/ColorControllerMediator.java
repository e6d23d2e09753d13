/*
 * Keeps the DELETE and DETAIL buttons of the color order table in step with the table's selection.
 * Each time a selection change settles, it reads the selected plate. With no plate selected, both
 * buttons are disabled. Otherwise DETAIL is enabled, and DELETE is enabled only for plates that
 * are not cyan, magenta, yellow or black.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.hjclient.common.ticket;

import javax.swing.JButton;
import javax.swing.event.ListSelectionEvent;

import jp.co.pelvalix.equios.ui.feature.ticket.hjclient.common.colororder.ColorOrderTable;
import jp.co.pelvalix.equios.ui.feature.ticket.hjclient.common.colororder.ColorOrderTableSelectObserver;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.plate.PlateData;
import jp.co.pelvalix.swc.util.ColorNameUtil;

/**
 * ボタンコントローラー
 */
public class ColorControllerMediator implements ColorOrderTableSelectObserver {
	/** 色順テーブル */
	private ColorOrderTable m_Table;
    /** DELETEボタン */
    private JButton m_DelBtn;
    /** DETAILボタン */
    private JButton m_DetailBtn;

    /**
     * コンストラクタ
     *
     * @param table 色順テーブル
     * @param detail DETAILボタン
     * @param del DELETEボタン
     */
    public ColorControllerMediator(ColorOrderTable table, JButton detail, JButton del) {
        m_Table = table;
        m_DetailBtn = detail;
        m_DelBtn = del;
    }

    /**
     * {@inheritDoc}
     */
    public void valueChanged(ListSelectionEvent e) {
        // Skips the events fired while a selection drag is still in progress, so the buttons
        // update once for each final selection.
        if (e.getValueIsAdjusting()) {
            return;
        }

        PlateData data = m_Table.getSelectColorOrder();
        // Null means no row is selected, so neither button has a plate to act on.
        if (data == null) {
            m_DelBtn.setEnabled(false);
            m_DetailBtn.setEnabled(false);
            return;
        }

        String colName = data.getPlateName();

        //CMYK以外の版の場合トラッシュボタンを有効とする
        if (ColorNameUtil.isCyan(colName)
                || ColorNameUtil.isMagenta(colName)
                || ColorNameUtil.isYellow(colName)
                || ColorNameUtil.isBlack(colName)) {
            m_DelBtn.setEnabled(false);
        } else {
            m_DelBtn.setEnabled(true);
        }

        //CMYK版も選択時はDETAILボタンを有効とする
        m_DetailBtn.setEnabled(true);
    }
}
