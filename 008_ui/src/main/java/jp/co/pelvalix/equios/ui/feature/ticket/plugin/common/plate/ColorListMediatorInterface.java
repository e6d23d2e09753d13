/*
 * Single hook through which a mediator's button states are recomputed.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.plate;

public interface ColorListMediatorInterface {
    public void changeCollegue();
}
