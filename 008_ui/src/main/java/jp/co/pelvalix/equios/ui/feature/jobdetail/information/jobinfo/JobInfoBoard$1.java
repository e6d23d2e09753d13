package jp.co.pelvalix.equios.ui.feature.jobdetail.information.jobinfo;
