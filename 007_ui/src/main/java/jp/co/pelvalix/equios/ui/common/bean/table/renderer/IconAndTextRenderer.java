/*
 * Renders IconAndTextData cells as an icon followed by text, using the standard Swing label
 * renderer. A missing icon is replaced by a transparent spacer of fixed size so that texts line
 * up. Other values get the parent's plain rendering with the icon removed. The spacer exists only
 * when a size is passed to the constructor.
 */
package jp.co.pelvalix.equios.ui.common.bean.table.renderer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * アイコンとテキストが表示可能なテーブルセルレンダラ。
 *
 *
 */
public class IconAndTextRenderer extends DefaultTableCellRenderer {

	/**
	 * Size of the spacer icon; null means no spacer is made.
	 */
	private Dimension mDefaultSize;
    /**
     * Blank icon used in place of a missing icon; it stays null when no size was given.
     */
    private Icon mSpacer;


	/**
	 * A null size is allowed and simply disables the spacer.
	 */
	public IconAndTextRenderer(Dimension pDefaultSize) {
		super();
		mDefaultSize = pDefaultSize;
        if( mDefaultSize != null ){
            //Spacerを作成
            mSpacer = new Icon(){
	        	public int getIconHeight() {
	        		return mDefaultSize.height;
	    		}
	    		public int getIconWidth() {
	    			return mDefaultSize.width;
	    		}
	    		// Paints nothing and only takes up space.
	    		public void paintIcon(Component pComponent, Graphics pGraphics, int pX, int pY) {
	    			//透過イメージなので何も描画しない
	    		}
        	};
        }

        //左10pxのスペースを確保する
        this.setBorder(new EmptyBorder(0, 10, 0, 0));
	}



	/* (非 Javadoc)
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	@Override
	public Component getTableCellRendererComponent(JTable pTable, Object pValue, boolean pIsSelected,
					boolean pHasFocus, int pRow, int pColumn) {

		String text = null;
		Icon cellIcon = null;

        // Text, icon, gap and colors are all set on this branch, and the component is returned
        // without calling the parent.
        if (pValue instanceof IconAndTextData) {	// IconAndTextData か判別

            // テキストとアイコン両方セットする
            text = ((IconAndTextData)pValue).getText();
        	cellIcon = ((IconAndTextData)pValue).getIcon();

            // With the spacer, text in a row without an icon starts at the same x position as text
            // beside an icon of the default size. Without a spacer the icon stays null and that
            // text shifts left.
            if( cellIcon == null ){
                cellIcon = mSpacer;
            }

            setIcon(cellIcon);
            setText(text);
            // Puts a 5-pixel gap between the icon and the text.
            setIconTextGap(5);	//テキストとのスペースを設定

            // Selection colors come from the table. This branch does not touch the border or
            // handle focus.
            if (pIsSelected) {
            	setOpaque(true);
                setForeground(pTable.getSelectionForeground());
                setBackground(pTable.getSelectionBackground());
            } else {
                setForeground(pTable.getForeground());
                setBackground(pTable.getBackground());
            }
        } else {
        	// The icon is cleared first because this one label renders every cell and would
        	// otherwise keep the icon from the last IconAndTextData row.
        	setIcon(null);
        	return super.getTableCellRendererComponent(pTable, pValue, pIsSelected, pHasFocus, pRow, pColumn);	// オブジェクトが IconAndTextData 以外の場合は親の処理をする
        }

        return this;
	}

}
