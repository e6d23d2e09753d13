/*
 * Basic indicator model that stores a type string and a view and forwards start and stop to that
 * view; actionIndicate does nothing here and is overridden in subclasses.
 */
package jp.co.pelvalix.equios.ui.feature.indicator.model;

import jp.co.pelvalix.equios.ui.feature.indicator.view.IIndicateView;
import jp.co.pelvalix.equios.ui.feature.indicator.view.IndicateView;

public class IndicateModel implements IIndicateModel{

	private IIndicateView m_IndicateView = null;
	private String m_Type = null;

	public IndicateModel(){
		;
	}

	public String getIndicateType() {
		return m_Type;
	}

	public void setIndicateType(String type) {
		m_Type = type;
		return;
	}

	public void actionIndicate() {
		return;
	}

	public IIndicateView getIndicateView(){
		return m_IndicateView;
	}

	public void setIndicateView(IIndicateView view){
		m_IndicateView = view;
	}

	/**
	 * The view must be set first, since there is no null check.
	 */
	public void startIndicate() {
		IIndicateView view = null;
		view = getIndicateView();
		view.startIndicate();
	}

	public void stopIndicate() {
		IIndicateView view = null;
		view = getIndicateView();
		view.stopIndicate();
	}

	/**
	 * Overload for the concrete IndicateView; the compiler picks it when the argument's static
	 * type is IndicateView, and it has the same effect as the interface version.
	 */
	public void setIndicateView(IndicateView indicateView) {
		m_IndicateView = indicateView;
	}
}
