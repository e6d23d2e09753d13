/*
 * Maps protocol names to ServiceProvider instances and hands each one the shared cache directory
 * when it is looked up. The cache directory defaults to the one SystemManager gives and is created
 * if missing. unlockAll and clearCache are passed on to every registered provider, and release
 * runs both in that order.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.manager.server;

import java.io.File;
import java.io.Serializable;
import java.net.ProtocolException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jp.co.pelvalix.equios.eqimp.impdetail.common.util.file.ExFile;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;

public class ProviderRegister implements Serializable {
	/**
	 * Keyed by protocol string; registering the same protocol again replaces the earlier provider.
	 */
	private Map provider = new HashMap();
	
	private ExFile cacheRoot;
	
	public ProviderRegister() {
		cacheRoot(new ExFile(SystemManager.getCacheDirectory().getAbsolutePath()));
	}
	
	public ServiceProvider provider(String protocol) throws ProtocolException {
		ServiceProvider prov = (ServiceProvider) provider.get(protocol);
		if (prov == null) {
			throw new ProtocolException("Unsupported Protocol: " + protocol);
		}
		else {
			// The cache directory is set on every lookup, so a provider follows a cacheRoot change
			// made after it was registered.
			prov.cache(cacheRoot);
			return prov;
		}
	}
	
	public void provider(String protocol, ServiceProvider provider) {
		this.provider.put(protocol, provider);
	}
	
	public void cacheRoot(ExFile root) {
		cacheRoot = root;
		if (!cacheRoot.exists()) {
			cacheRoot.mkdirs();
		}
	}

	public File cacheRoot() {
		return cacheRoot;
	}
	
	public void unlockAll() {
		SystemManager.log().verbose("ENTRY", "unlockAll", getClass());
		{
			for (Iterator i = provider.values().iterator(); i.hasNext();) {
				ServiceProvider sp = (ServiceProvider) i.next();
				sp.unlockAll();
			}
		}
		SystemManager.log().verbose("RETURN", "unlockAll", getClass());
	}
	
	public void clearCache() {
		SystemManager.log().verbose("ENTRY", "clearCache", getClass());
		{
			for (Iterator i = provider.values().iterator(); i.hasNext();) {
				ServiceProvider sp = (ServiceProvider) i.next();
				sp.clearCache();
			}
		}
		SystemManager.log().verbose("RETURN", "clearCache", getClass());
	}
	
	/**
	 * Locks are released first, then the providers' caches are cleared.
	 */
	public void release() {
		unlockAll();
		clearCache();
	}
}
