package jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity;

/**
 * 折丁のインターフェース
 * 
 */

public interface ISignature {
	
	/**
	 * 渡し位置からレイアウトを取得する
	 * 
	 * @param index_
	 * @return IFWLayout
	 */
	IFWLayout getLayout( int index_ );
	
	
	/**
	 * 折丁にレイアウトを追加する
	 * 
	 * @param layout 追加レイアウト
	 */
	void addLayout(IFWLayout layout);

	/**
	 * 折丁内の全レイアウトを削除する
	 * 
	 */
	void clear();
	
	/**
	 * 渡し位置からレイアウトを削除する
	 * 
	 * @param index_
	 */
	boolean delLayout(int index_);
	
	/**
	 * 連番取得先を指定する。
	 *
	 * @param idGen 連番取得先
	 */
	public void setIDGenerator(IIDGenerator idGen);
	
	/**
	 * 折丁内のレイアウト数を返す
	 * 
	 * @return	折丁内のレイアウト数
	 */
	int getLayoutNum();
	
	/**
	 * 折丁のIDを取得する
	 *
	 * @return
	 */
	public long getSigID();
	
	/**
	 * 折丁のIDを再設定する
	 *
	 * @param id_
	 */
	public void setSigID(long id_);
}
