/*
 * Lets a caller hand an OptionalFileAccessor to an implementer.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common;

import jp.co.pelvalix.egleg.coreutil.OptionalFileAccessor;

public interface OptionalFileAccessorInterface
{
	public void setOfa(OptionalFileAccessor ofa);
}
