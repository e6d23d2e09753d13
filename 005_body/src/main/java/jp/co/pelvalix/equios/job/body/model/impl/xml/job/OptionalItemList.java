/*
 * Holds an ordered list of OptionalItem children that share one update manager, and writes them
 * out as a single OptionalItems element. Items come in through addOptionalItem, which marks the
 * model updated, or through appendChild, which does not. Removing or clearing items also marks it
 * updated. On output the opening text is written first, then each item whose values are not an
 * empty string in list order, then the closing text, so list position decides child order in the
 * written XML.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.job;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Iterator;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JOBArrayList;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;

/**
 * Job.xmlにおいて OptionalElement/OptionalItems 要素を扱うためのクラスです。
 * 従属するOptionalItemのリストを管理します。
 */
public class OptionalItemList implements DataObjectInterface {

	/** 要素名 */
    public static final String ELEMENT_NAME = "OptionalItems";

    /**
     * UpdateManagerInterface
     */
    private UpdateManagerInterface mUpdateManager;

    /**
     * OptionalItem の一覧
     */
    private JOBArrayList<OptionalItem> mOptionalItems;

    /**
     * コンストラクタ
     *
     * @param up UpdateManagerInterface
     */
    public OptionalItemList(UpdateManagerInterface up) {
        this.mUpdateManager = up;
        // The list gets the same update manager as this object.
        mOptionalItems = new JOBArrayList<OptionalItem>(up);
    }

    /**
     * OptionalItemを追加します。
     *
     * @param optional OptionalItem
     */
    public void addOptionalItem(OptionalItem optional) {
        this.mOptionalItems.add(optional);
        this.mUpdateManager.setIsUpdate(true);
    }

    /**
     *{@inheritDoc}
     */
    public void parseElement(Properties allAttributes) {
    	/*
    	 * 親からxmlをパースして、自分のホルダーに配置するだけのクラスなので
    	 * このメソッドはインターフェースを実装しなければならないが、
    	 * 何もすることはない。
    	 */
	}

    /**
     *{@inheritDoc}
     */
    public String makeTextElement() throws IOException {
        StringWriter writer = new StringWriter();
        this.makeTextElement(writer);
        return writer.toString();
    }

    /**
     *{@inheritDoc}
     */
    public void makeTextElement(Writer writer) throws IOException {
        // Passing true gives a two-entry result: entry 0 is written before the children and entry
        // 1 after them. No attributes are passed, so the element carries none of its own.
        String[] makingString = JobModelUtility.createElementString(ELEMENT_NAME, new Properties(), true);
        writer.write(makingString[0]);

        for(Iterator<OptionalItem> ite = mOptionalItems.iterator(); ite.hasNext();) {
        	OptionalItem optionalItem = ite.next();

        	// OptionalItemのvalues属性に値が無い場合は、OptionalItemの出力は行わない
        	if( "".equals(optionalItem.getValues()) ) {
        		continue;
        	}
        	// Only an exact empty string is skipped; an item whose getValues() returns null is not
        	// equal to "" and is written like any other.
        	optionalItem.makeTextElement(writer);
        }

        writer.write(makingString[1]);
    }

    /**
     * 要素にオプションアイテムを追加します
     * @param dataObject 追加するオプションアイテム
     */
    public void appendChild(DataObjectInterface dataObject) {
        // Any object that is not an OptionalItem is ignored without error, and this path never
        // sets the update flag.
        if (dataObject instanceof OptionalItem) {
            mOptionalItems.add((OptionalItem) dataObject);
        }
    }

	/**
	 * 抱えているOptionalItemの数を返します
	 * @return 抱えているOptionalItemの数を返します
	 */
    public int size(){
    	return this.mOptionalItems.size();
    }

    /**
     * 指定したインデックスのOptionalItemを返します。
     * @param index 指定したインデックス
     * @return indexの位置にあるOptionalItemを返します。
     */
    public OptionalItem get(int index) {
    	return mOptionalItems.get(index);
    }

    /**
     * 指定のOptionalItemをリストから削除します。
     * @param optionalItem 削除対象のOptionalItem
     */
    void removeOptionalItem(OptionalItem optionalItem) {
    	// Package-private, so only classes in this package can remove a single item; the update
    	// flag is set whether or not the item was found.
    	this.mOptionalItems.remove(optionalItem);
        this.mUpdateManager.setIsUpdate(true);
    }

    /**
     * 全ての[OptionalItem]を削除します。
     */
    public void clearOptionalItems() {
    	// The update flag is set even when the list was already empty.
    	this.mOptionalItems.clear();
        this.mUpdateManager.setIsUpdate(true);
    }

}
