package jp.co.pelvalix.equios.ui.feature.indicator.control;

import jp.co.pelvalix.egleg.coreutil.Accepter;
import jp.co.pelvalix.equios.ui.feature.indicator.model.IIndicateModel;
import jp.co.pelvalix.equios.ui.feature.indicator.view.IIndicateView;

/**
 * インジゲータクラス <br>
 */
public interface IIndicator extends Accepter {
	/**
	 * アクションを実行します。
	 */
	public void actionIndicate();

	/**
	 * インジゲータリスナーを設定します。
	 * @param indicateListener
	 */
	public void addIndicatorListener(IndicatorListener indicateListener);

	/**
	 * インジゲータタイプを取得します。
	 * @return インジゲータタイプ
	 */
	public String getIndicateType();


	/**
	 * インジゲータモデルクラスのインスタンスを取得します。<br>
	 * @return インジゲータモデルクラス
	 */
	public IIndicateModel getIndicateModel();


	/**
	 * @return Returns the Indicate View.
	 */
	public IIndicateView getIndicateView();

	/**
	 * インジゲータスタートアクションを実行します。
	 */
	public void startIndicate();

	/**
	 * インジゲータストップアクションを実行します。
	 */
	public void stopIndicate();


	/**
	 * インジゲータタイプを設定します。
	 * @param type インジゲータタイプ
	 */
	public void setIndicateType(String type);

	/**
	 * インジゲータモデルクラスを設定します。

	 * @param indicateModel インジゲータモデルクラス
	 */
	public void setIndicateModel(IIndicateModel indicateModel);

	/**
	 * インジゲータビュークラスを設定します。
	 * @param indicateView インジゲータビュークラス
	 */
	public void setIndicateView(IIndicateView indicateView);

}
