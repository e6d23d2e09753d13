package jp.co.pelvalix.equios.eqimp.ifc.data.io.elm;

/**
 * ECDファイル用<b>PlateAccessoryInfo</b>
 * <pre>
 * DTD:
 * <!ELEMENT PlateAccessorySetting ( ColorBarSetting )>
 * </pre>
 * 
 * {@ COM EQ_FinishedAreaAccessoryInfoの継承要素}
 */
public class EQ_PlateAccessoryInfo extends EQ_FinishedAreaAccessoryInfo {
	/** 要素名 */
	public static final String EL_PLATEACCESSORYSETTING= "PlateAccessorySetting";

	/**
	 * コンストラクタ
	 */
	public EQ_PlateAccessoryInfo() {
		super();
	}

	/**
	 * 要素名を返す
	 */
	public String getElementName() {
		// Only this tag name separates a PlateAccessorySetting from its parent type and its Paper
		// sibling when EQ_MarkSet looks children up.
		return EL_PLATEACCESSORYSETTING;
	}

	// ColorBarSetting
	/**
	 * 要素を追加する
	 * 
	 * @return 追加したColorBarSettingノード
	 */
	public EQ_ColorBarSetting createColorBarSetting() {
		// As in the parent, repeated calls add further ColorBarSetting children, though the DTD
		// allows exactly one.
		return (EQ_ColorBarSetting) appendChildElement(new EQ_ColorBarSetting());
	}

	/**
	 * 要素を取得する
	 * 
	 * @return 取得したColorBarSettingノード
	 */
	public EQ_ColorBarSetting getColorBarSetting(){
		return (EQ_ColorBarSetting) getFirstChild("ColorBarSetting", EQ_ColorBarSetting.class);
	}

}
