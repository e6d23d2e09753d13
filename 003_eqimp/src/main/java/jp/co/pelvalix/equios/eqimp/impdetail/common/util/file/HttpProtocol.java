/*
 * Protocol variant the factory returns for http URLs; inherits all behaviour unchanged.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.common.util.file;

import java.net.URL;

/**
 * URLのhttp Protocol用.<br>
 *
 */
class HttpProtocol extends Protocol {

  HttpProtocol(URL inURL) {
    super(inURL);
  }
}
