/*
 * Base for indicators that pair a view with a model. initialize loads the indicator language
 * resource, builds and sets up the view, builds a model tied to that view, sets the two icons from
 * the subclass and wires a listener so that actions the view reports come back to this indicator.
 * After that, actionIndicate, startIndicate and stopIndicate each delegate to the model, so they
 * need initialize to have run first.
 */
package jp.co.pelvalix.equios.ui.feature.indicator.control;

import javax.swing.ImageIcon;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.indicator.model.IIndicateModel;
import jp.co.pelvalix.equios.ui.feature.indicator.model.IndicateModel;
import jp.co.pelvalix.equios.ui.feature.indicator.view.IIndicateView;
import jp.co.pelvalix.equios.ui.feature.indicator.view.IndicateView;

/**
 * インジゲータクラスの抽象クラス <br>
 */
public abstract class AbstractIndicator implements IIndicator {

	/** インジケータビュークラス */
	private IIndicateView m_IndicateView = null;

	/** インジケータタイプ */
	private String m_IndicateType = null;


	/**
	 * インジゲータアクションを実行します。
	 */
	public void actionIndicate() {
		IIndicateModel mdl = null;

		// The model comes from getIndicateModel, which a subclass supplies; it is null until
		// initialize has stored one.
		mdl = getIndicateModel();
		mdl.actionIndicate();
	}

	/**
	 * インジゲータリスナーを追加します。
	 * @param indicateListener インジゲータリスナー
	 */
	public void addIndicatorListener(IndicatorListener indicateListener){
		IIndicateView view = null;

		view = getIndicateView();
		view.addIndicatorListener(indicateListener);

	}


	/**
	 * インジゲータタイプを取得します。
	 * @return インジゲータタイプ
	 */
	public String getIndicateType() {
		return m_IndicateType;
	}

	/**
	 * @return Returns the Indicate View.
	 */
	public IIndicateView getIndicateView() {
		return m_IndicateView;
	}

	/**
	 * 各メンバ変数を初期化します。
	 */
	public void initialize(){
		LangResource 	res = null; // リソースバンドルクラス
		IIndicateView	view = null;
		IIndicateModel	model = null;

		res = LangResourceHolder.getResource("/feature/indicator/indicator.res");

		// The view is stored before installListeners runs, because that step reads it back through
		// getIndicateView.
		view = this.createIndicateView();

		view.initialize(res);
		this.setIndicateView(view);


		model = this.createIndicateModel();

		// The model is given the very view instance that this indicator exposes through
		// getIndicateView.
		model.setIndicateView(view);

		this.setIndicateModel(model);

		// Icons come last; getBaseIcon and getFlashingIcon are subclass hooks, called here during
		// initialize.
		view.setBaseIcon(this.getBaseIcon());

		view.setFlashingIcon(this.getFlashingIcon());

		// リスナの融合。
		this.installListeners();
	}

	/**
	 * Progressを示します。
	 * @param progress
	 */
	public void progress(double progress) {

	}


	/**
	 * Message付きの Progressを示します。
	 * @param progress
	 * @param msg
	 */
	public void progress(double progress, String msg) {

	}


	/**
	 * インジゲータスタートアクションを実行します。
	 */
	public void startIndicate() {
		IIndicateModel mdl = null;

		mdl = getIndicateModel();
		mdl.startIndicate();
	}

	/**
	 * インジゲータストップアクションを実行します。
	 */
	public void stopIndicate() {
		IIndicateModel mdl = null;

		mdl = getIndicateModel();
		mdl.stopIndicate();
	}


	/**
	 * インジゲータタイプを設定します。
	 * @param type インジゲータタイプ
	 */
	public void setIndicateType(String type) {
		m_IndicateType = type;
	}


	/**
	 * インジゲータビュークラスを設定します。
	 * @param indicateView インジゲータビュークラス
	 */
	public void setIndicateView(IIndicateView indicateView) {
		m_IndicateView = indicateView;
	}


	/**
	 * インジゲータモデルクラスのインスタンスを生成します。<br>
	 * @return インジゲータモデルクラス
	 */
	protected IIndicateModel createIndicateModel(){
		// Default model; AbstractLogIndicator overrides this to build a LogEventIndicateModel.
		return new IndicateModel();
	}

	/**
	 * インジゲータビュークラスのインスタンスを生成します。<br>
	 * @return インジゲータビュークラス
	 */
	protected IIndicateView createIndicateView(){
		// Default view; a subclass can override this to supply its own IIndicateView, which
		// initialize then sets up with the language resource.
		return new IndicateView();
	}

	/**
	 * インジゲータタイプごとのアイコンを取得します。<br>
	 * @return ベースとなるアイコン
	 */
	protected abstract ImageIcon getBaseIcon();


	/**
	 * インジゲータが動作中に表示するアイコンを取得します。
	 * @return アイコン
	 */
	protected abstract ImageIcon getFlashingIcon();


	/**
	 * リスナを融合します。
	 */
	protected void installListeners(){
		IIndicateView vw	= null;

		vw	= this.getIndicateView();
		// An action that the view reports reaches this indicator's actionIndicate, and from there
		// the model.
		vw.addIndicatorListener(new IndicatorActionListener(this));

	}


	/**
	 * インジゲータタイプ指定されたポップアップを結合するクラス
	 */
	private class IndicatorActionListener implements IndicatorListener{
		/**
		 * The indicator to call back, set once by the constructor.
		 */
		private IIndicator m_Indicator = null;

		/**
		 * Default constructor
		 * @param indicator
		 */
		public IndicatorActionListener(IIndicator indicator){
			m_Indicator = indicator;
		}

		/* (非 Javadoc)
		 * @see jp.co.pelvalix.equios.ui.feature.indicator.control.IndicatorListener#actionIndicate(java.lang.String)
		 */
		public void actionIndicate(String type) {
			getIndicator().actionIndicate();
		}

		private IIndicator getIndicator(){
			return m_Indicator;
		}
	}
}
