package jp.co.pelvalix.equios.ui.feature.jobdetail.action;

// Synthetic class
