/*
 * Stands in for URLs whose scheme is neither file nor http, and for a null URL. Every query
 * returns null, false or -1, even url(), although the constructor stored the URL.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.common.util.file;

import java.net.URL;

/**
 * URLのUnknown Protocol用.<br>
 *
 */
class UnknownProtocol extends Protocol {

  UnknownProtocol(URL inURL) {
    super(inURL);
  }

  public URL url() {
    return null;
  }

  public String path() {
    return null;
  }

  public StringBuffer toExternalForm() {
    return null;
  }

  public URL newChild(String inChildPath) {
    return null;
  }

  public URL rename(String inName) {
    return null;
  }

  public int depth() {
    return -1;
  }

  public URL identicalURL(URL inURL) {
    return null;
  }

  public boolean childURL(URL inURL) {
    return false;
  }

  public String[] childSplitNames(URL inURL) {
    return null;
  }

}
