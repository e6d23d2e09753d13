package jp.co.pelvalix.egleg.ofa.ptrdrivelist;

/**
 * PTRドライブ: レコーダ(ニックネーム)の出力先がどの実行サーバ(RJS)のドライブにあるか。
 */
public class PtrDrive {

	private final String mNickName;
	private final String mRjsIP;
	private final String mDrive;

	/**
	 * @param nickName レコーダのニックネーム
	 * @param rjsIP 実行サーバのIPアドレス
	 * @param drive ドライブ
	 */
	public PtrDrive(String nickName, String rjsIP, String drive) {
		mNickName = nickName;
		mRjsIP = rjsIP;
		mDrive = drive;
	}

	public String getNickName() {
		return mNickName;
	}

	public String getRjsIP() {
		return mRjsIP;
	}

	public String getDrive() {
		return mDrive;
	}
}
