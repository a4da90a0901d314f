/*
 * Reads integers stored as text in record stores. Run as an Action, it saves GameScreen.paidCount
 * under "canNext" and hides the message dialog.
 */
import javax.microedition.rms.RecordStore;

public class SettingsStore implements Action {
   /**
    * The argument is ignored.
    */
   SettingsStore(SmsSendTask owner) {
   }

   private static byte[] readRecord(String name) {
      try {
         RecordStore store;
         // Opens only an existing store and reads record 1; any exception, such as a missing store
         // or record, yields null.
         byte[] record = (store = RecordStore.openRecordStore(name, false)).getRecord(1);
         store.closeRecordStore();
         return record;
      } catch (Exception ex) {
         return null;
      }
   }

   private static String readString(String name) {
      byte[] data;
      if((data = readRecord(name)) == null) {
         return null;
      } else {
         try {
            return new String(data, "UTF-8");
         } catch (Exception ex) {
            return new String(data);
         }
      }
   }

   public static int readInt(String name) {
      String text;
      // A missing record gives 0; text that is not a decimal integer makes parseInt throw
      // NumberFormatException.
      return (text = readString(name)) == null?0:Integer.parseInt(text);
   }

   public void execute() {
      GameScreen.saveIntToStore("canNext", GameScreen.paidCount);
      MessageDialog.hide();
   }
}
