/*
 * Holds the lines of a sectioned settings document and gives them out either as a sub-document for
 * one bracketed section or as a java.util.Properties map. getPluginProperties asks getRowRange for
 * the rows from the "[key]" header up to the next header, and split copies that slice into a new
 * instance. getProperties parses the held lines once and caches the map in mProp. setDocument
 * swaps the lines and clears that cache, so the next call parses them again.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.util;

import java.util.Properties;

/**
 * UI定義の<code>Properties</code>クラスの定義です。
 */
public class UIProperties {
	/** ローカルTicketProcess設定ファイルの内容 */
    private String[] mDocument;
    
    /** ドキュメントのProperties変換 */
    private Properties mProp ;
    
    /**
     * インスタンスの構築をします。
     * <p>引数のローカルTicketProcess設定ファイルの内容からドキュメントのインスタンスを構築します。
     * @param document ローカルTicketProcess設定ファイル
     */
    protected UIProperties(final String[] document) {
        // A null document becomes an empty array, so every later loop can read mDocument.length
        // without a null check; a non-null array is kept by reference, not copied.
        if (document == null) {
            this.mDocument = new String[0];
        } else {
            this.mDocument = document;
        }
    }
    
    /**
     * ドキュメントのセットをします。
     * <p>引数のローカルTicketProcess設定ファイルの内容をドキュメントにセットします。
     * @param document ローカルTicketProcess設定ファイル
     */
    protected void setDocument(final String[] document) {
    	if (document == null) {
    		this.mDocument = new String[0];
    	} else {
    		this.mDocument = document;
    	}
    	// Drops the cached map so getProperties rebuilds it from the new lines instead of
    	// returning the old values.
    	mProp = null;
    }
    
    /**
     * プロダイン項目セクションを抜き出します。
     * <p>[Ini.Size.Edit.CMP]をキーに指定した場合、「[Ini.Size.Edit.CMP]」から「[」までの
     * セクションを抜き出します。
     * <p>引数のキーが見つからなかった場合、このインスタンスを返却します。
     * @param key プロダイン項目セクションのキー
     * @return プロダイン項目セクション
     */
    public UIProperties getPluginProperties(final String key) {
        final int[] rowRange = getRowRange(key);
        if (rowRange != null) {
            final String[] tmp = split(rowRange);
            return new UIProperties(tmp);
        } else {
            // With no matching header, the caller gets this whole document rather than an empty
            // one.
            return this;
        }
    }

    /**
     * プロダインドキュメントのセクションを抜き出します。
     * <p>プロダインドキュメントのセクションを抜き出して、String型の配列として返却します。
     * @param rowRange プロダイン項目セクションの始点終点
     * @return プロダイン項目のドキュメント内容
     */
    private String[] split(final int[] rowRange) {
        String[] tmp = null;
        if (rowRange != null) {
            // The range is half-open: the start is the header row itself and the end is excluded,
            // so {0, 2} copies two lines with the header included, and isProp later skips that
            // header.
            tmp = new String[rowRange[1] - rowRange[0]];
            int j = 0;
            for (int i = rowRange[0]; i < rowRange[1]; i++) {
                tmp[j++] = this.mDocument[i];
            }
        }
        return tmp;
    }

    /**
     * プロダイン項目セクションの始点終点を取得します。
     * <p>[Ini.Size.Edit.CMP]をキーに指定した場合、「[Ini.Size.Edit.CMP]」から「[」までの
     * セクションの始点と終点を取得します。
     * <p>第１引数のプロダイン項目セクションのキーが見つからなかった場合、nullを返却します。
     * @param key プロダイン項目セクションのキー
     * @return プロダイン項目セクションのドキュメント内容での始点終点
     */
    private int[] getRowRange(final String key) {
        final int[] rownum = new int[2];
        rownum[1] = this.mDocument.length;
        boolean flag = false;
        for (int i = 0; i < this.mDocument.length; i++) {
            final String str = this.mDocument[i];
            if (str == null || str.length() == 0) {
                continue;
            }
            final int col = str.indexOf(key);
            // A header needs '[' directly before the key and ']' directly after it; col must be
            // above zero because a key at column 0 leaves no room for '['.
            if (col > 0) {
                try {
                    if (str.charAt(col - 1) == '['
                        && str.charAt(col + key.length()) == ']') {
                        rownum[0] = i;
                        flag = true;
                    }
                } catch (final ArrayIndexOutOfBoundsException e) {
                }
            } else {
                if (!flag) continue;
                // Until the header is found, lines are skipped; after it, the first line with '['
                // and a later ']' closes the section.
                int a = str.indexOf('[');
                if (a < 0) continue;
                int b = str.indexOf(']');
                if (b <= a) continue;
                // 「=」が「[」より前にある行では終点を更新せずに終了
                final int c = str.indexOf('=');
                if (c >= 0 && c <= a) break;
                // Example: for the lines "[A]", "x=1", "[B]" and key "A", the start is 0, "x=1" is
                // skipped for lacking '[', and "[B]" sets the end to 2. With no closing header the
                // end keeps its default, the document length.
                rownum[1] = i;
                break;
            }
        }
        if (flag) {
            return rownum;
        }
        return null;
    }

    /**
     * ドキュメント内容をProperties型に変換します。
     * <p>プロダインドキュメントの内容をProperties型に変換します。
     * @return プロダインドキュメント内容
     */
    public Properties getProperties() {
    	// オブジェクトがすでにある場合
    	if (mProp != null) {
    		// The cached map itself is returned, so changes a caller makes to it show up in later
    		// calls until setDocument clears it.
    		return mProp;
    	}
    	// 何もない場合、ドキュメント内容を変換
        final Properties prop = new Properties();
        String key = null;
        String text = null;
        for (int i = 0; i < mDocument.length; i++) {
            String line = this.mDocument[i].trim();
            if (isProp(line)) {
                final int start = line.indexOf('=');
                if (start > 0) {
                    key = line.substring(0, start).trim();
                    // Only the first '=' splits the line, so "a=b=c" stores key "a" with value
                    // "b=c"; a value wrapped in double quotes loses the outer pair.
                    text = line.substring(start + 1, line.length());
                    text = text.trim();
                    if (text.startsWith("\"") && text.endsWith("\"")) {
                        text = text.substring(1, text.length() - 1);
                    }
                    prop.put(key, text);
                } else {
                    // A line with no '=' past column 0 continues the previous key: it is appended
                    // to the stored value after a CR LF, so "msg=one" then "two" gives
                    // "one\r\ntwo". Before any key exists, such lines collect under the empty key.
                    if (key == null) {
                        key = "";
                        text = "";
                    } else {
                        text = prop.getProperty(key);
                        if (text == null) {
                            text = "";
                        }
                    }
                    if (line.startsWith("\"") && line.endsWith("\"")) {
                        line = line.substring(1, line.length() - 1);
                    }
                    prop.put(key, text.concat("\r\n").concat(line));
                }
            }
        }
        mProp = prop;
        return prop;
    }

    /**
     * プロダイン項目のドキュメントが有効かチェックします。
     * <p>引数のプロダイン項目内容が有効か否か（空白、先頭が「//」「#」の場合、または「[」で始まり「]」で終わる場合は無効）のチェックを処理します。
     * @param text ドキュメントの文字列
     * @return 1行のドキュメントが有効ならtrue、無効ならfalse
     */
    private boolean isProp(final String text) {
        if (text.startsWith("//") 
            || text.startsWith("#") 
            || text.length() == 0
            || text.startsWith("[") && text.endsWith("]")) {
            return false;
        }
        return true;
    }

}
