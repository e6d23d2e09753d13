package jp.co.pelvalix.equios.ui.feature.indicator.control;

import javax.swing.ImageIcon;

import jp.co.pelvalix.egleg.log.EventDetail;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.feature.indicator.bean.LogIndicateBean;
import jp.co.pelvalix.equios.ui.feature.indicator.common.KeyIndicator;
import jp.co.pelvalix.equios.ui.feature.indicator.event.AbstractEventIndicatorNotifier;
import jp.co.pelvalix.equios.ui.feature.indicator.model.IIndicateModel;
import jp.co.pelvalix.equios.ui.feature.indicator.model.LogEventIndicateModel;
import jp.co.pelvalix.equios.ui.feature.indicator.model.LogRequestIndicateModel;
import jp.co.pelvalix.equios.ui.resource.icon.feature.indicator.IconKeyIndicator;

/**
 * Indicator for request log events.
 */
public class LogRequestIndicator extends AbstractLogIndicator implements IEventDialogListener {
	
	/**
	 * Constructor
	 * 
	 * @param notifier Notifier
	 */
	public LogRequestIndicator(AbstractEventIndicatorNotifier notifier) {
		super(notifier);
		this.setIndicateType(KeyIndicator.KEY_TYPE_LOG_REQUEST);
	}

	@Override
	public void actionIndicate() {
		// Uses the inherited actionIndicate rather than defaultActionIndicate, and resets no combo
		// box, unlike the error and system indicators.
		super.actionIndicate();
	}
	
	/**
	 * Stops indicating when the dialog closes and no valid event remains.
	 */
	public void close() {
		// The request model judges validity on the notifier's event list as it stands when the
		// dialog closes.
		if (!this.isValid()) {
			this.stopIndicate();
		}
	}

	/**
	 * Starts or stops indicating depending on whether events exist.
	 * @param serverIPAddress server IP address.
	 */
	@Override
	public void notify(String serverIPAddress) {
		// The bean's notifier has to be an AbstractEventIndicatorNotifier, or this cast throws
		// ClassCastException.
		AbstractEventIndicatorNotifier notifier = (AbstractEventIndicatorNotifier)this.getIndicateBean().getIndicatorNotifier();
		if(notifier.isEventDetailList()) { startIndicate();	} 
		else							 { stopIndicate();	}
	}
	
	/**
	 * Returns the base icon.
	 * @return base icon.
	 */
	@Override
	protected ImageIcon getBaseIcon() {
		return ImageLoader.getImageIcon(IconKeyIndicator.KEY_INDICATE_REQUEST_BASE);
	}

	/**
	 * Returns the flashing icon.
	 * @return flashing icon.
	 */
	@Override
	protected ImageIcon getFlashingIcon() {
		return ImageLoader.getImageIcon(IconKeyIndicator.KEY_INDICATE_REQUEST_FLASHING);
	}

	/**
	 * Creates the request indicate model.
	 */
	@Override
	protected IIndicateModel createIndicateModel() {	
		IIndicateModel indicateModel = null;
		EventListDlgCtrl eventDlgCtrl = null;
		LogRequestIndicateModel requestIndicateModel = null;
		LogIndicateBean indicateBean = this.getIndicateBean();
		
		// The dialog control is created here and kept on the model. installListeners later fetches
		// this same control to attach the close listener.
		eventDlgCtrl = this.createEventListDlgCtrl();
		requestIndicateModel = new LogRequestIndicateModel();
		
		requestIndicateModel.setIndicateBean(indicateBean);
		requestIndicateModel.setEventListDlgCtrl(eventDlgCtrl);
		indicateModel = requestIndicateModel;
		
		return indicateModel;
	}

	/**
	 * Installs the listeners.
	 */
	@Override
	protected void installListeners() {
		LogEventIndicateModel dlgIndicateModel = null;
		EventListDlgCtrl dlgCtrl = null;

		super.installListeners();
		// listen for the dialog closing
		dlgIndicateModel = (LogEventIndicateModel)this.getIndicateModel();
		dlgCtrl = dlgIndicateModel.getEvetnListDlgCtrl();
		// Passing this indicator routes every dialog close to close() above.
		dlgCtrl.addListDialogListener(new ListDialogCloseListener(this));

		return;
	}

	/**
	 * Forwards the dialog close to the given listener.
	 */
	private class ListDialogCloseListener implements IEventDialogListener {
		private IEventDialogListener 
		listener = null;

		/**
		 * Constructor
		 * 
		 * @param listener IEventDialogListener 
		 */
		public ListDialogCloseListener(IEventDialogListener listener) {
			this.setDialogListener(listener);
		}

		public void close() {
			// The listener here is always this indicator, set by the constructor call in
			// installListeners.
			this.getDialogListener().close();
			return;
		}

		/**
		 * Returns the dialog listener.
		 * 
		 * @return dialog listener
		 */
		private IEventDialogListener getDialogListener() {
			return this.listener;
		}

		/**
		 * Sets the dialog listener.
		 * 
		 * @param listener IEventDialogListener 
		 */
		private void setDialogListener(IEventDialogListener listener) {
			this.listener = listener;
		}
	}

	private boolean isValid() {
		EventDetail[] eventDetailList;
		// The model has to be the LogRequestIndicateModel built in createIndicateModel. The event
		// list is read from the notifier on each call.
		LogRequestIndicateModel model = (LogRequestIndicateModel)this.getIndicateModel();
		eventDetailList = ((AbstractEventIndicatorNotifier)( this.getIndicateBean().getIndicatorNotifier() )).getEventDetailList();
		return model.isValid(eventDetailList);
	}
	
	private boolean isValid(EventDetail[] eventDetailList) {
		LogRequestIndicateModel model = (LogRequestIndicateModel)this.getIndicateModel();
		return model.isValid(eventDetailList);
	}
}
