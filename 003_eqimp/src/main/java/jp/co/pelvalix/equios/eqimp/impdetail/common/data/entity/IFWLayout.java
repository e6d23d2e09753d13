package jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity;

/**
 * オブジェクトをCloneする際に利用します。
 */
public interface IFWLayout {

	/** クローン用 */
	public IFWLayout cloneFWLayout();

	/**
	 * 使用中紙サイズ対応：１パタンにおいて、面付け登録を複数のオブジェクトに対して行う際に使用します<br>
	 *
	 */
	public void setMSheetIndex( long index );

	/**
	 * 使用中紙サイズ対応：GUIの中で、どの面付け情報に対して変更されたのかをトレースするために使用します<br>
	 *
	 */
	public long getMSheetIndex();
}
