/*
 * Shows a busy overlay over a container while another object's work runs on a background thread.
 * The constructor gives the container a BorderLayout, puts the progress panel in its centre, and
 * keeps the panel the same size as the container when it is resized. run() asks the target whether
 * work is needed; if so, it starts a worker thread, unless an earlier one is still alive. The
 * worker starts the panel's animation, calls the target's process(), and stops the panel in a
 * finally block. A target must be set with setProgressTarget before run(), or run() does nothing.
 */
package jp.co.pelvalix.equios.ui.common.bean.infiniteprogress;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * 無限プログレス表示管理マネージャー.
 * プログレスの表示と処理を行う
 */
public class InfiniteProgressManager {

	/**プログレス実行コンテナ*/
	private Container mTargetPanel;

	/**無限プログレス*/
	private InfiniteProgressPanel mProgressPanel;
	
	/**プログレス処理ターゲット*/
	private InfiniteProgressTarget mTarget;
	
	/**プログレス処理*/
	private Thread mProcessThread;
	
	/**
	 * コンストラクタ
	 * 
	 * @param container
	 */
	public InfiniteProgressManager(Container container)
	{
		mTargetPanel = container;
		
		// init reads the container through getTargetPanel, so the field must be assigned before
		// this call.
		init();
	}

	/**
	 * 初期処理
	 */
	private void init()
	{
		Container container = getTargetPanel();
		
		if(container != null)
		{
			// レイアウト設定
			container.setLayout(new BorderLayout());
			// The first getProgressPanel call creates and configures the panel, so the panel
			// exists before any resize event arrives.
			container.add(getProgressPanel(), BorderLayout.CENTER);

			// コンポーネントリスナーの登録（サイズ変更時の処理）
			container.addComponentListener(new ComponentAdapter() {
				@Override
				public void componentResized(ComponentEvent e) {
					super.componentResized(e);
					InfiniteProgressPanel progress = getProgressPanel();
					if(progress != null)
					{
						if(e.getComponent() != null)
						{
							Dimension d = e.getComponent().getSize();
							// Each setPreferredSize call rescales the panel's primitives from
							// their current size, so the panel is only resized when the size
							// actually changed.
							if( !progress.getSize().equals( d ) )
							{
								progress.setSize( d );
								progress.setPreferredSize( d );
							}
						}
					}
				}
			});

		}
	}
	
	/**
	 * プログレスの実行
	 */
	public void run()
	{
		if(isNeedProgress())
		{
			// 必要ならプログレスを開始する
			startProcess();
		}
	}

	/**
	 * プログレスが必要ということならtrueを帰す
	 * @return boolean
	 */
	private boolean isNeedProgress()
	{
		// プログレスターゲットが存在するか
		if(getProgressTarget() != null)
		{
			// 存在し、開始条件が整っているか
			return getProgressTarget().isNeedStartProcess();
		}
		return false;
	}
	
	/**
	 * プログレス処理を開始する
	 */
	private void startProcess()
	{
		// スレッドが実行中なら処理しない
		if(mProcessThread != null)
		{
			// While the previous worker is alive, a second run() is ignored and no second process
			// starts in parallel.
			if(mProcessThread.isAlive())
			{
				return;
			}
			// A finished thread is dropped so that a new worker is created below.
			mProcessThread = null;
		}

		// スレッドが実行していないなら、処理を開始する
		if(mProcessThread == null)
		{
			mProcessThread = new Thread(new RunProcess());
			mProcessThread.start();
		}
	}
	
	/**
	 * プログレス実行
	 */
	private class RunProcess implements Runnable
	{
		public void run()
		{
			// プログレスの開始
			InfiniteProgressPanel progress = getProgressPanel();
			if(progress != null)
			{
				progress.start();

				try
				{
				// 処理の実行
				if(getProgressTarget() != null)
				{
					// process() runs on the worker thread, not on the event dispatch thread, so
					// the overlay keeps animating while it runs.
					getProgressTarget().process();
				}
				}
				finally
				{
				// プログレス停止
				progress.stop();
				// Because this sits in finally, the panel is stopped and repainted even when
				// process() throws.
				progress.repaint();
				}
			}
		}
	}
	
	/**
	 * プログレス実行コンテナの取得
	 * @return container
	 */
	public Container getTargetPanel() {
		return mTargetPanel;
	}
	
	/**
	 * プログレス表示パネルを取得
	 * @return プログレス表示パネル
	 */
	public InfiniteProgressPanel getProgressPanel() {
		if( mProgressPanel == null ){
			// These settings give a smaller wheel than the panel's defaults. A shield level of 1.0
			// paints a fully opaque white shield while alpha is 255, and a 1000 ms ramp makes the
			// fade-out last about a second.
			mProgressPanel = new InfiniteProgressPanel();
			mProgressPanel.setPrimitiveSize( 3, 6 );
			mProgressPanel.setBarsCount( 12 );
			mProgressPanel.setTickerRadius( 10 );
			mProgressPanel.setRampDelay( 1000 );
			mProgressPanel.setShieldLevel( 1.0f );
		}
		return mProgressPanel;
	}
	
	/**
	 * プログレスターゲットのセッター
	 * @param target
	 */
	public void setProgressTarget(InfiniteProgressTarget target) {
		mTarget = target;
	}
	
	/**
	 * プログレスターゲットのゲッター
	 * @return target
	 */
	public InfiniteProgressTarget getProgressTarget() {
		return mTarget;
	}
}
