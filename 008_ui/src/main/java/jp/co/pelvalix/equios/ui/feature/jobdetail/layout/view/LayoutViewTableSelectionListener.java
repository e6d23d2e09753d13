package jp.co.pelvalix.equios.ui.feature.jobdetail.layout.view;

/** <BR>
 * <BR>		枚葉リストの選択変更イベントリスナ。
 * 	<BR>
 * 	<BR>
 ******************************************************************/
public interface LayoutViewTableSelectionListener {
	
	
	/***********************************************************************************************
	 * 	<BR><B>Description：</B>
	 * 		選択変更時に呼び出される。
	 * 	<BR>
	 * 	@param selectionEvent 選択イベント
	 ******************************************************************/
	public void valueChanged(LayoutViewTableSelectionEvent selectionEvent);
}
