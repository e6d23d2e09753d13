/*
 * Supplies the lock and update requests shared by the resource image jobs. Both methods build a
 * RequestData from the logged-in user ID, this machine's IP address, an action, target URLs and
 * one name per target, then send it through GatekeeperClientAccessor to the client repository's
 * target URL joined with the WebDAV DB path. When lockEnabled() is false, locking sends nothing
 * and reports success. Either method returns null when the local address cannot be resolved or the
 * gatekeeper call throws, so callers must check for null before reading the status.
 */
package jp.co.pelvalix.equios.ui.feature.pmngdialog.response;

import java.net.InetAddress;
import java.net.UnknownHostException;

import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperClientAccessor;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.unit.env.SystemProductInfoHolder;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;

/**
 * レスポンスのベースクラスです。
 * 
 */
public abstract class AbstractResourceImageOperationResponse extends AbstractJobResponse {
    /**
     * 
     * @return true:ロックが反映されます
     */
    protected boolean lockEnabled() {
        // 製品コード102ではロックを行わない
        if (SystemProductInfoHolder.getSystemProductInfo().getSystemProductCode() != 102) {
            // Any system product code other than 102 turns locking on; subclasses can override
            // this method to change the rule.
            return true;
        }
        
        return false;
    }
    /**
     * ロック機構
     * @param action 
     * @param filename 
     * @return 
     */
    public ResponseData execLock(String[] targetURL, String action, String[] filename) {
        // With locking off, no request is sent and only a fresh ResponseData with status "Succeed"
        // is returned.
        if (!lockEnabled()) {
            ResponseData result = new ResponseData();
            result.setM_Status("Succeed");
            return result;
        }
        String userid = ClientRepository.getInstance().getLoginInfo().getUserID();
        String host = null;
        try {
            // The host is this machine's local IP address as text; if it cannot be resolved, the
            // method prints the error and returns null instead of throwing.
            host = InetAddress.getLocalHost().getHostAddress();
        } catch (UnknownHostException e) {
            e.printStackTrace();
            return null;
        }
        // The filename array lines up with targetURL by position, for example a lock type per URL;
        // an unlock passes null here.
        RequestData requestData = new RequestData(
                        userid, 
                        host, 
                        action, 
                        targetURL, 
                        filename, 
                        "client",
                        null, 
                        null, 
                        null, 
                        null);
            
        ResponseData responseData = null;
        try {
            // Any exception from the gatekeeper call is printed and becomes a null result.
            responseData = new GatekeeperClientAccessor().gatekeeperAccessor(
                            requestData, 
                            ClientRepository.getInstance().getTargetURL() + WebDAVFolderStructure.getDbPath());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return responseData;
    }
    
    /**
     * 更新機構
     * @param action 
     * @param filename 
     * @return 
     */
    public ResponseData execUpdate(String[] targetURL, String[] filename) {
        // Unlike execLock, this always contacts the gatekeeper, even when lockEnabled() is false.
        String userid = ClientRepository.getInstance().getLoginInfo().getUserID();
        String host = null;
        try {
            host = InetAddress.getLocalHost().getHostAddress();
        } catch (UnknownHostException e) {
            e.printStackTrace();
            return null;
        }
        // The action is fixed to "Update", and the filename array carries the update kind, such as
        // "Append" or "Remove".
        RequestData requestData = new RequestData(
                userid, 
                host, 
                "Update", 
                targetURL, 
                filename, 
                "client",
                null, 
                null, 
                null, 
                null);
            
        ResponseData responseData = null;
        try {
            responseData = new GatekeeperClientAccessor().gatekeeperAccessor(
                            requestData, 
                            ClientRepository.getInstance().getTargetURL() + WebDAVFolderStructure.getDbPath());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return responseData;
    }
}
