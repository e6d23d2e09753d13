package jp.co.pelvalix.egleg.flc.lb;

/**
 * サーバの起動を受け取るもの({@link LicenseVolumeManager}に登録する)。
 */
public interface ServerStartEventHandler {

	/**
	 * サーバが起動した(ライセンスのボリュームを割り当てられる)ときに呼ばれます。
	 */
	void notifyServerStart();
}
