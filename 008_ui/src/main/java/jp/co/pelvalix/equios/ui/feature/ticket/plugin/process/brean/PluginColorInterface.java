/*
 * Empty marker interface with no methods.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.process.brean;

public interface PluginColorInterface {
}
