package jp.co.pelvalix.equios.job.body.logic;

/**
* 面付け更新ができない状態で面付けの更新を行った場合の例外
*/
public class ImpositionUpdateException extends Exception {
}
