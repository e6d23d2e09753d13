/*
 * Picks a wrapper type for a resource file by its extension. Registered wrappers act as
 * prototypes: createResourceWrapper asks each one, in registration order, whether it supports the
 * suffix, falling back to EmptyResourceWrapper when none does. It returns a new instance bound to
 * the file but not yet loaded.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.manager.resource;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ResourceSuffixFinder implements Serializable {
  private List wrappers = new ArrayList();

  public void addResourceWrapper(SimplifiedResourceWrapper wrapper) {
    wrappers.add(wrapper);
  }

  public SimplifiedResourceWrapper createResourceWrapper(String path) {
    String suffix = splitSuffix(path);
    Iterator i = wrappers.iterator();
    SimplifiedResourceWrapper wrapper = null;
    while (i.hasNext()) {
      SimplifiedResourceWrapper candidate = (SimplifiedResourceWrapper) i.next();
      if (candidate.supportSuffix(suffix)) {
        wrapper = candidate.newInstance(); // リソースは別のものを提供する
        break;
      }
    }
    // 見つからない場合は空のリソースラッパを使用する
    if (wrapper == null) {
      wrapper = new EmptyResourceWrapper();
    }
    wrapper.file(new File(path));
    return wrapper;
  }

  /**
   * Takes the text after the last dot, provided that dot is not the first character: conf/app.PROP
   * gives PROP, while .hidden and names without a dot give null.
   */
  protected String splitSuffix(String path) {
    if (path != null) {
      int index = path.lastIndexOf(".");
      if (index > 0) {
        return path.substring(index + 1);
      }
    }
    return null;
  }
}
