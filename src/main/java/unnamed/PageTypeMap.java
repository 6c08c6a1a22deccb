/*
 * Lookup table for Analytics.pageName: slot k-1 of pageTypes holds the page type for StatKeys
 * value k, e.g. 1 for HOME_PAGE. Unset slots stay 0, and each assignment has its own
 * NoSuchFieldError catch.
 */
package unnamed;

final class PageTypeMap {
    static final int[] pageTypes = new int[StatKeys.values().length];

    static {
        try {
            pageTypes[StatKeys.HOME_PAGE - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            pageTypes[StatKeys.BOOST - 1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            pageTypes[StatKeys.AUTO_CLEAN - 1] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
