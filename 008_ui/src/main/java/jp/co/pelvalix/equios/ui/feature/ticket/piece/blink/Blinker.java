/*
 * Attaches itself to the shared blink thread when created. holdBlink deactivates every item but
 * keeps their registrations, and resumeBlink reactivates them and calls start on the thread.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.piece.blink;

/**
 * プラグインアイコンのBlinkerクラス<br>
 * <br>
 */
public class Blinker extends BlinkThreadListener {

	/**
	 * コンストラクタ
	 */
	public Blinker(){
		super();
		BlinkThread.getDefaultBlinkThread().addCommonThreadListener( this );
	}


	public void holdBlink(){
		stopAllBlinkListener();
	}

	public void resumeBlink(){
		startAllBlinkerListeners();
		BlinkThread.getDefaultBlinkThread().start();
	}
}
