/*
 * Holds one audit pool read from XML and writes it back out. init calls setChildNode for each
 * child element: a Created element goes to mCreated, and any other element that
 * EntityFactory.createEntity maps to an entity goes to mNodeList. makeTextDocument then emits the
 * AuditPool tags around the Created text, followed by each pooled entity's text in list order.
 * Attributes on the pool element itself are neither kept nor written.
 */
package jp.co.pelvalix.equios.eqimp.impconv.anyjdf.layoutjdf;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.impconv.anyjdf.common.xml.ServiceImplException;
import jp.co.pelvalix.equios.eqimp.impconv.anyjdf.common.xml.XMLEntity;

import org.w3c.dom.Element;

/**
 * 監査プールノードクラス
 *
 */
public class AuditPool extends XMLEntity
{
	/**
	 * XML要素名 : AuditPool
	 */
	static public final String NODE_AUDITPOOL				= "AuditPool";
	/**
	 * XML要素名 : Created
	 */
	static public final String NODE_CREATED					= "Created";

	/** プーリングされたノード - Audit */
	private List<XMLEntity> mNodeList = new ArrayList<XMLEntity>();

	/** プーリング作成クラス - Created */
	private Created mCreated = null;

	/**
	 * コンストラクタ
	 */
	public AuditPool()
	{
		super(NODE_AUDITPOOL, "");
	}

	/**
	 * 複数リソースのオブジェクトの初期化をする
	 */
	@Override
	public void clear()
	{
		// clear resets every pooled entity through an Audit cast, empties the list and then drops
		// it. After that, getNode returns null and makeTextDocument skips the loop until setNode
		// supplies a new list.
		if (mNodeList != null)
		{
			XMLEntity e = null;
			for (int i = 0; i < this.mNodeList.size(); i++)
			{
				e = this.mNodeList.get(i);
				((Audit)e).clear();
			}
			this.mNodeList.clear();
		}
		this.mNodeList = null;
	}

	/**
	 * プーリングされたノードを取得する。
	 *
	 * @return プーリングされたノード
	 */
	public List<XMLEntity> getNode()
	{
		return mNodeList;
	}

	/**
	 * プーリング作成クラスを取得する。
	 *
	 * @return プーリング作成クラス
	 */
	public Created getCreated()
	{
		return mCreated;
	}

	/**
	 * プーリングされたノードをセットする。
	 *
	 * @param nodeList プーリングされたノード
	 */
	public void setNode(List<XMLEntity> nodeList)
	{
		mNodeList = nodeList;
	}

	/**
	 * プーリング作成クラスをセットする。
	 *
	 * @param created プーリング作成クラス
	 */
	public void setCreated(Created created)
	{
		mCreated = created;
	}

	/**
	 * 属性パラメータをセットする。
	 *
	 * @param key 属性名
	 * @param str 属性パラメータ(文字列)
	 */
	@Override
	public void setAttribute(String key, String str)
	{
	}

	/**
	 * 子要素をセットする。
	 *
	 * @param xml DOM
	 */
	@Override
	public boolean setChildNode(Element xml)
		throws ServiceImplException
	{
		String nodeName = xml.getNodeName();
		if (nodeName.equals(NODE_CREATED))
		{
			// A second Created element replaces the first rather than adding to it.
			mCreated = new Created();
			mCreated.init(xml);
			mCreated.setParent(this);
			return true;
		}

		// Element names for which the factory returns null are not kept, and the false result
		// reports that to the caller.
		XMLEntity xmlEntity = EntityFactory.createEntity(nodeName);
		if (xmlEntity != null)
		{
			xmlEntity.init(xml);
			mNodeList.add(xmlEntity);
			return true;
		}

		return false;
	}

	/**
	 * ドキュメントの作成をする。
	 *
	 * @return ドキュメント
	 * @throws ServiceImplException サービス例外
	 */
	@Override
	public String makeTextDocument()
		throws ServiceImplException
	{
		StringBuffer menu = new StringBuffer();
		menu.append("<" + NODE_AUDITPOOL);
		menu.append(">\n");
		if (mCreated != null)
		{
			menu.append(mCreated.makeTextDocument());
		}
		if (mNodeList != null)
		{
			XMLEntity e = null;
			for (int i = 0; i < this.mNodeList.size(); i++)
			{
				e = this.mNodeList.get(i);
				((Audit)e).makeTextDocument(menu);
			}
		}
		menu.append("</" + NODE_AUDITPOOL + ">\n");
		return menu.toString();
	}

}
