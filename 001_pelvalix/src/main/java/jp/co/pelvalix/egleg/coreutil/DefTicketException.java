package jp.co.pelvalix.egleg.coreutil;

/**
 * デフォルトチケットの操作に失敗したことを示す例外
 */
public class DefTicketException extends Exception {
}
