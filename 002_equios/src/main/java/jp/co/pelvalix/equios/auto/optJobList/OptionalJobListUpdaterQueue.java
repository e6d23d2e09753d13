/*
 * Queue whose signal receiver is a new OptionalJobListUpdater from createSignalReceiver; the
 * constructor sets CLASS_NAME to the queue's own name.
 */
package jp.co.pelvalix.equios.auto.optJobList;

import jp.co.pelvalix.equios.unit.gk.automation.BaseQueue;
import jp.co.pelvalix.equios.unit.gk.automation.signalHandler.SignalReceiver;

/**
 * <p>DESCRIPTION:optionalprogress.xmlを読み込みoptionaljoblistを更新する処理へSignalを送信する
 * </p>
 */
public class OptionalJobListUpdaterQueue extends BaseQueue {

	public OptionalJobListUpdaterQueue(){
		CLASS_NAME = "OptionalJobListUpdaterQueue";
	}

	@Override
	protected SignalReceiver createSignalReceiver() {
		return new OptionalJobListUpdater();
	}

}
