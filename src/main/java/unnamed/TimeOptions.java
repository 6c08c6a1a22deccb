/*
 * Maps option codes to intervals in minutes: 1 to 30, 2 to 60, 3 to 180, 4 to 300, and any other
 * code to -1. enabled is a shared static flag.
 */
package unnamed;

public final class TimeOptions
{
    public static boolean enabled = false;

    public static int minutesForOption(int option) {
        int minutes = -1;
        switch (option) {
        case 1:
            minutes = 30;
            break;
        case 2:
            minutes = 60;
            break;
        case 3:
            minutes = 180;
            break;
        case 4:
            minutes = 300;
            break;
        default:
            minutes = -1;
        }
        return minutes;
    }
}
