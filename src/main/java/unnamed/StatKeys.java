/*
 * Fixed analytics page keys from 1 to 3. values returns them in ascending order, in a new array on
 * each call.
 */
package unnamed;

/**
 * Analytics pages. Each key is a 1-based index into PageTypeMap.pageTypes.
 */
public final class StatKeys {
    public static final int HOME_PAGE = 1;
    public static final int BOOST = 2;
    public static final int AUTO_CLEAN = 3;

    public static int[] values() {
        return new int[] { HOME_PAGE, BOOST, AUTO_CLEAN };
    }
}
