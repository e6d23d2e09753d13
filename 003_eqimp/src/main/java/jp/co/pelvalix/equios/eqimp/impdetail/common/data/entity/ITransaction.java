package jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity;

/**
 * Transactionのインターフェース。<br>
 * UnRedo、ReUnRedoの【Undo】UI表示、【元に戻す】UI表示の制御によるもの。<br>
 * 
 * ●対象クラス<br> 
 * LayoutDocument、RootObject、LayoutObject、Surfaceは連携して制表が行います。<br>
 * 
 * ●メソッド呼び出し条件<br> 
 * RootObjectだけを編集されて状態では、本メソッドは実行されません。
 * 
 */
public interface ITransaction {
    /**
	 * Undo、ReUnRedoにおけるトランザクションが開始されることを通知するメソッドです。 
	 * 単一のインスタンスで制御されます。
	 * 
     */
	public void startTransaction();
	
    /**
     * Undo、ReUnRedoにおけるトランザクションが終了されることを通知するメソッドです。 
	 * 単一のインスタンスで制御されます。<br>
     * endTransactionが呼ばせるときには必ずstartTransactionに呼ばせるようにしてください。
     * 
	 */
    public void endTransaction();
}
