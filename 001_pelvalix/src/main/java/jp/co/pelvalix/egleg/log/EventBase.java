package jp.co.pelvalix.egleg.log;

import java.io.Serializable;

/**
 * イベントログの1件を表すものの基底。
 */
public abstract class EventBase implements Serializable {
}
