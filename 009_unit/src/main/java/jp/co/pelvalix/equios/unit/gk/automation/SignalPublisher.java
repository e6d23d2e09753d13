/*
 * Returns the ReactorRepositoryBase registered through its static setter, or null if none has been
 * set.
 */
package jp.co.pelvalix.equios.unit.gk.automation;

/**
 * Signalの送信に用いるReactorRepositoryを提供するクラス<br>
 */
public class SignalPublisher {
	public ReactorRepositoryBase getReactorRepository() {
		return ReactorRepositoryBase.getInstance();
	}
}
