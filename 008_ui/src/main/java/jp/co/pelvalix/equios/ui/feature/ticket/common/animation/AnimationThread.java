/*
 * Keeps one shared animation thread that ImagePainterManager objects register with as listeners;
 * adding a manager calls the inherited start() when isEmpty() is false, and removing one calls
 * stop() when it is true, but with m_IsAuto false only the listener is added or removed.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.common.animation;

import jp.co.pelvalix.equios.ui.feature.ticket.common.thread.CommonThread;

/**
 * アニメーションを実行するスレッドクラス<br>
 * これはシングルトンです。
 * @see ImagePainterManager
 * @see ImagePainter
 */
public class AnimationThread extends CommonThread {

	/**
	 * Created lazily by getInstance; the second check under the class lock stops two first callers
	 * from each building an instance.
	 */
	private static AnimationThread m_Instance = null;

	private boolean m_IsAuto = true;

	private AnimationThread() {
		super();
	}

	/**
	 * シングルトンです。
	 */
	public static AnimationThread getInstance() {
		if (null == m_Instance) {
			synchronized (AnimationThread.class) {
				if (null == m_Instance) {
					m_Instance = new AnimationThread();
				}
			}
		}
		return m_Instance;
	}

	/**
	 * リスナーが空でない場合スレッドを開始します。
	 */
	public void addPainterManager(ImagePainterManager manager) {
		super.addCommonThreadListener(manager);
		if (!m_IsAuto)
			return;
		if (!isEmpty())
			start();
	}

	/**
	 * リスナーが空の場合スレッドを停止します。
	 */
	public void removePainterManager(ImagePainterManager manager) {
		super.removeCommonThreadListener(manager);
		if (!m_IsAuto)
			return;
		if (isEmpty())
			stop();
	}

}
