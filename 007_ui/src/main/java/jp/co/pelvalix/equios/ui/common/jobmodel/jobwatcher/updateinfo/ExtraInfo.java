package jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.updateinfo;

/**
 * Information added for the update of the model owned as
 * needed
 *
 */
public interface ExtraInfo {
}
