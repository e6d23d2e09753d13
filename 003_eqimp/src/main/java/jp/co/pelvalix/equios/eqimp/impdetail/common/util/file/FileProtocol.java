/*
 * Handles local file URLs by editing the text from toExternalForm() to derive a file path, a child
 * URL, a renamed URL and a depth count. newChild and rename print the stack trace and return null
 * when the edited text is not a valid URL. depth counts separators in the result of path().
 */
package jp.co.pelvalix.equios.eqimp.impdetail.common.util.file;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * ローカルファイルプロトコルクラス
 *
 */
class FileProtocol extends Protocol {

    /**
     * コンストラクタ
     * @param url URL
     */
    FileProtocol(URL url) {
        super(url);
    }

    @Override
    public String path() {
        StringBuffer buffer = toExternalForm();
        // Drops everything up to and including the first colon, e.g. "file:/data/in/a.txt" becomes
        // "/data/in/a.txt", which File then normalizes to platform form.
        buffer.replace(0, buffer.indexOf(":")+1, ""); // ファイルのフルパス
        return new File(new String(buffer)).getPath(); // ファイルプロトコルはFileを利用
    }

    /**
     * 子を取得
     *
     * @param childName 子名
     * @return 子名の付いたURL
     */
    @Override
    public URL newChild(String childName) {
        try {
            StringBuffer buffer = toExternalForm();
            // Adds a slash only when missing, so "file:/d/" and "file:/d" both give "file:/d/x"
            // for child "x".
            if (buffer.charAt(buffer.length()-1) == '/') {
                buffer.append(childName);
            } else {
                buffer.append("/").append(childName);
            }
            return new URL(new String(buffer));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 名前を変更したURLを取得
     *
     * @param newName 新しい名前
     * @return 名前を変更したURL
     */
    @Override
    public URL rename(String newName) {
        try {
            StringBuffer buffer = toExternalForm();
            // The trailing slash is removed first so a directory URL renames its last segment:
            // "file:/d/old/" with "new" gives "file:/d/new".
            if (buffer.charAt(buffer.length()-1) == '/') {
                buffer.deleteCharAt(buffer.length()-1);
            }
            int index = buffer.lastIndexOf("/");
            if (index > 0) { // 見つかった場合
                buffer.replace(index+1, buffer.length(), newName);
            }
            return new URL(new String(buffer));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * ファイルの階層数
     *
     * @return パス区切り文字の数に1を加えた値。パスがnullの場合は0
     */
    @Override
    public int depth(){
        String path = path();
        if (path == null) {
            return 0;
        }
        StringBuffer buffer = new StringBuffer(path);
        int count = 0;
        // Each pass counts one segment and strips through the next separator; on Unix "/a/b" gives
        // 3, counting the empty leading segment.
        while (true) {
            count++;
            int index = buffer.indexOf(File.separator);
            if (index == -1) {
                return count;
            }
            buffer.replace(0, index + File.separator.length(), "");
        }
    }
}
