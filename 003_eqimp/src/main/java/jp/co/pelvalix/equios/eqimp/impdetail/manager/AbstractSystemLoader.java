/*
 * Base loader that gives each instance one SystemManagerContext and leaves the system type and the
 * filling of that context to subclasses.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.manager;

public abstract class AbstractSystemLoader implements ISystemLoader
{

	protected SystemManagerContext context = null;

	public AbstractSystemLoader() {
		context = new SystemManagerContext();

	}

	public SystemManagerContext getContext() {
		return context;
	}

	public abstract SystemTypeEnum getSystemType();

	public abstract void load();
}
