/*
 * Backs a resource with one properties file and keeps its entries in the inherited cache under
 * keys of the form path/key. load() reads the file as UTF-8 only when its modification time
 * differs from the one last recorded. value and setValue address entries through format(path) +
 * key, and writeResource stores the whole cache back to the same file. load(URL) adds
 * whitespace-separated key=value pairs from a URL, and the entry-list and node methods give a
 * one-level view of the keys under a path prefix.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.manager.resource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;

/**
 * 1つの標準プロパティー形式のリソースファイルを読み込むリソースラッパーです。
 * <p>
 * また、同階層のリソースリストを返すメソッドの実装があります。
 * </p>
 * 
 */
public class PropertiesResourceWrapper extends SimplifiedResourceWrapper {
  /**
   * Matched case-insensitively by supportSuffix, so both conf.PROP and conf.properties select this
   * wrapper.
   */
  private static final String[] SUFFIX = { "prop", "properties" };

  public PropertiesResourceWrapper() {
  }

  public void load() {
    // まだロードされていなければロードする
    if (file().exists() && file().lastModified() != lastModified()) {
      // A failure while reading is logged and leaves the cache and the recorded time unchanged, so
      // the next call tries again.
      try {
        LocalProperties importProperties = new LocalProperties();
        importProperties.load(new FileInputStream(file()), Charset
            .forName("UTF8"));
        // The loaded properties replace the cache as a whole, so values set through setValue but
        // not yet written are discarded.
        cache(importProperties);
        // Recording the file's time makes later calls skip the read until the file changes; the
        // field starts at 0, so the first call reads any file whose time is not 0.
        lastModified(file().lastModified());
      } catch (Exception e) {
        SystemManager.log().thrown(e, "load", getClass());
      }
    }
  }

  /**
   * Example: setValue("/Sample", "Text", "x") stores under Sample/Text, the same key that
   * value("Sample/", "Text") reads.
   */
  public void setValue(String path, String key, String value) {
    cache().put(format(path) + key, value);
  }

  /**
   * A fresh instance with its own cache and no file, which the suffix finder hands out per file.
   */
  protected SimplifiedResourceWrapper newInstance() {
    return new PropertiesResourceWrapper();
  }

  public boolean supportSuffix(String suffix) {
    if (suffix != null) {
      for (int i = 0; i < SUFFIX.length; i++) {
        if (SUFFIX[i].equalsIgnoreCase(suffix)) {
          return true;
        }
      }
    }
    return false;
  }

  public String value(String path, String key) {
    return (String) cache().get(format(path) + key);
  }

  /**
   * Writing changes the file's time, so the next load() reads the file back in.
   */
  public void writeResource() {
    LocalProperties exportProperties = new LocalProperties();
    exportProperties.putAll(cache());
    try {
      exportProperties.store(new FileOutputStream(file()), null, Charset
          .forName("UTF8"));
    } catch (IOException e) {
      SystemManager.log().thrown(e, "writeResource", getClass());
    }
  }

  /**
   * Adds pairs to the current cache without clearing it; unlike value and setValue, keys are
   * stored exactly as written, with no format applied.
   */
  public void load(URL url) throws IOException, ServiceException {

    ReadableByteChannel rch = null;
    try {
      ByteBuffer buf = ByteBuffer.allocate(2048);
      ByteArrayOutputStream tmpos = new ByteArrayOutputStream();
      rch = Channels.newChannel(url.openStream());
      for (;;) {
        int len = rch.read(buf);
        if (len == -1)
          break;
        buf.flip();
        // After flip the position is 0, so the backing array holds the len bytes just read,
        // starting at offset 0.
        tmpos.write(buf.duplicate().array(), 0, len);
        buf.clear();
      }
      String str = null;
      // Bytes are decoded with the platform charset and split on whitespace, so each pair must be
      // one token: a=b is taken, while a = b yields three tokens and none is stored.
      StringTokenizer token = new StringTokenizer(tmpos.toString());
      while (token.hasMoreTokens()) {
        str = token.nextToken();
        int index = str.indexOf("=");
        String key = null;
        String value = null;
        // A token with no = or starting with = is skipped; values have bind keys such as
        // %INSTALL_DIR% expanded.
        if (index > 0) {
          key = str.substring(0, index).trim();
          value = str.substring(index + 1).trim();
          cache().put(key, replaceBindValue(value));
        }
      }
      tmpos.reset();
    } finally {
      if (rch != null) {
        try {
          rch.close();
        } catch (Exception e) {
        }
      }
    }
  }

  // テスト用
  public static void main(String[] args) {
    PropertiesResourceWrapper wrapper = new PropertiesResourceWrapper();
    wrapper.file(new File("sample.properties"));
    wrapper.load();
    // Looks up Sample/Text in sample.properties and prints AA if it is absent or the file could
    // not be read.
    System.out.println(wrapper.value("Sample/", "Text", "AA"));

  }

  /**
   * Lists keys that sit directly under path, which must end in /. Example: for Sample/,
   * Sample/Text qualifies but Sample/Sub/Text does not, since its last / lies past the prefix;
   * each entry keeps its full key.
   */
  public ResourceEntryList getResourceEntryList(String path) {
    PropertiesResourceEntryList list = new PropertiesResourceEntryList();
    java.util.Map.Entry e;
    Iterator i = cache().entrySet().iterator();
    String key;
    while (i.hasNext()) {
      e = (java.util.Map.Entry) i.next();
      key = (String) e.getKey();
      if (key.indexOf(path) == 0 && key.charAt(path.length() - 1) == '/'
          && key.lastIndexOf("/") == path.length() - 1) {
        list.addResourceEntry(key, (String) e.getValue());
      }
    }
    return list;
  }

  /**
   * Names the node after the last path segment (A/B/ gives B, since split drops trailing empty
   * strings) and adds one child per key deeper than path, each named by its full key: under
   * Sample/, Sample/Sub/Text becomes a child and Sample/Text does not.
   */
  public ResourceNode getResourceNode(String path) {
    PropertiesResourceNode node = null;
    String[] tmp = path.split("/");
    node = new PropertiesResourceNode(tmp[tmp.length - 1]);
    java.util.Map.Entry e;
    Iterator i = cache().entrySet().iterator();
    String key;
    while (i.hasNext()) {
      e = (java.util.Map.Entry) i.next();
      key = (String) e.getKey();
      if (key.indexOf(path) == 0 && key.charAt(path.length() - 1) == '/'
          && key.lastIndexOf("/") > path.length() - 1) {
        node.addResourceNode(key);
      }
    }
    return node;
  }

  public class PropertiesResourceEntryList implements ResourceEntryList {
    private List list;

    public PropertiesResourceEntryList() {
      list = new ArrayList();
    }

    public ResourceEntry[] getResourceEntry() {
      return (ResourceEntry[]) list.toArray(new ResourceEntry[list.size()]);
    }

    public void addResourceEntry(String key, String value) {
      list.add(new PropertiesResourceEntry(key, value));
    }
  }

  /**
   * Inner class, so each entry writes back into the cache of the wrapper that created it.
   */
  public class PropertiesResourceEntry implements ResourceEntry {
    String key;

    String value;

    PropertiesResourceEntry(String key, String value) {
      this.key = key;
      this.value = value;
    }

    public String key() {
      return key;
    }

    public String value() {
      return value;
    }

    public void value(String value) {
      // Storing under the full key makes the change visible to value() and to the next
      // writeResource.
      cache().put(key, value);
      this.value = value;
    }
  }

  /**
   * Carries only a name and child names, with no entries, so getResourceEntryList throws
   * UnsupportedOperationException.
   */
  public static class PropertiesResourceNode implements ResourceNode {
    private String name;

    private List list;

    PropertiesResourceNode(String name) {
      this.name = name;
      list = new ArrayList();
    }

    public String name() {
      return name;
    }

    public void addResourceNode(String key) {
      list.add(new PropertiesResourceNode(key));
    }

    public ResourceNode[] getResourceNode() {
      return (ResourceNode[]) list.toArray(new ResourceNode[list.size()]);
    }

    public ResourceEntryList getResourceEntryList() {
      throw new UnsupportedOperationException();
    }
  }
}
