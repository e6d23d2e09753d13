/*
 * Lazily creates one shared instance that reads a global address and a slash-separated list of
 * private addresses from IPManagement.properties under the TF_INSTALL_DIR system property, trying
 * config/ first and then _njs/config/. The values live in static fields that the private
 * constructor fills once. The getters return the configured values when both are present and
 * otherwise fall back to the local host's address.
 */
package jp.co.pelvalix.equios.job.server.tools.archive;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 *  概要：IPManagement.propertiesからIPアドレス設定を読み込むクラスです。
 *
 */
public class IPManagerSub {

  /* 定数プロパティ */

  /** グローバルIPアドレスキー */
  public static final String GLOBAL_IP_ADDRESS = "GLOBAL_IP_ADDRESS";

  /** プライベートIPアドレスキー */
  public static final String PRIVATE_IP_ADDRESS = "PRIVATE_IP_ADDRESS";

  /** プロパティファイル */
  public static final String FILE_NAME = "IPManagement.properties";

  /** 読込対象ファイル */
  private static final String TARGET_FILE_PATH_FOR_DFE = "config/" + FILE_NAME;

  /** 読込対象ファイル */
  private static final String TARGET_FILE_PATH_FOR_PRE4M = "_njs/config/" + FILE_NAME;

  /** 区切り文字列 */
  private static final String DIVIDE_STRING = "/";

  /* メンバ変数 */

  /** グローバルアドレス */
  private static String mGlobalIPAddress = null;

  /** プライベートアドレス */
  private static List<String> mPrivateIPAddressList = null;

  /** プロパティインスタンス */
  private static IPManagerSub mProperties = null;

  /** ローカルホスト */
  private static InetAddress mLocalHost = null;

  /** インストールディレクトリ */
  private static String mInstallDir = System.getProperty("TF_INSTALL_DIR");

  private IPManagerSub() {

    load();

    try {
      // On failure the stack trace is printed and mLocalHost stays null.
      mLocalHost = InetAddress.getLocalHost();
    } catch (UnknownHostException e) {
      e.printStackTrace();
    }
  }

  /**
   *
   * 外部から生成はさせない。
   *
   * @return シングルトン
   */
  public static IPManagerSub getInstance() {

    if (mProperties == null) {
      mProperties = new IPManagerSub();
    }

    return mProperties;
  }

  /**
   *
   * プロパティ値読み込み。
   *
   */
  private static void load() {
    // If neither file opens, load returns early and both fields stay null, which the getters treat
    // as unconfigured. A null install directory makes both paths relative to the working
    // directory.
    Properties props = new Properties();
    try {
      try {
        props.load(new FileInputStream(new File(mInstallDir, TARGET_FILE_PATH_FOR_DFE)));
      } catch (IOException e1) {
        props.load(new FileInputStream(new File(mInstallDir, TARGET_FILE_PATH_FOR_PRE4M)));
      }
    } catch (IOException e) {
      return;
    }
    mGlobalIPAddress = props.getProperty(GLOBAL_IP_ADDRESS);

    String privateIPAddress = props.getProperty(PRIVATE_IP_ADDRESS);
    String[] buffStrings =
        privateIPAddress == null ? new String[0] : privateIPAddress.split(DIVIDE_STRING);
    mPrivateIPAddressList = new ArrayList<String>();

    for (int i = 0; i < buffStrings.length; i++) {
      mPrivateIPAddressList.add(buffStrings[i]);
    }
  }

  /**
   *
   * グローバルアドレス取得。
   *
   * @return グローバルアドレス
   */
  public String getGlobaIPAddress() {

    if (isValidate()) {

      return mGlobalIPAddress;
    }

    return mLocalHost.getHostAddress();
  }

  /**
   *
   * プライベートアドレス取得。
   *
   * @return プライベートアドレス
   */
  public String getPrivateIPAddress() {

    if (isValidate()) {

      // A valid configuration has at least one entry, so the first listed address is returned.
      return mPrivateIPAddressList.get(0);
    }

    return mLocalHost.getHostAddress();
  }

  /**
   *
   * プライベートアドレス取得。
   *
   * @return プライベートアドレス
   */
  public String[] getPrivateIPAddresses() {

    // Does not check the global address: any loaded list, even an empty one, is returned as it is.
    if (mPrivateIPAddressList == null) {
      return new String[] {mLocalHost.getHostAddress()};
    }
    return mPrivateIPAddressList.toArray(new String[0]);
  }

  /**
   *
   * マルチプライベートIPアドレスかどうか
   *
   * @return true:マルチ、false:シングル
   */
  public boolean isMultiPrivateIPAddress() {
    // Only an unloaded list or a list of exactly one entry counts as single; any other size
    // returns true.
    if (mPrivateIPAddressList == null || mPrivateIPAddressList.size() == 1) {
      return false;
    }
    return true;
  }

  /**
   *
   * 妥当なIPアドレスかどうかチェック。
   *
   * @return true:妥当　false:妥当ではない
   */
  private boolean isValidate() {
    boolean rtnVal = true;
    // mPrivateIPAddressList is assigned whenever mGlobalIPAddress is, so the null check on the
    // global address keeps size() from being called on a null list.
    if (mGlobalIPAddress == null || mPrivateIPAddressList.size() == 0) {
      return false;
    }

    return rtnVal;
  }
}
