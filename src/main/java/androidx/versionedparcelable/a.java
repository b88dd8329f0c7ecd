/*
 * Writes and reads versioned fields in an Android Parcel, framing each field with a header of its
 * length and its id. On the write side, u opens a field by writing a placeholder length and the
 * id, and a back-patches that length once the field's data is written. u calls a for the previous
 * field itself, so a separate call is needed only after the last field. On the read side, l walks
 * the headers from j up to g until it meets the requested id, and the plain read methods then
 * consume that field's data. b starts a nested instance at the current position of the same
 * Parcel.
 */
package androidx.versionedparcelable;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import java.lang.reflect.Method;

class a extends VersionedParcel {
    private final int g;
    private final int f_4;
    private final String h;
    /**
     * Maps each written field id to the position of its length placeholder, which a rewrites.
     */
    private final SparseIntArray d = new SparseIntArray();
    private int i = -1;
    /**
     * Position of the next unread header; it advances by each field's stored length.
     */
    private int j = 0;
    /**
     * Id of the last header read. The initial -1 compares as the string "-1", which sorts before
     * any non-negative id, so while data remains the first l call reads a header.
     */
    private int k = -1;
    private final Parcel e;

    a(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new d.e.a(), new d.e.a(), new d.e.a());
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public void B(int value) {
        this.e.writeInt(value);
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public void D(Parcelable p) {
        this.e.writeParcelable(p, 0);
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public void F(String value) {
        this.e.writeString(value);
    }

    private a(Parcel parcel, int offset, int maxSize, String prefix, d.e.a<String, Method> writeCache, d.e.a<String, Method> readCache, d.e.a<String, Class> cacheClasses) {
        super(writeCache, readCache, cacheClasses);
        this.e = parcel;
        this.f_4 = offset;
        this.g = maxSize;
        this.j = offset;
        this.h = prefix;
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public void a() {
        // The length is measured from the placeholder, so it includes the 8-byte header: a field
        // starting at 100 with 12 bytes of data ends at 120 and stores 20.
        int key = this.i;
        if (key >= 0) {
            int start = this.d.get(key);
            int dataPosition = this.e.dataPosition();
            this.e.setDataPosition(start);
            this.e.writeInt(dataPosition - start);
            this.e.setDataPosition(dataPosition);
        }
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    protected VersionedParcel b() {
        Parcel parcel = this.e;
        int dataPosition = parcel.dataPosition();
        // The child ends where the current field ends, or at g if j still equals the start because
        // no header has been read.
        int end = this.j;
        if (end == this.f_4) {
            end = this.g;
        }
        return new a(parcel, dataPosition, end, this.h + "  ", this.a_4, this.b, this.c);
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public boolean f() {
        return this.e.readInt() != 0;
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public byte[] h() {
        // A length of -1, which x writes for null, gives null; otherwise the explicit length sizes
        // the buffer that readByteArray fills.
        int readInt = this.e.readInt();
        if (readInt < 0) {
            return null;
        }
        byte[] bytes = new byte[readInt];
        this.e.readByteArray(bytes);
        return bytes;
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    protected CharSequence j() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.e);
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public boolean l(int fieldId) {
        while (true) {
            int offset = this.j;
            if (offset >= this.g) {
                return this.k == fieldId;
            } else if (this.k == fieldId) {
                return true;
            } else {
                // Ids are compared as decimal strings. With k 5 and fieldId 7, "5" sorts before
                // "7", so the next header is read; with k 8 the scan returns false.
                int compareTo = String.valueOf(this.k).compareTo(String.valueOf(fieldId));
                if (compareTo <= 0) {
                    // Reading the size and id here leaves the Parcel at the start of that field's
                    // data.
                    this.e.setDataPosition(this.j);
                    int readInt = this.e.readInt();
                    this.k = this.e.readInt();
                    this.j = offset + readInt;
                } else {
                    return false;
                }
            }
        }
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public int m() {
        return this.e.readInt();
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public <T extends Parcelable> T o() {
        return this.e.readParcelable(a.class.getClassLoader());
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public String q() {
        return this.e.readString();
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public void u(int fieldId) {
        a();
        this.i = fieldId;
        this.d.put(fieldId, this.e.dataPosition());
        this.e.writeInt(0);
        this.e.writeInt(fieldId);
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public void v(boolean value) {
        this.e.writeInt(value ? 1 : 0);
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    public void x(byte[] bytes) {
        if (bytes != null) {
            this.e.writeInt(bytes.length);
            this.e.writeByteArray(bytes);
            return;
        }
        this.e.writeInt(-1);
    }

    @Override // androidx.versionedparcelable.VersionedParcel
    protected void z(CharSequence charSequence) {
        TextUtils.writeToParcel(charSequence, this.e, 0);
    }
}
