/*
 * Abstract serializable holder of one resource wrapper, set by bind and read by resource(), which
 * returns null until bind runs; subclasses supply customrRelativePath.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.manager.resource;

import java.io.Serializable;

/**
 * コアな値を持ち、他のリソースファイルから参照される共通のリソースです。
 */
public abstract class ResourceInclusion implements Serializable {
  /**
   * @param resource
   *          リソースラッパー
   */
  public void bind(SimplifiedResourceWrapper resource) {
    this.resource = resource;
  }

  private SimplifiedResourceWrapper resource;

  public SimplifiedResourceWrapper resource() {
    return resource;
  }

  public abstract String customrRelativePath();
}
