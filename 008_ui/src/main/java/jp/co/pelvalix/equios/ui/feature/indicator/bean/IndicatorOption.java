/*
 * Keeps indicators keyed by their type string and shows each one's view component inside a single
 * Indicator container. appendIndicator adds the component to the container, revalidates it and
 * records the indicator in the table. removeIndicator drops the table entry and then the
 * component. getIndicator(String) looks an indicator up by type. The container must be supplied
 * through setIndicator before indicators are added or removed.
 */
package jp.co.pelvalix.equios.ui.feature.indicator.bean;

import java.util.Hashtable;

import javax.swing.JComponent;

import jp.co.pelvalix.equios.ui.feature.indicator.Indicator;
import jp.co.pelvalix.equios.ui.feature.indicator.control.IIndicator;

/**
 * インディケータオプションクラス <br>
 */
public class IndicatorOption implements IIndicatorHolder{

	/** インジケータ */
	private Indicator	 m_Indicator  = null;
	/** インジケータテーブル */
	private	Hashtable<String, IIndicator>		m_IndicateTable = null;


	/**
	 * コンストラクタ
	 */
	public IndicatorOption() {
		// The table is created here and never replaced, so lookups need no null check; only the
		// container starts out null.
		setIndicateTable(new Hashtable<String, IIndicator>());
	}

	/**
	 * インジゲータを追加します。<br>
	 * @param indicator インジゲータ
	 */
	public void appendIndicator(IIndicator indicator) {
		Indicator 	ind		= null;
		Hashtable<String, IIndicator> 	indTable = null;
		JComponent	jpnl	= null;

		String		key		= null; 	// インジゲータタイプ

		// Any null along the way, such as no container yet or a view without a component, ends in
		// the NullPointerException handler, which prints the trace; the table is written last, so
		// a failure before that point leaves the indicator unregistered.
		try{
			key 		= indicator.getIndicateType();
			jpnl		= indicator.getIndicateView().getViewComponent();
			ind			= this.getIndicator();

			ind.add(jpnl);
			ind.validate();
			indTable = this.getIndicateTable();
			indTable.put(key, indicator);
		}catch(NullPointerException npe){
			npe.printStackTrace();;
		}catch(IndexOutOfBoundsException iobe){
			StringBuffer sb = new StringBuffer();
			sb.append(iobe.getMessage());
			sb.append("\r\n");
			sb.append("Indicator type is ");
			sb.append(key);
		}
	}
	/**
	 * インジゲータを削除します。<br>
	 * @param indicator インジゲータ
	 */
	public void removeIndicator(IIndicator indicator) {
		String 			key 	= null; // インジゲータタイプ
		Indicator 		ind 	= null;
		JComponent 		jpnl	= null;
		Hashtable<String, IIndicator>	indTable = null;

		if(indicator == null){
			return;
		}

		key		= indicator.getIndicateType();
		jpnl	= indicator.getIndicateView().getViewComponent();
		ind		= this.getIndicator();
		indTable = this.getIndicateTable();

		// An indicator whose type isn't in the table is left alone, and its component stays in the
		// container.
		if(!indTable.containsKey(key)){
			return;
		}
		indTable.remove(key);
		ind.remove(jpnl);
	}


	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.indicator.bean.IIndicatorHolder#getIndicator(java.lang.String)
	 */
	public IIndicator getIndicator(String indtype) {
		return getIndicateTable().get(indtype);
	}

	/**
	 * インジケータを取得する。<br>
	 * @return インジケータ
	 */
	public Indicator getIndicator() {
		return m_Indicator;
	}

	/**
	 * インジケータを設定する。<br>
	 * @param indicator インジケータ
	 */
	public void setIndicator(Indicator indicator) {
		m_Indicator = indicator;
	}

	/**
	 * インジゲータホルダを取得します。
	 * @return IIndicatorHolder
	 */
	public IIndicatorHolder getIndicatorHolder(){
		return (IIndicatorHolder)this;
	}
	private Hashtable<String, IIndicator> getIndicateTable() {
		return m_IndicateTable;
	}
	private void setIndicateTable(Hashtable<String, IIndicator> indicateTable) {
		m_IndicateTable = indicateTable;
	}

}
