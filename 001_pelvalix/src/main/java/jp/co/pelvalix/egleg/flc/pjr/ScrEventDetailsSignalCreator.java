package jp.co.pelvalix.egleg.flc.pjr;

public class ScrEventDetailsSignalCreator {
}
