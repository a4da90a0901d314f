/*
 * Persists one string as the record of a named RMS store and reports the result through a
 * MessageDialog, whose close action depends on success.
 */
import javax.microedition.rms.RecordStore;

/**
 * Writes value as record 1 of its store, then shows the outcome. Its "Đóng" saves lives after a
 * good write (SaveLifeAction) and returns to the menu after a failed one (ResumeAction).
 */
final class RecordWriter implements Runnable {
    private final String value;
    private final String storeName;

    RecordWriter(String value, String storeName) {
        this.value = value;
        this.storeName = storeName;
    }

    public final void run() {
        RecordStore store = null;
        try {
            byte[] data = this.value.getBytes("UTF-8");
            store = RecordStore.openRecordStore(this.storeName, true);
            // RMS gives the first record id 1, so either branch leaves the value at record 1.
            if (store.getNumRecords() > 0) {
                store.setRecord(1, data, 0, data.length);
            } else {
                store.addRecord(data, 0, data.length);
            }
            store.closeRecordStore();
            MessageDialog.show("Lưu thành công", null, null, new SaveLifeAction(this), 0);
        } catch (Exception ex) {
            try {
                if (store != null) {
                    store.closeRecordStore();
                }
            } catch (Exception closed) {
            }
            MessageDialog.show("Lưu không thành công", null, null, new ResumeAction(this), 0);
        }
    }
}
