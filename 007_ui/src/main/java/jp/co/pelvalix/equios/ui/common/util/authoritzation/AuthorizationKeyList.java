package jp.co.pelvalix.equios.ui.common.util.authoritzation;

/**
 * 権限キー一覧。
 */
public class AuthorizationKeyList {
}
