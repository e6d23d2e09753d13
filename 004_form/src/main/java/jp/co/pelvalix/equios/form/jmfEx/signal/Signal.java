package jp.co.pelvalix.equios.form.jmfEx.signal;

import jp.co.pelvalix.equios.form.jmfEx.common.Message;

/**
 * Signalの各メソッドプロトタイプ（実装は子に委ねる）
 */
public abstract class Signal extends Message {
}
