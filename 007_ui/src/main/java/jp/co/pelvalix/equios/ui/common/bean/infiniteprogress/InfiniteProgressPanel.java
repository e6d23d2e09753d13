/*
 * Draws a wheel of rounded bars that appears to spin, over a translucent white shield, with
 * optional text below it. start() builds the bars around the component centre and launches an
 * Animator thread that rotates every bar by one bar spacing per frame and repaints. stop() swaps
 * in a fading Animator, or hides the panel at once if it has shown for no more than
 * PROGRESS_TIME_MIN ms. paintComponent reads mTicker, mAlphaLevel and mIsStarted, which the
 * animator threads write. setPreferredSize scales the bar size and radius to the component, so the
 * size should be set before start() builds the bars.
 */
package jp.co.pelvalix.equios.ui.common.bean.infiniteprogress;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

/**
 * インフィニットプログレス用パネル。
 * <p>
 * 無限プログレスを実装する。<br>
 * イベントは直接設定して実装する事。
 * </p>
 */
public class InfiniteProgressPanel extends JComponent
{
	/** プログレスカラー　グレー */
	public static final int COLOR_GRAY = 0;
	/** プログレスカラー　ホワイト */
	public static final int COLOR_WHITE = 1;
	/** プログレスカラー　レッド */
	public static final int COLOR_RED = 2;
	/** プログレスカラー　グリーン */
	public static final int COLOR_GREEN = 3;
	/** プログレスカラー　ブルー */
	public static final int COLOR_BLUE = 4;
	/** プログレスカラー　オレンジ */
	public static final int COLOR_ORANGE = 5;
	/** プログレスカラー　パープル */
	public static final int COLOR_PURPLE = 6;
	/** プログレスカラー　イエロー */
	public static final int COLOR_YELLOW = 7;
	
	/** デフォルトのバーの本数 */
	private static final int DEF_BARS_COUNT = 14;
	/** デフォルトのシールドレベル */
	private static final float DEF_SHIELD_LEVEL = 0.7f;
	/** デフォルトのフレームレート */
	private static final float DEF_FPS = 10.0f;
	
	/** デフォルトのアニメーション終了までの時間 */
	private static final int DEF_RAMP_DELAY = 300;
	
	/** デフォルトのプリミティブの幅 */
	private static final int DEF_PRIMITIVE_WIDTH = 8;
	/** デフォルトのプリミティブの奥行 */
	private static final int DEF_PRIMITIVE_HEIGHT = 24;
	/** デフォルトのティッカー半径 */
	private static final int DEF_TICKER_RADIUS = 30;
	
	/** 最小プログレス時間 */
	private static final int PROGRESS_TIME_MIN = 100;
	
	/** プログレスバー（面） */
	protected Area[] mTicker = null;
	
	/** アニメーションスレッド */
	protected Thread mAnimation = null;
	
	/** 無限プログレスのステータス（無限プログレス実行中ならtrue） */
	protected boolean mIsStarted = false;
	
	/** 透過値 */
	protected int mAlphaLevel = 0;
	
	/** アニメーションに要する時間 */
	protected int mRampDelay = DEF_RAMP_DELAY;
	
	/** 透過値 */
	protected float mShieldLevel = DEF_SHIELD_LEVEL;
	
	/** メッセージスグリング */
	protected String mText = "";
	
	/** プログレスバー本数 */
	protected int mBarsCount = DEF_BARS_COUNT;

	/** フレームレート */
	protected float mFps = DEF_FPS;
	
	/** Java2D のレンダリングヒント（レンダリング設定） */
	protected RenderingHints mHints = null;
	
	/** プリミティブサイズ */
	private Dimension mPrimitiveSize = new Dimension(DEF_PRIMITIVE_WIDTH, DEF_PRIMITIVE_HEIGHT);
	
	/** プログレスの半径 */
	private int mTickerRadius = DEF_TICKER_RADIUS;
	
	/** プログレスの色 */
	private int mColor = COLOR_GRAY;
	
	/** プログレスを表示してた時間 */
	private long mProgressTime = 0;
	
	/**
	 * コンストラクタ
	 */
	public InfiniteProgressPanel()
	{
		this("");
	}
	
	/**
	 * コンストラクタ
	 * @param aText
	 */
	public InfiniteProgressPanel(final String aText)
	{
		this(aText, DEF_BARS_COUNT);
	}

	/**
	 * コンストラクタ
	 * @param aText
	 * @param barsCount
	 */
	public InfiniteProgressPanel(final String aText, final int barsCount)
	{
		this(aText, barsCount, DEF_SHIELD_LEVEL);
	}
	
	/**
	 * コンストラクタ
	 * @param aText
	 * @param barsCount
	 * @param shieldLevel
	 */
	public InfiniteProgressPanel(final String aText, final int barsCount, final float shieldLevel)
	{
		this(aText, barsCount, shieldLevel, DEF_FPS);
	}
	
	/**
	 * コンストラクタ
	 * @param aText
	 * @param barsCount
	 * @param shieldLevel
	 * @param fps
	 */
	public InfiniteProgressPanel(final String aText ,final int barsCount, final float shieldLevel, final float fps)
	{
		this(aText, barsCount, shieldLevel, fps, DEF_RAMP_DELAY);
	}
		
	/**
	 * コンストラクタ
	 * @param aText
	 * @param barsCount
	 * @param shieldLevel
	 * @param fps
	 * @param rampDelay
	 */
	public InfiniteProgressPanel(final String aText, final int barsCount, final float shieldLevel, final float fps,
				  final int rampDelay)
	{
		// Each setter swaps an out-of-range value for its default. For example, a bar count of 0
		// becomes 14, fps -1 becomes 10, and a ramp delay of -5 becomes 300.
		setText(aText);
		setRampDelay(rampDelay);
		setShieldLevel(shieldLevel);
		setFps(fps);
		setBarsCount(barsCount);

		// Java2D のレンダリングヒント（レンダリング設定）
		mHints = new RenderingHints(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		mHints.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		mHints.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
	}
	
	/**
	 * 実行
	 */
	public void start()
	{
		// 既に実行中なら一度停止する
		interrupt();

		// 表示
		this.setVisible(true);
		
		// ティッカーの作成
		mTicker = buildTicker();
		
		// アニメーションの生成
		mAnimation = new Thread(new Animator(true));
		// Animator(true) holds alpha at 255 and keeps spinning until it is interrupted.
		mAnimation.start();
		
		// 開始時間の記録
		mProgressTime = System.currentTimeMillis();
	}
	
	/**
	 * プログレス表示停止
	 */
	public void stop()
	{
		// プログレス時間の計測
		if ( System.currentTimeMillis() - mProgressTime > PROGRESS_TIME_MIN ) {
			// Stopping more than 100 ms after start, say at 500 ms, fades out through a new
			// Animator(false). Stopping at 50 ms takes the else branch and hides the panel at
			// once.
			if(mAnimation != null)
			{
				// Interrupting the spinning animator ends its loop. The fading animator started
				// next keeps rotating the bars while alpha drops.
				mAnimation.interrupt();
				
				mAnimation=null;
				mAnimation=new Thread(new Animator(false));
				mAnimation.start();
			}
		} else {
			// 既に実行中なら一度停止する
			interrupt();
		}
	}
	
	/**
	 * プログレス停止（処理停止）
	 * 
	 * プログレス自身が呼び出す
	 */
	public void interrupt()
	{
		if(mAnimation != null)
		{
			mAnimation.interrupt();
			
			// The panel is hidden only when an animator existed, so a second interrupt() call has
			// no effect.
			mAnimation = null;

			// 無効設定
			this.setVisible(false);
		}
	}
	
	/**
	 * 無限プログレスの描画
	 * 
	 */
	@Override
	public void paintComponent(Graphics g)
	{
		// パネルが早動していなかったら処理しない
		if(!mIsStarted)
		{
			// mIsStarted is set by the animator thread, so this check also keeps mTicker from
			// being read before start() has built it.
			return;
		}
		
		// パネルサイズの取得
		int width = getWidth();
		double maxY = 0.0;
		
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHints(mHints);
		
		// タッチできないようにする（全体のシールドレイヤを表示）
		g2.setColor(new Color(255, 255, 255, (int)(mAlphaLevel * getShieldLevel())));
		// The shield's alpha is mAlphaLevel times the shield level. For example, 255 × 0.7 gives
		// 178, so the content shows faintly through.
		g2.fillRect(0, 0, getWidth(), getHeight());

		// プログレスアニメーションの描画
		int red = 255; 
		int green = 255; 
		int blue = 255;
		for (int i = 0; i < mTicker.length; i++) {
			// Integer arithmetic gives a gradient from 120 for bar 0 up to just below 248. With 14
			// bars, bar 7 gets 120 + 896/14 = 184.
			int channel = 120 + 128 * i / mTicker.length;
			switch ( getColor() )
			{
			case COLOR_GRAY:
				red = blue = green = channel;
				break;
			case COLOR_WHITE:
				// The gradient is inverted here: a channel of 120 becomes 235, and 247 becomes
				// 108.
				channel = 255 - channel + 100;
				red = blue = green = channel;
				break;
			case COLOR_RED:
				// The colour variables start at 255 and keep their values across iterations. A
				// case that sets only some channels therefore leaves the others at 255; for red,
				// the red channel stays 255.
				blue = green = channel;
				break;
			case COLOR_GREEN:
				red = channel;
				blue = channel * 4 / 5;
				break;
			case COLOR_BLUE:
				red = channel * 5 / 6;
				green = channel;
				break;
			case COLOR_ORANGE:
				blue = channel * 3 / 5;
				green = channel;
				break;
			case COLOR_PURPLE:
				red = channel;
				green = channel * 5 / 6;
				break;
			case COLOR_YELLOW:
				// For yellow, a channel of 120 gives blue 40, red 255 - 10 = 245 and green 255 - 8
				// = 247.
				blue = channel / 3;
				red = 255 - blue / 4;
				green = 255 - blue / 5;
				break;
			default:
				// Any other colour value sets no channel, so the bars are drawn white.
				break;
			}
			g2.setColor(new Color(red, green, blue, mAlphaLevel));
			g2.fill(mTicker[i]);
			java.awt.geom.Rectangle2D rect = mTicker[i].getBounds2D();
			if(rect.getMaxY() > maxY)
			{
				// maxY ends as the lowest edge of any bar, so the text is placed below the wheel.
				maxY = rect.getMaxY();
			}
		}

		// テキストの描画
		if (getText() != null && getText().length() > 0){
			// テキストの描画設定
			FontRenderContext context = g2.getFontRenderContext();
			TextLayout layout = new TextLayout(getText(), getFont(), context);
			Rectangle2D bounds = layout.getBounds();
			Color c = getForeground();
			g2.setColor(new Color(c.getRed(), c.getGreen(), c.getBlue(),mAlphaLevel));
			// The text is centred horizontally. Its baseline sits below the wheel by the leading
			// plus twice the ascent.
			layout.draw(g2, (float) (width - bounds.getWidth()) / 2,
						   (float) (maxY + layout.getLeading() + 2.0f
						 * layout.getAscent()));
		}
	}
	
	/**
	 * プレファードサイズの設定
	 */
	@Override
	public void setPreferredSize(Dimension d){
		super.setPreferredSize(d);
		this.setSize(d);

		int R = getTickerRadius();
		Dimension P = getPrimitiveSize();
		// This is the wheel's outer diameter. With radius 10 and primitive 3×6, the diameter is
		// 32; a 300×200 size gives coef 200/96 ≈ 2.08, so the primitive becomes 6×12 and the
		// radius 20. The wheel then fills about a third of the shorter side. Because the scaling
		// starts from the current values, repeated calls compound.
		double diameter = (R + P.height)*2;

		// A zero or negative diameter would make coef infinite or negative, so the sizes are left
		// as they are.
		if(diameter <= 0)
		{
			return ;
		}
		
		// サイズ比率
		double coef = ((d.width < d.height)?d.width:d.height) / (diameter*3);

		// プリミティブサイズの指定
		this.setPrimitiveSize((int)(P.width*coef),(int)(P.height*coef));
		// プログレスティッカーの半径指定
		this.setTickerRadius((int)(R*coef));
	}
	
	/**
	 * プログレスバーを構築し返す
	 * 
	 * @return プログレスバー（面）
	 */
	private Area[]  buildTicker()
	{
		// ティッカーの作成
		Area[] ticker = new Area[getBarsCount()];

		// プログレス本数
		double total = getBarsCount();
		// パネルの大きさ
		Point2D.Double center = new Point2D.Double((double) getWidth() / 2, (double) getHeight() / 2);
		// 1周の大きさ
		double fixedAngle = 2.0 * Math.PI / (total);
		// プログレスサイズの取得
		Dimension size = getPrimitiveSize();

		// The loop counter is a double so that -i * fixedAngle needs no cast. For example, 12 bars
		// are spaced 2π/12, which is 30° apart.
		for (double i = 0.0; i < total; i++)
		{
			Area primitive = buildPrimitive(size.width, size.height);
			AffineTransform toCenterAt = AffineTransform.getTranslateInstance(center.getX(), center.getY());
			// Each bar is moved out by the radius along the x axis and shifted up by half its
			// thickness, so it lies centred on that axis.
			AffineTransform toBarAt1 = AffineTransform.getTranslateInstance(getTickerRadius(), -size.width / 2);
			AffineTransform toBarAt2 = AffineTransform.getRotateInstance(-i * fixedAngle, center.getX(), center.getY());
			AffineTransform toWheelAt = new AffineTransform();
			toWheelAt.concatenate(toCenterAt);
			toWheelAt.concatenate(toBarAt1);
			// The translation is applied first. The rotation about the centre comes second, so it
			// swings the already-placed bar around the wheel.
			primitive.transform(toWheelAt);
			primitive.transform(toBarAt2);
			ticker[(int) i] = primitive;
		}
		return ticker;
	}
	
	/**
	 * プログレスプリミティブを構築し返す
	 * 
	 * @param width プログレス幅
	 * @param height プログレス高さ
	 * @return プログレスバー（面）
	 */
	private Area buildPrimitive(int width, int height)
	{
		Area primitive;
		Shape head, tail, body = null;
		// A capsule: a rectangle plus two circles of diameter width at each end, giving length
		// height and thickness width. For 3×6, the circles span 0–3 and 3–6, and integer division
		// starts the rectangle at 1.
		if (width < height)
		{
			body = new Rectangle2D.Double((double) (width / 2), 0.0, (double) (height - width), (double) width);
			head = new Ellipse2D.Double(0.0, 0.0, (double) width, (double) width);
			tail = new Ellipse2D.Double((double) (height - width), 0.0, (double) width, (double) width);
			primitive = new Area(body);
			primitive.add(new Area(head));
			primitive.add(new Area(tail));
		}
		else
		{
			// When the primitive is not longer than it is thick, a single ellipse is used instead.
			head = new Ellipse2D.Double(0.0, 0.0, (double) height, (double) width);
			primitive = new Area(head);
		}
		return primitive;
	}
	
	/**
	 * 無限プログレスが 表示から非表示に切り替わるまでの時間をミリ秒で返す。
	 * 
	 * @return rampDelay
	 */
	public int getRampDelay() {
		return mRampDelay;
	}
	
	/**
	 * 無限プログレスが 表示から非表示に切り替わるまでの時間をミリ秒で指定する。
	 * 
	 * @param rampDelay
	 */
	public void setRampDelay(int rampDelay) {
		// A delay of 0 is kept and means the fade-out ends at once.
		mRampDelay = (rampDelay >= 0) ? rampDelay : DEF_RAMP_DELAY;
	}
	
	/**
	 * シールドレベルの取得
	 * 
	 * @return shieldLevel
	 */
	public float getShieldLevel() {
		return mShieldLevel;
	}
	
	/**
	 * シールドレベル（0.0～1.0）を設定する。
	 * <p>
	 * シールドレベルが 0.0 の場合、完全に透過し操作することができる。<br>
	 * 1.0 の場合、完全に白く表示され操作もできない。
	 * </p>
	 * @param shieldLevel
	 */
	public void setShieldLevel(float shieldLevel) {
		// Only negative values are replaced; 0.0 draws no shield.
		mShieldLevel = (shieldLevel >= 0) ? shieldLevel : DEF_SHIELD_LEVEL;
	}
	
	/**
	 * テキストの設定
	 * 
	 * @param text
	 */
	public void setText(String text) {
		repaint();
		mText = text;
	}

	/**
	 * テキストの取得
	 * @return text
	 */
	public String getText() {
		return mText;
	}

	/**
	 * バーの本数の取得
	 * @return barsCount
	 */
	public int getBarsCount() {
		// The result is never below 1, which keeps the angle divisions in buildTicker and Animator
		// finite.
		return (mBarsCount > 0) ? mBarsCount : 1;
	}
	
	/**
	 * プログレスを構成するバーの本数を設定する
	 * @param barsCount
	 */
	public void setBarsCount(int barsCount) {
		mBarsCount = (barsCount > 0) ? barsCount : DEF_BARS_COUNT;
	}
	
	/**
	 * 1秒あたりのフレーム数の取得
	 * @return fps
	 */
	public float getFps() {
		// Frame wait is 1000 / fps ms: 10 fps gives 100 ms, and 8 fps gives 125 ms.
		return (mFps > 0) ? mFps : 1;
	}
	
	/**
	 * 1秒あたりのフレーム数を設定する
	 * @param fps
	 */
	public void setFps(float fps) {
		mFps = (fps > 0) ? fps : DEF_FPS;
	}
	
	/**
	 * プログレスの色の取得
	 * @return 色（COLOR_*）
	 */
	public int getColor() {
		return mColor;
	}

	/**
	 * プログレスの色の設定
	 * @param color
	 */
	public void setColor(int color) {
		mColor = color;
	}

	/**
	 * プリミティブサイズの取得
	 * @return プリミティブサイズ
	 */
	public Dimension getPrimitiveSize() {
		return mPrimitiveSize;
	}

	/**
	 * プリミティブサイズの設定
	 * @param width
	 * @param height
	 */
	public void setPrimitiveSize(int width, int height) {
		// This changes the Dimension object that getPrimitiveSize returns, so a caller holding it
		// sees the new values.
		mPrimitiveSize.width = width;
		mPrimitiveSize.height = height;
	}

	/**
	 * プログレスの半径の取得
	 * @return tickerRadius
	 */
	public int getTickerRadius() {
		return mTickerRadius;
	}

	/**
	 * プログレスの半径の設定
	 * @param tickerRadius
	 */
	public void setTickerRadius(int tickerRadius) {
		mTickerRadius = tickerRadius;
	}

	/**
	 * 無限プログレスのメイン処理。
	 */
	protected class Animator implements Runnable
	{
		/** アップ表示かダウン表示か */
		private boolean rampUp = true;
		
		/**
		 * コンストラクタ
		 * @param RampUp
		 */
		protected Animator(boolean RampUp)
		{
			rampUp = RampUp;
		}
		
		/**
		 * メイン処理
		 */
		public void run()
		{
			// 開始
			mIsStarted = true;
			
			// The start time is the reference for the fade-out alpha. Each frame rotates every bar
			// by one bar spacing about the component centre, so 12 bars at 10 fps make one full
			// turn in 1.2 s.
			long start = System.currentTimeMillis();
			
			// 1フレーム分の動作情報の作成
			AffineTransform toFuture = AffineTransform.getRotateInstance(2.0 * Math.PI / getBarsCount(), getWidth() / 2.0,
					getHeight() / 2.0);
			int delay = getRampDelay();
			boolean finished = false;
			
			// 透過度の初期化
			if(!rampUp)
			{
				// With no delay, alpha drops to 0 here, and the loop finishes on its first pass.
				if(delay == 0)
				{
					mAlphaLevel = 0;
				}
			}
			
			// Thread.interrupted() clears the flag as it tests it. An interrupt that arrives
			// during the sleep is caught below.
			while (!Thread.interrupted())
			{
				// プリミティブの座標を変換
				for (int i = 0; i < mTicker.length; i++){
					mTicker[i].transform(toFuture);
				}

				// コンポーネントの再描画
				repaint();

				// 動作レベルの計算
				if(rampUp)
				{
					// 完全表示
					mAlphaLevel = 255;
				}
				else
				{
					// 段階的
					if(mAlphaLevel > 0)
					{
						// ディレイ設定なしの時、一発で0に
						mAlphaLevel = (delay == 0)?0:(int) (255 - ((255 * (System.currentTimeMillis() - start)) / delay));
					}
					// With a 1000 ms delay, alpha is 255 - 255·400/1000 = 153 after 400 ms, and it
					// reaches 0 at 1000 ms, which ends the fade.
					if(mAlphaLevel <= 0)
					{
						mAlphaLevel = 0;
						finished = true;
						break;
					}
				}
				
				// ウェイト
				try
				{
					// 1フレームごとスレッドをスリープ
					Thread.sleep((int) (1000 / getFps()));
				}
				catch (InterruptedException ie)
				{
					// An interrupted animator exits with finished still false. Whoever interrupted
					// it, such as interrupt(), is left to hide the panel.
					break;
				}
			}
			
			// Only a fade-out animator that reached alpha 0 clears the started flag and hides the
			// panel; the spinning one runs until interrupted.
			if(!rampUp && finished)
			{
				// パネルは処理している状態で無くなったので、処理終了のステータスにしておく
				mIsStarted = false;
				// 再描画
				repaint();
				// コンポーネントを透過状態にし、イベントが通過できるようにする
				InfiniteProgressPanel.this.setVisible(false);
			}
		}
	}

	/**
	 * テスト用のmainメソッド
	 */
	public static void main(String[] args)
	{
		JFrame f = new JFrame();

		if (f != null)
		{
			f.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			// As a demo, the panel is used as the frame's glass pane, so it covers the text field
			// and button while it is visible.
			InfiniteProgressPanel i = new InfiniteProgressPanel();

			// リスナーの登録（クリックで停止する）
			i.addMouseListener (new MouseAdapter(){
				// A click on the spinning panel starts the fade-out. Once alpha reaches 0, the
				// pane is hidden and clicks reach the controls again.
				public void mouseClicked(MouseEvent e) {
					((InfiniteProgressPanel) e.getSource()).stop();
				}
			});

			i.setBarsCount(10);
			i.setPrimitiveSize(8, 8);
			i.setTickerRadius(10);
			i.setFps(8);
			
			f.setGlassPane(i);
			f.setLayout(new FlowLayout(FlowLayout.CENTER));
			f.add(new JTextField("text field"));
			f.add(new JButton("button"));
			f.setSize(new Dimension(200, 200));
			// The frame is made visible before the animation starts, so the glass pane has its
			// final size when the wheel is built.
			f.setVisible(true);

			// 実行
			i.start();
		}
	}
	 
}
