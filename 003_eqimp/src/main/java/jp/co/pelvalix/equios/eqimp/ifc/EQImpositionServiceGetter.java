package jp.co.pelvalix.equios.eqimp.ifc;

/**
 * 現在選択されている{@link EQImpositionService}を取得するIF
 */
public interface EQImpositionServiceGetter {


	/**
	 * {@link EQImpositionService}を取得する。
	 * 
	 * @return {@link EQImpositionService}を返す
	 * */
	public EQImpositionService getEQImpositionService();

}
