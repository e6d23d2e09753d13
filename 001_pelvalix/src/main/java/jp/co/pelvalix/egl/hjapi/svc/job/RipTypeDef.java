package jp.co.pelvalix.egl.hjapi.svc.job;

/**
 * TF3 のジョブを処理する RIP の種類(Common 要素の RipType 属性: "a-rip"、"k-rip"、"kousui")
 */
public class RipTypeDef {

	private static final String A_RIP = "a-rip";
	private static final String K_RIP = "k-rip";
	private static final String KOUSUI = "kousui";

	/** 種類の名前 */
	private final String mTypeName;

	/**
	 * @param typeName 種類の名前
	 */
	public RipTypeDef(String typeName) {
		mTypeName = typeName;
	}

	/** @return 種類の名前(なければnull) */
	public String getTypeName() {
		return mTypeName;
	}

	/** @return KOUSUI の RIP か */
	public boolean isKOUSUI() {
		return KOUSUI.equalsIgnoreCase(mTypeName);
	}

	/** @return 移行できない(知らない)種類か */
	public boolean isUNKWOWN() {
		return !A_RIP.equalsIgnoreCase(mTypeName) && !K_RIP.equalsIgnoreCase(mTypeName) && !isKOUSUI();
	}
}
