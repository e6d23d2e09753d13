/*
 * Delays permission to draw the simulation layout by half a second. run clears the draw flag,
 * sleeps 500 ms, then sets the flag true unless setMBreakFlag(true) was called during the sleep.
 * Callers poll isMCanDrawSimulateLayout to learn the outcome.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.edit;

/** シミュレーション用スレッド */
public class AutoLayoutSimulateThread extends Thread {
	
	/** 中断するフラグ */
	private boolean mBreakFlag = false;
	
	/** シミュレーション画面の描画が可能か判断するフラグ */
	private boolean mCanDrawSimulateLayout = false;
	
	/*
	 * (非 Javadoc)
	 *
	 * @see java.lang.Thread#run()
	 */
	@Override
	public void run() {
		
		try {
			
			// シミュレーション画面描画開始に必要なミリ秒スリープする
			mCanDrawSimulateLayout = false;
			Thread.sleep(500);
			
			// フラグをチェック
			if (mBreakFlag) {
				// A cancelled run also clears the break flag, so the draw flag stays false.
				mBreakFlag = false;
				return;
			}
            
			mBreakFlag = false;
			mCanDrawSimulateLayout = true;
			
		} catch (InterruptedException e) {
			// An interrupted sleep ends the run with the draw flag still false.
			e.printStackTrace();
		}
	}
	
	/**
	 * 中断フラグを設定
	 * @param mBreakFlag 設定する中断フラグ
	 */
	public void setMBreakFlag(boolean mBreakFlag) {
		this.mBreakFlag = mBreakFlag;
	}
	
	/**
	 * シミュレーション画面が描画可能か取り出す
	 * @return シミュレーション画面の描画が可能か判断するフラグ
	 */
	public boolean isMCanDrawSimulateLayout() {
		return mCanDrawSimulateLayout;
	}
	

}
