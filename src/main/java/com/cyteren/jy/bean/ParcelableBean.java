/*
 * Subclasses parcel by writing a single string, their Gson JSON. They are read back by a
 * JsonCreator built for their class, which each subclass exposes as CREATOR.
 */
package com.cyteren.jy.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.lang.reflect.Array;

/** Base of the beans that travel in Intents and Bundles: parcelled as their JSON form. */
public abstract class ParcelableBean implements Parcelable {

    private static final Gson GSON = new Gson();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // toJson uses the runtime class, so subclass fields are written; Gson skips static fields
        // such as CREATOR.
        dest.writeString(GSON.toJson(this));
    }

    /** Reads a bean of the given class back from the JSON that writeToParcel wrote. */
    public static class JsonCreator<T> implements Parcelable.Creator<T> {
        private final Class<T> type;

        public JsonCreator(Class<T> type) {
            this.type = type;
        }

        @Override
        public T createFromParcel(Parcel source) {
            return GSON.fromJson(source.readString(), type);
        }

        @Override
        @SuppressWarnings("unchecked")
        public T[] newArray(int size) {
            // Java cannot create a T[] directly, so the array is made by reflection from the
            // stored class.
            return (T[]) Array.newInstance(type, size);
        }
    }
}
