/*
 * Holds one frame-based animation: an icon array, the current frame index, a draw position and
 * running and pause flags. Each next() call counts a tick and, every m_NextTiming ticks, moves to
 * the following frame, wrapping back to frame 0. paint() draws the current frame only when
 * isPaint() allows, and start, pause and stop change only the two flags.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.common.animation;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

import javax.swing.ImageIcon;

public class ImagePainter {

	private ImageIcon[] m_AnimationIcons = null;

	private int m_Index = 0;

	private int m_X = 0;
	private int m_Y = 0;

	/**
	 * Ticks per frame; a value of 1 or less advances the frame on every next() call.
	 */
	private int m_NextTiming = 1;

	private int m_TimingCnt = 0;

	private boolean m_IsRunning = true;
	/**
	 * Matters only once m_IsRunning is false: true after pause() keeps the frozen frame drawn,
	 * false after stop() hides it.
	 */
	private boolean m_IsPause = true;

	public ImagePainter(ImageIcon[] images, boolean isPause) {
		setAnimationImage(images);
		setPause(isPause);
		initialize();
	}

	public ImagePainter(ImageIcon[] images) {
		this(images, true);
	}

	public ImagePainter() {
		this(null);
	}

	public void setNextTiming(int nextTiming) {
		m_NextTiming = nextTiming;
	}

	public void paint(Graphics g, Component cmp) {
		if (!isPaint())
			return;
		g.drawImage(m_AnimationIcons[m_Index].getImage(), m_X, m_Y, cmp);
	}

	public void setLocation(int x, int y) {
		m_X = x;
		m_Y = y;
	}

	public Point getLocation() {
		return new Point(m_X, m_Y);
	}

	/**
	 * With timing 3, the first two calls raise the counter to 1 and 2 and return; the third resets
	 * it and moves from frame 0 to 1, and on a 4-frame array frame 3 wraps to 0. The counter
	 * advances even when no icons are set.
	 */
	public void next() {
		if (!isRunning())
			return;
		if (getNextTiming() > ++m_TimingCnt)
			return;
		resetTimingCnt();
		if (null == m_AnimationIcons)
			return;
		if (++m_Index >= m_AnimationIcons.length)
			m_Index = 0;
	}

	public void start() {
		startAnimate();
	}

	public void stop() {
		stopAnimate();
		setPause(false);
	}

	/**
	 * Resets only the frame index; the tick counter and both flags are kept.
	 */
	public void rewind() {
		initialize();
	}

	public void pause() {
		stopAnimate();
		setPause(true);
	}

	public boolean isRunning() {
		return m_IsRunning;
	}

	/**
	 * Width and height are maxima taken separately over the non-null icons, so icons of 10x20 and
	 * 30x5 give 30x20.
	 */
	public Dimension getPreferredSize() {
		if (null == m_AnimationIcons)
			return new Dimension(0, 0);
		int w = 0;
		int h = 0;
		int width = 0;
		int height = 0;
		for (int i = 0; i < m_AnimationIcons.length; i++) {
			if (null == m_AnimationIcons[i])
				continue;
			width = m_AnimationIcons[i].getIconWidth();
			height = m_AnimationIcons[i].getIconHeight();
			if (w < width)
				w = width;
			if (h < height)
				h = height;
		}
		return new Dimension(w, h);
	}

	public int getIndex() {
		return m_Index;
	}

	public void setAnimationImage(ImageIcon[] images) {
		m_AnimationIcons = images;
	}

	public ImageIcon[] getAnimationImage() {
		return m_AnimationIcons;
	}

	private void resetTimingCnt() {
		m_TimingCnt = 0;
	}

	private int getNextTiming() {
		return m_NextTiming;
	}

	private void setIndex(int index) {
		m_Index = index;
	}

	private void initialize() {
		setIndex(0);
	}

	private void setPause(boolean isPause) {
		m_IsPause = isPause;
	}

	private void stopAnimate() {
		m_IsRunning = false;
	}

	private void startAnimate() {
		m_IsRunning = true;
	}

	private boolean isPause() {
		return m_IsPause;
	}

	private boolean isPaint() {
		if (null == m_AnimationIcons)
			return false;
		if (m_AnimationIcons.length <= m_Index)
			return false;
		if (m_AnimationIcons[m_Index] == null)
			return false;
		if (!isRunning() && !isPause())
			return false;
		return true;
	}
}
