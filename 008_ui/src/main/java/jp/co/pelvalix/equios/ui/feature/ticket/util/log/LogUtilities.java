package jp.co.pelvalix.equios.ui.feature.ticket.util.log;

import java.util.List;

import jp.co.pelvalix.equios.ui.feature.ticket.exception.GuiException;

/**
 * <code>LogUtilities</code>は、主にデバック時に使用するログ ユーティリティクラスです。<br>
 * 
 */

public class LogUtilities {

    /**
     * デバッグモードなら true, リリースモードなら falseを設定します
     */
    private static boolean DEBUG_MODE = true;

    /**
     * All members are static; an instance is never needed.
     */
    public LogUtilities() {
    }

    /**
     * @param c
     *            クラスインスタンス
     * @param method
     *            メソッド名
     * @param text
     *            表示文字列
     */
    public static void print(Class c, String method, String text) {

        StringBuffer buff = new StringBuffer();
        // Output form on standard error: "[temp]pkg.Foo::run->text<ID:---- PartID:---->". The ID
        // fields are always fixed dashes.
        buff.append("[temp]");
        buff.append(c.getName());
        buff.append("::");
        buff.append(method);
        buff.append("->");
        buff.append(text);

        buff.append("<ID:");
        buff.append("----");
        buff.append(" ");
        buff.append("PartID:");
        buff.append("---->");

        System.err.println(buff.toString());
    }

    /**
     * use print(Class ,String, String);
     */
    public static void print(Object clazz, String method, String text) {
        // getClass() is taken on the argument, so a Class held in an Object-typed variable logs as
        // java.lang.Class. A null argument throws NullPointerException.
        print(clazz.getClass(), method, text);
    }

    /**
     * use print(Class ,String, String);<br>
     */
    public static void print(Object clazz, String method, String text, Object[] objects) {

        if (objects == null) {
            // A null array gives one "is null" line; an empty array prints nothing.
            print(clazz.getClass(), method, text + " is null.");
        }
        else {
            for (int i = 0; i < objects.length; i++) {
                // One line per element, for example "items[0] = a".
                print(clazz.getClass(), method, text + "[" + i + "] = " + objects[i]);
            }
        }
    }

    /**
     * @param clazz
     * @param method
     * @param text
     * @param list
     */
    public static void print(Object clazz, String method, String text, List list) {

        if (list == null) {
            print(clazz.getClass(), method, text + " is null.");
        }
        else {
            for (int i = 0; i < list.size(); i++) {
                // Same as the array form but with parentheses, for example "items(0) = a".
                print(clazz.getClass(), method, text + "(" + i + ") = " + list.get(i));
            }
        }
    }

    /**
     * インスタンス runtime用
     */
    public static void debug(Object clazz, String method, String text, boolean isDoPrint) {
        // The Class overload has an empty body, so every debug call prints nothing, whatever
        // isDoPrint or DEBUG_MODE holds.
        debug(clazz.getClass(), method, text, isDoPrint);
    }

    /**
     * @param clazz
     * @param method
     * @param text
     * @param isDoPrint
     *            true:表示する falseしない
     */
    public static void debug(Class clazz, String method, String text, boolean isDoPrint) {}

    /**
     * use {@link #debug(Class,String,String ,boolean )}
     */
    public static void debug(Object clazz, String method, String text) {
        // DEBUG_MODE is passed on as the print flag.
        debug(clazz, method, text, DEBUG_MODE);
    }

    /**
     * use {@link #debug(Class,String,String ,boolean )}
     */
    public static void debug(Class clazz, String method, String text) {
        debug(clazz, method, text, DEBUG_MODE);
    }

    /**
     * 文字列のエラーログ出力を Class 版に委譲します
     * 
     * @param inClass
     *            エラーがインスタンスの場合、getClass()を入れてください
     * @param inMethod
     *            例外がスローされたメソッド名
     * @param inMessage
     *            エラーメッセージ
     */
    public static void error(Object inClass, String inMethod, String inMessage) {
        // Delegates to a Class overload with an empty body, so nothing is written. A null inClass
        // still throws NullPointerException here.
        error(inClass.getClass(), inMethod, inMessage);
    }

    /**
     * 文字列のエラーログ出力用です。現在は何も出力しません
     * 
     * @param inClass
     *            エラーが static の場合、.class を入れてください
     * @param inMethod
     *            例外がスローされたメソッド名
     * @param inMessage
     *            エラーメッセージ
     */
    public static void error(Class inClass, String inMethod, String inMessage) {

    }

    /**
     * GuiExceptionのエラーログ出力を Class 版に委譲します
     * 
     * @param inClass
     *            エラーがインスタンスの場合、getClass()を入れてください
     * @param inMethod
     *            例外がスローされたメソッド名
     * @param inException
     *            GUIが定義する例外クラス
     */
    public static void error(Object inClass, String inMethod, GuiException inException) {
        // Same as above: the Class overload writes nothing, and a null inClass throws
        // NullPointerException.
        error(inClass.getClass(), inMethod, inException);
    }

    /**
     * GuiExceptionのエラーログ出力用です。現在は何も出力しません
     * 
     * @param inClass
     *            エラーがインスタンスの場合、getClass()を入れてください
     * @param inMethod
     *            例外がスローされたメソッド名
     * @param inException
     *            GUIが定義する例外クラス
     */
    public static void error(Class inClass, String inMethod, GuiException inException) {

    }
}
