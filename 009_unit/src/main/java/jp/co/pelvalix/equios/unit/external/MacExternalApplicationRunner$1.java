package jp.co.pelvalix.equios.unit.external;
