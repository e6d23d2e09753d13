package jp.co.pelvalix.equios.eqimp.ifc.data.io.elm;

/**
 * ECDファイル用<b>PaperAccessoryInfo</b>
 * <pre>
 * DTD:
 * <!ELEMENT PaperAccessorySetting ( ColorBarSetting )>
 * </pre>
 * 
 * {@ COM EQ_FinishedAreaAccessoryInfoの継承要素}
 */
public class EQ_PaperAccessoryInfo extends EQ_FinishedAreaAccessoryInfo {
	/** 要素名 */
	public static final String EL_PAPERACCESSORYSETTING= "PaperAccessorySetting";

	/**
	 * コンストラクタ
	 */
	public EQ_PaperAccessoryInfo() {
		super();
	}

	/**
	 * 要素名を返す
	 */
	public String getElementName() {
		// The name, not the class, tells this element apart from its parent
		// FinishedAreaAccessorySetting in EQ_MarkSet lookups.
		return EL_PAPERACCESSORYSETTING;
	}

	// ColorBarSetting
	/**
	 * 要素を追加する
	 * 
	 * @return 追加したColorBarSettingノード
	 */
	public EQ_ColorBarSetting createColorBarSetting() {
		// Works as the inherited method does: each call adds a ColorBarSetting without checking
		// for one already present.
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
