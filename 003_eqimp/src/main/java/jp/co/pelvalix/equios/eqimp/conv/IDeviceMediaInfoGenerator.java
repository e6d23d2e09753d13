/*
 * Declares one generate method that builds an IDeviceMediaInfo, along with string key constants
 * grouped by prefix into numeric, enumerated and fixed parameter names.
 */
package jp.co.pelvalix.equios.eqimp.conv;

import jp.co.pelvalix.equios.eqimp.ifc.data.device.IDeviceMediaInfo;

/**
 * <P>
 * 出力デバイスパラメータ生成インタフェース
 * </P>
 */
public interface IDeviceMediaInfoGenerator {
	/**
	 * Interface fields are implicitly public static final, so these keys are shared constants,
	 * read as IDeviceMediaInfoGenerator.NUMERIC_MEDIAWIDTH and so on.
	 */
	public final String NUMERIC_MEDIAWIDTH = "MediaWidth";
	public final String NUMERIC_MEDIAHEIGHT = "MediaHeight";
	
	public final String ENUM_SIDES = "Sides";
	public final String ENUM_ONESIDEDFRONT = "OneSidedFront";
	public final String ENUM_TWOSIDEDFLIPX = "TwoSidedFlipX";
	public final String ENUM_TWOSIDEDFLIPY = "TwoSidedFlipY";
	
	public final String FIXED_MAXPRINTWIDTH = "MaxPrintWidth";
	public final String FIXED_PRINTORIGIN = "PrintOrigin";
	public final String FIXED_GRIPPERLENGTH = "GripperLength";
	/**
	 * <P>出力デバイスパラメータを生成する</P>
	 * @return 生成したデバイスパラメータ
	 */
	public IDeviceMediaInfo generate();
}
