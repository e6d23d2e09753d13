/*
 * Status values for local file access, built on HttpStatus with a package-private constructor so
 * that only this package creates them.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.manager.server.local;

import jp.co.pelvalix.equios.eqimp.impdetail.manager.server.HttpStatus;

/**
 * ローカルファイルアクセスのステータスです.
 *
 */
public class LocalStatus extends HttpStatus{

    /**
     * コンストラクター
     * 
     * @param intCode
     * @param reason
     */
    LocalStatus(int intCode,String reason){
        super(intCode,reason);
    }
}
