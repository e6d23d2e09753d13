/*
 * Makes the generic ResourceImageFactory produce ResourceTicket instances, each starting with
 * resource kind Ticket.
 */
package jp.co.pelvalix.equios.ui.feature.ticketmgr;

import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImageFactory;

public class ResourceTicketFactory extends ResourceImageFactory {

    public ResourceImage createResourceImage() {
        return new ResourceTicket();
    }

}
