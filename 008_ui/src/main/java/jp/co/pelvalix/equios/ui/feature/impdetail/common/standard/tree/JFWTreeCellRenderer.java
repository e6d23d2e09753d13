/*
 * Tree cell renderer that draws each IElement with the icon the element supplies and switches
 * selection colours by focus: SELECT_BACKGROUND with white text while the tree has real or virtual
 * focus, SELECT_BACKGROUND_NOT_FOCUS with black text otherwise. It starts in the "GENERAL" logical
 * age and uses thinner vertical padding on Mac than elsewhere.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.tree;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.DefaultTreeCellRenderer;

import jp.co.pelvalix.equios.eqimp.impdetail.common.ILogicalAge;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IElement;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.SystemUtil;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.IMaxSize;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.JFWTree;

public class JFWTreeCellRenderer extends DefaultTreeCellRenderer implements ILogicalAge, IMaxSize {
	private String mLogicalAge = null;

	// ///////////////////////////////////////////////////////////////////////
	// 定数群
	protected static final Color SELECT_BACKGROUND = new Color(98, 155, 214);
	protected static final Color SELECT_BACKGROUND_NOT_FOCUS = new Color(236, 233, 216);

	// ///////////////////////////////////////////////////////////////////////
	// 関数群

	public JFWTreeCellRenderer() {
		// 初期はGENERAL年代とする
		setLogicalAge("GENERAL");
		// 余白はOSに応じて変える
		if (SystemUtil.isMac()) {
			// MACの場合
			setBorder(new EmptyBorder(0, 0, 0, 0));
		} else {
			// Windowsの場合
			setBorder(new EmptyBorder(2, 0, 2, 0));
		}

		// 選択時の背景色
		setBackgroundSelectionColor(SELECT_BACKGROUND);
		// テキストの色を変更
		setTextSelectionColor(Color.WHITE);
	}

	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {

		if( value instanceof IElement ){
			// The same icon is used for the leaf, open and closed states, so expanding a node does
			// not change its picture; these setters change renderer-wide fields, which is why they
			// run on every call before the parent draws.
			Icon icon = ((IElement)value).getIcon(this);
			if( leaf ){
				this.setLeafIcon(icon);
			}else{
				this.setClosedIcon(icon);
				this.setOpenIcon(icon);
			}
		}

		// フォーカスがない場合は背景色をグレーにする
		if(!tree.hasFocus() && !((JFWTree)tree).hasFocusVirtually()){
			setBackgroundSelectionColor(SELECT_BACKGROUND_NOT_FOCUS);
			// テキストの色を変更
			setTextSelectionColor(Color.BLACK);
		}else{
			setBackgroundSelectionColor(SELECT_BACKGROUND);
			// テキストの色を変更
			setTextSelectionColor(Color.WHITE);
		}
		// Icons and colours are set first because the parent applies them while configuring this
		// same label component.
		return super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
	}

	/**
	 * 論理年代をセットする.
	 * @param name
	 */
	public void setLogicalAge(String name){
		mLogicalAge = name;
	}

	/**
	 * 実行中の論理年代を返す.
	 * @see ILogicalAge
	 */
	public String getLogicalAge(){
		return mLogicalAge;
	}

	/**
	 * 最大幅を返す.
	 * @return -1
	 * @see IMaxSize
	 */
	public int getMaxWidth(){
		return -1;
	}
	
	/**
	 * 最大高さを返す.
	 * @return 最大高さ
	 * @see IMaxSize
	 */
	public int getMaxHeight(){
		// The preferred size reflects the cell rendered last, so the result depends on which row
		// was drawn most recently.
		return this.getPreferredSize().height;
	}
}
