package jp.co.pelvalix.equios.ui.feature.pageassign.collaborator.search;

import javax.swing.JPanel;

/**
 * コンテンツを検索するパネルです。
 *
 */
public class SearchPanel extends JPanel {

}
