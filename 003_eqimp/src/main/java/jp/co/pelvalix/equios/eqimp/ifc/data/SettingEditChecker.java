/*
 * Contract for reporting whether something was edited, either for one int id or overall.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data;

public interface SettingEditChecker {

	public boolean isEdit(int catid);


	public boolean isEdit();


}
