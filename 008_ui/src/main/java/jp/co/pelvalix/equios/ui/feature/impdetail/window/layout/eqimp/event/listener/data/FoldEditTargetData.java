/*
 * Subtype of SelectEditTargetData that adds no members, so it carries exactly the same selection
 * data.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data;

public class FoldEditTargetData extends SelectEditTargetData{
}
