/*
 * Declares an empty package-private class with no fields or methods.
 */
package jp.co.pelvalix.equios.ui.feature.ticketmgr.action;

class SetAutoTicketAction$1 {
}
