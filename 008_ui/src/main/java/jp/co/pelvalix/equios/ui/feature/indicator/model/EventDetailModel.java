/*
 * Drives the event detail dialog. It remembers the EventDetail last shown, turns it into a
 * UIEventDetail with one UIEventOption per non-null option, and hands that bean to
 * EventDetailView. showEventDetail opens the dialog when needed, and changeEventDetail refreshes
 * it only while it is already open. chooseEventOption marks the stored event as past, records the
 * chosen number and passes the choice on to the IEventAccess. The view and access objects must be
 * set before these methods are used, since none of them checks for null.
 */
package jp.co.pelvalix.equios.ui.feature.indicator.model;

import java.util.ArrayList;

import jp.co.pelvalix.egleg.log.EventBase;
import jp.co.pelvalix.egleg.log.EventDetail;
import jp.co.pelvalix.egleg.log.EventOption;
import jp.co.pelvalix.equios.ui.feature.indicator.bean.UIEventDetail;
import jp.co.pelvalix.equios.ui.feature.indicator.bean.UIEventOption;
import jp.co.pelvalix.equios.ui.feature.indicator.view.EventDefault;
import jp.co.pelvalix.equios.ui.feature.indicator.view.EventDetailView;
import jp.co.pelvalix.equios.ui.feature.indicator.view.EventUtil;

public class EventDetailModel {

	private IEventAccess	m_EventAccess	= null;
	private EventDetailView	m_EventDetailView = null;

	/**
	 * Event last passed to showEventDetail or changeEventDetail; chooseEventOption rebuilds the
	 * dialog from it.
	 */
	private EventDetail m_EventDetail = null;

	public void hideEventDetail(){
		EventDetailView view = null;

		view = getEventDetailView();
		if(!view.isShowDialog()) return;
		view.hideDialog();
	}

	public void showEventDetail(EventDetail ed){
		EventDetailView eventDetailView = null;
		UIEventDetail uiEventDetail = null;

		setEventDetail(ed);


		eventDetailView = getEventDetailView();
		if(!eventDetailView.isShowDialog())	eventDetailView.showDialog();

		uiEventDetail = createUIEventDetail(ed);
		eventDetailView.setUIEventDetail(uiEventDetail);
	}

	public void changeEventDetail(EventDetail ed){
		EventDetailView eventDetailView = null;
		UIEventDetail uiEventDetail = null;

		// The detail is stored even while the dialog is hidden, so a later chooseEventOption still
		// works on it.
		setEventDetail(ed);


		eventDetailView = getEventDetailView();
		if(!eventDetailView.isShowDialog())	return;

		uiEventDetail = createUIEventDetail(ed);
		eventDetailView.setUIEventDetail(uiEventDetail);
	}

	public void chooseEventOption(UIEventOption option) {
		EventDetailView view = null;
		String eventID = null;
		EventOption eventOption = null;
		String			optionName = null;
		int				ionum = -1;
		String			hokannum = null;
		UIEventDetail uiev = null;
		EventDetail ed = null;

		if (option == null) return;

		eventID = option.getEventID();

		eventOption = option.getEventOption();
		optionName = eventOption.getName();
		ionum = eventOption.getNumber();
		hokannum = String.valueOf(ionum);

		// The bean is built before the status change below, so its past flag is set explicitly
		// afterwards; when no event is stored, the dialog is left untouched but the choice is
		// still passed on.
		uiev = createUIEventDetail(getEventDetail());
		if(uiev != null){
			ed = uiev.getEventDetail();
			ed.setStatus(EventDefault.STATUS_PAST) ;
			ed.setChosenNumber(ionum) ;
			view = getEventDetailView();
			if(option != null){
				option.setSelected(true);
			}
			uiev.setPast(true);
			view.setUIEventDetail(uiev);
		}
		// The option number is sent as text, e.g. number 3 becomes "3", and the result of the
		// access call is ignored.
		getEventAccess().chooseEventOption(eventID, hokannum, optionName);
	}

	public EventDetailView getEventDetailView() {
		return m_EventDetailView;
	}
	public IEventAccess getEventAccess() {
		return m_EventAccess;
	}
	public void setEventAccess(IEventAccess eventAccess) {
		m_EventAccess = eventAccess;
	}
	public void setEventDetailView(EventDetailView eventDetailView) {
		m_EventDetailView = eventDetailView;
	}

	private UIEventDetail createUIEventDetail(EventDetail ed) {
		UIEventDetail			eventDetail = null;

		String eventID = null;
		EventOption[] optionList = null;
		UIEventOption[] uiOptionList = null;
		boolean		isPast = false;
		int chosennumber = -1;

		if(ed == null)
			return null;

		eventID = ed.getEventID();
		optionList = ed.getOptionList();
		chosennumber = ed.getChosenNumber();

		isPast = EventUtil.isStatusPast(ed.getStatus());
		uiOptionList = createUIEventOpitonList(chosennumber, eventID, optionList);

		eventDetail = new UIEventDetail();
		eventDetail.setPast(isPast);
		eventDetail.setEventDetail(ed);
		eventDetail.setUIEventOptionList(uiOptionList);

		return eventDetail;
	}

	/**
	 * Null entries and entries that fail to convert are dropped, so the array can be shorter than
	 * the input, or empty, and a null input gives null; the option whose number equals
	 * chosennumber is selected, e.g. 2 selects the option numbered 2, while -1 selects none unless
	 * an option carries that number.
	 */
	private UIEventOption[] createUIEventOpitonList(int chosennumber, String eventID, EventOption[] eventOptionList) {
		UIEventOption[]			uiEventOptionList = null;
		UIEventOption			uiEventOption = null;
		EventOption				eventOption = null;
		int						length = 0;
		int						lp = 0;
		ArrayList				tmpUIEventOptionList = null;

		if(eventOptionList == null) return null;

		length = eventOptionList.length;
		tmpUIEventOptionList = new ArrayList();
		for(lp = 0; lp < length; lp++) {
			eventOption = eventOptionList[lp];
			if(eventOption == null) continue;

			uiEventOption = createUIEventOption(eventOption);
			if(uiEventOption == null) continue;

			if(chosennumber == eventOption.getNumber()){
				uiEventOption.setSelected(true);
			}
			uiEventOption.setEventID(eventID);
			tmpUIEventOptionList.add(uiEventOption);
		}

		uiEventOptionList = new UIEventOption[tmpUIEventOptionList.size()];
		copyList(tmpUIEventOptionList, uiEventOptionList);

		return uiEventOptionList;
	}

	private UIEventOption createUIEventOption(EventOption eventOption) {
		UIEventOption			uiEventOption = null;

		if(eventOption == null) return null;

		uiEventOption = new UIEventOption();
		uiEventOption.setEventOption(eventOption);

		return uiEventOption;
	}

	/**
	 * Copies the first desList.length elements, so desList must be no longer than srcList.
	 */
	private Object[] copyList(ArrayList srcList, Object[] desList) {
		int length = 0;
		int	lp = 0;

		length = desList.length;
		for(lp = 0; lp < length; lp++) {
			Object obj = srcList.get(lp);
			desList[lp] = obj;
		}
		return desList;
	}

	private EventDetail loadEventDetail(EventBase eb) {
		EventDetail eventDetail = null;

		eventDetail = getEventAccess().getEventDetail(eb);

		return eventDetail;
	}

	private EventDetail getEventDetail() {
		return m_EventDetail;
	}

	/**
	 * Returns null when the access object gives no detail for the event.
	 */
	private UIEventDetail loadUIEventDetail(EventBase eb) {
		UIEventDetail		uiEventDetail = null;
		EventDetail			eventDetail = null;

		eventDetail = loadEventDetail(eb);
		if(eventDetail == null) return null;

		uiEventDetail = createUIEventDetail(eventDetail);
		return uiEventDetail;
	}

	private void setEventDetail(EventDetail detail) {
		m_EventDetail = detail;
	}
}
