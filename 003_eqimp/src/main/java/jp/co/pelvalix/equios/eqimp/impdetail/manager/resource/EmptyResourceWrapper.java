/*
 * Stands in as a resource wrapper with no content: loading from a URL fails, and every other
 * operation either does nothing or reports nothing. Lookups give null, suffix support is always
 * false, and writes and the no-argument load are ignored, so callers holding this wrapper get no
 * values rather than errors, except from load(URL). newInstance keeps copies of this type empty as
 * well.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.manager.resource;

import java.io.IOException;
import java.net.URL;

import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

/**
 * <p>空のResourceのParserです。load(URL)以外のメソッドは何もしません。</p>
 */
class EmptyResourceWrapper extends SimplifiedResourceWrapper
{
    /**
     * <p>常に{@link ServiceException}をスローします。</p>
     * 
     * {@link jp.co.pelvalix.equios.eqimp.impdetail.manager.resource.ResourceWrapper#load(java.net.URL)}
     */
    @Override
    public void load(URL url) throws IOException, ServiceException
    {
        // The exception carries the URL's external form alongside the two codes.
        throw new ServiceException(50,
                                   10180,
                                   url.toExternalForm());
    }

    /**
     * 何もしません。
     * 
     * {@link jp.co.pelvalix.equios.eqimp.impdetail.manager.resource.ResourceWrapper#setValue(java.lang.String,
     *      java.lang.String, java.lang.String)}
     */
    public void setValue(String s, String s1, String s2)
    {
    }

    /**
     * 何もしません。
     * 
     * {@link jp.co.pelvalix.equios.eqimp.impdetail.manager.resource.ResourceWrapper#value(java.lang.String,
     *      java.lang.String)}
     */
    @Override
    public String value(String s, String s1)
    {
        // Callers of value(s, s1) on this wrapper must handle a null result for every path and
        // key.
        return null;
    }

    /**
     * 何もしません。<br>
     * 未処理のバッファをすべて書き出すとか、そういう処理もしません。
     * 
     * {@link jp.co.pelvalix.equios.eqimp.impdetail.manager.resource.ResourceWrapper#writeResource()}
     */
    public void writeResource() throws ServiceException
    {
    }

    /**
     * {@link jp.co.pelvalix.equios.eqimp.impdetail.manager.resource.ResourceWrapper#getResourceNode}
     * 常に<code>null</code>を返します。
     */
    @Override
    public ResourceNode getResourceNode(String s)
    {
        return null;
    }

    /**
     * {@link jp.co.pelvalix.equios.eqimp.impdetail.manager.resource.ResourceWrapper#getResourceEntryList}
     * 常に<code>null</code>を返します。
     */
    @Override
    public ResourceEntryList getResourceEntryList(String s)
    {
        return null;
    }

    /**
     * 常に引数で受け取ったラベル名をサポートしていない、と返します。
     */
    @Override
	public boolean supportSuffix(String name)
    {
        return false;
    }

    /**
     * 何もしません。
     */
    @Override
    public void load()
    {
    }

    /**
     * 新しい空のインスタンスを生成します。
     */
    @Override
    protected SimplifiedResourceWrapper newInstance()
    {
        // Returns a new empty wrapper rather than this one, so each copy is a separate instance.
        return new EmptyResourceWrapper();
    }
}
