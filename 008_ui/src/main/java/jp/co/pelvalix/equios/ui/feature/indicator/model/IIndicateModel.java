/*
 * Contract for an indicator model: it holds a type string and a view, and it starts, stops or acts
 * on the indication.
 */
package jp.co.pelvalix.equios.ui.feature.indicator.model;

import jp.co.pelvalix.equios.ui.feature.indicator.view.IIndicateView;

public interface IIndicateModel {

	public String getIndicateType();
	public void setIndicateType(String type);

	public IIndicateView getIndicateView();
	public void setIndicateView(IIndicateView view);

	public void startIndicate();
	public void stopIndicate();
	public void actionIndicate();
}
