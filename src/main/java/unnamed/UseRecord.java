/*
 * Fields mirror the use_status columns one for one, with the integer _system held as a boolean.
 */
package unnamed;

/**
 * One row of use_status.
 */
public final class UseRecord {
    public long id;
    public int action;
    public long actionTime;
    public long during;
    public String label;
    public String packageName;
    public boolean system;
    public int versionCode;
    public String versionName;
}
