package jp.co.pelvalix.egleg.jmfrw.signal;

import jp.co.pelvalix.egleg.jmfrw.common.Message;

/**
 * JMFのシグナル
 */
public abstract class Signal extends Message {
}
