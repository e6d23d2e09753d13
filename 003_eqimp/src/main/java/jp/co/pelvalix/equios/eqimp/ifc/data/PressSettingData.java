/*
 * Has no members besides a private constructor, so no other class can create an instance.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data;

/** プレス抜き設定データ */
public class PressSettingData {

	private PressSettingData(){

	}

}
