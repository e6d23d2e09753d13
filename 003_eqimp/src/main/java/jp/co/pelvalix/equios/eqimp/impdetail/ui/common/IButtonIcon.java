package jp.co.pelvalix.equios.eqimp.impdetail.ui.common;

import javax.swing.Icon;

/** 
 * ボタンアイコンを集約するインタフェースです。<br> 
 */
public interface IButtonIcon {
			
    /** 
     * ボタンアイコンを返します。<br> 
     * @return ボタンアイコン 
     */	
	public Icon getIcon();
	
    /** 
     * ボタンアイコンが使用不可能時に表示するアイコンを返します。<br> 
     * @return ボタンアイコンが使用不可能時に表示するアイコン 
     */
	public Icon getDisabledIcon();
		
    /** 
     * ボタンアイコンが選択されている時に表示するアイコンを返します。<br> 
     * @return ボタンアイコンが選択されたときに表示するアイコン 
     */		
	public Icon getSelectedIcon();
		
    /** 
     * ボタンアイコンにマウスカーソルがマウスオーバーされたときに表示するアイコンを返します。<br> 
     * @return ボタンアイコンにマウスカーソルがマウスオーバーされたときに表示するアイコン 
     */	
	public Icon getRolloverIcon();

}
