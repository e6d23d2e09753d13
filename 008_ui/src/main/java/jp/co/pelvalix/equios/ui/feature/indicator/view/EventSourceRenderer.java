/*
 * Renders an event-source table cell as a block of three rows, each pairing a name label with a
 * value label. For an EventDetail with an event source, the event type chooses which three
 * resource captions label the first three items of the source's item list, and the plugin type's
 * progress icon is placed on the first value. With no event source the cell shows a centered dash.
 * A new label and new row panels are built on every call, styled from the base renderer's
 * component so that selection and focus colors carry over.
 */
package jp.co.pelvalix.equios.ui.feature.indicator.view;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

import jp.co.pelvalix.egleg.log.EventDetail;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DefaultTableRendererEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.common.util.PluginIconInfos;

/**
 * イベント一覧内のイベントソース用のセルレンダラ。<br>
 *
 *
 */
public class EventSourceRenderer extends DefaultTableRendererEx {

	static String mSpace = " ";

	/**
	 * Type strings compared with EventDetail.getType to choose the captions.
	 */
	private static final String TYPE_TASK = "Task";
	private static final String TYPE_JOB = "Job";
	private static final String TYPE_PROCJOB = "ProcessJob";
	private static final String TYPE_EQUIOS_JOB = "EQUIOSJob";

	/**
	 * Pixel width of the strut placed after each item in a row.
	 */
	private static final int ITEM_H_INTERVAL = 10;

	/**
	 * 指定されたセルの情報を表示するコンポーネントを返す
	 *
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		EventDetail      ed    = null;
		ImageIcon        icon  = null;
		JLabel           label       = null;
		JLabel           labInfo    = null;
		JLabel           label3      = null;
		JLabel           labCont    = null;
		JLabel           labLvl     = null;
		JLabel           labLvlVal  = null;
 		// A value that is not an EventDetail leaves ed null.
 		if(value instanceof EventDetail){
 			ed = (EventDetail)value;
 		}

		// デフォルト指定のラベルを作成
 		JComponent co = (JComponent) super.getTableCellRendererComponent(
 				table, value, isSelected, hasFocus, row, column);

		// The base renderer's component serves only as a style source: its font, colors and border
		// are copied onto this opaque label, which is what gets returned.
		JLabel labelDelegate = new JLabel();
		labelDelegate.setFont(co.getFont());
		labelDelegate.setForeground(co.getForeground());
		labelDelegate.setBackground(co.getBackground());
		labelDelegate.setBorder(co.getBorder());
		labelDelegate.setOpaque(true);

		if(ed.getEventSource() != null){
			// The icon is optional; a plugin type with no icon info gives a first row without an
			// icon.
			PluginIconInfos.PluginIconInfo  icons = PluginIconInfos.getInstance().getPluginIconInfo(ed.getEventSource().getPluginType());
			if(icons != null){
				icon = icons.getProgressIcon();
			}

			ArrayList infoVal = ed.getEventSource().getItemVals();
			LangResource res = LangResourceHolder.getResource("/feature/indicator/indicator.res");

			// All three branches read items 0 to 2 of the source's list as strings, so that list
			// needs at least three string entries; the branches differ only in their caption keys.
			if(ed.getType().equals(TYPE_TASK)||ed.getType().equals(TYPE_PROCJOB)){
				String rootName  = res.getPropertyAddColon(
						"word.Type");
				String rootValue = (String)infoVal.get(0);
				String categoryName  = res.getPropertyAddColon(
						"word.Category");
				String categoryValue = (String)infoVal.get(1);
				String jobNoName  = res.getPropertyAddColon(
						"word.ID");
				String jobNoValue = (String)infoVal.get(2);
				// Bottom, center and top alignment on the three rows pull the text toward the
				// middle of the cell's height.
				label      = createLabel(rootName, SwingConstants.BOTTOM, co.getForeground(), null);
				labInfo    = createLabel(rootValue, SwingConstants.BOTTOM, co.getForeground(), icon);
				labLvl     = createLabel(categoryName, SwingConstants.CENTER, co.getForeground(), null);
				labLvlVal  = createLabel(categoryValue, SwingConstants.CENTER, co.getForeground(), null);
				label3     = createLabel(jobNoName, SwingConstants.TOP, co.getForeground(), null);
				labCont    = createLabel(jobNoValue, SwingConstants.TOP, co.getForeground(), null);
			}else if(ed.getType().equals(TYPE_JOB)){
				String rootName  = res.getPropertyAddColon("word.Type");
				String rootValue = (String)infoVal.get(0);
				String userIdName  = res.getPropertyAddColon("word.UserId");
				String userIdValue = (String)infoVal.get(1);
				String userNoName  = res.getPropertyAddColon("word.Target");
				String userNoValue = (String)infoVal.get(2);
				label      = createLabel(rootName, SwingConstants.BOTTOM, co.getForeground(), null);
				labInfo    = createLabel(rootValue, SwingConstants.BOTTOM, co.getForeground(), icon);
				labLvl     = createLabel(userIdName, SwingConstants.CENTER, co.getForeground(), null);
				labLvlVal  = createLabel(userIdValue, SwingConstants.CENTER, co.getForeground(), null);
				label3     = createLabel(userNoName, SwingConstants.TOP, co.getForeground(), null);
				labCont    = createLabel(userNoValue, SwingConstants.TOP, co.getForeground(), null);
			}else if(ed.getType().equals(TYPE_EQUIOS_JOB)){
				String rootName  = res.getPropertyAddColon("word.JobRoot");
				String rootValue = (String)infoVal.get(0);
				String jobIdName  = res.getPropertyAddColon("word.JobID");
				String jobIdNoValue = (String)infoVal.get(1);
				String jobNameName  = res.getPropertyAddColon("word.JobName");
				String jobNameNoValue = (String)infoVal.get(2);
				label      = createLabel(rootName, SwingConstants.BOTTOM, co.getForeground(), null);
				labInfo    = createLabel(rootValue, SwingConstants.BOTTOM, co.getForeground(), icon);
				labLvl     = createLabel(jobIdName, SwingConstants.CENTER, co.getForeground(), null);
				labLvlVal  = createLabel(jobIdNoValue, SwingConstants.CENTER, co.getForeground(), null);
				label3     = createLabel(jobNameName, SwingConstants.TOP, co.getForeground(), null);
				labCont    = createLabel(jobNameNoValue, SwingConstants.TOP, co.getForeground(), null);
			}

			// セルのコンポーネントを作成
			labelDelegate.setLayout(new GridLayout(3,1));
			labelDelegate.add(createLine(label, labInfo));
			labelDelegate.add(createLine(labLvl, labLvlVal));
			labelDelegate.add(createLine(label3, labCont));

			// 各行の項目名ラベルの幅を同一とする
			ArrayList<JComponent> list = new ArrayList<JComponent>();
			list.add(label);
			list.add(labLvl);
			list.add(label3);
			ComponentUtilities.setAllCompWidthMaxSize(list);

		} else {
			// Cells whose event has no event source show only a centered dash.
			labelDelegate.setText("-");
			labelDelegate.setHorizontalAlignment(SwingConstants.CENTER);
			labelDelegate.setVerticalAlignment(SwingConstants.CENTER);
		}

		return labelDelegate;
	}
	/**
	 * ラベルを作成します。<br>
	 *
	 * @param title タイトル
	 * @param vAlignment 縦位置
	 * @param foreground 文字色
	 * @param icon アイコン
	 * @return ラベル
	 */
	private JLabel createLabel(String title, int vAlignment, Color foreground, Icon icon) {
		// Text is left-aligned, and the icon, when one is given, sits beside it.
		JLabel label = new JLabel(title, SwingConstants.LEFT);
    	label.setForeground(foreground);
		label.setVerticalAlignment(vAlignment);
		if(icon != null){
			label.setIcon(icon);
		}
		return label;
	}
	/**
	 * アイテムを横並びにします。<br>
	 *
	 * @param items アイテム
	 * @return 横並びするためのコンテナ
	 */
	private JPanel createLine(JComponent... items) {
		// Each item is followed by a 10-pixel strut, the last one included.
		JPanel panel = new JPanel();

		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
		for(JComponent item : items) {
			panel.add(item);
			panel.add(Box.createHorizontalStrut(ITEM_H_INTERVAL));
		}

		panel.setAlignmentX(Component.LEFT_ALIGNMENT);
		// 最大サイズを変更する
		Dimension maxSize = panel.getPreferredSize();
		maxSize.width = Short.MAX_VALUE;
		panel.setMaximumSize(maxSize);
		return panel;
	}

}
