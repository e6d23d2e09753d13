/*
 * Base for log indicators that open an event list dialog when acted on. The constructor stores the
 * notifier in a LogIndicateBean and runs initialize. initialize calls createIndicateModel, which
 * builds a LogEventIndicateModel holding that bean and a freshly initialized EventListDlgCtrl.
 * notify then starts or stops the indicator depending on whether the notifier reports an event
 * detail list, and the protected helpers pass dialog and check work on to the model.
 */
package jp.co.pelvalix.equios.ui.feature.indicator.control;

import java.util.Properties;

import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxEx;
import jp.co.pelvalix.equios.ui.feature.indicator.bean.LogIndicateBean;
import jp.co.pelvalix.equios.ui.feature.indicator.event.AbstractEventIndicatorNotifier;
import jp.co.pelvalix.equios.ui.feature.indicator.event.AbstractIndicatorNotifier;
import jp.co.pelvalix.equios.ui.feature.indicator.model.IIndicateModel;
import jp.co.pelvalix.equios.ui.feature.indicator.model.LogEventIndicateModel;

/**
 * ログIndicateの抽象クラス <br>
 */
public abstract class AbstractLogIndicator extends AbstractEventIndicator {
	/**
	 * コンボボックス選択キー
	 */
	protected static final String[] CMBBOX_SELECT_KEY = {
		"one_client_select",
		"all_client_select",
	};
	private LogIndicateBean m_IndicateBean = null;
	private Properties m_ResourceProp = null;

	private JComboBoxEx mCmbBox = null;

	/**
	 * コンストラクタ
	 * @param indicatorNotifier インジケータNotifier
	 */
	public AbstractLogIndicator(AbstractIndicatorNotifier indicatorNotifier){
		super();

		// The bean must exist before initialize, because createIndicateModel reads it during that
		// call.
		this.m_IndicateBean = new LogIndicateBean();

		this.m_IndicateBean.setIndicatorNotifier(indicatorNotifier);
		// initialize runs inside this constructor, so the subclass overrides it calls, such as
		// getBaseIcon and getFlashingIcon, run before the subclass's own field initializers and
		// constructor body.
		this.initialize();
	}

	/**
	 * 通知を受け、イベント詳細リストの有無に応じてインジゲータを開始・停止する。
	 */
	public void notify(String info) {
		AbstractEventIndicatorNotifier eiNotifier = null;
		boolean active = false;

		// Throws ClassCastException if the notifier given to the constructor is not an
		// AbstractEventIndicatorNotifier.
		eiNotifier = (AbstractEventIndicatorNotifier)this.getIndicateBean().getIndicatorNotifier();
		active = eiNotifier.isEventDetailList();
		if(!active){
			this.stopIndicate();
		}else{
			// インジゲータ開始。
			this.startIndicate();
		}
	}

	/**
	 * インジゲータモデルクラスのインスタンスを生成します。<br>
	 * @return インジゲータモデルクラス
	 */
	protected IIndicateModel createIndicateModel(){
		LogIndicateBean indBean = null;
		EventListDlgCtrl eventListDlgCtrl = null;
		LogEventIndicateModel indicateModel = null;

		indBean = this.getIndicateBean();
		eventListDlgCtrl = this.createEventListDlgCtrl();
		indicateModel = new LogEventIndicateModel();
		indicateModel.setIndicateBean(indBean);
		indicateModel.setEventListDlgCtrl(eventListDlgCtrl);

		return indicateModel;
	}

	protected EventListDlgCtrl createEventListDlgCtrl(){
		EventListDlgCtrl listDlgCtrl = null;

		// initialize builds the list dialog under the launcher frame, so each model created here
		// comes with its own dialog.
		listDlgCtrl = new EventListDlgCtrl();
		listDlgCtrl.initialize();

		return listDlgCtrl;
	}

	/**
	 * インジゲータアクションを実行します。<br>
	 */
	protected void defaultActionIndicate() {
		super.actionIndicate();
	}



	/**
	 * @return インジゲータ情報を管理するクライアントインスタンス
	 */
	protected LogIndicateBean getIndicateBean(){
		return this.m_IndicateBean;
	}

	/**
	 * @return インジゲータに関わるリソースプロパティ
	 */
	protected Properties getResourceProp(){
		return this.m_ResourceProp;
	}

	protected void closeEventListDlg(){
		LogEventIndicateModel logIndicateModel = null;

		// The cast holds only while the model is the one createIndicateModel built; replacing it
		// through setIndicateModel with another type breaks this helper and the two update helpers
		// below.
		logIndicateModel = (LogEventIndicateModel)this.getIndicateModel();
		logIndicateModel.closeEventListDlg();
	}

	protected void updateCheck(){
		LogEventIndicateModel logIndicateModel = null;

		logIndicateModel = (LogEventIndicateModel)this.getIndicateModel();
		logIndicateModel.updateCheck();
	}

	protected void updateAllCheck(){
		LogEventIndicateModel logIndicateModel = null;

		logIndicateModel = (LogEventIndicateModel)this.getIndicateModel();
		logIndicateModel.updateAllCheck();
	}

	protected void setCmbBox(JComboBoxEx cmbBox){
		this.mCmbBox = cmbBox;
	}

	protected JComboBoxEx getCmbBox(){
		return this.mCmbBox;
	}

}
