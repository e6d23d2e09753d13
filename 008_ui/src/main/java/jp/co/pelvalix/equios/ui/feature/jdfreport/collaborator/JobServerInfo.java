/*
 * Reads the product name from the server the client logged in to, creating the system-info and
 * display helpers lazily on first use and keeping them in static fields.
 */
package jp.co.pelvalix.equios.ui.feature.jdfreport.collaborator;

import jp.co.pelvalix.egleg.rapi.RapiAccessor;
import jp.co.pelvalix.egleg.rapi.RapiAccessorHolder;
import jp.co.pelvalix.egleg.rapi.RapiDisplay;
import jp.co.pelvalix.equios.client.sysinfo.SystemInfo;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;

/**
 * このクラスはServer Informationを作成します
 */
public class JobServerInfo {

    /** システム情報へアクセスするためのオブジェクト */
    private static SystemInfo sysinfo = null;

    /** Value(Prop)において、Name（Unit）表示を生成するオブジェクト */
    private static RapiDisplay rpdis = null;

    /**
     * システム情報へアクセスするためのオブジェクトを生成します
     * @throws Exception
     */
    private static synchronized void init_sysinfo() throws Exception {
        // sysinfo is set first, so if creating the accessor fails afterwards, later calls skip
        // this block and rpdis, still null, fails inside the caller's try.
        if (sysinfo == null) {
            sysinfo = SystemInfo.getSystemInfo(ClientRepository.getInstance().getLoginInfo()
                    .getHostAddress());
            RapiAccessor rapi = RapiAccessorHolder.get();
            rpdis = new RapiDisplay(rapi);
        }
        return;
    }

    /**
     * プロダクト名を取得します
     * @return プロダクト名
     */
    public static String getProductTypeName() {
        // Stays "" when initialization or the lookup throws, because the exception is discarded.
        String name = "";
        try {
            init_sysinfo();
            name = rpdis.getValue("OEM.ProductName");
        } catch (Exception e) {
        }
        return name;
    }
}
