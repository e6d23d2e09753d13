/*
 * Observers told of an auto-ticket setting change and asked for a name.
 */
package jp.co.pelvalix.equios.ui.feature.ticketmgr;

public interface JobAutoTicketObserver {

    public void notifyAutoTicketSettingChanged(ResourceTicket inSelectTicket);

    public String getAutoTicketName();
}
