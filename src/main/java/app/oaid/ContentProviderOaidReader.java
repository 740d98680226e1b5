/*
 * Reads an OAID string from the first row of a fixed content provider URI through the context's
 * ContentResolver. It returns null when the context is null, the query yields no cursor, or the
 * cursor has no rows.
 */
package app.oaid;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import provider.OaidProvider;

public class ContentProviderOaidReader implements OaidProvider {

    @Override
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        }

        String oaid = null;
        Uri provider = Uri.parse("content://cn.nubia.provider.deviceid.dataid/oaid");
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(provider, null, null, null, null);
        if (cursor != null) {
            // Only the first row is read; any further rows are ignored.
            if (cursor.moveToNext()) {
                oaid = cursor.getString(cursor.getColumnIndex("device_ids_grndid"));
            }
            // The cursor is closed whether or not a row was found.
            cursor.close();
        }

        return oaid;
    }
}
