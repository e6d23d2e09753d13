package jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.reappear;

/**
 * コンポーネント情報によるコンポーネント再現のインターフェースです。<BR>
 */
public interface IReappear {

	/**
	 * コンポーネントの設定情報を与えます。
	 * 
	 * @param compoinfo コンポーネント設定情報
	 */
	public void setComponentInfo(IComponentInfo compoinfo);

	/**
	 * コンポーネントの設定情報定義用のテキストデータを作成します。
	 * 
	 * @return 設定定義用のXMLデータ
	 */
	public String makeTextDocument();

}
