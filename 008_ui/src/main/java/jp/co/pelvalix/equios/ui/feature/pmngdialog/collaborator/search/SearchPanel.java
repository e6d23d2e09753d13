package jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.search;

import javax.swing.JPanel;

/**
 * 各リソース一覧ダイアログ共通のフィルタパネル
 *
 */
public class SearchPanel extends JPanel {
}
