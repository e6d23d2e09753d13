/*
 * Groups ImagePainter objects that draw onto one component and acts as the CommonThreadListener
 * that AnimationThread drives. Each action() callback, when at least one painter is running,
 * advances every painter and asks the component to repaint. paint(Graphics) draws all painters
 * onto the given Graphics, using the component as image observer.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.common.animation;

import java.awt.Component;
import java.awt.Graphics;
import java.util.Vector;

import jp.co.pelvalix.equios.ui.feature.ticket.common.thread.CommonThreadListener;

/**
 * アニメーションのリスナーです。
 * <p>
 * AnimationThreadによって制御を行います。
 * 詳細はCommonThreadListenerを参照してください。
 * </p>
 * 
 * @see java.awt.Component
 * @see CommonThreadListener
 * @see AnimationThread
 * @see ImagePainter
 */
public class ImagePainterManager implements CommonThreadListener {

	/**
	 * Insertion order is drawing order, so later painters draw over earlier ones; duplicates are
	 * rejected through contains().
	 */
	private Vector<ImagePainter> m_PainterList = new Vector<ImagePainter>();

	private Component m_AnimationCmp = null;

	public ImagePainterManager(Component animationCmp) {
		m_AnimationCmp = animationCmp;
	}

	public void addImagePainter(ImagePainter paiter) {
		if (null == paiter)
			return;
		if (m_PainterList.contains(paiter))
			return;
		m_PainterList.addElement(paiter);
	}

	public void removeImagePainter(ImagePainter painter) {
		if (null == painter)
			return;
		if (!m_PainterList.contains(painter))
			return;
		m_PainterList.removeElement(painter);
	}

	public void paint(Graphics g) {
		int len = m_PainterList.size();
		for (int i = 0; i < len; i++) {
			ImagePainter painter = m_PainterList.elementAt(i);
			painter.paint(g, m_AnimationCmp);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * jp.co.pelvalix.equios.ui.feature.ticket.common.thread.CommonThreadListener
	 * #action()
	 */
	public void action() {
		// If no painter is running, nothing advances and no repaint is requested; otherwise
		// stopped painters are still passed to next() but return early there.
		if (!isRunningAnimation())
			return;
		next();
		repaint();
	}

	/**
	 * リストが空の場合、trueを返します。
	 * 
	 * @return
	 */
	public boolean isEmpty() {
		return (m_PainterList.size() == 0);
	}

	private void next() {
		int len = m_PainterList.size();
		for (int i = 0; i < len; i++) {
			ImagePainter painter = m_PainterList.elementAt(i);
			painter.next();
		}
	}

	private void repaint() {
		if (null == m_AnimationCmp)
			return;
		// A zero delay asks Swing to repaint as soon as it can.
		m_AnimationCmp.repaint(0);
	}

	private boolean isRunningAnimation() {
		boolean ret = false;
		int len = m_PainterList.size();
		for (int i = 0; i < len; i++) {
			ImagePainter painter = m_PainterList.elementAt(i);
			if (painter.isRunning()) {
				ret = true;
				break;
			}
		}
		return ret;
	}

}
