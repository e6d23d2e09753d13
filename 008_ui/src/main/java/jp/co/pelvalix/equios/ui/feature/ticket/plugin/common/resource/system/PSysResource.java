/*
 * Looks up plugin system property values in three levels: its own resource file, then an optional
 * parent PSysResource, then the common resource from SysResourceHolder. The string,
 * suffixed-string, int, Dimension and Point getters all go through the private getProperty.
 * Indexed item lists go through searchItems with the same fallback order. Combo-box entries pair
 * display texts from the attached PLangResource with values from the indexed items, so they stay
 * empty until setLangResource has been called. PSysResourceHolder sets the parent and language
 * links when it creates an instance.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.resource.system;

import java.awt.Dimension;
import java.awt.Point;
import java.util.ArrayList;

import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxEx;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxObject;
import jp.co.pelvalix.equios.ui.common.resource.Resource;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.resource.lang.PLangResource;

/**
 * プラグイン用システムプロパティ
 */
public class PSysResource {

	/**
	 * リソース
	 */
	private Resource mResource;

	/**
	 * 親リソース
	 */
	private PSysResource mParent;

	/**
	 * 言語リソース
	 */
	private PLangResource mLang;

	/**
	 * デリミタ
	 */
	private static String DELIMITER = ",";

	/**
	 * コンストラクタ
	 * @param path リソースのパス
	 */
	protected PSysResource(String path) {
		// When built by PSysResourceHolder the path is already a full canonical path, and the file
		// is read as UTF-8.
		mResource = new Resource(path, "UTF-8");
	}

	/**
	 * Setter of the parent properties object<br>
	 * This method is called by other class
	 * @param root The parent properties object
	 */
	public void setParent(PSysResource root) {
		mParent = root;
	}

	/**
	 * セッター
	 * @param resource 言語リソース
	 */
	public void setLangResource(PLangResource resource) {
		mLang = resource;
	}

	/**
	 * リソース値(文字列)を返す
	 * @param key キー
	 * @return リソース値
	 */
	public String getPropertyString(String key) {
		return getProperty(key);
	}

	/**
	 * リソース値(末尾に「:」が付与された文字列)を返す
	 * @param key キー
	 * @return リソース値
	 */
	public String getPropertyStringAddColon(String key) {
		// For a value of Name this returns Name: with no space added.
		return getProperty(key).concat(":");
	}

	/**
	 * リソース値(末尾に「...」が付与された文字列)を返す
	 * @param key キー
	 * @return リソース値
	 */
	public String getPropertyStringAdd3Period(String key) {
		return getProperty(key).concat("...");
	}

	/**
	 * リソース値(数値)を返す
	 * @param key キー
	 * @return リソース値
	 */
	public int getPropertyInt(String key) {
		// A non-numeric value throws NumberFormatException to the caller, because unlike the
		// Dimension and Point getters nothing is caught here.
		return Integer.valueOf(getProperty(key)).intValue();
	}

    /**
     * Dimension値(リソースの値：文字列をカンマ分割した値)を返す
     * @param key キー
     * @return Dimension値
     */
    public Dimension getPropertyDimension(String key) {
        String value = getProperty(key);
        // A value such as 640,480 or "640","480" splits into exactly two parts, and each part
        // loses its surrounding quotes before parsing, giving 640 x 480.
        String[] p = value.split(DELIMITER);
        Dimension d = new Dimension();
        // Any other number of parts, such as 640 alone or 1,2,3, returns a zero-sized Dimension.
        if (p.length == 2) {
            try {
                d.width = Integer.valueOf(removeQuotation(p[0])).intValue();
                d.height = Integer.valueOf(removeQuotation(p[1])).intValue();
            } catch (Exception e) {
                // The fields are assigned one by one, so for 640,abc the width stays 640 and the
                // height stays 0.
                System.err.println("number format error");
            }
        }

        return d;
    }

    /**
     * Point値(リソースの値：文字列をカンマ分割した値)を返す
     * @param key キー
     * @return Point値
     */
    public Point getPropertyPoint(String key) {
        String value = getProperty(key);
        String[] p = value.split(DELIMITER);
        Point pt = new Point();
        // Parsing works as in getPropertyDimension: 10,20 gives x 10 and y 20, and a wrong part
        // count gives the point 0,0.
        if (p.length == 2) {
            try {
                pt.x = Integer.valueOf(removeQuotation(p[0])).intValue();
                pt.y = Integer.valueOf(removeQuotation(p[1])).intValue();
            } catch (Exception e) {
                System.err.println("number format error");
            }
        }

        return pt;
    }

    /**
     * インデックス付きキーに対応する値を取得(自身、親、共通リソースの順)
     * @param key キー
     * @return リソース値
     */
    public String[] getPropertyItems(String key) {
        String[] items = searchItems(key);
		// searchItems returns an empty array rather than null, so the length check is what
		// triggers the fallback.
		if(items == null || items.length == 0) {
			// Resetting to null makes the common resource the next source when there is no parent.
			items = null;
			if(mParent != null) {
				items = mParent.getPropertyItems(key);
			}
			if(items == null || items.length == 0) {
				items = SysResourceHolder.getCommonResource().getPropertyItems(key);
			}
		}
		return items;
    }

    /**
     * リソース値を取得(自身、親、共通リソースの順)
     * @param key キー
     * @return リソース値
     */
    private String getProperty(String key) {
		// The own file wins, then the parent chain, which recurses through each ancestor's own
		// file, then the common resource.
		String property = mResource.getProperty(key);
		if(property == null) {
			if(mParent != null) {
				property = mParent.getProperty(key);
			}
			if(property == null) {
				property = SysResourceHolder.getCommonResource().getPropertyString(key);
			}
		}
		return property;
    }

    /**
     * リソース値の前後に「"」が存在した場合に削除して返す
     * @param src リソース値
     * @return 「"」が削除されたリソース値
     */
    private static String removeQuotation(String src) {
        StringBuilder sb = new StringBuilder(src);
        // Quotes are stripped only when both ends have one, so "abc" becomes abc while "abc stays
        // as it is, and a lone quote character becomes an empty string.
        if (src.endsWith("\"") && src.startsWith("\"")) {
            sb.setLength(src.length() - 1);
            sb.delete(0, 1);
        }

        return sb.toString();
    }

    /**
     * インデックス付きキーに対応する値を取得
     * @param key キー
     * @return リソース値
     */
    private String[] searchItems(String key) {
    	ArrayList<String> list = new ArrayList<String>();
	    int i = 0;
	    String val = null;
	    // Keys are read as key_0, key_1 and so on until the first missing index, so with key_0 and
	    // key_2 only key_0 is returned.
	    while((val = mResource.getProperty(key + "_" + i)) != null) {
	      list.add(val);
	      i++;
	    }
    	return list.toArray(new String[0]);
    }

    /**
     * 表示リストと値リストを取得する
     * @param key キー
     * @return 表示リストと値リスト
     */
    public JComboBoxObject[] getComboBoxViewsValues(String key) {
		String[] viewVals = getCombBoxViewVals(key);
		// Display texts come from the language resource, while the stored values come from the
		// system items with the parent and common fallback.
		String[] items = getPropertyItems(key);

		if(viewVals == null || viewVals.length == 0) {
			return null;
		} else if(items == null || items.length == 0) {
			return null;
		}

		// Entries are paired by index and cut to the shorter list, so 3 texts and 2 values give 2
		// entries.
		int count = Math.min(viewVals.length, items.length);
		JComboBoxObject[] objects = new JComboBoxObject[count];

		for(int i = 0; i < count; i++) {
			objects[i] = new JComboBoxObject();
			objects[i].setValue(items[i]);
			objects[i].setView(viewVals[i]);
		}

		return objects;
    }

    /**
     * プルダウンに値をセットする
     * @param cb プルダウン
     * @param key キー
     */
    @SuppressWarnings("unchecked")
	public void setCobmoBoxObject(JComboBoxEx cb, String key) {
    	// A null combo box or key does nothing.
    	if(key == null || cb == null) {
    		return;
    	}

    	JComboBoxObject[] array = getComboBoxViewsValues(key);

    	if(array != null && array.length != 0) {
    		for(JComboBoxObject value: array) {
    			// Items are appended and existing entries are not cleared, so calling this twice
    			// doubles the list.
    			cb.addItem(value);
    		}
    	}
    }

    /**
     * 表示リストを取得
     * @param key キー
     * @return 表示リスト
     */
    private String[] getCombBoxViewVals(String key) {
		String[] str = null;

		// Without a language resource this returns null, and getComboBoxViewsValues then returns
		// null too.
		if(mLang != null) {
			str = mLang.getPropertyItems(key);
			if (str != null && str.length > 0) return str;
		}
    	return str;
    }
}
