package jp.co.pelvalix.equios.form.jmfEx.signal;

/**
 * Signal-Status(JET)
 */
public class JetSignalStatus extends SignalStatus {
}
