/*
 * Renders every row of a list through one of two shared panels, chosen by the list type: CellPanel
 * for the plain list and CellPreviewPanel for previews. Each call fills the panel's icon, text and
 * tooltip from the value, then the setGround overloads color it by selection, focus and
 * drop-target state before the same panel instance is returned for painting. The list passed in
 * must be a JFWList, because the coloring casts it to read virtual focus and the drop target.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.list;

import java.awt.Color;
import java.awt.Component;
import java.io.Serializable;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

import jp.co.pelvalix.equios.eqimp.impdetail.common.ILogicalAge;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IElement;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.JFWList;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.panel.CellPanel;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.panel.ICell;

/**
 * リストセル描画クラス<br>
 *
 */
public class JFWListCellRenderer implements ListCellRenderer, Serializable, ILogicalAge {

	/**
	 * Both panels are created on first use and reused for every row, so each call must overwrite
	 * every property it sets.
	 */
	private CellPanel mCellPanel = null;

	private CellPreviewPanel mCellPreviewPanel = null;

	/**
	 * リストタイプ
	 */
	private int mListType = 0;

	/**
	 * リストタイプ：リスト
	 */
	final public static int TYPE_LIST = 0;

	/**
	 * リストタイプ：プレビュー
	 */
	final public static int TYPE_PREVIEW = 1;

	private String mLogicalAge = null;
	
	/**
	 * ストライプの背景色
	 */
	private static final Color STRIPE_BACKGROUND = new Color(243,243,243);

	/**
	 * フォーカスがない選択状態の背景色
	 */
	protected final static Color SELECT_BACKGROUND_NOT_FOCUS = new Color(236,233,216);

	/**
	 * コンストラクタ
	 */
	public JFWListCellRenderer(){
		super();
		setLogicalAge("GENERAL");
	}

	/**
	 * 対象の論理的年齢を設定します<br>
	 * 
	 * @param logicalAge 対象の論理的年齢
	 * @see ILogicalAge#setLogicalAge(java.lang.String)
	 */
	public void setLogicalAge(String logicalAge){
		mLogicalAge = logicalAge;
	}

	/**
	 * 対象の論理的年齢を取得します<br>
	 * 
	 * @return 対象の論理的年齢
	 * @see ILogicalAge#getLogicalAge()
	 */
	public String getLogicalAge(){
		// In preview mode the stored value is ignored and "SENIOR" is returned; getIcon passes
		// this renderer to the element's getIcon.
		return isTypeList()?mLogicalAge:"SENIOR";
	}

	/**
	 * リストタイプを設定します<br>
	 * 
	 * @param listType リストタイプ
	 */
	public void setListType(int listType){
		// Unknown values fall back to the list type, e.g. 5 becomes TYPE_LIST (0).
		if(listType != TYPE_LIST && listType != TYPE_PREVIEW){
			listType = TYPE_LIST;
		}
		mListType = listType; 
	}

	/**
	 * リストタイプがリストタイプか否かを取得します<br>
	 * 
	 * @return リストタイプであれば true、それ以外は false
	 */
	public boolean isTypeList(){
		return mListType == TYPE_LIST;
	}

	public java.awt.Component getListCellRendererComponent(javax.swing.JList list,Object value, int index, boolean isSelected, boolean cellHasFocus) {
		JPanel content = null;
		ICell cell = null;
		// content and cell hold the same object, viewed as JPanel and as ICell.
		if(isTypeList()){
			content = getCellPanel();
			cell = getCellPanel();
		}else{
			content = getCellPreviewPanel();
			cell = getCellPreviewPanel();
		}

		// Only IElement values set a tooltip; any other value gets no icon and shows its toString
		// text, or an empty string for null.
		if(value instanceof IElement){
			IElement iElement = (IElement)value;
			cell.setIcon(getIcon(iElement));
			content.setToolTipText(iElement.getToolTipText());
			cell.setText(iElement.getText());
		}else{
			cell.setIcon(null);
			cell.setText(value == null?"":value.toString());
		}
		cell.setFont(list.getFont());
		setGround(list,value,index,isSelected,cellHasFocus,cell);
		return content;
	}

	/**
	 * Dispatches on the runtime panel class, because ICell alone does not expose the labels to
	 * recolor.
	 */
	private void setGround(JList list,Object value, int index, boolean isSelected, boolean cellHasFocus,ICell cell){
		if(cell instanceof CellPanel){
			setGround(list,value,index,isSelected,cellHasFocus,(CellPanel)cell);
		}else if(cell instanceof CellPreviewPanel){
			setGround(list,value,index,isSelected,cellHasFocus,(CellPreviewPanel)cell);
		}
	}

	protected void setGround(JList list,Object value, int index, boolean isSelected, boolean cellHasFocus,CellPanel cell){
		JLabel lblText = cell.getLblText();

		lblText.setOpaque(true);
		// A row counts as selected when it is selected or is the current drop target; with neither
		// real nor virtual focus it uses the list foreground on the fixed (236,233,216) gray
		// instead of the selection colors.
		if (isSelected == true || isDropTagetNode((JFWList)list, value) == true) {
			if(list.hasFocus() == false && ((JFWList)list).hasFocusVirtually() == false){
				lblText.setForeground(list.getForeground());
				lblText.setBackground(SELECT_BACKGROUND_NOT_FOCUS);
			}else{
				lblText.setForeground(list.getSelectionForeground());
				lblText.setBackground(list.getSelectionBackground());
			}
		}else{
			lblText.setForeground(list.getForeground());
			lblText.setBackground(list.getBackground());
		}
		// The panel itself always keeps the list colors, so only the text label shows selection.
		cell.setForeground(list.getForeground());
		cell.setBackground(list.getBackground());
	}

	protected void setGround(JList list,Object value, int index, boolean isSelected, boolean cellHasFocus,CellPreviewPanel cell){

		JPanel pnlLineBorder = cell.getPnlLineBorder();
		JLabel lblText = cell.getLblText();
		
		cell.setComponentOrientation(list.getComponentOrientation());
		// Selection is shown by a 2-pixel border in the selection background color around the
		// preview box; otherwise a 1-pixel black border is used.
		if (isSelected == true || isDropTagetNode((JFWList)list, value) == true) {
			lblText.setOpaque(true);
			lblText.setForeground(list.getSelectionForeground());
			pnlLineBorder.setBorder(BorderFactory.createLineBorder(list.getSelectionBackground(),2));
			lblText.setBackground(list.getSelectionBackground());
		}else{
			pnlLineBorder.setBorder(BorderFactory.createLineBorder(Color.BLACK));
			lblText.setForeground(Color.BLACK);
			lblText.setBackground(list.getBackground());
		}
		cell.setEnabled(list.isEnabled());
		cell.setFont(list.getFont());
	}

	/**
	 * ドラッグアンドドロップがリストノードに対して行われているかを取得します<br>
	 *
	 * @param list リスト
	 * @param value 値
	 * @return ドラッグアンドドロップがリストノードに対して行われている場合は true、それ以外は false
	 */
	protected boolean isDropTagetNode(JFWList list,Object value){
		if(list == null || value == null){
			return false;
		}

		// Compared by identity, so an equal but distinct object does not count as the drop target.
		Object targetNode = list.getDropTargetNode();
		return targetNode == value;
	}
	
	
	/**
	 * リスト要素のアイコンを取得します<br>
	 * 
	 * @param element リスト要素
	 * @return リスト要素のアイコン、リスト要素が null の場合は null
	 */
	protected Icon getIcon(IElement element){
		if(element == null){
			return null;
		}
		return element.getIcon(this);
	}
	
	
	protected Color getStripeBackground(){
		return STRIPE_BACKGROUND;
	}

	private CellPanel getCellPanel(){
		if(mCellPanel == null){
			mCellPanel = createCellPanel();
		}
		return mCellPanel;
	}
	
	/**
	 * Factory hook called once by getCellPanel; subclasses can override it to supply a customized
	 * panel.
	 */
	protected CellPanel createCellPanel(){
		return new CellPanel();
	}

	private CellPreviewPanel getCellPreviewPanel(){
		if(mCellPreviewPanel == null){
			mCellPreviewPanel = createCellPreviewPanel();
		}
		return mCellPreviewPanel;
	}
	
	protected CellPreviewPanel createCellPreviewPanel(){
		return new CellPreviewPanel();
	}
}
