package jp.co.pelvalix.egleg.jmfrw.part;

/**
 * scr:ConditionParams 要素(フォルダ検索の条件)
 */
public class ScrConditionParams extends PartElement {
}
