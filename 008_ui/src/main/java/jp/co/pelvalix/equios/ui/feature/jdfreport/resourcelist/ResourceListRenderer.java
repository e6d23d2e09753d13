/*
 * Builds the cell component for each column of a four-column resource table: column 0 is a
 * checkbox on a panel set from a pair of flags, column 1 is a status icon, and columns 2 and 3 are
 * plain text labels. Rows alternate between white and light grey by row index, and a new component
 * is created on every call.
 */
package jp.co.pelvalix.equios.ui.feature.jdfreport.resourcelist;

import java.awt.Color;
import java.awt.Component;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.resource.icon.feature.jdfreport.IconKeyJdfReport;

/**
 * JDFレポート資源リストに表示するセルを作成するためのレンダラ.
 */
public class ResourceListRenderer implements TableCellRenderer {


	
	/**
	 * 背景色を白に統一するための色(奇数行用).<br>
	 */
	private Color bgColor_Odd = new Color(255, 255, 255);
	
	/**
	 * 背景色(偶数行用).<br>
	 */
	private Color bgColor_Even = new Color(240, 240, 240);
	
	/**
	 * コンストラクタ.<br>
	 */
	public ResourceListRenderer() {
	}

	/**
	 * 指定された値に対するセル、レンダリングコンポーネントの返却.<br>
	 * 
	 * @param table テーブル
	 * @param value 指定値
	 * @param isSelected 選択フラグ
	 * @param hasFocus フォーカス可否
	 * @param row 対象行
	 * @param column 対象列
	 * @return レンダリングコンポーネント
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {

		JCheckBox cBox;

		Vector statusVector;
		Boolean isSelectRead;
		Boolean isSelectEdit;
		
		ImageIcon insIcon;


		//Zebra柄に変更
		Color bgColor;
		// Even row indices (0, 2, 4...) take the white colour and odd ones the grey, so row 0 is
		// white and row 1 is grey.
		if (row % 2 == 0){
			bgColor = bgColor_Odd;
		}else {
			bgColor = bgColor_Even;
		}
		
		//参照可編集可列.
		if( column == 0 ){
			// Column 0 expects a Vector whose element 0 is the read flag and element 1 the edit
			// flag; both are unboxed, so a null flag or a shorter Vector throws.
			statusVector = (Vector)value;
			isSelectRead = (Boolean)statusVector.elementAt(0);
			isSelectEdit = (Boolean)statusVector.elementAt(1);
			
			cBox = new JCheckBox();
			JPanel panel = new JPanel();

			if( isSelectRead ){
				cBox.setSelected(true);
			}
			else{
				cBox.setSelected(false);
			}

			
			// A true edit flag disables the checkbox, so a value of [true, true] shows a checked
			// but disabled box, while [true, false] shows a checked, enabled one.
			if( isSelectEdit ){
				cBox.setEnabled(false);
			}
			else{
				cBox.setEnabled(true);
			}
			
			panel.setSize(20, 20);

			panel.add(cBox);
			
			//背景色設定
			panel.setBackground(bgColor);
			// The checkbox gets the same colour as its panel so the stripe is unbroken behind it.
			cBox.setBackground(bgColor);
			return panel;
		}
		//ステータス列.
		else if( column == 1 ){
			String keyStr = (String)value;

			String imgName = null;
			
			//ステータスの取得.
			if(keyStr.toLowerCase().equals("available") == true){
				// The status is lowercased before matching, so "Available" and "AVAILABLE" both
				// pick this icon; a null status string throws here.
				insIcon = ImageLoader.getImageIcon(IconKeyJdfReport.KEY_STATUS_AVAILABLE);
			}
			else if(keyStr.toLowerCase().equals("unavailable") == true){
				insIcon = ImageLoader.getImageIcon(IconKeyJdfReport.KEY_STATUS_UNAVAILABLE);
			}
			else if(keyStr.toLowerCase().equals("incomplete") == true){
				insIcon = ImageLoader.getImageIcon(IconKeyJdfReport.KEY_STATUS_INCOMPLETE);
			}
			else if(keyStr.toLowerCase().equals("rejected") == true){
				insIcon = ImageLoader.getImageIcon(IconKeyJdfReport.KEY_STATUS_REJECTED);
			}
			else if(keyStr.toLowerCase().equals("inuse") == true){
				insIcon = ImageLoader.getImageIcon(IconKeyJdfReport.KEY_STATUS_INUSE);
			}
			else{
				// Any status that matches none of the five names gets the fallback icon.
				insIcon = ImageLoader.getImageIcon(IconKeyJdfReport.KEY_STATUS_SR_OTHERS);
			}
			
			JLabel label = new JLabel(insIcon);
			label.setSize(50,30);
			label.setHorizontalAlignment(JLabel.CENTER);
			label.setVerticalAlignment(JLabel.CENTER);
			label.setBackground(bgColor);
			// A JLabel paints its background colour only when it is opaque.
			label.setOpaque(true);
			
			return label;
		}
		//ID列.
		else if( column == 2 ){
			JLabel label = new JLabel((String)value);
			label.setBackground(bgColor);
			label.setOpaque(true);
			
			return label;
		}
		//リソース種別列.
		else if( column == 3 ){
			JLabel label = new JLabel((String)value);
			label.setBackground(bgColor);
			label.setOpaque(true);
			
			return label;
		}
		// Any column index other than 0 to 3 yields null.
		return null;
	}
}
