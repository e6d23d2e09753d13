package jp.co.pelvalix.equios.eqimp.ifc.data.id;

import java.io.Serializable;

/**
 * 各折ブリブシグ名データ
 */
public class BinderySignatureName implements Serializable{

	private static final long serialVersionUID = -4824913887281756418L;

	/** 名前重複避けの為、折ブリブシグプレフィックス */
	public static final String NAME_PREFIX_BINSIG = "BinSig_";

	private String mName = ""; // 折ブリブシグ名

	/**
	 * コンストラクタ
	 * @param name 折ブリブシグ名
	 */
	public BinderySignatureName(String name) {
		// The name is stored as given; this class checks neither uniqueness nor prefix.
		setName(name);
	}

	/**
	 * 折ブリブシグ名を取得します。
	 * @return 折ブリブシグ名
	 */
	public String getName() {
		return mName;
	}
	/**
	 * 折ブリブシグ名をセットします。
	 * @param mName
	 */
	public void setName(String mName) {
		this.mName = mName;
	}

}
