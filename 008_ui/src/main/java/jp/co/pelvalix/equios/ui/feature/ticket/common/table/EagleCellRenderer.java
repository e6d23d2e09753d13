/*
 * A cell renderer that stores a non-negative width and is paired with an EagleHeaderRenderer whose
 * preferred width sets a floor on its own.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.common.table;

public class EagleCellRenderer extends EagleTableCellRenderer implements EaglePreferredInterface{

	/* [CLASS FIELDS] */
	private EagleHeaderRenderer m_Header = null;	//対応するヘッダー
	private int m_Size;

	public EagleCellRenderer(EagleTable table, String Title, int column, int width) {
		super(table, Title, column);

		setWidth(width);

	}

	/* [PUBLIC] */

	public void setWidth(int width){

		// Negative widths are stored as 0.
		if(width >= 0)
			m_Size = width;
		else
			m_Size = 0;
	}

	public int getWidth(){

		return m_Size;
	}

	/**
	 * Requires setHeaderRenderer to have run first; e.g. a widest row of 40 and a header width of
	 * 75 give 75.
	 */
	public int getPrefferdCellWidth() {

		//基底クラスからCellViewer用の幅を取得
		int w = super.getPrefferdCellWidth();

		//Cellは、最少必要データが必ずあるが、それを見る表示領域が無い
		//場合も有り得るので、Headerの幅も考慮する
		if( getHeaderRenderer().getPrefferdCellWidth() > w )
			w = getHeaderRenderer().getPrefferdCellWidth();

		return w ;
	}

	/**
	 * 対応するヘッダを設定する
	 * @param header EagleHeaderRenderer
	 */
	public void setHeaderRenderer(EagleHeaderRenderer header){

		m_Header = header ;
	}

	public EagleHeaderRenderer getHeaderRenderer(){

		return m_Header;
	}

}
