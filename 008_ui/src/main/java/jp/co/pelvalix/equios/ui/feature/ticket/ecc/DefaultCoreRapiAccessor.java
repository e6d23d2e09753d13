/*
 * Supplies a RapiAccessor for one host and port, creating it lazily from an http base URL.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.ecc;

import java.net.URL;

import jp.co.pelvalix.egleg.coreutil.CoreRapiAccessor;
import jp.co.pelvalix.egleg.rapi.RapiAccessor;

public class DefaultCoreRapiAccessor implements CoreRapiAccessor{
  private RapiAccessor mRapi;

  private String mHostAddress;

  private int mPort;

  public DefaultCoreRapiAccessor(String address, int port) {
    mHostAddress = address;
    mPort = port;
  }
  public RapiAccessor getRapi() {
    // Built on the first call and then reused, so the remote fetches happen only once per
    // instance.
    if (mRapi == null) {
      mRapi = ClientRapiAccessor.createClientRapiAccessor(getBaseURL()
        .toExternalForm());
    }
    return mRapi;
  }

  public URL getBaseURL() {
    try {
      return new URL("http", mHostAddress, mPort, "/");
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }
}
