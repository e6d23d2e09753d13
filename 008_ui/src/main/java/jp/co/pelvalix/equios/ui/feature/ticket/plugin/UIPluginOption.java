/*
 * Holds the service accessors a plugin UI may use. Each one is set by the code that creates the
 * option and returned as stored, and each starts null until its setter runs. The DefTicketAccessor
 * is not kept here; it is fetched from the ServerInfoAccessor on each request. The output path is
 * built from client configuration.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin;

import jp.co.pelvalix.egleg.coreutil.CoreBase;
import jp.co.pelvalix.egleg.coreutil.CoreRapiAccessor;
import jp.co.pelvalix.egleg.coreutil.DefTicketAccessor;
import jp.co.pelvalix.egleg.coreutil.OptionalFileAccessor;
import jp.co.pelvalix.egleg.coreutil.ServerInfoAccessor;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.feature.ticket.ecc.ClientCoreAccessor;
import jp.co.pelvalix.equios.ui.feature.ticket.util.UIProcessInitInfo;

/**
 * 編集クラスのオプション
 * 

 */
public class UIPluginOption {

    /**
     * Stays null until setCoreRapiAccessor runs; getCoreRapiAccessor returns it as stored.
     */
    private CoreRapiAccessor mCoreRapiAccessor = null;

    private UIProcessInitInfo m_UIProcessInitInfo = null;
    
    private DefTicketAccessor mTicketAccessor;
    /** ClientCoreAccessor */
    private ClientCoreAccessor mClientCoreAccessor;
    
    /** OptionalFileAccessor */
    private OptionalFileAccessor mOptionalFileAccessor;

    /**
     * Stays null until setCoreBase runs.
     */
    private CoreBase mCoreBase;
    
    private ServerInfoAccessor mServerInfoAccessor;

	/**
     * CoreRapiAccessorを設定
     */
    public void setCoreRapiAccessor(CoreRapiAccessor accessor) {

        this.mCoreRapiAccessor = accessor;
    }
    
    /**
     * ClientCoreAccessorを取得する
     * @return ClientCoreAccessor
     */
    public ClientCoreAccessor getClientCoreAccessor() {
        return this.mClientCoreAccessor;
    }
    
    /**
     * ClientCoreAccessorを設定
     * @param clientCoreAccessor ClientCoreAccessor
     */
    public void setClientCoreAccessor(ClientCoreAccessor clientCoreAccessor) {
        this.mClientCoreAccessor = clientCoreAccessor;
    }

    /**
     * CoreRapiAccessorを取得
     * 
     * @return CoreRapiAccessor
     */
    public CoreRapiAccessor getCoreRapiAccessor() {
        return this.mCoreRapiAccessor;
    }
    
    /**
     * DefTicketAccessorを取得
     * 
     * @return DefTicketAccessor
     */
    public DefTicketAccessor getTicketAccessor() {
        // Reads through mServerInfoAccessor, so setServerInfoAccessor must run first; otherwise
        // this call throws NullPointerException. Each call asks again rather than caching the
        // result.
        return mServerInfoAccessor.getDefTicketAccessor();
    }

    /**
     * UIProcessInitInfoを設定
     * 
     * @param info
     *            UIProcessInitInfo
     */
    public void setUIProcessInitInfo(UIProcessInitInfo info) {
        this.m_UIProcessInitInfo = info;
    }

    /**
     * UIProcessInitInfoを取得
     * 
     * @return UIProcessInitInfo
     */
    public UIProcessInitInfo getUIProcessInitInfo() {
        return m_UIProcessInitInfo;
    }

    public String getOutputPath() {
        // Built anew on each call from a fixed scheme, the local host name, the port from
        // ClientConfigMap and a fixed output path. For example, a configured port of 8080 puts
        // :8080 between host and path.
        String outputPath = "http://" + "localhost" + ":" //$NON-NLS-1$ //$NON-NLS-2$
                + ClientConfigMap.getServerPort() + "/output/general";  //$NON-NLS-1$ 

                    return outputPath;
    }


    /**
     * @return ServerInfoAccessor
     */
    public ServerInfoAccessor getServerInfoAccessor() {

        // Returns the accessor as stored by setServerInfoAccessor, or null before that call;
        // getTicketAccessor depends on the same field.
        return this.mServerInfoAccessor;
    }

    /**
     * @param serverInfoAccessor ServerInfoAccessor
     */
    public void setServerInfoAccessor(ServerInfoAccessor serverInfoAccessor) {
        this.mServerInfoAccessor = serverInfoAccessor;
    }
    
    /**
     * OptionalFileAccessorを設定
     * @param optionalFileAccessor OptionalFileAccessor
     */
    public void setOptionalFileAccessor(OptionalFileAccessor optionalFileAccessor) {
        this.mOptionalFileAccessor = optionalFileAccessor;
    }
    
    /**
     * OptionalFileAccessorを取得する
     * @return OptionalFileAccessor
     */
    public OptionalFileAccessor getOptionalFileAccessor() {
        return this.mOptionalFileAccessor;
    }
    
    /**
     * CoreBaseを設定
     * 
     * @param coreBase CoreBase
     */
    public void setCoreBase(CoreBase coreBase) {
        this.mCoreBase = coreBase;
    }
    
    /**
     * CoreBaseを取得
     * @return CoreBase
     */
    public CoreBase getCoreBase() {
        return this.mCoreBase;
    }
}
