/*
 * Empty class with no fields or methods.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.process.brean;

public class ProcessItems {
}
