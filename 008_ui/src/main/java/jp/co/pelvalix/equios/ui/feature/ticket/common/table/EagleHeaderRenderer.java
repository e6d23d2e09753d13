/*
 * Renders a table header cell from one of three sources, tried in order: an
 * EagleCellRendererListener, a component given to setHeader, or a default word-wrapping text area
 * styled with the look-and-feel's TableHeader colors, font and border. The constructor calls
 * setHeader(null), which builds that default area. getPrefferdCellWidth returns the header
 * component's own preferred width when it implements EaglePreferredInterface, and 75 otherwise.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.common.table;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.LookAndFeel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class EagleHeaderRenderer
                        extends DefaultTableCellRenderer
                        implements EaglePreferredInterface{


	/* [CLASS FIELDS] */
	private EagleCellRendererListener m_Listener;

	/**
	 * Used only while no header component is set; passing a component to setHeader drops it.
	 */
	private JTextArea m_DefaultArea;
	private Component m_Header;				// 個々のHeader設定

	/* [CONSTRUCTORS] */
	public EagleHeaderRenderer(){

		m_Listener = null;
		m_DefaultArea = null;
		m_Header = null;

		setHeader(null);
	}


	/* [PUBLIC] */


	public int getPrefferdCellWidth() {

		if(m_Header != null && m_Header instanceof EaglePreferredInterface )
			return ((EaglePreferredInterface)m_Header).getPrefferdCellWidth();

		return 75;
	}

	/** ヘッダーに表示するコンポーネントを設定する
	 * @param header 表示するコンポーネント
	 */
	public void setHeader(Component header){
		if(header == null)
			m_DefaultArea = (JTextArea)createDefaultHeader();
		else{
			m_Header = header;
			m_DefaultArea = null;
		}
	}

	/**
	 * ヘッダに設定されているコンポーネントを返す。
	 * @return Component 設定されているコンポーネント
	 * @see #getTableCellRendererComponent(JTable,Object,boolean,boolean,int,int)
	 */
	public Component getHeader(){

		return m_Header;
	}


	/* (非 Javadoc)
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

	    // The listener takes priority over any header component; this branch casts table to
	    // EagleTable to pass the cursor row, so the table must be an EagleTable.
	    if(m_Listener != null)
	    	return m_Listener.getComponent(table, value, isSelected, hasFocus, row, column,((EagleTable)table).getCursorRow());
	    else if(m_Header != null){

	    	// A header that is itself a TableCellRenderer renders each cell; any other component
	    	// is returned as is for every column.
	    	if(m_Header instanceof TableCellRenderer){

	    		return ((TableCellRenderer)m_Header).getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	    	}else
		    	return m_Header;
	    }
	    else{
	    	// The same area is reused on every call, so this branch needs a non-null value and
	    	// shows its toString text.
	    	m_DefaultArea.setText(value.toString());
	    	return (Component)m_DefaultArea;
	    }
	}




	/** CellのRendererを取得するリスナーを変更する
	 * @param listener EagleCellRendererListener
	 */
	public void setRendererListener(EagleCellRendererListener listener){

		m_Listener = listener;
	}


	/* [PRIVATE] */


	/** デフォルトのHeaderとして設定するコンポーネントを設定する
	 * 設定の仕方は、<code>JTable</code>を参考
	 */
	private Component createDefaultHeader(){

		// Read-only and word-wrapping, with no highlighter, so the text can span several lines and
		// cannot be selected.
		JTextArea area = new JTextArea();
		area.setLineWrap(true);
		area.setWrapStyleWord(true);
		area.setHighlighter(null);
		area.setEditable(false);
		LookAndFeel.installColorsAndFont(area, "TableHeader.background", "TableHeader.foreground", "TableHeader.font");
		LookAndFeel.installBorder(area,"TableHeader.cellBorder");

		return area;
	}

}
