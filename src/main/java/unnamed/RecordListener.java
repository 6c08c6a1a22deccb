/*
 * Callback told the id of a record once that record has been saved.
 */
package unnamed;

public interface RecordListener {
    void onRecordSaved(int id);
}
