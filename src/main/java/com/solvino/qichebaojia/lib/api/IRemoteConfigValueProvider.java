/*
 * Declares each of the module's switches as a method with no arguments. The select-car entrance
 * comes back as a SelectCarEntranceConfig, the API host and a homepage title as strings, the
 * on/off switches as booleans and the rest as ints. The interface holds no values; implementations
 * decide what each method returns, such as the built-in local provider that MaicheConfig carries.
 */
package com.solvino.qichebaojia.lib.api;

/** The module's switches: its API host and what its pages show. */
public interface IRemoteConfigValueProvider {
    SelectCarEntranceConfig selectCarEntranceConfig();

    String getHost();

    String homepageDiscountTitle();

    boolean addParallelImportShortcut();

    boolean callImmediatelyAfterQuery();

    boolean serialCarEntranceAlternative();

    boolean showAdvert();

    boolean showBasicMode();

    boolean showBundleAfterQuery();

    boolean showCarDetailCalculatorInfo();

    boolean showCarSelectionGearbox();

    boolean showDNA();

    boolean showDealerSorting();

    boolean showDialogAfterQuery();

    boolean showDialogWhenExitDnaUserInfoPage();

    boolean showNews();

    boolean showOpenSecondHandCarDialog();

    boolean showPhoneCall();

    boolean showPhotoCategories();

    boolean showPhotoListAskPrice();

    boolean showPhotoListColor();

    boolean showPk();

    boolean showQuickSelection();

    boolean showRedPacket();

    boolean showSerialDetailComment();

    boolean showSerialDetailScoreInfo();

    boolean showTestDriveTipInImagePage();

    boolean showUsedCar();

    int homepageDiscountRefreshTime();

    int selectDealerCount();

    int showBundle();

    int showPictureNumber();
}
