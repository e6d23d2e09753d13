package jp.co.pelvalix.equios.unit.pmgr;

/**
 * リソースイメージを生成するクラスです。<br>
 */
public abstract class ResourceImageFactory {
	/**
	 * リソースイメージクラスを生成して返却する
	 * @return ret 生成したリソースイメージ
	 */
	public abstract ResourceImage createResourceImage();
}
