package jp.co.pelvalix.equios.eqimp.impconv.anyjdf.layoutjdf;

/**
 * ノード置換時の制御値
 * 
 */
public class Const {
  /** 制御値：代替ノードの変換先、インポーザへ */
  public static final int TO_IMP_JDF = 0;
  /** 制御値：代替ノードの変換先、プリプレススタートJDFへ */
  public static final int TO_PREPS_JDF = 1;
  /** 制御値：領域情報の分類、ドキュメント用 */
  public static final int DOCUMENT_RUNLIST = 0;
  /** 制御値：領域情報の分類、マーク用 */
  public static final int MARK_RUNLIST = 1;
}
