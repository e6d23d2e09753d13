/*
 * Wraps one URL and derives from it a trimmed string form, child and renamed URLs, a path depth
 * and ancestor or descendant relations. The static protocol factories choose a subclass by scheme:
 * "file" and "http" get their own subclasses, and any other scheme or a null URL gets
 * UnknownProtocol, whose overrides return null, false or -1. The comparison methods work on
 * toExternalForm, which drops one trailing slash, so "file:/a/" and "file:/a" compare as the same
 * string. The URL is fixed at construction and never reassigned.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.common.util.file;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

/**
 * File,URL操作クラス.<br>
 * プロトコルにより、オブジェクトを取得<br>
 *
 */
public abstract class Protocol {

  /**
   * Constructor.<br>
   *
   * @param inURL
   *          URL
   */
  public Protocol(URL inURL) {
    // The only assignment of the final url field; it may be null when built through the factory
    // with a null URL.
    this.url = inURL;
  }

  /**
   * ファクトリメソッド.<br>
   * inURLのプロトコルにより、オブジェクトを取得する.<br>
   *
   * @param inURL URL
   */
  public static Protocol protocol(URL inURL) {
    if (inURL != null) {
      // A null URL skips this block and falls through to UnknownProtocol below.
      String protocol = inURL.getProtocol();
      if (protocol.equals("file")) {
        return new FileProtocol(inURL);
      } else if (protocol.equals("http")) {
        return new HttpProtocol(inURL);
      }
    }
    return new UnknownProtocol(inURL);
  }

  /**
   * ファクトリメソッド.<br>
   * inSpecのプロトコルにより、オブジェクトを取得する.<br>
   *
   * @param inSpec URLのSpec
   */
  public static Protocol protocol(String inSpec) {
    try {
      return protocol(new URL(inSpec));

    } catch (MalformedURLException ex) {
      // The checked MalformedURLException is rethrown as an unchecked exception with the bad spec
      // appended.
      throw new IllegalArgumentException(ex.toString() + ":" + inSpec);
    }
  }

  /**
   * URLを返却する.<br>
   *
   * @return URL
   */
  public URL url() {
    return this.url;
  }

  /**
   * Pathを返却する.<br>
   *
   * @return Path
   */
  public String path() {
    return this.url.getPath();
  }

  /**
   * urlの文字列表現を返す(末尾のスラッシュは除く)
   *
   * @return url.toExternalForm().
   */
  public StringBuffer toExternalForm() {
    StringBuffer retval = new StringBuffer(url.toExternalForm());
    // Removes at most one slash, e.g. "file:/a/b/" becomes "file:/a/b" but "file:/a//" becomes
    // "file:/a/".
    if (retval.charAt(retval.length() - 1) == '/') {
      retval.deleteCharAt(retval.length() - 1);
    }
    return retval;
  }

  /**
   * 子URLを作成する.<br>
   * utf8で変換するが、file以外のproctol未確認.<br>
   *
   * @param inChildPath
   *          子Path
   * @return 子URL
   */
  public URL newChild(String inChildPath) {

    try {
      StringBuffer buf = this.toExternalForm();

      // The child path is encoded as one segment, so a slash inside it becomes %2F and a space
      // becomes '+'; e.g. "file:/a/" with "x y" gives "file:/a/x+y".
      buf.append("/").append(
          URLEncoder.encode(inChildPath, "utf8"));

      return new URL(new String(buf));

    } catch (MalformedURLException ex) {
      ex.printStackTrace();

    } catch (UnsupportedEncodingException ex) {
      ex.printStackTrace();
    }

    // Reached only when encoding or URL building failed; callers receive null.
    return null;
  }

  /**
   * 名前変更.<br>
   *
   * @param inName
   *          ファイル名,ディレクトリ名
   * @return URL
   */
  public URL rename(String inName) {

    try {
      StringBuffer buf = toExternalForm();
      int index = buf.lastIndexOf("/");

      // Replaces everything after the last slash, e.g. "file:/a/b" renamed to "c" gives
      // "file:/a/c"; when no slash sits past index 0, the trimmed form is returned with the name
      // unchanged.
      if (index > 0) {
        buf.replace(index + 1, buf.length(), URLEncoder.encode(inName,
            "utf8"));
      }
      return new URL(new String(buf));
    } catch (MalformedURLException ex) {
      ex.printStackTrace();
    } catch (UnsupportedEncodingException ex) {
      ex.printStackTrace();
    }
    return null;
  }

  /**
   * pathからの深さを返す.<br>
   *
   * @return 深さ
   */
  public int depth() {
    StringBuffer path = new StringBuffer(path());

    if (path.length() > 0 && path.charAt(0) == '/') {
      path.deleteCharAt(0);
    }
    if (path.length() > 0 && path.charAt(path.length() - 1) == '/') {
      path.deleteCharAt(path.length() - 1);
    }
    // After one leading and one trailing slash are stripped, segments are counted, e.g. "/a/b/"
    // becomes "a/b" and gives 2; an empty path or "/" gives 1, because splitting an empty string
    // yields one element.
    return new String(path).split("/").length;
  }

  /**
   * inURLを自身に含むURLを返す.<br>
   *
   * @return url
   */
  public URL identicalURL(URL inURL) {
    StringBuffer target = protocol(inURL).toExternalForm();
    // An unknown scheme yields a null external form, which is returned as a null URL.
    return target == null ? null : identicalURL(this.toExternalForm(), target);
  }

  /**
   * inURLが、目の前のurlより下位に含まれる場合にtrue,そうでない場合（同一、含まれない場合
   * すべてfalseを返す）<br>
   *
   * @param inURL
   *          URL
   * @return 判定結果
   */
  public boolean childURL(URL inURL) {
    boolean retval = false;
    if (inURL != null) {
      StringBuffer parent = this.toExternalForm();
      StringBuffer target = protocol(inURL).toExternalForm();
      if (target != null && target.indexOf(parent.toString()) == 0) {
        // Requiring a slash right after the prefix keeps "file:/ab" from counting as a child of
        // "file:/a"; an equal URL gives false because its length is not greater.
        retval = target.length() > parent.length() && target.charAt(parent.length()) == '/';
      }
    }
    return retval;
  }

  /**
   * inURLが、目の前のurlより下位に含まれる場合下位urlをスラッシュ区切りに文字列にする<br>
   * childURLを通ってくるので、これ自身再帰的な呼び出し部はない<br>
   *
   * @param inURL URL
   * @return Path
   */
  public String[] childSplitNames(URL inURL) {
    String[] retval = null;
    if (inURL != null) {
      StringBuffer parent = this.toExternalForm();
      StringBuffer target = protocol(inURL).toExternalForm();
      if (target.indexOf(parent.toString()) == 0) {
        if (target.length() > parent.length() && target.charAt(parent.length()) == '/') {
          // Strips the parent and the separating slash, e.g. parent "file:/a" and target
          // "file:/a/b/c" leave "b/c", which splits into ["b", "c"].
          target.replace(0, parent.length() + 1, "");
        }
        retval = new String(target).split("/");
      }
    }
    return retval;
  }

  /**
   * 2つのURL文字列の共通部分となるURLを返す.<br>
   *
   * @return URL
   */
  protected static final URL identicalURL(StringBuffer parent, StringBuffer target) {
    // The longer string is always handled as parent; otherwise the call repeats with the arguments
    // swapped. The shorter must be a prefix of the longer, or null is returned.
    if (parent.length() >= target.length()) {
      try {
        int beginIndex = parent.indexOf(target.toString());
        if (beginIndex == -1) {
          return null;
        }
        if (beginIndex != 0) {
          return null;
        }
        String temp = parent.substring(0, target.length());
        if (temp.charAt(target.length() - 1) == '/') {
          return new URL(temp);
        } else {
          // With no trailing slash, the common part is cut back to its last slash, e.g.
          // "file:/a/b/c" and "file:/a/b" give "file:/a".
          int index = temp.lastIndexOf("/");
          if (index > 0) {
            return new URL(temp.substring(0, index));
          } else {
            return null;
          }
        }
      } catch (MalformedURLException e) {
        e.printStackTrace();
      }
      return null;
    } else {
      return identicalURL(target, parent);
    }
  }

  /**
   * メインメソッド
   *
   * @param args
   *          String[]
   */
  public static void main(String[] args) {
    try {
      // Prints how File and URL resolve several spellings of a path; the output depends on the
      // working directory and the platform.
      System.out.println(new File(new URL("file:work").getPath())
          .getAbsolutePath());
      System.out.println(new File(new URL("file:/work")
          .getPath()).getAbsolutePath());
      try {
        System.out.println(new File("ine/ui").getCanonicalPath());
      } catch (IOException e) {
        e.printStackTrace();
      }
      try {
        System.out.println(new File("/ine/ui").getCanonicalPath());
      } catch (IOException e) {
        e.printStackTrace();
      }
      try {
        System.out.println(new File("///ine/ui").getCanonicalPath());
      } catch (IOException e) {
        e.printStackTrace();
      }
      try {
        System.out.println(new File("////ine/ui").getCanonicalPath());
      } catch (IOException e) {
        e.printStackTrace();
      }
      System.out.println(new File(new URL("file:///d:/vss/source/"
          + "FW/Parse1/Current/Api/work").getFile()).getAbsolutePath());
      System.out.println(new File(new URL("file:///work").getFile())
          .getAbsolutePath());
      System.out.println(new File(new URL("file:////fileserver.example")
          .getPath()).getAbsolutePath());
      System.out.println(new File(new URL("file://fileserver.example").getPath())
          .getAbsolutePath());
    } catch (MalformedURLException e) {
      e.printStackTrace();
    }
  }

  /** URL. */
  protected final URL url;

}
