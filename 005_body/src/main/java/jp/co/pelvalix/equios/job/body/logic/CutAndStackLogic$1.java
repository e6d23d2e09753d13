package jp.co.pelvalix.equios.job.body.logic;
