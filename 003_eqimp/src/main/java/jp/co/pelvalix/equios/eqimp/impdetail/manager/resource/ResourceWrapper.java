/*
 * Base for single-file resource wrappers. It owns the cache map, the file and the last recorded
 * modification time, and turns the abstract string lookup value(name, key) into typed lookups with
 * defaults. Subclasses fill the cache in load and answer value, getResourceNode and
 * getResourceEntryList from it. A process-wide table, filled once at class initialisation, maps
 * bind keys to directories; replaceBindValue and reverseBindValue use it to turn placeholders into
 * paths and back. format normalises a base key so that base and key join as base/key.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.manager.resource;

import java.io.File;
import java.util.HashMap;

import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;

/**
 * リソース単一ファイルを保護するラッパークラスです。
 * <p>
 * プロパティーやＸＭＬなどの直接のファイルフォーマットの違いはここで吸収されるため、共通のキーを渡すことで使用できます。
 * </p>
 */

public abstract class ResourceWrapper implements WritableResourceWrapper {
  /**
   * キャッシュ
   */
  private java.util.Map cache;

  /**
   * リソースファイルの置かれている位置です。
   */
  private File file;

  /**
   * Stays 0 until a subclass records the file time after loading.
   */
  private long lastmodified;

  static {
    // The install directory falls back to its absolute path if the canonical one cannot be got. A
    // failure for either of the other two only prints the trace and leaves that key unregistered,
    // so its placeholder stays unreplaced.
    try {
      ResourceWrapper.BindFormat.put("%INSTALL_DIR%",
          SystemManager.getHomeDirectory().getCanonicalPath());
    } catch (Exception e) {
      ResourceWrapper.BindFormat.put("%INSTALL_DIR%",
          SystemManager.getHomeDirectory().getAbsolutePath());
    }

    try {
      ResourceWrapper.BindFormat.put("%CONFIG_DIR%",
          SystemManager.getUserConfigDirectory().getCanonicalPath());
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      ResourceWrapper.BindFormat.put("%RESOURCE_DIR%",
          SystemManager.getResourceDirectory().getCanonicalPath());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Each wrapper starts with its own empty HashMap; load implementations may swap it through
   * cache(Map).
   */
  protected ResourceWrapper() {
    cache = new HashMap();
  }

  protected java.util.Map cache() {
    return cache;
  }

  protected void cache(java.util.Map cacheMap) {
    cache = cacheMap;
  }

  protected abstract SimplifiedResourceWrapper newInstance();

  public abstract void load();

  /**
   * Package-private: the suffix finder sets it after creating the instance, and
   * PropertiesResourceWrapper's load and writeResource read it.
   */
  void file(File file) {
    this.file = file;
  }

  public File file() {
    return file;
  }

  public long lastModified() {
    return lastmodified;
  }

  protected void lastModified(long lastmodified) {
    this.lastmodified = lastmodified;
  }

  /**
   * 指定したファイル名拡張子を、このリソースラッパーで扱えるか否かを判断します。
   * 
   * @param suffix
   *          リソースファイルの拡張子
   * @return 扱える場合に<code>TRUE</code>を、扱えない場合に<code>FALSE</code>を返します。
   */
  public abstract boolean supportSuffix(String suffix);

  /**
   * リソースキーを指定して値を参照します。
   * <p>
   * リソースのエントリが存在しない場合は<code>null</code> を返します。
   * 
   * @param name
   *          エントリー系統の保持する名前・パス
   * @param key
   *          キー
   * @return キーに対応する値、存在しない場合は<code>null</code>.
   */
  public abstract String value(String name, String key);

  /**
   * リソースキーを指定して値を参照します。
   * <p>
   * リソースのエントリが存在しない場合はデフォルト値を返します。
   * 
   * @param name
   *          エントリー系統の保持する名前・パス
   * @param key
   *          キー
   * @param defaultValue
   *          見つからない場合に返すデフォルト値
   * @return キーに対応する値、存在しない場合はデフォルト値.
   */
  public String value(String name, String key, String defaultValue) {
    String value = value(name, key);
    return value != null ? value : defaultValue;
  }

  /**
   * リソースキーを指定して値を参照します。
   * <p>
   * リソースのエントリが存在しない場合はデフォルト値を返します。
   * 
   * @param name
   *          エントリー系統の保持する名前・パス
   * @param key
   *          キー
   * @param defaultValue
   *          見つからない場合に返すデフォルト値
   * @return キーに対応する値、存在しない場合はデフォルト値.
   */
  public long value(String name, String key, long defaultValue) {
    String value = value(name, key);
    // A present but non-numeric value throws NumberFormatException instead of giving the default;
    // the int and double forms behave the same way.
    return value != null ? new Long(value).longValue() : defaultValue;
  }

  /**
   * リソースキーを指定して値を参照します。
   * <p>
   * リソースのエントリが存在しない場合はデフォルト値を返します。
   * 
   * @param name
   *          エントリー系統の保持する名前・パス
   * @param key
   *          キー
   * @param defaultValue
   *          見つからない場合に返すデフォルト値
   * @return キーに対応する値、存在しない場合はデフォルト値.
   */
  public int value(String name, String key, int defaultValue) {
    String value = value(name, key);
    return value != null ? new Integer(value).intValue() : defaultValue;
  }

  /**
   * リソースキーを指定して値を参照します。
   * <p>
   * リソースのエントリが存在しない場合はデフォルト値を返します。
   * 
   * @param name
   *          エントリー系統の保持する名前・パス
   * @param key
   *          キー
   * @param defaultValue
   *          見つからない場合に返すデフォルト値
   * @return キーに対応する値、存在しない場合はデフォルト値.
   */
  public double value(String name, String key, double defaultValue) {
    String value = value(name, key);
    return value != null ? new Double(value).doubleValue() : defaultValue;
  }

  /**
   * リソースキーを指定して値を参照します。
   * <p>
   * リソースのエントリが存在しない場合はデフォルト値を返します。
   * 
   * @param name
   *          エントリー系統の保持する名前・パス
   * @param key
   *          キー
   * @param defaultValue
   *          見つからない場合に返すデフォルト値
   * @return キーに対応する値、存在しない場合はデフォルト値.
   */
  public boolean value(String name, String key, boolean defaultValue) {
    String value = value(name, key);
    // new Boolean(value) is true only for true in any letter case; any other present value, such
    // as yes or 1, gives false rather than the default.
    return value != null ? new Boolean(value).booleanValue() : defaultValue;
  }

  /**
   * リソースノードを指定して参照します。
   * 
   * @param name
   *          エントリー系統の保持する名前・パス
   * @return リソースノード
   */
  public abstract ResourceNode getResourceNode(String name);

  /**
   * リソースのエントリー項目を取得します。
   * <p>
   * 任意の指定した位置へ行き項目一覧を返します。
   * 
   * @param name
   *          エントリー系統の保持する名前・パス
   * @return 指定した位置のエントリー一覧
   */
  public abstract ResourceEntryList getResourceEntryList(String name);

  /**
   * ベースキー文字列の先頭の<code>/</code>を取り除き、末尾に<code>/</code>を付け足して整理します。
   * <p>
   * リソースのキーのディレクトリを表わす識別子は<code>/</code>のみです。
   * </p>
   * 
   * @param basekey
   *          ベースとなるキーの位置
   */
  protected static final String format(String basekey) {
    // Examples: /Sample gives Sample/, Sample/ stays as it is, an empty string stays empty because
    // nothing is appended, and null gives null.
    if (basekey != null) {
      StringBuffer buf = new StringBuffer(basekey);
      if ((buf.length() > 0 && buf.charAt(0) == '/')) {
        buf.delete(0, 1);

      }
      if ((buf.length() > 0 && buf.charAt(buf.length() - 1) != '/')) {
        buf.append('/');
      }
      return new String(buf);
    }
    return basekey;
  }

  /**
   * 値に含まれるバインドキーを、登録されたディレクトリに置き換えます。
   * 
   * @param bindValue
   */
  public final static String replaceBindValue(String bindValue) {
    // Example: with %INSTALL_DIR% bound to the home directory, %INSTALL_DIR%/lib becomes that
    // directory followed by /lib. Keys are applied in HashMap order, and null input gives null.
    if (bindValue != null) {
      StringBuffer buf = new StringBuffer(bindValue);
      if (buf.length() > 0) {
        // キーバリューバインドによる静的な値を含むディレクトリ形式を正規化する
        String bindFormat[] = BindFormat.keys();
        if (bindFormat != null && bindFormat.length > 0) {
          for (int j = 0; j < bindFormat.length; j++) {
            String value = bindFormat[j];
            int index;
            // Loops until no occurrence is left, so every instance of the key is replaced, not
            // only the first.
            while ((index = buf.indexOf(value)) != -1) {
              buf.replace(index, index + value.length(), BindFormat
                  .value(value));
            }
          }
        }
      }
      return new String(buf);
    }
    return null;
  }

  /**
   * 値に含まれる登録されたディレクトリを、対応するバインドキーに戻します。
   * 
   * @param bindValue
   */
  public final static String reverseBindValue(String bindValue) {
    // Each registered directory string found in the value is replaced by its key, so a path under
    // the home directory becomes %INSTALL_DIR%/... again; keys are tried in HashMap order.
    if (bindValue != null) {
      StringBuffer buf = new StringBuffer(bindValue);
      if (buf.length() > 0) {
        String bindFormat[] = BindFormat.keys();
        if (bindFormat != null && bindFormat.length > 0) {
          for (int j = 0; j < bindFormat.length; j++) {
            String reverse = bindFormat[j];
            String value = BindFormat.value(reverse);
            int index;
            while ((index = buf.indexOf(value)) != -1) {
              buf.replace(index, index + value.length(), reverse);
            }
          }
        }
      }
      return new String(buf);
    }
    return null;
  }

  /**
   * Static, so one table is shared by every wrapper in the process; put overwrites a key that is
   * already present.
   */
  public static class BindFormat {
    private static final java.util.Map bind = new HashMap();

    public static void put(String key, String value) {
      bind.put(key, value);
    }

    public static String[] keys() {
      return (String[]) bind.keySet().toArray(new String[bind.size()]);
    }

    public static String value(String key) {
      return (String) bind.get(key);
    }
  }
}
