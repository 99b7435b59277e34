/*
 * Supplies built-in values for remote configuration settings, so the app has a fixed answer for
 * each setting that the provider interface asks about. An abstract base holds the answers shared
 * by every variant, and three concrete providers extend it, each adding its own answers for the
 * same group of display flags. The base is abstract and implements the interface, so any interface
 * method it leaves out must be written in each concrete subclass. Adding a method to the interface
 * therefore needs an override either in the base or in all three subclasses. No state is kept:
 * every method returns a constant.
 */
package com.solvino.qichebaojia.lib.api;

public class RemoteConfigLocalValueProviders {
    /**
     * Holds the answers shared by all three providers. A subclass may override any of them, and a
     * change here reaches every variant that does not.
     */
    private abstract static class Default implements IRemoteConfigLocalValueProvider {
        @Override
        public String getHost() {
            return "http://api.example";
        }

        @Override
        public boolean showBasicMode() {
            return false;
        }

        @Override
        public boolean showUsedCar() {
            return true;
        }

        @Override
        public int showPictureNumber() {
            return 0;
        }

        @Override
        public boolean showAdvert() {
            return true;
        }

        /**
         * The interface still requires this method even though it is marked deprecated. Deleting
         * it from the base would leave the three concrete subclasses without an implementation and
         * stop them compiling.
         */
        @Override
        @Deprecated
        public int selectDealerCount() {
            return 3;
        }

        @Override
        public int showBundle() {
            return 2;
        }

        @Override
        @Deprecated
        public boolean showPhotoCategories() {
            return true;
        }

        @Override
        @Deprecated
        public boolean showPhotoListColor() {
            return true;
        }

        @Override
        @Deprecated
        public boolean showDealerSorting() {
            return true;
        }

        @Override
        @Deprecated
        public boolean callImmediatelyAfterQuery() {
            return true;
        }

        /**
         * No local entrance config is defined, so callers get null from every provider, because
         * none of the three overrides it.
         */
        @Override
        public SelectCarEntranceConfig selectCarEntranceConfig() {
            return null;
        }

        @Override
        public boolean showBundleAfterQuery() {
            return false;
        }

        @Override
        @Deprecated
        public boolean showRedPacket() {
            return false;
        }

        @Override
        public boolean showTestDriveTipInImagePage() {
            return false;
        }

        @Override
        @Deprecated
        public boolean addParallelImportShortcut() {
            return false;
        }

        @Override
        @Deprecated
        public boolean showPk() {
            return true;
        }

        @Override
        public boolean showCarDetailCalculatorInfo() {
            return true;
        }

        @Override
        public String homepageDiscountTitle() {
            // No provider overrides this, so all three variants return the same title string.
            return "特卖";
        }

        @Override
        public int homepageDiscountRefreshTime() {
            return 0;
        }

        @Override
        public boolean showDialogWhenExitDnaUserInfoPage() {
            return true;
        }
    }

    /**
     * Turns off phone call, the post-query dialog, news, the second-hand dialog, gearbox, score
     * info and comment. Turns on photo-list ask price, the alternative serial entrance and quick
     * selection. On each of these eleven flags it answers the opposite of the app provider, except
     * showDNA, which is false in both.
     */
    public static class RemoteConfigLocalValueJiakaoWeizhangProvider extends Default {
        @Override
        public boolean showPhoneCall() {
            return false;
        }

        @Override
        public boolean showDialogAfterQuery() {
            return false;
        }

        @Override
        public boolean showNews() {
            return false;
        }

        @Override
        public boolean showOpenSecondHandCarDialog() {
            return false;
        }

        /**
         * This is the only provider of the three that returns true here.
         */
        @Override
        public boolean showPhotoListAskPrice() {
            return true;
        }

        @Override
        @Deprecated
        public boolean showDNA() {
            return false;
        }

        @Override
        @Deprecated
        public boolean showQuickSelection() {
            return true;
        }

        @Override
        public boolean showCarSelectionGearbox() {
            return false;
        }

        /**
         * Only this provider answers true; the app and other providers both return false.
         */
        @Override
        public boolean serialCarEntranceAlternative() {
            return true;
        }

        @Override
        public boolean showSerialDetailScoreInfo() {
            return false;
        }

        @Override
        public boolean showSerialDetailComment() {
            return false;
        }
    }

    /**
     * Matches the other provider on every flag except the two deprecated ones, showDNA and
     * showQuickSelection, which are false here and true there.
     */
    public static class RemoteConfigLocalValueAppProvider extends Default
    {
        @Override
        public boolean showPhoneCall() {
            return true;
        }

        @Override
        public boolean showDialogAfterQuery() {
            return true;
        }

        @Override
        public boolean showNews() {
            return true;
        }

        @Override
        public boolean showOpenSecondHandCarDialog() {
            return true;
        }

        @Override
        public boolean showPhotoListAskPrice() {
            return false;
        }

        @Override
        @Deprecated
        public boolean showDNA() {
            return false;
        }

        @Override
        @Deprecated
        public boolean showQuickSelection() {
            return false;
        }

        @Override
        public boolean showCarSelectionGearbox() {
            return true;
        }

        @Override
        public boolean serialCarEntranceAlternative() {
            return false;
        }

        @Override
        public boolean showSerialDetailScoreInfo() {
            return true;
        }

        @Override
        public boolean showSerialDetailComment() {
            return true;
        }
    }

    /**
     * Of the three providers, only this one returns true from showDNA.
     */
    public static class RemoteConfigLocalValueOtherProvider extends Default {
        @Override
        public boolean showPhoneCall() {
            return true;
        }

        @Override
        public boolean showDialogAfterQuery() {
            return true;
        }

        @Override
        public boolean showNews() {
            return true;
        }

        @Override
        public boolean showOpenSecondHandCarDialog() {
            return true;
        }

        @Override
        public boolean showPhotoListAskPrice() {
            return false;
        }

        @Override
        @Deprecated
        public boolean showDNA() {
            return true;
        }

        @Override
        @Deprecated
        public boolean showQuickSelection() {
            return true;
        }

        @Override
        public boolean showCarSelectionGearbox() {
            return true;
        }

        @Override
        public boolean serialCarEntranceAlternative() {
            return false;
        }

        @Override
        public boolean showSerialDetailScoreInfo() {
            return true;
        }

        @Override
        public boolean showSerialDetailComment() {
            return true;
        }
    }
}
