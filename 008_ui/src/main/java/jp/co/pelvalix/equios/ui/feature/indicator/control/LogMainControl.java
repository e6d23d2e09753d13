/*
 * On a background thread, waits until the launcher frame exists, then builds the system, request
 * and error log indicators and swaps them into the indicator holder taken from the options. Each
 * indicator gets its own notifier, created for the server IP address read from the options'
 * indicator. Each indicator is registered as its notifier's accepter, and each notifier as an
 * event accepter on that indicator. The constructor returns at once; installation happens later on
 * the polling thread.
 */
package jp.co.pelvalix.equios.ui.feature.indicator.control;

import java.io.File;

import jp.co.pelvalix.equios.ui.feature.indicator.Indicator;
import jp.co.pelvalix.equios.ui.feature.indicator.bean.IIndicatorHolder;
import jp.co.pelvalix.equios.ui.feature.indicator.bean.IndicatorOption;
import jp.co.pelvalix.equios.ui.feature.indicator.common.KeyIndicator;
import jp.co.pelvalix.equios.ui.feature.indicator.event.ErrorIndicatorNotifier;
import jp.co.pelvalix.equios.ui.feature.indicator.event.RequestIndicatorNotifier;
import jp.co.pelvalix.equios.ui.feature.indicator.event.SystemIndicatorNotifier;
import jp.co.pelvalix.equios.ui.feature.launcherframe.LauncherFrameAccessor;

/**
 * Installs the log indicators once the launcher frame exists.
 */
public class LogMainControl {

	/** Indicator options */
	private IndicatorOption	indicatorOption	= null;
	private String			ICON_FOLDER = "system/resource/launcher/common/logwindow/";

	/**
	 * Constructor
	 * @param indicatorOption indicator options
	 */
	public LogMainControl(IndicatorOption indicatorOption) {
		setIndicatorOption(indicatorOption);
		// The thread polls once a second, so installation waits for as long as getLauncherFrame
		// returns null.
		new Thread(){
			public void run(){
				try {
					// wait until the launcher frame is available
					while( LauncherFrameAccessor.getLauncherFrame() == null ){
						this.sleep( 1000 );
					}
				} catch (InterruptedException e) {
					// The catch sits outside the loop, so an interrupted sleep prints the trace
					// and still falls through to installIndicators, even if the frame is still
					// null.
					e.printStackTrace();
				}
				// This runs on the polling thread, not on the Swing event thread.
				LogMainControl.this.installIndicators();
			}
		}.start();
	}

	public void updateSystem(){
	}

	/**
	 * Returns the absolute path.
	 * @param path path
	 * @return absolute path
	 */
	private String getAbsolutePath( String path )
	{
		File file = new File( path );
		return file.getAbsolutePath();
	}

	/**
	 * Returns the indicator.
	 * @return indicator
	 */
	private Indicator getIndicator() {
		Indicator indicator = null;
		indicator = getIndicatorOption().getIndicator();
		return indicator;
	}

	/**
	 * Returns the indicator options.
	 * @return indicator options
	 */
	private IndicatorOption getIndicatorOption() {
		return indicatorOption;
	}

	/**
	 * Replaces the system, request and error indicators in the holder
	 * and connects each one to its notifier.
	 */
	private void installIndicators() {
		Indicator				indicator		= null;
		IIndicatorHolder		indicatorHolder	= null;
		
		SystemIndicatorNotifier	systemNotifier		= null;
		LogSystemIndicator		systemIndicator		= null;
		RequestIndicatorNotifier			requestNotifier		= null;
		LogRequestIndicator		requestIndicator	= null;
		ErrorIndicatorNotifier			errorNotifier		= null;
		LogErrorIndicator		errorIndicator		= null;

		String serverIPAddress		= null;

		// One try covers all three installs. An exception in an earlier step skips the later
		// indicators, and any indicators already swapped in stay in the holder.
		try {
			indicator = this.getIndicator();
			indicatorHolder = this.getIndicatorOption().getIndicatorHolder();
			// All three notifiers are created with this same server IP address.
			serverIPAddress = indicator.getServerIPAddress();
			// system indicator
			systemNotifier = new SystemIndicatorNotifier(serverIPAddress);
			systemIndicator = new LogSystemIndicator(systemNotifier);
			// Removing whatever the holder returns for this key, before appending, keeps the
			// holder to a single indicator per log type.
			indicatorHolder.removeIndicator(indicatorHolder.getIndicator(KeyIndicator.KEY_TYPE_LOG_SYSTEM));
			indicatorHolder.appendIndicator(systemIndicator);
			// The notifier gets its accepter before it is registered with the indicator, so it
			// already has a target when events start arriving.
			systemNotifier.putAccepter(systemIndicator);
			indicator.putEventAccepter(systemNotifier);
			// request indicator
			requestNotifier = new RequestIndicatorNotifier(serverIPAddress);
			requestIndicator = new LogRequestIndicator(requestNotifier);
			indicatorHolder.removeIndicator(indicatorHolder.getIndicator(KeyIndicator.KEY_TYPE_LOG_REQUEST));
			indicatorHolder.appendIndicator(requestIndicator);
			requestNotifier.putAccepter(requestIndicator);
			indicator.putEventAccepter(requestNotifier);			
			// error indicator
			errorNotifier = new ErrorIndicatorNotifier(serverIPAddress);
			errorIndicator = new LogErrorIndicator(errorNotifier);			
			indicatorHolder.removeIndicator(indicatorHolder.getIndicator(KeyIndicator.KEY_TYPE_LOG_ERROR));
			indicatorHolder.appendIndicator(errorIndicator);
			errorNotifier.putAccepter(errorIndicator);
			indicator.putEventAccepter(errorNotifier);
		} catch( Exception e ) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets the indicator options.
	 * @param indicatorOption indicator options
	 */
	private void setIndicatorOption(IndicatorOption indicatorOption) {
		this.indicatorOption = indicatorOption;
	}
	
}
