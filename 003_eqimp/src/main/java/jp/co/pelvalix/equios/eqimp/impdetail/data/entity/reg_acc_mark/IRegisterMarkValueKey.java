/*
 * Declares string key constants on top of the shared value-key interface; as interface fields they
 * are implicitly public, static and final.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObjectValueKey;

public interface IRegisterMarkValueKey extends IFWObjectValueKey{
	
	public final String VAL_BLEEDWIDTH = "Val.BleedWidth";	
	/**
	 * The x and y keys use the "Val.Bleed." prefix, not the "Val.BleedWidth" text of the key
	 * above.
	 */
	public final String VAL_BLEEDWIDTH_X = "Val.Bleed.x";	
	public final String VAL_BLEEDWIDTH_Y = "Val.Bleed.y";	
	public final String VAL_BLEEDWIDTHVALUE = "Val.BleedWidthValue";	
	public final String VAL_CUTTINGWIDTH = "Val.CuttingWidth";	
	public final String VAL_MIRRORSETTING = "Val.MirrorSetting";	
	public final String VAL_MIRROR = "Val.Mirror";	
	public final String VAL_MIRRORAXIS = "Val.MirrorAxis";	
	public final String VAL_TYPE = "Val.Type";		
	public final String VAL_PARTSDETAIL_TYPE = "Val.PartsDetail.Type";

}
