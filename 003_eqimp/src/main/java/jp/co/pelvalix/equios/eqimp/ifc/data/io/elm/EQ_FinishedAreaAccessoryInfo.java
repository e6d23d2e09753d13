package jp.co.pelvalix.equios.eqimp.ifc.data.io.elm;

/**
 * ECDファイル用<b>FinishedAreaAccessoryInfo</b>
 * <pre>
 * DTD:
 * <!ELEMENT FinishedAreaAccessorySetting ( ColorBarSetting )>
 * </pre>
 * 
 * {@ COM EQ_AccessorySettingの継承要素}
 */
public class EQ_FinishedAreaAccessoryInfo extends EQ_AccessorySetting {
	/** 要素名 */
	public static final String EL_FINISHEDAREAACCESSORYSETTING= "FinishedAreaAccessorySetting";

	/**
	 * コンストラクタ
	 */
	public EQ_FinishedAreaAccessoryInfo() {
		super();
	}

	/**
	 * 要素名を返す
	 */
	public String getElementName() {
		// The element name differs from the class name; EQ_MarkSet looks this child up by the
		// FinishedAreaAccessorySetting string.
		return EL_FINISHEDAREAACCESSORYSETTING;
	}

	// ColorBarSetting
	/**
	 * 要素を追加する
	 * @return 追加したColorBarSettingノード
	 */
	public EQ_ColorBarSetting createColorBarSetting() {
		// The DTD wants exactly one ColorBarSetting, but each call adds a new child without
		// checking for an existing one.
		return (EQ_ColorBarSetting) appendChildElement(new EQ_ColorBarSetting());
	}

	/**
	 * 要素を取得する
	 * @return 取得したColorBarSettingノード
	 */
	public EQ_ColorBarSetting getColorBarSetting(){
		return (EQ_ColorBarSetting) getFirstChild("ColorBarSetting", EQ_ColorBarSetting.class);
	}

}
