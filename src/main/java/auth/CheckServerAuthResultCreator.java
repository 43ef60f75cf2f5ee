package auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.signin.internal.zag;

import java.util.ArrayList;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Rebuilds zag objects from a parcel written as numbered fields.
 */
public final class CheckServerAuthResultCreator implements Parcelable.Creator {

    /**
     * Creates an instance of the parcelable object
     *
     * @param parcel the parcel in which the value is stored
     * @return The instance of the parcelable object
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The header gives the end position of this object. Fields are read until the parcel
        // reaches it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList<String> arrayList = null;
        String parcelString = null;
        while (parcel.dataPosition() < end) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            // Field 1 is the string list and field 2 the string. Either may be missing, which
            // leaves it null in the result.
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1: {
                    arrayList = SafeParcelReader.createStringList(parcel, readHeader);
                    break;
                }
                case 2: {
                    parcelString = SafeParcelReader.createString(parcel, readHeader);
                    break;
                }
                default: {
                    // Unrecognised field ids are skipped, so extra fields from a newer writer
                    // still parse.
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
                }
            }
        }
        // Checks that reading stopped exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zag(arrayList, parcelString);
    }

    /**
     * Creates an array of the parcelable object
     *
     * @param size the size of the array
     * @return An array of the parcelable object
     */
    @Override
    public final Object[] newArray(int size) {
        return new zag[size];
    }
}
