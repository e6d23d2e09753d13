/*
 * Passes provider calls on to a new AutoGangingService, which builds the ganging result from an
 * already loaded skeleton JDF and returns its status code.
 */
package jp.co.pelvalix.equios.form.ganging.service.impl;

import java.io.IOException;

import jp.co.pelvalix.equios.form.ganging.service.IFAutoGangingProvider;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfGangingRoot;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfRootEx;

/**
 *	自動面付を実行する
 *
 */
public class AutoGangingProviderImpl implements IFAutoGangingProvider {
	
	@Override
	public int doGanging(IFJdfGangingRoot skeletonJdf, IFJdfRootEx ganJdf)
			throws IOException, Exception {
		// A new service is created for every call, so no state is shared between calls.
		return new AutoGangingService().doGanging(skeletonJdf, ganJdf);
	}
}
